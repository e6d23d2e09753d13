/*
 * Modal dialog for editing an ordered list of output plates (ColorInfo entries) and for choosing
 * how colours missing from that list are output, either "Ignore" or "Proxy", with all editing
 * gated by a checkbox frame panel. A caller seeds it through setColorInfoList, setOutputSetting
 * and setElseColorUsage, shows it, then reads getReturnMode and, after OK, getColorantOrder,
 * isOutputSetting and getElseColorUsage. Components are built lazily by their getters, and
 * initialize assembles them and installs listeners that call notifySettingChanged to enable
 * buttons from the checkbox and the list selection. New plates come from a reused
 * SpotColorSelectorDialog, which calls back into notifyAddition because this dialog registers
 * itself as its ColorAdditionListener.
 */
package jp.co.pelvalix.equios.ui.feature.platesetting;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.border.EmptyBorder;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import jp.co.pelvalix.equios.form.file.color.ColorInfo;
import jp.co.pelvalix.equios.job.body.model.impl.xml.colorant.ColorantOrder;
import jp.co.pelvalix.equios.job.body.model.impl.xml.colorant.ColorantSettings;
import jp.co.pelvalix.equios.job.body.model.impl.xml.docpages.ColorEntry;
import jp.co.pelvalix.equios.job.body.model.impl.xml.job.JobProperty;
import jp.co.pelvalix.equios.ui.common.bean.combobox.JComboBoxEx;
import jp.co.pelvalix.equios.ui.common.bean.combobox.JComboBoxObject;
import jp.co.pelvalix.equios.ui.common.bean.dialog.JOptionPaneEx;
import jp.co.pelvalix.equios.ui.common.bean.frame.ChkFramePanel;
import jp.co.pelvalix.equios.ui.common.bean.list.ListViewport;
import jp.co.pelvalix.equios.ui.common.bean.list.renderer.PlateNameListCellRenderer;
import jp.co.pelvalix.equios.ui.common.resource.lang.LangResource;
import jp.co.pelvalix.equios.ui.common.resource.lang.LangResourceHolder;
import jp.co.pelvalix.equios.ui.common.util.ComponentUtilities;
import jp.co.pelvalix.equios.ui.common.util.GuiUtilities;
import jp.co.pelvalix.equios.ui.common.util.guiproperties.GUIPropHolder;
import jp.co.pelvalix.equios.ui.common.util.guiproperties.GUIProperties;
import jp.co.pelvalix.equios.ui.feature.platesetting.colortableaccessor.AbstractColorTableAccessor;
import jp.co.pelvalix.equios.ui.feature.platesetting.colortableaccessor.Pre4mColorTableAccessorforOutputPlateSetting;
import jp.co.pelvalix.equios.ui.feature.ticket.plugin.common.plate.PlateSetUpDialog;
import jp.co.pelvalix.equios.unit.env.SystemProductInfoHolder;
import jp.co.pelvalix.swc.util.ColorNameUtil;

import org.jdesktop.swingx.JXList;
import org.jdesktop.swingx.decorator.CompoundHighlighter;
import org.jdesktop.swingx.decorator.HighlighterFactory;

public class OutputPlateSettingDialog extends JDialog implements ColorAdditionListener
{
    /**
     * OK is set only by the OK handler after its checks pass; every other way of closing leaves
     * CANCEL.
     */
    public static enum RETURN_MODE {OK, CANCEL};

    private JLabel mLblList;
    private JXList mLstPlate;
    private JLabel mLblProcess;
    private JComboBoxEx mCmbProcess;

    private JButton mBtnOK;
    private JButton mBtnCancel;
    private JButton mBtnAdd;
    private JButton mBtnDetail;
    private JButton mBtnDelete;
    private JButton mBtnUp;
    private JButton mBtnDown;

    private JPanel mPnlButtons;
    private ChkFramePanel mPnlSettings;

    private SpotColorSelectorDialog mSpotColorDialog;

    /**
     * Holds the plates in display order; getColorantOrder, the delete and move handlers and the OK
     * checks all read this one model.
     */
    private PlateListModel mListModel;

    /**
     * Reset to CANCEL on every show, so an earlier OK never carries over into a later session.
     */
    private RETURN_MODE mReturnMode = RETURN_MODE.CANCEL;

