/*
 * Models one province of a province, city and area JSON tree for a picker. Only the province
 * implements IPickerViewData; its cities and their areas are plain lists below it.
 */
package com.fenralia.app.pk.bean;

import com.contrarywind.interfaces.IPickerViewData;

import java.util.List;

/** One province of the asset province.json: its cities, each with its areas. */
public class JsonBean implements IPickerViewData {

    private String name;
    /**
     * Null when the JSON gives no cities, so a picker stepping into this province must handle
     * that.
     */
    private List<CityBean> cityList;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public List<CityBean> getCityList() {
        return cityList;
    }

    public void setCityList(List<CityBean> cityList) {
        this.cityList = cityList;
    }

    /** The picker shows the province name. */
    @Override
    public String getPickerViewText() {
        return name;
    }

    public static class CityBean {
        private String name;
        /**
         * Areas are bare name strings with no picker text of their own.
         */
        private List<String> area;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public List<String> getArea() {
            return area;
        }

        public void setArea(List<String> area) {
            this.area = area;
        }
    }
}
