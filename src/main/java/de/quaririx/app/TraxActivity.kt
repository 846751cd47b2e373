package de.quaririx.app

import android.annotation.SuppressLint
import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.util.Log
import android.webkit.WebChromeClient
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient

import androidx.activity.ComponentActivity
import androidx.activity.OnBackPressedCallback
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.webkit.WebViewCompat
import androidx.webkit.WebViewFeature

import de.quaririx.app.data.local.TokenStore
import de.quaririx.app.i18n.AppTexte
import de.quaririx.app.trax.TraxBasis
import de.quaririx.app.trax.TraxBruecke
import de.quaririx.app.trax.TraxSteuerung

import org.json.JSONObject

/**
 * TRAX im Vollbild.
 *
 * Lädt die TRAX-Seiten in einer WebView und stellt ihnen die Bridge
 * `window.QuariRixTrax` bereit.
 *
 * **Deep-Links (Titel-Intents):** Mit [EXTRA_TITEL] wird direkt eine
 * TRAX-Pid angesteuert; ohne Extra zeigt sie die zuletzt in der App
 * angezeigte Titelseite.
 */
class TraxActivity : ComponentActivity() {

    private lateinit var web: WebView
    private var bruecke: TraxBruecke? = null
    /** Datei-Upload (Cover-Formulare): offener Rückruf der WebView. */
    private var dateiRueckruf: android.webkit.ValueCallback<Array<android.net.Uri>>? = null

