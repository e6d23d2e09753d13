/*
 * Observable state behind the plate set-up dialog: the plate name, the four CMYK channels stored
 * as whole-percent strings, the closing operation and an APPE flag. setCMYK turns fractions into
 * percent text, and getCMYK and getCMYKtoString parse that text back into fractions. dispose
 * forwards to the owning PlateSetUpDialog.
 */
package jp.co.pelvalix.equios.ui.feature.ticket.plugin.common.plate;

import java.util.Observable;

public class PlateSetUpDlgModel extends Observable {

    private PlateSetUpDialog   m_PltDlg;
    private String             m_PlateName;
    private String             m_C;
    private String             m_M;
    private String             m_Y;
    private String             m_K;

    /**
     * Starts as cancel, so a dialog closed without an explicit choice reports CANCEL_OPERATION.
     */
    private int              m_ClsOpe = PlateSetUpDialog.CANCEL_OPERATION;

    private boolean mIsAPPE;


    public PlateSetUpDlgModel(PlateSetUpDialog pltDlg) {
        m_PltDlg = pltDlg;
    }

    public void setC(String in_C) {
        m_C = in_C;
    }

    public String getC() {
        return m_C;
    }

    public void setM(String in_M) {
        m_M = in_M;
    }

    public String getM() {
        return m_M;
    }

    public void setY(String in_Y) {
        m_Y = in_Y;
    }

    public String getY() {
        return m_Y;
    }

    public void setK(String in_K) {
        m_K = in_K;
    }

    public String getK() {
        return m_K;
    }

    public void setCMYK(float in_C, float in_M, float in_Y, float in_K) {
        // Scales and truncates toward zero, so 0.255 becomes about 25.5 and then "25". Any detail
        // finer than 1% is lost.
        m_C = Integer.toString(new Float(in_C * 100.0f).intValue());
        m_M = Integer.toString(new Float(in_M * 100.0f).intValue());
        m_Y = Integer.toString(new Float(in_Y * 100.0f).intValue());
        m_K = Integer.toString(new Float(in_K * 100.0f).intValue());
    }

    public float[] getCMYK() {

        // An unset channel yields null, and so does text that Float.parseFloat rejects, such as
        // "abc" set through setC.
        if (m_C == null || m_M == null || m_Y == null || m_K == null) {
            return null;
        }

        float[] ret = new float[4];
        try{
        // Divides back to fractions, so "25" becomes 0.25 and "100" becomes 1.0.
        ret[0] = Float.parseFloat(m_C) / 100.0f;
        ret[1] = Float.parseFloat(m_M) / 100.0f;
        ret[2] = Float.parseFloat(m_Y) / 100.0f;
        ret[3] = Float.parseFloat(m_K) / 100.0f;
        }catch(NumberFormatException nfe){
            return null;
        }
        return ret;
    }

    public String getCMYKtoString() {
        float[] f = this.getCMYK();
        if (f == null) {
            return null;
        }
        // Returns space-separated fractions, such as "0.25 0.0 1.0 0.5", or null whenever getCMYK
        // is null.
        return Float.toString(f[0]) + " "
                + Float.toString(f[1]) + " "
                + Float.toString(f[2]) + " "
                + Float.toString(f[3]);
    }

    public void setPlateName(String in_PlateName) {
        m_PlateName = in_PlateName;
    }

    public String getPlateName() {
        return m_PlateName;
    }

    public int getOperation() {
        return m_ClsOpe;
    }

    public void setOperation(int inOpe) {
        m_ClsOpe = inOpe;
    }

    public void dispose() {
        m_PltDlg.dispose();
    }

    /**
     * Marks the model changed first, because Observable.notifyObservers does nothing unless
     * setChanged was called.
     */
    public void notifyObservers() {
        super.setChanged();
        super.notifyObservers();
    }

    public boolean isAppe() {
        return mIsAPPE;
    }

    public void setAppe(boolean inIsAPPE) {
        mIsAPPE = inIsAPPE;
    }


}
