/*
 * Carries a success flag and the updated profile data, both fixed at construction and read through
 * getters.
 */
package event;

import com.norvotia.mmm.entity.UserBean;

/**
 * Posted after the user's profile changed, with the new profile.
 */
public class UserUpdateEvent {
    private boolean success;
    private UserBean.DataBean user;

    public UserUpdateEvent(boolean success, UserBean.DataBean user) {
        this.success = success;
        this.user = user;
    }

    public boolean isSuccess() {
        return success;
    }

    public UserBean.DataBean getUser() {
        return user;
    }
}
