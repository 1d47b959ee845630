/*
 * Shows the user's short numbers on two pages, a family short-number group and a short-number
 * cluster list, with an edit mode for the family group. onCreate inflates the pages, reads the
 * launch extras, builds a phone-number-to-name map from the contacts and requests the inquiry.
 * DoubleShortInquiryCallback receives the response and passes it back to this activity. The family
 * page can be edited only when the user's short number equals the group's main number. In edit
 * mode, one row per short-number slot is built, and the other helper classes call back into
 * validateShortNumber, enterEditingItem, submitMember and refreshAfterSave. These methods share
 * pendingAction, the pending and edited numbers, editingItemView and firstEdit, which carry the
 * state of one edit from the first keystroke to the submit.
 */
package com.welveren.gmcchh.ui.service;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.text.Html;
import android.text.Selection;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.welveren.gmcchh.GmcchhApplication;
import com.welveren.gmcchh.R;
import com.welveren.gmcchh.core.beans.DoubleShortInquiryBean;
import com.welveren.gmcchh.core.beans.DoubleShortInquiryBean.FamilyTalkingMenbersBean;
import com.welveren.gmcchh.core.beans.ProductAreaOptimizationSubBean;
import com.welveren.gmcchh.core.beans.RecommendBean;
import com.welveren.gmcchh.core.daos.DescriptionDao;
import com.welveren.gmcchh.core.daos.DoubleShortInquiryDao;
import com.welveren.gmcchh.thirdparty.pulltorefresh.CustomClipLoading;
import com.welveren.mobile.util.CommonUtils;
import com.welveren.mobile.util.IntentRouter;
import com.welveren.mobile.util.ToastUtils;
import com.welveren.gmcchh.widget.CustomAlertDialog;
import com.welveren.gmcchh.widget.MyNotChangeViewPager;
import com.welveren.gmcchh.widget.OnlineServiceFootView;
import com.welveren.gmcchh.widget.RoundedDialog;
import com.calnenix.mobile.analytics.CalnenixDC;

import adapter.ClustersAdapter;
import adapter.FamilyMembersAdapter;
import adapter.ViewPagerAdapter2;
import base.BaseActivity3;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 我的短号
 * 
 */
public class DoubleShortInquiryActivity extends BaseActivity3 implements OnClickListener {

	/*params*/
	RelativeLayout titleBarLayout; // 标题栏布局,默认不显示
	TextView deleteTitleView; // 标题栏右侧删除
	private TextView cornetView; // 我的短号
	private TextView capacityView; // 成员信息
	ListView phoneListView; // 手机号码列表
	Button completeButton; // 完成按钮
	private Button cancelButton; // 取消按钮
	LinearLayout modificationLayout; // 修改布局

	/**
	 * Keys are contact phone numbers with spaces and hyphens removed, and values are contact
	 * display names. bindEditableFamily and bindReadOnlyFamily look a member's nickname up here by
	 * its mobile number.
	 */
	Map<String, String> nicknameMap;

	/** 我的短号文字描述 */
	TextView describeView;

	/**
	 * Together with modifyTwoView, holds the two characters of the edit button label: "添""加" when
	 * the only member is the user, "修""改" otherwise. enterEditMode joins the two to tell which
	 * state it is in.
	 */
	private TextView modifyOneView;
	private TextView modifyTwoView;

	LinearLayout notDataLayout; // 没有数据
	RelativeLayout loadingLayout; // 正在加载中
	CustomClipLoading loadingView; // 加载动画

	/**
	 * Editor row being changed. enterEditingItem and onActivityResult set it, and submitEdit
	 * passes it to submitMember, which does nothing when it is null.
	 */
	View editingItemView;

	// 配置标签
	RelativeLayout shortFamilyButton;
	private RelativeLayout shortColonyButton;
	private TextView shortFamilyTab;
	private TextView shortColonyTab;
	TextView familyLineView;
	private TextView colonyLineView;

	/** 容纳一个ScrollView，滑动的 */
	ScrollView editorScroll;

	/**
	 * Holds one inflated row per member, added at the member's list index, so a child index equals
	 * a position in memberAdapter.getMembers().
	 */
	LinearLayout editorPhoneLayout;
	RelativeLayout noEditorLayout; // 不需要编辑状态
	private FrameLayout titleBarFrame;
	LinearLayout bottomLayout; // 修改状态内容
	private FrameLayout bottomFrame; // 修改状态背景
	private RelativeLayout noMemberLayout; // 无数据时候空着的样子

	/** 中间滑动的ViewPager */
	MyNotChangeViewPager contentPager;
	/**
	 * Pages shown by the pager, in order: the family page or the guide page at index 0, then the
	 * clusters page at index 1 when present. The tab handlers select pages by these indexes.
	 */
	private List<View> pageViews;
	private ViewPagerAdapter2 pagerAdapter;

	/**
	 * Feeds both the read-only phoneListView and addMemberViews, which reads its members to build
	 * the editor rows.
	 */
	private FamilyMembersAdapter memberAdapter;

	// --------------------------------------------------------------------------------//

	// 联系人数据
	private ArrayList<RecommendBean> contacts;

	// 选中的联系人
	RecommendBean selectedRecommend;

	/**
	 * Projection for queryContacts, which reads columns by position: index 0 must stay the display
	 * name and index 1 the number.
	 */
	public static final String[] contactColumns = {
			Phone.DISPLAY_NAME, Phone.NUMBER, Phone.PHOTO_ID, Phone.CONTACT_ID
	};

	// --------------------------------------------------------------------------------//

	private ClustersAdapter clustersAdapter;
	private ListView clustersListView;

	private View familyView;

	// 短号集群列表
	private View clustersView;

	private TextView handleBusinessView; // 办理业务按钮
	private TextView moreDetailView; // 更多详情
	private RelativeLayout placeholderLayout1;
	private RelativeLayout placeholderLayout2;
	private OnlineServiceFootView onlineServiceView; // 在线客服
	private TextView headerTitleView; // 标题
	private TextView headerBackView; // 返回
	private TextView shortNumberView;
	private TextView clustersNumberView; // 短号集群短号

	private TextView unusedTitleView;

	private TextView unusedTextView1;

	private TextView unusedTextView2;
	private TextView unusedTextView3;

	/**
	 * Page put in the pager instead of the family page when the response says the family service
	 * is not active. Its buttons open the product details and the sign-up dialog.
	 */
	View guideView;

	/**
	 * Used to hide the keyboard before the contact picker opens and to show it again after a
	 * picked number fills a row.
	 */
	private InputMethodManager inputMethodManager;

	/**
	 * Serves both the initial inquiry and the member add, modify and delete requests. onDestroy
	 * clears it.
	 */
	private DoubleShortInquiryDao familyDao;
	/**
	 * Used only by loadClusters.
	 */
	private DescriptionDao clustersDao;



	private final int typeNone = 0;
	private final int typeSingle = 1;

	public final int actionAdd = 0;
	public final int actionModify = 1;
	public final int actionDelete = 2;
	/** 查看 */
	public final int actionView = 3;

