/*
 * Shows one service hall on an AMap map together with its name, hours, address and bus line.
 * initData reads the hall bean from the intent, fills the text views, and starts an asynchronous
 * search: a reverse geocode of the stored coordinates when both have text, otherwise a forward
 * geocode of the address within the hall's city. The listener callbacks end in showLocation, which
 * draws a circle and marker and moves the camera, or in showLocateFailed; both dismiss the
 * progress dialog. The MapView receives the activity's lifecycle calls through the overrides
 * below.
 */
package com.welveren.gmcchh.ui.more;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.CameraUpdateFactory;
import com.amap.api.maps2d.MapView;
import com.amap.api.maps2d.model.BitmapDescriptorFactory;
import com.amap.api.maps2d.model.CircleOptions;
import com.amap.api.maps2d.model.LatLng;
import com.amap.api.maps2d.model.MarkerOptions;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.geocoder.GeocodeAddress;
import com.amap.api.services.geocoder.GeocodeQuery;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.welveren.gmcchh.R;
import com.welveren.gmcchh.core.beans.SyleFenNewBean;
import com.welveren.gmcchh.core.daos.BaseDao;
import com.welveren.mobile.util.ToastUtils;

import base.BaseActivity4;

/**
 * 营业厅位置地图界面
 */
public class SyleFenMapActivity extends  BaseActivity4 implements View.OnClickListener, GeocodeSearch.OnGeocodeSearchListener {

    /**
     * Colors for the circle drawn around the hall: the border is mostly opaque (alpha 180 of 255)
     * while the fill is almost transparent (alpha 10).
     */
    private static final int strokeColor = Color.argb(180, 3, 145, 255);// 边框颜色
    private static final int fillColor = Color.argb(10, 0, 0, 180);// 填充颜色

