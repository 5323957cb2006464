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
    public n0.p_2 f_4;
    public boolean g;
    public boolean h;

    /**
     * b is the visibility to apply when a fade ends; a records that a() ran.
     */
    public class a_3 implements n0.q_2 {
        public int b;
        public boolean a = false;

        public a_3() {
        }

        @Override // n0.q_2
        public void a(View view) {
            this.a = true;
        }

        @Override // n0.q_2
        public void b(View view) {
            if (!this.a) {
                a_2 parent = a_2.this;
                parent.f_4 = null;
                // super skips this class's override, which would call b() on the fade now ending.
                a_2.super.setVisibility(this.b);
            }
        }

        @Override // n0.q_2
        public void c(View view) {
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

    public n0.p_2 e(int i, long duration) {
        n0.p_2 current = this.f_4;
        if (current != null) {
            current.b();
        }
        if (i == 0) {
            // Only a hidden view starts from alpha 0, so re-showing a visible view does not flash.
            if (getVisibility() != 0) {
                setAlpha(0.0f);
            }
            n0.p_2 fadeIn = n0.n_2.b(this);
            fadeIn.a(1.0f);
            fadeIn.c(duration);
            a_3 listener = this.a;
            this.f_4 = fadeIn;
            // Set before starting, so getAnimatedVisibility reports the target during the fade.
            listener.b = i;
            View view = fadeIn.a.get();
            if (view != null) {
                fadeIn.e(view, listener);
            }
            return fadeIn;
        }
        n0.p_2 fadeOut = n0.n_2.b(this);
        fadeOut.a(0.0f);
        fadeOut.c(duration);
        a_3 listener = this.a;
        this.f_4 = fadeOut;
        listener.b = i;
        View view2 = fadeOut.a.get();
        if (view2 != null) {
            fadeOut.e(view2, listener);
        }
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
        TypedArray array = getContext().obtainStyledAttributes(null, e.j_2.a, R.attr.actionBarStyle, 0);
        setContentHeight(array.getLayoutDimension(13, 0));
        array.recycle();
        ActionMenuPresenter actionMenuPresenter = this.d;
        if (actionMenuPresenter != null) {
            Configuration config = actionMenuPresenter.b.getResources().getConfiguration();
            int widthDp = config.screenWidthDp;
            int heightDp = config.screenHeightDp;
            // Maximum number of action items, chosen from the screen size.
            int maxItems;
            // For example, 411dp wide gives 3 items, 540dp gives 4, 320dp gives 2.
            if (config.smallestScreenWidthDp > 600 || widthDp > 600
                    || (widthDp > 960 && heightDp > 720) || (widthDp > 720 && heightDp > 960)) {
                maxItems = 5;
            } else if (widthDp >= 500
                    || (widthDp > 640 && heightDp > 480) || (widthDp > 480 && heightDp > 640)) {
                maxItems = 4;
            } else if (widthDp >= 360) {
                maxItems = 3;
            } else {
                maxItems = 2;
            }
            actionMenuPresenter.q = maxItems;
            androidx.appcompat.view.menu.e_2 menu = actionMenuPresenter.c;
            if (menu != null) {
                menu.p(true);
            }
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
            n0.p_2 animator = this.f_4;
            if (animator != null) {
                animator.b();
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
