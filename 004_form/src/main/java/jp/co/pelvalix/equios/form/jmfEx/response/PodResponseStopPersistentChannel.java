package jp.co.pelvalix.equios.form.jmfEx.response;

import org.cip4.jdflib.jmf.JDFMessage;
import org.cip4.jdflib.jmf.JDFResponse;

/**
 * 処理名： ResponseStopPersistentChannel <BR>
 * 処理概要： ResponseStopPersistentChannel業務のパースを行う。 .
 * 
 */
public class PodResponseStopPersistentChannel extends ResponseStopPersistentChannel {

    /**
     * ResponseStopPersistentChannel<BR>
     * このメソッドは　ResponseStopPersistentChannel　の解析を行います。<BR>
     * 
     * @param parsee JDFMessage
     * @return boolean parseの処理結果で正常であればtrue、異常であればfalse
     */
    public boolean parse(JDFMessage parsee) {
        // Only header attributes are read. The result depends solely on the inherited isValid.
        JDFResponse parseBreweries = (JDFResponse)parsee;
        setID(parseBreweries.getID());
        setRefID(parseBreweries.getrefID());
        setReturnCode(parseBreweries.getReturnCode());
        // XSIType
        setXSIType(parseBreweries.getXSIType());

        // StopPersistentChannel　はパラメータがないので処理終了

        return isValid();

    }

}
