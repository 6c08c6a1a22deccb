package com.tv.clean;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Server side. Subclasses implement ITVService, and onTransact unpacks each code, calls the method
 * and writes the reply. Codes 1 to 8 must match the ones the proxy sends.
 */
public abstract class ITVService$Stub extends Binder implements ITVService {
    private static final String DESCRIPTOR = "com.tv.clean.ITVService";
    static final int TRANSACTION_clearMemory = 5;
    static final int TRANSACTION_clearMemoryAndPercent = 8;
    static final int TRANSACTION_clearMemoryIgnore = 7;
    static final int TRANSACTION_getAutoCleanFlag = 3;
    static final int TRANSACTION_getMemoryInfo = 6;
    static final int TRANSACTION_getSwitchStatus = 1;
    static final int TRANSACTION_setAutoCleanFlag = 4;
    static final int TRANSACTION_setSwitchStatus = 2;

    public ITVService$Stub() {
        // Registers this object under the descriptor, so queryLocalInterface finds it in the same
        // process.
        attachInterface(this, "com.tv.clean.ITVService");
    }

    /**
     * A null binder gives null. In the owning process the local stub comes back and calls skip
     * parcels entirely. Elsewhere the binder is wrapped in a proxy.
     */
    public static ITVService asInterface(IBinder binder) {
        if (binder == null) {
            return null;
        }
        IInterface localIInterface = binder
                .queryLocalInterface("com.tv.clean.ITVService");
        if ((localIInterface != null)
                && ((localIInterface instanceof ITVService))) {
            return (ITVService) localIInterface;
        }
        return new ITVService$Stub$Proxy(binder);
    }

    @Override
    public IBinder asBinder() {
        return this;
    }

    @Override
    public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        switch (code) {
            case 1:
            {
                // enforceInterface throws SecurityException when the caller's token does not match
                // the descriptor.
                data.enforceInterface("com.tv.clean.ITVService");
                boolean switchStatus = getSwitchStatus();
                // The no-exception marker goes before the result, matching the proxy's order of
                // readException then read.
                reply.writeNoException();
                reply.writeInt(switchStatus ? 1 : 0);
                return true;
            }
            case 2:
            {
                data.enforceInterface("com.tv.clean.ITVService");
                boolean status;
                
                // Any nonzero int means true.
                if (data.readInt() != 0) {
                    status = true;
                } else {
                    status = false;
                }
                
                setSwitchStatus(status);
                reply.writeNoException();
                return true;
            }
            case 3:
            {
                data.enforceInterface("com.tv.clean.ITVService");
                int flag = getAutoCleanFlag();
                reply.writeNoException();
                reply.writeInt(flag);
                return true;
            }
            case 4:
            {
                data.enforceInterface("com.tv.clean.ITVService");
                setAutoCleanFlag(data.readInt());
                reply.writeNoException();
                return true;
            }
            case 5:
            {
                data.enforceInterface("com.tv.clean.ITVService");
                clearMemory();
                reply.writeNoException();
                return true;
            }
            case 6:
            {
                data.enforceInterface("com.tv.clean.ITVService");
                long[] memInfo = getMemoryInfo();
                reply.writeNoException();
                reply.writeLongArray(memInfo);
                return true;
            }
            case 7:
            {
                data.enforceInterface("com.tv.clean.ITVService");
                clearMemoryIgnore(data.readString());
                reply.writeNoException();
                return true;
            }
            case 8:
            {
                data.enforceInterface("com.tv.clean.ITVService");
                float[] arrayOfFloat = clearMemoryAndPercent();
                reply.writeNoException();
                reply.writeFloatArray(arrayOfFloat);
                return true;
            }
            // This is IBinder.INTERFACE_TRANSACTION. It replies with the descriptor and needs no
            // interface token.
            case 1598968902:
            {
                reply.writeString("com.tv.clean.ITVService");
                return true;
            }
        }
        // Any other code is left to Binder.onTransact.
        return super.onTransact(code, data, reply, flags);
    }
}
