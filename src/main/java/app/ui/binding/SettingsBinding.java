/*
 * Keeps direct references to the views of a settings screen: a ConstraintLayout root, a title and
 * a caption, eighteen RelativeLayout rows, five toggles split between the platform Switch and
 * SwitchCompat, and a toolbar. All of them are handed in through one constructor and assigned to
 * final fields, so the set of views is fixed for the binding's lifetime. getRoot returns the root
 * that was passed first.
 */
package app.ui.binding;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import sg.galreno.klive.common.view.CustomToolbar;

public final class SettingsBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout root;

    @NonNull
    public final TextView titleView;

    @NonNull
    public final TextView captionView;

    /**
     * The eighteen rows are numbered by constructor position only. Nothing here ties a number to a
     * particular setting, so that mapping is set by whoever passes the rows in.
     */
    @NonNull
    public final RelativeLayout settingRow1;

    @NonNull
    public final RelativeLayout settingRow2;

    @NonNull
    public final RelativeLayout settingRow3;

    @NonNull
    public final RelativeLayout settingRow4;

    @NonNull
    public final RelativeLayout settingRow5;

    @NonNull
    public final RelativeLayout settingRow6;

    @NonNull
    public final RelativeLayout settingRow7;

    @NonNull
    public final RelativeLayout settingRow8;

    @NonNull
    public final RelativeLayout settingRow9;

    @NonNull
    public final RelativeLayout settingRow10;

    @NonNull
    public final RelativeLayout settingRow11;

    @NonNull
    public final RelativeLayout settingRow12;

    @NonNull
    public final RelativeLayout settingRow13;

    @NonNull
    public final RelativeLayout settingRow14;

    @NonNull
    public final RelativeLayout settingRow15;

    @NonNull
    public final RelativeLayout settingRow16;

    @NonNull
    public final RelativeLayout settingRow17;

    @NonNull
    public final RelativeLayout settingRow18;

    /**
     * Switch and SwitchCompat are separate CompoundButton subclasses, so the compiler rejects a
     * SwitchCompat passed for primarySwitch or secondarySwitch, and the reverse.
     */
    @NonNull
    public final Switch primarySwitch;

    @NonNull
    public final SwitchCompat primarySwitchCompat;

    @NonNull
    public final Switch secondarySwitch;

    @NonNull
    public final SwitchCompat secondarySwitchCompat;

    @NonNull
    public final SwitchCompat tertiarySwitchCompat;

    @NonNull
    public final CustomToolbar toolbar;

    // Only captionView is kept among the trailing text views.
    public SettingsBinding(@NonNull ConstraintLayout root, @NonNull TextView titleView, @NonNull RelativeLayout settingRow1, @NonNull RelativeLayout settingRow2, @NonNull RelativeLayout settingRow3, @NonNull RelativeLayout settingRow4, @NonNull RelativeLayout settingRow5, @NonNull RelativeLayout settingRow6, @NonNull RelativeLayout settingRow7, @NonNull RelativeLayout settingRow8, @NonNull RelativeLayout settingRow9, @NonNull RelativeLayout settingRow10, @NonNull RelativeLayout settingRow11, @NonNull RelativeLayout settingRow12, @NonNull RelativeLayout settingRow13, @NonNull RelativeLayout settingRow14, @NonNull RelativeLayout settingRow15, @NonNull RelativeLayout settingRow16, @NonNull RelativeLayout settingRow17, @NonNull RelativeLayout settingRow18, @NonNull Switch primarySwitch, @NonNull SwitchCompat primarySwitchCompat, @NonNull Switch secondarySwitch, @NonNull SwitchCompat secondarySwitchCompat, @NonNull SwitchCompat tertiarySwitchCompat, @NonNull CustomToolbar toolbar, @NonNull TextView label1, @NonNull TextView label2, @NonNull TextView label3, @NonNull TextView label4, @NonNull TextView label5, @NonNull TextView label6, @NonNull TextView label7, @NonNull TextView label8, @NonNull TextView captionView, @NonNull TextView label9, @NonNull TextView label10, @NonNull TextView label11, @NonNull TextView label12, @NonNull TextView label13, @NonNull TextView label14, @NonNull TextView label15, @NonNull TextView label16) {
        // Arguments bind by position. The eighteen rows share one type and the seventeen text
        // views after the toolbar share another, so a swapped pair still compiles and points a
        // field at the wrong view. captionView is the ninth of those trailing text views, after
        // label1 to label8.
        this.root = root;
        this.titleView = titleView;
        this.settingRow1 = settingRow1;
        this.settingRow2 = settingRow2;
        this.settingRow3 = settingRow3;
        this.settingRow4 = settingRow4;
        this.settingRow5 = settingRow5;
        this.settingRow6 = settingRow6;
        this.settingRow7 = settingRow7;
        this.settingRow8 = settingRow8;
        this.settingRow9 = settingRow9;
        this.settingRow10 = settingRow10;
        this.settingRow11 = settingRow11;
        this.settingRow12 = settingRow12;
        this.settingRow13 = settingRow13;
        this.settingRow14 = settingRow14;
        this.settingRow15 = settingRow15;
        this.settingRow16 = settingRow16;
        this.settingRow17 = settingRow17;
        this.settingRow18 = settingRow18;
        this.primarySwitch = primarySwitch;
        this.primarySwitchCompat = primarySwitchCompat;
        this.secondarySwitch = secondarySwitch;
        this.secondarySwitchCompat = secondarySwitchCompat;
        this.tertiarySwitchCompat = tertiarySwitchCompat;
        this.toolbar = toolbar;
        this.captionView = captionView;
    }

    /**
     * Returns the ConstraintLayout passed as the constructor's first argument, typed as View to
     * match ViewBinding.
     */
    @Override
    @NonNull
    public View getRoot() {
        return root;
    }
}
