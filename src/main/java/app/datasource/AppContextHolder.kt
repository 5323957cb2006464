/*
 * Holds one process-wide Context that must be assigned before any read.
 */
package app.datasource

import android.annotation.SuppressLint
import android.content.Context

object AppContextHolder {
    @SuppressLint("StaticFieldLeak")
    lateinit var appContext: Context
}
