/*
 * Mode is a synchronized gate around the blockFlag field: block() parks the calling thread until
 * open() sets the flag and wakes every waiter, and close() clears it so later block() calls wait
 * again. While the flag is set, d() writes debug logs under an "AS/" tag prefix and zza() passes
 * true as the second argument to zznd.zzb, otherwise false.
 */
package androidx.media3.extractor

import android.gov.nist.core.StringTokenizer
import android.util.Log
import com.google.android.gms.internal.measurement.zzjx
import com.google.android.gms.internal.measurement.zznd
import com.google.android.gms.internal.measurement.zzrr
import com.google.android.gms.internal.measurement.zzrt
import com.google.android.gms.internal.measurement.zzsf
import java.io.IOException

class VorbisUtil {
    class Mode(initialBlockFlag: Boolean = false) : zzrt {
        @JvmField
        var blockFlag: Boolean = initialBlockFlag

        @Synchronized
        @Throws(InterruptedException::class)
        @Suppress("PLATFORM_CLASS_MAPPED_TO_KOTLIN")
        fun block() {
            // The loop rechecks the flag after each wakeup, so a spurious wakeup or a close() that
            // lands first sends the thread back to waiting.
            while (!blockFlag) {
                (this as java.lang.Object).wait()
            }
        }

        @Synchronized
        fun close() {
            blockFlag = false
        }

        fun d(s: String, message: String) {
            if (blockFlag) {
                Log.d("AS/$s", message)
            }
        }

        @Synchronized
        @Suppress("PLATFORM_CLASS_MAPPED_TO_KOTLIN")
        fun open(): Boolean {
            // An already open gate returns false without notifying, so only the call that flips
            // the flag wakes the waiters.
            if (blockFlag) {
                return false
            }
            blockFlag = true
            (this as java.lang.Object).notifyAll()
            return true
        }

        @Throws(IOException::class)
        override fun zza(source: zzrr): Any {
            zzjx.zzc(source).use { input ->
                if (blockFlag) {
                    // Files shorter than the default buffer are read with a buffer of their own size.
                    val defaultBufferSize =
                        if (input is zzsf) {
                            val length = input.zza().length()
                            // Example: a length of 1000 gives a 1000-byte buffer, 10000 is capped
                            // at 4096, and 0 falls back to 512.
                            when {
                                length == 0L -> 512
                                length >= 4096L -> 4096
                                else -> length.toInt()
                            }
                        } else {
                            4096
                        }
                    return zznd.zzb(StringTokenizer.zzM(input, defaultBufferSize), true)
                }
                return zznd.zzb(StringTokenizer.zzM(input, 4096), false)
            }
        }
    }
}
