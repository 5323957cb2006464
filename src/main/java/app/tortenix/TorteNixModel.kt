package app.tortenix

import app.diff.ListItem

/**
 * status picks the icon in TorteNixAdapter: 0 is pending, 1 is done, and any other value is
 * removed.
 */
data class TorteNixModel(
    val date: String,
    val knock: Int,
    val diamond: Int,
    val status: Int
) : ListItem
