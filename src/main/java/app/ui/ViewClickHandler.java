/*
 * Routes clicks from suggestion cards, chat message rows and tag chips to their handling code.
 * Suggestion cards pass the item, the adapter position and an image view to a callback. Chat rows
 * collect the message's media URLs, build a full-screen image viewer with a counter overlay, show
 * it when there are images, and keep it on the row's holder so its close button can dismiss it.
 * Chips move the selection to the clicked tag and report the tag to a callback.
 */
package app.ui;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;

import com.mrkaz.imageviewer.TopImageViewer;

import app.ui.binding.FeaturedItemBinding;
import app.ui.binding.MixedLayoutBinding;
import com.knockknock.live.databinding.LayoutChatRowFriendBinding;

import com.knockknock.live.databinding.LayoutChatRowMeBinding;
import app.chat.MediaMessageViewHolder;
import app.chat.TextMessageViewHolder;
import app.chat.media.ViewerHolderFactory;
import app.data.ViewerAdapters;
import kotlin.jvm.functions.Function1;
import app.listeners.FilterStateListener;
import app.viewer.ImageViewerDialog;
import app.viewer.builder.ImageViewerBuilder;
import app.viewer.dialog.ImageViewerWindow;
import garlario.GarlaRioViewHolder;

import java.util.ArrayList;
import java.util.List;

import collections.CollectionSizeUtils;
import kotlin.collections.EmptyList;

import sg.galreno.lib.streaming.customview.ChipGroupLayout;
import sg.galreno.lib.streaming.model.SuggestionUserModel;
import sg.galreno.lib.streaming.model.TagListLiveStreamModel;
import sg.galreno.lib.streaming.model.chat.ChatMessageModel;
import sg.galreno.lib.streaming.model.request.ChatMedia;

import home.recommended.RecommendedViewHolder;

/**
 * One listener type serves five click sites. Each constructor fixes kind and the concrete types
 * behind the three Object fields, and each onClick_n casts them back to exactly those types.
 */
public final class ViewClickHandler implements View.OnClickListener {

    /**
     * The holder or chip layout that the click reaches; its concrete type depends on kind.
     */
    public final Object fHandler;
    /**
     * The item the click concerns: a suggestion user, a chat message or a tag.
     */
    public final Object fModel;
    /**
     * A row view binding for kinds 1 to 4, or the selection callback for kind 5.
     */
    public final Object fBinding;
    /**
     * Set only by the constructor, to a value from 1 to 5, and decides which onClick_n runs.
     */
    public final int kind;

    /**
     * Kind 1: a recommended suggestion card whose avatar image is passed along with the click.
     */
    public ViewClickHandler(
            final RecommendedViewHolder holder,
            final SuggestionUserModel item,
            final FeaturedItemBinding binding) {
        this.kind = 1;
        this.fHandler = holder;
        this.fModel = item;
        this.fBinding = binding;
    }

    /**
     * Kind 2: a chat row bound with LayoutChatRowFriendBinding, whose click opens the media
     * viewer.
     */
    public ViewClickHandler(
            TextMessageViewHolder holder,
            ChatMessageModel chatItemModelClass,
            LayoutChatRowFriendBinding binding) {
        this.kind = 2;
        this.fHandler = holder;
        this.fModel = chatItemModelClass;
        this.fBinding = binding;
    }

    /**
     * Kind 3: a media message row bound with LayoutChatRowMeBinding, handled the same way as kind
     * 2.
     */
    public ViewClickHandler(
            MediaMessageViewHolder holder,
            ChatMessageModel chatItemModelClass,
            LayoutChatRowMeBinding binding) {
        this.kind = 3;
        this.fHandler = holder;
        this.fModel = chatItemModelClass;
        this.fBinding = binding;
    }

    /**
     * Kind 4: a suggestion card in a mixed layout, whose second view is passed along with the
     * click.
     */
    public ViewClickHandler(
            final GarlaRioViewHolder holder,
            final SuggestionUserModel item,
            final MixedLayoutBinding binding) {
        this.kind = 4;
        this.fHandler = holder;
        this.fModel = item;
        this.fBinding = binding;
    }

    /**
     * Kind 5: a tag chip; selected is called with the tag when the chip is clicked.
     */
    public ViewClickHandler(
            final ChipGroupLayout layout,
            final TagListLiveStreamModel tag,
            final Function1 selected) {
        this.kind = 5;
        this.fHandler = layout;
        this.fModel = tag;
        this.fBinding = selected;
    }


    @Override
    public final void onClick(View view) {
        // Any kind other than 1 to 4 falls to onClick_5, although only the five constructors ever
        // set kind.
        switch (kind) {
            case 1:
                onClick_1(view);
                break;
            case 2:
                onClick_2(view);
                break;
            case 3:
                onClick_3(view);
                break;
            case 4:
                onClick_4(view);
                break;
            default:
                onClick_5(view);
        }
    }

    private void onClick_1(View view) {
        RecommendedViewHolder holder = (RecommendedViewHolder) fHandler;
        SuggestionUserModel item = (SuggestionUserModel) fModel;
        FeaturedItemBinding binding = (FeaturedItemBinding) fBinding;
        // The position is read when the click happens, not when the row was bound, so it matches
        // the row's current place in the adapter.
        holder.getListener().onSuggestionClick(item, holder.getAbsoluteAdapterPosition(), binding.imgAvatar);
    }

