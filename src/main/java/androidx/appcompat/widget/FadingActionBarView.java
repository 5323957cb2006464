/*
 * Abstract view group for a bar that fades itself in and out and lays out child views in a row.
 * setupAnimatorToVisibility starts an alpha animation and registers the single shared
 * VisibilityAnimListener. That listener makes the view visible when the fade starts and applies
 * the target visibility when it ends, unless the fade was canceled. setVisibility and any new fade
 * cancel the running one. measureChildView and positionChild give subclasses width bookkeeping and
 * vertically centered placement, and the bar consumes every touch and hover event.
 */
package androidx.appcompat.widget;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.ContextThemeWrapper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.appsflyer.R;

/**
 * Base for bars that fade in and out: visibilityAnim holds the running fade, popupContext the
 * context for popups.
 */
public abstract class FadingActionBarView extends ViewGroup {
    /**
     * One listener instance is reused for every fade, so its finalVisibility and canceled flag
     * describe only the latest animation.
     */
    public final VisibilityAnimListener visibilityAnimListener;
    public final Context popupContext;
    public ActionMenuView menuView;
    public ActionMenuPresenter actionMenuPresenter;
    public int contentHeight;
    /**
     * Non-null only while a fade is running; onAnimationEnd clears it, and getAnimatedVisibility
     * tests it.
     */
    public androidx.core.view.ViewPropertyAnimatorCompat visibilityAnim;
    /**
     * Set when super declined the down event; while set, the rest of that gesture skips super
     * entirely.
     */
    public boolean eatingTouch;
    public boolean eatingHover;

    /**
     * finalVisibility is the visibility to apply when a fade ends; canceled records that
     * onAnimationCancel ran.
     */
    public class VisibilityAnimListener implements androidx.core.view.ViewPropertyAnimatorListener {
        public int finalVisibility;
        public boolean canceled = false;

        public VisibilityAnimListener() {
        }

        @Override // androidx.core.view.ViewPropertyAnimatorListener
        public void onAnimationCancel(View view) {
            this.canceled = true;
        }

        @Override // androidx.core.view.ViewPropertyAnimatorListener
        public void onAnimationEnd(View view) {
            // A cancel sets canceled, so a fade replaced by another fade or by setVisibility does
            // not apply its stale visibility.
            if (!this.canceled) {
                FadingActionBarView parent = FadingActionBarView.this;
                parent.visibilityAnim = null;
                // super skips this class's override, which would cancel the fade now ending.
                FadingActionBarView.super.setVisibility(this.finalVisibility);
            }
        }

        @Override // androidx.core.view.ViewPropertyAnimatorListener
        public void onAnimationStart(View view) {
            // The view must be VISIBLE before a fade-in can be seen; canceled is reset so that
            // this fade's end applies its visibility.
            FadingActionBarView.super.setVisibility(View.VISIBLE);
            this.canceled = false;
        }
    }

