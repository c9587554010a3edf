/*
 * Holds a flat table of named int constants, each name mapped to one fixed value that other code
 * uses as a lookup key; it has no methods and no mutable state.
 */
package app.res;

/**
 * Every member is static, so callers read the values through the class name and never need an
 * instance.
 */
public final class Id{
	/**
	 * Each field is a public static final int set from a literal, which makes it a compile-time
	 * constant: the Java compiler copies the value into every class that reads it, so changing a
	 * value here reaches callers only after they are recompiled.
	 */
	public final static int accessibility_action_clickable_span=0x7f0a0010;
	/**
	 * The numbered names are ordered as strings, not as numbers: _0, _1, _10 … _19, _2, _20 and so
	 * on, and the values follow that order, so _10 gets 0x7f0a0016 right after _1 at 0x7f0a0015.
	 */
	public final static int accessibility_custom_action_0=0x7f0a0014;
	public final static int accessibility_custom_action_1=0x7f0a0015;
	public final static int accessibility_custom_action_10=0x7f0a0016;
	public final static int accessibility_custom_action_11=0x7f0a0017;
	public final static int accessibility_custom_action_12=0x7f0a0018;
	public final static int accessibility_custom_action_13=0x7f0a0019;
	public final static int accessibility_custom_action_14=0x7f0a001a;
	public final static int accessibility_custom_action_15=0x7f0a001b;
	public final static int accessibility_custom_action_16=0x7f0a001c;
	public final static int accessibility_custom_action_17=0x7f0a001d;
	public final static int accessibility_custom_action_18=0x7f0a001e;
	public final static int accessibility_custom_action_19=0x7f0a001f;
	/**
	 * Code that picks an action by index must map the index to a field name and not add it to _0's
	 * value: index 2 is 0x7f0a0020, not 0x7f0a0014 + 2 = 0x7f0a0016, which belongs to _10.
	 */
	public final static int accessibility_custom_action_2=0x7f0a0020;
	public final static int accessibility_custom_action_20=0x7f0a0021;
	public final static int accessibility_custom_action_21=0x7f0a0022;
	public final static int accessibility_custom_action_22=0x7f0a0023;
	public final static int accessibility_custom_action_23=0x7f0a0024;
	public final static int accessibility_custom_action_24=0x7f0a0025;
	public final static int accessibility_custom_action_25=0x7f0a0026;
	public final static int accessibility_custom_action_26=0x7f0a0027;
	public final static int accessibility_custom_action_27=0x7f0a0028;
	public final static int accessibility_custom_action_28=0x7f0a0029;
	public final static int accessibility_custom_action_29=0x7f0a002a;
	public final static int accessibility_custom_action_3=0x7f0a002b;
	public final static int accessibility_custom_action_30=0x7f0a002c;
	public final static int accessibility_custom_action_31=0x7f0a002d;
	public final static int accessibility_custom_action_4=0x7f0a002e;
	public final static int accessibility_custom_action_5=0x7f0a002f;
	public final static int accessibility_custom_action_6=0x7f0a0030;
	public final static int accessibility_custom_action_7=0x7f0a0031;
	public final static int accessibility_custom_action_8=0x7f0a0032;
	public final static int accessibility_custom_action_9=0x7f0a0033;
	/**
	 * Values rise with name order but skip numbers, here from 0x7f0a0033 straight to 0x7f0a003e,
	 * so neighbouring fields cannot be reached from each other by arithmetic.
	 */
	public final static int action_bar=0x7f0a003e;
	public final static int action_bar_activity_content=0x7f0a003f;
	public final static int action_bar_container=0x7f0a0040;
	public final static int action_bar_root=0x7f0a0041;
	public final static int action_bar_spinner=0x7f0a0042;
	public final static int action_bar_subtitle=0x7f0a0043;
	public final static int action_bar_title=0x7f0a0044;
	public final static int action_container=0x7f0a0045;
	public final static int action_context_bar=0x7f0a0046;
	public final static int action_divider=0x7f0a0047;
	public final static int action_image=0x7f0a0048;
	public final static int action_menu_divider=0x7f0a0049;
	public final static int action_menu_presenter=0x7f0a004a;
	public final static int action_mode_bar=0x7f0a004b;
	public final static int action_mode_bar_stub=0x7f0a004c;
	public final static int action_mode_close_button=0x7f0a004d;
	public final static int action_text=0x7f0a004e;
	public final static int actions=0x7f0a004f;
	public final static int activity_chooser_view_content=0x7f0a0050;
	public final static int activity_integration_verification=0x7f0a0051;
	/**
	 * The values strictly increase down the list, so no two fields share a value and all of them
	 * can serve together as distinct case labels in one switch.
	 */
	public final static int add=0x7f0a0053;
	public final static int alertTitle=0x7f0a0056;
	public final static int async=0x7f0a0062;
	public final static int blocking=0x7f0a0071;
	public final static int button=0x7f0a0087;
	public final static int buttonPanel=0x7f0a0088;
	public final static int checkbox=0x7f0a00ab;
	public final static int checked=0x7f0a00ac;
	public final static int chronometer=0x7f0a00b2;
	public final static int content=0x7f0a00c1;
	public final static int contentPanel=0x7f0a00c2;
	public final static int custom=0x7f0a00cc;
	public final static int customPanel=0x7f0a00cd;
	public final static int decor_content_parent=0x7f0a00d9;
	public final static int default_activity_button=0x7f0a00da;
	public final static int dialog_button=0x7f0a00e2;
	public final static int edit_query=0x7f0a0103;
	public final static int expand_activities_button=0x7f0a0147;
	public final static int expanded_menu=0x7f0a0148;
	public final static int forever=0x7f0a015b;
	public final static int group_divider=0x7f0a0168;
	public final static int home=0x7f0a016f;
	public final static int icon=0x7f0a0175;
	public final static int icon_group=0x7f0a0176;
	public final static int image=0x7f0a017b;
	public final static int info=0x7f0a01a1;
	public final static int italic=0x7f0a01a4;
	public final static int line1=0x7f0a01ba;
	public final static int line3=0x7f0a01bb;
	/**
	 * listMode comes before list_item because the uppercase M sorts before the underscore in the
	 * ordering the values follow, giving 0x7f0a01fe here and 0x7f0a0204 next.
	 */
	public final static int listMode=0x7f0a01fe;
	public final static int list_item=0x7f0a0204;
	public final static int message=0x7f0a0226;
	public final static int moeRichLandingWebView=0x7f0a022a;
	public final static int multiply=0x7f0a024a;
	public final static int none=0x7f0a025b;
	public final static int normal=0x7f0a025c;
	public final static int notification_background=0x7f0a025e;
	public final static int notification_main_column=0x7f0a025f;
	public final static int notification_main_column_container=0x7f0a0260;
	public final static int off=0x7f0a0261;
	public final static int on=0x7f0a0262;
	public final static int parentPanel=0x7f0a0271;
	public final static int progress_circular=0x7f0a0283;
	public final static int progress_horizontal=0x7f0a0285;
	public final static int radio=0x7f0a0289;
	public final static int right_icon=0x7f0a0294;
	public final static int right_side=0x7f0a0295;
	/**
	 * A single gap in value between neighbours, such as 0x7f0a02af to 0x7f0a02b1, does not mean a
	 * field is out of order; only the rising sequence is kept.
	 */
	public final static int screen=0x7f0a02af;
	public final static int scrollIndicatorDown=0x7f0a02b1;
	public final static int scrollIndicatorUp=0x7f0a02b2;
	public final static int scrollView=0x7f0a02b3;
	public final static int search_badge=0x7f0a02b7;
	public final static int search_bar=0x7f0a02b8;
	public final static int search_button=0x7f0a02b9;
	public final static int search_close_btn=0x7f0a02ba;
	public final static int search_edit_frame=0x7f0a02bb;
	public final static int search_go_btn=0x7f0a02bc;
	public final static int search_mag_icon=0x7f0a02bd;
	public final static int search_plate=0x7f0a02be;
	public final static int search_src_text=0x7f0a02c0;
	public final static int search_voice_btn=0x7f0a02c1;
	public final static int select_dialog_listview=0x7f0a02c2;
	public final static int shortcut=0x7f0a02c8;
	public final static int spacer=0x7f0a02d6;
	public final static int split_action_bar=0x7f0a02dd;
	public final static int src_atop=0x7f0a02e2;
	public final static int src_in=0x7f0a02e3;
	public final static int src_over=0x7f0a02e4;
	public final static int submenuarrow=0x7f0a02f2;
	public final static int submit_area=0x7f0a02f3;
	public final static int tabMode=0x7f0a02f6;
	/**
	 * The tag_ names form one contiguous run of rising values, except for the jumps from
	 * 0x7f0a02fa to 0x7f0a02fe and from 0x7f0a02fe to 0x7f0a0300.
	 */
	public final static int tag_accessibility_actions=0x7f0a02f7;
	public final static int tag_accessibility_clickable_spans=0x7f0a02f8;
	public final static int tag_accessibility_heading=0x7f0a02f9;
	public final static int tag_accessibility_pane_title=0x7f0a02fa;
	public final static int tag_screen_reader_focusable=0x7f0a02fe;
	public final static int tag_transition_group=0x7f0a0300;
	public final static int tag_unhandled_key_event_manager=0x7f0a0301;
	public final static int tag_unhandled_key_listeners=0x7f0a0302;
	/**
	 * text and text2 take consecutive values, 0x7f0a0308 and 0x7f0a0309.
	 */
	public final static int text=0x7f0a0308;
	public final static int text2=0x7f0a0309;
	public final static int textSpacerNoButtons=0x7f0a030c;
	public final static int textSpacerNoTitle=0x7f0a030d;
	public final static int time=0x7f0a036c;
	public final static int title=0x7f0a036d;
	public final static int titleDividerNoCustom=0x7f0a036e;
	public final static int title_template=0x7f0a036f;
	public final static int topPanel=0x7f0a0375;
	public final static int unchecked=0x7f0a03ac;
	public final static int uniform=0x7f0a03ad;
	public final static int up=0x7f0a03af;
	/**
	 * The last and highest value in the table.
	 */
	public final static int wrap_content=0x7f0a03c9;
}
