/*
 * Update signal for the synchronization model that wraps one SynchronizeModelSignalData object and
 * can carry a RequestData.SignalSynchronizer, so holders of the signal reach the same wait/notify
 * object as the request.
 */
package jp.co.pelvalix.equios.unit.gk.automation.synchronizeModel;

import jp.co.pelvalix.equios.unit.gk.automation.signal.UpdateSignal;
import jp.co.pelvalix.equios.unit.gk.bean.RequestData;

/**
 * 同期モデル用シグナル
 *
 */
public class SynchronizeModelSignal implements UpdateSignal{
    
    private SynchronizeModelSignalData mData = null;
    
    /**
     * Null until setSignalSynchronizer is called; being protected, subclasses can also assign it
     * directly.
     */
    protected RequestData.SignalSynchronizer mSignalSynchronizer = null;
    
    public SynchronizeModelSignal(SynchronizeModelSignalData _data){
        this.mData = _data;
    }//default ConstructerEnd
    
    public SynchronizeModelSignalData getData(){
        return mData;
    }//getData end
    
    public RequestData.SignalSynchronizer getSignalSynchronizer() {
        return mSignalSynchronizer;
    }
    
    public void setSignalSynchronizer(RequestData.SignalSynchronizer _signalSynchronizer) {
        this.mSignalSynchronizer = _signalSynchronizer;
    }
}//class end
