/*
 * Shows a grid of banks, turns the user's pick into a payment server, asks EpaySDKService to pay,
 * opens CMEpayWebViewActivity with the returned submit content, and hands the outcome back to
 * whatever started this activity. onCreate runs ready, which loads the order, the payment order
 * and the server choices from the launching intent, then initView, which builds the grid and wires
 * the listeners. The grid listener and the pay listener share mSelectIndex, while the pay
 * callbacks, onActivityResult and back share mResultCode and mResultDesc. The activity finishes in
 * two cases: through back, or after the web view reports success.
 */
package com.chinaMobile.epaysdk.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.Toast;

import com.chinaMobile.epaysdk.R;
import com.chinaMobile.epaysdk.entity.ErrorCode;
import com.chinaMobile.epaysdk.entity.Order;
import com.chinaMobile.epaysdk.entity.PayServer;
import com.chinaMobile.epaysdk.entity.PaymentOrder;
import com.chinaMobile.epaysdk.entity.ServiceConstants;
import com.chinaMobile.epaysdk.service.EpaySDKService;
import com.chinaMobile.epaysdk.service.ServiceCompleteInterface;
import com.chinaMobile.epaysdk.util.EpayJsonHandler;

import org.json.JSONObject;

public class CMEpayBankListActivity extends Activity {

