// Stand-in for the effects SDK's resource locator (no registry serves the SDK): names the folders
// the unpacked effect resources live in and the licence file.
package com.tiktok.core.effect

import android.content.Context
import java.io.File

class EffectResourceHelper(context: Context, val licenseName: String) {
    val resourceRoot: File = context.filesDir

    fun getComposePath(node: String): String = File(resourceRoot, "ComposeMakeup.bundle/ComposeMakeup/$node").path

    fun getFilterPath(name: String): String = File(resourceRoot, "FilterResource.bundle/Filter/$name").path

    fun getStickerPath(name: String): String = File(resourceRoot, "StickerResource.bundle/stickers/$name").path
}
