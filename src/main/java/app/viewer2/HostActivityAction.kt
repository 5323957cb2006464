/*
 * Wraps a refresh of the given activity's host screen as a no-argument function object.
 */
package app.viewer2

import sg.galreno.lib.streaming.screen.BeDrabeVanActivity

class HostActivityAction(private val activity: BeDrabeVanActivity) : () -> Unit {
            override fun invoke() {
                BeDrabeVanActivity.refreshHostScreen(activity)
            }
        }
