/*
 * One observer class serves several LiveData streams, with kind choosing the result type to cast
 * to and the activity method to call. Only the user stream, kind 0, stops the pull-to-refresh
 * spinner, and it does so for any settled result, success or failure.
 */
package app.profile

import androidx.lifecycle.Observer
import app.result.Result
import com.knockknock.live.R
import sg.galreno.klive.screen.profilescreen.ProfileActivity
import sg.galreno.lib.streaming.model.UserProfileResponseModel
import sg.galreno.lib.streaming.model.subscription.UserSubscriptionModel
import toast.ToastUtils

/**
 * The profile screen's results, by kind: 0 the user, 1 the user's subscription offers, 2 blocking
 * the user, 7 subscribing, 8 unsubscribing. Loading states are skipped.
 */
class ProfileObserver(private val activity: ProfileActivity, private val kind: Int) : Observer<Result<*>?> {

    override fun onChanged(value: Result<*>?) {
        if (value == null || value is Result.Loading || value is Result.Idle) return
        if (kind == 0) activity.binding.swipeRefreshlayout.isRefreshing = false
        // Failures other than GenericError are dropped silently; a GenericError shows its message
        // or the generic network error text.
        if (value !is Result.Success<*>) {
            if (value is Result.GenericError) ToastUtils.showToast(activity, value.message ?: activity.getString(R.string.network_error))
            return
        }
        when (kind) {
            0 -> activity.bindUser((value.data as UserProfileResponseModel).user)
            1 -> activity.bindSubscription(value.data as UserSubscriptionModel)
            2 -> activity.finish()
            // After subscribing or unsubscribing the whole profile is loaded again; any other
            // kind, such as 3, does nothing.
            7, 8 -> activity.loadProfile()
        }
    }
}
