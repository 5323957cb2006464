package quadavia;

import android.view.View;

import com.yalantis.ucrop.UCropActivity;

public class RotateLeftClickListener implements View.OnClickListener {

    public final UCropActivity activity;

    public RotateLeftClickListener(UCropActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Rotates back by the current angle, resetting the rotation to zero
        activity.m.m(-activity.m.getCurrentAngle());
        // Runs after the angle reset so the image is wrapped to the crop bounds at the new angle.
        activity.m.setImageToWrapCropBounds(true);
    }
}
