/*
 * Provides the app's network objects as Hilt singletons: one Gson, two OkHttp clients with
 * matching Retrofit instances under the qualifiers "community" and "stream", the two API services,
 * and an ExoPlayer disk cache. The community client authorizes through AuthInterceptor. The stream
 * client instead uses a cookie jar and an inline interceptor that sets a bearer token and, on
 * upload paths, an idempotency key. After that, both clients run the same chain in the same order:
 * language, session-expired, the two shared global interceptors, and logging last. A write timeout
 * of 0 disables write timeouts on both.
 */
package de.quaririx.app.data.remote

import android.content.Context
import androidx.media3.database.StandaloneDatabaseProvider
import androidx.media3.datasource.DefaultHttpDataSource
import androidx.media3.datasource.cache.CacheDataSource
import androidx.media3.datasource.cache.LeastRecentlyUsedCacheEvictor
import androidx.media3.datasource.cache.SimpleCache
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.qualifiers.ApplicationContext
import dagger.hilt.components.SingletonComponent
import de.quaririx.app.data.local.TokenStore
import de.quaririx.app.data.remote.interceptors.AuthInterceptor
import de.quaririx.app.data.remote.interceptors.CookieJarImpl
import de.quaririx.app.data.remote.interceptors.SessionExpiredInterceptor
import java.io.File
import java.util.concurrent.TimeUnit
import javax.inject.Named
import javax.inject.Singleton
import okhttp3.CertificatePinner
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

@Module
@InstallIn(SingletonComponent::class)
object NetworkModule {

    /**
     * Both clients share this host. They differ in auth, cookies and read timeout. The setting
     * `quaririx.backend` points them at another server ([server]).
     */
    private val STREAM_BASE_URL: String get() = server("https://app-backend.example/")
    /**
     * Kotlin evaluates a getter on every read, but each Retrofit reads it only once, when Hilt
     * first builds that singleton.
     */
    private val COMMUNITY_BASE_URL: String get() = server("https://app-backend.example/")

    // Leerer Pinner: es sind keine Pins hinterlegt.
    private val CERTIFICATE_PINNER: CertificatePinner = CertificatePinner.Builder()
        .build()

    /**
     * Both Retrofit converters receive this single instance, so both clients deserialize Long and
     * Double fields the same way.
     */
    @Provides @Singleton
    fun provideGson(): Gson = GsonBuilder()
        .registerTypeAdapter(Long::class.java, LongDeserializer())
        .registerTypeAdapter(Double::class.java, DoubleDeserializer())
        .create()

    /**
     * The same interceptor sits last in both clients, so it sees each request after all earlier
     * interceptors have changed it.
     */
    @Provides @Singleton
    fun provideLogging(): HttpLoggingInterceptor = HttpLoggingInterceptor().apply {
        // At NONE it logs nothing, and raising it here affects both clients at once.
        level = HttpLoggingInterceptor.Level.NONE
    }

    // ── Community ─────────────────────────────────────────────────────────────
    @Provides @Singleton @Named("community")
    fun provideCommunityOkHttp(
        authInterceptor: AuthInterceptor,
        sessionExpiredInterceptor: SessionExpiredInterceptor,
        logging: HttpLoggingInterceptor,
        acceptLanguage: de.quaririx.app.data.remote.interceptors.AcceptLanguageInterceptor,
    ): OkHttpClient = OkHttpClient.Builder()
        .certificatePinner(CERTIFICATE_PINNER)
        .addInterceptor(authInterceptor)
        .addInterceptor(acceptLanguage)
        .addInterceptor(sessionExpiredInterceptor)
        .addInterceptor(de.quaririx.app.konten.LaufendeUebertragungen.interceptor)
        .addInterceptor(de.quaririx.app.editor.entfernen.KiRegister.interceptor)
        .addInterceptor(logging)
        .connectTimeout(30, TimeUnit.SECONDS)
        .readTimeout(120,  TimeUnit.SECONDS)
        .writeTimeout(0,   TimeUnit.SECONDS)
        .build()

    /**
     * The qualifier must match the client's qualifier, otherwise this Retrofit would be built with
     * the other client's auth and timeouts.
     */
    @Provides @Singleton @Named("community")
    fun provideCommunityRetrofit(
        @Named("community") okHttp: OkHttpClient,
        gson: Gson,
    ): Retrofit = Retrofit.Builder()
        .baseUrl(COMMUNITY_BASE_URL)
        .client(okHttp)
        .addConverterFactory(GsonConverterFactory.create(gson))
        .build()

