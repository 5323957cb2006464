/*
 * Response body holding a single registration link string.
 */
package sg.galreno.lib.streaming.model

data class PayonneerRegistrationLinkResponse(
    val registrationLink: String
)
