/*
 * Looks up the edit-profile screen's views by id once, when bind wraps a root that was inflated
 * elsewhere. The constructor is private, so bind is the only way in. A field holds whatever
 * findViewById returns, which is null for an id the layout lacks. The birthday field is one view
 * reachable under two names.
 */
package app.ui.binding;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.knockknock.live.R;

import sg.galreno.klive.common.view.CustomToolbar;

/**
 * Holds the views of the edit-profile screen (activity_edit_profile), looked up by id.
 */
public final class EditProfileBinding implements ViewBinding {

    @NonNull public final View rootLayout;
    @NonNull public final CustomToolbar toolbar;
    @NonNull public final ImageView imgAvatar;
    @NonNull public final EditText edtDisplayName;
    @NonNull public final EditText edtUsername;
    @NonNull public final EditText edtAbout;
    @NonNull public final EditText edtEmail;
    @NonNull public final EditText edtPhone;
    // The birthday field shows the picked date; tvBirthday is the same view under the date picker's name
    @NonNull public final TextView edtDob;
    @NonNull public final TextView tvBirthday;
    @NonNull public final TextView edtNationality;
    @NonNull public final Spinner spnGender;
    @NonNull public final TextView tvGenderLabel;
    // The two tappable text fields, the display name and the user name labels
    @NonNull public final TextView tvFieldPrimary;
    @NonNull public final TextView tvFieldSecondary;
    @NonNull public final TextView btnSave;

    /**
     * findViewById searches root and its descendants and returns the first match, cast to the
     * field's type at the assignment, so a view of another class under one of these ids throws
     * ClassCastException here.
     */
    private EditProfileBinding(@NonNull View root) {
        rootLayout = root;
        // Field names and ids differ for the toolbar, avatar and save button: the ids searched are
        // editProfileToolbar, editProfileAvatar and editProfileSave.
        toolbar = root.findViewById(R.id.editProfileToolbar);
        imgAvatar = root.findViewById(R.id.editProfileAvatar);
        edtDisplayName = root.findViewById(R.id.edtDisplayName);
        edtUsername = root.findViewById(R.id.edtUsername);
        edtAbout = root.findViewById(R.id.edtAbout);
        edtEmail = root.findViewById(R.id.edtEmail);
        edtPhone = root.findViewById(R.id.edtPhone);
        edtDob = root.findViewById(R.id.edtDob);
        // No second lookup: both fields refer to the edtDob view, so text set through tvBirthday
        // shows in the birthday field.
        tvBirthday = edtDob;
        edtNationality = root.findViewById(R.id.edtNationality);
        spnGender = root.findViewById(R.id.spnGender);
        tvGenderLabel = root.findViewById(R.id.tvGenderLabel);
        tvFieldPrimary = root.findViewById(R.id.tvFieldPrimary);
        tvFieldSecondary = root.findViewById(R.id.tvFieldSecondary);
        btnSave = root.findViewById(R.id.editProfileSave);
    }

    @NonNull
    public static EditProfileBinding bind(@NonNull View root) {
        return new EditProfileBinding(root);
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootLayout;
    }
}
