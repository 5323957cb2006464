/*
 * Supplies a ViewPager with one page per product image. Each page is inflated from
 * DealProductBinding and loads one image of the product held in the product field. getCount
 * returns imageCount, which is set apart from product, so both must be set before the pager reads
 * the adapter.
 */
package app.deal2

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.viewpager.widget.PagerAdapter
import app.image.loadGiftImage
import app.ui.binding.DealProductBinding
import sg.galreno.lib.streaming.model.TelvoTraProductModel

class ProductImagePagerAdapter : PagerAdapter() {
    @JvmField var product: TelvoTraProductModel? = null
    var imageCount: Int = 0
    override fun getCount(): Int = imageCount

    override fun isViewFromObject(view: View, `object`: Any): Boolean {
        return view == `object`
    }

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val binding =
            DealProductBinding.inflate(LayoutInflater.from(container.context), container, false)

        val img = binding.imgDeal
        // Positions 1 to 4 map to image2 through image5; position 0 and any other position fall
        // back to image1.
        val productImg = when (position) {
            1 -> product?.image2
            2 -> product?.image3
            3 -> product?.image4
            4 -> product?.image5
            else -> product?.image1
        }.toString()

        img.loadGiftImage(
            productImg
        )

        container.addView(binding.root)
        return binding.root
    }

    override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
        container.removeView(`object` as View)
    }
}
