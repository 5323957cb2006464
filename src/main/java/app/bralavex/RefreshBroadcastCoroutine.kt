package app.bralavex

import sg.galreno.klive.screen.messagescreen.broadcast.creation.BralaVexActivity

/** Coroutine action reloading the activity's data for each emitted text. */
@Suppress("UNUSED_PARAMETER")
suspend fun RefreshBroadcastCoroutine(activity: BralaVexActivity, text: CharSequence) {
    // The text is ignored; every emission calls loadData with true.
    activity.loadData(true)
}
