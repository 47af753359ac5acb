/*
 * Theme record whose items string holds names separated by semicolons. getItemsComma reshapes that
 * string into a comma-separated list of quoted names.
 */
package com.brinorel.stocktheme.item;

import org.apache.commons.lang3.StringUtils;
import org.parceler.Parcel;

@Parcel
public class ThemeItem {
    public int seq;
    public String name;
    public String items; // ;종목1;종목2;종목3;
    public int boldCnt;
    public String tag;
    public String memo;

    /**
     * @return 'A', 'B', 'C' 형태로 반환
     */
    public String getItemsComma() {
        // Null, empty or whitespace-only items are returned unchanged.
        if (StringUtils.isBlank(items)) {
            return items;
        } else {
            // The first and last characters are dropped, so items must start and end with ';'. For
            // example, ";A;B;C;" becomes "A;B;C", then "A', 'B', 'C", and finally "'A', 'B', 'C'".
            return "'" + items.substring(1, items.length() -1).replace(";", "', '") + "'";
        }
    }

    @Override
    public String toString() {
        return "ThemeItem{" +
                "seq=" + seq +
                ", name='" + name + '\'' +
                ", items='" + items + '\'' +
                ", boldCnt=" + boldCnt +
                ", tag='" + tag + '\'' +
                ", memo='" + memo + '\'' +
                '}';
    }
}
