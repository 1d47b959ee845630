package com.welveren.gmcchh.ui.store;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import adapter.RechargeRecordAdapter;

import com.welveren.gmcchh.R;
import com.welveren.gmcchh.core.beans.ErrorBean;
import com.welveren.gmcchh.core.beans.RechargeRecordBean;
import com.welveren.gmcchh.core.daos.RechargeRecordDao;

import app.net.ResultCallback;

/**
 * 充值记录：近一个月的充值
 */
public class RechargeRecordFragment extends Fragment implements ResultCallback<Object> {
    private final RechargeRecordDao recordDao = new RechargeRecordDao();
    private RechargeRecordAdapter adapter;
    private TextView tipsText;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_recharge_record, container, false);
        tipsText = (TextView) view.findViewById(R.id.txt_recharge_record_tips);
        adapter = new RechargeRecordAdapter(getActivity(), null);
        ((ListView) view.findViewById(R.id.list_recharge_record)).setAdapter(adapter);
        tipsText.setText("加载中...");
        recordDao.loadData(this);
        return view;
    }

    @Override
    public void onSuccess(Object result) {
        RechargeRecordBean bean = (RechargeRecordBean) result;
        if (bean.getRechargSparseArr() == null || bean.getRechargSparseArr().get(0) == null
                || bean.getRechargSparseArr().get(0).isEmpty()) {
            tipsText.setText("近一个月没有充值记录");
        } else {
            tipsText.setText("");
            adapter.setRecords(bean.getRechargSparseArr().get(0));
        }
    }

    @Override
    public void onError(ErrorBean error) {
        tipsText.setText(error.message);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        recordDao.clear();
    }
}
