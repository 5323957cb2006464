package poke

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.liveData
import app.logging3.Logger2
import app.navigation.Navigator
import app.result.Result
import kotlinx.coroutines.flow.catch
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import sg.galreno.lib.streaming.data.PreferenceStorage
import sg.galreno.lib.streaming.data.StreamRepository
import sg.galreno.lib.streaming.model.PokeGiftsResponse

/**
 * The poke dialogs' view model: the gifts a viewer can poke a user with in a stream, the navigator
 * (a poke too dear opens the wallet) and the session (the balance the pokes are checked against).
 */
class GameViewModel : ViewModel(), KoinComponent {
    val navigator: Lazy<Navigator> = inject()
    val userState: Lazy<PreferenceStorage> = inject()
    private val repository: StreamRepository by inject()

    /** The poke gifts for userId in the stream slug; failures are logged and emit nothing. */
    fun loadPokeGifts(slug: String, userId: Int): LiveData<Result<PokeGiftsResponse>> = liveData {
        repository.getPokeGifts(slug, userId)
            .catch { Logger2.log(it) }
            .collect { emit(it) }
    }
}
