/*
 * Dialog that lets the user turn layout prohibited areas on or off for a layout document and edit
 * them row by row in a table, starting from the document's current list or from a preset.
 * initialize seeds the checkbox, the preset combo and the table from the document. The combo's
 * first entry is a working entry: picking any other entry copies that entry's list into it,
 * reloads the table through setTableData and snaps the selection back to the first entry. The
 * checkbox drives setEnableUI, which enables the combo, the table and the edit buttons, and two
 * renderers gray the cells while the table is disabled. When button id 0 is pressed,
 * buttonPerformed stores a result list, taken from the table model or a new list marked disabled;
 * the dialog then disposes and the caller reads isOKPressed and getRetAreaList. Components are
 * created lazily by their getters, and the constructor builds the content panel before initialize
 * so that the table exists when data is loaded.
 */
package jp.co.pelvalix.equios.ui.feature.impdetail.dialog.setlayoutprohibitedarea;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;

import javax.swing.BorderFactory;
import javax.swing.DefaultCellEditor;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;

import jp.co.pelvalix.equios.eqimp.impdetail.common.data.entity.ILayoutDocument;
import jp.co.pelvalix.equios.eqimp.impdetail.common.util.JFWUtil;
import jp.co.pelvalix.equios.eqimp.impdetail.common.util.file.ExFile;
import jp.co.pelvalix.equios.eqimp.impdetail.data.entity.layoutprohibitedarea.LayoutProhibitedAreaList;
import jp.co.pelvalix.equios.eqimp.impdetail.data.entity.paper.Paper;
import jp.co.pelvalix.equios.eqimp.impdetail.exception.ServiceException;
import jp.co.pelvalix.equios.eqimp.impdetail.manager.SystemManager;
import jp.co.pelvalix.equios.eqimp.impdetail.ui.common.IButtonPanel;
import jp.co.pelvalix.equios.ui.feature.impdetail.common.ButtonPanel;
import jp.co.pelvalix.equios.ui.feature.impdetail.dialog.setlayoutprohibitedarea.combobox.PresetComboBoxData;
import jp.co.pelvalix.equios.ui.feature.impdetail.dialog.setlayoutprohibitedarea.table.LayoutProhibitedAreaTableModel;
import jp.co.pelvalix.equios.ui.feature.impdetail.dialog.setlayoutprohibitedarea.table.ProhibitedAreaRowData;
import jp.co.pelvalix.equios.ui.feature.impdetail.dialog.setlayoutprohibitedarea.table.SetLayoutProhibitedAreaTable;
import jp.co.pelvalix.equios.ui.feature.impdetail.dialog.setlayoutprohibitedarea.table.UnitTextField2CellEditor;
import jp.co.pelvalix.equios.ui.feature.impdetail.dialog.setlayoutprohibitedarea.textfield.UnitTextField2;

/**
 * セットレイアウト禁止エリア設定 ダイアログ
 *
 */
public class SetLayoutProhibitedAreaDialog extends JDialog implements IButtonPanel {

    /**
     * Checkbox whose state gates the whole editor: setEnableUI reads it to enable the combo, the
     * table and the buttons, and buttonPerformed reads it to choose between the table's data and a
     * disabled list.
     */
    private JCheckBox mIsEnableCheckBox = null;

    // プリセットエリアコンボボックス
    private JComboBox mPresetComboBox = null;

    // レイアウト禁止エリア追加ボタン
    private JButton mAddButton = null;

    // レイアウト禁止エリア削除ボタン
    private JButton mDeleteButton = null;

    // 未使用ボタン
    private JButton mSaveButton = null;

    // レイアウト禁止エリア編集用ボタンパネル
    private JPanel mEditButtonPanel = null;

    // レイアウト禁止エリアテーブル
    private SetLayoutProhibitedAreaTable mProhibitedAreaTable = null;

    // レイアウト禁止エリアテーブル用パネル
    private JScrollPane mProhibitedAreaPane = null;

    // レイアウト禁止エリアテーブルモデル
    private LayoutProhibitedAreaTableModel mTableModel = null;

    // ＯＫ／キャンセルボタンパネル
    private ButtonPanel mButtonPanel = null;

