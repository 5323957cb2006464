package sg.galreno.lib.streaming.model

import app.diff.ListItem

class Top3LeaderBoardRankingModel(
    val listTop3: List<LeaderBoardRankingModel>
) : ListItem
