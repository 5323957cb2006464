// Stand-in for androidx.viewbinding:viewbinding's ViewBinding, which no package registry serves:
// a generated binding class hands out the root view of the layout it binds.
package androidx.viewbinding;

import android.view.View;

public interface ViewBinding {
    View getRoot();
}
