/*
 * Lets the owner rename a broadcast list, change its picture and change its members. onCreate
 * wires the toolbar and three click targets, which BroadcastEditorClickListener tells apart by
 * kinds 0 to 2, disables saving, loads the list through getBroadcastContinuation and then pages
 * through its members. The member picker and the gallery report back through onActivityResult. It
 * either replaces the two member lists or copies the picture and stores its path.
 * availableMembers, addedMembers and imagePath are public fields: this activity fills them and
 * other classes can read them directly.
 */
package sg.galreno.klive.screen.messagescreen.broadcast.editor

import android.content.Intent
import android.os.Bundle
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.liveData
import androidx.recyclerview.widget.RecyclerView
import app.observers.ResultObserver
import app.result.Result
import app.ui.binding.LiveStreamBinding
import broadcast.editor.BackPressAction
import broadcast.editor.BroadcastEditorClickListener
import broadcast.editor.BroadcastEditorViewModel
import broadcast.editor.getBroadcastContinuation
import broadcast.editor.getBroadcastMemberContinuation
import com.google.android.material.imageview.ShapeableImageView
import com.knockknock.live.R
import org.koin.androidx.viewmodel.ext.android.viewModel
import sg.galreno.klive.common.view.CustomToolbar
import sg.galreno.klive.screen.BaseDrMaviActivity
import sg.galreno.lib.streaming.model.BaseDataPagingResponseModel
import sg.galreno.lib.streaming.model.BroadcastMember
import toast.ToastUtils
import java.io.File

/**
 * Edits a broadcast list ("ID"): its name, its picture and its members. Saving hands the new name
 * back under "NAME".
 */
class BroadcastEditorActivity : BaseDrMaviActivity() {

    val viewModel: BroadcastEditorViewModel by viewModel()

    lateinit var binding: LiveStreamBinding

    /**
     * Holds every loaded member whose broadcastListId is not this list's id, until the member
     * picker replaces the list wholesale.
     */
    @JvmField var availableMembers: MutableList<BroadcastMember> = ArrayList()
    @JvmField var addedMembers: MutableList<BroadcastMember> = ArrayList()
    /**
     * Null until a picture has been copied into the cache; after that, the absolute path of the
     * copy.
     */
    @JvmField var imagePath: String? = null

    /**
     * Returns 0 when no ID was passed.
     */
    fun getBroadcastId(): Int = intent.getIntExtra("ID", 0)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_broadcast_editor)
        binding = LiveStreamBinding(
            findViewById<ConstraintLayout>(R.id.broadcastEditorRoot),
            findViewById<TextView>(R.id.tvBroadcastNameLabel),
            findViewById<TextView>(R.id.tvBroadcastMembersLabel),
            findViewById<EditText>(R.id.edtBroadcastName),
            findViewById<ShapeableImageView>(R.id.imgBroadcastAvatar),
            findViewById<RecyclerView>(R.id.rvBroadcastMembers),
            findViewById<CustomToolbar>(R.id.broadcastEditorToolbar),
            findViewById<TextView>(R.id.btnBroadcastMembers),
            findViewById<TextView>(R.id.btnBroadcastSave),
            findViewById<LinearLayout>(R.id.broadcastEditorActions)
        )
        (binding.hintText as CustomToolbar).setLeftActionIcon(R.drawable.ic_toolbar_back, BackPressAction(this))
        (binding.timeText as TextView).setOnClickListener(BroadcastEditorClickListener(this, 0))
        (binding.coverImage as ShapeableImageView).setOnClickListener(BroadcastEditorClickListener(this, 1))
        (binding.countText as TextView).setOnClickListener(BroadcastEditorClickListener(this, 2))
        // The control behind binding.countText starts disabled and stays that way until
        // setSaveEnabled(true) is called.
        setSaveEnabled(false)
        val id = getBroadcastId()
        liveData<Result<*>> { getBroadcastContinuation(this, viewModel, id) }.observe(this, ResultObserver(this))
        loadMembers()
    }

    /** Reads every page of the members, sorting them into added and available ones. */
    private fun loadMembers(reset: Boolean = true) {
        val id = getBroadcastId()
        // With reset true (the default), loading starts from the first page and both lists are
        // emptied when that page arrives. Later pages call back with reset false and only add
        // members. Non-success results are skipped.
        liveData<Result<*>> { getBroadcastMemberContinuation(this, reset, viewModel, id) }.observe(this) { result ->
            if (result !is Result.Success<*>) return@observe
            @Suppress("UNCHECKED_CAST")
            val page = result.data as BaseDataPagingResponseModel<BroadcastMember>
            if (reset) {
                addedMembers.clear()
                availableMembers.clear()
            }
            // Example: for list id 7, a member whose broadcastListId is 7 goes to addedMembers,
            // and one whose broadcastListId is 3 goes to availableMembers.
            page.result.orEmpty().forEach { if (it.broadcastListId == id) addedMembers.add(it) else availableMembers.add(it) }
            // Paging stops once the view model's nextId is 0 or less, or a page comes back empty.
            // Each further page uses a new liveData with its own observer.
            if (viewModel.nextId > 0 && page.result.orEmpty().isNotEmpty()) loadMembers(false)
        }
    }

    fun setSaveEnabled(enabled: Boolean) {
        (binding.countText as TextView).isEnabled = enabled
    }

    fun showLoading() = showDialogWithDefaults()

    fun hideLoading() = dismissDialog()

    fun showToast(message: String) {
        ToastUtils.showError(this, message, 0, false, 6)
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A cancelled picker, or a result with no data, changes nothing.
        if (resultCode != RESULT_OK || data == null) return
        when (requestCode) {
            // An array that is missing keeps the current list. Items that are not BroadcastMember
            // are dropped.
            REQUEST_MEMBERS -> {
                @Suppress("DEPRECATION")
                data.getParcelableArrayExtra("AVAILABLE_MEMBER")?.let { members ->
                    availableMembers = members.filterIsInstance<BroadcastMember>().toMutableList()
                }
                @Suppress("DEPRECATION")
                data.getParcelableArrayExtra("ADDED_MEMBER")?.let { members ->
                    addedMembers = members.filterIsInstance<BroadcastMember>().toMutableList()
                }
            }
            REQUEST_GALLERY -> {
                val uri = data.data ?: return
                // The picked picture is copied, since the upload needs a file.
                val file = File(cacheDir, "broadcast_${getBroadcastId()}.jpg")
                // If the stream cannot be opened, the method returns before imagePath or the shown
                // image changes.
                contentResolver.openInputStream(uri)?.use { input -> file.outputStream().use { input.copyTo(it) } } ?: return
                imagePath = file.absolutePath
                (binding.coverImage as ShapeableImageView).setImageURI(uri)
            }
        }
    }

    companion object {
        const val INIT_MARKER = 0
        const val REQUEST_MEMBERS = 1010
        const val REQUEST_GALLERY = 1361
    }
}
