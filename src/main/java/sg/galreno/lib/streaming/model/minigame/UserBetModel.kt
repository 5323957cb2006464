/*
 * User bet record linking price and item ids; numbers default to 0 and the item name to empty.
 */
package sg.galreno.lib.streaming.model.minigame

data class UserBetModel(
  val id: Int = 0,
  val userId: Int = 0,
  val diceBetPriceId: Int = 0,
  val diceBetPriceBean: Int = 0,
  val diceBetItemId: Int = 0,
  val diceBetItemName: String? = "",
  val totalBean: Int = 0
)
