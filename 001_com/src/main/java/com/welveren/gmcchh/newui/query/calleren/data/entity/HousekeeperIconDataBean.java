/*
 * Holds the function areas of an icon response plus a server time, and finds an area by its id.
 */
package com.welveren.gmcchh.newui.query.calleren.data.entity;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.List;

/**
 * 根据功能号 T11014获得图标数据的实体
 */

public class HousekeeperIconDataBean implements Serializable{


    private static final long serialVersionUID = -4673995595364605002L;

    public List<FuncArea> funcArea;

    public String systemTime; // 服务器系统时间(毫秒)

    /**
     * Returns the first area whose areaId matches, using TextUtils.equals so two nulls match. Null
     * entries are skipped, and a null list or no match gives null.
     */
    public FuncArea findAreaById(String areaId){
        if (null != funcArea){
            for (FuncArea area : funcArea){
                if (null != area && TextUtils.equals(area.areaId,areaId)){
                    return area;
                }

            }
        }
        return null;
    }
}
