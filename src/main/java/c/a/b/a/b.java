/*
 * A Parcelable that carries a binder callback between processes. Writing it sends d's binder,
 * creating a local b_2 first if d is unset, and reading it rebuilds d from the received binder
 * through a.a_2.c. Calls to M0 on b_2 end in a(), which does nothing unless a subclass overrides
 * it.
 */
package c.a.b.a;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Parcel;
import android.os.Parcelable;

import app.customtabs.a;

@SuppressLint({"BanParcelableUsage"})
public class b implements Parcelable {
    public static final Parcelable.Creator<b> CREATOR = new Parcelable.Creator() {
        @Override // android.os.Parcelable.Creator
        public b createFromParcel(Parcel in) {
            return new b(in);
        }

        @Override // android.os.Parcelable.Creator
        public b[] newArray(int size) {
            return new b[size];
        }
    };
    final Handler c_4 = null;
    a d;

    protected void a(int resultCode, Bundle resultData) {
    }

    b(Parcel in) {
        this.d = a.a_2.c(in.readStrongBinder());
    }

    @Override // android.os.Parcelable
    public int describeContents() {
        return 0;
    }

    @Override // android.os.Parcelable
    public void writeToParcel(Parcel dest, int flags) {
        // The lock ensures that concurrent writes create only one b_2, so every Parcel carries the
        // same binder.
        synchronized (this) {
            if (this.d == null) {
                this.d = new b_2();
            }
            dest.writeStrongBinder(this.d.asBinder());
        }
    }

    class b_2 extends a.a_2 {
        @Override // c.a.a.a
        public void M0(int resultCode, Bundle resultData) {
            Handler handler = b.this.c_4;
            if (handler != null) {
                // With a handler, c_2 runs the callback later on the handler's thread; otherwise a
                // runs on the calling thread.
                handler.post(b.this.new c_2(resultCode, resultData));
                return;
            }
            b.this.a(resultCode, resultData);
        }
    }

    // Holds the result code and bundle so that a() can run later.
    class c_2 implements Runnable {
        final int c;
        final Bundle d;

        c_2(int resultCode, Bundle resultData) {
            this.c = resultCode;
            this.d = resultData;
        }

        @Override
        public void run() {
            b.this.a(this.c, this.d);
        }
    }
}
