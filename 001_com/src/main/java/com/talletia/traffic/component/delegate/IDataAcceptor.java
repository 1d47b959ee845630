package com.talletia.traffic.component.delegate;

/**
 * 任务数据接收接口
 */
public interface IDataAcceptor {
	public void acceptData(short missionCode, Object object);
}
