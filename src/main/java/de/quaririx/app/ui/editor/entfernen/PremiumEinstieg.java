package de.quaririx.app.ui.editor.entfernen;

import dagger.hilt.EntryPoint;
import dagger.hilt.InstallIn;
import dagger.hilt.components.SingletonComponent;

import de.quaririx.app.domain.repository.WalletRepository;

/**
 * Hilt-Einstieg in den App-Graph, über den das app-weite [WalletRepository]
 * ohne eigene Injektion erreichbar ist.
 */
@EntryPoint
@InstallIn(SingletonComponent.class)
public interface PremiumEinstieg {
    /**
     * Returns the singleton-component binding, reachable without field injection.
     */
    WalletRepository walletRepository();
}
