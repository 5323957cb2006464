/*
 * Turns wheel scroll deltas into scale changes on the crop view, centred on the centre of its p
 * rectangle. Each unit of delta moves the scale by one fifteen-thousandth of the span between
 * minimum and maximum scale. For example, with min 1, max 10 and a delta of 150, the change is 150
 * × 9 / 15000 = 0.09. Callbacks a and c re-fit the image and call k, as in RotateWheelListener.
 */
package quadavia;

import com.yalantis.ucrop.UCropActivity;
import com.yalantis.ucrop.view.widget.HorizontalProgressWheelView;

/**
 * Listener for changing scale by scrolling a {@link HorizontalProgressWheelView}
 */
public class ScaleWheelListener implements HorizontalProgressWheelView.a_2 {

    public final UCropActivity activity;

    public ScaleWheelListener(UCropActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a() {
        activity.m.setImageToWrapCropBounds(true);
    }

    @Override
    public void b(float delta, float totalDistance) {
        if (delta > 0) {
            // A positive delta passes the new absolute scale to n, with no check against the
            // maximum in this method.
            activity.m.n(activity.m.getCurrentScale() + delta * ((activity.m.getMaxScale() - activity.m.getMinScale()) / 15000.0F), activity.m.p.centerX(), activity.m.p.centerY());
        } else {
            float targetScale = activity.m.getCurrentScale() + delta * ((activity.m.getMaxScale() - activity.m.getMinScale()) / 15000.0F);
            float centerX = activity.m.p.centerX();
            float centerY = activity.m.p.centerY();
            // Never zoom out below the minimum scale
            if (targetScale >= activity.m.getMinScale()) {
                // h gets a ratio, not an absolute scale: going from 2.0 to 1.5 passes 0.75.
                activity.m.h(targetScale / activity.m.getCurrentScale(), centerX, centerY);
            }
        }
    }

    @Override
    public void c() {
        activity.m.k();
    }
}
