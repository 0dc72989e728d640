/*
 * Stand-in for the share SDK's com.umeng.socialize.media.UMWeb (the Umeng share SDK is not served
 * by any Maven repository): the link to share, with its title and description. ShareAction reads
 * them back to hand them on to Android's own share.
 */
package com.umeng.socialize.media;

public class UMWeb {
    private String url;
    private String title;
    private String description;

    public UMWeb(String url) {
        this.url = url;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setThumb(UMImage thumb) {
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String toUrl() {
        return url;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }
}
