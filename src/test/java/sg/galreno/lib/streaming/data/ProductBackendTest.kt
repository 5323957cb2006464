/*
 * Runs a host's product calls end to end. setUp gives two accounts their own session tokens, a
 * helper opens a live stream over plain HTTP to get its slug, and signIn stores a token before
 * asking Koin for a StreamRepository. The test adds, edits and lists products as amy, checks that
 * bob cannot delete amy's product, and then clears the list. Each call's Flow is read with last(),
 * so only its final result is checked. That result is cast to Success or GenericError, and the
 * cast throws if the other one arrives.
 */
package sg.galreno.lib.streaming.data

import android.app.Application
import app.di.StreamRepositoryDef
import app.result.Result
import com.google.gson.JsonParser
import java.net.HttpURLConnection
import java.net.URL
import kotlinx.coroutines.flow.last
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import sg.galreno.lib.streaming.model.request.AddProductRequestModel
import sg.galreno.lib.streaming.model.request.UpdateProductRequestModel
import stubs.server.BackendServer

/**
 * The host's shop in a live stream through the app's StreamRepository definition: products are
 * added and edited as multipart forms, listed for the stream, and only their host deletes them.
 */
@Config(application = Application::class)
@RunWith(RobolectricTestRunner::class)
class ProductBackendTest {
    private lateinit var server: BackendServer
    private lateinit var amy: String
    private lateinit var bob: String

    @Before
    fun setUp() {
        // The factory definition makes Koin build a new StreamRepository on every get, so each
        // signIn returns a repository built after its token was stored.
        server = startBackendKoin { factory<StreamRepository>(definition = StreamRepositoryDef) }
        // openSession returns the bearer token string for the account; amy and bob use different
        // phone numbers, so they are separate accounts.
        amy = server.store.openSession(server.account("81000021", "amy"))
        bob = server.store.openSession(server.account("81000022", "bob"))
    }

    @After
    fun tearDown() {
        // stopKoin runs before the server stops and clears the global Koin context, so the next
        // test's setUp starts from an empty one.
        stopKoin()
        server.stop()
    }

    private fun signIn(token: String): StreamRepository {
        // The token goes into the PreferenceStorage held by Koin, so the test has to sign in again
        // whenever it switches user, as it does before bob's delete and after it.
        GlobalContext.get().get<PreferenceStorage>().accessToken = token
        return GlobalContext.get().get()
    }

    private fun create(token: String): String {
        val http = URL(server.baseUrl + "stream/create").openConnection() as HttpURLConnection
        http.requestMethod = "POST"
        http.doOutput = true
        http.setRequestProperty("Authorization", "Bearer $token")
        http.outputStream.use { it.write("""{"title":"shop"}""".toByteArray()) }
        // Reads data.slug from the JSON reply; an error status would make inputStream throw and
        // fail the test here.
        return JsonParser.parseString(http.inputStream.bufferedReader().readText()).asJsonObject["data"].asJsonObject["slug"].asString
    }

    @Test
    fun aHostSellsProductsInTheStream() = runBlocking {
        val slug = create(amy)
        val asAmy = signIn(amy)
        val mug = (asAmy.addProduct(AddProductRequestModel(name = "Mug", price = 12f, promotionPrice = 9.5f, webLink = "https://shop.test/mug")).last() as Result.Success).data
        assertEquals("https://shop.test/mug", mug.webLink)
        // The update passes the id from the add result, so the edit targets that same product.
        val edited = (asAmy.updateProduct(UpdateProductRequestModel(mug.id, "Big mug", 14f, 10f, "https://shop.test/mug", orderIndex = 1)).last() as Result.Success).data
        assertEquals("Big mug" to 10f, edited.name to edited.promotionPrice)
        asAmy.addProduct(AddProductRequestModel(name = "Cap", price = 20f, promotionPrice = 0f, webLink = "")).last()
        val listed = (asAmy.fetchProductListForStream(slug).last() as Result.Success).data
        // Big mug carries orderIndex 1, while Cap was added after it with no order index passed;
        // the list puts Cap first.
        assertEquals(listOf("Cap", "Big mug"), listed.map { it.name })

        // bob is signed in but is not the product's host, so the delete comes back as GenericError
        // code 1340 rather than a Success.
        assertEquals(1340, (signIn(bob).deleteProduct(mug.id).last() as Result.GenericError).code)
        val asAmyAgain = signIn(amy)
        assertEquals(true, (asAmyAgain.deleteProduct(mug.id).last() as Result.Success).data)
        assertEquals(true, (asAmyAgain.deleteAllProducts().last() as Result.Success).data)
        // After deleteAllProducts, the stream's list is a Success with no items, not an error.
        assertEquals(emptyList<String>(), (asAmyAgain.fetchProductListForStream(slug).last() as Result.Success).data.map { it.name })
    }
}
