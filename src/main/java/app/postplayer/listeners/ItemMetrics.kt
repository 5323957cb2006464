/*
 * A mutable holder for a start point, an expanded flag and a count.
 */
package app.postplayer.listeners

class ItemMetrics {
  var startX: Float = 0f
  var startY: Float = 0f
  var isExpanded: Boolean = false
  var count: Int = 0
}
