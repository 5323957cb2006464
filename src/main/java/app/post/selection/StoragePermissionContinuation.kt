/*
 * Opens the bucket picker at once when write-storage permission is already granted. Otherwise it
 * asks the system for that permission under request code 1376, and the picker is not opened during
 * that call.
 */
package app.post.selection

import android.Manifest
import android.content.pm.PackageManager
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat

internal fun MediaPickerFragment.requestStoragePermission() {
    val activity = requireActivity()
    if (ContextCompat.checkSelfPermission(
            activity,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
        ) != PackageManager.PERMISSION_GRANTED
    ) {
        // 1376 is the request code for the storage permission
        ActivityCompat.requestPermissions(
            activity,
            arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE), 1376
        )
    } else showBucketPicker()
}
