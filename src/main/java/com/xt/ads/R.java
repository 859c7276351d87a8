package com.xt.ads;

public final class R {
	public static final class dimen {
		public static final int activity_horizontal_margin = 0x7f090000;
		public static final int activity_vertical_margin = 0x7f090001;
	}

	public static final class drawable {
		public static final int backgroud_exit = 0x7f020003;
		public static final int banner_ad_dialog_bggameexcellent = 0x7f020005;
		public static final int banner_ad_item_bggameexcellent = 0x7f020006;
		public static final int btn_more_clickgameexcellent = 0x7f02000a;
		public static final int btn_moregameexcellent = 0x7f02000b;
		public static final int btn_moregameexcellent_on = 0x7f02000c;
		public static final int btn_no_clickgameexcellent = 0x7f02000d;
		public static final int btn_nogameexcellent = 0x7f02000e;
		public static final int btn_yes_clickgameexcellent = 0x7f02000f;
		public static final int btn_yesgameexcellent = 0x7f020010;
		public static final int button_more = 0x7f020012;
		public static final int common_button_exitcancel = 0x7f020018;
		public static final int common_button_exitmore = 0x7f020019;
		public static final int common_button_exityes = 0x7f02001a;
		public static final int common_button_free = 0x7f02001b;
		public static final int common_more_arrowgameexcellent = 0x7f02001c;
		public static final int common_more_backgroundgameexcellent = 0x7f02001d;
		public static final int common_more_defaultgameexcellent = 0x7f02001e;
		public static final int common_more_freegameexcellent = 0x7f02001f;
		public static final int common_more_titlegameexcellent = 0x7f020020;
		public static final int dialog_freegameexcellent = 0x7f020039;
		public static final int dialog_hotgameexcellent = 0x7f02003a;
		public static final int dialog_newgameexcellent = 0x7f02003b;
		public static final int dm_arrowsgameexcellent = 0x7f02003c;
		public static final int dm_featured_gamegameexcellent = 0x7f02003d;
		public static final int exitgamegameexcellent = 0x7f02003f;
		public static final int framegameexcellent = 0x7f020047;
		public static final int free_clickgameexcellent = 0x7f020048;
		public static final int freegameexcellent = 0x7f020049;
		public static final int ic_launcher = 0x7f020052;
		public static final int ic_launchergameexcellent = 0x7f020053;
		public static final int jifen_rc_item_exit = 0x7f02005b;
		public static final int maybe = 0x7f020060;
		public static final int more_bg = 0x7f020064;
		public static final int more_title = 0x7f020065;
		public static final int moreapp_bg = 0x7f020066;
		public static final int moreapp_buttom = 0x7f020067;
		public static final int moreapp_item = 0x7f020068;
		public static final int text = 0x7f020074;
		public static final int vpi__tab_indicator = 0x7f020077;
		public static final int vpi__tab_selected_focused_hologameexcellent = 0x7f020078;
		public static final int vpi__tab_selected_hologameexcellent = 0x7f020079;
		public static final int vpi__tab_selected_pressed_hologameexcellent = 0x7f02007a;
		public static final int vpi__tab_unselected_focused_hologameexcellent = 0x7f02007b;
		public static final int vpi__tab_unselected_hologameexcellent = 0x7f02007c;
		public static final int vpi__tab_unselected_pressed_hologameexcellent = 0x7f02007d;
		public static final int xtad = 0x7f02007e;
	}

	public static final class id {
		public static final int action_settings = 0x7f070054;
		public static final int button1 = 0x7f07003f;
		public static final int gridview = 0x7f070037;
		public static final int icon = 0x7f07002a;
		public static final int imageView = 0x7f070041;
		public static final int layout = 0x7f070040;
		public static final int more = 0x7f07002c;
		public static final int no = 0x7f07002d;
		public static final int sItemIcon = 0x7f070022;
		public static final int splash = 0x7f070029;
		public static final int yes = 0x7f07002b;
	}

	public static final class layout {
		public static final int activity_main = 0x7f030001;
		public static final int dialog_exit_style1 = 0x7f030006;
		public static final int dialog_first_style1 = 0x7f030007;
		public static final int jifen_activity_main = 0x7f03000d;
		public static final int jifen_book_item_adapter = 0x7f03000e;
		public static final int more = 0x7f030011;
		public static final int moreitem = 0x7f030012;
	}

	public static final class menu {
		public static final int main = 0x7f0a0000;
	}

	public static final class string {
		public static final int action_settings = 0x7f06001c;
		public static final int app_name = 0x7f06001a;
		public static final int hello_world = 0x7f06001b;
	}

	public static final class style {
		public static final int AppBaseTheme = 0x7f040005;

		public static final int AppTheme = 0x7f040006;
		public static final int processDialog = 0x7f040007;
	}
}
