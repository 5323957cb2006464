/*
 * The top-level constant "0%" is reached from Java through the class TalentConfigModelKt.
 */
@file:JvmName("TalentConfigModelKt")

package sg.galreno.lib.streaming.model.talent

const val ZERO_PERCENT_NAME = "0%"
