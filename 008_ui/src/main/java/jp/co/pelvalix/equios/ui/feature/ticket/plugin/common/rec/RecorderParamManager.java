package jp.co.pelvalix.equios.ui.feature.ticket.plugin.common.rec;

import jp.co.pelvalix.egleg.coreutil.OptionalFileException;

/**
 * このインタフェースは、レコーダ情報管理モデルクラスのデータアクセス機能を提供します。<br>
 * 
 */
public interface RecorderParamManager {

    /**
     * レコーダ名を取得します。
     * @return レコーダ名
     */
    public String getRecorderName();

    /**
     * レコーダ種類を取得します。
     * @return レコーダ種類
     */
    public String getRecorderType();

    /**
     * マガジン設定リストを取得します。
     * @return マガジン設定リスト
     * @throws OptionalFileException 指定IDがofFile.txtに存在しない場合
     */
    public String[] getMagazineModeList() throws OptionalFileException;
    
    /**
     * 開放スクリーンモードを取得します。
     * @return 開放スクリーンモード
     */
    public String getFineScreenMode();

    /**
     * 開放スクリーンモードリストを取得します。
     * @return 開放スクリーンモードリスト
     */
    public String[] getFineScreenModeList();

    /**
     * 濃度テーブルを取得します。
     * @return 濃度テーブル
     */
    public String getDensityTable();

    /**
     * 濃度テーブルリストを取得します。
     * @return 濃度テーブルリスト
     */
    public String[] getDensityTableList();

    /**
     * ファンクションテーブルを取得します。
     * @return ファンクションテーブル
     */
    public String getFunctionTable();

    /**
     * ファンクションテーブルリストを取得します。
     * @return ファンクションテーブルリスト
     */
    public String[] getFunctionTableList();

    /**
     * パンチ指定フラグを取得します。
     * @return パンチ指定フラグ
     */
    public boolean getPunchSpecification();

    /**
     * プリロードリストを取得します。
     * @return プリロードリスト
     */
    public String[] getPreLoadList();

    /**
     * プリロードを取得します。
     * @return プリロード
     */
    public String getPreLoad();

    /**
     * 出力フィルムを取得します。
     * @return 出力フィルム
     */
    public String getOutputFilm();

    /**
     * 出力フィルムリストを取得します。
     * @return 出力フィルムリスト
     */
    public String[] getOutputFilmList();

    /**
     * マガジンの幅を取得します。
     * @param magazineMode マガジンモード
     * @param maxExposeSize 最大露光サイズ
     * @return マガジンの幅
     */
    public String getMagazineWidth(String magazineMode, String maxExposeSize) throws OptionalFileException;
    
    /**
     * マガジンの高さを取得します。
     * @param magazineMode マガジンモード
     * @param maxExposeSize 最大露光サイズ
     * @return マガジンの高さ
     */
    public String getMagazineHeight(String magazineMode, String maxExposeSize) throws OptionalFileException;

    /**
     * カード枚数を指定して、マガジンの幅を取得します。
     * @param magazineMode マガジンモード
     * @param maxExposeSize 最大露光サイズ
     * @param cardNum カード枚数
     * @return マガジンの幅
     */
    public String getMagazineWidth(String magazineMode, String maxExposeSize, String cardNum) throws OptionalFileException;
    
    /**
     * カード枚数を指定して、マガジンの高さを取得します。
     * @param magazineMode マガジンモード
     * @param maxExposeSize 最大露光サイズ
     * @param cardNum カード枚数
     * @return マガジンの高さ
     */
    public String getMagazineHeight(String magazineMode, String maxExposeSize, String cardNum) throws OptionalFileException;

    /**
     * マガジンの幅と高さを取得します。
     * @param magazineMode マガジンモード
     * @param maxExposeSize 最大露光サイズ
     * @param serviceCardNum カード枚数
     * @return マガジンの幅と高さ
     * @throws OptionalFileException 指定IDがofFile.txtに存在しない場合
     */
    public String[] getMagazineWH(String magazineMode, String maxExposeSize, String serviceCardNum) throws OptionalFileException;

    /**
     * カード枚数表示名を取得します。
     * @return カード枚数表示名
     */
    public String getCardNum();
    
}
