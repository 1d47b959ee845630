/*
 * Keeps one shared instance that runs data requests on a cached thread pool and turns their
 * results into UI state. startMission wraps a mission code, target class, parameters and retry
 * count in a MissionTask and hands it to the executor. Results come back through acceptData, which
 * updates the speed-up package list, the current or experience package, or the recommended
 * products, then posts a Message whose what is the mission code to mHandler. The order and unorder
 * results work on the list that the speed-up network result stored earlier.
 */
package com.talletia.traffic.model;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.talletia.traffic.beans.NetWorkSpeedInfo;
import com.talletia.traffic.beans.Product;
import com.talletia.traffic.component.delegate.IUICallback;
import com.talletia.traffic.component.delegate.IDataAcceptor;
import com.talletia.traffic.util.ThreadUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Semaphore;

/**
 * 请求分发通知类。接受各种反馈数据并做相应的处理，同时将数据封装成Message发送到Handler
 * 
 */
public class RequestDistribute implements IDataAcceptor {
	private final static String TAG = "TrafficManagement";
	/**
	 * 请求结果成功标志
	 */
	public final static String REQUEST_SUCESS_0 = "0";
	/**
	 * 获取提速套餐
	 */
	public final static short MISSION_GET_SPEEDUP_PRODUCTS = 1000;
	/**
	 * 获取推荐商品信息
	 */
	public final static short MISSION_GET_RECOMMEND_PRODUCTS = 1001;
	/**
	 * 获取提速包信息
	 */
	public final static short MISSION_GET_SPEEDUP_NETWORK = 1002;
	/**
	 * 获取已订购提速包信息
	 */
	public final static short MISSION_GET_ORDER_NETWORK = 1003;
	/**
	 * 获取未订购提速包信息
	 */
	public final static short MISSION_GET_UNORDER_NETWORK = 1004;
	/**
	 * 获取体验包信息
	 */
	public final static short MISSION_GET_EXPERICE_NETWORK = 1005;

	/**
	 * 单例
	 */
	private static RequestDistribute instance = null;

	/**
	 * 网速信息集合
	 */
	private List<NetWorkSpeedInfo> networkSpeedInfos = new ArrayList<NetWorkSpeedInfo>();
	// 推荐商品列表
	private static List<Product> recommendProductList;
	// 当前套餐信息
	private NetWorkSpeedInfo currentPackage;
	// 体验包信息
	private NetWorkSpeedInfo experiencePackage;
	/**
	 * Sized by ThreadUtil.getPermits() and left package-private, so other classes in this package
	 * can reach it.
	 */
	final Semaphore semaphore = new Semaphore(ThreadUtil.getPermits());

	/**
	 * Static, so every task shares one pool; after shutdown the executor rejects new work, so
	 * later startMission calls fail at execute.
	 */
	private static ExecutorService executor = Executors.newCachedThreadPool();

	/**
	 * 使用UI通知接口，用于事件通知
	 */
	private IUICallback callback;

	private RequestDistribute() {
	}

	/**
	 * Lets other classes in this package reach the callback set by init; it is null until init
	 * runs.
	 */
	static IUICallback getCallback(RequestDistribute distribute) {
		return distribute.callback;
	}

	/**
	 * Synchronized so concurrent first calls create only one instance.
	 */
	public static synchronized RequestDistribute getInstance() {
		if (instance == null) {
			instance = new RequestDistribute();
		}
		return instance;
	}

	public void init(IUICallback callback) {
		this.callback = callback;
	}

	public void shutdown() {
		executor.shutdown();
	}

	/**
	 * Returns at once; the task runs on a pool thread and its outcome arrives later through
	 * acceptData.
	 */
	public void startMission(short missionCode, Class<?> clazz,
			Map<String, String> params, int retryCount) {

		MissionTask task = new MissionTask(this, missionCode, retryCount, clazz, params);
		executor.execute(task);
	}

