/*
 * Holds one untyped object in zza and reuses it for several unrelated callback and helper roles.
 * Each method casts zza to the type its role needs, so an instance must be built with the matching
 * object, or a ClassCastException follows. The Int constructor chooses between two objects: a
 * concurrent map that get reads, and a one-shot latch that the success, failure and cancel
 * listeners release. The other roles forward to a Context for package queries, a crypto engine
 * wrapper, a sign-in remote call and two measurement delegates. The last role is a face-detector
 * logger that throttles and schedules events per module.
 */
package com.google.android.gms.tasks

import android.content.Context
import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.os.Binder
import android.os.Bundle
import android.os.SystemClock
import android.text.TextUtils

import androidx.room.RoomOpenHelper
import androidx.work.impl.model.WorkNameDao_Impl

import com.google.android.gms.auth.api.identity.GetSignInIntentRequest
import com.google.android.gms.common.api.internal.RemoteCall
import com.google.android.gms.common.internal.LibraryVersion
import com.google.android.gms.common.wrappers.InstantApps
import com.google.android.gms.internal.auth_api.zbam
import com.google.android.gms.internal.auth_api.zbar
import com.google.android.gms.internal.auth_api.zbc
import com.google.android.gms.internal.auth_api.zbw
import com.google.android.gms.internal.mlkit_vision_face_bundled.zzbq
import com.google.android.gms.internal.mlkit_vision_face_bundled.zzmi
import com.google.android.gms.internal.mlkit_vision_face_bundled.zzmk
import com.google.android.gms.internal.mlkit_vision_face_bundled.zzml
import com.google.android.gms.internal.mlkit_vision_face_bundled.zzmm
import com.google.android.gms.internal.mlkit_vision_face_bundled.zzmn
import com.google.android.gms.internal.mlkit_vision_face_bundled.zzmp
import com.google.android.gms.internal.mlkit_vision_face_bundled.zzng
import com.google.android.gms.internal.mlkit_vision_face_bundled.zznh
import com.google.android.gms.internal.mlkit_vision_face_bundled.zzse
import com.google.android.gms.internal.mlkit_vision_face_bundled.zzst
import com.google.android.gms.measurement.internal.zzgw
import com.google.android.gms.measurement.internal.zzj
import com.google.android.gms.measurement.internal.zzlj
import com.google.android.gms.measurement.internal.zzpg
import com.google.android.gms.measurement.internal.zzpo
import com.google.crypto.tink.subtle.EngineFactory
import com.google.crypto.tink.subtle.EngineWrapper
import com.google.firebase.messaging.GmsRpc

import java.io.IOException
import java.security.NoSuchAlgorithmException
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit

import javax.crypto.NoSuchPaddingException

import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.json.internal.JsonPath

class zzaa : RemoteCall<Any?, Any?>, zzpo, zzgw, OnSuccessListener<Any?>, OnFailureListener, OnCanceledListener, EngineFactory.Policy<Any?> {
    @JvmField
    var zza: Any? = null

    constructor()

    constructor(o: Any?) {
        this.zza = o
    }

    /**
     * Maps detector settings onto logging enums, where a field equal to 2 picks the full option
     * (all classifications, landmarks, contours, accurate mode) and any other value picks the
     * minimal one. It then logs at most once per module within the throttle window.
     */
    fun zza(settings: zzst, module: zznh, callback: zzng) {
        val rpc = GmsRpc()

        if (settings.zzc == 2) {
            rpc.metadata = zzmk.ALL_CLASSIFICATIONS
        } else {
            rpc.metadata = zzmk.NO_CLASSIFICATIONS
        }
        if (settings.zzb == 2) {
            rpc.app = zzmm.ALL_LANDMARKS
        } else {
            rpc.app = zzmm.NO_LANDMARKS
        }
        if (settings.zzd == 2) {
            rpc.userAgentPublisher = zzml.ALL_CONTOURS
        } else {
            rpc.userAgentPublisher = zzml.NO_CONTOURS
        }
        if (settings.zza == 2) {
            rpc.rpc = zzmn.ACCURATE
        } else {
            rpc.rpc = zzmn.FAST
        }
        rpc.firebaseInstallations = settings.zzf
        rpc.heartbeatInfo = settings.zze
        
        val request = zzmp(rpc)
        // 1 marks the optional face-detection create module and 0 every other module; the value is
        // passed to RoomOpenHelper below.
        val isFromOptionalModule = if (module == zznh.OPTIONAL_MODULE_FACE_DETECTION_CREATE) 1 else 0

        // Rate limiting: at most one call per module every 30 seconds
        val detector = this.zza as zzse
        val map = detector.zzk
        val now = SystemClock.elapsedRealtime()
        // The comparison is strict: with a last entry at 10,000 ms, a call at 40,000 ms
        // (difference exactly 30,000) is still skipped and one at 40,001 ms goes through.
        // elapsedRealtime is monotonic, so wall-clock changes cannot reset the window.
        if (map[module] == null ||
            now - (map[module] as Long) > TimeUnit.SECONDS.toMillis(30L)
        ) {
            // The timestamp is stored before the work is queued, so repeated calls in the window
            // are dropped even while the queued task has not yet run.
            map[module] = now
            val builder = zzbq()
            val workName = WorkNameDao_Impl(16, '\u0000')
            workName.__db = request
            workName.__insertionAdapterOfWorkName = callback
            builder.zze = zzmi(workName)
            val helper = RoomOpenHelper(builder, isFromOptionalModule)
            val versionInfo = detector.zzg
            // Takes the version string from the detector's task only once that task has succeeded;
            // a pending or failed task falls back to the library version looked up from
            // detector.zzi.
            val version =
                if (versionInfo.isSuccessful) {
                    versionInfo.result as String
                } else {
                    LibraryVersion.zzb.getVersion(
                        detector.zzi,
                    )
                }
            // The event is handed to a shared executor, so this method returns without waiting for
            // it.
            com.google.mlkit.common.sdkinternal.zzh.INSTANCE.execute(
                zzj(
                    detector,
                    helper,
                    module,
                    version,
                    4,
                ),
            )
        }
    }

