/*
 * String values compared with Flow.isOrder, "1" for ordered and "0" for unordered, plus two key
 * names.
 */
package calleren.constants;

/**
 * 流量管家用到的常量
 */
public class CalleRenConstants {
    public static final String KEY_FUNC_ID = "funcId";
    public static final String ORDERED_FLAG = "1";
    public static final String UNORDERED_FLAG = "0";

    public static final String KEY_FLOW_BEAN = "flow_bean";
}
