/*
 * Reacts to each Result a LiveData emits on the account verification screen, choosing one of six
 * handlers by a mode fixed at construction. Mode 4 and any mode outside 0 to 4 handle sending an
 * OTP to the phone or the e-mail, modes 1 and 3 handle a code check, mode 2 stores a Payoneer
 * registration link, and mode 0 draws Payoneer connection progress. The handlers share the
 * activity's view binding, OTP tokens, view model and progress dialog. In four modes a Loading
 * value opens the dialog and the next value that is not Loading closes it. A value that touches
 * the binding must not arrive before the binding is set, or an
 * UninitializedPropertyAccessException is thrown.
 */
package app.verify;

import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import androidx.lifecycle.Observer;

import com.knockknock.live.R;

import collections.ListUtils;
import app.ui.binding.VerifyAccountBinding;
import app.login2.ViewExtensionsKt;
import colors.ColorResolver;
import app.result.Result;
import toast.ToastUtils;

import java.util.Objects;

import kotlin.jvm.internal.Intrinsics;

import sg.galreno.klive.screen.verify.VerifyAccountActivity;
import sg.galreno.lib.streaming.model.PayoneerConnectionType;
import sg.galreno.lib.streaming.model.PayoneerStatus;
import sg.galreno.lib.streaming.model.PayonneerRegistrationLinkResponse;
import sg.galreno.lib.streaming.model.VerificationOtpResponse;

/**
 * Implements the raw Observer type so one class can serve LiveData of any payload; every branch
 * casts the value to Result, so a value of another type throws ClassCastException.
 */
public final class VerifyObserver implements Observer {
    /**
     * Picks the branch in onChanged: 0 to 4 select a numbered case, and any other value, such as 5
     * or -1, selects the e-mail OTP send branch.
     */
    public final int mode;
    /**
     * Activity whose binding, dialog, tokens, countdowns and view model the branches read and
     * update.
     */
    public final VerifyAccountActivity activity;

    public VerifyObserver(VerifyAccountActivity verifyAccountActivity, int n) {
        this.mode = n;
        this.activity = verifyAccountActivity;
    }

