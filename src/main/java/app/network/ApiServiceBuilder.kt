package app.network

import app.config3.BeliveConfig
import java.util.concurrent.TimeUnit
import okhttp3.CertificatePinner
import okhttp3.OkHttpClient
import retrofit2.Converter
import sg.galreno.lib.streaming.data.PreferenceStorage

/**
 * Supplies what BeLiveSDKApiDef builds the Retrofit service from: the base URL (the endpoint the
 * user switched to, else the API domain from the manifest), the shared client that signs each
 * request with the stored access token, and the certificate pin of the API domain.
 */
class ApiServiceBuilder(private val timeoutSeconds: Int) {
    lateinit var factory: Converter.Factory
    var pref: PreferenceStorage? = null

    fun baseUrl(): String {
        val url = pref?.endpointAPI ?: BeliveConfig.getInstance().beliveSdkApiDomain
        return if (url.endsWith("/")) url else "$url/"
    }

    val okHttpClient: OkHttpClient by lazy {
        OkHttpClient.Builder()
            .connectTimeout(timeoutSeconds.toLong(), TimeUnit.SECONDS)
            .readTimeout(timeoutSeconds.toLong(), TimeUnit.SECONDS)
            .writeTimeout(timeoutSeconds.toLong(), TimeUnit.SECONDS)
            .addInterceptor { chain ->
                val token = pref?.accessToken
                val request = if (token.isNullOrEmpty()) chain.request() else
                    chain.request().newBuilder().header("Authorization", "Bearer $token").build()
                chain.proceed(request)
            }
            .build()
    }

    /**
     * Pins the wildcard API domain to the SHA-256 key hash from the manifest; OkHttp applies a pin
     * to HTTPS connections only.
     */
    fun certificatePinner(): CertificatePinner {
        val config = BeliveConfig.getInstance()
        return CertificatePinner.Builder()
            .add(config.beliveApiWildcardDomain, "sha256/" + config.beliveApiSslPinning.removePrefix("sha256/"))
            .build()
    }
}
