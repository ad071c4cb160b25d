/*
 * Models a reply listing the user's saved addresses. The BaseBean envelope carries code and msg,
 * data holds addresslist, and each AddresslistBean row keeps the name, location and contact fields
 * of one address. Every field is read-only except is_default. Its setter lets a screen change
 * which row is flagged without a new reply.
 */
package com.norvotia.mmm.entity;

import java.util.List;

public class AddressBean extends BaseBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        /**
         * Nothing here initialises the list, so it stays null unless the reply fills it; check
         * before iterating.
         */
        private List<AddresslistBean> addresslist;

        public List<AddresslistBean> getAddresslist() {
            return addresslist;
        }

        public static class AddresslistBean {
            private Integer id;
            private String first_name;
            private String last_name;
            /**
             * country_id and province_id are boxed Integers, so they are null when absent, and
             * unboxing them into an int would then throw.
             */
            private Integer country_id;
            private Integer province_id;
            private String city;
            private String street_address;
            private String post_code;
            private String contact_number;
            /**
             * is_default is kept as a String rather than a boolean, so it must be compared as
             * text.
             */
            private String is_default;
            private String country;
            private String region_state;
            private String area_code;

            public Integer getId() {
                return id;
            }

            public String getFirst_name() {
                return first_name;
            }

            public String getLast_name() {
                return last_name;
            }

            public Integer getCountry_id() {
                return country_id;
            }

            public Integer getProvince_id() {
                return province_id;
            }

            public String getCity() {
                return city;
            }

            public String getStreet_address() {
                return street_address;
            }

            public String getPost_code() {
                return post_code;
            }

            public String getContact_number() {
                return contact_number;
            }

            public String getIs_default() {
                return is_default;
            }

            public void setIs_default(String is_default) {
                this.is_default = is_default;
            }

            public String getCountry() {
                return country;
            }

            public String getRegion_state() {
                return region_state;
            }

            public String getArea_code() {
                return area_code;
            }
        }
    }
}
