/*
 * Holds the views of six unrelated layouts in a single ViewBinding type. Each public constructor
 * accepts the views of one layout and forwards them, with its variant number, to one private
 * constructor. That constructor assigns every field and puts null in each slot that belongs to
 * another layout. So on any instance only one group of fields is set, plus progress, which two
 * groups use, and a reader must know or check variant before using a field. getRoot returns
 * whichever root the chosen constructor received.
 */
package app.ui.binding;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import sg.galreno.klive.common.view.autoLinkTextView.AutoLinkTextView;
import sg.galreno.lib.core.view.CompoundDrawableTextView;
import sg.galreno.lib.core.view.LoadMoreRecyclerView;
import sg.galreno.lib.streaming.customview.NegativeSeekBar;

/**
 * One binding type shared by several layouts. Each constructor fills the views of its own layout
 * and records which one in variant; the fields of the other layouts stay null.
 * 0 comment row, 1 beauty adjustment panel, 2 red package grab failed dialog, 3 VIP level page,
 * 4 account balance screen, 5 subscription promotion creation screen.
 */
public final class AccountBalanceBinding implements ViewBinding {

    /**
     * Set once by the constructor that ran, from 0 to 5; from the binding alone it is the only way
     * to tell which group of fields is non-null.
     */
    public final int variant;
    /**
     * Private and reached only through getRoot; its runtime type depends on the variant.
     */
    private final View rootView;

    // comment row
    public final ImageButton iBtnError;
    public final ImageView ivAvatar;
    /**
     * Non-null for variants 0 and 3, since both of those constructors pass it; null for 1, 2, 4
     * and 5.
     */
    public final ProgressBar progress;
    public final RecyclerView rcvReplies;
    public final TextView tvCreatedDate;
    public final TextView tvLike;
    public final CompoundDrawableTextView tvLikeCount;
    /**
     * Typed AutoLinkTextView, so the comment-row constructor needs that subclass, not a plain
     * TextView.
     */
    public final AutoLinkTextView tvMessageContent;
    public final TextView tvReply;
    public final TextView tvUsername;
    public final TextView tvViewMoreComments;
    public final CardView viewAvatar;

    // beauty adjustment panel
    public final CompoundDrawableTextView blsIbBeautyBack;
    public final ImageButton btnBeautyDetailBack;
    public final RecyclerView rcvBeautyFilter;
    public final RecyclerView rcvBeautyIndicator;
    public final RecyclerView rcvBeautySelected;
    public final RecyclerView rcvBeautySelectedIndicator;
    public final RecyclerView rcvBeautyTab;
    /**
     * A NegativeSeekBar rather than a plain SeekBar; only variant 1 sets it.
     */
    public final NegativeSeekBar sbBeauty;
    public final TextView tvBeautyValue;
    public final TextView txtBeautySelected;
    /**
     * The ViewSwitcher that flips between the beauty panel's child views; null outside variant 1.
     */
    public final ViewSwitcher viewBeauty;
    public final View viewPreviewHolder;

    // red package grab failed dialog (the three animated images are SVGA views)
    public final ImageButton btnClose;
    /**
     * An AppCompatButton, while btnClose beside it is an ImageButton; both are null outside
     * variant 2.
     */
    public final AppCompatButton btnConfirm;
    public final ImageView imgAnimRedPackageFail;
    public final ImageView imgAnimatedAvatarFrame;
    public final ImageView imgAnimatedConfirm;
    public final ImageView imgBackgroundFake;
    public final TextView txtMessage;
    public final TextView txtTitle;
    public final TextView txtValue;
    public final View viewCenterDot;
    /**
     * A ConstraintLayout inside the dialog, separate from the root, which the same constructor
     * also takes as a ConstraintLayout.
     */
    public final ConstraintLayout viewContainer;
    public final View viewMark;

    // VIP level page (progress above is shared)
    public final LinearLayoutCompat layoutListVip;
    public final AppCompatTextView leveling;
    /**
     * A LoadMoreRecyclerView, unlike the plain RecyclerView fields of the comment row and beauty
     * panel; set only in variant 3.
     */
    public final LoadMoreRecyclerView recyclerView;
    public final AppCompatTextView txtContent;
    public final AppCompatTextView txtEnd;
    public final AppCompatTextView txtPercent;
    public final AppCompatTextView txtStart;
    public final AppCompatTextView txtVipPoint;
    public final View verticalLine;
    public final AppCompatImageView vipIcon;
    public final CardView vipParent;

