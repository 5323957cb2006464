/*
 * Callbacks for talent loading errors and for selecting a talent by user id.
 */
package app.talent.screen

interface TalentErrorListener {
    fun onError(statusCode: Int, message: String)
    fun onTalentSelected(userId: Int, userName: String?)
}
