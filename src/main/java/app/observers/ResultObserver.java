/*
 * Routes LiveData emissions from many screens through one Observer: each constructor pairs an
 * owner screen with a kind number, and onChanged switches on that number, casts owner back to that
 * screen's type and updates its views. Most branches take a Result and react to its state: Loading
 * shows a progress dialog, a spinner or a disabled button; Success fills lists, closes the screen
 * or passes data on; NetworkError and GenericError toast or log a message. Paging branches share
 * one pattern: a refreshed page clears and replaces the adapter's items, a later page appends, a
 * final page marks the end, and an empty-state view follows the adapter. A few kinds receive a
 * MaintenanceModel, a String or a FollowEventWrapper instead of a Result.
 */
package app.observers;

import android.content.Context;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.AppCompatButton;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager2.widget.ViewPager2;

import app.analytics.statistics.StatisticsAdapter;
import app.beauty.BeautyEffect;
import app.beauty.FilterItem;
import app.broadcast.BroadcastAdapter;
import app.chat3.ChatController;
import app.club.launch.BaseDrMaviViewModel;
import app.club2.ClubBackPressedAction;
import app.statements.CallbackAdapter;
import app.deleteaccount.DeleteAccountCoroutineKt;
import app.dialog.SingleActionDialog;
import featured.FeaturedFragment;
import app.itemadapter.ItemListAdapter;
import app.itemlist.ItemListFragment;
import app.deal.PurchasedDealsAdapter;
import app.list.ContentAdapter;
import app.list.LoadMoreAdapter;
import app.logging3.Logger2;
import app.login2.ViewExtensionsKt;
import app.mainpage.MainPageFragment;
import app.music.MusicFragment;
import app.pk2.PkStreamFragment;
import app.result.Result;
import app.tip.TipAmountDialog;
import app.tip.TipConfirmDialog;
import app.tip.TipViewModel;
import app.tip.WalletNavigationListener;
import toast.ToastUtils;
import app.adapters.MultiViewAdapter;
import app.util.media.ImageLoader;

import kotlin.jvm.internal.Intrinsics;

import com.google.android.material.imageview.ShapeableImageView;
import com.google.android.material.tabs.TabLayoutMediator;
import com.knockknock.live.R;

import listitem.ListItem;

import post.quote.PostQuoteFragment;
import postfilter.ApplyFilterJob;
import postfilter.PostFilterFragment;

import sg.galreno.klive.common.view.CustomToolbar;
import sg.galreno.klive.screen.BaseDrMaviActivity;
import sg.galreno.klive.screen.analytics.AnalyticsRange;
import sg.galreno.klive.screen.analytics.statistics.StatisticsActivity;
import sg.galreno.klive.screen.clubscreen.ClubDetailActivity;
import sg.galreno.klive.screen.deleteaccount.DeleteAccountConfirmationActivity;
import sg.galreno.klive.screen.editProfileScreen.EditProfileActivity;
import sg.galreno.klive.screen.kdealscreen.KDealsListActivity;
import sg.galreno.klive.screen.maintenanceScreen.MaintenanceActivity;
import sg.galreno.klive.screen.messagescreen.broadcast.BroadcastActivity;
import sg.galreno.klive.screen.messagescreen.broadcast.creation.BralaVexActivity;
import sg.galreno.klive.screen.messagescreen.broadcast.editor.BroadcastEditorActivity;
import sg.galreno.klive.screen.fenletia.FenleTiaActivity;
import sg.galreno.klive.screen.postscreen.EditPostActivity;
import sg.galreno.klive.screen.postscreen.PostCreationActivity;
import sg.galreno.klive.screen.searchscreen.SearchActivity;
import sg.galreno.klive.screen.sharescreen.ShareBroadcastActivity;
import sg.galreno.klive.screen.sharescreen.ShareMessageActivity;
import sg.galreno.klive.screen.subscription.SubscriptionMenuActivity;
import sg.galreno.klive.screen.subscription.bundle.SubscriptionBundlesActivity;
import sg.galreno.klive.screen.subscription.bundle.creation.SubscriptionBundleCreationActivity;
import sg.galreno.klive.screen.subscription.promotion.SubscriptionPromotionsActivity;
import sg.galreno.klive.screen.subscription.promotion.creation.SubscriptionPromotionCreationActivity;
import sg.galreno.lib.core.activity.BaseActivity;
import sg.galreno.lib.core.view.TabLayoutEx;
import sg.galreno.lib.streaming.model.BaseDataPagingResponseModel;
import sg.galreno.lib.streaming.model.BeautyModel;
import sg.galreno.lib.streaming.model.BeautyResponse;
import sg.galreno.lib.streaming.model.ClubModel;
import sg.galreno.lib.streaming.model.FollowEventWrapper;
import sg.galreno.lib.streaming.model.GetBroadcastInfoResponse;
import sg.galreno.lib.streaming.model.MaintenanceModel;
import sg.galreno.lib.streaming.model.UserModel;
import sg.galreno.lib.streaming.model.analytics.StatisticModel;
import sg.galreno.lib.streaming.model.chat.ChatMessageModel;
import sg.galreno.lib.streaming.model.chat.DisplayMessageType;
import sg.galreno.lib.streaming.model.chat.TipMessageModel;
import sg.galreno.lib.streaming.model.request.ChatHistory;
import sg.galreno.lib.streaming.model.request.ChatUserInfo;
import sg.galreno.lib.streaming.model.subscription.BankAccountVerificationStatus;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;

/**
 * Observer that renders a LiveData value on the screen selected by {@link #kind}.
 */
public final class ResultObserver implements Observer<Object> {
    /**
     * Picks the onChanged branch, from 0 to 29. It is final and set only by the constructor that
     * matches owner's type. The constructors are not declared in kind order; for example
     * MainPageFragment gets 8 and ItemListFragment gets 16.
     */
    public final int kind;
    /**
     * The screen the chosen branch acts on. It is stored as Object and cast back in onChanged to
     * the type its constructor took, and it stays referenced for as long as the LiveData keeps
     * this observer registered.
     */
    public final Object owner;

