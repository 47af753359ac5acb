/*
 * Lets a RankingItem travel through an Android Parcel. writeToParcel and CREATOR each start a
 * fresh IdentityCollection and hand off to the static write and read methods, which must handle
 * the fields in exactly the same order. Each record opens with an int identity key. An instance
 * already written in the same pass is emitted as that key alone, and read maps the key back to the
 * object it built earlier.
 */
package com.brinorel.stocktheme.item;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class RankingItem$$Parcelable
    implements Parcelable, ParcelWrapper<com.brinorel.stocktheme.item.RankingItem>
{

  private com.brinorel.stocktheme.item.RankingItem rankingItem$$0;

  public RankingItem$$Parcelable(com.brinorel.stocktheme.item.RankingItem rankingItem)
  {
    rankingItem$$0 = rankingItem;
  }

  @Override
  public int describeContents()
  {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel parcel, int flags)
  {
    write(rankingItem$$0, parcel, flags, new IdentityCollection());
  }

  public static void write(com.brinorel.stocktheme.item.RankingItem rankingItem, Parcel parcel, int flags, IdentityCollection identityMap)
  {
    // getKey yields -1 for an instance not yet recorded in this pass, so only a repeat takes the
    // key-only branch.
    int key = identityMap.getKey(rankingItem);
    if (key != -1) {
      parcel.writeInt(key);
    } else {
      // put registers the instance and returns its new key, which prefixes the fields. The order
      // rate, cnt, homeLink, diff, themeNames, title, seq must stay identical in read, or every
      // later value is misread.
      parcel.writeInt(identityMap.put(rankingItem));
      parcel.writeFloat(rankingItem.rate);
      parcel.writeString(rankingItem.cnt);
      parcel.writeString(rankingItem.homeLink);
      parcel.writeInt(rankingItem.diff);
      parcel.writeString(rankingItem.themeNames);
      parcel.writeString(rankingItem.title);
      parcel.writeInt(rankingItem.seq);
    }
  }

  @Override
  public com.brinorel.stocktheme.item.RankingItem getParcel() {
    return rankingItem$$0;
  }

  public static final Parcelable.Creator<RankingItem$$Parcelable> CREATOR = new Parcelable.Creator<RankingItem$$Parcelable>() {
    @Override
    public RankingItem$$Parcelable createFromParcel(Parcel parcel) {
      return new RankingItem$$Parcelable(read(parcel, new IdentityCollection()));
    }

    @Override
    public RankingItem$$Parcelable[] newArray(int size) {
      return new RankingItem$$Parcelable[size];
    }
  };

  public static com.brinorel.stocktheme.item.RankingItem read(Parcel parcel, IdentityCollection identityMap) {
    int key = parcel.readInt();
    if (identityMap.containsKey(key)) {
      // A key that is still reserved belongs to an object whose fields are still being read, so it
      // cannot be handed back as a finished instance.
      if (identityMap.isReserved(key)) {
        throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
      }
      return (com.brinorel.stocktheme.item.RankingItem) identityMap.get(key);
    }

    // The empty instance is registered under a reserved key before any field is read. Once it is
    // complete it is stored again under the key taken from the stream.
    int reservedKey = identityMap.reserve();
    com.brinorel.stocktheme.item.RankingItem rankingItem = new com.brinorel.stocktheme.item.RankingItem();
    identityMap.put(reservedKey, rankingItem);
    rankingItem.rate = parcel.readFloat();
    rankingItem.cnt = parcel.readString();
    rankingItem.homeLink = parcel.readString();
    rankingItem.diff = parcel.readInt();
    rankingItem.themeNames = parcel.readString();
    rankingItem.title = parcel.readString();
    rankingItem.seq = parcel.readInt();
    identityMap.put(key, rankingItem);
    return rankingItem;
  }
}
