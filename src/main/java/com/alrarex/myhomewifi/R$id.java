/*
 * Maps each of 848 names to a distinct int. Each value is one more than the one before it, running
 * from 0x7f090000 to 0x7f09034f in the names' character-code order. There are no methods and no
 * shared state: the type offers only public static final fields and a private constructor, so
 * using it means reading a field by name. Each field is a Java constant variable, so code that
 * refers to one copies the number into its own compiled form and may use it as a switch case
 * label; a changed value reaches that code only when it is compiled again. Because the order
 * follows raw character codes, uppercase initials come first, '_' sorts after uppercase letters
 * but before lowercase ones, and digit suffixes compare as text.
 */
package com.alrarex.myhomewifi;

/** Application-specific resources. */
public final class R$id {
  /**
   * The low 16 bits here are 0x0000, so this name sits at offset zero. Every later field's offset
   * equals its zero-based position in the list, because each value is one more than the one above
   * it. Uppercase names lead because 'A' to 'Z' (65 to 90) sort below '_' (95) and below every
   * lowercase letter (97 up).
   */
  public static final int ALT = 0x7f090000;

  /**
   * Every value in the class shares the upper half 0x7f09 and differs only in the low 16 bits,
   * here 0x0001. The offset of any field is therefore value minus 0x7f090000, or value & 0xffff;
   * for example 0x7f090001 & 0xffff gives 1.
   */
  public static final int BOTTOM_END = 0x7f090001;

  /**
   * All 848 values are distinct, so a switch may list any mix of these names as case labels. If
   * two names held one value, putting both in the same switch would be a compile-time error for a
   * duplicate case label.
   */
  public static final int BOTTOM_START = 0x7f090002;

  public static final int CTRL = 0x7f090003;

  public static final int FUNCTION = 0x7f090004;

  /**
   * Java names are case-sensitive, so this field and linearLayout further down are two separate
   * constants: 0x05 (5) here and 0x1b0 (432) there. Writing one where the other was meant still
   * compiles, but it yields a different number.
   */
  public static final int LinearLayout = 0x7f090005;

  public static final int META = 0x7f090006;

  /**
   * Ordering is settled at the first differing character: NO_DEBUG follows META because 'N' (78)
   * is above 'M' (77). The underscore only takes part when two names share a prefix, as the SHOW_
   * names below do.
   */
  public static final int NO_DEBUG = 0x7f090007;

  public static final int SHIFT = 0x7f090008;

  /**
   * The three SHOW_ names take offsets 9, 10 and 11. SHOW_ALL leads because 'A' (65) is below 'P'
   * (80), and SHOW_PATH precedes SHOW_PROGRESS because their second letters after the underscore
   * are 'A' (65) and 'R' (82).
   */
  public static final int SHOW_ALL = 0x7f090009;

  public static final int SHOW_PATH = 0x7f09000a;

  public static final int SHOW_PROGRESS = 0x7f09000b;

  /**
   * The comparison with SHOW_PROGRESS is decided at the second character, 'S' (83) against 'H'
   * (72). So the lowercase tail here never affects the order, and this name lands at offset 0x0c
   * (12), just before SYM at 0x0d.
   */
  public static final int SSID_layout = 0x7f09000c;

  public static final int SYM = 0x7f09000d;

  public static final int TOP_END = 0x7f09000e;

  public static final int TOP_START = 0x7f09000f;

  /**
   * This is the last name that starts with an uppercase letter, at offset 0x10 (16). Seventeen
   * constants, offsets 0 to 16, therefore form the uppercase-initial run ahead of all lowercase
   * names.
   */
  public static final int View_indicator = 0x7f090010;

  /**
   * This is the first lowercase name, at offset 0x11 (17). A lowercase first character outranks
   * every uppercase first character, so no uppercase-initial name can sort after this point,
   * whatever its length.
   */
  public static final int accelerate = 0x7f090011;

  public static final int access_time_listview = 0x7f090012;

  public static final int access_time_switch = 0x7f090013;

  public static final int accessibility_action_clickable_span = 0x7f090014;

  /**
   * Numeric suffixes compare as text, not as numbers, so the names ending _0 through _31 run 0, 1,
   * 10, 11, ... 19, 2, 20, and so on. Their values therefore do not track the suffix: _0 is 0x15
   * (21), _1 is 0x16 (22), _10 is 0x17 (23) and _2 is 0x21 (33). Adding 2 to the value of _0 gives
   * 23, which belongs to _10.
   */
  public static final int accessibility_custom_action_0 = 0x7f090015;

  public static final int accessibility_custom_action_1 = 0x7f090016;

  /**
   * This name sits between _1 and _11. _1 is a prefix of it, and a name that is a prefix of a
   * longer one always sorts first. After that, '0' (48) is below '1' (49), which places it ahead
   * of _11.
   */
  public static final int accessibility_custom_action_10 = 0x7f090017;

  public static final int accessibility_custom_action_11 = 0x7f090018;

  public static final int accessibility_custom_action_12 = 0x7f090019;

  public static final int accessibility_custom_action_13 = 0x7f09001a;

  public static final int accessibility_custom_action_14 = 0x7f09001b;

  public static final int accessibility_custom_action_15 = 0x7f09001c;

  public static final int accessibility_custom_action_16 = 0x7f09001d;

  public static final int accessibility_custom_action_17 = 0x7f09001e;

  public static final int accessibility_custom_action_18 = 0x7f09001f;

  public static final int accessibility_custom_action_19 = 0x7f090020;

  /**
   * The offset is 0x21 (33), eleven steps past _1 at 0x16 (22), because the ten names _10 to _19
   * fall between the two single-digit names.
   */
  public static final int accessibility_custom_action_2 = 0x7f090021;

  public static final int accessibility_custom_action_20 = 0x7f090022;

  public static final int accessibility_custom_action_21 = 0x7f090023;

  public static final int accessibility_custom_action_22 = 0x7f090024;

  public static final int accessibility_custom_action_23 = 0x7f090025;

  public static final int accessibility_custom_action_24 = 0x7f090026;

  public static final int accessibility_custom_action_25 = 0x7f090027;

  public static final int accessibility_custom_action_26 = 0x7f090028;

  public static final int accessibility_custom_action_27 = 0x7f090029;

  public static final int accessibility_custom_action_28 = 0x7f09002a;

  public static final int accessibility_custom_action_29 = 0x7f09002b;

  /**
   * The offset is 0x2c (44), eleven steps past _2 for the same reason. Only _30 and _31 follow it
   * before _4, so _4 comes just three steps on, at 0x2f (47).
   */
  public static final int accessibility_custom_action_3 = 0x7f09002c;

  public static final int accessibility_custom_action_30 = 0x7f09002d;

  public static final int accessibility_custom_action_31 = 0x7f09002e;

  public static final int accessibility_custom_action_4 = 0x7f09002f;

  public static final int accessibility_custom_action_5 = 0x7f090030;

  public static final int accessibility_custom_action_6 = 0x7f090031;

  public static final int accessibility_custom_action_7 = 0x7f090032;

  public static final int accessibility_custom_action_8 = 0x7f090033;

