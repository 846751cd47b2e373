package de.quaririx.app.streaming

fun LiveKitHostSession.toggleCameraOff() {
    val track = getLocalVideoTrack()
    // Capture anhalten und die Kamera als aus markieren.
    track?.stopCapture()
    // Set even when there is no track, so the state reads off.
    _isCamOff.value = true
}
