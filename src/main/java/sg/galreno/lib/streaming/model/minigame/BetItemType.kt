/*
 * Enum that pairs each bet type string with a drawable resource id.
 */
package sg.galreno.lib.streaming.model.minigame

import com.knockknock.live.R

enum class BetItemType(val type: String, val idResource: Int) {
  SMALL("small", R.drawable.bls_small),
  BIG("big", R.drawable.bls_big),
  TRIPLE("triple", R.drawable.bls_triple);

  companion object {
    /**
     * An unknown value such as "huge" gives SMALL, never null.
     */
    fun fromValue(value: String) = values().find { it.type == value } ?: SMALL
  }
}
