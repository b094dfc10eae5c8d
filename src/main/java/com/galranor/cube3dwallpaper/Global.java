package com.galranor.cube3dwallpaper;

/**
 * Static values shared across the app: an ads setting, the share text, and store and policy
 * addresses.
 */
public class Global {
    public static int ads = 1;
    public static String share_string = "Hey! Check Out 3D Cube Live Wallpaper App, Try this app to set your personal photos in cube and its live on your mobile screen with Example Studio.\n";
    public static String app_link = "https://play.google.com/store/apps/details?id=com.example.cube3dwallpaper";
    public static String account_string = "https://play.google.com/store/apps/developer?id=Example+Studio";
    public static String policy_link = "https://studio.example/privacy-policy";
    public Global(){

    }
}
