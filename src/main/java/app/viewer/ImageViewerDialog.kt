/*
 * Shows a list of images full screen, one per page. Without a builder, a horizontal RecyclerView
 * pages plain ImageViews that load each image directly. With a builder, a ViewPager takes its
 * pages from the builder's factory and records every page it creates in pages. That list is how
 * pages are told when they are on display and when the dialog closes. The builder path may also
 * animate the opening.
 */
package app.viewer

import android.app.Dialog
import android.content.Context
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.PagerSnapHelper
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import app.image.loadImage
import app.imageviewer.ImageViewerPagerAdapter
import app.viewer.builder.ImageViewerBuilder
import app.viewer.dialog.ImageViewerWindow
import imageloading.ImageLoader
import mediaviewer.MediaViewHolder

/**
 * Full-screen viewer of a chat's or a post's images: one page per image, swiped sideways, opening
 * on startPosition. Each image is a url or anything else the image loader takes. Built from an
 * ImageViewerBuilder, its pages come from the builder's factory and loader, under its overlay.
 */
class ImageViewerDialog<T> private constructor(
    context: Context, val images: List<T>, startPosition: Int, builder: ImageViewerBuilder<T>?,
) {
    constructor(context: Context, images: List<T>, startPosition: Int = 0) : this(context, images, startPosition, null)

    constructor(context: Context, builder: ImageViewerBuilder<T>) : this(context, builder.images, builder.startPosition, builder)

    val dialog = Dialog(context, android.R.style.Theme_Black_NoTitleBar_Fullscreen)

    @JvmField val viewerHolder = ImageViewerWindow(dialog)

    /**
     * Filled only on the builder path, by createHolder. It grows with each holder created, and
     * nothing removes entries from it.
     */
    private val pages = ArrayList<MediaViewHolder<Any?>>()

    init {
        // Clamps the start page into range: with 3 images, a start of 7 becomes 2 and -1 becomes
        // 0. For an empty list, maxOf holds the upper bound at 0, so the start is 0.
        val start = startPosition.coerceIn(0, maxOf(images.size - 1, 0))
        if (builder == null) {
            val pager = RecyclerView(context)
            pager.layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
            // Snaps each fling to a single item, which makes the list behave as a pager.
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
            pager.scrollToPosition(start)
            dialog.setContentView(pager)
        } else {
            dialog.setContentView(builderContent(context, builder, start))
        }
    }

    /** The builder's pages in a ViewPager, its overlay on top; each page hears when it is on display and when the viewer closes. */
    @Suppress("UNCHECKED_CAST")
    private fun builderContent(context: Context, builder: ImageViewerBuilder<T>, start: Int): View {
        val root = FrameLayout(context)
        val pager = ViewPager(context)
        pager.adapter = object : ImageViewerPagerAdapter<MediaViewHolder<Any?>>() {
            override fun getItemCount() = images.size
            // The loader is cast to ImageLoader<String> whatever T is. Generics are erased, so
            // this cast is not checked at run time.
            override fun createHolder(parent: ViewGroup, viewType: Int) =
                (builder.holderFactory.create(ImageView(parent.context), builder.imageLoader as ImageLoader<String>) as MediaViewHolder<Any?>).also { pages += it }
            override fun bindHolder(holder: MediaViewHolder<Any?>, position: Int) {
                holder.bind(position, images[position])
                // Marks only the page at the current item as visible, so a page bound off screen
                // starts out hidden.
                holder.setIsVisible(position == pager.currentItem)
            }
        }
        pager.addOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {
            override fun onPageSelected(position: Int) {
                // A page counts as shown only if it is still attached and holds the selected
                // position, and every other created page is told it is hidden. After that, the
                // listener, if any, hears the new position.
                pages.forEach { it.setIsVisible(it.isAttached && it.position == position) }
                builder.imageChangeListener?.onImageChange(position)
            }
        })
        pager.currentItem = start
        root.addView(pager, FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT))
        // Added after the pager so it draws on top, pinned to the top at full width. With
        // overlayVisible false, it is set to GONE.
        builder.overlayView?.let {
            it.visibility = if (builder.overlayVisible) View.VISIBLE else View.GONE
            root.addView(it, FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.TOP))
        }
        dialog.setOnShowListener {
            val from = builder.transitionView
            // animateOpen is read when the dialog shows, not when it is built, so setting
            // viewerHolder.animateOpen any time before show is enough. Without a transitionView,
            // there is no animation.
            if (viewerHolder.animateOpen && from != null) {
                val at = IntArray(2).also { from.getLocationOnScreen(it) }
                // The pivot is the thumbnail's centre in screen coordinates, so the pager grows
                // from there: from 30% size and fully transparent up to full size over 200 ms.
                pager.pivotX = at[0] + from.width / 2f
                pager.pivotY = at[1] + from.height / 2f
                pager.scaleX = 0.3f; pager.scaleY = 0.3f; pager.alpha = 0f
                pager.animate().scaleX(1f).scaleY(1f).alpha(1f).setDuration(200).start()
            }
        }
        // Every page created so far hears the close, including pages that have since been
        // detached.
        dialog.setOnDismissListener { pages.forEach { it.onDialogClosed() } }
        return root
    }

    fun show() = dialog.show()

    fun dismiss() = dialog.dismiss()
}
