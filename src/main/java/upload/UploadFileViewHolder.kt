/*
 * Holds the ItemBinding for one upload row, rooted at its rootLayout.
 */
package upload

import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.ItemBinding

class UploadFileViewHolder constructor(
        val binding: ItemBinding
) : RecyclerView.ViewHolder(binding.rootLayout) {

}
