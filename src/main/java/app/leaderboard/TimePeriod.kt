/*
 * typeId indexes the child tab titles; days is sent with ranking requests.
 */
package app.leaderboard

enum class TimePeriod(val typeId: Int, @JvmField var days: Int) {
    AllTime(4, 13),
    Monthly(3, 11),
    Weekly(2, 9),
    Daily(1, 7),
    Hourly(0, 4)
}
