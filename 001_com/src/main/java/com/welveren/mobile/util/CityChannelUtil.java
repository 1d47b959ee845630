/*
 * Picks the city channel for the current user from four parallel arrays of 22 entries each. Index
 * i in the name array pairs with the same index in the function id, icon and function name arrays,
 * so an entry must be added or removed in all four at once. getCurrentCity gives the city: the
 * number's home city when logged in, otherwise "默认", which is index 0. getCityChannel and
 * getCityFuncId both search the names with that value.
 */
package com.welveren.mobile.util;

import android.content.Context;
import android.text.TextUtils;

import com.welveren.gmcchh.GmcchhApplication;
import com.welveren.gmcchh.R;
import com.welveren.gmcchh.newui.main.home.data.entity.CityChannelBean;

/**
 * 城市频道服务管理
 *
 */
public class CityChannelUtil {

    /**
     * 城市列表
     */
    private static String[] CITY_NAMES = {"默认", "广州", "东莞", "佛山", "惠州", "江门", "韶关",
            "深圳", "阳江", "云浮", "肇庆", "珠海", "湛江", "河源", "茂名", "清远", "汕尾", "中山",
            "揭阳", "潮州", "梅州", "汕头"};

    /**
     * 对应的功能ID
     */
    private static String[] CITY_FUNC_IDS = {"", "008", "010", "011", "012", "013",
            "026", "009", "025", "028", "022", "017", "019", "020", "015", "023",
            "027", "014", "018", "024", "021", "016"};



    /**
     * 对应的图标ID
     */
    private static int[] CITY_PIC_IDS = {R.drawable.grid_home_city_sale, R.drawable.icon_home_guangzhou,
            R.drawable.icon_home_dongguan, R.drawable.icon_home_foshan, R.drawable.icon_home_huizhou,
            R.drawable.icon_home_jiangmen, R.drawable.icon_home_shaoguan, R.drawable.icon_home_shenzhen,
            R.drawable.icon_home_yangjiang, R.drawable.icon_home_yunfu, R.drawable.icon_home_zhaoqing,
            R.drawable.icon_home_zhuhai, R.drawable.icon_home_zhanjiang, R.drawable.icon_home_heyuan,
            R.drawable.icon_home_maoming, R.drawable.icon_home_qingyuan, R.drawable.icon_home_shanwei,
            R.drawable.icon_home_zhongshan, R.drawable.icon_home_jieyang, R.drawable.icon_home_chaozhou,
            R.drawable.icon_home_meizhou, R.drawable.icon_home_shantou};

    /**
     * Display names for each channel, in the same order as CITY_NAMES.
     */
    private static String[] CITY_FUNC_NAMES = {"当月热销", "咩优惠", "东莞独享", "佛山特惠", "惠州尊享", "江门特惠", "韶关特惠",
            "快乐深圳", "阳江优惠", "云浮特惠", "肇庆特色", "珠海优惠区", "湛江尊享", "河源尊享", "茂名专享", "清远惠联盟", "汕尾店",
            "中山尊享", "揭阳优惠", "潮州特惠", "梅州尊享", "汕头特惠"};

    /**
     * 获取当前城市
     */
    public static String getCurrentCity(Context context) {
        String cityName = "";
        // The context argument is not read; the city comes from the application's user info.
        if((GmcchhApplication.getInstance().getUserInfo().isLogined())){
            // This may be a city outside CITY_NAMES, or null; either leads to no match below.
            cityName = GmcchhApplication.getInstance().getUserInfo().getNumberAscription();
        }else{
            cityName = "默认";
        }
        return cityName;
    }

    /**
     * 获取频道实体信息
     */
    public static CityChannelBean getCityChannel(Context context) {
        // A bean that is returned with no fields set when the city matches nothing.
        CityChannelBean channel = new CityChannelBean();
        String city = getCurrentCity(context);
        // Linear search; TextUtils.equals treats null as matching only null, so a null city never
        // matches.
        for (int i = 0; i < CITY_NAMES.length; i++) {
            if (TextUtils.equals(city, CITY_NAMES[i])) {
                channel.setCityName(CITY_NAMES[i]);
                // Function code and serial number are the same for every city; only id, icon and
                // names vary by index.
                channel.setFuncCode("GMCCAPP_003_001");
                channel.setFuncId(CITY_FUNC_IDS[i]);
                channel.setPicId(CITY_PIC_IDS[i]);
                channel.setFuncName(CITY_FUNC_NAMES[i]);
                channel.setSerialNumber("4");
                break;
            }
        }
        // Example: a logged-out user gives "默认", index 0, so funcId "" and the grid_home_city_sale
        // icon.
        return channel;
    }

    /**
     * 获取频道ID
     */
    public static String getCityFuncId(Context context) {
        // Uses the same search as getCityChannel but returns only the function id.
        String funcId = "";
        String city = getCurrentCity(context);
        for (int i = 0; i < CITY_NAMES.length; i++) {
            if (TextUtils.equals(city, CITY_NAMES[i])) {
                funcId = CITY_FUNC_IDS[i];
                break;
            }
        }
        // Returns "" both for no match and for the default entry, whose id is also "".
        return funcId;
    }

}
