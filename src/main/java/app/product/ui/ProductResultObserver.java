package app.product.ui;

import androidx.lifecycle.Observer;

import app.result.Result;

/**
 * Forwards each emitted value to a fragment callback chosen by type. The value is cast to Result,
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
                ProductFormDialogFragment.onAddResult(this.fragment, (Result) o);
                return;
            default:
                ProductFormDialogFragment.onUpdateResult(this.fragment, (Result) o);
                return;
        }
    }
}
