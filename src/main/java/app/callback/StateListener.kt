/*
 * Callback with three no-argument notifications: started, stopped and error.
 */
package app.callback

interface StateListener {
    fun onStarted()
    fun onStopped()
    fun onError()
}
