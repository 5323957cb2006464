package app.datepicker;

import com.google.android.material.datepicker.q_2;

public final class SelectionListener implements  q_2 {


    public final DateRangePicker owner;

    public SelectionListener(DateRangePicker owner) {
        this.owner = owner;
    }


    @Override
    public final void a(Object obj) {
        // Null or any other type is ignored, and so is a selection made while no listener is set.
        m0.b_2 selection = obj instanceof m0.b_2 ? (m0.b_2)obj : null;
        if (selection != null) {
        DateRangePicker.OnRangeSelectedListener listener = owner.listener;
        if (listener != null) {

            // Both ends must be Numbers, or the cast throws.
            long start = ((Number) selection.a).longValue();
            long end = ((Number) selection.b).longValue();
            listener.onRangeSelected(start,end);

        }
        }


    }
}
