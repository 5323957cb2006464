/*
 * Implements CropCallback and keeps the UCropActivity it was created for; it declares no methods
 * of its own.
 */
package quadavia;

import com.yalantis.ucrop.UCropActivity;

import cropcallback.CropCallback;

public class CropActivityListener implements CropCallback {
    public final UCropActivity activity;

    public CropActivityListener(UCropActivity activity) {
        this.activity = activity;
    }
}
