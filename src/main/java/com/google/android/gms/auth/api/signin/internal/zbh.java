/*
 * Receives incoming binder transactions for sign-in callbacks and hands a parceled Status to the
 * zbi pending result given at construction. Code 102 goes to zbc and code 103 goes to zbb. Each of
 * these delivers the result only when $r8$classId matches the pairing zbi.doExecute uses (0 with
 * 102, 1 with 103), and throws otherwise.
 */
package com.google.android.gms.auth.api.signin.internal;

import android.os.Parcel;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.internal.base.zab;

public final class zbh extends zab implements zbr {
    public final int $r8$classId;
    public final zbi zba;

    /**
     * The descriptor string passed up identifies the interface these transactions belong to. Only
     * a classId of 0 or 1 lets one of the two callbacks deliver a result.
     */
    public zbh(zbi pendingResult, int classId) {
        super("com.google.android.gms.auth.api.signin.internal.ISignInCallbacks", 1);
        this.$r8$classId = classId;
        this.zba = pendingResult;
    }

    @Override
    public final boolean zba(int i, Parcel parcel, Parcel parcel2) {
        // Unrecognised codes return false so the transaction counts as unhandled. Handled codes
        // write a no-exception reply before returning true.
        switch (i) {
            case 101:
                GoogleSignInAccount googleSignInAccount = (GoogleSignInAccount) com.google.android.gms.internal.auth_api.zbc.zba(parcel, GoogleSignInAccount.CREATOR);
                Status status = (Status) com.google.android.gms.internal.auth_api.zbc.zba(parcel, Status.CREATOR);
                com.google.android.gms.internal.auth_api.zbc.zbb(parcel);
                throw new UnsupportedOperationException();
            case 102:
                Status status2 = (Status) com.google.android.gms.internal.auth_api.zbc.zba(parcel, Status.CREATOR);
                com.google.android.gms.internal.auth_api.zbc.zbb(parcel);
                zbc(status2);
                break;
            case 103:
                Status status3 = (Status) com.google.android.gms.internal.auth_api.zbc.zba(parcel, Status.CREATOR);
                com.google.android.gms.internal.auth_api.zbc.zbb(parcel);
                zbb(status3);
                break;
            default:
                return false;
        }
        parcel2.writeNoException();
        return true;
    }

    @Override
    public void zbb(Status status) {
        switch (this.$r8$classId) {
            case 1:
                this.zba.setResult(status);
                return;
            default:
                throw new UnsupportedOperationException();
        }
    }

    @Override
    public void zbc(Status status) {
        switch (this.$r8$classId) {
            case 0:
                this.zba.setResult(status);
                return;
            default:
                throw new UnsupportedOperationException();
        }
    }
}
