package de.quaririx.app.host

import android.content.ContentProvider
import android.content.pm.PackageManager
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment

/**
 * What Android does when it starts the app's process and Robolectric doesn't: it creates the
 * content providers that the merged manifest declares (androidx.startup's InitializationProvider,
 * which initialises WorkManager, and the FileProvider) before the first activity. Robolectric keeps
 * one class loader for the tests of a JVM while each test is a new process to the app, so the
 * androidx.startup and WorkManager singletons of an earlier test are dropped first.
 */
object AppProcess {
    fun startProviders() {
        for ((cls, field) in listOf("androidx.startup.AppInitializer" to "sInstance",
            "androidx.work.impl.WorkManagerImpl" to "sDelegatedInstance", "androidx.work.impl.WorkManagerImpl" to "sDefaultInstance")) {
            Class.forName(cls).getDeclaredField(field).apply { isAccessible = true }.set(null, null)
        }
        val app = RuntimeEnvironment.getApplication()
        val providers = app.packageManager.getPackageInfo(app.packageName, PackageManager.GET_PROVIDERS).providers.orEmpty()
        for (info in providers) {
            @Suppress("UNCHECKED_CAST")
            Robolectric.buildContentProvider(Class.forName(info.name) as Class<ContentProvider>).create(info)
        }
    }
}
