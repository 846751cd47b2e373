package de.quaririx.app;

// Resource identifiers for string resources.
public final class R {

	public static final class string {

		public static int profscr_mod_instream_desc = 2131824388;

		public static int profscr_mod_mods = 2131824389;

		public static int profscr_mod_mods_desc = 2131824390;

		public static int profscr_mod_reports_desc = 2131824391;

		public static int profscr_monetization = 2131824392;

		public static int profscr_more_areas = 2131824393;

		public static int profscr_my_media = 2131824394;

		public static int profscr_my_recordings = 2131824395;

		public static int profscr_my_story = 2131824396;

		public static int profscr_my_universe = 2131824397;

		public static int profscr_my_universe_civ = 2131824398;

		public static int profscr_new_password = 2131824399;

		public static int profscr_next = 2131824400;

		public static int profscr_no_civ_yet = 2131824401;

		public static int profscr_no_streams = 2131824402;

		public static int profscr_not_requested = 2131824403;

		public static int profscr_notifications = 2131824404;

		public static int profscr_open = 2131824405;

		public static int profscr_open_value = 2131824406;

		public static int profscr_paid = 2131824407;

		public static int profscr_participants = 2131824408;

		public static int profscr_payout_history = 2131824409;

		public static int profscr_paypal_email = 2131824412;

		public static int profscr_payout_min = 2131824410;

		public static int profscr_payouts = 2131824411;

		public static int profscr_pending = 2131824413;

		public static int profscr_pending_deletion = 2131824414;

		public static int profscr_plan_business = 2131824415;

		public static int profscr_plan_diamond = 2131824416;

		public static int profscr_plan_platin = 2131824417;

		public static int profscr_plan_premium = 2131824418;

		public static int profscr_planned_events = 2131824419;

		public static int profscr_platinum_fanclub = 2131824420;

		public static int profscr_post_image_clip = 2131824421;

		public static int profscr_profile_code = 2131824422;

		public static int profscr_profile_links = 2131824423;

		public static int profscr_profile_qr = 2131824424;

		public static int profscr_profile_visibility = 2131824425;

		public static int profscr_qa_approval = 2131824426;

		public static int profscr_qa_family = 2131824427;

		public static int profscr_qa_my_universe = 2131824428;

		public static int profscr_qa_platinum = 2131824429;

		public static int profscr_qa_post = 2131824430;

		public static int profscr_qa_profile = 2131824431;

		public static int profscr_qr_share = 2131824432;

		public static int profscr_rank = 2131824433;

		public static int profscr_rank_new = 2131824434;

		public static int profscr_really_delete = 2131824435;

		public static int profscr_reason_optional = 2131824436;

		public static int profscr_recent_streams = 2131824437;

		public static int profscr_recipient_gifts = 2131824438;

		public static int profscr_refresh = 2131824439;

		public static int profscr_registered = 2131824440;

		public static int profscr_rejected = 2131824441;

		public static int profscr_req_content = 2131824442;

		public static int profscr_req_links = 2131824443;

		public static int profscr_req_profile = 2131824444;

		public static int profscr_req_safety = 2131824445;

		public static int profscr_request_payout = 2131824446;

		public static int profscr_request_verification = 2131824447;

		public static int profscr_revoke_support = 2131824448;

		public static int profscr_role = 2131824449;

		public static int profscr_save_profile = 2131824450;

		public static int profscr_scheduled_deletion = 2131824451;

		public static int profscr_security_privacy = 2131824452;

		public static int profscr_settings = 2131824453;

		public static int profscr_settings_activity = 2131824454;

		public static int profscr_setup_gaming_profiles = 2131824455;

		public static int profscr_share = 2131824456;

		public static int profscr_share_profile = 2131824457;

		public static int profscr_show_guide_again = 2131824458;

		public static int profscr_since = 2131824459;

		public static int profscr_social_status_sub = 2131824460;

		public static int profscr_story_sub = 2131824461;

		public static int profscr_story_sub_short = 2131824462;

		public static int profscr_stream_row = 2131824463;

		public static int profscr_stream_time = 2131824464;

		public static int profscr_stripe_contact = 2131824465;

		public static int profscr_tip_analytics = 2131824466;

		public static int profscr_tip_analytics_desc = 2131824467;

		public static int profscr_tip_audio = 2131824468;

		public static int profscr_tip_audio_desc = 2131824469;

		public static int profscr_tip_chat = 2131824470;

		public static int profscr_tip_chat_desc = 2131824471;

		public static int profscr_tip_collab = 2131824472;

