/*
 * Builds WatchViewModel instances for Dagger from six stored providers, covering the token store,
 * mediasoup signaling, API service, billing manager and the stream and community repositories. get
 * resolves each provider once per call, in constructor order, and hands the values to newInstance,
 * which calls the view-model constructor directly. create is a static alternative to the
 * constructor. Nothing is cached here, so whether dependencies are shared depends on how their
 * providers are scoped.
 */
package de.quaririx.app.ui.screens.watch;

import dagger.internal.Factory;
import dagger.internal.Provider;

import de.quaririx.app.data.local.TokenStore;
import de.quaririx.app.data.remote.StreamApiService;
import de.quaririx.app.domain.repository.CommunityRepository;
import de.quaririx.app.domain.repository.StreamRepository;
import de.quaririx.app.streaming.MediasoupSignaling;
import de.quaririx.app.ui.screens.wallet.BillingManager;

public final class WatchViewModel_Factory implements Factory<WatchViewModel> {
  private final Provider<TokenStore> tokenStoreProvider;

  private final Provider<MediasoupSignaling> signalingProvider;

  private final Provider<StreamApiService> apiProvider;

  private final Provider<BillingManager> billingManagerProvider;

  private final Provider<StreamRepository> streamRepositoryProvider;

  private final Provider<CommunityRepository> communityRepositoryProvider;

  public WatchViewModel_Factory(Provider<TokenStore> tokenStoreProvider,
      Provider<MediasoupSignaling> signalingProvider, Provider<StreamApiService> apiProvider,
      Provider<BillingManager> billingManagerProvider,
      Provider<StreamRepository> streamRepositoryProvider,
      Provider<CommunityRepository> communityRepositoryProvider) {
    this.tokenStoreProvider = tokenStoreProvider;
    this.signalingProvider = signalingProvider;
    this.apiProvider = apiProvider;
    this.billingManagerProvider = billingManagerProvider;
    this.streamRepositoryProvider = streamRepositoryProvider;
    this.communityRepositoryProvider = communityRepositoryProvider;
  }

  @Override
  public WatchViewModel get() {
    // Order must match the WatchViewModel constructor: token store, signaling, api, billing
    // manager, stream repository, then community repository. The two repositories have different
    // types, so mixing them up fails to compile, but the order still has to stay aligned with
    // newInstance.
    return newInstance(tokenStoreProvider.get(), signalingProvider.get(), apiProvider.get(), billingManagerProvider.get(), streamRepositoryProvider.get(), communityRepositoryProvider.get());
  }

  public static WatchViewModel_Factory create(Provider<TokenStore> tokenStoreProvider,
      Provider<MediasoupSignaling> signalingProvider, Provider<StreamApiService> apiProvider,
      Provider<BillingManager> billingManagerProvider,
      Provider<StreamRepository> streamRepositoryProvider,
      Provider<CommunityRepository> communityRepositoryProvider) {
    return new WatchViewModel_Factory(tokenStoreProvider, signalingProvider, apiProvider, billingManagerProvider, streamRepositoryProvider, communityRepositoryProvider);
  }

  /**
   * Lets callers that already hold resolved dependencies build the view model directly, without
   * going through providers.
   */
  public static WatchViewModel newInstance(TokenStore tokenStore, MediasoupSignaling signaling,
      StreamApiService api, BillingManager billingManager, StreamRepository streamRepository,
      CommunityRepository communityRepository) {
    return new WatchViewModel(tokenStore, signaling, api, billingManager, streamRepository, communityRepository);
  }
}
