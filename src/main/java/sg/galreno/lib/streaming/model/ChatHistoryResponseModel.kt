/*
 * Holds one page of chat history read from JSON: the result, plus nextId and isEnd for paging,
 * with two extra flags that default to false.
 */
package sg.galreno.lib.streaming.model

import com.google.gson.annotations.SerializedName

data class ChatHistoryResponseModel(
        @SerializedName("result") var result: ChatHistoryResultModel? = null,
        @SerializedName("nextId") var nextId: Int = 0,
        @SerializedName("isEnd") var isEnd: Boolean = false,

        var isRefreshed:Boolean = false,
        var isNewMessage:Boolean = false)
