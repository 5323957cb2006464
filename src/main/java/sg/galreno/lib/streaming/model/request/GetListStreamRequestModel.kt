/*
 * Wraps one slug, and with no SerializedName Gson would use the key currentSlug.
 */
package sg.galreno.lib.streaming.model.request

data class GetListStreamRequestModel (var currentSlug: String)
