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
 * Base for bars that fade in and out: f_4 holds the running fade, b the context for popups.
 */
public abstract class a_2 extends ViewGroup {
    public final a_3 a;
    public final Context b;
    public ActionMenuView c;
    public ActionMenuPresenter d;
    public int e_4;
    public androidx.core.view.ViewPropertyAnimatorCompat f_4;
    public boolean g;
    public boolean h;

    /**
     * b is the visibility to apply when a fade ends; a records that onAnimationCancel ran.
     */
    public class a_3 implements androidx.core.view.ViewPropertyAnimatorListener {
        public int b;
        public boolean a = false;

        public a_3() {
        }

        @Override // androidx.core.view.ViewPropertyAnimatorListener
        public void onAnimationCancel(View view) {
            this.a = true;
        }

        @Override // androidx.core.view.ViewPropertyAnimatorListener
        public void onAnimationEnd(View view) {
            if (!this.a) {
                a_2 parent = a_2.this;
                parent.f_4 = null;
                // super skips this class's override, which would cancel the fade now ending.
                a_2.super.setVisibility(this.b);
            }
        }

        @Override // androidx.core.view.ViewPropertyAnimatorListener
        public void onAnimationStart(View view) {
            // Visible at the start, so a fade-out is seen before the view hides.
            a_2.super.setVisibility(0);
            this.a = false;
        }
    }

    public a_2(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0);
    }

    public int c(View view, int i, int i2, int i3) {
        // Integer.MIN_VALUE is MeasureSpec.AT_MOST, so the child may be narrower than i.
        view.measure(View.MeasureSpec.makeMeasureSpec(i, Integer.MIN_VALUE), i2);
        // Width left after the child and the spacing, floored at zero: 300 - 120 - 10 = 170.
        return Math.max(0, (i - view.getMeasuredWidth()) - i3);
    }

    public int d(View view, int i, int i2, int i3, boolean z) {
        int measuredWidth = view.getMeasuredWidth();
        int measuredHeight = view.getMeasuredHeight();
        // Height 48 with a 20-tall child gives a top offset of 14; odd gaps round down.
        int i4 = (i3 - measuredHeight) / 2;
        if (z) {
            view.layout(i - measuredWidth, i2 + i4, i, measuredHeight + i2 + i4);
        } else {
            view.layout(i, i2 + i4, i + measuredWidth, measuredHeight + i2 + i4);
        }
        return z ? -measuredWidth : measuredWidth;
    }

    public androidx.core.view.ViewPropertyAnimatorCompat e(int i, long duration) {
        androidx.core.view.ViewPropertyAnimatorCompat current = this.f_4;
        if (current != null) {
            current.cancel();
        }
        if (i == 0) {
            // Only a hidden view starts from alpha 0, so re-showing a visible view does not flash.
            if (getVisibility() != 0) {
                setAlpha(0.0f);
            }
            androidx.core.view.ViewPropertyAnimatorCompat fadeIn = androidx.core.view.ViewCompat.animate(this);
            fadeIn.alpha(1.0f);
            fadeIn.setDuration(duration);
            a_3 listener = this.a;
            this.f_4 = fadeIn;
            // Set before starting, so getAnimatedVisibility reports the target during the fade.
            listener.b = i;
            fadeIn.setListener(listener);
            return fadeIn;
        }
        androidx.core.view.ViewPropertyAnimatorCompat fadeOut = androidx.core.view.ViewCompat.animate(this);
        fadeOut.alpha(0.0f);
        fadeOut.setDuration(duration);
        a_3 listener = this.a;
        this.f_4 = fadeOut;
        listener.b = i;
        fadeOut.setListener(listener);
        return fadeOut;
    }

    public int getAnimatedVisibility() {
        if (this.f_4 != null) {
            return this.a.b;
        }
        return getVisibility();
    }

    public int getContentHeight() {
        return this.e_4;
    }

    @Override // android.view.ViewGroup, android.view.View
    public void onConfigurationChanged(Configuration configuration) {
        super.onConfigurationChanged(configuration);
        TypedArray array = getContext().obtainStyledAttributes(null, androidx.appcompat.R.styleable.ActionBar, R.attr.actionBarStyle, 0);
        setContentHeight(array.getLayoutDimension(13, 0));
        array.recycle();
        ActionMenuPresenter actionMenuPresenter = this.d;
        if (actionMenuPresenter != null) {
            // Recomputes the maximum number of action items for the new screen size.
            actionMenuPresenter.onConfigurationChanged(configuration);
        }
    }

    @Override // android.view.View
    public boolean onHoverEvent(MotionEvent motionEvent) {
        int actionMasked = motionEvent.getActionMasked();
        // 9 is ACTION_HOVER_ENTER; if super ignores it, super sees no more of that hover until
        // exit (10) or cancel (3).
        if (actionMasked == 9) {
            this.h = false;
        }
        if (!this.h) {
            boolean onHoverEvent = super.onHoverEvent(motionEvent);
            if (actionMasked == 9 && !onHoverEvent) {
                this.h = true;
            }
        }
        if (actionMasked == 10 || actionMasked == 3) {
            this.h = false;
        }
        // Always true, so hover events never reach views beneath.
        return true;
    }

    @Override // android.view.View
    public boolean onTouchEvent(MotionEvent motionEvent) {
        int actionMasked = motionEvent.getActionMasked();
        // Same pattern for touch: 0 is DOWN, 1 UP, 3 CANCEL.
        if (actionMasked == 0) {
            this.g = false;
        }
        if (!this.g) {
            boolean onTouchEvent = super.onTouchEvent(motionEvent);
            if (actionMasked == 0 && !onTouchEvent) {
                this.g = true;
            }
        }
        if (actionMasked == 1 || actionMasked == 3) {
            this.g = false;
        }
        return true;
    }

    @Override // android.view.View
    public void setVisibility(int i) {
        if (i != getVisibility()) {
            androidx.core.view.ViewPropertyAnimatorCompat animator = this.f_4;
            if (animator != null) {
                animator.cancel();
            }
            super.setVisibility(i);
        }
    }

    public a_2(Context context, AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
        this.a = new a_3();
        TypedValue typedValue = new TypedValue();
        // Popups use a themed wrapper only when actionBarPopupTheme resolves to a non-zero
        // resource.
        if (!context.getTheme().resolveAttribute(R.attr.actionBarPopupTheme, typedValue, true) || typedValue.resourceId == 0) {
            this.b = context;
        } else {
            this.b = new ContextThemeWrapper(context, typedValue.resourceId);
        }
    }

    public abstract void setContentHeight(int i);
}
