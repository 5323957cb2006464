/*
 * Applies the ratio of a tapped aspect-ratio option to the uCrop view and re-fits the image to the
 * crop bounds. A tap on the option that is already selected first swaps that option's values.
 * Otherwise, the tapped option becomes the only one selected.
 */
package quadavia;

import android.view.View;
import android.view.ViewGroup;

import com.yalantis.ucrop.UCropActivity;
import com.yalantis.ucrop.view.CropImageView;
import com.yalantis.ucrop.view.widget.AspectRatioTextView;

public class AspectRatioClickListener implements View.OnClickListener {

    public final UCropActivity activity;

    public AspectRatioClickListener(UCropActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        CropImageView cropImageView = activity.m;
        // Each option is expected to be a ViewGroup whose first child is the AspectRatioTextView.
        AspectRatioTextView ratioView = (AspectRatioTextView) ((ViewGroup) v).getChildAt(0);
        if (v.isSelected()) {
            // Clicking the already selected ratio swaps its x and y values
            if (ratioView.d != 0.0F) {
                float f = ratioView.f;
                ratioView.f = ratioView.g;
                ratioView.g = f;
                ratioView.d = ratioView.f / ratioView.g;
            }
            ratioView.e();
        }
        cropImageView.setTargetAspectRatio(ratioView.d);
        activity.m.setImageToWrapCropBounds(true);
        // Selection is changed only after the ratio is applied, so the isSelected checks above
        // still see the state from before this tap.
        if (!v.isSelected()) {
            for (ViewGroup item : activity.u) {
                item.setSelected(item == v);
            }
        }
    }
}
