/*
 * Runs the app's post flows end to end under Robolectric. Posts are created through the
 * PostRepository that Koin's GlobalContext holds, screens are started with
 * Robolectric.buildActivity, and each test clicks views and then polls until the UI or the
 * server's data shows the result. waitFor paces every test: it advances the paused main looper in
 * 100 ms steps so queued UI work and backend callbacks run, and it fails after 30 seconds. Tests
 * switch users with SignedIn.user(), or with a closure from session(), and they seed or read coin
 * balances in StartSettings.server.store. tearDown stops Koin after each test.
 */
package sg.galreno.klive.screen.postDetail

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import app.chat2.OptionsBottomSheet
import app.mirovan.LiveFeedFragment
import app.feed3.NordeNixFragment
import app.profile2.ProfileFragment
import sg.galreno.lib.streaming.data.PreferenceStorage
import sg.galreno.klive.screen.homescreen.drabezo.likes.LikedListActivity
import sg.galreno.klive.screen.shared.SharedListActivity
import sg.galreno.lib.streaming.model.request.LikePostRequestModel
import sg.galreno.lib.streaming.model.request.SharePostRequestModel
import androidx.recyclerview.widget.RecyclerView
import sg.galreno.klive.screen.postlist.PostListActivity
import app.result.Result
import com.knockknock.live.R
import java.time.Duration
import kotlinx.coroutines.flow.last
import kotlinx.coroutines.runBlocking
import okhttp3.MultipartBody
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.LooperMode
import org.robolectric.annotation.GraphicsMode
import com.google.android.exoplayer2.ui.PlayerView
import sg.galreno.klive.screen.loginscreen.Screens
import org.robolectric.shadows.ShadowToast
import android.Manifest
import android.graphics.Bitmap
import android.net.Uri
import app.post.selection.Media
import java.io.File
import sg.galreno.klive.AppStartRunner
import sg.galreno.klive.GLES20StandIn
import sg.galreno.klive.GLSurfaceViewStandIn
import sg.galreno.klive.CameraCaptureSessionStandIn
import sg.galreno.klive.EGL14StandIn
import sg.galreno.klive.EGLExtStandIn
import sg.galreno.klive.FileObserverStandIn
import sg.galreno.klive.MediaCodecStandIn
import sg.galreno.klive.MediaExtractorStandIn
import sg.galreno.klive.MediaMetadataRetrieverStandIn
import sg.galreno.klive.MediaMuxerStandIn
import sg.galreno.klive.SurfaceTextureStandIn
import sg.galreno.klive.SignedIn
import sg.galreno.klive.StartSettings
import app.tip.TipAmountDialog
import stubs.server.gifts
import stubs.server.profile
import app.tip.TipConfirmDialog
import sg.galreno.klive.screen.commentScreen.CommentActivity
import sg.galreno.klive.screen.homescreen.HomeActivity
import sg.galreno.klive.screen.postscreen.EditPostActivity
import sg.galreno.klive.screen.postscreen.PostCreationActivity
import sg.galreno.lib.streaming.model.CommentType
import sg.galreno.lib.streaming.data.PostRepository
import sg.galreno.lib.streaming.data.AppLayerRepository
import sg.galreno.lib.streaming.data.UserRepository
import sg.galreno.lib.streaming.model.PostPresignedCreationRequest
import sg.galreno.lib.streaming.model.PostPresignedRequest
import sg.galreno.lib.streaming.model.request.AddCommentRequestModel
import sg.galreno.lib.streaming.model.request.DrabeZoRequest
import sg.galreno.klive.customizedView.taggableedittext.TaggableEditText
import sg.galreno.klive.screen.fenletia.FenleTiaActivity
import sg.galreno.klive.screen.postscreen.creatorOptions.PostCreatorOptionsActivity
import sg.galreno.lib.streaming.camera.RecordActivityV21
import app.camera.CameraFragment
import android.graphics.ImageFormat
import android.hardware.camera2.CameraCharacteristics
import android.hardware.camera2.CameraManager
import android.os.SystemClock
import android.util.Size
import android.view.MotionEvent
import okhttp3.RequestBody.Companion.toRequestBody
import org.robolectric.shadows.ShadowCameraCharacteristics
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowMediaPlayer
import android.media.MediaPlayer
import sg.galreno.klive.screen.postscreen.trimmer.EditVideoActivity
import org.robolectric.shadows.StreamConfigurationMapBuilder
import android.media.MediaCodec
import android.media.MediaFormat
import android.media.MediaMuxer
import android.widget.ProgressBar
import android.widget.FrameLayout
import app.camera.Camera2Controller
import org.junit.Assert.assertThrows
import java.nio.ByteBuffer

/** The post jobs through their screens in the started app, against the backend stand-in. */
@RunWith(AppStartRunner::class)
@LooperMode(LooperMode.Mode.PAUSED)
@Config(shadows = [GLSurfaceViewStandIn::class, GLES20StandIn::class, MediaCodecStandIn::class, EGL14StandIn::class, EGLExtStandIn::class,
    SurfaceTextureStandIn::class, MediaMuxerStandIn::class, MediaExtractorStandIn::class, MediaMetadataRetrieverStandIn::class,
    CameraCaptureSessionStandIn::class, FileObserverStandIn::class])
/**
 * The looper is PAUSED, so nothing posted to the main thread runs until a test idles it. That is
 * why every wait in this class goes through waitFor rather than a plain assertion.
 */
class PostJobsTest {
    /**
     * Runs after each test, whether it passed or failed.
     */
    @After
    fun tearDown() {
        // Ends the Koin container, so GlobalContext lookups in a later test do not reach this
        // test's repositories or preferences.
        stopKoin()
    }

    /**
     * Creates a post as whichever user is signed in and returns its id. It blocks on the last
     * emission of createPost, and the cast fails the test at once if the server answers with
     * anything but Result.Success.
     */
    private fun post(title: String, clip: Boolean = false, fee: Int = 0): Int = runBlocking {
        // The fee decides audienceType ("4" when above zero, else "0"), and clip decides mediaType
        // ("2" or "0") and isKnok. For example, post("members only", fee = 30) sends nordeNixFee
        // "30", audienceType "4", mediaType "0" and isKnok "false".
        val body = MultipartBody.Builder().setType(MultipartBody.FORM).addFormDataPart("title", title)
            .addFormDataPart("nordeNixFee", "$fee").addFormDataPart("audienceType", if (fee > 0) "4" else "0")
            .addFormDataPart("mediaType", if (clip) "2" else "0").addFormDataPart("isKnok", clip.toString()).build()
        (GlobalContext.get().get<PostRepository>().createPost(body).last() as Result.Success).data.id
    }

