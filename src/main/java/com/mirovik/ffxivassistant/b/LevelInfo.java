/*
 * Fixed record of an icon number, a name and a description: all three are set once by the
 * constructor and only getters are offered, so the values never change afterwards.
 */
package com.mirovik.ffxivassistant.b;

/**
 * @class LevelInfo
 */
public class LevelInfo {
    /** 描述 */
    private String description;
    /** 图标 */
    private int icon;
    /** 名称 */
    private String name;

    /**
     * Argument order is icon, name, description, which differs from the order the fields are
     * declared in.
     */
    public LevelInfo(int icon, String name, String description) {
        this.icon = icon;
        this.name = name;
        this.description = description;
    }

    public String getDescription() {
        return description;
    }

    public int getIcon() {
        return icon;
    }

    public String getName() {
        return name;
    }

}
