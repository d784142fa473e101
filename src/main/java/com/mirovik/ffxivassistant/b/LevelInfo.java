package com.mirovik.ffxivassistant.b;

/**
 * @class LevelInfo
 */
public class LevelInfo {
    /** 描述 */
    private String description;
    /** 等级 */
    private int level;
    /** 名称 */
    private String name;

    public LevelInfo(int level, String name, String description) {
        this.level = level;
        this.name = name;
        this.description = description;
    }

    public String getDescription() {
        return description;
    }

    public int getLevel() {
        return level;
    }

    public String getName() {
        return name;
    }

}
