package app.gift2

/** Marks sending combo gifts older than 4 seconds as complete. */
class ComboGiftExpiryTask(
    private val fragment: GiftDialog // fragment holding the sending combo gifts
) : () -> Unit {

    override fun invoke() {
        // Iterate backwards to safely remove items from the map
        for (i in fragment.sendingComboGifts.entries.size - 1 downTo 0) {
            val entry = fragment.sendingComboGifts.entries.elementAt(i)
            // Map values are send times in epoch milliseconds. A gift counts as finished once 4000
            // ms or more have passed.
            if (System.currentTimeMillis() - entry.value >= 4000) { // 4 seconds timeout
                entry.key.isCompleted = true
                fragment.listener?.onSendGiftSuccess(entry.key, null)
                fragment.sendingComboGifts.remove(entry.key)
            }
        }
    }
}
