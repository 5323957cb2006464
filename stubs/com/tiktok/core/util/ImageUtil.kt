// Stand-in for the effects SDK's texture helper (a renderer; no registry serves the SDK): keeps
// the output texture, reads a texture back into pixels, and builds the transform matrices its
// callers ask for. It draws nothing: a transfer hands the input texture back unchanged.
package com.tiktok.core.util

import android.opengl.GLES20
import android.opengl.Matrix
import android.widget.ImageView
import com.bytedance.labcv.effectsdk.BytedEffectConstants.TextureFormat
import java.nio.ByteBuffer
import java.nio.ByteOrder

class ImageUtil {
    /** The texture made by prepareTexture, -1 before the first call. */
    var outputTexture: Int = -1
        private set
    private var outputWidth = 0
    private var outputHeight = 0

    /** An RGBA texture of the given size, made again only when the size changes. */
    fun prepareTexture(width: Int, height: Int): Int {
        if (outputTexture == -1 || width != outputWidth || height != outputHeight) {
            release()
            val ids = IntArray(1)
            GLES20.glGenTextures(1, ids, 0)
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, ids[0])
            GLES20.glTexImage2D(GLES20.GL_TEXTURE_2D, 0, GLES20.GL_RGBA, width, height, 0,
                GLES20.GL_RGBA, GLES20.GL_UNSIGNED_BYTE, null)
            outputTexture = ids[0]
            outputWidth = width
            outputHeight = height
        }
        return outputTexture
    }

    fun transferTextureToTexture(
        texture: Int, from: TextureFormat, to: TextureFormat, width: Int, height: Int, transition: Transition
    ): Int = texture

    fun drawFrameOnScreen(texture: Int, format: TextureFormat, width: Int, height: Int, matrix: FloatArray) {
        GLES20.glViewport(0, 0, width, height)
    }

    /** The texture's RGBA pixels, row by row. */
    fun captureRenderResult(texture: Int, width: Int, height: Int): ByteBuffer {
        val buffer = ByteBuffer.allocateDirect(width * height * 4).order(ByteOrder.nativeOrder())
        val fbo = IntArray(1)
        GLES20.glGenFramebuffers(1, fbo, 0)
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, fbo[0])
        GLES20.glFramebufferTexture2D(GLES20.GL_FRAMEBUFFER, GLES20.GL_COLOR_ATTACHMENT0, GLES20.GL_TEXTURE_2D, texture, 0)
        GLES20.glReadPixels(0, 0, width, height, GLES20.GL_RGBA, GLES20.GL_UNSIGNED_BYTE, buffer)
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0)
        GLES20.glDeleteFramebuffers(1, fbo, 0)
        buffer.rewind()
        return buffer
    }

    fun release() {
        if (outputTexture > 0) GLES20.glDeleteTextures(1, intArrayOf(outputTexture), 0)
        outputTexture = -1
    }

    /** A texture-coordinate transform built step by step. */
    class Transition {
        private val matrix = FloatArray(16).also { Matrix.setIdentityM(it, 0) }

        /** Scales so a texture of the given size fills (CENTER_CROP) or fits the view. */
        fun crop(scaleType: ImageView.ScaleType, rotation: Int, textureWidth: Int, textureHeight: Int,
                 viewWidth: Int, viewHeight: Int): Transition {
            if (textureWidth > 0 && textureHeight > 0 && viewWidth > 0 && viewHeight > 0) {
                val texRatio = textureWidth.toFloat() / textureHeight
                val viewRatio = viewWidth.toFloat() / viewHeight
                val crop = scaleType == ImageView.ScaleType.CENTER_CROP
                if ((texRatio > viewRatio) == crop) {
                    Matrix.scaleM(matrix, 0, viewRatio / texRatio, 1f, 1f)
                } else {
                    Matrix.scaleM(matrix, 0, 1f, texRatio / viewRatio, 1f)
                }
            }
            return rotate(rotation)
        }

        fun rotate(degrees: Int): Transition = rotate(degrees.toFloat())

        fun rotate(degrees: Float): Transition {
            if (degrees != 0f) Matrix.rotateM(matrix, 0, degrees, 0f, 0f, 1f)
            return this
        }

        fun flip(horizontal: Boolean, vertical: Boolean): Transition {
            Matrix.scaleM(matrix, 0, if (horizontal) -1f else 1f, if (vertical) -1f else 1f, 1f)
            return this
        }

        /** Turns the transform into its inverse, to undo it. */
        fun reverse(): Transition {
            val inverse = FloatArray(16)
            if (Matrix.invertM(inverse, 0, matrix, 0)) inverse.copyInto(matrix)
            return this
        }

        fun getMatrix(): FloatArray = matrix.copyOf()
    }
}
