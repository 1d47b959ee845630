/*
 * Configures a CommonDao for the product management service and turns its JSON reply into a
 * one-element list of BusinessDetailBean. The inherited machinery calls parseResponse, which
 * delegates to parseProductManagement. The top-level result, desc and isOrder fill the bean, and
 * the productManagement object becomes a single section whose current-month and next-month levels
 * become details and tags. Any parse failure makes the whole result null rather than partial.
 */
package com.welveren.gmcchh.core.daos;

import com.welveren.gmcchh.core.beans.BusinessDetailBean;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 产品管理
 */
public class ProductManagementDao extends CommonDao {

    /**
     * Declared as Object, so the caller receives either the ArrayList or null.
     */
    @Override
    protected Object parseResponse(String json) {
        return parseProductManagement(json);
    }

    /**
     * Sets the inherited fields that choose the service key, its "serv/" prefix, and the cache and
     * refresh behavior; nothing is requested here.
     */
    public ProductManagementDao() {
        this.url = "GMCCAPP_406_004_001_003";
        this.urlPrefix = "serv/";
        needsRefresh = true;
        cacheEnabled = false;
        forceRefresh = false;
        requiresErrorHandler = false;
        cacheKey = "";
    }

    /**
     * On success the list holds exactly one bean; an exception anywhere, including inside the
     * loops, discards it and returns null.
     */
    protected ArrayList<BusinessDetailBean> parseProductManagement(String json) {
        ArrayList<BusinessDetailBean> businessDetails = new ArrayList<BusinessDetailBean>();
        try {
            BusinessDetailBean businessDetail = new BusinessDetailBean();

            JSONObject rootObject = new JSONObject(json);
            // result, desc and isOrder are required, because getString throws when any of them is
            // missing. They are stored in title, type and remark, which do not match their JSON
            // names.
            businessDetail.setTitle(rootObject.getString("result"));
            businessDetail.setType(rootObject.getString("desc"));
            businessDetail.setRemark(rootObject.getString("isOrder"));

            // A missing productManagement object also throws, so the result is null.
            JSONObject productManagementJsonObject = rootObject
                    .getJSONObject("productManagement");
            if (productManagementJsonObject != null) {
                List<BusinessDetailBean.SectionBean> sections = new ArrayList<BusinessDetailBean.SectionBean>();
                BusinessDetailBean.SectionBean sectionBean = new BusinessDetailBean.SectionBean();
                // The three flags are optional: isNull is true for an absent key or a JSON null,
                // and then the setter is skipped, so the field keeps the bean's default.
                if (!productManagementJsonObject.isNull("isAbleCancel"))
                    sectionBean.setSubtitle(productManagementJsonObject
                            .getString("isAbleCancel"));
                if (!productManagementJsonObject.isNull("isAbleMoreOrder"))
                    sectionBean.setCode(productManagementJsonObject
                            .getString("isAbleMoreOrder"));
                if (!productManagementJsonObject.isNull("operatingState"))
                    sectionBean.setRemark(productManagementJsonObject
                            .getString("operatingState"));

                // Every currMonthLevel entry needs both code and startTime, which become a
                // detail's name and value. For example, two entries give a details list of size
                // two in array order, while an empty array leaves details unset.
                if (!productManagementJsonObject.isNull("currMonthLevel")) {
                    JSONArray currentMonthLevel = productManagementJsonObject
                            .getJSONArray("currMonthLevel");
                    if (currentMonthLevel != null
                            && currentMonthLevel.length() > 0) {
                        List<BusinessDetailBean.SectionBean.SectionDetailBean> sectionDetails = new ArrayList<BusinessDetailBean.SectionBean.SectionDetailBean>();
                        for (int i = 0, length = currentMonthLevel.length(); i < length; i++) {
                            BusinessDetailBean.SectionBean.SectionDetailBean sectionDetail = new BusinessDetailBean.SectionBean.SectionDetailBean();
                            JSONObject current = currentMonthLevel
                                    .getJSONObject(i);
                            sectionDetail.setName(current.getString("code"));
                            sectionDetail.setValue(current
                                    .getString("startTime"));
                            sectionDetails.add(sectionDetail);
                        }
                        sectionBean.setDetails(sectionDetails);
                    }
                }
                // nextMonthLevel follows the same rules, but it fills the section's tags with
                // SectionItemBean objects instead of details.
                if (!productManagementJsonObject.isNull("nextMonthLevel")) {
                    JSONArray nextMonthLevel = productManagementJsonObject
                            .getJSONArray("nextMonthLevel");
                    if (nextMonthLevel != null && nextMonthLevel.length() > 0) {
                        List<BusinessDetailBean.SectionBean.SectionItemBean> sectionItems = new ArrayList<BusinessDetailBean.SectionBean.SectionItemBean>();
                        for (int i = 0, length = nextMonthLevel.length(); i < length; i++) {
                            BusinessDetailBean.SectionBean.SectionItemBean item = new BusinessDetailBean.SectionBean.SectionItemBean();
                            JSONObject next = nextMonthLevel.getJSONObject(i);
                            item.setName(next.getString("code"));
                            item.setValue(next.getString("startTime"));
                            sectionItems.add(item);
                        }
                        sectionBean.setTags(sectionItems);
                    }
                }
                // Exactly one section is added, whatever the two arrays hold.
                sections.add(sectionBean);
                businessDetail.setSections(sections);
            }
            businessDetails.add(businessDetail);
        } catch (Exception e) {
            // A malformed reply yields null rather than a partly filled list.
            businessDetails = null;
        }

        return businessDetails;
    }

}
