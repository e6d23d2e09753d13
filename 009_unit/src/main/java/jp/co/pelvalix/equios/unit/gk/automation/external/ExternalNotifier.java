/*
 * Signal receiver for external notifications, built on the shared signal-logic base; checkSignal
 * runs the inherited common check and checkMerge yields no merged signals.
 */
package jp.co.pelvalix.equios.unit.gk.automation.external;

import jp.co.pelvalix.equios.unit.gk.automation.ExecuteBaseSignalLogic;
import jp.co.pelvalix.equios.unit.gk.automation.signal.UpdateSignal;
import jp.co.pelvalix.equios.unit.gk.automation.signalHandler.SignalReceiver;

public class ExternalNotifier extends ExecuteBaseSignalLogic implements SignalReceiver{
    
    public void signalReceive(Object signal) {

    }//signalReceive

    public int checkSignal(Object signal) {

        // 共通チェック
        int ret = this.commonCheckLogic(signal);
        // Only a common-check result of 3 is passed on; every other value, such as 0 or 5, becomes
        // -1.
        if(ret == 3){
            return ret;
        }
        
        return -1;
        
    }//checkSignal

    public UpdateSignal[] checkMerge(Object[] signal) {
        // 外部シグナルは合成しない
        return null;
    }//checkMerge

}//class end
