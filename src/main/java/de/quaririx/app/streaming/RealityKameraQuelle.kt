package de.quaririx.app.streaming

import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import livekit.org.webrtc.Camera2Enumerator
import livekit.org.webrtc.CameraVideoCapturer

/**
 * Beide Kameras zugleich fuer den Reality-Modus: die Frontkamera liefert das Gesicht (Hauptraum),
 * die Rueckkamera die Welt (zweiter Raum). Aufgenommen wird erst, wenn die Spuren ihre Aufnahme
 * starten; stoppen() gibt beide Kameras wieder frei.
 */
class RealityKameraQuelle(context: Context) {

    companion object {
        /** Nur Geraete, die zwei Kameras gleichzeitig oeffnen koennen und beide Seiten haben. */
        fun unterstuetzt(context: Context): Boolean {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) return false
            if (!context.packageManager.hasSystemFeature(PackageManager.FEATURE_CAMERA_CONCURRENT)) return false
            val enumerator = Camera2Enumerator(context)
            return enumerator.deviceNames.any { enumerator.isFrontFacing(it) } &&
                enumerator.deviceNames.any { enumerator.isBackFacing(it) }
        }
    }

    private val enumerator = Camera2Enumerator(context.applicationContext)
    private var gesicht: CameraVideoCapturer? = null
    private var welt: CameraVideoCapturer? = null

    val faceCapturer: CameraVideoCapturer
        get() = gesicht ?: throw IllegalStateException("RealityKameraQuelle nicht gestartet")

    val weltCapturer: CameraVideoCapturer
        get() = welt ?: throw IllegalStateException("RealityKameraQuelle nicht gestartet")

    fun starten() {
        val front = enumerator.deviceNames.firstOrNull { enumerator.isFrontFacing(it) }
            ?: throw IllegalStateException("Keine Frontkamera")
        val hinten = enumerator.deviceNames.firstOrNull { enumerator.isBackFacing(it) }
            ?: throw IllegalStateException("Keine Rueckkamera")
        gesicht = enumerator.createCapturer(front, null)
        welt = enumerator.createCapturer(hinten, null)
    }

    fun stoppen() {
        gesicht?.let { try { it.stopCapture() } catch (_: Exception) {}; it.dispose() }
        welt?.let { try { it.stopCapture() } catch (_: Exception) {}; it.dispose() }
        gesicht = null
        welt = null
    }
}