  /**
   * This closes the group at 0x34 (52). 0x34 − 0x15 + 1 = 32 values, one per suffix from 0 to 31,
   * with no gap or repeat between them.
   */
  public static final int accessibility_custom_action_9 = 0x7f090034;

  public static final int account_fragment = 0x7f090035;

  /**
   * This name precedes actionDown because the digit '0' (48) is below any letter. Both names
   * precede action_bar because '_' (95) is above every uppercase letter.
   */
  public static final int action0 = 0x7f090036;

  public static final int actionDown = 0x7f090037;

  public static final int actionDownUp = 0x7f090038;

  /**
   * In the trio actionDown, actionDownUp, actionUp (0x37 to 0x39), actionDown comes first as a
   * prefix of actionDownUp. actionUp follows both because 'U' (85) is above 'D' (68).
   */
  public static final int actionUp = 0x7f090039;

  public static final int action_bar = 0x7f09003a;

  public static final int action_bar_activity_content = 0x7f09003b;

  public static final int action_bar_container = 0x7f09003c;

  public static final int action_bar_root = 0x7f09003d;

  public static final int action_bar_spinner = 0x7f09003e;

  public static final int action_bar_subtitle = 0x7f09003f;

  public static final int action_bar_title = 0x7f090040;

  public static final int action_container = 0x7f090041;

  public static final int action_context_bar = 0x7f090042;

  public static final int action_divider = 0x7f090043;

  public static final int action_image = 0x7f090044;

  public static final int action_menu_divider = 0x7f090045;

  public static final int action_menu_presenter = 0x7f090046;

  public static final int action_mode_bar = 0x7f090047;

  public static final int action_mode_bar_stub = 0x7f090048;

  public static final int action_mode_close_button = 0x7f090049;

  /**
   * action_settings, action_settings3 and action_settings34 take 0x4a, 0x4b and 0x4c (74, 75, 76).
   * Each is a prefix of the next, which is why they sit side by side in length order.
   */
  public static final int action_settings = 0x7f09004a;

  public static final int action_settings3 = 0x7f09004b;

  public static final int action_settings34 = 0x7f09004c;

  public static final int action_text = 0x7f09004d;

  /**
   * This name comes after every action_ name, including action_text at 0x4d, because 's' (115) is
   * above '_' (95). That puts it at offset 0x4e (78).
   */
  public static final int actions = 0x7f09004e;

  public static final int activity_chooser_view_content = 0x7f09004f;

  public static final int add = 0x7f090050;

  public static final int add_child_account = 0x7f090051;

  public static final int alertTitle = 0x7f090052;

  public static final int aligned = 0x7f090053;

  /**
   * all, allStates and all_device_cnt take 0x54 to 0x56. 'S' (83) sorts below '_' (95), so the
   * camel-case name falls between the bare word and the underscored one.
   */
  public static final int all = 0x7f090054;

  public static final int allStates = 0x7f090055;

  public static final int all_device_cnt = 0x7f090056;

  public static final int always = 0x7f090057;

  public static final int animateToEnd = 0x7f090058;

  public static final int animateToStart = 0x7f090059;

  public static final int antiClockwise = 0x7f09005a;

  public static final int anticipate = 0x7f09005b;

  /**
   * appBar (0x5c, 92) and appbar (0x5d, 93) differ only in the case of one letter, yet they hold
   * different adjacent values, with 'B' (66) sorting before 'b' (98). Code comparing against one
   * of them never matches the other.
   */
  public static final int appBar = 0x7f09005c;

  public static final int appbar = 0x7f09005d;

  public static final int arc = 0x7f09005e;

  public static final int asConfigured = 0x7f09005f;

  public static final int async = 0x7f090060;

  public static final int attempt = 0x7f090061;

  public static final int auto = 0x7f090062;

  public static final int autoComplete = 0x7f090063;

  public static final int autoCompleteToEnd = 0x7f090064;

  public static final int autoCompleteToStart = 0x7f090065;

  public static final int avgPower_item = 0x7f090066;

  public static final int back = 0x7f090067;

  public static final int barrier = 0x7f090068;

  public static final int baseline = 0x7f090069;

  public static final int beginOnFirstDraw = 0x7f09006a;

  public static final int beginning = 0x7f09006b;

  public static final int below_section_mark = 0x7f09006c;

  public static final int bestChoice = 0x7f09006d;

  public static final int black_list = 0x7f09006e;

  public static final int blocking = 0x7f09006f;

  public static final int bottom = 0x7f090070;

  /**
   * The names bottom_device_cnt (0x71), left_device_cnt (0x1aa), right_device_cnt (0x249) and
   * top_device_cnt (0x2d2) are spread across the list by their first word. Their values have no
   * fixed spacing, so code that steps through them has to name each one.
   */
  public static final int bottom_device_cnt = 0x7f090071;

  public static final int bottom_device_type = 0x7f090072;

  public static final int bottom_sides = 0x7f090073;

  public static final int bounce = 0x7f090074;

  public static final int bounceBoth = 0x7f090075;

  public static final int bounceEnd = 0x7f090076;

  public static final int bounceStart = 0x7f090077;

  /**
   * The offset is 0x78 (120), making this the 121st constant. It precedes btnWiFi5 because the
   * characters '2' (50) and '5' (53) are compared, not the numbers 24 and 5. Both precede the btn_
   * names since 'W' (87) is below '_' (95).
   */
  public static final int btnWiFi24 = 0x7f090078;

  public static final int btnWiFi5 = 0x7f090079;

  public static final int btn_cancel = 0x7f09007a;

  public static final int btn_complete = 0x7f09007b;

  public static final int btn_delete = 0x7f09007c;

  public static final int btn_edit = 0x7f09007d;

  public static final int btn_getCode = 0x7f09007e;

  public static final int btn_login = 0x7f09007f;

  public static final int btn_logout = 0x7f090080;

  public static final int btn_more = 0x7f090081;

  public static final int btn_never_show = 0x7f090082;

  public static final int btn_ok = 0x7f090083;

  public static final int btn_optimize = 0x7f090084;

  public static final int btn_reboot = 0x7f090085;

  public static final int btn_register = 0x7f090086;

  public static final int btn_repeat = 0x7f090087;

  public static final int btn_save = 0x7f090088;

  /**
   * This name follows btn_save (0x88) with 0x89 (137) because btn_save is its prefix. btn_skip
   * comes next at 0x8a, since its second letter after the underscore, 'k', is above 'a'.
   */
  public static final int btn_save1 = 0x7f090089;

  public static final int btn_skip = 0x7f09008a;

  public static final int buttonPanel = 0x7f09008b;

  public static final int cache_measures = 0x7f09008c;

  public static final int cancel_action = 0x7f09008d;

  public static final int cancel_button = 0x7f09008e;

  public static final int carryVelocity = 0x7f09008f;

  public static final int cb_accept = 0x7f090090;

  public static final int cell_1 = 0x7f090091;

  /**
   * center, centerLayout, center_horizontal, center_horizontal_line, center_horizontal_line2 and
   * center_vertical fill 0x92 to 0x97 (146 to 151) in that order. The prefix comes first, then 'L'
   * (76) before '_' (95), then each longer extension of center_horizontal before the 'v' name.
   */
  public static final int center = 0x7f090092;

  public static final int centerLayout = 0x7f090093;

  public static final int center_horizontal = 0x7f090094;

