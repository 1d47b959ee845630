/*
 * Holds one client platform description and converts it to and from a semicolon-separated list of
 * KEY=value pairs. parse splits the text into pairs and fills fields through the setters, skipping
 * any key it does not know. toString writes the same keys back in a fixed order and leaves out
 * optional parts that are unset. Version numbers are read and written in hexadecimal, so the two
 * directions agree.
 */
package app.aoi.message;

public class AoiPlatformInfo {

    // AOIP=2.0.0;OS=ANDROID4.0.1;DEV=ASUS T008;SCREEN=1280*720;COLOR=65536
    int majorVersion;
    int minorVersion;
    String os;
    String device;
    int screenWidth;
    int screenHeight;
    int color;
    String imei;
    /**
     * -1 means no revision was given; toString then writes only major.minor.
     */
    int revision = -1;
    String uniToken;

    public String getUniToken() {
        return uniToken;
    }

    public void setUniToken(String uniToken) {
        this.uniToken = uniToken;
    }

    /**
     * Each pair is split on "=" and matched on its key. A key that appears twice is applied twice,
     * so the later value wins. Fields whose key is missing keep their defaults.
     */
    public static AoiPlatformInfo parse(String value) {
        String[] pair = value.split(";");
        AoiPlatformInfo plat = new AoiPlatformInfo();
        for (int i=0; i<pair.length; i++) {
            String[] kv = pair[i].split("=");
            if ("AOIP".equals(kv[0])) {
                // 拆分版本信息
                String[] version = kv[1].split("\\.");
                // Version parts are parsed as hex: "2.0.0" gives major 2, minor 0, revision 0, and
                // "2.a" gives major 2, minor 10 with revision left at -1.
                if (version != null && version.length >= 3) {
                    plat.setMajorVersion(Integer.parseInt(version[0], 0x10));
                    plat.setMinorVersion(Integer.parseInt(version[1], 0x10));
                    plat.setRevision(Integer.parseInt(version[2], 0x10));
                } else if (version != null && version.length == 2) {
                    plat.setMajorVersion(Integer.parseInt(version[0], 0x10));
                    plat.setMinorVersion(Integer.parseInt(version[1], 0x10));
                } else {
                    // A version with no dot is read as two hex digits each: "0201" gives major 2
                    // (from "02") and minor 1 (from "01").
                    plat.setMajorVersion(Integer.parseInt(version[0].substring(0,2), 0x10));
                    plat.setMinorVersion(Integer.parseInt(version[0].substring(2,4), 0x10));
                }
            } else if ("OS".equals(kv[0])) {
                plat.setOs(kv[1]);
            } else if ("DEV".equals(kv[0])) {
                plat.setDevice(kv[1]);
            } else if ("SCREEN".equals(kv[0])) {
                // Width and height are decimal, split on "*": "1280*720" gives width 1280 and
                // height 720.
                String[] size = kv[1].split("\\*");
                plat.setScreenWidth(Integer.parseInt(size[0]));
                plat.setScreenHeight(Integer.parseInt(size[1]));
            } else if ("COLOR".equals(kv[0])) {
                plat.setColor(Integer.parseInt(kv[1]));
            } else if ("IMEI".equals(kv[0])) {
                plat.setImei(kv[1]);
            } else if ("UNI_TOKEN".equals(kv[0])) {
                plat.setUniToken(kv[1]);
            }
        }
        return plat;
    }

    /**
     * Output mirrors parse's format. For example, version 2.0 with revision -1 gives
     * "AOIP=2.0;OS=...;DEV=...;SCREEN=1280*720".
     */
    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder(64);
        builder.append("AOIP=");
        builder.append(Integer.toHexString(majorVersion)).append(".").append(Integer.toHexString(minorVersion));
        if (this.revision != -1) {
            builder.append(".").append(Integer.toHexString(revision)).append(";");
        } else {
            builder.append(";");
        }
        builder.append("OS=").append(os).append(";");
        builder.append("DEV=").append(device).append(";");
        builder.append("SCREEN=").append(screenWidth).append("*").append(screenHeight);
        // A color of zero or below counts as unset and is left out, as are a null IMEI and a null
        // token.
        if (color > 0) {
            builder.append(";COLOR=").append(color);
        }
        if (imei != null) {
            builder.append(";IMEI=").append(imei);
        }
        if (uniToken != null) {
            builder.append(";UNI_TOKEN=").append(uniToken);
        }
        return builder.toString();
    }

    public int getMajorVersion() {
        return majorVersion;
    }

    public void setMajorVersion(int majorVersion) {
        this.majorVersion = majorVersion;
    }

    public int getMinorVersion() {
        return minorVersion;
    }

    public void setMinorVersion(int minorVersion) {
        this.minorVersion = minorVersion;
    }

    public int getRevision() {
        return revision;
    }

    public void setRevision(int revision) {
        this.revision = revision;
    }

    /**
     * Uses the same hex rules as the AOIP branch of parse, but works on a bare version string such
     * as "2.0.0" or "0201".
     */
    public void parseVersion(String version) {
        String[] vers = version.split("\\.");
        if (vers != null && vers.length >= 3) {
            this.setMajorVersion(Integer.parseInt(vers[0], 0x10));
            this.setMinorVersion(Integer.parseInt(vers[1], 0x10));
            this.setRevision(Integer.parseInt(vers[2], 0x10));
        } else if (vers != null && vers.length == 2) {
            this.setMajorVersion(Integer.parseInt(vers[0], 0x10));
            this.setMinorVersion(Integer.parseInt(vers[1], 0x10));
        } else {
            this.setMajorVersion(Integer.parseInt(vers[0].substring(0,2), 0x10));
            this.setMinorVersion(Integer.parseInt(vers[0].substring(2,4), 0x10));
        }
    }

    public String getOs() {
        return os;
    }

    public void setOs(String os) {
        this.os = os;
    }

    public String getDevice() {
        return device;
    }

    public void setDevice(String device) {
        this.device = device;
    }

    public int getScreenWidth() {
        return screenWidth;
    }

    public void setScreenWidth(int screenWidth) {
        this.screenWidth = screenWidth;
    }

    public int getScreenHeight() {
        return screenHeight;
    }

    public void setScreenHeight(int screenHeight) {
        this.screenHeight = screenHeight;
    }

    public int getColor() {
        return color;
    }

    public void setColor(int color) {
        this.color = color;
    }

    public String getImei() {
        return imei;
    }

    public void setImei(String imei) {
        this.imei = imei;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) return true;
        if (!(obj instanceof AoiPlatformInfo)) return false;

        AoiPlatformInfo info = (AoiPlatformInfo) obj;
        // 只要版本信息、操作系统、设备、屏幕尺寸和颜色一致，皆为一致的操作平台
        return this.majorVersion == info.majorVersion && this.minorVersion == info.minorVersion
                && this.revision == info.revision && this.color == info.color
                && this.screenHeight == info.screenHeight && this.screenWidth == info.screenWidth
                && this.device.equals(info.device) && this.os.equals(info.os);
    }
}
