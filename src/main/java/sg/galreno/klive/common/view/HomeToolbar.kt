/*
 * Extends the base toolbar for the home screen. It adds a center that shows a logo or a title, a
 * fixed set of three right actions, and a tab strip bound to a ViewPager. It also reads the
 * maintenance state from a LiveData looked up in Koin's global context. In the layout editor only,
 * it fills the second to fourth right slots with theme icons after the base class has hidden its
 * slots.
 */
package sg.galreno.klive.common.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.TextView
import androidx.lifecycle.MutableLiveData
import org.koin.core.context.GlobalContext
import org.koin.core.qualifier.named
import sg.galreno.lib.streaming.model.MaintenanceModel
import androidx.viewpager.widget.ViewPager
import com.knockknock.live.R
import sg.galreno.lib.streaming.model.TagListLiveStreamModel
import app.tracking.AppUtils
import app.login2.gone
import app.login2.visible

class HomeToolbar : CustomToolbar {

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(context, attrs, defStyle)

    /**
     * Unlike the base setters, an empty title shows the logo rather than hiding the center; a
     * non-empty title replaces the logo.
     */
    private fun setHomeScreenTitle(title: String) {
        if (title.isEmpty()) {
            binding.imgCenterLogo.visibility = View.VISIBLE
            binding.txtCenterTitle.visibility = View.GONE
        } else {
            binding.txtCenterTitle.text = title
            binding.imgCenterLogo.visibility = View.GONE
            binding.txtCenterTitle.visibility = View.VISIBLE
        }
    }

    /**
     * Showing the first right icon also hides any right action text set earlier.
     */
    fun setHomeActions(optionAction: (View) -> Unit, messengerAction: (View) -> Unit, moreAction: (View) -> Unit) {
        setHomeScreenTitle("")
        setRightActionIcon(R.drawable.ic_toolbar_option, optionAction)
        setSecondRightActionIcon(R.drawable.ic_toolbar_messenger, messengerAction)
        setThirdRightActionIcon(R.drawable.ic_toolbar_more, moreAction)
    }

    override fun onFinishInflate() {
        super.onFinishInflate()

        // isInEditMode is true only in the layout preview; at runtime these slots stay hidden
        // until setHomeActions or the individual setters run.
        if (isInEditMode) {
            setHomeScreenTitle("")
            setSecondRightActionIcon(AppUtils.resolveResourceId(context, R.attr.blsNotificationIcon), {})
            setThirdRightActionIcon(AppUtils.resolveResourceId(context, R.attr.blsLeaderBoardIcon), {})
            setFourRightActionIcon(AppUtils.resolveResourceId(context, R.attr.blsPkIcon), {})
        }
    }

    fun setIndicatorColor(color: Int) {
        binding.tabLayoutHome.setIndicatorColor(color)
    }

    fun setTabLayout(mostPagerNewHome: ViewPager) {
        // Makes the strip visible and binds it to the given pager.
        binding.tabLayoutHome.run {
            visible()
            setAllCaps(false)
            setViewPager(mostPagerNewHome)
            setOnPageChangeListener(object : ViewPager.OnPageChangeListener {

                override fun onPageScrollStateChanged(state: Int) {}

                override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {}

                override fun onPageSelected(position: Int) {}
            })
        }
    }

    /**
     * @param color ColorInt
     */
    fun setTabLayoutBackgroundColor(color: Int) {
        binding.tabLayoutHome.setBackgroundColor(color)
    }

    /**
     * @param listener OnClickListener
     */
    fun setTabOnClickListener(listener: View.OnClickListener) {
        binding.tabLayoutHome.setTabClickListener(listener)
    }

    fun setTabPadding(padding: Int) {
        binding.tabLayoutHome.setTabPaddingLeftRight(padding)
    }

    fun setTabShouldExpand(expand: Boolean) {
        binding.tabLayoutHome.setShouldExpand(expand)
    }

    /**
     * Shows the tag tabs of the home pager: the strip is visible, and its tabs take taps only when
     * allowSelection; showBadge puts the dot on the notification action.
     */
    fun initTab(tags: List<TagListLiveStreamModel>, showBadge: Boolean, allowSelection: Boolean) {
        // An empty tag list hides the strip.
        binding.tabLayoutHome.visibility = if (tags.isEmpty()) View.GONE else View.VISIBLE
        binding.tabLayoutHome.isEnabled = allowSelection
        binding.notificationBadge.setShowBadge(showBadge)
    }

    /** The app's last maintenance check (maintenanceDataProducer): mode 1 shows a message over the home screen. */
    private fun maintenance(): MaintenanceModel? =
        GlobalContext.getOrNull()?.getOrNull<MutableLiveData<*>>(named("maintenanceDataProducer"))?.value as? MaintenanceModel

    /**
     * Gives false when Koin is not started, the named bean is missing, or its value is not a
     * MaintenanceModel; only a mode of exactly 1 counts.
     */
    fun isAppUnderMaintenance(): Boolean = maintenance()?.mode == 1

    fun showMaintenanceMessage(tv: TextView) {
        // A null message leaves the view blank, and the view is shown regardless of the mode.
        tv.text = maintenance()?.message
        tv.visible()
    }

    fun hideMaintenanceMessage(tv: TextView) {
        tv.gone()
    }
}
