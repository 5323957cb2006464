/*
 * Callbacks for approving, rejecting and selecting talents, plus a way to show messages tagged
 * with a type.
 */
package app.pending

import sg.galreno.lib.streaming.model.talent.TalentModel

interface TalentActionListener {
    fun onApproveClicked(talent: TalentModel, position: Int)
    fun onRejectClicked(talent: TalentModel, position: Int)
    fun showMessage(type: Int, message: String)
    fun onTalentSelected(userId: Int, userName: String?)
}
