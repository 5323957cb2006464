package extensions

import android.content.Context
import android.net.Uri
import app.login2.DimenUtils

/** The file path behind a content or file URI, or null when it has none. */
fun Uri.toFilePath(context: Context?): String? = DimenUtils.getPathFromUri(this, context)