	/**
	 * Read-only mode moves this divider to the bottom of its parent and hides it.
	 */
	private View line5View;

	// 总共有的号码
	private List<FamilyTalkingMenbersBean> familyMembers;

	// 长短号对应
	Map<Integer, String> shortNumberMap;

	/**
	 * Member bean tagged on the row that submitMember is sending. It is set just before the
	 * request.
	 */
	DoubleShortInquiryBean.FamilyTalkingMenbersBean selectedMember;

	/**
	 * Full member list from the last bindEditableFamily. restoreEditState(false) reads its size,
	 * so bindEditableFamily must have run before the first non-retry restore.
	 */
	private List<FamilyTalkingMenbersBean> members;

	// 业务参数
	private String mainNumber; // 集团短号的主号码
	/**
	 * Compared with mainNumber to decide whether the family page is editable and whether the
	 * delete title shows.
	 */
	String myShortNumber; // 我的短号
	String myLongNumber; // 我的手机号码
	/**
	 * Highest valid short number, computed as minShortNumber + maxMembersNum - 1. For example,
	 * main number "600" with 8 members allowed gives 607. Both bounds stay -1 until a response
	 * supplies them.
	 */
	private int maxShortNumber = -1; // 符号条件的短号区间
	private int minShortNumber = -1;
	private String backTitle;
	private String headerTitle;
	/**
	 * With clustersEnabled, decides whether the selected tab's underline is shown.
	 */
	boolean familyEnabled = true;
	boolean clustersEnabled = true;
	/**
	 * Sent as the product code by openProductDetail.
	 */
	String productCode;

	/**
	 * Filled by submitEdit from the unmasked row and sent by submitMember for type 0.
	 */
	String editedLongNumber; // 编辑中的长号码
	String editedShortNumber; // 编辑中的短号

	// 当前选中的短号位置
	private int clickedPosition = -1;
	private final int noPosition = -1;

	// 页面标签
	private final int tabFamily = 0;
	private final int tabColony = 1;
	private final int tabNone = 2;

	/**
	 * Lets only the first call to enterEditingItem in an edit session mask the other rows.
	 * restoreEditState(false) sets it back to true.
	 */
	boolean firstEdit = true;
	/**
	 * Short number of the row under edit. warnDeleteDisabled quotes it when a masked row is
	 * tapped.
	 */
	private String deletingShortNumber;
	private final String defaultHeaderTitle = "我的短号";
	/**
	 * Set by validateShortNumber on each check. submitMember sends it, together with
	 * pendingLongNumber, for type 1.
	 */
	int pendingShortNumber;
	String pendingLongNumber;
	/**
	 * Selects the request in submitEdit. -1 means nothing to send, 0 is set after a contact fills
	 * a free slot, 1 on the first edit in enterEditingItem, and 2 when validateShortNumber finds a
	 * free short number.
	 */
	int pendingAction = -1;

