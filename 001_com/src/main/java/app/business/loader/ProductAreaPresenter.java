/*
 * Drives the product area screen: it loads the list of product types, shows them, then loads and
 * draws the product list for the selected type. loadTypes sends the stored last-check time to the
 * table repository, and the result comes back through ProductAreaTableListener into
 * applyTableResult. applyTableResult stores the types, saves the new check time, resets the
 * per-type cache and selects a type. Selecting a type runs loadSelectedType, which draws any
 * cached data and calls requestListData; the list result lands in applyListResult, which fills
 * that position's cache slot. Check times live in shared preferences under keys built from login
 * state and, for lists, the type name and phone number.
 */
package app.business.loader;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.View;

import com.welveren.gmcchh.GmcchhApplication;
import com.welveren.gmcchh.newui.main.productarea.data.entity.BusinessListBean;
import com.welveren.gmcchh.newui.main.productarea.data.entity.BusinessTableBean;
import com.welveren.gmcchh.newui.main.productarea.data.entity.ProdTypeListBean;
import com.welveren.gmcchh.newui.main.productarea.data.entity.ProductListBean;
import com.welveren.gmcchh.newui.main.productarea.data.entity.SubProductListBean;
import com.welveren.mobile.util.CommonUtils;
import com.welveren.mobile.util.IntentRouter;
import com.welveren.mobile.util.SharedPrefsUtil;
import com.calnenix.mobile.analytics.constant.EmbedConstant;
import com.calnenix.mobile.analytics.entity.EmbedBean;
import com.calnenix.mobile.analytics.impl.CalnenixDCHandler;

import app.business.adapter.TypeGridAdapter;
import app.business.view.BusinessPresenter;
import app.product.view.ProductAreaView;

import contract.productarea.BusinessTableListener;
import contract.productarea.IndexedListListener;

import repository.productarea.BusinessListRepository;
import repository.productarea.BusinessTableRepository;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 业务区加载体系
 */
public class ProductAreaPresenter implements BusinessPresenter {
  /**
   * Prefix for the per-type list check-time keys built by buildListCheckKey.
   */
  private final String listCheckKeyPrefix = "mlistlastchecktimekey";
  /**
   * Prefix for the table check-time key; "true" or "false" for login state is appended, so
   * logged-in and guest users keep separate times.
   */
  private String tableCheckKeyPrefix = "MTABLELASTCHECKTIMEKEY";
  ProductAreaView view;
  /**
   * Also the prefix of the table cache key from buildTableCacheKey.
   */
  private final String tableDaoName = "BusinessTableDao";

  /**
   * 属性声明*/
  private String selectedCode;
  private String selectedName;
  ArrayList<ProdTypeListBean> prodTypes;
  /**
   * Starts true and is cleared by applyTableResult once a type table has been applied.
   */
  private boolean needsRefresh = true;
  /**
   * Set whenever the view is told to start refreshing (no disk cache, or refreshList), so
   * flushPendingRefresh stops it exactly once.
   */
  private boolean pendingRefresh = false;
  /**
   * Position of the selected type in prodTypes; it is also the key into listCache and the index
   * sent with each list request.
   */
  int selectedIndex = 0;
  /**
   * First- and second-level sub product positions drawn by renderList and setSubProduct; this
   * class never reassigns them, so they stay 0.
   */
  private int level1Index = 0;
  private int level2Index = 0;
  /**
   * One BusinessListBean per type position; resetListCache rebuilds it empty on every type load
   * and applyListResult fills it.
   */
  private SparseArray<BusinessListBean> listCache = new SparseArray<BusinessListBean>();

  /**回调创建*/
  private BusinessTableListener tableListener = new ProductAreaTableListener(this);
  /**
   * Both listeners hold this presenter, so request results call straight back into its methods.
   */
  private IndexedListListener listListener = new ProductAreaListListener(this);


