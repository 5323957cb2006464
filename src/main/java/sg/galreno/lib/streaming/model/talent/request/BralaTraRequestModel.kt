package sg.galreno.lib.streaming.model.talent.request

/**
 * The default lets this be built with no arguments, leaving bralaTraId null.
 */
data class BralaTraRequestModel(
        val bralaTraId: String? = null
)
