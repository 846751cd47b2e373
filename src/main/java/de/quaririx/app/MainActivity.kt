/*
 * Hosts the app's single Compose activity: it wires system bars, keep-screen-on handling,
 * picture-in-picture state, push registration, session expiry, purchase restore and Play Store
 * update prompts around the AppNavigation graph. Each incoming launch intent is stored in
 * launchIntentState, and recomposition turns its extras or link into a pending navigation type
 * that AppNavigation consumes and clears through a callback. Long-running flows are collected in
 * lifecycleScope from onCreate, while Compose effects drive push registration, the call overlay
 * and the update dialog. A weak static reference to the latest instance lets a newer activity
 * finish an older one that is still alive.
 */
package de.quaririx.app

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.content.res.Configuration
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.util.Log
import androidx.activity.ComponentActivity
import androidx.activity.SystemBarStyle
import androidx.activity.compose.setContent
import androidx.activity.enableEdgeToEdge
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.windowsizeclass.ExperimentalMaterial3WindowSizeClassApi
import androidx.compose.material3.windowsizeclass.calculateWindowSizeClass
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.core.content.ContextCompat
import androidx.core.view.WindowCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.lifecycle.lifecycleScope
import com.google.firebase.messaging.FirebaseMessaging
import androidx.fragment.app.FragmentActivity
import dagger.hilt.android.AndroidEntryPoint
import de.quaririx.app.club.ClubProbe
import de.quaririx.app.data.local.TokenStore
import de.quaririx.app.data.local.UserPreferences
import de.quaririx.app.data.remote.StreamApiService
import de.quaririx.app.data.remote.interceptors.SessionExpiredInterceptor
import de.quaririx.app.notifications.QuariRixFCMService
import de.quaririx.app.pip.PipLogik
import de.quaririx.app.pip.PipManager
import de.quaririx.app.ui.screens.call.CallManager
import de.quaririx.app.ui.screens.call.CallOverlay
import de.quaririx.app.ui.screens.wallet.BillingManager
import de.quaririx.app.ui.components.WBBackground
import de.quaririx.app.ui.theme.WaveBluTheme
import de.quaririx.app.ui.theme.normalizeQuariRixBackgroundId
import de.quaririx.app.ui.theme.normalizeQuariRixThemeId
import de.quaririx.app.update.AppUpdateInfo
import de.quaririx.app.update.PlayStoreUpdate
import de.quaririx.app.update.UpdateAvailableDialog
import de.quaririx.app.ui.navigation.AppNavigation
import java.lang.ref.WeakReference
import java.util.concurrent.CancellationException
import javax.inject.Inject
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.launch
import kotlinx.coroutines.tasks.await

@AndroidEntryPoint(FragmentActivity::class)
class MainActivity : Hilt_MainActivity() {

    /**
     * Populated by Hilt during super.onCreate, so these must not be read from field initializers
     * or before that call.
     */
    @Inject lateinit var userPreferences: UserPreferences
    @Inject lateinit var streamApi: StreamApiService
    @Inject lateinit var sessionExpiredInterceptor: SessionExpiredInterceptor
    @Inject lateinit var tokenStore: TokenStore
    /**
     * Lazy so that BillingManager is only created on the first get() in onResume, and only for
     * logged-in non-guest users.
     */
    @Inject lateinit var billingManager: dagger.Lazy<BillingManager>
    @Inject lateinit var callManager: CallManager

    /**
     * Compose state, so that replacing the intent in onCreate or onNewIntent recomposes setContent
     * and re-runs the effect keyed on it.
     */
    private val launchIntentState = mutableStateOf<Intent?>(null)

    val playStoreUpdate = PlayStoreUpdate(this)

    /**
     * The key "theme" goes through the theme normalizer; every other key is treated as a
     * background id.
     */
    private fun normalizeQuariRixThemeOrBackgroundValue(prefKey: String, value: Any): String =
        when (prefKey) {
                "theme" -> normalizeQuariRixThemeId(value.toString())
                else -> normalizeQuariRixBackgroundId(value.toString())
            }

