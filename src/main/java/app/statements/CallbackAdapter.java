/*
 * Routes two kinds of UI callback to the screen object the adapter was built with: tab-title
 * configuration for TabLayoutMediator and pull-to-refresh. Each constructor stores its screen as
 * an untyped target and sets a kind code. The callback methods switch on that code, cast the
 * target back to its screen class and call that screen's own labelling or reload method. Kinds 4
 * to 7 are meant for tab configuration and the rest for refresh. Both fields are final, so an
 * adapter stays bound to one screen.
 */
package app.statements;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.tabs.TabLayout;
import com.knockknock.live.R;

import app.ui.binding.DailyMissionBinding;
import app.ui.binding.FragmentMeBinding;

import app.club.ClubFragment;
import app.club2.ClubDescriptionFragment;
import app.event.description.EventDescriptionContainerFragment;
import app.followers.FollowersFragment;
import app.follow2.NewbieFragment;
import app.guide.InventoryFragment;
import app.home.feed.ChildHomeFragment;
import leaderboard.EventLeaderboardFragment;
import app.mainpage.MainPageFragment;
import app.music.MusicFragment;
import app.notification3.NotificationsFragment;
import app.pk2.PkStreamFragment;
import app.profile2.ProfileFragment;
import home.recommended.RecommendedFragment;
import featured.FeaturedFragment;

import sg.galreno.klive.screen.analytics.statements.StatementsActivity;
import sg.galreno.klive.screen.analytics.statistics.StatisticsActivity;
import sg.galreno.klive.screen.analytics.transactions.TransactionsActivity;
import sg.galreno.klive.screen.blockscreen.BlockListActivity;
import sg.galreno.klive.screen.clubscreen.ClubDetailActivity;
import sg.galreno.klive.screen.dailymission.DailyMissionActivity;
import sg.galreno.klive.screen.followerscreen.FollowersActivity;
import sg.galreno.klive.screen.homescreen.drabezo.likes.LikedListActivity;
import sg.galreno.klive.screen.kdealscreen.KDealsListActivity;
import sg.galreno.klive.screen.leaderboardScreen.LeaderBoardActivity;
import sg.galreno.klive.screen.messagescreen.ConversationsActivity;
import sg.galreno.klive.screen.messagescreen.broadcast.BroadcastActivity;
import sg.galreno.klive.screen.fenletia.FenleTiaActivity;
import sg.galreno.klive.screen.profilescreen.ProfileActivity;
import sg.galreno.klive.screen.shared.SharedListActivity;

public final class CallbackAdapter implements com.google.android.material.tabs.TabLayoutMediator.TabConfigurationStrategy, SwipeRefreshLayout.OnRefreshListener{
    /**
     * This holds the screen the callbacks act on. Its real type is fixed by which constructor ran,
     * and it must match the cast in the branch for kind.
     */
    public final Object target;
    // Selects which screen's callback runs for the target.
    public final int kind;


    /**
     * Kind codes follow no declaration order. Codes 4 to 7 serve onConfigureTab, while 0 to 3 and
     * 8 to 29 serve onRefresh, with 0 to 3 set by the last four constructors.
     */
    public CallbackAdapter(ClubDescriptionFragment this$0) {
        this.target = this$0;
        kind = 4;
    }


    public CallbackAdapter(ClubDetailActivity this$0) {
        this.target = this$0;
        kind = 5;
    }

    public CallbackAdapter(EventDescriptionContainerFragment this$0) {
        this.target = this$0;
        kind = 6;
    }


    /**
     * Kind 7 is never named in onConfigureTab; it is handled by that method's default branch.
     */
    public CallbackAdapter(EventLeaderboardFragment this$0) {
        this.target = this$0;
        kind =7;
    }

    /**
     * Kind 8 is the one refresh case that switches the spinner on itself before reloading.
     */
    public CallbackAdapter(DailyMissionActivity this$0) {
        this.target = this$0;
        kind = 8;
    }

    public CallbackAdapter(FollowersFragment this$0) {
        this.target = this$0;
        kind = 9;
    }

