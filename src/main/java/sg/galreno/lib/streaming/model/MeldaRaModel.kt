/*
 * Holds a user's VIP standing as parsed by Gson from JSON keys, and turns it into an Android
 * Parcel and back. writeToParcel writes the five scalar fields, then the number of levels, then
 * each VipLevelModel in turn. CREATOR reads them back in exactly that order, so both sides must be
 * changed together.
 */
package sg.galreno.lib.streaming.model

import android.os.Parcel
import android.os.Parcelable

import app.diff.ListItem

import com.google.gson.annotations.SerializedName

/**
 * A class to store Vip Store Model
 */
class MeldaRaModel(
    @SerializedName("userVipLevel") var userVipLevel: Int,
    @SerializedName("currentPercentPoints") var currentPercentPoints: Float,
    @SerializedName("userVipPoints") var userVipPoints: Int,
    @SerializedName("pointToNextLevel") var pointToNextLevel: Int,
    @SerializedName("userTotalVipPoints") var userTotalVipPoints: Int,
    @SerializedName("vipModels") var vipModels: List<VipLevelModel> = emptyList()
) : ListItem, Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(this.userVipLevel)
        out.writeFloat(this.currentPercentPoints)
        out.writeInt(this.userVipPoints)
        out.writeInt(this.pointToNextLevel)
        out.writeInt(this.userTotalVipPoints)
        // The count goes before the levels so the reader knows how many nested level records to
        // read; for example, two levels are written as 2 followed by two level records.
        out.writeInt(this.vipModels.size)
        this.vipModels.forEach {
            it.writeToParcel(out, flags)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<MeldaRaModel> = object : Parcelable.Creator<MeldaRaModel> {
            override fun createFromParcel(source: Parcel): MeldaRaModel {
                return MeldaRaModel(
                    source.readInt(),
                    source.readFloat(),
                    source.readInt(),
                    source.readInt(),
                    source.readInt(),
                    MutableList(source.readInt()) {
                        // MutableList calls this once per index, and each call takes the next
                        // level record from the parcel in the order it was written.
                        VipLevelModel.CREATOR.createFromParcel(source)
                    }
                )
            }

            override fun newArray(size: Int): Array<MeldaRaModel?> {
                return arrayOfNulls(size)
            }
        }
    }

}
