/*
 * Request body that carries only the id of one game play.
 */
package sg.galreno.lib.streaming.model.minigame.request

data class GamePlayRequestModel (
    val gamePlayId: Int
)