	@Override
	public void acceptData(short missionCode, Object object) {
		Message msg = null;
		// Each branch casts the object to the type its mission returns and posts a message even
		// when that object is null or empty; unknown codes post nothing.
		switch (missionCode) {
		case MISSION_GET_SPEEDUP_PRODUCTS: // 提速套餐
			msg = new Message();
			msg.what = MISSION_GET_SPEEDUP_PRODUCTS;
			mHandler.sendMessage(msg);
			break;

		case MISSION_GET_RECOMMEND_PRODUCTS: // 推荐商品信息
		{
			msg = new Message();
			msg.what = MISSION_GET_RECOMMEND_PRODUCTS;
			// Stored in a static field, so the list is shared with getRecommendProductList and
			// setRecommendProductList.
			recommendProductList = (List<Product>) object;
			Log.d(TAG, "recommendProductList:" + recommendProductList);
			mHandler.sendMessage(msg);
		}
			break;

		case MISSION_GET_SPEEDUP_NETWORK: // 网速信息
			// Replaces the whole list, which may become null; getNetworkSpeedInfos turns null back
			// into an empty list.
			networkSpeedInfos = (List<NetWorkSpeedInfo>) object;
			int index = -1;
			if (networkSpeedInfos != null && !networkSpeedInfos.isEmpty()) {
				index = NetWorkSpeedLogic.checkIsOrder(networkSpeedInfos);
				experiencePackage = null;
				// Walks backwards so remove(i) only shifts entries already visited, keeping i
				// equal to the position that index refers to. Example: [A, B, E] with E flagged as
				// experience and index 1 leaves [A, B], with B ON and A DISABLE.
				for (int i = networkSpeedInfos.size() - 1; i >= 0; i--) {
					NetWorkSpeedInfo info = networkSpeedInfos.get(i);
					if ("1".equals(info.getIsExperienceFlag())) // 体验包
					{
						experiencePackage = info;
						networkSpeedInfos.remove(i);
					} else {
						if (index == -1) // 用户都未订购套餐
						{
							// Button states: OFF means orderable, ON means the subscribed package
							// with a terminate button, and DISABLE means hidden.
							info.setBtnStatus(NetWorkSpeedInfo.ORDER_BUTTON_STATUS_OFF);
						} else {
							if (i == index) {
								info.setBtnStatus(NetWorkSpeedInfo.ORDER_BUTTON_STATUS_ON);
							} else {
								info.setBtnStatus(NetWorkSpeedInfo.ORDER_BUTTON_STATUS_DISABLE);
							}
						}
					}
				}
			}

			msg = new Message();
			msg.what = MISSION_GET_SPEEDUP_NETWORK;

			mHandler.sendMessage(msg);

			break;

		case MISSION_GET_ORDER_NETWORK: // 已订购提速包信息
		{
			List<NetWorkSpeedInfo> infos = (List<NetWorkSpeedInfo>) object;
			if (infos != null && infos.size() > 0) {
				NetWorkSpeedInfo dataInfo = infos.get(0);

				// Reset first so a response matching no entry leaves no stale package; it is set
				// again only inside the loop, so it stays null when the list is empty.
				currentPackage = null;
				for (int i = 0; i < networkSpeedInfos.size(); i++) {
					NetWorkSpeedInfo info = networkSpeedInfos.get(i);
					// Status "0" turns the matching entry ON and marks it ordered while every
					// other entry is disabled; any other status only makes the matching entry
					// orderable and leaves the rest unchanged.
					if ("0".equals(dataInfo.getOrderStatus().trim())) {
						if (info.getPackageId().equals(
								dataInfo.getPackageId())) // 同一个提速包
						{
							info.setBtnStatus(NetWorkSpeedInfo.ORDER_BUTTON_STATUS_ON); // 显示终止订购按钮
							info.setOrderStatus("1"); // 订购状态

							// Copies the local package details onto the response object, which
							// then becomes currentPackage.
							dataInfo.setPackageName(info.getPackageName());
							dataInfo.setPrice(info.getPrice());
							dataInfo.setValidTime(info.getValidTime());
							dataInfo.setDesc(info.getDesc());
						} else {
							info.setBtnStatus(NetWorkSpeedInfo.ORDER_BUTTON_STATUS_DISABLE); // 去掉订购按钮
						}
					} else {
						if (info.getPackageId().equals(
								dataInfo.getPackageId())) // 同一个提速包
						{
							info.setBtnStatus(NetWorkSpeedInfo.ORDER_BUTTON_STATUS_OFF); // 显示订购按钮
						}
					}
					currentPackage = dataInfo;
				}
			}

			msg = new Message();
			msg.what = MISSION_GET_ORDER_NETWORK;
			mHandler.sendMessage(msg);
		}
			break;

		case MISSION_GET_UNORDER_NETWORK: // 退订提速包信息
		{
			List<NetWorkSpeedInfo> infos = (List<NetWorkSpeedInfo>) object;
			if (infos != null && infos.size() > 0) {
				NetWorkSpeedInfo dataInfo = infos.get(0);
				for (int i = 0; i < networkSpeedInfos.size(); i++) {
					NetWorkSpeedInfo info = networkSpeedInfos.get(i);
					// Status "0" makes every entry orderable and marks the matching one unordered;
					// otherwise the matching entry stays ON and the others are disabled.
					if ("0".equals(dataInfo.getOrderStatus().trim())) { // 退订成功
						info.setBtnStatus(NetWorkSpeedInfo.ORDER_BUTTON_STATUS_OFF);
						if (info.getPackageId().equals(dataInfo.getPackageId())) {
							info.setOrderStatus("0");

							dataInfo.setPackageName(info.getPackageName());
							dataInfo.setPrice(info.getPrice());
							dataInfo.setValidTime(info.getValidTime());
							dataInfo.setDesc(info.getDesc());
						}
					} else {
						if (info.getPackageId().equals(
								dataInfo.getPackageId())) {
							info.setBtnStatus(NetWorkSpeedInfo.ORDER_BUTTON_STATUS_ON);
						} else {
							info.setBtnStatus(NetWorkSpeedInfo.ORDER_BUTTON_STATUS_DISABLE);
						}
					}
					// currentPackage is not cleared before this loop, so an empty list keeps the
					// previous value.
					currentPackage = dataInfo;
				}
			}

			msg = new Message();
			msg.what = MISSION_GET_UNORDER_NETWORK;
			mHandler.sendMessage(msg);
		}
			break;

		case MISSION_GET_EXPERICE_NETWORK: // 体验包订购
		{
			List<NetWorkSpeedInfo> infos = (List<NetWorkSpeedInfo>) object;
			if (infos != null && infos.size() > 0) {
				NetWorkSpeedInfo dataInfo = infos.get(0);
				// The response replaces the stored experience package whatever its status.
				experiencePackage = dataInfo;
				Log.d("order", "---dataInfo.getOrderStatus():" + dataInfo.getOrderStatus());
				// Status "0" disables every speed-up package button and marks the experience
				// package ordered.
				if ("0".equals(dataInfo.getOrderStatus().trim())) {
					for (int i = 0; i < networkSpeedInfos.size(); i++) {
						NetWorkSpeedInfo info = networkSpeedInfos.get(i);
						info.setBtnStatus(NetWorkSpeedInfo.ORDER_BUTTON_STATUS_DISABLE);
					}
					experiencePackage.setOrderStatus("1");
				}

				Log.d("order", "===dataInfo.getOrderStatus():" + dataInfo.getOrderStatus());
				Log.d("order", "===dataInfo:" + dataInfo);
			}
			msg = new Message();
			msg.what = MISSION_GET_EXPERICE_NETWORK;
			mHandler.sendMessage(msg);
		}
			break;

		default:
			break;
		}

	}

	public NetWorkSpeedInfo getCurrentPackage() {
		return currentPackage;
	}

	public NetWorkSpeedInfo getExperiencePackage() {
		// Lazily creates an empty object so callers never get null.
		if (experiencePackage == null) {
			experiencePackage = new NetWorkSpeedInfo();
		}
		return experiencePackage;
	}

	public List<NetWorkSpeedInfo> getNetworkSpeedInfos() {
		if (networkSpeedInfos == null) {
			networkSpeedInfos = new ArrayList<NetWorkSpeedInfo>();
		}
		return networkSpeedInfos;
	}

	public Handler getmHandler() {
		return mHandler;
	}

	/**
	 * Field initialisers run before the constructor body, so the handler exists before any mission
	 * can be started.
	 */
	private Handler mHandler = new MessageHandler(this);

	public static List<Product> getRecommendProductList() {
		return recommendProductList;
	}

	public static void setRecommendProductList(List<Product> recommendProductList) {
		RequestDistribute.recommendProductList = recommendProductList;
	}
}
