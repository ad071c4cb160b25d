/*
 * Service-side base Binder that registers itself under an interface descriptor. It routes incoming
 * transactions to handleTransact after checking the caller's interface token, and subclasses
 * override handleTransact per command code.
 */
package app.ipc;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Service端的基类，供其它进程调用的Service应继承自此类，<br>
 * 并重写{@link #handleTransact(int, Parcel, Parcel, int)}处理校验过接口描述符的调用
 */
public class ServiceStub extends Binder implements IInterface {

    protected ServiceStub(String descriptor) {
        this.attachInterface(this, descriptor);
    }

    @Override
    public final boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        // Codes above LAST_CALL_TRANSACTION are system transactions, which Binder handles first.
        // User codes must carry the matching descriptor, or enforceInterface throws before the
        // subclass sees them.
        if (code > IBinder.LAST_CALL_TRANSACTION) {
            if (super.onTransact(code, data, reply, flags)) {
                return true;
            }
        } else {
            data.enforceInterface(this.getInterfaceDescriptor());
        }
        return handleTransact(code, data, reply, flags);
    }

    @Override
    public final IBinder asBinder() {
        return this;
    }

    protected boolean handleTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        // Returning false reports the code as unrecognised.
        return false;
    }

}
