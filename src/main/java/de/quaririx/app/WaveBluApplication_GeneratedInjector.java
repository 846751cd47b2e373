/*
 * Entry point for filling WaveBluApplication's fields. SingletonC in
 * WaveBluApplication_HiltComponents implements it, so the singleton component serves it.
 */
package de.quaririx.app;

import dagger.hilt.InstallIn;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.components.SingletonComponent;
import dagger.hilt.internal.GeneratedEntryPoint;

@InstallIn(SingletonComponent.class)
@OriginatingElement(topLevelClass = WaveBluApplication.class)
@GeneratedEntryPoint
public interface WaveBluApplication_GeneratedInjector {
    void injectWaveBluApplication(WaveBluApplication waveBluApplication);
}
