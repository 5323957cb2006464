/*
 * Holds a linear-layout root, an animated image view, a scrolling message view and a
 * constraint-layout container passed in by the caller, along with an int variant. The variant is
 * stored and switched on, yet every branch sets the same fields and yields the same root, so
 * instances behave alike for any variant. Nothing here inflates or null-checks views.
 */
package app.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.pelvavik.svgaplayer.SVGAImageViewOptimized;

import sg.galreno.lib.streaming.customview.MarqueeViewSingle;

public final class MarqueeBinding implements androidx.viewbinding.ViewBinding {
   /**
    * Read only by the switches in getRoot.
    */
   public final int variant;
   public final LinearLayout rootView;
   public final SVGAImageViewOptimized svgImage;
   public final MarqueeViewSingle tvMsg;
   public final ConstraintLayout tvClickableMsg;

   public MarqueeBinding(LinearLayout rootView, SVGAImageViewOptimized svgImage, MarqueeViewSingle tvMsg, ConstraintLayout tvClickableMsg, int variant) {
      this.variant = variant;
      // Any int is accepted; both branches assign the four views identically, so the variant
      // changes only the value kept in the variant field.
      if (variant != 1) {
         this.rootView = rootView;
         this.svgImage = svgImage;
         this.tvMsg = tvMsg;
         this.tvClickableMsg = tvClickableMsg;
         return;
      }
      this.rootView = rootView;
      this.svgImage = svgImage;
      this.tvMsg = tvMsg;
      this.tvClickableMsg = tvClickableMsg;
   }

   @Override
   public View getRoot() {
      int variant = this.variant;
      // The outer and inner switches both pick rootView for every variant, so getRoot() always returns
      // the LinearLayout root whatever the variant is.
      switch (variant) {
         case 0:
            {
               LinearLayout root;
               switch (variant) {
                  case 0:
                     root = this.rootView;
                     break;
                  default:
                     root = this.rootView;
                     break;
               }
               return root;
            }
         default:
            {
               LinearLayout root;
               switch (variant) {
                  case 0:
                     root = this.rootView;
                     break;
                  default:
                     root = this.rootView;
                     break;
               }
               return root;
            }
      }
   }
}
