/*
 * Serves fifteen layout shapes through one class. Each constructor takes a root and seven child
 * views of layout-specific types, stores them in the same seven View-typed slots, and fixes kind
 * to a value from 0 to 14. Which constructor runs, and so which kind is set, is decided at compile
 * time by Java overload resolution on the argument types. getRoot uses kind to cast the root to
 * ConstraintLayout, CardView, FrameLayout or LinearLayout, and the typed getters at the end cast
 * slots back for three specific shapes. bind finds six buttons by id under a given view and builds
 * the kind-10 binding.
 */
package app.ui.binding;

import android.view.View;
import android.view.ViewStub;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.constraintlayout.widget.Guideline;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelvavik.svgaplayer.SVGAImageViewOptimized;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.imageview.ShapeableImageView;
import com.knockknock.live.R;

import sg.galreno.klive.common.view.CustomToolbar;
import sg.galreno.klive.common.view.autoLinkTextView.AutoLinkTextView;
import sg.galreno.lib.core.view.CircleImageView;
import sg.galreno.lib.core.view.CompoundDrawableTextView;
import sg.galreno.lib.core.view.WrapContentHeightViewPager;
import sg.galreno.lib.streaming.customview.HoverImageButton;
import sg.galreno.lib.streaming.customview.chat.FrameTextView;

public final class StreamControlsBinding implements ViewBinding {
    // Identifies which layout variant this binding wraps; decides the root's type.
    public final int kind;

    /**
     * Declared as View because the root type differs by kind: CardView for kinds 3 and 9,
     * FrameLayout for 5, LinearLayout for 8, and ConstraintLayout for the rest.
     */
    @NonNull
    public final View root;

    /**
     * The seven slots carry no fixed meaning; the kind decides what each one holds. For example,
     * titleView receives a HoverImageButton in kind 0, a CustomToolbar in kind 2, and the blsIbPk
     * ImageButton in kind 10. Any slot may be null when the caller passes null.
     */
    @Nullable
    public final View titleView;

    @Nullable
    public final View subtitleView;

    @Nullable
    public final View footerView;

    @Nullable
    public final View primaryButton;

    @Nullable
    public final View secondaryView;

    @Nullable
    public final View tertiaryView;

    @Nullable
    public final View actionView;

    /**
     * Kind 0. Constructor argument order is not slot order, because each argument is placed by
     * parameter name. This is how constructors of the same eight-argument shape fill the slots
     * differently for each kind.
     */
    public StreamControlsBinding(@NonNull ConstraintLayout root, @Nullable HoverImageButton titleView, @Nullable RecyclerView subtitleView, @Nullable SwipeRefreshLayout footerView, @Nullable ConstraintLayout primaryButton, @Nullable TextView secondaryView, @Nullable TextView tertiaryView, @Nullable ViewStub actionView) {
        this.kind = 0;
        this.root = root;
        this.titleView = titleView;
        this.subtitleView = subtitleView;
        this.footerView = footerView;
        this.primaryButton = primaryButton;
        this.secondaryView = secondaryView;
        this.tertiaryView = tertiaryView;
        this.actionView = actionView;
    }

    public StreamControlsBinding(@NonNull ConstraintLayout root, @Nullable ImageButton primaryButton, @Nullable TextView secondaryView, @Nullable RelativeLayout titleView, @Nullable CompoundDrawableTextView subtitleView, @Nullable TextView tertiaryView, @Nullable TextView footerView, @Nullable CardView actionView) {
        this.kind = 4;
        this.root = root;
        this.titleView = titleView;
        this.subtitleView = subtitleView;
        this.footerView = footerView;
        this.primaryButton = primaryButton;
        this.secondaryView = secondaryView;
        this.tertiaryView = tertiaryView;
        this.actionView = actionView;
    }

    /**
     * Every branch casts root to CardView. The cast succeeds only for kinds 3 and 9, whose
     * constructors take a CardView root; for any other kind it throws ClassCastException, so
     * getRoot calls this method only for those two kinds.
     */
    @Nullable
    public CardView getCardView() {
        switch (this.kind) {
            case 3:
                return (CardView) this.root;
            case 9:
                return (CardView) this.root;
            default:
                return (CardView) this.root;
        }
    }

