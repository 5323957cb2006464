/*
 * Observes two streams for ChildHomeFragment, chosen by mode. Mode 0 receives a Result holding the
 * country category list. On success it replaces the adapter's categories, keeps the previous
 * selection when its id is still present and reloads the feed; on an error or idle result it
 * updates the empty state. Any other mode receives reload events and refreshes the fragment for
 * three of the reasons, ignoring the rest.
 */
package app.home.feed;

import androidx.lifecycle.Observer;

import java.util.Iterator;
import java.util.List;
import java.util.Objects;

import app.result.Result;

import kotlin.jvm.internal.Intrinsics;

import sg.galreno.lib.streaming.model.CountryCategory;
import sg.galreno.lib.streaming.model.ReloadEventWrapper;

public final class ObserverHandler implements Observer {
    public final int mode;
    public final ChildHomeFragment owner;

    public ObserverHandler(ChildHomeFragment owner, int mode) {
        this.mode = mode;
        this.owner = owner;
    }

    @Override
    public final void onChanged(Object obj) {
        int mode = this.mode;
        ChildHomeFragment childHomeFragment = this.owner;
        switch (mode) {
            case 0: {
                Result result = (Result) obj;
                int initialValue = ChildHomeFragment.INITIAL_VALUE;
                Intrinsics.checkNotNullParameter(childHomeFragment, "this$0");
                if (result instanceof Result.Success) {
                    CountryCategoryAdapter countryCategoryAdapter = childHomeFragment.getCategoryAdapter();
                    // The selected id is derived from the selected position before setCategories
                    // replaces the list, so it refers to the selection made before this update.
                    int selectedId = childHomeFragment.feedType(countryCategoryAdapter.getSelectedPosition());
                    List list = (List) ((Result.Success) result).data;
                    Objects.requireNonNull(countryCategoryAdapter);
                    Intrinsics.checkNotNullParameter(list, "data");
                    countryCategoryAdapter.setCategories(list);
                    // Position of the previously selected category, or -1 when it is gone
                    Iterator iterator = list.iterator();
                    int index = 0;
                    while (true) {
                        if (!iterator.hasNext()) {
                            index = -1;
                            break;
                        }
                        if (((CountryCategory) iterator.next()).getId() == selectedId) {
                            break;
                        }
                        index++;
                    }
                    // No match (-1) falls back to position 0. For example, category ids [3, 7, 9]
                    // with the selected id 7 select position 1.
                    countryCategoryAdapter.setSelectedPosition(Math.max(index, 0));
                    // notifyDataSetChanged redraws every row, since both the list and the selected
                    // position may have changed.
                    countryCategoryAdapter.notifyDataSetChanged();
                    int categoryId = childHomeFragment.getCategoryId();
                    // The feed reloads for the selected region. The last flag is true only for
                    // category 0.
                    childHomeFragment.loadFeed(childHomeFragment.feedType(countryCategoryAdapter.getSelectedPosition()),
                            childHomeFragment.getClubId(), true, categoryId == 0);
                    return;
                }
                // Loading and any other result make no change here, so the current categories and
                // feed stay on screen.
                if (result instanceof Result.GenericError || result instanceof Result.Idle) {
                    childHomeFragment.updateEmptyState();
                }
                return;
            }
            default: {
                // The cast throws ClassCastException if this mode observes a LiveData that emits
                // anything other than a ReloadEventWrapper.
                ReloadEventWrapper reloadEventWrapper = (ReloadEventWrapper) obj;
                int initialValue = ChildHomeFragment.INITIAL_VALUE;
                Intrinsics.checkNotNullParameter(childHomeFragment, "this$0");
                ReloadEventWrapper.Reasons reason = reloadEventWrapper.getReason();
                // The three cases fall through to a single refresh call, and any other reason
                // leaves the fragment as it is.
                switch (reason) {
                    case BLOCK_USER:
                    case VIEWER_STREAM_ENDED_NORMALLY:
                    case LOGIN_FROM_GUEST:
                        childHomeFragment.refresh();
                        break;
                    default:
                        break;
                }
                return;
            }
        }
    }
}
