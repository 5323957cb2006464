/*
 * Pages through a list of videos, one MiroVanFragment per page, passing each video as a parcelable
 * argument. It also preloads the user's image into Glide's cache at full screen size. getItemId
 * and containsItem together key FragmentStateAdapter's saved fragment state to positions.
 */
package video

import android.content.Context
import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.bumptech.glide.Glide
import app.mirovan.MiroVanFragment
import sg.galreno.lib.streaming.model.KKVideoModel

class VideoPagerAdapter(fragment: Fragment) : FragmentStateAdapter(fragment) {

    /**
     * requireContext throws IllegalStateException unless the fragment is attached when this
     * adapter is constructed.
     */
    var context: Context = fragment.requireContext()
    @JvmField var videos: List<KKVideoModel> = mutableListOf()

    override fun getItemCount(): Int {
        return videos.size
    }

    // Item ids are the positions shifted by 100, see getItemId.
    override fun containsItem(itemId: Long): Boolean {
        // For example, id 103 maps to index 3, which is present only while videos holds at least
        // four entries; ids under 100 are never present.
        val index = itemId - 100
        return index >= 0 && index < videos.size
    }

    override fun createFragment(position: Int): Fragment {
        val video = videos[position]
        val fragment = MiroVanFragment()
        val bundle = Bundle()
        bundle.putParcelable("ARG_PARAMS_KK_VIDEO", video)
        fragment.arguments = bundle

        val screenWidth = context.resources.displayMetrics.widthPixels
        val screenHeight = context.resources.displayMetrics.heightPixels
        val imageUrl = video.userImage ?: ""

        // Warm the image cache with the user's picture at screen size.
        if (imageUrl.isNotEmpty()) {
            Glide.with(context)
                .asDrawable()
                .load(imageUrl)
                .preload(screenWidth, screenHeight)
        }
        return fragment
    }

    override fun getItemId(position: Int): Long {
        return (position + 100).toLong()
    }
}
