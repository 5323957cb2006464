/*
 * Reacts to LiveData updates for a swipeable stream viewer activity, and the mode fixed at
 * construction decides how each value is read. Mode 0 takes a pair of a flag and a load result for
 * the stream list. On success it maps the streams to UI models, tries to keep the viewer on the
 * stream now showing, and then stores the list on the activity and the pager adapter. Other
 * outcomes show a toast or an error dialog. Any other mode binds a single UI model to the fragment
 * at the adapter's current position.
 */
package app.swipe.viewer;

import androidx.lifecycle.Observer;
import androidx.viewpager2.widget.ViewPager2;

import kotlin.jvm.internal.Intrinsics;

import com.knockknock.live.R;

import app.ui.binding.DealProductBinding;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import kotlin.Pair;

import collections.CollectionSizeUtils;
import collections.ListUtils;

import sg.galreno.lib.streaming.model.StreamModel;
import sg.galreno.lib.streaming.model.SwipeStreamUIModel;
import sg.galreno.lib.streaming.screen.viewer.BeLiveSwipeableViewerActivity;

import app.result.Result;
import app.viewer2.ViewerFragment;
import toast.ToastUtils;
import app.dialog.SingleActionDialog;

public final class SwipeStreamObserver implements Observer {
    /**
     * With 0, onChanged expects a Pair whose second value is a Result; with any other value it
     * expects a SwipeStreamUIModel, and the wrong kind fails the cast.
     */
    public final int mode;
    public final BeLiveSwipeableViewerActivity activity;

    public SwipeStreamObserver(BeLiveSwipeableViewerActivity beLiveSwipeableViewerActivity, int mode) {
        this.mode = mode;
        this.activity = beLiveSwipeableViewerActivity;
    }