  public static final int center_horizontal_line = 0x7f090095;

  public static final int center_horizontal_line2 = 0x7f090096;

  public static final int center_vertical = 0x7f090097;

  public static final int ch_item = 0x7f090098;

  public static final int chain = 0x7f090099;

  public static final int chains = 0x7f09009a;

  public static final int channel_layout = 0x7f09009b;

  public static final int channel_val_layout = 0x7f09009c;

  public static final int checkbox = 0x7f09009d;

  public static final int checked = 0x7f09009e;

  public static final int child_fragment = 0x7f09009f;

  public static final int chinese = 0x7f0900a0;

  /**
   * chip, chip1, chip2, chip3 and chip_group take 0xa1 to 0xa5. Digits (48 to 57) sort below '_'
   * (95), so the underscored name closes the run.
   */
  public static final int chip = 0x7f0900a1;

  public static final int chip1 = 0x7f0900a2;

  public static final int chip2 = 0x7f0900a3;

  public static final int chip3 = 0x7f0900a4;

  public static final int chip_group = 0x7f0900a5;

  public static final int chronometer = 0x7f0900a6;

  public static final int circle_center = 0x7f0900a7;

  public static final int circle_progressbar = 0x7f0900a8;

  public static final int clear_text = 0x7f0900a9;

  public static final int clip_horizontal = 0x7f0900aa;

  public static final int clip_vertical = 0x7f0900ab;

  public static final int clockwise = 0x7f0900ac;

  public static final int close = 0x7f0900ad;

  public static final int closest = 0x7f0900ae;

  public static final int collapseActionView = 0x7f0900af;

  public static final int confirm_button = 0x7f0900b0;

  public static final int connectInterface = 0x7f0900b1;

  public static final int connectInterfaceIcon = 0x7f0900b2;

  public static final int connectInterfaceLayout = 0x7f0900b3;

  public static final int connected_device_Name = 0x7f0900b4;

  public static final int connected_ip_address = 0x7f0900b5;

  public static final int connected_ip_title = 0x7f0900b6;

  public static final int connected_mac = 0x7f0900b7;

  public static final int connected_mac_title = 0x7f0900b8;

  public static final int connected_online_time = 0x7f0900b9;

  public static final int connected_online_title = 0x7f0900ba;

  public static final int connected_transmit_speed = 0x7f0900bb;

  public static final int connected_transmit_speed_title = 0x7f0900bc;

  public static final int connected_wifi = 0x7f0900bd;

  public static final int connected_wifi_title = 0x7f0900be;

  public static final int constraint = 0x7f0900bf;

  public static final int container = 0x7f0900c0;

  public static final int content = 0x7f0900c1;

  public static final int contentLayout = 0x7f0900c2;

  public static final int contentPanel = 0x7f0900c3;

  public static final int content_layout = 0x7f0900c4;

  public static final int contiguous = 0x7f0900c5;

  public static final int continuousVelocity = 0x7f0900c6;

  public static final int coordinator = 0x7f0900c7;

  public static final int coordinatorLayout = 0x7f0900c8;

  public static final int cos = 0x7f0900c9;

  public static final int counterclockwise = 0x7f0900ca;

  public static final int currentState = 0x7f0900cb;

  public static final int custom = 0x7f0900cc;

  public static final int customPanel = 0x7f0900cd;

  public static final int custom_text = 0x7f0900ce;

  public static final int cut = 0x7f0900cf;

  public static final int date = 0x7f0900d0;

  public static final int date_picker_actions = 0x7f0900d1;

  public static final int day_layout = 0x7f0900d2;

  public static final int decelerate = 0x7f0900d3;

  public static final int decelerateAndComplete = 0x7f0900d4;

  public static final int decor_content_parent = 0x7f0900d5;

  public static final int default_activity_button = 0x7f0900d6;

  public static final int del_wrapper = 0x7f0900d7;

  public static final int delete = 0x7f0900d8;

  public static final int deleteButton = 0x7f0900d9;

  public static final int deltaRelative = 0x7f0900da;

  public static final int deny_website_cnt = 0x7f0900db;

  public static final int deny_website_switch = 0x7f0900dc;

  public static final int dependency_ordering = 0x7f0900dd;

  public static final int design_bottom_sheet = 0x7f0900de;

  public static final int design_menu_item_action_area = 0x7f0900df;

  public static final int design_menu_item_action_area_stub = 0x7f0900e0;

  public static final int design_menu_item_text = 0x7f0900e1;

  public static final int design_navigation_view = 0x7f0900e2;

  public static final int determinateBar = 0x7f0900e3;

  /**
   * deviceContent, deviceContent2 and deviceContent3 hold 0xe4, 0xe5 and 0xe6 (228 to 230). A
   * numbered variant is not the base plus its digit: 0xe4 + 2 is 0xe6, which is deviceContent3,
   * not deviceContent2.
   */
  public static final int deviceContent = 0x7f0900e4;

  public static final int deviceContent2 = 0x7f0900e5;

  public static final int deviceContent3 = 0x7f0900e6;

  public static final int deviceIcon = 0x7f0900e7;

  public static final int deviceIconLayout = 0x7f0900e8;

  public static final int deviceLayout = 0x7f0900e9;

  public static final int deviceName = 0x7f0900ea;

  public static final int deviceTypeLayout = 0x7f0900eb;

  public static final int device_guide_info_top = 0x7f0900ec;

  public static final int device_list = 0x7f0900ed;

  public static final int device_name_layout = 0x7f0900ee;

  public static final int dialog_button = 0x7f0900ef;

  public static final int dimensions = 0x7f0900f0;

  public static final int direct = 0x7f0900f1;

  public static final int disableHome = 0x7f0900f2;

  public static final int disableIntraAutoTransition = 0x7f0900f3;

  public static final int disablePostScroll = 0x7f0900f4;

  public static final int disableScroll = 0x7f0900f5;

  public static final int disjoint = 0x7f0900f6;

  public static final int divider = 0x7f0900f7;

  public static final int dragAnticlockwise = 0x7f0900f8;

  public static final int dragClockwise = 0x7f0900f9;

  public static final int dragDown = 0x7f0900fa;

  public static final int dragEnd = 0x7f0900fb;

  public static final int dragLeft = 0x7f0900fc;

  public static final int dragRight = 0x7f0900fd;

  public static final int dragStart = 0x7f0900fe;

  public static final int dragUp = 0x7f0900ff;

  /**
   * The low byte reached 0xff at dragUp just above. This value, 0x100 (256), carries into the next
   * hex digit but is still exactly one more. Code that keeps only the low 8 bits would see 0 here
   * and so collide with ALT.
   */
  public static final int drawer_layout = 0x7f090100;

  public static final int dropdown_channel = 0x7f090101;

  public static final int dropdown_menu = 0x7f090102;

  public static final int earth_icon = 0x7f090103;

  public static final int easeIn = 0x7f090104;

  public static final int easeInOut = 0x7f090105;

  public static final int easeOut = 0x7f090106;

  public static final int east = 0x7f090107;

  public static final int edit = 0x7f090108;

  /**
   * editText (0x109, 265) and editText2 (0x10a, 266) are adjacent only because no other name sorts
   * between them. The gap between any two names depends on every other name in the list, not on
   * the two names alone.
   */
  public static final int editText = 0x7f090109;

