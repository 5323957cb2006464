/*
 * Reacts to a Result delivered for one search list item. On success it sets or clears the item's
 * selected flag depending on the mode and redraws the list. A generic error logs its message, and
 * loading is ignored.
 */
package search;

import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.RecyclerView;

import app.result.Result;

import java.util.Objects;

import app.logging3.Logger2;

import listitem.ListItem;

import sg.galreno.klive.screen.searchscreen.SearchActivity;

public final class SearchResultObserver implements Observer<Object> {
    public final int mode;
    public final ListItem itemModel;
    public final SearchActivity activity;

    public SearchResultObserver(ListItem listItem, SearchActivity searchActivity, int i) {
        this.mode = i;
        this.itemModel = listItem;
        this.activity = searchActivity;
    }

    @Override
    public final void onChanged(Object obj) {
        ListItem listItem = this.itemModel;
        SearchActivity searchActivity = this.activity;
        // The cast throws ClassCastException if anything other than a Result is posted to the
        // observed data.
        Result result = (Result) obj;
        if (result instanceof Result.Success) {
            // Mode 0 sets the item's flag, any other mode clears it
            listItem.selected = this.mode == 0;
            RecyclerView.Adapter adapter = searchActivity.adapter;
            // If the adapter is still null, the flag is changed but nothing is redrawn.
            if (adapter != null) {
                // The whole list is refreshed, not only the changed row.
                adapter.notifyDataSetChanged();
            }
            return;
        }
        if (result instanceof Result.GenericError) {
            String str = ((Result.GenericError) result).message;
            if (str == null) {
                str = "unknown error";
            }
            Logger2.log(str);
            return;
        }
        if (Objects.equals(result, Result.Loading.INSTANCE)) {
            return;
        }
        // Idle is logged as a network error, and a result of any other type passes through without
        // effect.
        if (Objects.equals(result, Result.Idle.INSTANCE)) {
            Logger2.log("network error");
        }
    }
}
