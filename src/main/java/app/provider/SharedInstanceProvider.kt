package app.provider

import app.config3.BeliveConfig

/**
 * Each call reads BeliveConfig.sharedInstance afresh, so the result may be null.
 */
object SharedInstanceProvider : () -> BeliveConfig? {
    override fun invoke(): BeliveConfig? = BeliveConfig.sharedInstance
}
