package sg.galreno.lib.streaming.model

/** The red package leader board is not open yet (server code 1208); the request is tried again. */
class RedPackageTimeException : Exception("The red package is not available yet")
