package app.comment.callbacks;

import androidx.lifecycle.Observer;

import com.knockknock.live.R;

import app.result.Result;
import toast.ToastUtils;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import sg.galreno.klive.screen.commentScreen.CommentActivity;
import sg.galreno.klive.screen.loginscreen.LoginActivity;
import sg.galreno.lib.core.activity.BaseActivity;
import sg.galreno.lib.streaming.model.ItemClassComments;
import sg.galreno.lib.streaming.model.LikeCommentModel;
import sg.galreno.lib.streaming.model.PhoneVerificationResponse;

/**
 * Handles the like result for one comment. Loading is ignored, Success reports the new state, and
 * Idle or an error shows a toast.
 */
class ActionResultObserver implements Observer<Result<LikeCommentModel>> {


    private final ConfirmationCallback listener;
    private final CommentActivity activity;
    private final ItemClassComments itemClassComments;

    public ActionResultObserver(ConfirmationCallback listener, ItemClassComments itemComments, CommentActivity activity) {
        this.listener = listener;
        this.activity = activity;
        this.itemClassComments = itemComments;
    }
    @Override
    public void onChanged(Result<LikeCommentModel> result) {
        if (result instanceof Result.Loading) {
            return;
        }

        if (result instanceof Result.Success) {
            LikeCommentModel likedCommentModel = ((Result.Success<LikeCommentModel>) result).data;
            int likedCount = likedCommentModel.getLikeCount();
            // The new liked flag is the inverse of the item's current flag. The count comes from
            // the response, not from local arithmetic.
            listener.onResult(!itemClassComments.isLiked(), likedCount);

        } else if (result instanceof Result.Idle) {
            String message = activity.getString(R.string.network_error);
            Intrinsics.checkNotNullExpressionValue(message, "getString(R.string.network_error)");
            ToastUtils.showToast$default(activity,message, 0, false, 6);

        } else if(result instanceof Result.GenericError) {
            String errorMessage = ((Result.GenericError) result).message;
            // A null server message falls back to the generic retry text.
            if(errorMessage == null) {
                errorMessage = activity.getString(R.string.please_try_again_now);
                Intrinsics.checkNotNullExpressionValue(errorMessage, "getString(R.string.please_try_again_now)");
            }
            String message = errorMessage;
            ToastUtils.showToast$default(activity,message, 0, false, 6);
        }
    }
}





/**
 * Routes a phone check: a known number runs onExist, and a new number passes its OTP token to
 * onNotExist.
 */
class PhoneVerificationObserver implements Observer<Result<? extends PhoneVerificationResponse>> {
    private final Function0<Unit> onExist;
    private final LoginActivity activity;
    private final Function1<? super String, Unit> onNotExist;

    public PhoneVerificationObserver(Function0<Unit> onExist, LoginActivity activity, Function1<? super String, Unit> onNotExist) {
        this.onExist = onExist;
        this.activity = activity;
        this.onNotExist = onNotExist;
    }

    @Override
    public void onChanged(Result<? extends PhoneVerificationResponse> result) {
        if (result instanceof Result.Success) {
            Result.Success success = (Result.Success) result;
            if (((PhoneVerificationResponse) success.data).isExists()) {
                this.onExist.invoke();
            } else {
                String otpToken = ((PhoneVerificationResponse) success.data).getOtpToken();
                // A new number without a token runs neither callback.
                if (otpToken != null) {
                    this.onNotExist.invoke(otpToken);
                }
            }
        } else {
            if (result instanceof Result.GenericError) {
                Result.GenericError genericError = (Result.GenericError) result;
                Integer code = genericError.code;
                // A null error code throws here, so no error message is shown in that case.
                Intrinsics.checkNotNull(code);
                int intValue = code.intValue();
                String message = genericError.message;
                if (message == null) {
                    message = "Oops! something went wrong.";
                }
                this.activity.showError(message);
            } else if (Intrinsics.areEqual((Object) result, (Object) Result.Loading.INSTANCE)) {
                BaseActivity.showDialogWithDefaults$default(this.activity, false, null, null, 7, null);
            } else {
                // Idle changes nothing except the dialog dismissal below.
                Intrinsics.areEqual((Object) result, (Object) Result.Idle.INSTANCE);
            }
        }
        // Every state except Loading closes the dialog, errors and Idle included, so the dialog
        // opened on Loading is closed by the next state.
        if (!(result instanceof Result.Loading)) {
            this.activity.dismissDialog();
        }
    }
}
