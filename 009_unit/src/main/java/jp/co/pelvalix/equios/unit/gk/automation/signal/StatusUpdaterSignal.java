/*
 * Update signal wrapping one StatusUpdaterSignalData object, set once at construction and only
 * read afterwards, so its content changes only through the data object's own setters.
 */
package jp.co.pelvalix.equios.unit.gk.automation.signal;

import jp.co.pelvalix.equios.unit.gk.automation.status.StatusUpdaterSignalData;

/**
 * ステータス更新用シグナル
 *
 */
public class StatusUpdaterSignal implements UpdateSignal {

    private StatusUpdaterSignalData _Data = null;
    
    public StatusUpdaterSignal(StatusUpdaterSignalData _data){
        this._Data = _data;
    }//Constructer
    
    public StatusUpdaterSignalData get_Data(){
        return _Data;
    }
}//class end
