/*
 * Winner record; the bean amount and user id are required, and the text fields default to empty.
 */
package sg.galreno.lib.streaming.model.minigame

data class UserWinModel(
  val amountBeanWin: Int,
  val displayName: String? = "",
  val image: String? = "",
  val userId: Int,
  val userName: String? = ""
)