    /** Runs the main looper, letting the backend calls finish, until [done]. */
    private fun waitFor(what: String, done: () -> Boolean) {
        // The deadline is wall-clock time, not looper time, so slow background work counts against
        // the 30 seconds.
        val end = System.currentTimeMillis() + 30_000
        while (System.currentTimeMillis() < end) {
            // idleFor moves the paused looper's clock forward by 100 ms and runs every main-thread
            // task that falls due, delayed posts included.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            // The condition is checked only after an idle step, so even a condition that is
            // already true costs one 100 ms step.
            if (done()) return
            // The real sleep gives background threads such as network calls and coroutine workers
            // time to progress, because idling runs only main-thread tasks.
            Thread.sleep(20)
        }
        // The message names what was awaited, so a timeout says which step never happened.
        throw AssertionError("no $what")
    }

    /**
     * setup() takes the activity through create, start, post-create, resume and visible, so the
     * returned screen is resumed and laid out.
     */
    private fun <T : Activity> start(type: Class<T>, intent: Intent): T =
        Robolectric.buildActivity(type, intent).setup().get()

    private fun detail(postId: Int): PostDetailActivity {
        // The post id goes under "ARG_PARAMS_POST_ID", the same key that later tests read back
        // from the intents the app starts.
        val intent = Intent(RuntimeEnvironment.getApplication(), PostDetailActivity::class.java).putExtra("ARG_PARAMS_POST_ID", postId)
        return start(PostDetailActivity::class.java, intent)
    }

    private fun options(activity: FragmentActivity): OptionsBottomSheet {
        // btnReport opens the options sheet. The sheet is added as a fragment, and it only appears
        // once the looper has run that transaction.
        activity.findViewById<View>(R.id.btnReport).performClick()
        waitFor("options sheet") { activity.supportFragmentManager.fragments.any { it is OptionsBottomSheet } }
        // single() fails if more than one OptionsBottomSheet is attached, so a second open sheet
        // would stop the test here.
        return activity.supportFragmentManager.fragments.filterIsInstance<OptionsBottomSheet>().single()
    }

    @Test
    fun theAuthorDeletesAPostFromItsDetail() {
        // The same user creates the post and opens its detail, so the screen treats them as the
        // author.
        SignedIn.user()
        val postId = post("my holiday")
        val screen = detail(postId)
        // The title only matches after the detail fetch has returned, so this wait also means the
        // screen has loaded.
        waitFor("title") { screen.findViewById<TextView>(R.id.tvTitle).text == "my holiday" }

        val sheet = options(screen)
        // For the author, the sheet lists delete first and edit second. A reader gets report and
        // block instead; see the last test.
        assertEquals(listOf("Delete post", "Edit post"), sheet.optionItems.map { it.label })
        // Invokes the option's action directly rather than clicking a row in the sheet.
        sheet.optionItems[0].action()
        // The detail screen finishes itself once the deletion completes.
        waitFor("screen closed") { screen.isFinishing }
        val gone = runBlocking { GlobalContext.get().get<PostRepository>().getSinglePostDetail(postId).last() }
        // Fetching the deleted post yields a GenericError with code 1404. If the post still
        // existed, the cast would throw instead.
        assertEquals(1404, (gone as Result.GenericError).code)
    }

    /**
     * Depth-first search for exact text. A TextView, which includes EditText and buttons, matches
     * only if its text is equal and isShown is true, meaning the view and all its ancestors are
     * visible and attached. Views that are neither TextView nor ViewGroup never match. Example: a
     * "sunset" label inside a GONE row returns false.
     */
    private fun shown(view: View, text: String): Boolean = when (view) {
        is TextView -> view.isShown && view.text.toString() == text
        is ViewGroup -> (0 until view.childCount).any { shown(view.getChildAt(it), text) }
        else -> false
    }

    /**
     * Reads the post as the server has it at this moment. It throws on any non-Success result, so
     * it suits only posts that exist. Inside waitFor predicates, each poll makes a fresh blocking
     * request.
     */
    private fun detailOnServer(postId: Int) =
        (runBlocking { GlobalContext.get().get<PostRepository>().getSinglePostDetail(postId).last() } as Result.Success).data

    @Test
    fun aReaderLikesAPostInItsDetail() {
        // The first user writes the post; the second SignedIn.user() call makes the rest of the
        // test act as a different reader.
        SignedIn.user()
        val postId = post("sunset")
        // From here on the detail is seen by someone who is not the author.
        SignedIn.user()
        val screen = detail(postId)
        waitFor("title") { screen.findViewById<TextView>(R.id.tvTitle).text == "sunset" }
        // The post's date as the app's parser reads it: how long ago it was made.
        assertEquals(true, Regex("\\d+ minutes? ago").matches(screen.findViewById<TextView>(R.id.tvCreated).text))

        // The click starts the request asynchronously, so the count is polled from the server
        // rather than asserted at once.
        screen.findViewById<View>(R.id.likeButton).performClick()
        waitFor("like on the server") { detailOnServer(postId).likeCount == 1 }
        // isLike is read under the reader's session, the one that just liked the post.
        assertEquals(true, detailOnServer(postId).isLike)
    }

    @Test
    fun aReaderCommentsOnAPost() {
        // Author, then reader, as in the like test.
        SignedIn.user()
        val postId = post("new bike")
        SignedIn.user()
        // The comment type tells the screen which kind of thread to load for this id.
        val intent = Intent(RuntimeEnvironment.getApplication(), CommentActivity::class.java)
            .putExtra("ARG_PARAMS_POST_ID", postId).putExtra("ARG_PARAMS_COMMENT_TYPE", CommentType.COMMENT_TYPE_POST.value)
        val screen = start(CommentActivity::class.java, intent)
        // The empty view appears only after the list has loaded with no comments, so typing starts
        // on a ready screen.
        waitFor("empty list") { screen.findViewById<View>(R.id.tvEmpty).isShown }

        // The comment text goes into the EditText with id followIcon.
        screen.findViewById<EditText>(R.id.followIcon).setText("nice ride")
        // The click on avatarImage is what sends the typed text in this screen.
        screen.findViewById<View>(R.id.avatarImage).performClick()
        // The server count is checked first; the list is checked after it, once the screen has
        // refreshed.
        waitFor("comment on the server") { detailOnServer(postId).commentCount == 1 }
        waitFor("comment in the list") { shown(screen.window.decorView, "nice ride") }
    }

    @Test
    fun theWallFeedShowsPostsFromTheServer() {
        // The author creates the post, then a second SignedIn.user() call makes the home screen
        // load as the reader.
        SignedIn.user()
        post("first light")
        SignedIn.user()
        val home = start(HomeActivity::class.java, Intent(RuntimeEnvironment.getApplication(), HomeActivity::class.java))
        // Searches the whole decor view, so any visible view with that exact text satisfies the
        // wait.
        waitFor("the post in the feed") { shown(home.window.decorView, "first light") }
    }