  /**
   * Package-private so ProductAreaTableListener can read the cached table through
   * presenter.tableRepo.
   */
  BusinessTableRepository tableRepo;
  BusinessListRepository listRepo;
  public ProductAreaPresenter(ProductAreaView view) {
    this.view = view;
    tableRepo  = new BusinessTableRepository();
    listRepo = new BusinessListRepository();
  }

  /**
   * 显示消息
   *
   * @param msg
   */
  @Override
  public void showSearchTitle(String msg) {
    // A blank message is ignored, so the previous title stays.
    if (!TextUtils.isEmpty(msg)) {
      view.setTitle(msg);
    }
  }

  @Override
  public void launchActivity(Activity activity) {
    Intent intent = new Intent();
    // The search screen receives the current search title as the "title" extra.
    intent.putExtra("title", view.getSearchTitle());
    intent.setAction("com.welveren.gmcchh.PRODUCT_AREA_OPTIMIZATION_SEARCH_ACTIVITY");
    IntentRouter.getInstance().startGuardedIntent(activity, intent, true);
  }

  /**
   * 未选中类型时，选中当前下标对应的类型；否则按名称重新选中
   *
   * @param prodTypeListBeen
   */
  private void initSelection(ArrayList<ProdTypeListBean> prodTypeListBeen) {
    // With no remembered name, only a type at selectedIndex that carries the in-page function code
    // is selected and loaded. A name stored by selectType before any types arrived is resolved
    // here.
    if (TextUtils.isEmpty(selectedName)) {
      if (isSearchFunc()) {
        selectedName = prodTypeListBeen.get(selectedIndex).getName();
        selectedCode = prodTypeListBeen.get(selectedIndex).getCode();
        loadSelectedType();
      }
    } else {
      // Matches by name; an unknown name falls back to index 0.
      selectType(selectedName);
    }
  }

  /**
   * 构造列表缓存key
   * <pre>
   *   BusinessListDao+4G流量/套餐/宽带机顶盒+号码
   * </pre>
   */
  String buildListCacheKey(String name,String number) {
    // For type name "A" and number "N" this gives "BusinessListDao+A+N"; with no user the number
    // is "", giving "BusinessListDao+A+".
    return String.format("%s+%s+%s","BusinessListDao", name,number);
  }

  /**
   * 构造列表校验时间键
   * <pre>
   *   mlistlastchecktimekey+4G流量/套餐/宽带机顶盒+号码
   * </pre>
   *
   * @return
   */
  private String buildListCheckKey(String name, String number) {
    return String.format("%s+%s+%s",listCheckKeyPrefix, name,number);
  }

  /**
   * 读取列表校验时间
   *
   * @return
   */
  private String readListCheckTime(String name, String number) {
    // Defaults to "0" when nothing is stored, so the first request for a type and number sends
    // "0".
    return SharedPrefsUtil.getString2(view.getContext(), buildListCheckKey(name,number), "0");
  }

  /**
   * 设置列表校验时间
   *
   * @param checkTime
   */
  public void saveListCheckTime(String checkTime, String name, String number) {
    SharedPrefsUtil.saveString(view.getContext(), buildListCheckKey(name,number), checkTime);
  }

  /**
   * 有待刷新标记时通知视图并清除标记
   */
  final void flushPendingRefresh() {
    if (pendingRefresh) {
      view.stopRefresh();
      pendingRefresh = false;
    }
  }

  /**
   * 业务类型缓存键
   * <pre>
   *   BusinessTableDao+true(或false)
   * </pre>
   *
   * @return
   */
  final String buildTableCacheKey() {
    // A missing user info counts as logged out, so the key is "BusinessTableDaofalse" for guests
    // and "BusinessTableDaotrue" for logged-in users.
    return tableDaoName + ((GmcchhApplication.getInstance().getUserInfo() == null || !GmcchhApplication.getInstance()
      .getUserInfo().isLogined()) ? "false" : "true");
  }

