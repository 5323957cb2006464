/*
 * Four fixed sizes, each converted from dp by the dp extension.
 */
package app.taggable

import app.util.dp

object Dimens {
    val dimenSmall = 24.dp
    val dimenMedium = 50.dp
    val dimenTiny = 12.dp
    val dimenMini = 10.dp
}