    // 地图管理器
    private AMap map;
    private MapView mapView;
    // 上下文对象
    private Context context;
    private TextView headerTitleView,headerBackView,hallNameView,hallTimeView,
                     hallAddressView,busLineView;
    /**
     * Coordinates parsed from the intent; onRegeocodeSearched draws this point rather than any
     * point from the search result.
     */
    private LatLonPoint location;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_service_hall_map);
        initViews(savedInstanceState);
        initData();
        initListeners();
    }

    private void initViews(Bundle savedInstanceState) {
        context = this;
        mapView = (MapView)findViewById(R.id.mapView);
        // MapView must get onCreate with the saved state before getMap is used, so this runs
        // before the AMap reference is taken.
        mapView.onCreate(savedInstanceState);
        map = mapView.getMap();
        map.getUiSettings().setZoomControlsEnabled(true);
        headerTitleView = (TextView) findViewById(R.id.text_header_title);
        headerBackView = (TextView) findViewById(R.id.text_header_back);
        hallNameView = (TextView) findViewById(R.id.hallName);
        hallTimeView = (TextView) findViewById(R.id.hallTime);
        hallAddressView = (TextView) findViewById(R.id.hallAdress);
        busLineView = (TextView) findViewById(R.id.busLine);
    }

    private void initData() {
        // The dialog stays up until showLocation or showLocateFailed dismisses it.
        progressDialog.setMessage("正在定位...").show();
        pageCode = "GMCCAPP_002_021";
        Intent intent = getIntent();
        SyleFenNewBean.SyleFenSubNewBean syleFenSubNewBean = (SyleFenNewBean.SyleFenSubNewBean)intent.getSerializableExtra("SyleFenSubNewBean");

        String latitude = syleFenSubNewBean.getLat();
        String longitude = syleFenSubNewBean.getLon();
        final String busLineStr = syleFenSubNewBean.getBusLine();
        final String address = syleFenSubNewBean.getHallAddress();
        final String cityNameStr = syleFenSubNewBean.getCity();
        final String busLineText = "公交路线: " + busLineStr;
        final String serviceTime = "营业时间："+syleFenSubNewBean.getServiceTime();

        headerTitleView.setText("营业厅详情");
        headerBackView.setText("返回");
        hallNameView.setText(syleFenSubNewBean.getHallName());
        hallTimeView.setText(serviceTime);
        hallAddressView.setText(address);
        // An empty or missing bus line hides the row instead of showing a bare prefix.
        if(TextUtils.isEmpty(busLineStr)){
            busLineView.setVisibility(View.GONE);
        }else{
            busLineView.setText(busLineText);
        }
        // Coordinates take priority when both strings have text. For example, lat "23.1" and lon
        // "113.3" become a LatLonPoint and a reverse geocode within 200 of it, while a missing or
        // empty value in either one falls back to searching by address and city.
        if(latitude!=null && longitude!=null&&!TextUtils.isEmpty(latitude) && !TextUtils.isEmpty(longitude)){
            GeocodeSearch geocoderSearch = new GeocodeSearch(context);
            location = new LatLonPoint(Double.parseDouble(latitude),Double.parseDouble(longitude));
            RegeocodeQuery query = new RegeocodeQuery(location, 200, GeocodeSearch.AMAP);
            geocoderSearch.getFromLocationAsyn(query);
            geocoderSearch.setOnGeocodeSearchListener(this);
        }else{
            // 地址解析
            GeocodeSearch geocoderSearch = new GeocodeSearch(context);
            GeocodeQuery geocodeQuery = new GeocodeQuery(address, cityNameStr);
            geocoderSearch.getFromLocationNameAsyn(geocodeQuery);
            geocoderSearch.setOnGeocodeSearchListener(this);
        }
    }

    private void initListeners() {
        findViewById(R.id.btn_header_back).setOnClickListener(this);
    }

    @Override
    public void onRegeocodeSearched(RegeocodeResult result, int rCode) {
        // Only rCode 1000 is treated as success; the marker is then placed at the stored location,
        // and the reverse-geocoded address is only checked for presence.
        if (rCode == 1000) {
            if (result != null && result.getRegeocodeAddress() != null && result.getRegeocodeAddress().getFormatAddress() != null) {
                LatLng latLng = toLatLng(location);
                showLocation(latLng);
            }
        } else {
            showLocateFailed();
        }
    }

    @Override
    public void onGeocodeSearched(GeocodeResult result, int rCode) {
        if (rCode == 1000) {
            // The first geocode match is used; an empty or missing list is reported as a failed
            // location, the same as a non-success rCode.
            if (result != null && result.getGeocodeAddressList() != null && result.getGeocodeAddressList().size() > 0) {
                GeocodeAddress address = result.getGeocodeAddressList().get(0);
                LatLng latLng = toLatLng(address.getLatLonPoint());
                showLocation(latLng);
            } else {
                showLocateFailed();
            }
        } else {
            showLocateFailed();
        }
    }

    private void showLocation(LatLng latLng){
        dismissLoading();
        // clear removes any earlier circle and marker so only the current hall is drawn.
        if(map != null){
            map.clear();
        }
        // The circle radius of 200 matches the radius passed to the reverse-geocode query.
        map.addCircle(new CircleOptions().strokeWidth(1f)
                .fillColor(fillColor).strokeColor(strokeColor)
                .center(latLng).radius(200));
        // Anchor (0.5, 0.5) puts the icon's center on the hall position.
        map.addMarker(new MarkerOptions().anchor(0.5f, 0.5f)
                .icon(BitmapDescriptorFactory
                        .fromResource(R.drawable.map_icon))
                .position(latLng).draggable(true));
        map.animateCamera(CameraUpdateFactory.newLatLngZoom(latLng, 15));
    }

    private void showLocateFailed(){
        dismissLoading();
        ToastUtils.showToastCentered("定位失败");
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Each lifecycle override forwards to the MapView, which relies on these calls to manage
        // its rendering and state.
        mapView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mapView.onPause();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Lets the MapView save its own state into the bundle that initViews later passes back to
        // mapView.onCreate.
        mapView.onSaveInstanceState(outState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mapView.onDestroy();
    }

    /**
     * 将搜索结果的 LatLonPoint 转为地图使用的 LatLng
     */
    public static LatLng toLatLng(LatLonPoint latLonPoint) {
        return new LatLng(latLonPoint.getLatitude(), latLonPoint.getLongitude());
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_header_back:
                finish();
                break;
        }
    }

}
