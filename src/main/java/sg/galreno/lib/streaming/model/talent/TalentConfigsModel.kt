/*
 * Groups a list of key/name options under one integer config type.
 */
package sg.galreno.lib.streaming.model.talent

data class TalentConfigsModel(val configType: Int, val data: List<TalentConfigModel>)
