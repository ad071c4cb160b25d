/*
 * Profile response: data holds one user's names, number, avatar, email, mobile and sex as strings.
 * MyFragment draws it and hands it to SettingActivity.
 */
package com.norvotia.mmm.entity;

import java.io.Serializable;

public class UserBean extends BaseBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    /**
     * Serializable so the whole profile can travel as an Intent extra, as MyFragment does when
     * opening settings. Every field except number has a setter, so number can be read but not set
     * through this class.
     */
    public static class DataBean implements Serializable {
        private String first_name;
        private String last_name;
        private String number;
        private String avatar;
        private String email;
        private String mobile;
        private String sex;

        public String getFirst_name() {
            return first_name;
        }

        public void setFirst_name(String first_name) {
            this.first_name = first_name;
        }

        public String getLast_name() {
            return last_name;
        }

        public void setLast_name(String last_name) {
            this.last_name = last_name;
        }

        public String getNumber() {
            return number;
        }

        public String getAvatar() {
            return avatar;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        public String getEmail() {
            return email;
        }

        public void setEmail(String email) {
            this.email = email;
        }

        public String getMobile() {
            return mobile;
        }

        public void setMobile(String mobile) {
            this.mobile = mobile;
        }

        public String getSex() {
            return sex;
        }

        public void setSex(String sex) {
            this.sex = sex;
        }
    }
}
