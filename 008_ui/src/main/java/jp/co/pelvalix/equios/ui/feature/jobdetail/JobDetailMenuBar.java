/*
 * Builds the job-detail window's menu bar from actions that the owning JobDetailFrame supplies in
 * its action map by string key. The constructor calls init, which adds six top-level menus in a
 * fixed order; each getter builds its menu once, caches it in a field and returns the same
 * instance afterwards. The system product code from SystemProductInfoHolder is read at build time
 * to include or leave out entries: code 201 drops the section, JDF, output-plate and page-assign
 * help items, and only code 101 adds the versioning and layer settings. The four process items in
 * the action menu ignore doClick while the frame's matching process button is selected.
 */
package jp.co.pelvalix.equios.ui.feature.jobdetail;

import javax.swing.JCheckBoxMenuItem;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;

import jp.co.pelvalix.equios.ui.common.resource.lang.LangResource;
import jp.co.pelvalix.equios.ui.common.resource.lang.LangResourceHolder;
import jp.co.pelvalix.equios.unit.env.SystemProductInfoHolder;

public class JobDetailMenuBar
    extends JMenuBar
{
    /**
     * 親フレーム
     */
    private JobDetailFrame mFrame;

    /*
     * ファイルメニュー
     */
    private JMenu mMenuFile;

    /**
     * 編集メニュー
     */
    private JMenu mMenuEdit;

    /**
     * 作業メニュー （アクションメニュー)
     */
    private JMenu mMenuAction;

    /**
     * 設定メニュー
     */
    private JMenu mMenuSet;

    /**
     * 表示メニュー
     */
    private JMenu mMenuView;

    /**
     * ヘルプメニュー
     */
    private JMenu mMenuHelp;

    /**
     * 表示拡大メニュー
     */
    private JCheckBoxMenuItem mCheckBoxMenuZoom;

    /*
     * リソースファイル
     */
    private LangResource mResource = LangResourceHolder.getResource("/feature/jobdetail/jobdetail.res");

    /**
     * コンストラクタ
     *
     * @param frame 親フレーム
     */
    public JobDetailMenuBar(JobDetailFrame frame)
    {
        // The frame must be stored before init, because every getter reads its action map;
        // mResource is already set, since field initializers run before the constructor body.
        this.mFrame = frame;
        init();
    }

    /**
     * ファイルメニュー を取得します。
     *
     * @return ファイルメニュー
     */
    public JMenu getMenuFile()
    {
        // Built on first call only; the product-code checks inside therefore apply once, when the
        // menu is created.
        if(mMenuFile == null)
        {
            mMenuFile = new JMenu(mResource.getProperty("word.File"));
            // A JMenuItem built from an Action takes its text and enabled state from that Action.
            mMenuFile.add(new JMenuItem(mFrame.getJobDetailActionMap().get("Process registerfile")));

            mMenuFile.add(new JMenuItem(mFrame.getJobDetailActionMap().get("registerallfile")));

            // For code 201 the section item and its preceding separator are both left out, so the
            // menu does not get two separators in a row.
            if (SystemProductInfoHolder.getSystemProductInfo().getSystemProductCode()
                    != 201) {
                mMenuFile.addSeparator();
                mMenuFile.add(new JMenuItem(mFrame.getJobDetailActionMap().get("add section")));
            }

            mMenuFile.addSeparator();
            mMenuFile.add(new JMenuItem(mFrame.getJobDetailActionMap()
                    .get("launch jobproperty")));

            mMenuFile.addSeparator();
            mMenuFile.add(new JMenuItem(mFrame.getJobDetailActionMap().get("close")));
        }
        return mMenuFile;
    }

    /**
     * 編集メニューを取得します。
     *
     * @return 編集メニュー
     */
    public JMenu getMenuEdit()
    {
        if (mMenuEdit == null)
        {
            mMenuEdit = new JMenu(mResource.getProperty("word.Edit"));

            // 直接編集
            JMenu impMenu = new JMenu(mResource.getProperty("word.Imposition"));
            impMenu.add(new JMenuItem(mFrame.getJobDetailActionMap().get("directEditImp")));
            impMenu.add(new JMenuItem(mFrame.getJobDetailActionMap().get("directSelectImp")));
            mMenuEdit.add(impMenu);

            mMenuEdit.addSeparator();

            mMenuEdit.add(new JMenuItem(mFrame.getJobDetailActionMap().get("delete")));

            // This check and the next test the same condition, so with code 201 the edit menu ends
            // with the delete item.
            if (SystemProductInfoHolder.getSystemProductInfo().getSystemProductCode()
                    != 201) {
                mMenuEdit.add(new JMenuItem(mFrame.getJobDetailActionMap().get("delete section")));
            }

            if (SystemProductInfoHolder.getSystemProductInfo().getSystemProductCode()
                    != 201) {
                // The separator sits inside the product check, so it appears only with the section
                // copy and rename items.
                mMenuEdit.addSeparator();
                mMenuEdit.add(new JMenuItem(mFrame.getJobDetailActionMap().get("copy section")));
                mMenuEdit.add(new JMenuItem(mFrame.getJobDetailActionMap().get("rename section")));
            }
        }
        return mMenuEdit;
    }

    /**
     * 作業メニューを取得します。
     *
     * @return 作業メニュー
     */
    public JMenu getMenuAction()
    {
        if (mMenuAction == null)
        {
            mMenuAction = new JMenu(mResource.getProperty("word.Action"));
            // 各工程ボタンが選択中の場合はクリックを無視する
            mMenuAction.add(new JMenuItem(mFrame.getJobDetailActionMap().get("Process file reinput"))
            {
                @Override
                public void doClick(int pressTime)
                {
                    if (mFrame.getFileReinputProcessOperation().getButton().isSelected())
                    {
                        return;
                    }
                    super.doClick(pressTime);
                }
            });
            mMenuAction.add(new JMenuItem(mFrame.getJobDetailActionMap().get("Process page"))
            {
                @Override
                public void doClick(int pressTime)
                {
                    if (mFrame.getPageProcessOperation().getButton().isSelected())
                    {
                        return;
                    }
                    super.doClick(pressTime);
                }

            });
            mMenuAction.add(new JMenuItem(mFrame.getJobDetailActionMap().get("Process page assign"))
            {
                @Override
                public void doClick(int pressTime)
                {
                    if (mFrame.getPageAssignProcessOperation().getButton().isSelected())
                    {
                        return;
                    }
                    super.doClick(pressTime);
                }

            });


            mMenuAction.add(new JMenuItem(mFrame.getJobDetailActionMap().get("Process Print"))
            {
                @Override
                public void doClick(int pressTime)
                {
                    if (mFrame.getPrintProcessOperation().getButton().isSelected())
                    {
                        return;
                    }
                    super.doClick(pressTime);
                }

            });

            mMenuAction.addSeparator();

            // 承認設定
            JMenu approveMenu = new JMenu(mResource.getProperty("word.Approve")); // 承認

            approveMenu.add(new JMenuItem(mFrame.getJobDetailActionMap().get("approve"))); // 承認依頼
            approveMenu.add(new JMenuItem(mFrame.getJobDetailActionMap().get("disapprove"))); // 承認不可
            mMenuAction.add(approveMenu);

            // For code 201 both the separator and the JDF submenu are left out, so the action menu
            // ends with the approve submenu.
            if (SystemProductInfoHolder.getSystemProductInfo().getSystemProductCode()
                    != 201) {
                // JDF連携メニュー
                mMenuAction.addSeparator();

                JMenu jdfMenu = new JMenu(mResource.getProperty("word.JDF"));
                jdfMenu.add(new JMenuItem(mFrame.getJobDetailActionMap().get("postpress")));
                jdfMenu.add(new JMenuItem(mFrame.getJobDetailActionMap().get("audit notifier")));
                mMenuAction.add(jdfMenu);
            }
        }
        return mMenuAction;
    }

    /**
     * 設定メニュを取得します。
     *
     * @return 設定メニュ
     */
    public JMenu getMenuSet()
    {
        if (mMenuSet == null)
        {
            mMenuSet = new JMenu(mResource.getProperty("word.Setting"));

            // Unlike the other checks, this one includes items only for code 101.
            if (SystemProductInfoHolder.getSystemProductInfo().getSystemProductCode() == 101)
            {
                // バージョニング設定
                mMenuSet.add(new JMenuItem(mFrame.getJobDetailActionMap().get("versioning plan")));

                // 層構成設定
                mMenuSet.add(new JMenuItem(mFrame.getJobDetailActionMap().get("layer type")));
            }

            // ノンブル設定
            mMenuSet.add(new JMenuItem(mFrame.getJobDetailActionMap().get("Nombre setup")));

            // 白紙セット
            mMenuSet.add(new JMenuItem(mFrame.getJobDetailActionMap().get("Blank set")));

            // リリース割当設定
            mMenuSet.add(new JMenuItem(mFrame.getJobDetailActionMap().get("Release assignt")));

            // オフセット調整
            mMenuSet.add(new JMenuItem(mFrame.getJobDetailActionMap().get("offset adjustment")));

            // Output-plate setting is left out for code 201.
            if (SystemProductInfoHolder.getSystemProductInfo().getSystemProductCode()
                    != 201) {
                // 出力版設定
                mMenuSet.add(new JMenuItem(mFrame.getJobDetailActionMap().get("ouput plate setting")));
            }
        }
        return mMenuSet;
    }

    /**
     * 表示メニュを取得します。
     *
     * @return 表示メニュ
     */
    public JMenu getMenuView()
    {
        if (mMenuView == null)
        {
            mMenuView = new JMenu(mResource.getProperty("word.Display"));

            // 表示拡大
            mMenuView.add(getCheckBoxMenuZoom());

            // ページＰＤＦ開く
            mMenuView.add(new JMenuItem(mFrame.getJobDetailActionMap().get("open page PDF")));

            // 編集終了
            mMenuView.add(new JMenuItem(mFrame.getJobDetailActionMap().get("end editing")));

            mMenuView.addSeparator();
            // すべて開く
            mMenuView.add(new JMenuItem(mFrame.getJobDetailActionMap().get("All Open")));

            // すべてクローズ
            mMenuView.add(new JMenuItem(mFrame.getJobDetailActionMap().get("All Close")));

            // ファイル一覧表示
            mMenuView.addSeparator();
            mMenuView.add(new JMenuItem(mFrame.getJobDetailActionMap().get("show filelist")));

            // Despite the field-style name, this is a local submenu holding the three list-layout
            // choices.
            JMenu mShowListMenu = new JMenu(mResource.getProperty("word.ShowList.Layout"));
            // 一覧のレイアウト
            mShowListMenu.add(new JMenuItem(mFrame.getJobDetailActionMap().get("show thumbnail")));
            mShowListMenu.add(new JMenuItem(mFrame.getJobDetailActionMap().get("show icon")));
            mShowListMenu.add(new JMenuItem(mFrame.getJobDetailActionMap().get("show list")));
            mMenuView.add(mShowListMenu);
        }
        return mMenuView;
    }

    /**
     * ヘルプメニュを取得します。
     *
     * @return ヘルプメニュ
     */
    public JMenu getMenuHelp()
    {
        if (mMenuHelp == null)
        {
            mMenuHelp = new JMenu(mResource.getProperty("word.Help"));

            // マニュアル
            JMenu menuManual = new JMenu(mResource.getProperty("word.Manual"));

            // ジョブ詳細ヘルプ
            menuManual.add(new JMenuItem(mFrame.getJobDetailActionMap().get("help_jobdetail")));

            // ファイル登録ヘルプ
            menuManual.add(new JMenuItem(mFrame.getJobDetailActionMap().get("help_registerfile")));

            if (SystemProductInfoHolder.getSystemProductInfo().getSystemProductCode()
                    != 201) {
                // 基本面付けヘルプ
                menuManual.add(new JMenuItem(mFrame.getJobDetailActionMap().get("help_pageassign")));
            }

            menuManual.add(new JMenuItem(mFrame.getJobDetailActionMap().get("help_printprocess")));

            mMenuHelp.add(menuManual);

            // JMenu.add(Action) makes a menu item for the action itself, with no manual submenu
            // around it.
            mMenuHelp.add(mFrame.getJobDetailActionMap().get("version"));
        }
        return mMenuHelp;
    }

    /*
     * コンストラクタから呼ばれ、各メニューをメニューバーに追加する。
     */
    private void init()
    {
        // The order of these calls sets the left-to-right order of the menus in the bar.
        this.add(getMenuFile());
        this.add(getMenuEdit());
        this.add(getMenuAction());
        this.add(getMenuSet());
        this.add(getMenuView());
        this.add(getMenuHelp());
    }

    /**
     * 表示拡大を取得します。
     *
     * @return 表示拡大
     */
    public JCheckBoxMenuItem getCheckBoxMenuZoom()
    {
        if (mCheckBoxMenuZoom == null)
        {
            // Created once and bound to the show scale up action; the View menu and any other
            // caller share this one check box.
            mCheckBoxMenuZoom = new JCheckBoxMenuItem(mFrame.getJobDetailActionMap().get("show scale up"));
        }
        return mCheckBoxMenuZoom;
    }
}
