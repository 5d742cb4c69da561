package com.sydario.beautyplus.makeover.beautyface.photo.editor.splashdata.Utils;

import java.util.ArrayList;

/**
 * Process-wide settings: the settings server's address, and the values FirstSplashActivity copies
 * from its "globalappdata" answer for the later screens and the ad classes to read.
 */
public class GlobalAppsMedia {

    // The settings request goes to global_mainapi + global_apps + global_setting and the more-apps
    // list to global_mainapi + global_apps + global_moreapps. The default is the settings stand-in
    // on this machine's loopback; whoever starts it elsewhere sets global_mainapi to its address.
    public static String global_mainapi = "http://127.0.0.1:8089/";
    public static String global_apps = "apps/";
    public static String global_setting = "setting";
    public static String global_moreapps = "moreapps";

    // Chooses SecondSplashActivity (true) or ThirdSplashActivity (false) after the splash.
    public static boolean flag;
    // When false, the splash opens the store page of newappurl instead of moving on.
    public static boolean app_live;
    public static String newappurl = "";

    // Ad unit ids.
    public static String app_ad_banner = "";
    public static String app_ad_interstitial = "";
    public static String app_ad_native = "";
    public static String app_ad_open_ads = "";

    // Used as tap and back-press counts: an interstitial shows on every app_fb_banner-th counted
    // tap and every app_fb_native_banner-th back press. Never 0, the screens divide by them.
    public static int app_fb_banner = 3;
    public static int app_fb_native_banner = 3;
    public static String app_fb_interstitial = "";
    public static String app_fb_native = "";
    public static String app_fb_on_off = "";

    public static String app_acc_name = "";
    // Developer id for the store's "more apps" page.
    public static String app_acc_link = "";
    // Address of the privacy policy page shown by PolicySplashActivity.
    public static String app_acc_policy = "";
    // Comma-separated more-apps ids for SecondSplashActivity's grid, and for the back list.
    public static String app_first_app_list = "";
    public static String app_back_app_list = "";

    // Visits to SecondSplashActivity, and the more-apps entries it cached.
    public static int app_first_list_count = 0;
    /**
     * One list shared by all screens. Like every field here it lasts only as long as the process;
     * a new process starts from these defaults.
     */
    public static ArrayList<GlobalAppData> global_firstAppsMedia = new ArrayList<>();
}
