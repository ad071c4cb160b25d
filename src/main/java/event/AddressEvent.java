/*
 * Carries a success flag and the picked address to subscribers. Both are set once in the
 * constructor and only read afterwards.
 */
package event;

import com.norvotia.mmm.entity.AddressBean;

/**
 * Posted when an address is picked for checkout.
 */
public class AddressEvent {
    private boolean success;
    private AddressBean.DataBean.AddresslistBean address;

    public AddressEvent(boolean success, AddressBean.DataBean.AddresslistBean address) {
        this.success = success;
        this.address = address;
    }

    public boolean isSuccess() {
        return success;
    }

    public AddressBean.DataBean.AddresslistBean getAddress() {
        return address;
    }
}
