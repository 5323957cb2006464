/*
 * Names two feed origins, each given a fixed integer constructor argument.
 */
package app.drabezo

enum class FeedSource(value: Int) {
    WALL_FEED(0), POST(1)
}
