package de.quaririx.app;

public final class R {

    public static final class string {

        public static int kam_fehler_start = 0x7f110a05;

        public static int kam_foto_fehler = 0x7f110a06;

        public static int kam_fx_orbit_astronaut = 0x7f110a07;

        public static int kam_fx_orbit_baer = 0x7f110a08;

        public static int kam_fx_orbit_bluetenkranz = 0x7f110a09;

        public static int kam_fx_orbit_clown = 0x7f110a0a;

        public static int kam_fx_orbit_farbe_gruen = 0x7f110a0b;

        public static int kam_fx_orbit_farbe_lila = 0x7f110a0c;

        public static int kam_fx_orbit_farbe_nebel = 0x7f110a0d;

        public static int kam_fx_orbit_farbe_negativ = 0x7f110a0e;

        public static int kam_fx_orbit_farbe_rot = 0x7f110a0f;

        public static int kam_fx_orbit_farbe_waerme = 0x7f110a10;

        public static int kam_fx_orbit_fuchs = 0x7f110a11;

        public static int kam_fx_orbit_funkenkrone = 0x7f110a12;

        public static int kam_fx_orbit_geburtstag = 0x7f110a13;

        public static int kam_fx_orbit_halo = 0x7f110a14;

        public static int kam_fx_orbit_hase = 0x7f110a15;

        public static int kam_fx_orbit_herzaugen = 0x7f110a16;

        public static int kam_fx_orbit_herzregen = 0x7f110a17;

        public static int kam_fx_orbit_herzwangen = 0x7f110a18;

        public static int kam_fx_orbit_hund = 0x7f110a19;

        public static int kam_fx_orbit_katze = 0x7f110a1a;

        public static int kam_fx_orbit_konfetti = 0x7f110a1b;

        public static int kam_fx_orbit_krone = 0x7f110a1c;

        public static int kam_fx_orbit_kuss = 0x7f110a1d;

        public static int kam_fx_orbit_mond = 0x7f110a1e;

        public static int kam_fx_orbit_neonbrille = 0x7f110a1f;

        public static int kam_fx_orbit_neonrahmen = 0x7f110a20;

        public static int kam_fx_orbit_planetenrahmen = 0x7f110a21;

        public static int kam_fx_orbit_ring = 0x7f110a22;

        public static int kam_fx_orbit_schmetterling = 0x7f110a23;

        public static int kam_fx_orbit_schnee = 0x7f110a24;

        public static int kam_fx_orbit_schnurrbart = 0x7f110a25;

        public static int kam_fx_orbit_sofortbild = 0x7f110a26;

        public static int kam_fx_orbit_sonnenbrille = 0x7f110a27;

        public static int kam_fx_orbit_sternaugen = 0x7f110a28;

        public static int kam_fx_orbit_sternenstaub = 0x7f110a29;

        public static int kam_fx_orbit_teufel = 0x7f110a2a;

        public static int kam_fxkat_farbe = 0x7f110a2b;

        public static int kam_fxkat_gesicht = 0x7f110a2c;

        public static int kam_fxkat_liebe = 0x7f110a2d;

        public static int kam_fxkat_orbit = 0x7f110a2e;

        public static int kam_fxkat_party = 0x7f110a2f;

        public static int kam_fxkat_rahmen = 0x7f110a30;

        public static int kam_fxkat_tiere = 0x7f110a31;

        public static int kam_fxkat_welt = 0x7f110a32;

        public static int kam_galerie = 0x7f110a33;

        public static int kam_glow = 0x7f110a34;

        public static int kam_glow_aufhellen = 0x7f110a35;

        public static int kam_glow_augen = 0x7f110a36;

        public static int kam_glow_brauen = 0x7f110a37;

        public static int kam_glow_doppeltipp = 0x7f110a38;

        public static int kam_glow_erroeten = 0x7f110a39;

        public static int kam_glow_form = 0x7f110a3a;

        public static int kam_glow_foundation = 0x7f110a3b;

        public static int kam_glow_glatt = 0x7f110a3c;

        public static int kam_glow_kein_gesicht = 0x7f110a3d;

        public static int kam_glow_kontrast = 0x7f110a3e;

        public static int kam_glow_kontur = 0x7f110a3f;

        public static int kam_glow_lidschatten = 0x7f110a40;

        public static int kam_glow_lippen = 0x7f110a41;

