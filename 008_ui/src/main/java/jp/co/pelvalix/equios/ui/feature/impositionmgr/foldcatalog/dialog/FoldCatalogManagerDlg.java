/*
 * Dialog for managing fold catalogs. Each constructor builds a FoldCatalogManagerPanel around the
 * given editor factory and hands it to the parent dialog class. The update-name methods forward to
 * that panel by casting getPanel() back to its concrete type.
 */
package jp.co.pelvalix.equios.ui.feature.impositionmgr.foldcatalog.dialog;

import java.util.ArrayList;

import javax.swing.JDialog;
import javax.swing.JFrame;

import jp.co.pelvalix.equios.ui.common.resource.lang.LangResourceHolder;
import jp.co.pelvalix.equios.ui.feature.impositionmgr.common.AbstractImpManagerDlg;
import jp.co.pelvalix.equios.ui.feature.impositionmgr.common.ImpEditorFactory;

/**
 * リソース管理ダイアログ
 */
public class FoldCatalogManagerDlg extends
        AbstractImpManagerDlg {

    ///////////////////////////
    // コンストラクタ
    ///////////////////////////
    /**
     * コンストラクタ
     * @param owner 親Dialog
     */
    public FoldCatalogManagerDlg(JDialog owner, ImpEditorFactory factory) {
        super(owner,new FoldCatalogManagerPanel(factory));
    }
    /**
     * コンストラクタ
     * @param owner 親Frame
     */
    public FoldCatalogManagerDlg(JFrame owner, ImpEditorFactory factory) {
        super(owner,new FoldCatalogManagerPanel(factory));
    }

    ///////////////////////////
    // 主処理
    ///////////////////////////
    /**
     * 画面タイトル名を取得
     */
    @Override
    protected String getDialogTitle() {
        // The title comes from the impositionmgr language resource under the key
        // word.FoldCatalogManager.
        return LangResourceHolder.getResource("/feature/impositionmgr/impositionmgr.res").getProperty(("word.FoldCatalogManager"));
    }

    /**
     * 更新リストを取得する
     */
    public ArrayList<String> getUpdateNameList() {
        // The cast holds because both constructors pass a FoldCatalogManagerPanel; giving either
        // constructor another panel type would make these calls throw ClassCastException.
        return ((FoldCatalogManagerPanel)getPanel()).getUpdateNameList();
    }
    
    /**
     * 更新リストを追加する
     */
    public void addUpdateNameList(String aFoldCatalogName)  {
        ((FoldCatalogManagerPanel)getPanel()).addUpdateNameList(aFoldCatalogName);
    }
}
