/*
 * Binds a view tree by id lookup rather than by a fixed layout. Both constructors end in one
 * private constructor that searches under the root for each of the 66 fields by id and expected
 * type, storing null when nothing matches. Some fields share an id, and a few try several ids in
 * turn, so one view may sit in more than one field. bind and the public constructor fill the
 * fields the same way, and getRoot returns the root passed in.
 */
package app.ui.binding;

import android.view.View;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ansca.corona.CoronaView;
import com.knockknock.live.R;

import sg.galreno.klive.common.view.HomeToolbar;
import sg.galreno.lib.core.view.LoadMoreRecyclerView;
import sg.galreno.lib.streaming.customview.DisableSwipeViewPager;
import sg.galreno.lib.streaming.customview.chat.FrameTextView;
import sg.galreno.lib.streaming.screen.view.BlsAnimatedFollowButton;

/**
 * One binding type shared by many screens whose layouts have a root and five required children.
 * Each named view is looked up by its id under the root, so a field is null when the bound layout
 * has no view of that id and type. Screens read only the fields of their own layout.
 */
public final class AchievementBoardBinding implements ViewBinding {

    /**
     * The only field that is never null; any view field below may be null for a given layout.
     */
    @NonNull
    private final View root;

    public final ImageView imgRedPackage;
    public final TextView txtCountDown;
    public final TextView txtCounter;
    public final View viewGap;
    /**
     * Looked up as FrameTextView, so a plain TextView with id txtName leaves this null.
     */
    public final FrameTextView txtName;
    public final View viewAnimator;
    /**
     * closeButton and btnClose both resolve R.id.btnClose to the same view. okButton and btnOk do
     * the same with R.id.btnOk, and copyButton and btnCopy with R.id.btnCopy.
     */
    public final View closeButton;
    public final View startButton;
    public final View copyButton;
    public final TextView dialogTitle;
    public final TextView txtMessage;
    public final View mainpageFragment;
    public final DisableSwipeViewPager mostPagerNewHome;
    public final HomeToolbar toolbar;
    public final TextView tvMaintenanceMessage;
    public final ViewStub vsEmptyLayout;
    public final BlsAnimatedFollowButton btnFollow;
    public final ImageView imgAvatar;
    public final TextView tvDisplayName;
    public final TextView tvGoldCount;
    public final TextView tvOrder;
    public final View btnBlock;
    public final View btnCopy;
    public final View btnReport;
    public final View btnSettings;
    public final View cancelButton;
    public final View okButton;
    public final View btnOk;
    public final View btnClose;
    public final View imgClose;
    public final RecyclerView rcvResult;
    public final ImageView imgProductImg;
    public final TextView textProductLabel;
    public final TextView textProductName;
    public final TextView textProductPrice;
    public final TextView textPromotionPrice;
    public final TextView tvOverview;
    public final TextView tvAmount;
    public final TextView tvNet;
    public final View dividerTop;
    public final View dividerBottom;
    /**
     * indexText, countdownView, textName and itemThumb are filled from ids with other names
     * (ivStatus, tvDescription, tvName, ivThumb). To find which field a layout id lands in, go by
     * the lookup below, not by the field name.
     */
    public final View indexText;
    public final View countdownView;
    public final View textName;
    public final View itemThumb;
    public final View llDescription;
    /**
     * Can be the same view as countdownView or as tvDisplayName, depending on which of its ids the
     * layout has first in the lookup order.
     */
    public final View tvDescription;
    public final TextView tvCaption;
    public final View btnAction;
    public final View progressBar;
    public final View tvTitle;
    public final View emptyText;
    public final View messageAchievementEmpty;
    public final View imageAchievementEmpty;
    public final View input;
    public final RecyclerView recyclerView;
    public final View editMessage;
    public final View mediaList;
    /**
     * Null unless a CoronaView sits under id gameContainer.
     */
    public final CoronaView gameContainer;
    public final View imgCloseGame;
    public final RecyclerView rcyTop5;
    public final View layout;
    public final LoadMoreRecyclerView rcvEvent;
    public final View noDataView;
    public final TextView tvTime;
    public final TextView tvTimeRemaining;

    /**
     * The five children are the required views the caller already found; the named fields are
     * looked up again by id, so they match whichever layout root belongs to.
     */
    public AchievementBoardBinding(@NonNull View root, @NonNull View first, @NonNull View second,
                                   @NonNull View third, @NonNull View fourth, @NonNull View fifth) {
        // Delegates to the root-only constructor, so a binding made here has the same fields as
        // one made by bind on the same root.
        this(root);
    }