        public static int kam_glow_r_aufhellen = 0x7f110a42;

        public static int kam_glow_r_augen = 0x7f110a43;

        public static int kam_glow_r_augen_farbe = 0x7f110a44;

        public static int kam_glow_r_augen_farbton = 0x7f110a45;

        public static int kam_glow_r_augen_gross = 0x7f110a46;

        public static int kam_glow_r_brauen = 0x7f110a47;

        public static int kam_glow_r_brauen_bogen = 0x7f110a48;

        public static int kam_glow_r_brauen_hoehe = 0x7f110a49;

        public static int kam_glow_r_erroeten = 0x7f110a4a;

        public static int kam_glow_r_form = 0x7f110a4b;

        public static int kam_glow_r_foundation = 0x7f110a4c;

        public static int kam_glow_r_glatt = 0x7f110a4d;

        public static int kam_glow_r_kinn = 0x7f110a4e;

        public static int kam_glow_r_kontrast = 0x7f110a4f;

        public static int kam_glow_r_kontur = 0x7f110a50;

        public static int kam_glow_r_lidschatten = 0x7f110a51;

        public static int kam_glow_r_lidschatten_farbe = 0x7f110a52;

        public static int kam_glow_r_lippen = 0x7f110a53;

        public static int kam_glow_r_lippen_farbe = 0x7f110a54;

        public static int kam_glow_r_zaehne = 0x7f110a55;

        public static int kam_glow_verzerr_hinweis = 0x7f110a56;

        public static int kam_glow_zaehne = 0x7f110a57;

        public static int kam_hinweis_ausloeser = 0x7f110a58;

        public static int kam_kat_angesagt = 0x7f110a59;

        public static int kam_kat_essen = 0x7f110a5a;

        public static int kam_kat_landschaft = 0x7f110a5b;

        public static int kam_kat_life = 0x7f110a5c;

        public static int kam_kat_limit = 0x7f110a5d;

        public static int kam_kat_portraet = 0x7f110a5e;

        public static int kam_kat_retro = 0x7f110a5f;

        public static int kam_kat_schwarzweiss = 0x7f110a60;

        public static int kam_kontakt_keine = 0x7f110a61;

        public static int kam_kontakt_suchen = 0x7f110a62;

        public static int kam_look_look_alltag = 0x7f110a63;

        public static int kam_look_look_blau_mono = 0x7f110a64;

        public static int kam_look_look_duene = 0x7f110a65;

        public static int kam_look_look_frisch = 0x7f110a66;

        public static int kam_look_look_glanz = 0x7f110a67;

        public static int kam_look_look_hell = 0x7f110a68;

        public static int kam_look_look_lecker = 0x7f110a69;

        public static int kam_look_look_lila = 0x7f110a6a;

        public static int kam_look_look_nacht = 0x7f110a6b;

        public static int kam_look_look_ozean = 0x7f110a6c;

        public static int kam_look_look_pfirsich = 0x7f110a6d;

        public static int kam_look_look_polaroid = 0x7f110a6e;

        public static int kam_look_look_porzellan = 0x7f110a6f;

        public static int kam_look_look_rein = 0x7f110a70;

        public static int kam_look_look_rosig = 0x7f110a71;

        public static int kam_look_look_silber = 0x7f110a72;

        public static int kam_look_look_sonnenuntergang = 0x7f110a73;

        public static int kam_look_look_stadt = 0x7f110a74;

        public static int kam_look_look_suess = 0x7f110a75;

        public static int kam_look_look_wald = 0x7f110a76;

        public static int kam_look_none = 0x7f110a77;

        public static int kam_looks = 0x7f110a78;

        public static int kam_orbit_effekte = 0x7f110a79;

        public static int kam_original_verwenden = 0x7f110a7a;

        public static int kam_recht_erlauben = 0x7f110a7b;

        public static int kam_recht_text = 0x7f110a7c;

        public static int kam_recht_titel = 0x7f110a7d;

        public static int kam_reiter_fototausch = 0x7f110a7e;

        public static int kam_reiter_kamera = 0x7f110a7f;

        public static int kam_render_aus_text = 0x7f110a80;

        public static int kam_render_aus_titel = 0x7f110a81;

        public static int kam_render_fehler = 0x7f110a82;

        public static int kam_schliessen = 0x7f110a83;

