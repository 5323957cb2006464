/*
 * Bundles callbacks for several screens into one listener type. Each constructor pairs a fixed
 * kind code with its target, and every callback casts the target to the type that code implies.
 * Swipe-to-refresh, tab labelling, game-view events, login failure and renderer readiness all pass
 * through here, so only the callback that matches the constructor used is valid. Refreshes mostly
 * reload data with a true argument, tab configuration sets labels by position, and the other
 * callbacks forward to the target.
 */
package app.listeners;

import android.app.Activity;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.ansca.corona.CoronaView;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;
import com.knockknock.live.R;

import app.camera.Camera2Controller;
import render.RendererListener;
import app.chat2.GameDialog;
import app.chat2.NativeEventHandler;
import app.leaderboard.InstreamLeaderBoardRankingFragment;
import app.login2.AppleLoginHelper;
import app.pk.dialog.PkOpponentPickerDialog;
import recharge.RechargeFragment;
import app.recharge.RechargeViewModel;
import app.galsazo.ObvoMexDialog;
import app.galsazo.ObvoMexFragment;
import app.ui.binding.StreamControlsBinding;

import java.util.Hashtable;
import java.util.Objects;

import com.google.android.gms.tasks.OnFailureListener;

import sg.galreno.klive.screen.talentscreen.view.TalentsActivity;
import sg.galreno.klive.screen.vipScreen.VipActivity;
import sg.galreno.lib.streaming.customview.prelive.BlsHostPreLiveScreen;

/**
 * Shared listener; {@code kind} selects the target and the action it runs.
 */
public final class ActionListener implements SwipeRefreshLayout.OnRefreshListener, TabLayoutMediator.TabConfigurationStrategy, OnFailureListener, CoronaView.CoronaEventListener, RendererListener {

    /**
     * Set only by the constructors below: 0 subscribers fragment, 1 talents, 2 VIP, 3 recharge, 5
     * camera controller, 6 login callback, 7 pre-live screen, 8 game dialog, 9 leaderboard
     * ranking, 10 PK opponent picker, 11 ObvoMexDialog, 12 ObvoMexFragment.
     */
    public final int kind;
    /**
     * Held as Object and cast inside each callback, so invoking a callback that does not match the
     * target's type throws ClassCastException.
     */
    public final Object target;

    @Override
    public void onRefresh() {
        // Explicit cases cover kinds 0, 1, 3, 9 and 10; the default casts to ObvoMexFragment, so it
        // only works for kind 12.
        switch (kind) {
            case 0: {
                SubscribersFragment fragment = (SubscribersFragment) target;
                fragment.loadData(true);
                return;
            }
            case 1: {
                // Shows the refresh indicator explicitly before reloading, using the binding's
                // footer view as the SwipeRefreshLayout.
                TalentsActivity activity = (TalentsActivity) target;
                StreamControlsBinding binding = activity.binding;
                ((SwipeRefreshLayout) binding.footerView).setRefreshing(true);
                activity.refreshTalents();
                return;
            }
            case 3: {
                RechargeFragment fragment = (RechargeFragment) target;
                RechargeViewModel vm = fragment.getViewModel();
                // Throws NullPointerException when the fragment has no view model, rather than
                // silently skipping the refresh.
                Objects.requireNonNull(vm);
                vm.refresh();
                return;
            }
            case 9: {
                InstreamLeaderBoardRankingFragment fragment = (InstreamLeaderBoardRankingFragment) target;
                fragment.loadRanking(true);
                return;
            }
            case 10: {
                PkOpponentPickerDialog dialog = (PkOpponentPickerDialog) target;
                dialog.loadOpponents(true);
                return;
            }
            default: {
                ObvoMexFragment fragment = (ObvoMexFragment) target;
                fragment.loadTopFans(true);
                return;
            }
        }
    }

    @Override
    public void onConfigureTab(TabLayout.Tab tab, int position) {
        // The default branch casts to ObvoMexDialog, so only kind 11 is valid there besides kinds 2
        // and 7.
        switch (kind) {
            case 2: {
                Activity activity = (VipActivity) target;
                // Labels are one-based: position 0 gives the VIP string followed by " 1", and
                // position 2 gives " 3".
                tab.setText(activity.getString(R.string.vip) + " " + (position + 1));
                return;
            }
            case 7: {
                // The same labels as the screen's own tab mediator: 0 advanced, 1 simple.
                android.content.Context context = ((BlsHostPreLiveScreen) target).getContext();
                // Positions other than 0 and 1 get an empty label.
                tab.setText(position == 1 ? context.getString(R.string.bls_streaming_mode_simple)
                        : position == 0 ? context.getString(R.string.bls_streaming_mode_advance) : "");
                return;
            }
            default: {
                ObvoMexDialog dialog = (ObvoMexDialog) target;
                // The position indexes the title array directly, so a tab count larger than the
                // array throws ArrayIndexOutOfBoundsException.
                tab.setText(dialog.getTabTitles()[position]);
                return;
            }
        }
    }

    @Override
    public Object onReceivedCoronaEvent(CoronaView view, Hashtable event) {
        GameDialog dialog = (GameDialog) target;
        if (dialog.getActivity() != null) {
            dialog.requireActivity().runOnUiThread(new NativeEventHandler(event, dialog));
        }
        return kotlin.Unit.INSTANCE;
    }

    @Override
    public void onFailure(Exception exc) {
        // Ignores kind and is valid only for kind 6; it passes the exception unchanged to the
        // login callback.
        AppleLoginHelper.LoginCallback callback = (AppleLoginHelper.LoginCallback) target;
        callback.onFailure(exc);
    }

    @Override
    public void onRendererReady() {
        // This method ignores kind and always treats target as the camera controller, which matches
        // kind 5: the preview's texture is ready, so the camera opens into it.
        Camera2Controller controller = (Camera2Controller) target;
        controller.startBackgroundThread();
        controller.openCamera();
    }

    /**
     * Each constructor fixes kind, so callers never pass a code directly.
     */
    public ActionListener(InstreamLeaderBoardRankingFragment fragment) {
        this.kind = 9; this.target = fragment;
    }

    public ActionListener(PkOpponentPickerDialog dialog) {
        this.kind = 10; this.target = dialog;
    }

    public ActionListener(Camera2Controller camera2Controller) {
        this.kind = 5; this.target = camera2Controller;
    }

    public ActionListener(GameDialog dialog) {
        this.kind = 8; this.target = dialog;
    }

    public ActionListener(ObvoMexDialog dialog) {
        this.kind = 11; this.target = dialog;
    }

    public ActionListener(ObvoMexFragment fragment) {
        this.kind = 12; this.target = fragment;
    }

    public ActionListener(RechargeFragment fragment) {
        this.kind = 3; this.target = fragment;
    }

    public ActionListener(TalentsActivity activity) {
        this.kind = 1; this.target = activity;
    }

    public ActionListener(VipActivity activity) {
        this.kind = 2; this.target = activity;
    }

    public ActionListener(BlsHostPreLiveScreen screen) {
        this.kind = 7; this.target = screen;
    }

    public ActionListener(AppleLoginHelper.LoginCallback callback) {
        this.kind = 6; this.target = callback;
    }

    public ActionListener(SubscribersFragment fragment) {
        this.kind = 0; this.target = fragment;
    }
}
