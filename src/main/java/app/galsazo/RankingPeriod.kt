/*
 * Each period carries a fixed code and a mutable, shared days field.
 */
package app.galsazo

enum class RankingPeriod(val code: Int, @JvmField var days: Int) {
    AllTime(3, 13),
    Monthly(2, 11),
    Weekly(1, 9),
    Daily(0, 7);
}
