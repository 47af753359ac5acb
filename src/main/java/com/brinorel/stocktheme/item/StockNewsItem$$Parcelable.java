/*
 * Moves a StockNewsItem through an Android Parcel. writeToParcel and CREATOR each open a new
 * IdentityCollection and call the static write and read, which share a field order: isTop30,
 * description, title, seq, url. Every record starts with an identity key, so an instance seen
 * earlier in the same pass is written once and later referenced by key only.
 */
package com.brinorel.stocktheme.item;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class StockNewsItem$$Parcelable
    implements Parcelable, ParcelWrapper<com.brinorel.stocktheme.item.StockNewsItem>
{

  private com.brinorel.stocktheme.item.StockNewsItem stockNewsItem$$0;

  public StockNewsItem$$Parcelable(com.brinorel.stocktheme.item.StockNewsItem stockNewsItem)
  {
    stockNewsItem$$0 = stockNewsItem;
  }

  @Override
  public int describeContents()
  {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel parcel, int flags)
  {
    write(stockNewsItem$$0, parcel, flags, new IdentityCollection());
  }

  public static void write(com.brinorel.stocktheme.item.StockNewsItem stockNewsItem, Parcel parcel, int flags, IdentityCollection identityMap)
  {
    // A result other than -1 means this instance is already in the stream, so only its key is
    // written.
    int key = identityMap.getKey(stockNewsItem);
    if (key != -1) {
      parcel.writeInt(key);
    } else {
      parcel.writeInt(identityMap.put(stockNewsItem));
      // A boolean goes out as int 1 or 0. read restores true only for 1, so any other int becomes
      // false.
      parcel.writeInt(stockNewsItem.isTop30 ? 1 : 0);
      parcel.writeString(stockNewsItem.description);
      parcel.writeString(stockNewsItem.title);
      parcel.writeInt(stockNewsItem.seq);
      parcel.writeString(stockNewsItem.url);
    }
  }

  @Override
  public com.brinorel.stocktheme.item.StockNewsItem getParcel() {
    return stockNewsItem$$0;
  }

  public static final Parcelable.Creator<StockNewsItem$$Parcelable> CREATOR = new Parcelable.Creator<StockNewsItem$$Parcelable>() {
    @Override
    public StockNewsItem$$Parcelable createFromParcel(Parcel parcel) {
      return new StockNewsItem$$Parcelable(read(parcel, new IdentityCollection()));
    }

    @Override
    public StockNewsItem$$Parcelable[] newArray(int size) {
      return new StockNewsItem$$Parcelable[size];
    }
  };

  public static com.brinorel.stocktheme.item.StockNewsItem read(Parcel parcel, IdentityCollection identityMap) {
    int key = parcel.readInt();
    if (identityMap.containsKey(key)) {
      if (identityMap.isReserved(key)) {
        // The key is reserved but not yet filled, which means this object is still under
        // construction in the current read.
        throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
      }
      return (com.brinorel.stocktheme.item.StockNewsItem) identityMap.get(key);
    }

    // The instance is reserved and registered before its fields are read, then stored under the
    // stream key after url.
    int reservedKey = identityMap.reserve();
    com.brinorel.stocktheme.item.StockNewsItem stockNewsItem = new com.brinorel.stocktheme.item.StockNewsItem();
    identityMap.put(reservedKey, stockNewsItem);
    stockNewsItem.isTop30 = parcel.readInt() == 1;
    stockNewsItem.description = parcel.readString();
    stockNewsItem.title = parcel.readString();
    stockNewsItem.seq = parcel.readInt();
    stockNewsItem.url = parcel.readString();
    identityMap.put(key, stockNewsItem);
    return stockNewsItem;
  }
}
