/*
 * Lifecycle Observer that keeps an InventoryFragment in step with loaded data. With kind 0 it
 * appends a successful result's items to the fragment's badge URLs and redraws the chat frame. Any
 * other kind handles a user profile result: on success it saves and stores the user, hides the
 * preview area, then shows the single preview container that matches the fragment's inventory
 * type. For every result except Loading it also stops the pull-to-refresh spinner.
 */
package app.guide;

import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.lifecycle.Observer;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.knockknock.live.R;

import java.util.Collection;

import app.result.Result;
import app.ui.binding.HostFollowBinding;
import app.binding.AnnouncementJackpotBinding;
import app.login2.ViewExtensionsKt;
import app.logging3.Logger2;
import kotlin.jvm.internal.Intrinsics;
import sg.galreno.lib.streaming.model.UserModel;
import sg.galreno.lib.streaming.model.UserProfileResponseModel;

public final class ProfileObserver implements Observer {

    public final int kind;
    public final InventoryFragment owner;

    @Override // androidx.lifecycle.Observer
    public final void onChanged(Object obj) {
        switch (kind) {
            case 0: {
                InventoryFragment fragment = this.owner;
                // The cast assumes every emitted value is a Result; any other type throws
                // ClassCastException.
                Result result = (Result) obj;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                if (result instanceof Result.Success) {
                    // Nothing here clears badgeUrls first, so each Success adds its items to
                    // whatever earlier emissions left; non-success results are ignored and the
                    // frame is not redrawn.
                    fragment.badgeUrls.addAll((Collection) ((Result.Success) result).data);
                    fragment.updateChatFrame();
                }
                return;
            }
            default: {
                InventoryFragment fragment = this.owner;
                Result result = (Result) obj;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                if (result instanceof Result.Success) {
                    Result.Success success = (Result.Success) result;
                    // The profile's user and closest inventory expiry time go to the view model
                    // before the fragment's own fields are updated.
                    fragment.getViewModel().saveUserModel(((UserProfileResponseModel) success.data).getUser(),
                            ((UserProfileResponseModel) success.data).getInventoryClosestExpireTime());
                    // user and chatFrame are stored before the type branch below, which reads
                    // fragment.user to build the avatar preview for type 7.
                    fragment.user = ((UserProfileResponseModel) success.data).getUser();
                    fragment.chatFrame = ((UserProfileResponseModel) success.data).getChatFrame();
                    // getBinding must be non-null whenever a Success arrives; each checkNotNull
                    // throws NullPointerException otherwise, for instance if the observer fires
                    // while getBinding returns null.
                    HostFollowBinding binding = fragment.getBinding();
                    Intrinsics.checkNotNull(binding);
                    TextView btnEquip = binding.btnEquip;
                    Intrinsics.checkNotNullExpressionValue(btnEquip, "binding.btnEquip");
                    ViewExtensionsKt.visible(btnEquip);
                    HostFollowBinding binding1 = fragment.getBinding();
                    Intrinsics.checkNotNull(binding1);
                    // All three preview containers (chat frame, preview root, animation frame) are
                    // hidden first so that at most one is shown again by the type branch; for a
                    // type outside 0 to 7 all three stay hidden while the equip button stays
                    // visible.
                    FrameLayout chatFrame = (FrameLayout) binding1.chatFrame;
                    Intrinsics.checkNotNullExpressionValue(chatFrame, "binding.chatFrame");
                    ViewExtensionsKt.gone(chatFrame);
                    AnnouncementJackpotBinding preview = fragment.getPreviewBinding();
                    Intrinsics.checkNotNull(preview);
                    FrameLayout root = (FrameLayout) preview.getRoot();
                    Intrinsics.checkNotNullExpressionValue(root, "previewBinding.root");
                    ViewExtensionsKt.gone(root);
                    HostFollowBinding binding2 = fragment.getBinding();
                    Intrinsics.checkNotNull(binding2);
                    CardView animationFrame = (CardView) binding2.viewAnimationFrame;
                    Intrinsics.checkNotNullExpressionValue(animationFrame, "binding.viewAnimationFrame");
                    ViewExtensionsKt.gone(animationFrame);
                    int type = fragment.inventoryType;
                    // Types 0, 1, 4 and 5 take the same path: show the chat frame and call
                    // updateChatFrame.
                    if (type == 0) {
                        HostFollowBinding binding3 = fragment.getBinding();
                        Intrinsics.checkNotNull(binding3);
                        FrameLayout chatFrame2 = (FrameLayout) binding3.chatFrame;
                        Intrinsics.checkNotNullExpressionValue(chatFrame2, "binding.chatFrame");
                        ViewExtensionsKt.visible(chatFrame2);
                        fragment.updateChatFrame();
                    } else if (type == 1) {
                        HostFollowBinding binding3 = fragment.getBinding();
                        Intrinsics.checkNotNull(binding3);
                        FrameLayout chatFrame2 = (FrameLayout) binding3.chatFrame;
                        Intrinsics.checkNotNullExpressionValue(chatFrame2, "binding.chatFrame");
                        ViewExtensionsKt.visible(chatFrame2);
                        fragment.updateChatFrame();
                    } else if (type == 2) {
                        // Type 2 shows the preview root and fills it via showEntrancePreview; type
                        // 3 shows the same root without further setup.
                        AnnouncementJackpotBinding preview1 = fragment.getPreviewBinding();
                        Intrinsics.checkNotNull(preview1);
                        FrameLayout root2 = (FrameLayout) preview1.getRoot();
                        Intrinsics.checkNotNullExpressionValue(root2, "previewBinding.root");
                        ViewExtensionsKt.visible(root2);
                        fragment.showEntrancePreview();
                    } else if (type == 3) {
                        AnnouncementJackpotBinding preview1 = fragment.getPreviewBinding();
                        Intrinsics.checkNotNull(preview1);
                        FrameLayout root2 = (FrameLayout) preview1.getRoot();
                        Intrinsics.checkNotNullExpressionValue(root2, "previewBinding.root");
                        ViewExtensionsKt.visible(root2);
                    } else if (type == 4) {
                        HostFollowBinding binding3 = fragment.getBinding();
                        Intrinsics.checkNotNull(binding3);
                        FrameLayout chatFrame2 = (FrameLayout) binding3.chatFrame;
                        Intrinsics.checkNotNullExpressionValue(chatFrame2, "binding.chatFrame");
                        ViewExtensionsKt.visible(chatFrame2);
                        fragment.updateChatFrame();
                    } else if (type == 5) {
                        HostFollowBinding binding3 = fragment.getBinding();
                        Intrinsics.checkNotNull(binding3);
                        FrameLayout chatFrame2 = (FrameLayout) binding3.chatFrame;
                        Intrinsics.checkNotNullExpressionValue(chatFrame2, "binding.chatFrame");
                        ViewExtensionsKt.visible(chatFrame2);
                        fragment.updateChatFrame();
                    } else if (type == 6) {
                        // Type 6 shows the animation frame with a bundled drawable and FIT_CENTER
                        // scaling, bound through ProfilePreviewBinder.
                        HostFollowBinding binding3 = fragment.getBinding();
                        Intrinsics.checkNotNull(binding3);
                        CardView animationFrame2 = (CardView) binding3.viewAnimationFrame;
                        Intrinsics.checkNotNullExpressionValue(animationFrame2, "binding.viewAnimationFrame");
                        ViewExtensionsKt.visible(animationFrame2);
                        fragment.showPreview(112, 210, 0, R.drawable.bls_img_profile, ImageView.ScaleType.FIT_CENTER, new ProfilePreviewBinder(fragment));
                    } else if (type == 7) {
                        HostFollowBinding binding3 = fragment.getBinding();
                        Intrinsics.checkNotNull(binding3);
                        CardView animationFrame2 = (CardView) binding3.viewAnimationFrame;
                        Intrinsics.checkNotNullExpressionValue(animationFrame2, "binding.viewAnimationFrame");
                        ViewExtensionsKt.visible(animationFrame2);
                        // Type 7 uses the user's avatar URL instead, falling back to an empty
                        // string when no user is stored yet or its avatar URL is null, and scales
                        // with CENTER_CROP through StreamFramePreviewBinder.
                        UserModel userModel = fragment.user;
                        String avatarUrl;
                        if (userModel == null || (avatarUrl = userModel.getAvatarUrl()) == null) {
                            avatarUrl = "";
                        }
                        fragment.showPreview(146, 190, 8, avatarUrl, ImageView.ScaleType.CENTER_CROP, new StreamFramePreviewBinder(fragment));
                    }
                } else if (!(result instanceof Result.GenericError)
                        && !Intrinsics.areEqual(result, Result.Loading.INSTANCE)
                        && Intrinsics.areEqual(result, Result.Idle.INSTANCE)) {
                    // Reached only when the result is not a Success, not a GenericError, not equal
                    // to Result.Loading.INSTANCE and equal to Result.Idle.INSTANCE.
                    Logger2.log("network error");
                }
                // Runs after every branch above, so Success, errors and Idle all stop the spinner;
                // only Loading leaves it running. It also requires a non-null binding.
                if (!(result instanceof Result.Loading)) {
                    HostFollowBinding binding = fragment.getBinding();
                    Intrinsics.checkNotNull(binding);
                    ((SwipeRefreshLayout) binding.swipeRefreshLayout).setRefreshing(false);
                }
                return;
            }
        }
    }

    /**
     * kind is fixed at construction and selects the branch in onChanged: 0 for the badge list,
     * anything else for the profile.
     */
    public ProfileObserver(InventoryFragment inventoryFragment, int kind) {
        this.kind = kind;
        this.owner = inventoryFragment;
    }
}
