/*
 * A FutureCallback whose behavior is chosen by the classId given at construction, with zza, zzb
 * and zzc holding differently typed state for each variant. With id 1 it keeps pending focus
 * states and cancellation callbacks that the static cancel and commit helpers consume. The
 * Context/Handler variant toggles a noisy-audio receiver through setEnabled. Ids 6 and 7 react to
 * future results. Ids other than 1 and 4 also get a lock object, which zza(zzq) and zzb(Task) use
 * to queue listeners and drain them. Every method casts the fields to one variant's types, so
 * calling it on another variant fails with ClassCastException.
 */
package com.google.android.gms.tasks;

import android.content.Context;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.os.Handler;

import androidx.camera.core.impl.utils.futures.Futures$$ExternalSyntheticLambda5;
import androidx.collection.MutableScatterMap;
import androidx.compose.runtime.collection.MutableVector;
import androidx.compose.ui.focus.FocusStateImpl;
import androidx.compose.ui.focus.FocusTargetNode;
import androidx.compose.ui.focus.FocusTraversalKt;
import androidx.compose.ui.input.pointer.PointerId;
import androidx.compose.ui.input.pointer.PointerInputEventData;
import androidx.compose.ui.internal.InlineClassHelperKt;
import androidx.core.app.NotificationCompat$Builder;
import androidx.core.graphics.drawable.IconCompat;
import androidx.media3.common.util.Log;
import androidx.media3.common.util.Util;
import androidx.media3.exoplayer.AudioBecomingNoisyManager$AudioBecomingNoisyReceiver;
import androidx.media3.exoplayer.ExoPlayerImpl$ComponentListener;
import androidx.media3.session.DefaultMediaNotificationProvider$Builder$$ExternalSyntheticLambda0;
import androidx.media3.session.MediaNotificationManager;
import androidx.media3.session.MediaNotificationManager$$ExternalSyntheticLambda1;
import androidx.media3.session.MediaNotificationManager$$ExternalSyntheticLambda7;
import androidx.media3.session.MediaSession;
import androidx.media3.session.MediaSession$ControllerInfo;
import androidx.media3.session.MediaSession$MediaItemsWithStartPosition;
import androidx.media3.session.MediaSessionImpl;
import androidx.media3.session.MediaSessionLegacyStub;
import androidx.work.impl.Processor$$ExternalSyntheticLambda2;
import androidx.work.impl.WorkLauncherImpl;

import coil.memory.MemoryCacheService;

import com.google.common.util.concurrent.FutureCallback;

import java.util.ArrayDeque;
import java.util.ArrayList;

import kotlin.jvm.functions.Function0;

public final class zzr implements FutureCallback {
   /**
    * Picks the branch taken in onSuccess and onFailure, and tells which types zza, zzb and zzc
    * hold.
    */
   public final int $r8$classId;
   public Object zza;
   public Object zzb;
   /**
    * Meaning depends on the variant: drain in progress, receiver registered, or (for id 6) results
    * are ignored; cancel and commit reset it to false.
    */
   public boolean zzc;

   /**
    * Id 1 starts with an empty map and a 16-slot, zero-size callback vector, and id 4 leaves zza
    * null. Every other id gets a lock object, while zzb stays null so the listener queue is
    * created on first add.
    */
   public zzr(int classId) {
      this.$r8$classId = classId;
      if (classId != 1) {
         if (classId != 4) {
            this.zza = new Object();
         }
      } else {
         this.zza = new MutableScatterMap();
         this.zzb = new MutableVector(new Function0[16], 0);
      }

   }

   public zzr(int classId, Object first, Object second) {
      this.$r8$classId = classId;
      this.zza = first;
      this.zzb = second;
   }

   /**
    * Keeps the application context, which setEnabled later uses to register and unregister the
    * receiver; zzc starts false, so the receiver begins unregistered.
    */
   public zzr(Context context, Handler handler, ExoPlayerImpl$ComponentListener listener) {
      this.$r8$classId = 3;
      this.zza = context.getApplicationContext();
      this.zzb = new AudioBecomingNoisyManager$AudioBecomingNoisyReceiver(this, handler, listener);
   }

   public zzr(Context context) {
      this.$r8$classId = 5;
      this.zza = context;
      this.zzb = new DefaultMediaNotificationProvider$Builder$$ExternalSyntheticLambda0(0);
   }

