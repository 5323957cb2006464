package app.profile2

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.lifecycle.MutableLiveData
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.gift.GiftTabFactory
import app.gift2.GiftListAdapter
import sg.galreno.lib.streaming.model.GiftItemModel
import sg.galreno.lib.streaming.model.GiftTabModel

/** One page per gift store tab, in the tabs' order. */
fun GiftTabFactory.generateGiftTabsFragments(tabs: List<GiftTabModel>): List<Fragment> = tabs.map { GiftTabPageFragment(it) }

/** A gift store tab shown as a page: its gifts in a grid of four columns. */
class GiftTabPageFragment(private val tab: GiftTabModel? = null) : Fragment() {

    init {
        // Kept in the arguments, so a page that the system re-creates without its tab still shows the gifts.
        tab?.let { arguments = bundleOf(KEY_GIFTS to ArrayList(it.giftItems)) }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val list = RecyclerView(inflater.context)
        list.layoutManager = GridLayoutManager(inflater.context, 4)
        val gifts = tab?.giftItems ?: arguments?.getParcelableArrayList<GiftItemModel>(KEY_GIFTS).orEmpty()
        list.adapter = GiftListAdapter(inflater.context, gifts, 0, MutableLiveData())
        return list
    }

    private companion object {
        const val KEY_GIFTS = "gifts"
    }
}
