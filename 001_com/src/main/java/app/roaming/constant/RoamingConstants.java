/*
 * Shared constants for the roaming screens, held as interface fields and so implicitly static and
 * final. Arrays here are final only as references, and any code that reads them can still change
 * their elements.
 */
package app.roaming.constant;

import android.graphics.Typeface;

import com.welveren.gmcchh.R;

public interface RoamingConstants {

    public static final String title = "国际漫游";

    //返回键的描述信息
    public static final String backText = "返回";

    //字体大小
    public static final float smallTextSize = 13.0f;

    public static final float largeTextSize = 17.0f;

    public static final float normalTextSize = 13.0f;

    /**
     * Parsed with Color.parseColor for selected continent text, so it must stay a valid colour
     * string.
     */
    public static final String selectedColor = "#0085d0";

    public static final String accentColor = "#0085d0";

    public static final String endListName = "endlistName";

    public static final String titleTag = "titletag";

    //客服电话
    public static final String hotlinePhone = "tel:+86 10000000000";

    public static final String appName = "demoapp";

    public static final String stateInfoKey = "stateinformation";

    public static final String searchDataKey = "searchdata";

    public static final int defaultSection = 0;

    public static final Typeface sansSerifTypeface = Typeface.SANS_SERIF;

    /**
     * Parallel to regionIcons: both have eight entries, and index i in one matches index i in the
     * other.
     */
    public static final String[] regionNames = {"香港", "澳门", "泰国", "俄罗斯", "日本", "韩国", "美国", "法国"};

    public static final int[] regionIcons = { R.drawable.hongkong,
            R.drawable.macau, R.drawable.thailand, R.drawable.russia,
            R.drawable.japan, R.drawable.southkorea, R.drawable.usa,
            R.drawable.french };

    /**
     * Indexed by group position in the privilege list adapter, so its two entries cap the number
     * of groups.
     */
    public static final String[] groupNames = { "我的国际业务基本功能", "我已开通的漫游优惠业务" };

    public static final String[] continentNames = { "亚洲", "美洲", "欧洲", "非洲",
            "大洋洲" };

}
