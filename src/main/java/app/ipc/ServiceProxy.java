/*
 * Client-side base for calling a remote Binder service. Subclasses get a request from
 * createRequest, write their arguments, and pass it to transactAndRead with a command code. They
 * then read results from the returned reply. The request is stamped with the interface descriptor
 * so the receiving ServiceStub can check it. transactAndRead always recycles the request, and it
 * recycles the reply too when the call fails.
 */
package app.ipc;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Service代理的基类，由此基类实现{@link #asBinder()}方法并提供{@link #createRequest()}、{@link #transactAndRead(int, Parcel)}方法，供子类的<b>代理方法</b>远程调用Service提供的服务
 */
public class ServiceProxy implements IInterface {

    /**
     * Interface token written at the front of every request; ServiceStub compares it with its own
     * before handling a user command.
     */
    private final String descriptor;
	private final IBinder remote;

    protected ServiceProxy(IBinder remote, String descriptor) {
    	this.remote = remote;
        this.descriptor = descriptor;
    }
	
	@Override
    public final IBinder asBinder() {
		return remote;
	}
	
    protected final Parcel createRequest() {
        Parcel request = Parcel.obtain();
        request.writeInterfaceToken(descriptor);
        return request;
    }
    
    /**
     * 发起远程调用，由于跨程序通信需要用到Android的Binder机制，因此此方法的返回值已经过处理，会检测远程调用过程中是否抛出异常<br>
     * 对于大多数Service方法，都可以简单的进行读写基本类型获取执行结果，可直接通过返回的{@link Parcel}的<code>read</code>、<code>write</code>方法操作参数
     * 
     * @param code 命令号
     * @param data 入参
     */
    protected final Parcel transactAndRead(int code, Parcel data) throws RemoteException {
        Parcel reply = Parcel.obtain();
        try {
            remote.transact(code, data, reply, 0);
            // readException rethrows any exception the remote side wrote into the reply. A reply
            // that reaches the return therefore carries a successful result, and the caller then
            // owns it and must recycle it.
            reply.readException();// 读取执行状态，如果执行异常会抛出异常
        } catch (RuntimeException | RemoteException ex) {
            // On failure the reply is released here, because the caller never receives it.
            reply.recycle();
            throw ex;
        } finally {
            // The request is recycled on success and failure alike, so callers must not touch data
            // after passing it in.
            data.recycle();
        }
        return reply;
    }
    
}
