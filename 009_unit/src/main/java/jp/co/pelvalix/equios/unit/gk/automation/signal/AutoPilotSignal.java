/*
 * Update signal wrapping one AutoPilotSignalData object, fixed at construction and read back
 * through get_Data; the reference is kept as given, and null is accepted.
 */
package jp.co.pelvalix.equios.unit.gk.automation.signal;

import jp.co.pelvalix.equios.unit.gk.automation.autoPilot.AutoPilotSignalData;

/**
 * オートパイロットシグナル
 *
 */
public class AutoPilotSignal implements UpdateSignal{
    
    private AutoPilotSignalData _Data = null;
    
    public AutoPilotSignal(AutoPilotSignalData _data){
        this._Data = _data;
    }//default ConstructerEnd
    
    public AutoPilotSignalData get_Data(){
        return _Data;
    }//get_Data end
}//class end
