/*
 * Streams an archived chat JSON array from a URL into the view model's message buffer one element
 * at a time. Each element is sorted by messageType into stored messages or floating texts.
 * unreadCount doubles as a progress flag, so setting it to 3 elsewhere stops the loop.
 */
package viewmodel

import com.google.gson.stream.JsonReader
import cv.a_2
import java.io.IOException
import java.io.InputStreamReader
import java.net.HttpURLConnection
import java.net.URL
import json.CharSequenceTypeAdapter
import sg.galreno.lib.streaming.model.chat.ArchivedChatWrapper

internal fun fetchAchievedMessage(viewModel: StreamViewModel, fileUrl: String) {
    // With no buffer or a blank URL, nothing is read and unreadCount is left unchanged.
    val buffer = viewModel.messageBuffer ?: return
    if (fileUrl.isBlank()) return

    var reader: JsonReader? = null
    try {
        val exclude = listOf<String>()
        val excludeOnce = mutableListOf<String>()
        // unreadCount holds the download state: 1 running, 2 finished, 3 stop requested, -1 failed
        buffer.unreadCount = 1

        val url = URL(fileUrl)
        val conn = url.openConnection()
        // This first connection only reads the content length for logging; the body is read
        // through a second openStream call below.
        val lengthOfFile = try {
            conn.connect()
            conn.contentLength
        } finally {
            (conn as? HttpURLConnection)?.disconnect()
        }
        a_2.b.a("download achieved chat from Remote at : $fileUrl")
        a_2.b.a("Remote file size: $lengthOfFile")

        val gsonBuilder = com.google.gson.GsonBuilder()
        gsonBuilder.registerTypeAdapter(CharSequence::class.java, CharSequenceTypeAdapter())
        val gson = gsonBuilder.create()
        val input = JsonReader(InputStreamReader(url.openStream(), "UTF-8"))
        reader = input
        input.beginArray()

        while (true) {
            if (!input.hasNext()) {
                buffer.unreadCount = 2
                break
            }
            // The stop request is checked before each parse, so once it is set no further element
            // is read.
            if (buffer.unreadCount == 3) break
            val message = gson.fromJson<ArchivedChatWrapper>(input, ArchivedChatWrapper::class.java)
            when (message.messageType) {
                1 -> buffer.storeMessage(message.toChatMessage())
                2 -> {}
                // Like messages are stored only for the first occurrence of each sender name
                // within this download.
                3 -> if (!excludeOnce.contains(message.senderUserName)) {
                    excludeOnce.add(message.senderUserName)
                    buffer.storeMessage(message.toLikeMessage())
                }
                // Floating texts are keyed by archivedTime, so a later one with the same time
                // replaces the earlier one.
                6 -> buffer.floatingTexts[message.archivedTime] = message.toFloatingText()
                100 -> if (!exclude.contains(message.senderUserName)) buffer.storeMessage(message.toChatMessage())
            }
        }
    } catch (e: Throwable) {
        e.printStackTrace()
        // Any failure, including one malformed element, ends the download here, and 2 is never
        // set.
        buffer.unreadCount = -1
        try {
            reader?.close()
        } catch (ioException: IOException) {
        }
        return
    }

    try {
        reader?.close()
    } catch (ioException: IOException) {
    }
}
