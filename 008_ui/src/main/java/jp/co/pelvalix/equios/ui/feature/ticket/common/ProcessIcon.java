package jp.co.pelvalix.equios.ui.feature.ticket.common;

import javax.swing.ImageIcon;

import jp.co.pelvalix.equios.ui.feature.ticket.plugin.TicketProcessUI;

/**
 * <pre>
 * 処理アイコンを取得するクラス。
 * 裏で管理されている処理アイコンを取得するためだけのクラスです。
 * </pre>
 */
public class ProcessIcon {
    private TicketProcessUI m_ProcUI = null;

    /**
     * コンストラクタ
     */
    public ProcessIcon( TicketProcessUI ui){
        // ui must not be null, because every getter calls it.
        m_ProcUI = ui;
    }

    /**
     * 指定したIDで処理を終了したときのアイコンを返します。
     * @param id
     * @return 引数に対する終了アイコン
     */
    public ImageIcon getEndProcessIcon(String id){
        return m_ProcUI.getProgressEndIcon(id);
    }

    /**
     * 処理終了時のデフォルトアイコンを返します。
     * @return 終了時のアイコン
     */
    public ImageIcon getEndProcessIcon(){
        // The no-argument forms pass null as the id. What comes back for null is decided by
        // TicketProcessUI.
        return getEndProcessIcon(null);
    }

    /**
     * 処理開始中のアイコンを取得します。
     * @param id
     * @return 引数に対するアイコン
     */
    public ImageIcon getDefaultIcon(String id){
        return m_ProcUI.getProgressIcon(id);
    }

    /**
     * 処理開始中のデフォルトアイコンを取得します。
     * @return デフォルトアイコン
     */
    public ImageIcon getDefaultIcon(){
        return getDefaultIcon(null);
    }
}
