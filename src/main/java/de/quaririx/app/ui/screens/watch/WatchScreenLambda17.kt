/*
 * Supplies no-argument producers for the watch, clip recorder, clips feed, live viewer, stream
 * feed, web view and video player screens. It picks one of thirty functions by classId and returns
 * that function's result as Any?, so the caller must know which type to cast it back to.
 */
package de.quaririx.app.ui.screens.watch

// Shared no-argument lambda class; classId selects which lambda body runs.
class WatchScreenLambda17(
  private val classId: Int,
) : Function0<Any?> {
  public override fun invoke(): Any? {
    // Any value outside 0 through 28 returns the info-state producer. A wrong id therefore yields
    // that state silently instead of failing.
    return when (classId) {
      0 -> watchScreenEmptyAction()
      1 -> watchScreenInnerInitialState()
      2 -> clipRecorderInitialTimerState()
      3 -> clipRecorderInitialRecordingState()
      4 -> clipRecorderInitialCameraState()
      5 -> clipsFeedInitialPageState()
      6 -> clipsFeedInitialMutedState()
      7 -> clipsFeedInitialSheetState()
      8 -> clipsFeedInitialUploadState()
      9 -> clipsFeedInitialCommentState()
      10 -> liveKitViewerInitialState()
      11 -> streamFeedInitialPageState()
      12 -> streamFeedInitialMutedState()
      13 -> streamFeedInitialChatState()
      14 -> streamFeedInitialGiftState()
      15 -> streamFeedInitialCoHostState()
      16 -> streamFeedInitialInfoState()
      17 -> streamFeedInitialMenuState()
      18 -> streamFeedInitialShareState()
      19 -> streamFeedInitialReportState()
      20 -> streamFeedInitialFollowState()
      21 -> streamFeedInitialOverlayState()
      22 -> streamWebViewInitialState()
      23 -> videoPlayerInitialState()
      24 -> watchScreenInitialChatState()
      25 -> watchScreenInitialGiftState()
      26 -> watchScreenInitialMenuState()
      27 -> watchScreenInitialShareState()
      28 -> watchScreenInitialReportState()
      else -> watchScreenInitialInfoState()
    }
  }
}
