/*
 * Wraps the slug that is sent to begin a stream.
 */
package sg.galreno.lib.streaming.model.request

import com.google.gson.annotations.SerializedName

data class BeginStreamRequestModel(@SerializedName("slug") var slug: String)
