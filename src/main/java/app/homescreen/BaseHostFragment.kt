/*
 * Base fragment that, when attached, keeps its context as the toolbar host and throws if that
 * context does not implement HomeToolbarListener.
 */
package app.homescreen

import android.content.Context
import app.fragment.BaseFragment
import home.HomeToolbarListener

abstract class BaseHostFragment : BaseFragment {

    /**
     * Set only in onAttach, so reading it before attach throws.
     */
    lateinit var host : HomeToolbarListener

    constructor(layoutId: Int) : super(layoutId)
    constructor() : super()

    override fun onAttach(context: Context) {
        super.onAttach(context)

        if (context is HomeToolbarListener) {
            host = context
        } else {
            throw IllegalArgumentException("the host activity must implement this interface OnHomeToolbarNotifyEvent or it's derived class")
        }
    }
}
