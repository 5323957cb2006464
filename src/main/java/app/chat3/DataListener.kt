package app.chat3

/** Takes the announcement events that the stream view model collects. */
interface DataListener {
    fun dispatchData(data: Any)
}
