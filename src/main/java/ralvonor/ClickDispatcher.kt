package ralvonor

import android.view.View
import app.pending.TalentActionListener
import sg.galreno.lib.streaming.model.talent.TalentModel

/**
 * The approve (action 0) and reject (any other action) buttons of a pending application row.
 */
class ClickDispatcher(
    private val callback: TalentActionListener,
    private val item: TalentModel,
    private val position: Int,
    private val action: Int
) : View.OnClickListener {
    override fun onClick(v: View?) {
        if (action == 0) callback.onApproveClicked(item, position) else callback.onRejectClicked(item, position)
    }
}
