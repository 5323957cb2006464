/*
 * Pairs the drawable resource ids for an icon's on and off states with its icon type; all three
 * fields are public and mutable.
 */
package app.like;

public class LikeItem {
    public int iconOn;
    public int iconOff;
    public sg.galreno.klive.common.view.likeButton.IconType type;

    public LikeItem(int iconOn, int iconOff, sg.galreno.klive.common.view.likeButton.IconType type) {
        this.iconOn = iconOn;
        this.iconOff = iconOff;
        this.type = type;
    }
}