  /**
   * 业务类型校验键
   * <pre>
   *   MTABLELASTCHECKTIMEKEYtrue(或false)
   * </pre>
   *
   * @return
   */
  private String buildTableCheckKey() {
    String userStatus = (GmcchhApplication.getInstance().getUserInfo() == null || !GmcchhApplication.getInstance()
      .getUserInfo().isLogined()) ? "false" : "true";
    return tableCheckKeyPrefix + userStatus;
  }

  /**
   * 读取持久化校验时间
   *
   * @return
   */
  private String readTableCheckTime() {
    // Defaults to "0" when no time is stored for the current login state.
    return SharedPrefsUtil.getString2(view.getContext(), buildTableCheckKey(), "0");
  }

  /**
   * 持久化校验时间
   *
   * @param checkTime
   */
  final void saveTableCheckTime(String checkTime) {
    SharedPrefsUtil.saveString(view.getContext(), buildTableCheckKey(), checkTime);
  }

  public void reload() {
    loadTypes();
  }

  @Override
  public void loadTypes() {
    HashMap<String, Object> map = new HashMap<>();
    // The request body carries only lastCheckTime.
    map.put("lastCheckTime", readTableCheckTime());
    String params = CommonUtils.toJsonString(map);
    String cacheKey = buildTableCacheKey();
    // The login-dependent key goes in the cacheTable slot and the JSON body in the cacheKey slot,
    // with forced refresh.
    tableRepo.requestTable(cacheKey,params,true,tableListener);
  }

  /**
   * 业务类型请求成功
   *
   * @param result
   */
  void applyTableResult(BusinessTableBean result) {
    // prodTypes must be set before initSelection, because selectType and isSearchFunc read it.
    // resetListCache must run before it too, because loadSelectedType reads listAt(selectedIndex).
    prodTypes = result.getProdTypeList();
    view.showProdTypeList(result.getProdTypeList());
    showSearchTitle(result.getSearchRecommend());
    saveTableCheckTime(result.getLastCheckTime());
    setNeedsRefresh(false);
    view.hideLoadingContainer();
    resetListCache(result);
    initSelection(result.getProdTypeList());
  }

  private void resetListCache(BusinessTableBean result) {
    // One fresh bean per type keeps positions aligned with prodTypes; all earlier list data is
    // dropped on each type load.
    listCache.clear();
    for (int i = 0; i < result.getProdTypeList().size(); i++) {
      BusinessListBean listBean = new BusinessListBean();
      listCache.put(i, listBean);
    }
  }

  BusinessListBean listAt(int n) {
    // Returns null when n is past the cache; before any table load the size is 0, so every n gives
    // null. After resetListCache, keys 0 to size-1 all exist, so in-range reads return the stored
    // bean.
    return listCache.size() > n ? listCache.get(n, new BusinessListBean()) : null;
  }

  /**
   * 取消业务类型请求
   */
  @Override
  public void cancelTypeRequest() {
    tableRepo.cancel();
  }
  /**
   * 判定业务类型集合是否为空
   *
   * @return true 不为空
   */
  private boolean hasProdTypes() {
    return prodTypes != null && prodTypes.size() != 0;
  }

  public boolean needsRefresh() {
    return needsRefresh;
  }

  public void setNeedsRefresh(boolean needsRefresh) {
    this.needsRefresh = needsRefresh;
  }

