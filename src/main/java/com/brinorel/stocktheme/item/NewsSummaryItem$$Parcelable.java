/*
 * Carries a NewsSummaryItem through an Android Parcel with Parceler's identity tracking, writing
 * only summary and imageUrl. A repeated instance is written as its identity alone, and read
 * rebuilds or reuses objects by that identity.
 */
package com.brinorel.stocktheme.item;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class NewsSummaryItem$$Parcelable implements Parcelable, ParcelWrapper<NewsSummaryItem> {

    private NewsSummaryItem newsSummaryItem$$0;

    public NewsSummaryItem$$Parcelable(NewsSummaryItem item) {
        newsSummaryItem$$0 = item;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        write(newsSummaryItem$$0, parcel, flags, new IdentityCollection());
    }

    public static void write(NewsSummaryItem item, Parcel parcel, int flags, IdentityCollection identityMap) {
        int identity = identityMap.getKey(item);
        if (identity != -1) {
            parcel.writeInt(identity);
        } else {
            // Fields go out as summary then imageUrl; read takes them back in the same order, so
            // changing one side alone would swap the values.
            parcel.writeInt(identityMap.put(item));
            parcel.writeString(item.summary);
            parcel.writeString(item.imageUrl);
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public NewsSummaryItem getParcel() {
        return newsSummaryItem$$0;
    }

    public static NewsSummaryItem read(Parcel parcel, IdentityCollection identityMap) {
        int identity = parcel.readInt();
        if (identityMap.containsKey(identity)) {
            // A reserved identity is an object still being built that is referenced again, so
            // reading stops with an exception.
            if (identityMap.isReserved(identity)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return (NewsSummaryItem) identityMap.get(identity);
        } else {
            // Reserving first marks the item as in progress while its fields are read.
            int reservation = identityMap.reserve();
            NewsSummaryItem item = new NewsSummaryItem();
            identityMap.put(reservation, item);
            item.summary = parcel.readString();
            item.imageUrl = parcel.readString();
            identityMap.put(identity, item);
            return item;
        }
    }

    public static final Creator<NewsSummaryItem$$Parcelable> CREATOR = new Creator<NewsSummaryItem$$Parcelable>() {
        @Override
        public NewsSummaryItem$$Parcelable[] newArray(int size) {
            return new NewsSummaryItem$$Parcelable[size];
        }

        @Override
        public NewsSummaryItem$$Parcelable createFromParcel(Parcel parcel) {
            // Each top-level read starts with an empty identity map, so identities are shared only
            // within one parcel.
            return new NewsSummaryItem$$Parcelable(read(parcel, new IdentityCollection()));
        }
    };
}
