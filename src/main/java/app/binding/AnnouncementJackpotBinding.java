/*
 * Gathers a set of optional views from one inflated layout into final fields, all at construction.
 * Each field calls find with its expected class and one or more ids; find returns the root or a
 * descendant with the first matching id whose type fits. Nothing is looked up again later, so
 * views added or replaced after binding are not seen. Callers must null-check any field their
 * layout may lack. bind wraps a view with no extra arguments, and getRoot returns the view given.
 */
package app.binding;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.knockknock.live.R;
import com.pelvavik.svgaplayer.SVGAImageViewOptimized;
import sg.galreno.beliveplayer.view.BelivePlayerPreview;
import sg.galreno.klive.common.view.CustomToolbar;
import sg.galreno.lib.streaming.customview.MarqueeViewSingle;

/**
 * One binding type shared by many screens and rows (announcements, sign-in code entry, dialogs,
 * product and statement rows, PK cards, the inventory preview). Each named view is looked up by its
 * id under the root, so a field is null when the bound layout has no view of that id and type.
 */
public final class AnnouncementJackpotBinding implements ViewBinding {

    /**
     * Held exactly as passed and returned by getRoot; unlike the other fields it is not looked up.
     */
    @NonNull
    private final View root;

    public final View announcementLayout;
    public final SVGAImageViewOptimized imgAnnouncement;
    public final SVGAImageViewOptimized imgAnnouncementJackpot;
    public final ImageView imgHostAvatar;
    public final MarqueeViewSingle tvAnnouncement;
    public final MarqueeViewSingle tvAnnouncementOtherStream;
    public final View viewScroll;
    public final View viewText;
    /**
     * This is the same object as root when root itself carries the rootView id, because find
     * checks the root before its children.
     */
    public final View rootView;
    public final BelivePlayerPreview belivePlayerPreview;
    public final TextView btnNext;
    public final View btnResend;
    public final EditText edtSmsOtp;
    public final CustomToolbar toolbar;
    public final View btnClose;
    public final ImageView imgBackground;
    public final View btnChoose;
    public final View radioGroup;
    public final View radioButtonDev;
    public final View radioButtonStg;
    public final View radioButtonCustom;
    public final View rbDev;
    public final View rbDev2;
    public final TextView tvTitle;
    public final View edtCustom;
    public final TextView textProductName;
    public final TextView textProductLabel;
    public final TextView textProductPrice;
    public final TextView textOriginalPrice;
    public final View buttonAction;
    public final ImageView imgProductImg;
    public final View imgFirstOrderBadge;
    public final View amount;
    public final View invoice;
    public final View date;
    public final View time;
    public final View status;
    public final ImageView ivChallengeeCover;
    public final ImageView ivChallengeeNationalFlag;
    public final ImageView ivChallengerCover;
    public final ImageView ivChallengerNationalFlag;
    public final ImageView ivPkStatus;
    public final TextView tvChallengeeDisplayName;
    public final TextView tvChallengerDisplayName;
    public final ImageView imgVip;
    public final ImageView ivAvatar;
    public final ImageView ivAvatarFrame;
    public final SVGAImageViewOptimized svgaView;
    public final TextView tvDisplayName;
    public final View viewEntrancePreview;
    public final View imgAvatar;
    public final View imgMedia;
    public final View scrollView;
    public final View btnPlay;
    public final RecyclerView recyclerView;