    /**
     * Every branch casts root to ConstraintLayout. That holds for kinds 0, 1, 2, 4, 6, 7 and 10 to
     * 14, while for kinds 3, 5, 8 and 9 the cast throws ClassCastException. Kind 14 has no case
     * here, but the default branch makes the same cast.
     */
    @Nullable
    public ConstraintLayout getRootLayout() {
        switch (this.kind) {
            case 0:
                return (ConstraintLayout) this.root;
            case 1:
                return (ConstraintLayout) this.root;
            case 2:
                return (ConstraintLayout) this.root;
            case 4:
                return (ConstraintLayout) this.root;
            case 6:
                return (ConstraintLayout) this.root;
            case 7:
                return (ConstraintLayout) this.root;
            case 10:
                return (ConstraintLayout) this.root;
            case 11:
                return (ConstraintLayout) this.root;
            case 12:
                return (ConstraintLayout) this.root;
            case 13:
                return (ConstraintLayout) this.root;
            default:
                return (ConstraintLayout) this.root;
        }
    }

    /**
     * Chooses the cast by kind, so the returned object is always root itself seen through its real
     * type. For example, kind 8 returns root cast to LinearLayout, and kind 9 goes through
     * getCardView. Kinds above 14 or below 0 hit the default branch and need a ConstraintLayout
     * root.
     */
    @Override
    @Nullable
    public View getRoot() {
        switch (this.kind) {
            case 0:
                return getRootLayout();
            case 1:
                return getRootLayout();
            case 2:
                return getRootLayout();
            case 3:
                return getCardView();
            case 4:
                return getRootLayout();
            case 5:
                return (FrameLayout) this.root;
            case 6:
                return getRootLayout();
            case 7:
                return getRootLayout();
            case 8:
                return (LinearLayout) this.root;
            case 9:
                return getCardView();
            case 10:
                return getRootLayout();
            case 11:
                return getRootLayout();
            case 12:
                return getRootLayout();
            case 13:
                return getRootLayout();
            default:
                return getRootLayout();
        }
    }

    /**
     * Kinds 3 and 9 are the only constructors taking a CardView root, which is why getRoot routes
     * those two kinds through getCardView.
     */
    public StreamControlsBinding(@NonNull CardView root, @Nullable Guideline primaryButton, @Nullable ImageView titleView, @Nullable TextView secondaryView, @Nullable TextView tertiaryView, @Nullable TextView subtitleView, @Nullable TextView footerView, @Nullable TextView actionView) {
        this.kind = 3;
        this.root = root;
        this.titleView = titleView;
        this.subtitleView = subtitleView;
        this.footerView = footerView;
        this.primaryButton = primaryButton;
        this.secondaryView = secondaryView;
        this.tertiaryView = tertiaryView;
        this.actionView = actionView;
    }

    /**
     * Kind 9 is the shape the event-row getters read: primaryButton is blurView, titleView is
     * bottomView, and the two Group slots are grBlurView and grBottom.
     */
    public StreamControlsBinding(@NonNull CardView root, @Nullable View primaryButton, @Nullable View titleView, @Nullable Group subtitleView, @Nullable Group footerView, @Nullable AppCompatImageView secondaryView, @Nullable ImageView tertiaryView, @Nullable AppCompatTextView actionView) {
        this.kind = 9;
        this.root = root;
        this.titleView = titleView;
        this.subtitleView = subtitleView;
        this.footerView = footerView;
        this.primaryButton = primaryButton;
        this.secondaryView = secondaryView;
        this.tertiaryView = tertiaryView;
        this.actionView = actionView;
    }

    public StreamControlsBinding(@NonNull ConstraintLayout root, @Nullable Guideline primaryButton, @Nullable RecyclerView subtitleView, @Nullable SwipeRefreshLayout footerView, @Nullable CustomToolbar titleView, @Nullable TextView secondaryView, @Nullable TextView tertiaryView, @Nullable TextView actionView) {
        this.kind = 2;
        this.root = root;
        this.titleView = titleView;
        this.subtitleView = subtitleView;
        this.footerView = footerView;
        this.primaryButton = primaryButton;
        this.secondaryView = secondaryView;
        this.tertiaryView = tertiaryView;
        this.actionView = actionView;
    }

