/*
 * Extends ViewPager with a flag that data binding can set through the
 * android:canScrollHorizontally attribute, and reports horizontal scrollability only while that
 * flag is on.
 */
package sg.galreno.lib.streaming.customview

import android.content.Context
import android.util.AttributeSet
import androidx.databinding.BindingMethod
import androidx.databinding.BindingMethods
import androidx.viewpager.widget.ViewPager
import app.logging3.Logger2

/**
 * Maps the binding attribute to setCanScrollHorizontally so a layout can toggle the flag with a
 * bound expression.
 */
@BindingMethods(
    value = [
        BindingMethod(
            type = DisableSwipeViewPager::class,
            attribute = "android:canScrollHorizontally",
            method = "setCanScrollHorizontally"
        )
    ]
)
class DisableSwipeViewPager @JvmOverloads constructor(context: Context, attrs: AttributeSet) :
    ViewPager(context, attrs) {
    private var canScrollHorizontally = true

    fun setCanScrollHorizontally(canScroll: Boolean) {
        canScrollHorizontally = canScroll
    }

    init {
        Logger2.log("DisableSwipeViewPager")
    }


    override fun canScrollHorizontally(direction: Int): Boolean {
        // With the flag off this is false in both directions; with it on, ViewPager's own answer
        // is returned.
        return canScrollHorizontally && super.canScrollHorizontally(direction)
    }
}
