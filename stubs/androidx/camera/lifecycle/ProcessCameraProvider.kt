// Stand-in for CameraX's androidx.camera.lifecycle.ProcessCameraProvider (androidx.camera:
// camera-lifecycle), which no registry reachable here serves. The provider is ready at once; as no
// camera use case can be bound without CameraX, unbinding has nothing to release.
package androidx.camera.lifecycle

import android.content.Context
import androidx.camera.core.Camera
import androidx.camera.core.CameraSelector
import androidx.camera.core.UseCase
import androidx.lifecycle.LifecycleOwner
import com.google.common.util.concurrent.Futures
import com.google.common.util.concurrent.ListenableFuture

class ProcessCameraProvider private constructor() {

    /** Releases every bound use case; the stand-in never binds one, so none is left to release. */
    fun unbindAll() {
    }

    /**
     * Binds [useCases] to [owner] on the camera [selector] picks. No camera can be opened without
     * CameraX, so binding fails the way CameraX fails when the device has no matching camera.
     */
    fun bindToLifecycle(owner: LifecycleOwner, selector: CameraSelector, vararg useCases: UseCase?): Camera =
        throw IllegalArgumentException("Keine Kamera verfügbar")

    companion object {
        private val provider = ProcessCameraProvider()

        @JvmStatic
        fun getInstance(context: Context): ListenableFuture<ProcessCameraProvider> =
            Futures.immediateFuture(provider)
    }
}
