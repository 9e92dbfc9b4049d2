package mobi.rentanix.shinyshake;

public final class R {
    public static final class array {
        public static final int listpref_items=0x7f060000;
    }
    public static final class attr {
    }
    public static final class color {
        public static final int black=0x7f050007;
        public static final int bookmark_background=0x7f05000d;
        public static final int bookmark_head_background=0x7f050010;
        public static final int bookmark_title_color=0x7f05000e;
        public static final int bookmark_url_color=0x7f05000f;
        public static final int dark_gray=0x7f050009;
        public static final int dialog_button_text_color=0x7f05001f;
        public static final int dialog_content_text=0x7f050020;
        public static final int divider_color=0x7f05001e;
        public static final int dragndrop_background=0x7f05000c;
        public static final int folder_text_color=0x7f050016;
        public static final int geolocation_permissions_prompt_background=0x7f05000a;
        public static final int gray=0x7f050008;
        public static final int history_title_textcolor=0x7f050017;
        public static final int history_url_textcolor=0x7f050018;
        public static final int label_text_color=0x7f050015;
        public static final int menu_shortcut_textcolor=0x7f05001a;
        public static final int menu_title_textcolor=0x7f050019;
        public static final int password_edit=0x7f050003;
        public static final int password_text=0x7f050002;
        public static final int ssl_text_label=0x7f050004;
        public static final int ssl_text_value=0x7f050005;
        public static final int tab_background=0x7f05000b;
        public static final int tab_title_text_color=0x7f05001b;
        public static final int title_bar_progress_color=0x7f05001c;
        public static final int title_disable_color=0x7f05001d;
        public static final int title_text_color=0x7f050014;
        public static final int transparent=0x7f050013;
        public static final int username_edit=0x7f050001;
        public static final int username_text=0x7f050000;
        public static final int white=0x7f050006;
        public static final int window_title_background=0x7f050011;
        public static final int window_title_text_color=0x7f050012;
    }
    public static final class drawable {
        public static final int addongo=0x7f020000;
        public static final int brightness_screenshot=0x7f020001;
        public static final int button_bk=0x7f020002;
        public static final int button_bkg=0x7f020003;
        public static final int button_bkg_clicked=0x7f020004;
        public static final int button_bkg_selected=0x7f020005;
        public static final int highlight_disabled=0x7f020006;
        public static final int highlight_pressed=0x7f020007;
        public static final int highlight_selected=0x7f020008;
        public static final int ic_addonbar=0x7f020009;
        public static final int ic_addonbar_legacy=0x7f02000a;
        public static final int ic_launcher=0x7f02000b;
        public static final int ic_menu_change_account=0x7f02000c;
        public static final int menu_background=0x7f02000d;
        public static final int menu_background_fill_parent_width=0x7f02000e;
        public static final int menu_selector=0x7f02000f;
        public static final int popup_full_bright=0x7f020010;
        public static final int popup_full_bright1=0x7f020011;
        public static final int radio_off=0x7f020012;
        public static final int radio_on=0x7f020013;
        public static final int screen_background=0x7f020014;
        public static final int settings=0x7f020015;
        public static final int theme=0x7f020016;
        public static final int title_bg=0x7f020017;
    }
    public static final class id {
        public static final int actionButton=0x7f0a0003;
        public static final int actionTitle=0x7f0a0002;
        public static final int doneButton=0x7f0a0001;
        public static final int getMoreAddon=0x7f0a0005;
        public static final int icon=0x7f0a0000;
        public static final int menu_settings=0x7f0a0009;
        public static final int percent=0x7f0a0006;
        public static final int seekbar01=0x7f0a0007;
        public static final int selectAction=0x7f0a0004;
        public static final int sensitivityLink=0x7f0a0008;
    }
    public static final class layout {
        public static final int about=0x7f030000;
        public static final int action=0x7f030001;
        public static final int dialog=0x7f030002;
        public static final int moretheme=0x7f030003;
        public static final int seekbarpreflayout=0x7f030004;
        public static final int sensitivitylink=0x7f030005;
    }
    public static final class menu {
        public static final int aboutmenu=0x7f090000;
    }
    public static final class string {
        public static final int about_menuitem_settings=0x7f070008;
        public static final int app_name=0x7f070000;
        public static final int browser_package_name=0x7f070017;
        public static final int done=0x7f070004;
        public static final int download=0x7f070005;
        public static final int get_more_addons=0x7f070013;
        public static final int get_more_themes=0x7f070012;
        public static final int high=0x7f070015;
        public static final int link_more_addon=0x7f070018;
        public static final int long_description=0x7f070003;
        public static final int low=0x7f070014;
        public static final int need_dolphin_brower_prompt=0x7f070001;
        public static final int pref_summary_pin_to_bar=0x7f070007;
        public static final int pref_title_pin_to_bar=0x7f070006;
        public static final int pref_title_sensitivity=0x7f07000d;
        public static final int pref_title_shake_action=0x7f07000c;
        public static final int prefkey_pin_to_bar=0x7f070009;
        public static final int prefkey_sensitivity=0x7f07000b;
        public static final int prefkey_shake_action=0x7f07000a;
        public static final int select_action=0x7f070011;
        public static final int set_suitable_value=0x7f070016;
        public static final int short_description=0x7f070002;
        public static final int stop_shake=0x7f070010;
        public static final int switch_tab=0x7f07000e;
        public static final int switch_theme=0x7f07000f;
    }
    public static final class style {
        public static final int BrowserTheme=0x7f080000;
        public static final int ButtonStyle=0x7f080001;
        public static final int ExpandedMenu=0x7f080003;
        public static final int IconMenu=0x7f080002;
        public static final int TextAppearance_Widget_IconMenu_Item=0x7f080004;
    }
    public static final class xml {
        public static final int preference=0x7f040000;
    }
}
