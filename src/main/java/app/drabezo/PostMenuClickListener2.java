/*
 * Handles clicks on a feed post's menu controls for one UserPostModel. Kind 0 reports the post's
 * id to the holder's PostActionListener through onItemRemoved. Any other kind opens an
 * OptionsBottomSheet. The post's owner gets delete and edit options. Anyone else gets a repost
 * toggle and a block-user option, whose actions receive the user id, post id, slug and reported
 * flag read from the stream or post.
 */
package app.drabezo;

import android.content.Context;
import android.view.View;

import androidx.fragment.app.FragmentManager;

import com.knockknock.live.R;

import app.chat2.OptionsBottomSheet;
import util.DimensionUtils;
import kotlin.jvm.internal.Ref;
import sg.galreno.lib.core.activity.BaseActivity;
import sg.galreno.lib.streaming.model.ItemModelClassNewsFeed;
import sg.galreno.lib.streaming.model.StreamModel;
import sg.galreno.lib.streaming.model.UserPostModel;

public final class PostMenuClickListener2 implements View.OnClickListener {
    public final int kind;
    public final FeedPostViewHolder owner;
    /**
     * Post the menu acts on, captured when the listener is built.
     */
    public final UserPostModel model;

    public PostMenuClickListener2(FeedPostViewHolder feedPostViewHolder, UserPostModel userPostModel, int i) {
        this.kind = i;
        this.owner = feedPostViewHolder;
        this.model = userPostModel;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                FeedPostViewHolder feedPostViewHolder = this.owner;
                UserPostModel userPostModel = this.model;
                DimensionUtils.handleClick(view);
                PostActionListener postActionListener = feedPostViewHolder.listener;
                if (postActionListener != null) {
                    // With no listener set, the click does nothing beyond handleClick.
                    postActionListener.onItemRemoved(userPostModel.getId());
                    return;
                }
                return;
            default:
                FeedPostViewHolder feedPostViewHolder2 = this.owner;
                UserPostModel userPostModel2 = this.model;
                DimensionUtils.handleClick(view);
                Context context = feedPostViewHolder2.binding.getRoot().getContext();
                // isOwnPost decides which menu appears; the own-post menu needs none of the values
                // gathered below.
                if (feedPostViewHolder2.isOwnPost(userPostModel2)) {
                    OptionsBottomSheet optionsBottomSheet = OptionsBottomSheet.Factory.newInstance(true);
                    OptionsBottomSheet.OptionItem[] optionItemArr = new OptionsBottomSheet.OptionItem[2];
                    // The delete label depends on whether the item is a stream, but both labels
                    // lead to the same OpenPostAction.
                    String string = userPostModel2.isStreamItem() ? context.getString(R.string.newsfeed_menu_del_stream) : context.getString(R.string.newsfeed_menu_del_post);
                    optionItemArr[0] = new OptionsBottomSheet.OptionItem(string, new OpenPostAction(feedPostViewHolder2, userPostModel2));
                    String string2 = context.getString(R.string.newsfeed_menu_edit_post);
                    optionItemArr[1] = new OptionsBottomSheet.OptionItem(string2, new SharePostAction(feedPostViewHolder2, userPostModel2));
                    optionsBottomSheet.addOptions(optionItemArr);
                    // The context is cast to BaseActivity to reach its fragment manager, so the
                    // root view must belong to a BaseActivity or the cast throws.
                    FragmentManager supportFragmentManager = ((BaseActivity) context).getSupportFragmentManager();
                    optionsBottomSheet.showDialog(supportFragmentManager);
                    return;
                }
                // The values are held in Kotlin Ref boxes, and the same boxes are handed to the
                // option actions below.
                Ref.IntRef userIdRef = new Ref.IntRef();
                Ref.IntRef postIdRef = new Ref.IntRef();
                Ref.ObjectRef slugRef = new Ref.ObjectRef<>();
                slugRef.element = "";
                Ref.BooleanRef reportedRef = new Ref.BooleanRef();
                boolean feedStream = userPostModel2.isFeedStream();
                // A feed stream fills user id, slug and reported flag only when its publisher is
                // present, and post id stays 0. A plain post fills user id, post id and reported
                // flag, and slug keeps its initial value. If neither source applies, both ids stay
                // 0 and reported stays false.
                if (feedStream) {
                    StreamModel stream = userPostModel2.getStream();
                    if ((stream == null ? null : stream.getPublisher()) != null) {
                        StreamModel stream2 = userPostModel2.getStream();
                        userIdRef.element = stream2.getUserId();
                        StreamModel stream3 = userPostModel2.getStream();
                        slugRef.element = stream3.getSlug();
                        StreamModel stream4 = userPostModel2.getStream();
                        reportedRef.element = stream4 == null ? false : stream4.isReported();
                    }
                } else if (userPostModel2.getPost() != null) {
                    ItemModelClassNewsFeed post = userPostModel2.getPost();
                    userIdRef.element = post.getUserId();
                    ItemModelClassNewsFeed post2 = userPostModel2.getPost();
                    postIdRef.element = post2.getPostId();
                    ItemModelClassNewsFeed post3 = userPostModel2.getPost();
                    reportedRef.element = post3 == null ? false : post3.isReport();
                }
                OptionsBottomSheet optionsBottomSheet2 = OptionsBottomSheet.Factory.newInstance(true);
                OptionsBottomSheet.OptionItem[] optionItemArr2 = new OptionsBottomSheet.OptionItem[2];
                String string3;
                // The first option's label follows the reported flag: unrepost when it is set,
                // repost otherwise.
                if (reportedRef.element) {
                    string3 = context.getString(R.string.newsfeed_menu_unrepost);
                } else {
                    string3 = context.getString(R.string.newsfeed_menu_repost);
                }
                // ToggleLikeAction gets the stream flag together with the slug, reported and post
                // id boxes, while NotifyPostAction gets only the user id box.
                optionItemArr2[0] = new OptionsBottomSheet.OptionItem(string3, new ToggleLikeAction(feedStream, feedPostViewHolder2, slugRef, reportedRef, postIdRef));
                String string4 = context.getString(R.string.block_user);
                optionItemArr2[1] = new OptionsBottomSheet.OptionItem(string4, new NotifyPostAction(feedPostViewHolder2, userIdRef));
                optionsBottomSheet2.addOptions(optionItemArr2);
                // The same BaseActivity requirement as the own-post menu applies here.
                FragmentManager supportFragmentManager2 = ((BaseActivity) context).getSupportFragmentManager();
                optionsBottomSheet2.showDialog(supportFragmentManager2);
                return;
        }
    }
}
