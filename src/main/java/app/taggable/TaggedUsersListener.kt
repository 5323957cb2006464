/*
 * Suspending callback that resolves tagged usernames to user rows, or to null.
 */
package app.taggable

interface TaggedUsersListener {
    suspend fun fetchTaggedUsers(usernames: Array<String>): List<FollowUserView>?
}
