/*
 * Callback contract for reacting when a post-paid user is dismissed or clicked.
 */
package app.postpaid

import sg.galreno.lib.streaming.model.PostPaidUserModel

interface PostPaidActionListener {
    fun onUserDismissed(user: PostPaidUserModel)
    fun onUserClicked(user: PostPaidUserModel)
}