  @Override
  public void loadSelectedType() {
    // Products of the previous type are cleared and the type name is shown before any data
    // arrives.
    view.clearProducts();
    view.setFirstPanelVisibility(View.GONE);
    view.setSecondPanelVisibility(View.GONE);
    view.showEmpty();
    view.showMessage(selectedName);
    BusinessListBean listBean = listAt(selectedIndex);
    // A missing slot, or one still marked first-into, leads to a network request; a slot already
    // filled by applyListResult is drawn from memory with no request.
    if (listBean == null || listBean.isListFirstInto()) {
      if (listBean != null && listBean.isListFirstInto()) {
       // The number is "" when there is no user info, matching the key built in requestListData.
       String number = GmcchhApplication.getInstance().getUserInfo()==null?"":GmcchhApplication.getInstance().getUserInfo().getNumber();
        // Disk cache keyed by type name and number; when it is absent the spinner starts, and
        // pendingRefresh records that it must be stopped.
        BusinessListBean businessListCache = listRepo.readCache(buildListCacheKey(selectedName,number));
        if (businessListCache== null) {
          view.startRefresh();
          pendingRefresh = true;
        } else {
          renderList(businessListCache);
        }
      } else if (listBean != null && listBean.getProduct() != null) {
        renderList(listBean);
      }
      // Requested with refresh true even after a cached draw, so cached data shows first and the
      // network result replaces it.
      requestListData(true);
    } else {
      // A filled slot with no product shows its stored state description, or "" when there is
      // none.
      if (listBean.getProduct() == null) {
        view.showError(stateDescAt(selectedIndex));
      } else {
        renderList(listBean);
      }
    }

  }

  /**
   * 请求列表
   *
   * @param refresh 是否强制刷新
   */
  void requestListData(boolean refresh) {
    String number = GmcchhApplication.getInstance().getUserInfo()==null?"":GmcchhApplication.getInstance().getUserInfo().getNumber();
    HashMap<String, Object> map = new HashMap<>();
    // Each type and number pair sends its own last check time.
    map.put("lastCheckTime", readListCheckTime(selectedName,number));
    map.put("code", selectedCode);
    map.put("name", selectedName);
    String params = CommonUtils.toJsonString(map);
    // The JSON body fills the repository's cacheKey slot and the number its title slot;
    // selectedIndex travels with the callback so the result finds its slot.
    listRepo.requestList(params,refresh,listListener,selectedIndex,number);
  }

  /**
   * 列表请求成功
   *
   * @param listBean
   */
  final void applyListResult(BusinessListBean listBean,String prodName,int position,String number) {
    // position is the index sent with the request, so a result for a type that is no longer
    // selected is stored but not drawn.
    saveListCheckTime(listBean.getLastCheckTime(), prodName,number);
    BusinessListBean targetBean = listAt(position);
    targetBean.setLastCheckTime(listBean.getLastCheckTime());
    targetBean.setProduct(listBean.getProduct());
    targetBean.setStateDesc("");
    // Clearing first-into makes later loadSelectedType calls draw this slot from memory.
    targetBean.setListFirstInto(false);
    targetBean.setListTitle(prodName);
    if (position == selectedIndex) {
      renderList(targetBean);
    }
  }

