/*
 * Turns a fixed list of tag models into pager pages. There is one page per model, titled with its
 * tag name, and the fragment for each page is chosen by tag type. Known types get their own
 * fragment, and any other type gets a generic child page built from the tag's id and name. The
 * base adapter is asked to resume only the current page.
 */
package app.homescreen

import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import app.club.ClubFragment
import app.follow2.NewbieFragment
import app.home.feed.ChildHomeFragment
import app.music.MusicFragment
import app.pk2.PkStreamFragment
import featured.FeaturedFragment
import home.recommended.RecommendedFragment
import app.logging3.Logger2
import sg.galreno.lib.streaming.model.TagListLiveStreamModel
import sg.galreno.lib.streaming.model.TagListLiveStreamModel.TagType

class TagPagerAdapter(fm: FragmentManager, val arrTagListLiveStreamModel: List<TagListLiveStreamModel>) : FragmentPagerAdapter(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

    override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
        super.destroyItem(container, position, `object`)
        // Logs the position of each page that the base adapter destroys.
        Logger2.log("** remove item" + position)
    }
    override fun getCount(): Int {
        return arrTagListLiveStreamModel.size
    }

    override fun getPageTitle(position: Int): CharSequence {
        return arrTagListLiveStreamModel[position].tagName
    }

    /**
     * Builds a new fragment on every call. The base adapter calls this only when it holds no
     * fragment for that position yet.
     */
    override fun getItem(position: Int): Fragment {
        // Positions outside the list fall back to the recommended tab
        val model = arrTagListLiveStreamModel.getOrNull(position) ?: return RecommendedFragment()
        // For example, a NEWBIE tag gives NewbieFragment. A type not listed here gives
        // ChildHomeFragment with the tag's id, 0 as its second argument and the tag's name.
        return when (model.tagType) {
            TagType.MUSIC -> MusicFragment()
            TagType.PK -> PkStreamFragment()
            TagType.FEATURED -> FeaturedFragment()
            TagType.RECOMMENDED -> RecommendedFragment()
            TagType.CLUB -> ClubFragment()
            TagType.NEWBIE -> NewbieFragment()
            else -> ChildHomeFragment.newInstance(model.tagId, 0, model.tagName)
        }
    }
}
