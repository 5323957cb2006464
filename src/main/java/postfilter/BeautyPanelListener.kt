/*
 * Applies each change from the beauty adjustment panel to the fragment's renderer and stores it in
 * the renderer's beauty config. A change is routed by its group or, for other groups, by the node
 * type of the matched effect's category. That type decides whether the change sets a filter or
 * sticker or adds a compose node with an intensity. A panel reset rebuilds the compose nodes with
 * zeroed intensities, and a config reset only sets the first-frame flag.
 */
package postfilter

import app.beauty.BeautyEffect
import node.NodeUtil
import sg.galreno.lib.streaming.customview.beautyPanel.BlsBeautyAdjustmentPanel
import sg.galreno.lib.streaming.model.BeautyConfig

class BeautyPanelListener(private val fragment: PostFilterFragment) : BlsBeautyAdjustmentPanel.OnBlsBeautyAdjustmentListener {
    override fun onBeautyValueChanged(name: String?, value: Double, groupType: Int?) {
        // Nothing happens without a name or a renderer, and no redraw is requested either.
        val key = name ?: return
        val renderer = fragment.filterRenderer ?: return
        // Clamps to 0..1, so 1.4 becomes 1 and -0.2 becomes 0.
        val newValue = minOf(1f, maxOf(0f, value.toFloat()))
        // Group 0 holds filters and group 3 stickers, both applied by key directly
        val effect: BeautyEffect? = when (groupType) {
            0 -> {
                // The none entry maps to an empty key, which clears the filter while the intensity
                // is still stored.
                val filterKey = if (key == "FILTER_NONE") "" else key
                renderer.effectManager.setFilter(filterKey)
                renderer.effectManager.updateFilterIntensity(newValue)
                renderer.beautyConfig.filterName = filterKey
                renderer.beautyConfig.setValueByName("filter", newValue.toDouble())
                // Returns early, so no redraw is requested for this group.
                return
            }
            3 -> {
                val stickerKey = if (key == "STICKER_NONE") "" else key
                renderer.effectManager.setSticker(stickerKey)
                renderer.beautyConfig.stickerName = stickerKey
                return
            }
            else -> BeautyEffect.findByKey(key) ?: BeautyEffect.findByPath(key)
        }
        // An effect found by neither key nor path only triggers the redraw at the end.
        if (effect != null) {
            when (NodeUtil.getNodeType(effect.category)) {
                0, 1, 2 -> {
                    // Face reshape disable removes matching nodes instead of adding one. Any other
                    // effect adds its category node, which the set ignores if it is already
                    // present, and then sets its own key's intensity on it.
                    if (effect == BeautyEffect.RESHAPE_FACE_DISABLE) {
                        renderer.composeNodes.removeAll(BeautyEffectPredicate)
                        renderer.updateComposeNodes()
                    } else {
                        renderer.composeNodes.add(NodeUtil.getNodeName(effect.category))
                        renderer.updateComposeNodes()
                        renderer.effectManager.updateComposerNodeIntensity(
                            NodeUtil.getNodeName(effect.category),
                            effect.key,
                            newValue
                        )
                    }
                    // Stored under the panel's name, not the effect key, which can differ when the
                    // effect was matched by path.
                    renderer.beautyConfig.setValueByName(key, newValue.toDouble())
                }
                3 -> {
                    // Same handling as group 0, reached when the name resolves to a filter-type
                    // effect.
                    val filterKey = if (effect == BeautyEffect.FILTER_DISABLE) "" else effect.key
                    renderer.effectManager.setFilter(filterKey)
                    renderer.effectManager.updateFilterIntensity(newValue)
                    renderer.beautyConfig.filterName = filterKey
                    renderer.beautyConfig.setValueByName("filter", newValue.toDouble())
                }
                4 -> {
                    val stickerKey = if (effect == BeautyEffect.STICKER_DISABLE) "" else effect.key
                    renderer.effectManager.setSticker(stickerKey)
                    renderer.beautyConfig.stickerName = stickerKey
                }
                5, 6 -> {
                    val resourcePath = effect.resourcePath
                    renderer.composeNodes.removeAll(ContainsPredicate(effect))
                    // An empty resource path only clears nodes. For category 6 or 7 the matching
                    // makeup name in the config is blanked before the redraw.
                    if (resourcePath.isEmpty()) {
                        renderer.updateComposeNodes()
                        if (effect.category == 6) {
                            renderer.beautyConfig.lipMakeupName = ""
                        }
                        if (effect.category == 7) {
                            renderer.beautyConfig.eyeShadowMakeupName = ""
                        }
                        renderer.glSurfaceView.requestRender()
                        // Returning here keeps the final requestRender from running a second time.
                        return
                    } else {
                        renderer.composeNodes.add(resourcePath)
                        renderer.updateComposeNodes()
                        renderer.effectManager.updateComposerNodeIntensity(
                            resourcePath,
                            effect.key,
                            newValue
                        )
                        // Categories 6 and 7 record the resource path as the name and the clamped
                        // value as the amount.
                        if (effect.category == 6) {
                            renderer.beautyConfig.lipMakeupName = effect.resourcePath
                            renderer.beautyConfig.lipMakeup = newValue.toDouble()
                        }
                        if (effect.category == 7) {
                            renderer.beautyConfig.eyeShadowMakeupName = effect.resourcePath
                            renderer.beautyConfig.eyeShadowMakeup = newValue.toDouble()
                        }
                    }
                }
                else -> {}
            }
        }
        renderer.glSurfaceView.requestRender()
    }

    override fun onConfigChanged(config: BeautyConfig?) {}

    override fun onPanelReset() {
        fragment.filterRenderer?.let { renderer ->
            renderer.isFirstFrame = false
            // Replaces the set with three default nodes, dropping every node added since.
            renderer.composeNodes = mutableSetOf("reshape_live", "beauty_Android_live", "beauty_4Items")
            renderer.updateComposeNodes()
            // Every effect of node type 0, 1 or 2 except face reshape disable gets intensity 0 on
            // its category node, and no redraw is requested here.
            for (effect in BeautyEffect.values()) {
                val type = NodeUtil.getNodeType(effect.category)
                if ((type == 0 || type == 1 || type == 2) && effect != BeautyEffect.RESHAPE_FACE_DISABLE) {
                    renderer.effectManager.updateComposerNodeIntensity(
                        NodeUtil.getNodeName(effect.category),
                        effect.key,
                        0f
                    )
                }
            }
        }
    }

    override fun onConfigReset(config: BeautyConfig?) {
        // Only the first-frame flag changes, and the passed config is ignored.
        fragment.filterRenderer?.isFirstFrame = true
    }
}
