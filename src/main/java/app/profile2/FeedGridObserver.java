/*
 * Applies LiveData emissions to a UserProfileFragment's post grid and user, with caseId selecting
 * one of three handlers. Case 0 takes paged post Results, case 1 takes post add and delete events,
 * and any other value takes a UserModel. Paged results replace or extend the items of the
 * fragment's gridAdapter and drive the load-more listener through onStopped, onError and
 * onStarted, then update the empty view and the lock overlay. Post events insert or remove a
 * single image or video post, but only when its author and audience match the fragment. User
 * updates are pushed back into the fragment's view model only when the shown name or avatar
 * differ.
 */
package app.profile2;

import androidx.lifecycle.Observer;

import java.util.List;

import app.callback.StateListener;
import app.list.LoadMoreAdapter;
import app.logging3.Logger2;
import app.newsfeed.RemoveUserPostCoroutine;
import app.newsfeed.UserPostAdapter;
import app.result.Result;
import kotlin.jvm.internal.Intrinsics;
import sg.galreno.lib.streaming.model.BaseDataPagingResponseModel;
import sg.galreno.lib.streaming.model.ItemModelClassNewsFeed;
import sg.galreno.lib.streaming.model.MediaType;
import sg.galreno.lib.streaming.model.PostEventWrapper;
import sg.galreno.lib.streaming.model.UserModel;
import sg.galreno.lib.streaming.model.UserPostModel;
import kotlinx.coroutines.GlobalScope;

public final class FeedGridObserver implements Observer {

	public final int caseId;
	public final UserProfileFragment fragment;

	public FeedGridObserver(UserProfileFragment userProfileFragment, int i) {
		this.caseId = i;
		this.fragment = userProfileFragment;
	}

