package com.torlalio.gridlistviewadapters;

public final class R {
	public static final class string {
		public static final int hello_world = 0x7f0c0152;
		public static final int action_settings = 0x7f0c0081;
		public static final int app_name = 0x7f0c008d;
		public static final int key_click_event_id = 0x7f0c019c;
		public static final int key_view_position = 0x7f0c019d;
	}
	
	public static final class style {
		public static final int AppBaseTheme = 0x7f0d0000;
		public static final int AppTheme = 0x7f0d0001;
	}
	
	public static final class menu{
		public static final int main = 0x7f0e0000;
	}
	
	
	
	public static final class layout {
		public static final int activity_main = 0x7f03001e;
	}
	
	public static final class dimen {
		public static final int activity_horizontal_margin = 0x7f090011;
		public static final int activity_vertical_margin = 0x7f090012;
	}

	public static final class id{
		public static final int action_settings = 0x7f0a0372;
	}
	
}
