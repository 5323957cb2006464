/*
 * Callbacks ChatMoreFeaturesDialog fires when the photo or the video option is tapped.
 */
package chat

interface MoreFeaturesListener {
    fun onSelectPhoto()
    fun onSelectVideo()
}
