/*
 * Embeds a stream's public watch page in a Compose-hosted WebView and keeps its media elements in
 * step with the playback and mute inputs. The lifecycle observer, the LaunchedEffect, the
 * AndroidView factory and update, and the WebViewClient callbacks all share the composition state
 * webViewRef and hasError. Until the factory has created the view, calls made through webViewRef
 * do nothing. After each own-page load, the client injects the token, a full-screen style, the
 * current play and mute state, and a first-frame watcher whose message ends in meldeTtff. Leaving
 * composition blanks and destroys the WebView.
 */
package de.quaririx.app.ui.screens.watch

import android.annotation.SuppressLint
import android.graphics.Bitmap
import android.net.Uri
import android.util.Log
import android.view.ViewGroup
import android.webkit.PermissionRequest
import android.webkit.WebChromeClient
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.viewinterop.AndroidView
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.webkit.WebViewCompat
import androidx.webkit.WebViewFeature
import de.quaririx.app.sicherheit.QuariRixHosts
import de.quaririx.app.streaming.GastTonSperre
import de.quaririx.app.trax.AppTonMelder
import kotlinx.coroutines.delay
import org.json.JSONObject

/**
 * Zeigt einen Stream über die öffentliche Watch-Seite in einer WebView.
 */
@SuppressLint("SetJavaScriptEnabled", "AddJavascriptInterface")
@Composable
fun StreamWebViewPlayer(
    roomUsername: String,
    jwt: String?,
    modifier: Modifier = Modifier,
    muted: Boolean = false,
    /** Ob der Stream gerade abgespielt wird. Sonst wird pausiert. */
    playbackActive: Boolean = true,
    /** Meldet Time-to-first-frame in Millisekunden, sobald das erste Bild dargestellt wird. */
    onTtff: (Long) -> Unit = {},
    /** Meldet einen Ladefehler des Hauptdokuments. */
    onFatalError: () -> Unit = {},
    /** Umgeht eine aktive Gast-Tonsperre. */
    ignoreTonSperre: Boolean = false,
) {
    val tonSperreAktiv by GastTonSperre.aktiv.collectAsState()
    // Audio is muted when the caller asks for it, or when the guest sound lock is active and not
    // bypassed. For example, with muted=false and the lock active, this is true when
    // ignoreTonSperre=false and false when ignoreTonSperre=true.
    val muteAudio = muted || (tonSperreAktiv && !ignoreTonSperre)
    // rememberUpdatedState lets the lifecycle observer and onPageFinished, which are created only
    // once, read the latest playback and mute values instead of the values captured when they were
    // created.
    val aktuellPlayback by rememberUpdatedState(playbackActive)
    val aktuellMuteAudio by rememberUpdatedState(muteAudio)
    // Held in state so that the effects and the observer can reach the view made by the
    // AndroidView factory; it is null before the factory runs and after disposal.
    var webViewRef by remember { mutableStateOf<WebView?>(null) }
    // Set by a main-frame load error; the next ON_RESUME clears it and reloads the page.
    var hasError by remember { mutableStateOf(false) }

    // The sound reporter is active only while the stream is playing, audible and free of load
    // errors.
    val tonMelderAktiv = playbackActive && !muteAudio && !hasError
    AppTonMelder(tonMelderAktiv, tonMelderAktiv)

    // Hard teardown when leaving composition.
    DisposableEffect(Unit) {
        // Runs once when the composable leaves composition. Loading a blank page before destroy
        // stops the media and scripts still running in the page. Clearing webViewRef afterwards
        // keeps later effects from reaching a destroyed view.
        onDispose {
            webViewRef?.apply {
                stopLoading()
                loadUrl("about:blank")
                clearHistory()
                removeAllViews()
                destroy()
            }
            webViewRef = null
        }
    }

    val owner = LocalLifecycleOwner.current
    // Keyed on the lifecycle owner, so a new owner gets a fresh observer and the old observer is
    // removed on dispose.
    DisposableEffect(owner) {
        val observer = LifecycleEventObserver { _, event ->
            when (event) {
                Lifecycle.Event.ON_PAUSE -> webViewRef?.onPause()
                // The WebView resumes here only if playback is wanted. A page that failed to load
                // gets one reload each time the host resumes.
                Lifecycle.Event.ON_RESUME -> {
                    if (aktuellPlayback) webViewRef?.onResume()
                    if (hasError) {
                        hasError = false
                        webViewRef?.reload()
                    }
                }
                else -> Unit
            }
        }
        owner.lifecycle.addObserver(observer)
        onDispose { owner.lifecycle.removeObserver(observer) }
    }

    // Restarts whenever playback or mute changes, which cancels the previous loop. While muted,
    // the state is reapplied every second, so media elements that the page adds or unmutes later
    // are silenced again. The loop ends only when the keys change or the composable leaves
    // composition.
    LaunchedEffect(playbackActive, muteAudio) {
        if (playbackActive) {
            webViewRef?.onResume()
        } else {
            webViewRef?.onPause()
        }
        applyPlaybackState(playbackActive = playbackActive, muf = muteAudio, view = webViewRef)
        if (muteAudio) {
            while (true) {
                delay(1000L)
                applyPlaybackState(playbackActive = playbackActive, muf = muteAudio, view = webViewRef)
            }
        }
    }

    // The factory runs once per view. The update block runs again on recomposition and repeats the
    // pause/resume and media state, so new inputs also reach the view there.
    AndroidView(
        modifier = modifier,
        factory = { context ->
            val ttlJob = System.currentTimeMillis()
            WebView(context).apply {
                // Publishing the view here makes it reachable by the effects and the observer. The
                // TTFF start time above is taken when the view is created, so the measured time
                // includes the page load.
                webViewRef = this
                layoutParams = ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT,
                )
                settings.javaScriptEnabled = true
                settings.domStorageEnabled = true
                // Autoplay ohne Tippen.
                settings.mediaPlaybackRequiresUserGesture = false
                // Kein Dateizugriff.
                settings.allowFileAccess = false
                settings.loadWithOverviewMode = true
                settings.useWideViewPort = true
                // An HTTPS page may not load subresources over plain HTTP.
                settings.mixedContentMode = WebSettings.MIXED_CONTENT_NEVER_ALLOW

                // WEB_MESSAGE_LISTENER ist die offizielle, nachrichtenbasierte Brücke.
                // Nur eigenen Ursprüngen werden Nachrichten zugestellt. Fehlt die Fähigkeit,
                // greift eine addJavascriptInterface-Brücke, die nur für eigene Seiten aktiv ist.
                // Late binding, damit die Rückfallbrücke den Seitenstatus aus
                // onPageStarted/onPageFinished erhält.
                var rueckfall: TtffRueckfallBruecke? = null
                // With the feature, the listener is registered only for the origins in
                // EIGENE_HERKUNFT. It also requires the main frame and an own page before it
                // measures. The message body is ignored, so any message counts as the first frame.
                if (WebViewFeature.isFeatureSupported(WebViewFeature.WEB_MESSAGE_LISTENER)) {
                    WebViewCompat.addWebMessageListener(
                        this,
                        "QuariRixTTFF",
                        QuariRixHosts.EIGENE_HERKUNFT,
                    ) { _, _, quelle, isMainFrame, _ ->
                        if (isMainFrame && QuariRixHosts.istEigeneSeite(quelle)) {
                            meldeTtff(ttlJob, onTtff)
                        }
                    }
                } else {
                    // Fallback path: the bridge gets the start time and the callback. It is kept
                    // in rueckfall so that the client callbacks below can update its eigeneSeite
                    // flag for each page.
                    TtffRueckfallBruecke(ttlJob, onTtff).also { brücke ->
                        addJavascriptInterface(brücke, "QuariRixTTFF")
                        rueckfall = brücke
                    }
                }

                webViewClient = object : WebViewClient() {
                    override fun onPageStarted(
                        view: WebView?,
                        url: String?,
                        favicon: Bitmap?,
                    ) {
                        // Updated at the start of every navigation, before any script of the new
                        // page runs.
                        rueckfall?.eigeneSeite = QuariRixHosts.istEigeneSeite(url)
                    }

                    override fun onReceivedError(
                        view: WebView?,
                        request: WebResourceRequest?,
                        error: WebResourceError?,
                    ) {
                        // Only a failure of the main document counts as fatal; failed images,
                        // scripts and other subresources are ignored.
                        if (request?.isForMainFrame == true) {
                            hasError = true
                            onFatalError()
                        }
                    }

                    override fun shouldOverrideUrlLoading(
                        view: WebView?,
                        request: WebResourceRequest?,
                    ): Boolean {
                        // A request without a URL is blocked. Own pages load in the player
                        // (false). Every other target is blocked (true). It is opened externally
                        // only when it is a main-frame navigation triggered by a user gesture, so
                        // scripted redirects never open it.
                        val ziel = request?.url ?: return true
                        if (QuariRixHosts.istEigeneSeite(ziel)) return false
                        // Fremde Seiten nie im Player — optional extern öffnen.
                        if (request.isForMainFrame && request.hasGesture()) {
                            view?.context?.let { ctx -> QuariRixHosts.oeffneExtern(ctx, ziel) }
                        }
                        return true
                    }

                    override fun onPageFinished(view: WebView?, url: String?) {
                        val eigene = QuariRixHosts.istEigeneSeite(url)
                        // Refreshes the flag from the URL that finished loading.
                        rueckfall?.eigeneSeite = eigene
                        if (eigene) {
                            if (!jwt.isNullOrBlank()) {
                                // JSONObject.quote produces a quoted and escaped JavaScript string
                                // literal, so the token cannot end the script string. The same
                                // value is stored under three keys, and storage errors are
                                // swallowed.
                                val jsSafe = JSONObject.quote(jwt)
                                view?.evaluateJavascript(
                                    """
                                (function() {
                                    try {
                                        localStorage.setItem('_wb_jwt', $jsSafe);
                                        localStorage.setItem('bw_token', $jsSafe);
                                        localStorage.setItem('accessToken', $jsSafe);
                                    } catch(e) {}
                                })();
                                """.trimIndent(),
                                    null,
                                )
                            }
                            // Fill the phone screen → video crop-centered (object-fit: cover).
                            view?.evaluateJavascript(
                                """
                            (function() {
                                var s = document.createElement('style');
                                s.textContent = [
                                  'html, body { width:100% !important; height:100% !important; margin:0 !important; padding:0 !important; overflow:hidden !important; background:#000 !important; }',
                                  '#app, main, .app, .watch, .watch-page, .native-watch, .video-stage, .player-stage { width:100vw !important; height:100vh !important; max-width:none !important; max-height:none !important; margin:0 !important; padding:0 !important; background:#000 !important; }',
                                  'video { position:absolute !important; inset:0 !important; width:100vw !important; height:100vh !important; min-width:100vw !important; min-height:100vh !important; max-width:none !important; max-height:none !important; object-fit:cover !important; background:#000 !important; }'
                                ].join('\n');
                                if (document.head) document.head.appendChild(s);
                            })();
                            """.trimIndent(),
                                null,
                            )
                            // Uses the updated-state values because this client object is created
                            // once; otherwise it would apply the inputs from the first
                            // composition.
                            applyPlaybackState(playbackActive = aktuellPlayback, muf = aktuellMuteAudio, view = view)
                            // Scans every 500 ms for as long as the page lives. Each video is
                            // marked on its first scan, so it registers only one listener, but
                            // every new video can post 'ttff' again. requestVideoFrameCallback
                            // fires on the first presented frame; loadeddata is used where that
                            // method is missing.
                            view?.evaluateJavascript(
                                """
                            (function() {
                                function watchForFirstFrame() {
                                    document.querySelectorAll('video').forEach(function(v) {
                                        if (v._bwTtffWatched) return;
                                        v._bwTtffWatched = true;
                                        if ('requestVideoFrameCallback' in v) {
                                            v.requestVideoFrameCallback(function() {
                                                if (window.QuariRixTTFF) window.QuariRixTTFF.postMessage('ttff');
                                            });
                                        } else {
                                            v.addEventListener('loadeddata', function() {
                                                if (window.QuariRixTTFF) window.QuariRixTTFF.postMessage('ttff');
                                            }, { once: true });
                                        }
                                    });
                                    setTimeout(watchForFirstFrame, 500);
                                }
                                watchForFirstFrame();
                            })();
                            """.trimIndent(),
                                null,
                            )
                        }
                    }
                }

                // Grant only camera / microphone requests from the page; deny everything else.
                webChromeClient = object : WebChromeClient() {
                    override fun onPermissionRequest(request: PermissionRequest?) {
                        request?.let { perm ->
                            val toGrant = perm.resources.filter {
                                it == PermissionRequest.RESOURCE_VIDEO_CAPTURE ||
                                    it == PermissionRequest.RESOURCE_AUDIO_CAPTURE
                            }.toTypedArray()
                            if (toGrant.isNotEmpty()) perm.grant(toGrant) else perm.deny()
                        }
                    }
                }

                // fragment identifier keeps JWT out of HTTP Referer headers
                val jwtFragment = if (!jwt.isNullOrBlank()) "#sessionId=${Uri.encode(jwt)}" else ""
                // Room name and token are URI-encoded. The token travels in the fragment, which is
                // not sent to the server, and onPageFinished also writes it to localStorage.
                loadUrl("https://watch-host.example/native-watch.html?ice=all&room=${Uri.encode(roomUsername)}$jwtFragment")
            }
        },
        update = { view ->
            view.layoutParams = ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT,
            )
            if (playbackActive) view.onResume() else view.onPause()
            applyPlaybackState(playbackActive = playbackActive, muf = muteAudio, view = view)
        },
    )
}

