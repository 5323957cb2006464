/*
 * Wraps a call to the fragment's leaveChannel as a no-argument function.
 */
package app.viewer2

class RefreshHostAction(private val host: ViewerFragment) : () -> Unit {
            override fun invoke() {
                host.leaveChannel()
            }
        }
