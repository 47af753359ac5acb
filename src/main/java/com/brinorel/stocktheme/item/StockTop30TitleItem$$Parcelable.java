/*
 * Moves a StockTop30TitleItem through an Android Parcel. Each pass uses its own
 * IdentityCollection, passed to the static write and read. A record is an identity key followed by
 * ymd and then title, and an instance met again in the same pass is written as its key alone.
 */
package com.brinorel.stocktheme.item;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class StockTop30TitleItem$$Parcelable
    implements Parcelable, ParcelWrapper<com.brinorel.stocktheme.item.StockTop30TitleItem>
{

  private com.brinorel.stocktheme.item.StockTop30TitleItem stockTop30TitleItem$$0;

  public StockTop30TitleItem$$Parcelable(com.brinorel.stocktheme.item.StockTop30TitleItem stockTop30TitleItem)
  {
    stockTop30TitleItem$$0 = stockTop30TitleItem;
  }

  @Override
  public int describeContents()
  {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel parcel, int flags)
  {
    write(stockTop30TitleItem$$0, parcel, flags, new IdentityCollection());
  }

  public static void write(com.brinorel.stocktheme.item.StockTop30TitleItem stockTop30TitleItem, Parcel parcel, int flags, IdentityCollection identityMap)
  {
    // -1 from getKey means the instance is new to this pass, so its fields must be written.
    int key = identityMap.getKey(stockTop30TitleItem);
    if (key != -1) {
      parcel.writeInt(key);
    } else {
      // The key from put comes first, then ymd and title in the order read expects.
      parcel.writeInt(identityMap.put(stockTop30TitleItem));
      parcel.writeString(stockTop30TitleItem.ymd);
      parcel.writeString(stockTop30TitleItem.title);
    }
  }

  @Override
  public com.brinorel.stocktheme.item.StockTop30TitleItem getParcel() {
    return stockTop30TitleItem$$0;
  }

  public static final Parcelable.Creator<StockTop30TitleItem$$Parcelable> CREATOR = new Parcelable.Creator<StockTop30TitleItem$$Parcelable>() {
    @Override
    public StockTop30TitleItem$$Parcelable createFromParcel(Parcel parcel) {
      return new StockTop30TitleItem$$Parcelable(read(parcel, new IdentityCollection()));
    }

    @Override
    public StockTop30TitleItem$$Parcelable[] newArray(int size) {
      return new StockTop30TitleItem$$Parcelable[size];
    }
  };

  public static com.brinorel.stocktheme.item.StockTop30TitleItem read(Parcel parcel, IdentityCollection identityMap) {
    // The first int is either a back-reference to an object already built or the key of a new
    // record.
    int key = parcel.readInt();
    if (identityMap.containsKey(key)) {
      if (identityMap.isReserved(key)) {
        // The reserved key means this object is still mid-read and cannot be returned.
        throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
      }
      return (com.brinorel.stocktheme.item.StockTop30TitleItem) identityMap.get(key);
    }

    // The instance is reserved and registered before its two strings are read, then stored under
    // the stream key.
    int reservedKey = identityMap.reserve();
    com.brinorel.stocktheme.item.StockTop30TitleItem stockTop30TitleItem = new com.brinorel.stocktheme.item.StockTop30TitleItem();
    identityMap.put(reservedKey, stockTop30TitleItem);
    stockTop30TitleItem.ymd = parcel.readString();
    stockTop30TitleItem.title = parcel.readString();
    identityMap.put(key, stockTop30TitleItem);
    return stockTop30TitleItem;
  }
}