    /**
     * Kind 8 takes seven TextView arguments after the root, so only their position separates them.
     * The first goes to secondaryView, the third to primaryButton and the fourth to titleView.
     */
    public StreamControlsBinding(@NonNull LinearLayout root, @Nullable TextView secondaryView, @Nullable TextView tertiaryView, @Nullable TextView primaryButton, @Nullable TextView titleView, @Nullable TextView subtitleView, @Nullable TextView footerView, @Nullable TextView actionView) {
        this.kind = 8;
        this.root = root;
        this.titleView = titleView;
        this.subtitleView = subtitleView;
        this.footerView = footerView;
        this.primaryButton = primaryButton;
        this.secondaryView = secondaryView;
        this.tertiaryView = tertiaryView;
        this.actionView = actionView;
    }

    /**
     * Kind 5 is the only FrameLayout root, and getRoot casts it directly rather than going through
     * getRootLayout.
     */
    public StreamControlsBinding(@NonNull FrameLayout root, @Nullable ImageButton primaryButton, @Nullable LinearLayout titleView, @Nullable LinearLayout subtitleView, @Nullable LinearLayout footerView, @Nullable Button tertiaryView, @Nullable TextView secondaryView, @Nullable WrapContentHeightViewPager actionView) {
        this.kind = 5;
        this.root = root;
        this.titleView = titleView;
        this.subtitleView = subtitleView;
        this.footerView = footerView;
        this.primaryButton = primaryButton;
        this.secondaryView = secondaryView;
        this.tertiaryView = tertiaryView;
        this.actionView = actionView;
    }

    public StreamControlsBinding(@NonNull ConstraintLayout root, @Nullable FrameLayout primaryButton, @Nullable FrameLayout titleView, @Nullable FrameLayout subtitleView, @Nullable FrameLayout footerView, @Nullable CustomToolbar secondaryView, @Nullable LinearLayout tertiaryView, @Nullable View actionView) {
        this.kind = 1;
        this.root = root;
        this.titleView = titleView;
        this.subtitleView = subtitleView;
        this.footerView = footerView;
        this.primaryButton = primaryButton;
        this.secondaryView = secondaryView;
        this.tertiaryView = tertiaryView;
        this.actionView = actionView;
    }

    public StreamControlsBinding(@NonNull ConstraintLayout root, @Nullable EditText primaryButton, @Nullable ShapeableImageView subtitleView, @Nullable HoverImageButton titleView, @Nullable TextView secondaryView, @Nullable FrameTextView footerView, @Nullable TextView tertiaryView, @Nullable View actionView) {
        this.kind = 6;
        this.root = root;
        this.titleView = titleView;
        this.subtitleView = subtitleView;
        this.footerView = footerView;
        this.primaryButton = primaryButton;
        this.secondaryView = secondaryView;
        this.tertiaryView = tertiaryView;
        this.actionView = actionView;
    }

    public StreamControlsBinding(@NonNull ConstraintLayout root, @Nullable ImageButton primaryButton, @Nullable Guideline titleView, @Nullable ShapeableImageView footerView, @Nullable RecyclerView subtitleView, @Nullable TextView secondaryView, @Nullable TextView tertiaryView, @Nullable CardView actionView) {
        this.kind = 13;
        this.root = root;
        this.titleView = titleView;
        this.subtitleView = subtitleView;
        this.footerView = footerView;
        this.primaryButton = primaryButton;
        this.secondaryView = secondaryView;
        this.tertiaryView = tertiaryView;
        this.actionView = actionView;
    }

    public StreamControlsBinding(@NonNull ConstraintLayout root, @Nullable ImageView primaryButton, @Nullable RelativeLayout titleView, @Nullable TextView secondaryView, @Nullable AutoLinkTextView subtitleView, @Nullable AppCompatTextView footerView, @Nullable TextView tertiaryView, @Nullable FrameLayout actionView) {
        this.kind = 7;
        this.root = root;
        this.titleView = titleView;
        this.subtitleView = subtitleView;
        this.footerView = footerView;
        this.primaryButton = primaryButton;
        this.secondaryView = secondaryView;
        this.tertiaryView = tertiaryView;
        this.actionView = actionView;
    }