		public static int profscr_tip_collab_desc = 2131824473;

		public static int profscr_tip_consistency = 2131824474;

		public static int profscr_tip_consistency_desc = 2131824475;

		public static int profscr_tip_gifts = 2131824476;

		public static int profscr_tip_gifts_desc = 2131824477;

		public static int profscr_tip_quest_desc = 2131824478;

		public static int profscr_tip_social_desc = 2131824479;

		public static int profscr_trim_live_clips = 2131824480;

		public static int profscr_two_fa = 2131824481;

		public static int profscr_type_delete = 2131824482;

		public static int profscr_username = 2131824483;

		public static int profscr_verification_info = 2131824484;

		public static int profscr_verified = 2131824485;

		public static int profscr_verify_links = 2131824486;

		public static int profscr_why_verify = 2131824487;

		public static int profscr_withdraw_request = 2131824488;

		public static int profscr_withdrawable_credits = 2131824489;

		public static int profscr_youth_protection = 2131824490;

		public static int project_id = 2131824491;

		public static int pstick_select = 2131824511;
		public static int pstick_victory_push_sub = 2131824515;
		public static int pstick_battle_win_sub = 2131824492;
		public static int pstick_combo_x10_sub = 2131824495;
		public static int pstick_heist_start_sub = 2131824500;
		public static int pstick_gift_storm_sub = 2131824499;
		public static int pstick_raid_in_sub = 2131824508;
		public static int pstick_zone_closing_sub = 2131824516;
		public static int pstick_loot_drop_sub = 2131824505;
		public static int pstick_hype_wave_sub = 2131824501;
		public static int pstick_new_follower_sub = 2131824507;
		public static int pstick_crew_up_sub = 2131824497;
		public static int pstick_chat_burst_sub = 2131824493;
		public static int pstick_clutch_moment_sub = 2131824494;
		public static int pstick_mvp_sub = 2131824506;
		public static int pstick_subscriber_sub = 2131824514;
		public static int pstick_last_squad_sub = 2131824503;
		public static int pstick_rp_city_sub = 2131824510;
		public static int pstick_stream_start_sub = 2131824513;
		public static int pstick_speedrun_pb_sub = 2131824512;
		public static int pstick_drop_in_sub = 2131824498;

		public static int pstick_creator_goal_sub = 2131824496;
		public static int pstick_jackpot_sub = 2131824502;
		public static int pstick_rank_up_sub = 2131824509;
		public static int pstick_level_up_sub = 2131824504;

		public static int pubprof_achievement_one = 2131824517;

		public static int pubprof_achievements = 2131824518;

		public static int pubprof_ad = 2131824519;

		public static int pubprof_credits = 2131824520;

		public static int pubprof_followers = 2131824521;

		public static int pubprof_following = 2131824522;

		public static int pubprof_friends = 2131824523;

		public static int pubprof_in_days = 2131824524;

		public static int pubprof_in_h = 2131824525;

		public static int pubprof_in_h_min = 2131824526;

		public static int pubprof_in_min = 2131824527;

		public static int pubprof_list_load_failed = 2131824528;

		public static int pubprof_live_now = 2131824529;

		public static int pubprof_members = 2131824530;

		public static int pubprof_month_apr = 2131824531;

		public static int pubprof_month_aug = 2131824532;

		public static int pubprof_month_dec = 2131824533;

		public static int pubprof_month_feb = 2131824534;

		public static int pubprof_month_jan = 2131824535;

		public static int pubprof_month_jul = 2131824536;

		public static int pubprof_month_jun = 2131824537;

		public static int pubprof_month_mar = 2131824538;

		public static int pubprof_month_may = 2131824539;

		public static int pubprof_month_nov = 2131824540;

		public static int pubprof_month_oct = 2131824541;

		public static int pubprof_month_sep = 2131824542;

		public static int pubprof_month_year = 2131824543;

		public static int pubprof_next_stream = 2131824544;

		public static int pubprof_no_connection = 2131824545;

		public static int pubprof_no_entries = 2131824546;

		public static int pubprof_not_public = 2131824547;

		public static int pubprof_private_hint = 2131824548;

		public static int pubprof_private_profile = 2131824549;

		public static int pubprof_role_owner = 2131824550;

		public static int pubprof_share_profile = 2131824551;

		public static int pubprof_share_subject = 2131824552;

		public static int pubprof_share_text = 2131824553;

		public static int pubprof_soon = 2131824554;

		public static int pubprof_tomorrow = 2131824555;

		public static int pubprof_top_clips = 2131824556;

