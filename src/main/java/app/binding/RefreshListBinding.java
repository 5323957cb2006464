package app.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

/**
 * Holds the views of a swipe-to-refresh list layout. variant is stored, but both constructor paths
 * assign the same fields.
 */
public final class RefreshListBinding implements androidx.viewbinding.ViewBinding {
   public final int variant;
   public final SwipeRefreshLayout rootView;
   public final LinearLayout container;
   public final RadioGroup radioGroup;
   public final RecyclerView rvItems;
   public final SwipeRefreshLayout swipeRefreshLayout;
   public final TextView tvTitle;

   public RefreshListBinding(SwipeRefreshLayout rootView, RadioButton firstButton, RadioButton secondButton, RadioGroup radioGroup, LinearLayout container, RecyclerView rvItems, SwipeRefreshLayout swipeRefreshLayout, TextView tvTitle, int variant) {
      this.variant = variant;
      if (variant != 1) {
         this.rootView = rootView;
         this.radioGroup = radioGroup;
         this.container = container;
         this.rvItems = rvItems;
         this.swipeRefreshLayout = swipeRefreshLayout;
         this.tvTitle = tvTitle;
         return;
      }
      this.rootView = rootView;
      this.radioGroup = radioGroup;
      this.container = container;
      this.rvItems = rvItems;
      this.swipeRefreshLayout = swipeRefreshLayout;
      this.tvTitle = tvTitle;
   }

   @Override
   public View getRoot() {
      // Every variant, including values other than 0 and 1, resolves to rootView, so getRoot() and
      // getRootLayout() always agree.
      switch (variant) {
         case 0:
            return getRootLayout();
         default:
            return getRootLayout();
      }
   }

   /**
    * Typed accessor for the same root that getRoot() returns.
    */
   public SwipeRefreshLayout getRootLayout() {
      switch (variant) {
         case 0:
            return this.rootView;
         default:
            return this.rootView;
      }
   }
}
