/*
 * Looks up the views of the shared list layout by id, once, and keeps them as fields for the
 * broadcast and share screens. Create it only after
 * setContentView(R.layout.activity_chatscreens_list), because findViewById returns null before the
 * layout is set and every field here is non-null. The init block sets the title and a vertical
 * layout manager, so callers only need to attach an adapter. showAction is the one place here that
 * labels the action button and makes it visible.
 */
package sg.galreno.klive.screen.messagescreen.broadcast

import android.app.Activity
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.knockknock.live.R

/** The views of activity_chatscreens_list, the list screen the broadcast and share screens share. */
class ListScreenViews(activity: Activity, titleRes: Int) {
    val back: View = activity.findViewById(R.id.chatscreensListBack)
    val title: TextView = activity.findViewById(R.id.chatscreensListTitle)
    val mode: Button = activity.findViewById(R.id.chatscreensListMode)
    val selectAll: Button = activity.findViewById(R.id.chatscreensListSelectAll)
    val action: Button = activity.findViewById(R.id.chatscreensListAction)
    val filter: TextView = activity.findViewById(R.id.chatscreensListFilter)
    val name: EditText = activity.findViewById(R.id.chatscreensListName)
    val search: EditText = activity.findViewById(R.id.chatscreensListSearch)
    val empty: TextView = activity.findViewById(R.id.chatscreensListEmpty)
    val refresh: SwipeRefreshLayout = activity.findViewById(R.id.chatscreensListRefresh)
    val list: RecyclerView = activity.findViewById(R.id.chatscreensListRecycler)

    init {
        title.setText(titleRes)
        // Without a layout manager a RecyclerView shows no items, so every screen that uses this
        // class gets a plain vertical list.
        list.layoutManager = LinearLayoutManager(activity)
    }

    /** Shows the action button under the given label. */
    fun showAction(labelRes: Int) {
        action.setText(labelRes)
        action.visibility = View.VISIBLE
    }
}
