package de.quaririx.app.ui.screens.universe

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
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
@Composable
fun CivHomeScreen(
    civId: String,
    onBack: () -> Unit,
    onTabSelected: (String) -> Unit = {},
    subtitle: String? = null,
    onRefresh: ((String) -> Unit)? = null,
) {
    // These are not keyed on civId, so after an id change they keep their old values until
    // loadCivData writes new ones.
    var civData by remember { mutableStateOf<CivHomeData?>(null) }
    var isLoading by remember { mutableStateOf(true) }
    var expanded by remember { mutableStateOf(false) }

    // Keyed on civId, so a new id cancels the running load and starts another. loadCivData runs on
    // the IO dispatcher and writes civData and isLoading through the setters it is passed.
    LaunchedEffect(civId) {
        withContext(Dispatchers.IO) {
            loadCivData(civId, { civData = it }, { isLoading = it })
        }
    }

    // Null when civId has no entry; the title and the content both receive it as nullable.
    val staticResult = CIV_RESULTS[civId]

    Scaffold(
        topBar = {
            TopAppBar(
                title = { CivTopBarTitle(staticResult, civData) },
                navigationIcon = { CivBackIcon(onBack) },
                colors = TopAppBarDefaults.topAppBarColors(
                    containerColor = Color(0xFF050015)
                )
            )
        },
        containerColor = Color(0xFF050015)
    ) { padding ->
        CivHomeContent(
            padding = padding,
            civId = civId,
            staticResult = staticResult,
            subtitle = subtitle,
            onRefresh = onRefresh,
            onTabSelected = onTabSelected,
            isLoading = isLoading,
            civData = civData,
            expanded = expanded,
            onExpandedChange = { expanded = it }
        )
    }
}

@Composable
private fun StatCard(label: String, value: String, hint: String, color: Color, modifier: Modifier) {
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