    public FadingActionBarView(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0);
    }

    /**
     * Measures the child with at most i pixels of width (Integer.MIN_VALUE is MeasureSpec.AT_MOST)
     * and height spec i2, then returns the width left after the child and gap i3, never below 0;
     * e.g. i=500, a child 120 wide and i3=8 give 372.
     */
    public int measureChildView(View view, int i, int i2, int i3) {
        view.measure(View.MeasureSpec.makeMeasureSpec(i, Integer.MIN_VALUE), i2);
        return Math.max(0, (i - view.getMeasuredWidth()) - i3);
    }

    /**
     * Centers the child vertically in a band of height i3 starting at top i2, with i as its right
     * edge when z is true or its left edge otherwise; returns the signed advance for the caller to
     * add to i. E.g. i3=56 and a child 40 tall give a top offset of 8.
     */
    public int positionChild(View view, int i, int i2, int i3, boolean z) {
        int measuredWidth = view.getMeasuredWidth();
        int measuredHeight = view.getMeasuredHeight();
        int i4 = (i3 - measuredHeight) / 2;
        if (z) {
            view.layout(i - measuredWidth, i2 + i4, i, measuredHeight + i2 + i4);
        } else {
            view.layout(i, i2 + i4, i + measuredWidth, measuredHeight + i2 + i4);
        }
        return z ? -measuredWidth : measuredWidth;
    }

    public androidx.core.view.ViewPropertyAnimatorCompat setupAnimatorToVisibility(int i, long duration) {
        androidx.core.view.ViewPropertyAnimatorCompat current = this.visibilityAnim;
        if (current != null) {
            // Canceling first marks the shared listener canceled, so the old fade's end cannot
            // apply its visibility over the new target.
            current.cancel();
        }
        // 0 is View.VISIBLE, which fades in to full alpha; any other value fades out to alpha 0
        // and applies that value when the fade ends.
        if (i == 0) {
            // Starts from transparent only when hidden, so a bar that is already showing fades in
            // from its current alpha.
            if (getVisibility() != 0) {
                setAlpha(0.0f);
            }
            androidx.core.view.ViewPropertyAnimatorCompat fadeIn = androidx.core.view.ViewCompat.animate(this);
            fadeIn.alpha(1.0f);
            fadeIn.setDuration(duration);
            VisibilityAnimListener listener = this.visibilityAnimListener;
            this.visibilityAnim = fadeIn;
            // finalVisibility is set before the listener is attached because onAnimationEnd reads
            // it.
            listener.finalVisibility = i;
            fadeIn.setListener(listener);
            return fadeIn;
        }
        androidx.core.view.ViewPropertyAnimatorCompat fadeOut = androidx.core.view.ViewCompat.animate(this);
        fadeOut.alpha(0.0f);
        fadeOut.setDuration(duration);
        VisibilityAnimListener listener = this.visibilityAnimListener;
        this.visibilityAnim = fadeOut;
        listener.finalVisibility = i;
        fadeOut.setListener(listener);
        return fadeOut;
    }

    /**
     * While a fade runs, reports the visibility it will end in rather than the current one.
     */
    public int getAnimatedVisibility() {
        if (this.visibilityAnim != null) {
            return this.visibilityAnimListener.finalVisibility;
        }
        return getVisibility();
    }

    public int getContentHeight() {
        return this.contentHeight;
    }

    @Override // android.view.ViewGroup, android.view.View
    public void onConfigurationChanged(Configuration configuration) {
        super.onConfigurationChanged(configuration);
        // The TypedArray is read from the action bar style and must be recycled right after use.
        TypedArray array = getContext().obtainStyledAttributes(null, androidx.appcompat.R.styleable.ActionBar, R.attr.actionBarStyle, 0);
        setContentHeight(array.getLayoutDimension(13, 0));
        array.recycle();
        ActionMenuPresenter actionMenuPresenter = this.actionMenuPresenter;
        if (actionMenuPresenter != null) {
            // Recomputes the maximum number of action items for the new screen size.
            actionMenuPresenter.onConfigurationChanged(configuration);
        }
    }

    @Override // android.view.View
    public boolean onHoverEvent(MotionEvent motionEvent) {
        int actionMasked = motionEvent.getActionMasked();
        // 9 is ACTION_HOVER_ENTER, so each hover sequence starts by clearing the flag.
        if (actionMasked == 9) {
            this.eatingHover = false;
        }
        if (!this.eatingHover) {
            boolean onHoverEvent = super.onHoverEvent(motionEvent);
            if (actionMasked == 9 && !onHoverEvent) {
                this.eatingHover = true;
            }
        }
        // 10 is ACTION_HOVER_EXIT and 3 is ACTION_CANCEL; both end the sequence.
        if (actionMasked == 10 || actionMasked == 3) {
            this.eatingHover = false;
        }
        // Always true, so hover events never pass through the bar to the views behind it.
        return true;
    }

    @Override // android.view.View
    public boolean onTouchEvent(MotionEvent motionEvent) {
        int actionMasked = motionEvent.getActionMasked();
        // 0 is ACTION_DOWN; 1 (ACTION_UP) and 3 (ACTION_CANCEL) below end the gesture.
        if (actionMasked == 0) {
            this.eatingTouch = false;
        }
        if (!this.eatingTouch) {
            boolean onTouchEvent = super.onTouchEvent(motionEvent);
            if (actionMasked == 0 && !onTouchEvent) {
                this.eatingTouch = true;
            }
        }
        if (actionMasked == 1 || actionMasked == 3) {
            this.eatingTouch = false;
        }
        // Always true: the bar consumes every touch, even ones super declined.
        return true;
    }

    @Override // android.view.View
    public void setVisibility(int i) {
        // Only a real change cancels the fade; setting the same value lets a running fade finish.
        if (i != getVisibility()) {
            androidx.core.view.ViewPropertyAnimatorCompat animator = this.visibilityAnim;
            if (animator != null) {
                animator.cancel();
            }
            super.setVisibility(i);
        }
    }

    public FadingActionBarView(Context context, AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
        this.visibilityAnimListener = new VisibilityAnimListener();
        TypedValue typedValue = new TypedValue();
        // Popups use the theme named by actionBarPopupTheme when it resolves to a nonzero resource
        // id, and the bar's own context otherwise.
        if (!context.getTheme().resolveAttribute(R.attr.actionBarPopupTheme, typedValue, true) || typedValue.resourceId == 0) {
            this.popupContext = context;
        } else {
            this.popupContext = new ContextThemeWrapper(context, typedValue.resourceId);
        }
    }

    /**
     * Subclasses store the height; onConfigurationChanged calls this with the value read from the
     * action bar style.
     */
    public abstract void setContentHeight(int i);
}
