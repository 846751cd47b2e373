/*
 * An Executor whose execute routes each runnable by classId. Ids 0, 3 and 4 post to a zao, and id
 * 1 posts to a WorkManagerTaskExecutor's main-thread handler. Id 2 wraps the runnable before
 * submitting it to an ExecutorService, and any other id passes it to a zzhz taken from a zzlj.
 */
package com.google.android.gms.tasks;

import android.os.Looper;

import androidx.work.impl.utils.taskexecutor.WorkManagerTaskExecutor;

import com.google.android.gms.internal.base.zao;
import com.google.android.gms.measurement.internal.zzhz;
import com.google.android.gms.measurement.internal.zzic;
import com.google.android.gms.measurement.internal.zzlj;

import java.util.Objects;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;

public final class zzu implements Executor {
    public final int $r8$classId;
    public final Object zza;

    /**
     * The target must have the type that execute casts to for the given id.
     */
    public zzu(Object target, int classId) {
        this.$r8$classId = classId;
        this.zza = target;
    }

    /**
     * Binds id 0 to a zao built on the main looper.
     */
    public zzu() {
        this.$r8$classId = 0;
        this.zza = new zao(Looper.getMainLooper());
        Looper.getMainLooper();
    }

    public zzu(Looper looper) {
        this.$r8$classId = 4;
        this.zza = new zao(looper, 2);
    }

    /**
     * Rejects a null owner when the object is built, rather than on first execute.
     */
    public zzu(zzlj owner) {
        this.$r8$classId = 5;
        Objects.requireNonNull(owner);
        this.zza = owner;
    }

    @Override
    public final void execute(Runnable runnable) {
        switch(this.$r8$classId) {
            case 0: {
                ((zao)this.zza).post(runnable);
                break;
            }
            case 1: {
                ((WorkManagerTaskExecutor)this.zza).mMainThreadHandler.post(runnable);
                break;
            }
            case 2: {
                Object executor = this.zza;
                com.google.android.gms.common.util.concurrent.zza wrapped = new com.google.android.gms.common.util.concurrent.zza(runnable, 1);
                ((ExecutorService)executor).execute(wrapped);
                break;
            }
            case 3:
            case 4: {
                ((zao)this.zza).post(runnable);
                break;
            }
            // Reaches every id not listed above, such as 5. It reads the owner's window field as a
            // zzic and takes its zzhz, which goes through zzic.zzP before receiving the runnable.
            default: {
                zzic service = (zzic)((zzlj)this.zza).window;
                zzhz scheduler = service.zzj;
                zzic.zzP(scheduler);
                scheduler.zzj(runnable);
            }
        }

    }
}
