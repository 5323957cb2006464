/*
 * Packs the views of several unrelated layouts into one binding type: each constructor fixes
 * variant and spreads its views over twelve untyped Object slots, with primary always holding the
 * root. Two static binders look up children of a root by id, stop at the first required view that
 * comes back null and report its resource name, and otherwise call the variant 4 or variant 5
 * constructor. getRoot picks how to return primary from variant, and the typed getters cast single
 * slots back, so a caller has to know which variant it holds before reading a slot.
 */
package app.ui.binding;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.knockknock.live.R;

import androidx.viewbinding.ViewBinding;

import sg.galreno.beliveplayer.view.BelivePlayerPreview;
import sg.galreno.klive.common.view.CustomToolbar;
import sg.galreno.klive.common.view.autoLinkTextView.AutoLinkTextView;
import sg.galreno.klive.common.view.likeButton.LikeButton;
import sg.galreno.klive.customizedView.cropImageView.CropLayout;
import sg.galreno.klive.screen.analytics.AnalyticsPeriodView;
import sg.galreno.lib.core.view.CompoundDrawableTextView;
import sg.galreno.lib.streaming.customview.HoverImageButton;
import sg.galreno.lib.streaming.customview.RecyclerViewFadingLayout;

/**
 * Every constructor must assign variant and all twelve final Object slots or the class no longer
 * compiles; the named view fields below are not final and so may stay null.
 */
public final class LiveRoomBinding implements ViewBinding {
    /**
     * Holds the root in every variant; it is a ConstraintLayout in variants 0 to 4 and any View in
     * variant 5.
     */
    public final Object primary;
    /**
     * The meaning of each slot depends on variant, e.g. secondary is the RecyclerView in variants
     * 0 and 1, the player preview in 2, the chat RecyclerView in 3, a HoverImageButton in 4 and
     * the btnPokeAll lookup in 5.
     */
    public final Object secondary;
    public final Object tertiary;
    public final Object quaternary;
    public final Object fifth;
    public final Object sixth;
    public final Object seventh;
    public final Object eighth;
    public final Object ninth;
    public final Object tenth;
    public final Object eleventh;
    public final Object twelfth;
    // Tells which layout these views belong to and so how the root view is cast
    public final int variant;

    // The views of variant 2 (set or reset password) under their ids, and rootView also the top
    // panel of variant 5; null in the other variants.
    public BelivePlayerPreview belivePlayerPreview;
    public TextView btnCreateOrReset;
    public ImageButton btnShowOrHidePassword;
    public ImageButton btnShowOrHideRepeatPassword;
    public EditText edtPassword;
    public EditText edtRePassword;
    public ImageView imgLogo;
    /**
     * Variant 2 sets this to its contentLayout argument, which is kept apart from primary, while
     * variant 5 sets it to the same view as primary.
     */
    public View rootView;
    public CustomToolbar toolbar;
    public TextView tvTermsOfServices;
    public FrameLayout vgPassword;

    /**
     * Builds variant 0: secondary to quaternary take the list, the refresh layout and the toolbar,
     * and fifth to twelfth take seven text views and then the period view in parameter order.
     */
    public LiveRoomBinding(
            ConstraintLayout root,
            RecyclerView recyclerViewAnalytics,
            SwipeRefreshLayout refreshLayout,
            CustomToolbar commonToolbar,
            TextView goldCountView,
            TextView timeTextView,
            TextView joinCountView,
            TextView clearAllContentView,
            TextView textViewChatValue,
            TextView amountView,
            TextView viewGold,
            AnalyticsPeriodView viewHeader
    ) {
        variant = 0;
        primary = root;
        secondary = recyclerViewAnalytics;
        tertiary = refreshLayout;
        quaternary = commonToolbar;
        fifth = goldCountView;
        sixth = timeTextView;
        this.seventh = joinCountView;
        this.eighth = clearAllContentView;
        this.ninth = textViewChatValue;
        this.tenth = amountView;
        this.eleventh = viewGold;
        this.twelfth = viewHeader;
    }

