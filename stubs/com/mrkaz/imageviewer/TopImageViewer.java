// Stand-in for the image viewer library's TopImageViewer (com.mrkaz.imageviewer), which no package
// registry serves: the bar laid over an opened image, with a title (such as "1/3") and a close
// button that hands its click to the given listener.
package com.mrkaz.imageviewer;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

public class TopImageViewer extends LinearLayout {
    public final TextView titleView;
    public final ImageButton closeButton;

    public TopImageViewer(Context context, String title, View.OnClickListener onClose) {
        super(context);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        closeButton = new ImageButton(context);
        closeButton.setImageResource(android.R.drawable.ic_menu_close_clear_cancel);
        closeButton.setOnClickListener(onClose);
        addView(closeButton);
        titleView = new TextView(context);
        titleView.setText(title);
        addView(titleView);
    }
}
