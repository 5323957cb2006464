/*
 * Gathers the views of one of nine layouts, variants 0 to 8, into a single class. Its fourteen
 * Object slots plus one TextView slot let each constructor drop a differently typed view into the
 * same field. Each constructor fixes variant, and getRoot() uses it to choose between
 * getFrameRoot() and getConstraintRoot(), each of which casts one root slot. inflate() and bind()
 * look up required ids, stop at the first missing one, and pass the found views by array position
 * to the variant 5 or variant 6 constructor. The typed getters cast a slot back for one variant
 * and assume the binding was built for it.
 */
package app.ui.binding;

import com.knockknock.live.R;

import android.view.View;
import android.view.ViewGroup;
import android.view.LayoutInflater;
import android.view.ViewStub;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import androidx.appcompat.widget.AppCompatButton;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import com.pelvavik.svgaplayer.SVGAImageViewOptimized;
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.imageview.ShapeableImageView;

import sg.galreno.beliveplayer.view.BelivePlayerPreview;
import sg.galreno.klive.common.view.autoLinkTextView.AutoLinkTextView;
import sg.galreno.klive.common.view.likeButton.LikeButton;
import sg.galreno.lib.core.view.CircleImageView;
import sg.galreno.lib.core.view.LimitRatioImageView;
import sg.galreno.lib.core.view.RoundedCornerImageView;
import sg.galreno.lib.streaming.customview.HoverImageButton;
import sg.galreno.lib.streaming.customview.WrapFrameTextView;
import sg.galreno.lib.streaming.screen.view.BlsAnimatedFollowButton;
import sg.galreno.lib.streaming.screen.view.BlsAnimatedWhiteFollowButton;

public final class LiveCardBinding implements androidx.viewbinding.ViewBinding {
    // Which layout this binding was created for; decides how the root view is returned.
    public final int variant;

    /**
     * Root for variants 1, 5 and 6, whose first constructor argument is a FrameLayout. In the
     * ConstraintLayout-rooted variants it holds some other child: a WrapFrameTextView in variants
     * 3 and 4, a TextView in 2, 7 and 8, and an inner FrameLayout in 0.
     */
    public final Object frameRoot;

    public final Object imageAvatar;

    public final Object frameContainer;

    public final Object imageCover;

    public final Object checkBox;

    public final Object imageHero;

    public final Object pager;

    /**
     * Root for variants 0, 2, 3, 4, 7 and 8, each built with a ConstraintLayout first. Variant 1
     * keeps an inner ConstraintLayout here. Variant 5 stores its MaterialButton here and variant 6
     * its CircleImageView; getBtnAction() and getBlsConfirmIvAvatar() cast those back.
     */
    public final Object rootLayout;

    public final Object pagerSecondary;

    /**
     * Not always a view. Variants 2 and 3 store a LiveRoomBinding here, and variant 0 and 6 a
     * RecyclerView. The LiveRoomBinding2 goes to stubOne in variant 2 and to textSubtitle in
     * variant 3, and variant 0 puts an AchievementBoardBinding in pagerSecondary.
     */
    public final Object textCount;

    /**
     * The only slot with a view type. Every constructor takes a TextView for it, but bind() passes
     * null, so variant 6 bindings built there have no title view.
     */
    public final TextView textTitle;

    public final Object textSubtitle;

    public final Object stubTwo;

    public final Object divider;

    public final Object stubOne;

    /** Variant 4 (the user profile dialog): its host-live button, also held in frameContainer. */
    public ImageButton blsHostLiveAction;

    /**
     * Variant 5, called by inflate(). After the root, the parameter order matches inflate()'s id
     * array. For example, v[1] (btnAction) lands in rootLayout, v[3] (btnNext) in imageAvatar and
     * v[6] (layoutLoading) in frameContainer.
     */
    public LiveCardBinding(FrameLayout frameLayout, View view, MaterialButton materialButton, ImageView imageView, ImageView imageView2, ImageView imageView3, CheckBox checkBox, FrameLayout frameLayout2, ViewPager viewPager, ViewPager viewPager2, TextView textView, TextView textView2, TextView textView3, ViewStub viewStub, ViewStub viewStub2) {
        this.variant = 5;
        this.frameRoot = frameLayout;
        this.divider = view;
        this.rootLayout = materialButton;
        this.imageHero = imageView;
        this.imageAvatar = imageView2;
        this.imageCover = imageView3;
        this.checkBox = checkBox;
        this.frameContainer = frameLayout2;
        this.pager = viewPager;
        this.pagerSecondary = viewPager2;
        this.textTitle = textView;
        this.textSubtitle = textView2;
        this.textCount = textView3;
        this.stubOne = viewStub;
        this.stubTwo = viewStub2;
    }