  public static final int editText2 = 0x7f09010a;

  public static final int edit_query = 0x7f09010b;

  public static final int edit_wrapper = 0x7f09010c;

  public static final int elastic = 0x7f09010d;

  public static final int email_layout = 0x7f09010e;

  public static final int enable_switch = 0x7f09010f;

  public static final int enable_wifi_switch = 0x7f090110;

  public static final int encryption_layout = 0x7f090111;

  public static final int encryption_val_layout = 0x7f090112;

  public static final int end = 0x7f090113;

  public static final int endToStart = 0x7f090114;

  public static final int end_padder = 0x7f090115;

  public static final int end_time_hour = 0x7f090116;

  public static final int end_time_min = 0x7f090117;

  public static final int english = 0x7f090118;

  public static final int enterAlways = 0x7f090119;

  public static final int enterAlwaysCollapsed = 0x7f09011a;

  public static final int error_message = 0x7f09011b;

  public static final int et_channel = 0x7f09011c;

  public static final int et_confirm_new_password = 0x7f09011d;

  public static final int et_email = 0x7f09011e;

  public static final int et_email_address = 0x7f09011f;

  public static final int et_encryption = 0x7f090120;

  public static final int et_mobile_number = 0x7f090121;

  public static final int et_name = 0x7f090122;

  public static final int et_new_password = 0x7f090123;

  public static final int et_old_password = 0x7f090124;

  public static final int et_password = 0x7f090125;

  public static final int et_phone = 0x7f090126;

  public static final int et_pwd = 0x7f090127;

  public static final int et_ssid = 0x7f090128;

  public static final int et_uid = 0x7f090129;

  public static final int exitUntilCollapsed = 0x7f09012a;

  public static final int expand_activities_button = 0x7f09012b;

  public static final int expanded_menu = 0x7f09012c;

  public static final int fade = 0x7f09012d;

  public static final int fill = 0x7f09012e;

  public static final int fill_horizontal = 0x7f09012f;

  public static final int fill_vertical = 0x7f090130;

  public static final int filled = 0x7f090131;

  public static final int fitToContents = 0x7f090132;

  public static final int fixed = 0x7f090133;

  public static final int flip = 0x7f090134;

  public static final int floating = 0x7f090135;

  public static final int forever = 0x7f090136;

  public static final int forward = 0x7f090137;

  public static final int fragment_container_view_tag = 0x7f090138;

  public static final int fragment_wifi_main = 0x7f090139;

  public static final int frame_header = 0x7f09013a;

  /**
   * The three-letter names fri, mon, sat, sun, thu, tue and wed sit at 0x13b, 0x1e9, 0x250, 0x296,
   * 0x2c5, 0x2e3 and 0x33b. The alphabet places them, so their values form no run. Any other order
   * over them has to be written out explicitly.
   */
  public static final int fri = 0x7f09013b;

  public static final int frost = 0x7f09013c;

  public static final int ghost_view = 0x7f09013d;

  public static final int ghost_view_holder = 0x7f09013e;

  public static final int gif_home_network = 0x7f09013f;

  public static final int gif_loading = 0x7f090140;

  public static final int gone = 0x7f090141;

  public static final int gradient = 0x7f090142;

  public static final int graph = 0x7f090143;

  public static final int graph_wrap = 0x7f090144;

  public static final int group_divider = 0x7f090145;

  public static final int grouping = 0x7f090146;

  public static final int groups = 0x7f090147;

  public static final int guest_wifi_setup_layout = 0x7f090148;

  public static final int guest_wifi_setup_layout_text = 0x7f090149;

  /**
   * guideline, guideline_3, guideline_7 and guideline_9 run 0x14a to 0x14d (330 to 333). With
   * single-digit suffixes, text order and numeric order agree, unlike the two-digit
   * accessibility_custom_action_ group.
   */
  public static final int guideline = 0x7f09014a;

  public static final int guideline_3 = 0x7f09014b;

  public static final int guideline_7 = 0x7f09014c;

  public static final int guideline_9 = 0x7f09014d;

  public static final int gw_icon = 0x7f09014e;

  public static final int header = 0x7f09014f;

  public static final int header_action = 0x7f090150;

  public static final int header_action_txt = 0x7f090151;

  public static final int header_back = 0x7f090152;

  public static final int header_back_img = 0x7f090153;

  public static final int header_img = 0x7f090154;

  public static final int header_line = 0x7f090155;

  public static final int header_no_line = 0x7f090156;

  public static final int header_title = 0x7f090157;

  /**
   * This name precedes hideable because the fourth characters, 'd' (100) and 'e' (101), decide the
   * order before length or underscores come into play. Its offset is 0x158 (344).
   */
  public static final int hidden_ssid = 0x7f090158;

  public static final int hideable = 0x7f090159;

  public static final int home = 0x7f09015a;

  public static final int homeAsUp = 0x7f09015b;

  public static final int honorRequest = 0x7f09015c;

  public static final int horizontal_only = 0x7f09015d;

  public static final int ic_repeat = 0x7f09015e;

  public static final int icon = 0x7f09015f;

  public static final int icon_group = 0x7f090160;

  public static final int ifRoom = 0x7f090161;

  public static final int ignore = 0x7f090162;

  public static final int ignoreRequest = 0x7f090163;

  public static final int image = 0x7f090164;

  public static final int imageView = 0x7f090165;

  public static final int img_login = 0x7f090166;

  public static final int img_logo_sl = 0x7f090167;

  public static final int img_router_model = 0x7f090168;

  public static final int img_signal_24 = 0x7f090169;

  public static final int img_signal_5 = 0x7f09016a;

  public static final int img_title = 0x7f09016b;

  public static final int immediateStop = 0x7f09016c;

  public static final int included = 0x7f09016d;

  public static final int info = 0x7f09016e;

  public static final int input_layout = 0x7f09016f;

  public static final int input_name = 0x7f090170;

  public static final int input_password = 0x7f090171;

  public static final int input_phone = 0x7f090172;

  public static final int input_repassword = 0x7f090173;

  public static final int invisible = 0x7f090174;

  public static final int inward = 0x7f090175;

  public static final int italic = 0x7f090176;

  public static final int item_touch_helper_previous_elevation = 0x7f090177;

  public static final int jumpToEnd = 0x7f090178;

  public static final int jumpToStart = 0x7f090179;

  public static final int label = 0x7f09017a;

  public static final int labeled = 0x7f09017b;

  public static final int lay_down = 0x7f09017c;

  /**
   * layout takes 0x17d, and the 40 names beginning layout_ follow at 0x17e to 0x1a5. 0x1a5 − 0x17e
   * + 1 = 40, since the bare prefix sorts ahead of every longer name that starts with it.
   */
  public static final int layout = 0x7f09017d;

  public static final int layout_add = 0x7f09017e;

  public static final int layout_add_access_time = 0x7f09017f;

  public static final int layout_add_blacklist = 0x7f090180;

  public static final int layout_add_to_website = 0x7f090181;

  public static final int layout_analyzer = 0x7f090182;

  public static final int layout_blacklist = 0x7f090183;

  public static final int layout_btn = 0x7f090184;

