/*
 * Observes LiveData for HomeFragment, where phase chooses which stream an instance handles. On a
 * tag-list success it records the FEATURED and NEWBIE page indexes on the fragment and installs a
 * new TagPagerAdapter on the home pager. It then attaches the single shared page-change listener
 * and links the toolbar tabs to the pager. An error or Idle result shows the empty layout instead.
 * A maintenance update shows or hides the maintenance text. Both paths write fragment fields
 * directly and need the fragment's view binding to be non-null.
 */
package app.homescreen;

import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Observer;

import app.login2.ViewExtensionsKt;
import app.result.Result;
import app.ui.binding.AchievementBoardBinding;

import kotlin.jvm.internal.Intrinsics;

import java.util.Iterator;
import java.util.List;

import sg.galreno.klive.common.view.HomeToolbar;
import sg.galreno.lib.streaming.customview.DisableSwipeViewPager;
import sg.galreno.lib.streaming.model.MaintenanceModel;
import sg.galreno.lib.streaming.model.TagListLiveStreamModel;

public final class LiveDataObserver implements Observer {
    /**
     * Phase 0 means each message is a MaintenanceModel; any other value means a Result carrying
     * the tag list. A message of the wrong type fails its cast.
     */
    public final int phase;
    public final HomeFragment form;
    // Shared by every observer: HomeFragment makes a new observer for each tag-list load (retry),
    // so a per-observer listener would still pile up on the same pager.
    private static final EmptyPageChangeListener pageChangeListener = new EmptyPageChangeListener();
    @Override
    public final void onChanged(Object message) {
        if (phase != 0) {
            Result state = (Result) message;
            HomeFragment this$0 = form;
            Intrinsics.checkNotNullParameter(this$0, "this$0");
            if (state instanceof Result.Success) {
                // The list order becomes the pager's page order.
                List<TagListLiveStreamModel> tagList = (List) ((Result.Success) state).data;
                Iterator<TagListLiveStreamModel> TagIterator = tagList.iterator();
                      // index counts pages from 0. The negative check throws if the int increment
                      // has overflowed.
                      int index = 0;
              while(TagIterator.hasNext()) {
                      TagListLiveStreamModel tag = TagIterator.next();
                      int i = index + 1;
                      if (index < 0) {
                          kotlin.collections.CollectionsKt.throwIndexOverflow();
                          throw null;
                      }
                      TagListLiveStreamModel tagListLiveStreamModel = (TagListLiveStreamModel) tag;
                      // Example: tags [FEATURED, NEWBIE, other] set selectedIndex 0 and
                      // pendingIndex 1. A later duplicate of either type overwrites the earlier
                      // index. A type that is absent leaves its field at its previous value.
                      switch (tagListLiveStreamModel.getTagType()) {
                          case FEATURED:
                              this$0.selectedIndex = index;
                              break;
                          case NEWBIE:
                              this$0.pendingIndex= index;
                              break;
                          default:
                          }
                      index = i;
                  }
                      FragmentManager fragmentManager = this$0.getChildFragmentManager();
                      Intrinsics.checkNotNullExpressionValue(fragmentManager, "childFragmentManager");
                      // A fresh adapter is built on each success. It uses the child fragment
                      // manager, so the page fragments belong to HomeFragment.
                      this$0.pagerAdapter = new TagPagerAdapter(fragmentManager, tagList);
                      AchievementBoardBinding binding = this$0.getBinding();
              // The binding must exist here; a result that arrives after the view is destroyed
              // throws.
              Intrinsics.checkNotNull(binding);
              ((DisableSwipeViewPager) binding.mostPagerNewHome).setAdapter(this$0.pagerAdapter);
              // Removing the listener before adding it keeps exactly one registration on the
              // pager, however many loads succeed.
              AchievementBoardBinding binding2 = this$0.getBinding();
              Intrinsics.checkNotNull(binding2);
              ((DisableSwipeViewPager) binding2.mostPagerNewHome).removeOnPageChangeListener(pageChangeListener);
              ((DisableSwipeViewPager) binding2.mostPagerNewHome).addOnPageChangeListener(pageChangeListener);
              AchievementBoardBinding binding3 = this$0.getBinding();
              Intrinsics.checkNotNull(binding3);
              HomeToolbar homeToolbar = (HomeToolbar) binding3.toolbar;
              AchievementBoardBinding binding4 = this$0.getBinding();
              Intrinsics.checkNotNull(binding4);
              DisableSwipeViewPager createdViewPager = (DisableSwipeViewPager) binding4.mostPagerNewHome;
              Intrinsics.checkNotNullExpressionValue(createdViewPager, "binding.mostPagerNewHome");
              // The toolbar is linked to the pager only after the new adapter is set, so the tabs
              // are built from the new pages.
              homeToolbar.setTabLayout(createdViewPager);
            } else if (state instanceof Result.GenericError) {
                this$0.showEmptyLayout();
            } else if (!Intrinsics.areEqual(state, Result.Loading.INSTANCE) && Intrinsics.areEqual(state, Result.Idle.INSTANCE)) {
                this$0.showEmptyLayout();
            }
          return;
      }
      MaintenanceModel maintenance = (MaintenanceModel) message;
            HomeFragment this0 = form;
      Intrinsics.checkNotNullParameter(this0, "this$0");
      int mode = maintenance.getMode();
      // Mode 0 hides the maintenance message and mode 1 shows it with the model's text. Any other
      // mode leaves the view as it was.
      if (mode == 0) {
          AchievementBoardBinding achievementBoardBinding = this0.getBinding();
          Intrinsics.checkNotNull(achievementBoardBinding);
          TextView textView = (TextView) achievementBoardBinding.tvMaintenanceMessage;
          Intrinsics.checkNotNullExpressionValue(textView, "binding.tvMaintenanceMessage");
          ViewExtensionsKt.gone(textView);
      } else if (mode != 1) {
      } else {
          AchievementBoardBinding achievementBoardBinding2 = this0.getBinding();
          Intrinsics.checkNotNull(achievementBoardBinding2);
          TextView textView2 = (TextView) achievementBoardBinding2.tvMaintenanceMessage;
          Intrinsics.checkNotNullExpressionValue(textView2, "binding.tvMaintenanceMessage");
          ViewExtensionsKt.visible(textView2);
          AchievementBoardBinding achievementBoardBinding3 = this0.getBinding();
          Intrinsics.checkNotNull(achievementBoardBinding3);
          ((TextView) achievementBoardBinding3.tvMaintenanceMessage).setText(maintenance.getMessage());
      }
    }
    public LiveDataObserver(HomeFragment staff, int i){
        this.form=staff;
        this.phase=i;
    }
}