    /**
     * Builds variant 1, which keeps the variant 0 arrangement of secondary to seventh (list,
     * refresh layout, toolbar, three texts) so code reading those slots works for both; the two
     * radio buttons, their group, a guideline and a LinearLayout go into eighth to twelfth.
     */
    public LiveRoomBinding(
            ConstraintLayout root,
            RadioButton rbAudioConfig1,
            RadioButton rbAudioConfig3,
            RadioGroup audioRadioGroup,
            Guideline guidelineTopBtnEnd,
            LinearLayout layoutDialogSetting,
            RecyclerView recyclerViewAnalytics,
            SwipeRefreshLayout refreshLayoutDetail,
            CustomToolbar commonToolbarDetail,
            TextView versionContent,
            TextView viewCountContent,
            TextView promotionCountContent
    ) {
        variant = 1;
        this.primary = root;
        this.eighth = rbAudioConfig1;
        this.ninth = rbAudioConfig3;
        this.tenth = audioRadioGroup;
        this.eleventh = guidelineTopBtnEnd;
        this.twelfth = layoutDialogSetting;
        this.secondary = recyclerViewAnalytics;
        this.tertiary = refreshLayoutDetail;
        this.quaternary = commonToolbarDetail;
        this.fifth = versionContent;
        this.sixth = viewCountContent;
        this.seventh = promotionCountContent;
    }

    /**
     * Builds variant 2 and stores each view twice, once in its named public field and once in an
     * Object slot, so it can be read either way; the toolbar lands in quaternary as in variants 0
     * and 1.
     */
    public LiveRoomBinding(
            ConstraintLayout root,
            BelivePlayerPreview playerPreview,
            TextView titleView,
            ImageButton firstButton,
            ImageButton secondButton,
            EditText firstInput,
            EditText secondInput,
            ImageView imageView,
            ConstraintLayout contentLayout,
            CustomToolbar toolbar,
            TextView subtitleView,
            FrameLayout frameContainer
    ) {
        variant = 2;
        this.primary = root;
        this.belivePlayerPreview = playerPreview;
        this.btnCreateOrReset = titleView;
        this.btnShowOrHidePassword = firstButton;
        this.btnShowOrHideRepeatPassword = secondButton;
        this.edtPassword = firstInput;
        this.edtRePassword = secondInput;
        this.imgLogo = imageView;
        this.rootView = contentLayout;
        this.toolbar = toolbar;
        this.tvTermsOfServices = subtitleView;
        this.vgPassword = frameContainer;
        // Slot order here does not follow parameter order: titleView goes to fifth, firstButton to
        // tertiary and secondButton to seventh, so slot readers need this mapping rather than the
        // argument list.
        this.secondary = playerPreview;
        this.fifth = titleView;
        this.tertiary = firstButton;
        this.seventh = secondButton;
        this.eighth = firstInput;
        this.ninth = secondInput;
        this.tenth = imageView;
        this.eleventh = contentLayout;
        this.quaternary = toolbar;
        this.sixth = subtitleView;
        this.twelfth = frameContainer;
    }

    /**
     * Builds variant 3; secondary holds the RecyclerView as in variants 0 and 1, and tenth holds a
     * second ConstraintLayout argument kept apart from the cLRoot in primary, so getRoot never
     * returns it.
     */
    public LiveRoomBinding(
            ConstraintLayout cLRoot,
            ImageButton iBtnMic,
            CompoundDrawableTextView tvChat,
            ImageView ivGallery,
            ImageButton btnBackToLiveWatching,
            CropLayout cropLayoutCenter,
            RecyclerView recyclerViewTextChat,
            BelivePlayerPreview beLivePlayerPreviewView,
            View ronningView,
            ConstraintLayout constraintLayoutRoot,
            CardView cardViewRoot,
            FrameLayout frameLayoutRoot
    ) {
        variant = 3;
        this.primary = cLRoot;
        this.tertiary = iBtnMic;
        this.quaternary = tvChat;
        this.fifth = ivGallery;
        this.sixth = btnBackToLiveWatching;
        this.seventh = cropLayoutCenter;
        this.secondary = recyclerViewTextChat;
        this.eighth = beLivePlayerPreviewView;
        this.ninth = ronningView;
        this.tenth = constraintLayoutRoot;
        this.eleventh = cardViewRoot;
        this.twelfth = frameLayoutRoot;
    }

    /**
     * Variant 5 accepts any View as root, and getRoot() returns it without a ConstraintLayout cast.
     * ninth holds a nested binding rather than a View.
     */
    public LiveRoomBinding(View rootView, ImageButton pipeAllButton,
                           ImageView divIcon,
                           ImageView divIconCopy,
                           LinearLayout knockViewToUrLive, HostFollowBinding ownerLayout, LinearLayout popularIndexView,
                           RecyclerViewFadingLayout recyclerViewFadingLayout, View view, TextView tvDotCount,
                           TextView tvPopularIndex, TextView tvLivePopularIndex) {
        variant = 5;
        primary = rootView;
        // This is the only named view field set in variant 5; btnCreateOrReset, toolbar and the
        // others stay null.
        this.rootView = rootView;
        secondary = pipeAllButton;
        tertiary = divIcon;
        quaternary = divIconCopy;
        eighth = knockViewToUrLive;
        ninth = ownerLayout;
        tenth = popularIndexView;
        eleventh = recyclerViewFadingLayout;
        twelfth = view;
        fifth = tvDotCount;
        sixth = tvPopularIndex;
        seventh = tvLivePopularIndex;
    }

