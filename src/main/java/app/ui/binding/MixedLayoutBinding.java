/*
 * Wraps twenty-two small layouts in one three-slot binding: each constructor picks a variant code
 * and puts the root either in first or, for most FrameLayout roots, in third. getRoot switches on
 * variant to find and cast that root, while getFrameLayout, getLinearLayout and
 * getConstraintLayout each cast one fixed slot. Three static factories take or inflate a root,
 * look up required children by id, throw with the resource name of the first one missing and
 * otherwise hand the views to the matching constructor.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.pelvavik.svgaplayer.SVGAImageViewOptimized;
import com.knockknock.live.R;

import androidx.viewbinding.ViewBinding;

import sg.galreno.klive.common.view.CustomToolbar;
import sg.galreno.lib.core.view.CompoundDrawableTextView;
import sg.galreno.lib.core.view.RoundedCornerImageView;
import sg.galreno.lib.streaming.customview.HoverImageButton;
import sg.galreno.lib.streaming.customview.ShimmerLayout;
import sg.galreno.lib.streaming.customview.WrapFrameTextView;
import sg.galreno.lib.streaming.screen.view.BlsLottieGiftView;

/**
 * One binding type shared by many layouts. Each constructor sets variant, which records the layout
 * the three slots came from. getRoot() and the typed getters read variant to know where the root is and
 * how to cast it. Values run from 0 to 21.
 */
public final class MixedLayoutBinding implements ViewBinding {

    /**
     * Holds the root in every variant except 2, 3, 5, 10, 12 and 13, where it holds the first
     * child instead.
     */
    public final Object first;
    /**
     * A child view in every variant, never what getRoot returns.
     */
    public final Object second;
    // Layouts with a FrameLayout root keep that root here instead of in first
    public final Object third;
    // Tells which layout these views belong to and so how the root view is cast
    public final int variant;

    /**
     * Variant 11 accepts any View as root, which is why getRoot returns first for it without a
     * narrower cast.
     */
    public MixedLayoutBinding(View textMessageContainer, ImageButton btnOption, TextView viewBadge) {
        variant = 11;
        first = textMessageContainer;
        second = btnOption;
        third = viewBadge;
    }

    public MixedLayoutBinding(LinearLayout linearEmoji, ImageButton imageButtonEmoji, TextView textViewEmoji) {
        variant = 14;
        first = linearEmoji;
        second = imageButtonEmoji;
        third = textViewEmoji;
    }

    public MixedLayoutBinding(CardView cardViewGift, ImageView ivItemBackground, TextView tvupToFiveHundBadge) {
        variant = 8;
        first = cardViewGift;
        second = ivItemBackground;
        third = tvupToFiveHundBadge;
    }

    /**
     * Variant 20 has no case of its own in getConstraintLayout and reaches first through its
     * default branch.
     */
    public MixedLayoutBinding(ConstraintLayout containerLayout, ImageView ivArrow, ImageView ivIcon) {
        variant = 20;
        first = containerLayout;
        second = ivArrow;
        this.third = ivIcon;
    }

    /**
     * Here third is a FrameLayout child, not the root. The root stays in first, and getRoot() reads it
     * through getConstraintLayout.
     */
    public MixedLayoutBinding(ConstraintLayout rootLayout, CustomToolbar commonToolbar,
                              FrameLayout frameGiftShowVideo) {
        variant = 0;
        first = rootLayout;
        second = commonToolbar;
        third = frameGiftShowVideo;
    }

    public MixedLayoutBinding(RelativeLayout giftVCont, CompoundDrawableTextView userName, TextView giftCount) {
        variant = 9;
        first = giftVCont;
        second = userName;
        third = giftCount;
    }

    /**
     * In variant 15, third holds a nested binding (a DealProductBinding) rather than a View.
     */
    public MixedLayoutBinding(LinearLayout container, LinearLayout llBottomAdmin2, DealProductBinding includedLayout) {
        variant = 15;
        first = container;
        second = llBottomAdmin2;
        third = includedLayout;
    }

    /**
     * FrameLayout roots go into third and the children shift into first and second. getRoot() depends on
     * this layout through getFrameLayout.
     */
    public MixedLayoutBinding(FrameLayout giftBackground, FrameLayout frBack, ViewStub viewStub) {
        variant = 12;
        third = giftBackground;
        first = frBack;
        second = viewStub;
    }

    /**
     * Variant 5 follows the same rule as 12: the root goes to third, so first holds the ImageView
     * and second the inner FrameLayout.
     */
    public MixedLayoutBinding(FrameLayout giftBackground, ImageView ivBackground, FrameLayout flAdmin) {
        variant = 5;
        third = giftBackground;
        first = ivBackground;
        second = flAdmin;
    }

    public MixedLayoutBinding(FrameLayout giftRoot, ProgressBar progressBar, ViewPager2 viewPager) {
        variant = 2;
        third = giftRoot;
        first = progressBar;
        second = viewPager;
    }

