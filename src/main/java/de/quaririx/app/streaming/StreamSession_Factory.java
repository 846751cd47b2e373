/*
 * Builds StreamSession instances from four providers: the API service, MediasoupSignaling,
 * WebRTCManager and a context. get() resolves all four in that order and passes them to
 * newInstance, which calls the constructor with the same order. The factory keeps no instance of
 * its own, so sharing depends on the providers.
 */
package de.quaririx.app.streaming;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Provider;

import de.quaririx.app.data.remote.StreamApiService;

public final class StreamSession_Factory implements Factory<StreamSession> {
  private final Provider<StreamApiService> apiProvider;

  private final Provider<MediasoupSignaling> signalingProvider;

  private final Provider<WebRTCManager> webRTCProvider;

  private final Provider<Context> contextProvider;

  public StreamSession_Factory(Provider<StreamApiService> apiProvider,
      Provider<MediasoupSignaling> signalingProvider, Provider<WebRTCManager> webRTCProvider,
      Provider<Context> contextProvider) {
    this.apiProvider = apiProvider;
    this.signalingProvider = signalingProvider;
    this.webRTCProvider = webRTCProvider;
    this.contextProvider = contextProvider;
  }

  @Override
  public StreamSession get() {
    // Arguments are evaluated left to right, so the signaling and WebRTC providers are resolved
    // after the API service and before the context. Any construction those providers do happens in
    // that sequence.
    return newInstance(apiProvider.get(), signalingProvider.get(), webRTCProvider.get(), contextProvider.get());
  }

  public static StreamSession_Factory create(Provider<StreamApiService> apiProvider,
      Provider<MediasoupSignaling> signalingProvider, Provider<WebRTCManager> webRTCProvider,
      Provider<Context> contextProvider) {
    // Only stores the providers; nothing is resolved until get() is called.
    return new StreamSession_Factory(apiProvider, signalingProvider, webRTCProvider, contextProvider);
  }

  /**
   * Static so that code holding all four instances can build a session directly.
   */
  public static StreamSession newInstance(StreamApiService api, MediasoupSignaling signaling,
      WebRTCManager webRTC, Context context) {
    return new StreamSession(api, signaling, webRTC, context);
  }
}