    private void onClick_2(View view) {
        TextMessageViewHolder holder = (TextMessageViewHolder) fHandler;
        ChatMessageModel chatItemModelClass = (ChatMessageModel) fModel;
        LayoutChatRowFriendBinding binding = (LayoutChatRowFriendBinding) fBinding;
        List urls = null;
        Iterable media = chatItemModelClass.getMedia();
        if (media != null) {
            // Presizes the URL list from the media collection, with 10 as the fallback capacity.
            ArrayList mapped = new ArrayList<>(CollectionSizeUtils.collectionSizeOrDefault(media, 10));
            urls = mapped;
            for (ChatMedia chatMedia : (Iterable<ChatMedia>) media) {
                mapped.add(chatMedia.getUrl());
            }
        }
        // A null media list becomes an empty URL list, which later keeps the viewer from being
        // shown.
        if (urls == null) {
            urls = EmptyList.INSTANCE;
        }
        ImageView imgMedia = (ImageView) binding.imgMedia;
        Context context = imgMedia.getContext();
        // The overlay title starts at "1/N", N being the URL count, because the viewer opens on
        // the first image; three URLs give "1/3".
        TopImageViewer viewer = new TopImageViewer(context, "1/" + urls.size(), v -> {
            // The close button dismisses the viewer that the row keeps.
            if (holder.imageViewer != null) holder.imageViewer.dismiss();
        });
        ImageViewerBuilder builder = new ImageViewerBuilder<>(urls, ViewerAdapters.MEDIA, ViewerHolderFactory.DEFAULT);
        // Image changes in the viewer are reported to a FilterStateListener that holds the row,
        // the thumbnail, the overlay and the URLs.
        builder.imageChangeListener = new FilterStateListener(holder, imgMedia, viewer, urls);
        builder.overlayView = viewer;
        builder.overlayVisible = true;
        builder.startPosition = 0;
        builder.transitionView = imgMedia;
        ImageViewerDialog imageViewer = new ImageViewerDialog<>(context, builder);
        // With no images the dialog is built but never shown, and only a warning is logged.
        if (!builder.images.isEmpty()) {
            ImageViewerWindow viewerHolder = imageViewer.viewerHolder;
            viewerHolder.animateOpen = true;
            viewerHolder.dialog.show();
        } else {
            Log.w("Debug", "Images list cannot be empty! Viewer ignored.");
        }
        // Stored even when nothing is shown, because the overlay's close lambda reads this field
        // when pressed and dismisses whatever it finds there.
        holder.imageViewer = imageViewer;
    }

    /**
     * Same flow as onClick_2, for a media message row.
     */
    private void onClick_3(View view) {
        MediaMessageViewHolder holder = (MediaMessageViewHolder) fHandler;
        ChatMessageModel chatItemModelClass = (ChatMessageModel) fModel;
        LayoutChatRowMeBinding binding = (LayoutChatRowMeBinding) fBinding;
        List urls = null;
        Iterable media = chatItemModelClass.getMedia();
        if (media != null) {
            ArrayList mapped = new ArrayList<>(CollectionSizeUtils.collectionSizeOrDefault(media, 10));
            urls = mapped;
            for (ChatMedia chatMedia : (Iterable<ChatMedia>) media) {
                mapped.add(chatMedia.getUrl());
            }
        }
        if (urls == null) {
            urls = EmptyList.INSTANCE;
        }
        // The thumbnail here comes from LayoutChatRowMeBinding; every later step matches
        // onClick_2.
        ImageView imgMedia = (ImageView) binding.imgMedia;
        Context context = imgMedia.getContext();
        TopImageViewer viewer = new TopImageViewer(context, "1/" + urls.size(), v -> {
            // The close button dismisses the viewer that the row keeps.
            if (holder.imageViewer != null) holder.imageViewer.dismiss();
        });
        ImageViewerBuilder builder = new ImageViewerBuilder<>(urls, ViewerAdapters.MEDIA, ViewerHolderFactory.DEFAULT);
        builder.imageChangeListener = new FilterStateListener(holder, imgMedia, viewer, urls);
        builder.overlayView = viewer;
        builder.overlayVisible = true;
        builder.startPosition = 0;
        builder.transitionView = imgMedia;
        ImageViewerDialog imageViewer = new ImageViewerDialog<>(context, builder);
        if (!builder.images.isEmpty()) {
            ImageViewerWindow viewerHolder = imageViewer.viewerHolder;
            viewerHolder.animateOpen = true;
            viewerHolder.dialog.show();
        } else {
            Log.w("Debug", "Images list cannot be empty! Viewer ignored.");
        }
        holder.imageViewer = imageViewer;
    }

    private void onClick_4(View view) {
        GarlaRioViewHolder holder = (GarlaRioViewHolder) fHandler;
        SuggestionUserModel item = (SuggestionUserModel) fModel;
        MixedLayoutBinding binding = (MixedLayoutBinding) fBinding;
        // The binding's second view is cast to ImageView and passed as the clicked image.
        holder.getCallback().onSuggestionClick(item, holder.getAbsoluteAdapterPosition(), (ImageView) binding.second);
    }

    private void onClick_5(View view) {
        ChipGroupLayout layout = (ChipGroupLayout) fHandler;
        TagListLiveStreamModel tag = (TagListLiveStreamModel) fModel;
        Function1 selected = (Function1) fBinding;
        // The layout records the tag and the callback is told before any chip view changes its
        // selected state.
        layout.setSelectedItem(tag);
        selected.invoke(tag);
        // Only the clicked chip stays selected
        for (int i = 0; i < layout.getChildCount(); i++) {
            View childAt = layout.getChildAt(i);
            if (childAt.isSelected()) {
                childAt.setSelected(false);
            }
        }
        // The clicked chip is marked after the loop, because the loop would otherwise clear it
        // again.
        view.setSelected(true);
    }

}
