/*
 * Holds one daily mission row's CardView root and its seven children, supplied by the caller
 * through the constructor. There is no inflate or bind, so whoever builds it must look up and pass
 * every view.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.Guideline;

/**
 * Binding of bls_daily_mission_item, one daily mission row.
 */
public final class DailyMissionItemBinding implements androidx.viewbinding.ViewBinding {
    public final CardView root;
    public final Guideline glCenter;
    public final ImageView primaryButton;
    public final TextView titleView;
    public final TextView subtitleView;
    public final TextView secondaryView;
    public final TextView tertiaryView;
    public final TextView actionView;

    /**
     * Fields are named differently from the parameters: primaryButton holds imgMission, titleView
     * holds tvCompletedMissionCount, subtitleView tvDescription, secondaryView tvDiamond,
     * tertiaryView tvMissionState and actionView tvName. Go by this mapping, not by the field
     * names.
     */
    public DailyMissionItemBinding(CardView root, Guideline glCenter, ImageView imgMission, TextView tvCompletedMissionCount,
                                   TextView tvDescription, TextView tvDiamond, TextView tvMissionState, TextView tvName) {
        this.root = root;
        this.glCenter = glCenter;
        this.primaryButton = imgMission;
        this.titleView = tvCompletedMissionCount;
        this.subtitleView = tvDescription;
        this.secondaryView = tvDiamond;
        this.tertiaryView = tvMissionState;
        this.actionView = tvName;
    }

    /**
     * Returns the CardView as a plain View; the public root field keeps the CardView type.
     */
    @Override
    public View getRoot() {
        return root;
    }
}
