/*
 * requireViewModel returns the dialog's view model and throws if it is null. It also throws if
 * reason is null, using at as the name in the error.
 */
package app.profile.ui;

import java.util.Objects;

import kotlin.jvm.internal.Intrinsics;

public final class ViewerHelper {
    public static UserProfileDialogFragmentViewModel requireViewModel(UserProfileDialog fragment, String reason ,String at){
        UserProfileDialogFragmentViewModel viewModel = fragment.getViewModel();
        Objects.requireNonNull(viewModel);
        Intrinsics.checkNotNullParameter(reason,at);
        return viewModel;
    }
}
