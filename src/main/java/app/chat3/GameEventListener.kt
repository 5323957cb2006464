package app.chat3

interface GameEventListener {
    /**
     * Game fields arrive as Strings; only rejectCode is numeric.
     */
    fun onGameEvent(gameType: String, gameState: String, result: String, config: String, rejectCode: Int)
}
