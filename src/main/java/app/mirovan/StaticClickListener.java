/*
 * Three shared listener instances differ only by kind. Only advanceModeListener, kind 2, changes
 * anything: each click flips the clicked view's selected state. Kinds 0 and 1 read a flag and
 * leave the view untouched.
 */
package app.mirovan;

import android.view.View;

import sg.galreno.klive.screen.messagescreen.broadcast.creation.BralaVexActivity;

public final class StaticClickListener implements View.OnClickListener {

    public static final StaticClickListener fragmentListener = new StaticClickListener(0);
    public static final StaticClickListener broadcastListener = new StaticClickListener(1);
    public static final StaticClickListener advanceModeListener = new StaticClickListener(2);

    public final int kind;

    public StaticClickListener(int kind) {
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 0:
                int defaultFlag = MiroVanFragment.DEFAULT_FLAG;
                break;
            case 1:
                int broadcastFlag = BralaVexActivity.DEFAULT_FLAG;
                break;
            default:
                // Toggling means two clicks restore the original state.
                view.setSelected(!view.isSelected());
                break;
        }
    }

}
