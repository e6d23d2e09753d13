package jp.co.pelvalix.equios.ui.feature.ticket.plugin.common.rec;

import jp.co.pelvalix.egleg.coreutil.OptionalFileException;

/**
 * このインタフェースは、レコーダ情報管理モデルクラスの表示/非表示情報定義を提供します。<br>
 * 
 */
public interface RecorderEditManager {

    /**
     * 開放スクリーンモード設定表示情報を取得します。
     * @return 開放スクリーンモード設定の表示真偽値（true：表示、false：非表示）
     * @throws OptionalFileException 指定IDがofFile.txtに存在しない場合
     */
    public boolean isFineScreenModeVisibled() throws OptionalFileException;

    /**
     * フィルム出力設定の表示情報を取得します。
     * @return フィルム出力設定の表示真偽値（true：表示、false：非表示）
     * @throws OptionalFileException 指定IDがofFile.txtに存在しない場合
     */
    public boolean isOutputFilmVisibled() throws OptionalFileException;

    /**
     * 出力枚数設定表示情報を取得します。
     * @return 出力枚数設定の表示真偽値（true：表示、false：非表示）
     * @throws OptionalFileException 指定IDがofFile.txtに存在しない場合
     */
    public boolean isCopyCountVisibled() throws OptionalFileException;

    /**
     * 濃度テーブル情報表示情報を取得します。
     * @return 濃度テーブルの表示真偽値（true：表示、false：非表示）
     * @throws OptionalFileException 指定IDがofFile.txtに存在しない場合
     */
    public boolean isDensityTableVisibled() throws OptionalFileException;

    /**
     * ファンクションテーブルシート表示情報を取得します。
     * @return ファンクションテーブルシートの表示真偽値（true：表示、false：非表示）
     * @throws OptionalFileException 指定IDがofFile.txtに存在しない場合
     */
    public boolean isFunctionTableVisibled() throws OptionalFileException;

    /**
     * プリロード表示情報を取得します。
     * @return プリロードの表示真偽値（true：表示、false：非表示）
     * @throws OptionalFileException 指定IDがofFile.txtに存在しない場合
     */
    public boolean isPreLoadVisibled() throws OptionalFileException;

    /**
     * パンチ指定表示情報を取得します。
     * @return パンチ指定の表示真偽値（true：表示、false：非表示）
     * @throws OptionalFileException 指定IDがofFile.txtに存在しない場合
     */
    public boolean isPunchSpecificationVisibled() throws OptionalFileException;

    /**
     * マガジン設定の表示情報を取得します。
     * @return マガジン設定の表示真偽値（true：表示、false：非表示）
     * @throws OptionalFileException 指定IDがofFile.txtに存在しない場合
     */
    public boolean isMagazineVisibled() throws OptionalFileException;

    /**
     * 最大露光サイズ設定の表示情報を取得します。
     * @return 最大露光サイズ設定の表示真偽値（true：表示、false：非表示）
     * @throws OptionalFileException 指定IDがofFile.txtに存在しない場合
     */
    public boolean isMaxExposeSizeVisibled() throws OptionalFileException;
}