    /**
     * Variant 1, rooted at a FrameLayout. Slots keep their names whatever they hold: the
     * PlayerView sits in imageAvatar and the LikeButton in checkBox.
     */
    public LiveCardBinding(FrameLayout frameLayout, PlayerView playerView, ImageButton imageButton, BlsAnimatedWhiteFollowButton blsAnimatedWhiteFollowButton, LikeButton likeButton, ImageView imageView, ShapeableImageView shapeableImageView, ConstraintLayout constraintLayout, RelativeLayout relativeLayout, FrameLayout frameLayout2, TextView textView, TextView textView2, ImageButton imageButton2, ImageButton imageButton3, TextView textView3) {
        this.variant = 1;
        this.frameRoot = frameLayout;
        this.imageAvatar = playerView;
        this.frameContainer = imageButton;
        this.imageCover = blsAnimatedWhiteFollowButton;
        this.checkBox = likeButton;
        this.imageHero = imageView;
        this.pager = shapeableImageView;
        this.rootLayout = constraintLayout;
        this.pagerSecondary = relativeLayout;
        this.textCount = frameLayout2;
        this.textTitle = textView;
        this.textSubtitle = textView2;
        this.stubOne = imageButton2;
        this.divider = imageButton3;
        this.stubTwo = textView3;
    }

    /**
     * Variant 3 takes the same BelivePlayerPreview, LimitRatioImageView and LiveRoomBinding pair
     * as variant 2, but in other slots. Here they go to imageCover, checkBox, textCount and
     * textSubtitle; variant 2 uses checkBox, pagerSecondary, textCount and stubOne. Code reading a
     * slot must therefore know which of the two variants it has.
     */
    public LiveCardBinding(ConstraintLayout constraintLayout, BelivePlayerPreview belivePlayerPreview, ImageButton imageButton, LimitRatioImageView limitRatioImageView, ImageView imageView, ImageView imageView2, AutoLinkTextView autoLinkTextView, WrapFrameTextView wrapFrameTextView, TextView textView, ConstraintLayout constraintLayout2, LiveRoomBinding liveRoomBinding, LiveRoomBinding2 liveRoomBinding2, View view, CardView cardView, CardView cardView2) {
        this.variant = 3;
        this.rootLayout = constraintLayout;
        this.imageCover = belivePlayerPreview;
        this.frameContainer = imageButton;
        this.checkBox = limitRatioImageView;
        this.imageHero = imageView;
        this.pager = imageView2;
        this.pagerSecondary = autoLinkTextView;
        this.frameRoot = wrapFrameTextView;
        this.textTitle = textView;
        this.imageAvatar = constraintLayout2;
        this.textCount = liveRoomBinding;
        this.textSubtitle = liveRoomBinding2;
        this.divider = view;
        this.stubOne = cardView;
        this.stubTwo = cardView2;
    }

    /**
     * Variant 6, used by bind(). Its CircleImageView goes into rootLayout while the real root goes
     * into frameRoot, so getRoot() reads frameRoot for this variant.
     */
    public LiveCardBinding(FrameLayout frameLayout, CircleImageView circleImageView, MaterialButton materialButton, MaterialButton materialButton2, RecyclerView recyclerView, ImageView imageView, ViewSwitcher viewSwitcher, TextView textView, TextView textView2, ImageView imageView2, ImageView imageView3, ImageView imageView4, ImageView imageView5, FrameLayout frameLayout2, SwipeRefreshLayout swipeRefreshLayout) {
        this.variant = 6;
        this.frameRoot = frameLayout;
        this.rootLayout = circleImageView;
        this.imageAvatar = materialButton;
        this.imageCover = materialButton2;
        this.textCount = recyclerView;
        this.imageHero = imageView;
        this.checkBox = viewSwitcher;
        this.textTitle = textView;
        this.textSubtitle = textView2;
        this.frameContainer = imageView2;
        this.pager = imageView3;
        this.pagerSecondary = imageView4;
        this.stubOne = imageView5;
        this.divider = frameLayout2;
        this.stubTwo = swipeRefreshLayout;
    }

