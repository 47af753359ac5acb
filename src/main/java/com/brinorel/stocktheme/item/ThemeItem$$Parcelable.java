/*
 * Lets a ThemeItem cross an Android Parcel. writeToParcel and CREATOR each use a fresh
 * IdentityCollection with the static write and read, which agree on the order name, boldCnt, memo,
 * tag, items, seq. Every record opens with an identity key, so an instance repeated in one pass is
 * sent as its key only.
 */
package com.brinorel.stocktheme.item;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class ThemeItem$$Parcelable
    implements Parcelable, ParcelWrapper<com.brinorel.stocktheme.item.ThemeItem>
{

  private com.brinorel.stocktheme.item.ThemeItem themeItem$$0;

  public ThemeItem$$Parcelable(com.brinorel.stocktheme.item.ThemeItem themeItem)
  {
    themeItem$$0 = themeItem;
  }

  @Override
  public int describeContents()
  {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel parcel, int flags)
  {
    write(themeItem$$0, parcel, flags, new IdentityCollection());
  }

  public static void write(com.brinorel.stocktheme.item.ThemeItem themeItem, Parcel parcel, int flags, IdentityCollection identityMap)
  {
    // getKey returns -1 until this instance has been put into the map during the current pass.
    int key = identityMap.getKey(themeItem);
    if (key != -1) {
      parcel.writeInt(key);
    } else {
      // After the key from put, ints and strings alternate. read must use the same types at the
      // same positions.
      parcel.writeInt(identityMap.put(themeItem));
      parcel.writeString(themeItem.name);
      parcel.writeInt(themeItem.boldCnt);
      parcel.writeString(themeItem.memo);
      parcel.writeString(themeItem.tag);
      parcel.writeString(themeItem.items);
      parcel.writeInt(themeItem.seq);
    }
  }

  @Override
  public com.brinorel.stocktheme.item.ThemeItem getParcel() {
    return themeItem$$0;
  }

  public static final Parcelable.Creator<ThemeItem$$Parcelable> CREATOR = new Parcelable.Creator<ThemeItem$$Parcelable>() {
    @Override
    public ThemeItem$$Parcelable createFromParcel(Parcel parcel) {
      return new ThemeItem$$Parcelable(read(parcel, new IdentityCollection()));
    }

    @Override
    public ThemeItem$$Parcelable[] newArray(int size) {
      return new ThemeItem$$Parcelable[size];
    }
  };

  public static com.brinorel.stocktheme.item.ThemeItem read(Parcel parcel, IdentityCollection identityMap) {
    int key = parcel.readInt();
    if (identityMap.containsKey(key)) {
      // A reserved key means this object is still being built, so a reference to it cannot be
      // resolved.
      if (identityMap.isReserved(key)) {
        throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
      }
      return (com.brinorel.stocktheme.item.ThemeItem) identityMap.get(key);
    }

    // The instance is registered under a reserved key before its fields are read, then under the
    // stream key once complete.
    int reservedKey = identityMap.reserve();
    com.brinorel.stocktheme.item.ThemeItem themeItem = new com.brinorel.stocktheme.item.ThemeItem();
    identityMap.put(reservedKey, themeItem);
    themeItem.name = parcel.readString();
    themeItem.boldCnt = parcel.readInt();
    themeItem.memo = parcel.readString();
    themeItem.tag = parcel.readString();
    themeItem.items = parcel.readString();
    themeItem.seq = parcel.readInt();
    identityMap.put(key, themeItem);
    return themeItem;
  }
}
