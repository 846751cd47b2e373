/*
 * Maps a value to a result without capturing anything except an integer selector. Each invoke
 * casts its argument to the type the selected target takes, passes it on alone and returns that
 * target's result. The twenty-nine targets take strings, game and platform models, clips, offsets,
 * public profiles, recordings, settings contexts or a semantics receiver. Because nothing else is
 * captured, two instances with the same selector behave identically.
 */
package de.quaririx.app.ui.screens.profile

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import de.quaririx.app.data.model.Clip
import de.quaririx.app.data.model.GameEntry
import de.quaririx.app.data.model.GameProfile
import de.quaririx.app.data.model.GamingPlatform
import de.quaririx.app.data.model.PublicUserProfile

// Synthetic non-capturing lambda shared by many call sites; $r8$classId selects which body runs.
class `ProfileScreenKt$$ExternalSyntheticLambda11` : Function1<Any?, Any?> {
    /**
     * Any value outside 0 to 27 selects the final PublicProfileScreenKt target, so an out-of-range
     * selector still calls that target with a String cast and does not fail at construction.
     */
    @JvmField val `$r8$classId`: Int

    constructor(i: Int) {
        `$r8$classId` = i
    }

    /**
     * Every cast here is to a nullable type, so a null argument is always forwarded to the target;
     * an argument of the wrong type throws ClassCastException before any target runs.
     */
    override fun invoke(o: Any?): Any? {
        return when (`$r8$classId`) {
            0 -> ProfileScreenKt.`$r8$lambda$1O5If1LTd8jgDkQ9FBfxTrDCbfI`(o as String?)
            1 -> `GamingProfileSectionKt$AddGameProfileDialog$4`.`$r8$lambda$Ked7749JX8LMck5ELNDJnndyEMM`(o as GameEntry?)
            2 -> `GamingProfileSectionKt$AddGameProfileDialog$4$1$8`.`$r8$lambda$QdNc2ns6tvJYDDGgC_VjNqfksW4`(o as String?)
            3 -> `GamingProfileSectionKt$GamingProfileSheet$6`.`$r8$lambda$oKb9v9xeRBl4JeFb8jkmXV4jkw8`(o as GamingPlatform?)
            4 -> `GamingProfileSectionKt$GamingProfileSheet$6`.`$r8$lambda$Vr5BfzM9ywguc_qtNfHh4GQhfD0`(o as GameProfile?)
            5 -> `ProfileFeedScreenKt$ProfileClipPlayerDialog$4$1$5$1`.`$r8$lambda$SktC9g0hhOfpT4N4_ZGETEs2BFc`(o as Offset?)
            6 -> `PublicProfileSectionsKt$ProfilePeopleSheet$1`.`$r8$lambda$L3nBKSNHXa4UJdVsEk58ITG2NhA`(o as PublicUserProfile?)
            7 -> `RecordingsScreenKt$RecordingsScreen$2`.`$r8$lambda$VKpg4_c_wD3e2jEUzSP8OIkjqoM`(o as Recording?)
            // Selectors 8 through 13 all take a SettingsContext; they are shared by
            // SettingsActivitiesScreenKt and the item and section definitions.
            8 -> SettingsActivitiesScreenKt.`$r8$lambda$7saXnYujXOWDNKg7B_5uKGpgDUE`(o as SettingsContext?)
            9 -> SettingsActivitiesScreenKt.`$r8$lambda$fQsa65pJ_fcjeBbgGCrrPhEbK88`(o as SettingsContext?)
            10 -> SettingsActivitiesScreenKt.`$r8$lambda$d9MUfOCq0P7J_Pzr4QTkNKBpfqk`(o as SettingsContext?)
            11 -> SettingsActivitiesScreenKt.`$r8$lambda$jEQA4W0Er4_i0RFG9qogUP6H6Nw`(o as SettingsContext?)
            12 -> SettingsItemDefinition.`$r8$lambda$Q1fz7w25BBsOYjM2U9tL9T_GsNI`(o as SettingsContext?)
            13 -> SettingsSectionDefinition.`$r8$lambda$kf0bCRc1exrKgDBX8JpjUTvOoHA`(o as SettingsContext?)
            14 -> `UserListScreenKt$UserListSheet$3`.`$r8$lambda$MKpuzrZntjot7IXsXqguSDzZR7Q`(o as PublicUserProfile?)
            // Selectors 15 through 19 all go to GamingProfileSectionKt: 15 and 19 take a
            // GameProfile, and 16 to 18 take a String.
            15 -> GamingProfileSectionKt.`$r8$lambda$EIPO07l4h7qH_08scHARlf9tDxI`(o as GameProfile?)
            16 -> GamingProfileSectionKt.`$r8$lambda$bgG_0a2Fw5ConpbBJocjgjaxAl0`(o as String?)
            17 -> GamingProfileSectionKt.`$r8$lambda$Lt_q3z19Bho_2LyjTN8hEpTtCX0`(o as String?)
            18 -> GamingProfileSectionKt.`$r8$lambda$B63A8x8_nA7_a3nP1QMqm9R5qrU`(o as String?)
            19 -> GamingProfileSectionKt.`$r8$lambda$JhJQOtunJMUdnvfJ0YRw_e8EAqY`(o as GameProfile?)
            // Selector 20 is the only branch whose argument is a SemanticsPropertyReceiver.
            20 -> ProfileFeedScreenKt.`$r8$lambda$IoCXptxg__kn3ARDTlJyrijNuvc`(o as SemanticsPropertyReceiver?)
            21 -> ProfileFeedScreenKt.`$r8$lambda$Cynyv34pSkHxRCEa48JFOgJmvEY`(o as Clip?)
            // Selectors 22 through 27 and the fallback all target PublicProfileScreenKt with a
            // String argument.
            22 -> PublicProfileScreenKt.`$r8$lambda$6aNSemTsmeoe8tq9AbYkSKvi9g0`(o as String?)
            23 -> PublicProfileScreenKt.`$r8$lambda$ICemrVzgeTLD1yZyzN_xLDWqcQw`(o as String?)
            24 -> PublicProfileScreenKt.`$r8$lambda$d_MHsC3EKos3k_N0K6Vhc9Nxf9k`(o as String?)
            25 -> PublicProfileScreenKt.`$r8$lambda$4eUiLor8US_3MIz_FuAZBDlm6Eo`(o as String?)
            26 -> PublicProfileScreenKt.`$r8$lambda$hXKlTZKWq9hB_sctcXXzmKMJUlo`(o as String?)
            27 -> PublicProfileScreenKt.`$r8$lambda$wsc24Hpm8W65N5rzireycZwjmtY`(o as String?)
            else -> PublicProfileScreenKt.`$r8$lambda$s4mYcUGBIjr498sE2bYKup9wqag`(o as String?)
        }
    }
}
