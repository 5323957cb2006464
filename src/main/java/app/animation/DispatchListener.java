/*
 * Forwards each frame of a dynamic animation to one of two panel types, picked by the constructor
 * that was used. After every update the panel is asked whether its visible rectangle has left its
 * bounds. If it has, the panel starts an animation back into bounds and carries over the current
 * velocity.
 */
package app.animation;

import android.graphics.Rect;

import androidx.dynamicanimation.animation.DynamicAnimation;

public final class DispatchListener implements DynamicAnimation.OnAnimationUpdateListener {
    /**
     * Set only by the constructors: 0 for a PanelController target and 1 for a PanelTranslator
     * target, which the default branch below handles.
     */
    public final int kind;
    public final Object target;

    public DispatchListener(final PanelController target) {
        this.kind = 0;
        this.target = target;
    }

    public DispatchListener(final PanelTranslator target) {
        this.kind = 1;
        this.target = target;
    }

    @Override
    public final void onAnimationUpdate(final DynamicAnimation animation, final float value, final float velocity) {
        switch (this.kind) {
            case 0: {
                final PanelController controller = (PanelController) this.target;
                final Rect visibleRect = controller.visibleRect();
                if (controller.isOutOfBounds(visibleRect)) {
                    controller.animateIntoBounds(visibleRect, velocity);
                }
                return;
            }
            default: {
                final PanelTranslator translator = (PanelTranslator) this.target;
                final Rect visibleRect2 = translator.visibleRect();
                if (translator.isOutOfBounds(visibleRect2)) {
                    translator.animateIntoBounds(visibleRect2, velocity);
                }
                return;
            }
        }
    }
}
