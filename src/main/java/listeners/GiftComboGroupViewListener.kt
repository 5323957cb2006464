package listeners

import sg.galreno.lib.streaming.model.chat.GiftMessageModel

/** Told when a combo row of the gift group has finished, with the gift message it showed. */
interface GiftComboGroupViewListener {
    fun onGiftCombo(model: GiftMessageModel)
}