    /**
     * Variant 8, ConstraintLayout root. getRoot() has no case 8 and reaches this root through its
     * default branch.
     */
    public LiveCardBinding(ConstraintLayout constraintLayout, ImageButton imageButton, AppCompatButton appCompatButton, SVGAImageViewOptimized sVGAImageViewOptimized, SVGAImageViewOptimized sVGAImageViewOptimized2, SVGAImageViewOptimized sVGAImageViewOptimized3, ImageView imageView, TextView textView, TextView textView2, TextView textView3, TextView textView4, TextView textView5, View view, ConstraintLayout constraintLayout2, View view2) {
        this.variant = 8;
        this.rootLayout = constraintLayout;
        this.frameContainer = imageButton;
        this.imageCover = appCompatButton;
        this.checkBox = sVGAImageViewOptimized;
        this.pager = sVGAImageViewOptimized2;
        this.pagerSecondary = sVGAImageViewOptimized3;
        this.imageHero = imageView;
        this.textTitle = textView;
        this.textSubtitle = textView2;
        this.frameRoot = textView3;
        this.textCount = textView4;
        this.stubOne = textView5;
        this.divider = view;
        this.imageAvatar = constraintLayout2;
        this.stubTwo = view2;
    }

    /**
     * Variant 7 stores a Barrier in checkBox, as variant 0 does. A Barrier is a ConstraintLayout
     * helper view, not a CheckBox.
     */
    public LiveCardBinding(ConstraintLayout constraintLayout, Barrier barrier, CardView cardView, RoundedCornerImageView roundedCornerImageView, CircleImageView circleImageView, CircleImageView circleImageView2, TextView textView, TextView textView2, TextView textView3, TextView textView4, TextView textView5, TextView textView6, View view, CardView cardView2, ConstraintLayout constraintLayout2) {
        this.variant = 7;
        this.rootLayout = constraintLayout;
        this.checkBox = barrier;
        this.stubOne = cardView;
        this.imageCover = roundedCornerImageView;
        this.frameContainer = circleImageView;
        this.pager = circleImageView2;
        this.textTitle = textView;
        this.textSubtitle = textView2;
        this.pagerSecondary = textView3;
        this.frameRoot = textView4;
        this.imageHero = textView5;
        this.textCount = textView6;
        this.divider = view;
        this.stubTwo = cardView2;
        this.imageAvatar = constraintLayout2;
    }

    public LiveCardBinding(ConstraintLayout constraintLayout, Barrier barrier, ImageButton imageButton, HoverImageButton hoverImageButton, AchievementBoardBinding achievementBoardBinding, FrameLayout frameLayout, ImageView imageView, ConstraintLayout constraintLayout2, RecyclerView recyclerView, ConstraintLayout constraintLayout3, TextView textView, TextView textView2, CardView cardView, View view, LinearLayout linearLayout) {
        this.variant = 0;
        this.rootLayout = constraintLayout;
        this.checkBox = barrier;
        this.frameContainer = imageButton;
        this.pager = hoverImageButton;
        this.pagerSecondary = achievementBoardBinding;
        this.frameRoot = frameLayout;
        this.imageHero = imageView;
        this.imageAvatar = constraintLayout2;
        this.textCount = recyclerView;
        this.imageCover = constraintLayout3;
        this.textTitle = textView;
        this.textSubtitle = textView2;
        this.stubOne = cardView;
        this.divider = view;
        this.stubTwo = linearLayout;
    }

    public LiveCardBinding(ConstraintLayout constraintLayout, ImageButton imageButton, BlsAnimatedFollowButton blsAnimatedFollowButton, MaterialButton materialButton, MaterialButton materialButton2, ImageButton imageButton2, ShapeableImageView shapeableImageView, ImageView imageView, WrapFrameTextView wrapFrameTextView, TextView textView, TextView textView2, TextView textView3, TextView textView4, TextView textView5, TextView textView6) {
        this.variant = 4;
        this.rootLayout = constraintLayout;
        this.frameContainer = imageButton;
        // The same ImageButton is kept in two fields so callers can reach it typed as ImageButton
        // without casting frameContainer. It stays null in every other variant.
        this.blsHostLiveAction = imageButton;
        this.imageAvatar = blsAnimatedFollowButton;
        this.imageCover = materialButton;
        this.checkBox = materialButton2;
        this.pager = imageButton2;
        this.pagerSecondary = shapeableImageView;
        this.imageHero = imageView;
        this.frameRoot = wrapFrameTextView;
        this.textTitle = textView;
        this.textSubtitle = textView2;
        this.textCount = textView3;
        this.stubOne = textView4;
        this.divider = textView5;
        this.stubTwo = textView6;
    }

