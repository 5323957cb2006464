/*
 * Lists a broadcast list's members with the ones already added first and pre-ticked, then the
 * available ones, and lets the user change the picks while filtering with an in-memory search. The
 * picks live in the adapter's selectedMembers map, keyed by userId, separately from which rows are
 * visible. Done therefore splits the full member list, not only the search results. Back finishes
 * without setting a result, which the caller receives as cancelled.
 */
package sg.galreno.klive.screen.messagescreen.broadcast.members

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.core.widget.doAfterTextChanged
import app.bralavex.MemberSelectionAdapter
import app.diff.ListItem
import com.knockknock.live.R
import sg.galreno.klive.screen.BaseDrMaviActivity
import sg.galreno.klive.screen.messagescreen.broadcast.ListScreenViews
import sg.galreno.lib.streaming.model.BroadcastMember

/**
 * Picks the members of a broadcast list ("BROADCAST_ID") from its added and available members
 * (AppNavigator2.openBroadcastMembers). Done hands both lists back as arrays, under
 * "AVAILABLE_MEMBER" and "ADDED_MEMBER", as BroadcastEditorActivity reads them.
 */
class BroadcastMemberSelectionActivity : BaseDrMaviActivity() {

    lateinit var views: ListScreenViews

    @JvmField var adapter: MemberSelectionAdapter? = null

    private var members: List<BroadcastMember> = emptyList()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_chatscreens_list)
        views = ListScreenViews(this, R.string.chatscreens_members)
        views.back.setOnClickListener { onBackPressed() }
        views.search.visibility = View.VISIBLE
        views.showAction(R.string.chatscreens_done)
        // Pull to refresh is turned off because the list comes only from the intent.
        views.refresh.isEnabled = false
        val added = readMembers("ADDED_MEMBER")
        members = added + readMembers("AVAILABLE_MEMBER")
        val listAdapter = MemberSelectionAdapter(views.list, members)
        // Every added member starts ticked.
        added.forEach { listAdapter.selectedMembers[it.userId] = it }
        adapter = listAdapter
        views.list.adapter = listAdapter
        views.search.doAfterTextChanged { text ->
            val key = text?.toString()?.trim().orEmpty()
            listAdapter.replaceItems(ArrayList<ListItem>(members.filter {
                // Matching ignores case, and an empty key shows every member. Example: the key
                // "an" keeps a member whose displayName is Ann and one whose userName is dan.
                key.isEmpty() || it.displayName.contains(key, true) || it.userName.contains(key, true)
            }))
        }
        views.action.setOnClickListener {
            // Partitioning is by userId, so members that share a userId all land on the same side.
            val (picked, left) = members.partition { listAdapter.selectedMembers.containsKey(it.userId) }
            setResult(RESULT_OK, Intent()
                .putExtra("BROADCAST_ID", intent.getIntExtra("BROADCAST_ID", 0))
                .putExtra("ADDED_MEMBER", picked.toTypedArray())
                .putExtra("AVAILABLE_MEMBER", left.toTypedArray()))
            finish()
        }
    }

    private fun readMembers(key: String): List<BroadcastMember> {
        @Suppress("DEPRECATION")
        return intent.getParcelableArrayExtra(key)?.filterIsInstance<BroadcastMember>().orEmpty()
    }
}
