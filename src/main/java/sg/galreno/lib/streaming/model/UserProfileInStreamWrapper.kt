/*
 * Pairs a user profile with mute and kick flags, both false by default.
 */
package sg.galreno.lib.streaming.model

data class UserProfileInStreamWrapper(
    val userProfile: UserModel,
    val isMuted: Boolean = false,
    val isKicked: Boolean = false
)
