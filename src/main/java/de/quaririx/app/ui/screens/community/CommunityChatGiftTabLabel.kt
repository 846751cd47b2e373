/*
 * Label for a gift collection tab that shows the pair's second element as its text.
 */
package de.quaririx.app.ui.screens.community

import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import de.quaririx.app.ui.theme.WbTextSecondary

/**
 * Only colour depends on isActiveTab: white when active, the secondary theme colour otherwise.
 * Padding, size and weight stay fixed, so the label's width does not change when tabs are
 * switched.
 */
private fun CommunityChatGiftTabLabel(tab: Pair<String, String>, isActiveTab: Boolean): @Composable () -> Unit = {
                                    Text(text = tab.second, modifier = Modifier.padding(horizontal = 10.dp, vertical = 7.dp), color = if (isActiveTab) Color.White else WbTextSecondary, fontSize = 11.sp, fontWeight = FontWeight.Bold)
                                }