    @Test
    fun theAuthorEditsAPostFromItsDetail() {
        // The author opens their own post, so the sheet offers editing.
        SignedIn.user()
        val postId = post("draft")
        val screen = detail(postId)
        waitFor("title") { screen.findViewById<TextView>(R.id.tvTitle).text == "draft" }

        // The second option is "Edit post" for the author, as the delete test asserts.
        options(screen).optionItems[1].action()
        // The detail only records the start request. nextStartedActivity takes that intent off the
        // queue, and this line then builds the editor from it.
        val editor = start(EditPostActivity::class.java, shadowOf(screen).nextStartedActivity)
        // Unchanged text is refused on the screen, before any request.
        editor.findViewById<View>(R.id.btnSave).performClick()
        // The save click with untouched text only raises a toast, read here through ShadowToast.
        assertEquals(editor.getString(R.string.post_data_no_changed), ShadowToast.getTextOfLatestToast())
        // Only after the text changes does the next save reach the server.
        editor.findViewById<EditText>(R.id.inputField).setText("final words")
        editor.findViewById<View>(R.id.btnSave).performClick()
        // The new text is awaited on the server, not on the screen.
        waitFor("the new text on the server") { detailOnServer(postId).title == "final words" }
    }

    @Test
    fun theClipsTabShowsClipsFromTheServer() {
        // clip = true sends mediaType "2" and isKnok "true", which is the kind of post the clips
        // tab lists.
        SignedIn.user()
        post("skate trick", clip = true)
        SignedIn.user()
        val home = start(HomeActivity::class.java, Intent(RuntimeEnvironment.getApplication(), HomeActivity::class.java))
        // Switches the home screen to the clips tab before looking for the post.
        home.showKClipsTab()
        waitFor("the clip in the pager") {
            // A LiveFeedFragment may not have a view yet, so the null check inside let makes it
            // count as not found instead of throwing.
            home.supportFragmentManager.fragments.filterIsInstance<LiveFeedFragment>().any { it.view?.let { v -> shown(v, "skate trick") } == true }
        }
    }

    @Test
    fun aTextPostIsMadeFromTheHomeMenuAndShowsOnTheWall() {
        // No post exists beforehand; the test creates it through the UI.
        SignedIn.user()
        val home = start(HomeActivity::class.java, Intent(RuntimeEnvironment.getApplication(), HomeActivity::class.java))
        // The toolbar's right action opens the menu dialog, which is found by its tag
        // "HomeMenuDialog".
        home.findViewById<View>(R.id.toolbarFiveRightAction).performClick()
        waitFor("the menu") { home.supportFragmentManager.findFragmentByTag("HomeMenuDialog")?.view != null }
        // requireView() is safe to call here because the wait above saw the dialog's view exist.
        home.supportFragmentManager.findFragmentByTag("HomeMenuDialog")!!.requireView().findViewById<View>(R.id.btnPost).performClick()

        // The post screen is started for a result, so Robolectric records it and the result has to
        // be delivered back by hand later.
        val opened = shadowOf(home).nextStartedActivityForResult
        assertEquals(PostCreationActivity::class.java.name, opened.intent.component?.className)
        val screen = start(PostCreationActivity::class.java, opened.intent)
        screen.findViewById<EditText>(R.id.edtContent).setText("hello wall")
        // Next becomes enabled only after the text change has been processed on the looper.
        waitFor("Next enabled") { screen.findViewById<View>(R.id.btnPostNext).isEnabled }
        screen.findViewById<View>(R.id.btnPostNext).performClick()
        // A finishing post screen means the post was sent and a result was set.
        waitFor("screen closed") { screen.isFinishing }

        // Robolectric does not route results between activities itself. This hands the post
        // screen's result code and intent to home, and after that the new post appears on the
        // wall.
        shadowOf(home).receiveResult(opened.intent, shadowOf(screen).resultCode, shadowOf(screen).resultIntent)
        waitFor("the post on the wall") { shown(home.window.decorView, "hello wall") }
    }

