/*
 * Holds a named static helper and a sign-out routine. The routine calls zbd on the object
 * RequestService.zbc returns for the context, walks the client set under its lock, then reports
 * the sign-out to GoogleApiManager.
 */
package com.google.android.gms.auth.api.signin.internal;

import android.content.Context;

import androidx.room.RoomOpenHelper;

import coil.request.RequestService;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.internal.GoogleApiManager;

public abstract class zbm {
    public static final RoomOpenHelper zba = new RoomOpenHelper("GoogleSignInCommon", new String[0]);

    public static void zbh(Context context) {
        RequestService.zbc(context).zbd();
        synchronized (GoogleApiClient.zaa) {
            for (Object googleApiClient : GoogleApiClient.zaa) {
                ((GoogleApiClient) googleApiClient).getClass();
                throw new UnsupportedOperationException();
            }
        }
        GoogleApiManager.reportSignOut();
    }
}
