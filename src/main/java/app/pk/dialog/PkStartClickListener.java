/*
 * Click listener bound to one PKConfig in a config view holder. A click throttles the view and
 * passes that captured config to the holder's listener.
 */
package app.pk.dialog;

import android.view.View;

import kotlin.jvm.internal.Intrinsics;
import sg.galreno.lib.streaming.modules.stream.pk.PKConfig;
import app.login2.ViewExtensionsKt;

public final class PkStartClickListener implements View.OnClickListener {
    public final int kind;
    public final PkConfigViewHolder owner;
    public final PKConfig pkConfig;

    @Override
    public final void onClick(View view) {
        // Both kinds run identical steps, so the kind value makes no difference to behavior.
        switch (this.kind) {
            case 0:
                PkConfigViewHolder pkConfigViewHolder = this.owner;
                PKConfig pKConfig = this.pkConfig;
                Intrinsics.checkNotNullParameter(pkConfigViewHolder, "this$0");
                // The config is fixed at construction, so each bound config needs its own listener
                // instance for a click to report that config.
                Intrinsics.checkNotNullParameter(pKConfig, "$pkConfig");
                Intrinsics.checkNotNullExpressionValue(view, "it");
                ViewExtensionsKt.throttleClick$default(view, 0L, null, 3);
                // getListener's result is used without a null check, so a listener must be
                // available from the holder before any click.
                pkConfigViewHolder.getListener().onPkConfigSelected(pKConfig);
                return;
            default:
                PkConfigViewHolder pkConfigViewHolder2 = this.owner;
                PKConfig pKConfig2 = this.pkConfig;
                Intrinsics.checkNotNullParameter(pkConfigViewHolder2, "this$0");
                Intrinsics.checkNotNullParameter(pKConfig2, "$pkConfig");
                Intrinsics.checkNotNullExpressionValue(view, "it");
                ViewExtensionsKt.throttleClick$default(view, 0L, null, 3);
                pkConfigViewHolder2.getListener().onPkConfigSelected(pKConfig2);
                return;
        }
    }

    public PkStartClickListener(PkConfigViewHolder pkConfigViewHolder, PKConfig pKConfig, int i) {
        this.kind = i;
        this.owner = pkConfigViewHolder;
        this.pkConfig = pKConfig;
    }
}
