package app.profile2

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.MutableLiveData
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.gift.GiftTabFactory
import app.gift2.GiftListAdapter
import sg.galreno.lib.streaming.model.GiftTabModel

/** One page per gift store tab, in the tabs' order. */
fun GiftTabFactory.generateGiftTabsFragments(tabs: List<GiftTabModel>): List<Fragment> = tabs.map { GiftTabPageFragment(it) }

/** A gift store tab shown as a page: its gifts in a grid of four columns. */
class GiftTabPageFragment(private val tab: GiftTabModel? = null) : Fragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val list = RecyclerView(inflater.context)
        list.layoutManager = GridLayoutManager(inflater.context, 4)
        list.adapter = GiftListAdapter(inflater.context, tab?.giftItems.orEmpty(), 0, MutableLiveData())
        return list
    }
}