    // account balance screen
    public final AppCompatButton btnRequestWithdrawal;
    /**
     * The one EditText in the binding, set only in variant 4.
     */
    public final EditText etAmount;
    public final TextView tvBalance;
    public final TextView tvMinimumPayoutRequest;
    public final TextView tvPayoutRequestDescription;

    // subscription promotion creation screen
    public final TextView planName;
    public final TextView regionName;
    public final TextView tvDiscountPercentage;
    public final TextView tvTrialDuration;
    /**
     * In field order the two labels come after the two values, which differs from the subscription
     * constructor's parameter order.
     */
    public final TextView tvDiscountPercentageLabel;
    public final TextView tvTrialDurationLabel;
    public final AppCompatButton btnCreate;

    /**
     * Takes the variant, the root, then 59 views in exactly the field order above. These are 12
     * for the comment row, 12 for the beauty panel, 12 for the red package dialog, 11 for the VIP
     * page, 5 for the account balance screen and 7 for the subscription screen. Every public
     * constructor calls it with all 61 arguments. Adding a view means adding a parameter here and
     * a value or null at the same position in all six calls.
     */
    private AccountBalanceBinding(int variant, View rootView, ImageButton iBtnError, ImageView ivAvatar,
                                  ProgressBar progress, RecyclerView rcvReplies, TextView tvCreatedDate,
                                  TextView tvLike, CompoundDrawableTextView tvLikeCount,
                                  AutoLinkTextView tvMessageContent, TextView tvReply, TextView tvUsername,
                                  TextView tvViewMoreComments, CardView viewAvatar,
                                  CompoundDrawableTextView blsIbBeautyBack, ImageButton btnBeautyDetailBack,
                                  RecyclerView rcvBeautyFilter, RecyclerView rcvBeautyIndicator,
                                  RecyclerView rcvBeautySelected, RecyclerView rcvBeautySelectedIndicator,
                                  RecyclerView rcvBeautyTab, NegativeSeekBar sbBeauty, TextView tvBeautyValue,
                                  TextView txtBeautySelected, ViewSwitcher viewBeauty, View viewPreviewHolder,
                                  ImageButton btnClose, AppCompatButton btnConfirm, ImageView imgAnimRedPackageFail,
                                  ImageView imgAnimatedAvatarFrame, ImageView imgAnimatedConfirm,
                                  ImageView imgBackgroundFake, TextView txtMessage, TextView txtTitle,
                                  TextView txtValue, View viewCenterDot, ConstraintLayout viewContainer,
                                  View viewMark, LinearLayoutCompat layoutListVip, AppCompatTextView leveling,
                                  LoadMoreRecyclerView recyclerView, AppCompatTextView txtContent,
                                  AppCompatTextView txtEnd, AppCompatTextView txtPercent, AppCompatTextView txtStart,
                                  AppCompatTextView txtVipPoint, View verticalLine, AppCompatImageView vipIcon,
                                  CardView vipParent, AppCompatButton btnRequestWithdrawal, EditText etAmount,
                                  TextView tvBalance, TextView tvMinimumPayoutRequest,
                                  TextView tvPayoutRequestDescription, TextView planName, TextView regionName,
                                  TextView tvDiscountPercentage, TextView tvTrialDuration,
                                  TextView tvDiscountPercentageLabel, TextView tvTrialDurationLabel, AppCompatButton btnCreate) {
        // Fields are assigned one to one with no checks, so a null passed for a view of the bound
        // layout is stored as it is.
        this.variant = variant;
        this.rootView = rootView;
        this.iBtnError = iBtnError;
        this.ivAvatar = ivAvatar;
        this.progress = progress;
        this.rcvReplies = rcvReplies;
        this.tvCreatedDate = tvCreatedDate;
        this.tvLike = tvLike;
        this.tvLikeCount = tvLikeCount;
        this.tvMessageContent = tvMessageContent;
        this.tvReply = tvReply;
        this.tvUsername = tvUsername;
        this.tvViewMoreComments = tvViewMoreComments;
        this.viewAvatar = viewAvatar;
        this.blsIbBeautyBack = blsIbBeautyBack;
        this.btnBeautyDetailBack = btnBeautyDetailBack;
        this.rcvBeautyFilter = rcvBeautyFilter;
        this.rcvBeautyIndicator = rcvBeautyIndicator;
        this.rcvBeautySelected = rcvBeautySelected;
        this.rcvBeautySelectedIndicator = rcvBeautySelectedIndicator;
        this.rcvBeautyTab = rcvBeautyTab;
        this.sbBeauty = sbBeauty;
        this.tvBeautyValue = tvBeautyValue;
        this.txtBeautySelected = txtBeautySelected;
        this.viewBeauty = viewBeauty;
        this.viewPreviewHolder = viewPreviewHolder;
        this.btnClose = btnClose;
        this.btnConfirm = btnConfirm;
        this.imgAnimRedPackageFail = imgAnimRedPackageFail;
        this.imgAnimatedAvatarFrame = imgAnimatedAvatarFrame;
        this.imgAnimatedConfirm = imgAnimatedConfirm;
        this.imgBackgroundFake = imgBackgroundFake;
        this.txtMessage = txtMessage;
        this.txtTitle = txtTitle;
        this.txtValue = txtValue;
        this.viewCenterDot = viewCenterDot;
        this.viewContainer = viewContainer;
        this.viewMark = viewMark;
        this.layoutListVip = layoutListVip;
        this.leveling = leveling;
        this.recyclerView = recyclerView;
        this.txtContent = txtContent;
        this.txtEnd = txtEnd;
        this.txtPercent = txtPercent;
        this.txtStart = txtStart;
        this.txtVipPoint = txtVipPoint;
        this.verticalLine = verticalLine;
        this.vipIcon = vipIcon;
        this.vipParent = vipParent;
        this.btnRequestWithdrawal = btnRequestWithdrawal;
        this.etAmount = etAmount;
        this.tvBalance = tvBalance;
        this.tvMinimumPayoutRequest = tvMinimumPayoutRequest;
        this.tvPayoutRequestDescription = tvPayoutRequestDescription;
        this.planName = planName;
        this.regionName = regionName;
        this.tvDiscountPercentage = tvDiscountPercentage;
        this.tvTrialDuration = tvTrialDuration;
        this.tvDiscountPercentageLabel = tvDiscountPercentageLabel;
        this.tvTrialDurationLabel = tvTrialDurationLabel;
        this.btnCreate = btnCreate;
    }

