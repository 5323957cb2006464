/*
 * Runnable that re-applies BeautyEffectRenderer's sourcePath through setMediaPath. Phase 0 does so
 * only when sourcePath is non-null. Any other phase passes sourcePath on as it is, null included.
 */
package postfilter;

import kotlin.jvm.internal.Intrinsics;

public final class HostRunnable implements Runnable {
    public final int phase;
    public final BeautyEffectRenderer form;
    @Override
    public final void run() {
        if (phase!=0){
            BeautyEffectRenderer holder = form;
            Intrinsics.checkNotNullParameter(holder, "this$0");
            holder.setMediaPath(holder.sourcePath);
            return;
        }
        BeautyEffectRenderer thiz = form;
        Intrinsics.checkNotNullParameter(thiz, "this$0");
        String sourcePath = thiz.sourcePath;
        if (sourcePath != null) {
            thiz.setMediaPath(sourcePath);
        }
    }
    public HostRunnable(BeautyEffectRenderer staff, int i){
        this.form = staff;
        this.phase=i;
    }
}