    /**
     * Runs once per emission. The value's runtime type must match the cast in the chosen branch,
     * or the cast throws ClassCastException: a Result for most kinds, a MaintenanceModel for 3, a
     * String for 19 and a FollowEventWrapper for 22. Each branch returns before reaching any other
     * kind's code.
     */
    @Override
    public final void onChanged(Object object) {
        switch (this.kind) {
            case 0: {
                // Share dialog: Loading disables btnShareNow and shows progressBar. Every other
                // state hides the progress and re-enables the button, and only Success also
                // dismisses the dialog.
                SharePostDialog sharePostDialog = (SharePostDialog) this.owner;
                Result result = (Result) object;
                if (result instanceof Result.Success) {
                    sharePostDialog.hideProgress();
                    sharePostDialog.getBinding().btnShareNow.setEnabled(true);
                    // dismissAllowingStateLoss permits the dismissal even after the fragment state
                    // was saved. The toast then goes to the host activity from requireActivity,
                    // not to the dialog being dismissed.
                    sharePostDialog.dismissAllowingStateLoss();
                    FragmentActivity activity = sharePostDialog.requireActivity();
                    String message = sharePostDialog.getString(R.string.bls_post_shared_message_successfully);
                    ToastUtils.showError(activity, message, 0, false, 6);
                } else if (result instanceof Result.Loading) {
                    sharePostDialog.getBinding().btnShareNow.setEnabled(false);
                    ProgressBar progressBar = sharePostDialog.getBinding().progressBar;
                    ViewExtensionsKt.visible(progressBar);
                } else if (result instanceof Result.NetworkError) {
                    sharePostDialog.hideProgress();
                    sharePostDialog.getBinding().btnShareNow.setEnabled(true);
                    String message = sharePostDialog.getString(R.string.network_error);
                    ToastUtils.showNotice(sharePostDialog, message, 0, false, 6);
                } else if (result instanceof Result.GenericError) {
                    sharePostDialog.hideProgress();
                    sharePostDialog.getBinding().btnShareNow.setEnabled(true);
                    // A GenericError may carry no message. The localized please_try_again_now text
                    // then takes its place, so a server error without text still shows something
                    // to the user.
                    String message = ((Result.GenericError) result).message;
                    if (message == null) {
                        message = sharePostDialog.getString(R.string.please_try_again_now);
                    }
                    ToastUtils.showNotice(sharePostDialog, message, 0, false, 6);
                }
                return;
            }
            case 1: {
                // Tip amount dialog: Success stores the returned list in talentConfigs and then
                // calls updateSelectedAmount. Loading changes nothing, and errors only toast, so
                // talentConfigs keeps its previous value.
                TipAmountDialog tipAmountDialog = (TipAmountDialog) this.owner;
                Result result = (Result) object;
                if (result instanceof Result.Success) {
                    tipAmountDialog.talentConfigs = (List) ((Result.Success) result).data;
                    tipAmountDialog.updateSelectedAmount();
                } else if (!(result instanceof Result.Loading)) {
                    if (result instanceof Result.NetworkError) {
                        String message = tipAmountDialog.getString(R.string.network_error);
                        ToastUtils.showNotice(tipAmountDialog, message, 0, false, 6);
                    } else if (result instanceof Result.GenericError) {
                        String message = ((Result.GenericError) result).message;
                        if (message == null) {
                            message = tipAmountDialog.getString(R.string.please_try_again_now);
                        }
                        ToastUtils.showNotice(tipAmountDialog, message, 0, false, 6);
                    }
                }
                return;
            }
            case 2: {
                // Tip confirmation: the displayNameText view is disabled while Loading and
                // re-enabled on every other state, Success included. On Success the returned
                // ChatHistory becomes a tipping chat message, which goes to the view model's
                // chatManager before the dialog is dismissed.
                TipConfirmDialog tipConfirmDialog = (TipConfirmDialog) this.owner;
                Result result = (Result) object;
                if (result instanceof Result.Success) {
                    ((TextView) tipConfirmDialog.binding.displayNameText).setEnabled(true);
                    String successMessage = tipConfirmDialog.getString(R.string.bls_tip_message_successfully);
                    ToastUtils.showNotice(tipConfirmDialog, successMessage, 0, false, 6);
                    TipViewModel viewModel = (TipViewModel) tipConfirmDialog.viewModel.getValue();
                    int tipUserId = tipConfirmDialog.tipUserId;
                    ChatHistory message = (ChatHistory) ((Result.Success) result).data;
                    String tipDisplayName = tipConfirmDialog.tipDisplayName;
                    // A null display name becomes an empty string, so ChatUserInfo gets text
                    // rather than null. The same empty-string fallback is applied below to the
                    // received username and to the sender's user name, display name and avatar
                    // URL.
                    String receiverDisplayName = tipDisplayName == null ? "" : tipDisplayName;
                    TipMessageModel messageTipping = message.getMessageTipping();
                    String usernameReceived;
                    if (messageTipping == null || (usernameReceived = messageTipping.getUsernameReceived()) == null) {
                        usernameReceived = "";
                    }
                    TipMessageModel postTipping = message.getMessageTipping();
                    // With no tipping record in the ChatHistory, the post id falls back to 0.
                    int postId = postTipping == null ? 0 : postTipping.getPostId();
                    TipMessageModel amountTipping = message.getMessageTipping();
                    // The amount goes to text and back. A tipping amount of 50 gives "50", and
                    // toIntOrNull returns 50. With no tipping record, String.valueOf gets a null
                    // Integer and yields "null"; toIntOrNull rejects that, so tipAmount ends as 0.
                    String amount = String.valueOf(amountTipping == null ? null
                            : Integer.valueOf(amountTipping.getAmount()));
                    long id = message.getId();
                    UserModel user = viewModel.user;
                    // A null view-model user gives sender id 0 and empty strings for the sender
                    // fields below. senderName alone stays null in that case, because it is read
                    // without a fallback.
                    int userId = user == null ? 0 : user.getUserId();
                    UserModel nameUser = viewModel.user;
                    String userName;
                    if (nameUser == null || (userName = nameUser.getUserName()) == null) {
                        userName = "";
                    }
                    UserModel displayUser = viewModel.user;
                    String displayName;
                    if (displayUser == null || (displayName = displayUser.getDisplayName()) == null) {
                        displayName = "";
                    }
                    UserModel avatarUser = viewModel.user;
                    String avatarUrl;
                    if (avatarUser == null || (avatarUrl = avatarUser.getAvatarUrl()) == null) {
                        avatarUrl = "";
                    }
                    // The message is built as one tip of MESSAGE_TIPPING_TYPE and carries the id
                    // of the ChatHistory the server returned.
                    Integer tipCount = 1;
                    int messageType = DisplayMessageType.MESSAGE_TIPPING_TYPE.getValue();
                    UserModel sender = viewModel.user;
                    String senderName = sender != null ? sender.getUserName() : null;
                    Integer parsedAmount = kotlin.text.StringsKt.toIntOrNull(amount);
                    int tipAmount = parsedAmount != null ? parsedAmount.intValue() : 0;
                    TipMessageModel tipMessage = new TipMessageModel(postId, senderName, usernameReceived, tipAmount);
                    // Most arguments are fixed defaults. Only these come from data: the sender id,
                    // name, display name and avatar, the tip count, the ChatHistory id, the
                    // message type and the TipMessageModel built just above.
                    ChatMessageModel chatMessage = new ChatMessageModel(userId, userName, displayName, avatarUrl, null,
                            null, 0, 1, 0, true, tipCount, id, 1000, "", messageType, tipMessage, null, null, 0L, "",
                            "", new ArrayList<>(), 0, 0, kotlin.collections.CollectionsKt.emptyList(), 0, 0L, 0, 0, 0, 0,
                            null, 0, 0L, ChatMessageModel.MESSAGE_TYPE_UNKNOWN);
                    // The receiver is identified by the dialog's tipUserId, the username from the
                    // server's tipping record and the dialog's own display name.
                    ChatUserInfo info = new ChatUserInfo(tipUserId, usernameReceived, receiverDisplayName, "", false,
                            null);
                    viewModel.chatManager.sendChatMessage(chatMessage, info, false, true);
                    tipConfirmDialog.dismissAllowingStateLoss();
                } else if (result instanceof Result.Loading) {
                    ((TextView) tipConfirmDialog.binding.displayNameText).setEnabled(false);
                } else if (result instanceof Result.NetworkError) {
                    ((TextView) tipConfirmDialog.binding.displayNameText).setEnabled(true);
                    String message = tipConfirmDialog.getString(R.string.network_error);
                    ToastUtils.showNotice(tipConfirmDialog, message, 0, false, 6);
                } else if (result instanceof Result.GenericError) {
                    ((TextView) tipConfirmDialog.binding.displayNameText).setEnabled(true);
                    Result.GenericError error = (Result.GenericError) result;
                    Integer code = error.code;
                    // 2033: not enough kookies to send the tip
                    if (code == null || code.intValue() != 2033) {
                        String message = error.message;
                        if (message == null) {
                            message = tipConfirmDialog.getString(R.string.please_try_again_now);
                        }
                        ToastUtils.showNotice(tipConfirmDialog, message, 0, false, 6);
                    } else {
                        // Code 2033 opens a SingleActionDialog instead of a toast. Its action is a
                        // WalletNavigationListener built on this dialog, labelled with the
                        // recharge string. Any other code, or no code, takes the toast path above
                        // with the message or the retry text.
                        SingleActionDialog.Builder builder = new SingleActionDialog.Builder();
                        String title = tipConfirmDialog.getString(R.string.insufficient_kookies);
                        builder.setTitle(title);
                        String content = tipConfirmDialog.getString(R.string.insufficient_kookies_content);
                        builder.setMessage(content);
                        String okLabel = tipConfirmDialog.getString(R.string.recharge);
                        builder.setOkLabel(okLabel);
                        builder.setAction(new WalletNavigationListener(tipConfirmDialog));
                        SingleActionDialog dialog = new SingleActionDialog(builder);
                        // requireContext throws IllegalStateException if the fragment is no longer
                        // attached when this error arrives.
                        Context context = tipConfirmDialog.requireContext();
                        dialog.show(context);
                    }
                }
                return;
            }
            case 3: {
                // Maintenance state: mode 0 closes the screen only when it is the
                // MaintenanceActivity itself. Mode 2 opens the maintenance screen, with the model,
                // from any other activity. Any other non-zero mode, for example 1, changes
                // nothing. The instanceof checks stop the maintenance screen from opening another
                // copy of itself.
                BaseDrMaviActivity baseDrMaviActivity = (BaseDrMaviActivity) this.owner;
                MaintenanceModel model = (MaintenanceModel) object;
                int mode = model.getMode();
                if (mode != 0) {
                    if (mode == 2 && !(baseDrMaviActivity instanceof MaintenanceActivity)) {
                        BaseDrMaviViewModel viewModel = baseDrMaviActivity.getBaseViewModel();
                        viewModel.getNavigator().openMaintenance(baseDrMaviActivity, model);
                    }
                } else if (baseDrMaviActivity instanceof MaintenanceActivity) {
                    baseDrMaviActivity.getBaseViewModel().closeActivity(baseDrMaviActivity);
                }
                return;
            }
            case 4: {
                // Statistics: the swipe-refresh spinner in footerView stops for every non-Loading
                // state and starts for Loading. Pull-to-refresh and other loads therefore share
                // one indicator.
                StatisticsActivity statisticsActivity = (StatisticsActivity) this.owner;
                Result result = (Result) object;
                if (!(result instanceof Result.Loading)) {
                    ((SwipeRefreshLayout) statisticsActivity.binding.footerView).setRefreshing(false);
                }
                // Loading and NetworkError are matched by equality with their INSTANCE singletons.
                // GenericError and Success are matched by type, because they carry a message, code
                // or data.
                if (Intrinsics.areEqual(result, Result.Loading.INSTANCE)) {
                    ((SwipeRefreshLayout) statisticsActivity.binding.footerView).setRefreshing(true);
                } else if (Intrinsics.areEqual(result, Result.NetworkError.INSTANCE)) {
                    String message = statisticsActivity.getString(R.string.network_error);
                    ToastUtils.showError(statisticsActivity, message, 0, false, 6);
                } else if (result instanceof Result.GenericError) {
                    String message = ((Result.GenericError) result).message;
                    if (message == null) {
                        message = statisticsActivity.getString(R.string.please_try_again_now);
                    }
                    ToastUtils.showError(statisticsActivity, message, 0, false, 6);
                } else if (result instanceof Result.Success) {
                    Result.Success success = (Result.Success) result;
                    RecyclerView recyclerView = (RecyclerView) statisticsActivity.binding.subtitleView;
                    List statistics = (List) success.data;
                    AnalyticsRange range = statisticsActivity.getAnalyticsRange();
                    // A new StatisticsAdapter is built on every Success, using the activity's
                    // current analytics range. tertiaryView becomes visible only when the returned
                    // list is empty.
                    recyclerView.setAdapter(new StatisticsAdapter(statistics, range));
                    ((TextView) statisticsActivity.binding.tertiaryView)
                            .setVisibility(((List) success.data).isEmpty() ? View.VISIBLE : View.GONE);
                    // The total line uses only the last statistic's net value. With three entries,
                    // the third's getNet() fills the analytics_earning_total format. With an empty
                    // list, lastOrNull returns null and secondaryView keeps its previous text.
                    StatisticModel model = (StatisticModel) kotlin.collections.CollectionsKt.lastOrNull((List) success.data);
                    if (model != null) {
                        TextView totalText = (TextView) statisticsActivity.binding.secondaryView;
                        String format = statisticsActivity.getString(R.string.analytics_earning_total);
                        String total = String.format(format, Arrays.copyOf(new Object[]{model.getNet()}, 1));
                        totalText.setText(total);
                    }
                }
                return;
            }
            case 5: {
                // Club detail: Success stores the club on the activity, sets up the toolbar, then
                // builds the pager from the same ClubModel. Loading shows the default progress
                // dialog. GenericError and NetworkError do nothing except the dismissal below.
                ClubDetailActivity clubDetailActivity = (ClubDetailActivity) this.owner;
                Result result = (Result) object;
                if (result instanceof Result.Success) {
                    Result.Success success = (Result.Success) result;
                    ClubModel club = clubDetailActivity.club = (ClubModel) success.data;
                    CustomToolbar toolbar = (CustomToolbar) clubDetailActivity.binding.secondView;
                    clubDetailActivity.setToolbar(toolbar);
                    ActionBar actionBar = clubDetailActivity.getActionBarCompat();
                    if (actionBar != null) {
                        actionBar.setDisplayShowTitleEnabled(false);
                    }
                    // The back icon runs ClubBackPressedAction for this activity. The title is the
                    // club name, centered and colored black from resources.
                    toolbar.setLeftActionIcon(R.drawable.ic_toolbar_back, new ClubBackPressedAction(clubDetailActivity));
                    toolbar.setCenterTitleAligned(club.getName(), androidx.core.content.ContextCompat.getColor(clubDetailActivity, R.color.black));
                    ClubModel data = (ClubModel) success.data;
                    ClubDetailActivity.ClubPagerAdapter pagerAdapter =
                            new ClubDetailActivity.ClubPagerAdapter(clubDetailActivity, clubDetailActivity, data);
                    ((ViewPager2) clubDetailActivity.binding.thirdView).setAdapter(pagerAdapter);
                    TabLayoutEx tabLayout = (TabLayoutEx) clubDetailActivity.binding.firstView;
                    ViewPager2 viewPager = (ViewPager2) clubDetailActivity.binding.thirdView;
                    CallbackAdapter strategy = new CallbackAdapter(clubDetailActivity);
                    // TabLayoutMediator.attach throws IllegalStateException if the ViewPager2 has
                    // no adapter, so the pager adapter must be set first. CallbackAdapter supplies
                    // the strategy that configures each tab.
                    new TabLayoutMediator(tabLayout, viewPager, strategy).attach();
                } else if (!(result instanceof Result.GenericError)) {
                    if (Intrinsics.areEqual(result, Result.Loading.INSTANCE)) {
                        BaseActivity.showDialogWithDefaults$default(clubDetailActivity, false, null, null, 7, null);
                    } else {
                        Intrinsics.areEqual(result, Result.NetworkError.INSTANCE);
                    }
                }
                // Every non-Loading state dismisses the progress dialog, including Success after
                // the views are built.
                if (!Intrinsics.areEqual(result, Result.Loading.INSTANCE)) {
                    clubDetailActivity.dismissDialog();
                }
                return;
            }
            case 6: {
                // Delete-account confirmation: Success launches deleteAccountCoroutine in the
                // activity's lifecycleScope, so the work is cancelled if the activity is
                // destroyed. launch returns at once, so the dismissal below runs before the
                // coroutine finishes.
                DeleteAccountConfirmationActivity deleteAccountActivity = (DeleteAccountConfirmationActivity) this.owner;
                Result result = (Result) object;
                if (result instanceof Result.Success) {
                    kotlinx.coroutines.BuildersKt.launch(androidx.lifecycle.LifecycleOwnerKt.getLifecycleScope(deleteAccountActivity), kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, (scope, continuation) -> DeleteAccountCoroutineKt.deleteAccountCoroutine(deleteAccountActivity, continuation));
                } else if (result instanceof Result.Loading) {
                    BaseActivity.showDialogWithDefaults$default(deleteAccountActivity, false, null, null, 7, null);
                } else if (result instanceof Result.NetworkError) {
                    String message = deleteAccountActivity.getString(R.string.network_error);
                    ToastUtils.showError(deleteAccountActivity, message, 0, false, 6);
                } else if (result instanceof Result.GenericError) {
                    String message = ((Result.GenericError) result).message;
                    if (message == null) {
                        message = deleteAccountActivity.getString(R.string.please_try_again_now);
                    }
                    ToastUtils.showError(deleteAccountActivity, message, 0, false, 6);
                }
                if (!(result instanceof Result.Loading)) {
                    deleteAccountActivity.dismissDialog();
                }
                return;
            }
            case 7: {
                // Edit profile: Success shows a fixed English toast and leaves the screen.
                // GenericError falls back to the literal "error" and NetworkError shows "network
                // error", rather than the localized strings used elsewhere. The progress dialog
                // follows Loading.
                EditProfileActivity editProfileActivity = (EditProfileActivity) this.owner;
                Result result = (Result) object;
                if (result instanceof Result.Success) {
                    ToastUtils.showError(editProfileActivity, "your account has been updated", 0, false, 6);
                    // Opened from registration, the screen leaves through closeActivity of its view
                    // model; otherwise a plain finish.
                    if (editProfileActivity.getIntent().getBooleanExtra("ARG_PARAMS_IS_REQUEST_FROM_REGISTRATION_SCREEN", false)) {
                        editProfileActivity.getViewModel().closeActivity(editProfileActivity);
                    } else {
                        editProfileActivity.finish();
                    }
                } else if (result instanceof Result.GenericError) {
                    String message = ((Result.GenericError) result).message;
                    ToastUtils.showError(editProfileActivity, message == null ? "error" : message, 0, false, 6);
                } else if (Intrinsics.areEqual(result, Result.Loading.INSTANCE)) {
                    BaseActivity.showDialogWithDefaults$default(editProfileActivity, false, null, null, 7, null);
                } else if (Intrinsics.areEqual(result, Result.NetworkError.INSTANCE)) {
                    ToastUtils.showError(editProfileActivity, "network error", 0, false, 6);
                }
                if (!Intrinsics.areEqual(result, Result.Loading.INSTANCE)) {
                    editProfileActivity.dismissDialog();
                }
                return;
            }
            case 8: {
                // Main page: every state except Loading stops both the pull-to-refresh spinner and
                // the list's loading flag. Success replaces the whole list while the view model's
                // page is at most 2, and appends from page 3 on: page 2 calls submitList, page 3
                // calls appendItems. A null adapter skips the update.
                MainPageFragment mainPageFragment = (MainPageFragment) this.owner;
                Result result = (Result) object;
                if (!(result instanceof Result.Loading)) {
                    mainPageFragment.getBinding().secondRefreshLayout.setRefreshing(false);
                    mainPageFragment.getBinding().listView.setLoading(false);
                }
                if (result instanceof Result.Success) {
                    if (mainPageFragment.getViewModel().getPage() <= 2) {
                        ContentAdapter contentAdapter = mainPageFragment.getAdapter();
                        if (contentAdapter != null) {
                            contentAdapter.submitList((List) ((Result.Success) result).data);
                        }
                    } else {
                        ContentAdapter contentAdapter = mainPageFragment.getAdapter();
                        if (contentAdapter != null) {
                            contentAdapter.appendItems((List) ((Result.Success) result).data);
                        }
                    }
                } else if (!(result instanceof Result.GenericError) && !Intrinsics.areEqual(result, Result.Loading.INSTANCE)) {
                    Intrinsics.areEqual(result, Result.NetworkError.INSTANCE);
                }
                return;
            }
            case 9: {
                // Featured: setLoading(false) runs on every emission, Loading included, but the
                // refresh spinner stops only for other states. A Success with null data is ignored
                // and the list keeps its items.
                FeaturedFragment featuredFragment = (FeaturedFragment) this.owner;
                Result result = (Result) object;
                featuredFragment.binding.listView.setLoading(false);
                if (result instanceof Result.Success) {
                    List items = (List) ((Result.Success) result).data;
                    if (items != null) {
                        featuredFragment.getAdapter().submitList(items);
                    }
                } else if (!(result instanceof Result.GenericError) && !Intrinsics.areEqual(result, Result.Loading.INSTANCE)) {
                    Intrinsics.areEqual(result, Result.NetworkError.INSTANCE);
                }
                if (!(result instanceof Result.Loading)) {
                    featuredFragment.binding.secondRefreshLayout.setRefreshing(false);
                }
                return;
            }
            case 10: {
                // Music: Success submits the list and refreshes the empty view. Then, as for every
                // non-Loading state, the spinner stops and updateEmptyView runs again, so error
                // states also re-check the empty view.
                MusicFragment musicFragment = (MusicFragment) this.owner;
                Result result = (Result) object;
                if (result instanceof Result.Success) {
                    List items = (List) ((Result.Success) result).data;
                    musicFragment.adapter.submitList(items);
                    musicFragment.updateEmptyView();
                } else if (!(result instanceof Result.GenericError) && !Intrinsics.areEqual(result, Result.Loading.INSTANCE)) {
                    Intrinsics.areEqual(result, Result.NetworkError.INSTANCE);
                }
                if (!(result instanceof Result.Loading)) {
                    musicFragment.binding.getSecondRefreshLayout().setRefreshing(false);
                    musicFragment.updateEmptyView();
                }
                return;
            }
            case 11: {
                // PkStreamFragment list: of the chained checks, only the Success test decides, so
                // this block runs for Success alone.
                PkStreamFragment pkStreamFragment = (PkStreamFragment) this.owner;
                Result result = (Result) object;
                if (!(result instanceof Result.GenericError) && !Intrinsics.areEqual(result, Result.Loading.INSTANCE)
                        && !Intrinsics.areEqual(result, Result.NetworkError.INSTANCE) && result instanceof Result.Success) {
                    BaseDataPagingResponseModel page = (BaseDataPagingResponseModel) ((Result.Success) result).data;
                    // A refreshed page clears the adapter, then installs an empty list when the
                    // result is null or empty, or a mutable copy of the result otherwise. Any
                    // other page appends its result after the current items, and a null result on
                    // such a page changes nothing.
                    if (page.isRefreshed()) {
                        pkStreamFragment.adapter.clearItems();
                        Collection items = page.getResult();
                        if (items == null || items.isEmpty()) {
                            MultiViewAdapter userListAdapter = pkStreamFragment.adapter;
                            userListAdapter.replaceItems(new ArrayList<>());
                        } else {
                            MultiViewAdapter userListAdapter = pkStreamFragment.adapter;
                            List newItems = page.getResult();
                            userListAdapter.replaceItems(kotlin.collections.CollectionsKt.toMutableList(newItems));
                        }
                    } else {
                        List items = page.getResult();
                        if (items != null) {
                            pkStreamFragment.adapter.appendItems(items);
                        }
                    }
                    // The end of data is marked after the items are placed. emptyText then shows
                    // only if the adapter holds nothing, for example after a refreshed page with
                    // zero results.
                    if (page.isEnd()) {
                        pkStreamFragment.adapter.markEndReached();
                    }
                    if (pkStreamFragment.adapter.isEmpty()) {
                        TextView emptyText = pkStreamFragment.binding.getEmptyText();
                        ViewExtensionsKt.visible(emptyText);
                    } else {
                        TextView emptyText = pkStreamFragment.binding.getEmptyText();
                        ViewExtensionsKt.gone(emptyText);
                    }
                }
                // The load-more progress and the refresh spinner are cleared for every non-Loading
                // state. Errors are otherwise silent on this screen.
                if (!(result instanceof Result.Loading)) {
                    pkStreamFragment.adapter.hideProgress();
                    pkStreamFragment.binding.getSecondRefreshLayout().setRefreshing(false);
                }
                return;
            }
            case 12: {
                // Deals list: follows the shared paging steps, but a later page hides the
                // load-more progress before appending, and every non-Loading state hides it again
                // below. GenericError both toasts and logs its message, with "unknown error" for
                // null. NetworkError is only logged.
                KDealsListActivity kDealsListActivity = (KDealsListActivity) this.owner;
                Result result = (Result) object;
                if (result instanceof Result.Success) {
                    BaseDataPagingResponseModel page = (BaseDataPagingResponseModel) ((Result.Success) result).data;
                    if (page.isRefreshed()) {
                        LoadMoreAdapter adapter = kDealsListActivity.adapter;
                        if (adapter != null) {
                            adapter.clearItems();
                        }
                        List items = page.getResult();
                        if (items != null) {
                            PurchasedDealsAdapter dealsAdapter = kDealsListActivity.adapter;
                            if (dealsAdapter != null) {
                                dealsAdapter.replaceItems(kotlin.collections.CollectionsKt.toMutableList(items));
                            }
                        }
                    } else {
                        LoadMoreAdapter adapter = kDealsListActivity.adapter;
                        if (adapter != null) {
                            adapter.hideProgress();
                        }
                        List items = page.getResult();
                        if (items != null) {
                            LoadMoreAdapter dealsAdapter = kDealsListActivity.adapter;
                            if (dealsAdapter != null) {
                                dealsAdapter.appendItems(items);
                            }
                        }
                    }
                    if (page.isEnd()) {
                        LoadMoreAdapter adapter = kDealsListActivity.adapter;
                        if (adapter != null) {
                            adapter.markEndReached();
                        }
                    }
                    // This emptiness check reads the adapter without a null test, so a Success
                    // must arrive only after the adapter is assigned. secondView is shown when the
                    // adapter is empty and hidden otherwise.
                    LoadMoreAdapter currentAdapter = kDealsListActivity.adapter;
                    if (currentAdapter.isEmpty()) {
                        ((TextView) kDealsListActivity.binding.secondView).setVisibility(View.VISIBLE);
                    } else {
                        ((TextView) kDealsListActivity.binding.secondView).setVisibility(View.GONE);
                    }
                } else if (result instanceof Result.GenericError) {
                    Result.GenericError error = (Result.GenericError) result;
                    String message = error.message;
                    ToastUtils.showError(kDealsListActivity, message == null ? "unknown error" : message, 0, false, 6);
                    String logMessage = error.message;
                    Logger2.logError(logMessage != null ? logMessage : "unknown error");
                } else if (!Intrinsics.areEqual(result, Result.Loading.INSTANCE) && Intrinsics.areEqual(result, Result.NetworkError.INSTANCE)) {
                    Logger2.logError("network error");
                }
                if (!(result instanceof Result.Loading)) {
                    ((SwipeRefreshLayout) kDealsListActivity.binding.firstView).setRefreshing(false);
                    LoadMoreAdapter adapter = kDealsListActivity.adapter;
                    if (adapter != null) {
                        adapter.hideProgress();
                    }
                }
                return;
            }
            case 13: {
                // Broadcast list: the dialog is shown for Loading and dismissed for any other
                // state before the outcome is handled. The fallback text for GenericError here is
                // please_try_again, not the _now variant used by the other screens.
                BroadcastActivity broadcastActivity = (BroadcastActivity) this.owner;
                Result result = (Result) object;
                if (result instanceof Result.Loading) {
                    BaseActivity.showDialogWithDefaults$default(broadcastActivity, false, null, null, 7, null);
                } else {
                    broadcastActivity.dismissDialog();
                }
                // Success reloads with true and turns selection mode off. If the adapter is null,
                // only the reload happens.
                if (result instanceof Result.Success) {
                    broadcastActivity.reload(true);
                    BroadcastAdapter broadcastAdapter = broadcastActivity.adapter;
                    if (broadcastAdapter != null) {
                        broadcastAdapter.setSelectionMode(false);
                    }
                } else if (result instanceof Result.GenericError) {
                    String message = ((Result.GenericError) result).message;
                    if (message == null) {
                        message = broadcastActivity.getString(R.string.please_try_again);
                    }
                    ToastUtils.showError(broadcastActivity, message, 0, false, 6);
                } else if (result instanceof Result.NetworkError) {
                    String message = broadcastActivity.getString(R.string.network_error);
                    ToastUtils.showError(broadcastActivity, message, 0, false, 6);
                }
                return;
            }
            case 14: {
                // Creation screen of BralaVexActivity: Success sets result -1, which is
                // Activity.RESULT_OK, and finishes, so the calling screen receives an OK result.
                // Errors keep the screen open with a toast.
                BralaVexActivity bralaVexActivity = (BralaVexActivity) this.owner;
                Result result = (Result) object;
                if (result instanceof Result.Loading) {
                    BaseActivity.showDialogWithDefaults$default(bralaVexActivity, false, null, null, 7, null);
                } else {
                    bralaVexActivity.dismissDialog();
                }
                if (result instanceof Result.GenericError) {
                    String message = ((Result.GenericError) result).message;
                    if (message == null) {
                        message = bralaVexActivity.getString(R.string.please_try_again_now);
                    }
                    ToastUtils.showError(bralaVexActivity, message, 0, false, 6);
                } else if (result instanceof Result.NetworkError) {
                    String message = bralaVexActivity.getString(R.string.network_error);
                    ToastUtils.showError(bralaVexActivity, message, 0, false, 6);
                } else if (result instanceof Result.Success) {
                    bralaVexActivity.setResult(-1);
                    bralaVexActivity.finish();
                }
                return;
            }
            case 15: {
                // Broadcast editor: Success puts the broadcast list name into both the toolbar
                // title and the actionButton text field. It then loads the thumbnail into
                // coverImage with the img_broadcast_editor_holder drawable, and only after that
                // enables saving.
                BroadcastEditorActivity broadcastEditorActivity = (BroadcastEditorActivity) this.owner;
                Result result = (Result) object;
                if (result instanceof Result.Loading) {
                    BaseActivity.showDialogWithDefaults$default(broadcastEditorActivity, false, null, null, 7, null);
                } else {
                    broadcastEditorActivity.dismissDialog();
                }
                if (result instanceof Result.GenericError) {
                    String message = ((Result.GenericError) result).message;
                    if (message == null) {
                        message = broadcastEditorActivity.getString(R.string.please_try_again_now);
                    }
                    ToastUtils.showError(broadcastEditorActivity, message, 0, false, 6);
                } else if (result instanceof Result.NetworkError) {
                    String message = broadcastEditorActivity.getString(R.string.network_error);
                    ToastUtils.showError(broadcastEditorActivity, message, 0, false, 6);
                } else if (result instanceof Result.Success) {
                    GetBroadcastInfoResponse info = (GetBroadcastInfoResponse) ((Result.Success) result).data;
                    CustomToolbar toolbar = (CustomToolbar) broadcastEditorActivity.binding.hintText;
                    toolbar.setCenterTitleAligned(info.getBroadcastListName(), 0);
                    ((EditText) broadcastEditorActivity.binding.actionButton).setText(info.getBroadcastListName());
                    ShapeableImageView avatar = (ShapeableImageView) broadcastEditorActivity.binding.coverImage;
                    String thumbnail = info.getThumbnail();
                    ImageLoader.loadImage$default(ImageLoader.INSTANCE, avatar, thumbnail, 0,
                            R.drawable.img_broadcast_editor_holder, R.drawable.img_broadcast_editor_holder, false, true,
                            true, 0, 0, null, null, null, 7972);
                    // Saving is enabled only on Success, so Loading and errors leave it in
                    // whatever state it already had.
                    broadcastEditorActivity.setSaveEnabled(true);
                }
                return;
            }
            case 16: {
                // Item list: a refreshed page clears the adapter, passes a mutable copy to
                // setItems and then calls notifyDataSetChanged so the whole list redraws. Later
                // pages hide the progress and append. Both error kinds are only logged, with no
                // toast.
                ItemListFragment itemListFragment = (ItemListFragment) this.owner;
                Result result = (Result) object;
                if (result instanceof Result.Success) {
                    BaseDataPagingResponseModel page = (BaseDataPagingResponseModel) ((Result.Success) result).data;
                    if (page.isRefreshed()) {
                        LoadMoreAdapter adapter = itemListFragment.adapter;
                        if (adapter != null) {
                            adapter.clearItems();
                        }
                        List items = page.getResult();
                        if (items != null) {
                            ItemListAdapter listAdapter = itemListFragment.adapter;
                            if (listAdapter != null) {
                                listAdapter.setItems(kotlin.collections.CollectionsKt.toMutableList(items));
                                listAdapter.notifyDataSetChanged();
                            }
                        }
                    } else {
                        LoadMoreAdapter adapter = itemListFragment.adapter;
                        if (adapter != null) {
                            adapter.hideProgress();
                        }
                        List items = page.getResult();
                        if (items != null) {
                            LoadMoreAdapter listAdapter = itemListFragment.adapter;
                            if (listAdapter != null) {
                                listAdapter.appendItems(items);
                            }
                        }
                    }
                    if (page.isEnd()) {
                        LoadMoreAdapter adapter = itemListFragment.adapter;
                        if (adapter != null) {
                            adapter.markEndReached();
                        }
                    }
                    // Here too the adapter is read without a null test, both for the emptiness
                    // check and for the final hideProgress below, so this branch expects the
                    // adapter to exist. emptyView follows the adapter's emptiness.
                    LoadMoreAdapter currentAdapter = itemListFragment.adapter;
                    if (currentAdapter.isEmpty()) {
                        itemListFragment.binding.emptyView.setVisibility(View.VISIBLE);
                    } else {
                        itemListFragment.binding.emptyView.setVisibility(View.GONE);
                    }
                } else if (result instanceof Result.GenericError) {
                    String message = ((Result.GenericError) result).message;
                    Logger2.logError(message != null ? message : "unknown error");
                } else if (!Intrinsics.areEqual(result, Result.Loading.INSTANCE) && Intrinsics.areEqual(result, Result.NetworkError.INSTANCE)) {
                    Logger2.logError("network error");
                }
                if (!(result instanceof Result.Loading)) {
                    // Every non-Loading state stops refreshLayout's spinner and hides the
                    // load-more progress, so a failed page leaves neither indicator running.
                    itemListFragment.binding.refreshLayout.setRefreshing(false);
                    LoadMoreAdapter adapter = itemListFragment.adapter;
                    adapter.hideProgress();
                }
                return;
            }
            case 17: {
                // FenleTiaActivity list: shared paging steps with no empty-state view.
                // GenericError logs its message or the localized retry text, and NetworkError logs
                // the localized network_error text. No toast is shown.
                FenleTiaActivity fenleTiaActivity = (FenleTiaActivity) this.owner;
                Result result = (Result) object;
                if (result instanceof Result.Success) {
                    BaseDataPagingResponseModel page = (BaseDataPagingResponseModel) ((Result.Success) result).data;
                    if (page.isRefreshed()) {
                        LoadMoreAdapter adapter = fenleTiaActivity.adapter;
                        if (adapter != null) {
                            adapter.clearItems();
                        }
                        List items = page.getResult();
                        if (items != null) {
                            MultiViewAdapter userListAdapter = fenleTiaActivity.adapter;
                            if (userListAdapter != null) {
                                userListAdapter.replaceItems(kotlin.collections.CollectionsKt.toMutableList(items));
                            }
                        }
                    } else {
                        LoadMoreAdapter adapter = fenleTiaActivity.adapter;
                        if (adapter != null) {
                            adapter.hideProgress();
                        }
                        List items = page.getResult();
                        if (items != null) {
                            LoadMoreAdapter userListAdapter = fenleTiaActivity.adapter;
                            if (userListAdapter != null) {
                                userListAdapter.appendItems(items);
                            }
                        }
                    }
                    if (page.isEnd()) {
                        LoadMoreAdapter adapter = fenleTiaActivity.adapter;
                        if (adapter != null) {
                            adapter.markEndReached();
                        }
                    }
                } else if (result instanceof Result.GenericError) {
                    String message = ((Result.GenericError) result).message;
                    if (message == null) {
                        message = fenleTiaActivity.getString(R.string.please_try_again_now);
                    }
                    Logger2.logError(message);
                } else if (!Intrinsics.areEqual(result, Result.Loading.INSTANCE) && Intrinsics.areEqual(result, Result.NetworkError.INSTANCE)) {
                    Logger2.logError(fenleTiaActivity.getString(R.string.network_error));
                }
                if (!(result instanceof Result.Loading)) {
                    ((SwipeRefreshLayout) fenleTiaActivity.binding.secondView).setRefreshing(false);
                    LoadMoreAdapter adapter = fenleTiaActivity.adapter;
                    if (adapter != null) {
                        adapter.hideProgress();
                    }
                }
                return;
            }
            case 18: {
                // Post edit: Success toasts post_post_updated, sets RESULT_OK and finishes. Errors
                // are only logged, so the user stays on the screen once the dialog is dismissed
                // below.
                EditPostActivity editPostActivity = (EditPostActivity) this.owner;
                Result result = (Result) object;
                if (result instanceof Result.Success) {
                    String message = editPostActivity.getString(R.string.post_post_updated);
                    ToastUtils.showError(editPostActivity, message, 0, false, 6);
                    editPostActivity.setResult(-1);
                    editPostActivity.finish();
                } else if (result instanceof Result.GenericError) {
                    String message = ((Result.GenericError) result).message;
                    Logger2.logError(message != null ? message : "unknown error");
                } else if (Intrinsics.areEqual(result, Result.Loading.INSTANCE)) {
                    BaseActivity.showDialogWithDefaults$default(editPostActivity, false, null, null, 7, null);
                } else if (Intrinsics.areEqual(result, Result.NetworkError.INSTANCE)) {
                    Logger2.logError("network error");
                }
                if (!(result instanceof Result.Loading)) {
                    editPostActivity.dismissDialog();
                }
                return;
            }
            case 19: {
                // Post creation receives plain String emissions, not Results, and passes each one
                // straight to updatePostText.
                PostCreationActivity postCreationActivity = (PostCreationActivity) this.owner;
                String text = (String) object;
                postCreationActivity.updatePostText(text);
                return;
            }
            case 20: {
                // Post filter: Success turns the BeautyResponse into FilterItem lists and runs
                // ApplyFilterJob with them. NetworkError and GenericError show error_beauty_api,
                // and Loading does nothing.
                PostFilterFragment postFilterFragment = (PostFilterFragment) this.owner;
                Result result = (Result) object;
                if (result instanceof Result.Success) {
                    Result.Success success = (Result.Success) result;
                    Iterable filters = ((BeautyResponse) success.data).getFilters();
                    // collectionSizeOrDefault presizes the list to the number of filters, or to 10
                    // when filters is not a Collection.
                    ArrayList filterItems = new ArrayList<>(kotlin.collections.CollectionsKt.collectionSizeOrDefault(filters, 10));
                    for (BeautyModel model : (Iterable<BeautyModel>) filters) {
                        String icon = model.getIcon();
                        String displayName = model.getDisplayName();
                        // Names are trimmed before they are stored, so " warm " becomes "warm".
                        // Display names, icons and files are kept as given.
                        String name = kotlin.text.StringsKt.trim(model.getName()).toString();
                        double defaultValue = model.getDefaultValue();
                        String file = model.getFile();
                        FilterItem item = new FilterItem(0, 0, displayName, name, defaultValue, 0.0, 1.0, null,
                                kotlin.collections.CollectionsKt.emptyList(), false, true, icon, file, 0);
                        FilterItem.applyPercentConverter(item);
                        filterItems.add(item);
                    }
                    List filterList = kotlin.collections.CollectionsKt.toMutableList(filterItems);
                    // toMutableList returns an ArrayList. The cast relies on that, and inserting
                    // at index 0 needs a mutable list.
                    ArrayList mutableFilters = (ArrayList) filterList;
                    // The turn-off entry goes first only if at least one filter arrived. Three
                    // filters become four items with FILTER_NONE at index 0, while an empty filter
                    // list stays empty.
                    if (!mutableFilters.isEmpty()) {
                        String turnOff = postFilterFragment.getString(R.string.bls_beauty_turn_off);
                        BeautyEffect effect = BeautyEffect.FILTER_DISABLE;
                        FilterItem item = new FilterItem(0, R.drawable.ic_beauty_disable, turnOff, "FILTER_NONE", 0.0,
                                0.0, 0.0, null, kotlin.collections.CollectionsKt.emptyList(), false, true, null, null, 0);
                        FilterItem.applyPercentConverter(item);
                        mutableFilters.add(0, item);
                    }
                    List stickerList;
                    // Stickers are only offered when no bitmap is being filtered
                    if (postFilterFragment.bitmap == null) {
                        Iterable stickers = ((BeautyResponse) success.data).getStickers();
                        ArrayList stickerItems = new ArrayList<>(kotlin.collections.CollectionsKt.collectionSizeOrDefault(stickers, 10));
                        for (BeautyModel model : (Iterable<BeautyModel>) stickers) {
                            String icon = model.getIcon();
                            String displayName = model.getDisplayName();
                            String name = kotlin.text.StringsKt.trim(model.getName()).toString();
                            String file = model.getFile();
                            FilterItem item = new FilterItem(3, 0, displayName, name, 0.0, 0.0, 0.0, null,
                                    kotlin.collections.CollectionsKt.emptyList(), false, true, icon, file, 0);
                            FilterItem.applyPercentConverter(item);
                            stickerItems.add(item);
                        }
                        stickerList = kotlin.collections.CollectionsKt.toMutableList(stickerItems);
                        ArrayList mutableStickers = (ArrayList) stickerList;
                        // Stickers follow the same rule: STICKER_NONE is placed at index 0 only
                        // when the response held at least one sticker.
                        if (!mutableStickers.isEmpty()) {
                            String turnOff = postFilterFragment.getString(R.string.bls_beauty_turn_off);
                            BeautyEffect effect = BeautyEffect.STICKER_DISABLE;
                            FilterItem item = new FilterItem(3, R.drawable.ic_beauty_disable, turnOff, "STICKER_NONE",
                                    0.0, 0.0, 0.0, null, kotlin.collections.CollectionsKt.emptyList(), false, true, null, null, 0);
                            FilterItem.applyPercentConverter(item);
                            mutableStickers.add(0, item);
                        }
                    } else {
                        // When a bitmap is set, the stickers in the response are ignored. kotlin.collections.EmptyList.INSTANCE
                        // is passed to ApplyFilterJob in place of a built list.
                        stickerList = kotlin.collections.EmptyList.INSTANCE;
                    }
                    // run() is called directly, so ApplyFilterJob runs synchronously on the
                    // observer's thread with the fragment and both lists.
                    new ApplyFilterJob(postFilterFragment, filterList, stickerList).run();
                } else if (result instanceof Result.NetworkError || result instanceof Result.GenericError) {
                    ToastUtils.showErrorRes$default(postFilterFragment, R.string.error_beauty_api, 0, false, 6);
                }
                return;
            }
            case 21: {
                // Quote post: the host activity is used only when it is a PostCreationActivity.
                // Loading shows that activity's dialog, errors dismiss it and toast from the
                // fragment, and Success marks the post submitted without dismissing the dialog
                // here.
                Fragment fragment = (PostQuoteFragment) this.owner;
                Result result = (Result) object;
                PostCreationActivity postCreationActivity = null;
                if (result instanceof Result.Success) {
                    FragmentActivity activity = fragment.requireActivity();
                    if (activity instanceof PostCreationActivity) {
                        postCreationActivity = (PostCreationActivity) activity;
                    }
                    if (postCreationActivity != null) {
                        postCreationActivity.setPostSubmitted(true);
                    }
                } else if (result instanceof Result.NetworkError) {
                    // getActivity may return null once the fragment is detached. instanceof is
                    // false for null, so the dismissal is skipped, but the toast still runs.
                    if (fragment.getActivity() instanceof PostCreationActivity) {
                        ((PostCreationActivity) fragment.getActivity()).dismissDialog();
                    }
                    String message = fragment.getString(R.string.network_error);
                    ToastUtils.showNotice(fragment, message, 0, false, 6);
                } else if (result instanceof Result.GenericError) {
                    if (fragment.getActivity() instanceof PostCreationActivity) {
                        ((PostCreationActivity) fragment.getActivity()).dismissDialog();
                    }
                    String message = ((Result.GenericError) result).message;
                    if (message == null) {
                        message = fragment.getString(R.string.please_try_again_now);
                    }
                    ToastUtils.showNotice(fragment, message, 0, false, 6);
                } else if (Intrinsics.areEqual(result, Result.Loading.INSTANCE)) {
                    // requireActivity throws IllegalStateException if the fragment is detached.
                    // postCreationActivity is still null here, so a host of any other type shows
                    // no dialog.
                    FragmentActivity activity = fragment.requireActivity();
                    PostCreationActivity creationActivity = activity instanceof PostCreationActivity
                            ? (PostCreationActivity) activity : postCreationActivity;
                    if (creationActivity != null) {
                        BaseActivity.showDialogWithDefaults$default(creationActivity, false, null, null, 7, null);
                    }
                }
                return;
            }
            case 22: {
                // Search: follow events raised by the search screen itself are ignored. Events
                // from other screens update matching rows of the current list in place. A null
                // adapter gives an empty list, so nothing is updated.
                SearchActivity searchActivity = (SearchActivity) this.owner;
                FollowEventWrapper wrapper = (FollowEventWrapper) object;
                if (wrapper.getWhereMadeEvent() != FollowEventWrapper.RelatedScreens.SEARCH_SCREEN) {
                    Iterable items = searchActivity.adapter != null ? searchActivity.adapter.getCurrentList() : java.util.Collections.emptyList();
                    int index = 0;
                    for (Object item : items) {
                        int nextIndex = index + 1;
                        // index can go negative only after int overflow. The check then throws, as
                        // Kotlin's indexed iteration does.
                        if (index < 0) {
                            kotlin.collections.CollectionsKt.throwIndexOverflow();
                            throw null;
                        }
                        ListItem listItem = (ListItem) item;
                        // A row matches when its view type equals the event's user id. Each match
                        // takes the follow flag as selected and is redrawn alone with
                        // notifyItemChanged. The loop does not stop at the first match, so
                        // duplicate rows are all updated.
                        if (listItem.getViewType() == wrapper.getUserID()) {
                            listItem.selected = wrapper.isFollow();
                            RecyclerView.Adapter adapter = searchActivity.adapter;
                            if (adapter != null) {
                                adapter.notifyItemChanged(index);
                            }
                        }
                        index = nextIndex;
                    }
                }
                return;
            }
            case 23: {
                // Share-to-broadcast list: shared paging steps, with errors shown as toasts and no
                // refresh spinner. Every non-Loading state hides the load-more progress.
                ShareBroadcastActivity shareBroadcastActivity = (ShareBroadcastActivity) this.owner;
                Result result = (Result) object;
                if (result instanceof Result.Success) {
                    BaseDataPagingResponseModel page = (BaseDataPagingResponseModel) ((Result.Success) result).data;
                    if (page.isRefreshed()) {
                        LoadMoreAdapter adapter = shareBroadcastActivity.adapter;
                        if (adapter != null) {
                            adapter.clearItems();
                        }
                        List items = page.getResult();
                        if (items != null) {
                            LoadMoreAdapter currentAdapter = shareBroadcastActivity.adapter;
                            if (currentAdapter != null) {
                                // Refreshed items replace the list through replaceItems, while later
                                // pages use appendItems.
                                currentAdapter.replaceItems(kotlin.collections.CollectionsKt.toMutableList(items));
                            }
                        }
                    } else {
                        LoadMoreAdapter adapter = shareBroadcastActivity.adapter;
                        if (adapter != null) {
                            adapter.hideProgress();
                        }
                        List items = page.getResult();
                        if (items != null) {
                            LoadMoreAdapter currentAdapter = shareBroadcastActivity.adapter;
                            if (currentAdapter != null) {
                                currentAdapter.appendItems(kotlin.collections.CollectionsKt.toMutableList(items));
                            }
                        }
                    }
                    if (page.isEnd()) {
                        LoadMoreAdapter adapter = shareBroadcastActivity.adapter;
                        if (adapter != null) {
                            adapter.markEndReached();
                        }
                    }
                    LoadMoreAdapter emptyCheckAdapter = shareBroadcastActivity.adapter;
                    // The emptiness check is null-guarded. A missing adapter falls to the else
                    // branch and hides thirdView rather than showing the empty message.
                    if (emptyCheckAdapter != null && emptyCheckAdapter.isEmpty()) {
                        ((TextView) shareBroadcastActivity.binding.thirdView).setVisibility(View.VISIBLE);
                    } else {
                        ((TextView) shareBroadcastActivity.binding.thirdView).setVisibility(View.GONE);
                    }
                } else if (!(result instanceof Result.Loading)) {
                    if (result instanceof Result.NetworkError) {
                        String message = shareBroadcastActivity.getString(R.string.network_error);
                        ToastUtils.showError(shareBroadcastActivity, message, 0, false, 6);
                    } else if (result instanceof Result.GenericError) {
                        String message = ((Result.GenericError) result).message;
                        if (message == null) {
                            message = shareBroadcastActivity.getString(R.string.please_try_again_now);
                        }
                        ToastUtils.showError(shareBroadcastActivity, message, 0, false, 6);
                    }
                }
                if (!(result instanceof Result.Loading)) {
                    LoadMoreAdapter adapter = shareBroadcastActivity.adapter;
                    if (adapter != null) {
                        adapter.hideProgress();
                    }
                }
                return;
            }
            case 24: {
                // Share-to-message list: the same flow as the broadcast share list, except that a
                // refreshed page calls setItems instead of replaceItems and the empty message is
                // secondView.
                ShareMessageActivity shareMessageActivity = (ShareMessageActivity) this.owner;
                Result result = (Result) object;
                if (result instanceof Result.Success) {
                    BaseDataPagingResponseModel page = (BaseDataPagingResponseModel) ((Result.Success) result).data;
                    if (page.isRefreshed()) {
                        LoadMoreAdapter adapter = shareMessageActivity.adapter;
                        if (adapter != null) {
                            adapter.clearItems();
                        }
                        List items = page.getResult();
                        if (items != null) {
                            LoadMoreAdapter currentAdapter = shareMessageActivity.adapter;
                            if (currentAdapter != null) {
                                currentAdapter.setItems(kotlin.collections.CollectionsKt.toMutableList(items));
                            }
                        }
                    } else {
                        LoadMoreAdapter adapter = shareMessageActivity.adapter;
                        if (adapter != null) {
                            adapter.hideProgress();
                        }
                        List items = page.getResult();
                        if (items != null) {
                            LoadMoreAdapter currentAdapter = shareMessageActivity.adapter;
                            if (currentAdapter != null) {
                                currentAdapter.appendItems(kotlin.collections.CollectionsKt.toMutableList(items));
                            }
                        }
                    }
                    if (page.isEnd()) {
                        LoadMoreAdapter adapter = shareMessageActivity.adapter;
                        if (adapter != null) {
                            adapter.markEndReached();
                        }
                    }
                    LoadMoreAdapter emptyCheckAdapter = shareMessageActivity.adapter;
                    if (emptyCheckAdapter != null && emptyCheckAdapter.isEmpty()) {
                        ((TextView) shareMessageActivity.binding.secondView).setVisibility(View.VISIBLE);
                    } else {
                        ((TextView) shareMessageActivity.binding.secondView).setVisibility(View.GONE);
                    }
                } else if (!(result instanceof Result.Loading)) {
                    if (result instanceof Result.NetworkError) {
                        String message = shareMessageActivity.getString(R.string.network_error);
                        ToastUtils.showError(shareMessageActivity, message, 0, false, 6);
                    } else if (result instanceof Result.GenericError) {
                        String message = ((Result.GenericError) result).message;
                        if (message == null) {
                            message = shareMessageActivity.getString(R.string.please_try_again_now);
                        }
                        ToastUtils.showError(shareMessageActivity, message, 0, false, 6);
                    }
                }
                if (!(result instanceof Result.Loading)) {
                    LoadMoreAdapter adapter = shareMessageActivity.adapter;
                    if (adapter != null) {
                        adapter.hideProgress();
                    }
                }
                return;
            }
            case 25: {
                // Subscription menu: both error kinds toast and then finish the activity, so the
                // menu closes whenever the status cannot be loaded.
                SubscriptionMenuActivity subscriptionMenuActivity = (SubscriptionMenuActivity) this.owner;
                Result result = (Result) object;
                if (result instanceof Result.Loading) {
                    BaseActivity.showDialogWithDefaults$default(subscriptionMenuActivity, false, null, null, 7, null);
                } else {
                    subscriptionMenuActivity.dismissDialog();
                }
                if (result instanceof Result.GenericError) {
                    String message = ((Result.GenericError) result).message;
                    if (message == null) {
                        message = subscriptionMenuActivity.getString(R.string.please_try_again_now);
                    }
                    ToastUtils.showError(subscriptionMenuActivity, message, 0, false, 6);
                    subscriptionMenuActivity.finish();
                } else if (result instanceof Result.NetworkError) {
                    String message = subscriptionMenuActivity.getString(R.string.network_error);
                    ToastUtils.showError(subscriptionMenuActivity, message, 0, false, 6);
                    subscriptionMenuActivity.finish();
                } else if (result instanceof Result.Success) {
                    BankAccountVerificationStatus status =
                            (BankAccountVerificationStatus) ((Result.Success) result).data;
                    // Activated accounts hide tertiaryView and actionView. A free package then
                    // disables the promotion and bundle buttons and dims them to 20% opacity;
                    // otherwise both are enabled at full opacity. Unactivated accounts show both
                    // views and leave the two buttons as they were.
                    if (status.isActivated()) {
                        View verifyButton = (View) subscriptionMenuActivity.binding.tertiaryView;
                        ViewExtensionsKt.gone(verifyButton);
                        View overlay = (View) subscriptionMenuActivity.binding.actionView;
                        ViewExtensionsKt.gone(overlay);
                        if (status.isFreePackage()) {
                            FrameLayout promotionButton = (FrameLayout) subscriptionMenuActivity.binding.subtitleView;
                            ViewExtensionsKt.disable(promotionButton);
                            ((FrameLayout) subscriptionMenuActivity.binding.subtitleView).setAlpha(0.2F);
                            FrameLayout bundleButton = (FrameLayout) subscriptionMenuActivity.binding.footerView;
                            ViewExtensionsKt.disable(bundleButton);
                            ((FrameLayout) subscriptionMenuActivity.binding.footerView).setAlpha(0.2F);
                        } else {
                            FrameLayout promotionButton = (FrameLayout) subscriptionMenuActivity.binding.subtitleView;
                            ViewExtensionsKt.enable(promotionButton);
                            ((FrameLayout) subscriptionMenuActivity.binding.subtitleView).setAlpha(1.0F);
                            FrameLayout bundleButton = (FrameLayout) subscriptionMenuActivity.binding.footerView;
                            ViewExtensionsKt.enable(bundleButton);
                            ((FrameLayout) subscriptionMenuActivity.binding.footerView).setAlpha(1.0F);
                        }
                    } else {
                        View verifyButton = (View) subscriptionMenuActivity.binding.tertiaryView;
                        ViewExtensionsKt.visible(verifyButton);
                        View overlay = (View) subscriptionMenuActivity.binding.actionView;
                        ViewExtensionsKt.visible(overlay);
                    }
                }
                return;
            }
            case 26: {
                // Bundles: Success clears the activity's items and adds the new list before
                // updateList, so a shorter response does not leave stale entries. Loading is
                // ignored, and errors toast.
                SubscriptionBundlesActivity subscriptionBundlesActivity = (SubscriptionBundlesActivity) this.owner;
                Result result = (Result) object;
                if (result instanceof Result.Success) {
                    List bundles = (List) ((Result.Success) result).data;
                    subscriptionBundlesActivity.items.clear();
                    subscriptionBundlesActivity.items.addAll(bundles);
                    subscriptionBundlesActivity.updateList();
                } else if (!(result instanceof Result.Loading)) {
                    if (result instanceof Result.NetworkError) {
                        String message = subscriptionBundlesActivity.getString(R.string.network_error);
                        ToastUtils.showError(subscriptionBundlesActivity, message, 0, false, 6);
                    } else if (result instanceof Result.GenericError) {
                        String message = ((Result.GenericError) result).message;
                        if (message == null) {
                            message = subscriptionBundlesActivity.getString(R.string.please_try_again_now);
                        }
                        ToastUtils.showError(subscriptionBundlesActivity, message, 0, false, 6);
                    }
                }
                return;
            }
            case 27: {
                SubscriptionBundleCreationActivity bundleCreationActivity =
                        (SubscriptionBundleCreationActivity) this.owner;
                Result result = (Result) object;
                // isLoading is computed once and used twice: a non-Loading state dismisses the
                // dialog first, and Loading shows it in the chain below.
                boolean isLoading = result instanceof Result.Loading;
                if (!isLoading) {
                    bundleCreationActivity.dismissDialog();
                }
                if (result instanceof Result.Success) {
                    ToastUtils.showMessageRes(bundleCreationActivity, R.string.exchange_success, 0, false, 6);
                    // Success removes the chosen month by index. With options at indexes 0, 1 and
                    // 2 and selectedMonthIndex 1, the former entries 0 and 2 remain. The removal
                    // must come before the reset to -1, which remove would reject with an
                    // exception.
                    bundleCreationActivity.getMonthOptions().remove(bundleCreationActivity.selectedMonthIndex);
                    bundleCreationActivity.selectedMonthIndex = -1;
                    bundleCreationActivity.selectedPercentIndex = -1;
                    bundleCreationActivity.binding.monthText.setText("");
                    bundleCreationActivity.binding.percentText.setText("");
                    AppCompatButton saveButton = bundleCreationActivity.binding.btnSave;
                    ViewExtensionsKt.disable(saveButton);
                    // RESULT_OK is set but the activity stays open, with both selection indexes at
                    // -1, both texts cleared and btnSave disabled.
                    bundleCreationActivity.setResult(-1);
                } else if (isLoading) {
                    BaseActivity.showDialogWithDefaults$default(bundleCreationActivity, false, null, null, 7, null);
                } else if (result instanceof Result.NetworkError) {
                    String message = bundleCreationActivity.getString(R.string.network_error);
                    ToastUtils.showError(bundleCreationActivity, message, 0, false, 6);
                } else if (result instanceof Result.GenericError) {
                    String message = ((Result.GenericError) result).message;
                    if (message == null) {
                        message = bundleCreationActivity.getString(R.string.please_try_again_now);
                    }
                    ToastUtils.showError(bundleCreationActivity, message, 0, false, 6);
                }
                return;
            }
            case 28: {
                // Promotions: the same clear-and-refill as the bundles list, with the promotion
                // list.
                SubscriptionPromotionsActivity subscriptionPromotionsActivity =
                        (SubscriptionPromotionsActivity) this.owner;
                Result result = (Result) object;
                if (result instanceof Result.Success) {
                    List promotions = (List) ((Result.Success) result).data;
                    subscriptionPromotionsActivity.items.clear();
                    subscriptionPromotionsActivity.items.addAll(promotions);
                    subscriptionPromotionsActivity.updateList();
                } else if (!(result instanceof Result.Loading)) {
                    if (result instanceof Result.NetworkError) {
                        String message = subscriptionPromotionsActivity.getString(R.string.network_error);
                        ToastUtils.showError(subscriptionPromotionsActivity, message, 0, false, 6);
                    } else if (result instanceof Result.GenericError) {
                        String message = ((Result.GenericError) result).message;
                        if (message == null) {
                            message = subscriptionPromotionsActivity.getString(R.string.please_try_again_now);
                        }
                        ToastUtils.showError(subscriptionPromotionsActivity, message, 0, false, 6);
                    }
                }
                return;
            }
            default: {
                // Kind 29 has no case label and lands here, and
                // SubscriptionPromotionCreationActivity is the only owner given that kind. Unlike
                // bundle creation, Success sets RESULT_OK and finishes the activity.
                SubscriptionPromotionCreationActivity promotionCreationActivity =
                        (SubscriptionPromotionCreationActivity) this.owner;
                Result result = (Result) object;
                boolean isLoading = result instanceof Result.Loading;
                if (!isLoading) {
                    promotionCreationActivity.dismissDialog();
                }
                if (result instanceof Result.Success) {
                    ToastUtils.showMessageRes(promotionCreationActivity, R.string.exchange_success, 0, false, 6);
                    promotionCreationActivity.setResult(-1);
                    promotionCreationActivity.finish();
                } else if (isLoading) {
                    BaseActivity.showDialogWithDefaults$default(promotionCreationActivity, false, null, null, 7, null);
                } else if (result instanceof Result.NetworkError) {
                    String message = promotionCreationActivity.getString(R.string.network_error);
                    ToastUtils.showError(promotionCreationActivity, message, 0, false, 6);
                } else if (result instanceof Result.GenericError) {
                    String message = ((Result.GenericError) result).message;
                    if (message == null) {
                        message = promotionCreationActivity.getString(R.string.please_try_again_now);
                    }
                    ToastUtils.showError(promotionCreationActivity, message, 0, false, 6);
                }
                return;
            }
        }
    }

