package app.listeners

import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import app.viewer.builder.ImageViewerBuilder
import com.mrkaz.imageviewer.TopImageViewer

/** Keeps an image viewer's counter on the page on display ("2/5") while a row's images are swiped through. */
class FilterStateListener(
    private val holder: RecyclerView.ViewHolder,
    private val thumbnail: ImageView,
    private val topBar: TopImageViewer,
    private val images: List<*>,
) : ImageViewerBuilder.OnImageChangeListener {
    override fun onImageChange(position: Int) {
        topBar.titleView.text = "${position + 1}/${images.size}"
    }
}
