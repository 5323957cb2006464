// Stand-in for the SDK's secure-key library, which held the key that licences are signed with. It
// holds no secret: each instance draws a random key, so no licence written in a manifest can match
// it, and BeliveSdkInitProvider's licence check refuses every start.
package sg.galreno.secureapi

import android.content.Context
import java.security.SecureRandom
import java.util.Base64

class SecuringKey(context: Context) {
    val key: String = Base64.getEncoder().encodeToString(ByteArray(32).also { SecureRandom().nextBytes(it) })
}
