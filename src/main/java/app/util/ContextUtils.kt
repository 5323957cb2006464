/*
 * Stateless helpers that wrap Android system services and format numbers, durations and dates for
 * display. Each call takes the Context it needs and keeps nothing between calls. copyUriToCache
 * relies on getFileName to name the copy it writes into the cache directory.
 */
package app.util

import android.annotation.SuppressLint
import android.app.ActivityManager
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.pm.PackageManager
import android.graphics.Point
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.ParcelFileDescriptor
import android.provider.OpenableColumns
import android.view.WindowManager
import android.widget.Toast
import androidx.core.content.ContextCompat
import toast.ToastUtils
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.math.RoundingMode
import java.text.DecimalFormat
import java.util.Date
import java.util.Locale
import java.util.concurrent.TimeUnit
import kotlin.math.ceil
import kotlin.math.floor
import kotlin.math.log10
import kotlin.math.pow
import toast.ToastFactory

object ContextUtils {
    /**
     * Copies textCopy as plain text, then shows the given message as a short toast on the
     * application context.
     */
    fun copyToClipboardWithToast(context: Context, textCopy: String, toast: String?) {
        val clipboard = context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        val clip = ClipData.newPlainText("text", textCopy)
        clipboard.setPrimaryClip(clip)
        (ToastFactory.makeText(context.applicationContext, toast, Toast.LENGTH_SHORT) as ToastFactory).toast.show()
    }

    fun formatCount(count: Long): String {
        val arr = charArrayOf(' ', 'k', 'M', 'B', 'T', 'P', 'E')
        // Counts digits: value = floor(log10(count)) and base = value / 3 picks the suffix. For
        // example, 1,234,567 gives 6 and base 2, and 1234567 / 10^6 = 1.23 shows as 1.2M. Below
        // 1000, and for zero or negative counts where log10 is not finite, the grouped-digits
        // branch is used, so 999 stays 999.
        val value = floor(log10(count.toDouble())).toInt()
        val base = value / 3
        return if (value >= 3 && base < arr.size) {
            val df = DecimalFormat("#0.0")
            // Floors instead of rounding, so 1,999 shows as 1.9k, not 2.0k.
            df.roundingMode = RoundingMode.FLOOR
            df.format(count / 10.0.pow((base * 3).toDouble())) + arr[base]
        } else {
            DecimalFormat("#,##0").format(count)
        }
    }

    @SuppressLint("SimpleDateFormat")
    fun formatHoursMinutesSeconds(millis: Long): String {
        val hours = TimeUnit.MILLISECONDS.toHours(millis)
        val minutes = TimeUnit.MILLISECONDS.toMinutes(millis) - TimeUnit.HOURS.toMinutes(hours)
        val seconds = TimeUnit.MILLISECONDS.toSeconds(millis) - TimeUnit.HOURS.toSeconds(hours) - TimeUnit.MINUTES.toSeconds(minutes)
        return String.format("%02d:%02d:%02d", hours, minutes, seconds)
    }

    /**
     * Whole seconds stay as they are: 5000 stays 5000, while 5001 becomes 6000.
     */
    fun roundUpToSecond(timestamp: Long): Long {
        // Round up to the next whole second (1000 ms)
        return (ceil(timestamp / 1000.0) * 1000).toLong()
    }

    /**
     * Takes seconds, not milliseconds, and drops whole hours: 3725 gives 02:05.
     */
    fun formatMinutesSeconds(timestamp: Long): String {
        val minutes = timestamp / 60 % 60
        val seconds = timestamp % 60
        return String.format(Locale.US, "%02d:%02d", minutes, seconds)
    }

    /**
     * The Z in the default pattern is only a literal, so whether the time is UTC depends on
     * ToastUtils.formatDate.
     */
    fun formatDate(timestamp: Long, pattern: String = "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'"): String {
        return ToastUtils.formatDate(Date(timestamp), pattern)
    }

    /**
     * Same output as formatMinutesSeconds but from milliseconds, with hours dropped: 3,725,000
     * gives 02:05.
     */
    fun formatDurationMs(durationMs: Long): String {
        val minutes = durationMs / 60000 % 60
        val seconds = durationMs / 1000 % 60
        return String.format(Locale.US, "%02d:%02d", minutes, seconds)
    }