		public static int pubprof_track_one = 2131824557;

		public static int pubprof_tracks = 2131824558;

		public static int pubprof_universe = 2131824559;

		public static int pubprof_universe_communities = 2131824560;

		public static int pubprof_verified = 2131824561;

		public static int pubprof_watch = 2131824562;

		public static int pubprofile_block = 2131824563;

		public static int pubprofile_block_body = 2131824564;

		public static int pubprofile_block_failed = 2131824565;

		public static int pubprofile_block_title = 2131824566;

		public static int pubprofile_blocked_msg = 2131824567;

		public static int pubprofile_follow = 2131824568;

		public static int pubprofile_followers = 2131824569;

		public static int pubprofile_following = 2131824570;

		public static int pubprofile_following_btn = 2131824571;

		public static int pubprofile_friends = 2131824572;

		public static int pubprofile_link_cant_open = 2131824573;

		public static int pubprofile_link_unavailable = 2131824574;

		public static int pubprofile_media = 2131824575;

		public static int pubprofile_media_sub = 2131824576;

		public static int pubprofile_member_since = 2131824577;

		public static int pubprofile_message = 2131824578;

		public static int pubprofile_more_actions = 2131824579;

		public static int pubprofile_share = 2131824580;

		public static int pubprofile_status = 2131824581;

		public static int pubprofile_unblock = 2131824582;

		public static int pubprofile_unblock_body = 2131824583;

		public static int pubprofile_unblock_failed = 2131824584;

		public static int pubprofile_unblock_title = 2131824585;

		public static int pubprofile_unblock_title_menu = 2131824586;

		public static int pubprofile_unblocked_msg = 2131824587;

		public static int pubprofile_you_blocked = 2131824588;

		public static int questcreator_api_preview = 2131824589;

		public static int questcreator_api_soon = 2131824590;

		public static int questcreator_clone = 2131824591;

		public static int questcreator_create_quest = 2131824592;

		public static int questcreator_delete = 2131824593;

		public static int questcreator_delete_body = 2131824594;

		public static int questcreator_delete_title = 2131824595;

		public static int questcreator_desc_placeholder = 2131824596;

		public static int questcreator_dur_24h = 2131824597;

		public static int questcreator_dur_30d = 2131824598;

		public static int questcreator_dur_3d = 2131824599;

		public static int questcreator_dur_7d = 2131824600;

		public static int questcreator_edit = 2131824601;

		public static int questcreator_edit_quest = 2131824602;

		public static int questcreator_eg_100 = 2131824603;

		public static int questcreator_eg_500 = 2131824604;

		public static int questcreator_field_desc = 2131824605;

		public static int questcreator_field_duration = 2131824606;

		public static int questcreator_field_max = 2131824607;

		public static int questcreator_field_reward_amount = 2131824608;

		public static int questcreator_field_reward_type = 2131824609;

		public static int questcreator_field_target = 2131824610;

		public static int questcreator_field_title = 2131824611;

		public static int questcreator_field_type = 2131824612;

		public static int questcreator_mock1_desc = 2131824613;

		public static int questcreator_mock1_title = 2131824614;

		public static int questcreator_mock2_desc = 2131824615;

		public static int questcreator_mock2_title = 2131824616;

		public static int questcreator_mock3_desc = 2131824617;

		public static int questcreator_mock3_title = 2131824618;

		public static int questcreator_mock4_desc = 2131824619;

		public static int questcreator_mock4_title = 2131824620;

		public static int questcreator_my_quests = 2131824621;

		public static int questcreator_new_quest = 2131824622;

		public static int questcreator_participants = 2131824623;

		public static int questcreator_progress = 2131824624;

		public static int questcreator_publish = 2131824625;

		public static int questcreator_save_changes = 2131824626;

		public static int questcreator_set_limit = 2131824627;

		public static int questcreator_stat_active = 2131824628;

		public static int questcreator_stat_drafts = 2131824629;

		public static int questcreator_stat_total = 2131824630;

		public static int questcreator_status_active = 2131824631;

		public static int questcreator_status_draft = 2131824632;

		public static int questcreator_status_expired = 2131824633;

		public static int questcreator_subtitle = 2131824634;

		public static int questcreator_templates = 2131824635;

		public static int questcreator_templates_sub = 2131824636;

		public static int questcreator_title_placeholder = 2131824637;

		public static int questcreator_title_required = 2131824638;

		public static int questcreator_tpl1_desc = 2131824639;

		public static int questcreator_tpl1_title = 2131824640;

		public static int questcreator_tpl2_desc = 2131824641;

