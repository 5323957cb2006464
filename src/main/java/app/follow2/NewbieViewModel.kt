/*
 * Turns the repository's newbie-user flow into a LiveData that re-emits each result, with success
 * data copied into an ArrayList. Flow errors are logged and produce no value.
 */
package app.follow2

import androidx.lifecycle.liveData
import app.club.launch.BaseViewModel
import app.logging3.Logger2
import app.result.Result
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.map
import sg.galreno.lib.streaming.data.AppLayerRepository

class NewbieViewModel(
   private val repository: AppLayerRepository
) : BaseViewModel() {

   /**
    * The liveData builder returns a new LiveData on each call and starts collecting when that
    * LiveData becomes active.
    */
   fun getNewbieAndBanner() = liveData {

      repository.getNewbieUsers().map {

         // Only Success changes shape (its list becomes an ArrayList); error, Loading and Idle
         // pass through as equivalent values.
         when (it) {
            is Result.Success -> Result.Success(ArrayList(it.data))
            is Result.GenericError -> Result.GenericError(
               it.code,
               it.message
            )

            is Result.Loading -> Result.Loading
            is Result.Idle -> Result.Idle
         }

      }.catch {

         // After an error is logged the flow completes, and observers keep the last emitted
         // result.
         Logger2.logError(it)

      }.collect {

         emit(it)
      }
   }
}
