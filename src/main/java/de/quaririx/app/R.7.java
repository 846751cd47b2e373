package de.quaririx.app;

public final class R {

    public static final class string {
        // Nachrichten
        public static int nav_chats              = 2131823565;

        // Kreationsstudio
        public static int nav_create             = 2131823569;

        // Profil
        public static int nav_profile            = 2131823583;

        // Diverse Tools
        public static int nav_tax_info           = 2131823593;
        public static int nav_tax_info_desc      = 2131823594;
        public static int nav_social_agent       = 2131823591;
        public static int nav_social_agent_desc  = 2131823592;
        public static int nav_transparency_legal = 2131823595;
        public static int nav_transparency_legal_desc = 2131823596;

        // Such nach Usern
        public static int nav_find_users         = 2131823573;
        public static int nav_find_users_desc    = 2131823574;

        // Mein Verzeichnis
        public static int nav_my_media           = 2131823579;
        public static int nav_my_media_desc      = 2131823580;
        public static int nav_offline_videos     = 2131823581;
        public static int nav_offline_videos_desc = 2131823582;

        // Trax
        public static int nav_trax               = 2131823597;
        public static int nav_trax_desc          = 2131823598;

        // WaveLab
        public static int nav_wavelab            = 2131823601;
        public static int nav_wavelab_desc       = 2131823602;

        // WaveStream
        public static int nav_wavestream         = 2131823603;
        public static int nav_wavestream_desc    = 2131823604;

        // Live + Community Table
        public static int nav_live               = 2131823575;
        public static int nav_live_badge         = 2131823576;
        public static int nav_community_table    = 2131823567;
        public static int nav_community_table_desc = 2131823568;

        // Werbung
        public static int nav_ads_desc           = 2131823562;

        // Universe
        public static int nav_universe           = 2131823599;
        public static int nav_universe_desc      = 2131823600;

        // Jugendschutz
        public static int nav_youth_protection   = 2131823605;

        // Newsletter-Einwilligung
        public static int newsletter_prompt_title = 2131823614;
        public static int newsletter_consent      = 2131823611;
        public static int newsletter_yes          = 2131823619;
        public static int newsletter_no           = 2131823612;
        public static int newsletter_save_failed  = 2131823615;
        public static int newsletter_pending      = 2131823613;
        public static int newsletter_section      = 2131823616;
        public static int newsletter_switch       = 2131823617;
        public static int newsletter_switch_sub   = 2131823618;

        // Sicherheit
        public static int nav_section_security    = 2131823588;

        // Studio
        public static int nav_assets             = 2131823563;
        public static int nav_assets_desc        = 2131823564;
        public static int nav_section_studio     = 2131823589;

        // Werkzeuge & Infos
        public static int nav_section_tools      = 2131823590;
        public static int notifset_title         = 2131823650;
        public static int notifset_device_off        = 2131823633;
        public static int notifset_device_off_hint    = 2131823634;
        public static int notifset_open_settings      = 2131823645;
        public static int notifset_general           = 2131823637;
        public static int notifset_mentions          = 2131823641;
        public static int notifset_mentions_sub      = 2131823642;
        public static int notifset_follows           = 2131823635;
        public static int notifset_follows_sub       = 2131823636;
        public static int notifset_gifts             = 2131823638;
        public static int notifset_gifts_sub         = 2131823639;
        public static int notifset_battles           = 2131823631;
        public static int notifset_battles_sub       = 2131823632;
        public static int notifset_messages          = 2131823643;
        public static int notifset_messages_sub      = 2131823644;
        public static int notifset_social            = 2131823647;
        public static int notifset_stream            = 2131823648;
        public static int notifset_stream_sub        = 2131823649;
        public static int notifset_load_failed       = 2131823640;
        public static int notifset_save_failed       = 2131823646;
        public static int notifchan_system_name      = 2131823626;
        public static int notifchan_system_desc      = 2131823625;
        public static int notifchan_streams_name     = 2131823624;
        public static int notifchan_streams_desc     = 2131823623;
        public static int notifchan_wallet_name      = 2131823630;
        public static int notifchan_wallet_desc      = 2131823629;
        public static int notifchan_messages_name    = 2131823622;
        public static int notifchan_messages_desc    = 2131823621;
        public static int notifchan_vela_name        = 2131823628;
        public static int notifchan_vela_desc        = 2131823627;
        public static int nav_me                  = 2131823578;
        public static int nav_qr_code             = 2131823586;
        public static int nav_family_settings     = 2131823571;
        public static int nav_feed                = 2131823572;
        public static int nav_community           = 2131823566;