    /**
     * Each constructor sets kind to the branch that casts owner back to its own parameter type.
     * Both fields are final and set only here, so a kind never meets an owner of another type.
     */
    public ResultObserver(SharePostDialog owner) {
        this.kind = 0;
        this.owner = owner;
    }

    public ResultObserver(TipAmountDialog owner) {
        this.kind = 1;
        this.owner = owner;
    }

    public ResultObserver(TipConfirmDialog owner) {
        this.kind = 2;
        this.owner = owner;
    }

    public ResultObserver(MainPageFragment owner) {
        this.kind = 8;
        this.owner = owner;
    }

    public ResultObserver(ItemListFragment owner) {
        this.kind = 16;
        this.owner = owner;
    }

    /**
     * Java picks an overload from the argument's compile-time type. If a subclass of
     * BaseDrMaviActivity has a more specific constructor here and is passed as that type, it gets
     * that kind instead of 3. To get the maintenance handling, it must be passed typed as
     * BaseDrMaviActivity.
     */
    public ResultObserver(BaseDrMaviActivity owner) {
        this.kind = 3;
        this.owner = owner;
    }

    public ResultObserver(StatisticsActivity owner) {
        this.kind = 4;
        this.owner = owner;
    }

    public ResultObserver(ClubDetailActivity owner) {
        this.kind = 5;
        this.owner = owner;
    }

