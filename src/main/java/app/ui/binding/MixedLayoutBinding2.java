/*
 * Groups a root view and three child views for any of 29 layouts, variants 0 to 28, in four Object
 * slots, so one class serves layouts whose roots and children differ in type. Each constructor
 * fixes variant, and getRoot() switches on it to cast rootView to that layout's root type. The
 * cast is done either inline or through getFrameLayout(), getLinearLayout() or
 * getConstraintLayout(). bind() and bindTab() find two required children under a LinearLayout root
 * and pass that root twice, as rootView and as secondView. The last three getters cast the slots
 * back for user-row layouts and assume a matching variant.
 */
package app.ui.binding;

import android.view.View;
import android.view.ViewStub;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.motion.widget.MotionLayout;
import androidx.constraintlayout.utils.widget.ImageFilterView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.imageview.ShapeableImageView;
import com.google.android.material.tabs.TabLayout;
import com.knockknock.live.R;

import sg.galreno.beliveplayer.view.BelivePlayerPreview;
import sg.galreno.klive.common.view.CustomToolbar;
import sg.galreno.klive.common.view.HoverIconTextView;
import sg.galreno.klive.common.view.SwipeOutViewPager;
import sg.galreno.klive.customizedView.BlsSendButton;
import sg.galreno.lib.core.view.CircleImageView;
import sg.galreno.lib.core.view.CompoundDrawableEditText;
import sg.galreno.lib.core.view.CompoundDrawableTextView;
import sg.galreno.lib.core.view.SquareImageView;
import sg.galreno.lib.core.view.SquaredFrameLayout;
import sg.galreno.lib.core.view.TabLayoutEx;
import sg.galreno.lib.streaming.customview.FlexibleRecycleView;
import sg.galreno.lib.streaming.customview.PagerSlidingTabStrip;
import sg.galreno.lib.streaming.customview.liveStream.BlsPlaybackControls;

public final class MixedLayoutBinding2 implements androidx.viewbinding.ViewBinding {
    // Which layout this binding was created for; decides how the root view is returned.
    public final int variant;

    /**
     * Holds each layout's first child, whose type varies by variant. It is a TabLayoutEx in 0 and
     * 9, a TabLayout in 1 and 10, and the ChatDialogBinding argument in 13.
     */
    public final Object firstView;

    public final Object thirdView;

    /**
     * Holds the CustomToolbar in every variant that has one (0, 1, 2, 4, 5, 6, 9 and 10), whatever
     * the toolbar's position among the constructor arguments.
     */
    public final Object secondView;

    /**
     * Always the first constructor argument, and the only slot getRoot() and the three layout
     * getters read.
     */
    public final Object rootView;

    public MixedLayoutBinding2(LinearLayoutCompat linearLayoutCompat, TabLayoutEx tabLayoutEx, CustomToolbar customToolbar, ViewPager2 viewPager2) {
        this.variant = 0;
        this.rootView = linearLayoutCompat;
        this.firstView = tabLayoutEx;
        this.secondView = customToolbar;
        this.thirdView = viewPager2;
    }

    /**
     * Arguments and slots differ in order here: the fourth argument, the TabLayout, goes to
     * firstView, where variant 10 also keeps its TabLayout.
     */
    public MixedLayoutBinding2(CoordinatorLayout coordinatorLayout, CustomToolbar customToolbar, ViewPager2 viewPager2, TabLayout tabLayout) {
        this.variant = 1;
        this.rootView = coordinatorLayout;
        this.secondView = customToolbar;
        this.thirdView = viewPager2;
        this.firstView = tabLayout;
    }

    public MixedLayoutBinding2(ConstraintLayout constraintLayout, FrameLayout frameLayout, CustomToolbar customToolbar, TextView textView) {
        this.variant = 2;
        this.rootView = constraintLayout;
        this.firstView = frameLayout;
        this.secondView = customToolbar;
        this.thirdView = textView;
    }

    public MixedLayoutBinding2(ConstraintLayout constraintLayout, BelivePlayerPreview belivePlayerPreview, BlsPlaybackControls blsPlaybackControls, ImageView imageView) {
        this.variant = 3;
        this.rootView = constraintLayout;
        this.firstView = belivePlayerPreview;
        this.secondView = blsPlaybackControls;
        this.thirdView = imageView;
    }

