// Stand-in for the image viewer library's video player (com.mrkaz.imageviewer.videoPlayer), which no
// package registry serves: the type of the listener that takes taps on the player.
package com.mrkaz.imageviewer.videoPlayer;

public interface PlayerGestureListener {
}
