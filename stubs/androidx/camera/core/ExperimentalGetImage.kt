// Stand-in for CameraX's androidx.camera.core.ExperimentalGetImage (androidx.camera:camera-core),
// which no registry reachable here serves: the opt-in marker that guards ImageProxy.image.
package androidx.camera.core

@RequiresOptIn
@Retention(AnnotationRetention.BINARY)
@Target(AnnotationTarget.CLASS, AnnotationTarget.FUNCTION, AnnotationTarget.PROPERTY)
annotation class ExperimentalGetImage
