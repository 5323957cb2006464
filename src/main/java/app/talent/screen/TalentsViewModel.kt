/*
 * Holds the full talent list and exposes a filtered, sorted copy of it as LiveData. The loading
 * coroutine sets allTalents and then calls applyFilterAndSort, which posts the result to talents;
 * called before that, it posts an empty list.
 */
package app.talent.screen

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import sg.galreno.klive.screen.talentscreen.view.TalentFilter
import sg.galreno.klive.screen.talentscreen.view.TalentSort
import sg.galreno.lib.streaming.data.TalentRepository
import sg.galreno.lib.streaming.model.talent.TalentModel
import sg.galreno.lib.streaming.model.talent.TalentStatus
import talent.BaseTalentViewModel

class TalentsViewModel(val talentRepository: TalentRepository) : BaseTalentViewModel(talentRepository) {
    /**
     * Unfiltered source list, replaced wholesale on each successful load.
     */
    var allTalents: List<TalentModel> = emptyList()
    private val mutableTalents = MutableLiveData<List<TalentModel>>()
    val talents: LiveData<List<TalentModel>> = mutableTalents

    // Keeps the talents matching the filter code, then sorts them by the sort code
    fun applyFilterAndSort(filter: Int, sortOrder: Int): Unit {
        // The filter code is looked up inside the lambda, once per talent, so an unknown code
        // throws NoSuchElementException only when the list is non-empty.
        val filteredTalents: List<TalentModel> = allTalents.filter { talent ->
            when (TalentFilter.values().first { it.code == filter }) {
                // talent.status holds an ordinal and is compared to the enum constant's ordinal.
                TalentFilter.APPROVED -> talent.status == TalentStatus.APPROVED.ordinal
                TalentFilter.EXPIRED -> talent.status == TalentStatus.EXPIRED.ordinal
            }
        }

        // This lookup runs once, so an unknown sort code throws even for an empty list.
        // compareValues puts null before non-null, so ascending sorts list talents with a null
        // name or date first, and descending sorts, with swapped arguments, list them last.
        val sortedTalents: List<TalentModel> = filteredTalents.sortedWith(when (TalentSort.values().first { it.code == sortOrder }) {
                TalentSort.NAME_ASCENDING -> Comparator { o1, o2 ->
                    compareValues(o1.userName, o2.userName)
                }

                TalentSort.NAME_DESCENDING -> Comparator { o1, o2 ->
                    compareValues(o2.userName, o1.userName)
                }

                TalentSort.START_DATE_ASCENDING -> Comparator { o1, o2 ->
                    compareValues(o1.startDate, o2.startDate)
                }

                TalentSort.START_DATE_DESCENDING -> Comparator { o1, o2 ->
                    compareValues(o2.startDate, o1.startDate)
                }

                TalentSort.END_DATE_ASCENDING -> Comparator { o1, o2 ->
                    compareValues(o1.endDate, o2.endDate)
                }

                TalentSort.END_DATE_DESCENDING -> Comparator { o1, o2 ->
                    compareValues(o2.endDate, o1.endDate)
                }
            })

        // postValue hands the list to the main thread, so it is safe to call from the collecting
        // coroutine.
        mutableTalents.postValue(sortedTalents)
    }
}