    @Override
    public final void onChanged(Object obj) {
        switch (this.mode) {
            case 0:
                BeLiveSwipeableViewerActivity host = this.activity;
                Pair pair = (Pair) obj;
                BeLiveSwipeableViewerActivity beLiveSwipeableViewerActivity = BeLiveSwipeableViewerActivity.instance;
                Intrinsics.checkNotNullParameter(host, "this$0");
                Result result = (Result) pair.getSecond();
                if (result instanceof Result.Success) {
                    Result.Success success = (Result.Success) result;
                    // A success holding one stream or none leaves the pager untouched. Needing
                    // more than one also keeps the modulo by the list size below from dividing by
                    // zero.
                    if (((List) success.data).size() > 1) {
                        Iterable iterable = (Iterable) success.data;
                        ArrayList arrayList = new ArrayList(CollectionSizeUtils.sizeOrDefault(iterable, 10));
                        List list = arrayList;
                        Iterator it = iterable.iterator();
                        while (it.hasNext()) {
                            StreamModel model = (StreamModel) it.next();
                            Intrinsics.checkNotNullParameter(model, "from");
                            String coverImage = model.getCoverImage();
                            // A missing cover image becomes an empty string, and the last two
                            // constructor arguments stay null.
                            arrayList.add(new SwipeStreamUIModel(model.getSlug(), coverImage == null ? "" : coverImage, null, null));
                        }
                        String str;
                        // The slug of the fragment now on screen anchors the position. It is null
                        // when there is no adapter or no fragment at the current position, and
                        // then the new list is stored unrotated.
                        SwipeAdapter swipeAdapter = host.adapter;
                        if (swipeAdapter == null) {
                            str = null;
                        } else {
                            ViewerFragment fragmentAt = swipeAdapter.getFragmentAt(swipeAdapter.currentPosition);
                            str = fragmentAt == null ? null : fragmentAt.getSlugArgument();
                        }
                        if (str != null) {
                            Iterator it2 = arrayList.iterator();
                            int index = 0;
                            // Linear search for the anchor slug in the new list; index ends as its
                            // position, or as -1 when that stream is gone.
                            while (true) {
                                if (!it2.hasNext()) {
                                    index = -1;
                                    break;
                                }
                                if (Intrinsics.areEqual(((SwipeStreamUIModel) it2.next()).getSlug(), str)) {
                                    break;
                                }
                                index++;
                            }
                            // Rotation works on a mutable copy, while arrayList stays the search
                            // target for the walk below.
                            list = ListUtils.toMutableList(list);
                            // Target position wrapped into the new list's range; for example,
                            // currentIndex 5 with 3 new streams gives 2.
                            int size = host.currentIndex % arrayList.size();
                            rotate: {
                                if (index < 0) {
                                    // Walk back through the previous streams until one is found in the new list
                                    int previousIndex = host.currentIndex;
                                    String previousSlug = str;
                                    int foundIndex = -1;
                                    // Each pass steps one place back in the old list, wraps by
                                    // that list's size and searches the new list for the slug; the
                                    // loop stops once a slug is found. Reaching the anchor slug
                                    // again means no visited slug was found, and the rotate block
                                    // is then left without rotating.
                                    while (foundIndex < 0) {
                                        previousIndex--;
                                        List<SwipeStreamUIModel> list2 = host.streams;
                                        previousSlug = list2.get(previousIndex % list2.size()).getSlug();
                                        Iterator it3 = arrayList.iterator();
                                        foundIndex = 0;
                                        while (true) {
                                            if (it3.hasNext()) {
                                                if (!Intrinsics.areEqual(previousSlug, ((SwipeStreamUIModel) it3.next()).getSlug())) {
                                                    foundIndex++;
                                                    continue;
                                                }
                                            } else {
                                                foundIndex = -1;
                                            }
                                            if (Intrinsics.areEqual(previousSlug, str)) {
                                                break rotate;
                                            }
                                            break;
                                        }
                                    }
                                    // The nearest earlier stream still in the new list takes the
                                    // place of the vanished current one as the anchor.
                                    host.rotateToSlug(previousSlug, size, list);
                                } else {
                                    // The current stream still exists in the new list, so it is
                                    // the anchor itself.
                                    host.rotateToSlug(str, size, list);
                                }
                            }
                        }
                        host.streams = list;
                        SwipeAdapter swipeAdapter2 = host.adapter;
                        if (swipeAdapter2 != null) {
                            // The pair's first value travels with the list into the adapter.
                            swipeAdapter2.setStreams(list, (Boolean) pair.getFirst());
                        }
                        DealProductBinding dealProductBinding = host.binding;
                        if (dealProductBinding != null) {
                            ((ViewPager2) dealProductBinding.secondView).setUserInputEnabled(host.allowSwipe);
                            return;
                        } else {
                            Intrinsics.throwUninitializedPropertyAccessException("binding");
                            throw null;
                        }
                    }
                    return;
                }
                if (result instanceof Result.GenericError) {
                    // The result's message is appended to a fixed prefix and shown as a toast.
                    ToastUtils.showActivityToast(host, Intrinsics.stringPlus("load list stream failed : ", ((Result.GenericError) result).message), 0, 2);
                    return;
                } else if (result instanceof Result.Loading) {
                    return;
                } else {
                    if (result instanceof Result.Idle) {
                        // Idle is treated as a network failure. A toast always shows, and a
                        // one-button dialog handled by SwipeErrorHandler is added only while the
                        // activity does not report itself disconnected.
                        ToastUtils.showActivityToast(host, "network error", 0, 2);
                        if (!host.isDisconnected()) {
                            SingleActionDialog.Builder builder = new SingleActionDialog.Builder();
                            builder.setTitle("");
                            String string = host.getString(R.string.some_error_happen_please_try);
                            Intrinsics.checkNotNullExpressionValue(string, "getString(R.string.some_error_happen_please_try)");
                            builder.setMessage(string);
                            String string2 = host.getString(R.string.bls_btn_label_ok);
                            Intrinsics.checkNotNullExpressionValue(string2, "getString(sg.galreno.lib.\u2026.string.bls_btn_label_ok)");
                            builder.setOkLabel(string2);
                            builder.setAction(new SwipeErrorHandler(host));
                            new SingleActionDialog(builder).show(host);
                            return;
                        }
                        return;
                    }
                    return;
                }
            // For any non-zero mode, the value is a stream UI model pushed to the visible viewer
            // fragment.
            default:
                BeLiveSwipeableViewerActivity host2 = this.activity;
                SwipeStreamUIModel model2 = (SwipeStreamUIModel) obj;
                BeLiveSwipeableViewerActivity beLiveSwipeableViewerActivity2 = BeLiveSwipeableViewerActivity.instance;
                Intrinsics.checkNotNullParameter(host2, "this$0");
                SwipeAdapter swipeAdapter3 = host2.adapter;
                // Without an adapter, or without a fragment at the current position, the model is
                // dropped.
                if (swipeAdapter3 == null) {
                    return;
                }
                Intrinsics.checkNotNullExpressionValue(model2, "switchStreamModel");
                ViewerFragment fragmentAt2 = swipeAdapter3.getFragmentAt(swipeAdapter3.currentPosition);
                if (fragmentAt2 == null) {
                    return;
                }
                fragmentAt2.bindStream(model2);
                return;
        }
    }
}
