/*
 * Plain holder for a piece of content split into header, body and footer strings; each field is
 * read and set through its own accessor pair, and all three start null.
 */
package com.mirovik.ffxivassistant.b;

/**
 * @class Detail
 */
public class Detail {
    /** 头部 */
    private String header;
    /** 具体信息 */
    private String body;
    /** 底部 */
    private String footer;

    public String getHeader() {
        return header;
    }

    public void setHeader(String header) {
        this.header = header;
    }

    public String getBody() {
        return body;
    }

    public void setBody(String body) {
        this.body = body;
    }

    public String getFooter() {
        return footer;
    }

    public void setFooter(String footer) {
        this.footer = footer;
    }
}