    /**
     * The PagerSlidingTabStrip, the second argument, is stored in thirdView, and the toolbar, the
     * third argument, in secondView.
     */
    public MixedLayoutBinding2(ConstraintLayout constraintLayout, ViewPager viewPager, PagerSlidingTabStrip pagerSlidingTabStrip, CustomToolbar customToolbar) {
        this.variant = 4;
        this.rootView = constraintLayout;
        this.firstView = viewPager;
        this.secondView = customToolbar;
        this.thirdView = pagerSlidingTabStrip;
    }

    public MixedLayoutBinding2(ConstraintLayout constraintLayout, RecyclerView recyclerView, CustomToolbar customToolbar, TextView textView) {
        this.variant = 5;
        this.rootView = constraintLayout;
        this.firstView = recyclerView;
        this.secondView = customToolbar;
        this.thirdView = textView;
    }

    /**
     * thirdView takes the inner LinearLayout and secondView the toolbar, the reverse of their
     * argument positions.
     */
    public MixedLayoutBinding2(LinearLayout linearLayout, FrameLayout frameLayout, LinearLayout linearLayout2, CustomToolbar customToolbar) {
        this.variant = 6;
        this.rootView = linearLayout;
        this.firstView = frameLayout;
        this.thirdView = linearLayout2;
        this.secondView = customToolbar;
    }

    public MixedLayoutBinding2(ConstraintLayout constraintLayout, ImageView imageView, ConstraintLayout constraintLayout2, SwipeOutViewPager swipeOutViewPager) {
        this.variant = 7;
        this.rootView = constraintLayout;
        this.firstView = imageView;
        this.secondView = constraintLayout2;
        this.thirdView = swipeOutViewPager;
    }

    /**
     * Root and thirdView are both MotionLayouts. getRoot() returns rootView.
     */
    public MixedLayoutBinding2(MotionLayout motionLayout, ImageView imageView, ImageFilterView imageFilterView, MotionLayout motionLayout2) {
        this.variant = 8;
        this.rootView = motionLayout;
        this.firstView = imageView;
        this.secondView = imageFilterView;
        this.thirdView = motionLayout2;
    }

    /**
     * Same child types and slots as variant 0. Only the root's static type, ConstraintLayout
     * rather than LinearLayoutCompat, makes Java choose this constructor over variant 0's.
     */
    public MixedLayoutBinding2(ConstraintLayout constraintLayout, TabLayoutEx tabLayoutEx, CustomToolbar customToolbar, ViewPager2 viewPager2) {
        this.variant = 9;
        this.rootView = constraintLayout;
        this.firstView = tabLayoutEx;
        this.secondView = customToolbar;
        this.thirdView = viewPager2;
    }

    public MixedLayoutBinding2(ConstraintLayout constraintLayout, TabLayout tabLayout, CustomToolbar customToolbar, ViewPager viewPager) {
        this.variant = 10;
        this.rootView = constraintLayout;
        this.firstView = tabLayout;
        this.secondView = customToolbar;
        this.thirdView = viewPager;
    }

    public MixedLayoutBinding2(LinearLayout linearLayout, CompoundDrawableEditText compoundDrawableEditText, ListView listView, TextView textView) {
        this.variant = 11;
        this.rootView = linearLayout;
        this.firstView = compoundDrawableEditText;
        this.secondView = listView;
        this.thirdView = textView;
    }

    public MixedLayoutBinding2(ConstraintLayout constraintLayout, HoverIconTextView hoverIconTextView, HoverIconTextView hoverIconTextView2, ImageView imageView) {
        this.variant = 12;
        this.rootView = constraintLayout;
        this.firstView = hoverIconTextView;
        this.secondView = hoverIconTextView2;
        this.thirdView = imageView;
    }

    /**
     * A FrameLayout root read through getFrameLayout(). firstView holds the ChatDialogBinding
     * argument as passed.
     */
    public MixedLayoutBinding2(FrameLayout frameLayout, ChatDialogBinding chatDialogBinding, TextView textView, RecyclerView recyclerView) {
        this.variant = 13;
        this.rootView = frameLayout;
        this.firstView = chatDialogBinding;
        this.secondView = textView;
        this.thirdView = recyclerView;
    }

