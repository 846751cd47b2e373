/*
 * Bundles twelve one-argument behaviours into a single function object. Each instance holds up to
 * four captured values plus a classId, and invoke uses the classId to choose which behaviour runs
 * on its argument. Most branches cast the captured values and the argument, then pass them
 * straight to a top-level UI helper such as a lazy list builder or a result handler. Branch 1
 * starts a credential sign-in activity and reports start failures to a callback. Branch 2 updates
 * stored heartbeat dates and a counter inside a preferences edit. The constructors differ only in
 * which parameter lands in which field, so callers must place each value where the chosen branch
 * casts it.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "UNCHECKED_CAST")

package de.quaririx.app.erwaehnung

import android.content.Context
import android.content.Intent
import android.os.CancellationSignal
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.compose.animation.core.Animatable
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.grid.LazyGridScope
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.unit.Density
import androidx.credentials.CredentialManagerCallback
import androidx.credentials.GetCredentialResponse
import androidx.credentials.exceptions.GetCredentialException
import androidx.credentials.exceptions.GetCredentialUnknownException
import androidx.credentials.playservices.CredentialProviderPlayServicesImpl
import androidx.credentials.playservices.controllers.CredentialProviderController
import androidx.credentials.playservices.controllers.identityauth.HiddenActivity
import androidx.credentials.playservices.controllers.identitycredentials.getcredential.GetCredentialController
import androidx.datastore.preferences.core.MutablePreferences
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.stringSetPreferencesKey
import androidx.navigation.NavHostController
import com.google.android.gms.identitycredentials.PendingGetCredentialHandle
import com.google.firebase.datastorage.getOrDefault
import com.google.firebase.heartbeatinfo.HeartBeatInfoStorage
import de.quaririx.app.newsletter.NewsletterErgebnis
import de.quaririx.app.newsletter.onNewsletterErgebnis
import de.quaririx.app.notifications.BattleInviteBus
import de.quaririx.app.notifications.onInviteAnswer
import de.quaririx.app.ui.components.herzleiste.SteigHerz
import de.quaririx.app.ui.components.herzleiste.steigHerzOffset
import de.quaririx.app.ui.navigation.onBattleInvite
import de.quaririx.app.ui.screens.ageverification.onPermissionResult
import de.quaririx.app.ui.screens.quest.questCreatorItems
import de.quaririx.app.ui.screens.search.SearchState
import de.quaririx.app.ui.screens.search.searchResultItems
import de.quaririx.app.ui.screens.wavelab.WaveLabViewModel
import de.quaririx.app.ui.screens.wavelab.waveLabGridItems
import de.quaririx.app.ui.screens.wavestream.WaveStreamViewModel
import de.quaririx.app.ui.screens.wavestream.waveStreamItems
import java.util.concurrent.Executor

/* Captured values of several one-argument lambdas; classId selects the one that runs. */
class ErwaehnungUiKtLambda14 : (Any?) -> Any? {
    /**
     * Values 0 through 10 pick a matching branch in invoke; any other value runs the wave stream
     * branch.
     */
    @JvmField val classId: Int
    @JvmField val fourth: Any?
    @JvmField val second: Any?
    @JvmField val third: Any?
    @JvmField val first: Any?

    constructor(classId: Int, state: MutableState<*>, fourth: Any?, second: Any?, third: Any?) {
        // General form: the MutableState always ends up in first, and the other three values are
        // stored exactly as passed.
        this.classId = classId
        this.fourth = fourth
        this.second = second
        this.third = third
        this.first = state
    }

    /**
     * Fixes classId to 3, the newsletter branch, which reads text back from second as a String.
     */
    constructor(state: MutableState<*>, fourthState: MutableState<*>, thirdState: MutableState<*>, text: String) {
        this.classId = 3
        this.first = state
        this.second = text
        this.fourth = fourthState
        this.third = thirdState
    }

    /**
     * Fixes classId to 0, the mention list branch, which casts third back to a two-argument
     * function.
     */
    constructor(state: MutableState<*>, second: Any?, content: Function2<*, *, *>, fourthState: MutableState<*>) {
        this.classId = 0
        this.first = state
        this.second = second
        this.third = content
        this.fourth = fourthState
    }

