package jp.co.pelvalix.equios.unit.gk.automation.signalHandler;

import jp.co.pelvalix.equios.unit.gk.automation.signal.UpdateSignal;

public interface SignalReceiver {
    /**
     * <p>シグナルを受信して処理をおこなう</p>
     * @param _Signal SignalLogicへきたシグナルからシグナルリストで判定した結果
     */
    public void signalReceive(Object _Signal);
    
    /**
     * <p>SignalReceiver側で該当するシグナルを処理するかどうかを判断。</p>
     * @see ExecuteBaseSignalLogic
     * @param _Signal SignalLogicへきたシグナルからシグナルリストで判定した結果
     * @return 判定結果
     */
    public int checkSignal(Object _Signal);
    
    /**
     * <p>シグナルの合成をおこないます。</p>
     * @param _Signal SignalLogicへきたシグナルからシグナルリストで判定した結果
     * @return  シグナルを戻すものは必ず配列で戻すこととする。
     */
    public UpdateSignal[] checkMerge(Object[] _Signal);
    
};//interface SignalReceiver
