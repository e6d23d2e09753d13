package jp.co.pelvalix.equios.ui.feature.ticket.plugin.common.rec;

import jp.co.pelvalix.egleg.coreutil.OptionalFileException;

/**
 * このインタフェースは、RIP-for-リコーダ情報管理モデルクラスの表示/非表示設定機能を提供します。<br>
 * 
 */
public interface Rip4RecEditManager {

    /**
     * 網掛け表示設定の表示真偽値を取得します。
     * @return 網掛け表示設定の表示真偽値（true：表示、false：非表示）
     * @throws OptionalFileException 指定IDがofFile.txtに存在しない場合
     */
    public boolean isGrayzingVisibled() throws OptionalFileException;

    /**
     * 角度出力設定の表示真偽値を取得します。
     * @return 角度出力設定の表示真偽値（true：表示、false：非表示）
     * @throws OptionalFileException 指定IDがofFile.txtに存在しない場合
     */
    public boolean isRotationVisibled() throws OptionalFileException;

    /**
     * 特性化設定の表示真偽値を取得します。
     * @return 特性化設定の表示真偽値（true：表示、false：非表示）
     * @throws OptionalFileException 指定IDがofFile.txtに存在しない場合
     */
    public boolean isCharacterizationVisibled() throws OptionalFileException;

    /**
     * タイリング設定の表示真偽値を取得します。
     * @return タイリング設定の表示真偽値（true：表示、false：非表示）
     */
    public boolean isTilingVisible();

    /**
     * ＳＧＤ調整設定の表示真偽値を取得します。
     * @return ＳＧＤ調整設定の表示真偽値（true：表示、false：非表示）
     * @throws OptionalFileException 指定IDがofFile.txtに存在しない場合
     */
    public boolean isAdjustSGDVisibled() throws OptionalFileException;

    /**
     * 分割指定設定の表示真偽値を取得します。
     * @return 分割指定設定の表示真偽値（true：表示、false：非表示）
     * @throws OptionalFileException 指定IDがofFile.txtに存在しない場合
     */
    public boolean isSplitControlVisibled() throws OptionalFileException;

    /**
     * プリントマーク設定の表示真偽値を取得します。
     * @return プリントマークの表示真偽値（true：表示、false：非表示）
     * @throws OptionalFileException 指定IDがofFile.txtに存在しない場合
     */
    public boolean isPrintMarkVisibled() throws OptionalFileException;

    /**
     * 出力範囲設定の表示真偽値を取得します。
     * @return 出力範囲設定の表示真偽値（true：表示、false：非表示）
     * @throws OptionalFileException 指定IDがofFile.txtに存在しない場合
     */
    public boolean isOutputRangeVisibled() throws OptionalFileException;

    /**
     * 連数変換設定の表示真偽値を取得します。
     * @return 連数変換設定の表示真偽値（true：表示、false：非表示）
     * @throws OptionalFileException 指定IDがofFile.txtに存在しない場合
     */
    public boolean isChangeMultipleVisibled() throws OptionalFileException;

    /**
     * 出力枚数設定の表示真偽値を取得します。
     * @return 出力枚数設定の表示真偽値（true：表示、false：非表示）
     * @throws OptionalFileException 指定IDがofFile.txtに存在しない場合
     */
    public boolean isFrameOutputVisibled() throws OptionalFileException;

    /**
     * 印刷モード設定の表示真偽値を取得します。
     * @return 印刷モード設定の表示真偽値（true：表示、false：非表示）
     * @throws OptionalFileException 指定IDがofFile.txtに存在しない場合
     */
    public boolean isPrintingModeVisibled() throws OptionalFileException;

    /**
     * ミラー設定の表示真偽値を取得します。
     * @return ミラー設定の表示真偽値（true：表示、false：非表示）
     * @throws OptionalFileException 指定IDがofFile.txtに存在しない場合
     */
    public boolean isMirrorVisibled() throws OptionalFileException;

    /**
     * 極性設定の表示真偽値を取得します。
     * @return 極性設定の表示真偽値（true：表示、false：非表示）
     * @throws OptionalFileException 指定IDがofFile.txtに存在しない場合
     */
    public boolean isPolarityVisibled() throws OptionalFileException;

    /**
     * ＤＯＴ設定の表示真偽値を取得します。
     * @return ＤＯＴ設定の表示真偽値（true：表示、false：非表示）
     * @throws OptionalFileException 指定IDがofFile.txtに存在しない場合
     */
    public boolean isDotGainVisibled() throws OptionalFileException;

    /**
     * ＳＰＭ設定の表示真偽値を取得します。
     * @return ＳＰＭ設定の表示真偽値（true：表示、false：非表示）
     * @throws OptionalFileException 指定IDがofFile.txtに存在しない場合
     */
    public boolean isSpmVisibled() throws OptionalFileException;

    /**
     * ＰＰＦ設定の表示真偽値を取得します。
     * @return ＰＰＦ設定の表示真偽値（true：表示、false：非表示）
     * @throws OptionalFileException 指定IDがofFile.txtに存在しない場合
     */
    public boolean isPPFVisibled() throws OptionalFileException;

    /**
     * 品質設定の表示真偽値を取得します。
     * @return 品質設定の表示真偽値（true：表示、false：非表示）
     * @throws OptionalFileException 指定IDがofFile.txtに存在しない場合
     */
    public boolean isQualityVisibled() throws OptionalFileException;

    /**
     * 出力ファイル名設定の表示真偽値を取得します。
     * @return 出力ファイル名設定の表示真偽値（true：表示、false：非表示）
     * @throws OptionalFileException 指定IDがofFile.txtに存在しない場合
     */
    public boolean isOutputFileNameVisibled() throws OptionalFileException;

    /**
     * 基準設定の表示真偽値を取得します。
     * @return 基準設定の表示真偽値（true：表示、false：非表示）
     * @throws OptionalFileException 指定IDがofFile.txtに存在しない場合
     */
    public boolean isReferenceVisibled() throws OptionalFileException;
}