    /** The children are the required views the caller already found; the fields are looked up again by id. */
    public AnnouncementJackpotBinding(@NonNull View root, @NonNull View... children) {
        this.root = root;
        announcementLayout = find(root, View.class, R.id.announcementLayout);
        imgAnnouncement = find(root, SVGAImageViewOptimized.class, R.id.imgAnnouncement);
        imgAnnouncementJackpot = find(root, SVGAImageViewOptimized.class, R.id.imgAnnouncementJackpot);
        imgHostAvatar = find(root, ImageView.class, R.id.imgHostAvatar);
        // If the view under this id is some other class, the field stays null rather than failing,
        // because find tests the type before casting.
        tvAnnouncement = find(root, MarqueeViewSingle.class, R.id.tvAnnouncement);
        tvAnnouncementOtherStream = find(root, MarqueeViewSingle.class, R.id.tvAnnouncementOtherStream);
        viewScroll = find(root, View.class, R.id.viewScroll);
        viewText = find(root, View.class, R.id.viewText);
        rootView = find(root, View.class, R.id.rootView);
        belivePlayerPreview = find(root, BelivePlayerPreview.class, R.id.belivePlayerPreview);
        btnNext = find(root, TextView.class, R.id.btnNext);
        btnResend = find(root, View.class, R.id.btnResend);
        edtSmsOtp = find(root, EditText.class, R.id.edtSmsOtp);
        toolbar = find(root, CustomToolbar.class, R.id.toolbar);
        btnClose = find(root, View.class, R.id.btnClose);
        imgBackground = find(root, ImageView.class, R.id.imgBackground);
        btnChoose = find(root, View.class, R.id.btnChoose);
        radioGroup = find(root, View.class, R.id.radioGroup);
        // Two ids, tried in order: radioButton_dev wins when both exist, so a layout using either
        // spelling fills the field.
        radioButtonDev = find(root, View.class, R.id.radioButton_dev, R.id.radioButtonDev);
        radioButtonStg = find(root, View.class, R.id.radioButton_stg, R.id.radioButtonStg);
        radioButtonCustom = find(root, View.class, R.id.radioButton_custom, R.id.radioButtonCustom);
        // Tries radioButton_stg first, so in a layout that has it, rbDev is the same view as
        // radioButtonStg; rbDev is used only when that id is absent.
        rbDev = find(root, View.class, R.id.radioButton_stg, R.id.rbDev);
        // Whenever radioButton_dev exists, this is the same view as radioButtonDev.
        rbDev2 = find(root, View.class, R.id.radioButton_dev);
        tvTitle = find(root, TextView.class, R.id.tvTitle);
        edtCustom = find(root, View.class, R.id.edtCustom);
        // From here several field names differ from their ids: textProductName reads
        // txtProductName, buttonAction reads btnBuyNow, imgFirstOrderBadge reads imgHotIcon, and
        // the statement fields amount to status read tvAmount to tvStatus. Renaming an id means
        // changing the R.id here; the field name stays.
        textProductName = find(root, TextView.class, R.id.txtProductName);
        textProductLabel = find(root, TextView.class, R.id.txtLabel);
        textProductPrice = find(root, TextView.class, R.id.txtCurrentPrice);
        textOriginalPrice = find(root, TextView.class, R.id.txtOldPrice);
        buttonAction = find(root, View.class, R.id.btnBuyNow);
        imgProductImg = find(root, ImageView.class, R.id.imgProductImg);
        imgFirstOrderBadge = find(root, View.class, R.id.imgHotIcon);
        amount = find(root, View.class, R.id.tvAmount);
        invoice = find(root, View.class, R.id.tvInvoice);
        date = find(root, View.class, R.id.tvDate);
        time = find(root, View.class, R.id.tvTime);
        status = find(root, View.class, R.id.tvStatus);
        ivChallengeeCover = find(root, ImageView.class, R.id.ivChallengeeCover);
        ivChallengeeNationalFlag = find(root, ImageView.class, R.id.ivChallengeeNationalFlag);
        ivChallengerCover = find(root, ImageView.class, R.id.ivChallengerCover);
        ivChallengerNationalFlag = find(root, ImageView.class, R.id.ivChallengerNationalFlag);
        ivPkStatus = find(root, ImageView.class, R.id.ivPkStatus);
        tvChallengeeDisplayName = find(root, TextView.class, R.id.tvChallengeeDisplayName);
        tvChallengerDisplayName = find(root, TextView.class, R.id.tvChallengerDisplayName);
        imgVip = find(root, ImageView.class, R.id.imgVip);
        ivAvatar = find(root, ImageView.class, R.id.ivAvatar);
        ivAvatarFrame = find(root, ImageView.class, R.id.ivAvatarFrame);
        svgaView = find(root, SVGAImageViewOptimized.class, R.id.svgaView);
        tvDisplayName = find(root, TextView.class, R.id.tvDisplayName);
        viewEntrancePreview = find(root, View.class, R.id.viewEntrancePreview);
        imgAvatar = find(root, View.class, R.id.imgAvatar);
        imgMedia = find(root, View.class, R.id.imgMedia);
        scrollView = find(root, View.class, R.id.scrollView);
        btnPlay = find(root, View.class, R.id.btnPlay);
        recyclerView = find(root, RecyclerView.class, R.id.recyclerView);
    }

    /** The first view of the given type found under one of the ids, in their order. */
    @Nullable
    private static <T extends View> T find(View root, Class<T> type, int... ids) {
        // Ids are tried in their given order; the first one that yields a view of the right type
        // ends the search.
        for (int id : ids) {
            // The root itself may carry the id (a screen's rootView).
            View view = root.getId() == id ? root : ViewBindings.findChildViewById(root, id);
            // isInstance is false for null, so a missing id and a view of the wrong type both fall
            // through to the next id.
            if (type.isInstance(view)) return type.cast(view);
        }
        // Null when no id matched with the right type, which is also the result for an empty ids
        // list.
        return null;
    }

    @NonNull
    public static AnnouncementJackpotBinding bind(@NonNull View view) {
        // No children are passed, so every field comes from find alone and may be null.
        return new AnnouncementJackpotBinding(view);
    }

    @Override
    @NonNull
    public View getRoot() {
        return root;
    }
}
