/*
 * Accepts the same three arguments as ApplyResponse (press URL, property file name, MediaData) but
 * run does nothing, so the arguments are stored and never used. No lock, file or update request is
 * issued, and mStatus is left as the superclass sets it.
 */
package jp.co.pelvalix.equios.ui.feature.imposition.setting.print.sub.response;

import java.util.List;

import jp.co.pelvalix.equios.eqimp.impdetail.data.client.MadiaInfomartionProperty;
import jp.co.pelvalix.equios.ui.feature.pmngdialog.response.AbstractResourceImageOperationResponse;

/**
 * オプション設定に適用処理を行う(for DFE)
 *
 */
public class ApplyResponseForDFE extends AbstractResourceImageOperationResponse {

    private String          mURL;             // 対象PressのURL
    private String          mTargetFileName;  // プロパティファイル名
    private MadiaInfomartionProperty.MediaData mNewData; // 新しいメディア情報

    /**
     * コンストラクタ
     */
    public ApplyResponseForDFE() {}

    /* (非 Javadoc)
     * @see jp.co.pelvalix.equios.ui.feature.pmngdialog.response.AbstractResourceImageOperationResponse#setArgumentList(java.util.List)
     */
    public void setArgumentList(List args) {
        // Same positional order as ApplyResponse: URL, file name, then MediaData; a shorter list
        // or a wrong type throws here.
        mURL = (String)args.get(0);
        mTargetFileName = (String)args.get(1);
        mNewData = (MadiaInfomartionProperty.MediaData)args.get(2);
    }

    /* (非 Javadoc)
     * @see jp.co.pelvalix.equios.ui.feature.pmngdialog.response.AbstractResourceImageOperationResponse#run()
     */
    public void run() {
        // 処理なし
    }
}
