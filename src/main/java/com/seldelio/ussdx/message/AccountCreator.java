/*
 * Rebuilds Account objects from a Parcel through the Parcel constructor and allocates typed
 * Account arrays for the Parcelable framework.
 */
package com.seldelio.ussdx.message;

import android.os.Parcel;
import android.os.Parcelable;

final class AccountCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        return new Account(parcel);
    }

    @Override
    public final Object[] newArray(int n) {
        return new Account[n];
    }
}
