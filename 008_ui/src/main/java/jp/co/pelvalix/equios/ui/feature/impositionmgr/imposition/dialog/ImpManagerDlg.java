package jp.co.pelvalix.equios.ui.feature.impositionmgr.imposition.dialog;

import javax.swing.JDialog;
import javax.swing.JFrame;

import jp.co.pelvalix.equios.ui.common.resource.lang.LangResourceHolder;
import jp.co.pelvalix.equios.ui.feature.impositionmgr.common.AbstractImpManagerDlg;
import jp.co.pelvalix.equios.ui.feature.impositionmgr.common.ImpEditorFactory;

/**
 * Imposition管理ダイアログクラス。
 *
 */
public class ImpManagerDlg extends AbstractImpManagerDlg
{
    /**
     * コンストラクタ。
     * @param owner 親ダイアログ
     * @param impDlgFactory 編集ダイアログファクトリ
     * @param jobRecord ジョブレコード
     * @param impAdapterURL 履歴の基底URL
     */
    public ImpManagerDlg(JDialog owner, ImpEditorFactory impDlgFactory, String jobRecord, String impAdapterURL)
    {
        // Both constructors build the panel the same way. A null impAdapterURL gives a manager
        // with no history list.
        super(owner, new ImpManagerPanel(impDlgFactory, jobRecord, impAdapterURL));
    }

    /**
     * コンストラクタ。
     * @param parent 親フレーム
     * @param impDlgFactory 編集ダイアログファクトリ
     * @param jobRecord ジョブレコード
     * @param impAdapterURL 履歴の基底URL
     */
    public ImpManagerDlg(JFrame parent, ImpEditorFactory impDlgFactory, String jobRecord, String impAdapterURL)
    {
        super(parent, new ImpManagerPanel(impDlgFactory, jobRecord, impAdapterURL));
    }

    /**
     * ダイアログタイトルを取得します。
     * @return ダイアログタイトル
     */
    @Override
    protected String getDialogTitle()
    {
        return (LangResourceHolder.getResource("/feature/impositionmgr/impositionmgr.res").getProperty("word.Imposition_Manager"));
    }
}
