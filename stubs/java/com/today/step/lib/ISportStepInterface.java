// Stand-in for TodayStepCounter's AIDL interface com.today.step.lib.ISportStepInterface (hand-written binder stub, local calls).
package com.today.step.lib;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

public interface ISportStepInterface extends IInterface {

    int getCurrentTimeSportStep() throws RemoteException;

    String getTodaySportStepArray() throws RemoteException;

    abstract class Stub extends Binder implements ISportStepInterface {
        private static final String DESCRIPTOR = "com.today.step.lib.ISportStepInterface";

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        /**
         * A binder from another process gives null here, where generated AIDL code returns a
         * proxy.
         */
        public static ISportStepInterface asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface local = obj.queryLocalInterface(DESCRIPTOR);
            return local instanceof ISportStepInterface ? (ISportStepInterface) local : null;
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
