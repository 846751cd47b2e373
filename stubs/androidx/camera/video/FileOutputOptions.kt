// Stand-in for CameraX's androidx.camera.video.FileOutputOptions (androidx.camera:camera-video),
// which no registry reachable here serves: the file a recording is written to.
package androidx.camera.video

import java.io.File

class FileOutputOptions private constructor(val file: File) {
    class Builder(private val file: File) {
        fun build(): FileOutputOptions = FileOutputOptions(file)
    }
}
