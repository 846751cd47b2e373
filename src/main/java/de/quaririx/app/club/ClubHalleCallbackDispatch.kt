/*
 * A single Function1 that selects one of many callbacks by the integer classId and feeds it the
 * two captured values first and second plus the runtime argument. The branches reach Compose
 * layout and drawing helpers, the Play Services sign-in flows, a heartbeat date update in a
 * preferences store, and coroutine completion handlers. Instances share no mutable state: every
 * call re-casts first, second and arg to the types its branch expects. A classId paired with the
 * wrong values therefore fails with ClassCastException only when invoke runs, not at construction.
 */
package de.quaririx.app.club

import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.CancellationSignal
import androidx.activity.`ComponentDialog$$ExternalSyntheticLambda1`
import androidx.compose.animation.core.Animatable
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.grid.LazyGridScope
import androidx.compose.runtime.DisposableEffectScope
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.graphics.GraphicsLayerScope
import androidx.compose.ui.layout.LayoutCoordinates
import androidx.credentials.CredentialManagerCallback
import androidx.credentials.exceptions.GetCredentialException
import androidx.credentials.playservices.CredentialProviderPlayServicesImpl
import androidx.credentials.playservices.controllers.CredentialProviderController
import androidx.credentials.playservices.controllers.`ResponseUtils$Companion$$ExternalSyntheticLambda6`
import androidx.credentials.playservices.controllers.identityauth.HiddenActivity
import androidx.credentials.playservices.controllers.identityauth.beginsignin.CredentialProviderBeginSignInController
import androidx.credentials.playservices.controllers.identityauth.getsigninintent.CredentialProviderGetSignInIntentController
import androidx.datastore.preferences.core.MutablePreferences
import androidx.lifecycle.Lifecycle
import com.google.android.gms.auth.api.identity.BeginSignInResult
import com.google.firebase.heartbeatinfo.HeartBeatInfoStorage
import de.quaririx.app.data.kamera.BeamSender
import de.quaririx.app.ui.components.advent.adventKalenderOnIndex
import de.quaririx.app.ui.components.herzleiste.HerzleisteAnkerArt
import de.quaririx.app.ui.components.herzleiste.HerzleisteZustand
import de.quaririx.app.ui.components.herzleiste.SteigHerz
import de.quaririx.app.ui.components.herzleiste.herzleisteSteigHerzLayer
import de.quaririx.app.ui.components.herzleiste.herzleisteAnimatableLayer
import de.quaririx.app.ui.components.herzleiste.herzleisteAnkerPositioned
import de.quaririx.app.ui.components.wellemachen.welleMachenLayer
import de.quaririx.app.ui.gifts.platformStickerWebViewFactory
import de.quaririx.app.ui.screens.search.ExplorerState
import de.quaririx.app.ui.screens.search.searchScreenExplorerList
import de.quaririx.app.ui.screens.wavelab.waveLabScreenGrid
import de.quaririx.app.ui.share.TeilenViewModel
import de.quaririx.app.ui.share.teilenSheetOnText
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.android.HandlerContext
import kotlinx.coroutines.android.`HandlerContext$scheduleResumeAfterDelay$$inlined$Runnable$1`
import kotlinx.coroutines.future.`$r8$lambda$BIlu4hSy4OIz0ZjdrjZyiueNWT0`
import java.util.concurrent.CompletableFuture
import java.util.concurrent.Executor

/**
 * Leitet die Ein-Argument-Callbacks anhand von classId weiter;
 * first und second sind die mitgenommenen Werte.
 */
