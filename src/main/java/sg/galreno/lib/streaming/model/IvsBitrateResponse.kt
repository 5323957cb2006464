/*
 * Pairs an integer status code with a string body that is kept unparsed.
 */
package sg.galreno.lib.streaming.model

data class IvsBitrateResponse(
    val statusCode: Int,
    val body: String
)
