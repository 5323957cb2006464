package app.ui.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;

/**
 * Views of a pending talent application row (item_pending_application).
 */
public final class ItemPendingApplicationBinding implements ViewBinding {
    private final ConstraintLayout rootView;
    public final AppCompatButton btnApprove;
    public final AppCompatButton btnReject;
    public final Guideline guideline33;
    public final Guideline guideline66;
    public final TextView tvLabelApproval;
    public final TextView tvLabelLiveStream;
    public final TextView tvLabelNordeNix;
    public final TextView tvLabelPeriod;
    public final TextView tvLabelSubscription;
    public final TextView tvLabelTipping;
    public final TextView tvLabelUserAgencyFee;
    public final TextView tvLabelUserName;
    public final TextView tvLiveStreamFee;
    public final TextView tvNordeNix;
    public final TextView tvPeriod;
    public final TextView tvSubscription;
    public final TextView tvTipping;
    public final TextView tvUserName;

    public ItemPendingApplicationBinding(ConstraintLayout rootView, AppCompatButton btnApprove, AppCompatButton btnReject,
                                         Guideline guideline33, Guideline guideline66, TextView tvLabelApproval,
                                         TextView tvLabelLiveStream, TextView tvLabelNordeNix, TextView tvLabelPeriod,
                                         TextView tvLabelSubscription, TextView tvLabelTipping,
                                         TextView tvLabelUserAgencyFee, TextView tvLabelUserName,
                                         TextView tvLiveStreamFee, TextView tvNordeNix, TextView tvPeriod,
                                         TextView tvSubscription, TextView tvTipping, TextView tvUserName) {
        this.rootView = rootView;
        this.btnApprove = btnApprove;
        this.btnReject = btnReject;
        this.guideline33 = guideline33;
        this.guideline66 = guideline66;
        this.tvLabelApproval = tvLabelApproval;
        this.tvLabelLiveStream = tvLabelLiveStream;
        this.tvLabelNordeNix = tvLabelNordeNix;
        this.tvLabelPeriod = tvLabelPeriod;
        this.tvLabelSubscription = tvLabelSubscription;
        this.tvLabelTipping = tvLabelTipping;
        this.tvLabelUserAgencyFee = tvLabelUserAgencyFee;
        this.tvLabelUserName = tvLabelUserName;
        this.tvLiveStreamFee = tvLiveStreamFee;
        this.tvNordeNix = tvNordeNix;
        this.tvPeriod = tvPeriod;
        this.tvSubscription = tvSubscription;
        this.tvTipping = tvTipping;
        this.tvUserName = tvUserName;
    }

    @NonNull
    @Override
    public View getRoot() {
        return rootView;
    }
}
