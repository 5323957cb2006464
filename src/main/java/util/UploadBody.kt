package util

import android.net.Uri
import java.io.File

/** The picked (and cropped) image's file, as a multipart request sends it. */
fun Uri.toUploadBody(): File = File(requireNotNull(path) { "not a file uri: $this" })
