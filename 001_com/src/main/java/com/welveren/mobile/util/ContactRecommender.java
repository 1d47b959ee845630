/*
 * Suggests phone numbers from the device contacts as digits are typed, and keeps a short history
 * of chosen numbers in CacheManager. loadContactPhones reads contacts into RecommendBean objects,
 * and filterValidPhones keeps mobile numbers in a spaced 3-4-4 form. That list reaches the
 * instance through the constructor or setRecommendBeans. showMatchingRecommends compares input
 * against it, and saveRecommendPhone looks numbers up in it. The history is stored as a JSON
 * object whose data array holds name and phone pairs; saveRecommendPhone and
 * updateCachedRecommends write it, and loadCachedRecommends reads it.
 */
package com.welveren.mobile.util;

import android.content.Context;
import android.database.Cursor;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.provider.ContactsContract.CommonDataKinds.Photo;
import android.provider.ContactsContract.Contacts;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ViewSwitcher;

import com.welveren.gmcchh.core.beans.RecommendBean;
import com.welveren.gmcchh.core.daos.CacheManager;
import app.recharge.ui.RechargeNumberAdapter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 数字输入联系人推荐工具类
 */
public class ContactRecommender {
    
    /**
     * Matches exactly eleven digits: a 1, then a digit from 3 to 8, then nine more. It is used
     * with matches(), so the whole string must fit.
     */
    public static Pattern PHONE_PATTERN = Pattern.compile("[1][3-8]\\d{9}");
    
    public final static int RESULT_FOUND = 1;
    
    //数字输入联系人推荐加载联系人的语句
    public final static String[] CONTACT_PROJECTION = new String[] { Phone.DISPLAY_NAME,
            Phone.NUMBER,
            Photo.PHOTO_ID,
            Phone.CONTACT_ID,
            Contacts.SORT_KEY_PRIMARY };
    
    //联系人名称栏位
    public final int COL_DISPLAY_NAME = 0;
    
    //联系人号码栏位
    public final int COL_NUMBER = 1;
    /**
     * These indexes follow the order of CONTACT_PROJECTION, so reordering that array means
     * changing them too.
     */
    public final int COL_PHOTO_ID = 2;
    public final int COL_CONTACT_ID = 3;
    public final int COL_SORT_KEY = 4;
    
    /**
     * Scratch buffer cleared and reused by both saveRecommendPhone and showMatchingRecommends;
     * calls that overlap on one instance would overwrite each other's contents.
     */
    private StringBuffer phoneBuffer = new StringBuffer();
    
    /**
     * Scratch copy of the candidate number, which showMatchingRecommends marks up while comparing.
     */
    private StringBuffer compareBuffer = new StringBuffer();
    
    //号码推荐数据
    private List<RecommendBean> recommendBeans = null;
    
    /**
     * 构造号码推荐器
     */
    public ContactRecommender(List<RecommendBean> recommendBeans) {
        // A null list is ignored and recommendBeans stays null, so showMatchingRecommends and
        // saveRecommendPhone return early until setRecommendBeans supplies one.
        if (recommendBeans != null) {
            this.recommendBeans = recommendBeans;
        }
    }
    
    /**
     * 设置当前的搜索的用户信息
     */
    public void setRecommendBeans(List<RecommendBean> recommends) {
        if (recommends != null) {
            // The old list is cleared before being replaced, so any holder of it sees it empty.
            // Passing the same list instance again therefore empties it.
            if (this.recommendBeans != null) {
                this.recommendBeans.clear();
            }
            this.recommendBeans = recommends;
        }
    }
    
