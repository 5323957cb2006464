package callbacks

import android.widget.ImageView
import app.chat.media.MediaPreviewAdapter
import app.viewer.builder.ImageViewerBuilder
import com.mrkaz.imageviewer.TopImageViewer

/** Keeps the viewer's counter on the page on display ("2/5") while the chat's picked media are swiped through. */
class ViewerCallback(
    private val adapter: MediaPreviewAdapter,
    private val thumbnail: ImageView,
    private val topBar: TopImageViewer,
) : ImageViewerBuilder.OnImageChangeListener {
    override fun onImageChange(position: Int) {
        topBar.titleView.text = "${position + 1}/${adapter.mediaPaths.size}"
    }
}
