package de.quaririx.app.ui.screens.parental

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Switch
import androidx.compose.material3.SwitchDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel
import de.quaririx.app.R

internal val bwBlue = Color(0xFF0A84FF)
private val ParentalBg = Color(0xFF0B0B14)
private val ParentalCard = Color(0xFF151525)

/**
 * Jugendschutz: PIN, Inhaltsfilter und Tageslimit des Kontos. Änderungen bleiben lokal, bis
 * "Speichern" sie an die Kontoeinstellungen schickt.
 */
@Composable
fun ParentalControlsScreen(
    onBack: () -> Unit,
    viewModel: ParentalControlsViewModel = hiltViewModel(),
) {
    val state = viewModel.state.collectAsState()

    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(ParentalBg)
            .statusBarsPadding()
            .verticalScroll(rememberScrollState())
            .padding(horizontal = 16.dp, vertical = 8.dp),
    ) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            IconButton(onClick = onBack) {
                Icon(Icons.AutoMirrored.Filled.ArrowBack, contentDescription = stringResource(R.string.awfoto_back), tint = Color.White)
            }
            Text(stringResource(R.string.parental_title), color = Color.White, fontSize = 20.sp, fontWeight = FontWeight.Bold)
        }
        Text(stringResource(R.string.parental_subtitle), color = Color.White.copy(alpha = 0.6f), fontSize = 14.sp)
        Spacer(Modifier.height(12.dp))

        if (state.value.isLoading) {
            Column(Modifier.fillMaxWidth().padding(32.dp), horizontalAlignment = Alignment.CenterHorizontally) {
                CircularProgressIndicator(color = bwBlue)
            }
            return@Column
        }

        state.value.message?.let { msg ->
            Text(
                msg,
                color = if (state.value.isError) Color(0xFFFF453A) else Color(0xFF34C759),
                fontSize = 14.sp,
                modifier = Modifier.padding(bottom = 8.dp),
            )
        }

        SettingsCard(stringResource(R.string.parental_pin_section)) {
            with(PinSettingsContent(viewModel, state)) { Content() }
        }
        SettingsCard(stringResource(R.string.parental_content_filter)) {
            with(AdultAndChatSettingsContent(viewModel, state)) { Content() }
        }
        SettingsCard(stringResource(R.string.parental_daily_limit)) {
            DailyLimitCardContent(viewModel, state)
        }

        Text(
            stringResource(R.string.parental_warning),
            color = Color.White.copy(alpha = 0.5f),
            fontSize = 12.sp,
            modifier = Modifier.padding(vertical = 8.dp),
        )
        Button(
            onClick = viewModel::save,
            enabled = !state.value.isSaving,
            colors = ButtonDefaults.buttonColors(containerColor = bwBlue),
            modifier = Modifier.fillMaxWidth().height(50.dp),
        ) {
            if (state.value.isSaving) {
                CircularProgressIndicator(color = Color.White, strokeWidth = 2.dp, modifier = Modifier.size(20.dp))
            } else {
                Text(stringResource(R.string.parental_save_button), fontWeight = FontWeight.SemiBold)
            }
        }
        Spacer(Modifier.height(24.dp))
    }
}

@Composable
private fun SettingsCard(title: String, content: @Composable ColumnScope.() -> Unit) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(vertical = 6.dp)
            .clip(RoundedCornerShape(14.dp))
            .background(ParentalCard)
            .padding(16.dp),
    ) {
        Text(title, color = Color.White, fontSize = 16.sp, fontWeight = FontWeight.Bold)
        Spacer(Modifier.height(10.dp))
        content()
    }
}

/** One labelled switch row of the content filter card. */
@Composable
internal fun SettingsToggle(
    title: String,
    description: String,
    checked: Boolean,
    onCheckedChange: (Boolean) -> Unit,
) {
    Row(verticalAlignment = Alignment.CenterVertically) {
        Column(Modifier.weight(1f)) {
            Text(title, color = Color.White, fontSize = 15.sp)
            Text(description, color = Color.White.copy(0.5f), fontSize = 12.sp)
        }
        Switch(checked = checked, onCheckedChange = onCheckedChange, colors = SwitchDefaults.colors(checkedTrackColor = bwBlue))
    }
}
