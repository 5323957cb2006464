/*
 * Attaches a VerifyObserver built from the first activity and mode to the LiveData, with the
 * second activity as the subscription's lifecycle owner.
 */
package app.verify;

import androidx.lifecycle.LiveData;

import sg.galreno.klive.screen.verify.VerifyAccountActivity;

public final class ObserverHelper {
    public static void observe(VerifyAccountActivity verifyAccountActivity, int n, LiveData<?> liveData, VerifyAccountActivity verifyAccountActivity2) {
        liveData.observe(verifyAccountActivity2, new VerifyObserver(verifyAccountActivity, n));
    }
}
