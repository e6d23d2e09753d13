package jp.co.pelvalix.equios.ui.feature.ticket.plugin.common.rec;

/**
 * このインタフェースは、プリンタプラグインの出力プリンタ推奨メディアに関する基本情報へのアクセス機能を定義します。<br>
 * 
 */
public interface MediaInformationAccessor {

    /**
     * プリンタプラグインの出力プリンタ推奨メディアに関する基本情報を取得します。
     * @return プリンタプラグインの出力プリンタ推奨メディアに関する基本情報
     */
    public MediaInformation getMediaInformation();

}
