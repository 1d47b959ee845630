/*
 * Holds a two-level tree of categories, where each category owns a list of items, as plain mutable
 * data with public fields mirrored by getters and setters. Both lists start as empty ArrayLists,
 * so a fresh object can be iterated without a null check. They become null only if a caller passes
 * null to a setter. Setters store the caller's list itself, so later changes to that list show
 * through the bean.
 */
package com.welveren.gmcchh.core.beans;

import java.util.ArrayList;
import java.util.List;

public class CategoryResult {

    /**
     * Starts empty rather than null. setCategories replaces this reference outright instead of
     * copying or merging elements.
     */
    public List<Category> categories = new ArrayList<Category>();

    public List<Category> getCategories() {
        return categories;
    }

    public void setCategories(List<Category> categories) {
        this.categories = categories;
    }

    /**
     * Static nested, so it can be created without an enclosing CategoryResult. id, name, code,
     * type and remark stay null until set.
     */
    public static class Category {
        public String id;
        public String name;
        public String code;
        public String type;
        public String remark;
        /**
         * Empty by default, like categories. setItems swaps in the given list reference.
         */
        public List<CategoryItem> items = new ArrayList<CategoryItem>();

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getCode() {
            return code;
        }

        public void setCode(String code) {
            this.code = code;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getRemark() {
            return remark;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }

        public List<CategoryItem> getItems() {
            return items;
        }

        public void setItems(List<CategoryItem> items) {
            this.items = items;
        }


        /**
         * One entry of a category. Its value, unit, start and end times and status are kept as
         * unparsed strings, and nothing here checks or converts them.
         */
        public static class CategoryItem {
            public String id;
            public String name;
            public String code;
            public String value;
            public String unit;
            public String startTime;
            public String endTime;
            public String status;
            public String remark;
            public String url;
            /**
             * False for a new item, so an item reads as disabled until setEnabled(true) or a
             * direct assignment sets it.
             */
            public boolean enabled;

            public boolean isEnabled() {
                return enabled;
            }

            public void setEnabled(boolean enabled) {
                this.enabled = enabled;
            }

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getCode() {
                return code;
            }

            public void setCode(String code) {
                this.code = code;
            }

            public String getValue() {
                return value;
            }

            public void setValue(String value) {
                this.value = value;
            }

            public String getUnit() {
                return unit;
            }

            public void setUnit(String unit) {
                this.unit = unit;
            }

            public String getStartTime() {
                return startTime;
            }

            public void setStartTime(String startTime) {
                this.startTime = startTime;
            }

            public String getEndTime() {
                return endTime;
            }

            public void setEndTime(String endTime) {
                this.endTime = endTime;
            }

            public String getStatus() {
                return status;
            }

            public void setStatus(String status) {
                this.status = status;
            }

            public String getRemark() {
                return remark;
            }

            public void setRemark(String remark) {
                this.remark = remark;
            }

            public String getUrl() {
                return url;
            }

            public void setUrl(String url) {
                this.url = url;
            }

        }
    }

}
