package jp.co.pelvalix.equios.ui.feature.ticket.plugin.common.rec;

import java.util.List;

import javax.swing.JComponent;

/**
 * このインタフェースは、プリンタプラグインの出力プリンタ推奨メディアに関する基本情報へのアクセス機能を定義します。<br>
 * 
 */
public interface MediaInformation {

    /**
     * ベースパネルを取得します。
     *
     * @return ベースパネル
     */
    public JComponent getBasePanel();

    /**
     * ニックネームを設定します。
     * @param nickName ニックネーム
     */
    public void setNickName(String nickName);

    /**
     * ニックネームを取得します。
     * @return ニックネーム
     */
    public String getNickName();

    /**
     * 出力プリンタ解像度名を設定します。
     * @param resolutionName 出力プリンタ解像度名
     */
    public void setOutputResolution(String resolutionName);

    /**
     * 出力プリンタ解像度名を取得します。
     * @return 出力プリンタ解像度名
     */
    public String getOutputResolution();

    /**
     * 搬送スピードを設定します。
     * @param speed 搬送スピード
     */
    public void setSpeedMode(String speed);

    /**
     * 搬送スピードを取得します。
     * @return 搬送スピード
     */
    public String getSpeedMode();

    /**
     * メディアグループを設定します。
     * @param groupName メディアグループ
     */
    public void setMediaGroup(String groupName);

    /**
     * メディアグループを取得します。
     * @return メディアグループ
     */
    public String getMediaGroup();

    /**
     * メディア名を設定します。
     * @param mediaName メディア名
     */
    public void setMediaName(String mediaName);

    /**
     * メディア名を取得します。
     * @return メディア名
     */
    public String getMediaName();

    /**
     * 出力寸法を取得します。
     * @return 出力寸法名
     */
    public String getDimension();

    /**
     * メディア種類名を取得します。
     * @return メディア種類名
     */
    public String getFeedType();

    /**
     * 給紙長を取得します。
     * @return 給紙長
     */
    public String getFeedLength();

    /**
     * 出力可能最小メディア高を取得します。
     * @return 出力可能最小メディア高
     */
    public String getMediaHeight_Min();

    /**
     * 出力プリンタ解像度名を取得します。
     * @return 出力プリンタ解像度名
     */
    public String getOutputResolution_Name();

    /**
     * 印刷スタイルを取得します。
     * @return 印刷スタイル
     */
    public String getPrintStyle();

    /**
     * 表示項目のエラー情報を取得します。
     * @return 表示項目のエラー情報
     */
    public List getErrors();
}
