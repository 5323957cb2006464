/*
 * Keeps one shared, mutable list of AlertDialog objects reachable anywhere.
 */
package app.datasource

import android.app.AlertDialog

object DialogRegistry {
    val dialogs = ArrayList<AlertDialog>()
}
