/*
 * Supplies GiftFragment with the gift repository and the factory that builds its tab pages.
 */
package app.profile2

import app.club.launch.BaseDrMaviViewModel
import app.gift.GiftTabFactory
import sg.galreno.lib.streaming.data.GiftRepository

class GiftProfileViewModel(
    val giftRepository: GiftRepository,
    val giftStoreEntityMapper: GiftTabFactory
) : BaseDrMaviViewModel()
