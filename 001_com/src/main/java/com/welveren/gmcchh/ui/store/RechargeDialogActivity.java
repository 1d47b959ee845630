package com.welveren.gmcchh.ui.store;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.welveren.gmcchh.R;

import base.BaseActivity;

/**
 * 随心充订单确认：显示充值号码、业务、金额与订单有效期，确定/取消以结果返回
 */
public class RechargeDialogActivity extends BaseActivity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recharge_dialog);
        Intent intent = getIntent();
        ((TextView) findViewById(R.id.txt_recharge_order)).setText(intent.getStringExtra("consumpPayTitle") + "\n"
                + "充值号码：" + intent.getStringExtra("number") + "\n"
                + "业务：" + intent.getStringExtra("consumpName") + "\n"
                + "金额：" + intent.getStringExtra("consumpValue") + "元\n"
                + "有效期：" + intent.getStringExtra("enTimeShow") + " 至 " + intent.getStringExtra("expTimeShow"));
        findViewById(R.id.btn_recharge_cancel).setOnClickListener(this);
        findViewById(R.id.btn_recharge_confirm).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        setResult(v.getId() == R.id.btn_recharge_confirm ? RESULT_OK : RESULT_CANCELED);
        finish();
    }
}
