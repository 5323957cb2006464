package sg.galreno.lib.streaming.model

import app.diff.ListItem

class Top3PkRankingModel(
    val listTop3: List<PkRankingModel>
) : ListItem
