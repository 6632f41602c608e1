/*
 * A Binder stub that registers itself under the given descriptor and routes incoming transactions.
 * Call codes pass an interface-token check, and every code Binder leaves unhandled reaches
 * dispatchTransaction, which reports the code as unhandled unless a subclass overrides it.
 */
package com.google.android.gms.internal.base;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public class zab extends Binder implements IInterface {
    private static zad zac = null;

    public zab(String descriptor) {
        this.attachInterface(this, descriptor);
    }

    public boolean dispatchTransaction(int code, Parcel data, Parcel reply, int flags)
            throws RemoteException {
        return false;
    }

    @Override
    public IBinder asBinder() {
        return this;
    }

    @Override
    public boolean onTransact(int code, Parcel data, Parcel reply, int flags)
            throws RemoteException {
        boolean handled = true;
        // Codes above LAST_CALL_TRANSACTION are Binder's reserved system range and go to Binder
        // first; any code it leaves unhandled still reaches dispatchTransaction.
        if(code > IBinder.LAST_CALL_TRANSACTION) {
            handled = super.onTransact(code, data, reply, flags);
        } else {
            // enforceInterface throws SecurityException when the token the caller wrote differs
            // from this object's descriptor.
            data.enforceInterface(this.getInterfaceDescriptor());
            handled = false;
        }

        return handled?true:this.dispatchTransaction(code, data, reply, flags);
    }
}
