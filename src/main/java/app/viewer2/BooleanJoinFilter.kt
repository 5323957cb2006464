package app.viewer2

import sg.galreno.lib.streaming.screen.BeDrabeVanActivity

class BooleanJoinFilter(
    private val emit: kotlinx.coroutines.flow.FlowCollector<Any>,
    private val activity: BeDrabeVanActivity
) : kotlinx.coroutines.flow.FlowCollector<Any> {
    /**
     * A value that is not a Boolean throws ClassCastException at the cast instead of being
     * forwarded.
     */
    override suspend fun emit(value: Any) {
        // Only false values are passed on, and only while the activity is not ready.
        if ((value as Boolean) || activity.isViewerReady()) return
        emit.emit(value)
    }
}
