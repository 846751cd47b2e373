/*
 * Entry point on the service component whose single method fills a LiveStreamService's members;
 * the service's base class casts its component to it.
 */
package de.quaririx.app.streaming;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ServiceComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(
    topLevelClass = LiveStreamService.class
)
@InstallIn(ServiceComponent.class)
@GeneratedEntryPoint
public interface LiveStreamService_GeneratedInjector {
  void injectLiveStreamService(LiveStreamService liveStreamService);
}
