/*
 * Shares one binding class among eight layouts, viewType 0 to 7, each set by its own ten-argument
 * constructor. root is typed ConstraintLayout and titleText TextView, so every constructor must
 * supply those two, while the other eight fields are Object and their class depends on viewType.
 * getRoot returns the top view through getConstraintLayout, except for viewType 3, whose outer
 * CoordinatorLayout is kept in subtitleText. The typed getters at the end read fields for viewType
 * 4 and do not check viewType.
 */
package app.ui.binding;

import android.opengl.GLSurfaceView;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.pelvavik.svgaplayer.SVGAImageViewOptimized;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.imageview.ShapeableImageView;

import sg.galreno.beliveplayer.view.BelivePlayerPreview;
import sg.galreno.klive.common.view.CustomToolbar;
import sg.galreno.lib.core.view.CompoundDrawableEditText;
import sg.galreno.lib.core.view.CompoundDrawableTextView;
import sg.galreno.lib.streaming.customview.beautyPanel.BlsBeautyAdjustmentPanel;

public final class LiveStreamBinding implements ViewBinding {
    // Selects which of the shared layouts this binding holds; set by each constructor.
    public final int viewType;
    /**
     * For viewType 3 this holds an inner ConstraintLayout, not the top view that getRoot returns.
     */
    @NonNull
    public final ConstraintLayout root;
    @NonNull
    public final Object countText;
    /**
     * Each constructor passes a TextView here, but from different argument positions: second for
     * viewTypes 0 and 1, fourth for 2 and 4, and ninth for 3.
     */
    @NonNull
    public final TextView titleText;
    @NonNull
    public final Object actionButton;
    @NonNull
    public final Object coverImage;
    @NonNull
    public final Object nameText;
    /**
     * For viewType 3 this holds the outer CoordinatorLayout that getRoot returns. For viewType 7
     * it holds an ImageButton, and for every other viewType a TextView.
     */
    @NonNull
    public final Object subtitleText;
    @NonNull
    public final Object timeText;
    @NonNull
    public final Object hintText;
    @NonNull
    public final Object statusText;

    /**
     * viewType 4 puts the MaterialButton in actionButton and the ImageView in coverImage. Its
     * seven TextViews fill titleText, subtitleText, timeText, countText, nameText, hintText and
     * statusText, the order the viewType 4 getters read them back.
     */
    public LiveStreamBinding(@NonNull ConstraintLayout constraintLayout, @NonNull MaterialButton materialButton, @NonNull ImageView imageView, @NonNull TextView textView, @NonNull TextView textView2, @NonNull TextView textView3, @NonNull TextView textView4, @NonNull TextView textView5, @NonNull TextView textView6, @NonNull TextView textView7) {
        this.viewType = 4;
        this.root = constraintLayout;
        this.actionButton = materialButton;
        this.coverImage = imageView;
        this.titleText = textView;
        this.subtitleText = textView2;
        this.timeText = textView3;
        this.countText = textView4;
        this.nameText = textView5;
        this.hintText = textView6;
        this.statusText = textView7;
    }

    /**
     * For every constructor the view returned is its first argument. Case 3 reads subtitleText
     * because that constructor stores the CoordinatorLayout there and its fifth argument, a
     * ConstraintLayout, in root. viewType 7 and any other value use the default branch.
     */
    @Override
    @NonNull
    public View getRoot() {
        switch (this.viewType) {
            case 0:
                return getConstraintLayout();
            case 1:
                return getConstraintLayout();
            case 2:
                return getConstraintLayout();
            case 3:
                return (CoordinatorLayout) this.subtitleText;
            case 4:
                return getConstraintLayout();
            case 5:
                return getConstraintLayout();
            case 6:
                return getConstraintLayout();
            default:
                return getConstraintLayout();
        }
    }

    /**
     * All branches return root, so viewType does not change the result. For viewType 3 this is the
     * inner layout rather than the CoordinatorLayout that getRoot returns.
     */
    @NonNull
    public ConstraintLayout getConstraintLayout() {
        switch (this.viewType) {
            case 0:
                return this.root;
            case 1:
                return this.root;
            case 2:
                return this.root;
            case 4:
                return this.root;
            case 5:
                return this.root;
            case 6:
                return this.root;
            default:
                return this.root;
        }
    }