    /**
     * thirdView keeps the ViewStub reference. If the stub is later inflated, it removes itself
     * from the hierarchy, but this slot still points at it.
     */
    public MixedLayoutBinding2(ConstraintLayout constraintLayout, RecyclerView recyclerView, SwipeRefreshLayout swipeRefreshLayout, ViewStub viewStub) {
        this.variant = 14;
        this.rootView = constraintLayout;
        this.firstView = recyclerView;
        this.secondView = swipeRefreshLayout;
        this.thirdView = viewStub;
    }

    public MixedLayoutBinding2(ConstraintLayout constraintLayout, TextView textView, ShapeableImageView shapeableImageView, TextView textView2) {
        this.variant = 15;
        this.rootView = constraintLayout;
        this.firstView = textView;
        this.secondView = shapeableImageView;
        this.thirdView = textView2;
    }

    /**
     * secondView and thirdView have the same types as in variants 15 and 18, so getImgAvatar() and
     * getTvName() also succeed on this variant.
     */
    public MixedLayoutBinding2(ConstraintLayout constraintLayout, CheckBox checkBox, ShapeableImageView shapeableImageView, TextView textView) {
        this.variant = 16;
        this.rootView = constraintLayout;
        this.firstView = checkBox;
        this.secondView = shapeableImageView;
        this.thirdView = textView;
    }

    /**
     * thirdView is a plain View. getRoot() casts this root to SquaredFrameLayout directly rather
     * than through a shared getter.
     */
    public MixedLayoutBinding2(SquaredFrameLayout squaredFrameLayout, ImageView imageView, TextView textView, View view) {
        this.variant = 17;
        this.rootView = squaredFrameLayout;
        this.firstView = imageView;
        this.secondView = textView;
        this.thirdView = view;
    }

    public MixedLayoutBinding2(ConstraintLayout constraintLayout, BlsSendButton blsSendButton, ShapeableImageView shapeableImageView, TextView textView) {
        this.variant = 18;
        this.rootView = constraintLayout;
        this.firstView = blsSendButton;
        this.secondView = shapeableImageView;
        this.thirdView = textView;
    }

    public MixedLayoutBinding2(RelativeLayout relativeLayout, CircleImageView circleImageView, TextView textView, TextView textView2) {
        this.variant = 19;
        this.rootView = relativeLayout;
        this.firstView = circleImageView;
        this.secondView = textView;
        this.thirdView = textView2;
    }

    /**
     * Variant 20, produced by bind(). getRoot() reaches it through getLinearLayout().
     */
    public MixedLayoutBinding2(LinearLayout linearLayout, ImageButton imageButton, LinearLayout linearLayout2, TextView textView) {
        this.variant = 20;
        this.rootView = linearLayout;
        this.firstView = imageButton;
        this.secondView = linearLayout2;
        this.thirdView = textView;
    }

    public MixedLayoutBinding2(ConstraintLayout constraintLayout, MaterialButton materialButton, ProgressBar progressBar, TextView textView) {
        this.variant = 21;
        this.rootView = constraintLayout;
        this.firstView = materialButton;
        this.secondView = progressBar;
        this.thirdView = textView;
    }

    public MixedLayoutBinding2(ConstraintLayout constraintLayout, ImageView imageView, FlexibleRecycleView flexibleRecycleView, CardView cardView) {
        this.variant = 22;
        this.rootView = constraintLayout;
        this.firstView = imageView;
        this.secondView = flexibleRecycleView;
        this.thirdView = cardView;
    }

    /**
     * The first child is a TextView, so a call passing an ImageView or ImageButton first never
     * resolves here; it resolves to variant 20 or 28 instead.
     */
    public MixedLayoutBinding2(LinearLayout linearLayout, TextView textView, LinearLayout linearLayout2, View view) {
        this.variant = 23;
        this.rootView = linearLayout;
        this.firstView = textView;
        this.secondView = linearLayout2;
        this.thirdView = view;
    }

    public MixedLayoutBinding2(ConstraintLayout constraintLayout, SquareImageView squareImageView, CompoundDrawableTextView compoundDrawableTextView, TextView textView) {
        this.variant = 24;
        this.rootView = constraintLayout;
        this.firstView = squareImageView;
        this.secondView = compoundDrawableTextView;
        this.thirdView = textView;
    }

