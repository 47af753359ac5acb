/*
 * Single-string record, parcelled by StockNameItem$$Parcelable.
 */
package com.brinorel.stocktheme.item;

import org.parceler.Parcel;

@Parcel
public class StockNameItem {
    public String name;
}
