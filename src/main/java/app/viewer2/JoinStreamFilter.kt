package app.viewer2

import sg.galreno.lib.streaming.screen.BeDrabeVanActivity

class JoinStreamFilter(
    private val emit: kotlinx.coroutines.flow.FlowCollector<Any>,
    private val activity: BeDrabeVanActivity
) : kotlinx.coroutines.flow.FlowCollector<Any> {
    /**
     * A value that is not an Int throws ClassCastException at the cast instead of being forwarded.
     */
    override suspend fun emit(value: Any) {
        // Value 8 is dropped, and nothing is passed on once the activity reports ready.
        if ((value as Int) == 8 || activity.isViewerReady()) return
        emit.emit(value)
    }
}
