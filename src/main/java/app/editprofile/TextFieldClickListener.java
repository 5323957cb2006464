/*
 * Click handler that passes the text of one of two profile text fields to the edit-profile
 * activity's onTextFieldClicked. The mode picks the field: 0 reads tvFieldPrimary and any other
 * value reads tvFieldSecondary. Both paths call preventDoubleClick on the clicked view before they
 * pass the text on.
 */
package app.editprofile;

import android.view.View;
import android.widget.TextView;

import app.login2.ViewExtensionsKt;
import app.ui.binding.EditProfileBinding;
import kotlin.jvm.internal.Intrinsics;
import sg.galreno.klive.screen.editProfileScreen.EditProfileActivity;

public final class TextFieldClickListener implements View.OnClickListener {
    public final int mode;
    public final EditProfileActivity activity;
    public final EditProfileBinding binding;

    /**
     * The mode, activity and binding are fixed here and kept for the listener's lifetime, so a
     * given instance always reads the same field.
     */
    public TextFieldClickListener(EditProfileActivity editProfileActivity, EditProfileBinding editProfileBinding, int i10) {
        this.mode = i10;
        this.activity = editProfileActivity;
        this.binding = editProfileBinding;
    }

    @Override
    public final void onClick(View view) {
        switch (this.mode){
            case 0: {
                EditProfileActivity editProfileActivity = this.activity;
                EditProfileBinding editProfileBinding = this.binding;
                int i11 = EditProfileActivity.NONE;
                Intrinsics.checkNotNullParameter(editProfileActivity, "this$0");
                Intrinsics.checkNotNullParameter(editProfileBinding, "$this_apply");
                Intrinsics.checkNotNullExpressionValue(view, "it");
                // The view is handed to the shared double-click guard before anything else runs on
                // this click.
                ViewExtensionsKt.preventDoubleClick(view, 0L, null, 3);
                // The text is read when the click happens, so the activity gets whatever the
                // primary field shows at that moment, converted to a String.
                editProfileActivity.onTextFieldClicked(editProfileBinding.tvFieldPrimary.getText().toString());
                return;
            }
        }
        // Every mode other than 0 reaches this path. The secondary field is cast to TextView
        // before its text is read.
        EditProfileActivity editProfileActivity = this.activity;
        EditProfileBinding editProfileBinding = this.binding;
        int i11 = EditProfileActivity.NONE;
        Intrinsics.checkNotNullParameter(editProfileActivity, "this$0");
        Intrinsics.checkNotNullParameter(editProfileBinding, "$this_apply");
        Intrinsics.checkNotNullExpressionValue(view, "it");
        ViewExtensionsKt.preventDoubleClick(view, 0L, null, 3);
        editProfileActivity.onTextFieldClicked(((TextView) editProfileBinding.tvFieldSecondary).getText().toString());
    }
}
