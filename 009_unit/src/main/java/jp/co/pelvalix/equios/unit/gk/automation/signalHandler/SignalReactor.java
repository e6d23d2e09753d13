/*
 * Holds one process-wide static registry of SignalReceiver objects in registration order; add and
 * remove report through their boolean result whether the list changed.
 */
package jp.co.pelvalix.equios.unit.gk.automation.signalHandler;

import java.util.ArrayList;

public class SignalReactor{
    /**Listener(signalHandleOrder)**/
    private static ArrayList<SignalReceiver> targetList = new ArrayList<SignalReceiver>(0);
    
    /**
     * <p>SignalReceiverをリストに追加する（登録済みの場合は追加しない）</p>
     */
    public static boolean addTargetList(SignalReceiver _signalReceiver){
        boolean _isSuccess = false;
        // Null and already registered receivers (compared by equals) are rejected, so each
        // receiver appears at most once.
        if(_signalReceiver != null && !targetList.contains(_signalReceiver)){
            if( targetList.add(_signalReceiver)){
                _isSuccess = true;
            }
        }
        return _isSuccess;
    }//addTargetList
    
    /**
     * <p>SignalReceiverをリストから削除する</p>
     */
    public static boolean removeTargetList(SignalReceiver _signalReceiver){
        boolean _isSuccess = false;
        if(_signalReceiver != null ){
            // Removes the first equal entry; returns false when the receiver was never registered.
            if( targetList.remove(_signalReceiver)){
                _isSuccess = true;
            }
        }
        return _isSuccess;
    }//removeTargetList
    
    /**
     * Returns the live list itself, so changes made by a caller alter the registry.
     */
    public static ArrayList<SignalReceiver> getTargetList(){
        return targetList;
    }//getTargetList

}//class end
