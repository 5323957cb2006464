/*
 * Request body with one flag: whether an account already exists.
 */
package sg.galreno.lib.streaming.model

data class PayonneerRegistrationLinkRequest(
    val alreadyHaveAccount: Boolean
)
