/*
 * Handles two streams for the talents screen, with the mode choosing which one. Mode 0 receives
 * the talent list, submits it to the talent adapter when one exists, and shows the empty-state
 * text only when the list is empty. Any other mode receives a Result and stops the
 * swipe-to-refresh spinner once a result other than loading arrives.
 */
package app.talent.screen;

import android.widget.TextView;

import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.ListAdapter;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.login2.ViewExtensionsKt;
import app.result.Result;
import app.ui.binding.StreamControlsBinding;
import kotlin.jvm.internal.Intrinsics;

import java.util.List;
import java.util.Objects;

import sg.galreno.klive.screen.talentscreen.view.TalentsActivity;

public final class TalentsObserver implements Observer {
    public final int mode;
    public final TalentsActivity activity;

    public TalentsObserver(TalentsActivity talentsActivity, int i10) {
        this.mode = i10;
        this.activity = talentsActivity;
    }

    @Override
    public final void onChanged(Object obj) {
       switch (this.mode){
           case 0: {
               TalentsActivity talentsActivity = this.activity;
               List list = (List) obj;
               int i11 = TalentsActivity.NONE;
               Intrinsics.checkNotNullParameter(talentsActivity, "this$0");
               ListAdapter talentAdapter = talentsActivity.talentAdapter;
               // When there is no adapter, the list is not submitted, but the empty-state view is
               // still updated from it.
               if (talentAdapter != null) {
                   talentAdapter.submitList(list);
               }
               if (list.isEmpty()) {
                   StreamControlsBinding binding = talentsActivity.binding;
                   if (binding == null) {
                       Intrinsics.throwUninitializedPropertyAccessException("binding");
                       throw null;
                   }
                   // tertiaryView holds the empty-state text and is cast to TextView here.
                   TextView tvEmpty = (TextView) binding.tertiaryView;
                   Intrinsics.checkNotNullExpressionValue(tvEmpty, "binding.tvEmpty");
                   ViewExtensionsKt.makeVisible(tvEmpty);
               } else {
                   StreamControlsBinding binding = talentsActivity.binding;
                   if (binding == null) {
                       Intrinsics.throwUninitializedPropertyAccessException("binding");
                       throw null;
                   }
                   TextView tvEmpty = (TextView) binding.tertiaryView;
                   Intrinsics.checkNotNullExpressionValue(tvEmpty, "binding.tvEmpty");
                   // Non-empty lists hide the empty-state text, so a later non-empty list clears
                   // an earlier empty state.
                   ViewExtensionsKt.makeGone(tvEmpty);
               }
               return;
           }
       }
       TalentsActivity talentsActivity = this.activity;
       Result result = (Result) obj;
       int i11 = TalentsActivity.NONE;
       Intrinsics.checkNotNullParameter(talentsActivity, "this$0");
       // A null Result throws here, before any view is touched.
       Objects.requireNonNull(result);
       // Any result other than loading ends the pull-to-refresh indicator
       if (!(result instanceof Result.Loading)) {
           StreamControlsBinding binding = talentsActivity.binding;
           if (binding == null) {
               Intrinsics.throwUninitializedPropertyAccessException("binding");
               throw null;
           }
           // footerView holds the SwipeRefreshLayout. It is told to stop only when it is currently
           // refreshing, so repeated results cause no redundant calls.
           SwipeRefreshLayout swipeRefresh = (SwipeRefreshLayout) binding.footerView;
           if (swipeRefresh.isRefreshing()) {
               swipeRefresh.setRefreshing(false);
           }
       }
    }
}
