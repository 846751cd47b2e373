/*
 * Installs the PremiumEinstieg entry point into Hilt's singleton component, so its
 * walletRepository accessor is served from the app-wide graph.
 */
package de.quaririx.app.ui.editor.entfernen;

import dagger.hilt.EntryPoint;
import dagger.hilt.InstallIn;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.components.SingletonComponent;

@EntryPoint
@InstallIn(SingletonComponent.class)
@OriginatingElement(topLevelClass = PremiumEinstieg.class)
public interface HiltWrapper_PremiumEinstieg extends PremiumEinstieg {}
