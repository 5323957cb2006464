/*
 * Wraps a list of ObvoMexModel entries as a single ListItem.
 */
package sg.galreno.lib.streaming.model

import app.diff.ListItem

class Top3FanModel(
    val listTop3: List<ObvoMexModel>
) : ListItem
