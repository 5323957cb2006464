package sg.galreno.lib.streaming.customview;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * One line of text that scrolls from the right edge to beyond the left edge, once per text set.
 * The speed is in pixels per frame of 16 ms; a longer text takes longer to cross.
 */
public class MarqueeViewSingle extends FrameLayout {

    public TextView mTextField1;
    private int scrollingSpeed = 3;
    private ValueAnimator animator;

    public MarqueeViewSingle(Context context) {
        this(context, null);
    }

    public MarqueeViewSingle(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTextField1 = new TextView(context);
        mTextField1.setSingleLine(true);
        addView(mTextField1, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER_VERTICAL));
    }

    public int getScrollingSpeed() {
        return scrollingSpeed;
    }

    public void setScrollingSpeed(int scrollingSpeed) {
        this.scrollingSpeed = Math.max(1, scrollingSpeed);
    }

    public void setTextColor(int color) {
        mTextField1.setTextColor(color);
    }

    /** Shows text and starts it across. */
    public void setText1(CharSequence text) {
        mTextField1.setText(text);
        start();
    }

    /** Starts the current text across from the right edge. */
    public void start() {
        CharSequence text = mTextField1.getText();
        onDestroy();
        if (getWidth() == 0) {
            // Not measured yet (the screen is still being built): start from the right edge once laid out.
            addOnLayoutChangeListener(new OnLayoutChangeListener() {
                @Override
                public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                    v.removeOnLayoutChangeListener(this);
                    start();
                }
            });
            return;
        }
        float textWidth = mTextField1.getPaint().measureText(String.valueOf(text));
        float distance = getWidth() + textWidth;
        animator = ValueAnimator.ofFloat(getWidth(), -textWidth);
        animator.setInterpolator(new LinearInterpolator());
        animator.setDuration((long) (distance / scrollingSpeed * 16));
        animator.addUpdateListener(a -> mTextField1.setTranslationX((Float) a.getAnimatedValue()));
        animator.start();
    }

    /** Stops the scrolling; the text stays where it is. */
    public void onDestroy() {
        if (animator != null) {
            animator.cancel();
            animator = null;
        }
    }
}
