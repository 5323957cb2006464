/*
 * Connects a Material date picker's confirm button to the owning DateRangePicker's range callback,
 * unpacking the chosen Pair into two longs.
 */
package app.datepicker;

import com.google.android.material.datepicker.MaterialPickerOnPositiveButtonClickListener;

public final class SelectionListener implements  MaterialPickerOnPositiveButtonClickListener {


    public final DateRangePicker owner;

    public SelectionListener(DateRangePicker owner) {
        this.owner = owner;
    }


    @Override
    public final void onPositiveButtonClick(Object obj) {
        // Any selection that is not a Pair, including null, is ignored without a callback.
        androidx.core.util.Pair selection = obj instanceof androidx.core.util.Pair ? (androidx.core.util.Pair)obj : null;
        if (selection != null) {
        DateRangePicker.OnRangeSelectedListener listener = owner.listener;
        // The listener is read from the owner at click time, so one set after construction is
        // still reached.
        if (listener != null) {

            long start = ((Number) selection.first).longValue();
            long end = ((Number) selection.second).longValue();
            listener.onRangeSelected(start,end);

        }
        }


    }
}
