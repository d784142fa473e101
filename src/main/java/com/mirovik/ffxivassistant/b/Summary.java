/*
 * Mutable holder for one strategy entry that ApiClient.getStrategies fills from each JSON item's
 * summary, title and url strings; every field is null until its setter runs.
 */
package com.mirovik.ffxivassistant.b;

/**
 * @description 摘要
 * @class Summary
 */
public class Summary {
    /** 摘要 */
    private String summary;
    /** 标题 */
    private String title;
    /** 链接 */
    private String url;

    public String getUrl() {
        return this.url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSummary() {
        return summary;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }
}
