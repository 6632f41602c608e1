package com.google.android.gms.internal.base;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public class zab extends Binder implements IInterface {
    private static zad zac_2 = null;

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
        boolean p = true;
        // Codes above 0xffffff are Binder's reserved system range and go to Binder first; any code
        // it leaves unhandled still reaches dispatchTransaction.
        if(code > 0xffffff) {
            p = super.onTransact(code, data, reply, flags);
        } else {
            // Throws SecurityException when the caller's interface token differs.
            data.enforceInterface(this.getInterfaceDescriptor());
            p = false;
        }

        return p?true:this.dispatchTransaction(code, data, reply, flags);
    }
}
