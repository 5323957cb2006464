/*
 * Connects one inflated profile layout to typed, final references to its child views. The static
 * bind method walks the required IDs in a fixed order under a given root and casts each view it
 * finds to its declared class. It then either hands every view to the constructor or throws a
 * NullPointerException naming the first ID that was not found. The constructor only copies
 * references, so a binding stays tied to the exact view tree bind received, and getRoot gives back
 * that tree's top layout. Nothing is inflated here; the caller must already hold a root built from
 * the matching layout.
 */
package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.knockknock.live.R;

import androidx.viewbinding.ViewBindings;
import androidx.viewbinding.ViewBinding;

import sg.galreno.klive.common.view.HomeToolbar;
import sg.galreno.klive.common.view.autoLinkTextView.AutoLinkTextView;
import sg.galreno.lib.core.view.RoundedCornerImageView;
import sg.galreno.lib.streaming.screen.view.BlsAnimatedFollowButton;

/**
 * Implements ViewBinding so code that only knows the interface can still reach the tree through
 * getRoot. All fields are public final, so callers read views directly and can never repoint them.
 */
public final class ProfileSubscriptionsBinding implements ViewBinding {

    /**
     * Top of the tree; after bind it is the very object passed in as rootView, so it is identical
     * to what getRoot returns.
     */
    @NonNull
    public final ConstraintLayout rootLayout;

    /**
     * Declared as TextView though named as a button; bind casts to TextView, so a Button or any
     * other TextView subclass under this ID is accepted.
     */
    @NonNull
    public final TextView btnBundleSubscribe;

    /**
     * bind casts to ImageButton, so a view of an unrelated class under this ID fails with
     * ClassCastException rather than the missing-view error.
     */
    @NonNull
    public final ImageButton btnEditSubscription;

    @NonNull
    public final ImageButton btnGrid;

    @NonNull
    public final ImageButton btnList;

    @NonNull
    public final TextView btnPackageSubscribe;

    @NonNull
    public final ImageButton btnNordeNixPaid;

    @NonNull
    public final ImageButton btnNordeNixUpload;

    @NonNull
    public final TextView btnPromotionSubscribe;

    @NonNull
    public final FrameLayout chatFrame;

    @NonNull
    public final LinearLayout followerLayout;

    @NonNull
    public final LinearLayout followingLayout;

    /**
     * Custom view type: the layout must declare RoundedCornerImageView or a subclass for this ID,
     * or bind fails on the cast.
     */
    @NonNull
    public final RoundedCornerImageView imgAvatar;

    @NonNull
    public final ImageView imgFollowerIndicator;

    @NonNull
    public final ImageView imgFollowingIndicator;

    @NonNull
    public final ImageView liveAniView;

    /**
     * Only the RecyclerView itself is bound; nothing here sets its adapter or layout manager.
     */
    @NonNull
    public final RecyclerView rcvSubscriptions;

    @NonNull
    public final HomeToolbar toolbar;

    @NonNull
    public final RelativeLayout obvomexLayout;

    @NonNull
    public final TextView tvFollowerTitle;

    @NonNull
    public final TextView tvFollowers;

    @NonNull
    public final TextView tvFollowing;

    @NonNull
    public final TextView tvFollowingTitle;

    @NonNull
    public final TextView tvGoldFans;

    @NonNull
    public final TextView tvTip;

    @NonNull
    public final AutoLinkTextView txtAbout;

    @NonNull
    public final TextView txtAchievement;

    /**
     * Typed as BlsAnimatedFollowButton, whatever its prefix suggests; the cast in bind enforces
     * that class.
     */
    @NonNull
    public final BlsAnimatedFollowButton txtFollow;

    @NonNull
    public final TextView txtMessage;

    @NonNull
    public final TextView txtSetting;

    @NonNull
    public final TextView txtWallet;

    @NonNull
    public final FrameLayout viewSubscription;

    @NonNull
    public final ConstraintLayout viewSubscriptionAction;

    /**
     * Plain View: bind stores this lookup without any cast, so any view class under this ID is
     * accepted as long as it exists.
     */
    @NonNull
    public final View viewSubscriptionActionDivider;

