/*
 * Shows a mutable list of ProductModel in a RecyclerView, with one of two item layouts fixed by
 * the LiveStatus given at construction. onCreateViewHolder inflates the layout, checks that every
 * required child view exists and wraps the views in a binding and a holder. Binding always goes
 * through the payload overload, which hands the product and its payloads to the holder. moveItem
 * reorders the shared list, rewrites orderIndex and optionally label for each affected row, and
 * sends LabelUpdate payloads so holders can refresh only what changed.
 */
package app.live.product

import android.graphics.Paint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.GridLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import app.taggable.LayoutInflaterProvider
import app.ui.binding.AchievementBoardBinding
import app.binding.AnnouncementJackpotBinding
import com.google.android.material.button.MaterialButton
import com.knockknock.live.R
import java.util.Collections
import sg.galreno.lib.streaming.model.ProductModel
import views.ViewFinder

class ProductAdapter(
  private val products: MutableList<ProductModel>,
  private val viewMode: LiveStatus,
  private val listeners: Listener?
) : RecyclerView.Adapter<ProductViewHolder>() {
  /**
   * When true, moveItem also copies each affected row's new orderIndex into its label and sends
   * LABEL_CHANGED for that row.
   */
  var labelEnabled: Boolean = true

  override fun getItemCount(): Int {
    return products.size
  }

  /**
   * Returns the adapter's own backing list, not a copy, so changes made through it reach the
   * adapter without any notify call.
   */
  fun getItems(): MutableList<ProductModel> = products

  /**
   * Returns null for any index outside 0 until size, including every index when the list is empty.
   */
  fun getProduct(i: Int): ProductModel? {
    return if (i < 0 || i >= products.size) {
      null
    } else products[i]
  }

  /**
   * Moves the item by swapping it with each neighbour in turn, so the items in between shift one
   * place toward from. For example, with from=1 and to=3 the swaps (1,2) then (2,3) move the item
   * to position 3, and the items now at positions 1 and 2 move up one place.
   */
  fun moveItem(from: Int, to: Int) {
    if (from < to) {
      for (i in from until to) {
        Collections.swap(products, i, i + 1)
      }
    } else {
      for (i in from downTo to + 1) {
        Collections.swap(products, i, i - 1)
      }
    }
    notifyItemMoved(from, to)
    // renumber the moved item and the shifted ones, notifying with payloads
    val payloadLabel: LabelUpdate = LabelUpdate.LABEL_CHANGED
    val payloadIndex: LabelUpdate = LabelUpdate.INDEX_CHANGE_ONLY
    // Reads the moved item's orderIndex from before the move, so the code can tell whether it held
    // or now takes position 1.
    val oldIndex: Int = products.get(to).orderIndex
    // Positions are zero-based and orderIndex is one-based. In the example above the moved item
    // gets orderIndex 4.
    val newIndex: Int = to + 1
    products.get(to).orderIndex = newIndex
    // INDEX_CHANGE_ONLY is sent only when a row enters or leaves orderIndex 1.
    if (oldIndex == 1 || newIndex == 1) {
      notifyItemChanged(to, payloadIndex)
    }
    if (labelEnabled) {
      products.get(to).label = newIndex
      notifyItemChanged(to, payloadLabel)
    }
    // Renumbers the shifted rows between from and to. In the example, positions 1 and 2 get
    // orderIndex 2 and 3.
    if (from < to) {
      var i = from
      while (i < to) {
        products.get(i).orderIndex = i + 1
        // This forward branch sends INDEX_CHANGE_ONLY only when a row's new orderIndex is 1.
        if (products.get(i).orderIndex == 1) {
          notifyItemChanged(i, payloadIndex)
        }
        if (labelEnabled) {
          products.get(i).label = products.get(i).orderIndex
          notifyItemChanged(i, payloadLabel)
        }
        i++
      }
    } else {
      var i = from
      // This backward branch covers positions from down to to+1. It compares the old and new
      // orderIndex, so a row that leaves position 1 is also notified.
      while (i >= to + 1) {
        val oldIndex = products.get(i).orderIndex
        products.get(i).orderIndex = i + 1
        if (oldIndex == 1 || products.get(i).orderIndex == 1) {
          notifyItemChanged(i, payloadIndex)
        }
        if (labelEnabled) {
          products.get(i).label = products.get(i).orderIndex
          notifyItemChanged(i, payloadLabel)
        }
        i--
      }
    }
  }

  /**
   * Left empty because RecyclerView binds through the payload overload below. A full bind arrives
   * there with an empty payload list.
   */
  override fun onBindViewHolder(holder: ProductViewHolder, position: Int) {}

  override fun onBindViewHolder(holder: ProductViewHolder, position: Int, payloads: MutableList<Any>) {
    super.onBindViewHolder(holder, position, payloads)
    holder.bind(products.get(position), payloads)
  }

  /**
   * viewType is ignored. The layout and holder class depend only on viewMode.
   */
  override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ProductViewHolder {
    return when (viewMode) {
      LiveStatus.PRE_LIVE -> {
        // PRE_LIVE inflates the grid item and must find five child views. If one is missing, it
        // throws with the resource name of the first missing view, checked in the order listed.
        val view: View = LayoutInflaterProvider.inflaterFor(parent, "parent")
          .inflate(R.layout.item_product_shop_management, parent, false)
        val imgProductImg = ViewFinder.findChildViewById(view, R.id.imgProductImg) as ImageView?
        val txtLabel = ViewFinder.findChildViewById(view, R.id.txtLabel) as TextView?
        val txtPrice = ViewFinder.findChildViewById(view, R.id.txtPrice) as TextView?
        val txtProductName = ViewFinder.findChildViewById(view, R.id.txtProductName) as TextView?
        val txtPromoPrice = ViewFinder.findChildViewById(view, R.id.txtPromoPrice) as TextView?
        if (imgProductImg == null || txtLabel == null || txtPrice == null || txtProductName == null || txtPromoPrice == null) {
          val missingId: Int
          missingId = if (imgProductImg == null) {
            R.id.imgProductImg
          } else if (txtLabel == null) {
            R.id.txtLabel
          } else if (txtPrice == null) {
            R.id.txtPrice
          } else if (txtProductName == null) {
            R.id.txtProductName
          } else {
            R.id.txtPromoPrice
          }
          throw NullPointerException("Missing required view with ID: " + view.getResources()
            .getResourceName(missingId))
        }
        val viewBinding: AchievementBoardBinding = AchievementBoardBinding(
          view as GridLayout, imgProductImg, txtLabel,
          txtPrice, txtProductName, txtPromoPrice
        )
        ProductGridViewHolder(viewBinding)
      }
      LiveStatus.LIVE -> {
        // LIVE mode needs a listener. The !! throws NullPointerException before anything is
        // inflated if none was passed in.
        val listenerRef = listeners!!
        val view: View = LayoutInflater.from(parent.getContext())
          .inflate(R.layout.item_product_shop_management_live, parent, false)
        val btnBuyNow = ViewFinder.findChildViewById(view, R.id.btnBuyNow) as MaterialButton?
        val imgHotIcon = ViewFinder.findChildViewById(view, R.id.imgHotIcon) as ImageView?
        val imgProductImg = ViewFinder.findChildViewById(view, R.id.imgProductImg) as ImageView?
        val txtCurrentPrice = ViewFinder.findChildViewById(view, R.id.txtCurrentPrice) as TextView?
        val txtLabel = ViewFinder.findChildViewById(view, R.id.txtLabel) as TextView?
        val txtOldPrice = ViewFinder.findChildViewById(view, R.id.txtOldPrice) as TextView?
        val txtProductName = ViewFinder.findChildViewById(view, R.id.txtProductName) as TextView?
        val viewGroupLabel = ViewFinder.findChildViewById(view, R.id.viewGroupLabel) as FrameLayout?
        if (btnBuyNow == null || imgHotIcon == null || imgProductImg == null || txtCurrentPrice == null || txtLabel == null || txtOldPrice == null || txtProductName == null || viewGroupLabel == null) {
          val missingId: Int
          missingId = if (btnBuyNow == null) {
            R.id.btnBuyNow
          } else if (imgHotIcon == null) {
            R.id.imgHotIcon
          } else if (imgProductImg == null) {
            R.id.imgProductImg
          } else if (txtCurrentPrice == null) {
            R.id.txtCurrentPrice
          } else if (txtLabel == null) {
            R.id.txtLabel
          } else if (txtOldPrice == null) {
            R.id.txtOldPrice
          } else if (txtProductName == null) {
            R.id.txtProductName
          } else {
            R.id.viewGroupLabel
          }
          throw NullPointerException("Missing required view with ID: " + view.getResources()
            .getResourceName(missingId))
        }
        val viewBinding: AnnouncementJackpotBinding = AnnouncementJackpotBinding(
          view as ConstraintLayout, btnBuyNow, imgHotIcon, imgProductImg,
          txtCurrentPrice, txtLabel, txtOldPrice, txtProductName, viewGroupLabel
        )
        // Adds strike-through to the old price's existing paint flags, leaving the others
        // unchanged.
        txtOldPrice.setPaintFlags(txtOldPrice.getPaintFlags() or Paint.STRIKE_THRU_TEXT_FLAG)
        ProductViewHolder2(viewBinding, listenerRef)
      }
    }
  }

  /**
   * Payloads passed to notifyItemChanged. A single moveItem call can send both to the same
   * position.
   */
  enum class LabelUpdate {
    LABEL_CHANGED, INDEX_CHANGE_ONLY
  }

  interface Listener {
    fun onProductClicked(product: ProductModel)
  }

  /**
   * Chosen once at construction. It decides which layout, binding and holder class
   * onCreateViewHolder produces.
   */
  enum class LiveStatus {
    PRE_LIVE, LIVE
  }
}
