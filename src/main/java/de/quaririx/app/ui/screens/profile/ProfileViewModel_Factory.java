/*
 * Builds ProfileViewModel instances for Dagger from five providers: SocialRepository,
 * AuthRepository, TokenStore, UserPreferences and StreamApiService. The constructor and create()
 * only store the providers. Each get() resolves every provider and forwards the results to
 * newInstance, so a new view model is produced on each call.
 */
package de.quaririx.app.ui.screens.profile;

import dagger.internal.Factory;
import dagger.internal.Provider;

import de.quaririx.app.data.local.TokenStore;
import de.quaririx.app.data.local.UserPreferences;
import de.quaririx.app.data.remote.StreamApiService;
import de.quaririx.app.domain.repository.AuthRepository;
import de.quaririx.app.domain.repository.SocialRepository;

public final class ProfileViewModel_Factory implements Factory<ProfileViewModel> {
  private final Provider<SocialRepository> socialRepoProvider;

  private final Provider<AuthRepository> authRepoProvider;

  private final Provider<TokenStore> tokenStoreProvider;

  private final Provider<UserPreferences> userPreferencesProvider;

  private final Provider<StreamApiService> streamApiProvider;

  public ProfileViewModel_Factory(Provider<SocialRepository> socialRepoProvider,
      Provider<AuthRepository> authRepoProvider, Provider<TokenStore> tokenStoreProvider,
      Provider<UserPreferences> userPreferencesProvider,
      Provider<StreamApiService> streamApiProvider) {
    this.socialRepoProvider = socialRepoProvider;
    this.authRepoProvider = authRepoProvider;
    this.tokenStoreProvider = tokenStoreProvider;
    this.userPreferencesProvider = userPreferencesProvider;
    this.streamApiProvider = streamApiProvider;
  }

  @Override
  public ProfileViewModel get() {
    // Providers are resolved in constructor-parameter order. Each provider's own scope decides
    // whether it hands back a shared or a fresh dependency.
    return newInstance(socialRepoProvider.get(), authRepoProvider.get(), tokenStoreProvider.get(), userPreferencesProvider.get(), streamApiProvider.get());
  }

  public static ProfileViewModel_Factory create(Provider<SocialRepository> socialRepoProvider,
      Provider<AuthRepository> authRepoProvider, Provider<TokenStore> tokenStoreProvider,
      Provider<UserPreferences> userPreferencesProvider,
      Provider<StreamApiService> streamApiProvider) {
    return new ProfileViewModel_Factory(socialRepoProvider, authRepoProvider, tokenStoreProvider, userPreferencesProvider, streamApiProvider);
  }

  /**
   * Direct construction path; the argument order here must match the ProfileViewModel constructor,
   * so any change to that constructor means changing this method, get() and the stored providers
   * together.
   */
  public static ProfileViewModel newInstance(SocialRepository socialRepo, AuthRepository authRepo,
      TokenStore tokenStore, UserPreferences userPreferences, StreamApiService streamApi) {
    return new ProfileViewModel(socialRepo, authRepo, tokenStore, userPreferences, streamApi);
  }
}