  /**
   * 渲染列表
   *
   * @param listBean
   */
  private void renderList(BusinessListBean listBean) {
    // An empty title keeps the type name already shown by loadSelectedType.
    if (!TextUtils.isEmpty(listBean.getListTitle())) {
      view.showMessage(listBean.getListTitle());
    }
    view.showEmpty();
    // Flat case: products with no sub list are shown directly and both panels are hidden.
    if (listBean.getProduct().getProdInfoList() != null && listBean.getProduct().getSubProductList() == null) {
      view.setFirstPanelVisibility(View.GONE);
      view.setSecondPanelVisibility(View.GONE);
      view.showProductList(listBean.getProduct().getProdInfoList());
    } else {
      // Nested case: the first panel lists the sub products, and the entry at level1Index decides
      // what follows. It can be flat (products shown), empty (error ""), or nested again (second
      // panel with the entry at level2Index). For example, 3 sub products with level1Index 0 show
      // 3 panel entries and entry 0's products.
      if (listBean.getProduct().getSubProductList() != null) {
        view.setFirstPanelVisibility(View.VISIBLE);
        view.setSecondPanelVisibility(View.GONE);
        view.showSubProductList(listBean.getProduct().getSubProductList());
        // The size checks keep level1Index and level2Index inside their lists; when an index is
        // out of range, only the panel is drawn.
        if (listBean.getProduct().getSubProductList().size() > level1Index) {
          SubProductListBean subProductListBean = listBean.getProduct().getSubProductList().get(level1Index);
          if (subProductListBean != null && subProductListBean.getProdInfoList() != null && subProductListBean.getSubProductList() == null) {
            view.showProductList(subProductListBean.getProdInfoList());
          } else if (subProductListBean != null && subProductListBean.getProdInfoList() == null && subProductListBean.getSubProductList() == null) {
            view.showError("");
          } else {
            if (subProductListBean != null && subProductListBean.getSubProductList() != null) {
              view.setSecondPanelVisibility(View.VISIBLE);
              view.showSubProducts(subProductListBean.getSubProductList());
              if (subProductListBean.getSubProductList().size() > level2Index) {
                SubProductListBean subSubProductListBean = subProductListBean.getSubProductList().get(level2Index);
                if (subSubProductListBean != null && subSubProductListBean.getProdInfoList() != null) {
                  view.showProductList(subSubProductListBean.getProdInfoList());
                } else {
                  view.showError("");
                }
              }

            }
          }
        }
      }
    }
  }

  @Override
  public void refreshList() {
    // Only in-page types refresh. The check time becomes "" on disk and "0" in memory, so the next
    // request sends no prior check time; the product list is cleared in place.
    if (isSearchFunc()) {
      String number = GmcchhApplication.getInstance().getUserInfo() == null ? ""
        : GmcchhApplication.getInstance().getUserInfo().getNumber();
      view.showEmpty();
      BusinessListBean listBean = listAt(selectedIndex);
      saveListCheckTime("", selectedName, number);
      listBean.setLastCheckTime("0");
      listBean.setStateDesc("");
      listBean.setIndex(1);
      if (listBean.getProduct() != null && listBean.getProduct().getProdInfoList() != null) {
        listBean.getProduct().getProdInfoList().clear();
      }
      // Lets flushPendingRefresh stop the view's refresh state when the result arrives.
      pendingRefresh = true;
      requestListData(true);
    }
  }

  @Override
  public void selectType(String typeName) {
    // With types loaded, the name is matched null-safely against each type, and an unknown name
    // selects index 0. Without types, only the name is kept for initSelection.
    if (hasProdTypes()) {
      boolean error = true;
      for (int i = 0; i < prodTypes.size(); i++) {
        if (TextUtils.equals(prodTypes.get(i).getName(), typeName)) {
          selectedIndex = i;
          selectedCode = prodTypes.get(i).getCode();
          selectedName = prodTypes.get(i).getName();
          error = false;
          break;
        }
      }
      if (error) {
        selectedIndex = 0;
        selectedCode = prodTypes.get(selectedIndex).getCode();
        selectedName = prodTypes.get(selectedIndex).getName();
      }
      // Types without the in-page function code show the "- -" placeholder and an empty list.
      if (isSearchFunc()) {
        loadSelectedType();
      } else {
        view.showEmpty();
        view.showMessage("- -");
        view.clearProducts();
      }
    } else {
      selectedName = typeName;
    }

  }

  @Override
  public void openType(Context context, TypeGridAdapter adapter, int position) {
    // The grid position becomes selectedIndex, so the grid order must match prodTypes. Items
    // without a func are ignored; each other click is logged to analytics before the switch or
    // jump.
    ProdTypeListBean prodType = (ProdTypeListBean) adapter.getItem(position);
    if (prodType.getFunc() == null) {
      return;
    }
    EmbedBean embedBean = new EmbedBean();
    embedBean.setTitle(prodType.getName());
    embedBean.setWtPagTitle("");
    CalnenixDCHandler.getInstance().embed(EmbedConstant.EMBED_TYPE_BUTTON, embedBean);
    //功能码为 GMCCAPP_002_010 时在本页切换类型，否则跳转到对应功能
    if (TextUtils.equals(prodType.getFunc().getFuncCode(), "GMCCAPP_002_010")) {
      selectedCode = prodType.getCode();
      selectedName = prodType.getName();
      selectedIndex = position;
      loadSelectedType();
    } else {
      // Other function codes leave this screen through the router, with the type's function code
      // and id.
      Bundle bundle = new Bundle();
      bundle.putString("js_jump_func_code_key", prodType.getFunc().getFuncCode());
      bundle.putString("js_jump_func_id_key", prodType.getFunc().getFuncId());
      IntentRouter.getInstance().handleJsJump(context, bundle, null);
    }
  }

