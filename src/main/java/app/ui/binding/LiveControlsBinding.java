package app.ui.binding;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/**
 * One binding type shared by several layouts; each constructor fills the views of its layout and
 * leaves the others null. Variant 0 is the talent agency settings (fragment_talent_agency), 1 the
 * post editor and 2 the video trimmer.
 */
public final class LiveControlsBinding implements ViewBinding {
    public final int variant;
    private final View rootView;
    public final TextView btnSave;
    public final View divider;
    public final EditText edtId;
    public final EditText edtName;
    public final ImageView imgCopyId;
    public final ConstraintLayout layoutContent;
    public final TextView spFee;
    public final TextView tvFee;
    public final TextView tvLabelFee;
    public final TextView tvLabelId;
    public final TextView tvLabelLiveStream;
    public final TextView tvLabelName;
    public final TextView tvLabelNordeNix;
    public final TextView tvLabelSubscription;
    public final TextView tvLabelTipping;
    public final TextView tvLiveStream;
    public final TextView tvNordeNix;
    public final TextView tvPending;
    public final TextView tvProcessing;
    public final TextView tvSetting;
    public final TextView tvSubscription;
    public final TextView tvTipping;
    public final TextView tvUpdateDate;
    public final TextView tvVerify;
    public final TextView tvView;
    // post editor and video trimmer; their screens cast these to the view types they use
    public final View titleText;
    public final View videoPreview;
    public final View inputField;
    public final View doneButton;
    public final View muteButton;

    private LiveControlsBinding(int variant, View rootView, Object[] views) {
        this.variant = variant;
        this.rootView = rootView;
        this.btnSave = (TextView) views[0];
        this.divider = (View) views[1];
        this.edtId = (EditText) views[2];
        this.edtName = (EditText) views[3];
        this.imgCopyId = (ImageView) views[4];
        this.layoutContent = (ConstraintLayout) views[5];
        this.spFee = (TextView) views[6];
        this.tvFee = (TextView) views[7];
        this.tvLabelFee = (TextView) views[8];
        this.tvLabelId = (TextView) views[9];
        this.tvLabelLiveStream = (TextView) views[10];
        this.tvLabelName = (TextView) views[11];
        this.tvLabelNordeNix = (TextView) views[12];
        this.tvLabelSubscription = (TextView) views[13];
        this.tvLabelTipping = (TextView) views[14];
        this.tvLiveStream = (TextView) views[15];
        this.tvNordeNix = (TextView) views[16];
        this.tvPending = (TextView) views[17];
        this.tvProcessing = (TextView) views[18];
        this.tvSetting = (TextView) views[19];
        this.tvSubscription = (TextView) views[20];
        this.tvTipping = (TextView) views[21];
        this.tvUpdateDate = (TextView) views[22];
        this.tvVerify = (TextView) views[23];
        this.tvView = (TextView) views[24];
        this.titleText = (View) views[25];
        this.videoPreview = (View) views[26];
        this.inputField = (View) views[27];
        this.doneButton = (View) views[28];
        this.muteButton = (View) views[29];
    }

    /** Talent agency settings. */
    public LiveControlsBinding(LinearLayout rootView,
                               TextView btnSave,
                               View divider,
                               EditText edtId,
                               EditText edtName,
                               ImageView imgCopyId,
                               ConstraintLayout layoutContent,
                               TextView spFee,
                               TextView tvFee,
                               TextView tvLabelFee,
                               TextView tvLabelId,
                               TextView tvLabelLiveStream,
                               TextView tvLabelName,
                               TextView tvLabelNordeNix,
                               TextView tvLabelSubscription,
                               TextView tvLabelTipping,
                               TextView tvLiveStream,
                               TextView tvNordeNix,
                               TextView tvPending,
                               TextView tvProcessing,
                               TextView tvSetting,
                               TextView tvSubscription,
                               TextView tvTipping,
                               TextView tvUpdateDate,
                               TextView tvVerify,
                               TextView tvView) {
        this(0, rootView, new Object[]{btnSave, divider, edtId, edtName, imgCopyId, layoutContent, spFee, tvFee, tvLabelFee, tvLabelId, tvLabelLiveStream, tvLabelName, tvLabelNordeNix, tvLabelSubscription, tvLabelTipping, tvLiveStream, tvNordeNix, tvPending, tvProcessing, tvSetting, tvSubscription, tvTipping, tvUpdateDate, tvVerify, tvView, null, null, null, null, null});
    }

    /** Post editor. */
    public LiveControlsBinding(View rootView, View titleText, View videoPreview, View inputField) {
        this(1, rootView, new Object[]{null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null,
                titleText, videoPreview, inputField, null, null});
    }

    /** Video trimmer. */
    public LiveControlsBinding(View rootView, View doneButton, View muteButton) {
        this(2, rootView, new Object[]{null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null,
                null, null, null, doneButton, muteButton});
    }

    @NonNull
    @Override
    public View getRoot() {
        return rootView;
    }
}
