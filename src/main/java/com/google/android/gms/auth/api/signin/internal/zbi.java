/*
 * A pending result for sign-in calls whose outcome is a bare Status. doExecute sends one of two
 * requests chosen by $r8$classId: 0 sends code 102, and any other value sends 103. It passes along
 * a zbh callback built with the matching id, so the reply completes this same object through
 * setResult. Failures arrive through setFailedResult, which uses the status unchanged as the
 * result.
 */
package com.google.android.gms.auth.api.signin.internal;

import android.os.Parcel;

import com.google.android.gms.auth.api.Auth;
import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.internal.BasePendingResult;
import com.google.android.gms.common.api.internal.zabq;
import com.google.android.gms.common.internal.zzae;
import com.google.android.gms.internal.base.zaa;

public final class zbi extends BasePendingResult {
    public final int $r8$classId;

    public zbi(zabq googleApiClient, int classId) {
        super(googleApiClient);
        this.$r8$classId = classId;
        // These checks run only after the superclass constructor has already received the client.
        zzae.checkNotNull(googleApiClient, "GoogleApiClient must not be null");
        zzae.checkNotNull(Auth.GOOGLE_SIGN_IN_API, "Api must not be null");
    }

    @Override
    public final Result createFailedResult(Status status) {
        int classId = this.$r8$classId;
        // A Status is itself a Result, so the failing status is returned as it is, and classId
        // plays no part.
        return status;
    }

    public final void doExecute(Api.Client client) {
        switch (this.$r8$classId) {
            case 0:
                zbe signInClient = (zbe) client;
                zaa service = (zbs) signInClient.getService();
                // Id 0 makes the callback act on code 102 replies, which matches the request sent
                // below.
                zbh callbackHandler = new zbh(this, 0);
                Parcel parcel = service.zba();
                // reading this field forces class initialization
                int clinit = com.google.android.gms.internal.auth_api.zbc.$r8$clinit;
                parcel.writeStrongBinder(callbackHandler);
                com.google.android.gms.internal.auth_api.zbc.zbc(parcel, signInClient.zba);
                service.zbb(parcel, 102);
                return;
            default:
                zbe signInClient2 = (zbe) client;
                zaa service2 = (zbs) signInClient2.getService();
                zbh callbackHandler2 = new zbh(this, 1);
                Parcel parcel2 = service2.zba();
                int clinit2 = com.google.android.gms.internal.auth_api.zbc.$r8$clinit;
                parcel2.writeStrongBinder(callbackHandler2);
                com.google.android.gms.internal.auth_api.zbc.zbc(parcel2, signInClient2.zba);
                service2.zbb(parcel2, 103);
                return;
        }
    }

    public final void setFailedResult(Status status) {
        // Only non-success statuses are accepted; a success status fails this check before any
        // result is set.
        zzae.checkArgument("Failed result must not be success", !status.isSuccess());
        setResult(createFailedResult(status));
    }
}
