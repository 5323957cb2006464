/*
 * Wraps the banner event items as a single list entry for diffing.
 */
package sg.galreno.lib.streaming.model

import app.diff.DiffItemCallback
import app.diff.ListItem

class BannerModel(var bannerItems: List<HomeCurrentEventModel>) : DiffItemCallback {

    override fun isSameContent(obj: ListItem): Boolean {
        // hashCode is not overridden, so content matches only for the same instance.
        return obj is BannerModel && hashCode() == obj.hashCode()
    }

    override fun isSameItem(obj: ListItem): Boolean {
        return obj is BannerModel
    }

}
