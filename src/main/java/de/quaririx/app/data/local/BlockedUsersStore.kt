/*
 * Keeps a set of lowercased, trimmed usernames in SharedPreferences under a key built from the
 * username that TokenStore currently reports, and mirrors that set into a StateFlow. Reads go back
 * to the preferences rather than trusting the flow, so after an account switch the flow holds the
 * new account's set once isBlocked or setBlocked runs.
 */
package de.quaririx.app.data.local

import android.content.Context
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

/**
 * Lokale Blockliste je eingeloggtem Account (SharedPreferences).
 */
@Singleton
class BlockedUsersStore @Inject constructor(
    @ApplicationContext context: Context,
    private val tokenStore: TokenStore,
) {
    private val prefs = context.getSharedPreferences("quaririx_blocked_users", Context.MODE_PRIVATE)
    /**
     * The initial value is read during construction, so prefs must stay declared above this line.
     */
    private val _blocked = MutableStateFlow(load())
    val blocked: StateFlow<Set<String>> = _blocked.asStateFlow()

    private fun ownerKey(): String {
        // For example, " Alice " becomes the key blocked_alice. With no username, every caller
        // shares the key blocked_.
        val u = tokenStore.getUsername()?.lowercase()?.trim().orEmpty()
        return "blocked_$u"
    }

    /**
     * The set is copied so that later edits never touch the instance the preferences returned.
     */
    private fun load(): Set<String> =
        prefs.getStringSet(ownerKey(), emptySet())?.toSet() ?: emptySet()

    /**
     * The set is reloaded on every call and pushed to the flow when it differs, so observers catch
     * up with an account change.
     */
    fun isBlocked(username: String): Boolean =
        load().also { fresh ->
            if (fresh != _blocked.value) _blocked.value = fresh
        }.contains(username.lowercase().trim())

    fun setBlocked(username: String, block: Boolean) {
        val name = username.lowercase().trim()
        if (name.isEmpty()) return
        // This starts from the stored set and not from the flow, so an earlier account switch
        // cannot leak entries into this account's key.
        val current = load().toMutableSet()
        if (block) current.add(name) else current.remove(name)
        // apply writes in the background, and the flow is updated at once without waiting for it.
        prefs.edit().putStringSet(ownerKey(), current).apply()
        _blocked.value = current
    }
}