    // コンテントパネル
    private JPanel mContentPanel = null;

    /**
     * Document whose layout prohibited area list seeds the checkbox, the first combo entry and the
     * table in initialize; the field has package access.
     */
    ILayoutDocument mDoc = null;

    // ＯＫボタンが選択されたかどうかを判断
    private boolean mIsOKPressed = false;

    // ダイアログに設定されたレイアウト禁止エリア
    private LayoutProhibitedAreaList mRetAreaList = null;

    /**
     * テーブルの列データ
     */
    private String[] columnNames = { "Position", "BasePt", "Offset", "Width" };

    /**
     * Builds the content panel before calling initialize, because initialize fills the combo and
     * calls setTableData, which reaches the table through its field and so needs the table to
     * exist already.
     */
    public SetLayoutProhibitedAreaDialog(Dialog aParent, ILayoutDocument aDoc) {
        super(aParent);
        this.mDoc = aDoc;
        // Width 450 by height 400; the preferred size copies this, and both the content panel and
        // the centering code below read it.
        this.setSize(450, 400);
        this.setPreferredSize(this.getSize());
        this.setResizable(false);
        this.setTitle("Set LayoutProhibitedArea");

        //コンテントパネルの追加
        this.setContentPane(getContentPanel());

        initialize();

        //位置合わせ
        Point dialogPt = aParent.getLocation();
        Dimension parentSize = aParent.getSize();
        Point parentCenter = new Point(dialogPt.x + parentSize.width / 2, dialogPt.y + parentSize.height / 2);
        Dimension dialogSize = getPreferredSize();
        // Subtracting the full dialog size puts the dialog's bottom-right corner on the parent's
        // center. A parent at (100, 100) of size 800 by 600 has its center at (500, 400), so the
        // 450 by 400 dialog lands at (50, 0).
        this.setLocation(parentCenter.x - dialogSize.width, parentCenter.y - dialogSize.height);
    }

    /**
     * 設定ダイアログ内で使用するコンポーネントの初期化処理<br>
     * 初期化
     */
    private void initialize() {
        //データモデルの情報
        LayoutProhibitedAreaList aList = mDoc.getLayoutProhibitedAreaList();
        //チェックボックスの設定
        getIsEnableCheckBox().setSelected(aList.isEnable());
        //プリセット名の設定
        JComboBox comboBox = getPresetComboBox();
        // When the document's list is enabled, entry 0 holds that list object itself, and the
        // "(Current Setting)" entry holds a list built from a new Paper and it. Otherwise entry 0
        // has no list, which keeps Add and Delete disabled.
        if (aList.isEnable()) {
            comboBox.addItem(new PresetComboBoxData("*" + aList.getPresetName(), aList));
            // Separator entries carry a null list, so choosing one loads nothing and
            // updateComboBoxData just returns the selection to entry 0.
            comboBox.addItem(new PresetComboBoxData("------------------------------", null));
            comboBox.addItem(new PresetComboBoxData(aList.getPresetName() + "(Current Setting)",
                    new LayoutProhibitedAreaList(new Paper(), aList)));
            setTableData(aList);
        } else {
            comboBox.addItem(new PresetComboBoxData("*UnDefined", null));
            comboBox.addItem(new PresetComboBoxData("------------------------------", null));
        }
        // The two default presets always follow the separator, so the combo holds five entries
        // when the document's list is enabled and four when it is not.
        addDefaultPreseetData();
        // Entry 0 is the working entry that mirrors the table; every other entry acts only as a
        // source that updateComboBoxData copies into it.
        comboBox.setSelectedIndex(0);
        // Must run after the combo is filled, because setEnableUI casts the selected item and asks
        // for its list. It is called here explicitly because setSelected on the checkbox does not
        // fire its action listener.
        setEnableUI();
    }

