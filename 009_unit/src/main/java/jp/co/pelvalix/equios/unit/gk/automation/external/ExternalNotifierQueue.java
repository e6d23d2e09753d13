/*
 * Queue subclass for external notifications: the constructor fills the inherited CLASS_NAME label,
 * and the receiver factory hook returns null instead of building a SignalReceiver.
 */
package jp.co.pelvalix.equios.unit.gk.automation.external;

import jp.co.pelvalix.equios.unit.gk.automation.BaseQueue;
import jp.co.pelvalix.equios.unit.gk.automation.signalHandler.SignalReceiver;

public class ExternalNotifierQueue extends BaseQueue{
    
    public ExternalNotifierQueue(){
        this.CLASS_NAME = "ExternalNotifierQueue";
    }

    @Override
    protected SignalReceiver createSignalReceiver() {
        return null;
    }//createSignalReceiver

}//class end