    public MixedLayoutBinding(FrameLayout rootView, TextView tvGiftStar,
                              RecyclerView frameParent) {
        variant = 3;
        this.third = rootView;
        this.first = tvGiftStar;
        this.second = frameParent;
    }

    /**
     * bind() reaches this constructor, since its three argument types match these parameters
     * exactly; the root goes to third.
     */
    public MixedLayoutBinding(FrameLayout upToFiveHundBadge, HoverImageButton hundreadBadge,
                              SVGAImageViewOptimized viewBadge) {
        variant = 10;
        this.third = upToFiveHundBadge;
        this.first = hundreadBadge;
        this.second = viewBadge;
    }

    public MixedLayoutBinding(FrameLayout vgSvgaRootList, BlsLottieGiftView innerAnimGift,
                              SVGAImageViewOptimized frGiftContainer) {
        variant = 13;
        third = vgSvgaRootList;
        first = innerAnimGift;
        second = frGiftContainer;
    }

    /**
     * inflateTextChat passes the same ShimmerLayout as both first and third, so there the root
     * sits in two slots and getRoot, reading first, returns it.
     */
    public MixedLayoutBinding(ShimmerLayout shimmerLayoutGift, WrapFrameTextView shimmerTvGift,
                              ShimmerLayout shimmerUserGallery) {
        variant = 19;
        this.first = shimmerLayoutGift;
        this.second = shimmerTvGift;
        this.third = shimmerUserGallery;
    }

    /**
     * Variant 6 has a LinearLayoutCompat root, so getRoot casts first to that type directly
     * instead of going through getLinearLayout.
     */
    public MixedLayoutBinding(LinearLayoutCompat rootView, TextView textSender,
                              TextView textReceiver) {
        variant = 6;
        this.first = rootView;
        this.second = textSender;
        this.third = textReceiver;
    }

    /**
     * Variant 21 has no explicit case in getRoot and is served by the default branch, which reads
     * first as a LinearLayout.
     */
    public MixedLayoutBinding(LinearLayout rlItemStarRoot, AppCompatTextView tvText, LinearLayout llContent) {
        variant = 21;
        this.first = rlItemStarRoot;
        this.second = tvText;
        this.third = llContent;
    }

    public MixedLayoutBinding(LinearLayout rootView, TextView tvTitle, ViewPager2 viewPager) {
        variant = 17;
        first = rootView;
        second = tvTitle;
        third = viewPager;
    }

    public MixedLayoutBinding(ConstraintLayout rootLayout, TextView cnt, RecyclerView recyclerView) {
        variant = 1;
        this.first = rootLayout;
        this.second = cnt;
        this.third = recyclerView;
    }

    public MixedLayoutBinding(ConstraintLayout rootLayout, TextView giftAmount, CompoundDrawableTextView lbSend) {
        variant = 4;
        this.first = rootLayout;
        this.second = giftAmount;
        this.third = lbSend;
    }

    public MixedLayoutBinding(ConstraintLayout rootLayout, CardView rootLayoutWhiteBg, TextView valuesText) {
        variant = 7;
        this.first = rootLayout;
        this.second = rootLayoutWhiteBg;
        this.third = valuesText;
    }

    public MixedLayoutBinding(ConstraintLayout view, RoundedCornerImageView imgBadgeBg,
                              ImageView iconWarning) {
        variant = 18;
        this.first = view;
        this.second = imgBadgeBg;
        this.third = iconWarning;
    }

    /**
     * inflateSpinner reaches this constructor, so its bindings are variant 16.
     */
    public MixedLayoutBinding(LinearLayout rootView, RecyclerView rvItems, TextView tvTitle) {
        variant = 16;
        this.first = rootView;
        this.second = rvItems;
        this.third = tvTitle;
    }

