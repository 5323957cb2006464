/*
 * Single-method callback that receives the LikeButton involved in a like.
 */
package app.like;

import sg.galreno.klive.common.view.likeButton.LikeButton;

public interface LikeListener {
    void onLike(LikeButton likeButton);
}