    // root, txtSubscriptionTitle and viewAction are accepted but not kept
    public ProfileSubscriptionsBinding(@NonNull ConstraintLayout rootLayout,
                                        @NonNull TextView btnBundleSubscribe,
                                        @NonNull ImageButton btnEditSubscription,
                                        @NonNull ImageButton btnGrid,
                                        @NonNull ImageButton btnList,
                                        @NonNull TextView btnPackageSubscribe,
                                        @NonNull ImageButton btnNordeNixPaid,
                                        @NonNull ImageButton btnNordeNixUpload,
                                        @NonNull TextView btnPromotionSubscribe,
                                        @NonNull FrameLayout chatFrame,
                                        @NonNull LinearLayout followerLayout,
                                        @NonNull LinearLayout followingLayout,
                                        @NonNull RoundedCornerImageView imgAvatar,
                                        @NonNull ImageView imgFollowerIndicator,
                                        @NonNull ImageView imgFollowingIndicator,
                                        @NonNull ImageView liveAniView,
                                        @NonNull ConstraintLayout root,
                                        @NonNull RecyclerView rcvSubscriptions,
                                        @NonNull HomeToolbar toolbar,
                                        @NonNull RelativeLayout obvomexLayout,
                                        @NonNull TextView tvFollowerTitle,
                                        @NonNull TextView tvFollowers,
                                        @NonNull TextView tvFollowing,
                                        @NonNull TextView tvFollowingTitle,
                                        @NonNull TextView tvGoldFans,
                                        @NonNull TextView tvTip,
                                        @NonNull AutoLinkTextView txtAbout,
                                        @NonNull TextView txtAchievement,
                                        @NonNull BlsAnimatedFollowButton txtFollow,
                                        @NonNull TextView txtMessage,
                                        @NonNull TextView txtSetting,
                                        @NonNull TextView txtSubscriptionTitle,
                                        @NonNull TextView txtWallet,
                                        @NonNull ConstraintLayout viewAction,
                                        @NonNull FrameLayout viewSubscription,
                                        @NonNull ConstraintLayout viewSubscriptionAction,
                                        @NonNull View viewSubscriptionActionDivider) {
        // Only 34 of the 37 arguments are stored, in the order received. The @NonNull annotations
        // are not checked at runtime here; bind passes only non-null views, so a direct caller
        // must do the same.
        this.rootLayout = rootLayout;
        this.btnBundleSubscribe = btnBundleSubscribe;
        this.btnEditSubscription = btnEditSubscription;
        this.btnGrid = btnGrid;
        this.btnList = btnList;
        this.btnPackageSubscribe = btnPackageSubscribe;
        this.btnNordeNixPaid = btnNordeNixPaid;
        this.btnNordeNixUpload = btnNordeNixUpload;
        this.btnPromotionSubscribe = btnPromotionSubscribe;
        this.chatFrame = chatFrame;
        this.followerLayout = followerLayout;
        this.followingLayout = followingLayout;
        this.imgAvatar = imgAvatar;
        this.imgFollowerIndicator = imgFollowerIndicator;
        this.imgFollowingIndicator = imgFollowingIndicator;
        this.liveAniView = liveAniView;
        this.rcvSubscriptions = rcvSubscriptions;
        this.toolbar = toolbar;
        this.obvomexLayout = obvomexLayout;
        this.tvFollowerTitle = tvFollowerTitle;
        this.tvFollowers = tvFollowers;
        this.tvFollowing = tvFollowing;
        this.tvFollowingTitle = tvFollowingTitle;
        this.tvGoldFans = tvGoldFans;
        this.tvTip = tvTip;
        this.txtAbout = txtAbout;
        this.txtAchievement = txtAchievement;
        this.txtFollow = txtFollow;
        this.txtMessage = txtMessage;
        this.txtSetting = txtSetting;
        this.txtWallet = txtWallet;
        this.viewSubscription = viewSubscription;
        this.viewSubscriptionAction = viewSubscriptionAction;
        this.viewSubscriptionActionDivider = viewSubscriptionActionDivider;
    }

