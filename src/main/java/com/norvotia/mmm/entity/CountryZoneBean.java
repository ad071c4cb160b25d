/*
 * Models a reply listing countries. Each CountryListBean row carries an id, a name and an
 * area_code, and can feed a picker through IPickerViewData.
 */
package com.norvotia.mmm.entity;

import interfaces.IPickerViewData;
import java.util.List;

public class CountryZoneBean extends BaseBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private List<CountryListBean> country_list;

        public List<CountryListBean> getCountry_list() {
            return country_list;
        }

        public static class CountryListBean implements IPickerViewData {
            private Integer id;
            private String name;
            private String area_code;

            public Integer getId() {
                return id;
            }

            public String getName() {
                return name;
            }

            public String getArea_code() {
                return area_code;
            }

            /**
             * The picker shows the country name, so a null name yields null text here.
             */
            @Override
            public String getPickerViewText() {
                return name;
            }
        }
    }
}