    /** Comment row (item_comment). */
    public AccountBalanceBinding(ConstraintLayout rootView, ImageButton iBtnError, ImageView ivAvatar,
                                 ProgressBar progress, RecyclerView rcvReplies, TextView tvCreatedDate,
                                 TextView tvLike, CompoundDrawableTextView tvLikeCount,
                                 AutoLinkTextView tvMessageContent, TextView tvReply, TextView tvUsername,
                                 TextView tvViewMoreComments, CardView viewAvatar) {
        // Variant 0: the 12 comment-row views fill the first slots, then 47 nulls (12 + 12 + 11 +
        // 5 + 7) cover the other five groups.
        this(0, rootView, iBtnError, ivAvatar, progress, rcvReplies, tvCreatedDate, tvLike, tvLikeCount,
                tvMessageContent, tvReply, tvUsername, tvViewMoreComments, viewAvatar,
                null, null, null, null, null, null, null, null, null, null, null, null,
                null, null, null, null, null, null, null, null, null, null, null, null,
                null, null, null, null, null, null, null, null, null, null, null,
                null, null, null, null, null, null, null, null, null, null, null, null);
    }

    /** Beauty adjustment panel (bls_layout_beauty_adjustment_panel). */
    public AccountBalanceBinding(ConstraintLayout rootView, CompoundDrawableTextView blsIbBeautyBack,
                                 ImageButton btnBeautyDetailBack, RecyclerView rcvBeautyFilter,
                                 RecyclerView rcvBeautyIndicator, RecyclerView rcvBeautySelected,
                                 RecyclerView rcvBeautySelectedIndicator, RecyclerView rcvBeautyTab,
                                 NegativeSeekBar sbBeauty, TextView tvBeautyValue, TextView txtBeautySelected,
                                 ViewSwitcher viewBeauty, View viewPreviewHolder) {
        // Variant 1: 12 nulls for the comment row, the 12 beauty views, then 35 nulls (12 + 11 + 5
        // + 7).
        this(1, rootView, null, null, null, null, null, null, null, null, null, null, null, null,
                blsIbBeautyBack, btnBeautyDetailBack, rcvBeautyFilter, rcvBeautyIndicator, rcvBeautySelected,
                rcvBeautySelectedIndicator, rcvBeautyTab, sbBeauty, tvBeautyValue, txtBeautySelected, viewBeauty,
                viewPreviewHolder,
                null, null, null, null, null, null, null, null, null, null, null, null,
                null, null, null, null, null, null, null, null, null, null, null,
                null, null, null, null, null, null, null, null, null, null, null, null);
    }

