/*
 * Reads and changes an account's newsletter subscription over HTTP and turns every reply into a
 * NewsletterErgebnis. The companion lazily builds one shared instance from Hilt singletons and
 * derives the session (account and bearer token) from the TokenStore. Writes and reads started
 * from the app go into one unlimited channel that a single coroutine drains in order, so a later
 * read sees earlier writes. Any result that carries a stand is published to aktuell. A counter of
 * choices lets a delayed retry after registration notice that a newer choice was made in the
 * meantime.
 */
package de.quaririx.app.newsletter

import android.content.Context
import android.util.Log
import com.google.gson.Gson
import com.google.gson.JsonParser
import dagger.hilt.EntryPoint
import dagger.hilt.InstallIn
import dagger.hilt.android.EntryPointAccessors
import dagger.hilt.components.SingletonComponent
import de.quaririx.app.data.local.TokenStore
import java.util.Locale
import java.util.concurrent.CancellationException
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicInteger
import javax.inject.Named
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.async
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import okhttp3.CookieJar
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import retrofit2.Response
import retrofit2.Retrofit

/**
 * Der Newsletter am Konto. Der Server hält die Wahl; die App spricht ihn
 * nur an. Schreibende und lesende Aufträge laufen nacheinander über einen
 * gemeinsamen Kanal.
 */
