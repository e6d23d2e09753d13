/*
 * Pairs a UI object with InformationPlgInfo: every instance returns the same static plugin info,
 * and the copy constructor takes the source's mObject value directly.
 */
package jp.co.pelvalix.equios.eqimp.impdetail.data.entity.information;

import jp.co.pelvalix.equios.eqimp.impdetail.common.data.entity.IFWObjectPlgInfo;
import jp.co.pelvalix.equios.eqimp.impdetail.data.entity.FWUIObject;

/**
 * 帳合本体オブジェクトです。
 */
public class InformationUI extends FWUIObject{

    /**
     * Created once when the class loads and shared by all instances.
     */
    private static final InformationPlgInfo   PLG_INFO=new InformationPlgInfo();
    /**
     * インフォメーションオブジェクトを作成します。
     */
    public InformationUI(){
        //処理なし
    }
    /**
     * 帳合本体オブジェクトを作成します。
     * @param information 帳合本体オブジェクト
     */
    public InformationUI(final InformationUI information) {
        super();
        // Throws NullPointerException when information is null.
        this.mObject = information.mObject;
    }

    public IFWObjectPlgInfo getFWObjectPlgInfo() {
        return PLG_INFO;
    }
}
