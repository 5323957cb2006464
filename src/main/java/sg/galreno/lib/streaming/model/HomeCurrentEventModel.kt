/*
 * Models a home-screen event banner that Gson fills from JSON by the serialized names and that
 * passes between Android components as a Parcelable. writeToParcel and the Parcel constructor must
 * handle the same fields in the same order, including the nested EventDetailsBean list, which is
 * rebuilt with its own CREATOR. detailUrl, url and tag are not written to the parcel, so a copy
 * rebuilt from a parcel has them null, and its tag getters return -1 and empty strings.
 */
package sg.galreno.lib.streaming.model

import android.os.Parcel
import android.os.Parcelable
import app.diff.ListItem
import com.google.gson.annotations.SerializedName

class HomeCurrentEventModel : ListItem, Parcelable {
    @SerializedName("bannerId")
    var bannerId = 0

    @SerializedName("title")
    var title: String? = null

    @SerializedName("description")
    var description: String? = null

    @SerializedName("image")
    var imageUrl: String? = null

    @SerializedName("beginDate")
    var beginDate: String? = null
        /**
         * Outside code can only read this; inside the class it is assigned in the Parcel
         * constructor, and Gson sets the backing field directly.
         */
        private set

    @SerializedName("endDate")
    var endDate: String? = null
        private set

    @SerializedName("actionType")
    var actionType = 0
        private set

    @SerializedName("actionValue")
    var actionValue: String? = null
        private set

    @SerializedName("orderIndex")
    var orderIndex = 0

    @SerializedName("detailUrl")
    var detailUrl: String? = null
        private set

    @SerializedName("url")
    var url: String? = null
        private set

    var eventDetails: List<EventDetailsBean>? = null
        private set
    /**
     * Carries no serialized name and is read only through the three getters below, each of which
     * checks it for null.
     */
    private var tag: TagListLiveStreamModel? = null
    constructor() : super() {}

    /**
     * Returns -1 when there is no tag.
     */
    val tagId: Int
        get() = if (tag == null) -1 else tag!!.tagId

    /**
     * Returns an empty string when either the tag or its image is null, so callers never receive
     * null.
     */
    val tagImage: String
        get() = if (tag == null) "" else tag!!.tagImage ?: ""

    val tagName: String
        get() = if (tag == null) "" else tag!!.tagName ?: ""

    /**
     * Shows only two fields, for example HomeCurrentEventModel{BannerId=3, ActionType=1}.
     */
    override fun toString(): String {
        return "HomeCurrentEventModel{" +
                "BannerId=" + bannerId +
                ", ActionType=" + actionType +
                '}'
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(bannerId)
        dest.writeString(title)
        dest.writeString(description)
        dest.writeString(imageUrl)
        dest.writeString(beginDate)
        dest.writeString(endDate)
        dest.writeInt(actionType)
        dest.writeString(actionValue)
        dest.writeInt(orderIndex)
        // A null list is written as a length of -1, and createTypedArrayList reads that back as
        // null.
        dest.writeTypedList(eventDetails)
    }

    /**
     * Reads in exactly the order writeToParcel writes; swapping two reads would shift every later
     * value.
     */
    constructor(`in`: Parcel) : super() {
        bannerId = `in`.readInt()
        title = `in`.readString()
        description = `in`.readString()
        imageUrl = `in`.readString()
        beginDate = `in`.readString()
        endDate = `in`.readString()
        actionType = `in`.readInt()
        actionValue = `in`.readString()
        orderIndex = `in`.readInt()
        eventDetails = `in`.createTypedArrayList(EventDetailsBean.CREATOR)
    }

    /**
     * Nested detail entry, parceled field by field: two private ids first, then three strings.
     */
    class EventDetailsBean : Parcelable {
        @SerializedName("eventDetailId")
        private var eventDetailId = 0

        @SerializedName("eventId")
        private var eventId = 0

        @SerializedName("title")
        var title: String? = null

        @SerializedName("description")
        var description: String? = null

        @SerializedName("image")
        var image: String? = null

        constructor() : super() {}

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeInt(eventDetailId)
            dest.writeInt(eventId)
            dest.writeString(title)
            dest.writeString(description)
            dest.writeString(image)
        }

        /**
         * Mirrors writeToParcel: two ints, then title, description and image.
         */
        constructor(`in`: Parcel) {
            eventDetailId = `in`.readInt()
            eventId = `in`.readInt()
            title = `in`.readString()
            description = `in`.readString()
            image = `in`.readString()
        }

        override fun describeContents(): Int {
            return 0
        }

        companion object {
            /**
             * Passed directly to createTypedArrayList in the outer Parcel constructor to rebuild
             * each entry.
             */
            val CREATOR: Parcelable.Creator<EventDetailsBean> = object : Parcelable.Creator<EventDetailsBean> {
                override fun createFromParcel(source: Parcel): EventDetailsBean {
                    return EventDetailsBean(source)
                }

                override fun newArray(size: Int): Array<EventDetailsBean?> {
                    return arrayOfNulls(size)
                }
            }
        }

    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<HomeCurrentEventModel> = object : Parcelable.Creator<HomeCurrentEventModel> {
            override fun createFromParcel(source: Parcel): HomeCurrentEventModel {
                return HomeCurrentEventModel(source)
            }

            override fun newArray(size: Int): Array<HomeCurrentEventModel?> {
                return arrayOfNulls(size)
            }
        }
    }
}
