/*
 * Holds a single limit count, which defaults to 1 when omitted.
 */
package sg.galreno.lib.streaming.model.minigame

data class LimitResultsModel(
  val limit: Int = 1
)
