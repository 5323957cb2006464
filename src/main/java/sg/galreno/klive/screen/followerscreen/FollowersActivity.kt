/*
 * Hosts one FollowersFragment in the content view, built for the list type from the intent.
 * loadFollowers passes the intent's user id, that type and the from-start flag to the view model.
 */
package sg.galreno.klive.screen.followerscreen

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import app.followers.FollowersFragment
import app.followers.FollowersViewModel
import org.koin.androidx.viewmodel.ext.android.getViewModel

/**
 * Shows the follower or following list of the user given by the "user_id" extra; "list_type"
 * picks which one.
 */
class FollowersActivity : AppCompatActivity() {

    enum class FollowListType(val value: Int) {
        FOLLOWER(0),
        FOLLOWING(1)
    }

    /**
     * Resolved on first use, without thread synchronisation.
     */
    private val viewModel: FollowersViewModel by lazy(LazyThreadSafetyMode.NONE) {
        getViewModel(null, FollowersViewModel::class, null)
    }

    /**
     * A missing user_id extra gives 0.
     */
    @get:JvmName("userIdValue") private val userId by lazy { intent.getIntExtra("user_id", 0) }

    private val listType by lazy {
        // A missing extra, or one that is not a FollowListType, falls back to FOLLOWER.
        intent.getSerializableExtra("list_type") as? FollowListType ?: FollowListType.FOLLOWER
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // After recreation the fragment manager restores the fragment, so it is added only on a
        // fresh start and never twice.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .replace(android.R.id.content, FollowersFragment.newInstance(listType.value))
                .commit()
        }
    }

    fun loadFollowers(isFromStart: Boolean) {
        viewModel.getFollowerOrFollowingList(userId, listType, isFromStart)
    }
}
