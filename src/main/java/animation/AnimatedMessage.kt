package animation

/**
 * A chat message that plays a gift animation: animationType picks the player and animationUrl
 * names the file it loads.
 */
interface AnimatedMessage {
    fun animationType(): Int

    fun animationUrl(): String
}
