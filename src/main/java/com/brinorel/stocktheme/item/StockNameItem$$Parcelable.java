/*
 * Carries a StockNameItem across an Android Parcel using the same identity-key scheme as the other
 * wrappers. Writing and reading go through the static write and read methods with one
 * IdentityCollection per pass, so an instance that repeats is encoded as a key instead of a second
 * copy. The record holds the key followed by the name string.
 */
package com.brinorel.stocktheme.item;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class StockNameItem$$Parcelable
    implements Parcelable, ParcelWrapper<com.brinorel.stocktheme.item.StockNameItem>
{

  private com.brinorel.stocktheme.item.StockNameItem stockNameItem$$0;

  public StockNameItem$$Parcelable(com.brinorel.stocktheme.item.StockNameItem stockNameItem)
  {
    stockNameItem$$0 = stockNameItem;
  }

  @Override
  public int describeContents()
  {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel parcel, int flags)
  {
    write(stockNameItem$$0, parcel, flags, new IdentityCollection());
  }

  public static void write(com.brinorel.stocktheme.item.StockNameItem stockNameItem, Parcel parcel, int flags, IdentityCollection identityMap)
  {
    // -1 means this instance has not yet been written in the current pass.
    int key = identityMap.getKey(stockNameItem);
    if (key != -1) {
      parcel.writeInt(key);
    } else {
      // The key from put comes first, then name. read consumes them in the same order.
      parcel.writeInt(identityMap.put(stockNameItem));
      parcel.writeString(stockNameItem.name);
    }
  }

  @Override
  public com.brinorel.stocktheme.item.StockNameItem getParcel() {
    return stockNameItem$$0;
  }

  public static final Parcelable.Creator<StockNameItem$$Parcelable> CREATOR = new Parcelable.Creator<StockNameItem$$Parcelable>() {
    @Override
    public StockNameItem$$Parcelable createFromParcel(Parcel parcel) {
      return new StockNameItem$$Parcelable(read(parcel, new IdentityCollection()));
    }

    @Override
    public StockNameItem$$Parcelable[] newArray(int size) {
      return new StockNameItem$$Parcelable[size];
    }
  };

  public static com.brinorel.stocktheme.item.StockNameItem read(Parcel parcel, IdentityCollection identityMap) {
    int key = parcel.readInt();
    if (identityMap.containsKey(key)) {
      // The key was only reserved, so its object is still being read and cannot be returned.
      if (identityMap.isReserved(key)) {
        throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
      }
      return (com.brinorel.stocktheme.item.StockNameItem) identityMap.get(key);
    }

    // The instance is registered before name is read, and then again under the stream key once
    // filled.
    int reservedKey = identityMap.reserve();
    com.brinorel.stocktheme.item.StockNameItem stockNameItem = new com.brinorel.stocktheme.item.StockNameItem();
    identityMap.put(reservedKey, stockNameItem);
    stockNameItem.name = parcel.readString();
    identityMap.put(key, stockNameItem);
    return stockNameItem;
  }
}
