/*
 * Defines the shared login payload, and Gson maps each property to the JSON key in its annotation.
 */
package sg.galreno.lib.streaming.model.request

import android.os.Build
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/**
 * Device name and OS version default to the running device's model and release. logInType is sent
 * as signInType and deviceUuid as deviceUdid.
 */
abstract class BaseLoginRequestModel(
  @SerializedName("beliveId") var beliveId: String? = null,
  @SerializedName("signInType") var logInType: Int,
  @SerializedName("deviceToken") var deviceToken: String? = null,
  @SerializedName("deviceUdid") var deviceUuid: String? = null,
  @SerializedName("latitude") var latitude: Double = 0.0,
  @SerializedName("longitude") var longitude: Double = 0.0,
  @SerializedName("version") var version: String?,
  @SerializedName("deviceName") var deviceName: String = Build.MODEL,
  @SerializedName("osVersion") var osVersion: String = Build.VERSION.RELEASE,
  @SerializedName("deviceType") var deviceType: Int = 0
) : Parcelable
