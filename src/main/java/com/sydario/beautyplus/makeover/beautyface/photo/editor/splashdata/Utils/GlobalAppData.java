/*
 * Plain holder for one more-apps entry: an id, a display name, an image address that
 * SecondAppAdapter loads with Glide, and a link it opens with ACTION_VIEW. Every field stays null
 * until its setter runs.
 */
package com.sydario.beautyplus.makeover.beautyface.photo.editor.splashdata.Utils;

/**
 * One entry of the settings server's "moreapp" list: another app shown in the more-apps grid.
 */
public class GlobalAppData {
    private String id;
    private String appname;
    private String appimage;
    private String applink;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getAppname() {
        return appname;
    }

    public void setAppname(String appname) {
        this.appname = appname;
    }

    public String getAppimage() {
        return appimage;
    }

    public void setAppimage(String appimage) {
        this.appimage = appimage;
    }

    public String getApplink() {
        return applink;
    }

    public void setApplink(String applink) {
        this.applink = applink;
    }
}
