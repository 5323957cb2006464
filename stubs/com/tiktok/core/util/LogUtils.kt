// Stand-in for the effects SDK's logger (no registry serves the SDK): writes to the Android log.
package com.tiktok.core.util

import android.util.Log

object LogUtils {
    private const val TAG = "EffectSdk"

    @JvmStatic
    fun d(message: String) {
        Log.d(TAG, message)
    }

    @JvmStatic
    fun e(message: String) {
        Log.e(TAG, message)
    }
}
