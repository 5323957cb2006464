package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.material.button.MaterialButton;
import sg.galreno.lib.core.view.CircleImageView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.knockknock.live.R;

/**
 * Binding of a root and four views that its screen finds and hands in, or, through inflate, of the
 * chat confirmation sheet (res/layout/layout_chat_confirm_sheet.xml): cancel, description, confirm
 * and title.
 */
public final class ChatDialogBinding implements ViewBinding {
    public final View rootView;
    public final View firstView;
    public final View secondView;
    public final View thirdView;
    public final View fourthView;

    public ChatDialogBinding(View rootView, View firstView, View secondView, View thirdView, View fourthView) {
        this.rootView = rootView;
        this.firstView = firstView;
        this.secondView = secondView;
        this.thirdView = thirdView;
        this.fourthView = fourthView;
    }

    public static ChatDialogBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.layout_chat_confirm_sheet, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ChatDialogBinding bind(View root) {
        int[] ids = {R.id.btnCancel, R.id.txtMessage, R.id.btnOk, R.id.txtTitle};
        TextView[] views = new TextView[ids.length];
        for (int i = 0; i < ids.length; i++) {
            views[i] = ViewBindings.findChildViewById(root, ids[i]);
            if (views[i] == null) {
                throw new NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(ids[i]));
            }
        }
        return new ChatDialogBinding(root, views[0], views[1], views[2], views[3]);
    }

    @Override
    public View getRoot() {
        return rootView;
    }

    // Typed views of the invite row built as (root, blsIbInvite, blsIvAvatar, blsIvAvatarBg, blsTvDisplayName).
    public MaterialButton getBlsIbInvite() { return (MaterialButton) firstView; }
    public CircleImageView getBlsIvAvatar() { return (CircleImageView) secondView; }
    public TextView getBlsTvDisplayName() { return (TextView) fourthView; }

    // Typed views of the blocked-user row (root, btUnBlock, imgAvatar, tvDisplayName, tvUserName).
    public MaterialButton getBtUnBlock() { return (MaterialButton) firstView; }
    public com.google.android.material.imageview.ShapeableImageView getImgAvatar() { return (com.google.android.material.imageview.ShapeableImageView) secondView; }
    public TextView getTvDisplayName() { return (TextView) thirdView; }
    public TextView getTvUserName() { return (TextView) fourthView; }

    // Typed views of the club description (root, appbar, bannerImage, tabLayout, viewPager), in
    // the order its constructor call gives them.
    public com.google.android.material.appbar.AppBarLayout getAppbar() { return (com.google.android.material.appbar.AppBarLayout) firstView; }
    public ImageView getBannerImage() { return (ImageView) secondView; }
    public com.google.android.material.tabs.TabLayout getTabLayout() { return (com.google.android.material.tabs.TabLayout) thirdView; }
    public androidx.viewpager2.widget.ViewPager2 getViewPager() { return (androidx.viewpager2.widget.ViewPager2) fourthView; }
}
