/*
 * Holds a flat table of named int constants in one final class with no methods, so nothing runs
 * here and there is no call order or shared mutable state. Every entry is public, static and final
 * with a literal initializer, which makes it a compile-time constant that the Java compiler copies
 * straight into each class that reads it. Taken in the sorted order of their names, the values
 * climb by one from 2131296256 for ALT to 2131296790 for year, with no gaps and no repeats. So
 * each name has exactly one value, and each value in that span belongs to exactly one name.
 */
package com.normevex.connect;

/**
 * Callers reach every member through the class name, since all are static and there is nothing to
 * construct or set up first. Because each field is a constant variable, code in other classes
 * keeps its own copy of the number after compiling. Changing a value here therefore reaches a
 * caller only when that caller is recompiled too. A mixed build could quietly compare against an
 * old number. Any two of these used as case labels in one switch must stay distinct, or that
 * switch will not compile.
 */
public final class ViewIds {
    /**
     * The six upper-case names come first and hold the six lowest values, 2131296256 through
     * 2131296261. The names are ordered by character code, and upper-case letters have lower codes
     * than lower-case ones. So ALT through SYM sort ahead of every name that starts with a
     * lower-case letter, and take the opening slots in that order.
     */
    public static final int ALT = 2131296256;
    public static final int CTRL = 2131296257;
    public static final int FUNCTION = 2131296258;
    public static final int META = 2131296259;
    public static final int SHIFT = 2131296260;
    public static final int SYM = 2131296261;
    /**
     * The lower-case run begins one above SYM, at 2131296262. From here the value order follows
     * the same character-code sort that placed the upper-case names first. Within a word, an
     * upper-case letter still sorts ahead of a lower-case one at the same position. For example,
     * aboutAppLogo (…262) comes before aboutAppName (…263) because L sorts before N.
     */
    public static final int aboutAppLogo = 2131296262;
    public static final int aboutAppName = 2131296263;
    /**
     * These two declarations sit above aboutAppVersion in the text, but their values, 2131296269
     * and 2131296270, fall just after aboveServices at 2131296268, which is where their names
     * sort. Each constant carries its own literal, so the order of the lines has no effect on any
     * value. Moving these two lines, or any others, changes nothing for callers. What must be kept
     * is the value itself and its uniqueness across the class.
     */
    public static final int accessibility_action_clickable_span = 2131296269;
    public static final int accessibility_custom_action_0 = 2131296270;
    /**
     * Values resume here at 2131296264 and run through aboveServices at 2131296268, filling the
     * five slots below the two accessibility entries declared just above. The about… names sort
     * ahead of accessibility… because the second letter b comes before c. That is why these five
     * take the lower numbers even though they are written later.
     */
    public static final int aboutAppVersion = 2131296264;
    public static final int aboutCopyright = 2131296265;
    public static final int aboveDevice = 2131296266;
    public static final int aboveNetwork = 2131296267;
    public static final int aboveServices = 2131296268;
    /**
     * The accessibility_custom_action_ series has 32 entries, suffixes 0 through 31. It is
     * numbered by the string order of the whole name, not by the numeric value of the suffix. A
     * shorter name that is a prefix of a longer one sorts first, so _1 (…271) is followed directly
     * by _10 through _19 (…272 to …281). Only after those does _2 appear. The suffix therefore
     * cannot be added to the value of _0 to find another entry.
     */
    public static final int accessibility_custom_action_1 = 2131296271;
    public static final int accessibility_custom_action_10 = 2131296272;
    public static final int accessibility_custom_action_11 = 2131296273;
    public static final int accessibility_custom_action_12 = 2131296274;
    public static final int accessibility_custom_action_13 = 2131296275;
    public static final int accessibility_custom_action_14 = 2131296276;
    public static final int accessibility_custom_action_15 = 2131296277;
    public static final int accessibility_custom_action_16 = 2131296278;
    public static final int accessibility_custom_action_17 = 2131296279;
    public static final int accessibility_custom_action_18 = 2131296280;
    public static final int accessibility_custom_action_19 = 2131296281;
    /**
     * Worked example of that ordering: _0 is 2131296270 and _2 is 2131296282, a gap of 12, not 2.
     * The ten names _10 through _19 sort between _1 and _2 and take the values in that gap. The
     * same happens further on, where _20 through _29 sit between _2 and _3. Code that needs the
     * entry for a given suffix has to name the constant directly.
     */
    public static final int accessibility_custom_action_2 = 2131296282;
    public static final int accessibility_custom_action_20 = 2131296283;
    public static final int accessibility_custom_action_21 = 2131296284;
    public static final int accessibility_custom_action_22 = 2131296285;
    public static final int accessibility_custom_action_23 = 2131296286;
    public static final int accessibility_custom_action_24 = 2131296287;
    public static final int accessibility_custom_action_25 = 2131296288;
    public static final int accessibility_custom_action_26 = 2131296289;
    public static final int accessibility_custom_action_27 = 2131296290;
    public static final int accessibility_custom_action_28 = 2131296291;
    public static final int accessibility_custom_action_29 = 2131296292;
    /**
     * After _3 (…293), only _30 and _31 come before _4, because no higher thirties exist. From _4
     * (…296) to _9 (…301) the suffixes are single digits with nothing sorting between them, so
     * only this last stretch happens to rise by one per suffix. Even there, _0 plus the suffix
     * does not give the value, because the earlier runs pushed these entries further up.
     */
    public static final int accessibility_custom_action_3 = 2131296293;
    public static final int accessibility_custom_action_30 = 2131296294;
    public static final int accessibility_custom_action_31 = 2131296295;
    public static final int accessibility_custom_action_4 = 2131296296;
    public static final int accessibility_custom_action_5 = 2131296297;
    public static final int accessibility_custom_action_6 = 2131296298;
    public static final int accessibility_custom_action_7 = 2131296299;
    public static final int accessibility_custom_action_8 = 2131296300;
    public static final int accessibility_custom_action_9 = 2131296301;
    /**
     * From this entry to the end of the class, each value is exactly one more than the one
     * declared just above it. For example, accountInputLayout is 2131296302 and action0 is
     * 2131296303. The names also appear in the same sorted order as their values through this
     * whole stretch, so the list can be read both ways without a lookup.
     */
    public static final int accountInputLayout = 2131296302;
    /**
     * Where names share a prefix, the character right after it decides the order, by character
     * code: digits, then upper-case letters, then the underscore, then lower-case letters. Here
     * action0 (…303) sorts before actionCall (…304) because 0 comes before C. Further on,
     * actionVideoCall (…308) sorts before action_about (…309) because V comes before the
     * underscore. And action_update (…334) sorts before actions (…335) because the underscore
     * comes before s.
     */
    public static final int action0 = 2131296303;
    public static final int actionCall = 2131296304;
    public static final int actionCopy = 2131296305;
    public static final int actionDetails = 2131296306;
    public static final int actionModify = 2131296307;
    public static final int actionVideoCall = 2131296308;
    public static final int action_about = 2131296309;
    public static final int action_bar = 2131296310;
    public static final int action_bar_activity_content = 2131296311;
    public static final int action_bar_container = 2131296312;
    public static final int action_bar_root = 2131296313;
    public static final int action_bar_spinner = 2131296314;
    public static final int action_bar_subtitle = 2131296315;
    public static final int action_bar_title = 2131296316;
    public static final int action_container = 2131296317;
    public static final int action_context_bar = 2131296318;
    public static final int action_divider = 2131296319;
    public static final int action_dnd = 2131296320;
    public static final int action_image = 2131296321;
    public static final int action_info = 2131296322;
    public static final int action_join_video_conference = 2131296323;
    public static final int action_logout = 2131296324;
    public static final int action_make_video_call = 2131296325;
    public static final int action_menu_divider = 2131296326;
    public static final int action_menu_presenter = 2131296327;
    public static final int action_mode_bar = 2131296328;
    public static final int action_mode_bar_stub = 2131296329;
    public static final int action_mode_close_button = 2131296330;
    public static final int action_preferences = 2131296331;
    public static final int action_search_contacts = 2131296332;
    public static final int action_text = 2131296333;
    public static final int action_update = 2131296334;
    public static final int actions = 2131296335;
    public static final int actionsGroup = 2131296336;
    public static final int activity_chooser_view_content = 2131296337;
    public static final int add = 2131296338;
    public static final int adjust_height = 2131296339;
    public static final int adjust_width = 2131296340;
    public static final int alertTitle = 2131296341;
    public static final int all = 2131296342;
    public static final int always = 2131296343;
    public static final int ampm = 2131296344;
    public static final int answerButton = 2131296345;
    public static final int answerVideoButton = 2131296346;
    public static final int appIcon = 2131296347;
    public static final int appName = 2131296348;
    public static final int appVersion = 2131296349;
    public static final int appbar = 2131296350;
    public static final int arrow_image = 2131296351;
    public static final int async = 2131296352;
    public static final int auto = 2131296353;
    public static final int autofill_keyboard_accessory_item_label = 2131296354;
    public static final int autofill_keyboard_accessory_item_sublabel = 2131296355;
    public static final int avatar = 2131296356;
    public static final int barrier = 2131296357;
    public static final int beginning = 2131296358;
    public static final int blocking = 2131296359;
    public static final int bottom = 2131296360;
    public static final int bottom_navigation = 2131296361;
    public static final int btn_login = 2131296362;
    /**
     * The ten digit-suffixed button entries run without a break, from button0 at 2131296363 to
     * button9 at 2131296372. Unlike the accessibility series, there are no two-digit suffixes to
     * sort between them. So button0 plus n gives buttonN for n from 0 to 9. For example,
     * 2131296363 plus 5 is 2131296368, the value of button5. Past 9 the sum reaches buttonCall,
     * not a digit entry.
     */
    public static final int button0 = 2131296363;
    public static final int button1 = 2131296364;
    public static final int button2 = 2131296365;
    public static final int button3 = 2131296366;
    public static final int button4 = 2131296367;
    public static final int button5 = 2131296368;
    public static final int button6 = 2131296369;
    public static final int button7 = 2131296370;
    public static final int button8 = 2131296371;
    public static final int button9 = 2131296372;
    /**
     * Once the digit suffixes end, upper-case continuations follow, in alphabetical order.
     * buttonCall is …373, buttonPanel is …374, buttonPound is …375 and buttonStar is …376. The
     * underscore names come after them, starting with button_delete at …377, because the
     * underscore's code is higher than any upper-case letter's.
     */
    public static final int buttonCall = 2131296373;
    public static final int buttonPanel = 2131296374;
    public static final int buttonPound = 2131296375;
    public static final int buttonStar = 2131296376;
    public static final int button_delete = 2131296377;
    public static final int button_dial_pad = 2131296378;
    public static final int button_hangup = 2131296379;
    public static final int button_hold = 2131296380;
    public static final int button_loudspeaker = 2131296381;
    public static final int button_mute = 2131296382;
    public static final int button_mute_video = 2131296383;
    public static final int button_switch_camera = 2131296384;
    public static final int button_transfer = 2131296385;
    public static final int callDate = 2131296386;
    public static final int callNameOrNumber = 2131296387;
    public static final int callTypeImage = 2131296388;
    public static final int call_buttons = 2131296389;
    public static final int cancel_action = 2131296390;
    public static final int card_avatar = 2131296391;
    public static final int center = 2131296392;
    public static final int centerCrop = 2131296393;
    public static final int centerInside = 2131296394;
    public static final int center_horizontal = 2131296395;
    public static final int center_vertical = 2131296396;
    public static final int chains = 2131296397;
    public static final int chatInputLayout = 2131296398;
    public static final int checkbox = 2131296399;
    public static final int checked = 2131296400;
    public static final int chronometer = 2131296401;
    public static final int clip_horizontal = 2131296402;
    public static final int clip_vertical = 2131296403;
    public static final int close_dialpad = 2131296404;
    public static final int codecDragList = 2131296405;
    public static final int codecName = 2131296406;
    public static final int codecSampleRate = 2131296407;
    public static final int codec_item_layout = 2131296408;
    public static final int collapseActionView = 2131296409;
    public static final int color_button_swatch = 2131296410;
    public static final int color_picker_advanced = 2131296411;
    public static final int color_picker_simple = 2131296412;
    public static final int commentEditText = 2131296413;
    public static final int connectionIP = 2131296414;
    public static final int connectionStatus = 2131296415;
    public static final int connectionType = 2131296416;
    public static final int contactAvatar = 2131296417;
    public static final int contactCompany = 2131296418;
    public static final int contactDetailsAvatar = 2131296419;
    public static final int contactDetailsName = 2131296420;
    public static final int contactName = 2131296421;
    public static final int container = 2131296422;
    public static final int content = 2131296423;
    public static final int contentPanel = 2131296424;
    public static final int coordinator = 2131296425;
    public static final int custom = 2131296426;
    public static final int customPanel = 2131296427;
    public static final int dark = 2131296428;
    public static final int date_picker = 2131296429;
    public static final int date_time_suggestion = 2131296430;
    public static final int date_time_suggestion_label = 2131296431;
    public static final int date_time_suggestion_value = 2131296432;
    public static final int decor_content_parent = 2131296433;
    public static final int default_activity_button = 2131296434;
    public static final int descriptionText = 2131296435;
    public static final int design_bottom_sheet = 2131296436;
    public static final int design_menu_item_action_area = 2131296437;
    public static final int design_menu_item_action_area_stub = 2131296438;
    public static final int design_menu_item_text = 2131296439;
    public static final int design_navigation_view = 2131296440;
    public static final int detail_container = 2131296441;
    public static final int deviceImage = 2131296442;
    public static final int deviceInfoLabel = 2131296443;
    public static final int dial_pad = 2131296444;
    public static final int dial_pad_buttons = 2131296445;
    public static final int dialogEditText = 2131296446;
    public static final int dialog_button = 2131296447;
    public static final int dimensions = 2131296448;
    public static final int direct = 2131296449;
    public static final int disableHome = 2131296450;
    public static final int divider = 2131296451;
    public static final int drag_item_recycler_view = 2131296452;
    public static final int dropdown_icon = 2131296453;
    public static final int dropdown_label = 2131296454;
    public static final int dropdown_label_wrapper = 2131296455;
    public static final int dropdown_popup_window = 2131296456;
    public static final int dropdown_sublabel = 2131296457;
    public static final int edit_query = 2131296458;
    public static final int emailIcon = 2131296459;
    public static final int emailList = 2131296460;
    public static final int emailWorkDivider = 2131296461;
    public static final int emailsGroup = 2131296462;
    public static final int empty = 2131296463;
    public static final int emptyStarImage = 2131296464;
    public static final int enabled = 2131296465;
    public static final int end = 2131296466;
    public static final int end_padder = 2131296467;
    public static final int enterAlways = 2131296468;
    public static final int enterAlwaysCollapsed = 2131296469;
    public static final int exitUntilCollapsed = 2131296470;
    public static final int expand_activities_button = 2131296471;
    public static final int expanded_menu = 2131296472;
    public static final int faxActionImage = 2131296473;
    public static final int faxDate = 2131296474;
    public static final int faxDirectionImage = 2131296475;
    public static final int faxDirectionText = 2131296476;
    public static final int faxNumber = 2131296477;
    public static final int fax_swipe_refresh = 2131296478;
    public static final int fill = 2131296479;
    public static final int fill_horizontal = 2131296480;
    public static final int fill_vertical = 2131296481;
    public static final int filled = 2131296482;
    public static final int fitBottomStart = 2131296483;
    public static final int fitCenter = 2131296484;
    public static final int fitEnd = 2131296485;
    public static final int fitStart = 2131296486;
    public static final int fitXY = 2131296487;
    public static final int fixed = 2131296488;
    public static final int focusCrop = 2131296489;
    public static final int forever = 2131296490;
    public static final int fullStarImage = 2131296491;
    public static final int ghost_view = 2131296492;
    public static final int gone = 2131296493;
    public static final int gradient = 2131296494;
    public static final int gradient_border = 2131296495;
    public static final int group_divider = 2131296496;
    public static final int groups = 2131296497;
    public static final int guest_access = 2131296498;
    /**
     * A digit suffix sorts ahead of upper-case continuations of the same stem. guideline2 is …499,
     * guidelineBottom is …500 and guidelineTop is …501. Swapping two of these values would not be
     * caught by the compiler, because every one of them is a legal distinct int. The mismatch
     * would only show where a caller relies on the number.
     */
    public static final int guideline2 = 2131296499;
    public static final int guidelineBottom = 2131296500;
    public static final int guidelineTop = 2131296501;
    public static final int hangupButton = 2131296502;
    public static final int hideView = 2131296503;
    public static final int home = 2131296504;
    public static final int homeAsUp = 2131296505;
    public static final int hour = 2131296506;
    public static final int icon = 2131296507;
    public static final int icon_frame = 2131296508;
    public static final int icon_group = 2131296509;
    public static final int icon_only = 2131296510;
    public static final int icon_view = 2131296511;
    public static final int ifRoom = 2131296512;
    public static final int image = 2131296513;
    public static final int in_call = 2131296514;
    public static final int in_call_video_controls = 2131296515;
    public static final int in_call_video_footer = 2131296516;
    public static final int in_call_video_header = 2131296517;
    public static final int in_call_video_info = 2131296518;
    public static final int in_call_video_layout = 2131296519;
    public static final int incomingCallLabel = 2131296520;
    public static final int incoming_call = 2131296521;
    public static final int info = 2131296522;
    public static final int input_account = 2131296523;
    public static final int input_chatUrl = 2131296524;
    public static final int input_password = 2131296525;
    public static final int input_pbx = 2131296526;
    public static final int invisible = 2131296527;
    public static final int italic = 2131296528;
    public static final int item_phone_number = 2131296529;
    public static final int item_touch_helper_previous_elevation = 2131296530;
    public static final int keypadContainer = 2131296531;
    public static final int labeled = 2131296532;
    public static final int largeLabel = 2131296533;
    public static final int left = 2131296534;
    public static final int leftGuideline = 2131296535;
    public static final int light = 2131296536;
    /**
     * line1 (…537) and line3 (…538) are adjacent, and no value is held between them. A new name
     * added anywhere must get a value not already used in the class. Keeping the one-per-step
     * ascending pattern would mean renumbering every later entry. Because every entry is inlined
     * into the classes that read it, that would in turn force all of those classes to be rebuilt.
     */
    public static final int line1 = 2131296537;
    public static final int line3 = 2131296538;
    public static final int listMode = 2131296539;
    public static final int list_item = 2131296540;
    public static final int listview_background_shape = 2131296541;
    public static final int logo_brand = 2131296542;
    public static final int main_text = 2131296543;
    public static final int manufacturer = 2131296544;
    public static final int masked = 2131296545;
    public static final int master_list = 2131296546;
    public static final int media_actions = 2131296547;
    public static final int message = 2131296548;
    public static final int middle = 2131296549;
    public static final int milli = 2131296550;
    public static final int mini = 2131296551;
    public static final int minute = 2131296552;
    public static final int more_colors_button = 2131296553;
    public static final int more_colors_button_border = 2131296554;
    public static final int mtrl_child_content_container = 2131296555;
    public static final int mtrl_internal_children_alpha_tag = 2131296556;
    public static final int multiply = 2131296557;
    public static final int navigation_chat = 2131296558;
    public static final int navigation_contacts = 2131296559;
    public static final int navigation_fax = 2131296560;
    public static final int navigation_header_container = 2131296561;
    public static final int navigation_phone = 2131296562;
    public static final int networkImage = 2131296563;
    public static final int never = 2131296564;
    public static final int noCallsEmptyStateImage = 2131296565;
    public static final int noCallsEmptyStateMessage = 2131296566;
    public static final int noCallsEmptyStateTitle = 2131296567;
    public static final int noConnectionInfo = 2131296568;
    public static final int noContactsEmptyStateImage = 2131296569;
    public static final int noContactsEmptyStateMessage = 2131296570;
    public static final int noContactsEmptyStateTitle = 2131296571;
    public static final int noFaxesEmptyStateImage = 2131296572;
    public static final int noFaxesEmptyStateMessage = 2131296573;
    public static final int noFaxesEmptyStateTitle = 2131296574;
    public static final int none = 2131296575;
    public static final int normal = 2131296576;
    public static final int noteDescriptionText = 2131296577;
    public static final int notes = 2131296578;
    public static final int notesGroup = 2131296579;
    public static final int notesIcon = 2131296580;
    public static final int notification_background = 2131296581;
    public static final int notification_main_column = 2131296582;
    public static final int notification_main_column_container = 2131296583;
    public static final int numberContainer = 2131296584;
    public static final int numberDigits = 2131296585;
    public static final int numberScrollView = 2131296586;
    public static final int numberToCall = 2131296587;
    public static final int numberToCallContainer = 2131296588;
    public static final int numberToCallMenu = 2131296589;
    public static final int numberToCallScrollView = 2131296590;
    /**
     * off (…591) and on (…592) are two separate constants with their own values. Neither is a
     * boolean. Like every entry here they are plain ints, so the compiler will accept one passed
     * where the other is meant, or where any other int from this class is expected. Only a name
     * mix-up in the calling code would reveal it.
     */
    public static final int off = 2131296591;
    public static final int on = 2131296592;
    public static final int ongoingCall = 2131296593;
    public static final int osVersion = 2131296594;
    public static final int outline = 2131296595;
    public static final int packed = 2131296596;
    public static final int parallax = 2131296597;
    public static final int parent = 2131296598;
    public static final int parentPanel = 2131296599;
    public static final int parent_matrix = 2131296600;
    public static final int passwordInputLayout = 2131296601;
    public static final int pbxInputLayout = 2131296602;
    public static final int pbxServer = 2131296603;
    public static final int percent = 2131296604;
    public static final int phoneEmailDivider = 2131296605;
    public static final int phoneIcon = 2131296606;
    public static final int phoneList = 2131296607;
    public static final int phoneNumber = 2131296608;
    public static final int phoneType = 2131296609;
    public static final int phonesGroup = 2131296610;
    public static final int pickers = 2131296611;
    public static final int pin = 2131296612;
    public static final int place = 2131296613;
    public static final int placeGroup = 2131296614;
    public static final int placeIcon = 2131296615;
    public static final int placeWebsiteDivider = 2131296616;
    public static final int position_in_year = 2131296617;
    public static final int privacyPolicy = 2131296618;
    public static final int progressBar = 2131296619;
    public static final int progress_circular = 2131296620;
    public static final int progress_horizontal = 2131296621;
    public static final int radio = 2131296622;
    public static final int ratingBar = 2131296623;
    public static final int ratingBarContainer = 2131296624;
    public static final int recentCallDate = 2131296625;
    public static final int recentCallDateIcon = 2131296626;
    public static final int recentCallDirection = 2131296627;
    public static final int recentCallDirectionIcon = 2131296628;
    public static final int recentCallDuration = 2131296629;
    public static final int recentCallDurationIcon = 2131296630;
    public static final int recentCallNameOrNumber = 2131296631;
    public static final int recentCallNumber = 2131296632;
    public static final int recentCallsList = 2131296633;
    public static final int recentFaxesList = 2131296634;
    public static final int recents_list_placeholder = 2131296635;
    public static final int recycler_view = 2131296636;
    public static final int repeatTests = 2131296637;
    public static final int right = 2131296638;
    public static final int rightGuideline = 2131296639;
    public static final int right_icon = 2131296640;
    public static final int right_side = 2131296641;
    public static final int rootViewGroup = 2131296642;
    public static final int save_image_matrix = 2131296643;
    public static final int save_non_transition_alpha = 2131296644;
    public static final int save_scale_type = 2131296645;
    public static final int screen = 2131296646;
    public static final int screen_off = 2131296647;
    public static final int scroll = 2131296648;
    public static final int scrollIndicatorDown = 2131296649;
    public static final int scrollIndicatorUp = 2131296650;
    public static final int scrollView = 2131296651;
    public static final int scrollable = 2131296652;
    public static final int search_badge = 2131296653;
    public static final int search_bar = 2131296654;
    public static final int search_button = 2131296655;
    public static final int search_close_btn = 2131296656;
    public static final int search_edit_frame = 2131296657;
    public static final int search_go_btn = 2131296658;
    public static final int search_mag_icon = 2131296659;
    public static final int search_plate = 2131296660;
    public static final int search_src_text = 2131296661;
    public static final int search_voice_btn = 2131296662;
    public static final int second = 2131296663;
    public static final int second_colon = 2131296664;
    public static final int second_dot = 2131296665;
    public static final int seek_bar = 2131296666;
    /**
     * A name with an underscore sorts ahead of the same letters run together when the next letter
     * is lower-case. seek_bar (…666) comes before seekbar (…667), since the underscore's code is
     * below that of b. seekbar_value then follows at …668, because seekbar is a prefix of it.
     */
    public static final int seekbar = 2131296667;
    public static final int seekbar_value = 2131296668;
    public static final int select_action_menu_copy = 2131296669;
    public static final int select_action_menu_cut = 2131296670;
    public static final int select_action_menu_paste = 2131296671;
    public static final int select_action_menu_select_all = 2131296672;
    public static final int select_action_menu_share = 2131296673;
    public static final int select_action_menu_text_processing_menus = 2131296674;
    public static final int select_action_menu_web_search = 2131296675;
    public static final int select_dialog_listview = 2131296676;
    public static final int selected = 2131296677;
    public static final int selected_color_view = 2131296678;
    public static final int selected_color_view_border = 2131296679;
    public static final int servicesImage = 2131296680;
    public static final int servicesStatus = 2131296681;
    public static final int settings = 2131296682;
    public static final int shortcut = 2131296683;
    public static final int showCustom = 2131296684;
    public static final int showDialpad = 2131296685;
    public static final int showHome = 2131296686;
    public static final int showTitle = 2131296687;
    public static final int sipStatusColor = 2131296688;
    public static final int sipStatusColorBorder = 2131296689;
    public static final int sipStatusInfo = 2131296690;
    public static final int smallLabel = 2131296691;
    public static final int snackbar_action = 2131296692;
    public static final int snackbar_text = 2131296693;
    public static final int snap = 2131296694;
    public static final int snapMargins = 2131296695;
    public static final int spacer = 2131296696;
    public static final int spinner = 2131296697;
    public static final int split_action_bar = 2131296698;
    public static final int spread = 2131296699;
    public static final int spread_inside = 2131296700;
    public static final int src_atop = 2131296701;
    public static final int src_in = 2131296702;
    public static final int src_over = 2131296703;
    public static final int standard = 2131296704;
    public static final int start = 2131296705;
    public static final int status_bar_latest_event_content = 2131296706;
    public static final int stretch = 2131296707;
    public static final int sub_text = 2131296708;
    public static final int submenuarrow = 2131296709;
    public static final int submit_area = 2131296710;
    public static final int supportedAbis = 2131296711;
    public static final int surface_view_remote = 2131296712;
    public static final int surface_view_self = 2131296713;
    public static final int swipe_refresh = 2131296714;
    public static final int switchWidget = 2131296715;
    public static final int tabMode = 2131296716;
    /**
     * The eight tag_ entries hold the consecutive values 2131296717 through 2131296724. The
     * accessibility ones come first because a sorts before s and u. Like every other entry, none
     * of them is zero or negative. A caller that uses 0 to mean "no entry" cannot confuse it with
     * any of these values.
     */
    public static final int tag_accessibility_actions = 2131296717;
    public static final int tag_accessibility_clickable_spans = 2131296718;
    public static final int tag_accessibility_heading = 2131296719;
    public static final int tag_accessibility_pane_title = 2131296720;
    public static final int tag_screen_reader_focusable = 2131296721;
    public static final int tag_transition_group = 2131296722;
    public static final int tag_unhandled_key_event_manager = 2131296723;
    public static final int tag_unhandled_key_listeners = 2131296724;
    public static final int termsOfService = 2131296725;
    public static final int test = 2131296726;
    /**
     * text (…727) precedes text2 (…728), again because a name that is a prefix of another sorts
     * first. Then come textSpacerNoButtons, textSpacerNoTitle, textStart and textView (…729 to
     * …732), ordered by the upper-case letter after "text". The names with an underscore after
     * "text", starting with text_display_calling at …734, come later.
     */
    public static final int text = 2131296727;
    public static final int text2 = 2131296728;
    public static final int textSpacerNoButtons = 2131296729;
    public static final int textSpacerNoTitle = 2131296730;
    public static final int textStart = 2131296731;
    public static final int textView = 2131296732;
    /**
     * textView11 (…733) sits between textView (…732) and text_display_calling (…734). textView is
     * a prefix of textView11, so it comes first. At the fifth character, V sorts before the
     * underscore, so both textView names come ahead of every text_… name. The digits in textView11
     * are part of the name only and carry no numeric meaning for ordering or value.
     */
    public static final int textView11 = 2131296733;
    public static final int text_display_calling = 2131296734;
    public static final int text_display_info = 2131296735;
    public static final int text_display_name = 2131296736;
    public static final int text_display_number = 2131296737;
    public static final int text_display_timer = 2131296738;
    public static final int text_input_password_toggle = 2131296739;
    public static final int text_mute = 2131296740;
    public static final int text_wrapper = 2131296741;
    /**
     * textinput_counter, textinput_error and textinput_helper_text hold three consecutive values,
     * 2131296742 to 2131296744. They are ordered by the word after the underscore. They come after
     * text_wrapper at …741, because at the fifth character the underscore sorts before the
     * lower-case i.
     */
    public static final int textinput_counter = 2131296742;
    public static final int textinput_error = 2131296743;
    public static final int textinput_helper_text = 2131296744;
    public static final int time = 2131296745;
    public static final int time_picker = 2131296746;
    public static final int title = 2131296747;
    public static final int titleDividerNoCustom = 2131296748;
    public static final int titleText = 2131296749;
    public static final int title_template = 2131296750;
    public static final int toolbar = 2131296751;
    public static final int top = 2131296752;
    public static final int topPanel = 2131296753;
    public static final int top_view = 2131296754;
    public static final int touch_outside = 2131296755;
    public static final int transition_current_scene = 2131296756;
    public static final int transition_layout_save = 2131296757;
    public static final int transition_position = 2131296758;
    public static final int transition_scene_layoutid_cache = 2131296759;
    public static final int transition_transform = 2131296760;
    public static final int unchecked = 2131296761;
    public static final int uniform = 2131296762;
    public static final int unlabeled = 2131296763;
    public static final int up = 2131296764;
    public static final int useLogo = 2131296765;
    public static final int userAndExtension = 2131296766;
    public static final int userManual = 2131296767;
    public static final int view_offset_helper = 2131296768;
    public static final int viewpager = 2131296769;
    public static final int visible = 2131296770;
    public static final int voIPServerPort = 2131296771;
    public static final int voipServerPortStatus = 2131296772;
    public static final int webServicesPort = 2131296773;
    public static final int webServicesPortStatus = 2131296774;
    public static final int webView = 2131296775;
    public static final int website = 2131296776;
    public static final int websiteGroup = 2131296777;
    public static final int websiteIcon = 2131296778;
    public static final int websiteNotesDivider = 2131296779;
    public static final int wide = 2131296780;
    public static final int wifiSettings = 2131296781;
    public static final int withText = 2131296782;
    public static final int workCompany = 2131296783;
    public static final int workGroup = 2131296784;
    public static final int workIcon = 2131296785;
    public static final int workPlaceDivider = 2131296786;
    public static final int workRole = 2131296787;
    public static final int wrap = 2131296788;
    public static final int wrap_content = 2131296789;
    /**
     * year is the last entry and the largest value, 2131296790. Its distance to Integer.MAX_VALUE,
     * 2147483647, is 16186857. Adding more than that to any constant here overflows int and wraps
     * to a negative number. Any arithmetic on these values, such as the button0 plus n pattern,
     * has to stay within that margin.
     */
    public static final int year = 2131296790;
}
