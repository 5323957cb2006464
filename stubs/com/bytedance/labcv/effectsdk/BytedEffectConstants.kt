// Stand-in for the beauty-effects SDK's constants (no registry serves the SDK): the texture kinds
// and frame rotations its calls take.
package com.bytedance.labcv.effectsdk

object BytedEffectConstants {
    enum class TextureFormat { Texure2D, Texture_Oes }

    enum class Rotation(val degrees: Int) {
        CLOCKWISE_ROTATE_0(0), CLOCKWISE_ROTATE_90(90), CLOCKWISE_ROTATE_180(180), CLOCKWISE_ROTATE_270(270)
    }
}
