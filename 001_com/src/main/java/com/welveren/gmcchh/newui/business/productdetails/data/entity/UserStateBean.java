package com.welveren.gmcchh.newui.business.productdetails.data.entity;

import java.io.Serializable;

/**
 * 当前用户状态（GMCCAPP_430_014_001_001）
 */
public class UserStateBean implements Serializable {
    public UserStatus userStatus;

    public UserStatus getUserStatus() {
        return userStatus;
    }

    public static class UserStatus implements Serializable {
        /** 欠费状态 */
        public String owedFeeState;
        /** 协议状态 */
        public String agreementState;

        public String getOwedFeeState() {
            return owedFeeState;
        }

        public String getAgreementState() {
            return agreementState;
        }
    }
}
