/*
 * End-to-end tests that start the app through AppStartRunner with a paused main looper and talk to
 * the local server exposed as StartSettings.server. One test plays a dice round from a stream's
 * viewer page, the other picks a badge in the inventory. The game's engine view is driven by the
 * `engine` helper, which hands events straight to the listener set on its CoronaView. Server calls
 * go through `call`, a JSON POST with a bearer token that returns the reply's "data" member. Each
 * wait polls through Screens.waitFor. The `live` field records the stream a test created, so that
 * tearDown can end it before Koin is stopped.
 */
package sg.galreno.klive.games

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.chat2.GameDialog
import app.chat2.OptionsBottomSheet
import app.inventory.popup.ConfirmInventoryDialog
import app.viewer2.ViewerFragment
import com.ansca.corona.CoronaView
import dice.DiceGameplayDialog
import com.knockknock.live.R
import com.google.gson.JsonParser
import java.net.HttpURLConnection
import java.net.URL
import java.util.Hashtable
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.annotation.LooperMode
import sg.galreno.klive.AppStartRunner
import sg.galreno.klive.SignedIn
import sg.galreno.klive.StartSettings
import sg.galreno.klive.screen.inventory.InventoryActivity
import sg.galreno.klive.screen.homescreen.HomeActivity
import bottomsheet.BottomSheetSpinner
import androidx.recyclerview.widget.RecyclerView
import sg.galreno.klive.screen.loginscreen.Screens
import sg.galreno.lib.streaming.data.account
import sg.galreno.lib.streaming.screen.viewer.BeLiveSwipeableViewerActivity
import stubs.server.GiftData
import stubs.server.gifts

/** The dice mini-game opened from a stream's viewer page, and the inventory, through the running app. */
@RunWith(AppStartRunner::class)
@LooperMode(LooperMode.Mode.PAUSED)
class GameJobsTest {
    /**
     * Read on every access, so it always gives the server of the current run.
     */
    private val server get() = StartSettings.server
    /**
     * Holds the token and slug of the stream a test created, and stays null when no stream was
     * created.
     */
    private var live: Pair<String, String>? = null