        public static int kam_selbstausloeser = 0x7f110a84;

        public static int kam_staerke = 0x7f110a85;

        public static int kam_uebernehmen = 0x7f110a86;

        public static int kam_video_wird_vorbereitet = 0x7f110a87;

        public static int kam_video_zu_kurz = 0x7f110a88;

        public static int kam_werkzeuge = 0x7f110a89;

        public static int kam_zuruecksetzen = 0x7f110a8a;

        public static int kanal_kategorie_aufklappen = 0x7f110a8b;

        public static int kanal_kategorie_zuklappen = 0x7f110a8c;

        public static int kanal_nur_mods_posten = 0x7f110a8d;

        public static int konten_abbrechen = 0x7f110a8e;

        public static int konten_abgelaufen = 0x7f110a8f;

        public static int konten_aktiv = 0x7f110a90;

        public static int konten_entfernen = 0x7f110a91;

        public static int konten_entfernen_frage = 0x7f110a92;

        public static int konten_entfernen_ja = 0x7f110a93;

        public static int konten_fehler = 0x7f110a94;

        public static int konten_gemerkt = 0x7f110a95;

        public static int konten_gesperrt = 0x7f110a96;

        public static int konten_grenze = 0x7f110a97;

        public static int konten_hinzufuegen = 0x7f110a98;

        public static int konten_titel = 0x7f110a99;

        public static int konten_upload_laeuft = 0x7f110a9a;

        public static int konten_wechsel_laeuft = 0x7f110a9b;

        public static int konten_weiter_als_kurz = 0x7f110a9c;

        public static int ks_blase_sternenstaub = 0x7f110a9d;

        public static int ks_blase_sternenstaub_text = 0x7f110a9e;

        public static int ks_name_aurora = 0x7f110a9f;

        public static int ks_name_aurora_text = 0x7f110aa0;

        public static int ks_profil_sternbild = 0x7f110aa1;

        public static int ks_profil_sternbild_text = 0x7f110aa2;

        public static int ks_ring_gold = 0x7f110aa3;

        public static int ks_ring_gold_text = 0x7f110aa4;

        public static int legal_back = 0x7f110aa5;

        public static int legal_intro = 0x7f110aa6;

        public static int legal_open = 0x7f110aa7;

        public static int legal_title = 0x7f110aa8;

        public static int lekopf_fan_level = 0x7f110aa9;

        public static int lekopf_gallery = 0x7f110aaa;

        public static int lekopf_join = 0x7f110aab;

        public static int lekopf_open_fanclub = 0x7f110aac;

        public static int lekopf_open_gift_gallery = 0x7f110aad;

        public static int lekopf_open_ranks = 0x7f110aae;

        public static int lekopf_open_viewer_ranks = 0x7f110aaf;

        public static int lekopf_top_gifters = 0x7f110ab0;

        public static int litecomm_admin = 0x7f110ab1;

        public static int litecomm_chip_chat = 0x7f110ab2;

        public static int litecomm_chip_posts = 0x7f110ab3;

        public static int litecomm_hub = 0x7f110ab4;

        public static int litecomm_join_hint = 0x7f110ab5;

        public static int litecomm_kachel_board_sub = 0x7f110ab6;

        public static int litecomm_kachel_clips_sub = 0x7f110ab7;

        public static int litecomm_kachel_posts_sub = 0x7f110ab8;

        public static int litecomm_kachel_table_sub = 0x7f110ab9;

        public static int litecomm_leer_text = 0x7f110aba;

        public static int litecomm_leer_titel = 0x7f110abb;

        public static int litecomm_loading = 0x7f110abc;

        public static int litecomm_no_channel = 0x7f110abd;

        public static int litecomm_no_community = 0x7f110abe;

        public static int litecomm_no_messages = 0x7f110abf;

        public static int litecomm_open_admin = 0x7f110ac0;

        public static int litecomm_pick_channel = 0x7f110ac1;

        public static int litecomm_pick_hint = 0x7f110ac2;

        public static int litecomm_send_spark = 0x7f110ac3;

        public static int litecomm_viewers_live = 0x7f110ac4;

        public static int litecomm_write_message = 0x7f110ac5;

        public static int litecomm_zur_zentrale = 0x7f110ac6;

        public static int litecomvm_kanal_nicht_verfuegbar = 0x7f110ac7;

