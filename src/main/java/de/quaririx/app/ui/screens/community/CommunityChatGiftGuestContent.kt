/*
 * Content for a gift-target chip: a role icon followed by the guest's handle, laid out in one
 * padded, vertically centred row.
 */
package de.quaririx.app.ui.screens.community

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

private fun CommunityChatGiftGuestContent(target: GuestInfo): @Composable () -> Unit = {
                                Row(modifier = Modifier.padding(horizontal = 10.dp, vertical = 7.dp), horizontalArrangement = Arrangement.spacedBy(6.dp), verticalAlignment = Alignment.CenterVertically) {
                                    // Only the exact role "host" gets the planet icon. Every other
                                    // role value shows the person icon.
                                    Text(text = if (target.role == "host") "🪐" else "👤", fontSize = 13.sp)
                                    // The @ prefix is added here. maxLines = 1 keeps a long
                                    // username from wrapping the chip.
                                    Text(text = "@${target.username}", color = Color.White, fontSize = 12.sp, maxLines = 1)
                                }
                            }
