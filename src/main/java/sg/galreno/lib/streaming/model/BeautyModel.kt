/*
 * Immutable description of one beauty item, with a default value of zero.
 */
package sg.galreno.lib.streaming.model

data class BeautyModel(
    val icon: String, val displayName: String, val name: String, val file: String,
    val defaultValue: Double = 0.0
)
