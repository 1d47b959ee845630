package com.talletia.traffic.component.delegate;

/**
 * 任务调度通知接口
 */
public interface IUICallback {
	/**
	 * <p>任务反馈通知
	 * @param missionCode
	 */
	public void call(short missionCode);
}
