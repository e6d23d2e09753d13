/*
 * Lays out the color list panel: a UseablePlatePanel table with Add, New, Detail, Delete and Close
 * buttons to its right, each button routed to its own control class. The view listens to the model
 * as a ColorListListener, so table contents arrive when setColorTable is called on the model. The
 * controls call back into this view for the selection, for deletion and for the model. The enable
 * setters let the buttons follow the selection, and a ColorListMediator built from this view and
 * the table is attached during initialization.
 */
package jp.co.pelvalix.equios.ui.feature.ticket.plugin.common.plate;

import java.awt.Dimension;
import java.awt.Insets;
import java.util.ArrayList;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.SpringLayout;

import jp.co.pelvalix.egleg.coreutil.CoreBase;
import jp.co.pelvalix.equios.ui.common.resource.lang.LangResource;
import jp.co.pelvalix.equios.ui.common.resource.lang.LangResourceHolder;

/**
 * カラーリストダイアログ.
 *
 */
public class ColorListDlgView implements ColorListListener {
    private ColorListDlgModel m_Model;
    private JPanel m_ViewCmp;
    private UseablePlatePanel m_TablePnl;
    private JButton m_CloseBtn;
    private JButton m_NewBtn;
    private JButton m_DeleteBtn;
    private JButton m_AddBtn;
    private JButton m_DetailBtn;
    // CoreBase
    private CoreBase mCoreBase;
    /**
     * コンストラクタ.
     *
     * @param model モデル
     * @param coreBase CoreBase
     */
    public ColorListDlgView(ColorListDlgModel model, CoreBase coreBase) {
        m_Model = model;
        mCoreBase = coreBase;
        // The model notifies only from setColorTable, which ColorListDialog calls after
        // construction, so the table panel exists by the time changeColorList runs.
        model.addColorListListener(this);
        initialize();
    }

    /**
     * モデルを取得.
     *
     * @return モデル
     */
    public ColorListDlgModel getModel() {
        return m_Model;
    }

    /**
     * コンポーネントを取得.
     *
     * @return コンポーネント
     */
    public JComponent getComponent() {
        return m_ViewCmp;
    }

    /**
     * 選択されている色項目を取得する.
     *
     * @return ArrayList 選択した色項目のリスト
     */
    public ArrayList getSelectedPlateData() {
        return m_TablePnl.getSelectedPlateToPlateData();
    }

    /**
     * 選択されている色項目を削除する.
     *.
     */
    public void deletePlateData() {
        m_TablePnl.deleteColorTable();
    }


    /**
     * 選択されている色項目を追加する.
     *
     * @param plateData 登録する色項目
     * @return boolean 登録に成功した場合はtrue,以外はfalse
     */
    public boolean addPlateData(PlateData plateData) {
        return m_TablePnl.addPlateData(plateData);
    }


    /**
     * 選択されている色項目を取得する.
     *
     * @return PlateData 選択した色項目
     */
    public PlateData getSelectPlateData() {
        return m_TablePnl.getSelectPlateData();
    }


    /**
     * 色追加通知.
     *
     * @param evt 色追加イベント
     */
    public void changeColorList(ColorListEvent evt) {
        // The event carries the PlateData list built by ColorListDlgModel.setColorTable; a null
        // list leaves the table as it is.
        ArrayList colorTable = (ArrayList) evt.getParam();
        if (colorTable == null) {
            return;
        }

        m_TablePnl.setColorTable(colorTable);
    }

    /**
     *
     * @param selected 選択状態
     */
    public void setDeleteBtnEnabled(boolean selected) {
        m_DeleteBtn.setEnabled(selected);
    }

    /**
     *
     * @param selected 選択状態
     *
     */
    public void setDetailBtnEnabled(boolean selected) {
        m_DetailBtn.setEnabled(selected);
    }

    /**
     *
     * @param selected 選択状態
     *
     */
    public void setAddBtnEnabled(boolean selected) {
        m_AddBtn.setEnabled(selected);
    }

    /**
     * 初期化.
     *
     */
    private void initialize() {
        initComponent();
        makeController();
        // Runs after initComponent, so m_TablePnl is non-null when the mediator is created and
        // set.
        m_TablePnl.setMediator(new ColorListMediator(this, m_TablePnl));
    }