  public static final int layout_button = 0x7f090185;

  public static final int layout_chinese = 0x7f090186;

  public static final int layout_container_replace_router = 0x7f090187;

  public static final int layout_deny_access = 0x7f090188;

  public static final int layout_device_name = 0x7f090189;

  public static final int layout_email = 0x7f09018a;

  public static final int layout_enable_wifi = 0x7f09018b;

  public static final int layout_english = 0x7f09018c;

  public static final int layout_error = 0x7f09018d;

  public static final int layout_help = 0x7f09018e;

  public static final int layout_hide_wifi = 0x7f09018f;

  public static final int layout_indicator = 0x7f090190;

  public static final int layout_language = 0x7f090191;

  public static final int layout_left = 0x7f090192;

  public static final int layout_loading = 0x7f090193;

  public static final int layout_mac_address = 0x7f090194;

  public static final int layout_main = 0x7f090195;

  public static final int layout_main_error = 0x7f090196;

  public static final int layout_main_error_tv_error = 0x7f090197;

  public static final int layout_manage_child_account = 0x7f090198;

  public static final int layout_password = 0x7f090199;

  public static final int layout_percent = 0x7f09019a;

  public static final int layout_phone_number = 0x7f09019b;

  public static final int layout_replace_router = 0x7f09019c;

  public static final int layout_right = 0x7f09019d;

  public static final int layout_saved = 0x7f09019e;

  public static final int layout_software_version = 0x7f09019f;

  public static final int layout_start_end = 0x7f0901a0;

  public static final int layout_title_first = 0x7f0901a1;

  public static final int layout_title_first_name = 0x7f0901a2;

  public static final int layout_title_second = 0x7f0901a3;

  public static final int layout_title_second_name = 0x7f0901a4;

  public static final int layout_wan_ip = 0x7f0901a5;

  public static final int lb_password = 0x7f0901a6;

  public static final int lb_ssid = 0x7f0901a7;

  public static final int left = 0x7f0901a8;

  public static final int leftToRight = 0x7f0901a9;

  public static final int left_device_cnt = 0x7f0901aa;

  public static final int left_device_type = 0x7f0901ab;

  public static final int legacy = 0x7f0901ac;

  public static final int line1 = 0x7f0901ad;

  public static final int line3 = 0x7f0901ae;

  public static final int linear = 0x7f0901af;

  /**
   * The offset is 0x1b0 (432), far from LinearLayout at 0x05 (5). The uppercase initial puts that
   * name among the first 17, while this one falls in the lowercase run.
   */
  public static final int linearLayout = 0x7f0901b0;

  public static final int link_forgot_password = 0x7f0901b1;

  public static final int listMode = 0x7f0901b2;

  public static final int list_item = 0x7f0901b3;

  public static final int list_wired = 0x7f0901b4;

  public static final int list_wireless = 0x7f0901b5;

  public static final int ll_raido = 0x7f0901b6;

  public static final int login_date = 0x7f0901b7;

  public static final int logo = 0x7f0901b8;

  public static final int lv_alarm = 0x7f0901b9;

  public static final int lv_chat = 0x7f0901ba;

  public static final int lv_event = 0x7f0901bb;

  public static final int mac = 0x7f0901bc;

  public static final int main_content = 0x7f0901bd;

  public static final int main_layout = 0x7f0901be;

  public static final int manageChildAccountList = 0x7f0901bf;

  public static final int masked = 0x7f0901c0;

  public static final int match_constraint = 0x7f0901c1;

  public static final int match_parent = 0x7f0901c2;

  /**
   * The 19 names beginning material_ occupy 0x1c3 to 0x1d5 (451 to 469) without a break. 0x1d5 −
   * 0x1c3 + 1 = 19.
   */
  public static final int material_clock_display = 0x7f0901c3;

  public static final int material_clock_face = 0x7f0901c4;

  public static final int material_clock_hand = 0x7f0901c5;

  public static final int material_clock_period_am_button = 0x7f0901c6;

  public static final int material_clock_period_pm_button = 0x7f0901c7;

  public static final int material_clock_period_toggle = 0x7f0901c8;

  public static final int material_hour_text_input = 0x7f0901c9;

  public static final int material_hour_tv = 0x7f0901ca;

  public static final int material_label = 0x7f0901cb;

  public static final int material_minute_text_input = 0x7f0901cc;

  public static final int material_minute_tv = 0x7f0901cd;

  public static final int material_textinput_timepicker = 0x7f0901ce;

  public static final int material_timepicker_cancel_button = 0x7f0901cf;

  public static final int material_timepicker_container = 0x7f0901d0;

  public static final int material_timepicker_edit_text = 0x7f0901d1;

  public static final int material_timepicker_mode_button = 0x7f0901d2;

  public static final int material_timepicker_ok_button = 0x7f0901d3;

  public static final int material_timepicker_view = 0x7f0901d4;

  public static final int material_value_index = 0x7f0901d5;

  public static final int maxPower_item = 0x7f0901d6;

  public static final int media_actions = 0x7f0901d7;

  /**
   * menu, menuBackground, the menu... pairs and menu_bar run 0x1d8 to 0x1e5. Each name ending Tv
   * directly follows the name that is its prefix, for example menuCopyLink at 0x1da and
   * menuCopyLinkTv at 0x1db.
   */
  public static final int menu = 0x7f0901d8;

  public static final int menuBackground = 0x7f0901d9;

  public static final int menuCopyLink = 0x7f0901da;

  public static final int menuCopyLinkTv = 0x7f0901db;

  public static final int menuFind = 0x7f0901dc;

  public static final int menuFindTv = 0x7f0901dd;

  public static final int menuLayout = 0x7f0901de;

  public static final int menuOpenWith = 0x7f0901df;

  public static final int menuOpenWithTv = 0x7f0901e0;

  public static final int menuRefresh = 0x7f0901e1;

  public static final int menuRefreshTv = 0x7f0901e2;

  public static final int menuShareVia = 0x7f0901e3;

  public static final int menuShareViaTv = 0x7f0901e4;

  public static final int menu_bar = 0x7f0901e5;

  public static final int message = 0x7f0901e6;

  public static final int middle = 0x7f0901e7;

  public static final int mini = 0x7f0901e8;

  public static final int mon = 0x7f0901e9;

  public static final int month_grid = 0x7f0901ea;

  public static final int month_navigation_bar = 0x7f0901eb;

  public static final int month_navigation_fragment_toggle = 0x7f0901ec;

  public static final int month_navigation_next = 0x7f0901ed;

  public static final int month_navigation_previous = 0x7f0901ee;

  public static final int month_title = 0x7f0901ef;

  public static final int more = 0x7f0901f0;

  public static final int motion_base = 0x7f0901f1;

  public static final int msg_icon = 0x7f0901f2;

  /**
   * The 23 names beginning mtrl_ occupy 0x1f3 to 0x209 (499 to 521) in one block. 0x209 − 0x1f3 +
   * 1 = 23.
   */
  public static final int mtrl_anchor_parent = 0x7f0901f3;

  public static final int mtrl_calendar_day_selector_frame = 0x7f0901f4;

  public static final int mtrl_calendar_days_of_week = 0x7f0901f5;

  public static final int mtrl_calendar_frame = 0x7f0901f6;

