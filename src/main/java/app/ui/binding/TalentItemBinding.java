/*
 * Holds the views of one talent row so that code filling the row can set them without looking each
 * one up. Every view arrives ready-made through the constructor, which stores it unchanged.
 * Nothing here inflates a layout or reads data. Label views sit beside the value views they name.
 */
package app.ui.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;

import sg.galreno.lib.core.view.RoundedCornerImageView;

/**
 * Views of a talent row (item_talent): the talent, the agency's shares and the contract dates.
 */
public final class TalentItemBinding implements ViewBinding {
    /**
     * Private, so the row's container is reached only through getRoot.
     */
    private final ConstraintLayout rootView;
    /**
     * The two guidelines are kept only as references, and nothing here reads or moves them.
     */
    public final Guideline guideline52;
    public final Guideline guideline80;
    public final RoundedCornerImageView imgAvatar;
    public final TextView tvEndDate;
    public final TextView tvLabelEndDate;
    /**
     * Fields named tvLabel... are the captions. The same name without Label is the view that holds
     * the value.
     */
    public final TextView tvLabelLiveStream;
    public final TextView tvLabelNordeNix;
    public final TextView tvLabelStartDate;
    public final TextView tvLabelSubscription;
    public final TextView tvLabelTipping;
    public final TextView tvLabelUserAgencyFee;
    public final TextView tvLabelUserName;
    public final TextView tvLiveStreamFee;
    public final TextView tvNordeNix;
    public final TextView tvStartDate;
    public final TextView tvSubscription;
    public final TextView tvTipping;
    public final TextView tvUserName;

    /**
     * The arguments are mostly TextViews taken by position, so passing two of them in the wrong
     * order still compiles and silently puts text in the wrong place.
     */
    public TalentItemBinding(ConstraintLayout rootView, Guideline guideline52, Guideline guideline80,
                             RoundedCornerImageView imgAvatar, TextView tvEndDate, TextView tvLabelEndDate,
                             TextView tvLabelLiveStream, TextView tvLabelNordeNix, TextView tvLabelStartDate,
                             TextView tvLabelSubscription, TextView tvLabelTipping, TextView tvLabelUserAgencyFee,
                             TextView tvLabelUserName, TextView tvLiveStreamFee, TextView tvNordeNix,
                             TextView tvStartDate, TextView tvSubscription, TextView tvTipping, TextView tvUserName) {
        this.rootView = rootView;
        this.guideline52 = guideline52;
        this.guideline80 = guideline80;
        this.imgAvatar = imgAvatar;
        this.tvEndDate = tvEndDate;
        this.tvLabelEndDate = tvLabelEndDate;
        this.tvLabelLiveStream = tvLabelLiveStream;
        this.tvLabelNordeNix = tvLabelNordeNix;
        this.tvLabelStartDate = tvLabelStartDate;
        this.tvLabelSubscription = tvLabelSubscription;
        this.tvLabelTipping = tvLabelTipping;
        this.tvLabelUserAgencyFee = tvLabelUserAgencyFee;
        this.tvLabelUserName = tvLabelUserName;
        this.tvLiveStreamFee = tvLiveStreamFee;
        this.tvNordeNix = tvNordeNix;
        this.tvStartDate = tvStartDate;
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
