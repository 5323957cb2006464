/*
 * Carries the join-agency screen's views so the screen can read the typed code, mark the result of
 * its check and submit. The caller finds each view and passes it in, and the constructor stores
 * them as given.
 */
package app.ui.binding;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import sg.galreno.klive.common.view.CustomToolbar;

/** Views of the join-agency screen: the agency code field, its check marks, the talent option and submit. */
public final class TalentJoinBinding implements ViewBinding {
    private final ConstraintLayout rootView;
    public final CustomToolbar toolbar;
    public final EditText edtAgencyCode;
    /**
     * There is one view for a valid check and a separate view for an invalid one. Nothing here
     * shows or hides either of them, so that choice rests with the screen.
     */
    public final ImageView imgCheckValid;
    public final TextView tvCheckInvalid;
    public final TextView tvTalentOption;
    public final AppCompatButton btnSubmit;

    public TalentJoinBinding(ConstraintLayout rootView, CustomToolbar toolbar, EditText edtAgencyCode,
                             ImageView imgCheckValid, TextView tvCheckInvalid, TextView tvTalentOption,
                             AppCompatButton btnSubmit) {
        this.rootView = rootView;
        this.toolbar = toolbar;
        this.edtAgencyCode = edtAgencyCode;
        this.imgCheckValid = imgCheckValid;
        this.tvCheckInvalid = tvCheckInvalid;
        this.tvTalentOption = tvTalentOption;
        this.btnSubmit = btnSubmit;
    }

    @NonNull
    @Override
    public View getRoot() {
        return rootView;
    }
}
