package com.bradedex.ninjarunning;

public final class R {
	private R() {}
	public static final class drawable {
        public static final int agereminder_btn=2131099732;
        public static final int agereminder_plate=2131099733;
        public static final int agereminder_title=2131099734;
        public static final int app_banner=2131099735;
        public static final int loading_age=2131099977;
        public static final int loading_bg_01=2131099978;
        public static final int loading_bg_03=2131099979;
        public static final int loading_jindu_01=2131099980;
        public static final int loading_jindu_02=2131099981;
        private drawable() {}
    }
	public static final class id {
		public static final int age_relat = 2131165226;
        public static final int agetext = 2131165227;
        public static final int close_btn = 2131165276;
		public static final int container = 2131165281;
		public static final int imageView = 2131165318;
		public static final int iv_age = 2131165329;
		public static final int loadContainer = 2131165747;
		public static final int loading = 2131165748;
        public static final int title_tip = 2131165846;
		public static final int unityContainer = 2131165901;
		private id() {}
	}
	public static final class layout {
		public static final int loadview = 2131296417;
		private layout() {}
	}
	public static final class mipmap {
		public static final int app_icon=2131361792;
		public static final int app_icon_round=2131361793;
		private mipmap() {}
	}
	public static final class string {
        public static final int age_tip_content=2131492908;
		public static final int app_name = 2131492910;
		public static final int game_view_content_description = 2131492914;
		private string() {}
	}
	public static final class style {
		public static final int BaseUnityTheme = 2131558562;
		public static final int UnityThemeSelector = 2131558690;
		public static final int UnityThemeSelector_Translucent = 2131558691;
		private style() {}
	}
}