    /**
     * A FrameLayout root like variant 13, read through getFrameLayout(). Its thirdView is a
     * second, inner FrameLayout.
     */
    public MixedLayoutBinding2(FrameLayout frameLayout, ImageView imageView, ImageView imageView2, FrameLayout frameLayout2) {
        this.variant = 25;
        this.rootView = frameLayout;
        this.firstView = imageView;
        this.secondView = imageView2;
        this.thirdView = frameLayout2;
    }

    public MixedLayoutBinding2(ConstraintLayout constraintLayout, ImageView imageView, RecyclerView recyclerView, TextView textView) {
        this.variant = 26;
        this.rootView = constraintLayout;
        this.firstView = imageView;
        this.secondView = recyclerView;
        this.thirdView = textView;
    }

    public MixedLayoutBinding2(ConstraintLayout constraintLayout, CircleImageView circleImageView, AppCompatImageView appCompatImageView, AppCompatTextView appCompatTextView) {
        this.variant = 27;
        this.rootView = constraintLayout;
        this.firstView = circleImageView;
        this.secondView = appCompatImageView;
        this.thirdView = appCompatTextView;
    }

    /**
     * Created by bindTab(), which passes the same LinearLayout as both root and secondView. getRoot()
     * reaches variant 28 only through its default branch.
     */
    public MixedLayoutBinding2(LinearLayout linearLayout, ImageView imageView, LinearLayout linearLayout2, TextView textView) {
        this.variant = 28;
        this.rootView = linearLayout;
        this.firstView = imageView;
        this.secondView = linearLayout2;
        this.thirdView = textView;
    }

