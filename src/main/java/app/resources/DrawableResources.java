/*
 * Maps each name to a fixed int value, held as public static final fields of one final class so
 * callers read them by name without an instance. The fields are listed in name order and their
 * values rise strictly down the list, so no two fields share a value. Runs of related names take
 * consecutive values, and gaps separate the runs. Most fields are compile-time constants, which
 * javac copies into every class that reads them, so changing a value means recompiling those
 * readers. Four fields are blank finals set in the static initializer, so their values exist only
 * once this class is initialized.
 */
package app.resources;

/**
 * Declared final so it cannot be subclassed; every member is static, so code refers to the fields
 * through the class name. When adding an entry, keep the name order and pick a value that keeps
 * the list strictly ascending and unused, because callers may compare these ints for equality and
 * two names sharing a value would be indistinguishable.
 */
public final class DrawableResources {
    /**
     * Opens the first consecutive run: from 2131230729 here to 2131230812 at abc_vector_test,
     * every value is the previous plus one. That gives 84 values for the 84 fields in the run, so
     * no value in the range is skipped and none is reused.
     */
    public static final int abc_ab_share_pack_mtrl_alpha = 2131230729;
    public static final int abc_action_bar_item_background_material = 2131230730;
    public static final int abc_btn_borderless_material = 2131230731;
    public static final int abc_btn_check_material = 2131230732;
    /**
     * The _000 and _015 variants sit next to each other in name order, so their values differ by
     * exactly one (2131230733 and 2131230734); the radio pair below follows the same pattern.
     */
    public static final int abc_btn_check_to_on_mtrl_000 = 2131230733;
    public static final int abc_btn_check_to_on_mtrl_015 = 2131230734;
    public static final int abc_btn_colored_material = 2131230735;
    public static final int abc_btn_default_mtrl_shape = 2131230736;
    public static final int abc_btn_radio_material = 2131230737;
    public static final int abc_btn_radio_to_on_mtrl_000 = 2131230738;
    public static final int abc_btn_radio_to_on_mtrl_015 = 2131230739;
    /**
     * The two switch entries continue the same run at 2131230740 and 2131230741, one after the
     * radio pair's 2131230739, with no gap.
     */
    public static final int abc_btn_switch_to_on_mtrl_00001 = 2131230740;
    public static final int abc_btn_switch_to_on_mtrl_00012 = 2131230741;
    public static final int abc_cab_background_internal_bg = 2131230742;
    public static final int abc_cab_background_top_material = 2131230743;
    public static final int abc_cab_background_top_mtrl_alpha = 2131230744;
    public static final int abc_control_background_material = 2131230745;
    public static final int abc_dialog_material_background = 2131230746;
    public static final int abc_edit_text_material = 2131230747;
    /**
     * The run stays dense through the abc_ic_ names, so inserting a new name here in sorted
     * position would collide with the next field's value rather than fall into a free slot.
     */
    public static final int abc_ic_ab_back_material = 2131230748;
    public static final int abc_ic_arrow_drop_right_black_24dp = 2131230749;
    public static final int abc_ic_clear_material = 2131230750;
    public static final int abc_ic_commit_search_api_mtrl_alpha = 2131230751;
    public static final int abc_ic_go_search_api_material = 2131230752;
    public static final int abc_ic_menu_copy_mtrl_am_alpha = 2131230753;
    public static final int abc_ic_menu_cut_mtrl_alpha = 2131230754;
    public static final int abc_ic_menu_overflow_material = 2131230755;
    public static final int abc_ic_menu_paste_mtrl_am_alpha = 2131230756;
    public static final int abc_ic_menu_selectall_mtrl_alpha = 2131230757;
    public static final int abc_ic_menu_share_mtrl_alpha = 2131230758;
    public static final int abc_ic_search_api_material = 2131230759;
    public static final int abc_ic_star_black_16dp = 2131230760;
    public static final int abc_ic_star_black_36dp = 2131230761;
    public static final int abc_ic_star_black_48dp = 2131230762;
    public static final int abc_ic_star_half_black_16dp = 2131230763;
    public static final int abc_ic_star_half_black_36dp = 2131230764;
    public static final int abc_ic_star_half_black_48dp = 2131230765;
    public static final int abc_ic_voice_search_api_material = 2131230766;
    /**
     * Dark and light variants are neighbours in name order, so each such pair holds adjacent
     * values, dark first: 2131230767 then 2131230768.
     */
    public static final int abc_item_background_holo_dark = 2131230767;
    public static final int abc_item_background_holo_light = 2131230768;
    public static final int abc_list_divider_material = 2131230769;
    public static final int abc_list_divider_mtrl_alpha = 2131230770;
    public static final int abc_list_focused_holo = 2131230771;
    public static final int abc_list_longpressed_holo = 2131230772;
    public static final int abc_list_pressed_holo_dark = 2131230773;
    public static final int abc_list_pressed_holo_light = 2131230774;
    public static final int abc_list_selector_background_transition_holo_dark = 2131230775;
    public static final int abc_list_selector_background_transition_holo_light = 2131230776;
    public static final int abc_list_selector_disabled_holo_dark = 2131230777;
    public static final int abc_list_selector_disabled_holo_light = 2131230778;
    public static final int abc_list_selector_holo_dark = 2131230779;
    public static final int abc_list_selector_holo_light = 2131230780;
    /**
     * The run continues without a break into the abc_m, abc_p and abc_r names, still adding one
     * per field.
     */
    public static final int abc_menu_hardkey_panel_mtrl_mult = 2131230781;
    public static final int abc_popup_background_mtrl_mult = 2131230782;
    public static final int abc_ratingbar_indicator_material = 2131230783;
    public static final int abc_ratingbar_material = 2131230784;
    public static final int abc_ratingbar_small_material = 2131230785;
    public static final int abc_scrubber_control_off_mtrl_alpha = 2131230786;
    public static final int abc_scrubber_control_to_pressed_mtrl_000 = 2131230787;
    public static final int abc_scrubber_control_to_pressed_mtrl_005 = 2131230788;
    public static final int abc_scrubber_primary_mtrl_alpha = 2131230789;
    public static final int abc_scrubber_track_mtrl_alpha = 2131230790;
    public static final int abc_seekbar_thumb_material = 2131230791;
    public static final int abc_seekbar_tick_mark_material = 2131230792;
    public static final int abc_seekbar_track_material = 2131230793;
    public static final int abc_spinner_mtrl_am_alpha = 2131230794;
    public static final int abc_spinner_textfield_background_material = 2131230795;
    public static final int abc_switch_thumb_material = 2131230796;
    public static final int abc_switch_track_mtrl_alpha = 2131230797;
    public static final int abc_tab_indicator_material = 2131230798;
    public static final int abc_tab_indicator_mtrl_alpha = 2131230799;
    /**
     * The text-select handles come as left, middle and right, each in a dark and a light form,
     * taking six consecutive values from 2131230801 to 2131230806.
     */
    public static final int abc_text_cursor_material = 2131230800;
    public static final int abc_text_select_handle_left_mtrl_dark = 2131230801;
    public static final int abc_text_select_handle_left_mtrl_light = 2131230802;
    public static final int abc_text_select_handle_middle_mtrl_dark = 2131230803;
    public static final int abc_text_select_handle_middle_mtrl_light = 2131230804;
    public static final int abc_text_select_handle_right_mtrl_dark = 2131230805;
    public static final int abc_text_select_handle_right_mtrl_light = 2131230806;
    public static final int abc_textfield_activated_mtrl_alpha = 2131230807;
    public static final int abc_textfield_default_mtrl_alpha = 2131230808;
    public static final int abc_textfield_search_activated_mtrl_alpha = 2131230809;
    public static final int abc_textfield_search_default_mtrl_alpha = 2131230810;
    public static final int abc_textfield_search_material = 2131230811;
    /**
     * Closes the first run at 2131230812; the next field jumps to 2131230992, so values between
     * these two are not used by any field shown here.
     */
    public static final int abc_vector_test = 2131230812;
    /**
     * Starts a sparser stretch: 2131230992 and 2131230993 are adjacent, then ic_checked_checkbox
     * skips to 2131230998 and the dialog-close pair to 2131231015, so this area does not hold
     * consecutive numbering.
     */
    public static final int ic_audiotrack_dark = 2131230992;
    public static final int ic_audiotrack_light = 2131230993;
    public static final int ic_checked_checkbox = 2131230998;
    public static final int ic_dialog_close_dark = 2131231015;
    public static final int ic_dialog_close_light = 2131231016;
    /**
     * Sixteen collapse entries, 00 to 15, take the values 2131231031 plus the index. For example
     * ic_group_collapse_07 is 2131231031 + 7 = 2131231038, which matches the field below.
     */
    public static final int ic_group_collapse_00 = 2131231031;
    public static final int ic_group_collapse_01 = 2131231032;
    public static final int ic_group_collapse_02 = 2131231033;
    public static final int ic_group_collapse_03 = 2131231034;
    public static final int ic_group_collapse_04 = 2131231035;
    public static final int ic_group_collapse_05 = 2131231036;
    public static final int ic_group_collapse_06 = 2131231037;
    public static final int ic_group_collapse_07 = 2131231038;
    public static final int ic_group_collapse_08 = 2131231039;
    public static final int ic_group_collapse_09 = 2131231040;
    public static final int ic_group_collapse_10 = 2131231041;
    public static final int ic_group_collapse_11 = 2131231042;
    public static final int ic_group_collapse_12 = 2131231043;
    public static final int ic_group_collapse_13 = 2131231044;
    public static final int ic_group_collapse_14 = 2131231045;
    public static final int ic_group_collapse_15 = 2131231046;
    /**
     * The expand entries follow the collapse run directly, at 2131231047 plus the index. For
     * example ic_group_expand_15 is 2131231047 + 15 = 2131231062, the last value of this run.
     */
    public static final int ic_group_expand_00 = 2131231047;
    public static final int ic_group_expand_01 = 2131231048;
    public static final int ic_group_expand_02 = 2131231049;
    public static final int ic_group_expand_03 = 2131231050;
    public static final int ic_group_expand_04 = 2131231051;
    public static final int ic_group_expand_05 = 2131231052;
    public static final int ic_group_expand_06 = 2131231053;
    public static final int ic_group_expand_07 = 2131231054;
    public static final int ic_group_expand_08 = 2131231055;
    public static final int ic_group_expand_09 = 2131231056;
    public static final int ic_group_expand_10 = 2131231057;
    public static final int ic_group_expand_11 = 2131231058;
    public static final int ic_group_expand_12 = 2131231059;
    public static final int ic_group_expand_13 = 2131231060;
    public static final int ic_group_expand_14 = 2131231061;
    public static final int ic_group_expand_15 = 2131231062;
    /**
     * Three pause, play and stop pairs fill 2131231073 to 2131231078 in name order, each dark one
     * value below its light partner.
     */
    public static final int ic_media_pause_dark = 2131231073;
    public static final int ic_media_pause_light = 2131231074;
    public static final int ic_media_play_dark = 2131231075;
    public static final int ic_media_play_light = 2131231076;
    public static final int ic_media_stop_dark = 2131231077;
    public static final int ic_media_stop_light = 2131231078;
    /**
     * Thirty-one indexed pairs, 00 to 30, each with dark then light. The dark value is 2131231089
     * + 2n and the light value is one more. For index 15 that gives 2131231089 + 30 = 2131231119
     * for dark and 2131231120 for light, and index 30 ends at 2131231150.
     */
    public static final int ic_mr_button_connected_00_dark = 2131231089;
    public static final int ic_mr_button_connected_00_light = 2131231090;
    public static final int ic_mr_button_connected_01_dark = 2131231091;
    public static final int ic_mr_button_connected_01_light = 2131231092;
    public static final int ic_mr_button_connected_02_dark = 2131231093;
    public static final int ic_mr_button_connected_02_light = 2131231094;
    public static final int ic_mr_button_connected_03_dark = 2131231095;
    public static final int ic_mr_button_connected_03_light = 2131231096;
    public static final int ic_mr_button_connected_04_dark = 2131231097;
    public static final int ic_mr_button_connected_04_light = 2131231098;
    public static final int ic_mr_button_connected_05_dark = 2131231099;
    public static final int ic_mr_button_connected_05_light = 2131231100;
    public static final int ic_mr_button_connected_06_dark = 2131231101;
    public static final int ic_mr_button_connected_06_light = 2131231102;
    public static final int ic_mr_button_connected_07_dark = 2131231103;
    public static final int ic_mr_button_connected_07_light = 2131231104;
    public static final int ic_mr_button_connected_08_dark = 2131231105;
    public static final int ic_mr_button_connected_08_light = 2131231106;
    public static final int ic_mr_button_connected_09_dark = 2131231107;
    public static final int ic_mr_button_connected_09_light = 2131231108;
    public static final int ic_mr_button_connected_10_dark = 2131231109;
    public static final int ic_mr_button_connected_10_light = 2131231110;
    public static final int ic_mr_button_connected_11_dark = 2131231111;
    public static final int ic_mr_button_connected_11_light = 2131231112;
    public static final int ic_mr_button_connected_12_dark = 2131231113;
    public static final int ic_mr_button_connected_12_light = 2131231114;
    public static final int ic_mr_button_connected_13_dark = 2131231115;
    public static final int ic_mr_button_connected_13_light = 2131231116;
    public static final int ic_mr_button_connected_14_dark = 2131231117;
    public static final int ic_mr_button_connected_14_light = 2131231118;
    public static final int ic_mr_button_connected_15_dark = 2131231119;
    public static final int ic_mr_button_connected_15_light = 2131231120;
    public static final int ic_mr_button_connected_16_dark = 2131231121;
    public static final int ic_mr_button_connected_16_light = 2131231122;
    public static final int ic_mr_button_connected_17_dark = 2131231123;
    public static final int ic_mr_button_connected_17_light = 2131231124;
    public static final int ic_mr_button_connected_18_dark = 2131231125;
    public static final int ic_mr_button_connected_18_light = 2131231126;
    public static final int ic_mr_button_connected_19_dark = 2131231127;
    public static final int ic_mr_button_connected_19_light = 2131231128;
    public static final int ic_mr_button_connected_20_dark = 2131231129;
    public static final int ic_mr_button_connected_20_light = 2131231130;
    public static final int ic_mr_button_connected_21_dark = 2131231131;
    public static final int ic_mr_button_connected_21_light = 2131231132;
    public static final int ic_mr_button_connected_22_dark = 2131231133;
    public static final int ic_mr_button_connected_22_light = 2131231134;
    public static final int ic_mr_button_connected_23_dark = 2131231135;
    public static final int ic_mr_button_connected_23_light = 2131231136;
    public static final int ic_mr_button_connected_24_dark = 2131231137;
    public static final int ic_mr_button_connected_24_light = 2131231138;
    public static final int ic_mr_button_connected_25_dark = 2131231139;
    public static final int ic_mr_button_connected_25_light = 2131231140;
    public static final int ic_mr_button_connected_26_dark = 2131231141;
    public static final int ic_mr_button_connected_26_light = 2131231142;
    public static final int ic_mr_button_connected_27_dark = 2131231143;
    public static final int ic_mr_button_connected_27_light = 2131231144;
    public static final int ic_mr_button_connected_28_dark = 2131231145;
    public static final int ic_mr_button_connected_28_light = 2131231146;
    public static final int ic_mr_button_connected_29_dark = 2131231147;
    public static final int ic_mr_button_connected_29_light = 2131231148;
    public static final int ic_mr_button_connected_30_dark = 2131231149;
    public static final int ic_mr_button_connected_30_light = 2131231150;
    /**
     * Continues straight after the connected run with the same layout: dark is 2131231151 + 2n and
     * light is one higher. So connecting_30_light is 2131231151 + 61 = 2131231212.
     */
    public static final int ic_mr_button_connecting_00_dark = 2131231151;
    public static final int ic_mr_button_connecting_00_light = 2131231152;
    public static final int ic_mr_button_connecting_01_dark = 2131231153;
    public static final int ic_mr_button_connecting_01_light = 2131231154;
    public static final int ic_mr_button_connecting_02_dark = 2131231155;
    public static final int ic_mr_button_connecting_02_light = 2131231156;
    public static final int ic_mr_button_connecting_03_dark = 2131231157;
    public static final int ic_mr_button_connecting_03_light = 2131231158;
    public static final int ic_mr_button_connecting_04_dark = 2131231159;
    public static final int ic_mr_button_connecting_04_light = 2131231160;
    public static final int ic_mr_button_connecting_05_dark = 2131231161;
    public static final int ic_mr_button_connecting_05_light = 2131231162;
    public static final int ic_mr_button_connecting_06_dark = 2131231163;
    public static final int ic_mr_button_connecting_06_light = 2131231164;
    public static final int ic_mr_button_connecting_07_dark = 2131231165;
    public static final int ic_mr_button_connecting_07_light = 2131231166;
    public static final int ic_mr_button_connecting_08_dark = 2131231167;
    public static final int ic_mr_button_connecting_08_light = 2131231168;
    public static final int ic_mr_button_connecting_09_dark = 2131231169;
    public static final int ic_mr_button_connecting_09_light = 2131231170;
    public static final int ic_mr_button_connecting_10_dark = 2131231171;
    public static final int ic_mr_button_connecting_10_light = 2131231172;
    public static final int ic_mr_button_connecting_11_dark = 2131231173;
    public static final int ic_mr_button_connecting_11_light = 2131231174;
    public static final int ic_mr_button_connecting_12_dark = 2131231175;
    public static final int ic_mr_button_connecting_12_light = 2131231176;
    public static final int ic_mr_button_connecting_13_dark = 2131231177;
    public static final int ic_mr_button_connecting_13_light = 2131231178;
    public static final int ic_mr_button_connecting_14_dark = 2131231179;
    public static final int ic_mr_button_connecting_14_light = 2131231180;
    public static final int ic_mr_button_connecting_15_dark = 2131231181;
    public static final int ic_mr_button_connecting_15_light = 2131231182;
    public static final int ic_mr_button_connecting_16_dark = 2131231183;
    public static final int ic_mr_button_connecting_16_light = 2131231184;
    public static final int ic_mr_button_connecting_17_dark = 2131231185;
    public static final int ic_mr_button_connecting_17_light = 2131231186;
    public static final int ic_mr_button_connecting_18_dark = 2131231187;
    public static final int ic_mr_button_connecting_18_light = 2131231188;
    public static final int ic_mr_button_connecting_19_dark = 2131231189;
    public static final int ic_mr_button_connecting_19_light = 2131231190;
    public static final int ic_mr_button_connecting_20_dark = 2131231191;
    public static final int ic_mr_button_connecting_20_light = 2131231192;
    public static final int ic_mr_button_connecting_21_dark = 2131231193;
    public static final int ic_mr_button_connecting_21_light = 2131231194;
    public static final int ic_mr_button_connecting_22_dark = 2131231195;
    public static final int ic_mr_button_connecting_22_light = 2131231196;
    public static final int ic_mr_button_connecting_23_dark = 2131231197;
    public static final int ic_mr_button_connecting_23_light = 2131231198;
    public static final int ic_mr_button_connecting_24_dark = 2131231199;
    public static final int ic_mr_button_connecting_24_light = 2131231200;
    public static final int ic_mr_button_connecting_25_dark = 2131231201;
    public static final int ic_mr_button_connecting_25_light = 2131231202;
    public static final int ic_mr_button_connecting_26_dark = 2131231203;
    public static final int ic_mr_button_connecting_26_light = 2131231204;
    public static final int ic_mr_button_connecting_27_dark = 2131231205;
    public static final int ic_mr_button_connecting_27_light = 2131231206;
    public static final int ic_mr_button_connecting_28_dark = 2131231207;
    public static final int ic_mr_button_connecting_28_light = 2131231208;
    public static final int ic_mr_button_connecting_29_dark = 2131231209;
    public static final int ic_mr_button_connecting_29_light = 2131231210;
    public static final int ic_mr_button_connecting_30_dark = 2131231211;
    public static final int ic_mr_button_connecting_30_light = 2131231212;
    /**
     * Disabled, disconnected and grey follow the connecting run without a gap, taking 2131231213
     * through 2131231217.
     */
    public static final int ic_mr_button_disabled_dark = 2131231213;
    public static final int ic_mr_button_disabled_light = 2131231214;
    public static final int ic_mr_button_disconnected_dark = 2131231215;
    public static final int ic_mr_button_disconnected_light = 2131231216;
    public static final int ic_mr_button_grey = 2131231217;
    /**
     * Jumps to 2131231263, and ic_vol_mute below skips 2131231264, so neighbouring fields here are
     * not always one apart.
     */
    public static final int ic_unchecked_checkbox = 2131231263;
    /**
     * The vol entries keep strict name order, which puts speaker_group_dark and
     * speaker_group_light between speaker_dark and speaker_light. As a result a dark/light pair is
     * not always adjacent in value: speaker_dark is 2131231266 and speaker_light is 2131231269.
     */
    public static final int ic_vol_mute = 2131231265;
    public static final int ic_vol_type_speaker_dark = 2131231266;
    public static final int ic_vol_type_speaker_group_dark = 2131231267;
    public static final int ic_vol_type_speaker_group_light = 2131231268;
    public static final int ic_vol_type_speaker_light = 2131231269;
    public static final int ic_vol_type_tv_dark = 2131231270;
    public static final int ic_vol_type_tv_light = 2131231271;
    public static final int ic_vol_unmute = 2131231272;
    /**
     * Opens a dense run from 2131231335 to 2131231362. The four blank finals below fill the values
     * this listing skips, namely 2131231343, 2131231345, 2131231353 and 2131231354, so the run has
     * no holes once the static initializer has run.
     */
    public static final int mr_button_connected_dark = 2131231335;
    public static final int mr_button_connected_light = 2131231336;
    public static final int mr_button_connecting_dark = 2131231337;
    public static final int mr_button_connecting_light = 2131231338;
    public static final int mr_button_dark = 2131231339;
    public static final int mr_button_dark_static = 2131231340;
    public static final int mr_button_light = 2131231341;
    public static final int mr_button_light_static = 2131231342;
    /**
     * A blank final: it has no initializer here, so it is not a constant variable, and javac does
     * not copy its value into readers. Any outside read triggers this class's initialization and
     * sees 2131231343. It also cannot be used as a switch case label, unlike the initialized
     * fields.
     */
    public static final int mr_cast_checkbox;
    public static final int mr_cast_group_seekbar_track = 2131231344;
    /**
     * Another blank final, assigned 2131231345 in the static initializer; that value falls between
     * route_seekbar_track's neighbours 2131231344 and 2131231346.
     */
    public static final int mr_cast_mute_button;
    public static final int mr_cast_route_seekbar_track = 2131231346;
    public static final int mr_cast_stop = 2131231347;
    public static final int mr_cast_thumb = 2131231348;
    public static final int mr_dialog_close_dark = 2131231349;
    public static final int mr_dialog_close_light = 2131231350;
    public static final int mr_dialog_material_background_dark = 2131231351;
    public static final int mr_dialog_material_background_light = 2131231352;
    /**
     * This and mr_group_expand are blank finals assigned 2131231353 and 2131231354, the two values
     * between mr_dialog_material_background_light and mr_media_pause_dark.
     */
    public static final int mr_group_collapse;
    public static final int mr_group_expand;
    /**
     * Media pause, play and stop come in dark/light pairs, followed by the audiotrack pair,
     * covering 2131231355 to 2131231362 without gaps.
     */
    public static final int mr_media_pause_dark = 2131231355;
    public static final int mr_media_pause_light = 2131231356;
    public static final int mr_media_play_dark = 2131231357;
    public static final int mr_media_play_light = 2131231358;
    public static final int mr_media_stop_dark = 2131231359;
    public static final int mr_media_stop_light = 2131231360;
    public static final int mr_vol_type_audiotrack_dark = 2131231361;
    public static final int mr_vol_type_audiotrack_light = 2131231362;
    /**
     * Twelve consecutive values from 2131231389 to 2131231400, in name order, continuing through
     * notify_panel_notification_icon_bg.
     */
    public static final int notification_action_background = 2131231389;
    public static final int notification_bg = 2131231390;
    public static final int notification_bg_low = 2131231391;
    public static final int notification_bg_low_normal = 2131231392;
    public static final int notification_bg_low_pressed = 2131231393;
    public static final int notification_bg_normal = 2131231394;
    public static final int notification_bg_normal_pressed = 2131231395;
    public static final int notification_icon_background = 2131231396;
    public static final int notification_template_icon_bg = 2131231397;
    public static final int notification_template_icon_low_bg = 2131231398;
    public static final int notification_tile_bg = 2131231399;
    public static final int notify_panel_notification_icon_bg = 2131231400;
    /**
     * The tooltip pair holds the two highest values in the class, 2131231490 and 2131231491, after
     * a gap from 2131231400.
     */
    public static final int tooltip_frame_dark = 2131231490;
    public static final int tooltip_frame_light = 2131231491;

    static {
        // Runs once, when the class is initialized. Java requires each blank final above to be
        // assigned exactly once, so removing a line here or assigning a field twice fails
        // compilation. Values are chosen to fill gaps in the ascending sequence, keeping all
        // values distinct.
        mr_cast_checkbox = 2131231343;
        // Sets mr_cast_mute_button to 2131231345, the one value that the initialized fields on
        // either side of it, 2131231344 and 2131231346, leave free.
        mr_cast_mute_button = 2131231345;
        // The collapse value must be set before expand is assigned 2131231354 only by convention:
        // neither line reads the other, so their order here does not change either result.
        mr_group_collapse = 2131231353;
        mr_group_expand = 2131231354;
    }
}
