package de.quaririx.app.data.local

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.preferencesDataStore

/**
 * A top-level delegate yields one DataStore for "user_prefs" per process.
 */
val Context.dataStore: DataStore<Preferences> by preferencesDataStore(name = "user_prefs")