		public static int questcreator_tpl2_title = 2131824642;

		public static int questcreator_tpl3_desc = 2131824643;

		public static int questcreator_tpl3_title = 2131824644;

		public static int questcreator_tpl4_desc = 2131824645;

		public static int questcreator_tpl4_title = 2131824646;

		public static int questcreator_tpl5_desc = 2131824647;

		public static int questcreator_tpl5_title = 2131824648;

		public static int questcreator_tpl6_desc = 2131824649;

		public static int questcreator_tpl6_title = 2131824650;

		public static int questcreator_type_battle = 2131824651;

		public static int questcreator_type_chat = 2131824652;

		public static int questcreator_type_custom = 2131824653;

		public static int questcreator_type_faction = 2131824654;

		public static int questcreator_type_gifts = 2131824655;

		public static int questcreator_type_join = 2131824656;

		public static int questcreator_type_watch = 2131824657;

		public static int questcreator_unit_fights = 2131824658;

		public static int questcreator_unit_gifts = 2131824659;

		public static int questcreator_unit_join = 2131824660;

		public static int questcreator_unit_messages = 2131824661;

		public static int questcreator_unit_minutes = 2131824662;

		public static int questcreator_unit_units = 2131824663;

		public static int questcreator_unit_wins = 2131824664;

		public static int recordings_back = 2131824667;

		public static int recordings_default_title = 2131824668;

		public static int recordings_my_recordings = 2131824669;

		public static int recordings_none = 2131824670;

		public static int recordings_none_hint = 2131824671;

		public static int recordings_open_failed = 2131824672;

		public static int recordings_play = 2131824673;

		public static int recordings_streams_saved = 2131824674;

		public static int register_age_hint = 2131824675;

		public static int register_birthdate = 2131824676;

		public static int register_birthdate_invalid_message = 2131824677;

		public static int register_birthdate_invalid_title = 2131824678;

		public static int register_birthdate_placeholder = 2131824679;

		public static int register_email = 2131824680;

		public static int register_password_confirm = 2131824681;

		public static int register_subtitle = 2131824682;

		public static int register_title = 2131824683;

		public static int register_under13_message = 2131824684;

		public static int register_username = 2131824685;

		public static int register_welcome_title = 2131824686;

		public static int register_youth_message = 2131824687;

		public static int register_youth_title = 2131824688;

		public static int searchscr_civ_ranking = 2131824690;

		public static int searchscr_no_factions = 2131824691;

		public static int searchscr_no_leaderboard = 2131824692;

		public static int searchscr_no_live = 2131824693;

		public static int searchscr_no_results = 2131824694;

		public static int searchscr_peak_viewers = 2131824695;

		public static int searchscr_placeholder = 2131824696;

		public static int searchscr_section_live = 2131824697;

		public static int searchscr_section_users = 2131824698;

		public static int searchscr_tab_factions = 2131824699;

		public static int searchscr_tab_live_now = 2131824700;

		public static int searchscr_tab_neural_pulse = 2131824701;

		public static int seesterne_ab = 2131824702;

		public static int seesterne_aktiv = 2131824703;

		public static int seesterne_anlegen = 2131824704;

		public static int seesterne_erklaerung = 2131824705;

		public static int seesterne_fehler = 2131824706;

		public static int seesterne_nicht_frei = 2131824707;

		public static int seesterne_noch = 2131824708;

		public static int seesterne_pille = 2131824709;

		public static int seesterne_titel = 2131824710;

		public static int selbstanb_reconnecting = 2131824711;

		public static int settings_action_back = 2131824713;

		public static int settings_empty = 2131824714;

		public static int settings_item_accessibility_desc = 2131824715;

		public static int settings_item_accessibility_keywords = 2131824716;

		public static int settings_item_accessibility_title = 2131824717;

		public static int settings_item_account_overview_desc = 2131824718;

		public static int settings_item_account_overview_keywords = 2131824719;

		public static int settings_item_account_overview_title = 2131824720;

		public static int settings_item_activity_desc = 2131824721;

		public static int settings_item_activity_keywords = 2131824722;

		public static int settings_item_activity_status_desc = 2131824723;

		public static int settings_item_activity_status_keywords = 2131824724;

		public static int settings_item_activity_status_title = 2131824725;

		public static int settings_item_activity_title = 2131824726;

		public static int settings_item_agency_desc = 2131824727;

		public static int settings_item_agency_keywords = 2131824728;

		public static int settings_item_agency_title = 2131824729;

		public static int settings_item_clips_desc = 2131824730;

