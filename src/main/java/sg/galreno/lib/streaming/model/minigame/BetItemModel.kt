/*
 * Immutable bet item record; its name and win rate default to empty strings.
 */
package sg.galreno.lib.streaming.model.minigame

data class BetItemModel(
  val id: Int,
  val name: String? = "",
  val winRate: String? = ""
)
