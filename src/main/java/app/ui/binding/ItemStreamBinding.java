package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

/**
 * Binding of layout_home_feed_item, one live stream tile.
 */
public final class ItemStreamBinding implements androidx.viewbinding.ViewBinding {
    public final CardView root;
    public final ImageView blsAnimatedStar;
    public final LinearLayout goldView;
    public final ImageView imgAnimatedRedPacket;
    public final ImageView imgAvatar;
    public final ImageView imgPkIndicator;
    public final ImageView imgThumbnailAnimation;
    public final ImageView ivNationalFlag;
    public final ImageView logoSeller;
    public final TextView tvDisplayName;
    public final TextView tvPopularIndex;
    public final TextView tvTitle;
    public final int variant;

    public ItemStreamBinding(CardView root, ImageView blsAnimatedStar, LinearLayout goldView, ImageView imgAnimatedRedPacket,
                             ImageView imgAvatar, ImageView imgPkIndicator, ImageView imgThumbnailAnimation, ImageView ivNationalFlag,
                             ImageView logoSeller, TextView tvDisplayName, TextView tvPopularIndex, TextView tvTitle, int variant) {
        this.root = root;
        this.blsAnimatedStar = blsAnimatedStar;
        this.goldView = goldView;
        this.imgAnimatedRedPacket = imgAnimatedRedPacket;
        this.imgAvatar = imgAvatar;
        this.imgPkIndicator = imgPkIndicator;
        this.imgThumbnailAnimation = imgThumbnailAnimation;
        this.ivNationalFlag = ivNationalFlag;
        this.logoSeller = logoSeller;
        this.tvDisplayName = tvDisplayName;
        this.tvPopularIndex = tvPopularIndex;
        this.tvTitle = tvTitle;
        this.variant = variant;
    }

    @Override
    public View getRoot() {
        return root;
    }
}
