/*
 * Divides each scroll delta from the wheel by 42 before passing it to the crop view's m, so a
 * delta of 84 becomes 2. Callback a calls setImageToWrapCropBounds(true), and c calls k on the
 * view.
 */
package quadavia;

import com.yalantis.ucrop.UCropActivity;
import com.yalantis.ucrop.view.widget.HorizontalProgressWheelView;

/**
 * Listener for rotating the image by scrolling a {@link HorizontalProgressWheelView}
 */
public class RotateWheelListener implements HorizontalProgressWheelView.a_2 {
    public final UCropActivity activity;

    public RotateWheelListener(UCropActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a() {
        activity.m.setImageToWrapCropBounds(true);
    }

    @Override
    public void b(float delta, float totalDistance) {
        activity.m.m(delta / 42.0F);
    }

    @Override
    public void c() {
        activity.m.k();
    }
}
