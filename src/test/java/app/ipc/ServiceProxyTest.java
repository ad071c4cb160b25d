/*
 * Pairs a ServiceStub subclass with a ServiceProxy subclass in one process. The proxy writes a
 * name into a request parcel, transacts code 1 directly on the stub, which it holds as its binder,
 * and reads back the greeting. The test shows that the call succeeds only when the proxy's
 * descriptor matches the stub's.
 */
package app.ipc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import android.os.Parcel;
import android.os.RemoteException;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ServiceProxyTest {
    private static final String DESCRIPTOR = "com.rkwl.luxuryhub.IGreeter";

    /** A service that greets the name it is sent. */
    static class Greeter extends ServiceStub {
        Greeter() {
            super(DESCRIPTOR);
        }

        @Override
        protected boolean handleTransact(int code, Parcel data, Parcel reply, int flags) {
            reply.writeNoException();
            reply.writeString("Hello, " + data.readString());
            return true;
        }
    }

    static class GreeterProxy extends ServiceProxy {
        GreeterProxy(android.os.IBinder remote, String descriptor) {
            super(remote, descriptor);
        }

        String greet(String name) throws RemoteException {
            Parcel request = createRequest();
            request.writeString(name);
            Parcel reply = transactAndRead(1, request);
            String greeting = reply.readString();
            // The reply is recycled only after its string has been copied out.
            reply.recycle();
            return greeting;
        }
    }

    @Test
    public void aProxyReachesItsStubOnlyWithTheRightInterfaceToken() throws Exception {
        Greeter stub = new Greeter();
        assertEquals("Hello, Ann", new GreeterProxy(stub, DESCRIPTOR).greet("Ann"));
        // A proxy built with another descriptor still reaches the same stub, but greet throws
        // SecurityException; building the proxy itself does not throw.
        assertThrows(SecurityException.class, () -> new GreeterProxy(stub, "com.other.IService").greet("Ann"));
    }
}
