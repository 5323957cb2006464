/*
 * Checks a typed username's availability as the user types: edits feed a MutableStateFlow that is
 * debounced, deduplicated and length-filtered before each surviving name starts a repository
 * check. UsernameTextFlow wraps the upstream with UsernameLengthFilter, flatMapLatest builds a
 * LiveData per name through UserIdAvailabilityCheck, and UsernameStateCollector applies each
 * result to the activity. start suspends until its coroutine is cancelled, since a StateFlow never
 * completes.
 */
package app.registration.listeners

import android.text.TextUtils
import androidx.lifecycle.asFlow
import androidx.lifecycle.liveData
import app.result.Result
import app.widget.LiveDataTextWatcher
import com.knockknock.live.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.withContext
import sg.galreno.klive.screen.registrationScreen.RegistrationActivity
import sg.galreno.lib.core.view.CompoundDrawableEditText

class UserIdWatcher(private val activity: RegistrationActivity) {
    suspend fun start() {
        val binding = activity.binding
        val textChanges = MutableStateFlow("")
        (binding.inputFieldThree as CompoundDrawableEditText).addTextChangedListener(LiveDataTextWatcher(textChanges))
        UsernameTextFlow(
            textChanges
                .debounce(1000)
                .distinctUntilChanged(),
            activity
        )
            .flatMapLatest { username ->
                val viewModel = activity.viewModel
                liveData<Result<Boolean>> {
                    UserIdAvailabilityCheck(viewModel, username).invoke(this)
                }.asFlow()
            }
            .flowOn(Dispatchers.Default)
            .collect(UsernameStateCollector(activity))
    }

    class UsernameStateCollector(private val activity: RegistrationActivity) :
        FlowCollector<Result<Boolean>> {
        override suspend fun emit(value: Result<Boolean>) {
            when (value) {
                is Result.Success -> {
                    if (value.data) {
                        activity.usernameAvailable = true
                        (activity.binding.inputFieldThree as CompoundDrawableEditText).error = null
                        (activity.binding.inputFieldThree as CompoundDrawableEditText).setCustomDrawableEnd(R.drawable.bls_ic_username_available)
                        activity.showUsernameAvailable()
                    } else {
                        activity.showError("username has been taken")
                    }
                }
                is Result.GenericError -> {
                    activity.showError(value.message)
                }
                Result.Loading -> {
                }
                Result.Idle -> {
                }
            }
        }
    }

    class UsernameTextFlow(
        private val source: Flow<String>,
        val activity: RegistrationActivity
    ) : Flow<String> {
        override suspend fun collect(collector: FlowCollector<String>) = source.collect(
            UsernameLengthFilter(collector, activity)
        )

        class UsernameLengthFilter(
            val collector: FlowCollector<String>,
            val activity: RegistrationActivity
        ) :
            FlowCollector<String> {
            override suspend fun emit(username: String) {
                // Length must be 3 to 16 inclusive: "ab" is reported and dropped, "abc" passes,
                // and a 17-character name is rejected.
                val valid =
                    !TextUtils.isEmpty(username) && username.length >= 3 && username.length <= 16
                // Needed because flowOn puts this filter on Dispatchers.Default, while showError
                // calls into the activity.
                if (!valid) withContext(Dispatchers.Main) {
                    activity.showError(activity.getString(R.string.invalid_username))
                }
                if (valid) collector.emit(username)
            }
        }
    }
}