    public CallbackAdapter(FollowersActivity this$0) {
        this.target = this$0;
        kind = 10 ;
    }

    public CallbackAdapter(MainPageFragment this$0) {
        this.target = this$0;
        kind = 11 ;
    }

    public CallbackAdapter(ProfileFragment this$0) {
        this.target = this$0;
        kind = 12 ;
    }

     public CallbackAdapter(ChildHomeFragment this$0) {
        this.target = this$0;
        kind = 13 ;
     }
    public CallbackAdapter(ClubFragment this$0) {
        this.target = this$0;
        kind = 14 ;
    }

    public CallbackAdapter(FeaturedFragment this$0) {
        this.target = this$0;
        kind = 15 ;
    }

    public CallbackAdapter(MusicFragment this$0) {
        this.target = this$0;
        kind = 16 ;
    }
    public CallbackAdapter(NewbieFragment this$0) {
        this.target = this$0;
        kind = 17 ;
    }

    public CallbackAdapter(PkStreamFragment this$0) {
        this.target = this$0;
        kind = 18 ;
    }

    public CallbackAdapter(RecommendedFragment this$0) {
        this.target = this$0;
        kind = 19 ;
    }
    public CallbackAdapter(LikedListActivity this$0) {
        this.target = this$0;
        kind = 20 ;
    }

     public CallbackAdapter(InventoryFragment this$0) {
         this.target = this$0;
         kind = 21;
     }

    public CallbackAdapter(KDealsListActivity this$0) {
        this.target = this$0;
        kind = 22;
    }

     public CallbackAdapter(LeaderBoardActivity this$0) {
         this.target = this$0;
         kind = 23;
     }
    public CallbackAdapter(ConversationsActivity this$0) {
        this.target = this$0;
        kind = 24;
    }

    public CallbackAdapter(BroadcastActivity this$0) {
        this.target = this$0;
        kind = 25;
    }

    public CallbackAdapter(NotificationsFragment this$0) {
        this.target = this$0;
        kind = 26;
    }


    public CallbackAdapter(FenleTiaActivity this$0) {
        this.target = this$0;
        kind = 27;
    }

    public CallbackAdapter(ProfileActivity this$0) {
        this.target = this$0;
        kind = 28;
    }

     /**
      * Kind 29 has no case of its own in onRefresh and is handled by its default branch.
      */
     public CallbackAdapter(SharedListActivity this$0) {
         this.target = this$0;
         kind = 29;
     }

     /**
      * This sets kind 0 even though it is declared after kind 29; the analytics and block-list
      * screens take codes 0 to 3.
      */
     public CallbackAdapter(StatementsActivity this$0) {
         this.target = this$0;
         kind = 0;
     }

    public CallbackAdapter(StatisticsActivity this$0) {
        this.target = this$0;
        kind = 1;
    }

    public CallbackAdapter(TransactionsActivity this$0) {
        this.target = this$0;
        kind = 2;
    }


    public CallbackAdapter(BlockListActivity this$0) {
        this.target = this$0;
        kind = 3;
    }



    @Override
    public void onConfigureTab(TabLayout.Tab tab, int position) {
    // TabLayoutMediator calls this once per page position when it builds the tab strip, starting
    // at 0. Each branch sets the tab text from the target's string resources or title array.
    switch (kind) {
        case 4: {
            ClubDescriptionFragment fragment = (ClubDescriptionFragment) this.target;
            // Position 0 gets the description title, position 1 gets the leaderboard title, and
            // any higher position keeps whatever text the tab already had. For example, a third
            // page at position 2 is left unlabelled.
            if (position != 0) {
                if (position == 1) {
                    tab.setText(fragment.getString(R.string.tab_name_event_leaderboard));
                }
            } else {
                tab.setText(fragment.getString(R.string.tab_name_event_description));
            }
            return;
        }
        case 5: {
            ClubDetailActivity activity = (ClubDetailActivity) this.target;
            // Unlike kind 4, only position 0 is special here: positions 1, 2 and beyond all get
            // the live label.
            if (position == 0) {
                tab.setText(activity.getString(R.string.club_description));
            } else {
                tab.setText(activity.getString(R.string.club_live));
            }
            return;
        }
        case 6: {
            EventDescriptionContainerFragment fragment = (EventDescriptionContainerFragment) this.target;
            // The title array is indexed directly, so it needs at least as many entries as the
            // pager has pages. Position 3 with a three-entry array throws
            // ArrayIndexOutOfBoundsException.
            tab.setText(fragment.getTabTitles()[position]);
            return;
        }
        default: {
            // Every kind other than 4, 5 and 6 falls here, so the cast succeeds only for kind 7. A
            // refresh-only adapter used as a tab strategy throws ClassCastException.
            EventLeaderboardFragment fragment = (EventLeaderboardFragment) this.target;
            tab.setText(fragment.getTabTitles()[position]);
            return;
        }
    }
    }



