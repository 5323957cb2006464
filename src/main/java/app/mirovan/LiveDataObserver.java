/*
 * Reacts to LiveData values for a MiroVanFragment, with the kind fixed at construction deciding
 * what obj is and what happens to it. Kind 0 takes a Result whose success data is a KKVideoModel
 * and republishes that model as an EDIT_POST / SECTION_LIKE event tagged KNOK_KNOK_SCREEN on the
 * view model's post events. Kind 1 copies the report flag, and kind 3 applies follow changes for
 * the video's author. The default branch applies like edits from post events to the matching
 * video, and it ignores events tagged KNOK_KNOK_SCREEN, the tag kind 0 puts on its own events.
 * Each branch first requires the fragment to be added and the value non-null.
 */
package app.mirovan;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

import java.util.Objects;

import app.club.launch.BaseViewModel;
import app.result.Result;
import kotlin.jvm.internal.Intrinsics;
import sg.galreno.lib.streaming.model.FollowEventWrapper;
import sg.galreno.lib.streaming.model.ItemModelClassNewsFeed;
import sg.galreno.lib.streaming.model.KKVideoModel;
import sg.galreno.lib.streaming.model.MediaType;
import sg.galreno.lib.streaming.model.PostEventWrapper;
import sg.galreno.lib.streaming.model.UserPostModel;

public final class LiveDataObserver implements Observer {
    /**
     * Also fixes the type onChanged casts obj to: Result for 0 to 2, FollowEventWrapper for 3, and
     * PostEventWrapper for any other value; a value of another type throws ClassCastException.
     */
    public final int kind;
    public final MiroVanFragment fragment;

