/*
 * Observes the LiveData streams behind UserProfileDialog, where phase picks which one an instance
 * handles. The values are: 0 profile load, 1 follow events, 2 kick, 3 mute, 4 unmute, and any
 * other value unkick results. The profile branch copies the loaded user, its ids and the mute and
 * kick flags into dialog fields, then fills the card views. The other branches keep those fields
 * and the follower count in step as actions succeed, show a toast and notify the dialog's
 * listener. The flags written here decide the labels ViewerActionClickListener offers next.
 */
package app.profile.ui;

import android.content.Context;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.lifecycle.Observer;

import app.result.Result;
import app.ui.binding.LiveCardBinding;
import app.login2.ViewExtensionsKt;
import app.util.ContextUtils;

import kotlin.jvm.internal.Intrinsics;

import util.DimensionUtils;

import com.knockknock.live.R;

import app.logging3.Logger2;

import java.util.Arrays;
import java.util.Objects;

import sg.galreno.lib.streaming.customview.WrapFrameTextView;
import sg.galreno.lib.streaming.model.FollowEventWrapper;
import sg.galreno.lib.streaming.model.UserModel;
import sg.galreno.lib.streaming.model.UserProfileInStreamWrapper;

import toast.ToastUtils;

import app.chat4.UiTaskRunnable;

import viewmodel.BaseStreamViewModel;

public final class ViewerStateObserver implements Observer {
    /**
     * Selects the branch in onChanged. Each event must have the type that branch casts to, for
     * example FollowEventWrapper for phase 1, or the cast throws.
     */
    public final int phase;
    public final UserProfileDialog form;

