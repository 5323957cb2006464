/*
 * Clickable text span that subclasses complete with their own onClick2 hook.
 */
package badge;

import android.text.style.ClickableSpan;
import android.view.View;

public abstract class ClickableLinkSpan
extends ClickableSpan {
    public abstract void onClick2(View view);
}
