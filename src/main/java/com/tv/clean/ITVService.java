package com.tv.clean;

import android.os.IInterface;
import android.os.RemoteException;

/**
 * Binder interface. Every call can throw RemoteException when the remote side cannot be reached.
 * Each method's transaction code is fixed in ITVService$Stub.
 */
public abstract interface ITVService extends IInterface {
    
    public abstract void clearMemory() throws RemoteException;

    public abstract int getAutoCleanFlag() throws RemoteException;

    /**
     * HomeAct reads indexes 0 and 1 of the result.
     */
    public abstract long[] getMemoryInfo() throws RemoteException;

    public abstract boolean getSwitchStatus() throws RemoteException;

    public abstract void setAutoCleanFlag(int flag) throws RemoteException;

    public abstract void setSwitchStatus(boolean status)
            throws RemoteException;

    public abstract void clearMemoryIgnore(String packageToSkip)
            throws RemoteException;

    public abstract float[] clearMemoryAndPercent() throws RemoteException;
}
