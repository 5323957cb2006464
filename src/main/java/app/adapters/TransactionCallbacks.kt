/*
 * Callbacks a transaction row reports: selection, an action, opening a profile or post.
 */
package app.adapters

interface TransactionCallbacks {
    fun onTransactionSelected(position: Int)
    fun onTransactionAction(position: Int, action: String)
    fun openUserProfile(userId: Int, userName: String)
    fun openPost(postId: Int)
}
