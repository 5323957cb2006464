/*
 * Touch listener that hides the soft keyboard for the touched view's window on every touch event,
 * then returns true to consume the event. INSTANCE is shared because the listener holds no state.
 */
package app.ui.touch;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

public final class HideKeyboardOnTouchListener implements View.OnTouchListener {
    public static final HideKeyboardOnTouchListener INSTANCE = new HideKeyboardOnTouchListener();

    @Override
    public final boolean onTouch(final View view, MotionEvent motionEvent) {
        Context context = view.getContext();
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
        return true;
    }
}
