/*
 * Backs all user settings with a single Preferences DataStore. Each setting is a Flow mapped from
 * the whole store with a default for unset keys, and each setter writes inside one edit
 * transaction. Theme and background ids are normalized on both read and write. Every design change
 * also stamps APP_DESIGN_UPDATED_AT with wall-clock millis, which hasStoredAppDesign reads.
 */
package de.quaririx.app.data.local

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.longPreferencesKey
import androidx.datastore.preferences.core.stringPreferencesKey
import androidx.datastore.preferences.preferencesDataStore
import dagger.hilt.android.qualifiers.ApplicationContext
import de.quaririx.app.ui.theme.normalizeQuariRixBackgroundId
import de.quaririx.app.ui.theme.normalizeQuariRixThemeId
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map

/**
 * The delegate yields one DataStore per process for this file name, and DataStore allows only one
 * active instance per file.
 */
val Context.dataStore: DataStore<Preferences> by preferencesDataStore(name = "user_prefs")

@Singleton
class UserPreferences @Inject constructor(
    @ApplicationContext private val context: Context
) {

    // These strings are the names stored on disk, so renaming one makes its earlier value
    // unreadable.
    object Keys {
        val NOTIFY_STREAMS = booleanPreferencesKey("notify_streams")
        val NOTIFY_MESSAGES = booleanPreferencesKey("notify_messages")
        val NOTIFY_WALLET = booleanPreferencesKey("notify_wallet")
        val LANGUAGE = stringPreferencesKey("language")
        val QUICK_START_SEEN = booleanPreferencesKey("quick_start_seen")
        val APP_THEME = stringPreferencesKey("theme")
        val APP_BACKGROUND = stringPreferencesKey("app_background")
        val APP_DESIGN_UPDATED_AT = longPreferencesKey("app_design_updated_at")
    }

    // The notification flags default to enabled when never written. None of these flows filter
    // duplicates, so any edit to any key makes all of them emit again.
    val notifyStreamsLive: Flow<Boolean> = context.dataStore.data.map { it[Keys.NOTIFY_STREAMS] ?: true }
    val notifyMessages: Flow<Boolean> = context.dataStore.data.map { it[Keys.NOTIFY_MESSAGES] ?: true }
    val notifyWallet: Flow<Boolean> = context.dataStore.data.map { it[Keys.NOTIFY_WALLET] ?: true }
    // The language defaults to "de" until setLanguage stores a value.
    val language: Flow<String> = context.dataStore.data.map { it[Keys.LANGUAGE] ?: "de" }
    val quickStartSeen: Flow<Boolean> = context.dataStore.data.map { it[Keys.QUICK_START_SEEN] ?: false }
    // When the key is missing, the normalizer receives null, so the fallback theme comes from that
    // function.
    val appTheme: Flow<String> = context.dataStore.data.map { normalizeQuariRixThemeId(it[Keys.APP_THEME]) }
    val appBackground: Flow<String> = context.dataStore.data.map { normalizeQuariRixBackgroundId(it[Keys.APP_BACKGROUND]) }
    // 0L means no design change has been stamped yet.
    val appDesignUpdatedAt: Flow<Long> = context.dataStore.data.map { it[Keys.APP_DESIGN_UPDATED_AT] ?: 0L }

    // This reads one snapshot. A positive timestamp or either stored id counts as a saved design,
    // so ids written without a timestamp still count.
    suspend fun hasStoredAppDesign(): Boolean {
        val prefs = context.dataStore.data.first()
        return (prefs[Keys.APP_DESIGN_UPDATED_AT] ?: 0L) > 0L || prefs[Keys.APP_THEME] != null || prefs[Keys.APP_BACKGROUND] != null
    }

    // Both ids and the timestamp change in one transaction, so observers never see a new theme
    // paired with an old background.
    suspend fun setAppDesign(themeId: String, backgroundId: String) {
        context.dataStore.edit { prefs ->
            prefs[Keys.APP_THEME] = normalizeQuariRixThemeId(themeId)
            prefs[Keys.APP_BACKGROUND] = normalizeQuariRixBackgroundId(backgroundId)
            prefs[Keys.APP_DESIGN_UPDATED_AT] = System.currentTimeMillis()
        }
    }

    // The timestamp is bumped even when only the theme changes.
    suspend fun setAppTheme(themeId: String) {
        context.dataStore.edit { prefs ->
            prefs[Keys.APP_THEME] = normalizeQuariRixThemeId(themeId)
            prefs[Keys.APP_DESIGN_UPDATED_AT] = System.currentTimeMillis()
        }
    }

    suspend fun setAppBackground(backgroundId: String) {
        context.dataStore.edit { prefs ->
            prefs[Keys.APP_BACKGROUND] = normalizeQuariRixBackgroundId(backgroundId)
            prefs[Keys.APP_DESIGN_UPDATED_AT] = System.currentTimeMillis()
        }
    }

    // Notification toggles leave the design timestamp untouched.
    suspend fun setNotifyStreams(enabled: Boolean) {
        context.dataStore.edit { it[Keys.NOTIFY_STREAMS] = enabled }
    }

    suspend fun setNotifyMessages(enabled: Boolean) {
        context.dataStore.edit { it[Keys.NOTIFY_MESSAGES] = enabled }
    }

    suspend fun setNotifyWallet(enabled: Boolean) {
        context.dataStore.edit { it[Keys.NOTIFY_WALLET] = enabled }
    }

    // The value is stored exactly as passed, without normalization.
    suspend fun setLanguage(lang: String) {
        context.dataStore.edit { it[Keys.LANGUAGE] = lang }
    }

    suspend fun setQuickStartSeen(seen: Boolean) {
        context.dataStore.edit { it[Keys.QUICK_START_SEEN] = seen }
    }
}
