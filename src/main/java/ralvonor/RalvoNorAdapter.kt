/*
 * Lists pending talent applications, one row per entry in talents, each with approve and reject
 * buttons. onCreateViewHolder inflates item_pending_application and looks up its eighteen required
 * child views in a fixed order. It wraps them with the root in an ItemPendingApplicationBinding,
 * or throws a NullPointerException naming the first missing ID. onBindViewHolder fills a row from
 * talents[position] and wires the name and both buttons to callback through click handlers.
 * updateTalents replaces the list and redraws every row.
 */
package ralvonor

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.AppCompatButton
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Guideline
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import app.pending.TalentActionListener
import app.ui.binding.ItemPendingApplicationBinding
import com.knockknock.live.R
import sg.galreno.lib.streaming.model.talent.TalentModel
import app.talent.ClickDispatcher as TalentNameClickListener

/**
 * talents is the only data source: onBindViewHolder indexes it and getItemCount reports its size,
 * so a caller that changes the list directly must also notify the adapter.
 */
class RalvoNorAdapter(
  var talents: MutableList<TalentModel>,
  private val callback: TalentActionListener
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

  /**
   * viewType is ignored, so every row gets an ApprovalViewHolder, and the cast in onBindViewHolder
   * depends on this.
   */
  override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
    val view = LayoutInflater.from(parent.context)
      .inflate(R.layout.item_pending_application, parent, false)
    // Each required child view is looked up in turn; the first missing one is reported.
    var missingId = R.id.btnApprove
    val btnApprove = ViewBindings.findChildViewById<AppCompatButton>(view, R.id.btnApprove)
    if (btnApprove != null) {
      missingId = R.id.btnReject
      val btnReject = ViewBindings.findChildViewById<AppCompatButton>(view, R.id.btnReject)
      if (btnReject != null) {
        // The two guidelines are checked like the visible views, so a layout that lacks either one
        // fails here.
        missingId = R.id.guideline33
        val guideline33 = ViewBindings.findChildViewById<Guideline>(view, R.id.guideline33)
        if (guideline33 != null) {
          missingId = R.id.guideline66
          val guideline66 = ViewBindings.findChildViewById<Guideline>(view, R.id.guideline66)
          if (guideline66 != null) {
            missingId = R.id.tvLabelApproval
            val tvLabelApproval = ViewBindings.findChildViewById<TextView>(view, R.id.tvLabelApproval)
            if (tvLabelApproval != null) {
              missingId = R.id.tvLabelLiveStream
              val tvLabelLiveStream = ViewBindings.findChildViewById<TextView>(view, R.id.tvLabelLiveStream)
              if (tvLabelLiveStream != null) {
                missingId = R.id.tvLabelNordeNix
                val tvLabelNordeNix = ViewBindings.findChildViewById<TextView>(view, R.id.tvLabelNordeNix)
                if (tvLabelNordeNix != null) {
                  missingId = R.id.tvLabelPeriod
                  val tvLabelPeriod = ViewBindings.findChildViewById<TextView>(view, R.id.tvLabelPeriod)
                  if (tvLabelPeriod != null) {
                    missingId = R.id.tvLabelSubscription
                    val tvLabelSubscription = ViewBindings.findChildViewById<TextView>(view, R.id.tvLabelSubscription)
                    if (tvLabelSubscription != null) {
                      missingId = R.id.tvLabelTipping
                      val tvLabelTipping = ViewBindings.findChildViewById<TextView>(view, R.id.tvLabelTipping)
                      if (tvLabelTipping != null) {
                        missingId = R.id.tvLabelUserAgencyFee
                        val tvLabelUserAgencyFee = ViewBindings.findChildViewById<TextView>(view, R.id.tvLabelUserAgencyFee)
                        if (tvLabelUserAgencyFee != null) {
                          missingId = R.id.tvLabelUserName
                          val tvLabelUserName = ViewBindings.findChildViewById<TextView>(view, R.id.tvLabelUserName)
                          if (tvLabelUserName != null) {
                            missingId = R.id.tvLiveStreamFee
                            val tvLiveStreamFee = ViewBindings.findChildViewById<TextView>(view, R.id.tvLiveStreamFee)
                            if (tvLiveStreamFee != null) {
                              missingId = R.id.tvNordeNix
                              val tvNordeNix = ViewBindings.findChildViewById<TextView>(view, R.id.tvNordeNix)
                              if (tvNordeNix != null) {
                                missingId = R.id.tvPeriod
                                val tvPeriod = ViewBindings.findChildViewById<TextView>(view, R.id.tvPeriod)
                                if (tvPeriod != null) {
                                  missingId = R.id.tvSubscription
                                  val tvSubscription = ViewBindings.findChildViewById<TextView>(view, R.id.tvSubscription)
                                  if (tvSubscription != null) {
                                    missingId = R.id.tvTipping
                                    val tvTipping = ViewBindings.findChildViewById<TextView>(view, R.id.tvTipping)
                                    if (tvTipping != null) {
                                      missingId = R.id.tvUserName
                                      val tvUserName = ViewBindings.findChildViewById<TextView>(view, R.id.tvUserName)
                                      if (tvUserName != null) {
                                        // Arguments are matched by position and must follow the
                                        // binding's parameter order; swapping two TextViews would
                                        // still compile but would fill the wrong fields.
                                        val binding = ItemPendingApplicationBinding(
                                          view as ConstraintLayout,
                                          btnApprove, btnReject, guideline33, guideline66,
                                          tvLabelApproval, tvLabelLiveStream, tvLabelNordeNix, tvLabelPeriod,
                                          tvLabelSubscription, tvLabelTipping, tvLabelUserAgencyFee, tvLabelUserName,
                                          tvLiveStreamFee, tvNordeNix, tvPeriod, tvSubscription, tvTipping, tvUserName
                                        )
                                        return ApprovalViewHolder(binding)
                                      }
                                    }
                                  }
                                }
                              }
                            }
                          }
                        }
                      }
                    }
                  }
                }
              }
            }
          }
        }
      }
    }
    // This is reached only when a lookup returned null, and missingId then holds the ID set just
    // before that lookup; for example, it is tvPeriod when tvPeriod is absent.
    val resourceName = view.resources.getResourceName(missingId)
    throw NullPointerException("Missing required view with ID: ".plus(resourceName))
  }

  @SuppressLint("NotifyDataSetChanged")
  fun updateTalents(data: MutableList<TalentModel>) {
    // The list is stored by reference, not copied, so later changes to data show up in this
    // adapter.
    talents = data
    // This rebinds every visible row because no per-item change is reported; the lint warning
    // about that is suppressed above.
    notifyDataSetChanged()
  }

  override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
    val binding = (holder as ApprovalViewHolder).binding
    // This indexes talents directly, so position must stay below talents.size as reported by
    // getItemCount.
    val item = talents[position]
    binding.tvUserName.text = item.userName
    // Each percentage shows the name of its value, or 0% when the value is null.
    binding.tvSubscription.text = item.subscriptionPercent?.name ?: "0%"
    binding.tvLiveStreamFee.text = item.liveStreamPercent?.name ?: "0%"
    binding.tvNordeNix.text = item.nordeNixPercent?.name ?: "0%"
    binding.tvTipping.text = item.tippingPercent?.name ?: "0%"
    // Unlike the percentages, the period has no fallback text.
    binding.tvPeriod.text = item.contractPeriodLabel
    // TalentNameClickListener is the import alias of app.talent.ClickDispatcher; it receives the
    // callback and the item but no position.
    binding.tvUserName.setOnClickListener(TalentNameClickListener(callback, item))
    // The last argument selects the action: 0 approves, 1 rejects.
    binding.btnApprove.setOnClickListener(ClickDispatcher(callback, item, position, 0))
    binding.btnReject.setOnClickListener(ClickDispatcher(callback, item, position, 1))
  }

  /**
   * This is zero when talents is empty, so no rows are created.
   */
  override fun getItemCount(): Int = talents.size
}