    public LiveCardBinding(ConstraintLayout constraintLayout, BelivePlayerPreview belivePlayerPreview, View view, AppCompatButton appCompatButton, ImageButton imageButton, LimitRatioImageView limitRatioImageView, ImageView imageView, TextView textView, TextView textView2, TextView textView3, ConstraintLayout constraintLayout2, LiveRoomBinding liveRoomBinding, LiveRoomBinding2 liveRoomBinding2, ConstraintLayout constraintLayout3, View view2) {
        this.variant = 2;
        this.rootLayout = constraintLayout;
        this.checkBox = belivePlayerPreview;
        this.divider = view;
        this.pager = appCompatButton;
        this.frameContainer = imageButton;
        this.pagerSecondary = limitRatioImageView;
        this.imageHero = imageView;
        this.textTitle = textView;
        this.textSubtitle = textView2;
        this.frameRoot = textView3;
        this.imageAvatar = constraintLayout2;
        this.textCount = liveRoomBinding;
        this.stubOne = liveRoomBinding2;
        this.imageCover = constraintLayout3;
        this.stubTwo = view2;
    }

    /**
     * Variants 1, 5 and 6 return frameRoot. Cases 0, 2, 3, 4 and 7 and the default branch all read
     * rootLayout. Either way the result is cast only to the declared root type.
     */
    @Override
    public View getRoot() {
        switch (this.variant) {
            case 0:
                return getConstraintRoot();
            case 1:
                return getFrameRoot();
            case 2:
                return getConstraintRoot();
            case 3:
                return getConstraintRoot();
            case 4:
                return getConstraintRoot();
            case 5:
                return getFrameRoot();
            case 6:
                return getFrameRoot();
            case 7:
                return getConstraintRoot();
            default:
                return getConstraintRoot();
        }
    }

    /**
     * All three branches cast frameRoot, so the cast succeeds whenever frameRoot holds a
     * FrameLayout, as in variants 0, 1, 5 and 6. For variant 2 frameRoot holds a TextView, and the
     * cast throws ClassCastException.
     */
    public FrameLayout getFrameRoot() {
        switch (this.variant) {
            case 1:
                return (FrameLayout) this.frameRoot;
            case 5:
                return (FrameLayout) this.frameRoot;
            default:
                return (FrameLayout) this.frameRoot;
        }
    }

    /**
     * Every branch casts rootLayout. For variant 5 that slot holds a MaterialButton, so calling
     * this on a variant 5 binding throws ClassCastException; getRoot() sends 5 to getFrameRoot()
     * instead.
     */
    public ConstraintLayout getConstraintRoot() {
        switch (this.variant) {
            case 0:
                return (ConstraintLayout) this.rootLayout;
            case 2:
                return (ConstraintLayout) this.rootLayout;
            case 3:
                return (ConstraintLayout) this.rootLayout;
            case 4:
                return (ConstraintLayout) this.rootLayout;
            case 7:
                return (ConstraintLayout) this.rootLayout;
            default:
                return (ConstraintLayout) this.rootLayout;
        }
    }

