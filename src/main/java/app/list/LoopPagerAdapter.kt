package app.list

import android.view.View
import android.view.ViewGroup
import androidx.viewpager.widget.PagerAdapter

/**
 * Repeats the pages of [adapter] over [LOOP_COUNT] positions so a pager can swipe on past its
 * last page; position p shows page p modulo the real count.
 */
class LoopPagerAdapter(val adapter: PagerAdapter?) : PagerAdapter() {

    val realCount: Int
        get() = adapter?.count ?: 0

    fun toRealPosition(position: Int): Int = if (realCount == 0) 0 else position % realCount

    override fun getCount(): Int = if (realCount == 0) 0 else LOOP_COUNT

    override fun instantiateItem(container: ViewGroup, position: Int): Any =
        adapter!!.instantiateItem(container, toRealPosition(position))

    override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) =
        adapter!!.destroyItem(container, toRealPosition(position), `object`)

    override fun isViewFromObject(view: View, `object`: Any): Boolean =
        adapter?.isViewFromObject(view, `object`) ?: false

    companion object {
        /** Twice the banner pager's start of 250, so it can swipe either way. */
        const val LOOP_COUNT = 500
    }
}