    /**
     * viewType 2 puts the player preview in timeText, the ImageButton in countText and the
     * EditText in actionButton. The inner ConstraintLayout goes to nameText, the toolbar to
     * hintText and the FrameLayout to statusText.
     */
    public LiveStreamBinding(@NonNull ConstraintLayout constraintLayout, @NonNull BelivePlayerPreview belivePlayerPreview, @NonNull ImageButton imageButton, @NonNull TextView textView, @NonNull EditText editText, @NonNull ImageView imageView, @NonNull ConstraintLayout constraintLayout2, @NonNull CustomToolbar customToolbar, @NonNull TextView textView2, @NonNull FrameLayout frameLayout) {
        this.viewType = 2;
        this.root = constraintLayout;
        this.timeText = belivePlayerPreview;
        this.countText = imageButton;
        this.titleText = textView;
        this.actionButton = editText;
        this.coverImage = imageView;
        this.nameText = constraintLayout2;
        this.hintText = customToolbar;
        this.subtitleText = textView2;
        this.statusText = frameLayout;
    }

    /**
     * viewType 6 puts the ImageButton in countText, its two ImageViews in actionButton and
     * coverImage, and the RecyclerView in nameText. The inner ConstraintLayout goes to hintText
     * and the trailing View to statusText.
     */
    public LiveStreamBinding(@NonNull ConstraintLayout constraintLayout, @NonNull ImageButton imageButton, @NonNull TextView textView, @NonNull ImageView imageView, @NonNull ImageView imageView2, @NonNull RecyclerView recyclerView, @NonNull TextView textView2, @NonNull TextView textView3, @NonNull ConstraintLayout constraintLayout2, @NonNull View view) {
        this.viewType = 6;
        this.root = constraintLayout;
        this.countText = imageButton;
        this.titleText = textView;
        this.actionButton = imageView;
        this.coverImage = imageView2;
        this.nameText = recyclerView;
        this.subtitleText = textView2;
        this.timeText = textView3;
        this.hintText = constraintLayout2;
        this.statusText = view;
    }

    /**
     * This signature matches viewType 6 except for the third and eighth parameters, so the static
     * types of those arguments choose between the two. The field placement differs more: here the
     * ImageButton goes to subtitleText and the TextView to titleText.
     */
    public LiveStreamBinding(@NonNull ConstraintLayout constraintLayout, @NonNull ImageButton imageButton, @NonNull SVGAImageViewOptimized sVGAImageViewOptimized, @NonNull ImageView imageView, @NonNull ImageView imageView2, @NonNull RecyclerView recyclerView, @NonNull TextView textView, @NonNull View view, @NonNull ConstraintLayout constraintLayout2, @NonNull View view2) {
        this.viewType = 7;
        this.root = constraintLayout;
        this.subtitleText = imageButton;
        this.timeText = sVGAImageViewOptimized;
        this.countText = imageView;
        this.actionButton = imageView2;
        this.nameText = recyclerView;
        this.titleText = textView;
        this.coverImage = view;
        this.hintText = constraintLayout2;
        this.statusText = view2;
    }

    /**
     * viewType 5 puts the GLSurfaceView in countText, the SeekBar in actionButton and the
     * adjustment panel in coverImage. Its two inner ConstraintLayouts fill hintText and
     * statusText.
     */
    public LiveStreamBinding(@NonNull ConstraintLayout constraintLayout, @NonNull ImageView imageView, @NonNull GLSurfaceView gLSurfaceView, @NonNull SeekBar seekBar, @NonNull TextView textView, @NonNull TextView textView2, @NonNull BlsBeautyAdjustmentPanel blsBeautyAdjustmentPanel, @NonNull View view, @NonNull ConstraintLayout constraintLayout2, @NonNull ConstraintLayout constraintLayout3) {
        this.viewType = 5;
        this.root = constraintLayout;
        this.timeText = imageView;
        this.countText = gLSurfaceView;
        this.actionButton = seekBar;
        this.titleText = textView;
        this.subtitleText = textView2;
        this.coverImage = blsBeautyAdjustmentPanel;
        this.nameText = view;
        this.hintText = constraintLayout2;
        this.statusText = constraintLayout3;
    }