    /**
     * Fully untyped form, used when first is not a MutableState, for example the signal, storage
     * or plain string of branches 1, 2 and 4.
     */
    constructor(first: Any?, fourth: Any?, second: Any?, third: Any?, classId: Int) {
        this.classId = classId
        this.first = first
        this.fourth = fourth
        this.second = second
        this.third = third
    }

    /**
     * Every branch casts with as, so a field of the wrong type only fails with ClassCastException
     * when invoke runs, not when the object is built. The result is whatever the helper returns,
     * Unit for branch 1 and null for branch 2.
     */
    override fun invoke(p1: Any?): Any? {
        return when (classId) {
            0 -> {
                val scope = p1 as LazyListScope
                val value = second
                val content = third as (Any?, Any?) -> Unit
                mentionListItems(first as MutableState<*>, value, content, fourth as MutableState<*>, scope)
            }
            1 -> {
                val handle = p1 as PendingGetCredentialHandle
                val signal = first as CancellationSignal?
                if (!CredentialProviderPlayServicesImpl.cancellationReviewer(signal)) {
                    val controller = fourth as GetCredentialController
                    // The hidden activity receives the controller's result receiver and the
                    // pending intent, so its outcome comes back through that receiver rather than
                    // through this lambda.
                    val intent = Intent(controller.context, HiddenActivity::class.java)
                    CredentialProviderController.generateHiddenActivityIntent(
                        controller.resultReceiver,
                        intent,
                        "BEGIN_SIGN_IN"
                    )
                    intent.putExtra("EXTRA_FLOW_PENDING_INTENT", handle.pendingIntent)
                    try {
                        controller.context.startActivity(intent)
                    } catch (e: Exception) {
                        // The check is repeated after a failed start, so no error is reported once
                        // cancellationReviewer returns true.
                        if (!CredentialProviderPlayServicesImpl.cancellationReviewer(signal)) {
                            val callback =
                                third as CredentialManagerCallback<GetCredentialResponse, GetCredentialException>
                            (second as Executor).execute {
                                callback.onError(GetCredentialUnknownException())
                            }
                        }
                    }
                }
                // Branch 1 returns Unit whether or not the activity was launched.
                Unit
            }
            2 -> {
                val storage = first as HeartBeatInfoStorage
                val date = fourth as String
                val userAgent = second as String
                val key = third as Preferences.Key<Set<String>>
                val preferences = p1 as MutablePreferences
                // Same date as the last stored one: no new entry is counted, but the date may move
                // to another user agent's set.
                if ((preferences.getOrDefault(HeartBeatInfoStorage.LAST_STORED_DATE, "") as String) == date) {
                    val storedKey = storage.getStoredUserAgentString(preferences, date)
                    // Only when a set already holds this date under a key whose name differs from
                    // userAgent is the date removed there and added to key's set.
                    if (storedKey != null && storedKey.name != userAgent) {
                        synchronized(storage) {
                            storage.removeStoredDate(preferences, date)
                            // A new HashSet is built from the current value and written back, and
                            // it starts empty when key is absent.
                            val set = HashSet(
                                preferences.getOrDefault(key, HashSet<String>()) as Collection<String>
                            )
                            set.add(date)
                            preferences[key] = set
                        }
                    }
                } else {
                    // New date: the count is read before locking and only used to decide whether
                    // pruning is needed.
                    val countKey = HeartBeatInfoStorage.HEART_BEAT_COUNT_TAG
                    var count = preferences.getOrDefault(countKey, 0L) as Long
                    // Example: with a stored count of 29, 29 + 1 equals 30, so one date is pruned
                    // and count becomes 28. The final write below then stores 29 rather than 30.
                    if (count + 1L == 30L) {
                        synchronized(storage) {
                            // Reads the count again inside the lock, and the decrement is based on
                            // this value.
                            val current = preferences.getOrDefault(countKey, 0L) as Long
                            // Drop the oldest stored date to keep the count below the limit
                            var oldestKeyName = ""
                            var oldestSet: Set<String> = HashSet()
                            var oldestDate: String? = null
                            for (entry in preferences.asMap().entries) {
                                val value = entry.value
                                if (value is Set<*>) {
                                    for (storedDate in value as Set<String>) {
                                        // Keeps the smallest date by string comparison across
                                        // every set-valued preference. On ties the first one met
                                        // is kept, because equal values hit the continue.
                                        if (oldestDate != null && oldestDate.compareTo(storedDate) <= 0) {
                                            continue
                                        }
                                        oldestKeyName = entry.key.name
                                        oldestDate = storedDate
                                        oldestSet = value
                                    }
                                }
                            }
                            // Writes a copy of the owning set without the oldest date back under
                            // that set's key name.
                            val remaining = HashSet<String?>(oldestSet)
                            remaining.remove(oldestDate)
                            preferences[stringSetPreferencesKey(oldestKeyName)] = remaining as Set<String>
                            val countTag = HeartBeatInfoStorage.HEART_BEAT_COUNT_TAG
                            count = current - 1L
                            preferences[countTag] = count
                        }
                    }
                    // Adds the date to key's set, creating the set if absent, then stores the
                    // incremented count and records date as the last stored one.
                    val set = HashSet(preferences.getOrDefault(key, HashSet<String>()) as Collection<String>)
                    set.add(date)
                    preferences[key] = set
                    preferences[HeartBeatInfoStorage.HEART_BEAT_COUNT_TAG] = count + 1L
                    preferences[HeartBeatInfoStorage.LAST_STORED_DATE] = date
                }
                // The edit lambda's result is null, since its changes are made on the passed
                // MutableProperties.
                null
            }
            3 -> {
                val ergebnis = p1 as NewsletterErgebnis
                val text = second as String
                val state = fourth as MutableState<*>
                // The four fields are passed to onNewsletterErgebnis in first, second, fourth,
                // third order, followed by the result.
                onNewsletterErgebnis(first as MutableState<*>, text, state, third as MutableState<*>, ergebnis)
            }
            4 -> {
                val booleanValue = p1 as Boolean
                val invite = third as BattleInviteBus.Invite
                // Passes the two strings, the callback from second, the captured invite and the
                // boolean answer.
                onInviteAnswer(first as String, fourth as String, second as (Any?) -> Unit, invite, booleanValue)
            }
            5 -> {
                val density = p1 as Density
                val herz = second as SteigHerz
                // Passes two callbacks, the animatable, the heart and the density to
                // steigHerzOffset.
                steigHerzOffset(first as () -> Unit, fourth as Animatable<*, *>, herz, third as () -> Unit, density)
            }
            6 -> {
                val invite = p1 as BattleInviteBus.Invite
                // The invite comes from the argument, while navigation, launcher, context and
                // state are captured.
                onBattleInvite(
                    fourth as NavHostController,
                    second as ManagedActivityResultLauncher<*, *>,
                    third as Context,
                    first as MutableState<*>,
                    invite
                )
            }
            7 -> {
                val booleanValue = p1 as Boolean
                val context = second as Context
                val state = third as MutableState<*>
                // Forwards the boolean permission result together with three states and the
                // context.
                onPermissionResult(first as MutableState<*>, fourth as MutableState<*>, context, state, booleanValue)
            }
            8 -> {
                val scope = p1 as LazyListScope
                val state = fourth as MutableState<*>
                val secondState = second as MutableState<*>
                // Adds quest creator items to the list scope using four captured states.
                questCreatorItems(first as MutableState<*>, state, secondState, third as MutableState<*>, scope)
            }
            9 -> {
                val scope = p1 as LazyListScope
                val onSelect = fourth as (Any?) -> Unit
                val onQuery = second as (Any?) -> Unit
                // Builds search results from the captured SearchState and three callbacks.
                searchResultItems(first as SearchState, onSelect, onQuery, third as (Any?, Any?) -> Unit, scope)
            }
            10 -> {
                val scope = p1 as LazyGridScope
                // The only branch that receives a LazyGridScope instead of a LazyListScope.
                waveLabGridItems(
                    fourth as List<*>,
                    second as WaveLabViewModel,
                    third as State<*>,
                    first as MutableState<*>,
                    scope
                )
            }
            else -> {
                val scope = p1 as LazyListScope
                val model = third as WaveStreamViewModel
                // Fallback for every classId not matched above: it builds wave stream list items.
                waveStreamItems(fourth as () -> Unit, second as State<*>, model, first as MutableState<*>, scope)
            }
        }
    }
}
