/*
 * Inflates one list layout and binds its views, checking each required child before it builds the
 * binding. inflate looks the children up in a fixed order, casts the root to SwipeRefreshLayout
 * and passes it as both rootView and swipeRefreshLayout; getRoot and getRootLayout then return
 * that root. A variant int is stored but does not change which fields are set or which root is
 * returned.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBindings;

import com.knockknock.live.R;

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
      // Both branches store the same arguments, so any variant value gives identical fields.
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

   /**
    * Inflates the fan ranking list (fragment_top_fan). Every view is required; the first missing
    * one is named in the exception. The root fills both rootView and swipeRefreshLayout, as variant 0.
    */
   public static RefreshListBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
      // Inflating with attach set to false returns the inflated view itself rather than the
      // parent; it is added by hand when requested, and a null parent with attachToParent true
      // fails at addView.
      View root = inflater.inflate(R.layout.fragment_top_fan, parent, false);
      if (attachToParent) {
         parent.addView(root);
      }
      // id is reassigned before each lookup, so when a lookup returns null and control falls out
      // of the nested ifs, id still holds that view's id for the message.
      int id = R.id.cbCurrent;
      RadioButton cbCurrent = ViewBindings.findChildViewById(root, id);
      if (cbCurrent != null) {
         id = R.id.cbPrevious;
         RadioButton cbPrevious = ViewBindings.findChildViewById(root, id);
         if (cbPrevious != null) {
            id = R.id.grStates;
            RadioGroup grStates = ViewBindings.findChildViewById(root, id);
            if (grStates != null) {
               id = R.id.noDataView;
               LinearLayout noDataView = ViewBindings.findChildViewById(root, id);
               if (noDataView != null) {
                  id = R.id.recyclerView;
                  RecyclerView recyclerView = ViewBindings.findChildViewById(root, id);
                  if (recyclerView != null) {
                     id = R.id.txtTime;
                     TextView txtTime = ViewBindings.findChildViewById(root, id);
                     if (txtTime != null) {
                        // A layout whose root is not a SwipeRefreshLayout fails here with
                        // ClassCastException.
                        SwipeRefreshLayout rootLayout = (SwipeRefreshLayout) root;
                        // grStates fills radioGroup, noDataView fills container, recyclerView
                        // fills rvItems and txtTime fills tvTitle.
                        return new RefreshListBinding(rootLayout, cbCurrent, cbPrevious, grStates, noDataView, recyclerView, rootLayout, txtTime, 0);
                     }
                  }
               }
            }
         }
      }
      String missingId = root.getResources().getResourceName(id);
      // When attachToParent was true, the root has already been added to the parent before this
      // exception is thrown.
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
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