    /**
     * Declared to return View, but the object is still the ConstraintLayout; a caller that needs
     * constraint-specific methods can read rootLayout instead of casting.
     */
    @Override
    public View getRoot() {
        return rootLayout;
    }

    /**
     * Precondition: rootView is a ConstraintLayout from the matching layout and contains every
     * looked-up ID. Lookups run one at a time in a fixed order, and the first null stops the rest,
     * so only the first missing ID is ever reported. A found view of the wrong class throws
     * ClassCastException at its cast. On success the returned binding's root is rootView itself.
     */
    @NonNull
    public static ProfileSubscriptionsBinding bind(@NonNull View rootView) {
        // Declared outside the labeled block so it survives the break; at the throw it still holds
        // the ID whose lookup just failed.
        int id;
        // Labeled block used as an early exit: each break jumps past the return straight to the
        // throw, so the return at the end is the only way to leave with a binding.
        missingId: {
            id = R.id.btnBundleSubscribe;
            // Every lookup repeats three steps: set id, cast the result of ViewBindings.findChildViewById, then break if
            // null. Casting null succeeds, so the null check after the cast still runs.
            TextView btnBundleSubscribe = (TextView) ViewBindings.findChildViewById(rootView, id);
            // The first failing check ends the search; views found before it are dropped, because
            // nothing is stored until the constructor runs.
            if (btnBundleSubscribe == null) break missingId;

            id = R.id.btnEditSubscription;
            ImageButton btnEditSubscription = (ImageButton) ViewBindings.findChildViewById(rootView, id);
            if (btnEditSubscription == null) break missingId;

            id = R.id.btnGrid;
            ImageButton btnGrid = (ImageButton) ViewBindings.findChildViewById(rootView, id);
            if (btnGrid == null) break missingId;

            id = R.id.btnList;
            ImageButton btnList = (ImageButton) ViewBindings.findChildViewById(rootView, id);
            if (btnList == null) break missingId;

            id = R.id.btnPackageSubscribe;
            TextView btnPackageSubscribe = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (btnPackageSubscribe == null) break missingId;

            id = R.id.btnNordeNixPaid;
            ImageButton btnNordeNixPaid = (ImageButton) ViewBindings.findChildViewById(rootView, id);
            if (btnNordeNixPaid == null) break missingId;

            id = R.id.btnNordeNixUpload;
            ImageButton btnNordeNixUpload = (ImageButton) ViewBindings.findChildViewById(rootView, id);
            if (btnNordeNixUpload == null) break missingId;

            id = R.id.btnPromotionSubscribe;
            TextView btnPromotionSubscribe = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (btnPromotionSubscribe == null) break missingId;

            id = R.id.chatFrame;
            FrameLayout chatFrame = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
            if (chatFrame == null) break missingId;

            id = R.id.followerLayout;
            LinearLayout followerLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (followerLayout == null) break missingId;

            id = R.id.followingLayout;
            LinearLayout followingLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (followingLayout == null) break missingId;

            id = R.id.imgAvatar;
            RoundedCornerImageView imgAvatar = (RoundedCornerImageView) ViewBindings.findChildViewById(rootView, id);
            if (imgAvatar == null) break missingId;

            id = R.id.imgFollowerIndicator;
            ImageView imgFollowerIndicator = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (imgFollowerIndicator == null) break missingId;

            id = R.id.imgFollowingIndicator;
            ImageView imgFollowingIndicator = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (imgFollowingIndicator == null) break missingId;

            id = R.id.liveAniView;
            ImageView liveAniView = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (liveAniView == null) break missingId;

            // Not a lookup: rootView itself is cast, with no ID or null check. A root of another
            // class throws ClassCastException here, but only after the 15 lookups above have all
            // found their views, since a missing one breaks out first.
            ConstraintLayout root = (ConstraintLayout)rootView;

            id = R.id.rcvSubscriptions;
            RecyclerView rcvSubscriptions = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
            if (rcvSubscriptions == null) break missingId;

            id = R.id.toolbar;
            HomeToolbar toolbar = (HomeToolbar) ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) break missingId;

            id = R.id.obvomexLayout;
            RelativeLayout obvomexLayout = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
            if (obvomexLayout == null) break missingId;

            id = R.id.tvFollowerTitle;
            TextView tvFollowerTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (tvFollowerTitle == null) break missingId;

            id = R.id.tvFollowers;
            TextView tvFollowers = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (tvFollowers == null) break missingId;

            id = R.id.tvFollowing;
            TextView tvFollowing = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (tvFollowing == null) break missingId;

            id = R.id.tvFollowingTitle;
            TextView tvFollowingTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (tvFollowingTitle == null) break missingId;

            id = R.id.tvGoldFans;
            TextView tvGoldFans = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (tvGoldFans == null) break missingId;

            id = R.id.tvTip;
            TextView tvTip = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (tvTip == null) break missingId;

            id = R.id.txtAbout;
            AutoLinkTextView txtAbout = (AutoLinkTextView) ViewBindings.findChildViewById(rootView, id);
            if (txtAbout == null) break missingId;

            id = R.id.txtAchievement;
            TextView txtAchievement = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (txtAchievement == null) break missingId;

            id = R.id.txtFollow;
            BlsAnimatedFollowButton txtFollow = (BlsAnimatedFollowButton) ViewBindings.findChildViewById(rootView, id);
            if (txtFollow == null) break missingId;

            id = R.id.txtMessage;
            TextView txtMessage = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (txtMessage == null) break missingId;

            id = R.id.txtSetting;
            TextView txtSetting = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (txtSetting == null) break missingId;

            // Required even though the binding keeps no field for it: if this ID is absent, bind
            // throws and returns no binding.
            id = R.id.txtSubscriptionTitle;
            TextView txtSubscriptionTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (txtSubscriptionTitle == null) break missingId;

            id = R.id.txtWallet;
            TextView txtWallet = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (txtWallet == null) break missingId;

            // Like txtSubscriptionTitle, it is checked for presence and passed on but not exposed
            // afterwards.
            id = R.id.viewAction;
            ConstraintLayout viewAction = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
            if (viewAction == null) break missingId;

            id = R.id.viewSubscription;
            FrameLayout viewSubscription = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
            if (viewSubscription == null) break missingId;

            id = R.id.viewSubscriptionAction;
            ConstraintLayout viewSubscriptionAction = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
            if (viewSubscriptionAction == null) break missingId;

            id = R.id.viewSubscriptionActionDivider;
            // Only lookup without a cast, matching the plain View field.
            View viewSubscriptionActionDivider = ViewBindings.findChildViewById(rootView, id);
            if (viewSubscriptionActionDivider == null) break missingId;

            // root appears twice, first in the rootLayout slot and again in the root slot. The
            // order must follow the constructor's parameters exactly; many neighbours share the
            // TextView type, so swapping two of them would still compile but bind the wrong views.
            return new ProfileSubscriptionsBinding(root, btnBundleSubscribe, btnEditSubscription,
                    btnGrid, btnList, btnPackageSubscribe, btnNordeNixPaid, btnNordeNixUpload,
                    btnPromotionSubscribe, chatFrame, followerLayout, followingLayout, imgAvatar,
                    imgFollowerIndicator, imgFollowingIndicator, liveAniView, root, rcvSubscriptions,
                    toolbar, obvomexLayout, tvFollowerTitle, tvFollowers, tvFollowing, tvFollowingTitle,
                    tvGoldFans, tvTip, txtAbout, txtAchievement, txtFollow, txtMessage, txtSetting,
                    txtSubscriptionTitle, txtWallet, viewAction, viewSubscription, viewSubscriptionAction,
                    viewSubscriptionActionDivider);
        }
        // Reached only through a break. getResourceName turns the failing ID into its full
        // package:type/entry name, so if tvTip were the first missing view the message would end
        // with a name of the form <package>:id/tvTip.
        throw new NullPointerException("Missing required view with ID: "
                .concat(rootView.getResources().getResourceName(id)));
    }
}
