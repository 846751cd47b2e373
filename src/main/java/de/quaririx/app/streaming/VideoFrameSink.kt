package de.quaririx.app.streaming

import io.livekit.android.room.track.video.BitmapFrameCapturer
import livekit.org.webrtc.VideoFrame
import livekit.org.webrtc.VideoSink

class VideoFrameSink(private val target: Any, private val classId: Int) : VideoSink {
    override fun onFrame(frame: VideoFrame) {
        // classId 0 casts target to LiveKitHostSession; any other value to BitmapFrameCapturer.
        when (classId) {
            0 -> (target as LiveKitHostSession).onVideoFrame(frame)
            else -> (target as BitmapFrameCapturer).captureFrame(frame)
        }
    }
}