    // Binds a LinearLayout root holding btnHome and tvEmptyMessage.
    public static MixedLayoutBinding2 bind(View view) {
        // missingId starts at the first required id and moves to the second only after the first
        // is found, so the exception names whichever lookup failed first. For example, with
        // btnHome present and tvEmptyMessage absent, it reports tvEmptyMessage.
        int missingId = R.id.btnHome;
        ImageButton button = (ImageButton) androidx.viewbinding.ViewBindings.findChildViewById(view, R.id.btnHome);
        if (button != null) {
            // The root is cast only after btnHome is found. A non-LinearLayout root without
            // btnHome therefore reports the missing id rather than a ClassCastException.
            LinearLayout layout = (LinearLayout) view;
            TextView emptyMessage = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(view, R.id.tvEmptyMessage);
            if (emptyMessage != null) {
                // button is declared ImageButton, so Java picks the variant 20 constructor, the
                // most specific one that accepts it; variant 28's accepts any ImageView. The root
                // fills both rootView and secondView.
                return new MixedLayoutBinding2(layout, button, layout, emptyMessage);
            }
            missingId = R.id.tvEmptyMessage;
        }
        // Reached only when a lookup returned null. The message carries the resource name of
        // missingId, not the raw int.
        String resourceName = view.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    // Binds a LinearLayout root holding tabImage and tabTitle.
    public static MixedLayoutBinding2 bindTab(View view) {
        int missingId = R.id.tabImage;
        ImageView tabImage = (ImageView) androidx.viewbinding.ViewBindings.findChildViewById(view, R.id.tabImage);
        if (tabImage != null) {
            LinearLayout layout = (LinearLayout) view;
            TextView tabTitle = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(view, R.id.tabTitle);
            if (tabTitle != null) {
                // tabImage is declared ImageView, which rules out variant 20's ImageButton
                // parameter. This call therefore resolves to variant 28 even if the view found is
                // an ImageButton.
                return new MixedLayoutBinding2(layout, tabImage, layout, tabTitle);
            }
            missingId = R.id.tabTitle;
        }
        String resourceName = view.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public View getRoot() {
        // Every case returns rootView; variant only chooses the cast. Cases 0, 1, 8, 17 and 19
        // cast inline, and 13 and 25 use getFrameLayout(). Cases 6, 11, 20 and 23 and any other
        // value use getLinearLayout(), and the rest use getConstraintLayout(). Since the return
        // type is View, the cast only checks the type and throws ClassCastException on a mismatch.
        switch (this.variant) {
            case 0:
                // LinearLayoutCompat extends ViewGroup, not LinearLayout, so it cannot go through
                // getLinearLayout(); that cast would throw.
                return (LinearLayoutCompat) this.rootView;
            case 1:
                return (CoordinatorLayout) this.rootView;
            case 2:
                return getConstraintLayout();
            case 3:
                return getConstraintLayout();
            case 4:
                return getConstraintLayout();
            case 5:
                return getConstraintLayout();
            case 6:
                return getLinearLayout();
            case 7:
                return getConstraintLayout();
            case 8:
                return (MotionLayout) this.rootView;
            case 9:
                return getConstraintLayout();
            case 10:
                return getConstraintLayout();
            case 11:
                return getLinearLayout();
            case 12:
                return getConstraintLayout();
            case 13:
                return getFrameLayout();
            case 14:
                return getConstraintLayout();
            case 15:
                return getConstraintLayout();
            case 16:
                return getConstraintLayout();
            case 17:
                return (SquaredFrameLayout) this.rootView;
            case 18:
                return getConstraintLayout();
            case 19:
                return (RelativeLayout) this.rootView;
            case 20:
                return getLinearLayout();
            case 21:
                return getConstraintLayout();
            case 22:
                return getConstraintLayout();
            case 23:
                return getLinearLayout();
            case 24:
                return getConstraintLayout();
            case 25:
                return getFrameLayout();
            case 26:
                return getConstraintLayout();
            case 27:
                return getConstraintLayout();
            default:
                // Covers variant 28 and any value outside 0 to 27, treating the root as a
                // LinearLayout.
                return getLinearLayout();
        }
    }

    /**
     * Both branches cast rootView. This succeeds for variants 13 and 25, whose roots are
     * FrameLayouts, and throws ClassCastException for, e.g., variant 2's ConstraintLayout root.
     */
    public FrameLayout getFrameLayout() {
        switch (this.variant) {
            case 13:
                return (FrameLayout) this.rootView;
            default:
                return (FrameLayout) this.rootView;
        }
    }

    /**
     * Succeeds for the LinearLayout-rooted variants 6, 11, 20, 23 and 28. Called on variant 0 it
     * throws, since its LinearLayoutCompat root is not a LinearLayout.
     */
    public LinearLayout getLinearLayout() {
        switch (this.variant) {
            case 6:
                return (LinearLayout) this.rootView;
            case 11:
                return (LinearLayout) this.rootView;
            case 20:
                return (LinearLayout) this.rootView;
            case 23:
                return (LinearLayout) this.rootView;
            default:
                return (LinearLayout) this.rootView;
        }
    }

    /**
     * Every branch reads rootView. Variant 8's MotionLayout extends ConstraintLayout, so the cast
     * would pass, but getRoot() returns it directly instead.
     */
    public ConstraintLayout getConstraintLayout() {
        switch (this.variant) {
            case 2:
                return (ConstraintLayout) this.rootView;
            case 3:
                return (ConstraintLayout) this.rootView;
            case 4:
                return (ConstraintLayout) this.rootView;
            case 5:
                return (ConstraintLayout) this.rootView;
            case 7:
                return (ConstraintLayout) this.rootView;
            case 9:
                return (ConstraintLayout) this.rootView;
            case 10:
                return (ConstraintLayout) this.rootView;
            case 12:
                return (ConstraintLayout) this.rootView;
            case 14:
                return (ConstraintLayout) this.rootView;
            case 15:
                return (ConstraintLayout) this.rootView;
            case 16:
                return (ConstraintLayout) this.rootView;
            case 18:
                return (ConstraintLayout) this.rootView;
            case 21:
                return (ConstraintLayout) this.rootView;
            case 22:
                return (ConstraintLayout) this.rootView;
            case 24:
                return (ConstraintLayout) this.rootView;
            case 26:
                return (ConstraintLayout) this.rootView;
            default:
                return (ConstraintLayout) this.rootView;
        }
    }

    // Typed views of variants 15 and 18 (a user row with its action button, avatar and name).
    public View getBtnAction() { return (View) firstView; }
    /**
     * Casts only to View, whatever concrete type firstView holds: a TextView in variant 15, a
     * CheckBox in 16 and a BlsSendButton in 18.
     */
    public ShapeableImageView getImgAvatar() { return (ShapeableImageView) secondView; }
    /**
     * secondView is a ShapeableImageView in variants 15, 16 and 18. In variant 19 it is a
     * TextView, so the cast throws ClassCastException.
     */
    public TextView getTvName() { return (TextView) thirdView; }
}
