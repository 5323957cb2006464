/*
 * Each tap passes 90 to the crop view's m and then calls setImageToWrapCropBounds(true) on that
 * same view.
 */
package quadavia;

import android.view.View;

import com.yalantis.ucrop.UCropActivity;

public class Rotate90ClickListener implements View.OnClickListener {

    public final UCropActivity activity;

    public Rotate90ClickListener(UCropActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.m.m(90);
        activity.m.setImageToWrapCropBounds(true);
    }
}
