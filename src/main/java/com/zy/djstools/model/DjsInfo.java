/*
 * Carries one countdown event between screens, serialized as the "info" intent extra, with fields
 * that mirror the djs_tb columns EditActivity writes.
 */
package com.zy.djstools.model;

import java.io.Serializable;
import java.util.Arrays;

/**
 * djs_tb 表中的一条倒计时事件
 */
public class DjsInfo implements Serializable {
    public int recordId;
    public String title;
    // {年, 月(1-12), 日}
    public int[] choiceDate = new int[3];
    /**
     * remindType and repeatType are one-based positions in their pickers; remindType 1 needs no
     * permissions.
     */
    public int remindType;
    public int repeatType;
    /**
     * A negative value, together with an empty path, means the icon is the colored first
     * character.
     */
    public int mipmapId;
    public String path;
    public boolean top;
    /**
     * Starts at 0 for newly inserted events.
     */
    public long lastAlertTime;
    public String defaultColor;

    @Override
    public String toString() {
        return "DjsInfo{recordId=" + recordId + ", title=" + title + ", choiceDate=" + Arrays.toString(choiceDate)
                + ", remindType=" + remindType + ", repeatType=" + repeatType + ", mipmapId=" + mipmapId
                + ", path=" + path + ", top=" + top + ", lastAlertTime=" + lastAlertTime
                + ", defaultColor=" + defaultColor + "}";
    }
}
