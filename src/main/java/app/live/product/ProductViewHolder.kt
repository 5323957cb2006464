/*
 * Base holder whose subclasses bind a ProductModel, using payloads for partial updates.
 */
package app.live.product

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import sg.galreno.lib.streaming.model.ProductModel

abstract class ProductViewHolder(view: View) :
  RecyclerView.ViewHolder(view) {
  abstract fun bind(data: ProductModel, payloads: List<Any>)
}
