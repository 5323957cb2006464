/*
 * Wraps the views of twenty different layouts in one binding class: a root plus six Object fields,
 * filled in a different order by each constructor, with viewType 0 to 19 recording which
 * constructor ran. The three static factories bind, inflate and inflateTermsPrivacy look up
 * required children by id and pass them on with casts, and those casts alone decide which
 * constructor, and so which viewType, results. getRoot, getConstraintLayout and getFrameLayout
 * switch on viewType to reach the top view. The typed getters at the end cast fields back for
 * particular layouts without checking viewType.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.appcompat.widget.SwitchCompat;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;

import cn.iwgang.countdownview.CountdownView;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.imageview.ShapeableImageView;
import com.google.android.material.progressindicator.CircularProgressIndicator;
import com.knockknock.live.R;

import androidx.viewbinding.ViewBindings;

import sg.galreno.klive.common.view.CustomToolbar;
import sg.galreno.klive.customizedView.TouchyWebView;
import sg.galreno.lib.core.view.CircleImageView;
import sg.galreno.lib.core.view.CompoundDrawableEditText;
import sg.galreno.lib.core.view.CompoundDrawableTextView;
import sg.galreno.lib.core.view.LoadMoreRecyclerView;
import sg.galreno.lib.core.view.RoundedCornerImageView;
import sg.galreno.lib.streaming.customview.HoverImageButton;
import sg.galreno.lib.streaming.customview.WrapFrameTextView;
import sg.galreno.lib.streaming.customview.chat.FrameTextView;
import sg.galreno.lib.streaming.modules.stream.agora.ui.BlsCounterView;
import sg.galreno.lib.streaming.screen.view.BlsAnimatedFollowButton;

/**
 * One binding type shared by several layouts. Each constructor fixes viewType, and the runtime
 * class of every Object field depends on it, so callers must cast by viewType. A field's name says
 * nothing reliable about its content: avatarImage holds a CheckBox at viewType 2 and an
 * DealProductBinding at viewType 0. Which constructor a call reaches, and so which viewType it
 * gets, is chosen by the static argument types alone.
 */
public final class LiveRoomBinding2 implements ViewBinding {
    // Selects which of the shared layouts this binding holds; set by each constructor.
    public final int viewType;
    /**
     * Every constructor stores its last argument here, so the class held ranges from TextView and
     * CardView to WebView, ImageButton or a LinearLayout.
     */
    @NonNull
    public final Object avatarCard;
    @NonNull
    public final Object avatarImage;
    @NonNull
    public final Object displayNameText;
    /**
     * For viewType 5 this field holds the outer FrameLayout that getRoot returns, not a child.
     */
    @NonNull
    public final Object optionsButton;
    @NonNull
    public final Object postedTimeText;
    // Private, so that Kotlin's binding.root reads getRoot() as a View.
    @NonNull
    private final Object root;
    @NonNull
    public final Object tagText;

    /**
     * viewType 7 stores its arguments in declaration order, from optionsButton through avatarCard.
     * Its two View slots accept any view, but a call only lands here when no narrower overload
     * fits the static argument types.
     */
    public LiveRoomBinding2(@NonNull ConstraintLayout constraintLayout, @NonNull View view, @NonNull View view2, @NonNull TextView textView, @NonNull TextView textView2, @NonNull TextView textView3, @NonNull TextView textView4) {
        this.viewType = 7;
        this.root = constraintLayout;
        this.optionsButton = view;
        this.avatarImage = view2;
        this.displayNameText = textView;
        this.postedTimeText = textView2;
        this.tagText = textView3;
        this.avatarCard = textView4;
    }

