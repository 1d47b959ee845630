/*
 * Delivers the result of a winning record request, either the response bean or the error, to its
 * caller.
 */
package callback;

import com.welveren.gmcchh.framework.network.client.entity.ErrorBean;
import com.welveren.gmcchh.newui.other.sharkitoff.data.entity.GetWinningRecordResponseBean;

public interface WinningRecordCallback {
    /**
     * 获取中奖记录失败
     */
    public void onError(ErrorBean error);

    /**
     * 获取中奖记录成功
     */
    public void onWinningRecords(GetWinningRecordResponseBean info);

}