    /**
     * Gives a dark navigation bar and a transparent status bar with light icons on both, with
     * contrast scrims off; it runs again in onResume to restore these colours.
     */
    private fun configureSystemBars() {
        val darkColor = Color.rgb(10, 14, 26)
        window.navigationBarColor = darkColor
        window.statusBarColor = Color.TRANSPARENT
        window.isNavigationBarContrastEnforced = false
        window.isStatusBarContrastEnforced = false
        WindowCompat.getInsetsController(window, window.decorView).apply {
            isAppearanceLightNavigationBars = false
            isAppearanceLightStatusBars = false
        }
    }

    /**
     * Registriert den FCM-Token beim Server und fragt danach, falls die Activity
     * im Vordergrund ist, die Benachrichtigungs-Berechtigung an.
     */
    internal suspend fun registerPushAndAskPermission() {
        // Ohne nutzbares Zugangstoken wird kein Push registriert.
        val accessToken = tokenStore.usableAccessToken
            ?: tokenStore.streamJwt?.takeIf { it.isNotBlank() }
        // The stream JWT is only a fallback when no usable access token exists, and a blank result
        // skips both the FCM registration and the permission prompt.
        if (accessToken.isNullOrBlank()) return

        try {
            val fcmToken = FirebaseMessaging.getInstance().token.await()
            if (fcmToken.isNotBlank()) {
                QuariRixFCMService.registerToken(
                    applicationContext,
                    fcmToken
                )
            }
        } catch (e: CancellationException) {
            // On the JVM this is the same type as coroutine cancellation, so rethrowing keeps
            // cancellation of the calling effect working instead of logging it as a push failure.
            throw e
        } catch (e: Exception) {
            Log.w("FCM", "Push-Token nicht registriert: ${e.message}")
        }

        // The permission dialog is only launched while the activity is resumed; a token registered
        // in the background leaves the prompt for a later call.
        if (lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED)) {
            requestNotificationPermissionIfNeeded()
        }
    }

    /**
     * Registered as a field initializer because launchers must be registered before the activity
     * reaches STARTED.
     */
    private val notificationPermissionLauncher = registerForActivityResult(
        ActivityResultContracts.RequestPermission()
    ) { granted ->
        Log.i("FCM", "Benachrichtigungs-Berechtigung: ${if (granted) "erteilt" else "abgelehnt"}")
    }

    private fun requestNotificationPermissionIfNeeded() {
        // POST_NOTIFICATIONS is a runtime permission only from API 33, so older versions need no
        // prompt.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) return
        val granted = ContextCompat.checkSelfPermission(
            this, Manifest.permission.POST_NOTIFICATIONS
        ) == PackageManager.PERMISSION_GRANTED
        if (granted) return
        val prefs = getSharedPreferences("wb_notif_permission", MODE_PRIVATE)
        val now = System.currentTimeMillis()
        val lastAsked = prefs.getLong("asked_at", 0L)
        val weekMs = 7 * 24 * 60 * 60 * 1000L
        // Throttles the prompt to once per 604,800,000 ms (seven days); with no stored timestamp
        // lastAsked is 0, so the first check always passes.
        if (now - lastAsked < weekMs) return
        // The timestamp is stored before launching, so even a dismissed or denied dialog counts as
        // asked.
        prefs.edit().putLong("asked_at", now).apply()
        notificationPermissionLauncher.launch(Manifest.permission.POST_NOTIFICATIONS)
        return
    }

    /**
     * Returns null when the key is absent; any present value is stringified and normalized.
     */
    internal fun stringSetting(settings: Map<String, Any>, key: String): String? =
        settings[key]?.let { normalizeQuariRixThemeOrBackgroundValue(key, it) }

    @OptIn(ExperimentalMaterial3WindowSizeClassApi::class)
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // When abzuloesen yields an instance, it is finished; the predicate passed along only
        // accepts an activity that is neither finishing nor destroyed.
        EinzigeHauptansicht.abzuloesen(letzteInstanz?.get(), this) { !it.isFinishing && !it.isDestroyed }?.let { veraltet ->
            Log.w("MainActivity", "Zweite MainActivity-Instanz → aeltere wird beendet")
            veraltet.finish()
        }
        // Weak so that this static field does not keep a destroyed activity alive.
        letzteInstanz = WeakReference(this)
        launchIntentState.value = intent
        eventLinkAbrufen(intent)

        enableEdgeToEdge(
            statusBarStyle = SystemBarStyle.auto(Color.TRANSPARENT, Color.TRANSPARENT)
        )
        configureSystemBars()
        // Bildschirm eingeschaltet halten
        window.addFlags(
            android.view.WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON
        )

        // PiP-Quelle und Bildschirmräume zusammenführen
        lifecycleScope.launch {
            PipManager.quelle
                .combine(PipManager.bildschirmRaeume) { quelle, raeume ->
                    MainActivityPipSourceAndRooms()(quelle, raeume)
                }
                .collect(MainActivityPipParamsCollector<Pair<*, *>>(this@MainActivity))
        }

        // Design, Tokens und eigene Clips mit dem Server abgleichen; Feed-Clips vorladen.
        lifecycleScope.launch { MainActivityStreamSyncJob(this@MainActivity).run() }
        lifecycleScope.launch { preloadFeedClips() }

        // Sitzung abgelaufen → abmelden
        lifecycleScope.launch {
            sessionExpiredInterceptor.sessionExpired.collect(MainActivitySessionExpiredCollector<Unit>(this@MainActivity))
        }

        setContent {
            val theme        = userPreferences.appTheme.collectAsState(initial = "original")
            val background   = userPreferences.appBackground.collectAsState(initial = "none")
            // Push-Typ aus dem aktuellen Launch-Intent lesen.
            val pushType = launchIntentState.value?.getStringExtra("notification_type")
                ?: launchIntentState.value?.takeIf {
                    it.hasExtra("google.message_id") || it.hasExtra("notificationId")
                }?.getStringExtra("type")
                // Ein Link ohne Push-Extras (quaririx://..., https://quaririx.de/...) wird ebenso aufgeloest.
                ?: launchIntentState.value?.takeIf { it.action == Intent.ACTION_VIEW }?.dataString
            val windowSizeClass = calculateWindowSizeClass(this@MainActivity)

            val pendingUpdateInfo = remember { mutableStateOf<AppUpdateInfo?>(null) }
            val startupReady = remember { mutableStateOf(false) }
            // Holds the type until AppNavigation reports it handled, so a navigation target
            // survives recompositions until consumed.
            val pendingNavigationType = remember { mutableStateOf<String?>(null) }
            // Sitzung abgelaufen → zurück zur Anmeldung; AppNavHost setzt forceLogin nach dem Sprung zurück.
            val forceLogin = remember { mutableStateOf(false) }
            LaunchedEffect(Unit) { watchSessionExpiry(forceLogin) }

            // Keyed on the intent, so each new intent from onNewIntent re-runs this; a null
            // pushType leaves any unconsumed pending type in place.
            LaunchedEffect(launchIntentState.value) {
                if (pushType != null) {
                    pendingNavigationType.value = pushType
                }
            }

            val activeCall by callManager.call.collectAsState()
            val handledIncomingCall = remember { mutableStateOf(false) }

            // Whenever the call state changes while a call exists, the handled flag is reset so
            // the overlay below is shown again.
            LaunchedEffect(activeCall?.state) {
                if (activeCall != null && handledIncomingCall.value) {
                    handledIncomingCall.value = false
                }
            }

            LaunchedEffect(activeCall?.state) {
                // Während eines Anrufs den Bildschirm eingeschaltet halten
                if (activeCall != null) {
                    window.addFlags(android.view.WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
                }
            }

            LaunchedEffect(Unit) {
                registerPushAndAskPermission()
                // Set only after push registration and the possible permission prompt, so the
                // update dialog below cannot appear before or over that prompt.
                startupReady.value = true
            }

            val lifecycleOwner = LocalLifecycleOwner.current
            val lifecycleState by lifecycleOwner.lifecycle.currentStateFlow.collectAsState()
            val loginCount = TokenStore.loginEvents.collectAsState()

            // The initial count of 0 skips this; each later login event registers the push token
            // again for the new session.
            LaunchedEffect(loginCount.value) {
                if (loginCount.value > 0) registerPushAndAskPermission()
            }

            // The flag is kept only from STARTED upwards, so a hidden activity does not hold the
            // display on.
            LaunchedEffect(lifecycleState) {
                // Bildschirm nur halten, solange die Activity sichtbar ist
                if (lifecycleState.isAtLeast(Lifecycle.State.STARTED)) {
                    window.addFlags(android.view.WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
                } else {
                    window.clearFlags(android.view.WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
                }
            }

            LaunchedEffect(Unit) {
                // Runs once per composition lifetime; the result is shown only after startupReady
                // becomes true.
                pendingUpdateInfo.value = playStoreUpdate.checkForUpdate()
            }

            WaveBluTheme(theme.value, background.value) {
                WBBackground(modifier = Modifier.fillMaxSize()) {
                    AppNavigation(
                        windowSizeClass = windowSizeClass,
                        tokenStore = tokenStore,
                        pendingNavigationType = pendingNavigationType.value,
                        onNavigationHandled = { pendingNavigationType.value = null },
                        forceLogin = forceLogin.value,
                        onForceLoginHandled = { forceLogin.value = false },
                    )
                    val liveCall = activeCall
                    // The overlay is drawn over the navigation graph only while a call exists and
                    // the handled flag is false; isPipMode is passed so it can adapt to the PiP
                    // window.
                    if (liveCall != null && !handledIncomingCall.value) {
                        CallOverlay(
                            callManager = callManager,
                            isPipMode = PipManager.isInPip.value,
                        )
                    }
                    val updateInfo = pendingUpdateInfo.value
                    if (startupReady.value && updateInfo != null) {
                        // Both buttons clear the info first, so the dialog disappears and does not
                        // reopen within this composition.
                        UpdateAvailableDialog(
                            updateInfo = updateInfo,
                            onUpdate = {
                                pendingUpdateInfo.value = null
                                playStoreUpdate.startFlexibleUpdate(this@MainActivity)
                            },
                            onDismiss = { pendingUpdateInfo.value = null },
                        )
                    }
                }
            }
            if (launchIntentState.value?.getBooleanExtra("wb_club_probe", false) == true) ClubProbe()
        }
    }

    override fun onDestroy() {
        // Eigene Instanz wieder austragen
        if (letzteInstanz?.get() === this) letzteInstanz = null
        super.onDestroy()
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // Rückkehr aus dem Live-PiP ersetzt den Launch-Intent nicht.
        if (intent.getBooleanExtra("wb_live_zurueck", false)) return
        // setIntent makes getIntent return the new intent, and the state update below re-runs the
        // Compose logic that derives pushType.
        setIntent(intent)
        launchIntentState.value = intent
        eventLinkAbrufen(intent)
    }

    override fun onPictureInPictureModeChanged(inPip: Boolean, newConfig: Configuration) {
        super.onPictureInPictureModeChanged(inPip, newConfig)

        // PipManager is updated on every change, so the call overlay's isPipMode follows it.
        PipManager.setInPip(inPip)

        // Whether the change means the PiP window was closed depends on both the new mode and the
        // current lifecycle state, as decided by PipLogik.
        if (PipLogik.fensterGeschlossen(inPip, lifecycle.currentState)) {
            PipManager.meldeFensterGeschlossen()
        }

        Log.d("MainActivity", "PiP mode: $inPip state=${lifecycle.currentState}")
    }

    override fun onResume() {
        super.onResume()
        // Farben der Systemleisten erneut setzen.
        configureSystemBars()
        // Fehler beim Wiederherstellen der Käufe werden ignoriert.
        if (tokenStore.isLoggedIn && !tokenStore.isGuestMode) {
            // runCatching swallows any exception, so a billing failure cannot break resuming the
            // activity.
            runCatching { billingManager.get().restorePurchases() }
        }
    }

    override fun onUserLeaveHint() {
        super.onUserLeaveHint()
        // Unter Android 12 (API 31) PiP beim Verlassen manuell starten.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S) {
            PipManager.enterPip(this)
        }
    }

    companion object {
        /** Zuletzt erzeugte Activity-Instanz. */
        private var letzteInstanz: WeakReference<MainActivity>? = null
    }
}
