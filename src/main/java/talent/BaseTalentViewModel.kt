package talent

import androidx.lifecycle.ViewModel
import sg.galreno.lib.streaming.data.TalentRepository

/**
 * Base of the talent and agency screens' view models, built on the talent repository.
 */
open class BaseTalentViewModel(protected val repository: TalentRepository) : ViewModel()
