/*
 * Orders DoubleShortInquiryBean family-member beans in ascending order of their mobile number,
 * read as a long.
 */
package com.welveren.gmcchh.core.daos;

import com.welveren.gmcchh.core.beans.DoubleShortInquiryBean;

import java.util.Comparator;

class FamilyMemberComparator implements Comparator {
    final DoubleShortInquiryDao owner;

    FamilyMemberComparator(DoubleShortInquiryDao owner) {
        this.owner = owner;
    }

    @Override
    public int compare(Object lhs, Object rhs) {
        // This is a raw Comparator, so an element that is not a FamilyTalkingMenbersBean fails the
        // cast with ClassCastException.
        return compareByMobile((DoubleShortInquiryBean.FamilyTalkingMenbersBean) lhs, (DoubleShortInquiryBean.FamilyTalkingMenbersBean) rhs);
    }

    public int compareByMobile(
            DoubleShortInquiryBean.FamilyTalkingMenbersBean bean1,
            DoubleShortInquiryBean.FamilyTalkingMenbersBean bean2) {
        // 11-digit mobile numbers do not fit into an int
        long mobile1 = Long.parseLong(bean1.getMobileNumber());
        // A number that is not a plain digit string makes parseLong throw NumberFormatException.
        long mobile2 = Long.parseLong(bean2.getMobileNumber());

        // It returns an explicit three-way result rather than a difference, which would not fit an
        // int. For example, 13800000001 against 13900000000 gives -1.
        return mobile1 < mobile2 ? -1 : (mobile1 == mobile2 ? 0 : 1);
    }
}