  public static final int mtrl_calendar_main_pane = 0x7f0901f7;

  public static final int mtrl_calendar_months = 0x7f0901f8;

  public static final int mtrl_calendar_selection_frame = 0x7f0901f9;

  public static final int mtrl_calendar_text_input_frame = 0x7f0901fa;

  public static final int mtrl_calendar_year_selector_frame = 0x7f0901fb;

  public static final int mtrl_card_checked_layer_id = 0x7f0901fc;

  public static final int mtrl_child_content_container = 0x7f0901fd;

  public static final int mtrl_internal_children_alpha_tag = 0x7f0901fe;

  public static final int mtrl_motion_snapshot_view = 0x7f0901ff;

  /**
   * The value goes from 0x1ff on the name above to 0x200 here. The low byte wraps to 0x00 while
   * the byte above it rises from 0x01 to 0x02, so the step is still exactly one.
   */
  public static final int mtrl_picker_fullscreen = 0x7f090200;

  public static final int mtrl_picker_header = 0x7f090201;

  public static final int mtrl_picker_header_selection_text = 0x7f090202;

  public static final int mtrl_picker_header_title_and_selection = 0x7f090203;

  public static final int mtrl_picker_header_toggle = 0x7f090204;

  public static final int mtrl_picker_text_input_date = 0x7f090205;

  public static final int mtrl_picker_text_input_range_end = 0x7f090206;

  public static final int mtrl_picker_text_input_range_start = 0x7f090207;

  public static final int mtrl_picker_title_text = 0x7f090208;

  public static final int mtrl_view_tag_bottom_padding = 0x7f090209;

  public static final int multiply = 0x7f09020a;

  public static final int name_layout = 0x7f09020b;

  public static final int nav_camera = 0x7f09020c;

  public static final int nav_gallery = 0x7f09020d;

  public static final int nav_manage = 0x7f09020e;

  public static final int nav_slideshow = 0x7f09020f;

  public static final int nav_view = 0x7f090210;

  public static final int navigation_bar_item_icon_view = 0x7f090211;

  public static final int navigation_bar_item_labels_group = 0x7f090212;

  public static final int navigation_bar_item_large_label_view = 0x7f090213;

  public static final int navigation_bar_item_small_label_view = 0x7f090214;

  public static final int navigation_header_container = 0x7f090215;

  public static final int never = 0x7f090216;

  public static final int neverCompleteToEnd = 0x7f090217;

  public static final int neverCompleteToStart = 0x7f090218;

  public static final int noOfUsage_item = 0x7f090219;

  public static final int noScroll = 0x7f09021a;

  public static final int noState = 0x7f09021b;

  public static final int none = 0x7f09021c;

  public static final int normal = 0x7f09021d;

  public static final int north = 0x7f09021e;

  public static final int notification_background = 0x7f09021f;

  public static final int notification_main_column = 0x7f090220;

  public static final int notification_main_column_container = 0x7f090221;

  public static final int numberPicker = 0x7f090222;

  /**
   * off (0x223) and on (0x224) are consecutive. 'f' (102) sorts below 'n' (110), and no other name
   * falls between them in character order.
   */
  public static final int off = 0x7f090223;

  public static final int on = 0x7f090224;

  public static final int outline = 0x7f090225;

  public static final int outward = 0x7f090226;

  public static final int overshoot = 0x7f090227;

  public static final int packed = 0x7f090228;

  public static final int parallax = 0x7f090229;

  public static final int parent = 0x7f09022a;

  public static final int parentPanel = 0x7f09022b;

  public static final int parentRelative = 0x7f09022c;

  public static final int parent_matrix = 0x7f09022d;

  public static final int parental_control_layout = 0x7f09022e;

  public static final int parental_control_layout_text = 0x7f09022f;

  public static final int password_layout = 0x7f090230;

  public static final int password_toggle = 0x7f090231;

  public static final int path = 0x7f090232;

  public static final int pathRelative = 0x7f090233;

  public static final int peekHeight = 0x7f090234;

  public static final int percent = 0x7f090235;

  public static final int phone_layout = 0x7f090236;

  public static final int pin = 0x7f090237;

  public static final int position = 0x7f090238;

  public static final int postLayout = 0x7f090239;

  public static final int progressBar = 0x7f09023a;

  public static final int progress_circular = 0x7f09023b;

  public static final int progress_horizontal = 0x7f09023c;

  public static final int pullToRefresh = 0x7f09023d;

  public static final int pull_out = 0x7f09023e;

  public static final int radio = 0x7f09023f;

  public static final int rate_item = 0x7f090240;

  public static final int ratio = 0x7f090241;

  public static final int rectangles = 0x7f090242;

  public static final int remember_password = 0x7f090243;

  public static final int result_message = 0x7f090244;

  public static final int result_tabs = 0x7f090245;

  public static final int reverseSawtooth = 0x7f090246;

  public static final int right = 0x7f090247;

  public static final int rightToLeft = 0x7f090248;

  public static final int right_device_cnt = 0x7f090249;

  public static final int right_device_type = 0x7f09024a;

  public static final int right_icon = 0x7f09024b;

  public static final int right_side = 0x7f09024c;

  public static final int rounded = 0x7f09024d;

  public static final int router_model = 0x7f09024e;

  public static final int row_index_key = 0x7f09024f;

  public static final int sat = 0x7f090250;

  public static final int save_non_transition_alpha = 0x7f090251;

  public static final int save_overlay_view = 0x7f090252;

  public static final int sawtooth = 0x7f090253;

  public static final int sb_power_level = 0x7f090254;

  public static final int scale = 0x7f090255;

  public static final int screen = 0x7f090256;

  public static final int scroll = 0x7f090257;

  public static final int scrollIndicatorDown = 0x7f090258;

  public static final int scrollIndicatorUp = 0x7f090259;

  public static final int scrollView = 0x7f09025a;

  public static final int scrollable = 0x7f09025b;

  public static final int search_badge = 0x7f09025c;

  public static final int search_bar = 0x7f09025d;

  public static final int search_button = 0x7f09025e;

  public static final int search_close_btn = 0x7f09025f;

  public static final int search_edit_frame = 0x7f090260;

  public static final int search_go_btn = 0x7f090261;

  public static final int search_mag_icon = 0x7f090262;

  public static final int search_plate = 0x7f090263;

  public static final int search_src_text = 0x7f090264;

  public static final int search_voice_btn = 0x7f090265;

  public static final int select_dialog_listview = 0x7f090266;

  public static final int selected = 0x7f090267;

  public static final int selection_type = 0x7f090268;

  public static final int sendAgain = 0x7f090269;

  public static final int shadowLayout = 0x7f09026a;

  public static final int sharedValueSet = 0x7f09026b;

  public static final int sharedValueUnset = 0x7f09026c;

  public static final int shortcut = 0x7f09026d;

  public static final int showCustom = 0x7f09026e;

  public static final int showHome = 0x7f09026f;

  public static final int showTitle = 0x7f090270;

  public static final int sides = 0x7f090271;

  public static final int sin = 0x7f090272;

  public static final int skipCollapsed = 0x7f090273;

  public static final int skipped = 0x7f090274;

  public static final int slide = 0x7f090275;

