/*
 * Builder collects the application context, default request options, an optional component
 * registry and loader options, and build() hands them to RealImageLoader. The memory cache, disk
 * cache and OkHttp client are passed as lazy values, so none of them is created until the loader
 * first asks for it. The memory cache sizes its strong part from a share of the app's heap class.
 * The disk cache is a process-wide instance kept in SingletonDiskCache, so every loader built here
 * shares one cache directory.
 */
package coil

import android.app.ActivityManager
import android.content.Context
import android.content.pm.ApplicationInfo
import coil.disk.DiskCache
import coil.disk.RealDiskCache
import coil.memory.RealMemoryCache
import coil.memory.RealStrongMemoryCache
import coil.memory.RealWeakMemoryCache
import coil.memory.StrongMemoryCache
import coil.request.DefaultRequestOptions
import coil.util.ImageLoaderOptions
import coil.util.SingletonDiskCache
import coil.util._Requests
import coil.util._Utils
import com.google.android.gms.tasks.zza
import kotlinx.coroutines.Dispatchers
import okhttp3.OkHttpClient
import okio.FileSystem
import okio.Path.Companion.toOkioPath

class ImageLoader {
    class Builder(context: Context) {
        @JvmField
        val applicationContext: Context = context.applicationContext

        @JvmField
        var defaults: DefaultRequestOptions = _Requests.DEFAULT_REQUEST_OPTIONS

        @JvmField
        var componentRegistry: ComponentRegistry? = null

        @JvmField
        val options: ImageLoaderOptions = ImageLoaderOptions()

        fun build(): RealImageLoader {
            val defaults = defaults
            val memoryCache =
                lazy {
                    val applicationContext = applicationContext
                    val config = _Utils.DEFAULT_BITMAP_CONFIG
                    // Low-RAM devices get 15% of the heap class and others 20%; if the service
                    // lookup throws, 20% is used.
                    val availableMemoryPercentage =
                        try {
                            val activityManager = checkNotNull(applicationContext.getSystemService(ActivityManager::class.java))
                            if (activityManager.isLowRamDevice) {
                                0.15
                            } else {
                                0.2
                            }
                        } catch (e: Exception) {
                            0.2
                        }
                    val weakMemoryCache = RealWeakMemoryCache(0.toByte(), 0)
                    // Example: 0.2 × a 256 MB class × 1024 × 1024 gives 53687091.2, which toInt()
                    // truncates to 53687091 bytes.
                    val strongMemoryCacheMaxSize =
                        if (availableMemoryPercentage > 0.0) {
                            val applicationContext = applicationContext
                            val config = _Utils.DEFAULT_BITMAP_CONFIG
                            val memoryClass =
                                try {
                                    val manager = checkNotNull(applicationContext.getSystemService(ActivityManager::class.java))
                                    val isLargeHeap = (applicationContext.applicationInfo.flags and ApplicationInfo.FLAG_LARGE_HEAP) != 0
                                    // Apps whose manifest sets largeHeap use largeMemoryClass; any
                                    // exception here falls back to 256.
                                    if (isLargeHeap) manager.largeMemoryClass else manager.memoryClass
                                } catch (e: Exception) {
                                    256
                                }
                            (availableMemoryPercentage * memoryClass * 1024.0 * 1024.0).toInt()
                        } else {
                            0
                        }
                    // A non-positive size selects zza(weakMemoryCache) in place of
                    // RealStrongMemoryCache, and the same weak cache is handed to RealMemoryCache
                    // either way.
                    val strongMemoryCache: StrongMemoryCache =
                        if (strongMemoryCacheMaxSize > 0) {
                            RealStrongMemoryCache(strongMemoryCacheMaxSize, weakMemoryCache)
                        } else {
                            zza(weakMemoryCache)
                        }
                    RealMemoryCache(strongMemoryCache, weakMemoryCache)
                }
            val diskCache =
                lazy {
                    val applicationContext = applicationContext
                    // Locking on SingletonDiskCache means concurrent first uses from several
                    // loaders build one DiskCache; later calls return the stored instance and
                    // ignore this builder's context.
                    synchronized(SingletonDiskCache) {
                        var instance: RealDiskCache? = SingletonDiskCache.instance
                        if (instance == null) {
                            val diskCacheBuilder = DiskCache.Builder()
                            diskCacheBuilder.fileSystem = FileSystem.SYSTEM
                            // maxSizePercent is 0.02, bounded below by 10 MiB (10485760 bytes) and
                            // above by 250 MiB (262144000 bytes).
                            diskCacheBuilder.maxSizePercent = 0.02
                            diskCacheBuilder.minimumMaxSizeBytes = 10485760L
                            diskCacheBuilder.maximumMaxSizeBytes = 262144000L
                            diskCacheBuilder.cleanupDispatcher = Dispatchers.IO
                            val config = _Utils.DEFAULT_BITMAP_CONFIG
                            // A null cacheDir throws inside the lazy block, so the failure
                            // surfaces on first disk-cache access rather than in build(); mkdirs()
                            // makes sure the parent exists before "image_cache" is resolved under
                            // it.
                            val cacheDir = applicationContext.cacheDir ?: throw IllegalStateException("cacheDir == null")
                            cacheDir.mkdirs()
                            val file = cacheDir.resolve("image_cache")
                            diskCacheBuilder.directory = file.toOkioPath()
                            instance = diskCacheBuilder.build()
                            SingletonDiskCache.instance = instance
                        }
                        instance
                    }
                }
            val callFactory = lazy { OkHttpClient() }
            // With no registry set on the builder, the loader gets one built from five empty
            // lists.
            val componentRegistry =
                componentRegistry ?: ComponentRegistry(emptyList(), emptyList(), emptyList(), emptyList(), emptyList())
            val options = options

            return RealImageLoader(
                applicationContext,
                defaults,
                memoryCache,
                diskCache,
                callFactory,
                componentRegistry,
                options,
            )
        }
    }
}
