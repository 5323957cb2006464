/*
 * Result row that implements ListItem; every field except totalBetDiamondWin is nullable, and
 * totalBetDiamondWin defaults to 2000.
 */
package sg.galreno.lib.streaming.model.minigame

import app.diff.ListItem

data class GameResultModel(
  val id: Int? = 0,
  val betItemName: String? = "",
  val dice1: Int? = 0,
  val dice2: Int? = 0,
  val dice3: Int? = 0,
  val totalBetDiamondWin: Int = 2000
) : ListItem
