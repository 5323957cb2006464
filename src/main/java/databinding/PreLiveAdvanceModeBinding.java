/*
 * Binds the host's pre-live setup panel and checks that every view is present before any code uses
 * it. inflate inflates the layout detached, adds it to the parent when asked, and hands the root
 * to bind. bind looks up each of the 25 child views by id and throws on the first one the layout
 * lacks, so a binding that exists never holds a null view. The private constructor only stores
 * what bind found. Callers then read the public fields: the title and password inputs, the
 * category and event rows, the camera buttons, the option checkboxes and the go-live button.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import android.view.View;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.knockknock.live.R;

/** Views of R.layout.bls_layout_host_prelive_advance_mode. */
public final class PreLiveAdvanceModeBinding implements ViewBinding {
    /**
     * Unlike the children, the root is private and reached only through getRoot.
     */
    private final ConstraintLayout rootView;
    public final EditText edtStreamTitle;
    public final EditText edtStreamPassword;
    public final ImageButton ibShowOrHidePassword;
    public final TextView tvTutorial;
    public final TextView tvWebLink;
    public final ImageView ivStreamCover;
    /**
     * Fields typed as plain View (viewCategory, viewEvent, viewButtonSetting) accept any view
     * class under their id. The other fields need the exact class the layout declares.
     */
    public final View viewCategory;
    public final TextView tvCategory;
    public final ImageButton btnCategoryAction;
    public final View viewEvent;
    public final TextView tvEvent;
    public final ImageButton btnEventAction;
    /**
     * The beauty container is typed as CardView, not as a plain View like the other containers, so
     * the layout must place a CardView under this id.
     */
    public final CardView viewButtonBeauty;
    public final ImageButton ibOnOffBeauty;
    public final ImageButton ibResolution;
    public final ImageButton ibCamRotation;
    public final ImageButton ibOrientation;
    public final View viewButtonSetting;
    public final ImageButton ibSetting;
    /**
     * bind only finds these five checkboxes. It neither sets nor reads their checked state, which
     * stays as the layout defines it until callers change it.
     */
    public final CheckBox chkBoxTrivia;
    public final CheckBox chkShowLikeCount;
    public final CheckBox chkShowViewCount;
    public final CheckBox chkObs;
    public final CheckBox chkShowStreamInClub;
    /**
     * The go-live button is the last view bind looks up, so it is only reached when every earlier
     * view was found.
     */
    public final Button btnGoLive;

    /**
     * The parameters come in the same order as the fields, and nothing is checked here. Because
     * the constructor is private, only bind can create an instance, and only after all its null
     * checks pass.
     */
    private PreLiveAdvanceModeBinding(ConstraintLayout rootView, EditText edtStreamTitle, EditText edtStreamPassword, ImageButton ibShowOrHidePassword, TextView tvTutorial, TextView tvWebLink, ImageView ivStreamCover, View viewCategory, TextView tvCategory, ImageButton btnCategoryAction, View viewEvent, TextView tvEvent, ImageButton btnEventAction, CardView viewButtonBeauty, ImageButton ibOnOffBeauty, ImageButton ibResolution, ImageButton ibCamRotation, ImageButton ibOrientation, View viewButtonSetting, ImageButton ibSetting, CheckBox chkBoxTrivia, CheckBox chkShowLikeCount, CheckBox chkShowViewCount, CheckBox chkObs, CheckBox chkShowStreamInClub, Button btnGoLive) {
        this.rootView = rootView;
        this.edtStreamTitle = edtStreamTitle;
        this.edtStreamPassword = edtStreamPassword;
        this.ibShowOrHidePassword = ibShowOrHidePassword;
        this.tvTutorial = tvTutorial;
        this.tvWebLink = tvWebLink;
        this.ivStreamCover = ivStreamCover;
        this.viewCategory = viewCategory;
        this.tvCategory = tvCategory;
        this.btnCategoryAction = btnCategoryAction;
        this.viewEvent = viewEvent;
        this.tvEvent = tvEvent;
        this.btnEventAction = btnEventAction;
        this.viewButtonBeauty = viewButtonBeauty;
        this.ibOnOffBeauty = ibOnOffBeauty;
        this.ibResolution = ibResolution;
        this.ibCamRotation = ibCamRotation;
        this.ibOrientation = ibOrientation;
        this.viewButtonSetting = viewButtonSetting;
        this.ibSetting = ibSetting;
        this.chkBoxTrivia = chkBoxTrivia;
        this.chkShowLikeCount = chkShowLikeCount;
        this.chkShowViewCount = chkShowViewCount;
        this.chkObs = chkObs;
        this.chkShowStreamInClub = chkShowStreamInClub;
        this.btnGoLive = btnGoLive;
    }

