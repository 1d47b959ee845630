package com.telnonix.monitorservice.devinfo;

/**
 * Device info record (new_device_info table).
 */
public class DevInfoBean {
    public String manufacturer;
    public String model;
    public String system_version;
    public String imei1;
    public String imei2;
    public String imsi1;
    public String imsi2;
    public String cpu;
    public String resolution;
    public long ram;
    public String baseband_version;
    public String kernel_version;
    public String internal_version;
    public int isroot;
    public int version;
}
