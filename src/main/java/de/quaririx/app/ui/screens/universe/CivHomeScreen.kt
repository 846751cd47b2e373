package de.quaririx.app.ui.screens.universe

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Scaffold
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Universe CIV Home.
 *
 * Scaffold + TopAppBar (Titel + Zurueck) + CivHomeContent.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun CivHomeScreen(
    civId: String,
    onBack: () -> Unit,
    currentCivilization: String? = null,
    onChooseCivilization: ((String) -> Unit)? = null,
) {
    // These are keyed on civId, so an id change starts with no data and a loading state until
    // the loader writes new ones.
    val civData = remember(civId) { mutableStateOf<CivHomeData?>(null) }
    val isLoading = remember(civId) { mutableStateOf(true) }
    // Set by the join button; a changed civilization of the user starts a fresh flag.
    val isJoining = remember(currentCivilization) { mutableStateOf(false) }

    // Keyed on civId, so a new id cancels the running load and starts another. The loader runs on
    // the IO dispatcher and writes civData and isLoading.
    LaunchedEffect(civId) {
        withContext(Dispatchers.IO) {
            CivHomeLoader(civId, civData, isLoading).load()
        }
    }

    // Null when civId has no entry; the title and the content both receive it as nullable.
    val staticResult = CIV_RESULTS[civId]

    Scaffold(
        topBar = {
            TopAppBar(
                title = { CivHomeTitle(staticResult, civData) },
                navigationIcon = { CivHomeBackButton(onBack) },
                colors = TopAppBarDefaults.topAppBarColors(
                    containerColor = Color(0xFF050015)
                )
            )
        },
        containerColor = Color(0xFF050015)
    ) { padding ->
        // Accent colour: the loaded civ colour wins, then the static one, then the default purple.
        val color = civData.value?.color ?: staticResult?.color ?: Color(0xFF6C63FF)
        if (isLoading.value && civData.value == null) {
            Box(Modifier.fillMaxSize().padding(padding), contentAlignment = Alignment.Center) {
                CircularProgressIndicator(color = color)
            }
        } else {
            LazyColumn(modifier = Modifier.fillMaxSize().padding(padding)) {
                item {
                    CivHomeMainItem(color, civData.value, staticResult, civId, currentCivilization, onChooseCivilization, isJoining)
                }
                item {
                    CivHomeStatsItem(civData.value, color)
                }
            }
        }
    }
}

@Composable
internal fun StatCard(label: String, value: String, hint: String, color: Color, modifier: Modifier) {
    // Clip comes before background so the fill follows the rounded corners. Padding comes last so
    // the text sits inside the border.
    Column(
        modifier = modifier.clip(RoundedCornerShape(12.dp))
            .background(color.copy(0.10f))
            .border(0.5f.dp, color.copy(0.25f), RoundedCornerShape(12.dp))
            .padding(12.dp),
        verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.CenterHorizontally) {
        Text(label, fontSize = 20.sp)
        Text(value, color = Color.White, fontSize = 16.sp, fontWeight = FontWeight.Bold)
        Text(hint, color = Color.White.copy(0.5f), fontSize = 10.sp,
            textAlign = TextAlign.Center)
    }
}
