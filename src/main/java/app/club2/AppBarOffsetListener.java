/*
 * Keeps a club description page's web view from taking touches until the app bar has scrolled
 * fully out of view. On each offset change it finds the fragment shown on the current ViewPager2
 * page through the owner's child fragment manager. When that page is an
 * EventDescriptionContainerFragment, it switches the web view's touch handling on or off. Other
 * page fragments are left alone, and the owner's binding must exist whenever the callback fires.
 */
package app.club2;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager2.widget.ViewPager2;

import app.event.description.EventDescriptionContainerFragment;
import app.ui.binding.ChatDialogBinding;

import com.google.android.material.appbar.AppBarLayout;

import kotlin.jvm.internal.Intrinsics;

import app.util.media.PagerFragments;

// The current page's web view takes touches only while the app bar is fully collapsed.
public final class AppBarOffsetListener implements AppBarLayout.OnOffsetChangedListener {
    /**
     * The owning fragment, whose binding and child fragment manager are read on every callback.
     */
    public final ClubDescriptionFragment fragment;


    public AppBarOffsetListener(ClubDescriptionFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onOffsetChanged(AppBarLayout appBarLayout, int offset) {
        ClubDescriptionFragment owner = fragment;
        int i = ClubDescriptionFragment.DEFAULT_PAGE;
        Intrinsics.checkNotNullParameter(owner, "this$0");
        EventDescriptionContainerFragment eventDescriptionContainerFragment = null;
        // Offsets run from 0 down to minus the total scroll range. With a range of 300, an offset
        // of -300 gives 0 and enables touch, while -120 gives -180 and disables it.
        if (Math.abs(offset) - appBarLayout.getTotalScrollRange() == 0) {
            ChatDialogBinding binding = owner.getBinding();
            // Throws when the owner's binding is null.
            Intrinsics.checkNotNull(binding);
            ViewPager2 viewPager2 = binding.getViewPager();
            Intrinsics.checkNotNullExpressionValue(viewPager2, "binding.viewPager");
            FragmentManager childFragmentManager = owner.getChildFragmentManager();
            Intrinsics.checkNotNullExpressionValue(childFragmentManager, "childFragmentManager");
            // Looks up the fragment the pager currently shows; a null result or another fragment
            // type leaves touch unchanged.
            Fragment currentFragment = PagerFragments.get(viewPager2, childFragmentManager);
            EventDescriptionContainerFragment eventDescriptionContainerFragment2 = currentFragment instanceof EventDescriptionContainerFragment ? (EventDescriptionContainerFragment) currentFragment : null;
            if (eventDescriptionContainerFragment2 != null) {
                eventDescriptionContainerFragment2.setWebViewTouchable(true);
                return;
            }
            return;
        }
        ChatDialogBinding binding2 = owner.getBinding();
        Intrinsics.checkNotNull(binding2);
        ViewPager2 viewPager22 = binding2.getViewPager();
        Intrinsics.checkNotNullExpressionValue(viewPager22, "binding.viewPager");
        FragmentManager childFragmentManager2 = owner.getChildFragmentManager();
        Intrinsics.checkNotNullExpressionValue(childFragmentManager2, "childFragmentManager");
        Fragment currentFragment2 = PagerFragments.get(viewPager22, childFragmentManager2);
        if (currentFragment2 instanceof EventDescriptionContainerFragment) {
            eventDescriptionContainerFragment = (EventDescriptionContainerFragment) currentFragment2;
        }
        if (eventDescriptionContainerFragment != null) {
            eventDescriptionContainerFragment.setWebViewTouchable(false);
        }
    }
}
