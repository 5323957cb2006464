package sg.galreno.lib.streaming.model.analytics

import app.diff.ListItem

/**
 * Describes one statement row, usable wherever app.diff expects a ListItem.
 */
data class StatementModel(
    val status: Int,
    val amount: String,
    val invoice: String,
    val createdDate: String,
): ListItem
