/*
 * Describes one gift with its costs, display assets, and lock and level state. giftName is the
 * only mutable property, so it is the only one that can change after the object is built.
 */
package sg.galreno.lib.streaming.model

data class PokeModel(
        val amount: Int,
        val categoryId: Int,
        val categoryName: Any,
        val costBean: Int,
        val costGold: Int,
        val giftAnimationType: Int,
        val giftFile: String?,
        val giftId: Int,
        val giftImage: String?,
        var giftName: String?,
        val giftType: Int,
        val isLevel: Boolean,
        val isLock: Boolean,
        val level: Int,
        val orderIndex: Int,
        val sound: String?,
        val type: Int
) {
    companion object {
        const val TYPE_NORMAL = 0
        const val TYPE_FOLLOW = 1
    }
}
