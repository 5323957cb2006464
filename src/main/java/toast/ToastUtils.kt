/*
 * Resolves a Context from whatever target it is given and shows a Toast through one core
 * showToast. Every named variant reaches that core: the masked ones go through masked, which
 * settles the duration, and the resource-id ones first turn the id into text through the same
 * target's context. showToastOnce keeps the toast it last showed in lastOnce and cancels it before
 * showing the next. The object also forwards Koin module loading and unloading, and formats dates.
 */
package toast

import android.content.Context
import android.view.View
import android.widget.Toast
import androidx.annotation.StringRes
import androidx.fragment.app.Fragment
import app.util.media.DateUtils
import org.koin.core.context.loadKoinModules
import org.koin.core.context.unloadKoinModules
import org.koin.core.module.Module
import util.DimensionUtils
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * Short messages for the user. The target is a Context, a Fragment or a View; a Fragment that is
 * no longer attached shows nothing. Every show name below shows the same toast; the forms with a
 * mask are the ones Java callers use, where mask bit 2 takes the default duration.
 */
object ToastUtils {
    /**
     * Shared by every showToastOnce call, whatever the target, so a once-toast from one screen
     * cancels one from another.
     */
    private var lastOnce: Toast? = null

    /**
     * A Fragment gives its context, which is null while detached; any other type, or null, gives
     * null and so no toast.
     */
    private fun contextOf(target: Any?): Context? = when (target) {
        is Context -> target
        is Fragment -> target.context
        is View -> target.context
        else -> null
    }

    /**
     * Returns the shown Toast, or null when nothing was shown.
     */
    @JvmStatic
    @JvmOverloads
    fun showToast(target: Any?, message: CharSequence?, duration: Int = Toast.LENGTH_SHORT, isError: Boolean = false): Toast? {
        val context = contextOf(target) ?: return null
        // Null or empty text shows nothing, but blank text such as " " is still shown.
        if (message.isNullOrEmpty()) return null
        return Toast.makeText(context, message, duration).also { it.show() }
    }

    /**
     * Only bit value 2 of mask matters: with mask 2 and LENGTH_LONG the toast is short; with mask
     * 0 or 1 the given duration is kept.
     */
    private fun masked(target: Any?, message: CharSequence?, duration: Int, mask: Int) =
        showToast(target, message, if (mask and 2 != 0) Toast.LENGTH_SHORT else duration)

    /**
     * Null when the target gives no context, which showToast then turns into no toast.
     */
    private fun text(target: Any?, @StringRes resId: Int): CharSequence? = contextOf(target)?.getText(resId)

    /**
     * All the variants from here on pass through masked and differ only in name; the JvmName forms
     * take the JVM names showToast$default and the like.
     */
    @JvmStatic fun showToast(target: Any?, message: CharSequence?, duration: Int, isError: Boolean, mask: Int) = masked(target, message, duration, mask)
    @JvmStatic @JvmName("showToast\$default") fun showToastDefault(target: Any?, message: CharSequence?, duration: Int, isError: Boolean, mask: Int) = masked(target, message, duration, mask)
    @JvmStatic fun showToastText(target: Any?, message: CharSequence?, duration: Int, isError: Boolean, mask: Int) = masked(target, message, duration, mask)
    @JvmStatic fun showToastWithDuration(target: Any?, message: CharSequence?, duration: Int, isError: Boolean, mask: Int) = masked(target, message, duration, mask)
    @JvmStatic @JvmName("showToastInFragment\$default") fun showToastInFragment(target: Any?, message: CharSequence?, duration: Int, isError: Boolean, mask: Int) = masked(target, message, duration, mask)
    @JvmStatic fun show(target: Any?, message: CharSequence?, duration: Int, isError: Boolean, mask: Int) = masked(target, message, duration, mask)
    @JvmStatic fun show(target: Any?, message: CharSequence?, duration: Int, mask: Int) = masked(target, message, duration, mask)
    /**
     * Always short, with no mask to read.
     */
    @JvmStatic fun show(target: Any?, message: CharSequence?) = showToast(target, message)
    @JvmStatic fun showError(target: Any?, message: CharSequence?, duration: Int, isError: Boolean, mask: Int) = masked(target, message, duration, mask)
    @JvmStatic fun showNotice(target: Any?, message: CharSequence?, duration: Int, isError: Boolean, mask: Int) = masked(target, message, duration, mask)
    @JvmStatic fun showNotice(target: Any?, message: CharSequence?, duration: Int, mask: Int) = masked(target, message, duration, mask)
    @JvmStatic fun showActivityToast(target: Any?, message: CharSequence?, duration: Int, isError: Boolean, mask: Int) = masked(target, message, duration, mask)
    @JvmStatic fun showActivityToast(target: Any?, message: CharSequence?, duration: Int, mask: Int) = masked(target, message, duration, mask)
    @JvmStatic @JvmName("showActivityToast\$default") fun showActivityToastDefault(target: Any?, message: CharSequence?, duration: Int, isError: Boolean, mask: Int) = masked(target, message, duration, mask)

    /**
     * Always short; an unresolvable target yields null text and nothing is shown.
     */
    @JvmStatic fun showToastRes(target: Any?, @StringRes resId: Int) = showToast(target, text(target, resId))
    @JvmStatic fun showToastResource(target: Any?, @StringRes resId: Int, duration: Int, isError: Boolean, mask: Int) = masked(target, text(target, resId), duration, mask)
    @JvmStatic fun showMessageRes(target: Any?, @StringRes resId: Int, duration: Int, isError: Boolean, mask: Int) = masked(target, text(target, resId), duration, mask)
    @JvmStatic @JvmName("showErrorRes\$default") fun showErrorRes(target: Any?, @StringRes resId: Int, duration: Int, isError: Boolean, mask: Int) = masked(target, text(target, resId), duration, mask)

    /** Shows the message, replacing the one this call showed before, so repeated calls show one toast. */
    @JvmStatic
    fun showToastOnce(target: Any?, message: CharSequence?) {
        // Cancels even when the new message turns out empty, so an empty call just clears the
        // previous toast.
        lastOnce?.cancel()
        // Becomes null when nothing is shown, and the next call then has nothing to cancel.
        lastOnce = showToast(target, message)
    }

    @JvmStatic fun loadModule(module: Module) = loadKoinModules(module)

    @JvmStatic fun unloadModule(module: Module) = unloadKoinModules(module)

    /** The milliseconds left until a UTC date from the server (a club's dates come as dd/MM/yyyy'T'HH:mm:ss.SSS'Z'); 0 when it is not a date. */
    @JvmStatic fun parseUtc(text: String): Long =
        (DimensionUtils.parseServerDate(text)?.time ?: DateUtils.parseUtcMillis(text, "dd/MM/yyyy'T'HH:mm:ss.SSS'Z'").takeIf { it != 0L })
            ?.let { it - System.currentTimeMillis() } ?: 0L

    /**
     * Locale.US keeps digits and names the same on every device; a new formatter per call means
     * none is shared between threads.
     */
    @JvmStatic fun formatDate(date: Date, pattern: String): String = SimpleDateFormat(pattern, Locale.US).format(date)
}
