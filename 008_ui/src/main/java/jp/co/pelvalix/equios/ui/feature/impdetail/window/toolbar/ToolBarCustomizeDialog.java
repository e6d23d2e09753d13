/*
 * Modal, fixed-size dialog that hosts one ToolBarCustomizePanel built from the toolbar's redisplay
 * info and can reset that toolbar to its defaults. The panel is created lazily. After a
 * confirmation, its default button loads the system GUI property file into a ComponentInfo tree,
 * finds the node whose class name matches the current toolbar panel class, and passes that node's
 * first child to the toolbar panel's setCustomize. The dialog then drops its panel and rebuilds
 * the content pane, so a new panel built from the restored info appears.
 */
package jp.co.pelvalix.equios.ui.feature.impdetail.window.toolbar;

import java.awt.Dialog;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JPanel;

import jp.co.pelvalix.equios.eqimp.impdetail.exception.ServiceException;
import jp.co.pelvalix.equios.eqimp.impdetail.manager.SystemManager;
import jp.co.pelvalix.equios.eqimp.impdetail.ui.common.module.reappear.IComponentInfo;
import jp.co.pelvalix.equios.eqimp.impdetail.ui.common.reappear.ComponentInfo;
import jp.co.pelvalix.equios.ui.feature.impdetail.common.resource.ImpDetailResource;

/**
 * ツールバーカスタム設定ダイアログクラス
 */
public class ToolBarCustomizeDialog extends JDialog {

    /**
     * 子供用の再表示情報を持ったBeans
     */
    private IComponentInfo mToolBarList  = null;

    /**
     * 保持するToolBarCustomizePanel
     */
    private ToolBarCustomizePanel mPanel = null;

    /**
     * コンストラクタ
     *
     * @param   parent  親ダイアログ
     * @param   comInfo 子供用の再表示情報を持ったBeans
     */
    public ToolBarCustomizeDialog(Dialog parent, IComponentInfo comInfo) {
        // 親ダイアログを設定する
        super( parent );
        // 再表示情報を設定する
        this.mToolBarList = comInfo;
        // 初期化処理を行う
        this.initialize();
    }

    /**
     * コンストラクタ
     */
    public ToolBarCustomizeDialog() {
        // Without an argument mToolBarList stays null, so the panel is built from null info.
        super();
        // 初期化処理を行う
        this.initialize();
    }

    /**
     * 初期化処理を行う
     */
    private void initialize() {

        // クローズボタンでダイアログを破棄する
        this.setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
        // タイトルの設定
        this.setTitle(ImpDetailResource.getValue("title.CustomizeToolBar"));
        // リサイズ不可能にする
        this.setResizable(false);
        // モーダルに設定する
        this.setModal(true);

        // レイアウトを作成
        final JPanel contentPane = new JPanel();
        // A centered FlowLayout keeps the panel at its preferred size, and pack then sizes the
        // non-resizable dialog to fit it.
        FlowLayout rLayout = new FlowLayout();
        rLayout.setAlignment(FlowLayout.CENTER);
        contentPane.setLayout(rLayout);
        this.setContentPane(contentPane);
        // 設定パネルを追加
        contentPane.add(getToolBarCustomizePanel());
        // 再描画
        this.pack();

        // イベントリスナーを設定する
        this.addWindowListener(new WindowAdapter() {
            // ダイアログをクローズする
            @Override
            public void windowClosing(WindowEvent e) {
                dispose();
            }
        });
    }

    /**
     * ツールバーカスタマイズパネルを生成
     *
     * @return ToolBarCustomizePanel..
     */
    private JPanel getToolBarCustomizePanel() {
        // mPanel is reset to null during a reset, so this call then builds a new panel and
        // attaches this listener again to that panel's default button.
        if (mPanel == null) {
            // ツールバーカスタム設定パネルを取得
            this.mPanel = new ToolBarCustomizePanel(this.mToolBarList);

            this.mPanel.getDefaultBtn().addActionListener(new ActionListener(){
                // Only an explicit OK lets the reset go on. Cancel, or closing the confirmation
                // window, stops it.
                public void actionPerformed(ActionEvent e) {
                    // 確認メッセージを表示
                    if( JOptionPane.showConfirmDialog(
                            ((AbstractButton)e.getSource()).getRootPane(),
                            ImpDetailResource.getValue("msg.err.RestoreDefault"),
                            ImpDetailResource.getValue("word.Confirmation"),
                            JOptionPane.OK_CANCEL_OPTION,
                            JOptionPane.INFORMATION_MESSAGE )
                            != JOptionPane.OK_OPTION){
                        // メッセージでキャンセルを選択された場合は、何もしません
                        return;
                    }

                    ComponentInfo defaultInfo = new ComponentInfo();
                    String path = SystemManager.getSystemGUIPropertyFile().getAbsolutePath();
                    // A read failure is only logged; the search below still runs on defaultInfo as
                    // it stands after the failed load.
                    try {
                        defaultInfo.load(path);
                    } catch (ServiceException e1) {
                        SystemManager.log().error(
                                "File read error. FileName = \"" +
                                path + "\"");
                    }

                    // デフォルトのものでツールバーのボタンを入れ替える
                    // ツールバーを取得
                    String toolbarName = SystemManager.window().getToolBarPanel().getClass().getName();
                    // newInfo is null when no node in the tree has the toolbar's class name, and
                    // it is passed on unchanged.
                    ComponentInfo newInfo = searchToolBarInfo(defaultInfo, toolbarName);
                    SystemManager.window().getToolBarPanel().setCustomize(newInfo);

                    // 新たにノードを保持するツールバーパネルを作成、再表示情報を設定
                    mToolBarList = newInfo;
                    // Clearing mPanel before building the new content pane makes
                    // getToolBarCustomizePanel create a fresh panel from newInfo instead of
                    // returning the old one.
                    mPanel = null;
                    JPanel contentPane = new JPanel();
                    FlowLayout rLayout = new FlowLayout();
                    rLayout.setAlignment(FlowLayout.CENTER);
                    contentPane.setLayout(rLayout);
                    ToolBarCustomizeDialog.this.setContentPane(contentPane);
                    contentPane.add(getToolBarCustomizePanel());
                    // Unlike initialize there is no pack here, so the dialog keeps its size;
                    // revalidate and repaint only lay out and draw the new panel.
                    mPanel.revalidate();
                    mPanel.repaint();
                }

                /**
                 * ツールバーのことを探す
                 *
                 * @param info デフォルトファイルのルートNode
                 * @param target ターゲットのClass名
                 * @return 見つかったツールバータグ、ない場合は、Null
                 */
                private ComponentInfo searchToolBarInfo(ComponentInfo info, String target) {
                    // クラス名を取得
                    String className = info.getAttClassName();
                    // Nodes without a class name cannot match, but their children are still
                    // searched.
                    if (className != null) {
                        // ツールバーを見つかった場合は、返す
                        if (target.equals(className)) {
                            // A match returns the matched node's first child, not the node itself.
                            return (ComponentInfo)info.getNodeChildList().get(0);
                        }
                    }

                    // 子供Nodeに対して、再帰処理
                    List list = info.getNodeChildList();
                    // Children are searched depth-first in list order, and the first match found
                    // anywhere wins.
                    for (int i = 0; i < list.size(); i++) {
                        ComponentInfo resultInfo = searchToolBarInfo((ComponentInfo)list.get(i), target);
                        if (resultInfo != null) {
                            return resultInfo;
                        }
                    }

                    // ツールバーがない場合は、Nullを返す
                    return null;
                }
            });
        }
        return this.mPanel;
    }
}
