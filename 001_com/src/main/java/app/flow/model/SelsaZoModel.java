/*
 * Forwards load and release to a DAO that a subclass supplies. With no DAO set, both calls do
 * nothing and the callback is never invoked.
 */
package app.flow.model;

import app.net.ResultCallback;
import com.welveren.gmcchh.core.daos.CommonDao;

public class SelsaZoModel {
	protected CommonDao dao;

	public void release() {
		if (dao != null)
			dao.clear();
	}

	public void load(ResultCallback callback) {
		if (dao != null)
			dao.loadData(callback);
	}
}
