/*
 * Closed set of beauty panel actions: apply the current settings, reset them, or carry a progress
 * value.
 */
package app.beauty2

sealed class BeautyAction{
    object ApplyAction: BeautyAction()
    object ResetAction: BeautyAction()
    data class ProgressAction(val progress: Int): BeautyAction()
}
