/*
 * Handles clicks on the beauty adjustment panel, and the mode given at construction picks one of
 * two actions. Mode 0 slides the view switcher back to its previous child and reselects an item.
 * It then passes the selected item's intensity to the pager adapter and clears the sub-item
 * adapter and pending item. Any other mode sends the panel's current beauty config to its
 * listener.
 */
package app.beauty2;

import android.view.View;
import android.widget.ViewSwitcher;

import com.knockknock.live.R;

import app.beauty.FilterItem;
import kotlin.jvm.internal.Intrinsics;
import kotlin.Pair;
import sg.galreno.lib.streaming.customview.beautyPanel.BlsBeautyAdjustmentPanel;

public final /* synthetic */ class BeautyPanelClickListener implements View.OnClickListener {
	public final /* synthetic */ int mode;

	public final BlsBeautyAdjustmentPanel panel;


	public BeautyPanelClickListener(BlsBeautyAdjustmentPanel panel, int mode) {
		this.mode = mode;
		this.panel = panel;
	}

	@Override
	public final void onClick(View view) {
		switch (mode) {
			case 0:
			{
				BlsBeautyAdjustmentPanel panel = this.panel;
				int defaultIndex = BlsBeautyAdjustmentPanel.DEFAULT_INDEX;
				Intrinsics.checkNotNullParameter(panel, "this$0");
				ViewSwitcher viewSwitcher = (ViewSwitcher) panel.binding.viewBeauty;
				// Both animations are set before showPrevious so that this switch slides in from
				// the left and out to the right.
				viewSwitcher.setInAnimation(viewSwitcher.getContext(), R.anim.slide_in_left);
				viewSwitcher.setOutAnimation(viewSwitcher.getContext(), R.anim.slide_out_right);
				viewSwitcher.showPrevious();
				// selectedItem is read after this call, so it reflects any change the reselection
				// makes.
				panel.selectFirstEnabledItem(panel.selectedIndex);
				Pair pair = panel.selectedItem;
				if (pair != null) {
					BeautyPagerAdapter beautyOptionAdapter = panel.beautyAdapter;
					// beautyAdapter is read only when a selected pair exists; if it is unset at
					// that point, an uninitialized-property exception is thrown.
					if (beautyOptionAdapter == null) {
						Intrinsics.throwUninitializedPropertyAccessException("beautyAdapter");
						throw null;
					}
					beautyOptionAdapter.notifyIntensityChanged(((Number) pair.getFirst()).intValue(), (FilterItem) pair.getSecond());
				}
				// Clearing both fields after going back leaves no sub-item state from the page
				// that was left.
				panel.subItemAdapter = null;
				panel.pendingItem = null;
				return;
			}
			default:
			{
				BlsBeautyAdjustmentPanel panel = this.panel;
				int defaultIndex = BlsBeautyAdjustmentPanel.DEFAULT_INDEX;
				Intrinsics.checkNotNullParameter(panel, "this$0");
				BlsBeautyAdjustmentPanel.OnBlsBeautyAdjustmentListener onBlsBeautyAdjustmentListener = panel.getOnBlsBeautyAdjustmentListeners();
				// With no listener registered, the click does nothing.
				if (onBlsBeautyAdjustmentListener != null) {
					onBlsBeautyAdjustmentListener.onConfigChanged(panel.getBeautyConfig());
				}
				return;
			}
		}
	}
}
