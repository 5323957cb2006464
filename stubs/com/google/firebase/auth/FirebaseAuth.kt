// Stand-in for Firebase Authentication (com.google.firebase:firebase-auth), which no registry serves here. A sign-in
// service is not rebuilt: signing in with a provider fails at once, so the app's login callbacks report the failure.
package com.google.firebase.auth

import android.app.Activity
import android.os.Bundle
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks

class FirebaseAuth private constructor() {
    /** No sign-in is ever left pending here, so there is none to resume. */
    fun getPendingAuthResult(): Task<AuthResult>? = null

    fun startActivityForSignInWithProvider(activity: Activity, provider: OAuthProvider): Task<AuthResult> =
        Tasks.forException(IllegalStateException("Sign-in with ${provider.providerId} is not available"))

    companion object {
        private val instance = FirebaseAuth()

        @JvmStatic
        fun getInstance(): FirebaseAuth = instance
    }
}

class OAuthProvider private constructor(val providerId: String, val customParameters: Bundle) {
    class Builder internal constructor(private val providerId: String) {
        private val parameters = Bundle()

        fun addCustomParameter(key: String, value: String): Builder = apply { parameters.putString(key, value) }

        fun build(): OAuthProvider = OAuthProvider(providerId, parameters)
    }

    companion object {
        @JvmStatic
        fun newBuilder(providerId: String, auth: FirebaseAuth): Builder = Builder(providerId)
    }
}

interface AuthResult {
    val user: FirebaseUser?
    val credential: AuthCredential?
}

open class AuthCredential

abstract class OAuthCredential : AuthCredential() {
    abstract val accessToken: String?
}

interface UserInfo {
    val uid: String
    val providerId: String
    val displayName: String?
    val email: String?
}

abstract class FirebaseUser {
    abstract val providerData: List<UserInfo>
}
