package base;

import android.os.Bundle;
import android.view.View;

import com.welveren.gmcchh.thirdparty.slidingmenu.SlidingMenu;

/**
 * 可带侧滑菜单的界面基类。
 */
public class BaseActivity2 extends BaseActivity {
    private SlidingMenu slidingMenu;

    /** 设置左侧菜单布局，界面创建完成后挂上侧滑菜单 */
    public void setMenuLayout(int layoutResId) {
        slidingMenu = new SlidingMenu(this);
        slidingMenu.setMenu(layoutResId);
    }

    public SlidingMenu getSlidingMenu() {
        return slidingMenu;
    }

    /** 菜单里的视图（如菜单 Fragment 的容器）也能找到 */
    @Override
    public <T extends View> T findViewById(int id) {
        T view = super.findViewById(id);
        return view != null || slidingMenu == null ? view : slidingMenu.<T>findViewById(id);
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        if (slidingMenu != null) {
            slidingMenu.attachToActivity(this, SlidingMenu.SLIDING_CONTENT);
        }
    }
}