    /**
     * 过滤有效的联系人，并把联系人的号码转成“333 4444 5555”格式
     */
    public List<RecommendBean> filterValidPhones(List<RecommendBean> recommends) {
        List<RecommendBean> newBeans = new ArrayList<RecommendBean>();
        List<String> tmpPhones = new ArrayList<String>();
        
        // Each bean's name holds a raw number here, as loadContactPhones stores it. Dashes and
        // whitespace are removed and only the last eleven characters are kept, so "0086
        // 138-1234-5678" becomes "13812345678". Anything not matching PHONE_PATTERN is dropped.
        for (RecommendBean recommendBean : recommends) {
            
            // 将号码中的"-"和" "去除后，只取后11位作为号码处理
            String phone = recommendBean.name.replaceAll("\\-|\\s", "");
            if (phone.length() >= 11) {
                phone = phone.substring(phone.length() - 11);
            }
            
            Matcher m = PHONE_PATTERN.matcher(phone);
            if (m.matches()) {
                // 应该遍历原来的字符串，七八位，三四位设置成空格填进去，剩下直接放进去
                StringBuilder strBldr = new StringBuilder();
                // The stripped number has no spaces, so every character is appended, and a space
                // goes in before the 4th and 9th characters. For "13812345678" the builder holds
                // "138 1" at length 4, "138 1234 5" at length 9 and "138 1234 5678" at the end.
                for (int i = 0; i < phone.length(); i++) {
                    if ((i == 3) || (i == 8) || (phone.charAt(i) != ' ')) {
                        strBldr.append(phone.charAt(i));
                    } else {
                        continue;
                    }
                    if (strBldr.length() == 4 || strBldr.length() == 9) {
                        if (strBldr.charAt(strBldr.length() - 1) != ' ') {
                            strBldr.insert(strBldr.length() - 1, ' ');
                        }
                    }
                }
                // The bean is rewritten in place. Only the first bean with a given formatted
                // number is kept, so a number shared by several contacts collapses to the first
                // one in list order.
                recommendBean.name = strBldr.toString();
                if (!tmpPhones.contains(recommendBean.name)) {
                    tmpPhones.add(recommendBean.name);
                    newBeans.add(recommendBean);
                }
            }
        }
        
        return newBeans;
    }
    
    /**
     * 加载联系人手机号码数据
     */
    public ArrayList<RecommendBean> loadContactPhones(Context context) {
        ArrayList<RecommendBean> recommendBeans = new ArrayList<RecommendBean>();
        // Rows come sorted by display name with localized collation; a null cursor yields an empty
        // list.
        Cursor cursor = context.getContentResolver()
                .query(Phone.CONTENT_URI, CONTACT_PROJECTION, null, null, "display_name COLLATE LOCALIZED ASC");
        if (cursor != null) {
            while (cursor.moveToNext()) {
                String number = cursor.getString(COL_NUMBER);
                // 当手机号码为空的或者为空字段 跳过当前循环
                if (TextUtils.isEmpty(number)) {
                    continue;
                }
                String name = cursor.getString(COL_DISPLAY_NAME);
                String sortKey = cursor.getString(COL_SORT_KEY);
                
                // Here name holds the raw number, code holds the display name and image holds the
                // sort key; showMatchingRecommends may later overwrite image.
                RecommendBean bean = new RecommendBean();
                bean.name = number;
                bean.code = name;
                bean.image = sortKey;
                
                recommendBeans.add(bean);
            }
            cursor.close();
        }
        
        return recommendBeans;
    }
    
