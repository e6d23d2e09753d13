package jp.co.pelvalix.equios.eqimp.impdetail.ui.common.module;

import jp.co.pelvalix.equios.eqimp.impdetail.common.data.entity.IAnchorInfo;
import jp.co.pelvalix.equios.eqimp.impdetail.common.data.entity.IFWObject;
import jp.co.pelvalix.equios.eqimp.impdetail.common.data.entity.LB_AffinTransform;
import jp.co.pelvalix.equios.eqimp.impdetail.exception.ServiceException;

/**
 * アンカーを受け取り、アクションを実行する
 *
 */
public interface IAnchorInfoRecieveService {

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
     * @throws ServiceException 業務例外
     */
    public void insertObjectWithAnchorModel(LB_AffinTransform originalTrans,
    		IFWObject insertObject, IAnchorInfo anchor, int anchorKind) throws ServiceException;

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
     * @throws ServiceException 業務例外
     */
    public void insertRefFoldFromGangingJobList(IFWObject[] referOrders, IAnchorInfo anchor, int anchorKind) throws ServiceException;

    /**
     * オブジェクト配置情報information(保存用のアンカー）により、アンカーモデルのオブジェクトを自動配置する。
     * @param information 配置情報を持つアンカー
     * @throws ServiceException エラーの場合
     */
    public void setObjectLocation(IAnchorInfo information) throws ServiceException;


}
