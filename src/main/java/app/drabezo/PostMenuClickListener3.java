/*
 * Handles clicks on the controls of a post or stream item. Type 0 removes the item through the
 * owner's callback by model id. Any other type opens an options bottom sheet whose choices depend
 * on whether the signed-in user owns the item: the owner gets one delete option, anyone else a
 * repost toggle and a block-user option. Both paths first block double clicks on the clicked view,
 * and the option actions run later through the owner.
 */
package app.drabezo;

import android.content.Context;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentManager;

import app.chat2.OptionsBottomSheet;
import com.knockknock.live.R;
import sg.galreno.lib.core.activity.BaseActivity;
import sg.galreno.lib.streaming.model.ItemModelClassNewsFeed;
import sg.galreno.lib.streaming.model.StreamModel;
import sg.galreno.lib.streaming.model.StreamPublisherModel;
import sg.galreno.lib.streaming.model.UserPostModel;
import util.DimensionUtils;

public final class PostMenuClickListener3 implements View.OnClickListener {
    public final int type;
    public final PostViewHolder owner;
    public final UserPostModel model;

    public PostMenuClickListener3(PostViewHolder owner, UserPostModel model, int type) {
        this.type = type;
        this.owner = owner;
        this.model = model;
    }

    @Override
    public final void onClick(View view) {
        switch (type) {
            case 0: {
                PostViewHolder owner = this.owner;
                UserPostModel model = this.model;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(owner, "this$0");
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(model, "$model");

                // Throws if the clicked view is null, before double clicks are blocked.
                kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(view, "it");
                DimensionUtils.blockDoubleClick(view);

                PostActionListener callback = owner.callback;
                // Without a callback on the owner, nothing is removed.
                if (callback != null) {
                    callback.onItemRemoved(model.getId());
                }
                break;
            }
            default: {
                PostViewHolder owner = this.owner;
                UserPostModel model = this.model;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(owner, "this$0");
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(model, "$model");
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(view, "v");

                DimensionUtils.blockDoubleClick(view);

                // This context is later cast to an activity to reach the fragment manager, so it
                // must be an AppCompatActivity on the owner path and a BaseActivity on the other.
                Context context = owner.binding.getRoot().getContext();
                int currentUserId = owner.currentUserId;

                boolean isCurrentUser = false;
                // Stream items are checked against the stream publisher's id and other items
                // against the post author's id; a missing stream, publisher or post leaves
                // isCurrentUser false. E.g. currentUserId 42 and publisher id 42 open the
                // delete-stream sheet.
                if (model.isStreamItem()) {
                    StreamModel stream = model.getStream();
                    if (stream != null) {
                        StreamPublisherModel publisher = stream.getPublisher();
                        if (publisher != null && currentUserId == publisher.getUserId()) {
                            isCurrentUser = true;
                        }
                    }
                } else {
                    ItemModelClassNewsFeed post = model.getPost();
                    if (post != null && currentUserId == post.getUserId()) {
                        isCurrentUser = true;
                    }
                }

                // The owner may delete the item; anyone else may repost it or block its author.
                if (isCurrentUser) {
                    kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(context, "context");

                    OptionsBottomSheet optionsDialog =
                            OptionsBottomSheet.Factory.newInstance(true);

                    // A single slot, because the owner only sees a delete option.
                    OptionsBottomSheet.OptionItem[] options = new OptionsBottomSheet.OptionItem[1];

                    String label;
                    String checkMessage;
                    // The label names a stream or a post to match the item kind; checkMessage only
                    // supplies the exception text if getString returned null.
                    if (model.isStreamItem()) {
                        label = context.getString(R.string.newsfeed_menu_del_stream);
                        checkMessage = "context.getString(R.stri\u2026newsfeed_menu_del_stream)";
                    } else {
                        label = context.getString(R.string.newsfeed_menu_del_post);
                        checkMessage = "context.getString(\n     \u2026d_menu_del_post\n        )";
                    }
                    kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(label, checkMessage);

                    // NotifyPostClickAction receives the owner and the whole model and runs when
                    // the option is chosen.
                    options[0] = new OptionsBottomSheet.OptionItem(
                            label,
                            new NotifyPostClickAction(owner, model)
                    );

                    optionsDialog.addOptions(options);

                    FragmentManager fm =
                            ((AppCompatActivity) context).getSupportFragmentManager();
                    kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(
                            fm,
                            "context as AppCompatActi\u2026y).supportFragmentManager"
                    );

                    optionsDialog.showDialog(fm);

                } else {
                    kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(context, "context");

                    // A non-owner whose item has no post model gets no sheet at all, and this
                    // includes stream items with a null post.
                    ItemModelClassNewsFeed post = model.getPost();
                    if (post != null) {
                        int userId = post.getUserId();
                        int postId = post.getPostId();
                        // True picks the unrepost label, and the same flag goes to
                        // PostStreamToggleAction together with the post id.
                        boolean isRepost = post.isReport();

                        OptionsBottomSheet optionsDialog =
                                OptionsBottomSheet.Factory.newInstance(true);

                        // Two slots, shown in order: the repost toggle first, block user second.
                        OptionsBottomSheet.OptionItem[] options =
                                new OptionsBottomSheet.OptionItem[2];

                        String repostLabel;
                        if (isRepost) {
                            repostLabel = context.getString(R.string.newsfeed_menu_unrepost);
                            kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(
                                    repostLabel,
                                    "context.getString(\n     \u2026d_menu_unrepost\n        )"
                            );
                        } else {
                            repostLabel = context.getString(R.string.newsfeed_menu_repost);
                            kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(
                                    repostLabel,
                                    "context.getString(" +
                                            "R.string.newsfeed_menu_repost)"
                            );
                        }
                        options[0] = new OptionsBottomSheet.OptionItem(
                                repostLabel,
                                new PostStreamToggleAction(owner, postId, isRepost)
                        );

                        String blockLabel = context.getString(R.string.block_user);
                        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(
                                blockLabel,
                                "context.getString(R.string.block_user)"
                        );
                        // The block action is given the post author's user id.
                        options[1] = new OptionsBottomSheet.OptionItem(
                                blockLabel,
                                new NotifyPositionAction(owner, userId)
                        );

                        optionsDialog.addOptions(options);

                        // This cast differs from the owner path: here the context must be a
                        // BaseActivity.
                        FragmentManager fm =
                                ((BaseActivity) context).getSupportFragmentManager();
                        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(
                                fm,
                                "context as BaseActivity).supportFragmentManager"
                        );

                        optionsDialog.showDialog(fm);
                    }
                }
                break;
            }
        }
    }
}
