/*
 * Holds the unread message count and the chat message list from a history response; the list is
 * mutable and defaults to null.
 */
package sg.galreno.lib.streaming.model

import com.google.gson.annotations.SerializedName
import sg.galreno.lib.streaming.model.chat.ChatMessageModel as ChatItemModelClass

data class ChatHistoryResultModel(@SerializedName("unreadMessageCount") var mUnreadMessageCount: Int = 0,
                                  @SerializedName("chatHistory") var mChatHistory: MutableList<ChatItemModelClass>? = null)
