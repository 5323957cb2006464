/*
 * The single test registers its host directly on the store rather than through the account helper,
 * because the country code SG has to be part of the registration. The host then goes live, and the
 * repository lists the regions and filters streams by region and by tag. Koin and the
 * BackendServer are started per test instance by the server property and stopped in tearDown.
 */
package sg.galreno.lib.streaming.data

import android.app.Application
import app.di.definitions.AppLayerRepositorySingleton
import app.result.Result
import kotlinx.coroutines.flow.last
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import sg.galreno.lib.streaming.model.request.PopularByTagRequestModel
import sg.galreno.lib.streaming.model.request.StreamsByRegionRequest
import stubs.server.BackendServer
import stubs.server.home

/**
 * The home tabs' stream lists through the app's AppLayerRepository definition: the regions, a
 * region's streams (its hosts' country) and a tag's streams.
 */
@Config(application = Application::class)
@RunWith(RobolectricTestRunner::class)
class HomeStreamsBackendTest {
    private val server: BackendServer = startBackendKoin { single<AppLayerRepository>(definition = AppLayerRepositorySingleton) }

    @After
    fun tearDown() {
        stopKoin()
        server.stop()
    }

    @Test
    fun aRegionListsTheStreamsOfItsHosts() = runBlocking {
        // This requests an OTP and then registers with the SMS code the store issued, as account
        // does, but with countryCode added.
        val otp = server.store.requestOtp("81000031")
        val host = server.store.register(mapOf("beliveId" to "81000031", "phoneCountryPrefix" to "65", "userName" to "sam",
            "password" to "secret1", "otpToken" to otp, "otp" to server.store.lastSmsCode("81000031")!!, "countryCode" to "SG"))
        // goLive passes the title morning and the value 3, the same value the tag query below uses
        // as tagId.
        server.store.home.goLive(host, "morning", 3, "Chat")
        GlobalContext.get().get<PreferenceStorage>().accessToken = server.store.openSession(host)
        val repo = GlobalContext.get().get<AppLayerRepository>()

        val regions = (repo.getRegionCategories().last() as Result.Success).data
        // The regions come back in this fixed order, so regions[0] is Singapore and regions[1] is
        // Malaysia.
        assertEquals(listOf("Singapore", "Malaysia", "Vietnam"), regions.map { it.name })
        val singapore = (repo.getStreamsByRegion(StreamsByRegionRequest(regions[0].id)).last() as Result.Success).data
        assertEquals(listOf("morning"), singapore.result!!.map { it.title })
        // The host's country is SG, so Malaysia lists no streams; this is a Success with an empty
        // result, not an error.
        assertEquals(0, (repo.getStreamsByRegion(StreamsByRegionRequest(regions[1].id)).last() as Result.Success).data.result!!.size)
        // The test expects region id 9 to be refused with code 1003.
        assertEquals(1003, (repo.getStreamsByRegion(StreamsByRegionRequest(9)).last() as Result.GenericError).code)
        val byTag = (repo.getStreamsByTag(PopularByTagRequestModel().apply { tagId = 3 }).last() as Result.Success).data
        assertEquals(listOf("morning"), byTag.result!!.map { it.title })
    }
}
