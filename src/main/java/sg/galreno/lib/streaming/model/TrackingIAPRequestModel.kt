package sg.galreno.lib.streaming.model

import com.google.gson.annotations.SerializedName as JsonName

data class TrackingIAPRequestModel(
        @JsonName("storeId")
        private var storeId: String,
        @JsonName("timestamp")
        private val timeStamp: String,
        @JsonName("status")
        private val status: String,
        @JsonName("detail")
        private val detail: String? = null,
        @JsonName("data")
        private val data: String? = null
)