    public ResultObserver(DeleteAccountConfirmationActivity owner) {
        this.kind = 6;
        this.owner = owner;
    }

    public ResultObserver(EditProfileActivity owner) {
        this.kind = 7;
        this.owner = owner;
    }

    public ResultObserver(KDealsListActivity owner) {
        this.kind = 12;
        this.owner = owner;
    }

    public ResultObserver(BroadcastActivity owner) {
        this.kind = 13;
        this.owner = owner;
    }

    public ResultObserver(BralaVexActivity owner) {
        this.kind = 14;
        this.owner = owner;
    }

    public ResultObserver(BroadcastEditorActivity owner) {
        this.kind = 15;
        this.owner = owner;
    }

    public ResultObserver(FenleTiaActivity owner) {
        this.kind = 17;
        this.owner = owner;
    }

    public ResultObserver(EditPostActivity owner) {
        this.kind = 18;
        this.owner = owner;
    }

    public ResultObserver(PostCreationActivity owner) {
        this.kind = 19;
        this.owner = owner;
    }

    public ResultObserver(SearchActivity owner) {
        this.kind = 22;
        this.owner = owner;
    }

    public ResultObserver(ShareBroadcastActivity owner) {
        this.kind = 23;
        this.owner = owner;
    }

    public ResultObserver(ShareMessageActivity owner) {
        this.kind = 24;
        this.owner = owner;
    }

    public ResultObserver(SubscriptionMenuActivity owner) {
        this.kind = 25;
        this.owner = owner;
    }

    public ResultObserver(SubscriptionBundlesActivity owner) {
        this.kind = 26;
        this.owner = owner;
    }

    public ResultObserver(SubscriptionBundleCreationActivity owner) {
        this.kind = 27;
        this.owner = owner;
    }

    public ResultObserver(SubscriptionPromotionsActivity owner) {
        this.kind = 28;
        this.owner = owner;
    }

    public ResultObserver(SubscriptionPromotionCreationActivity owner) {
        this.kind = 29;
        this.owner = owner;
    }

    public ResultObserver(PostFilterFragment owner) {
        this.kind = 20;
        this.owner = owner;
    }

    public ResultObserver(FeaturedFragment owner) {
        this.kind = 9;
        this.owner = owner;
    }

    public ResultObserver(MusicFragment owner) {
        this.kind = 10;
        this.owner = owner;
    }

    public ResultObserver(PostQuoteFragment owner) {
        this.kind = 21;
        this.owner = owner;
    }

    public ResultObserver(PkStreamFragment owner) {
        this.kind = 11;
        this.owner = owner;
    }
}
