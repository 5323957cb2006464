/*
 * Pairs a root with one second view and offers typed getters that cast either to the type the
 * caller expects. inflate takes one of two paths depending on the parent: a bare RecyclerView
 * built in code, or the product image layout, which bind then checks for its image view. Because
 * the fields hold plain Views, choosing the right getter for how the binding was made is left to
 * the caller.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.knockknock.live.R;

/**
 * Binding of a root and the one view it holds: a product image page (res/layout/item_deal_product.xml,
 * built by inflate), or a list, pager or button that its screen finds and hands in.
 */
public final class DealProductBinding implements ViewBinding {
    /**
     * The root; getRoot and the two root getters return it.
     */
    public final View firstView;
    /**
     * The held view; for the code-built page it is the same object as firstView.
     */
    public final View secondView;

    public DealProductBinding(View root, View secondView) {
        this.firstView = root;
        this.secondView = secondView;
    }

    public static DealProductBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Here attachToParent is ignored and no layout is inflated: the new RecyclerView fills the
        // width and wraps its content in height, and it is both root and second view, so
        // getRcvPager and getFrameRoot's sibling getRoot return the same object.
        if (parent instanceof RecyclerView) {
            // A page of the beauty panel's pager (BeautyPagerAdapter): a list of its items.
            RecyclerView page = new RecyclerView(inflater.getContext());
            page.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            return new DealProductBinding(page, page);
        }
        // Inflates without attaching so the parent's layout params apply, then adds the view
        // itself only when attachToParent is true.
        View root = inflater.inflate(R.layout.item_deal_product, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Requires imgDeal inside the root and throws a NullPointerException naming it when absent; on
     * success the image view becomes the second view.
     */
    public static DealProductBinding bind(View root) {
        ImageView imgDeal = androidx.viewbinding.ViewBindings.findChildViewById(root, R.id.imgDeal);
        if (imgDeal == null) {
            throw new NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(R.id.imgDeal));
        }
        return new DealProductBinding(root, imgDeal);
    }

    @Override
    public View getRoot() {
        return firstView;
    }

    /**
     * Each typed getter casts without checking. For a binding from bind, getImgDeal works but
     * getRcvPager or getVpViewer throws ClassCastException; for the code-built RecyclerView page,
     * getRcvPager works and getImgDeal throws.
     */
    public ConstraintLayout getConstraintRoot() {
        return (ConstraintLayout) firstView;
    }

    public FrameLayout getFrameRoot() {
        return (FrameLayout) firstView;
    }

    public ImageView getImgDeal() {
        return (ImageView) secondView;
    }

    public RecyclerView getRcvPager() {
        return (RecyclerView) secondView;
    }

    public ViewPager2 getVpViewer() {
        return (ViewPager2) secondView;
    }
}