    @Test
    fun myPaidPostOpensMyPostListFromTheProfileGrid() {
        // The author stays signed in for the whole test, so the profile grid shows their own paid
        // post.
        SignedIn.user()
        // fee = 30 makes the post paid (audienceType "4"), so it belongs in the profile's upload
        // grid.
        val postId = post("members only", fee = 30)
        val home = start(HomeActivity::class.java, Intent(RuntimeEnvironment.getApplication(), HomeActivity::class.java))
        home.showProfileTab()
        // The button exists only once the profile tab's view has been inflated.
        waitFor("the profile") { home.findViewById<View>(R.id.btnNordeNixUpload) != null }
        home.findViewById<View>(R.id.btnNordeNixUpload).performClick()
        // The NordeNixFragment instances are children of the top-level fragments. They are
        // collected once, right after the click.
        val grid = home.supportFragmentManager.fragments.flatMap { it.childFragmentManager.fragments }.filterIsInstance<NordeNixFragment>()
        var cell: View? = null
        // Takes the first row of the first grid whose RecyclerView has one. The assignment inside
        // the predicate keeps the row that was found.
        waitFor("the post in the grid") { cell = grid.firstNotNullOfOrNull { f -> f.view?.findViewById<RecyclerView>(R.id.recyclerView)?.getChildAt(0) }; cell != null }
        cell!!.performClick()
        // The grid cell starts PostListActivity; its intent is taken and launched here.
        val list = start(PostListActivity::class.java, shadowOf(home).nextStartedActivity)
        waitFor("the post in the list") { shown(list.window.decorView, "members only") }

        // The own post's first option, delete, deletes it once confirmed.
        list.findViewById<View>(R.id.iBtnOptions).performClick()
        waitFor("options sheet") { list.supportFragmentManager.fragments.any { it is OptionsBottomSheet } }
        val sheet = list.supportFragmentManager.fragments.filterIsInstance<OptionsBottomSheet>().single()
        assertEquals(listOf("Delete post", "Edit post"), sheet.optionItems.map { it.label })
        sheet.optionItems[0].action()
        // Deleting from the list asks for confirmation; btnOk on the latest dialog confirms it.
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.btnOk).performClick()
        waitFor("the post deleted on the server") {
            // The post is gone once the server returns a GenericError with code 1404 for it.
            runBlocking { GlobalContext.get().get<PostRepository>().getSinglePostDetail(postId).last() }.let { it is Result.GenericError && it.code == 1404 }
        }
    }

    /** Signs the current user in again when called: the token and the cached user, as the log-in leaves them. */
    private fun session(): () -> Unit {
        // Reads the token and cached user as they are at call time, while the current user is
        // signed in.
        val prefs = GlobalContext.get().get<PreferenceStorage>()
        val token = prefs.accessToken
        val user = prefs.cachedUserInfo
        // The closure writes the captured values back, overwriting whatever a later
        // SignedIn.user() call set. That is how a test returns to the author after acting as
        // someone else.
        return { prefs.accessToken = token; prefs.cachedUserInfo = user }
    }

    /**
     * A fresh home screen on each call; tests that need it more than once keep the returned
     * instance.
     */
    private fun home() = start(HomeActivity::class.java, Intent(RuntimeEnvironment.getApplication(), HomeActivity::class.java))

    /** The wall feed's row that shows [title], once it shows. */
    private fun row(home: HomeActivity, title: String): View {
        // Assigned inside the predicate, so the last successful search is the one returned.
        var row: View? = null
        waitFor("the post in the feed") {
            // Each top-level fragment's view tree is searched in turn, and the first fragment that
            // yields a match wins.
            row = home.supportFragmentManager.fragments.firstNotNullOfOrNull { f ->
                (f.view as? ViewGroup)?.let { v -> generateSequence(listOf<View>(v)) { it.flatMap { c -> (c as? ViewGroup)?.let { g -> (0 until g.childCount).map(g::getChildAt) }.orEmpty() }.ifEmpty { null } }
                    .flatten().lastOrNull { it.parent is RecyclerView && shown(it, title) } }
            }
            row != null
        }
        // Not null here, because the wait returned only once row was set.
        return row!!
    }

    /** Buys the locked post shown in [view] (a wall feed's row, a detail's window) of [screen] through its confirmation. */
    private fun buy(screen: FragmentActivity, view: View) {
        // Both a wall row and a detail window hold a btnPPVPurchase. findViewById returns the
        // first one within the given view.
        view.findViewById<View>(R.id.btnPPVPurchase).performClick()
        // The purchase first shows a confirmation dialog tagged "NordeNixConfirmationDialog". Its
        // view being non-null means it has been created.
        waitFor("the confirmation") { screen.supportFragmentManager.findFragmentByTag("NordeNixConfirmationDialog")?.view != null }
        // The purchase request starts only with this confirm click.
        screen.supportFragmentManager.findFragmentByTag("NordeNixConfirmationDialog")!!.requireView().findViewById<View>(R.id.btnConfirm).performClick()
    }

    @Test
    fun theAuthorSeesWhoLikedAndWhoSharedFromTheWallFeed() {
        // The author creates the post and keeps a way back to their session before anyone else
        // signs in.
        SignedIn.user()
        val postId = post("team photo")
        val author = session()
        // The fan is signed in with a fixed user name, and its displayName is what the lists are
        // later searched for.
        val fan = SignedIn.user("fanofteam")
        val repo = GlobalContext.get().get<PostRepository>()
        // As the fan, likes and shares the post directly through the repository, so the author's
        // row has one like and one share to open.
        runBlocking { repo.likeOrUnLikePost(LikePostRequestModel(postId, true)).last(); repo.sharePost(SharePostRequestModel("look", postId)).last() }
        // Back to the author, so the home screen and the lists are seen from their side.
        author()
        val home = home()
        val row = row(home, "team photo")

        // Tapping the like count starts the likers list, which is taken from home's
        // started-activity queue.
        row.findViewById<View>(R.id.tvLikeCount).performClick()
        val likers = start(LikedListActivity::class.java, shadowOf(home).nextStartedActivity)
        waitFor("the fan among the likers") { shown(likers.window.decorView, fan.displayName.orEmpty()) }
        // The author does not follow the fan: the row offers to follow.
        assertEquals(true, shown(likers.window.decorView, "Follow"))
        // The same row from the wall also opens the sharers list from its share count.
        row.findViewById<View>(R.id.tvShareCount).performClick()
        val sharers = start(SharedListActivity::class.java, shadowOf(home).nextStartedActivity)
        waitFor("the fan among the sharers") { shown(sharers.window.decorView, fan.displayName.orEmpty()) }
    }

    @Test
    fun aReaderLikesAPostInTheWallFeed() {
        // Author, then reader, as in the detail like test.
        SignedIn.user()
        val postId = post("lake view")
        SignedIn.user()
        // Likes from the wall row's own button instead of the detail screen.
        row(home(), "lake view").findViewById<View>(R.id.iBtnLike).performClick()
        waitFor("like on the server") { detailOnServer(postId).likeCount == 1 }
    }

    @Test
    fun aReaderBuysAPaidPostFromTheWallFeed() {
        // The author is kept so their gold can be checked after the sale.
        val author = SignedIn.user()
        val postId = post("secret recipe", fee = 30)
        val reader = SignedIn.user()
        val store = StartSettings.server.store
        // The reader starts with 50 beans, more than the 30 fee.
        store.gifts.beans[reader.userId] = 50
        val home = home()
        // The row is found by its price text "30", because a locked post shows its price.
        buy(home, row(home, "30"))
        // Worked numbers for the asserts that follow: 50 beans minus the 30 fee leaves 20, and the
        // author's gold goes from nothing to the full 30.
        waitFor("the purchase on the server") { detailOnServer(postId).isPurchased }
        // Priced in coins: the reader's go to the author.
        assertEquals(20L, store.gifts.beans[reader.userId])
        assertEquals(30, store.profile.gold[author.userId])
    }

    /**
     * Waits for the profile page's own fetch (its first show's, or the one a reload event starts) to end: while it runs,
     * the page does not take a purchase's reload event (its guard), as a user who waits for the page sees.
     */
    private fun settledProfile(home: HomeActivity) =
        waitFor("the profile's fetch to end") { home.supportFragmentManager.fragments.filterIsInstance<ProfileFragment>().none { it.profileViewModel.isLoading() } }

    /** Opens the profile tab's purchased grid, empty at first, once the page has settled; gives the grid's view as it is at each call. */
    private fun emptyPurchasedGrid(home: HomeActivity): () -> View? {
        // The profile tab has to be showing before its buttons exist.
        home.showProfileTab()
        waitFor("the profile") { home.findViewById<View>(R.id.btnNordeNixPaid) != null }
        // btnNordeNixPaid switches the profile to the purchased grid.
        home.findViewById<View>(R.id.btnNordeNixPaid).performClick()
        // A lambda rather than a stored view, so each call looks up the fragment and view as they
        // are then. Only the NordeNixFragment whose argument ARG_PARAMS_IS_PAY_PER_VIEW_PAID is
        // true is the purchased grid.
        val paid = { home.supportFragmentManager.fragments.flatMap { it.childFragmentManager.fragments }
            .filterIsInstance<NordeNixFragment>().firstOrNull { it.arguments?.getBoolean("ARG_PARAMS_IS_PAY_PER_VIEW_PAID") == true }?.view }
        // noDataView being shown means the grid has loaded and has no purchases yet.
        waitFor("the empty purchased grid") { paid()?.findViewById<View>(R.id.noDataView)?.isShown == true }
        // Waits for the profile's own fetch to end, so the coming purchase's reload is not lost to
        // the page's loading guard.
        settledProfile(home)
        // Callers keep the lambda and query it again after the purchase.
        return paid
    }

    @Test
    fun aPostBoughtFromTheWallJoinsMyPurchasedGrid() {
        SignedIn.user()
        post("travel tips", fee = 10)
        val reader = SignedIn.user()
        // Exactly the 10-bean fee, so the purchase leaves the reader with none.
        StartSettings.server.store.gifts.beans[reader.userId] = 10
        val home = home()
        val paid = emptyPurchasedGrid(home)

        // Tab 0 is the wall here; the profile was selected by emptyPurchasedGrid.
        home.selectTab(0)
        // The row's parent is the wall's RecyclerView. buy() then searches the whole list for the
        // first purchase button.
        val wall = row(home, "10").parent as RecyclerView
        buy(home, wall)
        // As a user sees it unlock, and the profile page's reload that the purchase starts end, before going on.
        waitFor("the post unlocked on the wall") { (0 until wall.childCount).none { wall.getChildAt(it).findViewById<View>(R.id.btnPPVPurchase)?.isShown == true } }
        // The purchase starts a profile reload; waiting for it to end means the grid has its final
        // data.
        settledProfile(home)
        // Returns to the profile tab so the purchased grid's view is shown again.
        home.showProfileTab()
        // A single child in the grid's RecyclerView is the one post just bought.
        waitFor("the bought post in the grid") { paid()?.findViewById<RecyclerView>(R.id.recyclerView)?.childCount == 1 }
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun aPostBoughtFromItsDetailJoinsMyPurchasedGrid() {
        // The author's post is priced at 10.
        SignedIn.user()
        val postId = post("city walk", fee = 10)
        val reader = SignedIn.user()
        // The reader gets exactly the 10-bean fee.
        StartSettings.server.store.gifts.beans[reader.userId] = 10
        // Home is started first so the purchased grid exists before the detail opens over it.
        val home = home()
        val paid = emptyPurchasedGrid(home)

        // The detail is started on its own, while home stays alive underneath.
        val screen = detail(postId)
        // For a reader who has not paid, the detail shows the purchase button.
        waitFor("the locked post") { screen.findViewById<View>(R.id.btnPPVPurchase).isShown }
        // The detail's whole window is searched for the purchase button.
        buy(screen, screen.window.decorView)
        // The button hides once the purchase succeeds.
        waitFor("the post unlocked") { !screen.findViewById<View>(R.id.btnPPVPurchase).isShown }
        // The grid in the still-running home updates without reopening the tab, which is why the
        // lambda reads the view again.
        waitFor("the bought post in the grid") { paid()?.findViewById<RecyclerView>(R.id.recyclerView)?.childCount == 1 }
        // A screenshot of home after the purchase, saved under the given name.
        Screens.save(home.window.decorView, "purchased-grid-after-detail-buy")
    }

    @Test
    fun aReaderBuysAPaidPostFromItsDetailOnceHeHasCoinsAndItsAuthorSeesWhoPaid() {
        // The author's post is priced at 40.
        SignedIn.user()
        val postId = post("jazz night", fee = 40)
        // The author's session is saved before the fan signs in, to check the payers later.
        val author = session()
        val fan = SignedIn.user()
        val screen = detail(postId)
        // The purchase button is looked up once and reused for both attempts and the final check.
        val buy = screen.findViewById<View>(R.id.btnPPVPurchase)
        // A local shorthand for buying through the detail's window.
        fun confirm() = buy(screen, screen.window.decorView)
        waitFor("the locked post") { buy.isShown }
        // Without coins the server refuses, and the app offers a recharge.
        confirm()
        // The recharge offer is recognised by a dialog whose txtTitle equals the
        // insufficient_kookies string. Other dialogs lack that title and are skipped.
        fun offer() = ShadowDialog.getShownDialogs().firstOrNull { it.findViewById<TextView>(R.id.txtTitle)?.text == screen.getString(R.string.insufficient_kookies) }
        waitFor("the recharge offer") { offer()?.isShowing == true }
        // Dismissed so the second attempt starts without the offer still open.
        offer()!!.dismiss()
        // The fan now has exactly the 40-bean fee.
        StartSettings.server.store.gifts.beans[fan.userId] = 40
        confirm()
        // Requires both the hidden button on screen and the purchase recorded on the server.
        waitFor("the post unlocked") { !buy.isShown && detailOnServer(postId).isPurchased }

        // Back to the author to see their own detail.
        author()
        val own = detail(postId)
        val payers = own.findViewById<TextView>(R.id.tvNordeNixCount)
        // The payer count reads "PPV 1" for the single purchase, once it is shown.
        waitFor("the count of payers") { payers.isShown && payers.text == "PPV 1" }
        payers.performClick()
        // Tapping the count starts FenleTiaActivity, the payers list, from the author's detail.
        val list = start(FenleTiaActivity::class.java, shadowOf(own).nextStartedActivity)
        waitFor("the fan among the payers") { shown(list.window.decorView, fan.displayName.orEmpty()) }
        // The post's row on the wall shows the count too.
        assertEquals("PPV 1", row(home(), "jazz night").findViewById<TextView>(R.id.tvNordeNixCount).text.toString())
    }

    @Test
    fun aReaderRepliesToACommentAndTagsAUserHeFollows() {
        // The author creates the post.
        SignedIn.user()
        val postId = post("old town")
        // A named first commenter, later found by tagging its userName.
        val first = SignedIn.user("firstcomer")
        val repo = GlobalContext.get().get<AppLayerRepository>()
        // The first comment is added through the repository, so it exists before the screen loads.
        runBlocking { repo.addComment(AddCommentRequestModel("lovely", postId)).last() }
        // Switches to the reader who replies and tags.
        SignedIn.user()
        // The reader follows the first commenter, which is what makes that user a tag suggestion
        // at the end.
        runBlocking { GlobalContext.get().get<UserRepository>().followUser(first.userId).last() }
        val intent = Intent(RuntimeEnvironment.getApplication(), CommentActivity::class.java)
            .putExtra("ARG_PARAMS_POST_ID", postId).putExtra("ARG_PARAMS_COMMENT_TYPE", CommentType.COMMENT_TYPE_POST.value)
        val screen = start(CommentActivity::class.java, intent)
        val list = screen.findViewById<RecyclerView>(R.id.recyclerView)
        // Waits until the first row of the list shows the earlier comment.
        waitFor("the comment") { list.getChildAt(0)?.let { shown(it, "lovely") } == true }

        // tvReply on that comment makes the next sent text a reply to it.
        list.getChildAt(0).findViewById<View>(R.id.tvReply).performClick()
        val input = screen.findViewById<TaggableEditText>(R.id.followIcon)
        input.setText("so true")
        // The avatarImage click sends the text, as in the plain comment test.
        screen.findViewById<View>(R.id.avatarImage).performClick()
        // The count reaches 2 once the reply is stored, so replies count alongside top-level
        // comments.
        waitFor("the reply on the server") { detailOnServer(postId).commentCount == 2 }
        // The reply is rendered within the first comment's row, not as a row of its own.
        waitFor("the reply under its comment") { shown(list.getChildAt(0), "so true") }

        // Clears the reply text, then appends the tag, so the input's text watcher sees "@first"
        // as typed text.
        input.setText("")
        input.append("@first")
        // The list of suggestions must be exactly the followed user's name.
        waitFor("the followed user suggested") { input.suggestions.map { it.userName } == listOf(first.userName) }
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun aPricedPhotoIsPostedAndAnotherUserUnlocksItWithCoins() {
        // The author signs in before creating the post through the UI.
        SignedIn.user()
        val app = RuntimeEnvironment.getApplication()
        // Storage permission is granted up front so the picker opens without asking.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE)
        val screen = start(PostCreationActivity::class.java, Intent(app, PostCreationActivity::class.java))
        screen.findViewById<View>(R.id.ivMedia).performClick()
        // The post screen's picker fragment; its binding is null until its view is created.
        val picker = screen.mediaPickerFragment
        waitFor("the picker") { picker.binding != null }
        // The gallery's photo, handed on as the picker's grid hands on a tapped one.
        val photo = File(app.cacheDir, "beach.png").apply { outputStream().use { Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) } }
        // A PNG file written to the cache is handed to the picker as if it had been tapped in the
        // gallery.
        picker.onMediaPicked(Media(Uri.fromFile(photo), 0))
        // The decoded photo under the crop frame shows the pick was accepted.
        waitFor("the photo under the crop frame") { picker.binding!!.imgPreview.imageView.drawable != null }
        val next = screen.findViewById<View>(R.id.btnPostNext)
        // Each tap waits for Next to be enabled, because every step enables it only when ready.
        fun tap() { waitFor("Next enabled") { next.isEnabled }; next.performClick() }

        // The first tap moves from the picker to the filter step.
        tap()
        // The renderer has drawn a frame once its output texture is set and not -1.
        waitFor("the filter's first frame") { screen.postFilterFragment.filterRenderer?.imageUtil?.outputTexture.let { it != null && it != -1 } }
        // The second tap moves to the preview step.
        tap()
        waitFor("the preview") { screen.postPreviewFragment.view != null }
        screen.postPreviewFragment.binding.edtCaption.setText("beach day")
        // A price from the creator options.
        screen.postPreviewFragment.binding.txtContentPrice.performClick()
        // The price is chosen in a separate screen started for a result.
        val opened = shadowOf(screen).nextStartedActivityForResult
        val options = start(PostCreatorOptionsActivity::class.java, opened.intent)
        // Picking the fee option before typing the price into edtPriceFee.
        options.findViewById<View>(R.id.radioPriceFee).performClick()
        options.findViewById<EditText>(R.id.edtPriceFee).setText("25")
        // Saving sets the options screen's result, which is handed back on the next line.
        options.findViewById<View>(R.id.btnSave).performClick()
        shadowOf(screen).receiveResult(opened.intent, shadowOf(options).resultCode, shadowOf(options).resultIntent)
        // The preview shows the returned price as "25".
        waitFor("the price shown") { screen.postPreviewFragment.binding.txtContentPrice.text == "25" }
        // The third tap posts.
        tap()
        // The post screen finishes once the post is made.
        waitFor("screen closed") { screen.isFinishing }
        // Another user finds it locked at its price and unlocks it with coins.
        val reader = SignedIn.user()
        // The reader's beans equal the 25 price exactly.
        StartSettings.server.store.gifts.beans[reader.userId] = 25
        val home = home()
        // The locked photo's row is found by its price text "25".
        val locked = row(home, "25")
        // A screenshot of the wall with the locked row, saved under the given name.
        Screens.save(home.window.decorView, "wall-priced-photo-locked")
        buy(home, locked)
        // Unlocked means the reader's beans went from 25 to 0 and no view shows "25" any more.
        waitFor("the post unlocked") { StartSettings.server.store.gifts.beans[reader.userId] == 0L && !shown(home.window.decorView, "25") }
    }

    /**
     * From the post screen's picker, the camera: a tap on the shutter takes a photo, the shutter [held] records a clip
     * until it is let go; the result is used and handed back to the picker.
     */
    private fun fromTheCamera(held: Boolean): PostCreationActivity {
        // The post's author must be signed in before the camera path starts.
        SignedIn.user()
        val app = RuntimeEnvironment.getApplication()
        // Storage, camera and audio permissions are granted so neither screen asks.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO)
        // The device's back camera, as Robolectric's camera service offers it.
        val characteristics = ShadowCameraCharacteristics.newCameraCharacteristics()
        // A single output size, 1080x1440 in the PRIVATE format, is what the camera can offer.
        shadowOf(characteristics).set(CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP,
            StreamConfigurationMapBuilder.newBuilder().addOutputSize(ImageFormat.PRIVATE, Size(1080, 1440)).build())
        // Registered as camera "0" with the system CameraManager service.
        shadowOf(app.getSystemService(CameraManager::class.java)).addCamera("0", characteristics)
        val screen = start(PostCreationActivity::class.java, Intent(app, PostCreationActivity::class.java))
        screen.findViewById<View>(R.id.ivMedia).performClick()
        waitFor("the picker") { screen.mediaPickerFragment.binding != null }

        // The picker's camera button starts RecordActivityV21 for a result.
        screen.mediaPickerFragment.binding!!.btnCamera.performClick()
        val opened = shadowOf(screen).nextStartedActivityForResult
        val camera = start(RecordActivityV21::class.java, opened.intent)
        // The camera screen hosts exactly one CameraFragment.
        val fragment = camera.supportFragmentManager.fragments.filterIsInstance<CameraFragment>().single()
        // Waits until the controller's isRecording() returns true before touching the shutter.
        waitFor("the camera open") { fragment.cameraController.isRecording() }
        val shutter = camera.findViewById<View>(R.id.btnAction)
        // The same down time is used for both touch events, so they form one gesture.
        val t = SystemClock.uptimeMillis()
        // ACTION_DOWN at (5, 5) inside the shutter starts the press.
        shutter.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 5f, 5f, 0))
        // When held, the finger stays down until the record progress bar reaches 50.
        if (held) waitFor("two seconds recorded") { camera.findViewById<ProgressBar>(R.id.recordProgressView).progress >= 50 }
        // ACTION_UP carries the current time, so the held press lasts as long as the wait above.
        shutter.dispatchTouchEvent(MotionEvent.obtain(t, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, 5f, 5f, 0))
        val use = camera.findViewById<TextView>(R.id.btnTake)
        waitFor("the result taken") { use.isShown }
        // The "use" button's label says which result was taken: use_video after a held press,
        // use_photo after a tap.
        assertEquals(camera.getString(if (held) R.string.use_video else R.string.use_photo), use.text)
        use.performClick()
        // Hands the camera's result back to the post screen, which passes it to the picker.
        shadowOf(screen).receiveResult(opened.intent, shadowOf(camera).resultCode, shadowOf(camera).resultIntent)
        return screen
    }

    @Test
    fun aPhotoFromTheCameraReachesThePicker() {
        // A tap takes a photo, and the photo shows under the crop frame.
        val picker = fromTheCamera(held = false).mediaPickerFragment
        waitFor("the photo under the crop frame") { picker.binding!!.imgPreview.imageView.drawable != null }
    }

    @Test
    fun aClipFromTheCameraReachesThePicker() {
        // A held press records a clip.
        val picker = fromTheCamera(held = true).mediaPickerFragment
        // The picker's selected item is a video and its player view is shown.
        waitFor("the clip in the picker's player") { picker.selectedItem?.isVideo == true && picker.binding!!.viewVideo.isShown }
    }

    @Test
    fun aCameraThatCannotBeConfiguredIsTriedAgainWithoutWaitingForTheLock() {
        val app = RuntimeEnvironment.getApplication()
        // The device's back camera reports no stream configurations.
        shadowOf(app.getSystemService(CameraManager::class.java)).addCamera("0", ShadowCameraCharacteristics.newCameraCharacteristics())
        // The activity is built but never set up; it only serves as a Context for the controller.
        val screen = Robolectric.buildActivity(RecordActivityV21::class.java).get()
        // The controller draws into an empty FrameLayout.
        val camera = Camera2Controller(screen, FrameLayout(screen))
        // Each attempt fails on the missing sizes, not on a lock the attempt before kept.
        repeat(2) { assertEquals("Cannot get available preview/video sizes", assertThrows(RuntimeException::class.java) { camera.openCamera() }.message) }
    }

    @Test
    fun aPictureRetryThatComesAfterTheCameraScreenPausedDoesNotCrash() {
        // Built without lifecycle calls, only to provide a Context.
        val screen = Robolectric.buildActivity(RecordActivityV21::class.java).get()
        // As pause() leaves the controller: no preview view and no background thread; the retry comes a second after the preview began.
        Camera2Controller(screen, FrameLayout(screen)).takePicture()
    }

    /** A real clip: an MP4 file of [frames] frames a second apart, written with the device's muxer. */
    private fun clip(file: File, frames: Int): File = file.apply {
        // Writes an MPEG-4 container at the file's own path.
        val muxer = MediaMuxer(path, MediaMuxer.OutputFormat.MUXER_OUTPUT_MPEG_4)
        // One AVC video track at 320x240.
        val track = muxer.addTrack(MediaFormat.createVideoFormat(MediaFormat.MIMETYPE_VIDEO_AVC, 320, 240))
        muxer.start()
        // Each frame is written as a key frame at i seconds. With frames = 5 that gives timestamps
        // of 0, 1, 2, 3 and 4 seconds.
        repeat(frames) { i ->
            val frame = MediaCodec.BufferInfo().apply { set(0, 5, i * 1_000_000L, MediaCodec.BUFFER_FLAG_KEY_FRAME) }
            // Each sample is five bytes, the last being the frame's index.
            muxer.writeSampleData(track, ByteBuffer.wrap(byteArrayOf(0, 0, 0, 1, i.toByte())), frame)
        }
        // stop() finishes the file before release() frees the muxer.
        muxer.stop()
        muxer.release()
    }

    @Test
    fun aClipIsPickedTrimmedFilteredRenderedAndPosted() {
        // The author signs in before creating the post through the UI.
        SignedIn.user()
        val app = RuntimeEnvironment.getApplication()
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE)
        // A five-frame clip, which lines up with the five-second duration given to the player
        // below.
        val clip = clip(File(app.cacheDir, "ride.mp4"), frames = 5)
        // The device's player reads the clip as five seconds long (Robolectric's media player).
        ShadowMediaPlayer.setMediaInfoProvider { ShadowMediaPlayer.MediaInfo(5000, 0) }
        val screen = start(PostCreationActivity::class.java, Intent(app, PostCreationActivity::class.java))
        screen.findViewById<View>(R.id.ivMedia).performClick()
        val picker = screen.mediaPickerFragment
        waitFor("the picker") { picker.binding != null }
        // The clip is picked with 5000, the same duration the player reports.
        picker.onMediaPicked(Media(Uri.fromFile(clip), 5000))
        val next = screen.findViewById<View>(R.id.btnPostNext)
        fun tap() { waitFor("Next enabled") { next.isEnabled }; next.performClick() }

        // For a clip, the first tap opens the trimmer for a result instead of the filter.
        tap()
        val opened = shadowOf(screen).nextStartedActivityForResult
        val trimmer = start(EditVideoActivity::class.java, opened.intent)
        val video = trimmer.binding.previewView
        // The trimmer has given the clip to its VideoView once a path is set.
        waitFor("the clip in the trimmer") { shadowOf(video).videoPath != null }
        // The strip of frames below the clip has at least one item.
        waitFor("the clip's frames in the strip") { trimmer.binding.rcvFrames.childCount > 0 }
        // The device has the clip ready to play.
        shadowOf(video).onPreparedListener.onPrepared(MediaPlayer().apply { setDataSource(shadowOf(video).videoPath); prepare() })
        // btnNext in the trimmer sets its result, which is handed to the post screen on the next
        // line.
        trimmer.binding.btnNext.performClick()
        shadowOf(screen).receiveResult(opened.intent, shadowOf(trimmer).resultCode, shadowOf(trimmer).resultIntent)
        // The device's player hands the filter a frame of the clip now and then.
        waitFor("the filter's first frame") { screen.postFilterFragment.filterRenderer?.let { it.onFrameAvailable(null); it.imageUtil.outputTexture != -1 } == true }
        // Moves from the filter to the preview.
        tap()
        // The preview needs both its view and a draft before a caption can go in.
        waitFor("the clip's preview") { screen.postPreviewFragment.view != null && screen.postPreviewFragment.draft != null }
        screen.postPreviewFragment.binding.edtCaption.setText("evening ride")
        // This tap starts the render and the uploads.
        tap()
        // A device's busy main thread runs a task now and then while the uploads go on; a crash there ends the app.
        val crashes = mutableListOf<Throwable>()
        // Exceptions thrown on the test thread while looper tasks run are collected here instead
        // of failing the run straight away.
        Thread.currentThread().setUncaughtExceptionHandler { _, e -> crashes += e }
        try {
            // Runs at most one main-thread task every 100 ms, up to 300 times, about 30 seconds,
            // and stops early once the screen is finishing.
            repeat(300) { if (!screen.isFinishing) { shadowOf(Looper.getMainLooper()).runOneTask(); Thread.sleep(100) } }
        } finally { Thread.currentThread().uncaughtExceptionHandler = null }
        // An empty list means no task crashed while the uploads ran.
        assertEquals(listOf<Throwable>(), crashes)
        waitFor("the clip rendered and posted") { screen.isFinishing }
        // Reads the DrabeZo feed with a default request to find the new post.
        val feed = runBlocking { GlobalContext.get().get<PostRepository>().getDrabeZo(DrabeZoRequest()).last() } as Result.Success
        // first() fails if no post has that title. The post must carry a non-empty nfsMediaVideo.
        assertEquals(true, feed.data.result!!.first { it.post?.title == "evening ride" }.post!!.nfsMediaVideo?.isNotEmpty())
    }

    /** A video post titled [title] by a new user, its media uploaded as the post screen uploads them; then a reader signs in. */
    private fun videoPost(title: String): Int {
        // The author signs in to create the post.
        SignedIn.user()
        val repo = GlobalContext.get().get<PostRepository>()
        val postId = runBlocking {
            // Asks for presigned upload URLs for media type 2 with the names a.jpg and a.mp4.
            val urls = (repo.getPresignedUrl(PostPresignedRequest(2, "a.jpg", "a.mp4")).last() as Result.Success).data
            // Uploads small byte strings to each URL in the same order the post screen uses.
            repo.uploadPostMedia(urls.uploadImageUrl, "jpeg bytes".toByteArray().toRequestBody()).last()
            repo.uploadPostMedia(urls.uploadVideoUrl, "mp4 bytes".toByteArray().toRequestBody()).last()
            (repo.createPresignedPost(PostPresignedCreationRequest(2, title, false, 0, 0, 0, 0, urls.uploadImageName, urls.uploadVideoName, "")).last() as Result.Success).data.id
        }
        // A reader signs in, so callers act as someone other than the author.
        SignedIn.user()
        // The id of the post created as the author.
        return postId
    }

    /** A finger's tap in the middle of the video of the wall's row that shows [title]; the screen it opens. */
    private fun tapTheVideo(home: HomeActivity, title: String, screenshot: String): Intent {
        // The row's video preview is the view that gets tapped.
        val video = row(home, title).findViewById<View>(R.id.belivePlayerPreview)
        waitFor("the video in the row") { video.isShown }
        // The screenshot is taken before the tap.
        Screens.save(home.window.decorView, screenshot)
        // The view's position in the window, so the touch can be aimed at its centre.
        val at = IntArray(2).also(video::getLocationInWindow)
        val t = SystemClock.uptimeMillis()
        for (action in listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP))
            // DOWN then UP at the centre, sent to the decor view so normal hit-testing decides
            // which view handles the tap.
            home.window.decorView.dispatchTouchEvent(MotionEvent.obtain(t, t, action, at[0] + video.width / 2f, at[1] + video.height / 2f, 0))
        var opened: Intent? = null
        // The tap only records a start; nextStartedActivity takes it, and the assignment keeps it
        // for the return.
        waitFor("the post's detail") { opened = shadowOf(home).nextStartedActivity; opened != null }
        return opened!!
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun aReaderTapsAVideoPostOnTheWallAndWatchesItInItsDetail() {
        // The reader is signed in by videoPost before the wall loads.
        val postId = videoPost("skate park")
        // Starts the detail from the exact intent the tap produced.
        val screen = start(PostDetailActivity::class.java, tapTheVideo(home(), "skate park", "wall-video-post"))
        val player = screen.findViewById<PlayerView>(R.id.playerView)
        // Playing means the player view is shown and its player has playWhenReady set.
        waitFor("the video playing") { player.isShown && player.player?.playWhenReady == true }
        Screens.save(screen.window.decorView, "post-video-detail")
        // Opening the detail counts one view on the server.
        waitFor("the view counted on the server") { detailOnServer(postId).viewCount == 1 }
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun aReaderTapsASharedVideoPostOnTheWallAndItsPostOpens() {
        // The post is created by the author, then a reader signs in.
        val postId = videoPost("bmx jump")
        // The reader shares it with the text "watch this", which is what the shared row shows and
        // what the row is found by.
        runBlocking { GlobalContext.get().get<PostRepository>().sharePost(SharePostRequestModel("watch this", postId)).last() }
        val opened = tapTheVideo(home(), "watch this", "wall-shared-video-post")
        // Tapping a shared row's video opens the original post's detail, not the share.
        assertEquals(PostDetailActivity::class.java.name, opened.component?.className)
        // The intent carries the original post's id.
        assertEquals(postId, opened.getIntExtra("ARG_PARAMS_POST_ID", 0))
        // The shared row's share button opens the share sheet (the row's callback would delete the share).
        val home = home()
        row(home, "watch this").findViewById<View>(R.id.iBtnSNS).performClick()
        // The share sheet is recognised as a SharePostDialog fragment.
        waitFor("the share sheet") { home.supportFragmentManager.fragments.any { it is app.observers.SharePostDialog } }
    }

    @Test
    fun aReaderTipsTheAuthorFromThePostsDetail() {
        // The author is kept to read their gold after the tip.
        val author = SignedIn.user()
        val postId = post("street art")
        val fan = SignedIn.user()
        val store = StartSettings.server.store
        // The fan starts with 500 beans.
        store.gifts.beans[fan.userId] = 500
        val screen = detail(postId)
        waitFor("title") { screen.findViewById<TextView>(R.id.tvTitle).text == "street art" }

        // tvTip opens the tip amount dialog.
        screen.findViewById<View>(R.id.tvTip).performClick()
        // A local helper that finds the first fragment of the given type that has a view. It takes
        // a Class, so it sits alongside the class's shown(view, text).
        fun <T> shown(type: Class<T>): T? = screen.supportFragmentManager.fragments.filterIsInstance(type).firstOrNull { (it as androidx.fragment.app.Fragment).view != null }
        // The amount dialog is ready once its talentConfigs have loaded.
        waitFor("the tip amounts") { shown(TipAmountDialog::class.java)?.talentConfigs?.isNotEmpty() == true }
        // Confirms the amount the dialog offers without choosing another.
        shown(TipAmountDialog::class.java)!!.requireView().findViewById<View>(R.id.btnConfirm).performClick()
        waitFor("the confirmation") { shown(TipConfirmDialog::class.java) != null }
        // The second confirmation sends the tip.
        shown(TipConfirmDialog::class.java)!!.requireView().findViewById<View>(R.id.btnConfirm).performClick()
        // Any change from 500 means the coins left the fan.
        waitFor("the coins sent") { store.gifts.beans[fan.userId] != 500L }
        // Whatever left the fan reached the author as gold. For example, 400 beans remaining means
        // 100 beans sent and 100 gold received.
        assertEquals(500 - store.gifts.beans[fan.userId]!!, store.profile.gold[author.userId]?.toLong())
    }

    @Test
    fun aReaderReportsAndSharesAPostFromItsDetail() {
        // The author creates the post, then a reader opens it.
        SignedIn.user()
        val postId = post("rooftop")
        SignedIn.user()
        val screen = detail(postId)
        waitFor("title") { screen.findViewById<TextView>(R.id.tvTitle).text == "rooftop" }

        val sheet = options(screen)
        // For a reader, the options are report and block, unlike the author's delete and edit.
        assertEquals(listOf("Report post", "Block user"), sheet.optionItems.map { it.label })
        // The first option opens the report reasons in a fragment tagged "Report".
        sheet.optionItems[0].action()
        waitFor("the reasons") { screen.supportFragmentManager.findFragmentByTag("Report")?.view != null }
        // Choosing radioSpam is enough to send the report.
        screen.supportFragmentManager.findFragmentByTag("Report")!!.requireView().findViewById<View>(R.id.radioSpam).performClick()
        // The server records the report against the post.
        waitFor("the report on the server") { detailOnServer(postId).isReport }

        // iBtnSNS opens the share sheet from the detail.
        screen.findViewById<View>(R.id.iBtnSNS).performClick()
        var share: androidx.fragment.app.Fragment? = null
        // The sheet only counts once its view exists, and the assignment keeps it for the click.
        waitFor("the share sheet") { share = screen.supportFragmentManager.fragments.firstOrNull { it is app.observers.SharePostDialog && it.view != null }; share != null }
        // btnShareNow sends the share.
        share!!.requireView().findViewById<View>(R.id.btnShareNow).performClick()
        // One share recorded on the server.
        waitFor("the share on the server") { detailOnServer(postId).shareCount == 1 }
    }
}
