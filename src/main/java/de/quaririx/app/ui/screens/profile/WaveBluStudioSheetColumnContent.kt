/*
 * Renders the body of a creator studio sheet as a column that takes most of the available height.
 * A header row shows either a back arrow or a gradient star badge, a title chosen by the current
 * screen, and a spinner while loading. Below the header, success and error banners appear, then a
 * divider and the content for the current screen. The screen is held in the shared screenState,
 * which both the back button and the home screen write to. Actions from the sub-screens are
 * forwarded to the StudioViewModel.
 */
package de.quaririx.app.ui.screens.profile

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.filled.CheckCircle
import androidx.compose.material.icons.filled.Error
import androidx.compose.material.icons.filled.Star
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import de.quaririx.app.R
import de.quaririx.app.ui.theme.bwAccent
import de.quaririx.app.ui.theme.bwDanger
import de.quaririx.app.ui.theme.bwSuccess
import de.quaririx.app.ui.theme.bwSurface
import de.quaririx.app.ui.theme.bwText

/**
 * screenState is both read and written here, so any write re-renders the header and the content
 * together; uiState is read through .value in several places, so each of those reads recomposes
 * when the state changes.
 */
@Composable
fun ColumnScope.WaveBluStudioSheetColumnContent(
    onNavigateToLive: () -> Unit,
    viewModel: StudioViewModel,
    screenState: MutableState<StudioScreen>,
    uiState: State<StudioUiState>,
    ) {

    // The delegated read subscribes this composable to screenState, while writes go through
    // screenState.value directly.
    val screen by screenState
    // fillMaxHeight(0.92f) takes 92% of the parent's maximum height, for example 736dp out of
    // 800dp.
    Column (modifier = Modifier.fillMaxWidth()
        .fillMaxHeight(0.92f), verticalArrangement = Arrangement.Top
        , horizontalAlignment = Alignment.Start) {
        Row (modifier = Modifier.padding(horizontal = 20.dp, vertical = 4.dp),
            verticalAlignment = Alignment.CenterVertically
            , horizontalArrangement = Arrangement.Start) {
            // Every non-HOME screen jumps straight back to HOME, because there is no deeper back
            // stack.
            if (screen != StudioScreen.HOME) {
                IconButton(onClick = { screenState.value  = StudioScreen.HOME }) {
                    Icon(Icons.AutoMirrored.Filled.ArrowBack, contentDescription = null)
                }
            } else {
                // On HOME, a 44dp circular gradient badge takes the place of the back button, so
                // the title stays aligned.
                Box (modifier = Modifier
                    .size(44.dp)
                    .clip(CircleShape)
                    .background(Brush.linearGradient(listOf(bwAccent, Color(0xFF0055CC)))),
                    contentAlignment = Alignment.Center) {
                    Icon(imageVector = Icons.Filled.Star,
                        contentDescription = null,
                        modifier = Modifier.size(20.dp),
                        tint = Color.White)
                }
            }
            Spacer(modifier = Modifier.width(10.dp))
            Column (verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
                // This is an exhaustive when expression over the six StudioScreen values, so
                // adding an entry needs a branch here and in the content dispatch below. Two
                // titles come from string resources; the others are literals.
                val title = when (screen){
                    StudioScreen.HOME->"QuariRix Studio"
                    StudioScreen.ANALYTICS->"Analytics"
                    StudioScreen.MONETARISIERUNG->stringResource(R.string.profscr_monetization)
                    StudioScreen.MODERATION->"Moderation"
                    StudioScreen.ACADEMY->"Creator Academy"
                    StudioScreen.EINSTELLUNGEN->stringResource(R.string.profscr_settings)
                }

                Text(text = title, color = bwText,
                    fontSize = 18.sp, fontWeight = FontWeight.Bold)
                // The subtitle appears only on HOME.
                if (screen == StudioScreen.HOME)
                    Text(text = "Creator Dashboard", color = bwAccent
                        , fontSize = 12.sp)
            }
            // The weighted spacer takes all leftover row width, pushing the spinner to the right
            // edge.
            Spacer(Modifier.weight(1f))
            // The spinner depends only on isLoading, not on which screen is shown.
            if (uiState.value.isLoading)
                CircularProgressIndicator(modifier = Modifier.size(20.dp)
                    , color = bwAccent, strokeWidth = 2.dp)
        }
        // ── Error/Success Banner ─────────────────────────────────────────
        uiState.value.successMessage?.let { msg ->
            Row(modifier = Modifier.fillMaxWidth().padding(horizontal = 20.dp, vertical = 4.dp)
                .clip(RoundedCornerShape(10.dp)).background(bwSuccess.copy(0.15f)).padding(12.dp)
                , verticalAlignment = Alignment.Top
                , horizontalArrangement = Arrangement.Start) {
                // The modifier order matters: outer padding, then clip, background and inner 12dp
                // padding. This keeps the 15% tint inside the rounded corners, with the icon and
                // text inset within it.
                Icon(Icons.Filled.CheckCircle, null, Modifier.size(16.dp), tint = bwSuccess)
                Spacer(Modifier.width(8.dp))
                Text(msg, color = bwSuccess, fontSize = 13.sp)
            }
        }
        // The error banner is independent of the success banner, so if both messages are set, both
        // are shown, with success above error.
        uiState.value.error?.let { err ->
            Row(modifier = Modifier.fillMaxWidth().padding(horizontal = 20.dp, vertical = 4.dp)
                .clip(RoundedCornerShape(10.dp)).background(bwDanger.copy(0.15f)).padding(12.dp)
                , verticalAlignment = Alignment.Top
                , horizontalArrangement = Arrangement.Start) {
                Icon(Icons.Filled.Error, null, Modifier.size(16.dp), tint = bwDanger)
                Spacer(Modifier.width(8.dp))
                Text(err, color = bwDanger, fontSize = 13.sp)
            }
        }
        HorizontalDivider(modifier = Modifier.padding(vertical = 4.dp),
            color = bwSurface)
        // ── Tab Content ───────────────────────────────────────────────────
        when (screen) {
            // HOME receives a setter lambda so its entries can switch screens by writing
            // screenState.
            StudioScreen.HOME -> StudioHome(uiState.value,
                { screenState.value = it }, onNavigateToLive)
            // Reloading on the analytics screen calls viewModel.loadAll().
            StudioScreen.ANALYTICS -> StudioAnalytics(uiState.value
                , onLoadAll = {viewModel.loadAll()})
            // The three payout arguments are passed to viewModel.requestPayout in the same order.
            StudioScreen.MONETARISIERUNG -> StudioMonetarisierung(uiState.value,
                onRequestPayout ={a, m, i -> viewModel.requestPayout(a,m,i)} )
            // The moderation and academy screens receive no state or callbacks.
            StudioScreen.MODERATION -> StudioModeration()
            StudioScreen.ACADEMY -> StudioAcademy()
            // Profile updates and password changes each forward their two arguments unchanged to
            // the view model.
            StudioScreen.EINSTELLUNGEN -> StudioEinstellungen(uiState.value
                , onUpdateProfile = {d,b -> viewModel.updateProfile(d,b)}
                , onChangePassword = {c,n -> viewModel.changePassword(c,n)})
        }
    }
}
