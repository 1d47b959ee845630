/*
 * Groups function units under an area id and can sort them in place by ascending serialNumber. The
 * comparator is created on the first sort and kept in a field for later calls.
 */
package com.welveren.gmcchh.newui.query.calleren.data.entity;

import java.io.Serializable;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class FuncArea implements Serializable {

    private static final long serialVersionUID = 7510779733099137752L;
    public String areaId;
    public List<FuncUnit> funcUnits;


    /**
     * Does nothing when funcUnits is null; a null element inside the list would throw when its
     * serialNumber is read.
     */
    public void sortFuncUnitsByAsc() {
        if (null != funcUnits){
            if (null == comparator){
                comparator = new SerialNumberComparator();
            }
            Collections.sort(funcUnits, comparator);//排序按照升序
        }
    }

    private SerialNumberComparator comparator;

    class SerialNumberComparator implements Serializable, Comparator {

        private static final long serialVersionUID = 295417013522748471L;

        public int compareSerialNumbers(FuncUnit lhs, FuncUnit rhs) {
            // Comparing instead of subtracting cannot overflow for extreme ints. Equal numbers
            // return 0, and Collections.sort is stable, so such units keep their relative order.
            return lhs.serialNumber == rhs.serialNumber ? 0 : lhs.serialNumber > rhs.serialNumber ? 1 : -1;//升序
        }

        @Override
        public int compare(Object o1, Object o2) {
            return compareSerialNumbers((FuncUnit) o1, (FuncUnit) o2);
        }
    }


}
