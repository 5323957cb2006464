/*
 * Inflates the post preview layout with no parent and resolves its caption, option and picture
 * views once in the private constructor. The root is cast to ConstraintLayout, and getRoot returns
 * that narrower type, so callers need no cast. A missing id leaves its field null, since
 * findViewById returns null for it.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.imageview.ShapeableImageView;
import com.knockknock.live.R;

/** Views of the post preview step (R.layout.fragment_post_preview): caption, options and the picture. */
public final class FragmentPostPreviewBinding implements ViewBinding {
    public final ConstraintLayout root;
    public final ShapeableImageView imgPreview;
    public final ImageView btnPlay;
    public final EditText edtCaption;
    public final TextView tvCaptionCount;
    public final View viewKclips;
    public final SwitchCompat switchKClip;
    public final TextView txtCreatorOptions;
    public final TextView txtAudienceOption;
    public final TextView txtBroadcastOption;
    public final TextView txtContentPrice;

    private FragmentPostPreviewBinding(View view) {
        root = (ConstraintLayout) view;
        imgPreview = view.findViewById(R.id.imgPreview);
        btnPlay = view.findViewById(R.id.btnPlay);
        edtCaption = view.findViewById(R.id.edtCaption);
        tvCaptionCount = view.findViewById(R.id.tvCaptionCount);
        viewKclips = view.findViewById(R.id.viewKclips);
        switchKClip = view.findViewById(R.id.switchKClip);
        txtCreatorOptions = view.findViewById(R.id.txtCreatorOptions);
        txtAudienceOption = view.findViewById(R.id.txtAudienceOption);
        txtBroadcastOption = view.findViewById(R.id.txtBroadcastOption);
        txtContentPrice = view.findViewById(R.id.txtContentPrice);
    }

    public static FragmentPostPreviewBinding inflate(LayoutInflater inflater) {
        // With a null parent, the layout params the file sets on its root are not applied, and the
        // view is returned unattached.
        return new FragmentPostPreviewBinding(inflater.inflate(R.layout.fragment_post_preview, null, false));
    }

    @Override
    public ConstraintLayout getRoot() {
        return root;
    }
}
