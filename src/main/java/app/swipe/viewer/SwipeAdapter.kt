package app.swipe.viewer

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.viewpager2.adapter.FragmentStateAdapter
import app.viewer2.ViewerFragment
import sg.galreno.lib.streaming.model.SwipeStreamUIModel

/**
 * Pages of the swipeable viewer: an endless, circular run over the streams, so page p shows
 * stream p mod size. Each page is a ViewerFragment for that stream.
 */
class SwipeAdapter(private val fragmentManager: FragmentManager, lifecycle: Lifecycle) :
    FragmentStateAdapter(fragmentManager, lifecycle) {

    /** The page on screen, or -1 before the pager selects one. */
    @JvmField
    var currentPosition: Int = -1

    private var streams: List<SwipeStreamUIModel> = emptyList()

    /** Counts the lists that rebuild every page; it is part of each page's id. */
    private var generation = 0

    /**
     * With [refresh], every page is rebuilt for the new list; otherwise a page made already stays
     * while its stream is the same (the list comes rotated so that the page on screen keeps its
     * stream), and the pages whose stream changed are made again.
     */
    fun setStreams(list: List<SwipeStreamUIModel>, refresh: Boolean?) {
        if (refresh == true) generation++
        streams = list.toList()
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = if (streams.isEmpty()) 0 else Int.MAX_VALUE

    /** A page's id names its position, its stream and the list's generation. */
    override fun getItemId(position: Int): Long =
        (position.toLong() shl 32) or ((streams[position % streams.size].slug.hashCode() * 31 + generation).toLong() and 0xffffffffL)

    override fun containsItem(itemId: Long): Boolean {
        val position = (itemId ushr 32).toInt()
        return streams.isNotEmpty() && position >= 0 && getItemId(position) == itemId
    }

    override fun createFragment(position: Int): Fragment =
        ViewerFragment.newInstance(streams[position % streams.size])

    /** The fragment made for page [position], once the pager has added it. */
    fun getFragmentAt(position: Int): ViewerFragment? =
        fragmentManager.findFragmentByTag("f" + getItemId(position)) as? ViewerFragment
}
