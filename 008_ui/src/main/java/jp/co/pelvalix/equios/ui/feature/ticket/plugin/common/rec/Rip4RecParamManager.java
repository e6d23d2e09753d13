package jp.co.pelvalix.equios.ui.feature.ticket.plugin.common.rec;

import java.util.List;

import jp.co.pelvalix.egleg.coreutil.SpmInfo;

/**
 * このインタフェースは、RIP-for-リコーダ情報管理モデルクラスのデータアクセス機能を提供します。<br>
 * 
 */
public interface Rip4RecParamManager {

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
     * 指定のレコーダが「TP344」であるかを判断します。
     * @return true：TP344、false：TP344以外
     */
    public boolean isTP344Recorder();

    /**
     * 調整範囲設定化を取得します。
     * @return 調整範囲設定化
     */
    public int getAdjustRange();

    /**
     * 調整範囲設定リストを取得します。
     * @return 調整範囲設定リスト
     */
    public String[] getAdjustRangeList();

    /**
     * 文字品質を取得します。
     * @return 文字品質
     */
    public int getCharacterQuality();

    /**
     * 文字品質リストを取得します。
     * @return 文字品質リスト
     */
    public String[] getCharacterQualityList();

    /**
     * カラーメソッドを取得します。
     * @return カラーメソッド
     */
    public int getColorMethod();

    /**
     * カラーメソッドリストを取得します。
     * @return カラーメソッドリスト
     */
    public String[] getColorMethodList();

    /**
     * 四方の隅を塗りつぶすかどうかを取得します。
     * @return 四方の隅を塗りつぶすかどうか（true：塗りつぶす、false：塗りつぶさない）
     */
    public boolean getEdgePutSave();

    /**
     * スキャンの状態（ＩＣＣ出力する/しない）を取得します。
     * @return スキャンの状態（true：ＩＣＣ出力する、false：ＩＣＣ出力しない）
     */
    public boolean getIccOut();

    /**
     * 出力可能な最大プレート数を取得します。
     * @return 出力可能な最大プレート数
     */
    public int getMaxOutputPlateCount();

    /**
     * ミラー設定の状態を取得します。
     * @return ミラー設定の状態（true：有効、false：無効）
     */
    public boolean getMirrorFlag();

    /**
     * 連数変換モードを取得します。
     * @return 連数変換モード
     */
    public int getMultipleMode();

    /**
     * 連数変換モードリストを取得します。<p>
     * 本メソッドで値の変換と並び替えを行います。<br>
     * @return 連数変換モードリスト
     */
    public String[] getMultipleModeList();

    /**
     * ネガ／ポジモードを取得します。
     * @return ネガ／ポジモード
     */
    public int getNegaPosi();

    /**
     * ネガ／ポジモードリストを取得します。
     * @return ネガ／ポジモードリスト
     */
    public String[] getNegaPosiList();

    /**
     * フィルム方向を取得します。
     * @return フィルム方向
     */
    public String getOrientation();

    /**
     * 出力ファイル名を取得します。
     * @return 出力ファイル名
     */
    public String getOutputFileName();

    /**
     * 出力ディレクトリを取得します。
     * @return 出力ディレクトリ
     */
    public String getOutputDirectory();

    /**
     * ＰＰＦ出力設定を取得します。
     * @return ＰＰＦ出力設定/未使用
     */
    public boolean getOutputPPF();

    /**
     * 出力範囲を表す変数を取得します。
     * @return 出力範囲区分
     */
    public int getOutputRange();

    /**
     * 出力範囲リストを取得します。<p>
     * 以下、４つのリストが返却されます。
     * <ol>
     * <li>原寸（１枚出力）</li>
     * <li>用紙１面幅</li>
     * <li>最大出力範囲</li>
     * <li>マージン設定</li>
     * </ol><br>
     * @return 出力範囲リスト
     */
    public String[] getOutputRangeList();

    /**
     * Ｘ方向の出力スケール率を取得します。
     * @return Ｘ方向の出力スケール率
     */
    public String getOutputScaleX();

    /**
     * Ｙ方向の出力スケール率を取得します。
     * @return Ｙ方向の出力スケール率
     */
    public String getOutputScaleY();