    /**
     * Used twice: as the request code when starting the web view, and as the result code passed to
     * setResult by both sendResponse overloads, so the caller receives 6 rather than RESULT_OK.
     */
    private static final int REQUEST_CODE_BANK_LIST = 6;
    private GridView gridView;
    private ImageView backImgView;
    private Button mPayButton;
    /**
     * Parallel to bankNames: the adapter reads images[position] and bankNames[position] for the
     * same cell, and getCount uses bankNames.length, so this array must be at least as long.
     */
    public int[] images;
    public String[] bankNames;
    GridViewAdapter gridViewAdapter = null;
    /**
     * -1 means no bank is chosen, and the pay button ignores clicks while the value is negative.
     */
    int mSelectIndex = -1;//选中的下标
    private Order mOrder;
    private PaymentOrder mPaymentOrder;
    /**
     * Server used for grid index 1; it may be null if the launching intent lacked the extra, in
     * which case the pay click falls back to directPayServer.
     */
    private PayServer CMBWAPPay;
    /**
     * Server used for grid index 0, with the same null fallback to directPayServer.
     */
    private PayServer SPWAPPay;
    /**
     * Reassigned on every pay click and then read by createOrderPay and its onSuccess callback.
     */
    PayServer payServer;
    /**
     * back() reports a cancel only while this is false.
     */
    private boolean mIsLoading;
    /**
     * Outcome in ErrorCode terms (2, 5, 7) or a raw web view code; written by the pay callbacks,
     * onActivityResult and back.
     */
    int mResultCode;
    String mResultDesc;
    /**
     * Keeps the server from the intent, because payServer is overwritten per click and still needs
     * something to fall back to.
     */
    PayServer directPayServer;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // ready must fill the order fields before any pay click can read them.
        ready();
        initView();
    }

    public void ready(){
        Intent intent = getIntent();
        // A missing key yields null here; the keys must match the ones the launching code used.
        mOrder = (Order) intent.getSerializableExtra("mOrder");
        mPaymentOrder = (PaymentOrder) intent.getSerializableExtra("mPaymentOrder");
        payServer = (PayServer) intent.getSerializableExtra("payServer");
        SPWAPPay = (PayServer) intent.getSerializableExtra("SPWAPPay");
        CMBWAPPay = (PayServer) intent.getSerializableExtra("CMBWAPPay");
        directPayServer = payServer;
    }

    public void initView() {
        setContentView(R.layout.bank_list);
        gridView = (GridView)findViewById(R.id.gv_bank_list_bank);
        mPayButton = (Button)findViewById(R.id.btn_pay_bank);
        backImgView = (ImageView)findViewById(R.id.iv_back_bank);
        mPayButton.setTextColor(Color.WHITE);

        // Order must match bankNames entry for entry, because both arrays are indexed by the same
        // grid position.
        images = new int[]{
            R.drawable.pufayh, R.drawable.zhaoshangyh, R.drawable.jiansheyh,
            R.drawable.gongshangyh2, R.drawable.zhongguoyh,R.drawable.nongyeyh,
            R.drawable.youzhengyh,R.drawable.xingyeyh, R.drawable.huaxiayh,
            R.drawable.pinganyh,R.drawable.jiaotongyh, R.drawable.mingshengyh,
            R.drawable.guangdayh, R.drawable.zhongxinyh,R.drawable.guangzhouyh,
            R.drawable.changshayh, R.drawable.guangfayh
        };

        bankNames = new String[]{
                "浦发银行","招商银行","建设银行",
                "工商银行","中国银行","农业银行",
                "邮政银行","兴业银行","华夏银行",
                "平安银行","交通银行","民生银行",
                "光大银行", "中信银行","广州银行",
                "长沙银行","广发银行"};
        mIsLoading = false;
        backImgView = (ImageView)findViewById(R.id.iv_back_bank);
        backImgView.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                back();
            }
        });
        // The adapter keeps references to these same arrays rather than its own data.
        gridViewAdapter = new GridViewAdapter(this, images, bankNames);
        //添加适配器
        gridView.setAdapter(gridViewAdapter);
        //添加点击监听
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                    int position, long id) {
            // Stores the pick in the activity for the pay button, and in the adapter as the
            // highlighted position.
            mSelectIndex = position;
            gridViewAdapter.setPoint(position);
            // Redraws every visible cell, so the previously highlighted one switches back to
            // bg_normal.
            gridViewAdapter.notifyDataSetChanged();
            }
        });

        mPayButton.setOnClickListener(mPayClickListener);

    }

     private OnClickListener mPayClickListener = new OnClickListener() {

            @Override
            public void onClick(View v) {
                        // With no selection (-1), the click does nothing.
                        if (mSelectIndex >= 0) {
                            // Index 0 (first bank) prefers SPWAPPay and index 1 prefers CMBWAPPay;
                            // any other index uses directPayServer. Example: tapping the fifth
                            // cell gives index 4, so payServer becomes directPayServer.
                            if (mSelectIndex == 0) {
                                payServer = SPWAPPay;
                                if(payServer == null){
                                    payServer = directPayServer;
                                }
                            } else if (mSelectIndex == 1) {
                                payServer = CMBWAPPay;
                                if (payServer == null) {
                                    payServer = directPayServer;
                                }
                            } else {
                                payServer = directPayServer;
                            }
                            createOrderPay(v);
                        }
                    }
            };


    /**
     * Renders each bank as a Button with its icon on the left and its name as text, and gives the
     * cell whose position equals point the bg_select background.
     */
    class GridViewAdapter extends BaseAdapter {
        private Context context;
        public int[] images;
        public String[] bankNames;
        private int point = -1;//初始化点击的位置为-1，这样就不会有选中
        /**
         * Leaves context and both arrays null; getCount then returns 0, so getView is never asked
         * for a cell.
         */
        public GridViewAdapter(){

        }

        public void setPoint(int position) {
            point = position;
        }

        public GridViewAdapter(Context context, int[] images, String[] bankNames) {
            this.context = context;
            this.images = images;
            this.bankNames = bankNames;
        }

        @Override
        public int getCount() {
            return bankNames == null ? 0 : bankNames.length;
        }

        @Override
        public Object getItem(int position) {
            // Callers work with positions, not items: no item object or distinct id is offered.
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View view, ViewGroup parent) {
             ViewHolder mViewHolder;
             // Inflates a cell only when no recycled view is given, and caches its Button in the
             // view tag so later calls skip findViewById.
             if (view == null) {
                 view = LayoutInflater.from(context).inflate(R.layout.bank_list_item,parent,false);
                 mViewHolder = new ViewHolder();
                 mViewHolder.item = (Button) view.findViewById(R.id.item_bank);
                 view.setTag(mViewHolder);
             } else {
                     mViewHolder = (ViewHolder)view.getTag();
             }
             mViewHolder.item.setText(bankNames[position]);
             mViewHolder.item.setCompoundDrawablesWithIntrinsicBounds(images[position],0,0,0);
             // Both branches set a background, because a recycled view may still carry the
             // highlight from another position.
             if (position == point) {
                 mViewHolder.item.setBackgroundResource(R.drawable.bg_select);
             } else {
                 mViewHolder.item.setBackgroundResource(R.drawable.bg_normal);
             }
        return view;
        }

         class ViewHolder {
             private Button item;
         }

    }

     /**
      * The clicked view is disabled until one of the callbacks runs, so a second tap cannot start
      * a second payment request.
      */
     final void createOrderPay(final View view){
             Log.i("EpayBankList", " BankList createOrderPay 161 ");
             view.setClickable(false);
             // Sends the order's CID, the payment order ID and the chosen server's ID.
             EpaySDKService.getInstance().pay(mOrder.getCID(), mPaymentOrder.getPayOrderID(), payServer.getPSvrId(), new ServiceCompleteInterface() {


                 @Override
                 public void onSuccess(JSONObject data) {
                     mResultCode = EpayJsonHandler.safeGetInt(data, ServiceConstants.RESULT);
                     mResultDesc = EpayJsonHandler.safeGetString(data, ServiceConstants.PARA_DESC);
                     // ServiceConstants.SUCCESS is 0; any other result shows the server's desc and
                     // leaves the user on the list.
                     if (mResultCode == ServiceConstants.SUCCESS) {
                         String payUrl = EpayJsonHandler.safeGetString(data, ServiceConstants.PARA_SUBMIT_CONTENT);
                         int submitType = EpayJsonHandler.safeGetInt(data, ServiceConstants.PARA_SUBMIT_TYPE);
                         // A successful response hands its submit content (used as the URL) and
                         // its submit type to the web view, together with the server name for
                         // display.
                         gotoH5Pay(payUrl, payServer.getPSvrName(), submitType);
                     } else {
                         Toast.makeText(CMEpayBankListActivity.this, mResultDesc, Toast.LENGTH_SHORT).show();
                     }
                     view.setClickable(true);
                 }

                 @Override
                 public void onFail(int errorCode, JSONObject data) {
                     // On network failure the code becomes ERROR_CODE_FAIL (5) but the activity
                     // stays open, so the user can try again.
                     Toast.makeText(CMEpayBankListActivity.this, "网络链接失败，请稍后再试", Toast.LENGTH_SHORT).show();
                     mResultCode = ErrorCode.ERROR_CODE_FAIL;
                     mResultDesc = "确认订单支付失败，网络链接错误";
                     view.setClickable(true);
                 }
             });

         }

         //进入H5界面
         final void gotoH5Pay(String payUrl, String payServerName, int submitType) {
             // An empty or null payUrl means no web view is opened and no message is shown.
             if (!TextUtils.isEmpty(payUrl)) {
                 Intent intent = new Intent();
                 intent.setClass(CMEpayBankListActivity.this, CMEpayWebViewActivity.class);
                 intent.putExtra(ServiceConstants.INTENT_KEY_PAY_URL, payUrl);
                 intent.putExtra(ServiceConstants.INTENT_KEY_SUBMIT_TYPE, submitType);
                 intent.putExtra(ServiceConstants.INTENT_KEY_PAY_SERVER_NAME, payServerName);
                 startActivityForResult(intent, REQUEST_CODE_BANK_LIST);
             }
         }

         @Override
         protected void onActivityResult(int requestCode, int resultCode, Intent data) {
             // Only results from the web view update the stored outcome; for other request codes
             // the code below reuses whatever values are already stored.
             if (requestCode == REQUEST_CODE_BANK_LIST) {
                 // A null result intent returns before the toast and before any response is sent.
                 if (data == null) return;
                 // The default is -1 when the extra is absent. The web view's 0 maps to
                 // ERROR_CODE_SUCCESS (2) and its 1 maps to ERROR_CODE_FAIL (5); any other value
                 // is kept as it is, so -1 stays -1.
                 int error_code = data.getIntExtra(ServiceConstants.INTENT_KEY_REUSLT_CODE, -1);
                 if (error_code == ServiceConstants.SUCCESS) {
                     mResultCode = ErrorCode.ERROR_CODE_SUCCESS;
                 } else if (error_code == ServiceConstants.FAIL) {
                     mResultCode = ErrorCode.ERROR_CODE_FAIL;
                 } else {
                     mResultCode = error_code;
                 }
                 mResultDesc = data.getStringExtra(ServiceConstants.INTENT_KEY_DESC);
                 Log.d("EpayBankList", "resultCode = "+mResultCode+" desc = "+mResultDesc);
             }
             showToast(mResultDesc);
             // Only success finishes the activity; after any other outcome the user stays on the
             // bank list to pick again.
             if (mResultCode == ErrorCode.ERROR_CODE_SUCCESS) {
                 sendResponse(requestCode, resultCode, data);
             }
         }

         private void showToast(String desc) {
             if (!TextUtils.isEmpty(desc)) {
                 Toast.makeText(this, desc, Toast.LENGTH_SHORT).show();
             }
         }

         /**
          * Builds a fresh result intent carrying the code as a decimal string, for example "7"
          * when the user cancels.
          */
         private void sendResponse(int resultCode, String desc) {
             Intent intent = new Intent();
             intent.putExtra(ServiceConstants.RESULT, resultCode + "");
             intent.putExtra(ServiceConstants.INTENT_KEY_DESC, desc);
             setResult(REQUEST_CODE_BANK_LIST, intent);
             finish();
         }

         /**
          * Reuses the web view's own result intent, so its desc and code extras go back to the
          * caller along with RESULT, which is set to mResultCode as a string.
          */
         private void sendResponse(int requestCode, int resultCode, Intent data) {
             data.putExtra(ServiceConstants.RESULT, mResultCode + "");
             setResult(REQUEST_CODE_BANK_LIST, data);
             finish();
         }

         @Override
         public boolean onKeyDown(int keyCode, KeyEvent event) {
             // The back key is consumed and routed to back(), so it reports a cancel instead of
             // closing the activity silently.
             if (keyCode == KeyEvent.KEYCODE_BACK) {
                 back();
                 return true;
             }
             return super.onKeyDown(keyCode, event);
         }

         /**
          * Reports ERROR_CODE_USER_CANCEL (7) with its description, then finishes the activity.
          */
         final void back() {
             if (!mIsLoading) {
                 mResultCode = ErrorCode.ERROR_CODE_USER_CANCEL;
                 mResultDesc = ErrorCode.DESC_USER_CANCEL;
                 sendResponse(mResultCode, mResultDesc);
             }
         }




}
