/*
 * Wraps a single, non-null channel ARN as a request payload.
 */
package sg.galreno.lib.streaming.model

data class IvsBitrateRequest(
    val channelArn: String
)
