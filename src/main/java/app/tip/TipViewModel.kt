package app.tip

import androidx.lifecycle.LiveData
import androidx.lifecycle.liveData
import app.chat3.ChatController
import app.club.launch.BaseViewModel
import app.result.Result
import sg.galreno.lib.streaming.data.IAPRepository
import sg.galreno.lib.streaming.data.TalentRepository
import sg.galreno.lib.streaming.model.UserModel
import sg.galreno.lib.streaming.model.talent.TalentConfigModel
import sg.galreno.lib.streaming.model.talent.TalentConfigType
import sg.galreno.lib.streaming.model.talent.request.TalentConfigsRequestModel

/** Tipping: the amounts a tip can take, the tipping user, and the chat the tip is announced in. */
class TipViewModel(
    @JvmField val iapRepository: IAPRepository,
    @JvmField val talentRepository: TalentRepository,
    @JvmField val chatManager: ChatController
) : BaseViewModel() {

    /** The signed-in user, who sends the tip. */
    @JvmField val user: UserModel? = currentUser

    /** The tipping amounts: the data of the tipping Kookies values config. */
    fun getTipConfigs(): LiveData<Result<List<TalentConfigModel>>> = liveData {
        talentRepository.getTalentConfigs(TalentConfigsRequestModel(listOf(TalentConfigType.TIPPING_KOOKIES_VALUES.value)))
            .collect { result ->
                emit(
                    if (result is Result.Success) {
                        Result.Success(result.data.filter { it.configType == TalentConfigType.TIPPING_KOOKIES_VALUES.value }.flatMap { it.data })
                    } else result as Result<Nothing>
                )
            }
    }
}
