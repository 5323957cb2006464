/*
 * Click handler for HomeFragment. Phase 0 forwards to onActionButtonClick. Any other phase acts as
 * a retry that hides the empty layout and reloads the tag list.
 */
package app.homescreen;

import android.view.View;
import android.view.ViewGroup;

import app.login2.ViewExtensionsKt;

import kotlin.jvm.internal.Intrinsics;

public final class FragmentClickListener implements View.OnClickListener {
    public final int phase;
    public final HomeFragment form;
    @Override
    public final void onClick(View view) {
        if (phase != 0){
            HomeFragment this$0 = form;
            Intrinsics.checkNotNullParameter(this$0, "this$0");
            ViewGroup viewGroup = this$0.emptyLayout;
            // emptyLayout must be assigned before this click arrives; otherwise
            // UninitializedPropertyAccessException is thrown and nothing reloads.
            if (viewGroup != null) {
                // The empty layout is hidden before loadTagList starts, so it is already gone
                // while the new load runs.
                ViewExtensionsKt.gone(viewGroup);
                this$0.loadTagList();
                return;
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("emptyLayout");
                throw null;
            }
        }
        else {
            HomeFragment this$0 = form;
            Intrinsics.checkNotNullParameter(this$0, "this$0");
            this$0.onActionButtonClick();
        }
    }
    public FragmentClickListener(HomeFragment staff, int i){
        this.form=staff;
        this.phase=i;
    }
}
