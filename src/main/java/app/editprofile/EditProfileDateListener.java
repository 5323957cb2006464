/*
 * Turns a date chosen in a date picker dialog into a day/month/year string, saves it as the
 * edit-profile activity's birthday and shows it in the birthday text view.
 */
package app.editprofile;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

import app.login2.DimenUtils;
import kotlin.jvm.internal.Intrinsics;
import sg.galreno.klive.screen.editProfileScreen.EditProfileActivity;
import app.ui.binding.EditProfileBinding;

public final class EditProfileDateListener implements DatePickerDialog.OnDateSetListener {
    public final EditProfileActivity activity;

    public EditProfileDateListener(EditProfileActivity editProfileActivity) {
        this.activity = editProfileActivity;
    }

    @Override
    public final void onDateSet(DatePicker datePicker, int i10, int i11, int i12) {
        EditProfileActivity editProfileActivity = this.activity;
        int i13 = EditProfileActivity.NONE;
        Intrinsics.checkNotNullParameter(editProfileActivity, "this$0");
        // The picker's month is zero-based, so one is added to it. Day and month go through
        // padZero and the year is written as given. For example, year 1995, month index 2 and day
        // 7 give the padded 7, the padded 3 and 1995, joined by slashes.
        String str = DimenUtils.padZero(i12) + '/' + DimenUtils.padZero(i11 + 1) + '/' + i10;
        editProfileActivity.birthday = str;
        EditProfileBinding editProfileBinding = editProfileActivity.binding;
        // The birthday field is set before this check, so it keeps the new value even when the
        // binding is still uninitialized and the exception is thrown.
        if (editProfileBinding != null) {
            editProfileBinding.tvBirthday.setText(str);
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
    }
}
