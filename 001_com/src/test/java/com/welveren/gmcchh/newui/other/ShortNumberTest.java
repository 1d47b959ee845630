package com.welveren.gmcchh.newui.other;

import static com.welveren.gmcchh.StandInServer.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.EditText;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.welveren.gmcchh.GmcchhApplication;
import com.welveren.gmcchh.R;
import com.welveren.gmcchh.Screens;
import com.welveren.gmcchh.StandInServer;
import com.welveren.gmcchh.core.beans.GridItem;
import com.welveren.gmcchh.newui.query.myshortnumber.view.MyShortNumActivity;
import com.welveren.gmcchh.widget.RoundedDialog;
import com.welveren.mobile.util.IntentRouter;

import codec.ResponseDecoder;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

/** "我的短号" from the home grid: the family and colony short-number screens. */
@RunWith(RobolectricTestRunner.class)
public class ShortNumberTest {

    static final String OK = "{\"result\":\"000\",\"desc\":\"\",";

    @Rule
    public StandInServer server = new StandInServer();

    /** Home, the grid's "我的短号", sign-in with an SMS code; the short-number screen opens. */
    Activity openShortNumbers() throws Exception {
        server.answer("000_000_001_001", OK + "\"city\":\"深圳\",\"brand\":\"全球通\",\"state\":\"1\",\"tokenId\":\"t1\"}");
        Activity home = Screens.home();
        GridView grid = home.findViewById(R.id.mult_grid);
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            if ("GMCCAPP_001_010".equals(((GridItem) grid.getAdapter().getItem(i)).funcCode)) {
                IntentRouter.getInstance().resetLastLaunchTime();
                grid.performItemClick(null, i, i);
            }
        }
        Activity login = Screens.next(home);
        ((EditText) login.findViewById(R.id.edit_number)).setText("13800138000");
        ((EditText) login.findViewById(R.id.edit_dymic_password)).setText("123456");
        login.findViewById(R.id.loginBtn).performClick();
        idleUntil(() -> GmcchhApplication.getInstance().getUserInfo().isLogined());
        return Screens.next(login);
    }

    static String family(String members) {
        return OK + "\"code\":\"P1\",\"familyTalking\":{\"isOrder\":\"0\",\"shortNoType\":\"0\",\"myShortNumber\":\"661\","
                + "\"mainNumber\":\"13800138000\",\"maxMemberNum\":\"5\",\"isMainNumber\":\"0\",\"fee\":\"5\","
                + "\"isNewCharageType\":\"0\",\"membersInfo\":[" + members + "]}}";
    }

    /** The texts of every row that the screen's lists hold, shown or scrolled away. */
    static List<String> rows(View view) {
        List<String> out = new ArrayList<>();
        for (ListView list : lists(view)) {
            for (int i = 0; i < list.getAdapter().getCount(); i++) {
                collect(list.getAdapter().getView(i, null, list), out);
            }
        }
        return out;
    }

    static List<ListView> lists(View view) {
        List<ListView> out = new ArrayList<>();
        if (view instanceof ListView) {
            out.add((ListView) view);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                out.addAll(lists(((ViewGroup) view).getChildAt(i)));
            }
        }
        return out;
    }

    static void collect(View view, List<String> out) {
        if (view instanceof TextView) {
            out.add(((TextView) view).getText().toString());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    /** The view showing {@code text}, also where hidden (a swipe menu not yet slid open). */
    static View withText(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = withText(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    boolean asked(String code) {
        return server.requests().stream().anyMatch(r -> r.startsWith("GMCCAPP_" + code));
    }

    static String member(String shortNumber, String mobile) {
        return "{\"shortNumber\":\"" + shortNumber + "\",\"mobileNumber\":\"" + mobile + "\",\"region\":\"深圳\"}";
    }

    @Test
    public void familyMembersAreListedAndOneIsAdded() throws Exception {
        server.answer("520_003_001_001", family(member("661", "13800138000") + "," + member("662", "13900139000")));
        Activity shortNumbers = openShortNumbers();
        assertTrue(shortNumbers instanceof MyShortNumActivity);
        idleUntil(() -> Screens.texts(shortNumbers).contains("总扣费: 5 >"));
        assertTrue(rows(shortNumbers.getWindow().getDecorView()).contains("13900139000"));
        TextView addButton = shortNumbers.findViewById(R.id.tv_last_btn);
        assertEquals("添加成员（还可添加3人）", addButton.getText().toString());
        server.answer("520_003_001_004", OK + "\"x\":1}")
                .answer("520_003_001_003", OK.replace("\"desc\":\"\"", "\"desc\":\"添加成功\"") + "\"x\":1}");
        IntentRouter.getInstance().resetLastLaunchTime();
        ((View) addButton.getParent()).performClick();
        Activity add = Screens.next(shortNumbers);
        EditText shortNumber = add.findViewById(R.id.et_short_num);
        shortNumber.setText("570");
        TextView tip = add.findViewById(R.id.tv_short_num_tips);
        assertEquals(View.VISIBLE, tip.getVisibility());
        assertEquals("请输入552-569区域的短号。", tip.getText().toString());
        ((EditText) add.findViewById(R.id.et_num)).setText("13700137000");
        idleUntil(() -> asked("520_003_001_004"));
        shortNumber.setText("553");
        idleUntil(() -> add.findViewById(R.id.tv_handle_btn).isEnabled());
        server.answer("520_003_001_001", family(member("661", "13800138000") + "," + member("553", "13700137000")));
        add.findViewById(R.id.tv_handle_btn).performClick();
        idleUntil(() -> ShadowDialog.getLatestDialog() instanceof RoundedDialog && ShadowDialog.getLatestDialog().isShowing());
        String body = server.requests().stream().filter(r -> r.startsWith("GMCCAPP_520_003_001_003 ")).findFirst().get();
        assertTrue(ResponseDecoder.decode(GmcchhApplication.getInstance().getLoginName(), body.split(" ")[1]).contains("553"));
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_middle).performClick();
        assertTrue(add.isFinishing());
        idleUntil(() -> rows(shortNumbers.getWindow().getDecorView()).contains("13700137000"));
    }

    @Test
    public void aMemberIsEditedAndDeletedThroughItsSwipeMenu() throws Exception {
        server.answer("520_003_001_001", family(member("661", "13800138000") + "," + member("662", "13900139000")))
                .answer("520_003_001_005", OK + "\"x\":1}")
                .answer("520_003_001_006", OK.replace("\"desc\":\"\"", "\"desc\":\"删除成功\"") + "\"x\":1}");
        Activity shortNumbers = openShortNumbers();
        idleUntil(() -> rows(shortNumbers.getWindow().getDecorView()).contains("13900139000"));
        ListView list = shortNumbers.findViewById(R.id.listView);
        View row = list.getAdapter().getView(list.getHeaderViewsCount() + 1, null, list);
        // edit: a new short number for the member
        IntentRouter.getInstance().resetLastLaunchTime();
        withText(row, "编辑").performClick();
        Activity edit = Screens.next(shortNumbers);
        shadowOf(edit.getMainLooper()).idle();
        ((EditText) edit.findViewById(R.id.et_short_num)).setText("554");
        edit.findViewById(R.id.tv_handle_btn).performClick();
        idleUntil(() -> asked("520_003_001_005"));
        String edited = server.requests().stream().filter(r -> r.startsWith("GMCCAPP_520_003_001_005 ")).findFirst().get();
        assertTrue(ResponseDecoder.decode(GmcchhApplication.getInstance().getLoginName(), edited.split(" ")[1]).contains("554"));
        // delete
        withText(row, "删除").performClick();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        server.answer("520_003_001_001", family(member("661", "13800138000")));
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_right).performClick();
        idleUntil(() -> asked("520_003_001_006"));
        String body = server.requests().stream().filter(r -> r.startsWith("GMCCAPP_520_003_001_006 ")).findFirst().get();
        assertTrue(ResponseDecoder.decode(GmcchhApplication.getInstance().getLoginName(), body.split(" ")[1]).contains("13900139000"));
        idleUntil(() -> ShadowDialog.getLatestDialog().findViewById(R.id.tv_content) != null
                && "删除成功".equals(((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_content)).getText().toString()));
        assertTrue(!shortNumbers.isFinishing());
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_middle).performClick();
        idleUntil(() -> !rows(shortNumbers.getWindow().getDecorView()).contains("13900139000"));
    }

    @Test
    public void theMainNumberUpgradesTheFeeAndDissolvesTheGroup() throws Exception {
        server.answer("520_003_001_001", family(member("661", "13800138000") + "," + member("662", "13900139000"))
                .replace("\"isNewCharageType\":\"0\"", "\"isNewCharageType\":\"1\""))
                .answer("520_003_001_009", OK + "\"x\":1}")
                .answer("520_003_001_007", OK + "\"x\":1}");
        Activity shortNumbers = openShortNumbers();
        TextView upgrade = shortNumbers.findViewById(R.id.tv_last_btn);
        idleUntil(() -> "升级至更优惠的新资费".equals(upgrade.getText().toString()));
        ((View) upgrade.getParent()).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_middle).performClick();
        idleUntil(() -> asked("520_003_001_009"));
        ListView list = shortNumbers.findViewById(R.id.listView);
        withText(list.getAdapter().getView(list.getHeaderViewsCount(), null, list), "解散群组").performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_right).performClick();
        idleUntil(() -> asked("520_003_001_007"));
    }

    @Test
    public void theColonyTabShowsTheGroupWhichIsLeftThroughTheSwipeMenu() throws Exception {
        server.answer("520_003_001_001", family(member("661", "13800138000")))
                .answer("520_003_002_001", OK + "\"code\":\"C1\",\"myShortInfo\":{\"productCode\":\"PC1\",\"canExit\":\"0\","
                        + "\"myShortNumber\":\"6601\",\"mobileNumber\":\"13800138000\",\"groupName\":\"示例集团\",\"isOrder\":\"0\"}}")
                .answer("520_003_002_002", OK + "\"x\":1}");
        Activity shortNumbers = openShortNumbers();
        idleUntil(() -> asked("520_003_001_001"));
        shortNumbers.findViewById(R.id.rly_colony_tab).performClick();
        idleUntil(() -> rows(shortNumbers.getWindow().getDecorView()).contains("示例集团"));
        assertTrue(Screens.texts(shortNumbers).contains("6601"));
        assertTrue(!shortNumbers.findViewById(R.id.rly_colony_tab).isEnabled());
        View quit = null;
        for (ListView list : lists(shortNumbers.getWindow().getDecorView())) {
            for (int i = 0; quit == null && i < list.getAdapter().getCount(); i++) {
                quit = withText(list.getAdapter().getView(i, null, list), "退出群组");
            }
        }
        quit.performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_right).performClick();
        idleUntil(() -> asked("520_003_002_002"));
        String body = server.requests().stream().filter(r -> r.startsWith("GMCCAPP_520_003_002_002 ")).findFirst().get();
        assertTrue(ResponseDecoder.decode(GmcchhApplication.getInstance().getLoginName(), body.split(" ")[1]).contains("6601"));
    }
}