    /**
     * プリセットデータの初期化<br>
     * 保存したデータを読み込み<br>
     * プリセットデータモデルに追加
     */
    private void loadPresetData() {
        JComboBox comboBox = getPresetComboBox();
        try {
            ExFile aFile = new ExFile(SystemManager.getDefaultDataDirectory(), "ProhibitedArea");
            if (aFile.exists()) {
                File[] presetFiles = aFile.listFiles();
                for (int i = 0; i < presetFiles.length; i++) {
                    if (!presetFiles[i].isDirectory()) {
                        //レイアウト禁止エリア読み込み
                        LayoutProhibitedAreaList aList = new LayoutProhibitedAreaList(null);
                        aList.load(presetFiles[i].getAbsolutePath());
                        //プリセットに追加
                        comboBox.addItem(new PresetComboBoxData(aList.getPresetName(), aList));
                    }
                }
            }
        } catch (ServiceException ex) {
            ex.printStackTrace();
        }
    }

    /**
     * デフォルトのプリセットデータを追加
     */
    private void addDefaultPreseetData() {
        JComboBox comboBox = getPresetComboBox();
        //プリセット追加
        LayoutProhibitedAreaList hList = new LayoutProhibitedAreaList(null);
        LayoutProhibitedAreaList vList = new LayoutProhibitedAreaList(null);

        // Each default preset carries only a name and a direction: "Horizonal" gets 1 and
        // "Vertical" gets 0, and that direction decides which position choices the table editor
        // offers.
        hList.setPresetName("Horizonal");
        hList.setDirection(1);
        vList.setPresetName("Vertical");
        vList.setDirection(0);

        //プリセットに追加
        comboBox.addItem(new PresetComboBoxData(hList.getPresetName(), hList));
        comboBox.addItem(new PresetComboBoxData(vList.getPresetName(), vList));
    }

    /**
     * コンテントパネルを取得
     * @return ＪＰａｎｅｌ
     */
    private JPanel getContentPanel() {
        if (mContentPanel == null) {
            mContentPanel = new JPanel();
            // Lays out a single column: the checkbox in row 0, the preset combo in row 1, the edit
            // buttons in row 2, the table's scroll pane in row 3 and the OK/Cancel panel in row 4.
            // With zero weights and no fill, each keeps its preferred size.
            mContentPanel.setLayout(new GridBagLayout());
            mContentPanel.setSize(this.getSize());
            mContentPanel.setPreferredSize(this.getPreferredSize());

            GridBagConstraints c = new GridBagConstraints();
            c.gridx = 0;
            c.gridy = 0;
            c.fill = GridBagConstraints.NONE;
            c.weightx = 0.0;
            c.weighty = 0.0;
            c.anchor = GridBagConstraints.WEST;
            c.insets = new Insets(3, 3, 3, 3);

            mContentPanel.add(getIsEnableCheckBox(), c);

            //インクリメント
            c.gridy++;

            mContentPanel.add(getPresetComboBox(), c);

            //インクリメント
            c.gridy++;

            mContentPanel.add(getEditButtonPanel(), c);

            //インクリメント
            c.gridy++;

            mContentPanel.add(getProhibitedAreaPane(), c);

            //インクリメント
            c.gridy++;

            // Only the last row switches to EAST, so the OK/Cancel panel sits at the right while
            // the rows above stay left-aligned.
            c.anchor = GridBagConstraints.EAST;

            mContentPanel.add(getButtonPanel(), c);

        }
        return mContentPanel;
    }

    /**
     * 有効チェックボックスを取得
     * @return ＪＣｈｅｃｋＢｏｘ
     */
    private JCheckBox getIsEnableCheckBox() {
        if (mIsEnableCheckBox == null) {
            mIsEnableCheckBox = new JCheckBox();
            mIsEnableCheckBox.setText("Set LayoutProhibitedArea");
            mIsEnableCheckBox.setActionCommand("Enable");
            mIsEnableCheckBox.setFont(SystemManager.font().getDefaultFont());
            mIsEnableCheckBox.setAlignmentX(Component.LEFT_ALIGNMENT);

            //チェックボックスのサイズの変更
            Dimension size = mIsEnableCheckBox.getPreferredSize();
            // Widens the checkbox to 1.3 times its natural width and keeps its height; a width of
            // 150 pixels, for example, becomes 195, and the maximum size is pinned to the same
            // value.
            size.setSize(size.getWidth() * 1.3, size.getHeight());
            mIsEnableCheckBox.setPreferredSize(size);
            mIsEnableCheckBox.setMaximumSize(mIsEnableCheckBox.getPreferredSize());

            //リスナーの登録
            mIsEnableCheckBox.addActionListener(new ActionListener() {
                /**
                 * チェックボックスが押されたときの処理<br>
                 * 有効、無効を変更
                 */
                public void actionPerformed(ActionEvent e) {
                    //コンポーネントの有効、無効化
                    setEnableUI();
                }
            });

            // Starts unchecked; initialize then sets the real state from the document's list.
            mIsEnableCheckBox.setSelected(false);
        }
        return mIsEnableCheckBox;
    }

