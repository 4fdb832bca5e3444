package com.quavoza;

public final class R {

	private R() {}

	public static final class style {
		private style() {}

		public static final int dialog_button_negative = 2131755528;
		public static final int dialog_button_positive = 2131755529;
		public static final int DialogAnimationSlideUp = 2131755216;
		public static final int DialogAnimationSlideDown = 2131755215;
		public static final int app_setting_dialog = 2131755527;
		public static final int SimpleDialog = 2131755249;
		public static final int CustomDialog = 2131755213;
		public static final int dialog_title = 2131755530;
		public static final int dialog_title_with_bg = 2131755531;
	}
	public static final class layout {
		private layout() {}

		public static final int dialog_message_layout = 2131492913;
	}
	public static final class id {
		private id() {}

		public static final int btn_negative = 2131296328;
		public static final int dialog_content = 2131296372;
		public static final int btn_positive = 2131296329;
		public static final int tv_message = 2131296552;
		public static final int tv_title = 2131296553;
	}
	public static final class drawable {
		private drawable() {}

		public static final int dialog_button_positive = 2131230834;
		public static final int dialog_button_negative = 2131230833;
		public static final int dialog_bg_cover = 2131230832;
		public static final int dialog_title_bg = 2131230835;
	}
	public static final class dimen {
		private dimen() {}

		public static final int font_x_large = 2131165328;
		public static final int font_medium = 2131165326;
		public static final int large_space = 2131165339;
		public static final int empty_space = 2131165320;
		public static final int medium_space = 2131165341;
		public static final int font_small = 2131165327;
		public static final int line_space = 2131165340;
		public static final int small_space = 2131165407;
		public static final int xxlarge_space = 2131165421;
		public static final int font_large = 2131165325;
		public static final int xlarge_space = 2131165420;
	}
	public static final class color {
		private color() {}

		public static final int text_color_bright = 2131099802;
		public static final int app_green_color = 2131099674;
		public static final int dialog_bg_color_dark = 2131099715;
		public static final int app_orange_color = 2131099675;
		public static final int dialog_bg_border = 2131099713;
		public static final int dialog_bg_color = 2131099714;
		public static final int app_primary_color = 2131099676;
		public static final int text_color_dark = 2131099803;
		public static final int app_primary_color_dark = 2131099677;
		public static final int transparent = 2131099807;
	}
	public static final class anim {
		private anim() {}

		public static final int out_down = 2130771996;
		public static final int out_up = 2130771997;
		public static final int slide_down = 2130771998;
		public static final int slide_up = 2130771999;
	}
}