    /**
     * Built by bind(). The root must be a ConstraintLayout, because getRoot() casts it for this variant.
     */
    public LiveRoomBinding(
            ConstraintLayout cLRoot,
            HoverImageButton iBtnPP,
            LikeButton iBtnLikeSendGift,
            HoverImageButton iBtnGift,
            TextView tvTipValue,
            AutoLinkTextView tvMoreDescContent,
            TextView shimmerTVChattingGift,
            TextView btnMoreShimmer,
            TextView toolbarProfile,
            CompoundDrawableTextView tvUserLabel,
            ConstraintLayout constraintLayoutClickRoot,
            View view
    ) {
        // The variant numbers are only codes that getRoot switches on, not an order of
        // constructors; case 4 there routes through getConstraintLayout like 0 to 3.
        variant = 4;
        primary = cLRoot;
        secondary = iBtnPP;
        tertiary = iBtnLikeSendGift;
        quaternary = iBtnGift;
        fifth = tvTipValue;
        ninth = tvMoreDescContent;
        sixth = shimmerTVChattingGift;
        seventh = btnMoreShimmer;
        eighth = toolbarProfile;
        tenth = tvUserLabel;
        eleventh = constraintLayoutClickRoot;
        twelfth = view;
    }

    /**
     * Looks up the eleven child views of the variant 4 layout in a fixed order, each lookup nested
     * inside the previous null check, so the first missing id ends the chain and falls through to
     * the error below.
     */
    public static LiveRoomBinding bind(View rootView) {
        // id is reassigned before every lookup, so when the chain stops it still holds the id that
        // just returned null; e.g. if tvLikeCount is absent, id equals R.id.tvLikeCount at the
        // throw.
        int id = R.id.iBtnComment;
        HoverImageButton iBtnComment = (HoverImageButton) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
        if (iBtnComment != null) {
            id = R.id.iBtnLike;
            LikeButton iBtnLikeSendGift = (LikeButton) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (iBtnLikeSendGift != null) {
                id = R.id.iBtnSNS;
                HoverImageButton iBtnGift = (HoverImageButton) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
                if (iBtnGift != null) {
                    id = R.id.tvCommentCount;
                    TextView tvNordeNixValue = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
                    if (tvNordeNixValue != null) {
                        id = R.id.tvContentPost;
                        AutoLinkTextView tvMoreDescContent = (AutoLinkTextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
                        if (tvMoreDescContent != null) {
                            id = R.id.tvLikeCount;
                            TextView shimmerTVChattingGift = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
                            if (shimmerTVChattingGift != null) {
                                id = R.id.tvNordeNixCount;
                                TextView btnMoreShimmer = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
                                if (btnMoreShimmer != null) {
                                    id = R.id.tvShareCount;
                                    TextView toolbarProfile = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
                                    if (toolbarProfile != null) {
                                        id = R.id.tvTip;
                                        CompoundDrawableTextView tvUserLabel = (CompoundDrawableTextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
                                        if(tvUserLabel != null) {
                                            id = R.id.viewCounting;
                                            ConstraintLayout constraintLayoutClickRoot = (ConstraintLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
                                            if (constraintLayoutClickRoot != null) {
                                                id = R.id.viewDivider;
                                                View viewHEader = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
                                                if (viewHEader != null) {
                                                    // The cast to ConstraintLayout runs only after every
                                                    // child was found, so a root of another type fails
                                                    // here with ClassCastException rather than with the
                                                    // missing-view error.
                                                    return new LiveRoomBinding(
                                                            (ConstraintLayout) rootView,
                                                            iBtnComment,
                                                            iBtnLikeSendGift,
                                                            iBtnGift,
                                                            tvNordeNixValue,
                                                            tvMoreDescContent,
                                                            shimmerTVChattingGift,
                                                            btnMoreShimmer,
                                                            toolbarProfile,
                                                            tvUserLabel,
                                                            constraintLayoutClickRoot,
                                                            viewHEader
                                                    );
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // getResourceName turns the numeric id into its resource name for the message, e.g. a
        // missing viewDivider produces a message ending in that name, carried to the caller by the
        // NullPointerException.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    /**
     * Binds the variant 5 top panel from a root of any view type: eight children are required and
     * checked in order, btnPokeAll and tvPing are looked up without a null check and may be null,
     * and the llLiveVideoOwner view is turned into a nested HostFollowBinding.
     */
    public static LiveRoomBinding bindOwnerLayout(View rootview) {
        int id;
        // btnPokeAll is optional: id is not updated and no null check follows, so a missing button
        // leaves secondary null instead of failing the bind.
        ImageButton pipeAllButton = (ImageButton) androidx.viewbinding.ViewBindings.findChildViewById(rootview, R.id.btnPokeAll);
        id = R.id.ivDiamond;
        ImageView divIcon = (ImageView) androidx.viewbinding.ViewBindings.findChildViewById(rootview, id);
        if (divIcon != null) {
            id = R.id.ivPopularIndex;
            ImageView divIconCopy = (ImageView) androidx.viewbinding.ViewBindings.findChildViewById(rootview, id);
            if (divIconCopy != null) {
                id = R.id.knockView;
                LinearLayout knockViewToUrLive = (LinearLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootview, id);
                if (knockViewToUrLive != null) {
                    id = R.id.llLiveVideoOwner;
                    View llLiveVideoOwner = androidx.viewbinding.ViewBindings.findChildViewById(rootview, id);
                    if (llLiveVideoOwner != null) {
                        // The nested binding is built as soon as its container is found, before
                        // the remaining lookups, and it is what ends up in ninth rather than the
                        // container view itself.
                        HostFollowBinding ownerLayout = HostFollowBinding.bind(llLiveVideoOwner);
                        id = R.id.popularIndexView;
                        LinearLayout popularIndexView = (LinearLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootview, id);
                        if (popularIndexView != null) {
                            id = R.id.rcvViewerList;
                            RecyclerViewFadingLayout recyclerViewFadingLayout = (RecyclerViewFadingLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootview, id);
                            if (recyclerViewFadingLayout != null) {
                                id = R.id.tvGoldCount;
                                TextView tvDotCount = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootview, id);
                                if (tvDotCount != null) {
                                    // tvPing is optional as well and leaves id unchanged; its
                                    // view, possibly null, ends up in sixth.
                                    TextView tvPingView = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootview, R.id.tvPing);
                                    id = R.id.tvPopularIndex;
                                    TextView tvLivePopularIndex = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootview, id);
                                    if (tvLivePopularIndex != null) {
                                        // rootview is passed twice, as the root and again as the
                                        // plain view argument, so primary, rootView and twelfth
                                        // all refer to the same object.
                                        return new LiveRoomBinding(
                                                rootview,
                                                pipeAllButton,
                                                divIcon,
                                                divIconCopy,
                                                knockViewToUrLive,
                                                ownerLayout,
                                                popularIndexView,
                                                recyclerViewFadingLayout,
                                                rootview,
                                                tvDotCount,
                                                tvPingView,
                                                tvLivePopularIndex
                                        );
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached when any of the eight required lookups fails; e.g. a missing rcvViewerList
        // leaves id at R.id.rcvViewerList and names it here.
        String missingId = rootview.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    /**
     * Every branch casts primary, so this works for variants 0 to 4, whose constructors take a
     * ConstraintLayout root; in variant 5 it throws ClassCastException unless that root happens to
     * be a ConstraintLayout.
     */
    public ConstraintLayout getConstraintLayout() {
        switch (variant) {
            case 0: return (ConstraintLayout) primary;
            case 1: return (ConstraintLayout) primary;
            case 2: return (ConstraintLayout) primary;
            case 3: return (ConstraintLayout) primary;
            default: return (ConstraintLayout) primary;
        }
    }

    /**
     * Variants 0 to 4 return the root through the ConstraintLayout cast, while 5 and any other
     * value return primary as a plain View.
     */
    @Override
    public View getRoot() {
        switch (variant) {
            case 0: return getConstraintLayout();
            case 1: return getConstraintLayout();
            case 2: return getConstraintLayout();
            case 3: return getConstraintLayout();
            case 4: return getConstraintLayout();
            default: return (View)primary;
        }
    }

    // Typed views of variant 5 (bindOwnerLayout, the host's top panel); its root is rootView.
    public ImageView getIvDiamond() { return (ImageView) tertiary; }
    /**
     * This getter and the ones around it cast without checking variant; on variant 0, getIvDiamond
     * meets the SwipeRefreshLayout in tertiary and throws ClassCastException.
     */
    public ImageView getIvPopularIndex() { return (ImageView) quaternary; }
    /**
     * tenth holds the popularIndexView found by bindOwnerLayout; in variant 1 the same slot holds
     * the RadioGroup.
     */
    public LinearLayout getTopInfoLayout() { return (LinearLayout) tenth; }
    /**
     * eleventh is the rcvViewerList view in variant 5; other variants keep unrelated views there,
     * such as the Guideline in variant 1.
     */
    public RecyclerViewFadingLayout getViewerList() { return (RecyclerViewFadingLayout) eleventh; }
}
