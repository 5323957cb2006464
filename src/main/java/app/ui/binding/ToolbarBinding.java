/*
 * Gives typed fields for the parts of the shared toolbar layout: a left action, five right action
 * icons with a text action, a centred title or logo and the home tab strip. The caller passes the
 * views in through the constructor. The accessors below add another name for the tab strip and
 * badge-typed views of two right actions.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;

import sg.galreno.lib.streaming.customview.BadgeImageView;
import sg.galreno.lib.streaming.customview.PagerSlidingTabStrip;

/**
 * Binding of res/layout/toolbar_layout.xml, a merge layout inflated into a CustomToolbar.
 */
public final class ToolbarBinding implements ViewBinding {
    public final Toolbar rootView;
    public final ImageView imgCenterLogo;
    public final PagerSlidingTabStrip tabLayoutHome;
    public final ImageView toolbarFiveRightAction;
    public final ImageView toolbarFourRightAction;
    public final ImageView toolbarLeftAction;
    public final ImageView toolbarRightAction;
    public final TextView toolbarRightActionText;
    /**
     * Only the second right action is declared as a BadgeImageView. The third and the plain right
     * action are declared as ImageView.
     */
    public final BadgeImageView toolbarSecondRightAction;
    public final ImageView toolbarThirdRightAction;
    public final TextView txtCenterTitle;

    public ToolbarBinding(Toolbar rootView, ImageView imgCenterLogo, PagerSlidingTabStrip tabLayoutHome,
            ImageView toolbarFiveRightAction, ImageView toolbarFourRightAction, ImageView toolbarLeftAction,
            ImageView toolbarRightAction, TextView toolbarRightActionText, BadgeImageView toolbarSecondRightAction,
            ImageView toolbarThirdRightAction, TextView txtCenterTitle) {
        this.rootView = rootView;
        this.imgCenterLogo = imgCenterLogo;
        this.tabLayoutHome = tabLayoutHome;
        this.toolbarFiveRightAction = toolbarFiveRightAction;
        this.toolbarFourRightAction = toolbarFourRightAction;
        this.toolbarLeftAction = toolbarLeftAction;
        this.toolbarRightAction = toolbarRightAction;
        this.toolbarRightActionText = toolbarRightActionText;
        this.toolbarSecondRightAction = toolbarSecondRightAction;
        this.toolbarThirdRightAction = toolbarThirdRightAction;
        this.txtCenterTitle = txtCenterTitle;
    }

    /** The home tab strip, under the name the home screen uses. */
    public PagerSlidingTabStrip getTabStrip() {
        return tabLayoutHome;
    }

    /** The messenger icon (third right action), which carries the unread-message badge. */
    public BadgeImageView getMessageBadge() {
        // The cast compiles for any ImageView but throws ClassCastException at run time unless the
        // view passed in is a BadgeImageView.
        return (BadgeImageView) toolbarThirdRightAction;
    }

    /** The notification icon (right action), which carries the unread-notification badge. */
    public BadgeImageView getNotificationBadge() {
        // The same rule holds here: the cast succeeds only if the notification view passed in is a
        // BadgeImageView.
        return (BadgeImageView) toolbarRightAction;
    }

    @Override
    public View getRoot() {
        return rootView;
    }
}