    private val dateiWahl = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result ->
        val cb = dateiRueckruf
        // The field is cleared before the answer is delivered, so neither a new chooser nor
        // onDestroy can answer the same callback a second time.
        dateiRueckruf = null
        cb?.onReceiveValue(
            android.webkit.WebChromeClient.FileChooserParams.parseResult(
                result.resultCode, result.data
            )
        )
    }

    @SuppressLint("SetJavaScriptEnabled")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val dunkel = android.graphics.Color.parseColor("#16122A")
        window.statusBarColor = dunkel
        window.navigationBarColor = dunkel

        // Bridge-Backend initialisieren.
        TraxSteuerung.init(applicationContext)

        val token = TokenStore(applicationContext)
        // Stream session JWT first; the normal app access token is only the
        // fallback when no stream JWT is stored.
        val jwt = token.getStreamJwt()?.takeIf { it.isNotBlank() } ?: token.getUsableAccessToken()

        web = WebView(this).apply {
            setBackgroundColor(dunkel)
            settings.javaScriptEnabled = true
            settings.domStorageEnabled = true // localStorage der Seiten
            settings.mediaPlaybackRequiresUserGesture = true
            // UA-Anhang: der Server erkennt die App.
            settings.userAgentString = settings.userAgentString + " QuariRixApp/Android"

            // Datei-Auswahl für Cover-Upload-Formulare (<input type=file>).
            webChromeClient = object : WebChromeClient() {
                override fun onShowFileChooser(
                    view: WebView?,
                    filePathCallback: android.webkit.ValueCallback<Array<android.net.Uri>>?,
                    fileChooserParams: FileChooserParams?,
                ): Boolean {
                    // The WebView expects exactly one answer per callback, so an earlier request
                    // still waiting is ended with null before the new one is kept.
                    dateiRueckruf?.onReceiveValue(null) // offene Auswahl abschließen
                    dateiRueckruf = filePathCallback
                    val intent = dateiAuswahlIntent(
                        fileChooserParams?.acceptTypes,
                        fileChooserParams?.mode == FileChooserParams.MODE_OPEN_MULTIPLE,
                    )
                    try {
                        dateiWahl.launch(Intent.createChooser(intent, AppTexte.s(R.string.trax_activity_choose_file)))
                    } catch (e: ActivityNotFoundException) {
                        // Kein Datei-Picker installiert: Rückruf hier abschließen,
                        // sonst bleibt das Formular im Wartezustand.
                        Log.w(TAG, "Keine Dateiauswahl: ${e.javaClass.simpleName}")
                        // Returning true means this code has taken over the callback, so it has to
                        // be answered here; otherwise the form keeps waiting.
                        dateiRueckruf = null
                        filePathCallback?.onReceiveValue(null)
                        return true
                    }
                    return true
                }
            }

            // Eigene Seiten bleiben in der WebView, alle anderen Links
            // öffnet das System.
            webViewClient = object : WebViewClient() {
                override fun shouldOverrideUrlLoading(
                    view: WebView?,
                    request: WebResourceRequest?
                ): Boolean {
                    // A request with no URL, or a URL with no host, is cancelled: it is neither
                    // loaded here nor handed to the system.
                    val uri = request?.url ?: return true
                    val host = uri.host ?: return true
                    // These two hosts always stay in the WebView.
                    if (host == "stream-host.example" || host == "www.stream-host.example") return false
                    if (TraxBasis.istEigeneSeite(uri.toString())) return false
                    // If no app can open the link, the result is still true, so the WebView does
                    // not navigate to it.
                    return try {
                        startActivity(Intent(Intent.ACTION_VIEW, uri))
                        true
                    } catch (e: Exception) {
                        Log.w(TAG, "Link nicht zu öffnen: ${e.javaClass.simpleName}")
                        true
                    }
                }
            }

            // JWT als Cookie für die eigene Herkunft und, wo unterstützt,
            // per Document-Start-Skript in deren localStorage.
            if (!jwt.isNullOrBlank()) {
                val cm = android.webkit.CookieManager.getInstance()
                cm.setAcceptCookie(true)
                // Secure is added only for an https origin, because a Secure cookie would not be
                // sent over plain http.
                cm.setCookie(
                    TraxBasis.herkunft,
                    "token=$jwt; Path=/;" +
                        (if (TraxBasis.herkunft.startsWith("https://")) " Secure;" else "") +
                        " SameSite=Lax",
                )
                // The cookie is written to storage before the first page load.
                cm.flush()
                if (WebViewFeature.isFeatureSupported(WebViewFeature.DOCUMENT_START_SCRIPT)) {
                    // JSONObject.quote turns the token into a quoted, escaped string literal, so
                    // its content cannot end the script string.
                    val q = JSONObject.quote(jwt)
                    // The script runs only in frames whose origin matches herkunft.
                    WebViewCompat.addDocumentStartJavaScript(this,
                        "try{localStorage.setItem('_wb_jwt',$q);" +
                        "localStorage.setItem('bw_token',$q);}catch(e){}",
                        setOf(TraxBasis.herkunft))
                }
            }
        }

        // JS-Bridge der Seite; ihr Rückruf schließt die Activity.
        bruecke = TraxBruecke(applicationContext, web) { finish() }.also {
            // The pages call the bridge under this name; onDestroy removes it under the same name.
            web.addJavascriptInterface(it, "QuariRixTrax")
        }

        // Inset-Polster: sonst überlappt die WebView Status-/Navigationsleiste
        // und Tastatur.
        val root = android.widget.FrameLayout(this).apply { setBackgroundColor(dunkel) }
        root.addView(
            web,
            android.widget.FrameLayout.LayoutParams(
                android.widget.FrameLayout.LayoutParams.MATCH_PARENT,
                android.widget.FrameLayout.LayoutParams.MATCH_PARENT,
            ),
        )
        // Example: a 48 px navigation bar with a 900 px keyboard gives 900 px of bottom padding.
        // CONSUMED keeps child views from applying the same insets again.
        ViewCompat.setOnApplyWindowInsetsListener(root) { v, insets ->
            val balken = insets.getInsets(
                WindowInsetsCompat.Type.statusBars() or WindowInsetsCompat.Type.navigationBars() or
                    WindowInsetsCompat.Type.displayCutout()
            )
            val tastatur = insets.getInsets(WindowInsetsCompat.Type.ime())
            v.setPadding(balken.left, balken.top, balken.right, maxOf(balken.bottom, tastatur.bottom))
            WindowInsetsCompat.CONSUMED
        }
        setContentView(root)

        // OS-Zurück: auf TRAX-Bereichsseiten schließen, sonst erst WebView-History
        onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                // On an area page, Back closes the activity even when the WebView still has
                // history.
                if (istBereich(web.url)) finish()
                else if (web.canGoBack()) web.goBack()
                else finish()
            }
        })

        // After recreation the saved page and history are restored, and the title extra is not
        // read again.
        if (savedInstanceState != null) {
            web.restoreState(savedInstanceState)
        } else {
            // The title extra wins over the last displayed pid; startUrl falls back to the start
            // page for an invalid pid.
            web.loadUrl(startUrl(intent?.getStringExtra(EXTRA_TITEL)
                ?: TraxSteuerung.anzeige.value?.pid))
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        web.saveState(outState)
    }

    override fun onStart() {
        super.onStart()
        // The bridge runs only while the activity is visible; start and stop are always paired.
        bruecke?.start()
    }

    override fun onStop() {
        bruecke?.stop()
        super.onStop()
    }

    override fun onDestroy() {
        // A chooser that is still open is answered with null before the WebView goes away.
        dateiRueckruf?.onReceiveValue(null)
        dateiRueckruf = null
        bruecke?.freigeben()
        // The interface is removed and the WebView destroyed before super.onDestroy.
        web.removeJavascriptInterface("QuariRixTrax")
        web.destroy()
        super.onDestroy()
    }

    companion object {
        private const val TAG = "TraxActivity"

        /** Extra mit der Trax-Pid, deren Seite direkt angesteuert wird. */
        private const val EXTRA_TITEL = "trax_titel"

        fun oeffnen(context: android.content.Context, titel: String? = null) {
            context.startActivity(
                Intent(context, TraxActivity::class.java).apply {
                    // A null or blank title adds no extra, so the last displayed pid is used
                    // instead.
                    if (!titel.isNullOrBlank()) putExtra(EXTRA_TITEL, titel)
                }
            )
        }

        /**
         * Intent für den Datei-Picker: ein einzelner MIME-Typ wird als Typ
         * gesetzt, mehrere gehen als Extra mit, sonst sind alle Typen erlaubt.
         */
        internal fun dateiAuswahlIntent(acceptTypes: Array<String>?, mehrere: Boolean): Intent {
            val mimes = mimeTypen(acceptTypes)
            return Intent(Intent.ACTION_GET_CONTENT).apply {
                addCategory(Intent.CATEGORY_OPENABLE)
                type = mimes.singleOrNull() ?: "*/*"
                if (mimes.size > 1) putExtra(Intent.EXTRA_MIME_TYPES, mimes)
                putExtra(Intent.EXTRA_ALLOW_MULTIPLE, mehrere)
            }
        }

        /**
         * accept-Attribute (kommagetrennt) zu MIME-Typen für den
         * Datei-Picker: getrimmt, klein geschrieben, nur Einträge mit
         * Schrägstrich (keine Dateiendungen), ohne Dubletten.
         */
        internal fun mimeTypen(acceptTypes: Array<String>?): Array<String> =
            acceptTypes.orEmpty()
                .flatMap { it.split(',') }
                .map { it.trim().lowercase() }
                .filter { it.contains('/') && !it.startsWith('/') }
                .distinct()
                .toTypedArray()

        /** Startseite von TRAX. */
        val START_URL: String get() = TraxBasis.startUrl

        /**
         * Ob die URL auf eine der TRAX-Bereichsseiten zeigt; verglichen
         * wird der Pfad ohne abschließende Schrägstriche.
         */
        internal fun istBereich(url: String?): Boolean {
            // A null URL, or one without a path, never counts as an area page.
            val pfad = url?.let { runCatching { Uri.parse(it).path }.getOrNull() } ?: return false
            val gekuerzt = pfad.trimEnd('/')
            // Example: "/trax/suche/" becomes "/trax/suche" and matches; "/" trims to "" and
            // becomes "/", which is not in the set.
            return BEREICHE.contains(gekuerzt.ifEmpty { "/" })
        }

        /**
         * Startziel: Titelseite für eine gültige Pid, sonst die Startseite.
         */
        internal fun startUrl(zuletztKommandiert: String?): String =
            zuletztKommandiert?.trim()
                ?.takeIf { it.matches(TITEL_MUSTER) }
                ?.let { TraxBasis.titelSeite(it) }
                ?: START_URL

        // Pid-Form: kein Pfad-Trick wie `..`, keine Abfrage, keine
        // Fragmente — der Wert geht direkt in eine URL.
        private val TITEL_MUSTER = Regex("^[A-Za-z0-9_-]{1,64}$")

        // Pfade der TRAX-Bereichsseiten, auf denen Zurück die Activity schließt.
        private val BEREICHE = setOf(
            "/trax", "/trax/suche", "/trax/studio",
            "/trax/bibliothek", "/trax/admin",
        )
    }
}
