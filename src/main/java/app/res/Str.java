/*
 * Maps names to int values in two ways: most fields are compile-time constants set from literals,
 * while seven are blank finals that the static block fills in when the class is initialized. Code
 * that reads the literal fields gets the values copied in at compile time; code that reads the
 * seven blank finals loads them from this class at run time.
 */
package app.res;

public final class Str
{
    /**
     * Values are decimal and rise with name order, one apart from 2131886083 here through
     * 2131886109.
     */
    public static final int abc_action_bar_home_description = 2131886083;
    public static final int abc_action_bar_up_description = 2131886084;
    public static final int abc_action_menu_overflow_description = 2131886085;
    public static final int abc_action_mode_done = 2131886086;
    public static final int abc_activity_chooser_view_see_all = 2131886087;
    public static final int abc_activitychooserview_choose_application = 2131886088;
    public static final int abc_capital_off = 2131886089;
    public static final int abc_capital_on = 2131886090;
    public static final int abc_menu_alt_shortcut_label = 2131886091;
    public static final int abc_menu_ctrl_shortcut_label = 2131886092;
    public static final int abc_menu_delete_shortcut_label = 2131886093;
    public static final int abc_menu_enter_shortcut_label = 2131886094;
    public static final int abc_menu_function_shortcut_label = 2131886095;
    public static final int abc_menu_meta_shortcut_label = 2131886096;
    public static final int abc_menu_shift_shortcut_label = 2131886097;
    public static final int abc_menu_space_shortcut_label = 2131886098;
    public static final int abc_menu_sym_shortcut_label = 2131886099;
    public static final int abc_prepend_shortcut_label = 2131886100;
    public static final int abc_search_hint = 2131886101;
    public static final int abc_searchview_description_clear = 2131886102;
    public static final int abc_searchview_description_query = 2131886103;
    public static final int abc_searchview_description_search = 2131886104;
    public static final int abc_searchview_description_submit = 2131886105;
    public static final int abc_searchview_description_voice = 2131886106;
    public static final int abc_shareactionprovider_share_with = 2131886107;
    public static final int abc_shareactionprovider_share_with_application = 2131886108;
    public static final int abc_toolbar_collapse_description = 2131886109;
    /**
     * This field has no initializer, so Java requires the static block to assign it exactly once.
     * It is not a constant variable: callers read it at run time, and it cannot be used as a case
     * label in a switch.
     */
    public static final int error_message_no_internet_connection;
    public static final int error_message_something_went_wrong;
    /**
     * Literal and block-set fields share one rising sequence: this value, 2131886276, falls
     * between the block-set values 2131886199 and 2131886279.
     */
    public static final int invalid_number = 2131886276;
    public static final int loading;
    public static final int moe_inbox_name = 2131886308;
    public static final int moe_message_to_register;
    public static final int moe_message_to_unregister;
    public static final int moe_notification_center_empty = 2131886311;
    public static final int moe_register;
    public static final int moe_unregister;
    public static final int search_menu_title = 2131886391;
    public static final int status_bar_notification_info_overflow = 2131886404;
    
    static {
        // These assignments run once, during class initialization. Each value fills a gap left by
        // the literals, for example 2131886309 and 2131886310, which sit between moe_inbox_name at
        // 2131886308 and moe_notification_center_empty at 2131886311.
        error_message_no_internet_connection = 2131886198;
        error_message_something_went_wrong = 2131886199;
        loading = 2131886279;
        moe_message_to_register = 2131886309;
        moe_message_to_unregister = 2131886310;
        moe_register = 2131886312;
        moe_unregister = 2131886313;
    }
}
