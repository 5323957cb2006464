/*
 * Builds the Retrofit BeLiveSDKApi proxy. An ApiServiceBuilder supplies the base URL, OkHttp
 * client and certificate pinner. The builder is given the "gson"-qualified converter and
 * PreferenceStorage, and Retrofit then creates the API.
 */
package app.di

import app.network.ApiServiceBuilder
import com.google.gson.Gson
import okhttp3.OkHttpClient
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import sg.galreno.lib.streaming.data.PreferenceStorage
import sg.galreno.lib.streaming.service.BeLiveSDKApi

/**
 * Retrofit reads the builder's factory field below, so the Gson converter must be assigned before
 * build is called.
 */
val BeLiveSDKApiDef: Scope.(org.koin.core.parameter.ParametersHolder) -> BeLiveSDKApi = {
    val apiBuilder = ApiServiceBuilder(11)
    apiBuilder.factory = GsonConverterFactory.create(this.get<Gson>(named("gson")))
    apiBuilder.pref = this.get<PreferenceStorage>()
    val retrofitBuilder = Retrofit.Builder().baseUrl(apiBuilder.baseUrl())
    // the "pro" flavour adds certificate pinning to the shared client
    val client: OkHttpClient = if ("pro" == "pro") {
        // newBuilder derives a second client from the base client's settings and adds pinning, so
        // the base client itself stays unpinned.
        apiBuilder.okHttpClient.newBuilder()
            .certificatePinner(apiBuilder.certificatePinner())
            .build()
    } else {
        apiBuilder.okHttpClient
    }
    retrofitBuilder.client(client)
        .addConverterFactory(apiBuilder.factory)
        .build()
        .create(BeLiveSDKApi::class.java)
}
