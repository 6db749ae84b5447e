/*
 * Rebuilds Transaction objects from a Parcel through the Parcel constructor and allocates typed
 * Transaction arrays for the Parcelable framework.
 */
package com.seldelio.ussdx.message;

import android.os.Parcel;
import android.os.Parcelable;

final class TransactionCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        return new Transaction(parcel);
    }

    @Override
    public final Object[] newArray(int n) {
        return new Transaction[n];
    }
}
