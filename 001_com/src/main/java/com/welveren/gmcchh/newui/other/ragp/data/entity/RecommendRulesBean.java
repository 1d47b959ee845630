/*
 * Serializable holder for the activity rules response: status and description, the rule text in
 * plain and HTML form, and a list of Prize entries whose grade, name and account are all strings.
 */
package com.welveren.gmcchh.newui.other.ragp.data.entity;

import java.io.Serializable;
import java.util.List;

public class RecommendRulesBean implements Serializable
{
    private static final long serialVersionUID = 3450754610307433005L;

    /** 接口返回状态 */
    public String result;

    public String desc;

    /** 活动规则 */
    public String activityRule;

    /** 活动规则Html */
    public String ruleHtml;

    /** 奖项设置 */
    public List<Prize> prizes;

    /**
     * 奖项设置实体
     */
    public static class Prize implements Serializable
    {
        private static final long serialVersionUID = 7963890078856033794L;

        public String prizeGrade;

        public String prizeName;

        public String account;
    }
}
