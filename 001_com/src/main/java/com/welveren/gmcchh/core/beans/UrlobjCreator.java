/*
 * Rebuilds Urlobj instances from a Parcel and makes typed Urlobj arrays for the Parcelable.Creator
 * contract.
 */
package com.welveren.gmcchh.core.beans;

import android.os.Parcel;
import android.os.Parcelable;

final class UrlobjCreator implements Parcelable.Creator {
    
    @Override
    public Object createFromParcel(Parcel source) {
        return readFromParcel(source);
    }

    @Override
    public Object[] newArray(int size) {
        return createArray(size);
    }

    public Urlobj[] createArray(int size) {
        return new Urlobj[size];
    }

    /**
     * Reads title, then url, then type. The writer must emit them in that same order.
     */
    public Urlobj readFromParcel(Parcel source) {
        Urlobj obj = new Urlobj();
        obj.title = source.readString();
        obj.url = source.readString();
        obj.type = source.readString();
        return obj;
    }
}
