/*
 * Holds the tool and database lists of HjItemInfo items; both start empty, and each setter keeps
 * the list it is given rather than a copy, so later changes to that list show through the getter.
 */
package com.zendalia.stategy.mode;

import com.zendalia.stategy.mode.HomepagInfo.HjItemInfo;

import java.util.ArrayList;

// 辅助的实体类
public class AssistFragmentBean {
    private ArrayList<HjItemInfo> tool = new ArrayList<HjItemInfo>(); // 工具
    private ArrayList<HjItemInfo> database = new ArrayList<HjItemInfo>(); // 游戏资料库

    public ArrayList<HjItemInfo> getTool() {
        return tool;
    }

    public void setTool(ArrayList<HjItemInfo> tool) {
        this.tool = tool;
    }

    public ArrayList<HjItemInfo> getDatabase() {
        return database;
    }

    public void setDatabase(ArrayList<HjItemInfo> database) {
        this.database = database;
    }
}
