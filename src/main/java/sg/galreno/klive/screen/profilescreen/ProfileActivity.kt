/*
 * Builds another user's profile screen from intent extras and fills it in two stages. loadProfile
 * fetches the user through UserDetailFetcher, observed with ProfileObserver mode 0, and bindUser
 * stores the model it is given. On the first bind only, bindUser installs the two-page post pager
 * and starts the subscription fetch, observed with mode 1. userModel is shared state: the message
 * and follow buttons do nothing until a user has been bound. Following updates the header at once
 * and then loads the profile again.
 */
package sg.galreno.klive.screen.profilescreen

import android.graphics.Color
import android.os.Bundle
import android.view.View
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentPagerAdapter
import androidx.lifecycle.liveData
import androidx.lifecycle.viewModelScope
import app.autolink.AutoLinkHelper
import app.image.loadAvatar
import app.profile.BundleSelectListener
import app.profile.FollowUserCoroutine
import app.profile.ProfileAutoLinkListener
import app.profile.ProfileBackLambda
import app.profile.ProfileBlockedLambda
import app.profile.ProfileMenuLambda
import app.profile.ProfileObserver
import app.profile.ProfileRefreshLambda
import app.profile.ProfileViewModel
import app.profile.PromotionSelectListener
import app.profile.SubscriptionActionCallback
import app.profile.UserDetailFetcher
import app.profile.UserSubscriptionFetcher
import app.profile2.UserProfileFragment
import app.result.Result
import app.ui.binding.FragmentMeBinding
import bottomsheet.BottomSheetSpinner
import com.knockknock.live.R
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.viewModel
import sg.galreno.klive.screen.BaseDrMaviActivity
import sg.galreno.lib.streaming.model.UserModel
import sg.galreno.lib.streaming.model.request.GetListPostByUserRequestModel
import sg.galreno.lib.streaming.model.subscription.SubscriptionBundleModel
import sg.galreno.lib.streaming.model.subscription.SubscriptionPromotionModel
import sg.galreno.lib.streaming.model.subscription.UserSubscriptionModel
import app.dialog3.SubscribeConfirmationDialog

/**
 * Another user's profile (extra ARG_PARAMS_USER_ID, or ARG_PARAMS_USERNAME): the header with
 * follow, message and the user's subscription offers, and the public and subscriber-only posts.
 */
class ProfileActivity : BaseDrMaviActivity() {

    /**
     * Injected through Koin; its navigator, blockResult and chat call serve the header actions.
     */
    val profileViewModel: ProfileViewModel by viewModel()

    /**
     * Starts as the ARG_PARAMS_USER_ID extra, 0 when it is missing, and bindUser replaces it with
     * the loaded user's id. Later fetches and the achievement board therefore use the server's id
     * even when the screen was opened by user name.
     */
    @JvmField var userId = 0
    /**
     * Null until bindUser first runs, and bindUser uses that null to tell the first load from
     * later reloads.
     */
    @JvmField var userModel: UserModel? = null
    @JvmField var subscriptionBundle: SubscriptionBundleModel? = null
    @JvmField var subscriptionPromotion: SubscriptionPromotionModel? = null

    lateinit var binding: FragmentMeBinding
    /** The entrance animation over the profile; hidden once it has played. */
    val entranceProfileBinding get() = binding.viewEntrance

    /**
     * Used only by the detail fetch; a missing extra is sent as an empty name.
     */
    private var userName: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = FragmentMeBinding.inflate(layoutInflater, null, false)
        setContentView(binding.root)
        userId = intent.getIntExtra("ARG_PARAMS_USER_ID", 0)
        userName = intent.getStringExtra("ARG_PARAMS_USERNAME")
        val header = binding.viewHeader
        // Set only when the caller passed a name, so the avatar can act as the shared element of
        // the opening transition.
        intent.getStringExtra("BUNDLE_ARG_AVATAR_TRANSITION_NAME")?.let { header.imgAvatar.transitionName = it }

