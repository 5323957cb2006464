// Stand-in for the effects SDK's effect engine (a renderer; no registry serves the SDK): keeps the
// filter, sticker, compose nodes and their intensities it is given and reports itself ready, but
// applies no effect: process() answers false, and callers then show the unprocessed frame.
package com.tiktok.core.effect

import android.content.Context
import com.bytedance.labcv.effectsdk.BytedEffectConstants.Rotation

class TiktokEffectManager(private val context: Context, val resourceHelper: EffectResourceHelper) {
    interface OnEffectListener {
        fun onEffectInitialized()
    }

    private var listener: OnEffectListener? = null
    var filter: String = ""
        private set
    var filterIntensity: Float = 0f
        private set
    var sticker: String = ""
        private set
    var composeNodes: List<String> = emptyList()
        private set
    val nodeIntensities = mutableMapOf<Pair<String, String>, Float>()
    var isFrontCamera: Boolean = true
        private set
    var initialized: Boolean = false
        private set

    fun setOnEffectListener(listener: OnEffectListener?) {
        this.listener = listener
    }

    /** 0 on success; the listener hears that the engine is ready. */
    fun init(): Int {
        initialized = true
        listener?.onEffectInitialized()
        return 0
    }

    fun destroy() {
        initialized = false
    }

    /** Puts back the filter, sticker and nodes that were set, after the engine lost them. */
    fun recoverStatus() {
        setComposeNodes(composeNodes.toTypedArray())
    }

    fun setCameraPosition(front: Boolean) {
        isFrontCamera = front
    }

    fun setFilter(name: String?) {
        filter = name.orEmpty()
    }

    fun updateFilterIntensity(intensity: Float) {
        filterIntensity = intensity
    }

    fun setSticker(name: String?) {
        sticker = name.orEmpty()
    }

    fun setComposeNodes(nodes: Array<String>) {
        composeNodes = nodes.toList()
        nodeIntensities.keys.retainAll { it.first in composeNodes }
    }

    fun updateComposerNodeIntensity(node: String, key: String, intensity: Float) {
        nodeIntensities[node to key] = intensity
    }

    fun process(inputTexture: Int, outputTexture: Int, width: Int, height: Int, rotation: Rotation?, timestamp: Long): Boolean =
        false
}
