/*
 * Lets the user pick one grade of a product from a grid, view that grade's details and tick an
 * agreement box before handling. Products arrive by broadcast through BusinessHandReceiver into
 * setProducts. It shows at most nine grades, with an arrow that expands the grid to the full list,
 * and resets the details and the agreement. Selection and agreement together decide whether
 * "canHandle" or "nothandle" is broadcast for the activity's handle button, and a
 * "getchildproductcode" request is answered with the selected grade. context comes from onAttach
 * and must be set before any broadcast.
 */
package com.welveren.gmcchh.newui.business.productdetails.view;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import base.BaseFragment;
import app.productview.ProductGradeAdapter;
import com.welveren.gmcchh.R;
import com.welveren.gmcchh.newui.business.productdetails.data.entity.ProductDetailsBean.ProductBean.Sonproduct;
import com.welveren.gmcchh.widget.GridViewNoScroll;
import com.calnenix.mobile.analytics.CalnenixDC;

import java.util.ArrayList;
import java.util.List;

/**
 * @Title: BusinessHandFragment
 */
public class BusinessHandFragment extends BaseFragment implements View.OnClickListener, AdapterView.OnItemClickListener {

    private GridViewNoScroll sonGrid;
    private ImageView arrowView;
    /**
     * All grades in received order. firstNineProducts holds the same objects for the first nine,
     * so a selection flag set through either list is shared by both.
     */
    private List<Sonproduct> allProducts;
    private List<Sonproduct> firstNineProducts;
    private View rootView;

    //============本节点内成员属性开始================//
    private TextView priceView;
    private TextView packageView;
    private TextView preferentialView;
    private TextView rulesView;
    private TextView cityView;
    private TextView brandView;
    private ScrollView scrollView;
    private ImageView checkBox;
    private boolean agreed;
    /**
     * True while the grid shows allProducts rather than only the first nine.
     */
    private boolean expanded;
    private ProductGradeAdapter gridAdapter;
    private RelativeLayout agreeLayout;
    //============本节点内成员属性结束================//


    //============本节点内Activity属性开始================//
    private Context context; // Activity 引用
    TextView agreeView; // 我已阅读并了解《业务详情》字样文本框引用
    TextView productNameView; // 业务名称引用
    String productName; // 业务名称

    //============本节点内Activity属性结束================//


    public BusinessHandFragment() {
        super();
    }

