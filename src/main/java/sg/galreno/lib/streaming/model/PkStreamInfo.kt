/*
 * Pairs the two streams of a PK with its status and stage for Gson parsing. SerializedName maps
 * the JSON keys and the numeric strings onto these properties and enum constants.
 */
package sg.galreno.lib.streaming.model

import com.google.gson.annotations.SerializedName
import app.diff.ListItem

 data class PkStreamInfo(
        @SerializedName("streamHost")
        val challenger: StreamsRecentEntity,
        @SerializedName("streamPk")
        val challengee: StreamsRecentEntity,
        @SerializedName("pkStatus")
        val pkStreamStatus: StreamPKStatus,
        @SerializedName("pkStage")
        val pkStreamState:StreamPkState
):ListItem{

     /**
      * Gson picks each constant by its annotation string, not by value.
      */
     enum class StreamPkState constructor(val value: Int) {
         @SerializedName("1")
         Initialising(1),
         @SerializedName("2")
         Pk(2),
         @SerializedName("3")
         Punishing(3)
    }

     enum class StreamPKStatus {
         @SerializedName("0")
         Pending,
         @SerializedName("1")
         Ready,
         @SerializedName("2")
         Punish,
         @SerializedName("3")
         End,
         @SerializedName("4")
         CancelOrTimeout

    }

}
