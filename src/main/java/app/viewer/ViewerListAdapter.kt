/*
 * Keeps a stream's viewers in a CopyOnWriteArrayList and renders each one as an avatar plus an
 * optional VIP badge. The add and update methods copy viewers, edit the copy, sort it by a
 * combined VIP and level rank, and pass it to submitList. submitList diffs the old list against
 * the new one, replaces the contents and dispatches the resulting change notifications. removeUser
 * instead edits viewers in place and notifies each removal itself. Taps go to a ClickDispatcher
 * built from the holder and the bound model.
 */
package app.viewer

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.AdapterListUpdateCallback
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import bounds.CollectionIndexes
import app.util.media.ImageLoader
import app.logging3.Logger2
import app.login2.invisible
import app.login2.visible
import app.talent.ClickDispatcher
import app.ui.binding.MixedLayoutBinding
import com.knockknock.live.R
import sg.galreno.lib.core.view.RoundedCornerImageView
import sg.galreno.lib.streaming.model.UserModel
import sg.galreno.lib.streaming.model.chat.ChatMessageModel
import java.util.concurrent.CopyOnWriteArrayList

/**
 * An adapter for managing the viewers at the stream
 */
class ViewerListAdapter(private val listener: ViewerClickListener) :
        RecyclerView.Adapter<BindingViewHolder>() {
    /**
     * A single callback is reused; submitList sets its old and new lists before every diff.
     */
    private val diffCallback = UserDiffCallback()
    /**
     * Backing list read by getItemCount and onBindViewHolder, so it must only change together with
     * a notification.
     */
    var viewers = CopyOnWriteArrayList<UserModel>()
    private val userNameSet = HashSet<String>()

    /**
     * Behavior for updating the viewer by the message sent to chat
     */
    fun updateUserFromChat(chatMessage: ChatMessageModel) {

        // Works on a copy so submitList can still diff against the unchanged contents.
        val arrayList = viewers.toMutableList()
        val position = arrayList.indexOfFirst { it.userName == chatMessage.senderUserName }
        val userModel = UserModel(userName = chatMessage.senderUserName).apply {
            this.avatarUrl = chatMessage.senderAvatar
            this.level = chatMessage.senderLevel
            this.levelVip = chatMessage.senderLevelVip

        }
        // Only a sender already in the list is replaced, keeping its isInStreamUser flag.
        // Otherwise the built model is dropped and the current list is just re-sorted.
        if (position >= 0) {
            userModel.isInStreamUser = arrayList[position].isInStreamUser
            arrayList[position] = userModel

        }
        if (arrayList.size > 1) {


            arrayList.sortWith(ViewerRankComparatorA())
        }
        submitList(arrayList)
    }

    /**
     * The normal behavior for adding viewers at the stream
     * It will eliminate the duplicate viewers and sort them
     */
    fun addViewers(recyclerView: RecyclerView, viewers: List<UserModel>) {
        val currentList = this.viewers.toMutableList()

        // Drops every current entry whose userName matches any incoming viewer, so incoming
        // entries replace them. Duplicates within the incoming list itself are kept.
        currentList.removeAll(ViewerNameMatchPredicate(viewers))
        currentList.addAll(viewers)
        if (currentList.size > 1) {


            currentList.sortWith(ViewerRankComparatorB())
        }
        submitList(currentList)
        // Posts ScrollRunnable with argument 0 only while the list is not scrolling.
        if (recyclerView.scrollState == RecyclerView.SCROLL_STATE_IDLE) {


            recyclerView.post(ScrollRunnable(recyclerView, this, 0))
        }

    }

    /**
     * Behavior for adding or update the viewer
     * Hosts are ignored; in PK mode a new viewer is not marked as an in-stream user
     */
    fun addOrUpdateUser(recyclerView: RecyclerView, userModel: UserModel, isPkMode: Boolean, isHost: Boolean) {
        Logger2.info("${userModel.userName}, type: ${userModel.channelType} pk: $isPkMode, host: $isHost")

        if (isHost) {
            return
        }
        val arrayList = this.viewers.toMutableList()
        val position = arrayList.indexOfFirst { it.userName == userModel.userName }
        if (position >= 0) {
            val data = arrayList[position]
            // For an existing viewer, isInStreamUser becomes true only when the old channelType is
            // 0 and the new one is 1; old 1 and new 1 gives false. The old level and VIP level are
            // carried over.
            userModel.isInStreamUser = data.channelType == 0 && userModel.channelType == 1
            userModel.level = data.level
            userModel.levelVip = data.levelVip
            arrayList[position] = userModel
        } else {
            // A viewer not yet listed counts as in-stream unless PK mode is on.
            userModel.isInStreamUser = !isPkMode
            arrayList.add(userModel)

        }
        if (arrayList.size > 1) {


            arrayList.sortWith(ViewerRankComparatorC())
        }
        // Read before submitList, which replaces viewers' contents.
        val previousSize =viewers.size
        submitList(arrayList)
        // A ScrollRunnable with argument 1 is posted only when the list grew and is idle. The
        // inner check repeats the size test.
        if (arrayList.size > previousSize&&recyclerView.scrollState==RecyclerView.SCROLL_STATE_IDLE) {
            if(arrayList.size>previousSize){
                recyclerView.post(ScrollRunnable(recyclerView, this, 1))
            }
        }

    }


    fun removeUser(userModel: UserModel) {
        var index = 0

        // After removeAt, the next element shifts into index, and the decrement makes the loop
        // examine it. Every entry with that userName is removed, each notified at its own
        // position.
        synchronized(this) {
            while (index < this.viewers.size) {
                if (this.viewers[index].userName == userModel.userName) {
                    this.viewers.removeAt(index)
                    notifyItemRemoved(index)
                    Logger2.log("remove viewer at $index")
                    index--
                }
                index++
            }
            if (userNameSet.contains(userModel.userName)) {

                userNameSet.remove(userModel.userName)
            }
        }
    }

    override fun getItemCount(): Int = viewers.size

    interface ViewerClickListener {
        fun onUserClick(userModel: UserModel)
    }

    /**
     * Submitting the list of new viewers to Adapter
     */
    fun submitList(newList: List<UserModel>) {
        // The old list is viewers itself, not a copy. calculateDiff runs before clear, so it still
        // sees the previous contents.
        diffCallback.oldList = viewers
        diffCallback.newList = newList


        val diff = DiffUtil.calculateDiff(diffCallback)
        viewers.clear()
        viewers.addAll(newList)
        // Forwards the computed inserts, removals, moves and changes to this adapter's notifyItem
        // calls.
        diff.dispatchUpdatesTo(AdapterListUpdateCallback(this))

    }

    override fun onBindViewHolder(holder: BindingViewHolder, position: Int) {
        val userModel = viewers[position]
        ImageLoader.loadAvatar((holder.binding.second as ImageView), userModel.avatarUrl, System.currentTimeMillis(), false)
        // Maps VIP levels to badges: 1–3, 4–6 and 7–9 share static badges, while 10, 11 and 12 get
        // animated ones. Any other value, 0 included, gives no badge; for example, level 5 maps to
        // ic_viewer_vip_6.
        val vipLevel: Int? = when (userModel.levelVip) {
            in 1..3 -> R.drawable.ic_viewer_vip_3
            in 4..6 -> R.drawable.ic_viewer_vip_6
            in 7..9 -> R.drawable.ic_viewer_vip_9
            10 -> R.drawable.ic_viewer_vip_10_animated
            11 -> R.drawable.ic_viewer_vip_11_animated
            12 -> R.drawable.ic_viewer_vip_12_animated
            else -> null
        }
        // With a badge, only the avatar's top margin is set. Without one, both top and bottom
        // margins are set and the badge is hidden but still takes up space.
        if (vipLevel!=null) {
            (holder.binding.second as ImageView).context?.apply {
                ((holder.binding.second as ImageView).layoutParams as ConstraintLayout.LayoutParams).apply {
                    topMargin = resources.getDimensionPixelSize(R.dimen._5sdp)
                }.run {
                    (holder.binding.second as ImageView).layoutParams = this
                }
            }
            (holder.binding.third as ImageView).visible()
            ImageLoader.loadGiftImage((holder.binding.third as ImageView), vipLevel)
        } else {
            (holder.binding.second as ImageView).context?.apply {
                ((holder.binding.second as ImageView).layoutParams as ConstraintLayout.LayoutParams).apply {
                    topMargin = resources.getDimensionPixelSize(R.dimen._5sdp)
                    bottomMargin = resources.getDimensionPixelSize(R.dimen._1sdp)

                }.run {
                    (holder.binding.second as ImageView).layoutParams = this
                }
            }
            (holder.binding.third as ImageView).invisible()
        }

        // A new dispatcher is created on every bind, so the click carries the model bound at that
        // time.
        holder.binding.constraintLayout.setOnClickListener(
                ClickDispatcher(
                        holder,
                        userModel
                )
        )
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BindingViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_layout_viewer_avatar, parent, false)
        // Tracks which lookup failed so the exception can name the missing view. If the avatar is
        // found but the frame is not, the message names imgViewerFrame.
        var missingId = R.id.imgViewerAvatar
        val avatarView = ViewBindings.findChildViewById<RoundedCornerImageView>(view, R.id.imgViewerAvatar)
        if (avatarView != null) {
            missingId = R.id.imgViewerFrame
            val frameView = ViewBindings.findChildViewById<ImageView>(view, R.id.imgViewerFrame)
            if (frameView != null) {
                val mixedLayoutBinding = MixedLayoutBinding(view as ConstraintLayout, avatarView, frameView)
                return BindingViewHolder(mixedLayoutBinding, listener)
            }
        }
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: ".plus(resourceName))
    }

    /**
     * Comparing the viewer by VIP level first, then compare by level
     */
    class ViewerRankComparatorA : Comparator<UserModel> {
        /**
         * The rank key is levelVip*10000+level. For example, VIP 2 at level 35 gives 20035, while
         * VIP 1 at level 999 gives 10999. VIP level therefore decides the order whenever levels
         * stay below 10000.
         */
        override fun compare(userModel: UserModel, secondUserModel: UserModel) =
                CollectionIndexes.compare(
                        userModel.levelVip * 10000 + userModel.level,
                        secondUserModel.levelVip * 10000 + secondUserModel.level
                )
    }

    /**
     * Comparing the viewer by VIP level first, then compare by level
     */
    class ViewerRankComparatorB : Comparator<UserModel> {
        /**
         * Same rank key as ViewerRankComparatorA.
         */
        override fun compare(userModel: UserModel, secondUserModel: UserModel) =
                CollectionIndexes.compare(
                        userModel.levelVip * 10000 + userModel.level,
                        secondUserModel.levelVip * 10000 + secondUserModel.level
                )
    }

    /**
     * Comparing the viewer by VIP level first, then compare by level
     */
    class ViewerRankComparatorC : Comparator<UserModel> {
        /**
         * Same rank key as ViewerRankComparatorA.
         */
        override fun compare(userModel: UserModel, secondUserModel: UserModel) =
                CollectionIndexes.compare(
                        userModel.levelVip * 10000 + userModel.level,
                        secondUserModel.levelVip * 10000 + secondUserModel.level
                )
    }

    class ViewerNameMatchPredicate(private val viewers: List<UserModel>) : (UserModel) -> Boolean {
        override fun invoke(viewer: UserModel): Boolean {
            // True when any viewer in the given list shares this viewer's userName.
            return viewers.indexOfFirst { viewer.userName == it.userName }.let { it >= 0 }
        }
    }
}