    @Override
    public ConstraintLayout getRoot() {
        // Returns the same ConstraintLayout that bind cast, narrowed so callers need no cast.
        return rootView;
    }

    /**
     * attachToParent follows the usual binding contract, but the layout is always inflated
     * detached first.
     */
    public static PreLiveAdvanceModeBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflating with attachToRoot false always returns the layout's own root, which bind
        // needs. Passing the parent still turns the root's layout_ attributes into params for it.
        View root = inflater.inflate(R.layout.bls_layout_host_prelive_advance_mode, parent, false);
        if (attachToParent) {
            // Adding the root by hand matches attaching during inflation, while root stays the
            // inflated view. parent must not be null here, or addView throws NullPointerException.
            parent.addView(root);
        }
        // Checking runs right after inflation, so a layout missing any view fails here rather than
        // when the view is first used.
        return bind(root);
    }

    /** Throws NullPointerException naming the first view the layout lacks. */
    public static PreLiveAdvanceModeBinding bind(View rootView) {
        // findChildViewById searches rootView's descendants. Lookups run in field order and the
        // first null throws, so the error names only one missing view. For example, if both
        // tvTutorial and btnGoLive are absent, the message names tvTutorial alone.
        EditText edtStreamTitle = ViewBindings.findChildViewById(rootView, R.id.edtStreamTitle);
        if (edtStreamTitle == null) throw missing(rootView, R.id.edtStreamTitle);
        EditText edtStreamPassword = ViewBindings.findChildViewById(rootView, R.id.edtStreamPassword);
        if (edtStreamPassword == null) throw missing(rootView, R.id.edtStreamPassword);
        ImageButton ibShowOrHidePassword = ViewBindings.findChildViewById(rootView, R.id.ibShowOrHidePassword);
        if (ibShowOrHidePassword == null) throw missing(rootView, R.id.ibShowOrHidePassword);
        TextView tvTutorial = ViewBindings.findChildViewById(rootView, R.id.tvTutorial);
        if (tvTutorial == null) throw missing(rootView, R.id.tvTutorial);
        TextView tvWebLink = ViewBindings.findChildViewById(rootView, R.id.tvWebLink);
        if (tvWebLink == null) throw missing(rootView, R.id.tvWebLink);
        ImageView ivStreamCover = ViewBindings.findChildViewById(rootView, R.id.ivStreamCover);
        if (ivStreamCover == null) throw missing(rootView, R.id.ivStreamCover);
        View viewCategory = ViewBindings.findChildViewById(rootView, R.id.viewCategory);
        if (viewCategory == null) throw missing(rootView, R.id.viewCategory);
        TextView tvCategory = ViewBindings.findChildViewById(rootView, R.id.tvCategory);
        if (tvCategory == null) throw missing(rootView, R.id.tvCategory);
        ImageButton btnCategoryAction = ViewBindings.findChildViewById(rootView, R.id.btnCategoryAction);
        if (btnCategoryAction == null) throw missing(rootView, R.id.btnCategoryAction);
        View viewEvent = ViewBindings.findChildViewById(rootView, R.id.viewEvent);
        if (viewEvent == null) throw missing(rootView, R.id.viewEvent);
        TextView tvEvent = ViewBindings.findChildViewById(rootView, R.id.tvEvent);
        if (tvEvent == null) throw missing(rootView, R.id.tvEvent);
        ImageButton btnEventAction = ViewBindings.findChildViewById(rootView, R.id.btnEventAction);
        if (btnEventAction == null) throw missing(rootView, R.id.btnEventAction);
        // findChildViewById returns its generic type unchecked. A view of another class under this
        // id therefore throws ClassCastException at this assignment, not the NullPointerException
        // below.
        CardView viewButtonBeauty = ViewBindings.findChildViewById(rootView, R.id.viewButtonBeauty);
        if (viewButtonBeauty == null) throw missing(rootView, R.id.viewButtonBeauty);
        ImageButton ibOnOffBeauty = ViewBindings.findChildViewById(rootView, R.id.ibOnOffBeauty);
        if (ibOnOffBeauty == null) throw missing(rootView, R.id.ibOnOffBeauty);
        ImageButton ibResolution = ViewBindings.findChildViewById(rootView, R.id.ibResolution);
        if (ibResolution == null) throw missing(rootView, R.id.ibResolution);
        ImageButton ibCamRotation = ViewBindings.findChildViewById(rootView, R.id.ibCamRotation);
        if (ibCamRotation == null) throw missing(rootView, R.id.ibCamRotation);
        ImageButton ibOrientation = ViewBindings.findChildViewById(rootView, R.id.ibOrientation);
        if (ibOrientation == null) throw missing(rootView, R.id.ibOrientation);
        View viewButtonSetting = ViewBindings.findChildViewById(rootView, R.id.viewButtonSetting);
        if (viewButtonSetting == null) throw missing(rootView, R.id.viewButtonSetting);
        ImageButton ibSetting = ViewBindings.findChildViewById(rootView, R.id.ibSetting);
        if (ibSetting == null) throw missing(rootView, R.id.ibSetting);
        // The checkbox lookups follow the same pattern. A view under these ids must be a CheckBox,
        // or bind fails with ClassCastException.
        CheckBox chkBoxTrivia = ViewBindings.findChildViewById(rootView, R.id.chkBoxTrivia);
        if (chkBoxTrivia == null) throw missing(rootView, R.id.chkBoxTrivia);
        CheckBox chkShowLikeCount = ViewBindings.findChildViewById(rootView, R.id.chkShowLikeCount);
        if (chkShowLikeCount == null) throw missing(rootView, R.id.chkShowLikeCount);
        CheckBox chkShowViewCount = ViewBindings.findChildViewById(rootView, R.id.chkShowViewCount);
        if (chkShowViewCount == null) throw missing(rootView, R.id.chkShowViewCount);
        CheckBox chkObs = ViewBindings.findChildViewById(rootView, R.id.chkObs);
        if (chkObs == null) throw missing(rootView, R.id.chkObs);
        CheckBox chkShowStreamInClub = ViewBindings.findChildViewById(rootView, R.id.chkShowStreamInClub);
        if (chkShowStreamInClub == null) throw missing(rootView, R.id.chkShowStreamInClub);
        Button btnGoLive = ViewBindings.findChildViewById(rootView, R.id.btnGoLive);
        if (btnGoLive == null) throw missing(rootView, R.id.btnGoLive);
        // bind accepts any View, so the root cast is only tested here, after all 25 lookups pass.
        // A root that is not a ConstraintLayout throws ClassCastException at this point.
        return new PreLiveAdvanceModeBinding((ConstraintLayout) rootView, edtStreamTitle, edtStreamPassword, ibShowOrHidePassword, tvTutorial, tvWebLink, ivStreamCover, viewCategory, tvCategory, btnCategoryAction, viewEvent, tvEvent, btnEventAction, viewButtonBeauty, ibOnOffBeauty, ibResolution, ibCamRotation, ibOrientation, viewButtonSetting, ibSetting, chkBoxTrivia, chkShowLikeCount, chkShowViewCount, chkObs, chkShowStreamInClub, btnGoLive);
    }

    private static NullPointerException missing(View rootView, int id) {
        // getResourceName turns the int id into its package:type/entry name, so the message reads
        // as a layout id rather than a number. Every id passed in comes from R.id.
        return new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
    }
}
