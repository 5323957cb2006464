package sg.galreno.klive.screen.leaderboardScreen

/**
 * The board a leaderboard screen shows: gold ranking, PK ranking, or subscriptions (ordinal 2,
 * which rows show as a subscription count instead of gold).
 */
enum class LeaderBoardType {
    TYPE_LEADERBOARD,
    TYPE_LEADERBOARD_PK,
    TYPE_LEADERBOARD_SUBSCRIPTION,
}
