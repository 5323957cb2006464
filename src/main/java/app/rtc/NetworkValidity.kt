/*
 * Lists three levels of network validity, from invalid to valid.
 */
package app.rtc

enum class NetworkValidity {
    NETWORK_INVALID,
    NETWORK_INVALID_WARNING,
    NETWORK_VALID
}