        public static int navhost_later            = 2131823606;
        public static int navhost_verify_age       = 2131823609;
        public static int navhost_live_start_failed = 2131823607;
        public static int navhost_lives_18          = 2131823608;

        public static int parentalctl_title          = 2131823763;
        public static int parentalctl_waiting_title  = 2131823765;
        public static int parentalctl_waiting_body   = 2131823764;
        public static int parentalctl_form_intro     = 2131823759;
        public static int parentalctl_approved_title = 2131823758;
        public static int parentalctl_approved_body  = 2131823757;
        public static int parentalctl_approved_at    = 2131823756;
        public static int parentalctl_parent_name    = 2131823761;
        public static int parentalctl_parent_email   = 2131823760;
        public static int parentalctl_send_link      = 2131823762;

        // Jugendschutz-Einstellungen
        public static int parental_block_adult         = 2131823735;
        public static int parental_block_adult_desc    = 2131823736;
        public static int parental_content_filter      = 2131823737;
        public static int parental_daily_limit         = 2131823738;
        public static int parental_disable_chat        = 2131823739;
        public static int parental_disable_chat_desc   = 2131823740;
        public static int parental_disable_gifts       = 2131823741;
        public static int parental_disable_gifts_desc  = 2131823742;
        public static int parental_load_failed         = 2131823743;
        public static int parental_minutes_per_day     = 2131823744;
        public static int parental_pin_enable          = 2131823745;
        public static int parental_pin_enable_desc     = 2131823746;
        public static int parental_pin_label           = 2131823747;
        public static int parental_pin_required        = 2131823748;
        public static int parental_pin_section         = 2131823749;
        public static int parental_save_button         = 2131823750;
        public static int parental_save_failed         = 2131823751;
        public static int parental_saved               = 2131823752;
        public static int parental_subtitle            = 2131823753;
        public static int parental_title               = 2131823754;
        public static int parental_warning             = 2131823755;

        public static int nav_qr_code_desc        = 2131823587;
        public static int nav_logout              = 2131823577;

        // Sub-Zeilenbeschreibungen im Drawer
        public static int nav_create_subtitle          = 2131823570;
        public static int nav_profile_subtitle         = 2131823585;

        // Assets+Studio+Kontakte
        public static int nav_profile_assets_studio_contacts = 2131823584;

        // Onboarding-Karussell
        public static int onboardscreen_skip             = 2131823685;
        public static int onboardscreen_next             = 2131823676;
        public static int onboardscreen_start            = 2131823686;
        public static int onboardscreen_s1_title         = 2131823678;
        public static int onboardscreen_s1_sub           = 2131823677;
        public static int onboardscreen_s2_title         = 2131823680;
        public static int onboardscreen_s2_sub           = 2131823679;
        public static int onboardscreen_s3_title         = 2131823682;
        public static int onboardscreen_s3_sub           = 2131823681;
        public static int onboardscreen_s4_title         = 2131823684;
        public static int onboardscreen_s4_sub           = 2131823683;

        // Orbit-Feed
        public static int orbitfeed_live_on_quaririx   = 2131823732;
        public static int orbitfeed_your_orbit         = 2131823734;
        public static int orbitfeed_universe           = 2131823733;

