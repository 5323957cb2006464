/*
 * Bet price record; the bean amount and id are required, and the image and name default to empty.
 */
package sg.galreno.lib.streaming.model.minigame

data class BetPriceModel(
  val amountBean: Int,
  val id: Int,
  val image: String? = "",
  val name: String? = ""
)
