/*
 * Lists the file Uris picked for upload, one row each with the file name and a delete button. Rows
 * are built by inflating item_upload_file and looking up its two required child views. A tap on
 * delete reports the row position to the listener.
 */
package upload

import android.net.Uri
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import app.bralatra2.BralaTraListener
import app.ui.binding.ItemBinding
import app.util.ContextUtils
import com.knockknock.live.R
import androidx.viewbinding.ViewBindings

class UploadFileAdapter(
        var items: List<Uri>,
        private val listener: BralaTraListener
) : RecyclerView.Adapter<UploadFileViewHolder>() {

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): UploadFileViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_upload_file, parent, false)
        // missingId tracks which required view is being looked up, so the exception names the
        // first one that is not found.
        var missingId = R.id.imgDeleteFile
        val imgDeleteFile = ViewBindings.findChildViewById(view, R.id.imgDeleteFile) as ImageView?
        if (imgDeleteFile != null) {
            missingId = R.id.tvFileName
            val tvFileName = ViewBindings.findChildViewById(view, R.id.tvFileName) as TextView?
            if (tvFileName != null) {
                return UploadFileViewHolder(
                        ItemBinding(view as ConstraintLayout, imgDeleteFile, tvFileName, 3)
                )
            }
        }
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    override fun onBindViewHolder(holder: UploadFileViewHolder, position: Int) {
        val item = items[position]
        val binding = holder.binding
        binding.tvFileName.text = ContextUtils.getFileName(holder.itemView.context, item)
        // The listener receives the position this row was bound with, not the Uri.
        binding.imgDeleteFile.setOnClickListener { listener.onIndexChanged(position) }
    }
}
