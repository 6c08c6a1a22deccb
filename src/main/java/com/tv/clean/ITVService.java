/*
 * Defines the Binder interface through which the memory cleaning service is queried and driven:
 * switch status, auto-clean flag, memory info and three clear operations. asInterface returns the
 * local object when caller and service share a process, and otherwise wraps the binder in Proxy.
 * Proxy writes the interface token and arguments into a Parcel, calls transact with the matching
 * code, reads any exception and then the result, and recycles both parcels. Stub.onTransact does
 * the reverse on the service side. It checks the token, unpacks the arguments, calls the
 * subclass's method and writes a no-exception marker before the result.
 */
package com.tv.clean;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Binder interface. Every call can throw RemoteException when the remote side cannot be reached.
 * Each method's transaction code is fixed in ITVService.Stub.
 */
public abstract interface ITVService extends IInterface {
    
    public abstract void clearMemory() throws RemoteException;

    public abstract int getAutoCleanFlag() throws RemoteException;

    public abstract long[] getMemoryInfo() throws RemoteException;

    public abstract boolean getSwitchStatus() throws RemoteException;

    public abstract void setAutoCleanFlag(int flag) throws RemoteException;

    public abstract void setSwitchStatus(boolean status)
            throws RemoteException;

    public abstract void clearMemoryIgnore(String packageToSkip)
            throws RemoteException;

    public abstract float[] clearMemoryAndPercent() throws RemoteException;

    /**
     * Server side. Subclasses implement ITVService, and onTransact unpacks each code, calls the method
     * and writes the reply. The proxy sends the same TRANSACTION_ codes.
     */
    public static abstract class Stub extends Binder implements ITVService {
        /**
         * The same descriptor string is written by the proxy and checked by enforceInterface, so a
         * call fails unless both sides use this exact text.
         */
        private static final String DESCRIPTOR = "com.tv.clean.ITVService";
        /**
         * Codes 1 to 8 begin at IBinder.FIRST_CALL_TRANSACTION. Proxy and Stub must agree on each
         * number, or a call would reach the wrong method.
         */
        static final int TRANSACTION_clearMemory = 5;
        static final int TRANSACTION_clearMemoryAndPercent = 8;
        static final int TRANSACTION_clearMemoryIgnore = 7;
        static final int TRANSACTION_getAutoCleanFlag = 3;
        static final int TRANSACTION_getMemoryInfo = 6;
        static final int TRANSACTION_getSwitchStatus = 1;
        static final int TRANSACTION_setAutoCleanFlag = 4;
        static final int TRANSACTION_setSwitchStatus = 2;

        public Stub() {
            // Registering the descriptor lets queryLocalInterface return this object for callers
            // in the same process.
            attachInterface(this, "com.tv.clean.ITVService");
        }

        public static ITVService asInterface(IBinder binder) {
            // A null binder gives a null interface rather than a proxy.
            if (binder == null) {
                return null;
            }
            IInterface localIInterface = binder
                    .queryLocalInterface("com.tv.clean.ITVService");
            if ((localIInterface != null)
                    && ((localIInterface instanceof ITVService))) {
                return (ITVService) localIInterface;
            }
            // Otherwise the binder belongs to another process, and calls go through Parcel
            // marshalling.
            return new Proxy(binder);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            switch (code) {
                case TRANSACTION_getSwitchStatus:
                {
                    data.enforceInterface("com.tv.clean.ITVService");
                    boolean switchStatus = getSwitchStatus();
                    // writeNoException must come before the result, because the proxy calls
                    // readException first and only then reads the value.
                    reply.writeNoException();
                    // Booleans travel as ints, with 1 for true and 0 for false.
                    reply.writeInt(switchStatus ? 1 : 0);
                    return true;
                }
                case TRANSACTION_setSwitchStatus:
                {
                    data.enforceInterface("com.tv.clean.ITVService");
                    boolean status;
                
                    // Any nonzero int is read as true, not only 1.
                    if (data.readInt() != 0) {
                        status = true;
                    } else {
                        status = false;
                    }
                
                    setSwitchStatus(status);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_getAutoCleanFlag:
                {
                    data.enforceInterface("com.tv.clean.ITVService");
                    int flag = getAutoCleanFlag();
                    reply.writeNoException();
                    reply.writeInt(flag);
                    return true;
                }
                case TRANSACTION_setAutoCleanFlag:
                {
                    data.enforceInterface("com.tv.clean.ITVService");
                    setAutoCleanFlag(data.readInt());
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_clearMemory:
                {
                    data.enforceInterface("com.tv.clean.ITVService");
                    clearMemory();
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_getMemoryInfo:
                {
                    data.enforceInterface("com.tv.clean.ITVService");
                    long[] memInfo = getMemoryInfo();
                    reply.writeNoException();
                    // writeLongArray writes the length and then the elements. A null array is
                    // written as length -1, which createLongArray on the proxy turns back into
                    // null.
                    reply.writeLongArray(memInfo);
                    return true;
                }
                case TRANSACTION_clearMemoryIgnore:
                {
                    data.enforceInterface("com.tv.clean.ITVService");
                    // The package name arrives as a string and may be null if the caller sent
                    // null.
                    clearMemoryIgnore(data.readString());
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_clearMemoryAndPercent:
                {
                    data.enforceInterface("com.tv.clean.ITVService");
                    float[] arrayOfFloat = clearMemoryAndPercent();
                    reply.writeNoException();
                    reply.writeFloatArray(arrayOfFloat);
                    return true;
                }
                // It replies with the descriptor and needs no interface token.
                case INTERFACE_TRANSACTION:
                {
                    reply.writeString("com.tv.clean.ITVService");
                    return true;
                }
            }
            // Unknown codes go to Binder's default handling, which returns false for codes it does
            // not know.
            return super.onTransact(code, data, reply, flags);
        }

        private static class Proxy implements ITVService {
            /**
             * The remote binder is the only state; every method sends a transaction through it.
             */
            private IBinder mRemote;

            Proxy(IBinder paramIBinder) {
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
                // Any nonzero reply int yields true, and zero yields false.
                boolean bool = true;
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken("com.tv.clean.ITVService");
                    this.mRemote.transact(TRANSACTION_getSwitchStatus, _data, _reply, 0);
                    // readException rethrows an exception sent by the service before the result is
                    // read.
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
                    // The boolean is encoded as 1 or 0 to match the int read in onTransact.
                    if (value == true) {
                        i = 1;
                    }
                    _data.writeInt(i);
                    this.mRemote.transact(TRANSACTION_setSwitchStatus, _data, _reply, 0);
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
                    this.mRemote.transact(TRANSACTION_getAutoCleanFlag, _data, _reply, 0);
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
                    this.mRemote.transact(TRANSACTION_setAutoCleanFlag, _data, _reply, 0);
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
                    this.mRemote.transact(TRANSACTION_clearMemory, _data, _reply, 0);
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
                    this.mRemote.transact(TRANSACTION_clearMemoryAndPercent, _data, _reply, 0);
                    _reply.readException();
                    // The float array length and values come from writeFloatArray on the service
                    // side; a null array comes back as null.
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
                    // The string is written after the token, in the order onTransact reads it.
                    _data.writeString(ignore);
                    this.mRemote.transact(TRANSACTION_clearMemoryIgnore, _data, _reply, 0);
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
                    this.mRemote.transact(TRANSACTION_getMemoryInfo, _data, _reply, 0);
                    _reply.readException();
                    // The long array is rebuilt in the layout written by writeLongArray.
                    return _reply.createLongArray();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }
        }
    }
}