  private boolean isSearchFunc() {
    // True only when types are loaded, selectedIndex is in range, and that type's func matches the
    // in-page function code; the range check comes before get().
    return prodTypes != null && prodTypes.size() > selectedIndex && prodTypes.get(selectedIndex).getFunc() != null && TextUtils
      .equals(prodTypes.get(selectedIndex).getFunc().getFuncCode(), "GMCCAPP_002_010");
  }

  private String stateDescAt(int n) {
    BusinessListBean listBean = listAt(n);
    String stateDesc = listBean.getStateDesc();
    // A null description becomes "".
    return TextUtils.isEmpty(stateDesc) ? "" : stateDesc;
  }

  @Override
  public void openProduct(Context context, int position, ProductListBean prodInfo) {
    // A product with no func does nothing; otherwise the click is logged with the current type
    // name as page title, and the jump carries an empty back title.
    if (prodInfo == null || prodInfo.getFunc() == null) {
      return;
    }
    EmbedBean embedBean = new EmbedBean();
    embedBean.setTitle(prodInfo.getName());
    embedBean.setWtPagTitle(selectedName);
    CalnenixDCHandler.getInstance().embed(EmbedConstant.EMBED_TYPE_BUTTON, embedBean);
    String code = prodInfo.getFunc().getFuncCode();
    String id = prodInfo.getFunc().getFuncId();
    Bundle bundle = new Bundle();
    bundle.putString("js_jump_func_code_key", code);
    bundle.putString("js_jump_func_id_key", id);
    bundle.putString("js_jump_back_title_key", "");
    IntentRouter.getInstance().handleJsJump(context, bundle, null);
  }

  @Override
  public void setSubProduct(int position, SubProductListBean subProduct) {
    // Draws the given first-level entry with the same flat, empty and nested rules as renderList,
    // hiding the second panel first so a flat entry leaves it hidden.
    if (subProduct == null) {
      return;
    }
    view.setSecondPanelVisibility(View.GONE);
    view.showEmpty();
    if (subProduct.getProdInfoList() != null && subProduct.getSubProductList() == null) {
      view.showProductList(subProduct.getProdInfoList());
    } else {
      if (subProduct.getProdInfoList() == null && subProduct.getSubProductList() == null) {
        view.showError("");
      } else {
        if (subProduct.getSubProductList() != null) {
          view.setSecondPanelVisibility(View.VISIBLE);
          view.showSubProducts(subProduct.getSubProductList());
          if (subProduct.getSubProductList().size() > level2Index) {
            if (subProduct.getSubProductList().get(level2Index).getProdInfoList() != null) {
              view.showProductList(subProduct.getSubProductList().get(level2Index).getProdInfoList());
            } else {
              view.showError("");
            }
          }
        }

      }
    }
  }

  @Override
  public void updateSubProduct(int index, SubProductListBean sub) {
    // Only a flat entry (products, no sub list) shows products; an empty or nested entry shows an
    // error with empty text.
    if (sub == null) {
      return;
    }
    view.showEmpty();
    if (sub.getProdInfoList() != null && sub.getSubProductList() == null) {
      view.showProductList(sub.getProdInfoList());
    } else {
      view.showError("");
    }
  }

}