        // nsgame
        public static int nsgame_wins = 2131823675;
        public static int nsgame_draw = 2131823657;
        public static int nsgame_turn = 2131823672;
        public static int nsgame_pen = 2131823664;
        public static int nsgame_clear = 2131823655;
        public static int nsgame_answer = 2131823652;
        public static int nsgame_solved = 2131823669;
        public static int nsgame_end = 2131823658;
        public static int nsgame_connect_four = 2131823656;
        public static int nsgame_bingo_fields_optional = 2131823653;
        public static int nsgame_start_round = 2131823671;
        public static int nsgame_guess_answer = 2131823660;
        public static int nsgame_pause = 2131823663;
        public static int nsgame_resume = 2131823666;
        public static int nsgame_host_plays_alone = 2131823661;
        public static int nsgame_viewers_play = 2131823673;
        public static int nsgame_active = 2131823651;
        public static int nsgame_start = 2131823670;
        public static int nsgame_ready = 2131823665;
        public static int nsgame_ended = 2131823659;
        public static int nsgame_cell = 2131823654;
        public static int nsgame_seconds_short = 2131823667;
        public static int nsgame_shared_game = 2131823668;
        public static int nsgame_waiting_for_game = 2131823674;
        public static int nsgame_login_to_play = 2131823662;

        // Orbit-Loch
        public static int orbit_loch_stufe         = 2131823726;
        public static int orbit_loch_geschuetzt    = 2131823714;
        public static int orbit_loch_preis_geaendert = 2131823724;
        public static int orbit_loch_loch_cd       = 2131823717;
        public static int orbit_loch_schild_cd     = 2131823725;
        public static int orbit_loch_moment_eingesaugt = 2131823722;
        public static int orbit_loch_moment_abgewehrt = 2131823721;
        public static int orbit_loch_moment_geschuetzt = 2131823723;

        public static int orbit_loch_drin          = 2131823713;
        public static int orbit_loch_austreten     = 2131823711;
        public static int orbit_loch_beenden       = 2131823712;
        public static int orbit_loch_host_hinweis  = 2131823715;
        public static int orbit_loch_host_knopf    = 2131823716;
        public static int orbit_loch_menu_an       = 2131823718;
        public static int orbit_loch_menu_aus      = 2131823719;
        public static int orbit_loch_mitspielen    = 2131823720;
        public static int orbit_loch_titel         = 2131823727;
        public static int orbit_loch_ziel_hinweis  = 2131823728;
        public static int orbit_loch_ziel_leer     = 2131823729;
        public static int orbit_loch_ziel_waehlen  = 2131823730;

        public static int orbit_liga_chip          = 2131823709;
        public static int orbit_liga_stuendlich    = 2131823710;

        public static int orbit_fehler_aus         = 2131823689;

        public static int orbit_fehler_host        = 2131823693;
        public static int orbit_fehler_gutschrift  = 2131823692;
        public static int orbit_fehler_kein_teilnehmer = 2131823694;
        public static int orbit_fehler_anmelden    = 2131823688;
        public static int orbit_fehler_weg         = 2131823700;
        public static int orbit_fehler_nur_host    = 2131823696;
        public static int orbit_fehler_gesperrt    = 2131823691;
        public static int orbit_fehler_tagesdeckel = 2131823698;
        public static int orbit_fehler_alter       = 2131823687;
        public static int orbit_fehler_sonst       = 2131823697;
        public static int orbit_fehler_beschaeftigt = 2131823690;
        public static int orbit_fehler_nicht_dabei = 2131823695;
        public static int orbit_fehler_voll        = 2131823699;
        public static int orbit_geschenk_unklar    = 2131823701;
        public static int orbit_kauf_erneut        = 2131823702;
        public static int orbit_kauf_offen         = 2131823703;
        public static int orbit_siegesumlauf_beenden = 2131823731;

        public static int orbit_komet_funken       = 2131823705;
        public static int orbit_komet_flug         = 2131823704;
        public static int orbit_komet_schon        = 2131823708;
        public static int orbit_komet_oeffnen      = 2131823707;
        public static int orbit_komet_geoeffnet    = 2131823706;

