/* Stand-in for the app's GL camera renderer (see render/CameraRenderer): a frame's size in pixels. */
package app.gpu.recorder

data class FrameSize(val width: Int, val height: Int)
