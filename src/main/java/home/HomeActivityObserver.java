/*
 * One lifecycle Observer class serves five data streams on the home screen, choosing its handler
 * by the kind given at construction. Integer counts update the notification and message badges.
 * The unread-count and profile results are written to storage through the view model. A pair of
 * results decides whether hosting a stream starts: first a forced-update check, then a check on a
 * stored version value.
 */
package home;

import androidx.lifecycle.Observer;

import kotlin.jvm.internal.Intrinsics;
import app.config3.BeliveConfig;
import logging.ErrorLogger;
import io.agora.rtc.R;
import java.util.Objects;
import kotlin.Pair;
import app.result.Result;
import sg.galreno.klive.screen.homescreen.HomeActivity;
import sg.galreno.lib.streaming.model.UnreadMessageCount;
import sg.galreno.lib.streaming.model.UserProfileResponseModel;
import sg.galreno.lib.streaming.model.VersionResponseModel;
import toast.ToastUtils;

public final class HomeActivityObserver implements Observer {
    public final int kind;
    public final HomeActivity activity;

    @Override
    public final void onChanged(Object value) {
        switch (this.kind) {
            case 0:
                HomeActivity homeActivity = this.activity;
                Integer num = (Integer) value;
                int zeroValue = HomeActivity.ZERO_VALUE;
                Intrinsics.checkNotNullParameter(homeActivity, "this$0");
                // checkNotNullExpressionValue throws if the emitted Integer is null, so the source
                // must not post null.
                Intrinsics.checkNotNullExpressionValue(num, "it");
                homeActivity.updateNotificationBadge(num.intValue());
                return;
            case 1:
                HomeActivity homeActivity2 = this.activity;
                Result result = (Result) value;
                int zeroValue2 = HomeActivity.ZERO_VALUE;
                Intrinsics.checkNotNullParameter(homeActivity2, "this$0");
                // Only a success changes anything: the unread private-message count is copied into
                // preference storage. Errors, loading, idle and any other result are ignored.
                if (result instanceof Result.Success) {
                    homeActivity2.getHomeViewModel().getPreferenceStorage().setUnReadPrivateMessageCount(((UnreadMessageCount) ((Result.Success) result).data).getUnreadMessageCount());
                    return;
                } else if (result instanceof Result.GenericError) {
                    return;
                } else {
                    if (Intrinsics.areEqual(result, Result.Loading.INSTANCE)) {
                        return;
                    }
                    if (Intrinsics.areEqual(result, Result.Idle.INSTANCE)) {
                        return;
                    }
                    return;
                }
            case 2:
                HomeActivity homeActivity3 = this.activity;
                Result result2 = (Result) value;
                int zeroValue3 = HomeActivity.ZERO_VALUE;
                Intrinsics.checkNotNullParameter(homeActivity3, "this$0");
                // On success, the user and the closest inventory expiry time are saved through the
                // view model, and then the chat frame is cached. Any other result leaves stored
                // data as it was.
                if (result2 instanceof Result.Success) {
                    Result.Success success = (Result.Success) result2;
                    homeActivity3.getHomeViewModel().saveUserModel(((UserProfileResponseModel) ((UserProfileResponseModel) success.data)).getUser(), ((UserProfileResponseModel) success.data).getInventoryClosestExpireTime());
                    homeActivity3.getHomeViewModel().getPreferenceStorage().setCachedUserChatFrame(((UserProfileResponseModel) ((UserProfileResponseModel) success.data)).getChatFrame());
                }
                return;
            case 3:
                HomeActivity homeActivity4 = this.activity;
                Integer num2 = (Integer) value;
                int zeroValue4 = HomeActivity.ZERO_VALUE;
                Intrinsics.checkNotNullParameter(homeActivity4, "this$0");
                // Same null rule as kind 0; the value here feeds the message badge instead of the
                // notification badge.
                Intrinsics.checkNotNullExpressionValue(num2, "unreadCount");
                homeActivity4.updateMessageBadge(num2.intValue());
                return;
            default:
                HomeActivity homeActivity5 = this.activity;
                Pair pair = (Pair) value;
                int zeroValue5 = HomeActivity.ZERO_VALUE;
                Intrinsics.checkNotNullParameter(homeActivity5, "this$0");
                // The pair's first result feeds the create-stream error path below, and on success
                // the second holds a VersionResponseModel.
                Result result3 = (Result) pair.getFirst();
                Result result4 = (Result) pair.getSecond();
                boolean versionMatches = false;
                // Both results must succeed to go further. A forced update takes priority: it
                // shows a one-option popup whose action is a ClearSessionAction on this activity,
                // and returns without opening the host.
                if ((result3 instanceof Result.Success) && (result4 instanceof Result.Success)) {
                    if (((VersionResponseModel) ((VersionResponseModel) ((Result.Success) result4).data)).getMustForceUpdate()) {
                        String message = ((VersionResponseModel) ((VersionResponseModel) ((Result.Success) result4).data)).getMessage();
                        String str2 = message;
                        // A null server message becomes the empty string, so the popup body passed
                        // on is never null.
                        if (message == null) {
                            str2 = "";
                        }
                        String appName = homeActivity5.getString(R.string.app_name);
                        Intrinsics.checkNotNullExpressionValue(appName, "getString(R.string.app_name)");
                        String updateLabel = homeActivity5.getString(com.knockknock.live.R.string.bls_label_update);
                        Intrinsics.checkNotNullExpressionValue(updateLabel, "getString(R.string.bls_label_update)");
                        homeActivity5.showPopup1Option(appName, str2, updateLabel, false, 0, new ClearSessionAction(homeActivity5));
                        return;
                    }
                    // Without a forced update, hosting opens only if the stored version value
                    // equals 9721 exactly. Any other value, for example 9720, shows the waiting
                    // toast instead.
                    if (homeActivity5.getHomeViewModel().getPreferenceStorage().getTiktokAppVersion() == 9721) {
                        versionMatches = true;
                    }
                    if (versionMatches) {
                        HomeViewModel viewModel = homeActivity5.getHomeViewModel();
                        Objects.requireNonNull(viewModel);
                        // Hosting uses the stream quality from the shared feature config, with an
                        // empty string as the last argument.
                        viewModel.openHost(homeActivity5, BeliveConfig.Companion.getInstance().getBeliveFeaturesConfig().getStreamQuality(), "");
                        return;
                    } else {
                        ToastUtils.showToast(homeActivity5, "Waiting for resource initialize", 0, false, 6);
                        return;
                    }
                } else {
                    // Once either result is not a success, each error is handled on its own, so
                    // both can appear together. A first-result error becomes a snackbar shown for
                    // 10000 ms, with the unknown-error string when its message is null. Loading,
                    // idle or a lone success produce no output.
                    if (result3 instanceof Result.GenericError) {
                        String str3 = ((Result.GenericError) result3).message;
                        if (str3 == null) {
                            str3 = homeActivity5.getString(com.knockknock.live.R.string.bls_error_message_create_stream_unknown_error);
                            Intrinsics.checkNotNullExpressionValue(str3, "getString(R.string.bls_e\u2026ate_stream_unknown_error)");
                        }
                        homeActivity5.showSnackbar(str3, 10000);
                    }
                    if (result4 instanceof Result.GenericError) {
                        // The version error's message goes to ErrorLogger even when it is null,
                        // but a toast is shown only for a non-null message.
                        ErrorLogger.log(((Result.GenericError) result4).message);
                        String str4 = ((Result.GenericError) result4).message;
                        if (str4 != null) {
                            ToastUtils.showToast(homeActivity5, str4, 0, false, 6);
                        }
                    }
                    return;
                }
        }
    }

    public HomeActivityObserver(HomeActivity homeActivity, int i) {
        this.kind = i;
        this.activity = homeActivity;
    }
}
