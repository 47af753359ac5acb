/*
 * Passes a StockTop30NewsItem through an Android Parcel. writeToParcel and CREATOR open a fresh
 * IdentityCollection per pass and delegate to the static write and read. Each record is an
 * identity key followed by twenty-five field values in a fixed order. Ints and the float rateNum
 * are mixed among strings, so write and read must list the fields in exactly the same sequence and
 * with matching types. An instance already written in the same pass is sent as its key only.
 */
package com.brinorel.stocktheme.item;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class StockTop30NewsItem$$Parcelable
    implements Parcelable, ParcelWrapper<com.brinorel.stocktheme.item.StockTop30NewsItem>
{

  private com.brinorel.stocktheme.item.StockTop30NewsItem stockTop30NewsItem$$0;

  public StockTop30NewsItem$$Parcelable(com.brinorel.stocktheme.item.StockTop30NewsItem stockTop30NewsItem)
  {
    stockTop30NewsItem$$0 = stockTop30NewsItem;
  }

  @Override
  public int describeContents()
  {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel parcel, int flags)
  {
    write(stockTop30NewsItem$$0, parcel, flags, new IdentityCollection());
  }

  public static void write(com.brinorel.stocktheme.item.StockTop30NewsItem stockTop30NewsItem, Parcel parcel, int flags, IdentityCollection identityMap)
  {
    // getKey returns -1 when this instance has not been written yet in this pass.
    int key = identityMap.getKey(stockTop30NewsItem);
    if (key != -1) {
      parcel.writeInt(key);
    } else {
      // The key from put leads the record. The field order that follows, starting newsSeq3,
      // newsSeq, newsSeq2, title, must match read one for one, because the stream carries no field
      // names.
      parcel.writeInt(identityMap.put(stockTop30NewsItem));
      parcel.writeInt(stockTop30NewsItem.newsSeq3);
      parcel.writeInt(stockTop30NewsItem.newsSeq);
      parcel.writeInt(stockTop30NewsItem.newsSeq2);
      parcel.writeString(stockTop30NewsItem.title);
      parcel.writeString(stockTop30NewsItem.url3);
      parcel.writeString(stockTop30NewsItem.jjiWriter);
      parcel.writeString(stockTop30NewsItem.url2);
      parcel.writeString(stockTop30NewsItem.writing);
      // rateNum is the only float in the record. read uses readFloat at the same position, and a
      // mismatched reader there would shift every later value.
      parcel.writeFloat(stockTop30NewsItem.rateNum);
      parcel.writeString(stockTop30NewsItem.newsDate2);
      parcel.writeInt(stockTop30NewsItem.seq);
      parcel.writeInt(stockTop30NewsItem.jjiSeq);
      parcel.writeString(stockTop30NewsItem.newsDate3);
      parcel.writeString(stockTop30NewsItem.jjiTitle);
      parcel.writeString(stockTop30NewsItem.writing3);
      parcel.writeString(stockTop30NewsItem.writing2);
      parcel.writeString(stockTop30NewsItem.jjiWritingDate);
      parcel.writeString(stockTop30NewsItem.title2);
      parcel.writeString(stockTop30NewsItem.title3);
      parcel.writeString(stockTop30NewsItem.marketTotalPrice);
      parcel.writeString(stockTop30NewsItem.url);
      parcel.writeString(stockTop30NewsItem.jjiUrl);
      parcel.writeString(stockTop30NewsItem.tradeMoney);
      parcel.writeString(stockTop30NewsItem.name);
      parcel.writeString(stockTop30NewsItem.newsDate);
    }
  }

  @Override
  public com.brinorel.stocktheme.item.StockTop30NewsItem getParcel() {
    return stockTop30NewsItem$$0;
  }

  public static final Parcelable.Creator<StockTop30NewsItem$$Parcelable> CREATOR = new Parcelable.Creator<StockTop30NewsItem$$Parcelable>() {
    @Override
    public StockTop30NewsItem$$Parcelable createFromParcel(Parcel parcel) {
      return new StockTop30NewsItem$$Parcelable(read(parcel, new IdentityCollection()));
    }

    @Override
    public StockTop30NewsItem$$Parcelable[] newArray(int size) {
      return new StockTop30NewsItem$$Parcelable[size];
    }
  };

  public static com.brinorel.stocktheme.item.StockTop30NewsItem read(Parcel parcel, IdentityCollection identityMap) {
    // The leading int is either a key already in the map or the key of a new record whose fields
    // follow.
    int key = parcel.readInt();
    if (identityMap.containsKey(key)) {
      // A reserved key marks an object still being filled in this read, so it cannot be returned
      // as finished.
      if (identityMap.isReserved(key)) {
        throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
      }
      return (com.brinorel.stocktheme.item.StockTop30NewsItem) identityMap.get(key);
    }

    // The empty object is registered under a reserved key first and stored under the stream key
    // once all fields are in.
    int reservedKey = identityMap.reserve();
    com.brinorel.stocktheme.item.StockTop30NewsItem stockTop30NewsItem = new com.brinorel.stocktheme.item.StockTop30NewsItem();
    identityMap.put(reservedKey, stockTop30NewsItem);
    stockTop30NewsItem.newsSeq3 = parcel.readInt();
    stockTop30NewsItem.newsSeq = parcel.readInt();
    stockTop30NewsItem.newsSeq2 = parcel.readInt();
    stockTop30NewsItem.title = parcel.readString();
    stockTop30NewsItem.url3 = parcel.readString();
    stockTop30NewsItem.jjiWriter = parcel.readString();
    stockTop30NewsItem.url2 = parcel.readString();
    stockTop30NewsItem.writing = parcel.readString();
    // readFloat here pairs with writeFloat of rateNum in write.
    stockTop30NewsItem.rateNum = parcel.readFloat();
    stockTop30NewsItem.newsDate2 = parcel.readString();
    stockTop30NewsItem.seq = parcel.readInt();
    stockTop30NewsItem.jjiSeq = parcel.readInt();
    stockTop30NewsItem.newsDate3 = parcel.readString();
    stockTop30NewsItem.jjiTitle = parcel.readString();
    stockTop30NewsItem.writing3 = parcel.readString();
    stockTop30NewsItem.writing2 = parcel.readString();
    stockTop30NewsItem.jjiWritingDate = parcel.readString();
    stockTop30NewsItem.title2 = parcel.readString();
    stockTop30NewsItem.title3 = parcel.readString();
    stockTop30NewsItem.marketTotalPrice = parcel.readString();
    stockTop30NewsItem.url = parcel.readString();
    stockTop30NewsItem.jjiUrl = parcel.readString();
    stockTop30NewsItem.tradeMoney = parcel.readString();
    stockTop30NewsItem.name = parcel.readString();
    stockTop30NewsItem.newsDate = parcel.readString();
    // Storing under the stream key lets a later key-only record in the same pass resolve to this
    // instance.
    identityMap.put(key, stockTop30NewsItem);
    return stockTop30NewsItem;
  }
}
