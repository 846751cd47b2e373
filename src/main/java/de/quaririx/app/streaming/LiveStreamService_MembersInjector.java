/*
 * Sets the streamSession field of a LiveStreamService. injectMembers resolves one StreamSession
 * from the provider and hands it to the static injectStreamSession, which writes the field
 * directly.
 */
package de.quaririx.app.streaming;

import dagger.MembersInjector;
import dagger.internal.Provider;

public final class LiveStreamService_MembersInjector implements MembersInjector<LiveStreamService> {
  private final Provider<StreamSession> streamSessionProvider;

  public LiveStreamService_MembersInjector(Provider<StreamSession> streamSessionProvider) {
    this.streamSessionProvider = streamSessionProvider;
  }

  public static MembersInjector<LiveStreamService> create(
      Provider<StreamSession> streamSessionProvider) {
    return new LiveStreamService_MembersInjector(streamSessionProvider);
  }

  @Override
  public void injectMembers(LiveStreamService instance) {
    // A StreamSession is obtained from the provider on every call; whether it is shared depends on
    // the provider's scope.
    injectStreamSession(instance, streamSessionProvider.get());
  }

  public static void injectStreamSession(LiveStreamService instance, StreamSession streamSession) {
    // Plain assignment, so the field must be visible from this package, and any earlier value is
    // replaced.
    instance.streamSession = streamSession;
  }
}