        // Pip-Player
        public static int pip_titel_live           = 2131823771;
        public static int pip_titel_clip           = 2131823770;
        public static int pip_pause                = 2131823769;
        public static int pip_weiter               = 2131823774;
        public static int pip_beenden              = 2131823766;
        public static int pip_ton_aus              = 2131823773;
        public static int pip_ton_an               = 2131823772;
        public static int pip_mikro_aus            = 2131823768;
        public static int pip_mikro_an             = 2131823767;

        // Planer: Lebensdauer
        public static int planer_ld_erklaerung     = 2131823913;
        public static int planer_ld_standard_wert  = 2131823917;
        public static int planer_ld_standard_unbekannt = 2131823916;
        public static int planer_ld_frei           = 2131823914;
        public static int planer_ld_dauerhaft      = 2131823912;
        public static int planer_ld_bis            = 2131823910;
        public static int planer_ld_fuer_zeit      = 2131823915;
        public static int planer_ld_bis_zeitpunkt  = 2131823911;
        public static int planer_ld_zeitpunkt_waehlen = 2131823918;
        public static int planer_standard_gespeichert = 2131823971;
        public static int planer_standard_frei_setzen = 2131823970;
        public static int planer_standard_aktuell  = 2131823969;
        public static int planer_lebensdauer_aendern = 2131823919;

        // Planer: Beitrag
        public static int planer_menue_beschreibung  = 2131823934;
        public static int planer_mehr                = 2131823928;
        public static int planer_individuelle_ueberschreiben = 2131823893;
        public static int planer_laeuft_sofort_ab_einzeln = 2131823909;
        public static int planer_fehler_sofort_ablauf = 2131823861;
        public static int planer_mehrere_titel       = 2131823933;
        public static int planer_mehrere_text        = 2131823932;
        public static int planer_mehrere_nur_einzeln = 2131823931;
        public static int planer_mehrere_einzeln     = 2131823929;
        public static int planer_mehrere_karussell   = 2131823930;
        public static int planer_nach_oben           = 2131823935;
        public static int planer_nach_unten          = 2131823936;
        public static int planer_entfernen           = 2131823839;
        public static int planer_erstellen_titel     = 2131823845;
        public static int planer_erstellen_beschreibung = 2131823844;
        public static int planer_neuer_beitrag       = 2131823941;
        public static int planer_speichern           = 2131823967;
        public static int planer_keine_medien        = 2131823907;
        public static int planer_medium_wird_geladen = 2131823927;
        public static int planer_medium_bild         = 2131823925;
        public static int planer_medium_video        = 2131823926;
        public static int planer_laedt               = 2131823908;
        public static int planer_neu_laden           = 2131823939;
        public static int planer_ohne_text           = 2131823946;
        public static int planer_ersetzen            = 2131823843;
        public static int planer_naechster_frei      = 2131823938;

        // Planer: Verwaltung
        public static int planer_geloescht           = 2131823881;
        public static int planer_rueckgaengig_ok     = 2131823955;
        public static int planer_hinweis_doppelt     = 2131823891;
        public static int planer_hinweis_luecke      = 2131823892;
        public static int planer_andere_zeit_waehlen_text = 2131823795;
        public static int planer_ende_vor_loesung    = 2131823836;
        public static int planer_neu_planen          = 2131823940;
        public static int planer_andere_zeit_waehlen = 2131823794;
        public static int planer_gespeichert         = 2131823884;
        public static int planer_erneut_versuchen    = 2131823842;
        public static int planer_auf_original        = 2131823815;
        public static int planer_aufheben_ja         = 2131823817;
        public static int planer_endgueltig_loeschen = 2131823838;

        // Meldungen
        public static int planer_angewendet          = 2131823796;
        public static int planer_fortgesetzt_verpasst = 2131823877;
        public static int planer_fortgesetzt_meldung = 2131823876;
        public static int planer_pausiert_meldung    = 2131823948;
        public static int planer_fortsetzen          = 2131823878;
        public static int planer_pausieren           = 2131823947;