    // ── Stream-Server ─────────────────────────────────────────────────────────
    @Provides @Singleton @Named("stream")
    fun provideStreamOkHttp(
        cookieJar: CookieJarImpl,
        tokenStore: TokenStore,
        sessionExpiredInterceptor: SessionExpiredInterceptor,
        logging: HttpLoggingInterceptor,
        acceptLanguage: de.quaririx.app.data.remote.interceptors.AcceptLanguageInterceptor,
    ): OkHttpClient = OkHttpClient.Builder()
        .cookieJar(cookieJar)
        .certificatePinner(CERTIFICATE_PINNER)
        .retryOnConnectionFailure(true)
        .addInterceptor { chain ->
            // Authorization: Bearer mit dem Stream-JWT, sonst dem Access-Token als Fallback;
            // leere Tokens zählen als nicht vorhanden.
            val streamJwt: String? = (tokenStore.streamJwt?.takeIf { it.isNotBlank() }
                ?: tokenStore.accessToken?.takeIf { it.isNotBlank() })
            // Headers are added to a copy, because the original request from the chain is
            // immutable.
            var req = chain.request().newBuilder()
            // If both tokens are null or blank, the request goes out with no Authorization header
            // at all.
            if (streamJwt != null) {
                // header() replaces any Authorization header the caller already set.
                req = req.header("Authorization", "Bearer $streamJwt")
            }
            // Idempotency-Key für Upload-Pfade: Nutzer, Body-Länge und 10-s-Zeitfenster
            if (chain.request().url.encodedPath.contains("/upload")) {
                // A null username shows up as the literal text null in the key.
                val selfUser = tokenStore.username
                // A request without a body gives null, and a body of unknown length gives -1; both
                // become part of the key as text.
                val bodyLen = chain.request().body?.contentLength()
                // Dividing by 10,000 puts every millisecond time from 20,000 to 29,999 into slot 2
                // and 30,000 into slot 3. Two identical uploads therefore share a key within one
                // window but not across a window boundary.
                val uploadSlot = System.currentTimeMillis() / 10_000
                // For example, user u1 sending 2048 bytes in slot 2 yields the key u1_2048_2.
                req = req.header("X-Idempotency-Key", "${selfUser}_${bodyLen}_$uploadSlot")
            }
            // The modified request is passed on, so the language, session-expired and logging
            // interceptors that follow see both added headers.
            chain.proceed(req.build())
        }
        .addInterceptor(acceptLanguage)
        .addInterceptor(sessionExpiredInterceptor)
        .addInterceptor(de.quaririx.app.konten.LaufendeUebertragungen.interceptor)
        .addInterceptor(de.quaririx.app.editor.entfernen.KiRegister.interceptor)
        .addInterceptor(logging)
        .connectTimeout(30, TimeUnit.SECONDS)
        .readTimeout(300,  TimeUnit.SECONDS)
        .writeTimeout(0,   TimeUnit.SECONDS)
        .build()

    /**
     * The 300 s read timeout of the matching client gives stream calls more time than the
     * community client's 120 s.
     */
    @Provides @Singleton @Named("stream")
    fun provideStreamRetrofit(
        @Named("stream") okHttp: OkHttpClient,
        gson: Gson,
    ): Retrofit = Retrofit.Builder()
        .baseUrl(STREAM_BASE_URL)
        .client(okHttp)
        .addConverterFactory(GsonConverterFactory.create(gson))
        .build()

    // ── API-Services ──────────────────────────────────────────────────────────
    @Provides @Singleton
    fun provideCommunityApiService(@Named("community") retrofit: Retrofit): CommunityApiService =
        retrofit.create(CommunityApiService::class.java)

    /**
     * Each service is created from the Retrofit with the same qualifier. Stream endpoints
     * therefore get the JWT header and cookie jar, while community endpoints get AuthInterceptor.
     */
    @Provides @Singleton
    fun provideStreamApiService(@Named("stream") retrofit: Retrofit): StreamApiService =
        retrofit.create(StreamApiService::class.java)

    // ── ExoPlayer HLS-Cache ───────────────────────────────────────────────────
    @Provides @Singleton
    fun provideSimpleCache(@ApplicationContext ctx: Context): SimpleCache {
        // The folder sits inside the app cache directory, which the system may clear.
        val cacheDir = File(ctx.cacheDir, "exo_hls_cache")
        // Media3 allows only one SimpleCache per folder, and @Singleton keeps this the sole
        // instance.
        return SimpleCache(
            cacheDir,
            LeastRecentlyUsedCacheEvictor(200L * 1024L * 1024L),
            StandaloneDatabaseProvider(ctx),
        )
    }

    /**
     * ExoPlayer sources built from this factory read cached segments first and fill the cache from
     * the network.
     */
    @Provides @Singleton
    fun provideCacheDataSourceFactory(simpleCache: SimpleCache): CacheDataSource.Factory =
        CacheDataSource.Factory().apply {
            setCache(simpleCache)
            // DefaultHttpDataSource does not use the OkHttp clients above, so media requests carry
            // none of their headers, cookies or interceptors.
            setUpstreamDataSourceFactory(DefaultHttpDataSource.Factory())
            // If reading from the cache fails, the rest of that request goes upstream and skips
            // the cache.
            setFlags(CacheDataSource.FLAG_IGNORE_CACHE_ON_ERROR)
        }
}
