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

    /** With [refresh], every page is rebuilt for the new list; otherwise pages already made stay. */
    fun setStreams(list: List<SwipeStreamUIModel>, refresh: Boolean?) {
        val wasEmpty = streams.isEmpty()
        streams = list.toList()
        if (wasEmpty || refresh == true) notifyDataSetChanged()
    }

    override fun getItemCount(): Int = if (streams.isEmpty()) 0 else Int.MAX_VALUE

    override fun createFragment(position: Int): Fragment =
        ViewerFragment.newInstance(streams[position % streams.size])

    /** The fragment made for page [position], once the pager has added it. */
    fun getFragmentAt(position: Int): ViewerFragment? =
        fragmentManager.findFragmentByTag("f" + getItemId(position)) as? ViewerFragment
}
