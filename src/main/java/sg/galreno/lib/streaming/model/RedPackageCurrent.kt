/*
 * Pairs a red package sender with the red package it sent.
 */
package sg.galreno.lib.streaming.model

data class RedPackageCurrent(
    val sender: RedPackageSender,
    val redPacketSend: RedPackageModel,
)
