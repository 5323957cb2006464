/*
 * Click listener for GameDialog buttons that dismisses the dialog with state loss allowed, so the
 * dismissal does not fail after the dialog's state has been saved.
 */
package app.chat2;

import android.view.View;

public final class PageButtonClickHandler implements View.OnClickListener {
    public final int kind;
    public final GameDialog page;

    @Override
    public final void onClick(View v) {
        switch (kind) {
            case 0: {
                page.dismissAllowingStateLoss();
                return;
            }
            default: {
                page.dismissAllowingStateLoss();
                return;
            }
        }
    }

    public PageButtonClickHandler(GameDialog page, int kind) {
        this.kind = kind;
        this.page = page;
    }
}