    /**
     * Looks up six children of an already inflated view. The static types passed
     * (ConstraintLayout, HoverImageButton, ImageView, WrapFrameTextView, TextView, TextView,
     * CardView) match the viewType 10 constructor exactly, so the result has viewType 10 and
     * getRoot returns view itself.
     */
    @NonNull
    public static LiveRoomBinding2 bind(@NonNull View view) {
        // i tracks the id currently sought, and the nested checks stop at the first null. If
        // ivAvatar is absent, i was last set to R.id.ivAvatar, and getResourceName supplies its
        // full package:type/entry name for the message.
        int i = R.id.iBtnOptions;
        HoverImageButton hoverImageButton = (HoverImageButton) ViewBindings.findChildViewById(view, R.id.iBtnOptions);
        if (hoverImageButton != null) {
            i = R.id.ivAvatar;
            ImageView imageView = (ImageView) ViewBindings.findChildViewById(view, R.id.ivAvatar);
            if (imageView != null) {
                i = R.id.tvDisplayName;
                WrapFrameTextView wrapFrameTextView = (WrapFrameTextView) ViewBindings.findChildViewById(view, R.id.tvDisplayName);
                if (wrapFrameTextView != null) {
                    i = R.id.tvPostedTime;
                    TextView textView = (TextView) ViewBindings.findChildViewById(view, R.id.tvPostedTime);
                    if (textView != null) {
                        i = R.id.tvTag;
                        TextView textView2 = (TextView) ViewBindings.findChildViewById(view, R.id.tvTag);
                        if (textView2 != null) {
                            i = R.id.viewAvatar;
                            CardView cardView = (CardView) ViewBindings.findChildViewById(view, R.id.viewAvatar);
                            if (cardView != null) {
                                // Through the viewType 10 constructor, tvDisplayName lands in
                                // postedTimeText and tvPostedTime in displayNameText. iBtnOptions
                                // goes to optionsButton, ivAvatar to avatarImage, tvTag to tagText
                                // and viewAvatar to avatarCard. view must be a ConstraintLayout,
                                // or the cast throws ClassCastException.
                                return new LiveRoomBinding2((ConstraintLayout) view, hoverImageButton, imageView, wrapFrameTextView, textView, textView2, cardView);
                            }
                        }
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }

    /**
     * For every constructor the view returned is its first argument. Most cases reach root through
     * a narrowing getter. viewTypes 14, 16, 18 and 19 end in a branch that casts root to View or
     * FrameLayout to match.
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
                return getConstraintLayout();
            case 4:
                return getConstraintLayout();
            // viewType 5 keeps its top view in optionsButton, and getFrameLayout returns that
            // field for this case.
            case 5:
                return getFrameLayout();
            case 6:
                return getConstraintLayout();
            case 7:
                return getConstraintLayout();
            case 8:
                return getConstraintLayout();
            case 9:
                return getConstraintLayout();
            case 10:
                return getConstraintLayout();
            case 11:
                return getConstraintLayout();
            case 12:
                return getFrameLayout();
            case 13:
                return getFrameLayout();
            // The viewType 14 and 18 constructors declare their root only as View, so only the
            // View cast is certain for them. viewTypes 18 and 19 take the default branch below.
            case 14:
                return (View) this.root;
            case 15:
                return getConstraintLayout();
            case 16:
                return getFrameLayout();
            case 17:
                return getConstraintLayout();
            default:
                return (View) this.root;
        }
    }

    /**
     * Every branch casts root, so viewType does not change the result. For viewTypes 12, 13 and
     * 16, whose root is a FrameLayout, the cast throws ClassCastException. For viewType 5 it
     * returns the inner ConstraintLayout rather than the top view.
     */
    @NonNull
    public ConstraintLayout getConstraintLayout() {
        switch (this.viewType) {
            case 0:
                return (ConstraintLayout) this.root;
            case 1:
                return (ConstraintLayout) this.root;
            case 2:
                return (ConstraintLayout) this.root;
            case 3:
                return (ConstraintLayout) this.root;
            case 4:
                return (ConstraintLayout) this.root;
            case 6:
                return (ConstraintLayout) this.root;
            case 7:
                return (ConstraintLayout) this.root;
            case 8:
                return (ConstraintLayout) this.root;
            case 9:
                return (ConstraintLayout) this.root;
            case 10:
                return (ConstraintLayout) this.root;
            case 11:
                return (ConstraintLayout) this.root;
            case 15:
                return (ConstraintLayout) this.root;
            default:
                return (ConstraintLayout) this.root;
        }
    }

    /**
     * Only case 5 reads a field other than root, because that constructor puts its FrameLayout in
     * optionsButton. For every other viewType root is cast, which throws ClassCastException unless
     * root is a FrameLayout, as it is for 12, 13 and 16.
     */
    @NonNull
    public FrameLayout getFrameLayout() {
        switch (this.viewType) {
            case 5:
                return (FrameLayout) this.optionsButton;
            case 12:
                return (FrameLayout) this.root;
            case 13:
                return (FrameLayout) this.root;
            default:
                return (FrameLayout) this.root;
        }
    }

    /**
     * viewType 14 and viewType 18 are the only constructors whose first parameter is a plain View
     * rather than a ConstraintLayout or FrameLayout. Here the two SwitchCompats fill avatarImage
     * and postedTimeText.
     */
    public LiveRoomBinding2(@NonNull View view, @NonNull CompoundDrawableTextView compoundDrawableTextView, @NonNull TextView textView, @NonNull SwitchCompat switchCompat, @NonNull SwitchCompat switchCompat2, @NonNull TextView textView2, @NonNull TextView textView3) {
        this.viewType = 14;
        this.root = view;
        this.optionsButton = compoundDrawableTextView;
        this.displayNameText = textView;
        this.avatarImage = switchCompat;
        this.postedTimeText = switchCompat2;
        this.tagText = textView2;
        this.avatarCard = textView3;
    }

    /**
     * viewType 16 holds two FrameLayouts: the outer one in root and the inner one in
     * displayNameText. getRoot reaches root through the default branch of getFrameLayout.
     */
    public LiveRoomBinding2(@NonNull FrameLayout frameLayout, @NonNull MaterialButton materialButton, @NonNull MaterialButton materialButton2, @NonNull ImageView imageView, @NonNull ImageView imageView2, @NonNull FrameLayout frameLayout2, @NonNull BlsCounterView blsCounterView) {
        this.viewType = 16;
        this.root = frameLayout;
        this.optionsButton = materialButton;
        this.avatarImage = materialButton2;
        this.postedTimeText = imageView;
        this.tagText = imageView2;
        this.displayNameText = frameLayout2;
        this.avatarCard = blsCounterView;
    }

    /**
     * viewType 4 puts the first TextView in displayNameText and the ProgressBar in optionsButton.
     * The remaining TextViews fill avatarImage, postedTimeText and tagText, and the CardView fills
     * avatarCard.
     */
    public LiveRoomBinding2(@NonNull ConstraintLayout constraintLayout, @NonNull TextView textView, @NonNull ProgressBar progressBar, @NonNull TextView textView2, @NonNull TextView textView3, @NonNull TextView textView4, @NonNull CardView cardView) {
        this.viewType = 4;
        this.root = constraintLayout;
        this.displayNameText = textView;
        this.optionsButton = progressBar;
        this.avatarImage = textView2;
        this.postedTimeText = textView3;
        this.tagText = textView4;
        this.avatarCard = cardView;
    }

    /**
     * viewType 11 puts the inner ConstraintLayout in optionsButton, which getLayoutRoot reads
     * back. The four TextViews fill displayNameText, postedTimeText, tagText and avatarCard in
     * that order.
     */
    public LiveRoomBinding2(@NonNull ConstraintLayout constraintLayout, @NonNull ConstraintLayout constraintLayout2, @NonNull RoundedCornerImageView roundedCornerImageView, @NonNull TextView textView, @NonNull TextView textView2, @NonNull TextView textView3, @NonNull TextView textView4) {
        this.viewType = 11;
        this.root = constraintLayout;
        this.optionsButton = constraintLayout2;
        this.avatarImage = roundedCornerImageView;
        this.displayNameText = textView;
        this.postedTimeText = textView2;
        this.tagText = textView3;
        this.avatarCard = textView4;
    }

    /**
     * viewType 18 puts the Button in avatarImage and the RelativeLayout in tagText. getRoot has no
     * case 18 and returns root through its default View cast.
     */
    public LiveRoomBinding2(@NonNull View view, @NonNull ImageButton imageButton, @NonNull Button button, @NonNull ImageView imageView, @NonNull RelativeLayout relativeLayout, @NonNull TextView textView, @NonNull TextView textView2) {
        this.viewType = 18;
        this.root = view;
        this.optionsButton = imageButton;
        this.avatarImage = button;
        this.postedTimeText = imageView;
        this.tagText = relativeLayout;
        this.displayNameText = textView;
        this.avatarCard = textView2;
    }

    /**
     * viewType 17 puts its two plain View arguments in tagText and avatarCard and the inner
     * ConstraintLayout in optionsButton. root keeps the outer layout, which getConstraintLayout
     * returns.
     */
    public LiveRoomBinding2(@NonNull ConstraintLayout constraintLayout, @NonNull ImageView imageView, @NonNull CompoundDrawableTextView compoundDrawableTextView, @NonNull TextView textView, @NonNull View view, @NonNull ConstraintLayout constraintLayout2, @NonNull View view2) {
        this.viewType = 17;
        this.root = constraintLayout;
        this.avatarImage = imageView;
        this.postedTimeText = compoundDrawableTextView;
        this.displayNameText = textView;
        this.tagText = view;
        this.optionsButton = constraintLayout2;
        this.avatarCard = view2;
    }

    /**
     * viewType 12 puts the progress indicator in postedTimeText and the inner FrameLayout in
     * avatarCard. The outer FrameLayout, in root, is what getFrameLayout's case 12 returns.
     */
    public LiveRoomBinding2(@NonNull FrameLayout frameLayout, @NonNull ImageButton imageButton, @NonNull ImageView imageView, @NonNull CircularProgressIndicator circularProgressIndicator, @NonNull TextView textView, @NonNull TextView textView2, @NonNull FrameLayout frameLayout2) {
        this.viewType = 12;
        this.root = frameLayout;
        this.optionsButton = imageButton;
        this.avatarImage = imageView;
        this.postedTimeText = circularProgressIndicator;
        this.displayNameText = textView;
        this.tagText = textView2;
        this.avatarCard = frameLayout2;
    }

    /**
     * viewType 3 puts the ImageButton in optionsButton and a CompoundDrawableTextView in
     * avatarImage. The CardView goes to avatarCard.
     */
    public LiveRoomBinding2(@NonNull ConstraintLayout constraintLayout, @NonNull ImageButton imageButton, @NonNull TextView textView, @NonNull CompoundDrawableTextView compoundDrawableTextView, @NonNull TextView textView2, @NonNull TextView textView3, @NonNull CardView cardView) {
        this.viewType = 3;
        this.root = constraintLayout;
        this.optionsButton = imageButton;
        this.displayNameText = textView;
        this.avatarImage = compoundDrawableTextView;
        this.postedTimeText = textView2;
        this.tagText = textView3;
        this.avatarCard = cardView;
    }

    /**
     * viewType 2 puts the toolbar in tagText. Its three TextViews fill displayNameText,
     * postedTimeText and avatarCard.
     */
    public LiveRoomBinding2(@NonNull ConstraintLayout constraintLayout, @NonNull AppCompatButton appCompatButton, @NonNull CheckBox checkBox, @NonNull CustomToolbar customToolbar, @NonNull TextView textView, @NonNull TextView textView2, @NonNull TextView textView3) {
        this.viewType = 2;
        this.root = constraintLayout;
        this.optionsButton = appCompatButton;
        this.avatarImage = checkBox;
        this.tagText = customToolbar;
        this.displayNameText = textView;
        this.postedTimeText = textView2;
        this.avatarCard = textView3;
    }

    /**
     * viewType 8 puts its two AppCompatImageViews in optionsButton and avatarImage, the
     * LinearLayoutCompat in postedTimeText and the CountdownView in tagText.
     */
    public LiveRoomBinding2(@NonNull ConstraintLayout constraintLayout, @NonNull AppCompatImageView appCompatImageView, @NonNull AppCompatImageView appCompatImageView2, @NonNull LinearLayoutCompat linearLayoutCompat, @NonNull CountdownView countdownView, @NonNull TextView textView, @NonNull TextView textView2) {
        this.viewType = 8;
        this.root = constraintLayout;
        this.optionsButton = appCompatImageView;
        this.avatarImage = appCompatImageView2;
        this.postedTimeText = linearLayoutCompat;
        this.tagText = countdownView;
        this.displayNameText = textView;
        this.avatarCard = textView2;
    }

    /**
     * viewType 15 spreads four image views over avatarImage, postedTimeText, tagText and
     * avatarCard, with its only TextView in displayNameText.
     */
    public LiveRoomBinding2(@NonNull ConstraintLayout constraintLayout, @NonNull MaterialButton materialButton, @NonNull CircleImageView circleImageView, @NonNull ImageView imageView, @NonNull TextView textView, @NonNull ImageView imageView2, @NonNull ImageView imageView3) {
        this.viewType = 15;
        this.root = constraintLayout;
        this.optionsButton = materialButton;
        this.avatarImage = circleImageView;
        this.postedTimeText = imageView;
        this.displayNameText = textView;
        this.tagText = imageView2;
        this.avatarCard = imageView3;
    }

    /**
     * viewType 13, built by inflateTermsPrivacy. The close ImageView goes to optionsButton, the
     * submit button to avatarImage, the checkbox to postedTimeText, the ProgressBar to tagText,
     * the title to displayNameText and the WebView to avatarCard.
     */
    public LiveRoomBinding2(@NonNull FrameLayout frameLayout, @NonNull ImageView imageView, @NonNull MaterialButton materialButton, @NonNull CheckBox checkBox, @NonNull ProgressBar progressBar, @NonNull TextView textView, @NonNull WebView webView) {
        this.viewType = 13;
        this.root = frameLayout;
        this.optionsButton = imageView;
        this.avatarImage = materialButton;
        this.postedTimeText = checkBox;
        this.tagText = progressBar;
        this.displayNameText = textView;
        this.avatarCard = webView;
    }

    /**
     * viewType 5 is the only constructor that does not store its first argument in root. The
     * FrameLayout goes to optionsButton and the third argument, a ConstraintLayout, to root, which
     * is why getRoot and getFrameLayout special-case 5.
     */
    public LiveRoomBinding2(@NonNull FrameLayout frameLayout, @NonNull LoadMoreRecyclerView loadMoreRecyclerView, @NonNull ConstraintLayout constraintLayout, @NonNull RecyclerView recyclerView, @NonNull SwipeRefreshLayout swipeRefreshLayout, @NonNull TextView textView, @NonNull TextView textView2) {
        this.viewType = 5;
        this.optionsButton = frameLayout;
        this.avatarImage = loadMoreRecyclerView;
        this.root = constraintLayout;
        this.postedTimeText = recyclerView;
        this.tagText = swipeRefreshLayout;
        this.displayNameText = textView;
        this.avatarCard = textView2;
    }

    /**
     * viewType 1 puts the edit text in optionsButton, the RecyclerView in postedTimeText and the
     * toolbar in tagText, the same slots viewType 0 uses for its RecyclerView and toolbar.
     */
    public LiveRoomBinding2(@NonNull ConstraintLayout constraintLayout, @NonNull TextView textView, @NonNull CompoundDrawableEditText compoundDrawableEditText, @NonNull RecyclerView recyclerView, @NonNull CustomToolbar customToolbar, @NonNull TextView textView2, @NonNull CompoundDrawableTextView compoundDrawableTextView) {
        this.viewType = 1;
        this.root = constraintLayout;
        this.displayNameText = textView;
        this.optionsButton = compoundDrawableEditText;
        this.postedTimeText = recyclerView;
        this.tagText = customToolbar;
        this.avatarImage = textView2;
        this.avatarCard = compoundDrawableTextView;
    }

    /**
     * viewType 6 puts the NestedScrollView in optionsButton and the web view in avatarCard. A
     * viewType 6 caller must cast both back from Object.
     */
    public LiveRoomBinding2(@NonNull ConstraintLayout constraintLayout, @NonNull NestedScrollView nestedScrollView, @NonNull AppCompatImageView appCompatImageView, @NonNull ProgressBar progressBar, @NonNull AppCompatTextView appCompatTextView, @NonNull AppCompatTextView appCompatTextView2, @NonNull TouchyWebView touchyWebView) {
        this.viewType = 6;
        this.root = constraintLayout;
        this.optionsButton = nestedScrollView;
        this.avatarImage = appCompatImageView;
        this.postedTimeText = progressBar;
        this.tagText = appCompatTextView;
        this.displayNameText = appCompatTextView2;
        this.avatarCard = touchyWebView;
    }

    /**
     * viewType 0: avatarImage holds an included layout's DealProductBinding rather than one of the listed view
     * classes.
     */
    public LiveRoomBinding2(@NonNull ConstraintLayout constraintLayout, @NonNull DealProductBinding includedLayoutBinding, @NonNull ConstraintLayout constraintLayout2, @NonNull RecyclerView recyclerView, @NonNull CustomToolbar customToolbar, @NonNull TextView textView, @NonNull LinearLayout linearLayout) {
        // Apart from avatarImage, viewType 0 puts the inner ConstraintLayout in optionsButton, the
        // RecyclerView in postedTimeText, the toolbar in tagText and the LinearLayout in
        // avatarCard.
        this.viewType = 0;
        this.root = constraintLayout;
        this.avatarImage = includedLayoutBinding;
        this.optionsButton = constraintLayout2;
        this.postedTimeText = recyclerView;
        this.tagText = customToolbar;
        this.displayNameText = textView;
        this.avatarCard = linearLayout;
    }

    /**
     * viewType 10 is the only constructor whose parameter types exactly match what bind passes,
     * with HoverImageButton second and CardView last.
     */
    public LiveRoomBinding2(@NonNull ConstraintLayout constraintLayout, @NonNull HoverImageButton hoverImageButton, @NonNull ImageView imageView, @NonNull WrapFrameTextView wrapFrameTextView, @NonNull TextView textView, @NonNull TextView textView2, @NonNull CardView cardView) {
        this.viewType = 10;
        this.root = constraintLayout;
        this.optionsButton = hoverImageButton;
        this.avatarImage = imageView;
        this.postedTimeText = wrapFrameTextView;
        this.displayNameText = textView;
        this.tagText = textView2;
        this.avatarCard = cardView;
    }

    /**
     * viewType 9 puts the follow button in optionsButton, the ShapeableImageView in avatarImage,
     * the FrameTextView in postedTimeText and the CompoundDrawableTextView in tagText. Two
     * TextViews close the list in displayNameText and avatarCard.
     */
    public LiveRoomBinding2(@NonNull ConstraintLayout constraintLayout, @NonNull BlsAnimatedFollowButton blsAnimatedFollowButton, @NonNull ShapeableImageView shapeableImageView, @NonNull FrameTextView frameTextView, @NonNull CompoundDrawableTextView compoundDrawableTextView, @NonNull TextView textView, @NonNull TextView textView2) {
        this.viewType = 9;
        this.root = constraintLayout;
        this.optionsButton = blsAnimatedFollowButton;
        this.avatarImage = shapeableImageView;
        this.postedTimeText = frameTextView;
        this.tagText = compoundDrawableTextView;
        this.displayNameText = textView;
        this.avatarCard = textView2;
    }

    /**
     * viewType 19, the beauty filter row (bls_item_beauty_filter): avatarImage holds imgIcon,
     * displayNameText txtName, postedTimeText txtStatus, optionsButton viewUnavailable, tagText
     * progress and avatarCard btnDownload.
     */
    public LiveRoomBinding2(@NonNull ConstraintLayout constraintLayout, @NonNull ImageView imgIcon, @NonNull TextView txtName, @NonNull TextView txtStatus, @NonNull View viewUnavailable, @NonNull ProgressBar progress, @NonNull ImageButton btnDownload) {
        this.viewType = 19;
        this.root = constraintLayout;
        this.avatarImage = imgIcon;
        this.displayNameText = txtName;
        this.postedTimeText = txtStatus;
        this.optionsButton = viewUnavailable;
        this.tagText = progress;
        this.avatarCard = btnDownload;
    }

    /** The deal PDPA dialog (viewType 13): close, submit, agreement box, progress, title and the notice. */
    @NonNull
    public static LiveRoomBinding2 inflateTermsPrivacy(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The parent supplies layout parameters during inflation, but the view is attached only
        // when attachToParent is true. In that case parent must be non-null, or addView throws
        // NullPointerException.
        View view = inflater.inflate(R.layout.bls_telvotra_termcondition_and_privacy_dialog, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        // ids and found share indices, so found[k] is the view for ids[k]. The loop throws on the
        // first missing id in array order: with cbAgreePdpa and webPdpa both absent, the message
        // names cbAgreePdpa.
        int[] ids = {R.id.imgClosePdpa, R.id.btnSubmitPdpa, R.id.cbAgreePdpa, R.id.progressPdpa, R.id.tvPdpaTitle, R.id.webPdpa};
        View[] found = new View[ids.length];
        for (int i = 0; i < ids.length; i++) {
            found[i] = ViewBindings.findChildViewById(view, ids[i]);
            if (found[i] == null) {
                throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(ids[i])));
            }
        }
        // These casts select the viewType 13 constructor, the only one taking FrameLayout,
        // ImageView, MaterialButton, CheckBox, ProgressBar, TextView and WebView in that order. A
        // root or child of another class throws ClassCastException here.
        return new LiveRoomBinding2((FrameLayout) view, (ImageView) found[0], (MaterialButton) found[1], (CheckBox) found[2], (ProgressBar) found[3], (TextView) found[4], (WebView) found[5]);
    }

    /** Inflates the beauty filter row and binds it as viewType 19. */
    @NonNull
    public static LiveRoomBinding2 inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View view = inflater.inflate(R.layout.bls_item_beauty_filter, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        // Uses the same indexed lookup as inflateTermsPrivacy, so a missing child is reported by
        // the first absent id in this order.
        int[] ids = {R.id.imgIcon, R.id.txtName, R.id.txtStatus, R.id.viewUnavailable, R.id.progress, R.id.btnDownload};
        View[] found = new View[ids.length];
        for (int i = 0; i < ids.length; i++) {
            found[i] = ViewBindings.findChildViewById(view, ids[i]);
            if (found[i] == null) {
                throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(ids[i])));
            }
        }
        // found[3] is passed as a plain View, which fits the viewType 19 constructor. The viewType
        // 7 constructor also starts with ConstraintLayout but needs a TextView in fifth place, so
        // it does not apply.
        return new LiveRoomBinding2((ConstraintLayout) view, (ImageView) found[0], (TextView) found[1], (TextView) found[2], found[3], (ProgressBar) found[4], (ImageButton) found[5]);
    }

    // Typed views of viewType 19 (beauty filter row).
    public ImageView getImgIcon() { return (ImageView) avatarImage; }
    /**
     * These casts do not check viewType. Called on another layout, they return whatever that
     * layout keeps in the same field, or throw ClassCastException if the class does not fit. For
     * example, getTxtName on viewType 13 returns the dialog title.
     */
    public TextView getTxtName() { return (TextView) displayNameText; }
    public TextView getTxtStatus() { return (TextView) postedTimeText; }
    public View getViewUnavailable() { return (View) optionsButton; }
    public ProgressBar getProgress() { return (ProgressBar) tagText; }
    public ImageButton getBtnDownload() { return (ImageButton) avatarCard; }

    // Typed views of viewType 11 (conversation row).
    public ConstraintLayout getLayoutRoot() { return (ConstraintLayout) optionsButton; }
    /**
     * On a viewType 10 binding such as bind returns, avatarImage also holds the avatar. This cast
     * throws ClassCastException there if that ImageView is not a RoundedCornerImageView.
     */
    public RoundedCornerImageView getIvAvatar() { return (RoundedCornerImageView) avatarImage; }
    public TextView getTvDisplayName() { return (TextView) displayNameText; }
    public TextView getTvMessage() { return (TextView) postedTimeText; }
    public TextView getTvUnreadCount() { return (TextView) avatarCard; }

    // Typed views of viewType 7 as the talent statistics row binds it (root, dividerBottom,
    // dividerTop, tvAgency, tvGross, tvNet, tvOverview).
    public View getDividerBottom() { return (View) optionsButton; }
    /**
     * Each cast here matches the viewType 7 constructor's parameter type, View for the two
     * dividers and TextView for the rest, so on a viewType 7 binding none of them can fail.
     */
    public View getDividerTop() { return (View) avatarImage; }
    public TextView getTvAgency() { return (TextView) displayNameText; }
    public TextView getTvGross() { return (TextView) postedTimeText; }
    public TextView getTvNet() { return (TextView) tagText; }
    public TextView getTvOverview() { return (TextView) avatarCard; }
}
