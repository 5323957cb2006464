/*
 * Shows a dimmed dialog for poking one user. The target's id, names, avatar and slug come from the
 * fragment arguments; the dialog shows the avatar and display name, then asks GameViewModel for
 * that user's poke gifts and observes the result with ObserverCallback. The binding exists only
 * between onCreateView and onDestroyView. A chosen poke reaches the caller through the listener
 * field, and dismissIfShowing finds a shown instance by the fixed "PokeDialog" tag that show uses.
 */
package poke

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Guideline
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import app.dialog.ImmersiveDialogFragment
import app.gift.holder.DispatchClickListener
import app.mirovan.ObserverCallback
import app.ui.binding.StreamControlsBinding
import com.google.android.material.imageview.ShapeableImageView
import com.knockknock.live.R
import com.knockknock.live.R.id as ViewId
import com.tiktok.core.R.id as ResourceIds
import app.util.media.ImageLoader
import org.koin.androidx.viewmodel.ext.android.viewModel
import sg.galreno.lib.streaming.model.PokeModel
import sg.galreno.lib.streaming.model.UserModel

class PokeDialogFragment : ImmersiveDialogFragment() {
    override fun getLayoutId() = R.layout.dialog_poke
    override fun shouldDim() = true
    /**
     * Non-null only between onCreateView and onDestroyView; onViewCreated uses !! on it.
     */
    var binding: StreamControlsBinding? = null
    var slug: String? = null
    /**
     * Starts at 0 and is overwritten from the arguments; getInt also gives 0 when the key is
     * absent.
     */
    var userId: Int? = 0
    var userName: String? = null
    var displayName: String? = null
    var avatar: String? = null
    /**
     * Koin resolves the view model lazily, on first access.
     */
    val viewModel: GameViewModel by viewModel<GameViewModel>()
    var listener: PokeSelectListener? = null
    override fun getStyleResId(): Int? {
        return 0
    }
    /**
     * Holds the cached user taken in onViewCreated; PokeItemClickHandler compares its totalBean
     * with a poke's cost.
     */
    var currentUser: UserModel? = null
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(R.layout.dialog_poke, container, false)
        // missingId is moved forward before each lookup so the exception names the first absent
        // child.
        var missingId = ViewId.btnClose
        val closeButton = ViewBindings.findChildViewById<ImageButton>(view, ViewId.btnClose)
        if (closeButton != null) {
            // The guideline id comes from a different R class than the other views.
            missingId = ResourceIds.guideline
            val guideline = ViewBindings.findChildViewById<Guideline>(view, ResourceIds.guideline)
            if (guideline != null) {
                missingId = ViewId.imgAvatar
                val avatarImage = ViewBindings.findChildViewById<ShapeableImageView>(view, ViewId.imgAvatar)
                if (avatarImage != null) {
                    missingId = ViewId.rcvPokes
                    val pokeList = ViewBindings.findChildViewById<RecyclerView>(view, ViewId.rcvPokes)
                    if (pokeList != null) {
                        missingId = ViewId.txtMessage
                        val messageText = ViewBindings.findChildViewById<TextView>(view, ViewId.txtMessage)
                        if (messageText != null) {
                            missingId = ViewId.txtName
                            val nameText = ViewBindings.findChildViewById<TextView>(view, ViewId.txtName)
                            if (nameText != null) {
                                missingId = ViewId.viewContainer
                                val containerCard = ViewBindings.findChildViewById<CardView>(view, ViewId.viewContainer)
                                if (containerCard != null) {
                                    binding = StreamControlsBinding(
                                        view as ConstraintLayout, closeButton, guideline, avatarImage, pokeList,
                                        messageText, nameText, containerCard
                                    )
                                    return binding!!.root
                                }
                            }
                        }
                    }
                }
            }
        }
        // Thrown when any of the seven lookups failed.
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Without arguments the fields keep their defaults, and the gift load below is skipped
        // because slug stays null.
        arguments?.let {
            userId = it.getInt("ARG_PARAMS_USER_ID")
            userName = it.getString("ARG_PARAMS_USER_NAME")
            displayName = it.getString("ARG_PARAMS_DISPLAY_NAME")
            avatar = it.getString("ARG_PARAMS_AVATAR")
            slug = it.getString("ARG_PARAMS_SLUG")
        }

        (binding!!.primaryButton as ImageButton).setOnClickListener(DispatchClickListener(this@PokeDialogFragment))
        ImageLoader.loadGiftImage(binding!!.footerView as ImageView, avatar)
        (binding!!.tertiaryView as TextView).text = displayName
        (binding!!.subtitleView as RecyclerView).layoutManager = LinearLayoutManager(context)
        // Gifts are requested only when slug, userId and userName are all non-null; the observer
        // is tied to viewLifecycleOwner, so it stops when the view is destroyed.
        slug?.let { slug ->
            userId?.let { userId ->
                userName?.let { userName ->
                    viewModel.loadPokeGifts(slug, userId).observe(viewLifecycleOwner, ObserverCallback(this@PokeDialogFragment, userId, userName))
                }
            }
        }
        // Read once here; the bean check in PokeItemClickHandler uses this stored value rather
        // than reading userState again.
        currentUser = viewModel.userState.value.cachedUserInfo
    }

    /**
     * Adds under the tag "PokeDialog" that dismissIfShowing looks for and commits normally, which
     * throws if the manager's state is already saved.
     */
    override fun show(manager: FragmentManager, tag: String?) {
        manager.beginTransaction().apply {
            add(this@PokeDialogFragment, "PokeDialog")
            commit()
        }
    }

    companion object {
        const val defaultCode = 0
        /**
         * Does nothing when no fragment has the tag or it is another type; otherwise dismisses
         * without a state-loss check.
         */
        fun dismissIfShowing(fm: FragmentManager) {
            val existing = fm.findFragmentByTag("PokeDialog")
            if (existing is PokeDialogFragment) existing.dismissAllowingStateLoss()
        }
    }

    /**
     * Receives the target user, the chosen poke and the follow flag taken from the poke-gifts
     * response.
     */
    interface PokeSelectListener {
        fun onPokeSelected(userId: Int, userName: String, poke: PokeModel, isFollowing: Boolean)
    }
}