    /** Red package grab failed dialog. */
    public AccountBalanceBinding(ConstraintLayout rootView, ImageButton btnClose, AppCompatButton btnConfirm,
                                 ImageView imgAnimRedPackageFail, ImageView imgAnimatedAvatarFrame,
                                 ImageView imgAnimatedConfirm, ImageView imgBackgroundFake, TextView txtMessage,
                                 TextView txtTitle, TextView txtValue, View viewCenterDot,
                                 ConstraintLayout viewContainer, View viewMark) {
        // Variant 2: 24 nulls for the first two groups, the 12 dialog views, then 23 nulls (11 + 5
        // + 7). This constructor and the two above all take a ConstraintLayout and 12 views. The
        // compiler tells them apart by the static types of the second and third arguments:
        // ImageButton then ImageView, CompoundDrawableTextView then ImageButton, or ImageButton
        // then AppCompatButton.
        this(2, rootView, null, null, null, null, null, null, null, null, null, null, null, null,
                null, null, null, null, null, null, null, null, null, null, null, null,
                btnClose, btnConfirm, imgAnimRedPackageFail, imgAnimatedAvatarFrame, imgAnimatedConfirm,
                imgBackgroundFake, txtMessage, txtTitle, txtValue, viewCenterDot, viewContainer, viewMark,
                null, null, null, null, null, null, null, null, null, null, null,
                null, null, null, null, null, null, null, null, null, null, null, null);
    }

    /** VIP level page (fragment_vip). */
    public AccountBalanceBinding(NestedScrollView rootView, LinearLayoutCompat layoutListVip,
                                 AppCompatTextView leveling, ProgressBar progress, LoadMoreRecyclerView recyclerView,
                                 AppCompatTextView txtContent, AppCompatTextView txtEnd, AppCompatTextView txtPercent,
                                 AppCompatTextView txtStart, AppCompatTextView txtVipPoint, View verticalLine,
                                 AppCompatImageView vipIcon, CardView vipParent) {
        // Variant 3: progress goes into the third comment-row slot and the other 11 comment-row
        // slots stay null, as do the next 24. The 11 VIP views follow, then 12 nulls (5 + 7). Its
        // root is a NestedScrollView, the only variant whose root is not a ConstraintLayout.
        this(3, rootView, null, null, progress, null, null, null, null, null, null, null, null, null,
                null, null, null, null, null, null, null, null, null, null, null, null,
                null, null, null, null, null, null, null, null, null, null, null, null,
                layoutListVip, leveling, recyclerView, txtContent, txtEnd, txtPercent, txtStart, txtVipPoint,
                verticalLine, vipIcon, vipParent,
                null, null, null, null, null, null, null, null, null, null, null, null);
    }

    /** Account balance screen. */
    public AccountBalanceBinding(ConstraintLayout rootView, AppCompatButton btnRequestWithdrawal, EditText etAmount,
                                 TextView tvBalance, TextView tvMinimumPayoutRequest,
                                 TextView tvPayoutRequestDescription) {
        // Variant 4: 47 nulls for the first four groups (12 + 12 + 12 + 11), the 5 balance views,
        // then 7 nulls.
        this(4, rootView, null, null, null, null, null, null, null, null, null, null, null, null,
                null, null, null, null, null, null, null, null, null, null, null, null,
                null, null, null, null, null, null, null, null, null, null, null, null,
                null, null, null, null, null, null, null, null, null, null, null,
                btnRequestWithdrawal, etAmount, tvBalance, tvMinimumPayoutRequest, tvPayoutRequestDescription,
                null, null, null, null, null, null, null);
    }

    /** Subscription promotion creation screen. */
    public AccountBalanceBinding(ConstraintLayout rootView, TextView planName, TextView regionName,
                                 TextView tvTrialDurationLabel, TextView tvTrialDuration,
                                 TextView tvDiscountPercentageLabel, TextView tvDiscountPercentage,
                                 AppCompatButton btnCreate) {
        // Variant 5: 52 nulls, then the 7 views in field order. The parameters arrive as label,
        // value, label, value but are passed here as both values and then both labels. A change to
        // either order must keep each view paired with its own field.
        this(5, rootView, null, null, null, null, null, null, null, null, null, null, null, null,
                null, null, null, null, null, null, null, null, null, null, null, null,
                null, null, null, null, null, null, null, null, null, null, null, null,
                null, null, null, null, null, null, null, null, null, null, null,
                null, null, null, null, null,
                planName, regionName, tvDiscountPercentage, tvTrialDuration, tvDiscountPercentageLabel,
                tvTrialDurationLabel, btnCreate);
    }

    @NonNull
    @Override
    public View getRoot() {
        // Returns the root given to the constructor that ran: a NestedScrollView for variant 3 and
        // a ConstraintLayout for the others, as the public constructors' parameter types require.
        return rootView;
    }
}
