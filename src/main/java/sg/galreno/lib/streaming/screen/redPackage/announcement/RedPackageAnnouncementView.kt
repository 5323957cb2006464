/*
 * Inflates the red-package announcement layout into this ConstraintLayout. It throws
 * NullPointerException with the resource name when any of the five expected child views is
 * missing. It also declares the click callback that RedPackageAnnouncementLegacyView uses for its
 * listener, which receives the stream info of the tapped announcement.
 */
package sg.galreno.lib.streaming.screen.redPackage.announcement

import android.content.Context
import android.content.res.Resources
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBindings

import com.pelvavik.svgaplayer.SVGAImageViewOptimized
import com.knockknock.live.R

import java.util.Queue
import java.util.concurrent.ConcurrentLinkedQueue

import sg.galreno.lib.streaming.model.chat.StreamModelLite

class RedPackageAnnouncementView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet?, defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    /**
     * Called with the StreamModelLite of the tapped announcement. RedPackageAnnouncementLegacyView
     * calls it only when the shown message carries stream info.
     */
    interface OnRedPackageAnnouncementClickListener {
        fun onRedPackageAnnouncementClicked(bean: StreamModelLite)
    }

    var listener: OnRedPackageAnnouncementClickListener? = null

    init {
        // attachToRoot is false, so inflate returns the layout's own root, which addView attaches
        // and the cast below relies on.
        val view = LayoutInflater.from(context).inflate(R.layout.layout_red_package_announcement, this, false)
        addView(view)

        // Every child view is required; the first missing one is reported by its resource name
        ViewBindings.findChildViewById<SVGAImageViewOptimized>(view, R.id.imgRedPackageEnd)
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.imgRedPackageEnd))
        ViewBindings.findChildViewById<SVGAImageViewOptimized>(view, R.id.imgRedPackageStart)
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.imgRedPackageStart))
        ViewBindings.findChildViewById<TextView>(view, R.id.txtMessage)
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.txtMessage))
        ViewBindings.findChildViewById<View>(view, R.id.viewGap)
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.viewGap))
        ViewBindings.findChildViewById<ConstraintLayout>(view, R.id.viewScroll)
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.viewScroll))

        // Throws ClassCastException if the layout root is not a LinearLayout.
        val layout = view as LinearLayout

        val fixedFormat = context.getString(R.string.bls_red_package_message_fixed)
        val customFormat = context.getString(R.string.bls_red_package_message_custom)
        val screenWidth = this.screenWidth

        val pendingMessages: Queue<Any> = ConcurrentLinkedQueue<Any>()

        layout.setOnClickListener { }
    }

    /**
     * This is read anew on each access and gives the full display width in pixels from system
     * resources, not this view's width.
     */
    private val screenWidth: Int
        get() = Resources.getSystem().displayMetrics.widthPixels

}