    @Override
    public final void onChanged(Object object) {
        int n = this.mode;
        // Passed as the format argument of the resend-OTP label after a successful send, in both
        // the phone and the e-mail branch; for example the label is built as
        // getString(resend_otp_with_number, 60).
        Integer num = 60;
        switch (n) {
            // Written first, but Java still tries every case label first, so this branch runs only
            // when mode matches none of 0 to 4.
            default: {
                // Result of sending the e-mail OTP
                Result result = (Result) object;
                VerifyAccountActivity verifyAccountActivity = this.activity;
                // Throws at once if the activity reference is null, before any view is touched;
                // every branch starts with this same check.
                Intrinsics.checkNotNullParameter(verifyAccountActivity, "this$0");
                boolean loading = result instanceof Result.Loading;
                // Runs before the branches, so any settled value (Success, Idle, GenericError or
                // another subtype) closes the dialog that an earlier Loading opened before the
                // views change.
                if (!loading) {
                    verifyAccountActivity.dismissDialog();
                }
                // Success clears an old e-mail error and stores the OTP token from the response on
                // the activity; data must be a VerificationOtpResponse, or the cast throws.
                if (result instanceof Result.Success) {
                    VerifyAccountBinding binding = verifyAccountActivity.binding;
                    // An unset binding throws UninitializedPropertyAccessException here; the throw
                    // null that follows is never reached and only ends the path for Java.
                    if (binding == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                    binding.txtEmailError.setText(null);
                    verifyAccountActivity.setEmailOtpToken(((VerificationOtpResponse) ((Result.Success) result).data).getOtpToken());
                    // The binding is read and checked again after setEmailOtpToken rather than
                    // reusing the earlier local.
                    VerifyAccountBinding binding1 = verifyAccountActivity.binding;
                    if (binding1 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                    // Opens the code field for input and disables the send button, so a second
                    // send cannot start from this button while the countdown runs.
                    View edtEmailCode = binding1.edtEmailCode;
                    Intrinsics.checkNotNullExpressionValue(edtEmailCode, "edtEmailCode");
                    edtEmailCode.setEnabled(true);
                    View btnSendOtpEmail = binding1.btnSendOtpEmail;
                    Intrinsics.checkNotNullExpressionValue(btnSendOtpEmail, "btnSendOtpEmail");
                    btnSendOtpEmail.setEnabled(false);
                    // The grey text colour marks the button as disabled; the label becomes the
                    // resend text filled with 60.
                    binding1.btnSendOtpEmail.setTextColor(ColorResolver.getColor(verifyAccountActivity, R.color.blsColorBlack50));
                    binding1.btnSendOtpEmail.setText(verifyAccountActivity.getString(R.string.bls_telvotra_resend_otp_with_number, num));
                    // Called only after the button is disabled and relabelled, so the countdown
                    // starts from that state.
                    verifyAccountActivity.startEmailCountdown();
                } else if (loading) {
                    verifyAccountActivity.showDialog(false, null, null);
                } else if (result instanceof Result.Idle) {
                    String string = verifyAccountActivity.getString(R.string.network_error);
                    Intrinsics.checkNotNullExpressionValue(string, "getString(R.string.network_error)");
                    ToastUtils.show(verifyAccountActivity, string, 0, false, 6);
                } else if (result instanceof Result.GenericError) {
                    VerifyAccountBinding binding = verifyAccountActivity.binding;
                    if (binding == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                    TextView txtEmailError = binding.txtEmailError;
                    String message = ((Result.GenericError) result).message;
                    txtEmailError.setText(message == null ? verifyAccountActivity.getString(R.string.please_try_again_now) : message);
                }
                return;
            }
            // Same flow as the e-mail send branch, applied to the phone error text, phone token,
            // phone code field, phone send button and phone countdown; a change to one of these
            // two branches needs the same change in the other.
            case 4: {
                // Result of sending the phone OTP
                Result result = (Result) object;
                VerifyAccountActivity verifyAccountActivity = this.activity;
                Intrinsics.checkNotNullParameter(verifyAccountActivity, "this$0");
                boolean bl3 = result instanceof Result.Loading;
                // Closes the dialog for every value except Loading, as in the e-mail branch.
                if (!bl3) {
                    verifyAccountActivity.dismissDialog();
                }
                if (result instanceof Result.Success) {
                    VerifyAccountBinding binding = verifyAccountActivity.binding;
                    if (binding == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                    binding.txtPhoneError.setText(null);
                    // data must be a VerificationOtpResponse; its token is stored as the phone
                    // token, separate from the e-mail token.
                    verifyAccountActivity.setPhoneOtpToken(((VerificationOtpResponse) ((Result.Success) result).data).getOtpToken());
                    VerifyAccountBinding binding1 = verifyAccountActivity.binding;
                    if (binding1 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                    View edtPhoneCode = binding1.edtPhoneCode;
                    Intrinsics.checkNotNullExpressionValue(edtPhoneCode, "edtPhoneCode");
                    edtPhoneCode.setEnabled(true);
                    View btnSendOtpPhone = binding1.btnSendOtpPhone;
                    Intrinsics.checkNotNullExpressionValue(btnSendOtpPhone, "btnSendOtpPhone");
                    // Disabled and greyed until the phone countdown, which the call just below
                    // starts, takes over the button.
                    btnSendOtpPhone.setEnabled(false);
                    binding1.btnSendOtpPhone.setTextColor(ColorResolver.getColor(verifyAccountActivity, R.color.blsColorBlack50));
                    binding1.btnSendOtpPhone.setText(verifyAccountActivity.getString(R.string.bls_telvotra_resend_otp_with_number, num));
                    verifyAccountActivity.startPhoneCountdown();
                } else if (bl3) {
                    verifyAccountActivity.showDialog(false, null, null);
                } else if (result instanceof Result.Idle) {
                    String string = verifyAccountActivity.getString(R.string.network_error);
                    Intrinsics.checkNotNullExpressionValue(string, "getString(R.string.network_error)");
                    ToastUtils.show(verifyAccountActivity, string, 0, false, 6);
                } else if (result instanceof Result.GenericError) {
                    VerifyAccountBinding binding = verifyAccountActivity.binding;
                    if (binding == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                    TextView txtPhoneError = binding.txtPhoneError;
                    String message = ((Result.GenericError) result).message;
                    txtPhoneError.setText(message == null ? verifyAccountActivity.getString(R.string.please_try_again_now) : message);
                }
                return;
            }
            // Handles the e-mail code check; the dialog is managed the same way as in the send
            // branches.
            case 3: {
                Result result = (Result) object;
                VerifyAccountActivity verifyAccountActivity = this.activity;
                Intrinsics.checkNotNullParameter(verifyAccountActivity, "this$0");
                boolean bl = result instanceof Result.Loading;
                if (!bl) {
                    verifyAccountActivity.dismissDialog();
                }
                if (result instanceof Result.Success) {
                    // On Success the view model first refreshes the local user model, then the
                    // activity's onEmailVerified runs, in that order.
                    verifyAccountActivity.getViewModel().updateLocalUserModel();
                    verifyAccountActivity.onEmailVerified();
                } else if (bl) {
                    verifyAccountActivity.showDialog(false, null, null);
                } else if (result instanceof Result.Idle) {
                    String string = verifyAccountActivity.getString(R.string.network_error);
                    Intrinsics.checkNotNullExpressionValue(string, "getString(R.string.network_error)");
                    ToastUtils.show(verifyAccountActivity, string, 0, false, 6);
                } else if (result instanceof Result.GenericError) {
                    VerifyAccountBinding binding = verifyAccountActivity.binding;
                    if (binding == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                    TextView txtEmailCodeError = binding.txtEmailCodeError;
                    String message = ((Result.GenericError) result).message;
                    txtEmailCodeError.setText(message == null ? verifyAccountActivity.getString(R.string.please_try_again_now) : message);
                }
                return;
            }
            // Neither shows nor closes the dialog, so a Loading value does nothing, and errors go
            // to a toast rather than to an inline error view.
            case 2: {
                // Result of requesting the Payoneer registration link
                Result result = (Result) object;
                VerifyAccountActivity verifyAccountActivity = this.activity;
                Intrinsics.checkNotNullParameter(verifyAccountActivity, "this$0");
                if (result instanceof Result.Success) {
                    // data must be a PayonneerRegistrationLinkResponse; only the link string is
                    // kept on the activity.
                    verifyAccountActivity.setPayoneerRegistrationLink(((PayonneerRegistrationLinkResponse) ((Result.Success) result).data).getRegistrationLink());
                } else if (result instanceof Result.GenericError) {
                    String message = ((Result.GenericError) result).message;
                    // A null server message is replaced by the retry string and checked for null
                    // before it is shown.
                    if (message == null) {
                        message = verifyAccountActivity.getString(R.string.please_try_again_now);
                        Intrinsics.checkNotNullExpressionValue(message, "getString(R.string.please_try_again_now)");
                    }
                    ToastUtils.show(verifyAccountActivity, message, 0, false, 6);
                } else if (result instanceof Result.Idle) {
                    String string = verifyAccountActivity.getString(R.string.network_error);
                    Intrinsics.checkNotNullExpressionValue(string, "getString(R.string.network_error)");
                    ToastUtils.show(verifyAccountActivity, string, 0, false, 6);
                }
                return;
            }
            // Handles the phone code check in the same way as the e-mail code check in mode 3.
            case 1: {
                Result result = (Result) object;
                VerifyAccountActivity verifyAccountActivity = this.activity;
                Intrinsics.checkNotNullParameter(verifyAccountActivity, "this$0");
                boolean bl4 = result instanceof Result.Loading;
                if (!bl4) {
                    verifyAccountActivity.dismissDialog();
                }
                if (result instanceof Result.Success) {
                    // Refreshes the local user model before onPhoneVerified, matching the order
                    // used for e-mail.
                    verifyAccountActivity.getViewModel().updateLocalUserModel();
                    verifyAccountActivity.onPhoneVerified();
                } else if (bl4) {
                    verifyAccountActivity.showDialog(false, null, null);
                } else if (result instanceof Result.Idle) {
                    String string = verifyAccountActivity.getString(R.string.network_error);
                    Intrinsics.checkNotNullExpressionValue(string, "getString(R.string.network_error)");
                    ToastUtils.show(verifyAccountActivity, string, 0, false, 6);
                } else if (result instanceof Result.GenericError) {
                    VerifyAccountBinding binding = verifyAccountActivity.binding;
                    if (binding == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                    TextView txtPhoneCodeError = binding.txtPhoneCodeError;
                    String message = ((Result.GenericError) result).message;
                    txtPhoneCodeError.setText(message == null ? verifyAccountActivity.getString(R.string.please_try_again_now) : message);
                }
                return;
            }
            // Only Success changes anything here; Loading, Idle and GenericError leave the
            // indicators and the connect view as they were.
            case 0: {
                // Payoneer connection status: updates the three step indicators
                Result result = (Result) object;
                VerifyAccountActivity verifyAccountActivity = this.activity;
                Intrinsics.checkNotNullParameter(verifyAccountActivity, "this$0");
                if (result instanceof Result.Success) {
                    Result.Success success = (Result.Success) result;
                    // Computed before the switch, so the connect view follows the status for every
                    // value: it is shown only for NOT_CONNECT and hidden for every other status,
                    // including statuses the switch does not list.
                    verifyAccountActivity.showPayoneerConnect(((PayoneerStatus) success.data).getStatus() == PayoneerConnectionType.NOT_CONNECT);
                    PayoneerConnectionType status = ((PayoneerStatus) success.data).getStatus();
                    // status must be non-null, because a switch on a null enum throws
                    // NullPointerException. Every listed status sets all eight step views and both
                    // reject views, so no styling from the previous status remains.
                    switch (status) {
                        case NOT_CONNECT: {
                            // NOT_CONNECT starts loading the registration link before restyling;
                            // only step one and its title are blue, and the first line and
                            // everything after it are grey.
                            verifyAccountActivity.loadPayoneerRegistrationLink();
                            VerifyAccountBinding binding = verifyAccountActivity.binding;
                            if (binding == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("binding");
                                throw null;
                            }
                            binding.txtStepOne.setTextColor(Color.WHITE);
                            binding.txtStepOne.setBackgroundResource(R.drawable.ic_circle_blue);
                            binding.txtStepOneTitle.setTextColor(ColorResolver.getColor(verifyAccountActivity, R.color.lightRoyalBlue));
                            binding.lineStepOne.setBackgroundColor(ColorResolver.getColor(verifyAccountActivity, R.color.color_black_10_alpha));
                            binding.txtStepTwo.setTextColor(ColorResolver.getColor(verifyAccountActivity, R.color.color_black_10_alpha));
                            binding.txtStepTwo.setBackgroundResource(R.drawable.ic_circle_empty_gray);
                            binding.txtStepTwoTitle.setTextColor(ColorResolver.getColor(verifyAccountActivity, R.color.color_black_10_alpha));
                            binding.lineStepTwo.setBackgroundColor(ColorResolver.getColor(verifyAccountActivity, R.color.color_black_10_alpha));
                            binding.txtStepThree.setTextColor(ColorResolver.getColor(verifyAccountActivity, R.color.color_black_10_alpha));
                            binding.txtStepThree.setBackgroundResource(R.drawable.ic_circle_empty_gray);
                            binding.txtStepThreeTitle.setTextColor(ColorResolver.getColor(verifyAccountActivity, R.color.color_black_10_alpha));
                            TextView txtReject = binding.txtReject;
                            Intrinsics.checkNotNullExpressionValue(txtReject, "txtReject");
                            // Both reject views are hidden for every status except REJECTED, so a
                            // reject message from an earlier update disappears.
                            ViewExtensionsKt.hide(txtReject);
                            TextView txtRejectSupport = binding.txtRejectSupport;
                            Intrinsics.checkNotNullExpressionValue(txtRejectSupport, "txtRejectSupport");
                            ViewExtensionsKt.hide(txtRejectSupport);
                            break;
                        }
                        // PROCESSING: steps one and two, their titles and the line between them
                        // are blue; the second line and step three stay grey.
                        case PROCESSING: {
                            VerifyAccountBinding binding = verifyAccountActivity.binding;
                            if (binding == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("binding");
                                throw null;
                            }
                            binding.txtStepOne.setTextColor(Color.WHITE);
                            binding.txtStepOne.setBackgroundResource(R.drawable.ic_circle_blue);
                            binding.txtStepOneTitle.setTextColor(ColorResolver.getColor(verifyAccountActivity, R.color.lightRoyalBlue));
                            binding.lineStepOne.setBackgroundColor(ColorResolver.getColor(verifyAccountActivity, R.color.lightRoyalBlue));
                            binding.txtStepTwo.setTextColor(Color.WHITE);
                            binding.txtStepTwo.setBackgroundResource(R.drawable.ic_circle_blue);
                            binding.txtStepTwoTitle.setTextColor(ColorResolver.getColor(verifyAccountActivity, R.color.lightRoyalBlue));
                            binding.lineStepTwo.setBackgroundColor(ColorResolver.getColor(verifyAccountActivity, R.color.color_black_10_alpha));
                            binding.txtStepThree.setTextColor(ColorResolver.getColor(verifyAccountActivity, R.color.color_black_10_alpha));
                            binding.txtStepThree.setBackgroundResource(R.drawable.ic_circle_empty_gray);
                            binding.txtStepThreeTitle.setTextColor(ColorResolver.getColor(verifyAccountActivity, R.color.color_black_10_alpha));
                            TextView txtReject = binding.txtReject;
                            Intrinsics.checkNotNullExpressionValue(txtReject, "txtReject");
                            ViewExtensionsKt.hide(txtReject);
                            TextView txtRejectSupport = binding.txtRejectSupport;
                            Intrinsics.checkNotNullExpressionValue(txtRejectSupport, "txtRejectSupport");
                            ViewExtensionsKt.hide(txtRejectSupport);
                            break;
                        }
                        // CONNECTED: all three steps, their titles and both lines are blue.
                        case CONNECTED: {
                            VerifyAccountBinding binding = verifyAccountActivity.binding;
                            if (binding == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("binding");
                                throw null;
                            }
                            binding.txtStepOne.setTextColor(Color.WHITE);
                            binding.txtStepOne.setBackgroundResource(R.drawable.ic_circle_blue);
                            binding.txtStepOneTitle.setTextColor(ColorResolver.getColor(verifyAccountActivity, R.color.lightRoyalBlue));
                            binding.lineStepOne.setBackgroundColor(ColorResolver.getColor(verifyAccountActivity, R.color.lightRoyalBlue));
                            binding.txtStepTwo.setTextColor(Color.WHITE);
                            binding.txtStepTwo.setBackgroundResource(R.drawable.ic_circle_blue);
                            binding.txtStepTwoTitle.setTextColor(ColorResolver.getColor(verifyAccountActivity, R.color.lightRoyalBlue));
                            binding.lineStepTwo.setBackgroundColor(ColorResolver.getColor(verifyAccountActivity, R.color.lightRoyalBlue));
                            binding.txtStepThree.setTextColor(Color.WHITE);
                            binding.txtStepThree.setBackgroundResource(R.drawable.ic_circle_blue);
                            binding.txtStepThreeTitle.setTextColor(ColorResolver.getColor(verifyAccountActivity, R.color.lightRoyalBlue));
                            TextView txtReject = binding.txtReject;
                            Intrinsics.checkNotNullExpressionValue(txtReject, "txtReject");
                            ViewExtensionsKt.hide(txtReject);
                            TextView txtRejectSupport = binding.txtRejectSupport;
                            Intrinsics.checkNotNullExpressionValue(txtRejectSupport, "txtRejectSupport");
                            ViewExtensionsKt.hide(txtRejectSupport);
                            break;
                        }
                        case REJECTED: {
                            // Joins the status messages with a newline between them, each mapped
                            // first by RejectMessageTransform; for example, two messages become
                            // their two mapped strings on separate lines.
                            String rejectMessage = ListUtils.joinToString(((PayoneerStatus) success.data).getMessages(), "\n", null, null, 0, null, RejectMessageTransform.INSTANCE, 30);
                            VerifyAccountBinding binding = verifyAccountActivity.binding;
                            if (binding == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("binding");
                                throw null;
                            }
                            // REJECTED: step one shows red text in an empty red circle and a red
                            // title, and both lines and steps two and three are grey.
                            binding.txtStepOne.setTextColor(ColorResolver.getColor(verifyAccountActivity, R.color.Red));
                            binding.txtStepOne.setBackgroundResource(R.drawable.ic_circle_empty_red);
                            binding.txtStepOneTitle.setTextColor(ColorResolver.getColor(verifyAccountActivity, R.color.Red));
                            binding.lineStepOne.setBackgroundColor(ColorResolver.getColor(verifyAccountActivity, R.color.color_black_10_alpha));
                            binding.txtStepTwo.setTextColor(ColorResolver.getColor(verifyAccountActivity, R.color.color_black_10_alpha));
                            binding.txtStepTwo.setBackgroundResource(R.drawable.ic_circle_empty_gray);
                            binding.txtStepTwoTitle.setTextColor(ColorResolver.getColor(verifyAccountActivity, R.color.color_black_10_alpha));
                            binding.lineStepTwo.setBackgroundColor(ColorResolver.getColor(verifyAccountActivity, R.color.color_black_10_alpha));
                            binding.txtStepThree.setTextColor(ColorResolver.getColor(verifyAccountActivity, R.color.color_black_10_alpha));
                            binding.txtStepThree.setBackgroundResource(R.drawable.ic_circle_empty_gray);
                            binding.txtStepThreeTitle.setTextColor(ColorResolver.getColor(verifyAccountActivity, R.color.color_black_10_alpha));
                            TextView txtReject = binding.txtReject;
                            Intrinsics.checkNotNullExpressionValue(txtReject, "txtReject");
                            // Both reject views are made visible here; txtReject then gets its
                            // text.
                            ViewExtensionsKt.show(txtReject);
                            TextView txtRejectSupport = binding.txtRejectSupport;
                            Intrinsics.checkNotNullExpressionValue(txtRejectSupport, "txtRejectSupport");
                            ViewExtensionsKt.show(txtRejectSupport);
                            // The joined messages fill the placeholder of the reject string.
                            binding.txtReject.setText(verifyAccountActivity.getString(R.string.verify_account_payoneer_reject, rejectMessage));
                            break;
                        }
                        // Any other status changes no indicator, although showPayoneerConnect has
                        // already been called with false above.
                        default: {
                            break;
                        }
                    }
                }
                return;
            }
        }
    }
}
