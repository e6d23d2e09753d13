/*
 * Action bound to one layout document. When fired from a menu item, it has the menu mark that item
 * as the selected window entry. It then sends the document, wrapped in a one-element array, to
 * every layout document provider of the window. setDocument changes the document that later events
 * send.
 */
package jp.co.pelvalix.equios.ui.feature.impdetail.common.action;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.JMenuItem;

import jp.co.pelvalix.equios.eqimp.impdetail.common.data.entity.ILayoutDocument;
import jp.co.pelvalix.equios.eqimp.impdetail.manager.SystemManager;
import jp.co.pelvalix.equios.eqimp.impdetail.ui.common.module.ILayoutDocumentListener;
import jp.co.pelvalix.equios.eqimp.impdetail.ui.common.module.ILayoutDocumentProvider;

/**
 * モニタ（ウィンドウ）選択メニューですクラス
 */
public class WindowMenuAction extends AbstractAction {
    /**
     * ILayoutDocument
     */
    private ILayoutDocument mDoc = null;

    /**
     * コンストラクタ
     *
     * @param aDoc ILayoutDocument
     */
    public WindowMenuAction(ILayoutDocument aDoc) {
        super("");
        mDoc = aDoc;
    }
    
    /*
     * (非 Javadoc)
     * 
     * @see java.awt.event.ActionListener#actionPerformed(java.awt.event.ActionEvent)
     */
    public void actionPerformed(ActionEvent e) {
        // The event source must be a JMenuItem, or the cast throws.
        JMenuItem item = (JMenuItem)e.getSource();
        SystemManager.menu().selectWindowMenu(item);
        int           size = 1;
        ILayoutDocument[] docs = new ILayoutDocument[size];
        docs[0] = mDoc;
        ILayoutDocumentProvider[] window = SystemManager.window().getLayoutDocumentProvider();
        // Each provider must also implement ILayoutDocumentListener for the cast inside the loop
        // to succeed.
        for (int i = 0; i < window.length; i++) {
            ((ILayoutDocumentListener)window[i]).notify(docs, 0);
        }
    }
    /** 
     * 対象のILayoutDocumentを設定する。
     *
     * @param aDoc ILayoutDocument
     */
    public void setDocument(ILayoutDocument aDoc) {
        mDoc = aDoc;
    }
}
