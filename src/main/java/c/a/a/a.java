/*
 * Declares a binder interface and its stub, whose c turns an IBinder into an a. A null binder
 * gives null, a local object registered under the descriptor that implements a is returned as is,
 * and anything else is wrapped in the a_3 proxy, which only keeps the remote binder.
 */
package c.a.a;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;

public interface a extends IInterface {
    public static abstract class a_2 extends Binder implements a {
        public static a c(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface iin = obj.queryLocalInterface("android.support.customtabs.ICustomTabsService");
            if (iin == null || !(iin instanceof a)) {
                return new a_3(obj);
            }
            return (a) iin;
        }

        private static class a_3 implements a {
            private IBinder a;

            a_3(IBinder remote) {
                this.a = remote;
            }

            @Override
            public IBinder asBinder() {
                return this.a;
            }
        }
    }
}
