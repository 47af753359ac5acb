/*
 * Holds a news summary text and an image link, and can be passed in a Parcel through Parceler.
 */
package com.brinorel.stocktheme.item;

import org.apache.commons.lang3.StringUtils;
import org.parceler.Parcel;

@Parcel
public class NewsSummaryItem {
    public String imageUrl;
    public String summary;

    public String getSummary(){
        // A blank summary is stored back as an empty string, so the field itself changes on the
        // first call.
        if(StringUtils.isBlank(summary))
            summary = "";

        return summary;
    }

    @Override
    public String toString() {
        return "NewsSummaryItem{" +
                "imageUrl='" + imageUrl + '\'' +
                ", summary='" + summary + '\'' +
                '}';
    }
}
