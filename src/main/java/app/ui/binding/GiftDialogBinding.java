/*
 * One binding holds the fields of several unrelated layouts, and the constructor resolves every
 * field by id under the root, whatever layout that root came from. Each lookup goes through find,
 * which keeps a view only when it has the field's class, so a field can be null because the id is
 * absent or because it names a view of another class. bind is the only factory and passes no
 * children, leaving all fields to the id lookups.
 */
package app.ui.binding;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.knockknock.live.R;
import sg.galreno.lib.streaming.customview.LevelProgressBarView;
import com.pelvavik.svgaplayer.SVGAImageViewOptimized;

/**
 * One binding type shared by the gift panel, the red packet grab dialog, the product form and the
 * transaction rows. Each named view is looked up by its id under the root, so a field is null
 * when the bound layout has no view of that id and type; screens read only their own fields.
 */
public final class GiftDialogBinding implements ViewBinding {

    @NonNull
    private final View root;

    public final RecyclerView recyclerView;
    public final RecyclerView rcvTab;
    public final RecyclerView indicator;
    public final ImageView btnRefill;
    public final View btnSend;
    public final TextView txtTotalBean;
    public final TextView tvLevel;
    public final LevelProgressBarView levelProgressBar;
    public final View llGiftContainer;
    public final View container;
    public final View viewBreak;
    public final ProgressBar loadingView;
    public final View btnClose;
    public final View btnGrab;
    public final SVGAImageViewOptimized imgAnimatedAvatarFrame;
    public final SVGAImageViewOptimized imgAnimatedGrab;
    public final ImageView imgAvatar;
    public final ImageView imgBackground;
    public final TextView txtMessage;
    public final TextView txtName;
    public final TextView btnAddProduct;
    public final View btnBack;
    public final View btnClearAll;
    public final View containerLayout;
    public final EditText edtPrice;
    public final EditText edtProductName;
    public final EditText edtPromoPrice;
    public final EditText edtWebLink;
    public final ImageView imgProductImg;
    public final TextView txtLabelUploadPhoto;
    public final View divider;
    public final TextView tvAmount;
    public final TextView tvAmountTitle;
    public final TextView tvFee;
    public final TextView tvFeeTitle;
    public final TextView tvGross;
    public final TextView tvGrossTitle;
    public final TextView tvKookies;
    public final TextView tvNet;
    public final TextView tvNetTitle;
    public final TextView tvReferral;
    public final TextView tvReferralTitle;
    public final TextView tvTime;
    public final TextView tvTimeTitle;
    public final TextView tvViewPost;

    /** The children are the required views the caller already found; the fields are looked up again by id. */
    public GiftDialogBinding(@NonNull View root, @NonNull View... children) {
        // The root is stored as given, so getRoot returns whatever view bind received.
        this.root = root;
        // findChildViewById searches only the subtrees of root's children, in order, so the root
        // itself never matches and the first child subtree holding an id wins.
        recyclerView = find(root, RecyclerView.class, R.id.recyclerView);
        rcvTab = find(root, RecyclerView.class, R.id.rcvTab);
        indicator = find(root, RecyclerView.class, R.id.indicator);
        btnRefill = find(root, ImageView.class, R.id.btnRefill);
        btnSend = find(root, View.class, R.id.btnSend);
        txtTotalBean = find(root, TextView.class, R.id.txtTotalBean);
        tvLevel = find(root, TextView.class, R.id.tvLevel);
        // levelProgressBar accepts only a LevelProgressBarView; another view class under that id
        // leaves it null.
        levelProgressBar = find(root, LevelProgressBarView.class, R.id.levelProgressBar);
        llGiftContainer = find(root, View.class, R.id.llGiftContainer);
        container = find(root, View.class, R.id.container);
        viewBreak = find(root, View.class, R.id.viewBreak);
        loadingView = find(root, ProgressBar.class, R.id.loadingView);
        btnClose = find(root, View.class, R.id.btnClose);
        btnGrab = find(root, View.class, R.id.btnGrab);
        // Both animation fields must be the animation view class to be kept; a plain ImageView
        // under either id is rejected.
        imgAnimatedAvatarFrame = find(root, SVGAImageViewOptimized.class, R.id.imgAnimatedAvatarFrame);
        imgAnimatedGrab = find(root, SVGAImageViewOptimized.class, R.id.imgAnimatedGrab);
        imgAvatar = find(root, ImageView.class, R.id.imgAvatar);
        imgBackground = find(root, ImageView.class, R.id.imgBackground);
        txtMessage = find(root, TextView.class, R.id.txtMessage);
        txtName = find(root, TextView.class, R.id.txtName);
        btnAddProduct = find(root, TextView.class, R.id.btnAddProduct);
        btnBack = find(root, View.class, R.id.btnBack);
        btnClearAll = find(root, View.class, R.id.btnClearAll);
        containerLayout = find(root, View.class, R.id.containerLayout);
        // The product form's price, promo price, name and link are EditText lookups, so a TextView
        // that is not an EditText under these ids is rejected.
        edtPrice = find(root, EditText.class, R.id.edtPrice);
        edtProductName = find(root, EditText.class, R.id.edtProductName);
        edtPromoPrice = find(root, EditText.class, R.id.edtPromoPrice);
        edtWebLink = find(root, EditText.class, R.id.edtWebLink);
        imgProductImg = find(root, ImageView.class, R.id.imgProductImg);
        txtLabelUploadPhoto = find(root, TextView.class, R.id.txtLabelUploadPhoto);
        divider = find(root, View.class, R.id.divider);
        // Transaction values and their titles come in pairs by id, such as tvFee with tvFeeTitle;
        // each is looked up on its own, so one can be null while its partner is not.
        tvAmount = find(root, TextView.class, R.id.tvAmount);
        tvAmountTitle = find(root, TextView.class, R.id.tvAmountTitle);
        tvFee = find(root, TextView.class, R.id.tvFee);
        tvFeeTitle = find(root, TextView.class, R.id.tvFeeTitle);
        tvGross = find(root, TextView.class, R.id.tvGross);
        tvGrossTitle = find(root, TextView.class, R.id.tvGrossTitle);
        tvKookies = find(root, TextView.class, R.id.tvKookies);
        tvNet = find(root, TextView.class, R.id.tvNet);
        tvNetTitle = find(root, TextView.class, R.id.tvNetTitle);
        tvReferral = find(root, TextView.class, R.id.tvReferral);
        tvReferralTitle = find(root, TextView.class, R.id.tvReferralTitle);
        tvTime = find(root, TextView.class, R.id.tvTime);
        tvTimeTitle = find(root, TextView.class, R.id.tvTimeTitle);
        tvViewPost = find(root, TextView.class, R.id.tvViewPost);
    }

    @Nullable
    private static <T extends View> T find(View root, Class<T> type, int id) {
        View view = ViewBindings.findChildViewById(root, id);
        // isInstance is false for null, so a missing id yields null without reaching the cast.
        return type.isInstance(view) ? type.cast(view) : null;
    }

    @NonNull
    public static GiftDialogBinding bind(@NonNull View view) {
        // The varargs parameter receives an empty array; the result depends only on the views
        // found under view.
        return new GiftDialogBinding(view);
    }

    @Override
    @NonNull
    public View getRoot() {
        return root;
    }
}
