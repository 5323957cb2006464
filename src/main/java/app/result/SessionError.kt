/*
 * Names four kinds of session failure as enum constants.
 */
package app.result

enum class SessionError {
    MULTIPLE_LOGIN,
    DEVICE_BANNED,

    BANNED,

    REFRESH_ACCESS_TOKEN_FAILED
}