    public LiveDataObserver(MiroVanFragment fragment, int kind) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public final void onChanged(Object obj) {
        switch (kind) {
            case 0:
                final MiroVanFragment f0 = this.fragment;
                final Result mResult= (Result) obj;
                int liveDetailFlag = MiroVanFragment.DEFAULT_FLAG;
                Intrinsics.checkNotNullParameter(f0, "this$0");
                if (f0.isAdded() && mResult != null) {
                    final KKVideoModel kk = f0.video;
                    if (!(kk == null)) {
                        if (mResult instanceof Result.Success) {
                            BaseViewModel baseViewModel = f0.getViewModel();
                            // Success data must be a KKVideoModel, or this cast throws.
                            final KKVideoModel kkModel = (KKVideoModel) ((Result.Success) mResult).data;

                            PostEventWrapper.RelatedScreens eventScreen = PostEventWrapper.RelatedScreens.KNOK_KNOK_SCREEN;
                            Objects.requireNonNull(baseViewModel);
                            Intrinsics.checkNotNullParameter(kkModel, "model");
                            Intrinsics.checkNotNullParameter(eventScreen, "relatedScreens");
                            MutableLiveData<PostEventWrapper> mPostEvent = baseViewModel.getPostEvents();

                            // Fields are copied from the model in the result, not from
                            // fragment.video, so the event carries the like state and count the
                            // result reports.
                            var post = new ItemModelClassNewsFeed();

                                                        post.setUserName(kkModel.getUserName());
                                                        post.setPostId(kkModel.getPostId());
                                                        post.setTitle(kkModel.getTitle());
                                                        // The raw media type value is converted through
                                                        // MediaType.Companion.fromValue before it is stored
                                                        // on the post.
                                                        post.setMediaType(MediaType.Companion.fromValue(kkModel.getMediaType()));
                                                        post.setMediaImage(kkModel.getMediaImageThumbnail());
                                                        post.setAvatarUrl(kkModel.getUserImage());
                                                        post.setLike(kkModel.isLike());
                                                        post.setLikeCount(kkModel.getLikeCount());
                                                        post.setWebPostUrl(kkModel.getWebPostUrl());

                                                        UserPostModel mUserPostModel =
                                                                new UserPostModel(
                                                                        UserPostModel.FeedType.POST, null, post);

                                                        PostEventWrapper.EventType eventType = PostEventWrapper.EventType.EDIT_POST;
                                                        PostEventWrapper.SectionEdited sectionEdited =
                                                                PostEventWrapper.SectionEdited.SECTION_LIKE;
                                                        PostEventWrapper  event = new PostEventWrapper(mUserPostModel, eventType, eventScreen, sectionEdited, -1, null, -1);
                                                        // postValue hands delivery to the main thread later,
                                                        // and if several values are posted before it runs,
                                                        // observers receive only the last one.
                                                        mPostEvent.postValue(event);
                        } else if (!(mResult instanceof Result.GenericError) && !Intrinsics.areEqual(mResult, Result.Loading.INSTANCE) && Intrinsics.areEqual(mResult, Result.Idle.INSTANCE)) {
                        }

                    }
                }
            break;
            case 1:
                final MiroVanFragment f = this.fragment;
                final Result obs = (Result) obj;
                final int defaultFlags = MiroVanFragment.DEFAULT_FLAG;
                Intrinsics.checkNotNullParameter(f, "this$0");
                if (f.isAdded() && obs != null && f.video != null) {
                    if (obs instanceof Result.Success) {
                        // Only the report flag is copied, and no view is refreshed here; any
                        // non-success result leaves the flag as it was.
                        f.video.setReport(((KKVideoModel) ((Result.Success<?>) obs).data).isReport());
                    } else {
                        if (!(obs instanceof Result.GenericError) && !(Intrinsics.areEqual(obs, Result.Loading.INSTANCE))) {
                            Intrinsics.areEqual(obs, Result.Idle.INSTANCE);
                        }
                    }
                }
            break;
            case 2:
                final MiroVanFragment fragment1 = this.fragment;
                final Result robs = (Result) obj;
                int reportDefaultFlags = MiroVanFragment.DEFAULT_FLAG;
                Intrinsics.checkNotNullParameter(fragment1, "this$0");
                if (fragment1.isAdded() && robs != null) {
                    final KKVideoModel vod = fragment1.video;
                    if (!(vod == null)) {
                        if (robs instanceof Result.Success) {

                        } else if (!(robs instanceof Result.GenericError) && !Intrinsics.areEqual(robs, Result.Loading.INSTANCE) && Intrinsics.areEqual(robs, Result.Idle.INSTANCE)) {
                        }

                    }
                }
            break;
            case 3:
                final MiroVanFragment fragmentByType = this.fragment;
                final FollowEventWrapper mData= (FollowEventWrapper) obj;
                int viewDefaultFlags = MiroVanFragment.DEFAULT_FLAG;
                Intrinsics.checkNotNullParameter(fragmentByType, "this$0");
                if (fragmentByType.isAdded() && mData != null) {
                    KKVideoModel kkVideoModel = fragmentByType.video;
                    if (!(kkVideoModel == null)) {
                        // An event for a different user is ignored. On a match, the model is
                        // updated before bindFollowButton so the button reads the new follow
                        // state.
                        int i0 = mData.getUserID();
                        KKVideoModel kkVideoModel2 = fragmentByType.video;
                        Intrinsics.checkNotNull(kkVideoModel2);
                        if (i0 == kkVideoModel2.getUserId()) {
                            KKVideoModel kkVideoModel3 = fragmentByType.video;
                            Intrinsics.checkNotNull(kkVideoModel3);
                            kkVideoModel3.setFollowing(mData.isFollow());
                            KKVideoModel kkVideoModel4 = fragmentByType.video;
                            Intrinsics.checkNotNull(kkVideoModel4);
                            fragmentByType.bindFollowButton(kkVideoModel4);
                        }
                    }
                }
            break;
            default:
                Object data;
                final MiroVanFragment fragment = this.fragment;
                final PostEventWrapper wrapper = (PostEventWrapper) obj;
                final int defaultFlag2 = MiroVanFragment.DEFAULT_FLAG;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                UserPostModel userPostModel = null;
                // Only wrappers whose data is a UserPostModel are considered; for anything else
                // post stays null and the guard below drops the event.
                if (wrapper != null && (data = wrapper.getData()) instanceof UserPostModel)
                        userPostModel = (UserPostModel) data;

                var post = userPostModel != null ? userPostModel.getPost() : null;
                if (fragment.isAdded() && post != null && !(fragment.video == null)) {
                    // Skips events raised on this screen and edits to sections other than likes.
                    if (wrapper.getWhereMadeEvent() != PostEventWrapper.RelatedScreens.KNOK_KNOK_SCREEN && wrapper.getSectionEdited() == PostEventWrapper.SectionEdited.SECTION_LIKE) {
                        int postId = post.getPostId();
                        KKVideoModel kkVideoModel = fragment.video;
                        Intrinsics.checkNotNull(kkVideoModel);
                        // Example: an event for post 42 with like true and count 10, arriving
                        // while the video's post id is 42, sets like true and count 10, then
                        // redraws the button and the count from the updated model.
                        if (postId == kkVideoModel.getPostId()) {
                            KKVideoModel kkVideoModel2 = fragment.video;
                            Intrinsics.checkNotNull(kkVideoModel2);
                            kkVideoModel2.setLike(post.isLike());
                            KKVideoModel kkVideoModel3 = fragment.video;
                            Intrinsics.checkNotNull(kkVideoModel3);
                            kkVideoModel3.setLikeCount(post.getLikeCount());
                            KKVideoModel kkVideoModel4 = fragment.video;
                            Intrinsics.checkNotNull(kkVideoModel4);
                            fragment.updateLikeButton(kkVideoModel4);
                            KKVideoModel kkVideoModel5 = fragment.video;
                            Intrinsics.checkNotNull(kkVideoModel5);
                            fragment.updateLikeCount(kkVideoModel5);
                            return;
                        }
                        return;
                    }
                    return;
                }
            break;

        }
    }
}
