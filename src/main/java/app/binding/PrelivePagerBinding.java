package app.binding;

import android.view.View;

import androidx.viewpager2.widget.ViewPager2;

import sg.galreno.lib.streaming.customview.prelive.CentralizedTabLayout;

/**
 * Holds the views of one layout. getRoot() returns the root view that was passed in, and no argument is
 * checked for null.
 */
public final class PrelivePagerBinding implements androidx.viewbinding.ViewBinding {
   public final View root;
   public final ViewPager2 pager;
   public final CentralizedTabLayout tabLayout;
   public final View viewDivider;

   public PrelivePagerBinding(View root, ViewPager2 pager, CentralizedTabLayout tabLayout, View viewDivider) {
      this.root = root;
      this.pager = pager;
      this.tabLayout = tabLayout;
      this.viewDivider = viewDivider;
   }

   @Override
   public View getRoot() {
      return this.root;
   }
}
