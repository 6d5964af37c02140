/*
 * Base binder that registers itself as the local interface for a descriptor and sends incoming
 * calls to dispatchTransaction.
 */
package com.google.android.gms.internal.base;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public abstract class InterfaceBinder extends Binder implements IInterface {
    protected InterfaceBinder(String descriptor) {
        attachInterface(this, descriptor);
    }

    @Override
    public IBinder asBinder() {
        return this;
    }

    protected abstract boolean dispatchTransaction(int code, Parcel data, Parcel reply, int flags) throws RemoteException;

    @Override
    public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        boolean dispatch;
        // codes above 0xFFFFFF are system transactions handled by Binder
        if (code > 16777215) {
            dispatch = super.onTransact(code, data, reply, flags);
        } else {
            // For codes in the user range, enforceInterface checks the caller's interface token
            // against this binder's descriptor before dispatch.
            data.enforceInterface(getInterfaceDescriptor());
            dispatch = false;
        }
        // System codes that Binder handled stop here; unhandled ones also fall through to
        // dispatchTransaction.
        if (dispatch) {
            return true;
        }
        return dispatchTransaction(code, data, reply, flags);
    }
}