    /**
     * コンポーネント初期化.
     *
     */
    private void initComponent() {
        LangResource langRes = LangResourceHolder.getResource("/feature/ticket/ticket.res");
        String closeStr = langRes.getProperty("word.Close");
        String newStr = langRes.getPropertyAdd3Period("word.New");
        String deleteStr = langRes.getProperty("word.Delete");
        String addStr = langRes.getProperty("word.Add");
        String detailStr = langRes.getPropertyAdd3Period("word.Detail");

        m_ViewCmp = new JPanel();

        m_CloseBtn = new JButton(closeStr);
        // The New button is permanently disabled: isEnabled always returns false, and setEnabled
        // always passes false on, so enabling it has no effect.
        m_NewBtn = new JButton(newStr) {
            public boolean isEnabled() {
                return false;
            }
            public void setEnabled(boolean enabled) {
                super.setEnabled(isEnabled());
            }
        };
        m_NewBtn.setEnabled(true);

        m_DeleteBtn = new JButton(deleteStr);
        m_AddBtn = new JButton(addStr);
        m_DetailBtn = new JButton(detailStr);

        m_TablePnl = new UseablePlatePanel(m_Model,mCoreBase);

        // All buttons get one width: the widest preferred width plus the Close button's left and
        // right insets. Example: a widest width of 80 with insets of 14 and 14 gives 108.
        Insets insets = m_CloseBtn.getInsets();
        int margin = (insets.left + insets.right);
        int width = Math.max(m_CloseBtn.getPreferredSize().width, m_NewBtn.getPreferredSize().width);
        width = Math.max(width, m_DeleteBtn.getPreferredSize().width);
        width = Math.max(width, m_AddBtn.getPreferredSize().width);
        width = Math.max(width, m_DetailBtn.getPreferredSize().width) + margin;
        m_CloseBtn.setPreferredSize(new Dimension(width, m_CloseBtn.getPreferredSize().height));
        m_NewBtn.setPreferredSize(new Dimension(width, m_NewBtn.getPreferredSize().height));
        m_DeleteBtn.setPreferredSize(new Dimension(width, m_DeleteBtn.getPreferredSize().height));
        m_AddBtn.setPreferredSize(new Dimension(width, m_AddBtn.getPreferredSize().height));
        m_DetailBtn.setPreferredSize(new Dimension(width, m_DetailBtn.getPreferredSize().height));

        m_ViewCmp.add(m_CloseBtn);
        m_ViewCmp.add(m_NewBtn);
        m_ViewCmp.add(m_DeleteBtn);
        m_ViewCmp.add(m_AddBtn);
        m_ViewCmp.add(m_DetailBtn);
        m_ViewCmp.add(m_TablePnl);

        // スプリングレイアウトの設定
        SpringLayout sprLoyt = new SpringLayout();
        m_ViewCmp.setLayout(sprLoyt);
        // Buttons stack 20 pixels to the right of the table. Add is 10 below the panel top, New is
        // 20 below Add, and Detail and Delete are each 10 below the button above. Close sits 20 in
        // from the bottom-right corner.
        final int MARGIN = 20;

        // 追加ボタンを配置
        sprLoyt.putConstraint(SpringLayout.NORTH, m_AddBtn, MARGIN / 2, SpringLayout.NORTH, m_ViewCmp);
        sprLoyt.putConstraint(SpringLayout.WEST, m_AddBtn, MARGIN, SpringLayout.EAST, m_TablePnl);

        // 新規ボタンを配置
        sprLoyt.putConstraint(SpringLayout.NORTH, m_NewBtn, MARGIN, SpringLayout.SOUTH, m_AddBtn);
        sprLoyt.putConstraint(SpringLayout.WEST, m_NewBtn, MARGIN, SpringLayout.EAST, m_TablePnl);

        // 詳細ボタンを配置
        sprLoyt.putConstraint(SpringLayout.NORTH, m_DetailBtn, MARGIN / 2, SpringLayout.SOUTH, m_NewBtn);
        sprLoyt.putConstraint(SpringLayout.WEST, m_DetailBtn, MARGIN, SpringLayout.EAST, m_TablePnl);

        // 削除ボタンを配置
        sprLoyt.putConstraint(SpringLayout.NORTH, m_DeleteBtn, MARGIN / 2, SpringLayout.SOUTH, m_DetailBtn);
        sprLoyt.putConstraint(SpringLayout.WEST, m_DeleteBtn, MARGIN, SpringLayout.EAST, m_TablePnl);

        // 閉じるボタンを配置
        sprLoyt.putConstraint(SpringLayout.EAST, m_CloseBtn, -MARGIN, SpringLayout.EAST, m_ViewCmp);
        sprLoyt.putConstraint(SpringLayout.SOUTH, m_CloseBtn, -MARGIN, SpringLayout.SOUTH, m_ViewCmp);

        // 色テーブルを配置
        {
            sprLoyt.putConstraint(SpringLayout.NORTH, m_TablePnl, MARGIN, SpringLayout.NORTH, m_ViewCmp);
            sprLoyt.putConstraint(SpringLayout.WEST, m_TablePnl, MARGIN, SpringLayout.WEST, m_ViewCmp);

            // Constraining the panel's own east and south edges sets its preferred size from the
            // table: the right edge is the table edge plus a margin, one button width and another
            // margin, and the bottom is 50 below the table.
            sprLoyt.putConstraint(SpringLayout.EAST, m_ViewCmp, MARGIN + width + MARGIN, SpringLayout.EAST, m_TablePnl);
            sprLoyt.putConstraint(SpringLayout.SOUTH, m_ViewCmp, 50, SpringLayout.SOUTH, m_TablePnl);
        }
    }

    /**
     * リスナー登録.
     *
     */
    private void makeController() {
        // One ColorListAddCtrl handles both the Add button and double clicks in the table.
        ColorListAddCtrl addCtrl = new ColorListAddCtrl(this);
        m_AddBtn.addActionListener(addCtrl); // 追加ボタン決定時
        m_TablePnl.addTableMouseListener(addCtrl); // 色テーブルクリック時

        ColorListDeleteCtrl delCtrl = new ColorListDeleteCtrl(this);
        m_DeleteBtn.addActionListener(delCtrl); // 削除ボタン決定時

        // Of the controls created here, only ColorListNewCtrl is also given the CoreBase.
        ColorListNewCtrl newCtrl = new ColorListNewCtrl(this, mCoreBase);
        m_NewBtn.addActionListener(newCtrl); // 新規ボタン決定時

        ColorListDetailCtrl detailCtrl = new ColorListDetailCtrl(this);
        m_DetailBtn.addActionListener(detailCtrl); // 詳細ボタン決定時

        ColorListCloseCtrl closeCtlr = new ColorListCloseCtrl(this);
        m_CloseBtn.addActionListener(closeCtlr); // 閉じるボタン決定時
    }
}
