// Stand-in for the effects SDK's device-orientation sensor (a device; no registry serves the SDK):
// holds the last orientation it was told, upright until then.
package com.tiktok.core.util

import com.bytedance.labcv.effectsdk.BytedEffectConstants.Rotation

object OrientationSensor {
    @Volatile
    private var rotation: Rotation = Rotation.CLOCKWISE_ROTATE_0

    @JvmStatic
    fun setOrientation(value: Rotation) {
        rotation = value
    }

    @JvmStatic
    fun getOrientation(): Rotation = rotation
}
