package app.drabevan

import app.config3.BeliveConfig

/**
 * Hands lazy the shared BeliveConfig; each call asks BeliveConfig.getInstance().
 */
internal object InstanceSupplier : () -> BeliveConfig {
    override fun invoke(): BeliveConfig = BeliveConfig.getInstance()
}
