/*
 * Wraps a MemberPointItem so it can travel in an Android Parcel, using Parceler's
 * IdentityCollection so each distinct instance is written once. write and read must handle the
 * fields in exactly the same order. CREATOR rebuilds the wrapper by calling read with a fresh
 * identity map.
 */
package com.brinorel.stocktheme.item;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class MemberPointItem$$Parcelable implements Parcelable, ParcelWrapper<MemberPointItem> {

    private MemberPointItem memberPointItem$$0;

    public MemberPointItem$$Parcelable(MemberPointItem item) {
        memberPointItem$$0 = item;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        write(memberPointItem$$0, parcel, flags, new IdentityCollection());
    }

    public static void write(MemberPointItem item, Parcel parcel, int flags, IdentityCollection identityMap) {
        int identity = identityMap.getKey(item);
        // An instance already written in this pass is sent as just its identity number, so the
        // reader can return the same object.
        if (identity != -1) {
            parcel.writeInt(identity);
        } else {
            // put assigns the new identity, which is written first; the seven fields then follow
            // in a fixed order that read mirrors.
            parcel.writeInt(identityMap.put(item));
            parcel.writeString(item.purchaseToken);
            parcel.writeString(item.orderId);
            parcel.writeString(item.memo);
            parcel.writeString(item.regDate);
            parcel.writeString(item.deviceId);
            parcel.writeInt(item.seq);
            parcel.writeInt(item.point);
        }
    }

    @Override
    public int describeContents() {
        // Zero means the parcel holds no file descriptors.
        return 0;
    }

    @Override
    public MemberPointItem getParcel() {
        return memberPointItem$$0;
    }

    public static MemberPointItem read(Parcel parcel, IdentityCollection identityMap) {
        int identity = parcel.readInt();
        // A known identity whose slot is still reserved means an object under construction refers
        // back to itself, which this reader cannot resolve.
        if (identityMap.containsKey(identity)) {
            if (identityMap.isReserved(identity)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return (MemberPointItem) identityMap.get(identity);
        } else {
            // The slot is reserved before the fields are read, so a nested reference to this
            // identity is detected as a loop.
            int reservation = identityMap.reserve();
            MemberPointItem item = new MemberPointItem();
            identityMap.put(reservation, item);
            item.purchaseToken = parcel.readString();
            item.orderId = parcel.readString();
            item.memo = parcel.readString();
            item.regDate = parcel.readString();
            item.deviceId = parcel.readString();
            item.seq = parcel.readInt();
            item.point = parcel.readInt();
            // Registering under the written identity lets later references in the same parcel
            // resolve to this instance.
            identityMap.put(identity, item);
            return item;
        }
    }

    public static final Creator<MemberPointItem$$Parcelable> CREATOR = new Creator<MemberPointItem$$Parcelable>() {
        @Override
        public MemberPointItem$$Parcelable[] newArray(int size) {
            return new MemberPointItem$$Parcelable[size];
        }

        @Override
        public MemberPointItem$$Parcelable createFromParcel(Parcel parcel) {
            return new MemberPointItem$$Parcelable(read(parcel, new IdentityCollection()));
        }
    };
}