        // Fehler
        public static int planer_fehler_anmelden     = 2131823848;
        public static int planer_fehler_nicht_gefunden = 2131823859;
        public static int planer_fehler_nicht_verfuegbar = 2131823860;
        public static int planer_fehler_zu_viele_medien = 2131823871;
        public static int planer_fehler_umfang       = 2131823867;
        public static int planer_fehler_medien_fehlen = 2131823854;
        public static int planer_fehler_medien_nicht_bereit = 2131823855;
        public static int planer_fehler_medium_fremd = 2131823856;
        public static int planer_fehler_allgemein    = 2131823847;
        public static int planer_fehler_community    = 2131823849;
        public static int planer_fehler_ende_vor     = 2131823850;
        public static int planer_fehler_kampagne_fehlt = 2131823851;
        public static int planer_fehler_kampagne_vor = 2131823852;
        public static int planer_fehler_lebensdauer  = 2131823853;
        public static int planer_fehler_name_fehlt   = 2131823857;
        public static int planer_fehler_netz         = 2131823858;
        public static int planer_fehler_status       = 2131823862;
        public static int planer_fehler_termin_belegt = 2131823863;
        public static int planer_fehler_termin_ungueltig = 2131823864;
        public static int planer_fehler_termin_vergangen = 2131823865;
        public static int planer_fehler_termin_verpasst = 2131823866;
        public static int planer_fehler_version      = 2131823868;
        public static int planer_fehler_video_einzeln = 2131823869;
        public static int planer_fehler_zeitzone     = 2131823870;

        public static int planer_hashtags            = 2131823889;
        public static int planer_ablage_leer         = 2131823777;
        public static int planer_ablage              = 2131823775;
        public static int planer_ablage_hierher      = 2131823776;
        public static int planer_geplant_ok          = 2131823883;
        public static int planer_als_entwurf_duplizieren = 2131823792;
        public static int planer_erneut_veroeffentlichen = 2131823841;
        public static int planer_archiv_statistik    = 2131823813;
        public static int planer_archiv_grund        = 2131823808;
        public static int planer_grund_manuell       = 2131823887;
        public static int planer_grund_sonst         = 2131823888;
        public static int planer_grund_kampagne      = 2131823885;
        public static int planer_grund_lebensdauer   = 2131823886;
        public static int planer_archiv_hinweis      = 2131823809;

