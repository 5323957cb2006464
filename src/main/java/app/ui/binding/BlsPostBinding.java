/*
 * Holds the share-post sheet's ScrollView root and sixteen child views, plus a variant number, so
 * screen code reaches each view through a field instead of repeated lookups. bind is the only
 * factory shown: it casts the given view to the root type, looks up each child by id and tags the
 * result as variant 1. The public constructor lets other code assemble a binding from views it
 * already holds, under any variant.
 */
package app.ui.binding;

import android.view.View;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.imageview.ShapeableImageView;
import com.knockknock.live.R;

import sg.galreno.lib.streaming.customview.HoverImageButton;
import sg.galreno.lib.streaming.customview.chat.FrameTextView;

/** Views of the share-post sheet (R.layout.bottom_sheet_share_post). */
public final class BlsPostBinding implements ViewBinding {
    /**
     * Records which construction produced the binding; bind sets 1, while direct constructor
     * callers pass their own value, and nothing in this class reads it.
     */
    public final int variant;
    public final ScrollView root;
    public final AppCompatButton btnShareNow;
    public final EditText edtContent;
    public final Group groupShareToFeed;
    public final ShapeableImageView imgAvatar;
    public final HoverImageButton imgCopyLink;
    public final HoverImageButton imgMessage;
    public final HoverImageButton imgShareOthers;
    public final ProgressBar progressBar;
    public final TextView tvContentCount;
    public final TextView tvCopyLink;
    public final FrameTextView tvDisplayName;
    public final TextView tvMessage;
    public final TextView tvShareOther;
    public final TextView tvShareToFeed;
    public final TextView tvShareToOther;
    public final View viewDivide;

    /**
     * Stores each view exactly as given, in parameter order, with no checks, so a null argument
     * stays null in its field. variant is the last parameter even though it is the first field,
     * which matters when adding views to the call.
     */
    public BlsPostBinding(ScrollView root, AppCompatButton btnShareNow, EditText edtContent, Group groupShareToFeed,
                          ShapeableImageView imgAvatar, HoverImageButton imgCopyLink, HoverImageButton imgMessage,
                          HoverImageButton imgShareOthers, ProgressBar progressBar, TextView tvContentCount,
                          TextView tvCopyLink, FrameTextView tvDisplayName, TextView tvMessage, TextView tvShareOther,
                          TextView tvShareToFeed, TextView tvShareToOther, View viewDivide, int variant) {
        this.root = root;
        this.btnShareNow = btnShareNow;
        this.edtContent = edtContent;
        this.groupShareToFeed = groupShareToFeed;
        this.imgAvatar = imgAvatar;
        this.imgCopyLink = imgCopyLink;
        this.imgMessage = imgMessage;
        this.imgShareOthers = imgShareOthers;
        this.progressBar = progressBar;
        this.tvContentCount = tvContentCount;
        this.tvCopyLink = tvCopyLink;
        this.tvDisplayName = tvDisplayName;
        this.tvMessage = tvMessage;
        this.tvShareOther = tvShareOther;
        this.tvShareToFeed = tvShareToFeed;
        this.tvShareToOther = tvShareToOther;
        this.viewDivide = viewDivide;
        this.variant = variant;
    }

    /**
     * Performs no null check, so a child id absent from the inflated layout leaves its field null
     * and the failure only shows at first use. Each lookup result is cast to its constructor
     * parameter type, so a view of another class throws ClassCastException here, as does a root
     * that is not a ScrollView.
     */
    public static BlsPostBinding bind(View view) {
        return new BlsPostBinding((ScrollView) view, view.findViewById(R.id.btnShareNow), view.findViewById(R.id.edtContent),
                view.findViewById(R.id.groupShareToFeed), view.findViewById(R.id.imgAvatar), view.findViewById(R.id.imgCopyLink),
                view.findViewById(R.id.imgMessage), view.findViewById(R.id.imgShareOthers), view.findViewById(R.id.progressBar),
                view.findViewById(R.id.tvContentCount), view.findViewById(R.id.tvCopyLink), view.findViewById(R.id.tvDisplayName),
                view.findViewById(R.id.tvMessage), view.findViewById(R.id.tvShareOther), view.findViewById(R.id.tvShareToFeed),
                view.findViewById(R.id.tvShareToOther), view.findViewById(R.id.viewDivide), 1);
    }

    /**
     * Narrows the interface's View return type to ScrollView, so callers can use scrolling calls
     * without casting.
     */
    @Override
    public ScrollView getRoot() {
        return root;
    }
}
