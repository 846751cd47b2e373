package de.quaririx.app.ui.screens.host

import com.google.common.util.concurrent.ListenableFuture

/** Ruft je nach classId die Host-Stream- oder die Stream-Setup-Variante mit Future, Owner und PreviewView auf. */
class CameraBindRunnable private constructor(
    val classId: Int,
    val future: ListenableFuture<kotlin.Any?>,
    val owner: androidx.lifecycle.LifecycleOwner,
    val view: androidx.camera.view.PreviewView,
) : java.lang.Runnable {
    /**
     * p3 is the classId. 0 runs the host-stream bind and any other value runs the stream-setup
     * bind.
     */
    constructor(p0: ListenableFuture<kotlin.Any?>, p1: androidx.lifecycle.LifecycleOwner, p2: androidx.camera.view.PreviewView, p3: Int) : this(
        p3,
        p0,
        p1,
        p2,
    )

    /**
     * As a Runnable it returns nothing, so any result of the bind call is dropped.
     */
    override fun run() {
        when (classId) {
            0 -> hostStreamBind(future, owner, view)
            else -> streamSetupBind(future, owner, view)
        }
    }
}