/**
 * Builds the script from two literal booleans only, so no caller text is inserted. Pausing also
 * mutes: playbackActive=false and muf=false give active=false and muted=true, and every video and
 * audio element is paused. When playback is active and not muted, paused elements are restarted,
 * and a rejected play() promise is ignored. A null view makes the call do nothing.
 */
private fun applyPlaybackState(playbackActive: Boolean, muf: Boolean, view: WebView?) {
    val muted = muf || !playbackActive
    val activeJs = if (playbackActive) "true" else "false"
    val mutedJs = if (muted) "true" else "false"
    view?.evaluateJavascript(
        """
        (function() {
            var active = $activeJs;
            var muted = $mutedJs;
            document.querySelectorAll('video,audio').forEach(function(media) {
                try {
                    media.muted = muted;
                    media.volume = muted ? 0 : 1;
                    if (!active) {
                        media.pause();
                    } else if (!muted && media.paused && media.play) {
                        var p = media.play();
                        if (p && p.catch) p.catch(function(){});
                    }
                } catch(e) {}
            });
        })();
        """.trimIndent(),
        null,
    )
}

// Misst die Zeit seit dem Start und meldet sie als Time-to-first-frame.
internal fun meldeTtff(startMillis: Long, onTtff: (Long) -> Unit) {
    // Wall-clock time since startMillis. It is computed on every call, so onTtff receives a new
    // value each time the page reports a frame.
    val dauer = System.currentTimeMillis() - startMillis
    Log.i("TTFF_COMPARE", "WebView TTFF: ${dauer}ms")
    onTtff(dauer)
}
