/*
 * Handles clicks for three controls of one BralaTraFragment, picking the action from kind and
 * working only through the owner's fields and methods. The region action maps the fragment's
 * countries to their names and hands them, with a title and the current selection, to a
 * BottomSheetSpinner whose choice goes to a CountryPickerListener. The file action launches a
 * system content chooser for PDF, PNG and JPEG content. The submit action reads the three text
 * fields, the selected country's ISO code and the selected file URIs at click time, then observes
 * a LiveData that runs BralaTraApplicationSubmitter.
 */
package app.talent;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;

import androidx.fragment.app.FragmentManager;

import app.login2.ViewExtensionsKt;
import app.bralatra2.BralaTraApplicationSubmitter;
import app.bralatra2.BralaTraViewModel;
import app.ui.binding.EffectEditorBinding;

import bottomsheet.BottomSheetSpinner;

import kotlin.jvm.internal.Intrinsics;

import com.knockknock.live.R;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.Objects;

import kotlin.Pair;

import kotlin.collections.CollectionsKt;

import sg.galreno.lib.streaming.model.Country;

/**
 * Click handler shared by three controls of BralaTraFragment. kind selects the action: 0 opens
 * the region picker, 1 opens a file chooser, and any other value submits the application.
 */
public final class ActionClickListener implements View.OnClickListener {
    /**
     * Set once by the constructor: 0 means region picker, 1 means file chooser, and any other
     * value, such as 2, falls to the submit branch.
     */
    public final int kind;
    /**
     * Fragment whose countries, binding, selection state and view model the branches read; it must
     * be attached when a click arrives, since each branch calls getString, requireActivity or
     * requireContext, which throw otherwise.
     */
    public final BralaTraFragment owner;

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 0:
                BralaTraFragment fragment = owner;
                int defaultPosition = BralaTraFragment.DEFAULT_POSITION;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                    Intrinsics.checkNotNullExpressionValue(view, "it");
                    ViewExtensionsKt.throttleClick$default(view, 0L, null, 3);
                    String title = fragment.getString(R.string.region_picker_title);
                    Intrinsics.checkNotNullExpressionValue(title, "getString(R.string.region_picker_title)");

                    // countries has to be assigned before the first region click; when it is null
                    // the branch throws UninitializedPropertyAccessException instead of showing an
                    // empty picker.
                    Iterable iterable = fragment.countries;
                    if (iterable == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("countries");
                        throw null;
                    }
                    // Presizes the list to the country count when countries is a Collection, and
                    // to 10 otherwise.
                    ArrayList list = new ArrayList<>(kotlin.collections.CollectionsKt.collectionSizeOrDefault(iterable, 10));
                    for (Country country : (Iterable<Country>) iterable) {
                        // Only names reach the spinner, kept in the same order as countries.
                        list.add(country.getName());
                    }

                    // The fragment's current selection index goes to the sheet under POSITION,
                    // next to TITLE and a mutable copy of the names under ITEMS.
                    Integer num = fragment.getSelectedIndex();
                    CountryPickerListener listener = new CountryPickerListener(fragment);

                    BottomSheetSpinner spinner = new BottomSheetSpinner();
                    Pair[] pairArr = new Pair[3];
                    pairArr[0] = new Pair("TITLE", title);
                    pairArr[1] = new Pair("POSITION", num);
                    pairArr[2] = new Pair("ITEMS", CollectionsKt.toMutableList(list));
                    spinner.setArguments(androidx.core.os.BundleKt.bundleOf(pairArr));
                    spinner.setListener(listener);

                    // The sheet is shown on the activity's fragment manager, not on the fragment's
                    // child manager.
                    FragmentManager supportFragmentManager = fragment.requireActivity().getSupportFragmentManager();
                    Intrinsics.checkNotNullExpressionValue(supportFragmentManager, "requireActivity().supportFragmentManager");
                    spinner.show(supportFragmentManager);
                return;
            case 1:
                BralaTraFragment uploadFragment = owner;
                int uploadPosition = BralaTraFragment.DEFAULT_POSITION;
                Intrinsics.checkNotNullParameter(uploadFragment, "this$0");
                    Intrinsics.checkNotNullExpressionValue(view, "it");
                    // This branch passes 1000L to throttleClick where the other two pass 0L.
                    ViewExtensionsKt.throttleClick$default(view, 1000L, null, 2);

