package app.comment.callbacks;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.feed.DailyMissionViewHolder;
import app.leaderboard.adapter.LeaderboardViewHolder;
import app.live.product.ProductAdapter;
import app.live.product.ShopManagementDialog;
import app.stream.VideoResolutionSelection;
import app.ui.resolution.ResolutionViewHolder;
import app.drabezo.PostActionListener;
import app.drabezo.PostViewHolder;
import bottomsheet.BottomSheetSpinner;
import bottomsheet.IconSpinnerAdapter;
import bottomsheet.TextSpinnerAdapter;
import app.binding.AnnouncementJackpotBinding;
import com.knockknock.live.databinding.DialogShopManagementBinding;
import kotlin.jvm.internal.Intrinsics;
import sg.galreno.lib.streaming.customview.BottomSheetIconOptionSpinner;
import sg.galreno.lib.streaming.model.DailyMissionItemModel;
import sg.galreno.lib.streaming.model.ItemClassComments;
import sg.galreno.lib.streaming.model.LeaderBoardRankingModel;
import sg.galreno.lib.streaming.model.ProductModel;
import sg.galreno.lib.streaming.model.UserPostModel;

import app.login2.ViewExtensionsKt;

/**
 * Puts a product back at the given position and renumbers every product after it.
 */
public class ProductRestoreClickListener implements View.OnClickListener{

    ShopManagementDialog activity;
    ProductModel productModel;
    int position;

    public ProductRestoreClickListener(ShopManagementDialog activity, ProductModel productModel, int position) {
        this.activity = activity;
        this.productModel = productModel;
        this.position = position;
    }

    @Override

    public void onClick(View v) {

        activity.setPendingRemoval(true);
        ProductAdapter adapter = activity.shopManagementAdapter;
        if (adapter == null) {
            Intrinsics.throwUninitializedPropertyAccessException("shopManagementAdapter");
            throw null;
        }
        // position must be within 0..size, or add throws IndexOutOfBoundsException.
        adapter.getItems().add(position, productModel);
        adapter.notifyItemInserted(position);
        // Shift label and order index of every product after the inserted one
        int itemCount = adapter.getItemCount();
        // Example: restoring at 2 gives a list of 5, and items 3 and 4 each get label and
        // orderIndex raised by one.
        for (int i = position + 1; i < itemCount; i++) {
            ProductModel item = adapter.getItems().get(i);
            item.setLabel(item.getLabel() + 1);
            ProductModel orderedItem = adapter.getItems().get(i);
            orderedItem.setOrderIndex(orderedItem.getOrderIndex() + 1);
            // The LABEL_CHANGED payload lets these rows rebind partially instead of fully.
            adapter.notifyItemChanged(i, ProductAdapter.LabelUpdate.LABEL_CHANGED);
        }
        // Unlike the adapter check above, a null binding here throws NullPointerException.
        DialogShopManagementBinding binding = activity.requireBinding();
        binding.rcvProductsList.scrollToPosition(position);
        activity.updateEmptyState();
    }

}
