// Stand-in for the effects SDK's GL helpers (no registry serves the SDK): makes and deletes 2D
// textures with GLES20.
package com.tiktok.core.opengl

import android.graphics.Bitmap
import android.opengl.GLES20
import android.opengl.GLUtils

object GlUtil {
    /** Uploads the bitmap into a new 2D texture and returns its name (-1 for no bitmap). */
    @JvmStatic
    fun createImageTexture(bitmap: Bitmap?): Int {
        if (bitmap == null) return -1
        val ids = IntArray(1)
        GLES20.glGenTextures(1, ids, 0)
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, ids[0])
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR)
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR)
        GLUtils.texImage2D(GLES20.GL_TEXTURE_2D, 0, bitmap, 0)
        return ids[0]
    }

    @JvmStatic
    fun deleteTextureId(textureId: Int) {
        if (textureId > 0) GLES20.glDeleteTextures(1, intArrayOf(textureId), 0)
    }
}
