/*
 * Inflates the verify-account layout and keeps its views as fields. These cover the email and
 * phone inputs with their send-code, verify and error views, the three numbered steps with their
 * connecting lines, the reject notices and the toolbar. The private constructor does every lookup
 * once, right after inflation, so a screen builds one only through inflate and afterwards just
 * reads fields.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.knockknock.live.R;
import com.knockknock.live.databinding.ActivityPhoneLoginBinding;

import sg.galreno.klive.common.view.CustomToolbar;

/** View binding of layout/activity_verify_account.xml. */
public final class VerifyAccountBinding implements ViewBinding {
    public final LinearLayout rootView;
    public final TextView btnConnectPayoneer;
    public final TextView btnSendOtpEmail;
    public final TextView btnSendOtpPhone;
    public final TextView btnVerifyEmail;
    public final TextView btnVerifyPhone;
    public final EditText edtEmail;
    public final EditText edtEmailCode;
    public final EditText edtPhone;
    public final EditText edtPhoneCode;
    public final LinearLayout groupEmail;
    public final LinearLayout groupPhone;
    public final View lineStepOne;
    public final View lineStepTwo;
    public final CustomToolbar toolbar;
    public final TextView txtEmailCodeError;
    public final TextView txtEmailError;
    public final TextView txtPhoneCodeError;
    public final TextView txtPhoneError;
    public final TextView txtReject;
    public final TextView txtRejectSupport;
    public final TextView txtStepOne;
    public final TextView txtStepOneTitle;
    public final TextView txtStepThree;
    public final TextView txtStepThreeTitle;
    public final TextView txtStepTwo;
    public final TextView txtStepTwoTitle;
    public final TextView txtVerifyMethod;

    /**
     * Takes the freshly inflated root. Because the constructor is private, no caller can pair it
     * with a root from another layout.
     */
    private VerifyAccountBinding(LinearLayout root) {
        rootView = root;
        // Every lookup goes through ActivityPhoneLoginBinding.find, using this root and an id from
        // R, in the order the fields are declared. All of it runs once, inside the constructor,
        // before inflate returns.
        btnConnectPayoneer = ActivityPhoneLoginBinding.find(root, R.id.btnConnectPayoneer);
        btnSendOtpEmail = ActivityPhoneLoginBinding.find(root, R.id.btnSendOtpEmail);
        btnSendOtpPhone = ActivityPhoneLoginBinding.find(root, R.id.btnSendOtpPhone);
        btnVerifyEmail = ActivityPhoneLoginBinding.find(root, R.id.btnVerifyEmail);
        btnVerifyPhone = ActivityPhoneLoginBinding.find(root, R.id.btnVerifyPhone);
        edtEmail = ActivityPhoneLoginBinding.find(root, R.id.edtEmail);
        edtEmailCode = ActivityPhoneLoginBinding.find(root, R.id.edtEmailCode);
        edtPhone = ActivityPhoneLoginBinding.find(root, R.id.edtPhone);
        edtPhoneCode = ActivityPhoneLoginBinding.find(root, R.id.edtPhoneCode);
        groupEmail = ActivityPhoneLoginBinding.find(root, R.id.groupEmail);
        groupPhone = ActivityPhoneLoginBinding.find(root, R.id.groupPhone);
        lineStepOne = ActivityPhoneLoginBinding.find(root, R.id.lineStepOne);
        lineStepTwo = ActivityPhoneLoginBinding.find(root, R.id.lineStepTwo);
        toolbar = ActivityPhoneLoginBinding.find(root, R.id.toolbar);
        txtEmailCodeError = ActivityPhoneLoginBinding.find(root, R.id.txtEmailCodeError);
        txtEmailError = ActivityPhoneLoginBinding.find(root, R.id.txtEmailError);
        txtPhoneCodeError = ActivityPhoneLoginBinding.find(root, R.id.txtPhoneCodeError);
        txtPhoneError = ActivityPhoneLoginBinding.find(root, R.id.txtPhoneError);
        txtReject = ActivityPhoneLoginBinding.find(root, R.id.txtReject);
        txtRejectSupport = ActivityPhoneLoginBinding.find(root, R.id.txtRejectSupport);
        txtStepOne = ActivityPhoneLoginBinding.find(root, R.id.txtStepOne);
        txtStepOneTitle = ActivityPhoneLoginBinding.find(root, R.id.txtStepOneTitle);
        txtStepThree = ActivityPhoneLoginBinding.find(root, R.id.txtStepThree);
        txtStepThreeTitle = ActivityPhoneLoginBinding.find(root, R.id.txtStepThreeTitle);
        txtStepTwo = ActivityPhoneLoginBinding.find(root, R.id.txtStepTwo);
        txtStepTwoTitle = ActivityPhoneLoginBinding.find(root, R.id.txtStepTwoTitle);
        txtVerifyMethod = ActivityPhoneLoginBinding.find(root, R.id.txtVerifyMethod);
    }

    /**
     * The override narrows the return type to LinearLayout, so callers that need the concrete root
     * need no cast.
     */
    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates with no parent and attachToRoot false, so the root's layout params are not applied
     * until the caller attaches the view. The cast assumes the layout's root element is a
     * LinearLayout.
     */
    public static VerifyAccountBinding inflate(LayoutInflater inflater) {
        return new VerifyAccountBinding((LinearLayout) inflater.inflate(R.layout.activity_verify_account, null, false));
    }
}
