/*
 * Binds EidClient to AusweisAppEidClient in the app-wide SingletonComponent. @Singleton makes the
 * component create that client once and reuse it for every injection.
 */
package de.quaririx.app.di;

import androidx.compose.runtime.internal.StabilityInferred;

import dagger.Module;
import dagger.Provides;
import dagger.hilt.InstallIn;
import dagger.hilt.components.SingletonComponent;

import de.quaririx.app.ageverification.AusweisAppEidClient;
import de.quaririx.app.ageverification.EidClient;

import javax.inject.Singleton;

/**
 * Hilt-Modul fuer die Alters-Verifikation: legt fest, welche Implementierung
 * von [EidClient] injiziert wird.
 */
@Module
@StabilityInferred(parameters = 1)
@InstallIn(SingletonComponent.class)
public final class AgeVerificationModule {
    public static final int $stable = 0;
    /**
     * The single module instance through which AgeVerificationModule_ProvideEidClientFactory calls
     * provideEidClient; the private constructor prevents any other instance.
     */
    public static final AgeVerificationModule INSTANCE = new AgeVerificationModule();

    private AgeVerificationModule() {}

    @Provides
    @Singleton
    public final EidClient provideEidClient() {
        return new AusweisAppEidClient();
    }
}