    @Override
    public void onRefresh() {
    // SwipeRefreshLayout invokes this when the user pulls down. Most branches pass the request
    // straight to the screen's reload method, many of them with a true flag.
    switch (kind) {
        case 0:
            ((StatementsActivity) this.target).loadData(true);
            return;
        case 1:
            ((StatisticsActivity) this.target).reloadData();
            return;
        case 2:
            ((TransactionsActivity) this.target).loadData(true);
            return;
        case 3:
            ((BlockListActivity) this.target).loadData(true);
            return;
        case 8: {
            DailyMissionActivity activity = (DailyMissionActivity) this.target;
            DailyMissionBinding binding = activity.binding;
            // This sets the spinner on before reloadData runs. Nothing in this branch turns it
            // off, so the activity has to clear it when loading ends.
            binding.swipeRefreshLayout.setRefreshing(true);
            activity.reloadData();
            return;
        }
        case 9:
            ((FollowersFragment) this.target).loadFollowers(true);
            return;
        case 10:
            ((FollowersActivity) this.target).loadFollowers(true);
            return;
        case 11:
            ((MainPageFragment) this.target).loadData(true);
            return;
        case 12: {
            ProfileFragment fragment = (ProfileFragment) this.target;
            // Both loads run, the details first, then the user data.
            fragment.loadUserDetails();
            fragment.reloadUserData();
            return;
        }
        case 13:
            ((ChildHomeFragment) this.target).reloadData();
            return;
        case 14:
            ((ClubFragment) this.target).refresh();
            return;
        case 15:
            ((FeaturedFragment) this.target).reloadData();
            return;
        case 16:
            ((MusicFragment) this.target).reloadData();
            return;
        case 17:
            ((NewbieFragment) this.target).reloadData();
            return;
        case 18:
            ((PkStreamFragment) this.target).refreshPkStreams();
            return;
        case 19:
            ((RecommendedFragment) this.target).reloadData();
            return;
        case 20:
            ((LikedListActivity) this.target).loadData(true);
            return;
        case 21: {
            InventoryFragment fragment = (InventoryFragment) this.target;
            fragment.loadInventory(true);
            return;
        }
        case 22:
            ((KDealsListActivity) this.target).loadData(true);
            return;
        case 23:
            ((LeaderBoardActivity) this.target).loadData(true);
            return;
        case 24:
            ((ConversationsActivity) this.target).loadData(true);
            return;
        case 25:
            ((BroadcastActivity) this.target).loadData(true);
            return;
        case 26:
            ((NotificationsFragment) this.target).refreshNotifications(true);
            return;
        case 27:
            ((FenleTiaActivity) this.target).loadData(true);
            return;
        case 28: {
            ProfileActivity activity = (ProfileActivity) this.target;
            activity.loadProfile();
            FragmentMeBinding binding = activity.binding;
            // The spinner is cleared as soon as loadProfile returns, not when any data it requests
            // arrives.
            binding.swipeRefreshlayout.setRefreshing(false);
            return;
        }
        // Kind 29 is meant to reach this branch. Kinds 4 to 7 also land here, and their targets
        // fail the cast with ClassCastException, so tab-only adapters must not be registered as
        // refresh listeners.
        default:
            ((SharedListActivity) this.target).loadData(true);
            return;
    }
}
}
