package app.product.ui;

import androidx.lifecycle.Observer;

import app.result.Result;

/**
 * Forwards each emitted value to a fragment callback chosen by type: 0 an update, 1 an add (the form's editMode). The value is cast to Result,
 * so the source must emit Result objects.
 */
public final class ProductResultObserver implements Observer {
    public final int type;
    public final ProductFormDialogFragment fragment;

    public ProductResultObserver(ProductFormDialogFragment fragment, int type) {
        this.type = type;
        this.fragment = fragment;
    }

    @Override
    public final void onChanged(Object o) {
        switch (this.type) {
            case 0:
                this.fragment.onUpdateResult((Result) o);
                return;
            default:
                this.fragment.onAddResult((Result) o);
                return;
        }
    }
}
