/*
 * Handles clicks on a row of the beauty item list; the mode picks one of two behaviours. Both
 * resolve the row from the holder's absolute adapter position and return early on NO_POSITION.
 * Mode 0 reports an enabled item through onValueChanged and, for an item with no sub-items, moves
 * the checked mark onto the clicked row. Any other mode reports only disabled items, as
 * onChangeStart when their order is above zero and as onChangeEnd otherwise.
 */
package app.beauty2;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.beauty.FilterItem;

import kotlin.jvm.internal.Intrinsics;

import java.util.Iterator;
import java.util.List;

public final /* synthetic */ class ItemClickListener implements View.OnClickListener {
	public final /* synthetic */ int mode;

	public final BeautyItemAdapter adapter;
	public final BeautyItemViewHolder holder;


	public ItemClickListener(BeautyItemAdapter adapter, BeautyItemViewHolder holder, int mode) {
		this.mode = mode;
		this.adapter = adapter;
		this.holder = holder;
	}

	@Override
	public final void onClick(View view) {
		switch (mode) {
			case 0:
			{
				BeautyItemAdapter adapter = this.adapter;
				RecyclerView.ViewHolder holder = this.holder;
				Intrinsics.checkNotNullParameter(adapter, "this$0");
				Intrinsics.checkNotNullParameter(holder, "$holder");
				int absoluteAdapterPosition = holder.getAbsoluteAdapterPosition();
				// NO_POSITION means the holder is not bound to a row, so there is no item to act
				// on.
				if (absoluteAdapterPosition == RecyclerView.NO_POSITION) {
					return;
				}
				List<FilterItem> list = adapter.getItems();
				FilterItem item = list.get(absoluteAdapterPosition);
				boolean enabled = item.getEnabled();
				if (enabled) {
					// The callback fires for every enabled item, including items that have
					// sub-items, and it fires before any checked state changes.
					adapter.getCallback().onValueChanged(adapter.getPage(), item);
					// Items with sub-items leave the current checked mark alone; only leaf items
					// move it.
					if (item.getItems().isEmpty()) {
						// Find the currently checked item so its selection can be cleared
						List<FilterItem> items = adapter.getItems();
						Iterator<FilterItem> it = items.iterator();
						int index = 0;
						while (true) {
							if (!it.hasNext()) {
								// index stays -1 when no item is checked, and that value is passed
								// to clearItemSelection as it is.
								index = -1;
								break;
							} else if (it.next().getChecked()) {
								break;
							} else {
								index++;
							}
						}
						adapter.clearItemSelection(index);
						// The position is read again and bounds-checked against the current list
						// size before it is used as an index.
						int absoluteAdapterPosition2 = holder.getAbsoluteAdapterPosition();
						if (absoluteAdapterPosition2 >= 0 && absoluteAdapterPosition2 < adapter.getItems().size()) {
							adapter.getItems().get(absoluteAdapterPosition2).setChecked(true);
							adapter.notifyItemChanged(absoluteAdapterPosition2);
						}
					}
				}
				return;
			}
			default:
			{
				BeautyItemAdapter adapter = this.adapter;
				RecyclerView.ViewHolder holder = this.holder;
				Intrinsics.checkNotNullParameter(adapter, "this$0");
				Intrinsics.checkNotNullParameter(holder, "$holder");
				int absoluteAdapterPosition3 = holder.getAbsoluteAdapterPosition();
				if (absoluteAdapterPosition3 == RecyclerView.NO_POSITION) {
					return;
				}
				List<FilterItem> list2 = adapter.getItems();
				FilterItem item2 = list2.get(absoluteAdapterPosition3);
				// Enabled items are ignored by this mode.
				if (!item2.getEnabled()) {
					// Example: a disabled item with order 2 goes to onChangeStart, while one with
					// order 0 or below goes to onChangeEnd.
					if (item2.getOrder() > 0) {
						adapter.getCallback().onChangeStart(adapter.getPage(), holder.getAbsoluteAdapterPosition(), item2);
					} else {
						adapter.getCallback().onChangeEnd(adapter.getPage(), holder.getAbsoluteAdapterPosition(), item2);
					}
				}
				return;
			}
		}
	}
}
