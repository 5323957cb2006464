package app.viewer

import android.app.Dialog
import android.content.Context
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.PagerSnapHelper
import androidx.recyclerview.widget.RecyclerView
import app.image.loadImage

/**
 * Full-screen viewer of a chat's or a post's images: one page per image, swiped sideways, opening
 * on startPosition. Each image is a url or anything else the image loader takes.
 */
class ImageViewerDialog<T>(context: Context, val images: List<T>, startPosition: Int = 0) {

    val dialog = Dialog(context, android.R.style.Theme_Black_NoTitleBar_Fullscreen)

    init {
        val pager = RecyclerView(context)
        pager.layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        PagerSnapHelper().attachToRecyclerView(pager)
        pager.adapter = object : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            override fun getItemCount() = images.size
            override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
                object : RecyclerView.ViewHolder(ImageView(parent.context).apply {
                    layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
                    scaleType = ImageView.ScaleType.FIT_CENTER
                }) {}
            override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
                (holder.itemView as ImageView).loadImage(images[position])
            }
        }
        pager.scrollToPosition(startPosition.coerceIn(0, maxOf(images.size - 1, 0)))
        dialog.setContentView(pager)
    }

    fun show() = dialog.show()

    fun dismiss() = dialog.dismiss()
}
