package com.fenralia.app.reslib.model;

import android.location.Address;
import android.text.TextUtils;

import java.io.Serializable;
import java.util.List;

/**
 * A city column of a location-based ("LBS") navigation entry.
 */
public class LBSItem implements Serializable {
    public String navigateId;
    public String city_nid;
    public String category;
    public int style;
    public String name;

    public String getNavigateId() {
        return navigateId;
    }

    public void setNavigateId(String navigateId) {
        this.navigateId = navigateId;
    }

    public String getCity_nid() {
        return city_nid;
    }

    public void setCity_nid(String city_nid) {
        this.city_nid = city_nid;
    }

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public int getStyle() {
        return style;
    }

    public void setStyle(int style) {
        this.style = style;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * The name of the address's area at the level the column uses: "1" province, "2" city,
     * anything else the district (falling back to the city).
     */
    public static String getLBSCityName(Address address, String lbsIde) {
        if (address == null) {
            return null;
        }
        if ("1".equals(lbsIde)) {
            return address.getAdminArea();
        }
        if ("2".equals(lbsIde) || TextUtils.isEmpty(address.getSubLocality())) {
            return address.getLocality();
        }
        return address.getSubLocality();
    }

    /** The item whose name contains the city name (or is contained in it); null when none. */
    public static LBSItem matchCityFromList(List<LBSItem> items, String cityName) {
        if (items == null || TextUtils.isEmpty(cityName)) {
            return null;
        }
        for (LBSItem item : items) {
            if (item != null && !TextUtils.isEmpty(item.name)
                    && (item.name.contains(cityName) || cityName.contains(item.name))) {
                return item;
            }
        }
        return null;
    }
}