  public static final int smart_device_info_container = 0x7f090276;

  public static final int snackbar_action = 0x7f090277;

  public static final int snackbar_text = 0x7f090278;

  public static final int snap = 0x7f090279;

  public static final int snapMargins = 0x7f09027a;

  /**
   * The names east, north, south and west sit at 0x107, 0x21e, 0x27b and 0x33e. Like the other
   * single-word groups, their values carry alphabetical position only, with no spacing that
   * arithmetic could rely on.
   */
  public static final int south = 0x7f09027b;

  public static final int spacer = 0x7f09027c;

  public static final int special_effects_controller_view_tag = 0x7f09027d;

  public static final int spline = 0x7f09027e;

  public static final int split_action_bar = 0x7f09027f;

  public static final int spread = 0x7f090280;

  public static final int spread_inside = 0x7f090281;

  public static final int spring = 0x7f090282;

  public static final int square = 0x7f090283;

  public static final int src_atop = 0x7f090284;

  public static final int src_in = 0x7f090285;

  public static final int src_over = 0x7f090286;

  public static final int standard = 0x7f090287;

  /**
   * start, startHorizontal, startToEnd and startVertical come before start_time_hour. Camel-case
   * tails are ordered by their first letter, 'H' (72) < 'T' (84) < 'V' (86), and all of them sort
   * below '_'.
   */
  public static final int start = 0x7f090288;

  public static final int startHorizontal = 0x7f090289;

  public static final int startToEnd = 0x7f09028a;

  public static final int startVertical = 0x7f09028b;

  public static final int start_time_hour = 0x7f09028c;

  public static final int start_time_min = 0x7f09028d;

  public static final int staticLayout = 0x7f09028e;

  public static final int staticPostLayout = 0x7f09028f;

  public static final int status_bar_latest_event_content = 0x7f090290;

  public static final int stop = 0x7f090291;

  public static final int strength_mode = 0x7f090292;

  public static final int stretch = 0x7f090293;

  public static final int submenuarrow = 0x7f090294;

  public static final int submit_area = 0x7f090295;

  public static final int sun = 0x7f090296;

  public static final int supportScrollUp = 0x7f090297;

  public static final int swipeLayout = 0x7f090298;

  public static final int swipeRefreshLayout = 0x7f090299;

  public static final int tabMode = 0x7f09029a;

  public static final int tab_home = 0x7f09029b;

  public static final int tab_layout = 0x7f09029c;

  public static final int tab_system = 0x7f09029d;

  public static final int tab_warm = 0x7f09029e;

  public static final int tabs = 0x7f09029f;

  /**
   * The 13 names beginning tag_ take 0x2a0 to 0x2ac (672 to 684). 0x2ac − 0x2a0 + 1 = 13, in one
   * unbroken block.
   */
  public static final int tag_accessibility_actions = 0x7f0902a0;

  public static final int tag_accessibility_clickable_spans = 0x7f0902a1;

  public static final int tag_accessibility_heading = 0x7f0902a2;

  public static final int tag_accessibility_pane_title = 0x7f0902a3;

  public static final int tag_on_apply_window_listener = 0x7f0902a4;

  public static final int tag_on_receive_content_listener = 0x7f0902a5;

  public static final int tag_on_receive_content_mime_types = 0x7f0902a6;

  public static final int tag_screen_reader_focusable = 0x7f0902a7;

  public static final int tag_state_description = 0x7f0902a8;

  public static final int tag_transition_group = 0x7f0902a9;

  public static final int tag_unhandled_key_event_manager = 0x7f0902aa;

  public static final int tag_unhandled_key_listeners = 0x7f0902ab;

  public static final int tag_window_insets_animation_callback = 0x7f0902ac;

  public static final int test_checkbox_android_button_tint = 0x7f0902ad;

  public static final int test_checkbox_app_button_tint = 0x7f0902ae;

  public static final int test_radiobutton_android_button_tint = 0x7f0902af;

  public static final int test_radiobutton_app_button_tint = 0x7f0902b0;

  /**
   * text2 (0x2b2) precedes textEnd (0x2b3) because the digit '2' (50) is below the uppercase 'E'
   * (69). Both follow text, which is their common prefix.
   */
  public static final int text = 0x7f0902b1;

  public static final int text2 = 0x7f0902b2;

  public static final int textEnd = 0x7f0902b3;

  public static final int textSpacerNoButtons = 0x7f0902b4;

  public static final int textSpacerNoTitle = 0x7f0902b5;

  public static final int textStart = 0x7f0902b6;

  public static final int textTop = 0x7f0902b7;

  /**
   * textView (0x2b8) is followed by textView2, textView3 and textView5 at 0x2b9, 0x2ba and 0x2bb.
   * textView5 is only one step above textView3, so a suffix digit does not predict a value.
   */
  public static final int textView = 0x7f0902b8;

  public static final int textView2 = 0x7f0902b9;

  public static final int textView3 = 0x7f0902ba;

  public static final int textView5 = 0x7f0902bb;

  public static final int text_input_end_icon = 0x7f0902bc;

  public static final int text_input_error_icon = 0x7f0902bd;

  public static final int text_input_start_icon = 0x7f0902be;

  public static final int textinput_counter = 0x7f0902bf;

  public static final int textinput_error = 0x7f0902c0;

  public static final int textinput_helper_text = 0x7f0902c1;

  public static final int textinput_placeholder = 0x7f0902c2;

  public static final int textinput_prefix_text = 0x7f0902c3;

  public static final int textinput_suffix_text = 0x7f0902c4;

  public static final int thu = 0x7f0902c5;

  public static final int tick_chinese = 0x7f0902c6;

  public static final int tick_english = 0x7f0902c7;

  public static final int time = 0x7f0902c8;

  public static final int title = 0x7f0902c9;

  public static final int titleDividerNoCustom = 0x7f0902ca;

  public static final int title_template = 0x7f0902cb;

  public static final int toggle = 0x7f0902cc;

  public static final int toolbar = 0x7f0902cd;

  public static final int toolbarLayout = 0x7f0902ce;

  public static final int top = 0x7f0902cf;

  public static final int topPanel = 0x7f0902d0;

  public static final int top_default_container = 0x7f0902d1;

  public static final int top_device_cnt = 0x7f0902d2;

  public static final int top_device_type = 0x7f0902d3;

  public static final int topdefault_centertitle = 0x7f0902d4;

  public static final int topdefault_leftbutton = 0x7f0902d5;

  public static final int topdefault_right_frame = 0x7f0902d6;

  public static final int topdefault_right_redpoint = 0x7f0902d7;

  public static final int topdefault_rightbutton = 0x7f0902d8;

  public static final int topdefault_rightfirstbutton = 0x7f0902d9;

  public static final int touch_outside = 0x7f0902da;

  public static final int transitionToEnd = 0x7f0902db;

  public static final int transitionToStart = 0x7f0902dc;

  public static final int transition_current_scene = 0x7f0902dd;

  public static final int transition_layout_save = 0x7f0902de;

  public static final int transition_position = 0x7f0902df;

  public static final int transition_scene_layoutid_cache = 0x7f0902e0;

  public static final int transition_transform = 0x7f0902e1;

  public static final int triangle = 0x7f0902e2;

