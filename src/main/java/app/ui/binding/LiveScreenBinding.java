package app.ui.binding;

import android.view.View;
import android.view.ViewStub;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import sg.galreno.lib.streaming.customview.RecyclerViewFadingLayout;
import sg.galreno.lib.streaming.customview.liveStream.BlsFloatingTextPad;
import sg.galreno.lib.streaming.customview.liveStream.BlsMessageJoinTopLayout;
import sg.galreno.lib.streaming.customview.liveStream.BlsMessageVipJoinTopLayout;
import sg.galreno.lib.streaming.customview.liveStream.BlsPinnedMessageLayout;
import sg.galreno.lib.streaming.customview.periscope.PeriscopeLayout;
import sg.galreno.lib.streaming.screen.redPackage.countdown.RedPackageCounterView;
import sg.galreno.lib.streaming.screen.view.GiftComboGroupView;

/**
 * The host's live-screen controls (bls_layout_host_streaming_controllers), bound by
 * BlsDrabeVanScreenControllers. The cart, promo code, join banners, pinned message and combo gift
 * box may be absent and stay null; the names are the ones the controls read.
 */
public final class LiveScreenBinding implements ViewBinding {
    public final ConstraintLayout root;
    public final BlsFloatingTextPad floatingTextPad;
    public final ImageButton firstButton;
    public final ImageButton secondButton;
    public final ImageView blsIvPkWaitingIndicator;
    /** The plain join banner. */
    public final BlsMessageJoinTopLayout playerView;
    /** The VIP join banner. */
    public final BlsMessageVipJoinTopLayout primaryText;
    public final BlsPinnedMessageLayout pinnedMessageLayout;
    public final RedPackageCounterView blsRedPackageCounter;
    public final ConstraintLayout btnEvent;
    /** The scroll-down button over the chat. */
    public final TextView titleText;
    public final RecyclerViewFadingLayout chatBox;
    /** The combo gift box above the chat. */
    public final GiftComboGroupView editField;
    public final ImageView imgEvent;
    public final LinearLayout llEvent;
    public final LiveRoomBinding llStreamingTopPanel;
    public final PeriscopeLayout periscope;
    public final RecyclerView rcvMvp;
    public final StreamControlsBinding streamLiveBottomPanel;
    public final TextView tvEventCountDown;
    /** The stub of the gift animation view. */
    public final ViewStub rightLayout;

    public LiveScreenBinding(ConstraintLayout root, BlsFloatingTextPad floatingTextPad, ImageButton cartButton,
                             ImageButton promoCodeButton, ImageView pkWaitingIndicator,
                             BlsMessageJoinTopLayout joinTopLayout, BlsMessageVipJoinTopLayout vipJoinTopLayout,
                             BlsPinnedMessageLayout pinnedMessageLayout, RedPackageCounterView redPackageCounter,
                             ConstraintLayout eventButton, TextView scrollDownButton, RecyclerViewFadingLayout chatBox,
                             GiftComboGroupView comboGiftBox, ImageView eventImage, LinearLayout eventLayout,
                             LiveRoomBinding topPanelBinding, PeriscopeLayout periscope, RecyclerView mvpList,
                             StreamControlsBinding bottomPanelBinding, TextView eventCountDown, ViewStub animationStub) {
        this.root = root;
        this.floatingTextPad = floatingTextPad;
        this.firstButton = cartButton;
        this.secondButton = promoCodeButton;
        this.blsIvPkWaitingIndicator = pkWaitingIndicator;
        this.playerView = joinTopLayout;
        this.primaryText = vipJoinTopLayout;
        this.pinnedMessageLayout = pinnedMessageLayout;
        this.blsRedPackageCounter = redPackageCounter;
        this.btnEvent = eventButton;
        this.titleText = scrollDownButton;
        this.chatBox = chatBox;
        this.editField = comboGiftBox;
        this.imgEvent = eventImage;
        this.llEvent = eventLayout;
        this.llStreamingTopPanel = topPanelBinding;
        this.periscope = periscope;
        this.rcvMvp = mvpList;
        this.streamLiveBottomPanel = bottomPanelBinding;
        this.tvEventCountDown = eventCountDown;
        this.rightLayout = animationStub;
    }

    @Override
    public View getRoot() {
        return root;
    }
}
