/*
 * A pager adapter that shows either a fixed set of tutorial drawables or a list of products,
 * depending on the mode given at construction. The items field holds an IntArray of drawable ids
 * or an ArrayList of products, and each method casts it according to mode. Each page is inflated,
 * added to the container and returned as its own key. That is why isViewFromObject compares by
 * identity and destroyItem removes the key object as a view.
 */
package app.tutorial2

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager
import app.util.media.ImageLoader
import app.ui.binding.DealProductBinding
import com.knockknock.live.R
import sg.galreno.lib.streaming.model.TelvoTraProductModel

class BannerPagerAdapter(private val mode: Int) : PagerAdapter() {
    /**
     * Typed Any because its shape depends on mode. In data mode it starts empty and is filled from
     * outside.
     */
    var items: Any

    init {
        when (mode) {
            MODE_DATA -> {
                items = ArrayList<TelvoTraProductModel>()
            }
            else -> {
                items = intArrayOf(
                        R.drawable.bls_tutorial_1,
                        R.drawable.bls_tutorial_2,
                        R.drawable.bls_tutorial_3,
                        R.drawable.bls_tutorial_4,
                        R.drawable.bls_tutorial_5,
                        R.drawable.bls_tutorial_6
                )
            }
        }
    }

    override fun isViewFromObject(view: View, ob: Any): Boolean {
        // The page key returned by instantiateItem is the page view itself.
        return view == ob
    }

    override fun getCount(): Int = when (mode) {
        MODE_IMAGES -> {
            (items as IntArray).size

        }
        else -> {
            (items as List<*>).size
        }
    }

    override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {

        when (mode) {
            MODE_IMAGES -> {
                // In image mode only ImageView keys are removed; any other object is left in the
                // container.
                if (obj is ImageView) {
                    (container as ViewPager).removeView(obj as View?)
                }
            }
            else -> {
                container.removeView(obj as View)
            }
        }


    }

    override fun instantiateItem(container: ViewGroup, position: Int): Any {


        return when (mode) {
            MODE_IMAGES -> {
                val imageView =
                        LayoutInflater.from(container.context).inflate(R.layout.layout_tutorial_item, container, false) as ImageView
                // The position indexes directly into the drawable id array, so the page count
                // equals the array size.
                imageView.setImageResource((items as IntArray)[position])
                container.addView(imageView)
                return imageView
            }
            else -> {

                val dataBinding = DealProductBinding.inflate(LayoutInflater.from(container.context), container, false)
                val model = (items as List<TelvoTraProductModel>)[position]

                // Only the product's image1 is loaded into the deal page.
                ImageLoader.loadGiftImage(dataBinding.imgDeal, model.image1)

                container.addView(dataBinding.constraintRoot)
                return dataBinding.constraintRoot
            }
        }
    }

    fun getDealProduct(position: Int): TelvoTraProductModel? {
        // This casts items to a list, so it only applies in data mode. Out-of-range positions
        // return null, for example position 3 with three products.
        if (position in 0 until (items as List<*>).size) {
            return (items as List<TelvoTraProductModel>)[position]
        }
        return null
    }

    companion object {
        /**
         * Values for mode. The init block treats any value other than MODE_DATA as images.
         */
        const val MODE_IMAGES = 0
        const val MODE_DATA = 1

    }
}
