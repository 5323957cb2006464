package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import app.binding.AnnouncementJackpotBinding;
import com.knockknock.live.R;
import sg.galreno.lib.core.view.TimerView;
import com.pelvavik.svgaplayer.SVGAImageViewOptimized;

/**
 * One binding type shared by the inventory screen (layout fragment_inventory, with the entrance
 * preview included as viewAnimation), the stream's host info bar, comment rows and the lucky-draw
 * result dialog. Each named view is looked up by its id under the root, so a field is null when the
 * bound layout has no view of that id and type.
 */
public final class HostFollowBinding implements ViewBinding {

    @NonNull
    private final View root;

    public final TextView btnEquip;
    public final View chatFrame;
    public final ImageView imgFrameBackground;
    public final View ivInfo;
    public final RecyclerView recyclerView;
    public final SVGAImageViewOptimized svgaAnimationFrame;
    public final SwipeRefreshLayout swipeRefreshLayout;
    public final CardView viewAnimationFrame;
    public final TextView displayNameText;
    public final ImageView imgHostAvatar;
    public final ImageView imgViewCount;
    public final TextView likesText;
    public final TimerView tmTimerView;
    public final TextView viewsText;
    public final View followIcon;
    public final View likeIcon;
    public final View tvCancel;
    public final View tvDot;
    public final View tvReplying;
    public final View avatarImage;
    // The lucky bag result's animation and diamond frame (dialog_lucky_bag_result_single).
    public final View fakeFollowButton;
    public final View viewIcon;
    public final AnnouncementJackpotBinding viewAnimation;

    /** The children are the required views the caller already found; the fields are looked up again by id. */
    public HostFollowBinding(@NonNull View root, @NonNull View... children) {
        this.root = root;
        btnEquip = find(root, TextView.class, R.id.btnEquip);
        chatFrame = find(root, View.class, R.id.chatFrame);
        imgFrameBackground = find(root, ImageView.class, R.id.imgFrameBackground);
        ivInfo = find(root, View.class, R.id.ivInfo);
        recyclerView = find(root, RecyclerView.class, R.id.recyclerView);
        svgaAnimationFrame = find(root, SVGAImageViewOptimized.class, R.id.svgaAnimationFrame);
        swipeRefreshLayout = find(root, SwipeRefreshLayout.class, R.id.swipeRefreshLayout);
        viewAnimationFrame = find(root, CardView.class, R.id.viewAnimationFrame);
        displayNameText = find(root, TextView.class, R.id.displayNameText, R.id.btnRedraw);
        imgHostAvatar = find(root, ImageView.class, R.id.imgHostAvatar);
        imgViewCount = find(root, ImageView.class, R.id.imgViewCount);
        likesText = find(root, TextView.class, R.id.likesText, R.id.txtSubTitle);
        tmTimerView = find(root, TimerView.class, R.id.tmTimerView);
        viewsText = find(root, TextView.class, R.id.viewsText, R.id.txtTitle);
        followIcon = find(root, View.class, R.id.followIcon, R.id.imgBackground);
        likeIcon = find(root, View.class, R.id.likeIcon, R.id.txtDiamond);
        tvCancel = find(root, View.class, R.id.tvCancel);
        tvDot = find(root, View.class, R.id.tvDot);
        tvReplying = find(root, View.class, R.id.tvReplying);
        avatarImage = find(root, View.class, R.id.avatarImage, R.id.btnClose);
        fakeFollowButton = find(root, View.class, R.id.imgAnimation);
        viewIcon = find(root, View.class, R.id.viewDiamond);
        View viewAnimationView = find(root, View.class, R.id.viewAnimation);
        viewAnimation = viewAnimationView == null ? null : AnnouncementJackpotBinding.bind(viewAnimationView);
    }

    /** The first view of the given type found under one of the ids, in their order. */
    @Nullable
    private static <T extends View> T find(View root, Class<T> type, int... ids) {
        for (int id : ids) {
            View view = ViewBindings.findChildViewById(root, id);
            if (type.isInstance(view)) return type.cast(view);
        }
        return null;
    }

    @NonNull
    public static HostFollowBinding bind(@NonNull View view) {
        return new HostFollowBinding(view);
    }

    @NonNull
    public static HostFollowBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_inventory, parent, false);
        if (attachToParent && parent != null) parent.addView(root);
        return bind(root);
    }

    @Override
    @NonNull
    public View getRoot() {
        return root;
    }
}