    /**
     * Kind 14 is the VIP-banner shape read by getImgVip and its neighbours. It has no case of its
     * own in getRoot and reaches the default branch, whose ConstraintLayout cast matches its root.
     */
    public StreamControlsBinding(@NonNull ConstraintLayout root, @Nullable ImageView titleView, @Nullable CircleImageView subtitleView, @Nullable ImageView footerView, @Nullable SVGAImageViewOptimized actionView, @Nullable TextView secondaryView, @Nullable TextView tertiaryView, @Nullable ConstraintLayout primaryButton) {
        this.kind = 14;
        this.root = root;
        this.titleView = titleView;
        this.subtitleView = subtitleView;
        this.footerView = footerView;
        this.primaryButton = primaryButton;
        this.secondaryView = secondaryView;
        this.tertiaryView = tertiaryView;
        this.actionView = actionView;
    }

    public StreamControlsBinding(@NonNull ConstraintLayout root, @Nullable MaterialButton primaryButton, @Nullable MaterialButton titleView, @Nullable CircleImageView subtitleView, @Nullable ImageView footerView, @Nullable TextView secondaryView, @Nullable ImageView tertiaryView, @Nullable ImageView actionView) {
        this.kind = 12;
        this.root = root;
        this.titleView = titleView;
        this.subtitleView = subtitleView;
        this.footerView = footerView;
        this.primaryButton = primaryButton;
        this.secondaryView = secondaryView;
        this.tertiaryView = tertiaryView;
        this.actionView = actionView;
    }

    /**
     * Kind 10 is what bind builds. Six ImageButtons plus a ConstraintLayout would also fit the
     * kind-11 constructor, since ImageButton extends ImageView, but Java picks this one as the
     * more specific match.
     */
    public StreamControlsBinding(@NonNull ConstraintLayout root, @Nullable ImageButton titleView, @Nullable ImageButton subtitleView, @Nullable ImageButton footerView, @Nullable ImageButton secondaryView, @Nullable ImageButton tertiaryView, @Nullable ImageButton actionView, @Nullable ConstraintLayout primaryButton) {
        this.kind = 10;
        this.root = root;
        this.titleView = titleView;
        this.subtitleView = subtitleView;
        this.footerView = footerView;
        this.primaryButton = primaryButton;
        this.secondaryView = secondaryView;
        this.tertiaryView = tertiaryView;
        this.actionView = actionView;
    }

    /**
     * Kind 11 accepts ImageView in four child slots, so ImageButton arguments fit here too. A
     * statically typed ImageView in the first, second, third or sixth child position selects this
     * constructor instead of kind 10.
     */
    public StreamControlsBinding(@NonNull ConstraintLayout root, @Nullable ImageView titleView, @Nullable ImageView subtitleView, @Nullable ImageView footerView, @Nullable ImageButton secondaryView, @Nullable ImageButton tertiaryView, @Nullable ImageView actionView, @Nullable ConstraintLayout primaryButton) {
        this.kind = 11;
        this.root = root;
        this.titleView = titleView;
        this.subtitleView = subtitleView;
        this.footerView = footerView;
        this.primaryButton = primaryButton;
        this.secondaryView = secondaryView;
        this.tertiaryView = tertiaryView;
        this.actionView = actionView;
    }

