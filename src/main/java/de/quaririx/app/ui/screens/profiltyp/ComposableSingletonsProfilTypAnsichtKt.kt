/*
 * Holds fixed composable lambdas for the profile-type screen: a back icon, several button labels,
 * a standalone text, and the title and body of a question. Labels typed with a RowScope receiver
 * fit Material3 button content slots. The receiverless ones fit plain slots such as a navigation
 * icon or a dialog's title and text. Each lambda reads its string resource when composed, so the
 * text follows the current locale, and each val in the object is created once and shared by every
 * caller.
 */
package de.quaririx.app.ui.screens.profiltyp

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import de.quaririx.app.R
import de.quaririx.app.ui.theme.bwAccent
import de.quaririx.app.ui.theme.bwText
import de.quaririx.app.ui.theme.bwText2

object ComposableSingletonsProfilTypAnsichtKt {
    /**
     * The content description reuses the settings back-action string, so editing that resource
     * also changes what screen readers announce here.
     */
    internal val zurueckSymbol: @Composable () -> Unit = {
        Icon(
            imageVector = Icons.AutoMirrored.Filled.ArrowBack,
            contentDescription = stringResource(R.string.settings_action_back),
            tint = bwText
        )
    }

    internal val nochmalText: @Composable RowScope.() -> Unit = {
        Text(
            text = stringResource(R.string.profiltyp_nochmal),
            color = Hinweislila
        )
    }

    /**
     * Unlike the button labels, this takes no receiver and applies its own 14 dp padding, so it
     * suits a slot that doesn't pad its content.
     */
    internal val zuschauerText: @Composable () -> Unit = {
        Text(
            text = stringResource(R.string.profiltyp_zuschauer),
            modifier = Modifier.padding(14.dp),
            color = bwText,
            fontSize = 14.sp
        )
    }

    internal val platinKnopfText: @Composable RowScope.() -> Unit = {
        Text(
            text = stringResource(R.string.profiltyp_platin_knopf),
            color = Hinweislila,
            fontWeight = FontWeight.Bold
        )
    }

    internal val ausweisKnopfText: @Composable RowScope.() -> Unit = {
        Text(
            text = stringResource(R.string.profiltyp_ausweis),
            color = Hinweislila,
            fontWeight = FontWeight.Bold
        )
    }

    /**
     * Colored bwAccent rather than Hinweislila, this label stands apart from the other bold action
     * labels.
     */
    internal val modelBeantragenText: @Composable RowScope.() -> Unit = {
        Text(
            text = stringResource(R.string.profiltyp_model_beantragen),
            color = bwAccent,
            fontWeight = FontWeight.Bold
        )
    }

    /**
     * Reuses the eintritt_abbrechen string and the dimmer bwText2 color, without bold, so it reads
     * as the secondary choice.
     */
    internal val abbrechenText: @Composable RowScope.() -> Unit = {
        Text(
            text = stringResource(R.string.eintritt_abbrechen),
            color = bwText2
        )
    }

    internal val modelFrageTitel: @Composable () -> Unit = {
        Text(
            text = stringResource(R.string.profiltyp_model_frage_titel),
            color = bwText,
            fontWeight = FontWeight.Bold
        )
    }

    /**
     * A 20 sp line height on 14 sp text adds 6 sp between lines when the question wraps.
     */
    internal val modelFrageText: @Composable () -> Unit = {
        Text(
            text = stringResource(R.string.profiltyp_model_frage),
            color = bwText2,
            fontSize = 14.sp,
            lineHeight = 20.sp
        )
    }

    /**
     * This uses the same string as platinKnopfText, in black instead of Hinweislila, so editing that
     * resource changes both labels.
     */
    internal val platinKnopfTextSchwarz: @Composable RowScope.() -> Unit = {
        Text(
            text = stringResource(R.string.profiltyp_platin_knopf),
            color = Color.Black,
            fontWeight = FontWeight.Bold
        )
    }
}
