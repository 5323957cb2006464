/*
 * Registers a DrabeVanObserver, built from the given activity and kind, on the LiveData under the
 * owner's lifecycle.
 */
package app.viewer2;

import androidx.lifecycle.LiveData;

import sg.galreno.lib.streaming.screen.BeDrabeVanActivity;

public final class ObserveHelper {
    public static void observeWithActivity(BeDrabeVanActivity beDrabeVanActivity, int kind, LiveData liveData, BeDrabeVanActivity owner) {
        liveData.observe(owner, new DrabeVanObserver(beDrabeVanActivity, kind));
    }
}
