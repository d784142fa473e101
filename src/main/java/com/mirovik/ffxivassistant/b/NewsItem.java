/*
 * Mutable holder for one news entry that ApiClient.getNews fills from a JSON list item: title,
 * url, createTime and summary copy the server's string fields, and extra is set from the same
 * item. Every field stays null until its setter runs.
 */
package com.mirovik.ffxivassistant.b;

public class NewsItem {

    private String title;
    private String url;
    /**
     * Kept exactly as the server's string; no date parsing happens here.
     */
    private String createTime;
    private String summary;
    private String extra;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getSummary() {
        return summary;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public String getExtra() {
        return extra;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }
}