   /**
    * The controller goes into zza and the stub into zzb, the reverse of the parameter order;
    * onSuccess reads them that way.
    */
   public zzr(MediaSessionLegacyStub stub, MediaSession$ControllerInfo controller, boolean flag) {
      this.$r8$classId = 7;
      this.zzb = stub;
      this.zza = controller;
      this.zzc = flag;
   }

   /**
    * Discards every pending state and invokes each callback in vector order. Clearing the map
    * first means no state survives even if a callback throws.
    */
   public static final void _access$cancelTransaction(zzr transactionManager) {
      ((MutableScatterMap) transactionManager.zza).clear();
      int index = 0;
      transactionManager.zzc = false;
      MutableVector cancellations = (MutableVector) transactionManager.zzb;
      int size = cancellations.getSize();
      // Runs every registered cancellation callback before dropping them.
      if (size > 0) {
         // The backing array can be longer than size, so only the first size entries are read.
         Object[] content = cancellations.getContent();
         do {
            ((Function0) content[index]).invoke();
         } while (++index < size);
      }
      cancellations.clear();
   }

   /**
    * Copies each pending state into its node's committedFocusState, then empties the map and the
    * callback vector without invoking any callbacks, unlike cancel.
    */
   public static final void _access$commitTransaction(zzr transactionManager) {
      MutableScatterMap states = (MutableScatterMap) transactionManager.zza;
      Object[] keys = states.keys;
      long[] metadata = states.metadata;
      // Scans metadata words 0 through length-2; for length 3 that is words 0 and 1.
      int lastGroup = metadata.length - 2;
      // Walks the occupied slots of the scatter map, eight control bytes per metadata word.
      if (lastGroup >= 0) {
         int groupIndex = 0;
         while (true) {
            long group = metadata[groupIndex];
            // Each byte of the masked value keeps its top bit only when that byte has bit 7 set
            // and bit 0 clear. It equals 0x8080808080808080 (the signed decimal here) exactly when
            // no byte is below 128, so a different result means the word holds an occupied slot.
            if ((~group << 7 & group & 0x8080808080808080L) != -9187201950435737472L) {
               // The shift yields 0 while groupIndex < lastGroup, giving 8 slots, and 1 at the
               // last group, giving 7; e.g. groupIndex 2, lastGroup 2 gives ~0 >>> 31 = 1.
               int slotsInGroup = 8 - (~(groupIndex - lastGroup) >>> 31);
               for (int slot = 0; slot < slotsInGroup; slot++) {
                  // A control byte below 128 marks an occupied slot whose key sits at groupIndex*8
                  // + slot.
                  if ((0xffL & group) < 128L) {
                     FocusTargetNode node = (FocusTargetNode) keys[(groupIndex << 3) + slot];
                     FocusStateImpl state = (FocusStateImpl) ((MutableScatterMap) FocusTraversalKt.requireTransactionManager(node).zza)
                           .get(node);
                     if (state == null) {
                        // A missing pending state stops the commit with an exception, before the
                        // map, flag and vector are cleared.
                        InlineClassHelperKt.throwIllegalStateExceptionForNullCheck("committing a node that was not updated in the current transaction");
                        throw null;
                     }
                     node.committedFocusState = state;
                  }
                  group >>= 8;
               }
               // Only the last word scans fewer than 8 slots, so this ends the walk after it.
               if (slotsInGroup != 8) {
                  break;
               }
            }
            if (groupIndex == lastGroup) {
               break;
            }
            groupIndex++;
         }
      }
      states.clear();
      transactionManager.zzc = false;
      ((MutableVector) transactionManager.zzb).clear();
   }

   private final void onFailure$androidx$media3$session$MediaSessionLegacyStub$1(Throwable error) {
   }

   /**
    * Looks up the first pointer event in zzb's processor list whose id matches and returns its
    * activeHover flag. The result is false when nothing matches, including on an empty list.
    */
   public final boolean activeHoverEvent_0FcD4WY(long pointerId) {
      ArrayList processor = (ArrayList) ((WorkLauncherImpl) this.zzb).processor;
      int size = processor.size();
      PointerInputEventData match = null;

      for (int index = 0; index < size; ++index) {
         PointerInputEventData candidate = (PointerInputEventData) processor.get(index);
         if (PointerId.equals_impl0(candidate.id, pointerId)) {
            match = candidate;
            break;
         }
      }

      if (match != null) {
         return match.activeHover;
      } else {
         return false;
      }
   }

