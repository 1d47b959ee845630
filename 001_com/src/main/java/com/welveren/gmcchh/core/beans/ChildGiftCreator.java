/*
 * Rebuilds ChildGift objects from a Parcel and makes typed arrays for the Parcelable.Creator
 * contract.
 */
package com.welveren.gmcchh.core.beans;

import android.os.Parcel;
import android.os.Parcelable;

final class ChildGiftCreator implements Parcelable.Creator {
    
    @Override
    public Object createFromParcel(Parcel source) {
        return readFromParcel(source);
    }

    @Override
    public Object[] newArray(int size) {
        return createArray(size);
    }

    public ChildGift[] createArray(int size) {
        return new ChildGift[size];
    }

    /**
     * Reads id, name, code, type and description in sequence. This order must match how they were
     * written, or values land in the wrong fields.
     */
    public ChildGift readFromParcel(Parcel source) {
        ChildGift obj = new ChildGift();
        obj.id = source.readString();
        obj.name = source.readString();
        obj.code = source.readString();
        obj.type = source.readString();
        obj.description = source.readString();
        return obj;
    }
}
