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

    @NonNull
    private final View root;

    public final ImageView imgRedPackage;
    public final TextView txtCountDown;
    public final TextView txtCounter;
    public final View viewGap;
    public final FrameTextView txtName;
    public final View viewAnimator;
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
    public final View indexText;
    public final View countdownView;
    public final View textName;
    public final View itemThumb;
    public final View llDescription;
    public final View tvDescription;
    public final View progressBar;
    public final View tvTitle;
    public final View emptyText;
    public final View messageAchievementEmpty;
    public final View imageAchievementEmpty;
    public final View input;
    public final RecyclerView recyclerView;
    public final View editMessage;
    public final View mediaList;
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
        this(root);
    }

    private AchievementBoardBinding(@NonNull View root) {
        this.root = root;
        imgRedPackage = find(root, R.id.imgRedPackage, ImageView.class);
        txtCountDown = find(root, R.id.txtCountDown, TextView.class);
        txtCounter = find(root, R.id.txtCounter, TextView.class);
        viewGap = find(root, R.id.viewGap, View.class);
        txtName = find(root, R.id.txtName, FrameTextView.class);
        viewAnimator = find(root, R.id.viewAnimator, View.class);
        closeButton = find(root, R.id.btnClose, View.class);
        startButton = find(root, R.id.btnStart, View.class);
        copyButton = find(root, R.id.btnCopy, View.class);
        dialogTitle = find(root, R.id.dialogTitle, TextView.class);
        txtMessage = find(root, R.id.txtMessage, TextView.class);
        mainpageFragment = find(root, R.id.mainpage_fragment, View.class);
        mostPagerNewHome = find(root, R.id.mostPagerNewHome, DisableSwipeViewPager.class);
        toolbar = find(root, R.id.toolbar, HomeToolbar.class);
        tvMaintenanceMessage = find(root, R.id.tvMaintenanceMessage, TextView.class);
        vsEmptyLayout = find(root, R.id.vsEmptyLayout, ViewStub.class);
        btnFollow = find(root, R.id.btnFollow, BlsAnimatedFollowButton.class);
        imgAvatar = find(root, R.id.imgAvatar, ImageView.class);
        tvDisplayName = find(root, R.id.tvDisplayName, TextView.class);
        tvGoldCount = find(root, R.id.tvGoldCount, TextView.class);
        tvOrder = find(root, R.id.tvOrder, TextView.class);
        btnBlock = find(root, R.id.btnBlock, View.class);
        btnCopy = find(root, R.id.btnCopy, View.class);
        btnReport = find(root, R.id.btnReport, View.class);
        btnSettings = find(root, R.id.btnSettings, View.class);
        cancelButton = find(root, R.id.btnCancel, View.class);
        okButton = find(root, R.id.btnOk, View.class);
        btnOk = find(root, R.id.btnOk, View.class);
        btnClose = find(root, R.id.btnClose, View.class);
        imgClose = find(root, R.id.imgClose, View.class);
        rcvResult = find(root, R.id.rcvResult, RecyclerView.class);
        imgProductImg = find(root, R.id.imgProductImg, ImageView.class);
        textProductLabel = find(root, R.id.txtLabel, TextView.class);
        textProductName = find(root, R.id.txtProductName, TextView.class);
        textProductPrice = find(root, R.id.txtPrice, TextView.class);
        textPromotionPrice = find(root, R.id.txtPromoPrice, TextView.class);
        tvOverview = find(root, R.id.tvOverview, TextView.class);
        tvAmount = find(root, R.id.tvAmount, TextView.class);
        tvNet = find(root, R.id.tvNet, TextView.class);
        dividerTop = find(root, R.id.dividerTop, View.class);
        dividerBottom = find(root, R.id.dividerBottom, View.class);
        indexText = find(root, R.id.ivStatus, View.class);
        countdownView = find(root, R.id.tvDescription, View.class);
        textName = find(root, R.id.tvName, View.class);
        itemThumb = find(root, R.id.ivThumb, View.class);
        llDescription = find(root, R.id.llDescription, View.class);
        tvDescription = find(root, R.id.tvDescription, View.class);
        progressBar = find(root, R.id.progressBar, View.class);
        tvTitle = find(root, R.id.tvTitle, View.class);
        emptyText = find(root, R.id.tvEmpty, View.class);
        messageAchievementEmpty = find(root, R.id.messageAchievementEmpty, View.class);
        imageAchievementEmpty = find(root, R.id.imageAchievementEmpty, View.class);
        input = find(root, R.id.input, View.class);
        recyclerView = find(root, R.id.recyclerView, RecyclerView.class);
        editMessage = find(root, R.id.editMessage, View.class);
        mediaList = find(root, R.id.mediaList, View.class);
        gameContainer = find(root, R.id.gameContainer, CoronaView.class);
        imgCloseGame = find(root, R.id.imgCloseGame, View.class);
        rcyTop5 = find(root, R.id.rcyTop5, RecyclerView.class);
        layout = find(root, R.id.layout, View.class);
        rcvEvent = find(root, R.id.rcvEvent, LoadMoreRecyclerView.class);
        noDataView = find(root, R.id.noDataView, View.class);
        tvTime = find(root, R.id.tvTime, TextView.class);
        tvTimeRemaining = find(root, R.id.tvTimeRemaining, TextView.class);
    }

    @Nullable
    private static <T extends View> T find(View root, int id, Class<T> type) {
        View view = ViewBindings.findChildViewById(root, id);
        return type.isInstance(view) ? type.cast(view) : null;
    }

    @NonNull
    public static AchievementBoardBinding bind(@NonNull View view) {
        return new AchievementBoardBinding(view);
    }

    @Override
    @NonNull
    public View getRoot() {
        return root;
    }
}
