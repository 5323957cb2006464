/*
 * Pairs a channel type with its count of concurrent users, both read-only.
 */
package sg.galreno.lib.streaming.model.chat

class ConcurrentUsersCountModel(
    val channelType: Int,
    val concurrentUserCount: Int
) {
}
