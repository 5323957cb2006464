/*
 * View model that passes the repository to its base class and also exposes it publicly as
 * repository3.
 */
package app.pending

import sg.galreno.lib.streaming.data.TalentRepository
import talent.BaseTalentViewModel

class PendingApplicationViewModel(talentRepository: TalentRepository) :
BaseTalentViewModel(talentRepository) {
    val repository3: TalentRepository = talentRepository
}