        header.toolbar.setLeftActionIconTinted(R.drawable.ic_toolbar_back, Color.WHITE, ProfileBackLambda(this))
        header.toolbar.setRightActionIcon(R.drawable.ic_toolbar_more, ProfileMenuLambda(this))
        // The header layout also carries setting, wallet and subscription-editing entries, and
        // this screen hides all three.
        header.txtSetting.isVisible = false
        header.txtWallet.isVisible = false
        header.btnEditSubscription.isVisible = false
        AutoLinkHelper.enableDefaultModes(header.txtAbout)
        header.txtAbout.autoLinkOnClickListener = ProfileAutoLinkListener(this)
        header.txtFollow.setOnClickListener { onFollowClicked() }
        header.txtAchievement.setOnClickListener { profileViewModel.navigator.openAchievementBoard(this, userId) }
        header.txtMessage.setOnClickListener {
            // Ignored until a user is bound. Guests are stopped by isLoginRequired before any chat
            // opens, and a null user name or display name is sent as an empty string.
            val user = userModel ?: return@setOnClickListener
            if (isLoginRequired()) return@setOnClickListener
            profileViewModel.openPrivateChat(this, user.userId, user.userName.orEmpty(), user.displayName.orEmpty(), user.avatarUrl)
        }
        binding.swipeRefreshlayout.setOnRefreshListener { ProfileRefreshLambda(this).invoke() }
        // Block results are observed for the whole life of the activity with ProfileObserver mode
        // 2, apart from the load results in modes 0 and 1.
        profileViewModel.blockResult.observe(this, ProfileObserver(this, 2))
        loadProfile()
    }

    /** Loads the user, then the user's subscription offers. */
    fun loadProfile() {
        // Each call builds a new liveData with a new observer, so every refresh or reload starts a
        // separate fetch. The block runs once the activity is at least started.
        liveData<Result<*>> { UserDetailFetcher(userId, userName.orEmpty(), profileViewModel).invoke(this) }
            .observe(this, ProfileObserver(this, 0))
    }

    fun bindUser(user: UserModel) {
        // Checked before userModel is replaced, so it is true only on the first bind; that decides
        // whether the pager and the subscription fetch are set up.
        val first = userModel == null
        userModel = user
        userId = user.userId
        val header = binding.viewHeader
        header.imgAvatar.loadAvatar(user.avatarUrl)
        // Falls back to the user name only when the display name is null, not when it is empty.
        header.toolbar.setCenterTitle(user.displayName ?: user.userName, Color.WHITE)
        // Hidden for null, empty or whitespace-only text; the text is still set, as an empty
        // string when it is null.
        header.txtAbout.isVisible = !user.about.isNullOrBlank()
        header.txtAbout.setAutoLinkText(user.about.orEmpty())
        header.tvFollowerTitle.text = user.followerCount.toString()
        header.tvFollowingTitle.text = user.followingCount.toString()
        // Redraws the follow button from the loaded user's state, which also corrects an earlier
        // optimistic flip.
        setFollowingState(user.isFollowing)
        if (first) {
            // Only on the first bind, so reloads after a follow or a pull-to-refresh keep the
            // existing pager and its pages.
            binding.viewPager.adapter = PostsPagerAdapter(user)
            // Uses the userId just taken from the user, so this also works when the screen was
            // opened by name with userId 0.
            liveData<Result<*>> { UserSubscriptionFetcher(profileViewModel, userId).invoke(this) }
                .observe(this, ProfileObserver(this, 1))
        }
    }

    /** Shows the user's package, bundles and promotions, each picked from a sheet before subscribing. */
    fun bindSubscription(subscription: UserSubscriptionModel) {
        val header = binding.viewHeader
        // The offer row shows when any of the three kinds exists; for example, no package, no
        // bundles and one promotion still shows it. The separate buttons are not hidden per kind
        // here.
        val hasOffers = subscription.packageModel != null || subscription.bundles.isNotEmpty() || subscription.promotions.isNotEmpty()
        header.viewSubscriptionAction.isVisible = hasOffers
        header.btnBundleSubscribe.setOnClickListener {
            // Labels are built at tap time in the same order as bundles, so an index chosen in the
            // sheet maps to the bundle at that index.
            val labels = subscription.bundles.map { getString(R.string.profile_bundle_label, it.durationMonth, it.price) }
            BottomSheetSpinner.newInstance(getString(R.string.bundles), labels, 0,
                BundleSelectListener(subscription, labels, this, header)).show(supportFragmentManager)
        }
        header.btnPromotionSubscribe.setOnClickListener {
            val labels = subscription.promotions.map { getString(R.string.profile_promotion_label, it.discountPercent) }
            BottomSheetSpinner.newInstance(getString(R.string.promotions), labels, 0,
                PromotionSelectListener(subscription, labels, this, header)).show(supportFragmentManager)
        }
        header.btnPackageSubscribe.setOnClickListener {
            // Guests are sent to sign in before the confirmation dialog is shown.
            if (isActionRestricted()) return@setOnClickListener
            SubscribeConfirmationDialog().apply {
                // The name is null when no user is bound yet or the user has no display name.
                arguments = Bundle().apply { putCharSequence("name", userModel?.displayName) }
                listener = SubscriptionActionCallback(this@ProfileActivity)
            }.show(supportFragmentManager, "SubscribeConfirmationDialog")
        }
    }

    fun setFollowingState(following: Boolean) {
        // Also updates the cached model, so the next follow tap reads the new state. Before any
        // user is bound, only the button changes.
        userModel?.isFollowing = following
        binding.viewHeader.txtFollow.setFollowing(following, true)
    }

    /** Guests are asked to sign in instead. */
    fun isActionRestricted(): Boolean = isLoginRequired()

    fun showBlockConfirmation(onConfirm: () -> Unit) = showConfirmDialog(onConfirm)

    private fun onFollowClicked() {
        if (isActionRestricted()) return
        val user = userModel ?: return
        // A followed user goes through an unfollow confirmation first, while following happens
        // without one.
        if (user.isFollowing) {
            showUnfollowConfirmation(user.displayName.orEmpty(), ProfileBlockedLambda(this, userId))
        } else {
            // Optimistic: the button flips before the request is sent, and the reload launched
            // after the request brings back the server's follow state.
            setFollowingState(true)
            // Loaded again after the follow, so the counts shown are the server's.
            profileViewModel.viewModelScope.launch { FollowUserCoroutine(profileViewModel, userId).invoke(this); loadProfile() }
        }
    }

    /** Page 0 the public posts, page 1 the subscriber-only posts. */
    private inner class PostsPagerAdapter(private val user: UserModel) :
        FragmentPagerAdapter(supportFragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
        /**
         * Always two pages.
         */
        override fun getCount() = 2
        /**
         * Every position other than 0 gets subscriber-only posts. With
         * BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT, only the visible page reaches the resumed state.
         */
        override fun getItem(position: Int): Fragment = UserProfileFragment.newInstance(
            user,
            if (position == 0) GetListPostByUserRequestModel.AudienceType.PUBLIC else GetListPostByUserRequestModel.AudienceType.SUBSCRIBER_ONLY
        )
    }

    companion object {
        const val defaultIndex = 0
    }
}
