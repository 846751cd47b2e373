/*
 * Bundles many small player and session callbacks into one class, choosing each one's action from
 * the integer id fixed at construction. A caller builds an instance with an id and passes it where
 * a ListenerSet event, Consumer, controller task, session task or media-item task is expected.
 * Each interface method except invoke switches on that id, so the same id gives different behavior
 * depending on which method is called. The only state is that final id, so instances can be reused
 * across threads.
 */
package androidx.media3.session;

import android.os.Looper;
import android.os.RemoteException;

import androidx.core.view.DifferentialMotionFlingController$$ExternalSyntheticLambda0;
import androidx.media3.common.Player$Listener;
import androidx.media3.common.util.Consumer;
import androidx.media3.common.util.ListenerSet$Event;
import androidx.media3.common.util.Log;
import androidx.work.ListenableFutureKt$$ExternalSyntheticLambda1;

import java.util.List;
import java.util.Objects;

public final /* synthetic */ class DefaultMediaNotificationProvider$Builder$$ExternalSyntheticLambda0 implements ListenerSet$Event, MediaControllerStub$ControllerTask, MediaSessionImpl$RemoteControllerTask, MediaSessionStub$SessionTask, Consumer, MediaSessionStub$MediaItemPlayerTask {
    /**
     * Fixed once by the constructor and read by every switch below. An id with no matching case in
     * a method falls through to that method's default branch.
     */
    public final /* synthetic */ int $r8$classId;

    public /* synthetic */ DefaultMediaNotificationProvider$Builder$$ExternalSyntheticLambda0(int i) {
        this.$r8$classId = i;
    }

    /**
     * Ignores the id: every instance used as a listener event reports playback state 1 to the
     * listener it is given.
     */
    @Override // androidx.media3.common.util.ListenerSet.Event
    public final void invoke(Object obj) {
        ((Player$Listener) obj).onPlaybackStateChanged(1);
    }

    @Override // androidx.media3.common.util.Consumer
    public final void accept(Object obj) {
        // The argument must be a PlayerWrapper or the cast fails. For example, id 13 pauses and id
        // 21 calls seekToNext, while ids 19 or 22, which are not listed here, reach the default
        // and call seekToDefaultPosition.
        switch (this.$r8$classId) {
            case 13:
                ((PlayerWrapper) obj).pause();
                return;
            case 14:
                ((PlayerWrapper) obj).seekToNextMediaItem();
                return;
            case 15:
                ((PlayerWrapper) obj).increaseDeviceVolume();
                return;
            case 16:
                ((PlayerWrapper) obj).seekBack();
                return;
            case 17:
                ((PlayerWrapper) obj).seekToPrevious();
                return;
            case 18:
                ((PlayerWrapper) obj).seekToPreviousMediaItem();
                return;
            case 20:
                ((PlayerWrapper) obj).seekForward();
                return;
            case 21:
                ((PlayerWrapper) obj).seekToNext();
                return;
            case 23:
                ((PlayerWrapper) obj).decreaseDeviceVolume();
                return;
            case 26:
                ((PlayerWrapper) obj).stop();
                return;
            case 28:
                ((PlayerWrapper) obj).prepare();
                return;
            default:
                ((PlayerWrapper) obj).seekToDefaultPosition();
                return;
        }
    }

    @Override // androidx.media3.session.MediaControllerStub.ControllerTask
    public final void run(MediaControllerImplBase mediaControllerImplBase) {
        switch (this.$r8$classId) {
            case 2:
                // Does nothing when the controller is not connected, so the looper check and
                // listener access only happen for a live connection.
                if (mediaControllerImplBase.isConnected()) {
                    MediaController mediaController = mediaControllerImplBase.instance;
                    mediaController.getClass();
                    // Asserts through Log.checkState that this task runs on the looper of the
                    // controller's application handler. The following getClass call then throws
                    // NullPointerException if the controller's listener is null.
                    Log.checkState(Looper.myLooper() == mediaController.applicationHandler.getLooper());
                    mediaController.listener.getClass();
                    return;
                }
                return;
            case 3:
                // Notifies every registered player listener with event code 26, using a callback
                // built with id 12.
                mediaControllerImplBase.listeners.sendEvent(26, new DifferentialMotionFlingController$$ExternalSyntheticLambda0(12));
                return;
            case 4:
                MediaController mediaController2 = mediaControllerImplBase.instance;
                Objects.requireNonNull(mediaController2);
                // Defers the work to the controller's application looper instead of running it on
                // the calling thread. requireNonNull fails first if the instance is null.
                mediaController2.runOnApplicationLooper(new ListenableFutureKt$$ExternalSyntheticLambda1(mediaController2, 3));
                return;
            case 5:
                // Id 5 never completes normally here.
                throw new ClassCastException();
            case 6:
                if (mediaControllerImplBase.isConnected()) {
                    MediaController mediaController3 = mediaControllerImplBase.instance;
                    mediaController3.getClass();
                    Log.checkState(Looper.myLooper() == mediaController3.applicationHandler.getLooper());
                    mediaController3.listener.getClass();
                    return;
                }
                return;
            default:
                if (mediaControllerImplBase.isConnected()) {
                    MediaController mediaController4 = mediaControllerImplBase.instance;
                    mediaController4.getClass();
                    Log.checkState(Looper.myLooper() == mediaController4.applicationHandler.getLooper());
                    mediaController4.listener.getClass();
                    return;
                }
                return;
        }
    }

    @Override // androidx.media3.session.MediaSessionStub.MediaItemPlayerTask
    public final void run(PlayerWrapper playerWrapper, MediaSession$ControllerInfo controllerInfo, List list) {
        // Both branches append the given list to the player and ignore the controller info, so the
        // id does not change the result.
        switch (this.$r8$classId) {
            case 22:
                playerWrapper.addMediaItems(list);
                return;
            default:
                playerWrapper.addMediaItems(list);
                return;
        }
    }

    @Override // androidx.media3.session.MediaSessionImpl.RemoteControllerTask
    public final Object run(MediaSessionImpl mediaSessionImpl, MediaSession$ControllerInfo controllerInfo, int i) {
        // Each branch throws NullPointerException if the session is null and otherwise throws
        // ClassCastException, so this method never returns a value for any id.
        switch (this.$r8$classId) {
            case 11:
                mediaSessionImpl.getClass();
                throw new ClassCastException();
            case 12:
                mediaSessionImpl.getClass();
                throw new ClassCastException();
            case 19:
                mediaSessionImpl.getClass();
                throw new ClassCastException();
            case 25:
                mediaSessionImpl.getClass();
                throw new ClassCastException();
            default:
                mediaSessionImpl.getClass();
                throw new ClassCastException();
        }
    }

    @Override // androidx.media3.session.MediaSessionStub.SessionTask
    public final /* synthetic */ void run(MediaSession$ControllerCb controllerCb, int i) throws RemoteException {
        // Id 9 forwards the sequence number i to onRenderedFirstFrame and may throw
        // RemoteException. Every other id only null-checks the callback and sends nothing.
        switch (this.$r8$classId) {
            case 9:
                controllerCb.onRenderedFirstFrame(i);
                return;
            default:
                controllerCb.getClass();
                return;
        }
    }
}
