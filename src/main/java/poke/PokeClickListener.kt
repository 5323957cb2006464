package poke

import android.view.View

/** A tap on a poke row hands that row's poke to the adapter's onPokeClick; type 0 is a paid row, 1 the free one. */
class PokeClickListener(
    private val adapter: PokeAdapter,
    private val holder: PokeAdapter.PokeViewHolder,
    val type: Int,
) : View.OnClickListener {
    override fun onClick(v: View) {
        adapter.onPokeClick(adapter.items[holder.absoluteAdapterPosition])
    }
}
