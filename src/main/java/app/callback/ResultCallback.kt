package app.callback

import sg.galreno.lib.streaming.model.ValnoToTicketRequest

/** Whoever opened a lucky bag result: asked to draw again with [request]. */
interface ResultCallback {
    fun reDrawValnoTo(request: ValnoToTicketRequest)
}