    /**
     * The value 12 gives a concurrent map for get. Any other value gives a latch with count 1, so
     * the first of onSuccess, onFailure or onCanceled releases waiters, and later calls leave the
     * count at zero.
     */
    constructor(i: Int) {
        this.zza = when (i) {
            12 -> ConcurrentHashMap<Any, Any>(16)
            else -> CountDownLatch(1)
        }
    }

    /**
     * Sends the stored sign-in request over the client's service, with the task source wrapped in
     * a binder callback. Parcel fields are read back sequentially, so swapping the callback and
     * request writes would change what the receiver finds at each position.
     */
    override fun accept(obj1: Any?, obj2: Any?) {
        val client = obj1 as zbar
        val taskCompletionSource = obj2 as TaskCompletionSource<*>
        val callback = zbam(1, taskCompletionSource)
        val service = client.service as zbw
        val request = this.zza as GetSignInIntentRequest
        val parcel = service.zba()
        parcel.writeStrongBinder(callback)
        zbc.zbc(parcel, request)
        service.zbb(parcel, 3)
    }

    /**
     * Two-level lookup: the outer map, keyed by descriptor, yields an inner map keyed by entry. A
     * missing descriptor or a missing entry both give null, and an outer value that is not a Map
     * throws on the cast.
     */
    fun get(pathKey: SerialDescriptor, entry: JsonPath.Tombstone?): Any? {
        val path = (this.zza as ConcurrentHashMap<*, *>)[pathKey] as Map<*, *>?
        val pathElement = path?.get(entry)
        return pathElement ?: null
    }

    @Throws(NoSuchAlgorithmException::class, NoSuchPaddingException::class)
    override fun getInstance(s: String): Any? {
        return (this.zza as EngineWrapper<*>).getInstance(s, null)
    }

    /**
     * Accepts only a null or empty first argument and throws otherwise; the bundle is then
     * recorded as an "_err" event with origin "auto".
     */
    override fun zza(str: String?, str2: String?, bundle: Bundle?) {
        if (!TextUtils.isEmpty(str)) {
            throw IllegalStateException("Unexpected call on client side")
        }
        (this.zza as zzlj).zzA("auto", "_err", bundle)
    }

    override fun onCanceled() {
        (this.zza as CountDownLatch).countDown()
    }

    override fun onFailure(exc: Exception) {
        (this.zza as CountDownLatch).countDown()
    }

    /**
     * Forwards every argument unchanged to zzpg.zzY.
     */
    override fun zza(
        str: String?,
        i: Int,
        iOException: IOException?,
        bArr: ByteArray?,
        map: Map<String?, MutableList<String?>?>?,
    ) {
        (this.zza as zzpg).zzY(str, i, iOException, bArr, map)
    }

    override fun onSuccess(obj: Any?) {
        (this.zza as CountDownLatch).countDown()
    }

    @Throws(PackageManager.NameNotFoundException::class)
    fun getPackageInfo(i: Int, s: String): PackageInfo {
        return (this.zza as Context).getPackageManager().getPackageInfo(s, i)
    }

    @Throws(PackageManager.NameNotFoundException::class)
    fun getApplicationInfo(i: Int, s: String): ApplicationInfo {
        val packageManager = (this.zza as Context).getPackageManager()

        return packageManager.getApplicationInfo(s, i)
    }

    fun isCallerInstantApp(): Boolean {
        // Outside a Binder call from another process, the calling UID equals this app's own, so
        // this app itself is checked.
        if (Binder.getCallingUid() == android.os.Process.myUid()) {
            return InstantApps.isInstantApp(this.zza as Context)
        }
        val packageManager = (this.zza as Context).getPackageManager()
        val callingUid = Binder.getCallingUid()
        val nameForUid = packageManager.getNameForUid(callingUid)
        // A UID with no known package name counts as not an instant app.
        if (nameForUid == null) {
            return false
        }
        val packageManager2 = (this.zza as Context).getPackageManager()

        return packageManager2.isInstantApp(nameForUid)
    }
}
