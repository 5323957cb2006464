/*
 * Handles the confirm button of the tip amount dialog. It takes the talent config at the selected
 * index and copies the tip target details from the dialog's arguments into a new TipConfirmDialog.
 * It then shows that dialog through the parent fragment manager and closes the amount dialog. The
 * sharePost flag given at construction is passed through unchanged. If there is no config at the
 * current index or the dialog has no arguments, nothing happens and the amount dialog stays open.
 */
package app.tip;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.FragmentManager;

import kotlin.jvm.internal.Intrinsics;

import kotlin.collections.CollectionsKt;

import sg.galreno.lib.streaming.model.talent.TalentConfigModel;

public final class ConfirmTipClickListener implements View.OnClickListener {
    public final TipAmountDialog fragment;
    public final boolean sharePost;

    public ConfirmTipClickListener(TipAmountDialog fragment, boolean sharePost) {
        this.fragment = fragment;
        this.sharePost = sharePost;
    }

    @Override
    public final void onClick(View v) {
        TipAmountDialog dialog = this.fragment;
        boolean sharePost = this.sharePost;
        TipAmountDialog.TippingCompanion companion = TipAmountDialog.TippingCompanion;
        Intrinsics.checkNotNullParameter(dialog, "this$0");

        // getOrNull returns null for an index outside the list, e.g. selectedIndex 3 with three
        // configs, so a click without a valid selection does nothing.
        TalentConfigModel talentConfig = CollectionsKt.getOrNull(dialog.talentConfigs, dialog.selectedIndex);
        if (talentConfig != null) {
            Integer num = null;
            Bundle arguments = dialog.getArguments();
            // Bundle.getInt returns 0 for a missing key, so this is null only when the arguments
            // bundle itself is absent; the same holds for the type and post id below.
            Integer userIdArg = arguments == null ? null : Integer.valueOf(arguments.getInt("ARG_TIP_USER_ID"));
            if (userIdArg != null) {
                int tipUserId = userIdArg.intValue();
                Bundle arguments2 = dialog.getArguments();
                Integer tipTypeArg = arguments2 == null ? null : Integer.valueOf(arguments2.getInt("ARG_TIP_TYPE"));
                if (tipTypeArg != null) {
                    int tipType = tipTypeArg.intValue();
                    Bundle arguments3 = dialog.getArguments();
                    if (arguments3 != null) {
                        num = Integer.valueOf(arguments3.getInt("ARG_TIP_POST_ID"));
                    }
                    if (num != null) {
                        int tipPostId = num.intValue();
                        Bundle arguments4 = dialog.getArguments();
                        // A missing username or display name becomes an empty string, so the
                        // confirm dialog always receives non-null strings.
                        String username = "";
                        String string = arguments4 == null ? null : arguments4.getString("ARG_TIP_USERNAME");
                        if (string == null) {
                            string = "";
                        }
                        Bundle arguments5 = dialog.getArguments();
                        String name = arguments5 == null ? null : arguments5.getString("ARG_TIP_DISPLAYNAME");
                        if (name != null) {
                            username = name;
                        }

                        TipConfirmDialog confirmDialog = new TipConfirmDialog();
                        Bundle args = new Bundle();
                        args.putInt("ARG_TIP_USER_ID", tipUserId);
                        args.putInt("ARG_TIP_TYPE", tipType);
                        args.putInt("ARG_TIP_POST_ID", tipPostId);
                        args.putString("ARG_TIP_USERNAME", string);
                        args.putString("ARG_TIP_DISPLAYNAME", username);
                        // The selected config itself is stored as a Serializable, so the confirm
                        // dialog gets the whole config rather than an index into this dialog's
                        // list.
                        args.putSerializable("ARG_KOOKIE_SELECTED", talentConfig);
                        args.putBoolean("ARG_IS_SHARE_POST", sharePost);
                        confirmDialog.setArguments(args);

                        // Shown on the parent manager rather than this dialog's child manager, so
                        // the confirm dialog is not tied to the amount dialog dismissed just
                        // after.
                        FragmentManager fragmentManager = dialog.getParentFragmentManager();
                        Intrinsics.checkNotNullExpressionValue(fragmentManager, "parentFragmentManager");
                        Intrinsics.checkNotNullParameter(fragmentManager, "manager");
                        confirmDialog.show(fragmentManager, "TipConfirmDialog");

                        dialog.dismissAllowingStateLoss();
                    }
                }
            }
        }
    }
}