class ClubHalleCallbackDispatch(
    @JvmField val classId: Int,
    @JvmField val first: Any?,
    @JvmField val second: Any?,
) : Function1<Any?, Any?> {
    /**
     * The result is whatever the chosen branch returns: side-effect-only branches yield Unit,
     * branch 4 yields null, and the rest pass on their helper's return value.
     */
    override fun invoke(arg: Any?): Any? = when (classId) {
        // Branch 0 uses arg as the Context for building a view from the ClubEingang and the Int
        // state.
        0 -> clubHalleViewFactory(
            first as ClubEingang, second as MutableState<Int>, arg as Context,
        )
        // Branch 1 does not report the GetCredentialException on the invoking thread; it builds a
        // task from the callback in second, the exception and the value 0, and runs it on the
        // Executor held in first.
        1 -> {
            val e = arg as GetCredentialException
            val task = `ResponseUtils$Companion$$ExternalSyntheticLambda6`(
                second as CredentialManagerCallback<*, *>, e, 0,
            )
            (first as Executor).execute(task)
            Unit
        }
        2 -> {
            val result = arg as BeginSignInResult
            val signal = first as CancellationSignal
            // When the check on the CancellationSignal returns true, the branch starts nothing and
            // returns Unit.
            if (!CredentialProviderPlayServicesImpl.cancellationReviewer(signal)) {
                val controller = second as CredentialProviderBeginSignInController
                // The HiddenActivity intent gets the controller's result receiver under the
                // "BEGIN_SIGN_IN" type, then carries the PendingIntent taken from the
                // BeginSignInResult.
                val intent = Intent(controller.context, HiddenActivity::class.java)
                CredentialProviderController.generateHiddenActivityIntent(
                    controller.resultReceiver, intent, "BEGIN_SIGN_IN",
                )
                intent.putExtra("EXTRA_FLOW_PENDING_INTENT", result.pendingIntent)
                // If startActivity throws, the signal is checked again before a task built from
                // the controller and the value 20 is posted to the controller's executor, so an
                // exception after the check passes is not reported there.
                try {
                    controller.context.startActivity(intent)
                } catch (e: Exception) {
                    if (!CredentialProviderPlayServicesImpl.cancellationReviewer(signal)) {
                        controller.executor.execute(`ComponentDialog$$ExternalSyntheticLambda1`(controller, 20))
                    }
                }
            }
            Unit
        }
        // Same path as branch 2, but arg is already the PendingIntent, the type string is
        // "SIGN_IN_INTENT" and the posted task uses the value 21.
        3 -> {
            val pendingIntent = arg as PendingIntent
            val signal = first as CancellationSignal
            if (!CredentialProviderPlayServicesImpl.cancellationReviewer(signal)) {
                val controller = second as CredentialProviderGetSignInIntentController
                val intent = Intent(controller.context, HiddenActivity::class.java)
                CredentialProviderController.generateHiddenActivityIntent(
                    controller.resultReceiver, intent, "SIGN_IN_INTENT",
                )
                intent.putExtra("EXTRA_FLOW_PENDING_INTENT", pendingIntent)
                try {
                    controller.context.startActivity(intent)
                } catch (e: Exception) {
                    if (!CredentialProviderPlayServicesImpl.cancellationReviewer(signal)) {
                        controller.executor.execute(`ComponentDialog$$ExternalSyntheticLambda1`(controller, 21))
                    }
                }
            }
            Unit
        }
        4 -> {
            val preferences = arg as MutablePreferences
            val storage = first as HeartBeatInfoStorage
            val date = second as String
            // The date is written as LAST_STORED_DATE before removeStoredDate is called with the
            // same preferences and date. Because both act on one MutablePreferences, the removal
            // sees the new value already in place.
            preferences[HeartBeatInfoStorage.LAST_STORED_DATE] = date
            storage.removeStoredDate(preferences, date)
            null
        }
        5 -> clubHalleLifecycleEffect(
            first as Lifecycle, second as MutableState<*>, arg as DisposableEffectScope,
        )
        // arg may be null here; the Int? is passed on unchanged, so the handler must cope with a
        // missing index.
        6 -> BeamSender.handleIndexUpdate(
            first as BeamSender, second as String, arg as Int?,
        )
        // Same shape as branch 6: the nullable index goes to the advent handler along with the
        // scope and the Int state.
        7 -> adventKalenderOnIndex(
            first as CoroutineScope, second as MutableIntState, arg as Int?,
        )
        // Branches 8, 10 and 11 receive a GraphicsLayerScope and return what their layer helper
        // returns.
        8 -> herzleisteSteigHerzLayer(
            first as Animatable<*, *>, second as SteigHerz, arg as GraphicsLayerScope,
        )
        // arg is the LayoutCoordinates reported for the anchor, passed with its kind and the
        // shared bar state.
        9 -> herzleisteAnkerPositioned(
            first as HerzleisteAnkerArt, second as HerzleisteZustand, arg as LayoutCoordinates,
        )
        10 -> herzleisteAnimatableLayer(
            first as Animatable<*, *>, second as Animatable<*, *>, arg as GraphicsLayerScope,
        )
        11 -> welleMachenLayer(
            first as Animatable<*, *>, second as State<*>, arg as GraphicsLayerScope,
        )
        12 -> platformStickerWebViewFactory(
            first as String, second as Function0<*>, arg as Context,
        )
        // Branches 13 and 14 fill a lazy list or grid, taking the scope as arg.
        13 -> searchScreenExplorerList(
            first as ExplorerState, second as Function1<*, *>, arg as LazyListScope,
        )
        14 -> waveLabScreenGrid(
            first as List<*>, second as MutableState<*>, arg as LazyGridScope,
        )
        // The text arrives as arg and goes to the helper with the view model and a state holder.
        15 -> teilenSheetOnText(
            first as TeilenViewModel, second as MutableState<*>, arg as String,
        )
        // Branch 16 and the else branch accept a nullable Throwable. Any classId other than 0 to
        // 16, including negatives, falls into the else branch, which expects a CompletableFuture
        // and a Deferred.
        16 -> HandlerContext.`$r8$lambda$fBQRGWcdO7g7Y_pFpufN5oy9B_I`(
            first as HandlerContext,
            second as `HandlerContext$scheduleResumeAfterDelay$$inlined$Runnable$1`,
            arg as Throwable?,
        )
        else -> `$r8$lambda$BIlu4hSy4OIz0ZjdrjZyiueNWT0`(
            first as CompletableFuture<*>, second as Deferred<*>, arg as Throwable?,
        )
    }
}
