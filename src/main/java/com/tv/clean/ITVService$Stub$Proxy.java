package com.tv.clean;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Client side of ITVService across processes. Each call writes the interface token first and sends
 * the code the stub switches on. It checks readException before reading any result, and recycles
 * both parcels in finally, even on throw. Flags 0 make each transact a blocking call.
 */
class ITVService$Stub$Proxy implements ITVService {
    private IBinder mRemote;

    ITVService$Stub$Proxy(IBinder paramIBinder) {
        this.mRemote = paramIBinder;
    }

    @Override
    public IBinder asBinder() {
        return this.mRemote;
    }

    public String getInterfaceDescriptor() {
        return "com.tv.clean.ITVService";
    }

    @Override
    public boolean getSwitchStatus() throws RemoteException {
        // Any nonzero reply int means true, and zero means false.
        boolean bool = true;
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();
        try {
            _data.writeInterfaceToken("com.tv.clean.ITVService");
            this.mRemote.transact(1, _data, _reply, 0);
            _reply.readException();
            
            if (_reply.readInt() != 0)
            {
                return bool;
            }
            
            return false;
       } finally {
            _reply.recycle();
            _data.recycle();
        }
    }

    public void setSwitchStatus(boolean value) throws RemoteException {
        int i = 0;
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();
        
        try {
            _data.writeInterfaceToken("com.tv.clean.ITVService");
            // The boolean is sent as an int, 1 or 0.
            if (value == true) {
                i = 1;
            }
            _data.writeInt(i);
            this.mRemote.transact(2, _data, _reply, 0);
            _reply.readException();
       } finally {
            _reply.recycle();
            _data.recycle();
        }
    }

    @Override
    public int getAutoCleanFlag() throws RemoteException {
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();
        try {
            _data.writeInterfaceToken("com.tv.clean.ITVService");
            this.mRemote.transact(3, _data, _reply, 0);
            _reply.readException();
            return _reply.readInt();
        } finally {
            _reply.recycle();
            _data.recycle();
        }
    }

    public void setAutoCleanFlag(int value) throws RemoteException {
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();
        
        try {
            _data.writeInterfaceToken("com.tv.clean.ITVService");
            _data.writeInt(value);
            this.mRemote.transact(4, _data, _reply, 0);
            _reply.readException();
        } finally {
            _reply.recycle();
            _data.recycle();
        }
    }

    @Override
    public void clearMemory() throws RemoteException {
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();
        
        try {
            _data.writeInterfaceToken("com.tv.clean.ITVService");
            this.mRemote.transact(5, _data, _reply, 0);
            _reply.readException();
        } finally {
            _reply.recycle();
            _data.recycle();
        }
    }

    @Override
    public float[] clearMemoryAndPercent() throws RemoteException {
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();
        try {
            _data.writeInterfaceToken("com.tv.clean.ITVService");
            // The codes do not follow the method order, so each one must match its stub constant;
            // 8 here pairs with TRANSACTION_clearMemoryAndPercent.
            this.mRemote.transact(8, _data, _reply, 0);
            _reply.readException();
            return _reply.createFloatArray();
        } finally {
            _reply.recycle();
            _data.recycle();
        }
    }

    @Override
    public void clearMemoryIgnore(String ignore) throws RemoteException{
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();
        try {
            _data.writeInterfaceToken("com.tv.clean.ITVService");
            // A null ignore string is sent as a null string.
            _data.writeString(ignore);
            this.mRemote.transact(7, _data, _reply, 0);
            _reply.readException();
        } finally {
            _reply.recycle();
            _data.recycle();
        }
    }

    @Override
    public long[] getMemoryInfo()throws RemoteException {
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();
        try {
            _data.writeInterfaceToken("com.tv.clean.ITVService");
            this.mRemote.transact(6, _data, _reply, 0);
            _reply.readException();
            // createLongArray returns null when the remote wrote a null array, so callers must
            // handle null.
            return _reply.createLongArray();
        } finally {
            _reply.recycle();
            _data.recycle();
        }
    }
}
