/*
 * Lets a PreviewView be bound later with a captured Context and LifecycleOwner, returning whatever
 * the chosen bind routine returns.
 */
package de.quaririx.app.ui.screens.host

import android.content.Context

/** Leitet die PreviewView je nach classId an den Host-Stream- oder den Stream-Setup-Screen weiter. */
class PreviewBindAction private constructor(
    val classId: Int,
    val context: Context,
    val owner: androidx.lifecycle.LifecycleOwner,
) : kotlin.Function1<androidx.camera.view.PreviewView, kotlin.Any?> {
    /**
     * The trailing int is the classId: 0 binds through hostStreamPreviewBind, and every other
     * value binds through streamSetupPreviewBind.
     */
    constructor(p0: Context, p1: androidx.lifecycle.LifecycleOwner, p2: Int) : this(p2, p0, p1)

    override fun invoke(p1: androidx.camera.view.PreviewView): kotlin.Any? {
        when (classId) {
            0 -> return hostStreamPreviewBind(context, owner, p1)
            else -> return streamSetupPreviewBind(context, owner, p1)
        }
    }
}