    /** Inflates the deal shop dialog (R.layout.bls_telvotra_shop_dialog) as variant 5. */
    public static LiveCardBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Passing false makes inflate() return the layout's own root rather than parent, which the
        // FrameLayout cast below relies on; attaching is then done by hand. With attachToParent
        // true, parent must be non-null or addView throws NullPointerException.
        View root = inflater.inflate(R.layout.bls_telvotra_shop_dialog, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // Index i here must match the constructor argument it is cast for below, so inserting or
        // reordering an id shifts every later cast.
        int[] ids = {R.id.divider, R.id.btnAction, R.id.imageHero, R.id.btnNext, R.id.btnPrev, R.id.checkBox, R.id.layoutLoading,
                R.id.pager, R.id.pagerSecondary, R.id.textTitle, R.id.textSubtitle, R.id.textCount, R.id.stubOne, R.id.vsTermCondition};
        View[] v = new View[ids.length];
        for (int i = 0; i < ids.length; i++) {
            // Looks the id up below root. The first id not found ends the method with its resource
            // name in the message, and later ids are not checked.
            v[i] = androidx.viewbinding.ViewBindings.findChildViewById(root, ids[i]);
            if (v[i] == null) {
                throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(ids[i])));
            }
        }
        // root must be a FrameLayout and each found view must be of its cast type. Otherwise a
        // ClassCastException is thrown, even though every lookup succeeded.
        return new LiveCardBinding((FrameLayout) root, v[0], (MaterialButton) v[1], (ImageView) v[2], (ImageView) v[3], (ImageView) v[4],
                (CheckBox) v[5], (FrameLayout) v[6], (ViewPager) v[7], (ViewPager) v[8], (TextView) v[9], (TextView) v[10], (TextView) v[11],
                (ViewStub) v[12], (ViewStub) v[13]);
    }

    // Typed views of variant 5 (the deal shop dialog) whose names the slots do not carry.
    public MaterialButton getBtnAction() { return (MaterialButton) rootLayout; }
    /**
     * On a binding of another variant these casts fail. In variant 6, imageAvatar holds a
     * MaterialButton, which is not an ImageView, so getBtnNext() throws ClassCastException.
     */
    public ImageView getBtnNext() { return (ImageView) imageAvatar; }
    public ImageView getBtnPrev() { return (ImageView) imageCover; }
    public FrameLayout getLayoutLoading() { return (FrameLayout) frameContainer; }
    /**
     * Holds the vsTermCondition ViewStub that inflate() found. In variant 6 this slot is the
     * SwipeRefreshLayout instead.
     */
    public ViewStub getVsTermCondition() { return (ViewStub) stubTwo; }
    /** Binds the PK opponent picker (R.layout.bls_pk_opponent_picker_dialog) as variant 6; its two TextViews, fifth ImageView and inner FrameLayout are named by nothing. */
    public static LiveCardBinding bind(View root) {
        // Ten ids for a constructor of fifteen arguments. After the root, v[0] to v[5] fill the
        // next six arguments, then come two nulls, then v[6] to v[8], then two more nulls, then
        // v[9].
        int[] ids = {R.id.blsConfirmIvAvatar, R.id.blsIbCancel, R.id.blsIbConfirmInvite, R.id.blsOpponentList, R.id.blsPkSwings, R.id.blsSwitcher,
                R.id.ivBackground, R.id.ivBackgroundAni, R.id.ivBackgroundConfirm, R.id.swipeRefresh};
        View[] v = new View[ids.length];
        for (int i = 0; i < ids.length; i++) {
            v[i] = androidx.viewbinding.ViewBindings.findChildViewById(root, ids[i]);
            if (v[i] == null) {
                throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(ids[i])));
            }
        }
        // Because of the nulls, textTitle, textSubtitle, stubOne and divider are null on bindings
        // from bind(). The root must be a FrameLayout or the first cast throws.
        return new LiveCardBinding((FrameLayout) root, (CircleImageView) v[0], (MaterialButton) v[1], (MaterialButton) v[2], (RecyclerView) v[3],
                (ImageView) v[4], (ViewSwitcher) v[5], null, null, (ImageView) v[6], (ImageView) v[7], (ImageView) v[8], null, null, (SwipeRefreshLayout) v[9]);
    }

    // Typed views of variant 6 (the PK opponent picker).
    public CircleImageView getBlsConfirmIvAvatar() { return (CircleImageView) rootLayout; }
    public MaterialButton getBlsIbCancel() { return (MaterialButton) imageAvatar; }
    public MaterialButton getBlsIbConfirmInvite() { return (MaterialButton) imageCover; }
    /**
     * textCount keeps its name but holds a RecyclerView here. In variant 6 the getter names, not
     * the slot names, tell what each slot contains.
     */
    public RecyclerView getBlsOpponentList() { return (RecyclerView) textCount; }
    public ImageView getBlsPkSwings() { return (ImageView) imageHero; }
    public ViewSwitcher getBlsSwitcher() { return (ViewSwitcher) checkBox; }
    public ImageView getIvBackground() { return (ImageView) frameContainer; }
    public ImageView getIvBackgroundAni() { return (ImageView) pager; }
    public ImageView getIvBackgroundConfirm() { return (ImageView) pagerSecondary; }
    /**
     * Like the variant 5 getters, each cast here assumes a variant 6 binding. For example,
     * getSwipeRefresh() on a variant 5 binding casts a ViewStub and throws ClassCastException.
     */
    public SwipeRefreshLayout getSwipeRefresh() { return (SwipeRefreshLayout) stubTwo; }
}
