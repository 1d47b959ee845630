/*
 * Recreates FlowTimingDetailBean objects from a Parcel and builds typed arrays through newArray,
 * as the Parcelable.Creator contract requires.
 */
package com.welveren.gmcchh.core.beans;

import android.os.Parcel;
import android.os.Parcelable;

final class FlowTimingDetailBeanCreator implements Parcelable.Creator {
    
    @Override
    public Object createFromParcel(Parcel source) {
        return readFromParcel(source);
    }

    @Override
    public Object[] newArray(int size) {
        return createArray(size);
    }

    public FlowTimingDetailBean[] createArray(int size) {
        return new FlowTimingDetailBean[size];
    }

    /**
     * Reads eight strings in a fixed sequence, from id through description. Each readString
     * consumes the next value, so this order must mirror the writing side exactly.
     */
    public FlowTimingDetailBean readFromParcel(Parcel source) {
    	FlowTimingDetailBean obj = new FlowTimingDetailBean();
        obj.id = source.readString();
        obj.name = source.readString();
        obj.code = source.readString();
        obj.type = source.readString();
        obj.startTime = source.readString();
        obj.endTime = source.readString();
        obj.status = source.readString();
        obj.description = source.readString();
        return obj;
    }
}
