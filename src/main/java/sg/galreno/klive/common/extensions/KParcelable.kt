/*
 * Marker interface that adds nothing to Parcelable; implementers still supply every parcel method.
 */
package sg.galreno.klive.common.extensions

import android.os.Parcelable

interface KParcelable : Parcelable
