/*
 * This file is the Java form the aidl tool gives for CastielProgressConnection.aidl:
 *   package com.soltenix.cfdweather.function.weather.warning.aidl;
 *   interface CastielProgressConnection { String getProName(); }
 */
package com.soltenix.cfdweather.function.weather.warning.aidl;

/**
 * Binder interface with one call, getProName, that returns a string across processes; both sides
 * must use the same DESCRIPTOR and transaction code for calls to match.
 */
public interface CastielProgressConnection extends android.os.IInterface {
    /** Local-side IPC implementation stub class. */
    public static abstract class Stub extends android.os.Binder implements com.soltenix.cfdweather.function.weather.warning.aidl.CastielProgressConnection {
        /**
         * Interface token written by the proxy and checked in onTransact; it also keys the local
         * lookup in asInterface.
         */
        private static final java.lang.String DESCRIPTOR = "com.soltenix.cfdweather.function.weather.warning.aidl.CastielProgressConnection";

        /** Construct the stub at attach it to the interface. */
        public Stub() {
            // Registers this object under DESCRIPTOR so queryLocalInterface on the same binder
            // returns it, letting same-process callers skip parcels.
            this.attachInterface(this, DESCRIPTOR);
        }

        /**
         * Cast an IBinder object into an com.soltenix.cfdweather.function.weather.warning.aidl.CastielProgressConnection interface,
         * generating a proxy if needed.
         */
        public static com.soltenix.cfdweather.function.weather.warning.aidl.CastielProgressConnection asInterface(android.os.IBinder obj) {
            if ((obj == null)) {
                return null;
            }
            // A non-null result means the binder lives in this process, so the object is returned
            // directly.
            android.os.IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (((iin != null) && (iin instanceof com.soltenix.cfdweather.function.weather.warning.aidl.CastielProgressConnection))) {
                return ((com.soltenix.cfdweather.function.weather.warning.aidl.CastielProgressConnection) iin);
            }
            // Otherwise the binder is remote and every call goes through a Proxy that writes
            // parcels.
            return new com.soltenix.cfdweather.function.weather.warning.aidl.CastielProgressConnection.Stub.Proxy(obj);
        }

        @Override
        public android.os.IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, android.os.Parcel data, android.os.Parcel reply, int flags) throws android.os.RemoteException {
            java.lang.String descriptor = DESCRIPTOR;
            switch (code) {
                case INTERFACE_TRANSACTION: {
                    reply.writeString(descriptor);
                    return true;
                }
                case TRANSACTION_getProName: {
                    // Throws SecurityException if the caller's token differs from DESCRIPTOR, so a
                    // mismatched interface is refused.
                    data.enforceInterface(descriptor);
                    java.lang.String _result = this.getProName();
                    // Must come before the result, because the proxy calls readException first and
                    // only then reads the string.
                    reply.writeNoException();
                    reply.writeString(_result);
                    return true;
                }
                default: {
                    // Other codes fall through to Binder's own handling.
                    return super.onTransact(code, data, reply, flags);
                }
            }
        }

        private static class Proxy implements com.soltenix.cfdweather.function.weather.warning.aidl.CastielProgressConnection {
            private android.os.IBinder mRemote;

            Proxy(android.os.IBinder remote) {
                mRemote = remote;
            }

            @Override
            public android.os.IBinder asBinder() {
                return mRemote;
            }

            public java.lang.String getInterfaceDescriptor() {
                return DESCRIPTOR;
            }

            @Override
            public java.lang.String getProName() throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                java.lang.String _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // Flags 0 make this a blocking call that waits for the remote onTransact to
                    // fill _reply.
                    mRemote.transact(Stub.TRANSACTION_getProName, _data, _reply, 0);
                    // Rethrows an exception the remote side wrote, before the string is read.
                    _reply.readException();
                    _result = _reply.readString();
                } finally {
                    // Parcels come from a pool and go back in finally, even when transact throws.
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }
        }

        /**
         * Codes start at FIRST_CALL_TRANSACTION; a new method needs the next number on both sides.
         */
        static final int TRANSACTION_getProName = (android.os.IBinder.FIRST_CALL_TRANSACTION + 0);
    }

    public java.lang.String getProName() throws android.os.RemoteException;
}
