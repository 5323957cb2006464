/*
 * Row holder whose binding root becomes the RecyclerView item view.
 */
package app.statements

import androidx.recyclerview.widget.RecyclerView
import app.binding.AnnouncementJackpotBinding

class StatementViewHolder(val binding: AnnouncementJackpotBinding) : RecyclerView.ViewHolder(binding.root)
