/*
 * Wraps a ThemeRankItem so it can travel inside an Android Parcel. writeToParcel and the CREATOR
 * each start a fresh IdentityCollection and hand off to the static write and read, which must
 * handle the seven fields in the same order: ymd, rateSum, name, cnt, items, seq, stocks. The
 * identity collection lets an instance that appears more than once be written once and then
 * referenced by its integer key.
 */
package com.brinorel.stocktheme.item;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class ThemeRankItem$$Parcelable implements Parcelable, ParcelWrapper<ThemeRankItem> {

    private ThemeRankItem themeRankItem;

    /**
     * Android uses this creator to rebuild the wrapper on the receiving side, and each decode gets
     * its own identity map.
     */
    public static final Parcelable.Creator<ThemeRankItem$$Parcelable> CREATOR = new Parcelable.Creator<ThemeRankItem$$Parcelable>() {
        @Override
        public ThemeRankItem$$Parcelable createFromParcel(Parcel parcel) {
            return new ThemeRankItem$$Parcelable(ThemeRankItem$$Parcelable.read(parcel, new IdentityCollection()));
        }

        @Override
        public ThemeRankItem$$Parcelable[] newArray(int size) {
            return new ThemeRankItem$$Parcelable[size];
        }
    };

    public ThemeRankItem$$Parcelable(ThemeRankItem themeRankItem) {
        this.themeRankItem = themeRankItem;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        write(themeRankItem, parcel, flags, new IdentityCollection());
    }

    public static void write(ThemeRankItem themeRankItem, Parcel parcel, int flags, IdentityCollection identityCollection) {
        // A key other than -1 means this instance was already written in the current pass, so only
        // the key goes out and the reader resolves it from its own map.
        int identity = identityCollection.getKey(themeRankItem);
        if (identity != -1) {
            parcel.writeInt(identity);
        } else {
            identity = identityCollection.put(themeRankItem);
            // The key comes before the fields so that read can tell a new instance from a back
            // reference.
            parcel.writeInt(identity);
            parcel.writeString(themeRankItem.ymd);
            parcel.writeInt(themeRankItem.rateSum);
            parcel.writeString(themeRankItem.name);
            parcel.writeInt(themeRankItem.cnt);
            parcel.writeString(themeRankItem.items);
            parcel.writeInt(themeRankItem.seq);
            parcel.writeString(themeRankItem.stocks);
        }
    }

    @Override
    public ThemeRankItem getParcel() {
        return themeRankItem;
    }

    public static ThemeRankItem read(Parcel parcel, IdentityCollection identityCollection) {
        int identity = parcel.readInt();
        if (identityCollection.containsKey(identity)) {
            if (identityCollection.isReserved(identity)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return (ThemeRankItem) identityCollection.get(identity);
        }
        // The reserved slot marks the object as under construction. Reaching that key again before
        // the object is finished would mean a cycle, which the check above turns into an
        // exception.
        int reserveId = identityCollection.reserve();
        ThemeRankItem themeRankItem = new ThemeRankItem();
        identityCollection.put(reserveId, themeRankItem);
        themeRankItem.ymd = parcel.readString();
        themeRankItem.rateSum = parcel.readInt();
        themeRankItem.name = parcel.readString();
        themeRankItem.cnt = parcel.readInt();
        themeRankItem.items = parcel.readString();
        themeRankItem.seq = parcel.readInt();
        themeRankItem.stocks = parcel.readString();
        // Registering the object under the key read from the parcel lets later back references in
        // the same parcel return this same object.
        identityCollection.put(identity, themeRankItem);
        return themeRankItem;
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