        public static int litecomvm_load_failed = 0x7f110ac8;

        public static int litecomvm_msg_send_failed = 0x7f110ac9;

        public static int litecomvm_no_membership = 0x7f110aca;

        public static int litecomvm_read_failed = 0x7f110acb;

        public static int litecomvm_session_expired = 0x7f110acc;

        public static int litecomvm_spark_failed = 0x7f110acd;

        public static int litecomvm_spark_failed_dot = 0x7f110ace;

        public static int litecomvm_voice_connect_failed = 0x7f110acf;

        public static int litecomvm_voice_token_missing = 0x7f110ad0;

        public static int live_blaetter_active_tiers = 0x7f110ad1;

        public static int live_blaetter_agree_and_join = 0x7f110ad2;

        public static int live_blaetter_become_superfan = 0x7f110ad3;

        public static int live_blaetter_become_superfan_question = 0x7f110ad4;

        public static int live_blaetter_buy = 0x7f110ad5;

        public static int live_blaetter_buy_tier = 0x7f110ad6;

        public static int live_blaetter_buy_tier_question = 0x7f110ad7;

        public static int live_blaetter_card_unavailable = 0x7f110ad8;

        public static int live_blaetter_close = 0x7f110ad9;

        public static int live_blaetter_community_rules = 0x7f110ada;

        public static int live_blaetter_confirm = 0x7f110adb;

        public static int live_blaetter_confirm_rules = 0x7f110adc;

        public static int live_blaetter_daily_ranking = 0x7f110add;

        public static int live_blaetter_days_price = 0x7f110ade;

        public static int live_blaetter_extend = 0x7f110adf;

        public static int live_blaetter_extend_superfan_question = 0x7f110ae0;

        public static int live_blaetter_fan_emotes = 0x7f110ae1;

        public static int live_blaetter_fan_level = 0x7f110ae2;

        public static int live_blaetter_fanclub_confirm_text = 0x7f110ae3;

        public static int live_blaetter_fanclub_of = 0x7f110ae4;

        public static int live_blaetter_follow = 0x7f110ae5;

        public static int live_blaetter_followers = 0x7f110ae6;

        public static int live_blaetter_following = 0x7f110ae7;

        public static int live_blaetter_gallery_progress = 0x7f110ae8;

        public static int live_blaetter_gap_to_first = 0x7f110ae9;

        public static int live_blaetter_gift_gallery = 0x7f110aea;

        public static int live_blaetter_gift_to_collect = 0x7f110aeb;

        public static int live_blaetter_join = 0x7f110aec;

        public static int live_blaetter_join_fanclub = 0x7f110aed;

        public static int live_blaetter_join_fanclub_question = 0x7f110aee;

        public static int live_blaetter_join_once = 0x7f110aef;

        public static int live_blaetter_leave = 0x7f110af0;

        public static int live_blaetter_leave_fanclub = 0x7f110af1;

        public static int live_blaetter_leave_fanclub_question = 0x7f110af2;

        public static int live_blaetter_leave_fanclub_text = 0x7f110af3;

        public static int live_blaetter_level = 0x7f110af4;

        public static int live_blaetter_level_n = 0x7f110af5;

        public static int live_blaetter_members = 0x7f110af6;

        public static int live_blaetter_mention = 0x7f110af7;

        public static int live_blaetter_new_daily_ranking_in = 0x7f110af8;

        public static int live_blaetter_no_gifts_this_live = 0x7f110af9;

        public static int live_blaetter_no_gifts_this_week = 0x7f110afa;

        public static int live_blaetter_no_ranking_today = 0x7f110afb;

        public static int live_blaetter_nobody_live = 0x7f110afc;

        public static int live_blaetter_nobody_yet = 0x7f110afd;

        public static int live_blaetter_open_profile = 0x7f110afe;

        public static int live_blaetter_perk_badge = 0x7f110aff;

        public static int live_blaetter_perk_emotes = 0x7f110b00;

        public static int live_blaetter_perk_points = 0x7f110b01;

        public static int live_blaetter_perks = 0x7f110b02;

        public static int live_blaetter_points_max_level = 0x7f110b03;

        public static int live_blaetter_points_short = 0x7f110b04;

        public static int live_blaetter_points_to_level = 0x7f110b05;

        public static int live_blaetter_points_to_rank = 0x7f110b06;

        public static int live_blaetter_popular_lives = 0x7f110b07;