	@Override
	public final void onChanged(Object obj) {
		switch (this.caseId) {
			case 0:
				UserProfileFragment userProfileFragment = this.fragment;
				Result result2 = (Result) obj;
				int i = UserProfileFragment.DEFAULT_INDEX;
				Intrinsics.checkNotNullParameter(userProfileFragment, "this$0");
				if (result2 instanceof Result.Success) {
					BaseDataPagingResponseModel baseDataPagingResponseModel = (BaseDataPagingResponseModel) ((Result.Success) result2).data;
					// A refreshed page replaces the whole grid, while any other page is appended
					// after the items already shown.
					if (baseDataPagingResponseModel.isRefreshed()) {
						StateListener stateListener = userProfileFragment.adapter;
						if (stateListener != null) {
							stateListener.onStopped();
						}
						List<UserPostModel> result3 = baseDataPagingResponseModel.getResult();
						if (result3 != null) {
							UserPostAdapter userPostAdapter = userProfileFragment.gridAdapter;
							if (userPostAdapter != null) {
								userPostAdapter.setItems(kotlin.collections.CollectionsKt.toMutableList(result3));
								userPostAdapter.notifyDataSetChanged();
							} else {
								// If gridAdapter was never assigned, the Kotlin runtime throws
								// UninitializedPropertyAccessException here, so the following
								// throw is never reached.
								Intrinsics.throwUninitializedPropertyAccessException("gridAdapter");
								throw null;
							}
						}
					} else {
						StateListener stateListener2 = userProfileFragment.adapter;
						if (stateListener2 != null) {
							stateListener2.onError();
						}
						List<UserPostModel> result4 = baseDataPagingResponseModel.getResult();
						if (result4 != null) {
							LoadMoreAdapter loadMoreAdapter = userProfileFragment.gridAdapter;
							if (loadMoreAdapter != null) {
								loadMoreAdapter.appendItems(result4);
							} else {
								Intrinsics.throwUninitializedPropertyAccessException("gridAdapter");
								throw null;
							}
						}
					}
					// Checked after both branches, so the end-of-data signal is sent for refreshed
					// and appended pages alike.
					if (baseDataPagingResponseModel.isEnd()) {
						StateListener stateListener3 = userProfileFragment.adapter;
						if (stateListener3 != null) {
							stateListener3.onStarted();
						}
					}
					userProfileFragment.updateEmptyView();
					// A successful load hides the lock overlay, undoing one shown by an earlier
					// error with code 2023.
					userProfileFragment.setLockVisible(false);
				} else if (result2 instanceof Result.GenericError) {
					Integer num = ((Result.GenericError) result2).code;
					// Only code 2023 shows the lock; other codes and a null code leave its
					// visibility as it was.
					if (num != null && num.intValue() == 2023) {
						userProfileFragment.setLockVisible(true);
					}
				} else if (!Intrinsics.areEqual(result2, Result.Loading.INSTANCE) && Intrinsics.areEqual(result2, Result.Idle.INSTANCE)) {
					Logger2.log("network error");
				}
				// Runs after every branch above. Success, GenericError and Idle therefore all end
				// with onError on the adapter listener, after any onStopped or onStarted already
				// sent; only Loading skips it.
				if (!(result2 instanceof Result.Loading)) {
					StateListener stateListener4 = userProfileFragment.adapter;
					if (stateListener4 != null) {
						stateListener4.onError();
						return;
					}
					return;
				}
				return;
			case 1:
				UserProfileFragment userProfileFragment2 = this.fragment;
				PostEventWrapper postEventWrapper = (PostEventWrapper) obj;
				int i2 = UserProfileFragment.DEFAULT_INDEX;
				Intrinsics.checkNotNullParameter(userProfileFragment2, "this$0");
				// Event types other than ADD_POST and DELETE_POST are ignored.
				switch (postEventWrapper.getEventType()) {
					case ADD_POST: {
						UserPostModel userPostModel = (UserPostModel) postEventWrapper.getData();
						ItemModelClassNewsFeed post = userPostModel.getPost();
						// An event whose post is null is dropped before anything is logged.
						if (post != null) {
							StringBuilder m = new StringBuilder("feedGrid received post event = ");
							m.append(postEventWrapper.getEventType());
							m.append(' ');
							m.append(userProfileFragment2.audienceTypeValue);
							m.append(' ');
							m.append(post.getAudienceType());
							m.append(' ');
							m.append(userPostModel.getAuthorUserId());
							m.append(' ');
							UserModel userModel = userProfileFragment2.getViewModel().getUser();
							m.append(userModel != null ? Integer.valueOf(userModel.getUserId()) : null);
							Logger2.instance.log(m.toString(), new Object[0]);
							// Posts that matchesUserAndAudience rejects, whether for another
							// author or another audience, are logged but not inserted.
							if (userProfileFragment2.matchesUserAndAudience(userPostModel.getAuthorUserId(), post.getAudienceType())) {
								MediaType mediaType = post.getMediaType();
								MediaType mediaType2 = MediaType.TYPE_IMAGE;
								// Only image and video posts go into this grid; any other media
								// type is dropped.
								if (mediaType == mediaType2 || post.getMediaType() == MediaType.TYPE_VIDEO) {
									LoadMoreAdapter loadMoreAdapter2 = userProfileFragment2.gridAdapter;
									if (loadMoreAdapter2 != null) {
										loadMoreAdapter2.addItemToTop(userPostModel);
										userProfileFragment2.updateEmptyView();
										// The post is placed at the top first, so updateEmptyView
										// and refresh both run with it already present.
										userProfileFragment2.refresh();
										return;
									} else {
										Intrinsics.throwUninitializedPropertyAccessException("gridAdapter");
										throw null;
									}
								}
								return;
							}
							return;
						}
						return;
					}
					case DELETE_POST: {
						UserPostModel userPostModel2 = (UserPostModel) postEventWrapper.getData();
						ItemModelClassNewsFeed post2 = userPostModel2.getPost();
						if (post2 != null) {
							// The same author, audience and media checks as for added posts decide
							// whether a deletion touches the grid.
							if (userProfileFragment2.matchesUserAndAudience(userPostModel2.getAuthorUserId(), post2.getAudienceType())) {
								MediaType mediaType3 = post2.getMediaType();
								MediaType mediaType4 = MediaType.TYPE_IMAGE;
								if (mediaType3 != mediaType4 && post2.getMediaType() != MediaType.TYPE_VIDEO) {
									return;
								}
								UserPostAdapter userPostAdapter2 = userProfileFragment2.gridAdapter;
								if (userPostAdapter2 != null) {
									// Removal runs as a coroutine in GlobalScope with the default
									// start. It is not cancelled with the fragment and may finish
									// after this call returns.
									kotlinx.coroutines.BuildersKt.launch(GlobalScope.INSTANCE, kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, new RemoveUserPostCoroutine(userPostAdapter2, userPostModel2, null));
									return;
								} else {
									Intrinsics.throwUninitializedPropertyAccessException("gridAdapter");
									throw null;
								}
							}
							return;
						}
						return;
					}
					default:
						return;
				}
			default:
				UserProfileFragment userProfileFragment3 = this.fragment;
				UserModel userModel2 = (UserModel) obj;
				int i4 = UserProfileFragment.DEFAULT_INDEX;
				Intrinsics.checkNotNullParameter(userProfileFragment3, "this$0");
				// A null user emission is ignored.
				if (userModel2 != null) {
					UserModel userModel3 = userProfileFragment3.getViewModel().getUser();
					String str = "";
					String displayName;
					// A missing current user or name counts as an empty string. For example, a
					// current name of null against an incoming "abc" differs, so setUser runs; an
					// incoming null name against "" also differs.
					if (userModel3 == null || (displayName = userModel3.getDisplayName()) == null) {
						displayName = "";
					}
					UserModel userModel4 = userProfileFragment3.getViewModel().getUser();
					if (userModel4 != null) {
						// The avatar URL falls back to the empty string in the same way as the
						// name.
						String avatarUrl = userModel4.getAvatarUrl();
						if (avatarUrl != null) {
							str = avatarUrl;
						}
					}
					// setUser runs when either the display name or the avatar URL differs. If both
					// match, the emission is dropped and the view model's user stays as it is.
					if (!Intrinsics.areEqual(userModel2.getDisplayName(), displayName) || !Intrinsics.areEqual(userModel2.getAvatarUrl(), str)) {
						userProfileFragment3.getViewModel().setUser(userModel2);
						return;
					}
					return;
				}
				return;
		}
	}
}
