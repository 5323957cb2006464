/*
 * Reacts to the server radio group in the endpoint dialog. It writes the chosen endpoint string
 * into the dialog's lastEndpoint field and shows the custom-address text field only when neither
 * preset button is checked.
 */
package app.dialog2;

import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import kotlin.jvm.internal.Intrinsics;
import app.binding.AnnouncementJackpotBinding;
import app.login2.ViewExtensionsKt;

public final class ServerSelectListener implements RadioGroup.OnCheckedChangeListener {
    public final AnnouncementJackpotBinding binding;
    public final EndpointEnvironmentDialog owner;

    @Override
    public final void onCheckedChanged(RadioGroup radioGroup, int i) {
        AnnouncementJackpotBinding announcementJackpotBinding = this.binding;
        EndpointEnvironmentDialog endpointEnvironmentDialog = this.owner;
        Intrinsics.checkNotNullParameter(announcementJackpotBinding, "$this_with");
        Intrinsics.checkNotNullParameter(endpointEnvironmentDialog, "this$0");
        // The checked id is compared with the two preset buttons in turn; a match stores that
        // preset's endpoint string and hides the custom field.
        if (i == ((RadioButton) announcementJackpotBinding.rbDev2).getId()) {
            endpointEnvironmentDialog.lastEndpoint = "https://dev2-api.example";
            EditText editText = (EditText) announcementJackpotBinding.edtCustom;
            Intrinsics.checkNotNullExpressionValue(editText, "edtCustom");
            ViewExtensionsKt.gone(editText);
        } else if (i == ((RadioButton) announcementJackpotBinding.rbDev).getId()) {
            // This preset's string carries an explicit port, 5443, unlike the other preset.
            endpointEnvironmentDialog.lastEndpoint = "https://dev-api.example:5443";
            EditText editText2 = (EditText) announcementJackpotBinding.edtCustom;
            Intrinsics.checkNotNullExpressionValue(editText2, "edtCustom");
            ViewExtensionsKt.gone(editText2);
        } else {
            endpointEnvironmentDialog.lastEndpoint = "";
            EditText editText3 = (EditText) announcementJackpotBinding.edtCustom;
            Intrinsics.checkNotNullExpressionValue(editText3, "edtCustom");
            ViewExtensionsKt.visible(editText3);
        }
    }

    public ServerSelectListener(AnnouncementJackpotBinding announcementJackpotBinding, EndpointEnvironmentDialog endpointEnvironmentDialog) {
        this.binding = announcementJackpotBinding;
        this.owner = endpointEnvironmentDialog;
    }
}
