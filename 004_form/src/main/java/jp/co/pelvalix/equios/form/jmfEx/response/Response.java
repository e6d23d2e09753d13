/*
 * Abstract base for JMF responses that adds a return code and a referenced message ID to the
 * common Message fields; the return code is 0 until it is set.
 */
package jp.co.pelvalix.equios.form.jmfEx.response;

import jp.co.pelvalix.equios.form.jmfEx.common.Message;

public abstract class Response extends Message {

    private int mReturnCode;

    private String mRefID;

    public int getReturnCode() {
        return mReturnCode;
    }

    public void setReturnCode(int returnCode) {
        this.mReturnCode = returnCode;
    }

    public String getRefID() {
        return mRefID;
    }

    public void setRefID(String refID) {
        this.mRefID = refID;
    }
}
