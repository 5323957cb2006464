/*
 * Subscribes a new ViewerStateObserver of the given phase to holder, scoped to owner's lifecycle.
 */
package app.profile.ui;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.LifecycleOwner;

public final class LiveDataBinder {
    public static void observeData(UserProfileDialog dialog,int phase,LiveData holder, LifecycleOwner owner){
        holder.observe(owner,new ViewerStateObserver(dialog,phase));
    }
}