        public static int live_blaetter_profile = 0x7f110b08;

        public static int live_blaetter_protector = 0x7f110b09;

        public static int live_blaetter_protector_this_week = 0x7f110b0a;

        public static int live_blaetter_rank_no = 0x7f110b0b;

        public static int live_blaetter_rankings = 0x7f110b0c;

        public static int live_blaetter_reason_harassment = 0x7f110b0d;

        public static int live_blaetter_reason_minor = 0x7f110b0e;

        public static int live_blaetter_reason_nsfw = 0x7f110b0f;

        public static int live_blaetter_reason_other = 0x7f110b10;

        public static int live_blaetter_reason_scam = 0x7f110b11;

        public static int live_blaetter_reason_spam = 0x7f110b12;

        public static int live_blaetter_report = 0x7f110b13;

        public static int live_blaetter_report_user = 0x7f110b14;

        public static int live_blaetter_super_fan = 0x7f110b15;

        public static int live_blaetter_superfan_confirm_text = 0x7f110b16;

        public static int live_blaetter_superfan_goal = 0x7f110b17;

        public static int live_blaetter_superfan_price_line = 0x7f110b18;

        public static int live_blaetter_superfan_until = 0x7f110b19;

        public static int live_blaetter_this_live = 0x7f110b1a;

        public static int live_blaetter_tier_confirm_text = 0x7f110b1b;

        public static int live_blaetter_tier_guardian = 0x7f110b1c;

        public static int live_blaetter_tier_knight = 0x7f110b1d;

        public static int live_blaetter_tier_legend = 0x7f110b1e;

        public static int live_blaetter_top_gifters = 0x7f110b1f;

        public static int live_blaetter_unavailable = 0x7f110b20;

        public static int live_blaetter_viewer_rankings = 0x7f110b21;

        public static int live_blaetter_viewers = 0x7f110b22;

        public static int live_blaetter_watch_name = 0x7f110b23;

        public static int live_blaetter_week_leader = 0x7f110b24;

        public static int live_blaetter_week_rule = 0x7f110b25;

        public static int live_blaetter_week_rule_until = 0x7f110b26;

        public static int live_blaetter_you_lead = 0x7f110b27;

        public static int live_blaetter_your_rank = 0x7f110b28;

        public static int live_ende_naechster_stream = 0x7f110b29;

        public static int live_freigabe_noetig = 0x7f110b2a;

        public static int livedienst_kanal = 0x7f110b2b;

        public static int livedienst_kanal_info = 0x7f110b2c;

        public static int livedienst_text = 0x7f110b2d;

        public static int livedienst_titel = 0x7f110b2e;

        public static int liveerlvm_already_reposted = 0x7f110b2f;

        public static int liveerlvm_failed_code = 0x7f110b30;

        public static int liveerlvm_follow_failed = 0x7f110b31;

        public static int liveerlvm_guardian_active = 0x7f110b32;

        public static int liveerlvm_join_failed = 0x7f110b33;

        public static int liveerlvm_join_request_sent = 0x7f110b34;

        public static int liveerlvm_left_fanclub = 0x7f110b35;

        public static int liveerlvm_login_to_gift = 0x7f110b36;

        public static int liveerlvm_no_connection = 0x7f110b37;

        public static int liveerlvm_not_enough_balance = 0x7f110b38;

        public static int liveerlvm_not_enough_sparks = 0x7f110b39;

        public static int liveerlvm_not_on_own_channel = 0x7f110b3a;

        public static int liveerlvm_not_possible_live = 0x7f110b3b;

        public static int liveerlvm_please_login = 0x7f110b3c;

        public static int liveerlvm_report_failed = 0x7f110b3d;

        public static int liveerlvm_report_failed_code = 0x7f110b3e;

        public static int liveerlvm_reported_thanks = 0x7f110b3f;

        public static int liveerlvm_reposted = 0x7f110b40;

        public static int liveerlvm_rose_failed = 0x7f110b41;

        public static int liveerlvm_welcome_fanclub = 0x7f110b42;

        public static int liveerlvm_you_are_superfan = 0x7f110b43;

        public static int livemod_admin_plus = 0x7f110b44;

        public static int livemod_badge_admin_plus = 0x7f110b45;

        public static int livemod_badge_mod = 0x7f110b46;