		public static int settings_item_clips_keywords = 2131824731;

		public static int settings_item_clips_title = 2131824732;

		public static int settings_item_comments_desc = 2131824733;

		public static int settings_item_comments_keywords = 2131824734;

		public static int settings_item_comments_title = 2131824735;

		public static int settings_item_creator_studio_desc = 2131824736;

		public static int settings_item_creator_studio_keywords = 2131824737;

		public static int settings_item_creator_studio_title = 2131824738;

		public static int settings_item_edit_profile_desc = 2131824739;

		public static int settings_item_edit_profile_keywords = 2131824740;

		public static int settings_item_edit_profile_title = 2131824741;

		public static int settings_item_find_friends_desc = 2131824742;

		public static int settings_item_find_friends_keywords = 2131824743;

		public static int settings_item_find_friends_title = 2131824744;

		public static int settings_item_help_desc = 2131824745;

		public static int settings_item_help_keywords = 2131824746;

		public static int settings_item_help_title = 2131824747;

		public static int settings_item_history_desc = 2131824748;

		public static int settings_item_history_keywords = 2131824749;

		public static int settings_item_history_title = 2131824750;

		public static int settings_item_imprint_desc = 2131824751;

		public static int settings_item_imprint_keywords = 2131824752;

		public static int settings_item_imprint_title = 2131824753;

		public static int settings_item_logout_desc = 2131824754;

		public static int settings_item_logout_keywords = 2131824755;

		public static int settings_item_logout_title = 2131824756;

		public static int settings_item_messages_desc = 2131824757;

		public static int settings_item_messages_keywords = 2131824758;

		public static int settings_item_messages_title = 2131824759;

		public static int settings_item_notifications_desc = 2131824760;

		public static int settings_item_notifications_keywords = 2131824761;

		public static int settings_item_notifications_title = 2131824762;

		public static int settings_item_parental_desc = 2131824763;

		public static int settings_item_parental_keywords = 2131824764;

		public static int settings_item_parental_title = 2131824765;

		public static int settings_item_privacy_desc = 2131824766;

		public static int settings_item_privacy_keywords = 2131824767;

		public static int settings_item_privacy_title = 2131824768;

		public static int settings_item_profile_privacy_desc = 2131824769;

		public static int settings_item_profile_privacy_keywords = 2131824770;

		public static int settings_item_profile_privacy_title = 2131824771;

		public static int settings_item_profiltyp_desc = 2131824772;

		public static int settings_item_profiltyp_keywords = 2131824773;

		public static int settings_item_report_desc = 2131824774;

		public static int settings_item_report_keywords = 2131824775;

		public static int settings_item_report_title = 2131824776;

		public static int settings_item_saved_content_desc = 2131824777;

		public static int settings_item_saved_content_keywords = 2131824778;

		public static int settings_item_saved_content_title = 2131824779;

		public static int settings_item_saved_desc = 2131824780;

		public static int settings_item_saved_keywords = 2131824781;

		public static int settings_item_saved_title = 2131824782;

		public static int settings_item_security_desc = 2131824783;

		public static int settings_item_security_keywords = 2131824784;

		public static int settings_item_security_title = 2131824785;

		public static int settings_item_social_agent_desc = 2131824786;

		public static int settings_item_social_agent_keywords = 2131824787;

		public static int settings_item_social_agent_title = 2131824788;

		public static int settings_item_stream_setup_desc = 2131824789;

		public static int settings_item_stream_setup_keywords = 2131824790;

		public static int settings_item_stream_setup_title = 2131824791;

		public static int settings_item_subscription_desc = 2131824792;

		public static int settings_item_subscription_keywords = 2131824793;

		public static int settings_item_subscription_title = 2131824794;

		public static int settings_item_switch_account_desc = 2131824795;

		public static int settings_item_switch_account_keywords = 2131824796;

		public static int settings_item_switch_account_title = 2131824797;

		public static int settings_item_terms_desc = 2131824798;

		public static int settings_item_terms_keywords = 2131824799;

		public static int settings_item_terms_title = 2131824800;

		public static int settings_item_universe_desc = 2131824801;

		public static int settings_item_universe_keywords = 2131824802;

		public static int settings_item_universe_title = 2131824803;

		public static int settings_item_user_shop_desc = 2131824804;

		public static int settings_item_user_shop_keywords = 2131824805;

		public static int settings_item_user_shop_title = 2131824806;

		public static int settings_item_wallet_desc = 2131824807;

		public static int settings_item_wallet_keywords = 2131824808;
	}
}
