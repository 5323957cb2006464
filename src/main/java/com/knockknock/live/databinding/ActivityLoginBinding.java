/*
 * Wraps the login layout, rooted at a ConstraintLayout, in typed fields for its player preview,
 * buttons, phone-number input and country-code label. inflate builds the tree with no parent, and
 * the constructor resolves each field through ActivityPhoneLoginBinding.find, so construction
 * either fills every field or throws.
 */
package com.knockknock.live.databinding;

import android.view.LayoutInflater;
import android.widget.EditText;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.knockknock.live.R;

import sg.galreno.beliveplayer.view.BelivePlayerPreview;

/** View binding of layout/activity_login.xml. */
public final class ActivityLoginBinding implements ViewBinding {
    public final ConstraintLayout rootView;
    public final BelivePlayerPreview belivePlayerPreview;
    public final TextView btnApple;
    public final TextView btnContinue;
    public final TextView btnFacebook;
    public final TextView btnGoogle;
    public final TextView btnWechat;
    public final EditText edtPhoneNumber;
    public final TextView tvCountryCode;

    /**
     * Eight lookups run in declaration order against rootView. The first id absent from the layout
     * raises NullPointerException naming that id, and the remaining fields are never looked up.
     */
    private ActivityLoginBinding(ConstraintLayout rootView) {
        this.rootView = rootView;
        this.belivePlayerPreview = ActivityPhoneLoginBinding.find(rootView, R.id.belivePlayerPreview);
        this.btnApple = ActivityPhoneLoginBinding.find(rootView, R.id.btnApple);
        this.btnContinue = ActivityPhoneLoginBinding.find(rootView, R.id.btnContinue);
        this.btnFacebook = ActivityPhoneLoginBinding.find(rootView, R.id.btnFacebook);
        this.btnGoogle = ActivityPhoneLoginBinding.find(rootView, R.id.btnGoogle);
        this.btnWechat = ActivityPhoneLoginBinding.find(rootView, R.id.btnWechat);
        this.edtPhoneNumber = ActivityPhoneLoginBinding.find(rootView, R.id.edtPhoneNumber);
        this.tvCountryCode = ActivityPhoneLoginBinding.find(rootView, R.id.tvCountryCode);
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static ActivityLoginBinding inflate(LayoutInflater inflater) {
        // The cast assumes the layout's top element is a ConstraintLayout; any other type throws
        // ClassCastException before the constructor runs.
        return new ActivityLoginBinding((ConstraintLayout) inflater.inflate(R.layout.activity_login, null, false));
    }
}
