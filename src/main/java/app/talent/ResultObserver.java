/*
 * Reacts to LiveData updates for ten screens; kind, fixed by whichever constructor built the
 * observer, selects a branch, and target holds that screen. Nine branches cast the update to a
 * Result and mostly act on its Success, Loading, Idle and GenericError forms: toggling progress or
 * refresh indicators, filling adapters or pagers from Success data, and showing or logging an
 * error text that falls back to a string resource or "unknown error" when the message is null. The
 * remaining branch receives a Boolean. Each branch casts target to its own screen type, so kind
 * and target must stay paired as the constructors set them.
 */
package app.talent;

import android.content.Context;
import android.os.Bundle;
import android.widget.CheckBox;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.ListAdapter;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;
import androidx.viewpager2.widget.ViewPager2;

import app.fragment.BaseFragment;
import app.telvotra.dialog.ShopDialog;
import app.telvotra.dialog.ShopPageResetListener;
import app.list.LoadMoreAdapter;
import app.login2.ViewExtensionsKt;
import app.listeners.ActionListener;
import app.pk.dialog.PkOpponentPickerDialog;
import app.redpackage.ui.RedPackageConditionAdapter;
import app.redpackage.ui.RedPackageTermConditionDialog;
import app.result.Result;
import app.results.ResultsDialog;
import app.sharepost.SharePostDialog;
import app.adapters.MultiViewAdapter;
import app.tutorial2.BannerPagerAdapter;
import app.ui.binding.AchievementBoardBinding;
import app.ui.binding.BlsPostBinding;
import app.ui.binding.LiveCardBinding;
import app.ui.binding.LiveStreamBinding;
import app.ui.binding.MixedLayoutBinding2;
import app.ui.binding.RefreshListBinding;
import event.EventDialog;
import ralvonor.RalvoNorAdapter;

import com.google.android.material.button.MaterialButton;
import com.knockknock.live.R;

import kotlin.jvm.internal.Intrinsics;

import app.logging3.Logger2;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Objects;

import kotlin.collections.CollectionsKt;

import sg.galreno.klive.common.view.CustomToolbar;
import sg.galreno.klive.screen.talentscreen.agency.BralaTraActivity;
import sg.galreno.klive.screen.talentscreen.pending.PendingApplicationActivity;
import sg.galreno.klive.screen.vipScreen.VipActivity;
import sg.galreno.lib.core.view.TabLayoutEx;
import sg.galreno.lib.streaming.model.BaseDataPagingResponseModel;
import sg.galreno.lib.streaming.model.RedPackageTermResponse;
import sg.galreno.lib.streaming.model.MeldaRaModel;
import sg.galreno.lib.streaming.model.talent.BralaTraStatus;
import sg.galreno.lib.streaming.screen.BaseStreamingActivity;

import toast.ToastUtils;

import adapter.VipPagerAdapter;

/**
 * Implements Observer without a type argument, so onChanged receives a plain Object that each
 * branch casts to what its screen expects; a mismatched value fails with ClassCastException.
 */
public final class ResultObserver implements Observer {
    /**
     * Branch selector: 0 BralaTraFragment, 1 PendingApplicationActivity, 2 VipActivity, 3
     * ResultsDialog, 4 SharePostDialog, 5 BaseStreamingActivity, 6 EventDialog, 7 ShopDialog, 8
     * PkOpponentPickerDialog, and 9, handled by the default branch, RedPackageTermConditionDialog.
     */
    public final int kind;
    /**
     * Screen the branch updates, typed as Object so one field serves every kind; it is cast back
     * on each update.
     */
    public final Object target;

