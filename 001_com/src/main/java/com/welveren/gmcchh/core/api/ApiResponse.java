package com.welveren.gmcchh.core.api;

import java.util.Map;

/**
 * 接口应答：rsp为结果码(0成功，应答缺少时为-1)和描述，plain为明文数据
 */
public class ApiResponse {

    public static class Rsp {
        private int code = -1;
        private String desc;

        public int getCode() {
            return code;
        }

        public void setCode(int code) {
            this.code = code;
        }

        public String getDesc() {
            return desc;
        }

        public void setDesc(String desc) {
            this.desc = desc;
        }
    }

    private Rsp rsp = new Rsp();
    private Map<String, Object> plain;

    public Rsp getRsp() {
        return rsp;
    }

    public void setRsp(Rsp rsp) {
        this.rsp = rsp;
    }

    public Map<String, Object> getPlain() {
        return plain;
    }

    public void setPlain(Map<String, Object> plain) {
        this.plain = plain;
    }
}