        public static int planer_abschnitt_kampagne  = 2131823778;
        public static int planer_abschnitt_lebensdauer = 2131823779;
        public static int planer_abschnitt_medien    = 2131823780;
        public static int planer_abschnitt_termin    = 2131823781;
        public static int planer_abschnitt_text      = 2131823782;
        public static int planer_abschnitt_vorschau  = 2131823783;
        public static int planer_abschnitt_ziel      = 2131823784;
        public static int planer_aenderungen_offen   = 2131823785;
        public static int planer_aenderungen_offen_kurz = 2131823786;
        public static int planer_alle_fortgesetzt    = 2131823787;
        public static int planer_alle_fortgesetzt_verpasst = 2131823788;
        public static int planer_alle_fortsetzen     = 2131823789;
        public static int planer_alle_pausieren      = 2131823790;
        public static int planer_alle_pausiert       = 2131823791;
        public static int planer_alt_text            = 2131823793;
        public static int planer_anlegen             = 2131823797;
        public static int planer_ansehen             = 2131823798;
        public static int planer_ansicht_kalender    = 2131823799;
        public static int planer_ansicht_liste       = 2131823800;
        public static int planer_anwenden            = 2131823801;
        public static int planer_anwenden_hinweis    = 2131823802;
        public static int planer_anwenden_titel      = 2131823803;
        public static int planer_archiv              = 2131823804;
        public static int planer_archiv_beendet_am  = 2131823805;
        public static int planer_archiv_dupliziert   = 2131823806;
        public static int planer_archiv_geloescht    = 2131823807;
        public static int planer_archiv_leer         = 2131823810;
        public static int planer_archiv_loeschen_text = 2131823811;
        public static int planer_archiv_loeschen_titel = 2131823812;
        public static int planer_archiv_veroeffentlicht_am = 2131823814;
        public static int planer_aufgehoben          = 2131823816;
        public static int planer_aufheben_text       = 2131823818;
        public static int planer_aufheben_titel      = 2131823819;
        public static int planer_ausklappen          = 2131823820;
        public static int planer_bearbeiten          = 2131823821;
        public static int planer_bearbeitet_hinweis  = 2131823822;
        public static int planer_beitrag_titel       = 2131823823;
        public static int planer_bestaetigen         = 2131823824;
        public static int planer_bestaetigen_hinweis = 2131823825;
        public static int planer_bestaetigen_planen  = 2131823826;
        public static int planer_bis_kurz            = 2131823827;
        public static int planer_datum_waehlen       = 2131823828;
        public static int planer_datum_zeit_aendern  = 2131823829;
        public static int planer_einheit_stunden     = 2131823830;
        public static int planer_einheit_tage        = 2131823831;
        public static int planer_einklappen          = 2131823832;
        public static int planer_einstellungen       = 2131823833;
        public static int planer_ende_bisher         = 2131823834;
        public static int planer_ende_neu            = 2131823835;
        public static int planer_endet               = 2131823837;
        public static int planer_erneut_hinweis      = 2131823840;
        public static int planer_erwaehnungen        = 2131823846;
        public static int planer_format_kurztag      = 2131823872;
        public static int planer_format_monat        = 2131823873;
        public static int planer_format_tag          = 2131823874;
        public static int planer_format_termin       = 2131823875;
        public static int planer_freigabe_ok         = 2131823879;
        public static int planer_freigabe_uebernehmen = 2131823880;
        public static int planer_geplant_bearbeiten_hinweis = 2131823882;
        public static int planer_heute               = 2131823890;
        public static int planer_jetzt_veroeffentlichen = 2131823894;
        public static int planer_jetzt_veroeffentlicht = 2131823895;
        public static int planer_kampagne_ende_am    = 2131823896;
        public static int planer_kampagne_ende_waehlen = 2131823897;
        public static int planer_kampagne_name       = 2131823898;
        public static int planer_kampagne_neu        = 2131823899;
        public static int planer_kampagne_ohne_ende  = 2131823900;
        public static int planer_kampagne_regel      = 2131823901;
        public static int planer_kampagnen           = 2131823902;
        public static int planer_karussell_hinweis   = 2131823903;
        public static int planer_kein_ende           = 2131823904;
        public static int planer_keine_communities   = 2131823905;
        public static int planer_keine_kampagne      = 2131823906;
        public static int planer_lebensdauer_gespeichert = 2131823920;
        public static int planer_liste_leer          = 2131823921;
        public static int planer_loeschen            = 2131823922;
        public static int planer_loeschen_text       = 2131823923;
        public static int planer_loeschen_titel      = 2131823924;
        public static int planer_naechsten_nehmen    = 2131823937;
        public static int planer_neuer_beitrag_titel = 2131823942;
        public static int planer_nicht_gespeichert_verlassen = 2131823943;
        public static int planer_nichts_gefunden     = 2131823944;
        public static int planer_noch_nicht_gespeichert = 2131823945;
        public static int planer_quelle_entwuerfe    = 2131823949;
        public static int planer_quelle_galerie      = 2131823950;
        public static int planer_quelle_profil       = 2131823951;
        public static int planer_rechte_bestaetigen  = 2131823952;
        public static int planer_rechte_fehlt        = 2131823953;
        public static int planer_rueckgaengig        = 2131823954;
        public static int planer_schliessen          = 2131823956;
        public static int planer_schon_veroeffentlicht = 2131823957;
        public static int planer_settings_desc       = 2131823958;
        public static int planer_settings_keywords   = 2131823959;
        public static int planer_sicht_alle          = 2131823960;
        public static int planer_sicht_follower      = 2131823961;
        public static int planer_sicht_mitglieder    = 2131823962;
        public static int planer_sicht_privat        = 2131823963;
        public static int planer_sichtbar_fuer       = 2131823964;
        public static int planer_sofort_ablauf_ja    = 2131823965;
        public static int planer_sofort_ablauf_text  = 2131823966;
        public static int planer_speichert           = 2131823968;
    }
}