    @SuppressLint("InflateParams")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.business_hand_fragment, null);

        registerBroadcastReceiver();

        initViews();

        bindListeners();

        return rootView;
    }

    private void initViews() {
        allProducts = new ArrayList<Sonproduct>();
        firstNineProducts = new ArrayList<Sonproduct>();
        // 初始化成员
        sonGrid = (GridViewNoScroll) rootView.findViewById(R.id.gv_grade);
        sonGrid.setFocusable(false);
        arrowView = (ImageView) rootView.findViewById(R.id.img_arrowhead);
        arrowView.setBackgroundResource(R.drawable.product_spread);
        View infoView = rootView.findViewById(R.id.product_information_view);
        View topDotted = infoView.findViewById(R.id.dotted_line_top);
        View footDotted = infoView.findViewById(R.id.dotted_line_foot);
        priceView = (TextView) infoView.findViewById(R.id.tv_dealt_with);
        packageView = (TextView) infoView.findViewById(R.id.tv_package_contains);
        preferentialView = (TextView) infoView.findViewById(R.id.tv_preferential);
        rulesView = (TextView) infoView.findViewById(R.id.tv_rules);
        brandView = (TextView) infoView.findViewById(R.id.tv_brand);
        cityView = (TextView) infoView.findViewById(R.id.tv_cities);
        topDotted.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        footDotted.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        View footerView = infoView.findViewById(R.id.in_footer_view);
        checkBox = (ImageView) footerView.findViewById(R.id.iv_CheckBox);
        agreeLayout = (RelativeLayout) footerView.findViewById(R.id.rl_CheckBox);
        checkBox.setImageResource(R.drawable.product_details_no_reading);
        agreeView = (TextView) footerView.findViewById(R.id.tv_agreeRead);
        productNameView = (TextView) rootView.findViewById(R.id.tv_prodoctname);
        scrollView = (ScrollView) rootView.findViewById(R.id.sv_conter);
    }

    private void bindListeners() {
        arrowView.setOnClickListener(this);
        sonGrid.setOnItemClickListener(this);
        agreeView.setOnClickListener(this);
        agreeLayout.setOnClickListener(this);
    }

    /**
     * Replaces both lists. More than nine grades shows the first nine with the arrow visible;
     * otherwise all grades show and the arrow is invisible but keeps its space. Example: with 12
     * grades the grid shows 9, and tapping the arrow shows 12. A null list leaves both lists empty
     * and the old grid adapter in place, but resetDetails still clears the details and the
     * agreement.
     */
    void setProducts(List<Sonproduct> products) {
        if (this.allProducts.size() > 0) {
            this.allProducts.clear();
        }
        if (firstNineProducts.size() > 0) {
            firstNineProducts.clear();
        }
        if (products != null) {
            this.allProducts.addAll(products);
            if (allProducts.size() > 9) {
                // Copies from products, whose elements are the ones just added to allProducts, so
                // index i refers to the same object in both lists.
                for (int i = 0; i < 9; i++) {
                    firstNineProducts.add(products.get(i));
                }
                showGrid(firstNineProducts);
                arrowView.setVisibility(View.VISIBLE);
            } else {
                showGrid(products);
                arrowView.setVisibility(View.INVISIBLE);
            }
        }
        resetDetails();

    }

    private void registerBroadcastReceiver() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.welveren.gmcchh.BusinessHandFragment");
        intentFilter.addAction("getchildproductcode");
        intentFilter.addAction("business_confirmname");
        getActivity().registerReceiver(receiver, intentFilter);

    }

    private BroadcastReceiver receiver = new BusinessHandReceiver(this);

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_arrowhead:
                toggleExpand();
                break;
            case R.id.rl_CheckBox:
                // The state is broadcast right after the toggle, because toggleAgreement itself
                // only updates the icon and the analytics.
                toggleAgreement();
                sendAgreeState();
                break;
            case R.id.tv_agreeRead:
                // Asks the activity to switch its pager to the business details page.
                context.sendBroadcast(new Intent("selectBusinessDetails"));
                break;

            default:
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Sonproduct product = gridAdapter.getSonProduct(position);
        int size = allProducts.size();
        if (product != null && !product.isSelected() && !product.isHandle() && !TextUtils.equals("1", product.getIsApplicable())) {
            product.setSelected(true);
            // 当前项被点击,则改变其背景颜色
            for (int i = 0; i < size; i++) {
                if (position != i) {
                    allProducts.get(i).setSelected(false);
                }
            }
            gridAdapter.notifyDataSetChanged();
            sendAgreeState();
            showProductInfo(product);
        }

    }

    /**
     * With agreement on, walks the grades and sends "nothandle" for each unselected grade met
     * before the first selected one, then sends "canHandle" and stops, so the last broadcast
     * decides the button. Example: grades 0 and 1 unselected and 2 selected give nothandle,
     * nothandle, canHandle. With agreement on but no grades, no broadcast is sent; with agreement
     * off, a single "nothandle" goes out.
     */
    private void sendAgreeState() {
        if (agreed) {
            int size = allProducts.size();
            for (int i = 0; i < size; i++) {
                if (allProducts.get(i).isSelected()) {
                    context.sendBroadcast(new Intent("canHandle"));
                    break;
                } else {
                    context.sendBroadcast(new Intent("nothandle"));
                }
            }
        } else {
            context.sendBroadcast(new Intent("nothandle"));
        }
    }

    /**
     * Sends one "sebdchildproductcode" broadcast for each selected grade, carrying that grade, and
     * none if nothing is selected. When there are no grades at all, it sends one broadcast without
     * an extra, which the activity reads as a null child product.
     */
    final void sendChildCode() {
        int size = allProducts.size();
        if (size != 0) {
            for (int i = 0; i < size; i++) {
                if (allProducts.get(i).isSelected()) {
                    Intent intent = new Intent();
                    Bundle bundle = new Bundle();
                    intent.setAction("sebdchildproductcode");
                    bundle.putSerializable("childproductcode", allProducts.get(i));
                    intent.putExtras(bundle);
                    context.sendBroadcast(intent);
                }
            }
        } else {
            context.sendBroadcast(new Intent("sebdchildproductcode"));
        }
    }

    /**
     * Builds a fresh adapter for the given list and sizes the grid to fit it.
     */
    private void showGrid(List<Sonproduct> products) {
        gridAdapter = new ProductGradeAdapter(getActivity(), products);
        sonGrid.setAdapter(gridAdapter);
        fixGridHeight(sonGrid);
    }

    private void showProductInfo(Sonproduct product) {
        // The price line is the product name followed directly by the grade price, with no
        // separator.
        String name = productName + product.getPrice();
        priceView.setText(name);
        packageView.setText(product.getPackageContains());
        preferentialView.setText(product.getPresentPreferential());
        rulesView.setText(product.getEffectiveRule());
        brandView.setText(product.getSonProductBrand());
        cityView.setText(product.getSonProductCity());
        CalnenixDC.dcTrack(product.getPrice(),
                new String[]{"WT.pagetitle", productName, "WT.ev", "click", "WT.sys", "button"});
    }

    /**
     * Returns the details area to its empty prompt. The collapsed flag and the agreement go off, a
     * "nothandle" is broadcast, the checkbox shows unchecked, the view scrolls to the top, and
     * clearing the animation leaves the arrow unrotated.
     */
    private void resetDetails() {
        expanded = false;
        agreed = false;
        sendAgreeState();
        checkBox.setImageResource(R.drawable.product_details_no_reading);
        scrollView.fullScroll(ScrollView.FOCUS_UP);
        arrowView.clearAnimation();
        priceView.setText("请选择办理档次");
        packageView.setText("");
        preferentialView.setText("");
        rulesView.setText("");
        brandView.setText("");
        cityView.setText("");
    }

    // 设置 图片箭头动画
    private void animateArrow(boolean up) {
        float fromDegrees;
        float toDegrees;
        if (up) {
            fromDegrees = 0;
            toDegrees = 180;
        } else {
            fromDegrees = -180;
            toDegrees = 0;
        }
        Animation rotateAnimation = new RotateAnimation(fromDegrees, toDegrees, Animation.RELATIVE_TO_SELF,
                0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        rotateAnimation.setDuration(200);
        rotateAnimation.setFillAfter(true);
        arrowView.startAnimation(rotateAnimation);
    }

    /**
     * Updates only the flag, the icon and the analytics; callers send the resulting state with
     * sendAgreeState.
     */
    public void toggleAgreement() {
        if (!agreed) {
            checkBox.setImageResource(R.drawable.product_details_reading);
            agreed = true;

            CalnenixDC.dcTrack("我已阅读并了解-已勾选",
                    new String[]{"WT.pagetitle", productName, "WT.ev", "click", "WT.sys", "button"});
        } else {
            checkBox.setImageResource(R.drawable.product_details_no_reading);
            agreed = false;
            CalnenixDC.dcTrack("我已阅读并了解-未勾选",
                    new String[]{"WT.pagetitle", productName, "WT.ev", "click", "WT.sys", "button"});
        }
    }

    /**
     * Switches the adapter between the first nine grades and all grades and turns the arrow to
     * match; collapsing also scrolls to the top.
     */
    public void toggleExpand() {
        if (expanded) {
            scrollView.fullScroll(ScrollView.FOCUS_UP);
            gridAdapter.setSonProducts(firstNineProducts);
            animateArrow(false);
            expanded = false;
        } else {
            gridAdapter.setSonProducts(allProducts);
            animateArrow(true);
            expanded = true;
        }
    }

    /**
     * Sums the measured height of every cell, adds size - 1 and divides by the 3 columns. Example:
     * 9 cells of 100 px each give (8 + 900) / 3 = 302. With no adapter, the height is left
     * unchanged.
     */
    private void fixGridHeight(GridView grid) {
        ListAdapter adapter = grid.getAdapter();
        if (adapter != null) {
            int totalHeight = 0;
            int size = adapter.getCount();
            for (int i = 0; i < size; i++) {
                View child = adapter.getView(i, null, grid);
                // measure(0, 0) passes unspecified constraints, so each cell reports its natural
                // height.
                child.measure(0, 0);
                totalHeight += child.getMeasuredHeight();
            }
            int columns = 3;
            ViewGroup.LayoutParams params = grid.getLayoutParams();
            params.height = (size - 1 + totalHeight) / columns;
            grid.setLayoutParams(params);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Override
    public void onDestroy() {
        getActivity().unregisterReceiver(receiver);
        super.onDestroy();
    }

    /**
     * Does not call the superclass, so nothing is written into outState here.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
    }
}