    /**
     * Copies the content behind uri into cacheDir under its display name and returns a file URI
     * for the copy. It returns null when the uri can't be opened, since that failure is swallowed.
     */
    fun copyUriToCache(context: Context, uri: Uri): Uri? {
        var fileDescriptor: ParcelFileDescriptor? = null
        try {
            fileDescriptor = context.contentResolver.openFileDescriptor(uri, "r", null)
        } catch (e: Exception) { /* no op */
        }
        val descriptor = fileDescriptor?.fileDescriptor
        if (descriptor != null) {
            val cacheDir = context.cacheDir
            val cacheFile = File(cacheDir, getFileName(context, uri))
            // Rejects names that resolve outside the cache directory, such as one holding ../, and
            // closes the descriptor before returning null.
            if (!cacheFile.canonicalPath.startsWith(cacheDir.canonicalPath + File.separator)) {
                fileDescriptor?.close()
                return null
            }
            // The descriptor and both streams are closed by their use blocks even if copyTo
            // throws; such an exception reaches the caller.
            fileDescriptor?.use {
                FileInputStream(descriptor).use { inputPFD ->
                    FileOutputStream(cacheFile).use { inputPFD.copyTo(it) }
                }
            }
            return Uri.fromFile(cacheFile)
        }
        return null
    }

    /**
     * Reads DISPLAY_NAME from the first row; it returns an empty string when the query gives no
     * cursor or no rows, or lacks that column.
     */
    fun getFileName(context: Context, uri: Uri): String {
        var name = ""
        val cursor = context.contentResolver.query(uri, null, null, null, null)
        cursor?.use {
            val nameIndex = it.getColumnIndex(OpenableColumns.DISPLAY_NAME)
            if (nameIndex >= 0 && cursor.moveToFirst()) {
                name = cursor.getString(nameIndex)
            }
        }
        return name
    }
    /**
     * Compares the default display's pixel width with its height, so a square display counts as
     * portrait.
     */
    fun isLandscape(context: Context): Boolean {
        val wm = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        val size = Point()
        wm.defaultDisplay.getSize(size)

        val isLandscape = size.x > size.y

        return isLandscape
    }


    /**
     * Falls back to an empty string if this package isn't found.
     */
    fun getAppVersionName(context: Context): String {
        return try {
            context.packageManager.getPackageInfo(context.packageName, 0).versionName
        } catch (e: PackageManager.NameNotFoundException) {
            ""
        }
    }

    /**
     * Reads only the first item of the primary clip and gives null when there is no clipboard
     * service, no clip or no text.
     */
    fun getClipboardText(context: Context): String? {
        val clipboardManager =
            context.getSystemService(Context.CLIPBOARD_SERVICE) as? ClipboardManager
        val abc: ClipData? = clipboardManager?.primaryClip
        val item: ClipData.Item? = abc?.getItemAt(0)
        return item?.text?.toString()
    }

    fun getDrawableByName(ctx: Context, name: String): Drawable? {
        var drawableRes: Drawable? = null
        try {
            // getIdentifier returns 0 for an unknown name, so getDrawable throws and the catch
            // turns that into null.
            val res = ctx.resources.getIdentifier(name, "drawable", ctx.packageName)
            drawableRes = ContextCompat.getDrawable(ctx, res)
        } catch (e: Exception) { /* no op */
        }
        return drawableRes
    }

    fun getFlagDrawable(ctx: Context, isoCode: String): Drawable? {
        val formatedString = "bls_ic_national_flag_${isoCode.lowercase(Locale.US)}"
        return getDrawableByName(ctx, formatedString)
    }

    fun getTotalMemory(context: Context): Long {
        val actManager = context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        val memInfo = ActivityManager.MemoryInfo()
        actManager.getMemoryInfo(memInfo)
        // Total device memory in bytes, as reported by ActivityManager.
        return memInfo.totalMem
    }

    fun copyToClipboard(context: Context, text: String) {
        val clipboard =
            context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        // Unlike copyToClipboardWithToast, the clip label and toast text are fixed here.
        val clip = ClipData.newPlainText("Copy", text)
        clipboard.setPrimaryClip(clip)

        ToastUtils.showToast(context, "Copied!")
    }


}