    /**
     * LiveData calls this on the main thread for each value it emits, so every branch may touch
     * views directly.
     */
    @Override
    public final void onChanged(Object obj) {
        switch (kind) {
            case 0:
                // target is cast to the screen type for this kind; a target of another type throws
                // ClassCastException.
                BralaTraFragment agencyFragment = (BralaTraFragment) target;
                int fragmentPosition = BralaTraFragment.DEFAULT_POSITION;
                Intrinsics.checkNotNullParameter(agencyFragment, "this$0");
                Result result = (Result) obj;
                // A null update fails here with NullPointerException before any UI is touched.
                Objects.requireNonNull(result);
                // The popup is dismissed for every non-Loading update, including forms with no
                // branch below, so a finished request does not leave it on screen.
                if (!(result instanceof Result.Loading)) {
                    agencyFragment.dismissDefaultPopup();
                }
                if (result instanceof Result.Success) {
                    // getActivity can return null once the fragment is detached, which takes the
                    // same path as a non-BralaTraActivity host.
                    FragmentActivity parentActivity = agencyFragment.getActivity();
                    // The hand-off to the pending screen happens only when the host is a
                    // BralaTraActivity. Under any other host, a success only hides the loading
                    // indicator.
                    BralaTraActivity bralaTraActivity = parentActivity instanceof BralaTraActivity ? (BralaTraActivity) parentActivity : null;
                    if (bralaTraActivity != null) {
                        // -1 is Activity.RESULT_OK, so the caller of BralaTraActivity receives
                        // a successful result.
                        bralaTraActivity.setResult(-1);
                        // The settings fragment is opened as verified with PENDING status,
                        // replacing whatever fills flContent; its arguments are set before the
                        // transaction is built.
                        BralaTraStatus bralaTraStatus = BralaTraStatus.PENDING;
                        Fragment settingsFragment = new BralaTraSettingsFragment();
                        Bundle bundle = new Bundle();
                        bundle.putBoolean("ARG_IS_VERIFIED", true);
                        bundle.putSerializable("ARG_TALENT_AGENCY_STATUS", bralaTraStatus);
                        settingsFragment.setArguments(bundle);
                        FragmentManager supportFragmentManager = bralaTraActivity.getSupportFragmentManager();
                        androidx.fragment.app.FragmentTransaction transaction = supportFragmentManager.beginTransaction();
                        transaction.replace(R.id.flContent, settingsFragment);
                        // commit schedules the transaction on the main thread instead of running
                        // it immediately.
                        transaction.commit();
                        // The activity's binding must be set by now; otherwise
                        // UninitializedPropertyAccessException is thrown after the transaction has
                        // already been committed.
                        MixedLayoutBinding2 mixedLayoutBinding2 = bralaTraActivity.binding;
                        if (mixedLayoutBinding2 == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("binding");
                            throw null;
                        }
                        CustomToolbar customToolbar = (CustomToolbar) mixedLayoutBinding2.secondView;
                        Intrinsics.checkNotNullExpressionValue(customToolbar, "binding.toolbar");
                        // The toolbar's centred title is switched to the talent_agency string.
                        customToolbar.setCenterTitle(bralaTraActivity.getString(R.string.talent_agency), 0);
                        return;
                    }
                    return;
                } else if (result instanceof Result.Loading) {
                    // Loading shows the fragment's default popup; the next non-Loading update
                    // removes it through the check above.
                    BaseFragment.showDefaultPopup$default(agencyFragment, false, 1, null);
                    return;
                } else if (result instanceof Result.Idle) {
                    // Idle is reported to the user as a network error.
                    String string = agencyFragment.getString(R.string.network_error);
                    Intrinsics.checkNotNullExpressionValue(string, "getString(R.string.network_error)");
                    ToastUtils.showToast$default(agencyFragment, string, 0, false, 6);
                    return;
                } else if (result instanceof Result.GenericError) {
                    Result.GenericError genericError = (Result.GenericError) result;
                    String message = genericError.message;
                    if (message == null) {
                        // A GenericError without a message falls back to the please_try_again_now
                        // string.
                        message = agencyFragment.getString(R.string.please_try_again_now);
                        Intrinsics.checkNotNullExpressionValue(message, "getString(R.string.please_try_again_now)");
                    }
                    ToastUtils.showToast$default(agencyFragment, message, 0, false, 6);
                    return;
                } else {
                    return;
                }
            case 1:
                PendingApplicationActivity pendingActivity = (PendingApplicationActivity) target;
                int pendingRequestCode = PendingApplicationActivity.REQUEST_CODE;
                Intrinsics.checkNotNullParameter(pendingActivity, "this$0");
                Result result2 = (Result) obj;
                Objects.requireNonNull(result2);
                // Every non-Loading update stops the pull-to-refresh spinner; Loading itself
                // leaves it as it is.
                if (!(result2 instanceof Result.Loading)) {
                    RefreshListBinding refreshListBinding = pendingActivity.binding;
                    if (refreshListBinding == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                    refreshListBinding.refreshLayout.setRefreshing(false);
                }
                if (result2 instanceof Result.Success) {
                    Collection collection = (Collection) ((Result.Success) result2).data;
                    // Success data must be a Collection; it is copied into a new ArrayList stored
                    // as applications, so the screen keeps its own list.
                    pendingActivity.applications = new ArrayList(collection);
                    RalvoNorAdapter ralvoNorAdapter = pendingActivity.adapter;
                    // Without an adapter the list is still stored and the empty message is still
                    // updated.
                    if (ralvoNorAdapter != null) {
                        ralvoNorAdapter.updateTalents(pendingActivity.applications);
                    }
                    // An empty result, such as zero pending applications, shows the empty message;
                    // any entries hide it.
                    if(pendingActivity.applications.isEmpty()) {
                        RefreshListBinding refreshListBinding2 = pendingActivity.binding;
                        if (refreshListBinding2 == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("binding");
                            throw null;
                        }
                        TextView textView = refreshListBinding2.title;
                        Intrinsics.checkNotNullExpressionValue(textView, "binding.tvEmpty");
                        ViewExtensionsKt.visible(textView);
                    } else {
                        RefreshListBinding refreshListBinding3 = pendingActivity.binding;
                        if (refreshListBinding3 == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("binding");
                            throw null;
                        }
                        TextView textView2 = refreshListBinding3.title;
                        Intrinsics.checkNotNullExpressionValue(textView2, "binding.tvEmpty");
                        ViewExtensionsKt.gone(textView2);
                        return;
                    }
                    return;
                } else if (result2 instanceof Result.Loading) {
                    return;
                } else if (result2 instanceof Result.Idle) {
                    String string2 = pendingActivity.getString(R.string.network_error);
                    Intrinsics.checkNotNullExpressionValue(string2, "getString(R.string.network_error)");
                    // Errors here use the activity toast helper, as the target is an activity
                    // rather than a fragment.
                    ToastUtils.showActivityToast$default(pendingActivity, string2, 0, false, 6);
                    return;
                } else if (result2 instanceof Result.GenericError) {
                    Result.GenericError genericError2 = (Result.GenericError) result2;
                    String message2 = genericError2.message;
                    if (message2 == null) {
                        message2 = pendingActivity.getString(R.string.please_try_again_now);
                        Intrinsics.checkNotNullExpressionValue(message2, "getString(R.string.please_try_again_now)");
                    }
                    ToastUtils.showActivityToast$default(pendingActivity, message2, 0, false, 6);
                    return;
                } else {
                    return;
                }
            case 2:
                VipActivity vipActivity = (VipActivity) target;
                int vipRequestCode = VipActivity.REQUEST_CODE;
                Intrinsics.checkNotNullParameter(vipActivity, "this$0");
                Result result3 = (Result) obj;
                // Only Success changes the screen; errors, Loading and Idle leave the pager
                // untouched.
                if (result3 instanceof Result.Success) {
                    // Success data must be a MeldaRaModel; it feeds both the pager adapter and the
                    // starting page below, and the adapter replaces any set earlier.
                    MeldaRaModel data = (MeldaRaModel) ((Result.Success) result3).data;
                    VipPagerAdapter vipPagerAdapter = new VipPagerAdapter(vipActivity, data);
                    MixedLayoutBinding2 mixedLayoutBinding22 = vipActivity.binding;
                    if (mixedLayoutBinding22 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                    // thirdView in the activity's binding is the ViewPager2 and firstView the tab
                    // strip; both casts must match the layout.
                    ViewPager2 viewPager2 = (ViewPager2) mixedLayoutBinding22.thirdView;
                    viewPager2.setAdapter(vipPagerAdapter);
                    viewPager2.setUserInputEnabled(true);
                    // Swiping is enabled, and one page on each side of the current one is kept
                    // ready.
                    viewPager2.setOffscreenPageLimit(1);
                    MixedLayoutBinding2 mixedLayoutBinding23 = vipActivity.binding;
                    if (mixedLayoutBinding23 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                    TabLayoutEx tabLayoutEx = (TabLayoutEx) mixedLayoutBinding23.firstView;
                    ActionListener actionListener = new ActionListener(vipActivity);
                    // TabLayoutMediator links the tabs to the pager, with ActionListener as the
                    // callback that configures each tab; attach must follow setAdapter, since the
                    // mediator throws when the pager has no adapter.
                    new com.google.android.material.tabs.TabLayoutMediator(tabLayoutEx, viewPager2, actionListener).attach();
                    // Opens on the page one below the user's VIP level: level 3 opens page 2, and
                    // level 0 or lower is clamped to page 0.
                    viewPager2.setCurrentItem(Math.max(0, data.getUserVipLevel() - 1));
                    return;
                } else if ((result3 instanceof Result.GenericError) || Intrinsics.areEqual(result3, Result.Loading.INSTANCE) || !Intrinsics.areEqual(result3, Result.Idle.INSTANCE)) {
                    return;
                } else {
                    return;
                }
            case 3:
                ResultsDialog resultsDialog = (ResultsDialog) target;
                int resultsRequestCode = ResultsDialog.REQUEST_CODE;
                Intrinsics.checkNotNullParameter(resultsDialog, "this$0");
                Result result4 = (Result) obj;
                if (result4 instanceof Result.Success) {
                    ListAdapter listAdapter = resultsDialog.getAdapter();
                    if (listAdapter != null) {
                        // The Success data must be a List; with no adapter the data is dropped.
                        listAdapter.submitList((List) ((Result.Success) result4).data);
                        return;
                    }
                    return;
                } else if (result4 instanceof Result.GenericError) {
                    String message3 = ((Result.GenericError) result4).message;
                    if (message3 == null) {
                        message3 = "unknown error";
                    }
                    // Errors are only logged, using the message or "unknown error" when it is
                    // null.
                    Logger2.log(message3);
                    return;
                } else if (Intrinsics.areEqual(result4, Result.Loading.INSTANCE) || !Intrinsics.areEqual(result4, Result.Idle.INSTANCE)) {
                    return;
                } else {
                    // Reached only for Idle, because the check above returns for Loading and for
                    // every value that is not Idle.
                    Logger2.log("network error");
                    return;
                }
            case 4:
                SharePostDialog sharePostDialog = (SharePostDialog) target;
                int shareStyleIndex = SharePostDialog.styleIndex;
                Intrinsics.checkNotNullParameter(sharePostDialog, "this$0");
                Result result5 = (Result) obj;
                if (result5 instanceof Result.Success) {
                    // On success the progress is hidden and the share button re-enabled before the
                    // dialog is dismissed, allowing state loss.
                    sharePostDialog.hideProgress();
                    BlsPostBinding blsPostBinding = sharePostDialog.binding;
                    // binding must still be set; checkNotNull throws NullPointerException if it is
                    // null when an update arrives.
                    Intrinsics.checkNotNull(blsPostBinding);
                    blsPostBinding.btnShareNow.setEnabled(true);
                    sharePostDialog.dismissAllowingStateLoss();
                    // The confirmation toast is shown on the host activity, taken after the dialog
                    // has been dismissed.
                    FragmentActivity activity = sharePostDialog.requireActivity();
                    Intrinsics.checkNotNullExpressionValue(activity, "requireActivity()");
                    String string3 = sharePostDialog.getString(R.string.bls_post_shared_message_successfully);
                    Intrinsics.checkNotNullExpressionValue(string3, "getString(R.string.bls_p…red_message_successfully)");
                    ToastUtils.showActivityToast$default(activity, string3, 0, false, 6);
                    return;
                } else if (result5 instanceof Result.Loading) {
                    BlsPostBinding blsPostBinding2 = sharePostDialog.binding;
                    Intrinsics.checkNotNull(blsPostBinding2);
                    // While loading, the share button is disabled and the progress bar shown, so
                    // the post cannot be shared twice until a later update re-enables it.
                    blsPostBinding2.btnShareNow.setEnabled(false);
                    BlsPostBinding blsPostBinding3 = sharePostDialog.binding;
                    Intrinsics.checkNotNull(blsPostBinding3);
                    ProgressBar progressBar = blsPostBinding3.progressBar;
                    Intrinsics.checkNotNullExpressionValue(progressBar, "binding.progressBar");
                    ViewExtensionsKt.visible(progressBar);
                    return;
                } else if (result5 instanceof Result.Idle) {
                    // Idle and GenericError both hide progress and re-enable the button so the
                    // share can be retried.
                    sharePostDialog.hideProgress();
                    BlsPostBinding blsPostBinding4 = sharePostDialog.binding;
                    Intrinsics.checkNotNull(blsPostBinding4);
                    blsPostBinding4.btnShareNow.setEnabled(true);
                    String string4 = sharePostDialog.getString(R.string.network_error);
                    Intrinsics.checkNotNullExpressionValue(string4, "getString(R.string.network_error)");
                    // Unlike the success path, the error messages use the dialog's own toast
                    // helper, as the dialog stays open.
                    ToastUtils.showToast$default(sharePostDialog, string4, 0, false, 6);
                    return;
                } else if (result5 instanceof Result.GenericError) {
                    sharePostDialog.hideProgress();
                    BlsPostBinding blsPostBinding5 = sharePostDialog.binding;
                    Intrinsics.checkNotNull(blsPostBinding5);
                    blsPostBinding5.btnShareNow.setEnabled(true);
                    Result.GenericError genericError3 = (Result.GenericError) result5;
                    String message4 = genericError3.message;
                    if (message4 == null) {
                        message4 = sharePostDialog.getString(R.string.please_try_again_now);
                        Intrinsics.checkNotNullExpressionValue(message4, "getString(R.string.please_try_again_now)");
                    }
                    ToastUtils.showToast$default(sharePostDialog, message4, 0, false, 6);
                    return;
                } else {
                    return;
                }
            case 5:
                BaseStreamingActivity streamingActivity = (BaseStreamingActivity) target;
                int streamingRequestCode = BaseStreamingActivity.DEFAULT_STATE;
                Intrinsics.checkNotNullParameter(streamingActivity, "this$0");
                Boolean isError = (Boolean) obj;
                Intrinsics.checkNotNullExpressionValue(isError, "isError");
                boolean booleanValue = isError.booleanValue();
                return;
            case 6:
                EventDialog eventDialog = (EventDialog) target;
                int eventDefaultValue = EventDialog.DEFAULT_VALUE;
                Intrinsics.checkNotNullParameter(eventDialog, "this$0");
                Result result6 = (Result) obj;
                if (result6 instanceof Result.Success) {
                    List data2 = (List) ((Result.Success) result6).data;
                    // The adapter receives the Success list as is; the empty text is then shown
                    // for zero items and hidden otherwise.
                    eventDialog.getAdapter().setItems(data2);
                    if(data2.isEmpty()) {
                        AchievementBoardBinding achievementBoardBinding = eventDialog.binding;
                        if (achievementBoardBinding == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("binding");
                            throw null;
                        }
                        AppCompatTextView appCompatTextView = (AppCompatTextView) achievementBoardBinding.emptyText;
                        Intrinsics.checkNotNullExpressionValue(appCompatTextView, "binding.tvEmpty");
                        ViewExtensionsKt.visible(appCompatTextView);
                    } else {
                        AchievementBoardBinding achievementBoardBinding2 = eventDialog.binding;
                        if (achievementBoardBinding2 == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("binding");
                            throw null;
                        }
                        AppCompatTextView appCompatTextView2 = (AppCompatTextView) achievementBoardBinding2.emptyText;
                        Intrinsics.checkNotNullExpressionValue(appCompatTextView2, "binding.tvEmpty");
                        ViewExtensionsKt.gone(appCompatTextView2);
                        return;
                    }
                    return;
                } else if ((result6 instanceof Result.GenericError) || Intrinsics.areEqual(result6, Result.Loading.INSTANCE) || !Intrinsics.areEqual(result6, Result.Idle.INSTANCE)) {
                    return;
                } else {
                    return;
                }
            case 7:
                ShopDialog shopDialog = (ShopDialog) target;
                ShopDialog.Companion shopDialogFactory = ShopDialog.Companion;
                Intrinsics.checkNotNullParameter(shopDialog, "this$0");
                Result result7 = (Result) obj;
                if (result7 instanceof Result.Success) {
                    // Success rebuilds the product view: a page-change listener, a fresh
                    // BannerPagerAdapter and the main pager are set up before the items are
                    // loaded.
                    List data3 = (List) ((Result.Success) result7).data;
                    LiveCardBinding liveCardBinding = shopDialog.getBinding();
                    Intrinsics.checkNotNull(liveCardBinding);
                    ((ViewPager) liveCardBinding.pager).addOnPageChangeListener(new ShopPageResetListener(shopDialog));
                    // setProductAdapter has to run before the pager's setAdapter below, which
                    // reads the adapter back through getProductAdapter.
                    shopDialog.setProductAdapter(new BannerPagerAdapter(1));
                    LiveCardBinding liveCardBinding2 = shopDialog.getBinding();
                    Intrinsics.checkNotNull(liveCardBinding2);
                    ((ViewPager) liveCardBinding2.pager).setAdapter(shopDialog.getProductAdapter());
                    // onPageSelected(0) runs now on the still empty adapter and again after the
                    // items are set, so page 0's selection is also applied to the filled list.
                    shopDialog.onPageSelected(0);
                    shopDialog.listType = 1;
                    LiveCardBinding liveCardBinding3 = shopDialog.getBinding();
                    Intrinsics.checkNotNull(liveCardBinding3);
                    ViewPager viewPager = (ViewPager) liveCardBinding3.pagerSecondary;
                    Intrinsics.checkNotNullExpressionValue(viewPager, "pagerDetail");
                    // The secondary pager is hidden and the main one shown; the checkbox is made
                    // invisible, so it keeps its layout space, and the button is labelled view
                    // more.
                    ViewExtensionsKt.gone(viewPager);
                    ViewPager mainPager = (ViewPager) liveCardBinding3.pager;
                    Intrinsics.checkNotNullExpressionValue(mainPager, "pager");
                    ViewExtensionsKt.visible(mainPager);
                    CheckBox checkBox = (CheckBox) liveCardBinding3.checkBox;
                    Intrinsics.checkNotNullExpressionValue(checkBox, "chkTerm");
                    ViewExtensionsKt.invisible(checkBox);
                    ((MaterialButton) liveCardBinding3.rootLayout).setText(R.string.bls_btn_label_view_more);
                    // Purchasing is re-enabled on every successful load.
                    shopDialog.setPurchaseEnabled(true);
                    BannerPagerAdapter bannerPagerAdapter = shopDialog.getProductAdapter();
                    if (bannerPagerAdapter != null) {
                        Intrinsics.checkNotNullParameter(data3, "data");
                        // A mutable copy of the Success list replaces the adapter's items,
                        // followed by a full refresh.
                        bannerPagerAdapter.setItems(CollectionsKt.toMutableList(data3));
                        bannerPagerAdapter.notifyDataSetChanged();
                    }
                    shopDialog.updateProductInfo();
                    shopDialog.onPageSelected(0);
                    // hideLoading runs last, after the product info has been updated.
                    shopDialog.hideLoading();
                    return;
                } else if (result7 instanceof Result.GenericError) {
                    Result.GenericError error = (Result.GenericError) result7;
                    String str4 = error.message;
                    if (str4 == null) {
                        str4 = "unknown error";
                    }
                    // The error message, or "unknown error" when it is null, is both shown and
                    // logged, and then the dialog closes.
                    ToastUtils.showToast$default(shopDialog, str4, 0, false, 6);
                    String str5 = error.message;
                    if (str5 == null) {
                        str5 = "unknown error";
                    }
                    Logger2.log(str5);
                    shopDialog.dismissAllowingStateLoss();
                    return;
                } else if (Intrinsics.areEqual(result7, Result.Loading.INSTANCE) || !Intrinsics.areEqual(result7, Result.Idle.INSTANCE)) {
                    return;
                } else {
                    // Reached only for Idle; Loading and every value that is not Idle return
                    // above. The dialog is closed after logging.
                    Logger2.log("network error");
                    shopDialog.dismissAllowingStateLoss();
                    return;
                }
            case 8:
                PkOpponentPickerDialog pickerDialog = (PkOpponentPickerDialog) target;
                int initialPage = PkOpponentPickerDialog.INITIAL_PAGE;
                Intrinsics.checkNotNullParameter(pickerDialog, "this$0");
                Result result8 = (Result) obj;
                // GenericError, Loading and Idle skip the list update, but all except Loading
                // still reach the cleanup at the end.
                if ((result8 instanceof Result.GenericError) || Intrinsics.areEqual(result8, Result.Loading.INSTANCE) || Intrinsics.areEqual(result8, Result.Idle.INSTANCE)) {
                } else if (result8 instanceof Result.Success) {
                    // Success data is a paging model telling whether the page is a refresh and
                    // whether it is the last one.
                    BaseDataPagingResponseModel model = (BaseDataPagingResponseModel) ((Result.Success) result8).data;
                    // A refreshed page replaces the whole list; any other page is appended to it.
                    if (model.isRefreshed()) {
                        LoadMoreAdapter loadMoreAdapter = pickerDialog.opponentListAdapter;
                        if (loadMoreAdapter == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("opponentListAdapter");
                            throw null;
                        }
                        loadMoreAdapter.resetLoadMore();
                        Collection result9 = model.getResult();
                        // A null or empty first page clears the list with an empty ArrayList
                        // instead of keeping the previous opponents.
                        if (!(result9 == null || result9.isEmpty())) {
                            // opponentListAdapter is used both as LoadMoreAdapter and as
                            // MultiViewAdapter, so one object holds the items and the load-more
                            // state.
                            MultiViewAdapter multiViewAdapter = pickerDialog.opponentListAdapter;
                            if (multiViewAdapter == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("opponentListAdapter");
                                throw null;
                            }
                            List result10 = model.getResult();
                            Intrinsics.checkNotNull(result10);
                            multiViewAdapter.setItems(CollectionsKt.toMutableList(result10));
                            multiViewAdapter.notifyDataSetChanged();
                        } else {
                            MultiViewAdapter multiViewAdapter2 = pickerDialog.opponentListAdapter;
                            if (multiViewAdapter2 == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("opponentListAdapter");
                                throw null;
                            }
                            multiViewAdapter2.setItems(new ArrayList());
                            multiViewAdapter2.notifyDataSetChanged();
                        }
                    } else {
                        LoadMoreAdapter loadMoreAdapter2 = pickerDialog.opponentListAdapter;
                        if (loadMoreAdapter2 == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("opponentListAdapter");
                            throw null;
                        }
                        // For a later page the load-more progress is hidden before the new items
                        // are appended; a null result appends nothing.
                        loadMoreAdapter2.hideProgress();
                        List result11 = model.getResult();
                        if (result11 != null) {
                            LoadMoreAdapter loadMoreAdapter3 = pickerDialog.opponentListAdapter;
                            if (loadMoreAdapter3 != null) {
                                loadMoreAdapter3.appendItems(CollectionsKt.toMutableList(result11));
                            } else {
                                Intrinsics.throwUninitializedPropertyAccessException("opponentListAdapter");
                                throw null;
                            }
                        }
                    }
                    // isEnd is applied to refreshed and appended pages alike.
                    if (model.isEnd()) {
                        LoadMoreAdapter loadMoreAdapter4 = pickerDialog.opponentListAdapter;
                        if (loadMoreAdapter4 == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("opponentListAdapter");
                            throw null;
                        }
                        loadMoreAdapter4.markEndReached();
                    }
                    LoadMoreAdapter loadMoreAdapter5 = pickerDialog.opponentListAdapter;
                    if (loadMoreAdapter5 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("opponentListAdapter");
                        throw null;
                    } else if (loadMoreAdapter5.isEmpty()) {
                        LiveCardBinding liveCardBinding4 = pickerDialog.getBinding();
                        Intrinsics.checkNotNull(liveCardBinding4);
                        TextView textView3 = liveCardBinding4.textTitle;
                        Intrinsics.checkNotNullExpressionValue(textView3, "binding.blsTvEmptyMessage");
                        ViewExtensionsKt.visible(textView3);
                    } else {
                        LiveCardBinding liveCardBinding5 = pickerDialog.getBinding();
                        Intrinsics.checkNotNull(liveCardBinding5);
                        TextView textView4 = liveCardBinding5.textTitle;
                        Intrinsics.checkNotNullExpressionValue(textView4, "binding.blsTvEmptyMessage");
                        ViewExtensionsKt.gone(textView4);
                    }
                }
                // Every non-Loading update, errors included, ends by hiding the load-more progress
                // and stopping the swipe refresh, so a failed load does not leave either running.
                if (!(result8 instanceof Result.Loading)) {
                    LoadMoreAdapter loadMoreAdapter6 = pickerDialog.opponentListAdapter;
                    if (loadMoreAdapter6 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("opponentListAdapter");
                        throw null;
                    }
                    loadMoreAdapter6.hideProgress();
                    LiveCardBinding liveCardBinding6 = pickerDialog.getBinding();
                    Intrinsics.checkNotNull(liveCardBinding6);
                    ((SwipeRefreshLayout) liveCardBinding6.stubTwo).setRefreshing(false);
                    return;
                }
                return;
            default:
                RedPackageTermConditionDialog termDialog = (RedPackageTermConditionDialog) target;
                int termDefaultValue = RedPackageTermConditionDialog.defaultValue;
                Intrinsics.checkNotNullParameter(termDialog, "this$0");
                Result result12 = (Result) obj;
                // Only Success fills the list; every other update leaves the dialog as it is.
                if (!(result12 instanceof Result.Success)) {
                    return;
                }
                LiveStreamBinding liveStreamBinding = termDialog.getBinding();
                Intrinsics.checkNotNull(liveStreamBinding);
                // nameText in LiveStreamBinding is cast to the RecyclerView that lists the
                // conditions.
                RecyclerView labelLivePkRule = (RecyclerView) liveStreamBinding.nameText;
                Context ctx = termDialog.requireContext();
                // A new LinearLayoutManager and a new adapter are set on each Success.
                labelLivePkRule.setLayoutManager(new LinearLayoutManager(ctx));
                ArrayList arrayList = new ArrayList<>();
                Result.Success success = (Result.Success) result12;
                arrayList.addAll(((RedPackageTermResponse) success.data).getAmountBeanFixed());
                // The fixed amounts come first and the custom amount is appended last: three fixed
                // entries give a four-item list with the custom one at index 3.
                arrayList.add(((RedPackageTermResponse) success.data).getAmountBeanCustom());
                RedPackageConditionAdapter adapter = new RedPackageConditionAdapter(arrayList);
                labelLivePkRule.setAdapter(adapter);
                return;
        }
    }

    /**
     * Each constructor sets the kind matching its screen type; this one selects branch 0.
     */
    public ResultObserver(BralaTraFragment bralaTraFragment) {
        this.kind = 0;
        this.target = bralaTraFragment;
    }

    /**
     * Selects branch 8; the dialog's opponentListAdapter must be assigned before updates arrive,
     * as that branch throws otherwise.
     */
    public ResultObserver(PkOpponentPickerDialog pkOpponentPickerDialog) {
        this.kind = 8;
        this.target = pkOpponentPickerDialog;
    }

    /**
     * Selects kind 9, which has no case label and so runs the default branch.
     */
    public ResultObserver(RedPackageTermConditionDialog redPackageTermConditionDialog) {
        this.kind = 9;
        this.target = redPackageTermConditionDialog;
    }

    /**
     * Selects branch 1, whose updates need the activity's binding to be assigned.
     */
    public ResultObserver(PendingApplicationActivity pendingApplicationActivity) {
        this.kind = 1;
        this.target = pendingApplicationActivity;
    }

    /**
     * Selects branch 2, which expects Success data of type MeldaRaModel.
     */
    public ResultObserver(VipActivity vipActivity) {
        this.kind = 2;
        this.target = vipActivity;
    }

    /**
     * Selects branch 5, the only one that expects a Boolean update.
     */
    public ResultObserver(BaseStreamingActivity baseStreamingActivity) {
        this.kind = 5;
        this.target = baseStreamingActivity;
    }

    /**
     * Selects branch 3, which expects Success data to be a List.
     */
    public ResultObserver(ResultsDialog resultsDialog) {
        this.kind = 3;
        this.target = resultsDialog;
    }

    /**
     * Selects branch 6; its Success path reads binding, which must be assigned by then.
     */
    public ResultObserver(EventDialog eventDialog) {
        this.kind = 6;
        this.target = eventDialog;
    }

    /**
     * Selects branch 4, which requires the dialog's binding to be non-null for every Result form
     * it handles.
     */
    public ResultObserver(SharePostDialog sharePostDialog) {
        this.kind = 4;
        this.target = sharePostDialog;
    }

    /**
     * Selects branch 7, which needs getBinding to return a non-null binding on Success.
     */
    public ResultObserver(ShopDialog shopDialog) {
        this.kind = 7;
        this.target = shopDialog;
    }
}
