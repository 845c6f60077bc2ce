package com.test.calendar;

public final class R {
    public static final class attr {
        public static final int backgroundColor=0x7f010000;
        public static final int backgroundTransparent=0x7f010002;
        public static final int textColor=0x7f010001;
    }
    public static final class drawable {
        public static final int icon=0x7f020000;
    }
    public static final class id {
        public static final int ScrollView=0x7f060005;
        public static final int adView=0x7f060000;
        public static final int cancelAlarmBtn=0x7f060003;
        public static final int edittitle=0x7f06000e;
        public static final int memo_begindatebutton=0x7f060016;
        public static final int memo_begintext=0x7f060015;
        public static final int memo_begintimebutton=0x7f060017;
        public static final int memo_cancelbutton=0x7f06001f;
        public static final int memo_contentedit=0x7f060010;
        public static final int memo_contenttext=0x7f06000f;
        public static final int memo_enddatebutton=0x7f060019;
        public static final int memo_endtext=0x7f060018;
        public static final int memo_endtimebutton=0x7f06001a;
        public static final int memo_isshock=0x7f060022;
        public static final int memo_okbutton=0x7f06001e;
        public static final int memo_repeatcontent=0x7f06001d;
        public static final int memo_repeattext=0x7f06001b;
        public static final int memo_repeattype=0x7f06001c;
        public static final int memo_setcancelbutton=0x7f060024;
        public static final int memo_setokbutton=0x7f060023;
        public static final int memo_setring=0x7f060021;
        public static final int memo_setringtext=0x7f060020;
        public static final int memo_showalllist=0x7f060004;
        public static final int memo_titleedit=0x7f060012;
        public static final int memo_titletext=0x7f060011;
        public static final int memo_type=0x7f060014;
        public static final int memo_typetext=0x7f060013;
        public static final int recommandations=0x7f060001;
        public static final int show_begintime=0x7f06000a;
        public static final int show_completebutton=0x7f060006;
        public static final int show_content=0x7f060009;
        public static final int show_deletebutton=0x7f060007;
        public static final int show_endtime=0x7f06000b;
        public static final int show_repeat=0x7f06000c;
        public static final int show_setedit=0x7f06000d;
        public static final int show_title=0x7f060008;
        public static final int timeBtn=0x7f060002;
    }
    public static final class layout {
        public static final int about=0x7f030000;
        public static final int main=0x7f030001;
        public static final int memoallshow=0x7f030002;
        public static final int memoshow=0x7f030003;
        public static final int memoshowall=0x7f030004;
        public static final int newmemo=0x7f030005;
        public static final int setup=0x7f030006;
    }
    public static final class string {
        public static final int EditMemo_name=0x7f040010;
        public static final int Return_to=0x7f04000e;
        public static final int about=0x7f040008;
        public static final int aboutbanben=0x7f040009;
        public static final int aboutstr=0x7f04000c;
        public static final int alldat_name=0x7f040002;
        public static final int allmemo=0x7f040006;
        public static final int app_name=0x7f040001;
        public static final int header_friday=0x7f040024;
        public static final int header_monday=0x7f040020;
        public static final int header_saturday=0x7f040025;
        public static final int header_sunday=0x7f04001f;
        public static final int header_thursday=0x7f040023;
        public static final int header_tuesday=0x7f040021;
        public static final int header_wednesday=0x7f040022;
        public static final int hello=0x7f040000;
        public static final int memo_begintext=0x7f040018;
        public static final int memo_cancelbutton=0x7f04001e;
        public static final int memo_contentedit=0x7f040014;
        public static final int memo_contenttext=0x7f040013;
        public static final int memo_deletebutton=0x7f040012;
        public static final int memo_endtext=0x7f040019;
        public static final int memo_isringtext=0x7f04001b;
        public static final int memo_isshocktext=0x7f04001c;
        public static final int memo_okbutton=0x7f04001d;
        public static final int memo_repeattext=0x7f04001a;
        public static final int memo_titleedit=0x7f040016;
        public static final int memo_titletext=0x7f040015;
        public static final int memo_typetext=0x7f040017;
        public static final int memoallshowtitle=0x7f040007;
        public static final int memoshowalltitle=0x7f04000f;
        public static final int newmemotitle=0x7f040011;
        public static final int recommandations=0x7f04000a;
        public static final int setting_recommend_words=0x7f04000b;
        public static final int setup=0x7f040005;
        public static final int tip_0=0x7f040003;
        public static final int tip_1=0x7f040004;
        public static final int today_to=0x7f04000d;
    }
    public static final class style {
        public static final int Background=0x7f050000;
        public static final int LabelBackground=0x7f050001;
        public static final int ListBackground=0x7f050002;
    }
    public static final class styleable {
        public static final int[] net_youmi_android_AdView={ 0x7f010000, 0x7f010001, 0x7f010002 };
        public static final int net_youmi_android_AdView_backgroundColor=0;
        public static final int net_youmi_android_AdView_backgroundTransparent=2;
        public static final int net_youmi_android_AdView_textColor=1;
    }
}