    /**
     * Binds a layout whose root must be a FrameLayout with two required children, btnBackEntrance
     * then svgaEntrance; finding both gives a variant 10 binding with the root in third.
     */
    public static MixedLayoutBinding bind(View rootView) {
        int id;
        id = R.id.btnBackEntrance;
        HoverImageButton btnBackEntrance = (HoverImageButton) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
        if (btnBackEntrance != null) {
            id = R.id.svgaEntrance;
            SVGAImageViewOptimized svgaEntrance = (SVGAImageViewOptimized) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (svgaEntrance != null) {
                // The FrameLayout cast runs only after both lookups succeed, so a wrong root type
                // surfaces as ClassCastException, not as a missing-view error.
                return new MixedLayoutBinding((FrameLayout) rootView, btnBackEntrance, svgaEntrance);
            }
        }
        // id still holds the last id tried, so a missing svgaEntrance is named here even though
        // btnBackEntrance was found.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    public static MixedLayoutBinding inflateSpinner(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflating with attachToParent false lets the parent supply layout parameters without
        // adding the view; the view is added by hand below only when asked, so parent must be
        // non-null whenever attachToParent is true.
        View root = inflater.inflate(R.layout.bottom_sheet_spinner, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        int id;
        id = R.id.rvItems;
        RecyclerView recyclerViewItem = (RecyclerView) androidx.viewbinding.ViewBindings.findChildViewById(root, id);
        if (recyclerViewItem != null) {
            id = R.id.tvTitle;
            TextView tvTitle = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(root, id);
            if (tvTitle != null) {
                // Matches the (LinearLayout, RecyclerView, TextView) constructor, giving variant
                // 16 with the list in second and the title in third.
                return new MixedLayoutBinding((LinearLayout) root, recyclerViewItem, tvTitle);
            }
        }
        String missingId = root.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    public static MixedLayoutBinding inflateTextChat(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.item_litter_text_chat, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }

        int id;
        id = R.id.tvContent;
        WrapFrameTextView tvContent = (WrapFrameTextView) androidx.viewbinding.ViewBindings.findChildViewById(root, id);
        // tvContent is the only required child here, so its id is the only one this error can
        // name.
        if (tvContent == null) {
            String missingId = root.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }

        // The root is cast to ShimmerLayout after the lookup; the inflated layout's root must be
        // that type or a ClassCastException is thrown.
        return new MixedLayoutBinding((ShimmerLayout) root, tvContent, (ShimmerLayout) root);
    }

    @Override
    public View getRoot() {
        // Each case either calls the getter that casts the slot holding this variant's root or
        // casts first directly for root types no shared getter covers, such as CardView in 8.
        switch (variant) {
            case 0: return getConstraintLayout();
            case 1: return getConstraintLayout();
            case 2: return getFrameLayout();
            case 3: return getFrameLayout();
            case 4: return getConstraintLayout();
            case 5: return getFrameLayout();
            case 6: return (LinearLayoutCompat) first;
            case 7: return getConstraintLayout();
            case 8: return (CardView) first;
            case 9: return (RelativeLayout) first;
            case 10: return getFrameLayout();
            case 11: return (View) first;
            case 12: return getFrameLayout();
            case 13: return getFrameLayout();
            case 14: return getLinearLayout();
            case 15: return getLinearLayout();
            case 16: return getLinearLayout();
            case 17: return getLinearLayout();
            case 18: return getConstraintLayout();
            case 19: return (ShimmerLayout) first;
            case 20: return getConstraintLayout();
            // Among the values the constructors set, only 21 reaches this default, and a value
            // outside 0 to 21 would also read first as a LinearLayout.
            default: return getLinearLayout();
        }
    }

    /**
     * All cases, including the default, cast third, so a root comes back only for 2, 3, 5, 10, 12
     * and 13; variant 0 gets its FrameLayout child, and variants with another type in third throw
     * ClassCastException.
     */
    public FrameLayout getFrameLayout() {
        switch (variant) {
            case 2: return (FrameLayout) third;
            case 3: return (FrameLayout) third;
            case 5: return (FrameLayout) third;
            case 10: return (FrameLayout) third;
            case 12: return (FrameLayout) third;
            default: return (FrameLayout) third;
        }
    }

    /**
     * Every branch casts first; variants 14 to 17 are listed, 21 arrives through the default, and
     * a variant whose first is not a LinearLayout, such as 0, throws ClassCastException.
     */
    public LinearLayout getLinearLayout() {
        switch (variant) {
            case 14: return (LinearLayout) first;
            case 15: return (LinearLayout) first;
            case 16: return (LinearLayout) first;
            case 17: return (LinearLayout) first;
            default: return (LinearLayout) first;
        }
    }

    /**
     * All branches cast first; the listed variants and 20 hold a ConstraintLayout there, while a
     * variant such as 2, with a ProgressBar in first, throws ClassCastException.
     */
    public ConstraintLayout getConstraintLayout() {
        switch (variant) {
            case 0: return (ConstraintLayout) first;
            case 1: return (ConstraintLayout) first;
            case 4: return (ConstraintLayout) first;
            case 7: return (ConstraintLayout) first;
            case 18: return (ConstraintLayout) first;
            default: return (ConstraintLayout) first;
        }
    }

    // Typed views of variant 4 (price row).
    public TextView getBtnPrice() { return (TextView) second; }
    /**
     * third holds the lbSend view in variant 4; the cast has no variant check, so other variants
     * return an unrelated view or throw.
     */
    public CompoundDrawableTextView getDiamondTV() { return (CompoundDrawableTextView) third; }

    // Typed views of variant 3 as the pay-per-view list binds it (root, noDataView, recyclerView).
    public TextView getNoDataView() { return (TextView) first; }
    /**
     * second is the RecyclerView passed to the variant 3 constructor; variant 2 keeps a ViewPager2
     * there instead, so this cast would throw for it.
     */
    public RecyclerView getRecyclerView() { return (RecyclerView) second; }
}
