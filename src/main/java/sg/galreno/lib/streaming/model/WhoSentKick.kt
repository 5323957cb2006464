/*
 * Lists the three sources a kick can come from: admin, host or API.
 */
package sg.galreno.lib.streaming.model

/**
 * Kick type
 */
enum class WhoSentKick {
    ADMIN,
    HOST,
    API,
}