    /**
     * Looks up the six required child buttons in a fixed order and stops at the first one that is
     * missing. When all six are found, it wraps them with rootView as a kind-10 binding; rootView
     * must itself be a ConstraintLayout.
     */
    @NonNull
    public static StreamControlsBinding bind(@NonNull View rootView) {
        // id always names the lookup in progress, so a failed check reports exactly that view. If
        // ibChat is absent, id still equals R.id.ibChat when control falls through to the throw.
        int id = R.id.blsIbPk;

        // findChildViewById searches rootView's descendants and returns null when no view has the
        // id. The ImageButton cast throws ClassCastException if a view with the id exists but is
        // of another type.
        ImageButton blsIbPk = (ImageButton) ViewBindings.findChildViewById(rootView, id);

        if (blsIbPk != null) {
            id = R.id.ibChat;

            ImageButton ibChat = (ImageButton) ViewBindings.findChildViewById(rootView, id);

            if (ibChat != null) {
                id = R.id.ibTelvoTra;

                ImageButton ibTelvoTra = (ImageButton) ViewBindings.findChildViewById(rootView, id);

                if (ibTelvoTra != null) {
                    id = R.id.ibOnOffBeauty;

                    ImageButton ibOnOffBeauty = (ImageButton) ViewBindings.findChildViewById(rootView, id);

                    if (ibOnOffBeauty != null) {
                        id = R.id.ibShareStream;

                        ImageButton ibShareStream = (ImageButton) ViewBindings.findChildViewById(rootView, id);

                        if (ibShareStream != null) {
                            id = R.id.iconSwitchCamera;

                            ImageButton iconSwitchCamera = (ImageButton) ViewBindings.findChildViewById(rootView, id);

                            if (iconSwitchCamera != null) {
                                // Casts rootView itself, not a looked-up child, to serve as the
                                // root. A root of any other type throws ClassCastException here,
                                // after all six lookups have run.
                                ConstraintLayout id8 = (ConstraintLayout) rootView;

                                // Argument order follows the kind-10 constructor: blsIbPk to
                                // titleView, ibChat to subtitleView, ibTelvoTra to footerView,
                                // ibOnOffBeauty to secondaryView, ibShareStream to tertiaryView,
                                // and iconSwitchCamera to actionView. The root is passed again as
                                // primaryButton, so root and primaryButton are the same object.
                                return new StreamControlsBinding(id8, blsIbPk, ibChat, ibTelvoTra, ibOnOffBeauty, ibShareStream, iconSwitchCamera, id8);
                            }
                        }
                    }
                }
            }
        }

        // Reached only when a lookup returned null. getResourceName turns the integer id into its
        // full resource name, which the message reports instead of the number.
        String missingId = rootView.getResources().getResourceName(id);

        // A missing view surfaces as a NullPointerException with the resource name appended,
        // rather than as a null binding.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // Typed views of kind 10 (bind, the stream's bottom controls), by their ids.
    public ImageButton getBlsIbPk() { return (ImageButton) titleView; }
    /**
     * Each getter casts its slot without checking kind. Called on a binding of another kind, it
     * throws ClassCastException, or returns null when the slot is null.
     */
    public ImageButton getIbChat() { return (ImageButton) subtitleView; }
    public ImageButton getIbTelvoTra() { return (ImageButton) footerView; }
    public ImageButton getIbOnOffBeauty() { return (ImageButton) secondaryView; }
    public ImageButton getIbShareStream() { return (ImageButton) tertiaryView; }
    public ImageButton getIconSwitchCamera() { return (ImageButton) actionView; }

    // Typed views of the VIP join banner (root, imgVip, ivAvatar, ivAvatarFrame, svgaView,
    // tvDisplayName, tvMessage, vipTextJoinedLayout).
    public ImageView getImgVip() { return (ImageView) titleView; }
    /**
     * These casts match the kind-14 constructor, where the SVGAImageViewOptimized arrives as
     * actionView and vipTextJoinedLayout as primaryButton.
     */
    public CircleImageView getIvAvatar() { return (CircleImageView) subtitleView; }
    public ImageView getIvAvatarFrame() { return (ImageView) footerView; }
    public SVGAImageViewOptimized getSvgaView() { return (SVGAImageViewOptimized) actionView; }
    public TextView getTvDisplayName() { return (TextView) secondaryView; }
    public TextView getTvMessage() { return (TextView) tertiaryView; }
    public ConstraintLayout getVipTextJoinedLayout() { return (ConstraintLayout) primaryButton; }

    // Typed views of the event row (root, blurView, bottomView, grBlurView, grBottom, imageStatus,
    // ivBanner, txtTime), by their ids.
    public View getBlurView() { return primaryButton; }
    /**
     * These getters match the kind-9 constructor. getBlurView and getBottomView return their slots
     * uncast because kind 9 takes plain View parameters in those positions.
     */
    public View getBottomView() { return titleView; }
    public Group getGrBlurView() { return (Group) subtitleView; }
    public Group getGrBottom() { return (Group) footerView; }
    public AppCompatImageView getImageStatus() { return (AppCompatImageView) secondaryView; }
    public ImageView getIvBanner() { return (ImageView) tertiaryView; }
    public AppCompatTextView getTxtTime() { return (AppCompatTextView) actionView; }
}
