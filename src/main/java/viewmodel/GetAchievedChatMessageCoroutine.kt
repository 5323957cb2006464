package viewmodel

import androidx.lifecycle.MutableLiveData
import cv.a_2
import sg.galreno.lib.streaming.model.chat.ChatMessageModel

/**
 * Posts to messagesData the chat messages from the archived buffer whose archived time is
 * between startTime (inclusive) and endTime (exclusive)
 *
 * @param startTime start timestamp
 * @param endTime   end timestamp
 */
internal fun getAchievedChatMessage(viewModel: StreamViewModel, startTime: Long, endTime: Long, messagesData: MutableLiveData<List<ChatMessageModel>>) {
    val buffer = viewModel.messageBuffer ?: return
    // The range is half-open, so a message at exactly endTime falls into the next window and
    // adjacent windows never share one.
    val chatElements = buffer.messages.filter { startTime <= it.value.archivedTime && it.value.archivedTime < endTime }
    val details = chatElements.map { it.value }.takeLast(500)
    a_2.b.a("")

    // Messages that already have styledMessage are posted as they are.
    for (message in details) {
        if (message.styledMessage == null) {
            viewModel.eventRepository.buildStyledMessage(message)
        }
    }
    messagesData.setValue(details)
}
