/*
 * A RecyclerView holder that only wraps the given item view, with no binding logic of its own.
 */
package app.ui.adapter;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class ItemViewHolder extends RecyclerView.ViewHolder {
    public ItemViewHolder(View itemView) {

        super(itemView);
    }
}