    /**
     * Stores the window size under the key "OutputPlateSettingDialog"; it is written on hide and
     * read back in initialize.
     */
    private GUIProperties mGUIProp = GUIPropHolder.getGUIProp("OutputPlateSettingDialog");
    private LangResource mResource = LangResourceHolder.getResource("/feature/platesetting/platesetting.res");

    /**
     * Chosen lazily by product code in getColorTableAccessor; it stays null for any code other
     * than 101.
     */
    private AbstractColorTableAccessor mColorTableAccessor;
    private JobProperty mJobProperty;

    /**
     * コンストラクタです。
     * @param owner 親となるFrame
     * @param jobProperty JobProperty
     */
    public OutputPlateSettingDialog(final JFrame owner, final JobProperty jobProperty) {
        // The dialog is modal to its owner; the job property is kept for the colour table
        // accessors that are created lazily later.
        super(owner, true);
        this.mJobProperty = jobProperty;
        initialize();
    }

    /**
     * コンストラクタです。
     * @param owner 親となるDialog
     * @param jobProperty JobProperty
     */
    public OutputPlateSettingDialog(final JDialog owner, final JobProperty jobProperty) {
        super(owner, true);
        this.mJobProperty = jobProperty;
        initialize();
    }

    /**
     * モードを取得します。
     * @return モード
     */
    public RETURN_MODE getReturnMode() {
        return mReturnMode;
    }

    /**
     * 編集画面のカラーキャラクタ情報から、カラーオーダー情報を生成します。
     * @return スポットカラーのカラーオーダー情報
     */
    public ColorantOrder getColorantOrder() {

        // One ColorEntry per list item, in list order, carrying only the colour name; an empty
        // list yields an order with no entries.
        ColorantOrder order = new ColorantOrder(new ColorantSettings());

        for (ColorInfo info : getListModel().getColorInfoList()) {
            ColorEntry colorEntry = new ColorEntry(new ColorantSettings());
            colorEntry.setColorName(info.getColorName());
            order.addColorEntry(colorEntry);
        }

        return order;
    }

    /**
     * 出力プレートリストの一覧表を設定します。
     * @param colorInfoList カラーキャラクタリスト
     */
    public void setColorInfoList(final List<ColorEntry> colorInfoList) {
        // Each entry is matched by exact colour name against the system colour list, and every
        // match is appended in the order of colorInfoList. A name with no match is dropped, and
        // the list is not cleared first. For example, entries [Cyan, X] against a system list that
        // holds only Cyan add one item, and a second call appends again.
        for (ColorEntry colorEntry : colorInfoList) {
            for (ColorInfo info : getColorTableAccessor().getSystemColorInfoList()) {
                if (colorEntry.getColorName().equals(info.getColorName())) {
                    getListModel().addElement(info);
                }
            }
        }
    }

    /**
     * 出力プレート設定の有無を設定します。
     * @param isOutput プレート設定を行う場合はtrue、行わない場合はfalse
     */
    public void setOutputSetting(final boolean isOutput) {
        getChkPnlSettings().setSelected(isOutput);
    }

    /**
     * 出力プレート設定を取得します。
     *
     * @return プレート設定を行う場合はtrue、行わない場合はfalse
     */
    public boolean isOutputSetting() {
        return getChkPnlSettings().isSelected();
    }

    /**
     * 選択されていない色の出力方法を設定します。
     *
     * @param menu 選択されていない色の出力方法
     */
    public void setElseColorUsage(final String menu) {
        // The argument is matched against item values ("Ignore" or "Proxy") set in getCmbProcess,
        // not against the displayed labels.
        getCmbProcess().selectItemInValue(menu);
    }

    /**
     * 選択されていない色の出力方法を取得します。
     *
     * @return 選択されていない色の出力方法
     */
    public String getElseColorUsage() {
        // Returns the stored value of the selected item, "Ignore" or "Proxy", which is what the OK
        // check compares against.
        return getCmbProcess().getValue();
    }

    /**
     * ダイアログの表示/非表示を設定します。<br>
     * 非表示にする際に、ウィンドウサイズを保存します。
     */
    @Override
    public void setVisible(final boolean visibility) {

        // The return mode is reset before the dialog becomes visible, because a modal show blocks
        // until it is hidden.
        if (visibility) {
            mReturnMode = RETURN_MODE.CANCEL;
        }

        if (!visibility) {
            // Saving on hide covers both the Cancel path and the OK path, since the OK handler
            // hides the dialog before disposing it.
            mGUIProp.setWindowSize(getSize());
        }

        super.setVisible(visibility);
    }