    /**
     * Makes 66 find calls, up to 70 id searches in all, on every construction. The order of the
     * assignments does not matter, since no lookup reads another field.
     */
    private AchievementBoardBinding(@NonNull View root) {
        this.root = root;
        imgRedPackage = find(root, ImageView.class, R.id.imgRedPackage);
        txtCountDown = find(root, TextView.class, R.id.txtCountDown);
        txtCounter = find(root, TextView.class, R.id.txtCounter);
        viewGap = find(root, View.class, R.id.viewGap);
        txtName = find(root, FrameTextView.class, R.id.txtName);
        viewAnimator = find(root, View.class, R.id.viewAnimator);
        closeButton = find(root, View.class, R.id.btnClose);
        startButton = find(root, View.class, R.id.btnStart);
        copyButton = find(root, View.class, R.id.btnCopy);
        dialogTitle = find(root, TextView.class, R.id.dialogTitle);
        txtMessage = find(root, TextView.class, R.id.txtMessage);
        mainpageFragment = find(root, View.class, R.id.mainpage_fragment);
        mostPagerNewHome = find(root, DisableSwipeViewPager.class, R.id.mostPagerNewHome);
        toolbar = find(root, HomeToolbar.class, R.id.toolbar);
        tvMaintenanceMessage = find(root, TextView.class, R.id.tvMaintenanceMessage);
        vsEmptyLayout = find(root, ViewStub.class, R.id.vsEmptyLayout);
        btnFollow = find(root, BlsAnimatedFollowButton.class, R.id.btnFollow);
        imgAvatar = find(root, ImageView.class, R.id.imgAvatar);
        tvDisplayName = find(root, TextView.class, R.id.tvDisplayName);
        tvGoldCount = find(root, TextView.class, R.id.tvGoldCount);
        tvOrder = find(root, TextView.class, R.id.tvOrder);
        btnBlock = find(root, View.class, R.id.btnBlock);
        btnCopy = find(root, View.class, R.id.btnCopy);
        btnReport = find(root, View.class, R.id.btnReport);
        btnSettings = find(root, View.class, R.id.btnSettings);
        cancelButton = find(root, View.class, R.id.btnCancel);
        okButton = find(root, View.class, R.id.btnOk);
        btnOk = find(root, View.class, R.id.btnOk);
        btnClose = find(root, View.class, R.id.btnClose);
        imgClose = find(root, View.class, R.id.imgClose);
        rcvResult = find(root, RecyclerView.class, R.id.rcvResult);
        imgProductImg = find(root, ImageView.class, R.id.imgProductImg);
        textProductLabel = find(root, TextView.class, R.id.txtLabel);
        textProductName = find(root, TextView.class, R.id.txtProductName);
        textProductPrice = find(root, TextView.class, R.id.txtPrice);
        textPromotionPrice = find(root, TextView.class, R.id.txtPromoPrice);
        tvOverview = find(root, TextView.class, R.id.tvOverview);
        tvAmount = find(root, TextView.class, R.id.tvAmount);
        tvNet = find(root, TextView.class, R.id.tvNet);
        dividerTop = find(root, View.class, R.id.dividerTop);
        dividerBottom = find(root, View.class, R.id.dividerBottom);
        indexText = find(root, View.class, R.id.ivStatus);
        // Takes only id tvDescription, while tvDescription below falls back to other ids; when the
        // layout has a tvDescription view, both fields hold it.
        countdownView = find(root, View.class, R.id.tvDescription);
        textName = find(root, View.class, R.id.tvName);
        itemThumb = find(root, View.class, R.id.ivThumb);
        llDescription = find(root, View.class, R.id.llDescription);
        // Tries tvDescription, then tvDisplayName, then txtRecipients. With View as the type, the
        // first view found wins. So a layout that lacks tvDescription but has a TextView
        // tvDisplayName gives this field the same view as tvDisplayName.
        tvDescription = find(root, View.class, R.id.tvDescription, R.id.tvDisplayName, R.id.txtRecipients);
        // Needs a TextView: a view of another type under tvKookies is skipped and txtBroadcastName
        // is tried next.
        tvCaption = find(root, TextView.class, R.id.tvKookies, R.id.txtBroadcastName);
        // Takes the view under btnMessage, or under btnSend if there is none.
        btnAction = find(root, View.class, R.id.btnMessage, R.id.btnSend);
        progressBar = find(root, View.class, R.id.progressBar);
        tvTitle = find(root, View.class, R.id.tvTitle);
        emptyText = find(root, View.class, R.id.tvEmpty);
        messageAchievementEmpty = find(root, View.class, R.id.messageAchievementEmpty);
        imageAchievementEmpty = find(root, View.class, R.id.imageAchievementEmpty);
        input = find(root, View.class, R.id.input);
        recyclerView = find(root, RecyclerView.class, R.id.recyclerView);
        editMessage = find(root, View.class, R.id.editMessage);
        mediaList = find(root, View.class, R.id.mediaList);
        gameContainer = find(root, CoronaView.class, R.id.gameContainer);
        imgCloseGame = find(root, View.class, R.id.imgCloseGame);
        rcyTop5 = find(root, RecyclerView.class, R.id.rcyTop5);
        layout = find(root, View.class, R.id.layout);
        rcvEvent = find(root, LoadMoreRecyclerView.class, R.id.rcvEvent);
        noDataView = find(root, View.class, R.id.noDataView);
        tvTime = find(root, TextView.class, R.id.tvTime);
        tvTimeRemaining = find(root, TextView.class, R.id.tvTimeRemaining);
    }

    /** The first view of the given type found under one of the ids, in their order. */
    @Nullable
    private static <T extends View> T find(View root, Class<T> type, int... ids) {
        // Ids are tried left to right and the first match returns, so earlier ids take priority.
        for (int id : ids) {
            // Null when no view with this id is under root.
            View view = ViewBindings.findChildViewById(root, id);
            // isInstance is false both for null and for a view of another class, so both cases
            // move on to the next id instead of throwing.
            if (type.isInstance(view)) return type.cast(view);
        }
        // No id matched with the right type, so the field gets null rather than an exception.
        return null;
    }

    @NonNull
    public static AchievementBoardBinding bind(@NonNull View view) {
        // Nothing checks that the view has the expected children; any missing ones show up as null
        // fields.
        return new AchievementBoardBinding(view);
    }

    @Override
    @NonNull
    public View getRoot() {
        return root;
    }
}