	/**
	 * First holds the launching intent, then pickContact replaces it with the contact picker
	 * intent.
	 */
	private Intent intent;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_double_short_inquiry_layout);

		// initViews must run before initData, because loadIntentData writes to the header views
		// and builds the pager adapter. Click listeners come last, because the guide page buttons
		// exist only after initGuideView.
		initViews();
		initData();
		setClickListeners();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The null checks cover a destroy that happens before loadIntentData created the DAOs.
		if (familyDao != null) {
			familyDao.clear();
		}
		if (clustersDao != null) {
			clustersDao.clear();
		}
	}

	/**
	 * 初始化视图
	 */
	private void initViews() {
		// The guide, family and clusters pages are inflated without a parent and appear only when
		// refreshView adds them to pageViews.
		initHeaderViews();
		initGuideView();
		initFamilyItemViews();
		initClustersItemViews();
	}

	/**
	 * 初始化未注册状态页面
	 */
	private void initGuideView() {
		guideView = LayoutInflater.from(this).inflate(R.layout.activity_my_short_guide_layout, null);
		moreDetailView = (TextView) guideView.findViewById(R.id.btn_moreDetail);
		handleBusinessView = (TextView) guideView.findViewById(R.id.btn_handleBusiness);
		onlineServiceView = (OnlineServiceFootView) guideView.findViewById(R.id.btn_onlineService);
	}

	/**
	 * 初始化组件
	 */
	private void initHeaderViews() {
		headerBackView = (TextView) findViewById(R.id.text_header_back);
		headerTitleView = (TextView) findViewById(R.id.text_header_title);
		loadingLayout = (RelativeLayout) findViewById(R.id.rlLonding);
		loadingView = (CustomClipLoading) findViewById(R.id.loadingDialog);
		describeView = (TextView) findViewById(R.id.txt_describe);
		notDataLayout = (LinearLayout) findViewById(R.id.notDataLlyt);

		shortFamilyTab = (TextView) findViewById(R.id.tv_shortfamily);
		familyLineView = (TextView) findViewById(R.id.vw_shortfamily_line);
		shortColonyTab = (TextView) findViewById(R.id.tv_shortcolony);
		colonyLineView = (TextView) findViewById(R.id.vw_shortcolony_line);
		shortFamilyButton = (RelativeLayout) findViewById(R.id.btn_shortfamily);
		shortColonyButton = (RelativeLayout) findViewById(R.id.btn_shortcolony);
		contentPager = (MyNotChangeViewPager) findViewById(R.id.vpContent);
	}

	/**
	 * 初始化子组件
	 */
	private void initFamilyItemViews() {
		familyView = LayoutInflater.from(this).inflate(R.layout.activity_double_short_family_item_layout, null);
		cornetView = (TextView) familyView.findViewById(R.id.tvCornet);
		capacityView = (TextView) familyView.findViewById(R.id.tvCapacity);
		titleBarFrame = (FrameLayout) familyView.findViewById(R.id.flTitleBar); // 标题栏布局
		deleteTitleView = (TextView) familyView.findViewById(R.id.tvTitleBar_Del);
		phoneListView = (ListView) familyView.findViewById(R.id.lvPhoneNumber); // 手机号码列表
		noMemberLayout = (RelativeLayout) familyView.findViewById(R.id.rlNoMember); // 无数据布局
		modificationLayout = (LinearLayout) familyView.findViewById(R.id.llModification); // 修改布局
		modifyOneView = (TextView) familyView.findViewById(R.id.tvMOne);
		modifyTwoView = (TextView) familyView.findViewById(R.id.tvMTwo);
		completeButton = (Button) familyView.findViewById(R.id.btnComplete); // 完成按钮
		cancelButton = (Button) familyView.findViewById(R.id.btnCancel); // 取消按钮
		editorScroll = (ScrollView) familyView.findViewById(R.id.slEditorPhoneNumber); // 编辑框
		editorPhoneLayout = (LinearLayout) familyView.findViewById(R.id.llEditorPhoneNumber); // 编辑布局
		bottomFrame = (FrameLayout) familyView.findViewById(R.id.flBottom);
		bottomLayout = (LinearLayout) familyView.findViewById(R.id.llBottom);
		line5View = familyView.findViewById(R.id.vLine5);

		titleBarLayout = (RelativeLayout) familyView.findViewById(R.id.rlTitleBar);
		noEditorLayout = (RelativeLayout) familyView.findViewById(R.id.rlNoEditorMode);
	}

	/** clusters, 集群 */
	private void initClustersItemViews() {
		clustersView = LayoutInflater.from(this).inflate(R.layout.activity_double_short_clusters_item_layout, null);
		clustersNumberView = (TextView) clustersView.findViewById(R.id.tvMyShortNumber);
		clustersListView = (ListView) clustersView.findViewById(R.id.lvClusters);
	}

	/**
	 * 初始化 参数
	 */
	private void initData() {
		loadIntentData();
		// pageCode is a field inherited from BaseActivity3.
		pageCode = "GMCCAPP_001_010";
	}

	/**
	 * 初始化业务数据
	 */
	private void loadIntentData() {
		intent = this.getIntent();

		inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);

		pageViews = new ArrayList<View>();

		backTitle = intent.getStringExtra("back_title");
		// An absent or empty extra falls back to the default, so launching without "back_title"
		// shows "首页".
		headerBackView.setText(valueOrDefault(backTitle, "首页"));
		headerTitle = intent.getStringExtra("header_title");
		headerTitleView.setText(valueOrDefault(headerTitle, defaultHeaderTitle));
		// 保存长号与名称对应关系
		buildNicknameMap();

		// Built once over the pageViews list. refreshView refills that list and then calls
		// setAdapter again.
		pagerAdapter = new ViewPagerAdapter2(pageViews);

		familyDao = new DoubleShortInquiryDao();
		clustersDao = new DescriptionDao();

		loadRemoteData();
	}

	/**
	 * @param str
	 * @param defaultStr
	 * @return str if possible. Default-String if not.
	 */
	private String valueOrDefault(String str, String defaultStr) {
		return !TextUtils.isEmpty(str) ? str : defaultStr;
	}

	/**
	 * 
	 * 调用 查询短号信息接口。错误重拉。
	 * */
	final void loadRemoteData() {
		// Calnenix
		CalnenixDC.dcTrack("我的短号", new String[] {"WT.si_n", "我的短号", //
				"WT.si_x", "1", //
				"WT.ev", "event"});
		// **********填写接口 参数**********//
		String description = "";
		// Sends an empty description. DoubleShortInquiryCallback is given this activity and
		// handles the response. showLoadingAndReload calls this method again to retry.
		familyDao.loadInquiry(true, description, new DoubleShortInquiryCallback(this));
		// **********填写接口 参数**********//

	}

	/**
	 * 显示集团短号和短号集群两个页面
	 * 
	 * @param info
	 *            标准数据
	 */
	@Deprecated
	private void showAllSections(DoubleShortInquiryBean info) {
		// Binds both pages without clearing pageViews first, so the family page and then the
		// clusters page are appended to whatever the list already holds.
		familyEnabled = true;
		clustersEnabled = true;
		bindFamilyPage(info);
		bindClusters(info);
		contentPager.setAdapter(pagerAdapter);
	}

	/**
	 * <ul>
	 * <li>刷新 页面</li>
	 * <li>尝试删除已有页面</li>
	 * <li>尝试显示</li><br>
	 * </ul>
	 * 
	 * @param info
	 *            查询短号返回 标准数据
	 */
	void refreshView(DoubleShortInquiryBean info) {
		// Clearing first keeps a repeated response from appending a second copy of each page. The
		// family or guide page is then added before the clusters page, which keeps the indexes the
		// tabs rely on.
		pageViews.clear();
		shortFamilyButton.setVisibility(View.VISIBLE);
		shortColonyButton.setVisibility(View.VISIBLE);
		if (info.isHandleFamily()) {
			{
				familyEnabled = true;
			}

			bindFamilyPage(info);
		} else {
			familyEnabled = true;
			// 未注册状态页面
			pageViews.add(guideView);
		}
		if (info.isHandleClusters()) {
			clustersEnabled = true;
			bindClusters(info);
		} else {
			clustersEnabled = false;
			// INVISIBLE hides the cluster tab but keeps its space, and the pager then holds a
			// single page.
			shortColonyButton.setVisibility(View.INVISIBLE);
		}

		// setAdapter runs after pageViews is filled, so the pager rebuilds from the new list.
		contentPager.setAdapter(pagerAdapter);
	}

	/**
	 * 显示的是 哪一个
	 * 
	 * @param family
	 *            集团短号 ? true
	 * @param info
	 *            查询的短号
	 */
	private void showPage(boolean family, DoubleShortInquiryBean info) {
		// Unlike refreshView, this neither clears pageViews nor changes the enabled flags.
		if (family) {
			bindFamilyPage(info);
		} else {
			bindClusters(info);
		}

		contentPager.setAdapter(pagerAdapter);
	}

	/**
	 * <ul>
	 * <li>绑定集团短号页面，主号码时可修改</li>
	 * </ul>
	 * 
	 * @param info
	 *            查询短号返回 标准数据
	 */
	private void bindFamilyPage(DoubleShortInquiryBean info) {
		// mainNumber changes only when the response has one. It is also the lowest short number,
		// so "600" gives minShortNumber 600. If parsing fails, mainNumber is already updated but
		// minShortNumber keeps its previous value.
		String number = info.getMainNumber();
		if (!TextUtils.isEmpty(number)) {
			try {
				mainNumber = number;
				minShortNumber = Integer.parseInt(mainNumber);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		myShortNumber = info.getMyShortMobileNumber();
		cornetView.setText(Html.fromHtml("<font color='#666666'>我的短号：</font><font color='#e40077'>" + myShortNumber
				+ "</font>"));
		// Only the holder of the main number gets the editable view with free slots. Everyone else
		// sees the plain list.
		if (TextUtils.equals(myShortNumber, mainNumber)) {
			bindEditableFamily(info);
		} else {
			bindReadOnlyFamily(info);
		}
		pageViews.add(familyView);
	}

	/**
	 * <ul>
	 * <li>为 长短号码 前后匹配规则 提供匹配依据</li><br>
	 * </ul>
	 */
	private void buildNicknameMap() {
		// Uses the contact list cached by the application when there is one, and otherwise queries
		// the phone's contacts.
		contacts = GmcchhApplication.getInstance().getRecommendList();
		if (contacts == null) {
			contacts = queryContacts();
		}

		nicknameMap = new HashMap<String, String>();
		for (int i = 0; i < contacts.size(); i++) {
			RecommendBean contact = contacts.get(i);
			// In these beans, name carries the phone number and code the display name, as
			// queryContacts fills them.
			String name = contact.name; // 手机号码
			if (name.contains(" ")) {
				name = name.replace(" ", "");
			}
			if (name.contains("-")) {
				name = name.replace("-", "");
			}
			Pattern pattern = Pattern.compile("[0-9]*");
			Matcher matcher = pattern.matcher(name);
			// When this holds, break ends the whole loop and later contacts are left out. On the
			// first build editedLongNumber is still null, so every contact is added.
			if (!matcher.matches() && !TextUtils.isEmpty(editedLongNumber) && editedLongNumber.length() < 11) { // 判断是否为数字
				break;
			}
			nicknameMap.put(name, contact.code);
		}
	}

	/**
	 * <ul>
	 * <li>获取用户通讯录集合</li>
	 * </ul>
	 * 
	 * @return 通讯录集合
	 */
	private ArrayList<RecommendBean> queryContacts() {
		ArrayList<RecommendBean> contacts = new ArrayList<RecommendBean>();
		// Sorted by display name. A null cursor yields an empty list, and rows without a number
		// are skipped.
		Cursor cursor = getContentResolver().query(Phone.CONTENT_URI, contactColumns, null, null, "display_name COLLATE LOCALIZED ASC");
		if (cursor != null) {
			while (cursor.moveToNext()) {
				String phoneNumber = cursor.getString(1);
				if (TextUtils.isEmpty(phoneNumber)) {
					continue;
				} else {
					String name = cursor.getString(0);
					RecommendBean contact = new RecommendBean();
					contact.name = phoneNumber;
					contact.code = name;
					contacts.add(contact);
				}
			}
			cursor.close();
		}

		return contacts;
	}

	/**
	 * 显示可以修改的 集团短号
	 * 
	 * @param info
	 *            集团短号信息
	 */
	private void bindEditableFamily(DoubleShortInquiryBean info) {
		// Both the slot list and the short-to-long map are rebuilt for each response.
		shortNumberMap = new HashMap<Integer, String>();
		familyMembers = new ArrayList<FamilyTalkingMenbersBean>();
		members = info.getMenbers();
		// A single member is the user alone, so the empty layout shows and the edit button reads
		// "添加".
		if (members.size() == 1) { // 只有自己
			noMemberLayout.setVisibility(View.VISIBLE); // 没有成员
			titleBarFrame.setVisibility(View.GONE);
			phoneListView.setVisibility(View.GONE); // 手机号码列表
			{
				modifyOneView.setText("添");
				modifyTwoView.setText("加");
			}
		} else {
			{
				modifyOneView.setText("修");
				modifyTwoView.setText("改");
			}
			titleBarFrame.setVisibility(View.VISIBLE);
			noMemberLayout.setVisibility(View.GONE); // 没有成员
			phoneListView.setVisibility(View.VISIBLE); // 手机号码列表
		}
		for (int i = 0; i < members.size(); i++) {
			try {
				FamilyTalkingMenbersBean member = members.get(i);
				// Members without a short number are left out of both the slot list and
				// shortNumberMap. A short number that fails to parse is caught before the member
				// is added.
				if (TextUtils.isEmpty(member.getShortMoblieNumber())) {
					continue;
				}
				member.setNickName(nicknameMap.get(member.getMobileNumber()));
				shortNumberMap.put(Integer.parseInt(member.getShortMoblieNumber()), member.getMobileNumber());
				familyMembers.add(member);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		try {
			if (!TextUtils.isEmpty(info.getMaxMembersNum())) {
				// If maxMembersNum is missing or not numeric, maxShortNumber keeps its previous
				// value, which is -1 at first.
				maxShortNumber = minShortNumber + Integer.parseInt(info.getMaxMembersNum()) - 1;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Checks minShortNumber + 1 through maxShortNumber, so the main number itself never
		// becomes a free slot. With 600 to 607 and members on 600, 601 and 603, free beans are
		// added for 602 and 604 to 607, each mapped to "" so it counts as free. With both bounds
		// at -1, the loop runs zero times.
		for (int i = 0; i < maxShortNumber - minShortNumber; i++) { // 空余出来
			if (!shortNumberMap.containsKey(minShortNumber + (i + 1))) {
				FamilyTalkingMenbersBean bean = new FamilyTalkingMenbersBean();
				bean.setMobileNumber("");
				bean.setShortMoblieNumber((minShortNumber + (i + 1)) + "");
				bean.setNickName("");
				bean.setDel(false);
				familyMembers.add(bean);
				shortNumberMap.put(minShortNumber + (i + 1), "");
			}
		}

		// slotCount counts members with a numeric short number plus the placeholders, and
		// memberCount counts every returned member. Their difference is the number of slots still open. For example,
		// 3 members with short numbers and 5 placeholders give 8 - 3 = 5.
		int slotCount = familyMembers.size();
		int memberCount = info.getMenbers().size();
		capacityView.setText(Html.fromHtml("<font color='#666666'>共有</font><font color='#e40077'>"
				+ info.getMenbers().size() + "</font><font color='#666666'>位成员，还可设置" + (slotCount - memberCount) + "位。</font>"));

		// The adapter gets myShortNumber here, while the read-only view passes myLongNumber.
		memberAdapter = new FamilyMembersAdapter(this, familyMembers, myShortNumber);
		phoneListView.setAdapter(memberAdapter);
		addMemberViews();
	}

	/**
	 * <ul>
	 * <li>添加 短号成员视图</li>
	 * </ul>
	 */
	private void addMemberViews() {
		// Callers must empty editorPhoneLayout first, as enterEditMode and restoreEditState do,
		// because each row is inserted at index i.
		List<FamilyTalkingMenbersBean> beans = memberAdapter.getMembers();
		for (int i = 0; i < beans.size(); i++) {
			String nickName;
			String shortNumber;
			String longNumber;
			View familyItem = LayoutInflater.from(this).inflate(R.layout.activity_family_item_layout, null);
			// 定义组件
			ImageView delImageView = (ImageView) familyItem.findViewById(R.id.ivDel);
			TextView shortNameView = (TextView) familyItem.findViewById(R.id.tvShortNumber);
			EditText shortNumberEdit = (EditText) familyItem.findViewById(R.id.etShortNumber);
			TextView longNameView = (TextView) familyItem.findViewById(R.id.tvLongNumber);
			RelativeLayout longNumberLayout = (RelativeLayout) familyItem.findViewById(R.id.rlLongNumber);
			EditText longNumberEdit = (EditText) familyItem.findViewById(R.id.etLongNumber);
			ImageView contactsButton = (ImageView) familyItem.findViewById(R.id.ivContacts);
			TextView nickNameView = (TextView) familyItem.findViewById(R.id.tvNickName);
			TextView maskView = (TextView) familyItem.findViewById(R.id.tvMask);
			View shadowView = familyItem.findViewById(R.id.vDel);

			FamilyTalkingMenbersBean bean = beans.get(i);
			// The bean tag is how enterEditingItem and submitEdit find each row's member.
			familyItem.setTag(bean);
			longNumber = bean.getMobileNumber();
			shortNumber = bean.getShortMoblieNumber();
			nickName = bean.getNickName();
			// 事件处理
			shadowView.setOnClickListener(this);
			maskView.setOnClickListener(this);
			delImageView.setOnClickListener(this);
			// onClick reads this index to know which member to delete.
			delImageView.setTag(i);

			// A row with no mobile number is a free slot. Its short number is fixed text, its long
			// number can be typed or picked, and delete is disabled. An occupied row lets the
			// short number be edited instead.
			if (TextUtils.isEmpty(longNumber)) {
				{
					delImageView.setImageResource(R.drawable.family_del_unpress);
				}
				delImageView.setEnabled(false);
				shortNameView.setVisibility(View.VISIBLE);
				shortNumberEdit.setVisibility(View.GONE);
				shortNameView.setText(shortNumber);
				longNameView.setVisibility(View.GONE);
				longNumberLayout.setVisibility(View.VISIBLE);
				longNumberEdit.setText(longNumber);
				// The watcher is given this row's long-number field, nickname view and bean.
				longNumberEdit.addTextChangedListener(new FamilyMemberNumberWatcher(this, //
						longNumberEdit, //
						nickNameView, //
						bean));
				contactsButton.setOnClickListener(this);
				longNumberEdit.setTag(i);
				// The contacts button carries the field, and the field carries the row index.
				// pickContact follows both to remember which row to fill.
				contactsButton.setTag(longNumberEdit);
			} else {
				{
					delImageView.setImageResource(R.drawable.family_del);
				}
				delImageView.setEnabled(true);
				shortNameView.setVisibility(View.GONE);
				shortNumberEdit.setVisibility(View.VISIBLE);
				shortNumberEdit.setText(shortNumber);
				shortNumberEdit.setTag(i); // 以免被匹配规则干扰
				// The watcher is given the row's original short number and its long-number view.
				shortNumberEdit.addTextChangedListener(new ShortNumberPrefixWatcher(this, //
						shortNumberEdit, //
						shortNumber, //
						longNameView));
				longNameView.setVisibility(View.VISIBLE);
				longNumberLayout.setVisibility(View.GONE);
				longNameView.setText(longNumber);
			}
			nickNameView.setText(nickName);
			editorPhoneLayout.addView(familyItem, i);
		}
	}

	/**
	 * Accepts a typed short number only inside minShortNumber..maxShortNumber. It must not be the
	 * user's own number, and it must equal the row's original number or map to an empty or absent
	 * long number in shortNumberMap. With 600 to 607, the user on 600 and 602 free, typing "602"
	 * stores pendingLongNumber from the row's long-number view and sets pendingAction to 2. Typing
	 * "608" or "ab" disables Complete. pendingShortNumber keeps the parsed value even when the
	 * check fails.
	 */
	void validateShortNumber(String shortNumber, String shortNumberString, TextView longNumber) {
		try {
			pendingShortNumber = Integer.parseInt(shortNumber);
			if (pendingShortNumber < minShortNumber || pendingShortNumber > maxShortNumber) {
				ToastUtils.showLongToast("请输入正确的3位缩位短号！");
				completeButton.setEnabled(false);
			} else { // 在合理区间
				if (TextUtils.equals(shortNumber, myShortNumber)) { // 短号是我的号码
					ToastUtils.showLongToast("您输入的短号" + pendingShortNumber + "已被占号，请重新填写！");
					completeButton.setEnabled(false);
				} else { // 不是我的号码
					if (TextUtils.equals(shortNumber, shortNumberString)) { // 对应原来的短号码
						completeButton.setEnabled(true);
					} else {
						pendingLongNumber = shortNumberMap.get(pendingShortNumber);
						if (TextUtils.isEmpty(pendingLongNumber)) { // 没人占用
							pendingLongNumber = longNumber.getText().toString();
							completeButton.setEnabled(true);
							pendingAction = 2;
						} else { // 占用
							ToastUtils.showLongToast("您输入的短号" + pendingShortNumber + "已被占号，请重新填写！");
							completeButton.setEnabled(false);
						}
					}
				}
			}
		} catch (Exception e) {
			ToastUtils.showLongToast("请输入正确的3位缩位短号！");
			completeButton.setEnabled(false);
		}
	}

	/**
	 * <ul>
	 * <li>进入编辑状态</li>
	 * </ul>
	 * 
	 * @param exceptIndex
	 *            除去 的 短号成员 下标
	 */
	void enterEditingItem(int exceptIndex) {
		// Acts only on the first call of an edit session. Every row's delete icon is disabled, and
		// every row except exceptIndex gets its mask and shadow. The excepted row becomes
		// editingItemView, and its short number is kept for the warning toast.
		if (firstEdit) {
			firstEdit = false;
			for (int i = 0; i < editorPhoneLayout.getChildCount(); i++) {
				View itemView = editorPhoneLayout.getChildAt(i);
				FamilyTalkingMenbersBean bean = (FamilyTalkingMenbersBean) itemView.getTag();
				View shadowView = itemView.findViewById(R.id.vDel);
				ImageView icon = (ImageView) itemView.findViewById(R.id.ivDel);
				TextView maskText = (TextView) itemView.findViewById(R.id.tvMask);
				{
					icon.setImageResource(R.drawable.family_del_unpress);
				}
				icon.setEnabled(false);
				if (i != exceptIndex) {
					maskText.setVisibility(View.VISIBLE);
					shadowView.setVisibility(View.VISIBLE);
				} else { // 编辑项
					deletingShortNumber = bean.getShortMoblieNumber();
					editingItemView = itemView;
					pendingAction = 1;
				}
			}
		}
	}

	/**
	 * <ul>
	 * <li>禁用所有删除按钮，被遮罩的成员显示遮挡层</li>
	 * </ul>
	 */
	final void resetDeleteButtons() {
		// Disables every row's delete icon and shows the shadow on rows whose mask text is not
		// gone.
		for (int i = 0; i < editorPhoneLayout.getChildCount(); i++) {
			View itemView = editorPhoneLayout.getChildAt(i);
			ImageView icon = (ImageView) itemView.findViewById(R.id.ivDel);
			View shadow = itemView.findViewById(R.id.vDel);
			TextView maskText = (TextView) itemView.findViewById(R.id.tvMask);
			if (maskText.getVisibility() != View.GONE) {
				shadow.setVisibility(View.VISIBLE);
			}
			{
				icon.setImageResource(R.drawable.family_del_unpress);
			}
			icon.setEnabled(false);
		}
	}

	/**
	 * <ul>
	 * <li>展示不可以修改的 集团短号 信息</li>
	 * </ul>
	 * 
	 * @param info
	 *            集团短号数据
	 */
	private void bindReadOnlyFamily(DoubleShortInquiryBean info) {
		{
			// Read-only mode shows only the member count, not the number of free slots.
			capacityView.setText(Html.fromHtml("<font color='#666666'>共有</font><font color='#e40077'>"
					+ info.getMenbers().size() + "</font><font color='#666666'>位成员</font>"));
		}
		List<FamilyTalkingMenbersBean> memberList = info.getMenbers();
		for (int i = 0; i < memberList.size(); i++) {
			FamilyTalkingMenbersBean bean = memberList.get(i);
			bean.setNickName(nicknameMap.get(bean.getMobileNumber()));
		}
		memberAdapter = new FamilyMembersAdapter(this, memberList, myLongNumber);
		phoneListView.setAdapter(memberAdapter);

		bottomFrame.setVisibility(View.GONE); // 隐藏掉底部信息
		// The divider is given a height of 1 pixel and pinned to the parent bottom, replacing the
		// hidden bottom area.
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, 1);
		params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
		line5View.setLayoutParams(params); // 重新设置布局参数
		line5View.setVisibility(View.INVISIBLE);
	}

	/**
	 * <ul>
	 * <li>绑定短号集群</li>
	 * </ul>
	 * 
	 * @param info
	 *            查询短号返回 标准数据
	 */
	private void bindClusters(DoubleShortInquiryBean info) {
		// The adapter receives the whole response. The page is appended to pageViews after any
		// family page.
		clustersNumberView.setText(Html.fromHtml("<font color='#666666'>我的短号：</font><font color='#e40077'>" + info.getMyClustersShortNumber()
				+ "</font>"));
		clustersAdapter = new ClustersAdapter(this, info);
		clustersListView.setAdapter(clustersAdapter);
		pageViews.add(clustersView);
	}

	/**
	 * 绑定 点击 事件
	 */
	private void setClickListeners() {
		// Listeners for member rows are set in addMemberViews instead, because those rows are
		// created later.
		headerBackView.setOnClickListener(this);
		shortFamilyButton.setOnClickListener(this);
		shortColonyButton.setOnClickListener(this);
		loadingLayout.setOnClickListener(this);
		modificationLayout.setOnClickListener(this);
		completeButton.setOnClickListener(this);
		cancelButton.setOnClickListener(this);
		handleBusinessView.setOnClickListener(this);
		moreDetailView.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {

			case R.id.llModification:
				CalnenixDC.dcTrack("修改", new String[] {"WT.ev", "click", //
						"WT.sys", "button", //
						"WT.pagetitle", "我的短号"});
				enterEditMode();
				break;
			case R.id.btnComplete:
				submitEdit(); // 点击完成后提交
				break;
			case R.id.btnCancel:
				restoreEditState(false);
				break;
			case R.id.rlLonding:
				// 重试查询短号
				showLoadingAndReload();
				break;
			// 集团短号标签
			case R.id.btn_shortfamily:
				selectFamilyTabAction();
				break;
			// 短号集群标签
			case R.id.btn_shortcolony:
				selectColonyTab();
				break;
			// 删除成员
			case R.id.ivDel:
				// The Integer tag was set by addMemberViews.
				int index = (Integer) v.getTag();
				confirmDeleteMember(index);
				break;
			case R.id.vDel:
			// Masked rows and their shadows share one handler, which only warns.
			case R.id.tvMask:
				warnDeleteDisabled(v);
				break;
			case R.id.ivContacts:
				// 点击通讯录按钮
				EditText numberEdit = (EditText) v.getTag();
				pickContact(numberEdit);
				break;
			case R.id.btn_moreDetail:
				// 更多详情
				openProductDetail();
				break;
			case R.id.btn_handleBusiness:
				showConfirmDialog(this);
				break;
			case R.id.text_header_back:
				// 返回
				finish();
				break;
			default:
				break;
		}
	}

	/**
	 * <ul>
	 * <li>打开 产品详情界面</li>
	 * </ul>
	 */
	void openProductDetail() {
		Intent intent = new Intent();
		// Starts the details screen through an implicit action, guarded by IntentRouter, with a
		// bean that carries only productCode.
		intent.setAction("com.welveren.gmcchh.ProductDetailsActivity");
		ProductAreaOptimizationSubBean bean = new ProductAreaOptimizationSubBean();
		bean.setCode(productCode);
		intent.putExtra("product_area_optimization_sub_bean_key", bean);
		intent.putExtra("product_area_optimization_sub_entrance", 0);
		IntentRouter.getInstance().startGuardedIntent(this, intent, true);
	}

	/**
	 * <ul>
	 * <li>提醒未选择</li>
	 * </ul>
	 * 
	 * @param v
	 *            视图控件
	 */
	private void warnDeleteDisabled(View v) {
		Object tag = v.getTag();
		// addMemberViews sets no tag on the mask or shadow, so a tap there shows the warning
		// whenever a row is under edit.
		if (tag == null || !(tag instanceof Integer) || (Integer) tag != 2) {
			if (!TextUtils.isEmpty(deletingShortNumber)) {
				ToastUtils.showLongToast("请完成对短号" + deletingShortNumber + "的成员修改操作!");
			}
		}
	}

	/**
	 * <ul>
	 * <li>显示 加载 动画 重新 加载</li>
	 * </ul>
	 */
	final void showLoadingAndReload() {
		// Hides every page and the guide, shows the loading animation, then sends the inquiry
		// again.
		loadingLayout.setVisibility(View.VISIBLE);
		loadingView.setVisibility(View.VISIBLE);
		guideView.setVisibility(View.GONE);
		notDataLayout.setVisibility(View.GONE);
		contentPager.setVisibility(View.GONE);
		loadRemoteData();
	}

	/**
	 * <ul>
	 * <li>选择 集团短号标签 操作</li>
	 * </ul>
	 */
	private void selectFamilyTabAction() {
		// Disabling the current tab's button stops it from being selected twice. The underline
		// shows only when the family section is enabled. Page 0 is the family or guide page.
		shortFamilyButton.setEnabled(false);
		shortColonyButton.setEnabled(true);
		{
			shortFamilyTab.setTextColor(Color.parseColor("#0085d0"));
		}
		if (familyEnabled) {
			familyLineView.setVisibility(View.VISIBLE);
		}
		{
			shortColonyTab.setTextColor(Color.parseColor("#333333"));
		}
		colonyLineView.setVisibility(View.INVISIBLE);
		contentPager.setCurrentItem(0);
	}

	/**
	 * <ul>
	 * <li>选择短号集群标签操作</li>
	 * </ul>
	 */
	private void selectColonyTab() {
		shortFamilyButton.setEnabled(true);
		shortColonyButton.setEnabled(false);
		{
			shortFamilyTab.setTextColor(Color.parseColor("#333333"));
		}
		familyLineView.setVisibility(View.INVISIBLE);
		{
			shortColonyTab.setTextColor(Color.parseColor("#0085d0"));
		}
		if (clustersEnabled) {
			colonyLineView.setVisibility(View.VISIBLE);
		}
		contentPager.setCurrentItem(1);
	}

	private void confirmDeleteMember(final int index) {
		// 删除成员提示
		CustomAlertDialog alertDialog = new CustomAlertDialog(this);
		alertDialog.setTitle("提示");
		alertDialog.setMessage("确定要删除该成员么？");
		alertDialog.setRightButton("确定", new DoubleShortDeleteConfirmCallback(this, alertDialog, index));
		alertDialog.setLeftButton("取消", new DoubleShortDialogCancelCallback(this, alertDialog));
		alertDialog.show();
	}

	/**
	 * <ul>
	 * <li>选择联系人</li>
	 * </ul>
	 * 
	 * @param numberEdit
	 *            编辑框
	 */
	private void pickContact(EditText numberEdit) {
		// Stores the row index so onActivityResult can fill that row. Request code 0 must match
		// the check in onActivityResult.
		clickedPosition = (Integer) numberEdit.getTag();
		inputMethodManager.hideSoftInputFromWindow(numberEdit.getWindowToken(), 0);
		intent = new Intent(this, SingleContactsActivity.class);
		intent.putExtra("back_title", "我的短号");
		intent.putParcelableArrayListExtra("contacts_datas", contacts);
		startActivityForResult(intent, 0);
	}

	/**
	 * <ul>
	 * <li>进入编辑状态</li>
	 * </ul>
	 */
	private void enterEditMode() {
		{
			String btnText = modifyOneView.getText().toString() + modifyTwoView.getText().toString();
			// The "添加" label means only the user is a member, so the empty layout gives way to the
			// list header.
			if (TextUtils.equals(btnText, "添加")) {
				noMemberLayout.setVisibility(View.GONE); // 隐藏掉无数据
				titleBarFrame.setVisibility(View.VISIBLE);
			}
		}
		bottomLayout.setVisibility(View.VISIBLE); // 显示底部
		modificationLayout.setVisibility(View.GONE); // 隐藏修改及描述信息
		noEditorLayout.setVisibility(View.GONE); // 隐藏编辑 布局.组件
		titleBarLayout.setVisibility(View.VISIBLE); // 显示标题栏
		editorScroll.setVisibility(View.VISIBLE); // 显示编辑框
		if (TextUtils.equals(myShortNumber, mainNumber)) {
			deleteTitleView.setVisibility(View.VISIBLE);
		} else {
			deleteTitleView.setVisibility(View.INVISIBLE);
		}
		phoneListView.setVisibility(View.GONE); // 隐藏手机列表
		editorScroll.setVisibility(View.VISIBLE); // 显示编辑框
		// The rows are rebuilt on each entry so they match the adapter's current members.
		editorPhoneLayout.removeAllViews();
		addMemberViews();
	}

	/**
	 * <ul>
	 * <li>提交编辑</li>
	 * </ul>
	 */
	private void submitEdit() {
		// Skips rows whose mask is showing and handles only the first unmasked row, then leaves
		// the loop. A failed check returns and stays in edit mode.
		for (int i = 0; i < editorPhoneLayout.getChildCount(); i++) {
			View itemView = editorPhoneLayout.getChildAt(i);
			FamilyTalkingMenbersBean bean = (FamilyTalkingMenbersBean) itemView.getTag();
			EditText shortNumberEdit = (EditText) itemView.findViewById(R.id.etShortNumber);
			EditText longNumberEdit = (EditText) itemView.findViewById(R.id.etLongNumber);
			TextView maskText = (TextView) itemView.findViewById(R.id.tvMask);
			if (maskText.getVisibility() != View.GONE) { // 不是编辑框
				continue;
			}
			// Free slot: typing nothing keeps "" equal to the empty mobile number, so nothing is
			// sent. Otherwise spaces are removed and the text must be all digits of at least 11,
			// so "138 0013 8000" passes and "13800" is rejected.
			if (TextUtils.isEmpty(bean.getMobileNumber())) {
				editedLongNumber = longNumberEdit.getText().toString();
				editedShortNumber = bean.getShortMoblieNumber();
				if (TextUtils.equals(bean.getMobileNumber(), editedLongNumber)) {
					pendingAction = -1;
				} else {
					if (editedLongNumber.contains(" ")) {
						editedLongNumber = editedLongNumber.replaceAll(" ", "");
					}

					Pattern pattern = Pattern.compile("[0-9]*");
					Matcher matcher = pattern.matcher(editedLongNumber);
					if (!matcher.matches() || (!TextUtils.isEmpty(editedLongNumber) && editedLongNumber.length() < 11)) { // 判断是否为数字
						ToastUtils.showLongToast("请输入正确的11位移动手机号码！");
						return;
					}
				}
			} else {
				// Occupied slot: an unchanged short number sends nothing. Otherwise, with 600 to
				// 607, "601" to "607" pass, "600" passes because it equals mainNumber, and "608",
				// "60" or "ab" disable Complete.
				editedLongNumber = bean.getMobileNumber();
				editedShortNumber = shortNumberEdit.getText().toString();
				if (TextUtils.equals(editedShortNumber, bean.getShortMoblieNumber())) {
					pendingAction = -1;
				} else {
					try {
						int shortNumber = Integer.parseInt(editedShortNumber);
						if (TextUtils.isEmpty(editedShortNumber)
								|| (!TextUtils.isEmpty(editedShortNumber)
										&& ((editedShortNumber.length() < 3 || shortNumber < minShortNumber + 1 || shortNumber > maxShortNumber))
										&& !TextUtils.equals(mainNumber, editedShortNumber))) {
							ToastUtils.showLongToast("请输入正确的3位缩位短号！");
							completeButton.setEnabled(false);
							return;
						}
					} catch (Exception e) {
						ToastUtils.showLongToast("请输入正确的3位缩位短号！");
						completeButton.setEnabled(false);
						return;
					}
				}
			}
			break;
		}

		// Only actions 0 and 1 send the edited numbers, as type 0. Action 2 sends the pending
		// numbers from validateShortNumber as type 1. Any other value leaves edit mode without a
		// request.
		switch (pendingAction) {
			case 0:
				submitMember(0, 0, editingItemView);
				break;
			case 1:
				submitMember(0, 1, editingItemView);
				break;
			case 2:
				submitMember(1, -1, editingItemView);
				break;
			case -1:
			default:
				restoreEditState(false);
				break;
		}
	}

	/**
	 * <ul>
	 * <li>提交 短号成员 操作</li>
	 * </ul>
	 * 
	 * @param type
	 *            操作类型：0 添加，1 修改，2 删除
	 * @param operation
	 *            短号成员操作
	 * @param itemView
	 *            短号成员视图
	 */
	void submitMember(int type, int operation, View itemView) {
		// registerDao runs before the early returns, so it happens even when no request is sent.
		registerDao(familyDao);
		String longNumber = "";
		String shortNumber = "";
		Map<String, Object> params = new HashMap<String, Object>();
		if (itemView == null) {
			return;
		}
		selectedMember = (FamilyTalkingMenbersBean) itemView.getTag();
		if (selectedMember == null) {
			return;
		}
		switch (type) {
			case 0:
				switch (operation) {
					// Type 0 with any other operation leaves both numbers as empty strings.
					case 0: // 只有添加
					case 1:
						progressDialog.setMessage("添加中...").show();
						longNumber = editedLongNumber;
						shortNumber = editedShortNumber;
						break;
				}
				break;
			case 1:
				progressDialog.setMessage("修改中...").show();
				longNumber = pendingLongNumber;
				shortNumber = pendingShortNumber + "";
				break;
			case 2:
				progressDialog.setMessage("删除中...").show();
				longNumber = selectedMember.getMobileNumber();
				shortNumber = selectedMember.getShortMoblieNumber();
				break;
		}
		// Both request types send the same two keys, mobileNumber and shortNumber, serialised by
		// CommonUtils.toJsonString.
		params.put("mobileNumber", longNumber);
		params.put("shortNumber", shortNumber);
		String memberJson = CommonUtils.toJsonString(params);
		// DoubleShortOperationCallback is given the type, operation and row, so it knows which
		// change the response belongs to.
		familyDao.submitChange(type, true, memberJson, new DoubleShortOperationCallback(this, type, operation, itemView));
	}

	final void refreshAfterSave() {
		// Takes the asynchronous path, so the rebuild runs in DoubleShortRetryRunnable.
		restoreEditState(true);
	}

	/**
	 * <ul>
	 * <li>还原界面</li>
	 * </ul>
	 * 
	 * @param retry
	 *            是否异步重新处理
	 */
	private void restoreEditState(boolean retry) {

		if (retry) {
			// A Handler made with no arguments posts to the current thread's looper, so the
			// runnable runs after the current callback returns.
			Handler handler = new Handler();
			handler.post(new DoubleShortRetryRunnable(this));
		} else {
			completeButton.setEnabled(true);
			noEditorLayout.setVisibility(View.VISIBLE);
			titleBarLayout.setVisibility(View.GONE);
			bottomLayout.setVisibility(View.GONE);
			modificationLayout.setVisibility(View.VISIBLE);
			// Re-arms enterEditingItem for the next edit session.
			firstEdit = true;
			editorScroll.setVisibility(View.GONE);
			phoneListView.setVisibility(View.VISIBLE);
			deleteTitleView.setVisibility(View.INVISIBLE);
			editorPhoneLayout.removeAllViews();
			// Rows are rebuilt from the adapter, which drops any typed but unsent input.
			addMemberViews();
			if (members.size() == 1) {
				noMemberLayout.setVisibility(View.VISIBLE);
				phoneListView.setVisibility(View.GONE);
				titleBarFrame.setVisibility(View.GONE);
				{
					modifyOneView.setText("添");
					modifyTwoView.setText("加");
				}
			} else {
				{
					modifyOneView.setText("修");
					modifyTwoView.setText("改");
				}
				titleBarFrame.setVisibility(View.VISIBLE);
				noMemberLayout.setVisibility(View.GONE);
				phoneListView.setVisibility(View.VISIBLE);
			}
		}
	}

	// 当选择了通讯录联系人回调
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == 0) { // 当选择了通讯录好友后 返回到这里
			// clickedPosition stays -1 until pickContact has stored a row index.
			if (data != null && clickedPosition != -1) {
				selectedRecommend = data.getParcelableExtra("choose_recommend");
				if (selectedRecommend != null) {
					String longNumber = selectedRecommend.name;
					if (longNumber.contains(" ")) {
						longNumber = longNumber.replaceAll(" ", "");
					}
					if (longNumber.contains("-")) {
						longNumber = longNumber.replace("-", "");
					}
					Pattern pattern = Pattern.compile("[0-9]*");
					Matcher matcher = pattern.matcher(longNumber);
					if (matcher.matches()) { // 判断是否为数字
						// Longer numbers keep their last 11 digits, so "8613800138000" becomes
						// "13800138000". Shorter ones are refused.
						if (longNumber.length() > 11) {
							longNumber = longNumber.substring(longNumber.length() - 11, longNumber.length());
						} else if (longNumber.length() < 11) {
							ToastUtils.showLongToast("请输入正确的11位移动手机号码！");
							return;
						}
						// A number already assigned to any short number in shortNumberMap is
						// refused.
						if (shortNumberMap.containsValue(longNumber)) {
							ToastUtils.showLongToast("您输入的长号" + longNumber + "已被占号");
							return;
						}
						editingItemView = editorPhoneLayout.getChildAt(clickedPosition);
						EditText longNumberEdit = (EditText) editingItemView.findViewById(R.id.etLongNumber);
						TextView nickNameView = (TextView) editingItemView.findViewById(R.id.tvNickName);
						// setText also runs the TextWatcher that addMemberViews attached to this
						// field.
						longNumberEdit.setText(longNumber);
						inputMethodManager.showSoftInput(longNumberEdit, InputMethodManager.SHOW_IMPLICIT);
						nickNameView.setText(nicknameMap.get(selectedRecommend.name));
						Selection.setSelection(longNumberEdit.getText(), longNumberEdit.getText().toString().length());
						// Marks the request as an add, which submitEdit sends with the numbers
						// from this row.
						pendingAction = 0;
					} else {
						ToastUtils.showLongToast("请输入正确的11位移动手机号码！");
					}
				}
			}
		}
	}

	/**
	 * <ul>
	 * <li>办理短号家庭网业务弹窗</li>
	 * </ul>
	 * 
	 * @param ctx
	 *            上下文
	 */
	public void showConfirmDialog(Context ctx) {
		RoundedDialog dialog = new RoundedDialog(ctx);
		dialog.setCancelable(true);
		dialog.setTitleText("确认提示");
		dialog.setContent("尊敬的客户，您将办理短号家庭网业务，是否已了解业务规则及相关资费，并确定办理？");
		dialog.setLeftText("取消");
		dialog.setLeftColor("#999999");
		// Both listeners are given this activity and the dialog.
		dialog.setOnLeftClickListener(new DialogCancelListener(this, dialog));
		dialog.setRightText("确定");
		dialog.setRightColor("#0085d0");
		dialog.setOnRightClickListener(new DialogConfirmListener(this, dialog));
		dialog.show();
	}

	/**
	 * <ul>
	 * <li>设置文字颜色</li>
	 * </ul>
	 * 
	 * @param color
	 *            颜色16进制字符串
	 * @param tv
	 *            文字视图
	 */
	private void setTextColorFrom(String color, TextView tv) {

		// Color.parseColor accepts strings such as "#0085d0" and throws IllegalArgumentException
		// for text it cannot parse.
		tv.setTextColor(Color.parseColor(color));
	}

	/**
	 * <ul>
	 * <li>展示/隐藏 背景</li>
	 * </ul>
	 * 
	 * @param visibility
	 *            状态
	 * @param rl
	 *            背景视图
	 */
	private void setLayoutVisibility(int visibility, RelativeLayout rl) {
		rl.setVisibility(visibility);
	}

	/**
	 * <ul>
	 * <li>展示/隐藏 视图
	 * </ul>
	 * 
	 * @param visibility
	 *            状态
	 * @param tv
	 *            视图
	 */
	private void setTextViewVisibility(int visibility, TextView tv) {
		tv.setVisibility(visibility);
	}

	/**
	 * <ul>
	 * <li>载入描述数据</li>
	 * </ul>
	 */
	final void loadClusters() {
		// The DAO is registered before loading, in the same way submitMember registers familyDao.
		// DoubleShortStringCallback receives the result.
		registerDao(clustersDao);
		clustersDao.loadData(new DoubleShortStringCallback(this));
	}

}
