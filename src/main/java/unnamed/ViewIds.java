/*
 * Holds one int constant per name, all distinct and rising in declaration order, with the names
 * declared in character order. Most fields are assigned where declared and are compile-time
 * constants. Eleven are blank finals that get their values in the static initializer, which runs
 * once when the class is first initialized. The class declares nothing else, so it carries no
 * behaviour beyond these values.
 */
package unnamed;

/**
 * Only static fields and a static initializer are declared, so every read goes straight to the
 * class and nothing depends on an instance.
 */
public final class ViewIds {
    /**
     * A field assigned where it is declared is a compile-time constant: javac copies the value
     * into any class that reads it, so editing a value here does not reach such a class until that
     * class is recompiled as well.
     */
    public static final int accessibility_action_clickable_span = 2131296279;
    /**
     * The 32 numbered entries are declared in text order (0, 1, 10 to 19, 2, 20 to 29, 3, 30, 31,
     * 4 to 9) and take consecutive values in that order, so a value is not a base plus the suffix:
     * custom_action_2 is 2131296292, not 2131296282, which belongs to custom_action_10.
     */
    public static final int accessibility_custom_action_0 = 2131296280;
    public static final int accessibility_custom_action_1 = 2131296281;
    public static final int accessibility_custom_action_10 = 2131296282;
    public static final int accessibility_custom_action_11 = 2131296283;
    public static final int accessibility_custom_action_12 = 2131296284;
    public static final int accessibility_custom_action_13 = 2131296285;
    public static final int accessibility_custom_action_14 = 2131296286;
    public static final int accessibility_custom_action_15 = 2131296287;
    public static final int accessibility_custom_action_16 = 2131296288;
    public static final int accessibility_custom_action_17 = 2131296289;
    public static final int accessibility_custom_action_18 = 2131296290;
    public static final int accessibility_custom_action_19 = 2131296291;
    public static final int accessibility_custom_action_2 = 2131296292;
    public static final int accessibility_custom_action_20 = 2131296293;
    public static final int accessibility_custom_action_21 = 2131296294;
    public static final int accessibility_custom_action_22 = 2131296295;
    public static final int accessibility_custom_action_23 = 2131296296;
    public static final int accessibility_custom_action_24 = 2131296297;
    public static final int accessibility_custom_action_25 = 2131296298;
    public static final int accessibility_custom_action_26 = 2131296299;
    public static final int accessibility_custom_action_27 = 2131296300;
    public static final int accessibility_custom_action_28 = 2131296301;
    public static final int accessibility_custom_action_29 = 2131296302;
    public static final int accessibility_custom_action_3 = 2131296303;
    public static final int accessibility_custom_action_30 = 2131296304;
    public static final int accessibility_custom_action_31 = 2131296305;
    public static final int accessibility_custom_action_4 = 2131296306;
    public static final int accessibility_custom_action_5 = 2131296307;
    public static final int accessibility_custom_action_6 = 2131296308;
    public static final int accessibility_custom_action_7 = 2131296309;
    public static final int accessibility_custom_action_8 = 2131296310;
    public static final int accessibility_custom_action_9 = 2131296311;
    /**
     * Values are not contiguous: 2131296312 and 2131296313 are skipped between
     * accessibility_custom_action_9 and action_bar, so no value can be derived from a neighbour's.
     */
    public static final int action_bar = 2131296314;
    public static final int action_bar_activity_content = 2131296315;
    public static final int action_bar_container = 2131296316;
    public static final int action_bar_root = 2131296317;
    public static final int action_bar_spinner = 2131296318;
    public static final int action_bar_subtitle = 2131296319;
    public static final int action_bar_title = 2131296320;
    public static final int action_container = 2131296322;
    public static final int action_context_bar = 2131296323;
    public static final int action_divider = 2131296324;
    public static final int action_image = 2131296326;
    public static final int action_menu_divider = 2131296327;
    public static final int action_menu_presenter = 2131296328;
    public static final int action_mode_bar = 2131296329;
    public static final int action_mode_bar_stub = 2131296330;
    public static final int action_mode_close_button = 2131296331;
    public static final int action_text = 2131296332;
    public static final int actions = 2131296333;
    public static final int activity_chooser_view_content = 2131296335;
    public static final int add = 2131296338;
    public static final int alertTitle = 2131296339;
    public static final int async = 2131296366;
    /**
     * A blank final, like the other ten fields assigned in the static block. It is not a constant
     * expression, so it cannot serve as a switch case label or an annotation value, and readers
     * fetch it at run time.
     */
    public static final int auto_focus;
    public static final int blocking = 2131296394;
    public static final int buttonPanel = 2131296411;
    public static final int checkbox = 2131296426;
    public static final int checked = 2131296427;
    public static final int chronometer = 2131296431;
    public static final int content = 2131296443;
    public static final int contentPanel = 2131296444;
    public static final int custom = 2131296453;
    public static final int customPanel = 2131296454;
    /**
     * decode, decode_failed and decode_succeeded get 2131296463 to 2131296465 from the static
     * block, just below decor_content_parent at 2131296466, so both kinds of field share one
     * rising sequence.
     */
    public static final int decode;
    public static final int decode_failed;
    public static final int decode_succeeded;
    public static final int decor_content_parent = 2131296466;
    public static final int default_activity_button = 2131296467;
    public static final int dialog_button = 2131296477;
    public static final int edit_query = 2131296499;
    /**
     * Unlike the decode trio, these two are assigned inline and are compile-time constants.
     */
    public static final int encode_failed = 2131296504;
    public static final int encode_succeeded = 2131296505;
    public static final int expand_activities_button = 2131296519;
    public static final int expanded_menu = 2131296520;
    public static final int fl_zxing_container;
    public static final int forever = 2131296535;
    public static final int group_divider = 2131296565;
    public static final int home = 2131296580;
    public static final int icon = 2131296608;
    public static final int icon_group = 2131296609;
    public static final int image = 2131296617;
    public static final int info = 2131296622;
    public static final int italic = 2131296625;
    public static final int launch_product_query;
    public static final int line1 = 2131296656;
    public static final int line3 = 2131296657;
    public static final int listMode = 2131296663;
    public static final int list_item = 2131296664;
    public static final int message = 2131296688;
    public static final int multiply = 2131296729;
    public static final int none = 2131296741;
    public static final int normal = 2131296742;
    public static final int notification_background = 2131296743;
    public static final int notification_main_column = 2131296746;
    public static final int notification_main_column_container = 2131296747;
    public static final int off = 2131296749;
    public static final int on = 2131296750;
    public static final int parentPanel = 2131296774;
    /**
     * Another blank final: a switch over these values can use the inline fields as case labels,
     * but not this one.
     */
    public static final int preview_view;
    public static final int progress_circular = 2131296790;
    public static final int progress_horizontal = 2131296791;
    public static final int quit;
    public static final int radio = 2131296831;
    public static final int restart_preview;
    public static final int return_scan_result;
    public static final int right_icon = 2131296848;
    public static final int right_side = 2131296849;
    public static final int screen = 2131296862;
    public static final int scrollIndicatorDown = 2131296864;
    public static final int scrollIndicatorUp = 2131296865;
    public static final int scrollView = 2131296866;
    public static final int search_badge = 2131296868;
    public static final int search_bar = 2131296869;
    public static final int search_book_contents_failed = 2131296870;
    public static final int search_book_contents_succeeded = 2131296871;
    public static final int search_button = 2131296872;
    public static final int search_close_btn = 2131296873;
    public static final int search_edit_frame = 2131296874;
    public static final int search_go_btn = 2131296875;
    public static final int search_mag_icon = 2131296881;
    public static final int search_plate = 2131296882;
    public static final int search_src_text = 2131296885;
    public static final int search_voice_btn = 2131296886;
    public static final int select_dialog_listview = 2131296892;
    public static final int shortcut = 2131296895;
    public static final int spacer = 2131296911;
    public static final int split_action_bar = 2131296916;
    public static final int src_atop = 2131296920;
    public static final int src_in = 2131296921;
    public static final int src_over = 2131296922;
    public static final int submenuarrow = 2131296936;
    public static final int submit_area = 2131296937;
    public static final int tabMode = 2131296940;
    /**
     * The eight tag_ entries take the consecutive values 2131296947 to 2131296954.
     */
    public static final int tag_accessibility_actions = 2131296947;
    public static final int tag_accessibility_clickable_spans = 2131296948;
    public static final int tag_accessibility_heading = 2131296949;
    public static final int tag_accessibility_pane_title = 2131296950;
    public static final int tag_screen_reader_focusable = 2131296951;
    public static final int tag_transition_group = 2131296952;
    public static final int tag_unhandled_key_event_manager = 2131296953;
    public static final int tag_unhandled_key_listeners = 2131296954;
    public static final int text = 2131296957;
    public static final int text2 = 2131296958;
    public static final int textSpacerNoButtons = 2131296960;
    public static final int textSpacerNoTitle = 2131296961;
    public static final int time = 2131296976;
    public static final int title = 2131296978;
    public static final int titleDividerNoCustom = 2131296979;
    public static final int title_template = 2131296981;
    public static final int topPanel = 2131296992;
    /**
     * The value jumps from 2131296992 at topPanel to 2131297027 here, so gaps between neighbours
     * vary in size.
     */
    public static final int unchecked = 2131297027;
    public static final int uniform = 2131297029;
    public static final int up = 2131297031;
    public static final int viewfinder_view;
    /**
     * Holds the largest value in the class.
     */
    public static final int wrap_content = 2131297085;

    static {
        // Runs once at class initialization. javac rejects the class if a blank static final is
        // left unassigned here or is assigned twice.
        auto_focus = 2131296371;
        decode = 2131296463;
        decode_failed = 2131296464;
        decode_succeeded = 2131296465;
        fl_zxing_container = 2131296533;
        launch_product_query = 2131296650;
        preview_view = 2131296786;
        quit = 2131296830;
        restart_preview = 2131296840;
        return_scan_result = 2131296841;
        // At 2131297068, this is the largest value set in the block; the assignments follow the
        // declaration order of their fields.
        viewfinder_view = 2131297068;
    }
}
