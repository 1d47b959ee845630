package com.welveren.util;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * ShareResultHandler writes nothing to the parcel and is abstract, so there is nothing to rebuild.
 */
final class ShareResultHandlerCreator implements Parcelable.Creator<ShareResultHandler> {

	@Override
	public ShareResultHandler createFromParcel(Parcel source) {
		return null;
	}

	@Override
	public ShareResultHandler[] newArray(int size) {
		return new ShareResultHandler[size];
	}
}