  public static final int tue = 0x7f0902e3;

  /**
   * tvMsg, tvName and tvTime (0x2e4 to 0x2e6) sort before every tv_ name. Their third characters,
   * 'M', 'N' and 'T', are all below '_'.
   */
  public static final int tvMsg = 0x7f0902e4;

  public static final int tvName = 0x7f0902e5;

  public static final int tvTime = 0x7f0902e6;

  public static final int tv_acc_account_management = 0x7f0902e7;

  public static final int tv_access_time = 0x7f0902e8;

  public static final int tv_account = 0x7f0902e9;

  public static final int tv_analyzer = 0x7f0902ea;

  public static final int tv_blacklist = 0x7f0902eb;

  public static final int tv_confirm_new_password_error = 0x7f0902ec;

  public static final int tv_connection = 0x7f0902ed;

  public static final int tv_device_name = 0x7f0902ee;

  public static final int tv_download_usage = 0x7f0902ef;

  public static final int tv_economy = 0x7f0902f0;

  public static final int tv_email = 0x7f0902f1;

  public static final int tv_email_address_error = 0x7f0902f2;

  public static final int tv_enable = 0x7f0902f3;

  public static final int tv_encryption = 0x7f0902f4;

  public static final int tv_end = 0x7f0902f5;

  public static final int tv_end_time = 0x7f0902f6;

  public static final int tv_enhanced = 0x7f0902f7;

  public static final int tv_error = 0x7f0902f8;

  public static final int tv_help = 0x7f0902f9;

  public static final int tv_ip_address = 0x7f0902fa;

  public static final int tv_language = 0x7f0902fb;

  public static final int tv_loading_tips = 0x7f0902fc;

  public static final int tv_mac_address = 0x7f0902fd;

  public static final int tv_manage_child_account = 0x7f0902fe;

  public static final int tv_mobile_number_error = 0x7f0902ff;

  public static final int tv_mobile_number_tips = 0x7f090300;

  public static final int tv_new_password_error = 0x7f090301;

  public static final int tv_no_record = 0x7f090302;

  public static final int tv_old_password_error = 0x7f090303;

  public static final int tv_password_tips = 0x7f090304;

  public static final int tv_percent = 0x7f090305;

  public static final int tv_phone_number = 0x7f090306;

  public static final int tv_power_on_duration = 0x7f090307;

  public static final int tv_pwd_valid = 0x7f090308;

  public static final int tv_replace_router = 0x7f090309;

  public static final int tv_router_mac = 0x7f09030a;

  public static final int tv_router_model = 0x7f09030b;

  public static final int tv_saved = 0x7f09030c;

  public static final int tv_setting = 0x7f09030d;

  public static final int tv_software_version = 0x7f09030e;

  /**
   * tv_ssid_24 (0x30f) precedes tv_ssid_5 (0x310) because '2' < '5' as characters. The same
   * ordering holds for tv_ssid_info_24/5 and tv_tips_24/5 below.
   */
  public static final int tv_ssid_24 = 0x7f09030f;

  public static final int tv_ssid_5 = 0x7f090310;

  public static final int tv_ssid_info_24 = 0x7f090311;

  public static final int tv_ssid_info_5 = 0x7f090312;

  public static final int tv_standard = 0x7f090313;

  public static final int tv_start = 0x7f090314;

  public static final int tv_start_time = 0x7f090315;

  public static final int tv_tips_24 = 0x7f090316;

  public static final int tv_tips_5 = 0x7f090317;

  public static final int tv_tips_input_phone = 0x7f090318;

  public static final int tv_tips_router_default_pwd = 0x7f090319;

  public static final int tv_total_download_usage = 0x7f09031a;

  public static final int tv_total_upload_usage = 0x7f09031b;

  public static final int tv_uid_error = 0x7f09031c;

  public static final int tv_uid_valid = 0x7f09031d;

  public static final int tv_upload_usage = 0x7f09031e;

  public static final int tv_verification_code = 0x7f09031f;

  public static final int tv_version = 0x7f090320;

  public static final int tv_wan_ip = 0x7f090321;

  public static final int tv_waring_earlier_time = 0x7f090322;

  /**
   * This is the last tv_ name, at 0x323 (803). txt_title follows at 0x324 because its second
   * character 'x' (120) is above 'v' (118).
   */
  public static final int tv_x = 0x7f090323;

  public static final int txt_title = 0x7f090324;

  public static final int unchecked = 0x7f090325;

  public static final int uniform = 0x7f090326;

  public static final int unlabeled = 0x7f090327;

  public static final int up = 0x7f090328;

  public static final int url = 0x7f090329;

  public static final int useLogo = 0x7f09032a;

  public static final int user_list = 0x7f09032b;

  public static final int username = 0x7f09032c;

  public static final int verification_code = 0x7f09032d;

  public static final int vertical_guideline_5 = 0x7f09032e;

  public static final int vertical_only = 0x7f09032f;

  public static final int view_offset_helper = 0x7f090330;

  public static final int view_transition = 0x7f090331;

  public static final int view_tree_lifecycle_owner = 0x7f090332;

  public static final int view_tree_saved_state_registry_owner = 0x7f090333;

  public static final int view_tree_view_model_store_owner = 0x7f090334;

  public static final int viewpager = 0x7f090335;

  public static final int visible = 0x7f090336;

  public static final int visible_removing_fragment_view_tag = 0x7f090337;

  public static final int webLayout = 0x7f090338;

  public static final int website = 0x7f090339;

  public static final int website_list = 0x7f09033a;

  public static final int wed = 0x7f09033b;

  public static final int week_day = 0x7f09033c;

  public static final int welcome = 0x7f09033d;

  public static final int west = 0x7f09033e;

  /**
   * wifi24g_layout (0x33f) precedes wifi5g_layout (0x340) because '2' (50) < '5' (53). Both
   * precede wifi_attempt_layout because digits sort below '_'.
   */
  public static final int wifi24g_layout = 0x7f09033f;

  public static final int wifi5g_layout = 0x7f090340;

  public static final int wifi_attempt_layout = 0x7f090341;

  public static final int wifi_attempt_layout_text = 0x7f090342;

  public static final int wifi_interference_layout = 0x7f090343;

  public static final int wifi_interference_layout_text = 0x7f090344;

  public static final int wifi_setup_layout = 0x7f090345;

  public static final int wifi_setup_layout_text = 0x7f090346;

  public static final int wifi_strength_desc = 0x7f090347;

  public static final int withText = 0x7f090348;

  public static final int withinBounds = 0x7f090349;

  public static final int wrap = 0x7f09034a;

  public static final int wrap_content = 0x7f09034b;

  public static final int wrap_content_constrained = 0x7f09034c;

  public static final int x_left = 0x7f09034d;

  public static final int x_right = 0x7f09034e;

  /**
   * This is the highest value, 0x7f09034f. Its offset 0x34f is 3·256 + 4·16 + 15 = 847, so
   * counting ALT at offset 0 there are 848 constants.
   */
  public static final int zero_corner_chip = 0x7f09034f;

  /**
   * The constructor is private and empty, so no instance can be made from outside; every field is
   * static and needs no object. The final class declaration also stops any subclass from exposing
   * a constructor.
   */
  private R$id() {
  }
}