    /**
     * プリセットエリアコンボボックスを取得
     * @return ＪＣｏｍｂｏＢｏｘ
     */
    private JComboBox getPresetComboBox() {
        if (mPresetComboBox == null) {
            mPresetComboBox = new JComboBox();
            mPresetComboBox.setRenderer(PresetComboBoxData.renderer());
            // Every selection change runs updateComboBoxData, including the change made when
            // addItem puts the first entry into the empty combo and the change made by
            // setSelectedIndex. The listener is therefore already active while initialize fills
            // the combo.
            mPresetComboBox.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent e) {
                    updateComboBoxData();
                }
            });

            Dimension size = mPresetComboBox.getPreferredSize();
            // Fixes the width at 320 pixels and keeps the height that the look and feel computes.
            size.setSize(320, size.getHeight());
            mPresetComboBox.setPreferredSize(size);
        }
        return mPresetComboBox;
    }

    /**
     * ボタンパネルを取得
     * @return ＢｕｔｔｏｎＰａｎｅｌ
     */
    private ButtonPanel getButtonPanel() {
        if (mButtonPanel == null) {
            // The panel reports clicks back to this dialog through buttonPerformed.
            mButtonPanel = new ButtonPanel(this); //パネルの設定
            mButtonPanel.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));
            mButtonPanel.setAlignmentX(Component.RIGHT_ALIGNMENT);
        }
        return mButtonPanel;
    }

    /* (Non Javadoc)
     * @see jp.co.pelvalix.equios.eqimp.impdetail.ui.common.IButtonPanel#buttonPerformed(int)
     */
    @Override
    public void buttonPerformed(int selectButtonId) {
        // Id 0 is the path that records a result; any other id only disposes, which leaves
        // getRetAreaList null and isOKPressed false.
        if (selectButtonId == 0) {
            if (getIsEnableCheckBox().isSelected()) {
                //有効
                mRetAreaList = getLayoutProhibitedAreaTableModel().getLayoutXMLData();
            } else {
                //無効
                mRetAreaList = new LayoutProhibitedAreaList(null);
                mRetAreaList.setIsEnable(false);
            }
            mIsOKPressed = true;
        }
        // Disposes for every id, so the caller reads the result after the dialog has closed.
        dispose();
    }

    /**
     * 設定ダイアログで設定されたレイアウト禁止エリアリストを取得
     * @return the retAreaList
     */
    public LayoutProhibitedAreaList getRetAreaList() {
        // Null until button id 0 has been pressed.
        return mRetAreaList;
    }

    /**
     * レイアウト禁止エリア編集用ボタンパネルを取得
     * @return ＪＰａｎｅｌ
     */
    private JPanel getEditButtonPanel() {
        if (mEditButtonPanel == null) {
            //編集用パネル
            mEditButtonPanel = new JPanel();
            mEditButtonPanel.setLayout(new GridBagLayout());

            GridBagConstraints c = new GridBagConstraints();
            c.gridx = 0;
            c.gridy = 0;
            c.fill = GridBagConstraints.NONE;
            c.weightx = 0.0;
            c.weighty = 0.0;
            c.anchor = GridBagConstraints.WEST;
            c.insets = new Insets(3, 3, 3, 3);
            //エリア追加ボタン登録
            mEditButtonPanel.add(getAddButton(), c);

            //インクリメント
            c.gridx++;

            //エリア削除ボタン登録
            mEditButtonPanel.add(getDeleteButton(), c);

            //インクリメント
            c.gridx++;
            c.anchor = GridBagConstraints.EAST;

            //保存ボタン登録
            mEditButtonPanel.add(getSaveButton(), c);
        }
        return mEditButtonPanel;
    }

    /**
     * レイアウト禁止エリア追加ボタンを取得
     * @return ＪＢｕｔｔｏｎ
     */
    private JButton getAddButton() {
        if (mAddButton == null) {
            mAddButton = new JButton();
            mAddButton.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent e) {
                    addLayoutProhibitedArea();
                }
            });
            mAddButton.setText("Add");
        }
        return mAddButton;
    }

    /**
     * 表示してある禁止エリアを削除するボタンを取得
     * @return ＪＢｕｔｔｏｎ
     */
    private JButton getDeleteButton() {
        if (mDeleteButton == null) {
            mDeleteButton = new JButton();
            mDeleteButton.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent e) {
                    removeLayoutProhibitedArea();
                }
            });
            mDeleteButton.setText("Delete");
        }
        return mDeleteButton;
    }

    /**
     * 未使用ボタン
     * @return ＪＢｕｔｔｏｎ
     */
    private JButton getSaveButton() {
        if (mSaveButton == null) {
            mSaveButton = new JButton();
            mSaveButton.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent e) {
                }
            });
            mSaveButton.setText("Save");

        }
        return mSaveButton;
    }

    /**
     * レイアウト禁止エリアテーブルを取得
     * @return ＪＴａｂｌｅ
     */
    private SetLayoutProhibitedAreaTable getProhibitedAreaTable() {
        if (mProhibitedAreaTable == null) {
            //禁止エリアテーブルの取得
            mProhibitedAreaTable = new SetLayoutProhibitedAreaTable(getLayoutProhibitedAreaTableModel());

            JComboBox positionCombo = new JComboBox(new String[] { "LEFT", "CENTER", "RIGHT" });
            positionCombo.setBorder(BorderFactory.createEmptyBorder());
            DefaultLayoutProhibitedAreaTableCellRenderer cellRenderer = new DefaultLayoutProhibitedAreaTableCellRenderer();
            mProhibitedAreaTable.setDefaultRenderer(Object.class, new DefaultLayoutProhibitedAreaTableCellRenderer());
            mProhibitedAreaTable.setDefaultRenderer(Integer.class, cellRenderer);
            //行の高さの設定
            mProhibitedAreaTable.setRowHeight(25);
            // The four preferred widths add up to 430 pixels, which is wider than the 350-pixel
            // scroll pane. With auto-resize off the columns keep those widths, so the pane scrolls
            // horizontally.
            mProhibitedAreaTable.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
            // Single selection lets removeLayoutProhibitedArea act on exactly the one row that
            // getSelectedRow returns.
            mProhibitedAreaTable.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
            mProhibitedAreaTable.setRowSelectionAllowed(true);
            mProhibitedAreaTable.getTableHeader().setReorderingAllowed(false);

            //１列目（エリア位置）
            TableColumn posCol = mProhibitedAreaTable.getColumnModel().getColumn(0);
            // This is the initial editor, built for direction 0, which the model starts with;
            // setTableData replaces it whenever a list is loaded.
            posCol.setCellEditor(new DefaultCellEditor(createEditorCombobox(0)));
            posCol.setPreferredWidth(150);
            posCol.setResizable(false);
            //２列目（基準座標）
            TableColumn basePosCol = mProhibitedAreaTable.getColumnModel().getColumn(1);
            basePosCol.setPreferredWidth(80);
            basePosCol.setResizable(false);
            //３列目（開始オフセット）
            TableColumn offsetCol = mProhibitedAreaTable.getColumnModel().getColumn(2);
            // Offset and width cells are edited and rendered through UnitTextField2, with the
            // numeric ranges set in the two create methods.
            offsetCol.setCellEditor(new UnitTextField2CellEditor(createOffsetTextField()));
            offsetCol.setCellRenderer(new UnitTextCelllRenderer());
            offsetCol.setPreferredWidth(100);
            offsetCol.setResizable(false);
            //４列目（幅）
            TableColumn orderCol = mProhibitedAreaTable.getColumnModel().getColumn(3);
            orderCol.setCellEditor(new UnitTextField2CellEditor(createWidthTextField()));
            orderCol.setCellRenderer(new UnitTextCelllRenderer());
            orderCol.setPreferredWidth(100);
            orderCol.setResizable(false);
        }
        return mProhibitedAreaTable;
    }

    /**
     * レイアウト禁止エリアテーブルのパネルを取得
     * @return ＪＳｃｒｏｌｌＰａｎｅ
     */
    private JScrollPane getProhibitedAreaPane() {
        if (mProhibitedAreaPane == null) {
            mProhibitedAreaPane = new JScrollPane(getProhibitedAreaTable());
            mProhibitedAreaPane.setSize(new Dimension(350, 170));
            mProhibitedAreaPane.setPreferredSize(new Dimension(350, 170));
        }
        return mProhibitedAreaPane;
    }

    /**
     * レイアウト禁止エリアテーブルモデルを取得
     * @return ＬａｙｏｕｔＰｒｏｈｉｂｉｔｅｄＡｒｅａＴａｂｌｅＭｏｄｅｌ
     */
    private LayoutProhibitedAreaTableModel getLayoutProhibitedAreaTableModel() {
        if (mTableModel == null) {
            /**
             * テーブルモデルを設定
             */
            mTableModel = new LayoutProhibitedAreaTableModel(columnNames, 0);
            // Starts with direction 0, so rows added before any list is loaded are created for
            // that direction.
            mTableModel.setDirection(0);
        }
        return mTableModel;
    }

    /**
     * レイアウト禁止エリアの追加。
     */
    private void addLayoutProhibitedArea() {
        LayoutProhibitedAreaTableModel model = getLayoutProhibitedAreaTableModel();
        // The new row's defaults come from the direction the model currently holds.
        model.addRowData(ProhibitedAreaRowData.createDefaultRowData(model.getDirection()));
    }

    /**
     * 選択されたレイアウト禁止エリアの削除
     */
    private void removeLayoutProhibitedArea() {
        //モデルに登録されている情報の取得
        LayoutProhibitedAreaTableModel model = getLayoutProhibitedAreaTableModel();
        //選択された行の取得
        int selectedRow = getProhibitedAreaTable().getSelectedRow();
        // getSelectedRow returns -1 when no row is selected, so Delete with nothing selected does
        // nothing.
        if (selectedRow != -1) {
            //削除
            model.removeRowData(selectedRow);
        }
    }

    /**
     * オフセット入力用テキストフィールドの設定
     * @return ＵｎｉｔＴｅｘｔＦｉｅｌｄ
     */
    private UnitTextField2 createOffsetTextField() {
        UnitTextField2 offsetText = new UnitTextField2();
        offsetText.setParentComponent(getContentPanel());
        //プロパティパネルにパネルをセット
        offsetText.setParentComponent(getContentPanel());

        //サイズの設定
        offsetText.setPreferredSize(new Dimension(100, 25));
        //テキストフィールドの検証
        offsetText.getInputVerifier().verify(offsetText);
        offsetText.setValue(0.0);
        // Offsets accept values from -999 to 999 and start at 0.
        offsetText.setMinNumber(new Double(-999));
        offsetText.setMaxNumber(new Double(999));
        offsetText.setColumns(10);
        offsetText.setFont(SystemManager.font().getDefaultFont());
        offsetText.setBounds(4, 6, 100, 25);
        return offsetText;
    }

    /**
     * 幅入力用テキストフィールドの設定
     * @return ＵｎｉｔＴｅｘｔＦｉｅｌｄ
     */
    private UnitTextField2 createWidthTextField() {
        UnitTextField2 widthText = new UnitTextField2();
        widthText.setParentComponent(getContentPanel());
        //プロパティパネルにパネルをセット
        widthText.setParentComponent(getContentPanel());

        //サイズの設定
        widthText.setPreferredSize(new Dimension(100, 25));
        //テキストフィールドの検証
        widthText.getInputVerifier().verify(widthText);
        widthText.setValue(0.0);
        // Widths accept values from 1 to 999.
        widthText.setMinNumber(new Double(1));
        widthText.setMaxNumber(new Double(999));
        widthText.setColumns(10);
        widthText.setFont(SystemManager.font().getDefaultFont());
        widthText.setBounds(4, 6, 100, 25);
        return widthText;
    }

    /**
     * コンボボックスの生成
     * 選択肢の生成
     * @return ＪＣｏｍｂｏＢｏｘ
     */
    private JComboBox createEditorCombobox(int directionFlag) {
        JComboBox retCombo = null;
        //水平
        if (directionFlag == 0) {
            // Direction 0 offers LEFT/CENTER/RIGHT; any other value offers TOP/CENTER/BOTTOM.
            retCombo = new JComboBox(new String[] { "LEFT", "CENTER", "RIGHT" });
        } else {
            retCombo = new JComboBox(new String[] { "TOP", "CENTER", "BOTTOM" });
        }
        // The combo is used as a cell editor and is drawn inside the 25-pixel table row without a
        // border of its own.
        retCombo.setBorder(BorderFactory.createEmptyBorder());
        return retCombo;
    }

    /**
     * Ｏｋボタンがクリックされたかを取得
     * @return ＯＫボタンが押された場合 true
     */
    public boolean isOKPressed() {
        return mIsOKPressed;
    }

    /**
     * Derives each control's enabled state from the checkbox and the selected combo entry; it runs
     * at the end of initialize and on each checkbox click.
     */
    private void setEnableUI() {
        boolean enabled = false;
        //チェック状態の取得
        if (getIsEnableCheckBox().isSelected()) {
            //チェックあり
            enabled = true;
        }

        //UIコンポーネントの有効、無効化
        getPresetComboBox().setEnabled(enabled);
        // The renderers read table.isEnabled to draw text in gray, so disabling the table also
        // changes how its cells look.
        getProhibitedAreaTable().setEnabled(enabled);

        if (enabled) {
            PresetComboBoxData comboData = (PresetComboBoxData) getPresetComboBox().getSelectedItem();
            // Add and Delete need a list behind the selected entry. That entry is normally index
            // 0, because updateComboBoxData always returns the selection there, and index 0 has no
            // list when the setting is undefined.
            if (comboData.getList() != null) {
                getAddButton().setEnabled(true);
                getDeleteButton().setEnabled(true);
                getSaveButton().setEnabled(false);
            } else {
                getAddButton().setEnabled(false);
                getDeleteButton().setEnabled(false);
                getSaveButton().setEnabled(false);

            }
        } else {
            getAddButton().setEnabled(false);
            getDeleteButton().setEnabled(false);
            getSaveButton().setEnabled(false);
        }

        // Unchecking drops any row selection, so no row stays highlighted in the grayed table.
        if (!enabled) {
            //チェック無しの場合は選択状態を解除
            getProhibitedAreaTable().clearSelection();
        }
    }

    /**
     * プリセットコンボボックスの選択状態が変更されたときのイベント処理
     *
     */
    private void updateComboBoxData() {
        JComboBox comboBox = getPresetComboBox();
        // Index 0 is skipped so that resetting the selection to 0 below, which fires this listener
        // again, ends in that second call without recursing further.
        if (comboBox.getSelectedIndex() != 0) {
            PresetComboBoxData selectedItem = (PresetComboBoxData) comboBox.getSelectedItem();
            if (selectedItem.getList() != null) {
                //設定を変更
                PresetComboBoxData updateItem = (PresetComboBoxData) comboBox.getItemAt(0);
                // For example, choosing "Vertical" renames entry 0 to "*Vertical", gives it a list
                // built from a new Paper and the Vertical preset, and reloads the table from that
                // list.
                updateItem.setView("*" + selectedItem.getList().getPresetName());
                updateItem.setList(new LayoutProhibitedAreaList(new Paper(), selectedItem.getList()));
                setTableData(updateItem.getList());
            }
            //選択状態をリセット
            comboBox.setSelectedIndex(0);
        }
        //値の取得
        PresetComboBoxData selectedItem = (PresetComboBoxData) comboBox.getSelectedItem();
        // Button state here depends only on whether the working entry has a list. The checkbox is
        // left to setEnableUI, and the combo cannot be changed while unchecked because setEnableUI
        // disables it.
        boolean enabled = false;
        if (selectedItem.getList() != null) {
            //ボタンの有効化処理
            enabled = true;
        }
        //ボタンの状態設定
        getAddButton().setEnabled(enabled);
        getDeleteButton().setEnabled(enabled);
        getSaveButton().setEnabled(false);
    }

    private void setTableData(LayoutProhibitedAreaList aList) {
        //モデルのデータを設定
        LayoutProhibitedAreaTableModel aModel = getLayoutProhibitedAreaTableModel();
        // Clears the old rows before reading, so the table shows only the new list's areas.
        aModel.clearTableRowData();
        // The position editor below is rebuilt from the direction the model holds after this read,
        // and it reaches the table through its field, so the table must already exist.
        aModel.readTableRowData(aList);
        //配置面方向から1列目のセルエディタを再セット
        mProhibitedAreaTable.getColumnModel().getColumn(0)
                .setCellEditor(new DefaultCellEditor(createEditorCombobox(aModel.getDirection())));
    }

    /**
     * A single text field serves as the renderer for every offset and width cell, so each call
     * resets its colors and text before returning itself.
     */
    class UnitTextCelllRenderer extends UnitTextField2 implements TableCellRenderer {
        public UnitTextCelllRenderer() {
            this.setEditable(true);
            this.setBorder(BorderFactory.createEmptyBorder());
        }

        @Override
        public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus,
                int row, int column) {
            // When the table is enabled, selected rows take the table's selection colors and other
            // rows are black on the table background; when it is disabled, text is gray on the
            // table background whether or not the row is selected.
            Color enabledForeground = Color.BLACK;
            Color disabledForeground = Color.GRAY;
            Color selectedForeground = table.getSelectionForeground();
            Color selectedBackground = table.getSelectionBackground();
            Color enabledBackground = table.getBackground();

            if (getProhibitedAreaTable().isEnabled()) {
                //有効な場合

                if (isSelected) {
                    //選択されている場合
                    setForeground(selectedForeground);
                    setBackground(selectedBackground);
                } else {
                    //選択されていない場合
                    setForeground(enabledForeground);
                    setBackground(enabledBackground);
                }
            } else {
                //無効な場合
                setForeground(disabledForeground);
                setBackground(enabledBackground);
            }
            if (value != null) {
                // Values are shown through JFWUtil.convViewNumber4, applied to their string form;
                // a null value shows the literal "*null".
                setText(JFWUtil.convViewNumber4(value.toString()));
            } else {
                setText("*null");
            }

            return this;
        }
    }

    /**
     * Registered as the table's default renderer for Object and Integer cells; it grays the text
     * while the table is disabled.
     */
    public class DefaultLayoutProhibitedAreaTableCellRenderer extends DefaultTableCellRenderer {

        public DefaultLayoutProhibitedAreaTableCellRenderer() {
            super();
            setOpaque(true); //背景色を反映させる場合に必要
            setBorder(BorderFactory.createEmptyBorder(0, 5, 0, 5));
        }

        @Override
        public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus,
                int row, int column) {

            Color enabledForeground = Color.BLACK;
            Color disabledForeground = Color.GRAY;

            // Must come before the super call. DefaultTableCellRenderer's setForeground also
            // stores the color as its unselected foreground, which super then applies to
            // unselected cells, while selected cells still take the table's selection colors.
            if (getProhibitedAreaTable().isEnabled()) {
                //有効な場合
                setForeground(enabledForeground);
            } else {
                //無効な場合
                setForeground(disabledForeground);
            }

            super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
            return this;
        }

    }

    /**
     * 列データをテーブル毎に設定
     */
    class MyTableModel extends DefaultTableModel {

        /**
         * レイアウトテーブルモデルコンストラクタ
         * @param columnNames 列データ
         * @param rowCount 行数
         */
        MyTableModel(String[] columnNames, int rowCount) {
            super(columnNames, rowCount);
        }

        /* (Non JavaDoc)
         * @see javax.swing.table.DefaultTableModel#getColumnClass(int)
         */
        @Override
        public Class getColumnClass(int column) {
            // Takes each column's class from the value in row 0, so it needs at least one row and
            // a non-null value in that cell.
            return getValueAt(0, column).getClass();
        }
    }
}