    /**
     * 刷新缓存中的推荐号码信息，主要更新是否存在于联系人列表的状态
     */
    public void updateCachedRecommends(List<RecommendBean> validPhones, String cacheName, String cacheKey) {
        // Cached entries are matched against validPhones by exact string, so they must use the
        // same spaced form that filterValidPhones produces. An empty cache leaves storage
        // untouched.
        ArrayList<RecommendBean> cachedBeans = loadCachedRecommends(cacheName, cacheKey);
        
        if (cachedBeans != null && cachedBeans.size() > 0) {
            ArrayList<RecommendBean> newCachedBeans = new ArrayList<RecommendBean>();
            for (RecommendBean bean : cachedBeans) {
                String phone = bean.name;
                String status = bean.code;
                
                boolean inAddressBook = false;
                // A cached number found among the contacts takes that contact's current name into
                // code, and one not found gets the not-in-address-book marker. When the contact
                // list is null or empty, every cached name is cleared.
                if (validPhones != null && validPhones.size() > 0) {
                    for (RecommendBean fBean : validPhones) {
                        String mobile = fBean.name;
                        String phoneStatus = fBean.code;
                        
                        if (TextUtils.equals(phone, mobile)) {
                            inAddressBook = true;
                            if (!TextUtils.equals(status, phoneStatus)) {
                                // 和联系人中的名称不同时更新为联系人名称
                                bean.code = phoneStatus;
                            }
                            break;
                        }
                    }
                    
                    // 不在通讯录的情况下需要调整状态为“不在通讯录”
                    if (!inAddressBook && !TextUtils.equals(status, "不在通讯录")) {
                        bean.code = "不在通讯录";
                    }
                } else {
                    // 通讯录数据为空时清空名称
                    bean.code = "";
                }
                
                newCachedBeans.add(bean);
            }
            
            // The rebuilt list is written back in the JSON shape that loadCachedRecommends reads,
            // with code stored under name and the number under phone.
            JSONArray jsonArray = new JSONArray();
            JSONObject jsonObject = new JSONObject();
            
            for (int i = 0; i < newCachedBeans.size(); i++) {
                JSONObject jsonItem = new JSONObject();
                try {
                    jsonItem.put("name", newCachedBeans.get(i).code);
                    jsonItem.put("phone", newCachedBeans.get(i).name);
                    jsonArray.put(jsonItem);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            
            try {
                jsonObject.put("data", jsonArray);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            CacheManager.getInstance().saveValue(cacheName, cacheKey, jsonObject.toString());
        }
    }
    
    /**
     * 将号码放到历史记录列表的顶部，最多保存三条
     */
    public void saveRecommendPhone(String phoneNumber, String cacheName, String cacheKey) {
        
        // Only inputs of 11 or more characters are recorded. After stripping, the last 11
        // characters are kept (shorter results are not recorded) and spaces are inserted at 3 and
        // 8, so "+86 138-1234-5678" becomes "138 1234 5678", the form filterValidPhones produces.
        if (phoneNumber != null && phoneNumber.length() >= 11) {
            String strippedPhone = phoneNumber.replaceAll("\\-|\\s", "");
            if (strippedPhone.length() < 11) {
                return;
            }
            phoneBuffer.delete(0, phoneBuffer.length());
            phoneBuffer.append(strippedPhone.substring(strippedPhone.length() - 11));
            phoneBuffer.insert(3, " ");
            phoneBuffer.insert(8, " ");
            
            String recordPhone = phoneBuffer.toString();
            RecommendBean tempRecommend = new RecommendBean();
            
            // Without a contact list nothing is saved, even though the number has already been
            // formatted.
            if (recommendBeans == null || recommendBeans.size() == 0) {
                return;
            }
            int mSize = recommendBeans.size();
            tempRecommend.code = "不在通讯录";
            tempRecommend.name = recordPhone;
            // Looks the formatted number up in the contact list. A match copies the contact's name
            // into code; otherwise the entry keeps the not-in-address-book marker.
            for (int i = 0; i < mSize; i++) {
                if (TextUtils.equals(recommendBeans.get(i).name, recordPhone)) {
                    // 联系人中查到匹配后就将联系人信息插入到查记录列表中
                    tempRecommend.code = recommendBeans.get(i).code;
                    tempRecommend.name = recommendBeans.get(i).name;
                    break;
                } else {
                    tempRecommend.code = "不在通讯录";
                    tempRecommend.name = recordPhone;
                }
            }
            
            // loadCachedRecommends never returns null, so the loop below can use the result
            // directly.
            ArrayList<RecommendBean> cachedBeans = loadCachedRecommends(cacheName, cacheKey);
            
            //保证缓存中的数据没有当前选中的数据，有就删除
            for (int index = 0; index < cachedBeans.size(); index++) {
                // Only the first cached entry with the same number is removed before the new one
                // goes to the front, so each number appears once, provided the history held no
                // duplicates already.
                if (cachedBeans.get(index).name.equals(tempRecommend.name)) {
                    cachedBeans.remove(index);
                    break;
                }
            }
            
            //把当前使用的推荐联系人放在顶部
            cachedBeans.add(0, tempRecommend);
            
            JSONArray jsonArray = new JSONArray();
            JSONObject jsonObject = new JSONObject();
            
            // Only the first three entries are written, so the oldest drops out once a fourth
            // distinct number is saved.
            for (int i = 0; i < cachedBeans.size() && i < 3; i++) {
                JSONObject jsonItem = new JSONObject();
                try {
                    jsonItem.put("name", cachedBeans.get(i).code);
                    jsonItem.put("phone", cachedBeans.get(i).name);
                    jsonArray.put(jsonItem);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            
            try {
                jsonObject.put("data", jsonArray);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            CacheManager.getInstance().saveValue(cacheName, cacheKey, jsonObject.toString());
        }
    }
    
    /**
     * 加载保存在本地缓存的数据
     * 
     * @return 返回保存的推荐号码
     */
    public ArrayList<RecommendBean> loadCachedRecommends(String cacheName, String cacheKey) {
        // Any JSONException, for example from text that is not a JSON object or has no data array,
        // is caught, and the entries parsed so far are returned; the result is never null.
        String storagedata = CacheManager.getInstance().getValueOrEmpty(cacheName, cacheKey);
        ArrayList<RecommendBean> appDataBeans = new ArrayList<RecommendBean>();
        if (storagedata != null) {
            try {
                JSONObject jsonObject = new JSONObject(storagedata);
                JSONArray dataArray = jsonObject.getJSONArray("data");
                if (dataArray != null && dataArray.length() > 0) {
                    for (int i = 0; i < dataArray.length(); i++) {
                        JSONObject jo = dataArray.getJSONObject(i);
                        RecommendBean appDataBean = new RecommendBean();
                        appDataBean.code = jo.getString("name");
                        appDataBean.name = jo.getString("phone");
                        appDataBeans.add(appDataBean);
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return appDataBeans;
    }
    
    /**
     * 展示最贴近的号码推荐
     * 
     * @param viewSwitcher 输入数字时的联系人列表
     * @param adapter Adpater
     * @param searchWord 输入的数字
     */
    public void showMatchingRecommends(ViewSwitcher viewSwitcher, RechargeNumberAdapter adapter, String searchWord) {
        
        StringBuffer matchBuffer = new StringBuffer();
        
        List<RecommendBean> recommends = new ArrayList<RecommendBean>();
        recommends.clear();
        
        if (recommendBeans == null || recommendBeans.size() == 0) {
            return;
        }
        int mSize = recommendBeans.size();
        
        char[] inputWords = searchWord.toCharArray();
        
        // For each candidate, phoneBuffer is refilled with the input and compareBuffer with the
        // candidate number. Every input position j that does not match is counted in diffNum and
        // recorded as "j|" in matchBuffer.
        for (int i = 0; i < mSize; i++) {
            int diffNum = 0;
            matchBuffer.delete(0, matchBuffer.length());
            
            phoneBuffer.delete(0, phoneBuffer.length());
            phoneBuffer.append(searchWord);
            
            compareBuffer.delete(0, compareBuffer.length());
            compareBuffer.append(recommendBeans.get(i).name);
            
            // 取出输入字符串的每一个字符和当前遍历的联系人号码中相同位置的字符是否相同
            for (int j = 0; j < inputWords.length; j++) {
                // 比对手机号码中对应字符所在的位置是否相同，如果相同，此时pos表示该字符第一次出现的位置
                int pos = phoneBuffer.toString().indexOf(inputWords[j]);
                // Each checked position is replaced with q, so for input containing no q, pos
                // equals j. The test therefore asks whether the input character's first remaining
                // occurrence in the candidate sits at the same index. Example: input "139" against
                // "138 1234 5678" passes for 1 and 3, but 9 is not found (-1), giving diffNum 1
                // and matchBuffer "2|".
                if (compareBuffer.toString().indexOf(inputWords[j]) != pos) {
                    diffNum++;
                    matchBuffer.append(j);
                    matchBuffer.append("|");
                }
                
                // 字符在手机号中出现后，替换成一个固定的字符，避免相同的字符影响pos的位置
                phoneBuffer.replace(pos, pos + 1, "q");
                compareBuffer.replace(pos, pos + 1, "q");
            }
            
            //完全匹配
            if (diffNum == 0) {
                // An exact match against any candidate shows child 0 and returns at once, before
                // the adapter is updated.
                viewSwitcher.setDisplayedChild(0);
                return;
            } else if (diffNum > 0 && diffNum < 3) {
                //其中有1~2位不同的联系人加入到匹配列表中（那几位不匹配存入联系人的image属性中）
                // 利用image字段来描述不匹配的几位
                recommendBeans.get(i).image = matchBuffer.toString();
                recommends.add(recommendBeans.get(i));
            }
        }
        
        if (recommends != null && recommends.size() > 0) {
            // 排序，只展现推荐列表中前三条数据
            Collections.sort(recommends, new RecommendCountComparator());
            if (recommends.size() - 3 > 0) {
                for (int i = recommends.size() - 1; i > 2; i--) {
                    recommends.remove(i);
                }
            }
            
            // 将联系人插入到推荐号码列表
            adapter.setNumbers(recommends, 1);
            // 完成后显示推荐号码列表
            viewSwitcher.setDisplayedChild(1);
        } else {
            // When no candidate is within two mismatches, child 0 is shown as well.
            viewSwitcher.setDisplayedChild(0);
        }
    }
    
    /**
     * 如果是点击区域在编辑框外部，那么返回true，否则返回false
     * 
     * @param mEditText 文本框View
     */
    public boolean isOutsideEditText(View mEditText, MotionEvent event) {
        // Returns false for a null or non-EditText view. The bounds come from getLocationInWindow
        // plus the view's size, and the comparisons are strict, so a touch exactly on an edge
        // counts as outside.
        if (mEditText != null && mEditText instanceof EditText) {
            int[] location = { 0, 0 };
            mEditText.getLocationInWindow(location);
            int left = location[0], top = location[1], bottom = top + mEditText.getHeight(), right = left
                    + mEditText.getWidth();
            if (event.getX() > left && event.getX() < right && event.getY() > top && event.getY() < bottom) {
                // 点击区域在编辑框里
                return false;
            } else {
                // 点击区域在编辑框外
                return true;
            }
        }
        return false;
    }
}
