package sg.galreno.lib.streaming.model.bundle;

import android.content.Intent;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class BaseBundle implements Parcelable {

    @SerializedName("key")
    private String mKey;

    public BaseBundle() {
    }

    /**
     * Returns the key under which this bundle is stored in an intent's extras.
     */
    public String getKey() {
        return mKey;
    }

    /**
     *
     * @param intent receives this BaseBundle object. The BaseBundle object is put in a Bundle
     *               under its key, then the Bundle is put into the intent.
     */
    public void setIntent(Intent intent) {
        Bundle bundle = new Bundle();
        // The bundle stores itself under its own key, so the receiver must look it up with the
        // same key.
        bundle.putParcelable(getKey(), this);
        intent.putExtras(bundle);
    }

    /**
     * Sets the key used as the extra's name when this bundle is put into an intent.
     */
    public void setKey(String key) {
        mKey = key;
    }

    /**
     * Parcelable support
     */

    @Override
    public int describeContents() {
        // No file descriptors are written, so no special content flags are reported.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Only the key is written, and the Parcel constructor must read fields in this same order.
        dest.writeString(mKey);
    }

    public BaseBundle(Parcel in) {
        mKey = in.readString();

    }

    public static final Parcelable.Creator<BaseBundle> CREATOR = new Parcelable.Creator<BaseBundle>() {
        @Override
        public BaseBundle createFromParcel(Parcel in) {
            return new BaseBundle(in);
        }

        @Override
        public BaseBundle[] newArray(int size) {
            return new BaseBundle[size];
        }
    };
}
