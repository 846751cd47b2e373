// Stand-in for CameraX's androidx.camera.core.UseCase (androidx.camera:camera-core), which no
// registry reachable here serves: the common base of preview, capture and analysis use cases.
package androidx.camera.core

abstract class UseCase