        public static int livemod_dauer_10m = 0x7f110b47;

        public static int livemod_dauer_1h = 0x7f110b48;

        public static int livemod_dauer_24h = 0x7f110b49;

        public static int livemod_dauer_5m = 0x7f110b4a;

        public static int livemod_end = 0x7f110b4b;

        public static int livemod_end_frage = 0x7f110b4c;

        public static int livemod_entstummt = 0x7f110b4d;

        public static int livemod_fehler = 0x7f110b4e;

        public static int livemod_gekickt = 0x7f110b4f;

        public static int livemod_host_geschuetzt = 0x7f110b50;

        public static int livemod_keine_berechtigung = 0x7f110b51;

        public static int livemod_keine_nachricht = 0x7f110b52;

        public static int livemod_kick = 0x7f110b53;

        public static int livemod_kick_frage = 0x7f110b54;

        public static int livemod_mod = 0x7f110b55;

        public static int livemod_mute = 0x7f110b56;

        public static int livemod_nicht_selbst = 0x7f110b57;

        public static int livemod_nutzer_unbekannt = 0x7f110b58;

        public static int livemod_ok = 0x7f110b59;

        public static int livemod_pin = 0x7f110b5a;

        public static int livemod_rollen_weg = 0x7f110b5b;

        public static int livemod_stumm = 0x7f110b5c;

        public static int livemod_teilweise = 0x7f110b5d;

        public static int livemod_titel = 0x7f110b5e;

        public static int livemod_unadmin_plus = 0x7f110b5f;

        public static int livemod_unklar = 0x7f110b60;

        public static int livemod_unmod = 0x7f110b61;

        public static int livemod_unmute = 0x7f110b62;

        public static int livemod_unpin = 0x7f110b63;

        public static int livemod_ziel_geschuetzt = 0x7f110b64;

        public static int livesock_joined_many = 0x7f110b65;

        public static int livesock_joined_one = 0x7f110b66;

        public static int livesock_liked_live = 0x7f110b67;

        public static int livesock_names_more = 0x7f110b68;

        public static int livesock_names_three = 0x7f110b69;

        public static int livesock_names_two = 0x7f110b6a;

        public static int lk_host_session_camera_publish_failed = 0x7f110b6b;

        public static int lk_host_session_no_dual_camera = 0x7f110b6c;

        public static int lk_host_session_not_connected = 0x7f110b6d;

        public static int lk_native_viewer_connected_waiting = 0x7f110b6e;

        public static int lk_native_viewer_connecting = 0x7f110b6f;

        public static int lk_native_viewer_connecting_room = 0x7f110b70;

        public static int lk_native_viewer_connection_error = 0x7f110b71;

        public static int lk_native_viewer_disconnected = 0x7f110b72;

        public static int lk_native_viewer_error = 0x7f110b73;

        public static int lk_native_viewer_no_stream = 0x7f110b74;

        public static int lk_native_viewer_stream_ended = 0x7f110b75;

        public static int mikroknopf_mic_is_off = 0x7f110bb5;

        public static int mikroknopf_mic_is_on = 0x7f110bb6;

        public static int mikroknopf_mic_off = 0x7f110bb7;

        public static int mikroknopf_mic_on = 0x7f110bb8;

        public static int ms_signaling_chest_received = 0x7f110bb9;

        public static int ms_signaling_duet_accepted = 0x7f110bba;

        public static int ms_signaling_duet_accepted_by = 0x7f110bbb;

        public static int ms_signaling_duet_error = 0x7f110bbc;

        public static int ms_signaling_duet_full = 0x7f110bbd;

        public static int ms_signaling_duet_invite_failed = 0x7f110bbe;

        public static int ms_signaling_duet_joined = 0x7f110bbf;

        public static int ms_signaling_duet_left = 0x7f110bc0;

        public static int ms_signaling_duet_offline = 0x7f110bc1;

        public static int ms_signaling_gift = 0x7f110bc2;

        public static int ms_signaling_message_send_failed = 0x7f110bc3;

        public static int ms_signaling_sent_gift = 0x7f110bc4;

        public static int msgrow_actions = 0x7f110bc5;

        public static int msgrow_delete = 0x7f110bc6;

        public static int msgrow_edited = 0x7f110bc7;

        public static int msgrow_image = 0x7f110bc8;

        public static int nav_ads = 0x7f110bc9;
    }
}
