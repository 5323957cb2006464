/*
 * Builds a multipart body holding the stream slug and its chat history, taken from a file, a list,
 * or both.
 */
package sg.galreno.lib.streaming.model.request

import java.io.File

class StreamChatHistoryRequestModel(slug: String, file: File? = null, list: List<Any?>? = null) : CustomMultiPartBodyBuilder() {
    init {
        addPartNotEmpty("slug", slug)
        addPartNotEmpty("historyChatFile", file, "chat_history.txt")
        // Uses the same part name and file name as the file part above.
        addPartNotEmpty("historyChatFile", list, "chat_history.txt")
    }
}