                    Intent intent = new Intent("android.intent.action.GET_CONTENT");
                    // The broad type is set first, and the MIME_TYPES extra then narrows the
                    // request to the listed PDF and image types.
                    intent.setType("*/*");
                    intent.putExtra("android.intent.extra.MIME_TYPES", new String[]{"application/pdf", "image/png", "image/jpg", "image/jpeg"});
                    // When no app can handle the intent, the click does nothing: no chooser opens
                    // and no message is shown.
                    if (intent.resolveActivity(uploadFragment.requireContext().getPackageManager()) != null) {
                        // The picked content comes back through the fragment's activity-result
                        // callback, tagged with request code 1362.
                        uploadFragment.startActivityForResult(intent, 1362);
                    }
                return;
            default:
                BralaTraFragment submitFragment = owner;
                int submitPosition = BralaTraFragment.DEFAULT_POSITION;
                Intrinsics.checkNotNullParameter(submitFragment, "this$0");
                    Intrinsics.checkNotNullExpressionValue(view, "it");
                    ViewExtensionsKt.throttleClick$default(view, 0L, null, 3);
                    BralaTraViewModel viewModel = submitFragment.getViewModel();
                    Context context = submitFragment.requireContext();
                    Intrinsics.checkNotNullExpressionValue(context, "requireContext()");

                    // binding is read once per field; each read throws
                    // UninitializedPropertyAccessException if the binding was never set, so a
                    // click before the view is bound fails here.
                    EffectEditorBinding companyNameBinding = submitFragment.binding;
                    if (companyNameBinding == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                    String companyName = ((EditText) companyNameBinding.edtCompany).getText().toString();
                    EffectEditorBinding companyRegNoBinding = submitFragment.binding;
                    if (companyRegNoBinding == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                    String companyRegNo = ((EditText) companyRegNoBinding.edtCompanyNo).getText().toString();
                    EffectEditorBinding nameBinding = submitFragment.binding;
                    if (nameBinding == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                    String name = ((EditText) nameBinding.edtName).getText().toString();

                    // A country must be selected before submitting; with none, checkNotNull throws
                    // NullPointerException and nothing is sent.
                    Country country3 = submitFragment.getSelectedCountry();
                    Intrinsics.checkNotNull(country3);
                    String isoCode = country3.getIsoCode();

                    LinkedList<Uri> selectedFiles = submitFragment.getSelectedFiles();
                    Objects.requireNonNull(viewModel);
                    // Each value is null-checked under the name the submitter receives it by, such
                    // as isoCode as countryCode and selectedFiles as uris.
                    Intrinsics.checkNotNullParameter(companyName, "companyName");
                    Intrinsics.checkNotNullParameter(companyRegNo, "companyRegNo");
                    Intrinsics.checkNotNullParameter(name, "name");
                    Intrinsics.checkNotNullParameter(isoCode, "countryCode");
                    Intrinsics.checkNotNullParameter(selectedFiles, "uris");
                    // Text is read at click time, so the submission carries whatever the fields
                    // hold now. The outcome is handled by the BralaTraFragment branch of
                    // ResultObserver.
                    androidx.lifecycle.CoroutineLiveDataKt.liveData(kotlin.coroutines.EmptyCoroutineContext.INSTANCE, 5000L, new BralaTraApplicationSubmitter(selectedFiles, companyName, companyRegNo, name, isoCode, viewModel, context))
                            .observe(submitFragment.getViewLifecycleOwner(), new ResultObserver(submitFragment));
                return;
        }
    }

    /**
     * Binds the owner and the action code; nothing checks kind, so an unexpected value submits.
     */
    public ActionClickListener(BralaTraFragment owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }
}