    @Override
    public final void onChanged(Object event) {
        switch (phase) {
            case 0: {
              UserProfileDialog thiz = form;
              Result userProfile = (Result) event;
              UserProfileDialog.Companion companion = UserProfileDialog.Companion;
              Intrinsics.checkNotNullParameter(thiz, "this$0");
              // On success the wrapper's profile becomes the dialog's current user. userId,
              // userName, isMuted and isKicked are copied for the click handlers.
              if (userProfile instanceof Result.Success) {
                  UserProfileInStreamWrapper wrapper = (UserProfileInStreamWrapper) ((Result.Success) userProfile).data;
                  thiz.userModel = wrapper.getUserProfile();
                  UserModel userModel = thiz.userModel;
                  // If the wrapper holds no profile, this throws after userModel has been set to
                  // null and before the other fields are written.
                  Intrinsics.checkNotNull(userModel);
                  thiz.userId = userModel.getUserId();
                  UserModel userModel2 = thiz.userModel;
                  Intrinsics.checkNotNull(userModel2);
                  thiz.userName = userModel2.getUserName();
                  thiz.isMuted = wrapper.isMuted();
                  thiz.isKicked = wrapper.isKicked();
                  String currentAvatarUrl = thiz.avatarUrl;
                  // An avatar URL already on the dialog is kept and not reloaded. Only a null or
                  // blank one is replaced by the profile's URL, and a missing profile URL loads
                  // the empty string.
                  if (currentAvatarUrl == null || kotlin.text.StringsKt.isBlank(currentAvatarUrl)) {
                      UserModel profileUser = thiz.userModel;
                      Intrinsics.checkNotNull(profileUser);
                      String avatarUrl = profileUser.getAvatarUrl();
                      thiz.avatarUrl = avatarUrl;
                      thiz.loadAvatar(avatarUrl != null ? avatarUrl : "");
                  }
                  UserModel userModel3 = thiz.userModel;
                  Intrinsics.checkNotNull(userModel3);
                  // Views are updated only while the dialog has a context. Without one, the fields
                  // above are still stored.
                  if (thiz.getContext() != null) {
                      LiveCardBinding binding = thiz.binding;
                      Intrinsics.checkNotNull(binding);
                      ImageView imageView = (ImageView) binding.imageHero;
                      UserProfileDialogFragmentViewModel viewModel = thiz.getViewModel();
                      Context requireContext = thiz.requireContext();
                      Intrinsics.checkNotNullExpressionValue(requireContext, "requireContext()");
                      int levelVip = userModel3.getLevelVip();
                     Objects.requireNonNull(viewModel);
                      // A VIP level above 0 picks a drawable by appending the level, e.g. level 3
                      // gives bls_vip_in_stream_frame_3. Level 0 or below clears the image.
                      imageView.setImageDrawable(levelVip <= 0 ? null : ContextUtils.INSTANCE.getDrawableByName(requireContext, Intrinsics.stringPlus("bls_vip_in_stream_frame_", Integer.valueOf(levelVip))));
                      LiveCardBinding binding2 = thiz.binding;
                      Intrinsics.checkNotNull(binding2);
                      binding2.textTitle.setText(DimensionUtils.formatShortNumber(userModel3.getFollowerCount()));
                      LiveCardBinding binding3 = thiz.binding;
                      Intrinsics.checkNotNull(binding3);
                      ((TextView) binding3.textCount).setText(DimensionUtils.formatShortNumber(userModel3.getFollowingCount()));
                      LiveCardBinding binding4 = thiz.binding;
                      Intrinsics.checkNotNull(binding4);
                      ((TextView) binding4.divider).setText(ContextUtils.INSTANCE.formatCount(userModel3.getTotalGoldFans()));
                      // The follow button is redrawn from the freshly loaded flag, replacing
                      // whatever it showed before.
                      thiz.updateFollowState(userModel3.isFollowing());
                      BaseStreamViewModel viewModel2 = thiz.getViewModel();
                      int equals = thiz.userId;
                      UserModel cachedUserInfo = viewModel2.getPreferenceStorage().getCachedUserInfo();
                      // The host action button appears when the viewer is host and the profile id
                      // differs from the cached user's id, including when nothing is cached. This
                      // branch only shows the button and never hides it.
                      if (!(cachedUserInfo != null && equals == cachedUserInfo.getUserId()) && thiz.isHost) {
                          LiveCardBinding binding5 = thiz.binding;
                          Intrinsics.checkNotNull(binding5);
                          ImageButton imageButton = (ImageButton) binding5.blsHostLiveAction;
                          Intrinsics.checkNotNullExpressionValue(imageButton, "binding.blsHostLiveAction");
                          ViewExtensionsKt.visible(imageButton);
                      }
                      // UiTaskRunnable is posted to frameRoot's message queue, so it runs later on
                      // the UI thread instead of inline here.
                      LiveCardBinding binding6 = thiz.binding;
                      Intrinsics.checkNotNull(binding6);
                      ((WrapFrameTextView) binding6.frameRoot).post(new UiTaskRunnable(thiz, userModel3));
                  }
              } else if (userProfile instanceof Result.GenericError) {
                  // Errors are only logged, with "unknown error" when the message is null. Idle
                  // logs "network error" and Loading does nothing, so the card keeps what it
                  // already shows.
                  String errorMsg = ((Result.GenericError) userProfile).message;
                  if (errorMsg == null) {
                      errorMsg = "unknown error";
                  }
                  Logger2.log(errorMsg);
              } else if (!Intrinsics.areEqual(userProfile, Result.Loading.INSTANCE) && Intrinsics.areEqual(userProfile, Result.Idle.INSTANCE)) {
                  Logger2.log("network error");
              }
              return;
          }
          case 1: {
              UserProfileDialog object = form;
              FollowEventWrapper caseEvent = (FollowEventWrapper) event;
              UserProfileDialog.Companion actionBar = UserProfileDialog.Companion;
              Intrinsics.checkNotNullParameter(object, "this$0");
              // Phase 1: events for any other user are ignored.
              if (object.userId == caseEvent.getUserID()) {
                  boolean isFollowing = caseEvent.isFollow();
                  // Once a close is requested, the follow flag and button are left alone, but the
                  // follower count below still changes.
                  if (!object.dismissRequested) {
                      UserModel userModel = object.userModel;
                      // The flag and button change only when the event's state differs from the
                      // stored flag.
                      if (userModel != null && userModel.isFollowing() != isFollowing) {
                          UserModel userModel2 = object.userModel;
                          Intrinsics.checkNotNull(userModel2);
                          userModel2.setFollowing(isFollowing);
                          object.updateFollowState(isFollowing);
                      }
                  }
                  boolean isFollowing2 = caseEvent.isFollow();
                  UserModel userModel3 = object.userModel;
                  if (userModel3 != null) {
                      // The follower count moves by one per matching event, e.g. 10 becomes 11 on
                      // a follow and 9 on an unfollow, whether or not the flag changed above. The
                      // binding must still exist at this point.
                      userModel3.setFollowerCount(userModel3.getFollowerCount() + (isFollowing2 ? 1 : -1));
                      LiveCardBinding binding = object.binding;
                      Intrinsics.checkNotNull(binding);
                      binding.textTitle.setText(DimensionUtils.formatShortNumber(userModel3.getFollowerCount()));
                  }
              }
              return;
          }
          case 2: {
              UserProfileDialog request = form;
              Result followResource = (Result) event;
              UserProfileDialog.Companion model = UserProfileDialog.Companion;
              Intrinsics.checkNotNullParameter(request, "this$0");
              // Phase 2: only Success has an effect; errors, Loading and Idle are ignored.
              if (followResource instanceof Result.Success) {
                  String followMessage = request.getString(R.string.bls_message_viewer_kicked_success);
                  Intrinsics.checkNotNullExpressionValue(followMessage, "getString(R.string.bls_m…ge_viewer_kicked_success)");
                  // The display name is the only argument passed to String.format. A null user or
                  // a null name becomes an empty string.
                  String kickedLabel = null;
                  Object[] objects = new Object[1];
                  UserModel userModel4 = request.userModel;
                  if (userModel4 != null && userModel4 != null) {
                      String it = userModel4.getDisplayName();
                      if (it != null) {
                          kickedLabel = it;
                      } else {
                          kickedLabel = null;
                      }
                  } else {
                      kickedLabel = null;
                  }
                  if (kickedLabel == null) {
                      kickedLabel = "";
                  }
                  objects[0] = kickedLabel;
                  String formattedMessage = String.format(followMessage, Arrays.copyOf(objects, objects.length));
                  Intrinsics.checkNotNullExpressionValue(formattedMessage, "format(format, *args)");
                  ToastUtils.showToast(request, formattedMessage, 0, false, 6);
                  // isKicked is set after the toast, so the next options sheet offers the opposite
                  // kick action. The listener then receives onProfileClicked with the user.
                  request.isKicked = true;
                  UserModel pendingProfileUser = request.userModel;
                  if (pendingProfileUser != null) {
                      UserProfileDialog.Listener listener = request.listener;
                      if (listener != null) {
                          listener.onProfileClicked(pendingProfileUser);
                      }
                  }
              } else if (!(followResource instanceof Result.GenericError) && !Intrinsics.areEqual(followResource, Result.Loading.INSTANCE)) {
                  if (Intrinsics.areEqual(followResource, Result.Idle.INSTANCE)) {
                  }
              }
              return;
          }
          case 3: {
              UserProfileDialog dialog = form;
              Result follow = (Result) event;
              UserProfileDialog.Companion companion = UserProfileDialog.Companion;
              Intrinsics.checkNotNullParameter(dialog, "this$0");
              // Phase 3: on success, isMuted is set before the listener's onFollowClicked and
              // before the toast.
              if (follow instanceof Result.Success) {
                  dialog.isMuted = true;
                  UserModel mutedUser = dialog.userModel;
                  if (mutedUser != null) {
                      UserProfileDialog.Listener listener = dialog.listener;
                      if (listener != null) {
                          listener.onFollowClicked(mutedUser);
                      }
                  }
                  String string = dialog.getString(R.string.bls_message_muted_success);
                  Intrinsics.checkNotNullExpressionValue(string, "getString(R.string.bls_message_muted_success)");
                  // Same name fallback as the kick branch: a null user or name formats with an
                  // empty string.
                  String mName = null;
                  Object[] objects2 = new Object[1];
                  UserModel userModel6 = dialog.userModel;
                  if (userModel6 != null && userModel6 != null) {
                      String str = userModel6.getDisplayName();
                      if (str != null) {
                          mName = str;
                      } else {
                          mName = null;
                      }
                  } else {
                      mName = null;
                  }
                  if (mName == null) {
                      mName = "";
                  }
                  objects2[0] = mName;
                  String message = String.format(string, Arrays.copyOf(objects2, objects2.length));
                  Intrinsics.checkNotNullExpressionValue(message, "format(format, *args)");
                  ToastUtils.showToast(dialog, message, 0, false, 6);
              } else if (!(follow instanceof Result.GenericError) && !Intrinsics.areEqual(follow, Result.Loading.INSTANCE)) {
                  if (Intrinsics.areEqual(follow, Result.Idle.INSTANCE)) {
                  }
              }
              return;
          }
          case 4: {
            UserProfileDialog dialog = form;
            Result followPush = (Result)event;
            UserProfileDialog.Companion companion = UserProfileDialog.Companion;
            Intrinsics.checkNotNullParameter(dialog, "this$0");
            // Phase 4 mirrors phase 3, except it clears isMuted and the callback is
            // onReplyClicked.
            if (followPush instanceof Result.Success) {
                  dialog.isMuted = false;
                  UserModel mutedUser = dialog.userModel;
                  if (mutedUser != null) {
                      UserProfileDialog.Listener listener = dialog.listener;
                      if (listener != null) {
                          listener.onReplyClicked(mutedUser);
                      }
                  }
                  String string = dialog.getString(R.string.bls_message_unmuted_success);
                  Intrinsics.checkNotNullExpressionValue(string, "getString(R.string.bls_message_unmuted_success)");
                  String mName = null;
                  Object[] objects2 = new Object[1];
                  UserModel userModel6 = dialog.userModel;
                  if (userModel6 != null && userModel6 != null) {
                      String str = userModel6.getDisplayName();
                      if (str != null) {
                          mName = str;
                      } else {
                          mName = null;
                      }
                  } else {
                      mName = null;
                  }
                  if (mName == null) {
                      mName = "";
                  }
                  objects2[0] = mName;
                  String message = String.format(string, Arrays.copyOf(objects2, objects2.length));
                  Intrinsics.checkNotNullExpressionValue(message, "format(format, *args)");
                  ToastUtils.showToast(dialog, message, 0, false, 6);
              } else if (!(followPush instanceof Result.GenericError) && !Intrinsics.areEqual(followPush, Result.Loading.INSTANCE)) {
                  if (Intrinsics.areEqual(followPush, Result.Idle.INSTANCE)) {
                  }
              }
              return;
          }
          // Every phase outside 0 to 4 lands here. On success it shows the toast first, then
          // clears isKicked and calls onPokeClicked.
          default: {
              UserProfileDialog dialog = form;
              Result result = (Result) event;
              UserProfileDialog.Companion companion = UserProfileDialog.Companion;
              Intrinsics.checkNotNullParameter(dialog, "this$0");
              if (result instanceof Result.Success) {
                  String string = dialog.getString(R.string.bls_message_viewer_unkicked_success);
                  Intrinsics.checkNotNullExpressionValue(string, "getString(R.string.bls_m…_viewer_unkicked_success)");
                  String displayName = null;
                  Object[] objects = new Object[1];
                  UserModel userModel7 = dialog.userModel;
                  if (userModel7 != null && userModel7 != null) {
                      String name = userModel7.getDisplayName();
                      if (name != null) {
                          displayName = name;
                      } else {
                          displayName = null;
                      }
                  } else {
                      displayName = null;
                  }
                  if (displayName == null) {
                      displayName = "";
                  }
                  objects[0] = displayName;
                  String message = String.format(string, Arrays.copyOf(objects, objects.length));
                  Intrinsics.checkNotNullExpressionValue(message, "format(format, *args)");
                  ToastUtils.showToast(dialog, message, 0, false, 6);
                  dialog.isKicked = false;
                  UserModel pendingUser = dialog.userModel;
                  if (pendingUser != null) {
                      UserProfileDialog.Listener listener = dialog.listener;
                      if (listener != null) {
                          listener.onPokeClicked(pendingUser);
                      }
                  }
              } else if (!(result instanceof Result.GenericError) && !Intrinsics.areEqual(result, Result.Loading.INSTANCE)) {
                  if (Intrinsics.areEqual(result, Result.Idle.INSTANCE)) {
                  }
              }
          }
      }
    }
    public ViewerStateObserver(UserProfileDialog dialog, int i){
        this.form=dialog;
        this.phase=i;
    }
}
