/*
 * Callback contract that lets callers allow or refuse a like or an unlike on a given LikeButton by
 * returning a boolean.
 */
package app.like;

import sg.galreno.klive.common.view.likeButton.LikeButton;

public interface LikeGuard {
    boolean canLike(LikeButton likeButton);
    boolean canUnlike(LikeButton likeButton);
}
