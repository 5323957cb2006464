/*
 * Pairs two TextViews, with the first serving as the binding's root view, and records an integer
 * kind. The constructor stores both views the same way for every kind. getRoot returns
 * getFirstText, which returns firstText for every kind.
 */
package app.ui.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class TextPairBinding implements ViewBinding {
    // Identifies which layout variant this binding wraps.
    public final int kind;

    @NonNull
    public final TextView firstText;

    @NonNull
    public final TextView secondText;

    /**
     * Each branch assigns both final fields, as Java requires before the constructor returns.
     * Kinds other than 1 and 2 fall to the default branch with the same outcome.
     */
    public TextPairBinding(@NonNull TextView firstText, @NonNull TextView secondText, int kind) {
        this.kind = kind;
        switch (this.kind) {
            case 1:
                this.firstText = firstText;
                this.secondText = secondText;
                return;
            case 2:
                this.firstText = firstText;
                this.secondText = secondText;
                return;
            default:
                this.firstText = firstText;
                this.secondText = secondText;
                return;
        }
    }

    @Override
    @NonNull
    public View getRoot() {
        switch (this.kind) {
            case 1:
                return getFirstText();
            case 2:
                return getFirstText();
            default:
                return getFirstText();
        }
    }

    public TextView getFirstText(){
        switch (this.kind) {
            case 1:
                return this.firstText;
            case 2:
                return this.firstText;
            default:
                return this.firstText;
        }
    }
}
