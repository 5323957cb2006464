/*
 * Library-internal exception that carries only a nullable message and no cause.
 */
package sg.galreno.lib.streaming.exception

internal class BeliveException(message: String?): Exception(message)
