/*
 * Builds the main screen as layers stacked in one full-size Box: the tab navigation host, a
 * seasonal overlay, the bottom bar, a direct-message toast overlay, a share progress bar and an
 * optional warning banner. Later children of the Box draw above earlier ones, so the order of the
 * calls is also their stacking order. Read-only State values from the constructor decide what is
 * shown. The MutableState holders are written by the bottom bar's click callbacks and by its
 * position reporting, so the owner of those holders can react. Calling the instance as a
 * composable renders every layer.
 */
package de.quaririx.app.ui.navigation

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.material3.windowsizeclass.WindowSizeClass
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.layout.boundsInWindow
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.dp
import androidx.navigation.NavHostController
import de.quaririx.app.trax.TraxMiniAnker
import de.quaririx.app.ui.components.DmToastOverlay
import de.quaririx.app.ui.components.weihnacht.WeihnachtHauptOverlay
import de.quaririx.app.ui.components.weihnacht.localWeihnachtGirlandeOben
import de.quaririx.app.ui.components.weihnacht.weihnachtGirlandeAufRoute
import de.quaririx.app.ui.erstellen.TeilenFortschrittLeiste
import de.quaririx.app.ui.viewmodel.RecordingViewModel

/**
 * Takes state holders and callbacks as constructor values. Reading a State's value inside invoke
 * subscribes the composition to it, so a change to that state recomposes the parts that read it.
 */
internal class MainScreenLayers(
    private val feedBarTopPx: androidx.compose.runtime.State<Float>,
    private val currentRoute: String,
    private val density: Density,
    private val innerNavController: NavHostController,
    private val recordingViewModel: RecordingViewModel,
    private val onNavigateToChat: (String) -> Unit,
    private val windowSizeClass: WindowSizeClass,
    private val onLogout: () -> Unit,
    private val onNavigateToWatch: (String) -> Unit,
    private val onNavigateToProfile: (String) -> Unit,
    private val onNavigateToGlobe: () -> Unit,
    private val onNavigateToStreamSetup: () -> Unit,
    private val onNavigateToCiv: (String) -> Unit,
    private val onNavigateToAgency: () -> Unit,
    private val contentBottomPadding: Float,
    private val isInRecorderScreenDelegate: androidx.compose.runtime.State<Boolean>,
    private val isRecordingDelegate: androidx.compose.runtime.State<Boolean>,
    private val bottomBarTopPx: androidx.compose.runtime.MutableState<Float>,
    private val showErstellenDelegate: androidx.compose.runtime.MutableState<Boolean>,
    private val showMenuSheetDelegate: androidx.compose.runtime.MutableState<Boolean>,
    private val visibleNoticeDelegate: androidx.compose.runtime.MutableState<String?>
) {
    @androidx.compose.runtime.Composable
    operator fun invoke() {
        Box(
            modifier = Modifier.fillMaxSize(),
            contentAlignment = Alignment.TopStart
        ) {
            // These locals reach only TabNavHost and its content, because the overlay and the bar
            // below sit outside this provider. feedBarTopPx is provided as the State object rather
            // than its value, so readers can track changes to it.
            CompositionLocalProvider(
                LocalWbBottomBarTopPx provides feedBarTopPx,
                localWeihnachtGirlandeOben provides weihnachtGirlandeAufRoute(currentRoute)
            ) {
                TabNavHost(
                    innerNavController = innerNavController,
                    windowSizeClass = windowSizeClass,
                    onLogout = onLogout,
                    onNavigateToWatch = onNavigateToWatch,
                    onNavigateToChat = onNavigateToChat,
                    onNavigateToProfile = onNavigateToProfile,
                    onNavigateToGlobe = onNavigateToGlobe,
                    onNavigateToStreamSetup = onNavigateToStreamSetup,
                    onNavigateToCiv = onNavigateToCiv,
                    onNavigateToAgency = onNavigateToAgency,
                    contentBottomPadding = contentBottomPadding,
                    recordingViewModel = recordingViewModel
                )
            }

            // Weihnachts-Overlay ueber dem Inhalt, aber unter der Navbar.
            WeihnachtHauptOverlay(
                currentRoute = currentRoute,
                feedBarTopPx = feedBarTopPx
            )

            // Reading both values here means a change to either one recomposes this Box scope and
            // passes the new flags to the bar.
            val inRecorderScreen = isInRecorderScreenDelegate.value
            val isRecording = isRecordingDelegate.value
            val modifier = Modifier.align(Alignment.BottomCenter)
            // Keyed on density so the overhang is converted again when density changes. Without
            // the key, the lambda would keep converting with the old density.
            val onGloballyPositioned = remember(density) {
                { coords: LayoutCoordinates ->
                    // Oberkante der Navbar abzueglich des Ueberhangs ablegen
                    val bounds = coords.boundsInWindow()
                    // Worked example: if the bar's window bounds start at 1800 px and the overhang
                    // converts to 48 px, the stored top is 1752 px.
                    val barHeightPx = with(density) { MainBottomBarOverhang.toPx() }
                    val top = bounds.top - barHeightPx
                    // The write is skipped when the value is unchanged, so readers of
                    // bottomBarTopPx do not recompose on every layout pass.
                    // TraxMiniAnker.navObenPx is written on every call.
                    if (bottomBarTopPx.value != top) bottomBarTopPx.value = top
                    TraxMiniAnker.navObenPx.value = top
                }
            }
            // Opening the create sheet only sets the flag. Whoever owns showErstellenDelegate
            // decides what to show from it.
            val showErstellen = remember { { showErstellenDelegate.value = true } }
            // Remembered without keys, so the same lambda instance is passed to the bar on each
            // recomposition.
            val showMenu = remember { { showMenuSheetDelegate.value = true } }
            // Keyed on the view model, so a different RecordingViewModel instance gets a new
            // lambda instead of one that calls the old instance.
            val startRecording = remember(recordingViewModel) {
                { recordingViewModel.requestStartRecording() }
            }
            val stopRecording = remember(recordingViewModel) {
                { recordingViewModel.requestStopRecording() }
            }
            // The positioning callback is attached through this modifier, so bottomBarTopPx
            // reflects the bar as it is actually laid out at the bottom centre.
            WaveBluBottomBar(
                navController = innerNavController,
                modifier = modifier.onGloballyPositioned(onGloballyPositioned),
                onErstellenClick = showErstellen,
                onMenuClick = showMenu,
                onRecordingScreen = inRecorderScreen,
                isRecording = isRecording,
                onStartRecording = startRecording,
                onStopRecording = stopRecording,
            )

            // Antippen eines Namens oeffnet den Chat; leere Namen werden ignoriert.
            val onUsername = remember(onNavigateToChat) {
                { username: String ->
                    if (username.isNotBlank()) onNavigateToChat(username)
                }
            }
            // The handler is remembered with onNavigateToChat as its key, so a new navigation
            // callback replaces the old one here.
            DmToastOverlay(onUsernameClick = onUsername)
            // Teilen-Fortschritt oben mittig unter der Statusleiste.
            TeilenFortschrittLeiste(
                modifier = Modifier
                    .align(Alignment.TopCenter)
                    .statusBarsPadding()
            )

            // Warnhinweis-Banner oben mittig, solange ein Hinweis anliegt.
            visibleNoticeDelegate.value?.let { text ->
                MainWarningBanner(
                    text = text,
                    modifier = Modifier
                        .align(Alignment.TopCenter)
                        .statusBarsPadding()
                        .padding(horizontal = 16.dp, vertical = 12.dp)
                )
            }
        }
    }
}
