/*
 * Posts a DelayedRunnable for the given position onto the fragment's list view; this needs a live
 * binding.
 */
package app.home.feed

import tasks.DelayedRunnable

class ScrollToPositionAction(val fragment: ChildHomeFragment) : (Int) -> Unit{
    override fun invoke(position: Int) {
        fragment.binding!!.avatarImage.post(DelayedRunnable(fragment, position))
    }
}
