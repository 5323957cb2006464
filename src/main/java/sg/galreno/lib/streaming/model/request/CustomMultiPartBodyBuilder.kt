/*
 * Collects parts into one multipart form body: each add method skips null or empty input and
 * otherwise appends to the shared builder, and build returns everything appended so far. File
 * parts get a filename and a guessed media type, while text parts get neither.
 */
package sg.galreno.lib.streaming.model.request

import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.asRequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import android.net.Uri
import android.webkit.MimeTypeMap
import java.io.File
import sg.galreno.lib.streaming.service.ItemsRequestBody

abstract class CustomMultiPartBodyBuilder {
    /**
     * Parts keep the order they were added, and one builder serves the object's whole life.
     */
    private var builder: MultipartBody.Builder = MultipartBody.Builder().also { it.setType(MultipartBody.FORM) }
    fun addImagePart(key: String, file: File?) {
        addPartNotEmpty(key, file, null)
    }

    fun addMultiFilePart(key: String, values: List<File?>?) {
        // A null or empty list adds nothing, and each null entry inside it is skipped too.
        if (values == null || values.isEmpty()) return
        for (value in values) {
            addPartNotEmpty(key, value, null)
        }
    }

    fun addMultiStringPart(key: String, values: List<String?>?) {
        if (values == null || values.isEmpty()) return
        for (value in values) {
            addPartNotEmpty(key, value)
        }
    }

    fun addPartNotEmpty(key: String, value: String?) {
        // Null or zero-length strings are dropped.
        if (value != null && value.length > 0) builder.addPart(MultipartBody.Part.createFormData(key, null, value.toRequestBody(null)))
    }

    /**
     * OkHttp throws IllegalStateException if no part has been added.
     */
    fun build(): MultipartBody {
        return builder.build()
    }

    fun addPartNotEmpty(key: String, file: File?, name: String? = null) {
        if (file == null) {
            return
        }
        // The type comes from the lowercased extension, so photo.JPG gives image/jpeg, while an
        // unknown or missing extension falls back to image/png.
        val type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(MimeTypeMap.getFileExtensionFromUrl(Uri.fromFile(file).toString()).lowercase())
                ?: "image/png"
        val filename = name ?: file.name
        builder.addPart(MultipartBody.Part.createFormData(key, filename, file.asRequestBody(type.toMediaType())))
    }

    fun addPartNotEmpty(key: String, data: List<Any?>?, name: String) {
        if (data == null || data.isEmpty()) {
            return
        }
        // The whole list becomes a single part with the text/plain type.
        val uploadFilesRequestBody = ItemsRequestBody("text/plain".toMediaType(), data)
        builder.addPart(MultipartBody.Part.createFormData(key, name, uploadFilesRequestBody))
    }
}