    @After
    fun tearDown() {
        // Ends the stream with the host's own token before Koin is stopped, so no stream stays
        // live into the next test.
        live?.let { (token, slug) -> call("stream/end", token, """{"slug":"$slug"}""") }
        stopKoin()
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun aBetPlacedInAStreamsDiceGameIsSettledAndTheBalanceShown() {
        val host = server.account("72000001", "dicehost")
        val token = server.store.openSession(host)
        // The `also` stores the stream in `live` right away, so tearDown ends it even if a later
        // step fails.
        val slug = call("stream/create", token, """{"title":"dice"}""").asJsonObject["slug"].asString.also { live = token to it }
        val me = SignedIn.user()
        val games = server.store.gifts
        val intent = Intent(RuntimeEnvironment.getApplication(), BeLiveSwipeableViewerActivity::class.java)
            .putExtra("EXTRAS_CURRENT_SLUG", slug).putExtra("EXTRAS_ALLOW_SWIPE", true)
        val viewer = Robolectric.buildActivity(BeLiveSwipeableViewerActivity::class.java, intent).setup().get()
        lateinit var page: ViewerFragment
        waitFor("the stream") {
            // Waits until the viewer adapter's current page has loaded this stream's slug, then
            // keeps that page.
            viewer.adapter?.let { it.getFragmentAt(it.currentPosition) }?.takeIf { it.viewModel.currentStream?.slug == slug }?.also { page = it } != null
        }

        // One round played before, then a round with five seconds of betting left.
        call("game/result", token, """{"gamePlayId":${games.rounds.last().id}}""")
        // Both changes are made under the lock of the gifts object, so code that also locks it
        // sees them together. With 100 beans, the bet of 50 below leaves 50.
        synchronized(games) {
            games.beans[me.userId] = 100
            games.rounds[games.rounds.lastIndex] = GiftData.Round(games.rounds.last().id, System.currentTimeMillis() - 25_000)
        }
        // The share button opens the options sheet, and one of its rows starts the dice game.
        page.requireView().findViewById<View>(R.id.ibShareStream).performClick()
        idle()
        val sheet = page.childFragmentManager.fragments.filterIsInstance<OptionsBottomSheet>().last()
        // Finds the row by its label text, because the sheet's rows are searched through the whole
        // view tree.
        all(sheet.requireView()).first { it is TextView && it.text.toString() == page.getString(R.string.viewer_dice_game) }.performClick()
        idle()
        val game = page.childFragmentManager.findFragmentByTag("GameDialog") as GameDialog
        // Bets can only be sent once the dialog has reached the Started phase.
        waitFor("betting") { game.phase == GameDialog.Phase.Started }

        // The engine's help button opens the game's rules.
        game.engine("native_touched_help")
        val help = game.childFragmentManager.fragments.filterIsInstance<DiceGameplayDialog>().single()
        // Polls until Screens.apart accepts all of the rules' views; only then is the screenshot
        // saved.
        waitFor("the rules' views apart") { help.binding!!.run { Screens.apart(imgDiceGamePlay, imgBig, txtContentBig, viewBig,
            imgSmall, txtContentSmall, viewSmall, imgTriple, txtContentTriple, viewTriple) } }
        assertTrue(Screens.texts(help.requireView()).containsAll(listOf(game.getString(R.string.dice_gameplay_big), game.getString(R.string.dice_gameplay_triple))))
        Screens.save(help.requireDialog().window!!.decorView, "dice-rules")
        // A tap on the close icon closes the rules.
        val close = IntArray(2).also { help.binding!!.imgClose.getLocationInWindow(it) }.map { it + 16f * game.resources.displayMetrics.density }
        // A down and then an up event on the dialog's decor view form one tap, so the tap goes
        // through normal touch dispatch rather than performClick.
        listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP).forEach { help.requireDialog().window!!.decorView.dispatchTouchEvent(MotionEvent.obtain(0, 0, it, close[0], close[1], 0)) }
        waitFor("the rules closed") { !help.isAdded }

        // The game's own view (the engine) asks for a bet of 50 on "Big".
        game.engine("native_request_bet", "betItemId" to 2.0, "betPriceId" to 2.0)
        // The balance key is compared as Long: 100 minus the 50 bet gives 50.
        waitFor("the bet paid") { games.beans[me.userId] == 50L }
        game.betStartTime = 0L // the betting window ends now: the game times it by the wall clock, which idling does not move
        waitFor("the result") { game.gameResult != null }
        // These events ask the dialog to show the result and then push the updated balance back to
        // the engine.
        game.engine("native_request_result")
        game.engine("native_update_diamond")
        idle()

        val won = game.gameResult!!.gamePlayResult.betItemName == "Big"
        // Traced: a win leaves the 50 remaining plus 100, which is 150; a loss keeps 50.
        assertEquals(if (won) 150L else 50L, games.beans[me.userId])
        // Events the dialog sent to the engine, read as maps so their fields can be looked up by
        // name.
        val sent = game.coronaView!!.sentEvents.map { it as Map<*, *> }
        // The result event names the winning item in capitals, "BIG" or "SMALL".
        assertTrue(sent.any { it["name"] == "game_result" && it["gamePlayResult_betItemName"] == if (won) "BIG" else "SMALL" })
        // The latest balance event carries the total as an Int, not a Long.
        assertEquals(if (won) 150 else 50, sent.last { it["name"] == "game_update_bean" }["user_totalBean"])
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun ownedBadgesAreListedAndTheOneChosenIsWorn() {
        val me = SignedIn.user()
        // Item 12 expires in 90 minutes plus a 30-second margin. The margin keeps the remaining
        // time at or above 1 h 30 min while the test runs, so the "(0D 1H 30M)" label still holds.
        server.store.gifts.items[me.userId] = mutableListOf(GiftData.Item(11, 0, "Gold star"),
            GiftData.Item(12, 0, "Silver moon", expiresAt = System.currentTimeMillis() + 90 * 60_000L + 30_000), GiftData.Item(13, 1, "Blue frame"))
        // My profile's row list opens it (AppNavigator.openInventory), for Home to take its result.
        val home = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
        home.showProfileTab()
        idle()
        home.findViewById<View>(R.id.txtWallet).performClick()
        idle()
        // The sheet is shown by a child fragment, so the search covers the child fragments of
        // every top-level fragment.
        val sheet = home.supportFragmentManager.fragments.flatMap { it.childFragmentManager.fragments }.filterIsInstance<BottomSheetSpinner>().single()
        val rows = Screens.first(sheet.requireView(), RecyclerView::class.java)!!
        // Scrolling to the last row gets it bound, so its label can be found below.
        rows.scrollToPosition(rows.adapter!!.itemCount - 1)
        Screens.waitFor("the inventory row") { Screens.find(sheet.dialog!!.window!!.decorView, home.getString(R.string.inventory_title)) }.performClick()
        idle()
        // Home starts the inventory for a result with request code 9999. The activity is then
        // built by hand from that intent.
        val opened = shadowOf(home).nextStartedActivityForResult
        assertEquals(9999, opened.requestCode)
        val screen = Robolectric.buildActivity(InventoryActivity::class.java, opened.intent).setup().get()
        // A badge shows how long it has left.
        try { waitFor("the badges") { shows(screen, "Gold star") && shows(screen, "Silver moon (0D 1H 30M)") } }
        catch (e: AssertionError) { throw AssertionError(all(screen.window.decorView).filterIsInstance<TextView>().map { "${it.text}/${it.isShown}" }.toString() + screen.supportFragmentManager.fragments, e) }
        // Item 13 has a different second value (1 instead of 0) and must not appear among the
        // shown texts here.
        assertTrue(!shows(screen, "Blue frame"))

        // The label itself may not be clickable, so the loop climbs parents until it reaches the
        // view that has a click listener.
        var row: View = all(screen.window.decorView).first { it is TextView && it.text.startsWith("Silver moon") }
        while (!row.hasOnClickListeners()) row = row.parent as View
        row.performClick()
        // The fragment with inventoryType 0 is the one that lists the badges.
        val badges = screen.supportFragmentManager.fragments.filterIsInstance<app.guide.InventoryFragment>().first { it.inventoryType == 0 }
        badges.requireView().findViewById<View>(R.id.btnEquip).performClick()
        idle()
        val confirm = screen.supportFragmentManager.fragments.filterIsInstance<ConfirmInventoryDialog>().single()
        waitFor("the confirmation's views apart") { confirm.requireView().run { Screens.apart(findViewById(R.id.txtMessage), findViewById(R.id.btnOk),
            findViewById(R.id.btnCancel), findViewById(R.id.btnClose)) } }
        Screens.save(confirm.requireDialog().window!!.decorView, "inventory-confirm")
        Screens.find(confirm.requireView(), screen.getString(R.string.bls_label_inventory_equip))!!.performClick()
        // Exactly one item, id 12, must end up equipped on the server.
        waitFor("the badge worn") { server.store.gifts.items[me.userId]!!.filter { it.equipped }.map { it.id } == listOf(12) }

    }

    /** An event from the game's engine view, as the engine hands it to the app's listener. */
    private fun GameDialog.engine(action: String, vararg values: Pair<String, Any>) {
        // The event table holds "action" plus every given key-value pair.
        val event = Hashtable<Any, Any>().apply { put("action", action); values.forEach { put(it.first, it.second) } }
        // Reads CoronaView's private "listener" field by reflection and calls it directly, just as
        // the engine would.
        val listener = CoronaView::class.java.getDeclaredField("listener").apply { isAccessible = true }.get(coronaView)
        (listener as CoronaView.CoronaEventListener).onReceivedCoronaEvent(coronaView, event)
        // Runs the main-looper work the event posted before returning.
        idle()
    }

    private fun shows(activity: Activity, text: String) =
        all(activity.window.decorView).any { it is TextView && it.text.startsWith(text) && it.isShown }

    /**
     * Runs every task due now without moving the clock.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /**
     * Turns false into null, which is the form of block Screens.waitFor is given here.
     */
    private fun waitFor(what: String, done: () -> Boolean) = Screens.waitFor(what) { done().takeIf { it } }

    /**
     * Depth-first, with each parent listed before its children.
     */
    private fun all(view: View): List<View> =
        listOf(view) + ((view as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { all(g.getChildAt(it)) } } ?: emptyList())

    /**
     * Posts the body with the bearer token and returns the reply's "data" member. On an error
     * status, HttpURLConnection's inputStream throws instead of returning a body.
     */
    private fun call(path: String, token: String, body: String) =
        (URL(server.baseUrl + path).openConnection() as HttpURLConnection).run {
            requestMethod = "POST"
            setRequestProperty("Authorization", "Bearer $token")
            setRequestProperty("Content-Type", "application/json")
            doOutput = true
            outputStream.use { it.write(body.toByteArray()) }
            JsonParser.parseString(inputStream.bufferedReader().readText()).asJsonObject["data"]
        }
}
