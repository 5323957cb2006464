package app.functions

import sg.galreno.lib.streaming.model.TopupItemModel

/**
 * Receives the top-up item that was tapped.
 */
typealias Function = (TopupItemModel) -> Unit
