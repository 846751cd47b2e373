package de.quaririx.app.host

import android.content.ContentProvider
import android.content.pm.PackageManager
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkCapabilities

/**
 * What Android does when it starts the app's process and Robolectric doesn't: it creates the
 * content providers that the merged manifest declares (androidx.startup's InitializationProvider,
 * which initialises WorkManager, and the FileProvider) before the first activity. Robolectric keeps
 * one class loader for the tests of a JVM while each test is a new process to the app, so the
 * androidx.startup and WorkManager singletons of an earlier test are dropped first. The mobile
 * network that Robolectric reports as connected is also reported validated, as a phone online
 * reports it (WorkManager's "connected" constraint asks for both).
 */
object AppProcess {
    fun startProviders() {
        for ((cls, field) in listOf("androidx.startup.AppInitializer" to "sInstance",
            "androidx.work.impl.WorkManagerImpl" to "sDelegatedInstance", "androidx.work.impl.WorkManagerImpl" to "sDefaultInstance")) {
            Class.forName(cls).getDeclaredField(field).apply { isAccessible = true }.set(null, null)
        }
        val app = RuntimeEnvironment.getApplication()
        val cm = app.getSystemService(ConnectivityManager::class.java)!!
        shadowOf(cm).setNetworkCapabilities(cm.activeNetwork, ShadowNetworkCapabilities.newInstance().also {
            shadowOf(it).addTransportType(NetworkCapabilities.TRANSPORT_CELLULAR)
            shadowOf(it).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
            shadowOf(it).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)
        })
        val providers = app.packageManager.getPackageInfo(app.packageName, PackageManager.GET_PROVIDERS).providers.orEmpty()
        for (info in providers) {
            @Suppress("UNCHECKED_CAST")
            Robolectric.buildContentProvider(Class.forName(info.name) as Class<ContentProvider>).create(info)
        }
    }
}
