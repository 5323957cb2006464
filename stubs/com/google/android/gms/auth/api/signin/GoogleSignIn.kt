// Stand-in for Google Sign-In (com.google.android.gms:play-services-auth), which no registry serves here. A sign-in
// service is not rebuilt: the sign-in screen closes at once as cancelled, so the app sees no account.
package com.google.android.gms.auth.api.signin

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable
import com.google.android.gms.common.api.Status

class GoogleSignInOptions private constructor(val serverClientId: String?, val requestEmail: Boolean) {
    /**
     * Only the copying constructor exists here, while the SDK's Builder also has a no-argument
     * one.
     */
    class Builder(options: GoogleSignInOptions) {
        private var serverClientId = options.serverClientId
        private var requestEmail = options.requestEmail

        fun requestIdToken(serverClientId: String): Builder = apply { this.serverClientId = serverClientId }

        fun requestEmail(): Builder = apply { requestEmail = true }

        fun build(): GoogleSignInOptions = GoogleSignInOptions(serverClientId, requestEmail)
    }

    companion object {
        /**
         * Unlike the SDK's default, which asks for the user's ID and basic profile, this one holds
         * no server client id and no email request.
         */
        @JvmField
        val DEFAULT_SIGN_IN = GoogleSignInOptions(null, false)
    }
}

class GoogleSignInClient(private val context: Context, val options: GoogleSignInOptions) {
    val signInIntent: Intent
        get() = Intent(context, SignInHubActivity::class.java)
}

/** The sign-in screen: it answers at once with a cancelled status and no account. */
class SignInHubActivity : Activity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setResult(RESULT_CANCELED, Intent().putExtra("googleSignInStatus", Status.RESULT_CANCELED))
        finish()
    }
}

class GoogleSignInAccount(
    val id: String?,
    val idToken: String?,
    val email: String?,
    val displayName: String?,
    val photoUrl: Uri?,
) : Parcelable {
    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(id)
        dest.writeString(idToken)
        dest.writeString(email)
        dest.writeString(displayName)
        dest.writeParcelable(photoUrl, flags)
    }

    companion object CREATOR : Parcelable.Creator<GoogleSignInAccount> {
        override fun createFromParcel(source: Parcel) = GoogleSignInAccount(
            source.readString(), source.readString(), source.readString(), source.readString(),
            source.readParcelable(Uri::class.java.classLoader)
        )

        override fun newArray(size: Int) = arrayOfNulls<GoogleSignInAccount>(size)
    }
}

class GoogleSignInResult(val signInAccount: GoogleSignInAccount?, val status: Status) {
    val isSuccess: Boolean
        get() = status.isSuccess
}
