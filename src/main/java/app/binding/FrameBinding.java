package app.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * Binds a frame root and one text view, and getRoot() returns the root.
 */
public final class FrameBinding implements androidx.viewbinding.ViewBinding {
   public final FrameLayout rootView;
   public final TextView tvText;

   public FrameBinding(FrameLayout rootView, TextView tvText) {
      this.rootView = rootView;
      this.tvText = tvText;
   }

   @Override
   public View getRoot() {
      return this.rootView;
   }
}
