/*
 * Handles three kinds of click on media previews, chosen by the type the constructor sets. Type 0
 * removes the tapped media path from the adapter's list. Type 1 opens a full-screen viewer over
 * the whole list at the tapped item and stores that dialog in the adapter. Type 2 closes the
 * stored dialog. The type 1 viewer's overlay gets a type 2 listener for its close button, so the
 * stored dialog is the link between opening and closing.
 */
package app.chat.media;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import app.chat.SimpleViewHolder;
import app.data.ViewerAdapters;

import app.listeners.FilterStateListener;

import com.mrkaz.imageviewer.TopImageViewer;

import kotlin.jvm.internal.Intrinsics;

import app.viewer.ImageViewerDialog;

import app.viewer.builder.ImageViewerBuilder;

import app.viewer.dialog.ImageViewerWindow;

public final class ItemClickListener implements View.OnClickListener {
    /**
     * Fixed per instance: 0 removes, 2 dismisses, and any other value (in practice 1) opens the
     * viewer.
     */
    public final int type;

    public final SimpleViewHolder binding;

    public final MediaPreviewAdapter adapter;

    /**
     * Argument order alone tells the two holder constructors apart: adapter first gives type 1
     * (open the viewer), holder first gives type 0 (remove).
     */
    public ItemClickListener(MediaPreviewAdapter mediaPreviewAdapter, SimpleViewHolder simpleViewHolder) {
        this.type = 1;
        this.adapter = mediaPreviewAdapter;
        this.binding = simpleViewHolder;
    }

    public ItemClickListener(SimpleViewHolder simpleViewHolder, MediaPreviewAdapter mediaPreviewAdapter) {
        this.type = 0;
        this.binding = simpleViewHolder;
        this.adapter = mediaPreviewAdapter;
    }

    /** Type 2: the viewer's close button dismisses the viewer that the adapter keeps. */
    public ItemClickListener(MediaPreviewAdapter mediaPreviewAdapter) {
        this.type = 2;
        this.adapter = mediaPreviewAdapter;
        this.binding = null;
    }

    @Override
    public final void onClick(View view) {
        switch (type) {
            case 2:
            ImageViewerDialog viewer = adapter.getSelectionCallback();
            if (viewer != null) {
                viewer.dismiss();
            }
            return;
            case 0:
            SimpleViewHolder viewHolder = binding;
            MediaPreviewAdapter mediaAdapter = adapter;
            Intrinsics.checkNotNullParameter(viewHolder, "$this_apply");
            Intrinsics.checkNotNullParameter(mediaAdapter, "this$0");
            int absoluteAdapterPosition = viewHolder.getAbsoluteAdapterPosition();
            // A holder that has been unbound or whose item is pending removal reports NO_POSITION
            // (-1), and removing at that index would throw.
            if (absoluteAdapterPosition == RecyclerView.NO_POSITION) {
                return;
            }
            // The list is changed before notifying, so the adapter's item count already matches
            // when RecyclerView animates the removal.
            mediaAdapter.getMediaPaths().remove(absoluteAdapterPosition);
            mediaAdapter.notifyItemRemoved(absoluteAdapterPosition);
            return;
            default:

            MediaPreviewAdapter mediaAdapter2 = adapter;
            SimpleViewHolder viewHolder2 = binding;
            Intrinsics.checkNotNullParameter(mediaAdapter2, "this$0");
            Intrinsics.checkNotNullParameter(viewHolder2, "$this_apply");
            ImageView imgMedia = (ImageView) viewHolder2.getBinding().imgMedia;
            Intrinsics.checkNotNullExpressionValue(imgMedia, "binding.imgMedia");
            int absoluteAdapterPosition2 = viewHolder2.getAbsoluteAdapterPosition();
            Context context = imgMedia.getContext();
            // The overlay title counts from 1, so tapping position 0 of 3 paths shows "1/3". Its
            // close button gets a type 2 listener bound to the same adapter.
            TopImageViewer topImageViewer = new TopImageViewer(context, (absoluteAdapterPosition2 + 1) + "/" + mediaAdapter2.getMediaPaths().size(), new ItemClickListener(mediaAdapter2));
            ImageViewerBuilder builder = new ImageViewerBuilder<>(mediaAdapter2.getMediaPaths(), ViewerAdapters.MEDIA, ViewerHolderFactory.DEFAULT);
            FilterStateListener viewerCallback = new FilterStateListener(viewHolder2, imgMedia, topImageViewer, mediaAdapter2.getMediaPaths());
            builder.imageChangeListener = viewerCallback;
            builder.overlayView = topImageViewer;
            builder.overlayVisible = true;
            builder.startPosition = absoluteAdapterPosition2;
            builder.transitionView = imgMedia;
            ImageViewerDialog dialog = new ImageViewerDialog<>(context, builder);
            // With an empty path list the dialog is built but not shown, and it is still stored in
            // the adapter below.
            if (!builder.images.isEmpty()) {
                ImageViewerWindow imageViewerHolder = dialog.viewerHolder;
                imageViewerHolder.animateOpen = true;
                imageViewerHolder.dialog.show();
            } else {
                Log.w("Debug", "Images list cannot be empty! Viewer ignored.");
            }
            mediaAdapter2.setSelectionCallback(dialog);
        }
    }
}