    /**
     * Lays out the settings panel and the button column side by side, wires the listeners,
     * computes the first button state, then sizes and titles the window.
     */
    private void initialize() {

        JPanel pnlContent = new JPanel();
        pnlContent.setLayout(new BoxLayout(pnlContent, BoxLayout.X_AXIS));

        pnlContent.add(getChkPnlSettings());
        pnlContent.add(getPnlButtons());

        pnlContent.setBorder(new EmptyBorder(10, 10, 10, 10));
        pnlContent.setOpaque(true);
        setContentPane(pnlContent);

        installListeners();
        // getChkPnlSettings leaves the checkbox cleared, so this first pass disables Add, Detail,
        // Delete, Up and Down until the checkbox is ticked.
        notifySettingChanged();

        setDefaultCloseOperation(DISPOSE_ON_CLOSE);

        // A stored size of 0 in either dimension counts as nothing saved, so the window falls back
        // to pack().
        Dimension size = mGUIProp.getWindowSize(new Dimension(0,0));
        if (size.width != 0 && size.height != 0) {
            setSize(size);
        } else {
            pack();
        }
        setLocationRelativeTo(getOwner());

        setTitle(mResource.getProperty("word.OutputPlateSetup"));

    }

    private void installListeners() {

    	getLstPlate().getSelectionModel().addListSelectionListener(new ListSelectionListener() {
            @Override
            public void valueChanged(ListSelectionEvent e) {
                // Intermediate events during a drag are skipped, so button states are recomputed
                // once, when the selection settles.
                if (e.getValueIsAdjusting()) {
                    return;
                }
                notifySettingChanged();
            }
        });

    	getChkPnlSettings().setChangeListener(new ChangeListener() {
            @Override
            public void stateChanged(ChangeEvent e) {
                notifySettingChanged();
            }
        });

    	getBtnOK().addActionListener(new OKActionListener());

    	getBtnCancel().addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                setVisible(false);
            }
        });

    	getBtnAdd().addActionListener(new AddActionListener());

    	getBtnDetail().addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                detailColor();
            }
        });

    	getBtnDelete().addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                // Removal runs from the highest index down so that earlier removals do not shift
                // rows still waiting to go. With rows 1 and 3 selected, removing 3 and then 1 is
                // correct, whereas removing 1 first would move the old row 4 into index 3.
                int[] selectedIndices = getLstPlate().getSelectedIndices();
                for (int i = selectedIndices.length - 1; i >= 0; i--) {
                    getListModel().removeRange(selectedIndices[i], selectedIndices[i]);
                }
            }
        });

        // A single mover serves both buttons and tells the direction from the event source.
        ListItemMover mover = new ListItemMover();
        getBtnUp().addActionListener(mover);
        getBtnDown().addActionListener(mover);

        getLstPlate().addMouseListener(new MouseAdapter(){
            @Override
            public void mouseClicked(MouseEvent e) {
                // Only a double click opens the detail view; detailColor applies its own checkbox
                // and single-selection checks.
                if (e.getClickCount() != 2) {
                    return;
                }
                detailColor();
            }
        });

    }

    private JButton getBtnAdd() {
        if (mBtnAdd == null) {
            mBtnAdd = new JButton(mResource.getPropertyAdd3Period("word.Add"));
        }
        return mBtnAdd;
    }

    private JButton getBtnCancel() {
        if (mBtnCancel == null) {
            mBtnCancel = new JButton(mResource.getProperty("word.Cancel"));
        }
        return mBtnCancel;
    }

    private JButton getBtnDetail() {
        if (mBtnDetail == null) {
            mBtnDetail = new JButton(mResource.getPropertyAdd3Period("word.Detail"));
        }
        return mBtnDetail;
    }

    private JButton getBtnDelete() {
        if (mBtnDelete == null) {
            mBtnDelete = new JButton(mResource.getProperty("word.Delete"));
        }
        return mBtnDelete;
    }

    private JButton getBtnDown() {
        if (mBtnDown == null) {
            mBtnDown = new JButton(mResource.getProperty("word.ToDown"));
        }
        return mBtnDown;
    }

    private JButton getBtnOK() {
        if (mBtnOK == null) {
            mBtnOK = new JButton(mResource.getProperty("word.Ok"));
        }
        return mBtnOK;
    }

    private JButton getBtnUp() {
        if (mBtnUp == null) {
            mBtnUp = new JButton(mResource.getProperty("word.ToUp"));
        }
        return mBtnUp;
    }

    private JComboBoxEx getCmbProcess() {
        if (mCmbProcess == null) {

            mCmbProcess = new JComboBoxEx();
            // Each item pairs a localized label with a fixed value. Capping the maximum size at
            // the preferred size stops the horizontal BoxLayout from stretching the combo box.
            mCmbProcess.addItem(new JComboBoxObject(
                    mResource.getProperty("word.NotOutput"), "Ignore"));
            mCmbProcess.addItem(new JComboBoxObject(
                    mResource.getProperty("word.Proxy"), "Proxy"));
            mCmbProcess.setMaximumSize(mCmbProcess.getPreferredSize());

        }
        return mCmbProcess;
    }

    private JLabel getLblList() {
        if (mLblList == null) {
            mLblList = new JLabel(mResource.getPropertyAddColon("word.OutputPlate"));
        }
        return mLblList;
    }

    private JLabel getLblProcess() {
        if (mLblProcess == null) {
            mLblProcess = new JLabel(mResource.getPropertyAddColon("word.OtherOutputPlates"));
        }
        return mLblProcess;
    }

    private JXList getLstPlate() {
        if (mLstPlate == null) {

            mLstPlate = new JXList();
            mLstPlate.setModel(getListModel());
            // Rows alternate between white and a light grey of (245, 245, 245).
            mLstPlate.setCellRenderer(new PlateNameListCellRenderer());

            CompoundHighlighter comp = new CompoundHighlighter();
            comp.addHighlighter(HighlighterFactory.createAlternateStriping(
                            Color.WHITE, new Color(245, 245, 245)));

            mLstPlate.setHighlighters(comp);

        }
        return mLstPlate;
    }

    private SpotColorSelectorDialog getSpotColorDialog() {
        if (mSpotColorDialog == null) {
            // Created once and then reused, with HIDE_ON_CLOSE so closing only hides it. It always
            // uses the Pre4m accessor, whatever the product code, and registers this dialog to
            // receive chosen colours through notifyAddition.
            mSpotColorDialog = new SpotColorSelectorDialog(this,
                    new Pre4mColorTableAccessorforOutputPlateSetting(mJobProperty));
            mSpotColorDialog.setDefaultCloseOperation(HIDE_ON_CLOSE);
            mSpotColorDialog.addColorListAdditionListener(this);
        }
        return mSpotColorDialog;
    }

    private JPanel getPnlButtons() {
        if (mPnlButtons == null) {

            JLabel lblHoriSepAutomatic = ComponentUtilities.getLabelSeparatorHorizon();
            JLabel lblHoriSepList = ComponentUtilities.getLabelSeparatorHorizon();

            // A preferred width of 0 keeps the separators from widening the button column on their
            // own.
            lblHoriSepAutomatic.setPreferredSize(new Dimension(0, lblHoriSepAutomatic.getPreferredSize().height));
            lblHoriSepList.setPreferredSize(new Dimension(0, lblHoriSepList.getPreferredSize().height));

            mPnlButtons = new JPanel();
            mPnlButtons.setLayout(new BoxLayout(mPnlButtons, BoxLayout.Y_AXIS));
            mPnlButtons.add(getBtnOK());
            mPnlButtons.add(Box.createVerticalStrut(ComponentUtilities.getVerticalMarginButtonPanel()));
            mPnlButtons.add(getBtnCancel());
            mPnlButtons.add(Box.createVerticalStrut(ComponentUtilities.getVerticalMarginButtonPanel()));
            mPnlButtons.add(lblHoriSepAutomatic);
            mPnlButtons.add(Box.createVerticalStrut(ComponentUtilities.getVerticalMarginButtonPanel()));
            mPnlButtons.add(getBtnAdd());
            mPnlButtons.add(Box.createVerticalStrut(ComponentUtilities.getVerticalMarginButtonPanel()));
            mPnlButtons.add(getBtnDetail());
            mPnlButtons.add(Box.createVerticalStrut(ComponentUtilities.getVerticalMarginButtonPanel()));
            mPnlButtons.add(getBtnDelete());
            mPnlButtons.add(Box.createVerticalStrut(ComponentUtilities.getVerticalMarginButtonPanel()));
            mPnlButtons.add(lblHoriSepList);
            mPnlButtons.add(Box.createVerticalStrut(ComponentUtilities.getVerticalMarginButtonPanel()));
            mPnlButtons.add(getBtnUp());
            mPnlButtons.add(Box.createVerticalStrut(ComponentUtilities.getVerticalMarginButtonPanel()));
            mPnlButtons.add(getBtnDown());
            mPnlButtons.add(Box.createVerticalGlue());

            List<JComponent> compList = new ArrayList<JComponent>();
            compList.add(getBtnOK());
            compList.add(getBtnCancel());
            compList.add(getBtnAdd());
            compList.add(getBtnDetail());
            compList.add(getBtnDelete());
            compList.add(getBtnUp());
            compList.add(getBtnDown());
            compList.add(lblHoriSepAutomatic);
            compList.add(lblHoriSepList);
            // The buttons and both separators are passed together so they can share one width.
            ComponentUtilities.setAllCompWidthMaxSize(compList);

            mPnlButtons.setBorder(new EmptyBorder(0, 10, 0, 0));
            // The width is fixed at the preferred width and the height is unbounded, so the
            // horizontal content layout gives any extra width to the settings panel.
            Dimension maximumSize = new Dimension(mPnlButtons.getPreferredSize().width,
                    Short.MAX_VALUE);
            mPnlButtons.setMaximumSize(maximumSize);

        }
        return mPnlButtons;
    }

    private ChkFramePanel getChkPnlSettings() {
        if (mPnlSettings == null) {

            mPnlSettings = new ChkFramePanel(mResource.getProperty("word.SetupOutputPlates"));

            mPnlSettings.setLayout(new BoxLayout(mPnlSettings.getInnerPanel(), BoxLayout.Y_AXIS));

            mPnlSettings.add(Box.createVerticalStrut(5));

            mPnlSettings.add(getLblList());
            mPnlSettings.add(Box.createVerticalStrut(5));
            JScrollPane pane = new JScrollPane();
            pane.setViewport(new ListViewport(getLstPlate(), true));
            // Preferred size of the plate list area, before any saved window size is applied.
            pane.setPreferredSize(new Dimension(250, 300));
            mPnlSettings.add(pane);

            mPnlSettings.add(Box.createVerticalStrut(10));

            JPanel panel = new JPanel();
            panel.setLayout(new BoxLayout(panel, BoxLayout.X_AXIS));
            panel.add(getLblProcess());
            panel.add(Box.createHorizontalStrut(10));
            panel.add(getCmbProcess());

            // Capping the height at the preferred height lets the vertical layout give extra
            // height to the list pane instead of this row.
            panel.setMaximumSize(new Dimension(Short.MAX_VALUE, panel.getPreferredSize().height));
            mPnlSettings.add(panel);

            mPnlSettings.add(Box.createVerticalStrut(5));

            // 左揃えにする
            getLblList().setAlignmentX(Component.LEFT_ALIGNMENT);
            pane.setAlignmentX(Component.LEFT_ALIGNMENT);
            panel.setAlignmentX(Component.LEFT_ALIGNMENT);

            mPnlSettings.setSelected(true); // 一旦trueにしてからfalseに戻す
            mPnlSettings.setSelected(false);

        }
        return mPnlSettings;
    }

    private PlateListModel getListModel() {
        if (mListModel == null) {
            mListModel = new PlateListModel();
        }
        return mListModel;
    }

    private AbstractColorTableAccessor getColorTableAccessor() {
        if (mColorTableAccessor == null) {
            // Only product code 101 gets an accessor; for other codes the field stays null and the
            // switch runs again on every call.
            switch (SystemProductInfoHolder.getSystemProductInfo().getSystemProductCode()) {
                case 101:
                    mColorTableAccessor = new Pre4mColorTableAccessorforOutputPlateSetting(mJobProperty);
                    break;
                default:
                    break;
            }
        }
        return mColorTableAccessor;
    }

    /**
     * Recomputes the enabled state of the editing buttons from the checkbox and the list
     * selection. OK and Cancel are never touched. When the checkbox is cleared, clearSelection can
     * fire the selection listener, which re-enters this method; that second pass finds an empty
     * selection, so clearing again fires nothing and the recursion stops.
     */
    private void notifySettingChanged() {

        // チェックが入っている場合
        if (getChkPnlSettings().isSelected()) {

            // ---- 各ボタンの設定
            // 追加ボタン
            getBtnAdd().setEnabled(true);

            // 詳細ボタン
            int[] selectedIndices = getLstPlate().getSelectedIndices();

            // 1件選択されている場合のみ有効
            getBtnDetail().setEnabled(selectedIndices.length == 1);

            // 削除ボタン
            getBtnDelete().setEnabled(selectedIndices.length > 0);

            // 移動ボタン
            boolean isContinuos = false;

            // JList reports selected indices in ascending order, so a run is contiguous exactly
            // when each index is one more than the one before. For example, [2, 3, 4] passes, and
            // [2, 4] fails at i = 1. Up and Down stay enabled at the list edges, where moveItems
            // returns without change.
            if (selectedIndices.length > 0) {
                // 選択されている色が連続しているかを判断する
                int previousIndex = selectedIndices[0];
                isContinuos = true;

                for (int i = 1; i < selectedIndices.length; i++) {
                    if (selectedIndices[i] != previousIndex + 1) {
                        isContinuos = false;
                        break;
                    }
                    previousIndex = selectedIndices[i];
                }
            }

            getBtnUp().setEnabled(isContinuos);
            getBtnDown().setEnabled(isContinuos);

        } else {

            // 各ボタン
            getBtnAdd().setEnabled(false);
            getBtnDetail().setEnabled(false);
            getBtnDelete().setEnabled(false);
            getBtnUp().setEnabled(false);
            getBtnDown().setEnabled(false);

            // 選択状態の解除
            getLstPlate().clearSelection();
        }

    }

    /**
     * Opens a read-only detail view for the single selected plate, and does nothing when the
     * checkbox is cleared or the selection is not exactly one row.
     */
    private void detailColor() {
        if (!getChkPnlSettings().isSelected()) {
            return;
        }

        if (getLstPlate().getSelectedIndices().length != 1) {
            return;
        }

        ColorInfo info = getListModel().getColorInfoList().get(getLstPlate().getSelectedIndex());
        // The float values handed to PlateSetUpDialog are derived by GuiUtilities from the
        // colour's CMYK value string.
        float[] rgb = GuiUtilities.getRGBfromString(" ", info.getColorCMYKValueString());

        PlateSetUpDialog dlg = null;

        // The detail dialog takes this dialog's owner rather than this dialog itself; both
        // constructors accept only a JFrame or a JDialog owner.
        if (getOwner() instanceof Frame) {
            dlg = new PlateSetUpDialog((Frame)getOwner(), rgb, info.getColorName());
        } else if(getOwner() instanceof Dialog) {
            dlg = new PlateSetUpDialog((Dialog)getOwner(), rgb, info.getColorName());
        }

        // Edit mode is off, so the detail view only displays the plate; it is disposed as soon as
        // show() returns.
        dlg.setEditMode(false);

        dlg.show();
        dlg.dispose();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void notifyAddition(List<ColorInfo> colorList) {

        //色を追加する
        for (ColorInfo info : colorList) {
            // Each colour is appended without a duplicate check here, because the selector
            // receives the current list through setAlreadySetList.
            getListModel().addElement(info);
            //リストの一番下を選択してスクロールペインを移動
            int pos = getListModel().getSize() -1;
            // Each new row is added to the existing selection rather than replacing it. With 3
            // rows present and 2 colours added, rows 3 and 4 join the selection, and the selection
            // listener updates the buttons.
            getLstPlate().addSelectionInterval(pos, pos);
            getLstPlate().scrollRectToVisible(getLstPlate().getCellBounds(pos, pos));
        }

    }

    private class AddActionListener implements ActionListener
    {

        @Override
        public void actionPerformed(ActionEvent e) {
            // The current list is passed before every show, because the selector instance is
            // reused across clicks.
            getSpotColorDialog().setAlreadySetList(getListModel().getColorInfoList() );
            getSpotColorDialog().setVisible(true);
        }

    }

    private class OKActionListener implements ActionListener
    {
        @Override
        public void actionPerformed(ActionEvent e) {
            actionOK();
        }

        /**
         * Validation runs only when the checkbox is ticked, so with it cleared OK succeeds even
         * for an empty list. Each failure shows an error and returns, leaving the dialog open and
         * the mode at CANCEL.
         */
        private void actionOK() {

            //リストが無い場合
            if (getChkPnlSettings().isSelected() && getLstPlate().getModel().getSize() <= 0) {
                JOptionPaneEx.showExDialog(OutputPlateSettingDialog.this
                        , mResource.getProperty("msg.err.NoPlatesInList")
                        , JOptionPane.ERROR_MESSAGE
                        , -1
                        , mResource.getProperty("word.Error")
                        , false
                        , false
                        , null
                        , null);
                return;
            }

            // Proxy output needs all four process colours, as recognized by ColorNameUtil,
            // somewhere in the list. For example, [Cyan, Magenta, Yellow] leaves isBlack false and
            // is rejected.
            if (getChkPnlSettings().isSelected()
                    && "Proxy".equals(
                            ((JComboBoxObject)getCmbProcess().getSelectedItem()).getValue())) {
                boolean isCyan = false;
                boolean isMagenta = false;
                boolean isYellow = false;
                boolean isBlack = false;
                for (ColorInfo colorInfo : getListModel().getColorInfoList()) {
                    if (ColorNameUtil.isCyan(colorInfo.getColorName())) {
                        isCyan = true;
                    }
                    if (ColorNameUtil.isMagenta(colorInfo.getColorName())) {
                        isMagenta = true;
                    }
                    if (ColorNameUtil.isYellow(colorInfo.getColorName())) {
                        isYellow = true;
                    }
                    if (ColorNameUtil.isBlack(colorInfo.getColorName())) {
                        isBlack = true;
                    }
                }
                if (!isCyan || !isMagenta || !isYellow || !isBlack) {
                    // 全プロセス指定なし。代理出力できないので、エラーメッセージを表示して続行不可とする
                    JOptionPaneEx.showExDialog(OutputPlateSettingDialog.this
                            , mResource.getProperty("msg.err.NoProcessColor.Proxy")
                            , JOptionPane.ERROR_MESSAGE
                            , -1
                            , mResource.getProperty("word.Error")
                            , false
                            , false
                            , null
                            , null);
                    return;
                }
            }

            // The mode is set before hiding, because a caller blocked in a modal setVisible(true)
            // resumes as soon as the dialog is hidden and reads it then.
            mReturnMode = RETURN_MODE.OK;
            setVisible(false);
            dispose();
        }
    }

    /**
     * Moves a contiguous block of selected rows one place up or down.
     */
    private class ListItemMover implements ActionListener {
        @Override
        public void actionPerformed(ActionEvent e) {
            moveItems(e.getSource() == getBtnUp());
        }

        /**
         * Up and Down are enabled only for contiguous selections, so minIndex..maxIndex covers
         * exactly the selected rows. The block is copied out, removed with one removeRange, then
         * reinserted one row at a time starting a place higher or lower.
         */
        private void moveItems(boolean isUp) {

            int minIndex = getLstPlate().getMinSelectionIndex();
            int maxIndex = getLstPlate().getMaxSelectionIndex();
            // 上下への移動時にはじの場合は処理しない
            if (isUp ? minIndex == 0 : maxIndex == getLstPlate().getModel().getSize() - 1) {
                return;
            }

            int[] selectedItems = getLstPlate().getSelectedIndices();
            List<Object> moveList = new ArrayList<Object>();
            for (int i = 0; i < selectedItems.length; i++) {
                moveList.add(getListModel().getElementAt(selectedItems[i]));
            }
            getListModel().removeRange(minIndex, maxIndex);

            // 移動後の位置を算出
            int curIndex = isUp ? minIndex - 1 : minIndex + 1;
            for (int i = 0; i < moveList.size(); i++) {
                // Scrollもさせたいので一つ一つ選択してScroll
                getListModel().add(curIndex, moveList.get(i));
                // Each reinserted row is reselected and scrolled into view, so the moved block
                // stays selected and visible.
                getLstPlate().getSelectionModel().addSelectionInterval(curIndex, curIndex);
                getLstPlate().scrollRectToVisible(
                        getLstPlate().getCellBounds(curIndex, curIndex));
                curIndex++;
            }

        }
    }

}
