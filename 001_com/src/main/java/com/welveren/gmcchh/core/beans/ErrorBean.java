/*
 * Carries an error message, a code, a captcha image address, untyped extra data and a
 * cache-validity flag; the constructor gives each new instance a default message, an empty code
 * and address, and marks the cache as valid.
 */
package com.welveren.gmcchh.core.beans;

import java.io.Serializable;
import java.util.List;

public class ErrorBean implements Serializable {
    private static final long serialVersionUID = -1460839640212740273L;
    public String message;// 提示信息
    public String code;// code编码
    public String identifyingCodeUrl;// 验证码码图片地址 code = 3151时使用该参数
    // 解析特殊的数据（类型随意）
    public List<?> specialData;
    public boolean isCacheEffective = true;// 缓存数据是否有效

    /**
     * 构造函数，设置默认提示信息
     */
    public ErrorBean() {
        this.message = "加载失败,请稍候再试!";
        this.code = "";
        this.identifyingCodeUrl = "";
        this.isCacheEffective = true;
    }

}
