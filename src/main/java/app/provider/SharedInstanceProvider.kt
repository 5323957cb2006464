package app.provider

import app.config3.StreamingConfig

/**
 * Each call reads StreamingConfig.featuresConfig afresh, so the result may be null.
 */
object SharedInstanceProvider : () -> SharedInstance? {
    override fun invoke(): SharedInstance? = StreamingConfig.featuresConfig
}
