package app.web.api;

/**
 * Supplies a string array; loadLoginInfo expects exactly two entries, code then type.
 */
public interface ArrayResultHandler {
    /**获得数组结果
     * @return 字符串数组
     */
    String[] getResultArray();
}
