package de.quaririx.app.ui.planer

import android.content.Context

import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.DisposableEffectScope
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateList

import de.quaririx.app.data.kamera.KameraRepository
import de.quaririx.app.streaming.GuestCamRequest
import de.quaririx.app.streaming.StreamSession
import de.quaririx.app.ui.kamera.KameraErgebnis
import de.quaririx.app.ui.kamera.fototausch.FototauschScreenKt
import de.quaririx.app.ui.kamera.fototausch.FtPhase
import de.quaririx.app.ui.screens.host.AdminPanelKt
import de.quaririx.app.ui.screens.host.HostStreamScreenKt
import de.quaririx.app.ui.screens.host.StreamSetupScreenKt

import kotlinx.coroutines.CoroutineScope

/**
 * One callback type shared by seven bodies, where classId picks the body and so decides what type
 * each untyped slot must hold. 0 builds the planner lazy list, 1 handles a photo result, 2 the
 * admin list, 3 a guest camera request, 4 a disposable effect, 5 a Boolean flag, and any other
 * value the stream setup list.
 */
class PlanerKalenderKtExternalSyntheticLambda8 : Function1<Any?, Any?> {
    // Selects which of the shared lambda bodies this instance runs.
    @JvmField val classId: Int
    @JvmField val first: Any?
    @JvmField val second: Any?
    @JvmField val third: Any?
    @JvmField val fifth: Any?
    @JvmField val fourth: Any?
    @JvmField val sixth: Any?

    constructor(context: Context, str: String, coroutineScope: CoroutineScope, list: List<*>, function1: Function1<*, *>, function12: Function1<*, *>) {
        // Fixed to classId 4. list goes into fifth and function1 into fourth, which matches the
        // casts in branch 4.
        this.classId = 4
        this.first = context
        this.second = str
        this.third = coroutineScope
        this.fifth = list
        this.fourth = function1
        this.sixth = function12
    }

    /**
     * Fixed to classId 1. context lands in sixth and kameraRepository in fifth, as branch 1 reads
     * them.
     */
    constructor(selfie: FtPhase.Selfie, coroutineScope: CoroutineScope, mutableState: MutableState<*>, kameraRepository: KameraRepository, context: Context, function1: Function1<*, *>) {
        this.classId = 1
        this.first = selfie
        this.second = coroutineScope
        this.third = mutableState
        this.fifth = kameraRepository
        this.sixth = context
        this.fourth = function1
    }

    /**
     * Nothing ties classId to the slot contents, so a slot holding the wrong type only fails when
     * invoke casts it, with a ClassCastException.
     */
    constructor(first: Any?, second: Any?, third: Any?, fourth: Any?, fifth: Any?, sixth: Any?, classId: Int) {
        this.classId = classId
        this.first = first
        this.second = second
        this.third = third
        this.fourth = fourth
        this.fifth = fifth
        this.sixth = sixth
    }

    /**
     * input must match the chosen branch: a LazyListScope for 0, 2 and the default, a
     * KameraErgebnis for 1, a GuestCamRequest for 3, a DisposableEffectScope for 4, and a Boolean
     * for 5.
     */
    override fun invoke(input: Any?): Any? {
        when (classId) {
            0 -> {
                val function = sixth as Function2<*, *, *>
                val scope = input as LazyListScope
                return PlanerKalenderKt.planerLazyList(first as ArrayList<*>, second as PlanerUiState, third as ZiehZustand, fourth as Function1<*, *>, fifth as BeitragAktionen, function, scope)
            }
            1 -> {
                val function = fourth as Function1<*, *>
                val ergebnis = input as KameraErgebnis
                val repository = fifth as KameraRepository
                val context = sixth as Context
                return FototauschScreenKt.fototauschBlock(first as FtPhase.Selfie, second as CoroutineScope, third as MutableState<*>, repository, context, function, ergebnis)
            }
            2 -> {
                val scope = input as LazyListScope
                val session = fourth as StreamSession
                val launcher = fifth as ManagedActivityResultLauncher<*, *>
                return AdminPanelKt.adminPanelBlock(first as SnapshotStateList<*>, second as MutableState<*>, third as CoroutineScope, session, launcher, sixth as MutableState<*>, scope)
            }
            3 -> {
                val list = sixth as SnapshotStateList<*>
                val request = input as GuestCamRequest
                val list1 = second as SnapshotStateList<*>
                val session = fourth as StreamSession
                val list2 = fifth as SnapshotStateList<*>
                return HostStreamScreenKt.hostStreamBlock(first as CoroutineScope, list1, third as SnapshotStateList<*>, session, list2, list, request)
            }
            4 -> {
                val function = sixth as Function1<*, *>
                val scope = input as DisposableEffectScope
                val context = first as Context
                val list = fifth as List<*>
                val function1 = fourth as Function1<*, *>
                return HostStreamScreenKt.hostStreamEffect(context, second as String, third as CoroutineScope, list, function1, function, scope)
            }
            5 -> {
                val booleanValue = input as Boolean
                val session = first as StreamSession
                val state = fifth as MutableState<*>
                val state1 = sixth as MutableState<*>
                return HostStreamScreenKt.hostStreamFlag(session, second as String, third as String, fourth as MutableState<*>, state, state1, booleanValue)
            }
            else -> {
                val scope = input as LazyListScope
                val str = fourth as String
                val str1 = fifth as String
                return StreamSetupScreenKt.streamSetupBlock(first as String, second as String, third as String, str, str1, sixth as String, scope)
            }
        }
    }

    companion object {
        /**
         * Builds the Boolean flag callback, classId 5, keeping the arguments in slot order first
         * to sixth.
         */
        @JvmStatic
        fun create(streamSession: StreamSession, str: String, str2: String, mutableState: MutableState<*>, mutableState2: MutableState<*>, mutableState3: MutableState<*>): PlanerKalenderKtExternalSyntheticLambda8 {
            return PlanerKalenderKtExternalSyntheticLambda8(streamSession, str, str2, mutableState, mutableState2, mutableState3, 5)
        }

        /**
         * Builds the guest camera request callback, classId 3. The last list argument ends up in
         * sixth, which branch 3 passes just before the request.
         */
        @JvmStatic
        fun create(coroutineScope: CoroutineScope, snapshotStateList: SnapshotStateList<*>, snapshotStateList2: SnapshotStateList<*>, streamSession: StreamSession, snapshotStateList3: SnapshotStateList<*>, snapshotStateList4: SnapshotStateList<*>): PlanerKalenderKtExternalSyntheticLambda8 {
            return PlanerKalenderKtExternalSyntheticLambda8(coroutineScope, snapshotStateList, snapshotStateList2, streamSession, snapshotStateList3, snapshotStateList4, 3)
        }
    }
}
