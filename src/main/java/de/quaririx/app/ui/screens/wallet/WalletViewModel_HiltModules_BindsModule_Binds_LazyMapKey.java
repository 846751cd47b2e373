/*
 * Holds the fully qualified class name of WalletViewModel as a public static string key, next to a
 * static field typed WalletViewModel.
 */
package de.quaririx.app.ui.screens.wallet;

public final class WalletViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
    static WalletViewModel keepFieldType;
    public static String lazyClassKeyName = "de.quaririx.app.ui.screens.wallet.WalletViewModel";
}
