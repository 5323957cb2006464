package app.live.product

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment

/**
 * A page of the live shop's product pager. It keeps the pager layout it is shown in as container,
 * which ViewActionRunner stretches to full height before the page has been measured.
 */
class ProductListFragment : Fragment() {
    var container: ViewGroup? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        this.container = container
        return super.onCreateView(inflater, container, savedInstanceState)
    }
}
