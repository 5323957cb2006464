package postfilter

import app.beauty.BeautyEffect
import node.NodeUtil.getNodeName as nodeText

/**
 * Predicate that checks if a string contains the text derived from the category of a [BeautyEffect].
 */
internal class ContainsPredicate(private val config: BeautyEffect) : Function1<String, Boolean> {
  /**
   * Substring match, so any filter name containing the category text passes.
   */
  override fun invoke(filter: String): Boolean = filter.contains(nodeText(config.category))
}