    /**
     * 紙色で網掛けするかどうかを取得します。
     * @return 紙色で網掛けするかどうか（true：有効、false：無効）
     */
    public boolean getPaperColor();

    /**
     * 保存場所指定の状態（隠し／選択）を表します。
     * @return 保存場所指定（隠し／選択）
     */
    public boolean getPpfHiddenSwitch();

    /**
     * 回転を表す変数を取得します。
     * @return 回転
     */
    public String getPpfRotation();

    /**
     * プリントの種類を表す変数を取得します。
     * @return プリントの種類
     */
    public int getPrintingMode();

    /**
     * プリントモードフラグを取得します。
     * @return プリントモードフラグ（true：プリント、false：リトロ）
     */
    public boolean getPrintingModeFlag();

    /**
     * プリントモードリストを取得します。
     * @return プリントモードリスト
     */
    public String[] getPrintingModeList();

    /**
     * 必ず、全てのプロセスカラーを出力するかを取得します。
     * @return 無条件出力フラグ（true:プロセスデータ有無に関わらず、出力する。false:プロセスデータがある物を出力する）
     * @see jp.co.pelvalix.egleg.coreutil.RecorderInfo#isNeedAllProcColorOut() 
     */
    public boolean getProcColorAlwaysOut();

    /**
     * プロセスカラー順のリストを取得します。
     * @return プロセスカラー順
     */
    public List getProcessColorOrder();

    /**
     * 目標プロファイルを取得します。
     * @return 目標プロファイル
     */
    public int getProfileType();

    /**
     * カット台を使用するかを取得します。
     * @return カット台を使用する（true）、カット台を使用しない（false）
     */
    public boolean getRegistFlag();

    /**
     * 回転タイプを取得します。
     * @return 回転タイプ
     */
    public int getRotationType();

    /**
     * 回転条件リストを取得します。
     * @return 回転条件リスト
     */
    public String[] getRotationTypeList();

    /**
     * ＳＧＤ調整を取得します。
     * @return ＳＧＤ調整
     */
    public int getSGDAdjust();

    /**
     * ＳＧＤ調整リストを取得します。
     * @return ＳＧＤ調整リスト
     */
    public String[] getSGDAdjustList();

    /**
     * ＳＰＭ情報を取得します。
     * @return ＳＰＭ情報
     */
    public SpmInfo getSpmInfo();

    /**
     * タイリング設定値を取得します。
     * @return タイリング設定値
     */
    public int getTiling();

    /**
     * タイリング選択リストを取得します。
     * @return タイリング選択リスト
     */
    public String[] getTilingList();

    /**
     * 必ず、全てのプロセスカラーを出力するかを取得します。
     * @return 無条件出力フラグ（true:プロセスデータ有無に関わらず、出力する。false:プロセスデータがある物を出力する）
     * @see jp.co.pelvalix.egleg.coreutil.RecorderInfo#isNeedAllProcColorOut() 
     */
    public boolean isNeedAllProcColorOut();
    
    /**
     * この設定値は、強制にインストールされる設定値です。
     * isNeedAllProcColorOut()の設定値も無視されます。<br>
     * 以下のいずれかの条件に合致する場合、全てのプロセスカラーファイルを出力します。<br>
     * <ul>
     * <li>少なくとも一つのプロセスカラーファイルが存在する</li>
     * <li>（少なくとも一つの）リンクファイルと対応するプロセスカラーファイルが出力される</li>
     * <li>スポットカラーが存在する</li>
     * </ul>
     * 以下の条件を満たす場合は、プロセスカラーおよびスポットカラーを除き、mono.tgtだけが出力されます。<br>
     * <ul>
     * <li>1つ以上のグレーファイルが存在する</li>
     * <li>スポットカラーが存在しない</li>
     * <li>（リンクファイルと対応するカラーファイルが出力されない）</li>
     * </ul><br>
     * @see jp.co.pelvalix.egleg.coreutil.RecorderInfo#isNeedAllProcColorOut()
     * @return true:プロセスカラーファイルのみを出力する。false:上記条件の有効
     */
    public boolean isOutProcColorOnly();
    
    /**
     * 対象の出力プリンタがPloofer(RIPfor出力機)であるかを判定します。
     * @return true：Ploofer、false：それ以外
     */
    public boolean isProofer();
}