   @Override
   public final void onFailure(Throwable error) {
      switch(this.$r8$classId) {
      default:
         break;
      case 6:
         // Only id 6 reacts to failure, and only while zzc is false; it logs the error message.
         if (!this.zzc) {
            StringBuilder message = new StringBuilder("Failed to load bitmap: ");
            message.append(error.getMessage());
            Log.w("NotificationProvider", message.toString());
         }
      }

   }

   @Override
   public final void onSuccess(Object result) {
      switch(this.$r8$classId) {
      default:
         // Every id other than 6 lands here, so the result must be a MediaItemsWithStartPosition.
         // The work is handed to postOrRun on the session's application handler, together with
         // this callback, the controller and zzc.
         MediaSession$MediaItemsWithStartPosition position = (MediaSession$MediaItemsWithStartPosition) result;
         MediaSessionImpl sessionImpl = ((MediaSessionLegacyStub) this.zzb).sessionImpl;
         Handler applicationHandler = sessionImpl.applicationHandler;
         MediaSession$ControllerInfo controller = (MediaSession$ControllerInfo) this.zza;
         Util.postOrRun(applicationHandler, new Processor$$ExternalSyntheticLambda2(sessionImpl, controller, new Futures$$ExternalSyntheticLambda5(2, this, position, controller, this.zzc)));
         break;
      case 6:
         Bitmap bitmap = (Bitmap) result;
         // A true zzc drops the bitmap, so no notification is rebuilt.
         if (!this.zzc) {
            NotificationCompat$Builder builder = (NotificationCompat$Builder) this.zza;
            IconCompat largeIcon;
            // A null bitmap clears any earlier large icon instead of leaving it in place.
            if (bitmap == null) {
               largeIcon = null;
            } else {
               largeIcon = new IconCompat(1);
               largeIcon.mObj1 = bitmap;
            }
            builder.mLargeIcon = largeIcon;

            MemoryCacheService notification = new MemoryCacheService(builder.build());
            // The notification goes to the manager's main executor, along with values captured by
            // the pending lambda in zzb (f$1 and the session in f$2).
            MediaNotificationManager$$ExternalSyntheticLambda1 pending = (MediaNotificationManager$$ExternalSyntheticLambda1) this.zzb;
            MediaNotificationManager manager = (MediaNotificationManager) pending.f$0;
            manager.mainExecutor.execute(new MediaNotificationManager$$ExternalSyntheticLambda7(pending.f$1, 0, manager, (MediaSession) pending.f$2, notification));
         }
      }

   }

   public final void setEnabled(boolean enabled) {
      AudioBecomingNoisyManager$AudioBecomingNoisyReceiver receiver = (AudioBecomingNoisyManager$AudioBecomingNoisyReceiver) this.zzb;
      Context context = (Context) this.zza;
      // zzc records registration, so repeated enable or disable calls neither register twice nor
      // unregister a receiver that is not registered.
      if (enabled && !this.zzc) {
         context.registerReceiver(receiver, new IntentFilter("android.media.AUDIO_BECOMING_NOISY"));
         this.zzc = true;
         return;
      }
      if (!enabled && this.zzc) {
         context.unregisterReceiver(receiver);
         this.zzc = false;
      }

   }

   /**
    * Only queues the listener under the lock; it runs on the next zzb(Task) call.
    */
   public final void zza(zzq listener) {
      synchronized (this.zza) {
         if (this.zzb == null) {
            this.zzb = new ArrayDeque<>();
         }
         ((ArrayDeque) this.zzb).add(listener);
      }
   }

   /**
    * Claims the drain under the lock and polls one listener at a time, calling each outside the
    * lock. Listeners added during a drain are therefore run by the same loop. A null queue means
    * nothing was ever added.
    */
   public final void zzb(Task task) {
      synchronized (this.zza) {
         // Only one caller drains the queue at a time.
         if (this.zzb == null || this.zzc) {
            return;
         }
         this.zzc = true;
      }
      while (true) {
         zzq listener;
         synchronized (this.zza) {
            listener = (zzq) ((ArrayDeque) this.zzb).poll();
            if (listener == null) {
               // The flag is cleared under the same lock as the empty poll, so a listener added
               // afterward waits for the next zzb call.
               this.zzc = false;
               return;
            }
         }
         listener.zza(task);
      }
   }
}
