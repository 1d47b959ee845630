/*
 * Restores Gifts objects from a Parcel and supplies typed Gifts arrays, following the
 * Parcelable.Creator contract.
 */
package com.welveren.gmcchh.core.beans;

import android.os.Parcel;
import android.os.Parcelable;

final class GiftsCreator implements Parcelable.Creator {
    
    @Override
    public Object createFromParcel(Parcel source) {
        return readFromParcel(source);
    }

    @Override
    public Object[] newArray(int size) {
        return createArray(size);
    }

    public Gifts[] createArray(int size) {
        return new Gifts[size];
    }

    /**
     * Reads ten strings by position, id first and endDate last. Price and the dates stay strings.
     * Reordering these reads without changing the writer shifts every later field.
     */
    public Gifts readFromParcel(Parcel source) {
        Gifts obj = new Gifts();
        obj.id = source.readString();
        obj.name = source.readString();
        obj.code = source.readString();
        obj.type = source.readString();
        obj.icon = source.readString();
        obj.url = source.readString();
        obj.price = source.readString();
        obj.description = source.readString();
        obj.startDate = source.readString();
        obj.endDate = source.readString();
        return obj;
    }
}
