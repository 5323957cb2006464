/*
 * Starts a backend Koin graph with the app's repository definition and signs an account in,
 * storing its token so the view model's repository is authorised. The tests then run the shop jobs
 * against the server and read each job's LiveData to its end. One test adds a product, lists it by
 * the slug of a stream created over raw HTTP, deletes all and lists again. The other creates a
 * product from form fields, saves a new order index and edits the name and prices.
 */
package viewmodel

import android.app.Application
import android.os.Looper
import androidx.lifecycle.LiveData
import app.di.StreamRepositoryDef
import app.login2.CoroutineLauncher
import app.result.Result
import com.google.gson.JsonParser
import java.net.HttpURLConnection
import java.net.URL
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import sg.galreno.lib.streaming.data.PreferenceStorage
import sg.galreno.lib.streaming.data.StreamRepository
import sg.galreno.lib.streaming.data.account
import sg.galreno.lib.streaming.data.startBackendKoin
import sg.galreno.lib.streaming.model.ProductModel
import sg.galreno.lib.streaming.model.request.AddProductRequestModel
import stubs.server.BackendServer

/**
 * The host's shop jobs as the shop screens run them: each is a LiveData of results from
 * ProductViewModel's repository; add, update and delete-all show Loading first.
 */
@Config(application = Application::class)
@RunWith(RobolectricTestRunner::class)
class ProductJobsTest {
    private lateinit var server: BackendServer
    private lateinit var viewModel: ProductViewModel

    @Before
    fun setUp() {
        server = startBackendKoin { factory<StreamRepository>(definition = StreamRepositoryDef) }
        val token = server.store.openSession(server.account("81000031", "cara"))
        // createStream reads this same token for its Bearer header.
        GlobalContext.get().get<PreferenceStorage>().accessToken = token
        viewModel = ProductViewModel(GlobalContext.get().get())
    }

    @After
    fun tearDown() {
        stopKoin()
        server.stop()
    }

    private fun createStream(): String {
        val http = URL(server.baseUrl + "stream/create").openConnection() as HttpURLConnection
        http.requestMethod = "POST"
        http.doOutput = true
        http.setRequestProperty("Authorization", "Bearer " + GlobalContext.get().get<PreferenceStorage>().accessToken)
        http.outputStream.use { it.write("""{"title":"shop"}""".toByteArray()) }
        // The reply's data.slug names the new stream; ProductListTask takes it to list that
        // stream's products.
        return JsonParser.parseString(http.inputStream.bufferedReader().readText()).asJsonObject["data"].asJsonObject["slug"].asString
    }

    /** Observes until the job's last value (a non-Loading result) arrives. */
    private fun <T> valuesOf(live: LiveData<T>): List<T> {
        val values = mutableListOf<T>()
        live.observeForever { values.add(it) }
        val end = System.currentTimeMillis() + 10_000
        // Loops while the newest value is still Loading: [Loading] keeps looping and [Loading,
        // Success] stops. After 10 s it returns what it has, so a stuck job shows up as a failed
        // cast in the test rather than a hang.
        while ((values.isEmpty() || values.last() == Result.Loading) && System.currentTimeMillis() < end) {
            // Idling the main looper delivers the values posted there; the sleep gives work on
            // other threads time to finish before the next check.
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        return values
    }

    @Test
    fun addListAndDeleteAllProducts() {
        val slug = createStream()
        val added = valuesOf(CoroutineLauncher.liveData<Result<*>> {
            with(AddProductJob(viewModel, AddProductRequestModel(name = "Mug", price = 12f, promotionPrice = 9f, webLink = ""))) { execute() }
        })
        assertEquals(Result.Loading, added.first())
        assertEquals("Mug", ((added.last() as Result.Success<*>).data as ProductModel).name)

        val listed = valuesOf(CoroutineLauncher.liveData<Result<*>> { ProductListTask(viewModel, slug).invoke(this) })
        assertEquals(listOf("Mug"), ((listed.last() as Result.Success<*>).data as List<*>).map { (it as ProductModel).name })

        val cleared = valuesOf(CoroutineLauncher.liveData<Result<out Any>> { viewModel.deleteAllProductsCoroutine(this) })
        assertEquals(listOf(Result.Loading, true), listOf(cleared.first(), (cleared.last() as Result.Success<*>).data))
        // Listing again checks that the server really emptied the shop, not only that the job
        // reported true.
        val after = valuesOf(CoroutineLauncher.liveData<Result<*>> { ProductListTask(viewModel, slug).invoke(this) })
        assertTrue(((after.last() as Result.Success<*>).data as List<*>).isEmpty())
    }

    @Test
    fun formCreatesAndEditsAndTheShopEditorPlacesTheProduct() {
        val created = valuesOf(viewModel.createProduct<ProductModel>("Cap", null, "http://shop.example/cap", "SGD", 5.0, 0.0))
        assertEquals(Result.Loading, created.first())
        val cap = (created.last() as Result.Success<*>).data as ProductModel

        val placed = valuesOf(viewModel.saveOrUpdateProduct(cap.copy(orderIndex = 3)))
        val saved = (placed.last() as Result.Success<*>).data as ProductModel
        // The same id with orderIndex 3 shows that the save updated the created product rather
        // than adding another.
        assertEquals(listOf(cap.id, 3), listOf(saved.id, saved.orderIndex))

        val edited = valuesOf(viewModel.editProduct(saved, "Red cap", null, "SGD", 6.0, 4.0, saved.webLink))
        val red = (edited.last() as Result.Success<*>).data as ProductModel
        // The prices go in as the Doubles 6.0 and 4.0, but the expected promotion price is 4f,
        // because list equality compares boxed values and a Double never equals a Float.
        // orderIndex 3 carries over from the saved product.
        assertEquals(listOf<Any>(cap.id, "Red cap", 4f, 3), listOf(red.id, red.name, red.promotionPrice, red.orderIndex))
    }
}
