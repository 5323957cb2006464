/*
 * Recycler view that asks a SeekListener for more data when scrolling brings the last visible item
 * within DEFAULT_POSITION of the end of the list. Once a request fires, a shared loading flag
 * blocks further requests. The caller must call setLoading(false) after handling the new page, or
 * no later request is made.
 */
package sg.galreno.lib.core.view

import android.content.Context
import android.util.AttributeSet
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.callback.SeekListener
import java.util.concurrent.atomic.AtomicBoolean

class LoadMoreRecyclerView : RecyclerView {

    /**
     * Atomic, so setLoading can be called from any thread.
     */
    private val loading = AtomicBoolean()

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(context, attrs, defStyle)

    fun setLoading(b: Boolean) {
        loading.set(b)
    }

    /**
     * The layout manager is checked at call time, so it must be set before this call; with none
     * set, nothing is attached. Each call adds another scroll listener without removing earlier
     * ones.
     */
    fun setOnLoadMoreListener(listener: SeekListener?) {
        if (this.layoutManager is LinearLayoutManager) {
            val linearLayoutManager = layoutManager as LinearLayoutManager
            addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                    super.onScrolled(recyclerView, dx, dy)

                    val totalItemCount = linearLayoutManager.itemCount
                    val lastVisibleItem = linearLayoutManager.findLastVisibleItemPosition()

                    // Request more items once the last visible item is close to the end of the list
                    if (!loading.get()) {
                        // Example: 40 items with item 35 last visible gives 40 <= 40, so onSeek(0)
                        // is called; at item 34 nothing happens. The flag is set before the call,
                        // so later scroll events skip the request until it is cleared.
                        if (totalItemCount <= lastVisibleItem + DEFAULT_POSITION && listener != null) {
                            loading.set(true)
                            listener.onSeek(0)
                        }
                    }
                }
            })
        } else if (layoutManager is GridLayoutManager) {
            val gridLayoutManager = layoutManager as GridLayoutManager
            addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                    super.onScrolled(recyclerView, dx, dy)

                    val totalItemCount = gridLayoutManager.itemCount
                    val lastVisibleItem = gridLayoutManager.findLastVisibleItemPosition()

                    if (!loading.get()) {
                        if (totalItemCount <= lastVisibleItem + DEFAULT_POSITION && listener != null) {
                            loading.set(true)
                            listener.onSeek(0)
                        }
                    }
                }
            })
        }
    }

    companion object {
        val DEFAULT_POSITION = 5
    }
}
