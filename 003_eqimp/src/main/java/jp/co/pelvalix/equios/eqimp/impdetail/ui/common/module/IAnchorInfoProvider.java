package jp.co.pelvalix.equios.eqimp.impdetail.ui.common.module;

import jp.co.pelvalix.equios.eqimp.impdetail.common.data.entity.IAnchorInfo;
import jp.co.pelvalix.equios.eqimp.impdetail.common.data.entity.ILayoutDocument;

/**
 * アンカーモデル情報の送信
 *
 */
public interface IAnchorInfoProvider {

    /**
     * 挿入時にアンカーを判定するモード。アクションによってチェックするアンカーの組合わせを分ける
     */
    /** 挿入コマンドから実行された場合 */
    int INSERT_ANCHOR_MODE_INSERT_ACTION = 0;
    /** ドラッグアンドドロップ時や貼り付け時など、スクリーン座標による挿入時 */
    int INSERT_ANCHOR_MODE_POINT = INSERT_ANCHOR_MODE_INSERT_ACTION + 1;
    /** 印刷機に割り当てたジョブの有無しかチェックしないモード */
    int INSERT_ANCHOR_MODE_BACK_FACE = INSERT_ANCHOR_MODE_POINT + 1;
    /** 印刷機に割り当てたジョブの有無と,スクリーン座標による印刷機の属性をチェックするモード */
    int INSERT_ANCHOR_MODE_POINT_AND_BACK_FACE = INSERT_ANCHOR_MODE_BACK_FACE + 1;
    /** アンカー判定を行わず，従来の動作をするモード */
    int INSERT_ANCHOR_MODE_NONE = INSERT_ANCHOR_MODE_POINT_AND_BACK_FACE + 1;

    /**
     * アンカー情報を取得
     */
    /**
     * @return アンカー情報
     */
    IAnchorInfo getAnchorModel();

    /**
     * カレント選択中のレイアウトドキュメント
     * @return カレント選択中のレイアウトドキュメント
     */
    public ILayoutDocument getCurrentLayoutDocument();

    /**
     * 挿入時にアンカーを判定するモードの設定。
     * {@link IAnchorInfoProvider#INSERT_ANCHOR_MODE_INSERT_ACTION}
     * {@link IAnchorInfoProvider#INSERT_ANCHOR_MODE_POINT}
     * {@link IAnchorInfoProvider#INSERT_ANCHOR_MODE_BACK_FACE}
     * {@link IAnchorInfoProvider#INSERT_ANCHOR_MODE_POINT_AND_BACK_FACE}
     * {@link IAnchorInfoProvider#INSERT_ANCHOR_MODE_NONE}
     *
     * @param insertAnchorMode モード
     */
    public void setInsertAnchorMode(int insertAnchorMode);

    /**
     * 挿入時にアンカーを判定するモードの取得。
     * {@link IAnchorInfoProvider#INSERT_ANCHOR_MODE_INSERT_ACTION}
     * {@link IAnchorInfoProvider#INSERT_ANCHOR_MODE_POINT}
     * {@link IAnchorInfoProvider#INSERT_ANCHOR_MODE_BACK_FACE}
     * {@link IAnchorInfoProvider#INSERT_ANCHOR_MODE_POINT_AND_BACK_FACE}
     * {@link IAnchorInfoProvider#INSERT_ANCHOR_MODE_NONE}
     *
     * @return モード
     */
    public int getInsertAnchorMode();
}