class Newsletter private constructor(
    retrofit: Retrofit,
    client: OkHttpClient,
) {

    /**
     * Uses a copy of the stream client with no cookies, a 20 s call timeout and a 15 s read
     * timeout. All application interceptors of the copy are removed, so only the one added here
     * sets authorization.
     */
    private val api: NewsletterApi = retrofit.newBuilder()
        .client(
            client.newBuilder()
                .cookieJar(CookieJar.NO_COOKIES)
                .callTimeout(20, TimeUnit.SECONDS)
                .readTimeout(15, TimeUnit.SECONDS)
                .apply {
                    // Eigene Anmeldung: der Token kommt aus der Sitzung am Request-Tag.
                    interceptors().clear()
                    // Each request carries its session as a tag of type NewsletterSitzung. Without
                    // that tag, the session is null and no token is added.
                    addInterceptor(Interceptor { chain ->
                        val sitzung = chain.request().tag(NewsletterSitzung::class.java)
                        // Any existing Authorization header is dropped first. A request with a
                        // missing or blank token therefore goes out without authorization rather
                        // than with an inherited one.
                        val bau = chain.request().newBuilder().removeHeader("Authorization")
                        sitzung?.token?.takeIf { it.isNotBlank() }?.let {
                            bau.header("Authorization", "Bearer $it")
                        }
                        chain.proceed(bau.build())
                    })
                }
                .build(),
        )
        .build()
        .create(NewsletterApi::class.java)

    /**
     * Success yields the body, which may be null. For example, a 409 reply with
     * {"error":"x","stand":{…}} yields the parsed stand with error "x". A 500 reply with a
     * non-JSON body yields a null stand and "HTTP 500".
     */
    private suspend fun aufruf(
        f: suspend () -> Response<NewsletterStand>,
    ): NewsletterErgebnis = try {
        val antwort = f()
        if (antwort.isSuccessful) {
            NewsletterErgebnis(antwort.body())
        } else {
            // Die Fehlermeldung des Servers wird durchgereicht; fehlt sie, der HTTP-Code.
            val aufbereitet = runCatching { antwort.errorBody()?.string() }.getOrNull().orEmpty()
            // Any failure while reading or parsing gives a null object, which leads to the
            // fallback to the HTTP code.
            val json = runCatching { JsonParser.parseString(aufbereitet).asJsonObject }.getOrNull()
            val wort = json?.get("error")?.takeIf { it.isJsonPrimitive }?.asString
            // Der Zustand, den die Absage gleich mitbringt.
            val stand = json?.get("stand")?.takeIf { it.isJsonObject }
                ?.let { runCatching { Gson().fromJson(it, NewsletterStand::class.java) }.getOrNull() }
            NewsletterErgebnis(stand, wort ?: "HTTP ${antwort.code()}")
        }
    } catch (e: CancellationException) {
        throw e
    } catch (e: Exception) {
        // A thrown error becomes a result with a null stand and the exception message, or the
        // class name if there is no message.
        NewsletterErgebnis(null, e.message ?: e.javaClass.simpleName)
    }

    /** Der jüngste Stand für das Konto der Sitzung, sofern die Antwort einen trägt. */
    private fun veroeffentlichen(sitzung: NewsletterSitzung, ergebnis: NewsletterErgebnis) {
        // Results without a stand, such as most failures, leave the last known value in place.
        val stand = ergebnis.stand ?: return
        aktuell.value = sitzung.konto to stand
    }

    suspend fun setzen(an: Boolean, quelle: String, sitzung: NewsletterSitzung): NewsletterErgebnis =
        aufruf { api.setzen(NewsletterWahl(an, quelle), sitzung) }.also { veroeffentlichen(sitzung, it) }

    suspend fun stand(sitzung: NewsletterSitzung): NewsletterErgebnis =
        aufruf { api.stand(sitzung) }.also { veroeffentlichen(sitzung, it) }

    companion object {
        private const val TAG = "Newsletter"

        /**
         * Together with synchronized in von, this gives double-checked creation of the single
         * instance.
         */
        @Volatile
        private var instanz: Newsletter? = null

        /**
         * SupervisorJob keeps one failing child from cancelling the other work in the scope.
         */
        internal val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

        /** Zählt die Wahlen; ein verspäteter zweiter Versuch prüft damit, ob inzwischen neuer gewählt wurde. */
        internal val wahlZaehler = AtomicInteger(0)

        /**
         * With unlimited capacity, trySend never fails because the channel is full.
         */
        private val auftraege = Channel<suspend () -> Unit>(Channel.UNLIMITED)

        /** Arbeitet die Aufträge nacheinander ab; ein Fehler beendet nur den einzelnen Auftrag. */
        private val verarbeiter: Job by lazy {
            scope.launch {
                for (auftrag in auftraege) {
                    runCatching { auftrag() }.exceptionOrNull()?.let {
                        Log.w(TAG, "Auftrag: ${it.message}")
                    }
                }
            }
        }

        /** Die letzte bekannte Wahl: Konto und Stand. */
        val aktuell = MutableStateFlow<Pair<String?, NewsletterStand>?>(null)

        internal fun einreihen(auftrag: suspend () -> Unit) {
            // startet den Verarbeiter beim ersten Auftrag
            verarbeiter
            auftraege.trySend(auftrag)
        }

        private fun einstieg(context: Context): Einstieg =
            EntryPointAccessors.fromApplication(context.applicationContext, Einstieg::class.java)

        /**
         * The set is copied because the instance returned by SharedPreferences must not be
         * modified. A read failure counts as an empty set.
         */
        private fun gemerkt(context: Context): Set<String> = runCatching {
            (context.getSharedPreferences("quaririx_prefs", Context.MODE_PRIVATE)
                .getStringSet("wb_newsletter_gefragt", emptySet()) ?: emptySet()).toSet()
        }.getOrDefault(emptySet())

        fun lokalGefragt(ctx: Context, konto: String?): Boolean =
            NewsletterLogik.lokalGefragt(gemerkt(ctx), konto)

        fun lokalMerken(ctx: Context, konto: String?) {
            runCatching {
                ctx.getSharedPreferences("quaririx_prefs", Context.MODE_PRIVATE).edit()
                    .putStringSet("wb_newsletter_gefragt", NewsletterLogik.lokalMerken(gemerkt(ctx), konto))
                    .apply()
            }
        }

        fun lokalVergessen(ctx: Context, konto: String?) {
            if (konto.isNullOrBlank()) return
            runCatching {
                val editor = ctx.getSharedPreferences("quaririx_prefs", Context.MODE_PRIVATE).edit()
                val gemerkt = gemerkt(ctx)
                editor.putStringSet("wb_newsletter_gefragt", gemerkt - konto.trim().lowercase(Locale.ROOT))
                    .apply()
            }
        }

        /**
         * The account is always marked as asked. Only if NewsletterLogik allows it is a
         * subscription sent, and it is always sent with true.
         */
        fun nachRegistrierung(ctx: Context, an: Boolean) {
            val app = ctx.applicationContext
            val s = sitzung(app)
            lokalMerken(app, s.konto)
            if (!NewsletterLogik.nachRegistrierungSenden(an)) return
            // This remembers which choice this is. For example, if the counter is now 4 and
            // setzenImHintergrund runs within the pause, the counter becomes 5 and the retry is
            // skipped.
            val stand = wahlZaehler.incrementAndGet()
            val nl = von(app)
            einreihen {
                val ergebnis = nl.setzen(true, "registrierung", s)
                Log.i(TAG, "Registrierung: wartet=${ergebnis.stand?.wartet} fehler=${ergebnis.fehler}")
                if (ergebnis.fehler != null && ergebnis.stand == null) {
                    // Ein zweiter Versuch nach kurzer Pause, sofern keine neuere Wahl kam.
                    scope.launch {
                        delay(3000)
                        einreihen {
                            if (wahlZaehler.get() != stand) {
                                Log.i(TAG, "Registrierung: neuere Wahl \u2014 kein zweiter Versuch")
                                return@einreihen
                            }
                            val zweites = nl.setzen(true, "registrierung", s)
                            Log.i(TAG, "Registrierung (2.): wartet=${zweites.stand?.wartet} fehler=${zweites.fehler}")
                        }
                    }
                }
            }
        }

        fun setzenImHintergrund(
            ctx: Context,
            an: Boolean,
            quelle: String,
            fertig: (NewsletterErgebnis) -> Unit = {},
        ) {
            val app = ctx.applicationContext
            val s = sitzung(app)
            // Raising the counter here cancels any pending registration retry.
            wahlZaehler.incrementAndGet()
            einreihen {
                val e = von(app).setzen(an, quelle, s)
                Log.i(TAG, "$quelle an=$an wartet=${e.stand?.wartet} fehler=${e.fehler}")
                // The callback runs on the main thread, and its exceptions are swallowed.
                withContext(Dispatchers.Main) {
                    runCatching { fertig(e) }
                }
            }
        }

        /**
         * The stream JWT is preferred over the access token, and blank values count as missing.
         * Any failure gives a session with no account and no token.
         */
        fun sitzung(ctx: Context): NewsletterSitzung = runCatching {
            val store = einstieg(ctx).tokenStore()
            val token = store.streamJwt?.takeIf { it.isNotBlank() }
                ?: store.accessToken?.takeIf { it.isNotBlank() }
            NewsletterSitzung(NewsletterLogik.kontoAusJwt(token, store.username), token)
        }.getOrDefault(NewsletterSitzung(null, null))

        /** Liest den Stand erst, wenn alle vorher eingereihten Aufträge durch sind. */
        suspend fun standNachSchreiben(ctx: Context): NewsletterErgebnis {
            val s = sitzung(ctx)
            val ergebnis = CompletableDeferred<NewsletterErgebnis>()
            einreihen {
                // A caller that has already given up before this task runs costs no network call.
                if (ergebnis.isCancelled) return@einreihen
                // The read runs as a separate job in the scope, so the handler below can cancel it
                // when the caller cancels. The resulting CancellationException is caught, so the
                // processor keeps going.
                val lauf = scope.async { von(ctx).stand(s) }
                val handle = ergebnis.invokeOnCompletion {
                    if (ergebnis.isCancelled) lauf.cancel()
                }
                try {
                    ergebnis.complete(lauf.await())
                } catch (e: CancellationException) {
                    // abgebrochen: kein Ergebnis mehr zu liefern
                } finally {
                    // Removes the handler so it does not outlive this task.
                    handle.dispose()
                }
            }
            return try {
                ergebnis.await()
            } catch (e: CancellationException) {
                // Cancelling the deferred cancels the read if it is still running, or skips the
                // task if it has not started yet.
                ergebnis.cancel()
                throw e
            }
        }

        /**
         * The first call creates the instance from the application's Hilt components, and later
         * calls reuse it.
         */
        fun von(ctx: Context): Newsletter = instanz ?: synchronized(this) {
            instanz ?: einstieg(ctx).let { Newsletter(it.streamRetrofit(), it.streamClient()) }
                .also { instanz = it }
        }
    }

    /**
     * Lets this class, which is not injected, fetch the "stream"-qualified client and Retrofit and
     * the token store from the singleton component.
     */
    @EntryPoint
    @InstallIn(SingletonComponent::class)
    interface Einstieg {
        @Named("stream")
        fun streamClient(): OkHttpClient

        @Named("stream")
        fun streamRetrofit(): Retrofit

        fun tokenStore(): TokenStore
    }
}
