/*
 * Serializable key/name pair in which either part may be null.
 */
package sg.galreno.lib.streaming.model.talent

import java.io.Serializable

data class TalentConfigModel(var key: String?, var name: String?) : Serializable