    /**
     * viewType 1 puts the EditText in actionButton, the ShapeableImageView in coverImage, the
     * RecyclerView in nameText and the toolbar in hintText. The LinearLayout goes to statusText.
     */
    public LiveStreamBinding(@NonNull ConstraintLayout constraintLayout, @NonNull TextView textView, @NonNull TextView textView2, @NonNull EditText editText, @NonNull ShapeableImageView shapeableImageView, @NonNull RecyclerView recyclerView, @NonNull CustomToolbar customToolbar, @NonNull TextView textView3, @NonNull TextView textView4, @NonNull LinearLayout linearLayout) {
        this.viewType = 1;
        this.root = constraintLayout;
        this.titleText = textView;
        this.subtitleText = textView2;
        this.actionButton = editText;
        this.coverImage = shapeableImageView;
        this.nameText = recyclerView;
        this.hintText = customToolbar;
        this.timeText = textView3;
        this.countText = textView4;
        this.statusText = linearLayout;
    }

    /**
     * viewType 0 places the EditText, RecyclerView and toolbar as viewType 1 does, in
     * actionButton, nameText and hintText. Here, though, coverImage holds a
     * CompoundDrawableEditText and statusText a CompoundDrawableTextView.
     */
    public LiveStreamBinding(@NonNull ConstraintLayout constraintLayout, @NonNull TextView textView, @NonNull EditText editText, @NonNull CompoundDrawableEditText compoundDrawableEditText, @NonNull RecyclerView recyclerView, @NonNull CustomToolbar customToolbar, @NonNull TextView textView2, @NonNull CompoundDrawableTextView compoundDrawableTextView, @NonNull TextView textView3, @NonNull TextView textView4) {
        this.viewType = 0;
        this.root = constraintLayout;
        this.titleText = textView;
        this.actionButton = editText;
        this.coverImage = compoundDrawableEditText;
        this.nameText = recyclerView;
        this.hintText = customToolbar;
        this.subtitleText = textView2;
        this.statusText = compoundDrawableTextView;
        this.timeText = textView3;
        this.countText = textView4;
    }

    /**
     * viewType 3 is the only constructor whose first argument is not stored in root. The
     * CoordinatorLayout goes to subtitleText and the fifth argument to root, which is why getRoot
     * special-cases 3.
     */
    public LiveStreamBinding(@NonNull CoordinatorLayout coordinatorLayout, @NonNull ImageButton imageButton, @NonNull CompoundDrawableEditText compoundDrawableEditText, @NonNull FrameLayout frameLayout, @NonNull ConstraintLayout constraintLayout, @NonNull RecyclerView recyclerView, @NonNull FrameLayout frameLayout2, @NonNull CustomToolbar customToolbar, @NonNull TextView textView, @NonNull AppCompatTextView appCompatTextView) {
        this.viewType = 3;
        this.subtitleText = coordinatorLayout;
        this.timeText = imageButton;
        this.coverImage = compoundDrawableEditText;
        this.countText = frameLayout;
        this.root = constraintLayout;
        this.nameText = recyclerView;
        this.actionButton = frameLayout2;
        this.hintText = customToolbar;
        this.titleText = textView;
        this.statusText = appCompatTextView;
    }

    // Typed views of viewType 4, the purchased deal row (root, btnRedeem, imgDeal, lbExpire,
    // lbPayment, tvExpire, tvName, tvNo, tvOrderID, tvPayment).
    public MaterialButton getBtnRedeem() { return (MaterialButton) actionButton; }
    /**
     * Like the other getters here, this casts without checking viewType. On viewType 2 or 6,
     * coverImage also holds an ImageView, so the call succeeds and returns that layout's image.
     */
    public ImageView getImgDeal() { return (ImageView) coverImage; }
    /**
     * No cast is needed because titleText is declared as TextView.
     */
    public TextView getLbExpire() { return titleText; }
    public TextView getLbPayment() { return (TextView) subtitleText; }
    public TextView getTvExpire() { return (TextView) timeText; }
    /**
     * tvName is kept in countText, which holds an ImageButton for viewTypes 2 and 6, so calling
     * this on those layouts throws ClassCastException.
     */
    public TextView getTvName() { return (TextView) countText; }
    public TextView getTvNo() { return (TextView) nameText; }
    public TextView getTvOrderID() { return (TextView) hintText; }
    public TextView getTvPayment() { return (TextView) statusText; }
}
