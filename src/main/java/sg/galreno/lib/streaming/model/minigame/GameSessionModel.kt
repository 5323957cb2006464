/*
 * Session record with a Long start and end, several Int timing fields and a status; none has a
 * default.
 */
package sg.galreno.lib.streaming.model.minigame

data class GameSessionModel(
  val endDate: Long,
  val id: Int,
  val startDate: Long,
  val timeToRolling: Int,
  val timeViewResult: Int,
  val timeToBreak: Int,
  val timeToPlay: Int,
  val timeToViewResult: Int,
  val status: Int
)
