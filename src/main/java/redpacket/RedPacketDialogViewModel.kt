package redpacket

import app.callbacks.BaseLiveDataViewModel
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import sg.galreno.lib.streaming.data.GiftRepository
import sg.galreno.lib.streaming.data.PreferenceStorage

class RedPacketDialogViewModel : BaseLiveDataViewModel(), KoinComponent {

    /**
     * Lazy with no locking: concurrent first access from two threads may resolve the dependency
     * twice.
     */
    val giftRepository: GiftRepository by inject(mode = LazyThreadSafetyMode.NONE)
	val preferenceStorage: PreferenceStorage by inject(mode = LazyThreadSafetyMode.NONE)
}
