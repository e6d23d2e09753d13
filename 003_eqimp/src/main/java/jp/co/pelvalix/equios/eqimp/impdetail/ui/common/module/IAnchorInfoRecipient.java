package jp.co.pelvalix.equios.eqimp.impdetail.ui.common.module;

import jp.co.pelvalix.equios.eqimp.impdetail.common.data.entity.IAnchorInfo;
import jp.co.pelvalix.equios.eqimp.impdetail.common.data.entity.IFWObject;
import jp.co.pelvalix.equios.eqimp.impdetail.common.data.entity.LB_AffinTransform;

/**
 * アンカーモデル情報の受信
 *
 */
public interface IAnchorInfoRecipient {

    /**
     * 選択オブジェクトをアンカーを利用して配置する。
     * 
     * @param originalTrans オリジナルのアフィン変形
     * @param insertObject 挿入オブジェクト
     * @param anchor アンカー
     * @param anchorKind アンカーの種類 {@link IAnchorInfoProvider#INSERT_ANCHOR_MODE_INSERT_ACTION}
     *  {@link IAnchorInfoProvider#INSERT_ANCHOR_MODE_POINT}
     *  {@link IAnchorInfoProvider#INSERT_ANCHOR_MODE_BACK_FACE}
     *  {@link IAnchorInfoProvider#INSERT_ANCHOR_MODE_POINT_AND_BACK_FACE}
     *  {@link IAnchorInfoProvider#INSERT_ANCHOR_MODE_NONE} 
     * 
     * @param baseTransactionID 基本トランザクションID
     * @return 成功ならtrue
     */
    public boolean insertObjectWithAnchorModel(LB_AffinTransform originalTrans,
    		IFWObject insertObject, IAnchorInfo anchor, int anchorKind, String baseTransactionID);

    /**
     * 参考折を作成する。
     *
     * @param referOrders 参考折のドラッグ時に選択したリスト行のオブジェクト
     * @param anchor アンカー
     * @param anchorKind アンカーの種類 {@link IAnchorInfoProvider#INSERT_ANCHOR_MODE_INSERT_ACTION}
     *  {@link IAnchorInfoProvider#INSERT_ANCHOR_MODE_POINT}
     *  {@link IAnchorInfoProvider#INSERT_ANCHOR_MODE_BACK_FACE}
     *  {@link IAnchorInfoProvider#INSERT_ANCHOR_MODE_POINT_AND_BACK_FACE}
     *  {@link IAnchorInfoProvider#INSERT_ANCHOR_MODE_NONE} 
     * 
     * @param baseTransactionID 基本トランザクションID
     * @return 成功ならtrue
     */
    public boolean insertRefFoldFromGangingJobList(IFWObject[] referOrders, IAnchorInfo anchor, int anchorKind, String baseTransactionID);


    /**
     * オブジェクト配置情報information(保存用のアンカー）により、アンカーモデルのオブジェクトを自動配置する。
     * @param information 配置情報を持つアンカー
     * @param doMove 指定した配置情報をルートにして配置する。元の位置は無視される。
     * @param doEditFlowAll 配置したオブジェクトを展開する。情報はinformationのものを利用する。false ならば、配置したオブジェクトを傾けるだけ。
     * @return 正常終了した場合、true。
     */
    public boolean setObjectLocation(IAnchorInfo information, boolean doMove, boolean doEditFlowAll);


}
