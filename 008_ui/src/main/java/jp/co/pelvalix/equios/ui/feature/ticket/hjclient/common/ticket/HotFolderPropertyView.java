/*
 * Builds and fills a Swing panel showing a hot folder's properties: a name field, created and
 * modified timestamps, a color order table with add, detail, delete and priority buttons, and a
 * comments area. The constructor runs initialize, which stacks three sub-panels built lazily by
 * getPropPanel, getOptionPanel and getCommentsPanel, turns editing off and wires the color order
 * controllers. update copies mModel into the widgets and, by model type, hides or shows the color
 * order panel, pushing the plate list to the plugin's common plate parameter when it is shown.
 * setEditable switches between read-only and editing looks, and the public getters hand back the
 * user's edits.
 */
package jp.co.pelvalix.equios.ui.feature.ticket.hjclient.common.ticket;

import java.awt.Component;
import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.border.Border;
import javax.swing.border.EmptyBorder;

import jp.co.pelvalix.equios.ui.common.bean.table.TableViewport;
import jp.co.pelvalix.equios.ui.common.resource.lang.LangResource;
import jp.co.pelvalix.equios.ui.common.resource.lang.LangResourceHolder;
import jp.co.pelvalix.equios.ui.common.resource.system.SysResourceHolder;
import jp.co.pelvalix.equios.ui.common.util.ComponentUtilities;
import jp.co.pelvalix.equios.ui.feature.ticket.hjclient.common.colororder.ColorOrderTable;
import jp.co.pelvalix.equios.ui.feature.ticket.piece.priority.PriorityButtonGroup;
import jp.co.pelvalix.equios.ui.feature.ticket.plugin.common.parameter.IPluginParamMng;
import jp.co.pelvalix.equios.ui.feature.ticket.plugin.common.plate.PlateData;

/**
 * ホットフォルダのプロパティView.
 */
public class HotFolderPropertyView extends AbsHotFolderPropertyView {

    /** チケット名の最大長(バイト数) */
    private static int TICKETNAME_MAX = SysResourceHolder.getCommonResource().getPropertyInt("max.byte.length.TicketName");
    
    /** 部品間の余白 */
    private static final int MARGIN = 20;

    /** 「名前」ラベル */
    private JLabel mLblTtlName;
    /** 名前Text */
    private JTextField mTxtName;
    /** 名前Textの元のborder(編集可能時に使用). */
    private Border mNmTextFieldOldBorder;

    /** 「作成日時」ラベル */
    private JLabel mLblCreated;

    /** 「作成日時」項目名ラベル */
    private JLabel mLblTtlCreated;
    /** 「作成日時」ラベルとの隙間 */
    private final Component mMarginCreated = Box.createVerticalStrut(MARGIN);

    /** 「更新日時」ラベル */
    private JLabel mLblModified;
    /** 「更新日時」項目名ラベル */
    private JLabel mLblTtlModified;
    /** 「更新日時」ラベルとの隙間 */
    private final Component mMarginModified = Box.createVerticalStrut(MARGIN);

    /** カラーオーダー確認テーブル */
    private ColorOrderTable mColorTable;
    /** カラーオーダー使用プレートのタイトル */
    private JLabel mLblTtlTable;
    /** カラーオーダー追加ボタン */
    private JButton mBtnAdd;

    /** カラーオーダー詳細ボタン */
    private JButton mBtnDetail;
    
    /** カラーオーダー削除ボタン */
    private JButton mBtnDel;
    /** カラーオーダー適用優先度変更ボタン */
    private PriorityButtonGroup mBtnPriority;

    /** カラーオーダー優先度変更ボタンとの隙間 */
    private final Component mMarginTable = Box.createHorizontalStrut(10);
    /** プロパティパネル→カラーオーダーパネルへの隙間 */
    private final Component mMarginBetweenPropAndTable = Box.createVerticalStrut(MARGIN);

    /** 備考エリア。 */
    private JTextArea mTxtAreaComments;
    /** 備考エリアのラベル */
    private JLabel mLblTtlComment;

    /**リソース  */
    private LangResource mResource = LangResourceHolder.getResource("/feature/ticket/ticket.res");
    /**
     * コンストラクタ。
     *
     * @param model Model
     * @param pluginParamMng PluginParamMng
     */
    public HotFolderPropertyView(HotFolderPropertyModel model, IPluginParamMng pluginParamMng) {
        // initialize runs only after super returns, so this class's field initializers, such as
        // mResource and the margin struts, are already set when it and the lazy getters use them.
        super(model, pluginParamMng);
        initialize();
    }

    /**
     * これはコンストラクタから呼ばれます。
     */
    protected void initialize() {

        //各々の幅を変更
        ArrayList listComp = new ArrayList();
        // The five caption labels are created here, before the panels that hold them, and are
        // passed together to ComponentUtilities.setAllCompWidthMaxSize.
        listComp.add(getLblTtlName());
        listComp.add(getLblTtlCreated());
        listComp.add(getLblTtlModified());
        listComp.add(getLblTtlTable());
        listComp.add(getLblTtlComment());
        ComponentUtilities.setAllCompWidthMaxSize(listComp);

        // Only Add and Delete are grouped here; getOptionPanel, called afterwards, groups Add,
        // Detail and Delete together.
        listComp = new ArrayList();
        listComp.add(getBtnAdd());
        listComp.add(getBtnDel());
        ComponentUtilities.setAllCompWidthMaxSize(listComp);

        //Property用パネル
        JPanel cmpPropPanel = new JPanel();
        // Y_AXIS stacks the property, option and comment panels from top to bottom.
        cmpPropPanel.setLayout(new BoxLayout(cmpPropPanel, BoxLayout.Y_AXIS));

        //すべてのパネルは左詰め
        getPropPanel().setAlignmentX(Component.LEFT_ALIGNMENT);
        getOptionPanel().setAlignmentX(Component.LEFT_ALIGNMENT);
        getCommentsPanel().setAlignmentX(Component.LEFT_ALIGNMENT);
        //すべてのパネルの最大サイズを推奨サイズに合わせる
        getPropPanel().setMaximumSize(getPropPanel().getPreferredSize());
        getOptionPanel().setMaximumSize(getOptionPanel().getPreferredSize());
        getCommentsPanel().setMaximumSize(getCommentsPanel().getPreferredSize());

        cmpPropPanel.add(getPropPanel());
        cmpPropPanel.add(Box.createVerticalStrut(MARGIN));
        cmpPropPanel.add(getOptionPanel());
        // This gap is the field mMarginBetweenPropAndTable, because update hides it along with the
        // option panel for types 5 and 25; the strut added before the option panel is anonymous
        // and stays, so one gap remains between properties and comments.
        cmpPropPanel.add(mMarginBetweenPropAndTable);
        cmpPropPanel.add(getCommentsPanel());
        cmpPropPanel.setBorder(new EmptyBorder(MARGIN, MARGIN, MARGIN, MARGIN));
        this.setLayout(new BoxLayout(this, BoxLayout.Y_AXIS));
        // Everything sits in a borderless scroll pane, so a small window scrolls instead of
        // clipping.
        JScrollPane scroll = new JScrollPane(
                JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED,
                JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);
        scroll.setViewportView(cmpPropPanel);
        scroll.setBorder(new EmptyBorder(0,0,0,0));
        add(scroll);

        //最初にすべて編集不可能にする
        setEditable(false);
        // Listeners are registered once here; calling makeController again would attach a second
        // set to each button.
        makeController();
    }

    /**
     * Propsの「プロパティパネル」のColor状態の差分を実装します。<br>
     * 上位にパネルとそのレイアウト自体は実装されています。
     */
    protected JComponent getPropPanel() {
        // The panel is built on the first call and cached in mCmpProperty; initialize calls this
        // several times and every call gets the same panel.
        if (mCmpProperty == null) {
            mCmpProperty = new JPanel();
            mCmpProperty.setLayout(new BoxLayout(mCmpProperty, BoxLayout.Y_AXIS));
            mCmpProperty.setAlignmentX(Component.LEFT_ALIGNMENT);
            //Name
            JPanel cmpName = new JPanel();
            cmpName.setLayout(new BoxLayout(cmpName, BoxLayout.X_AXIS));
            cmpName.setAlignmentX(Component.LEFT_ALIGNMENT);
            getLblTtlName().setAlignmentX(Component.LEFT_ALIGNMENT);
            getNmTextField().setAlignmentX(Component.LEFT_ALIGNMENT);
            cmpName.add(getLblTtlName());
            cmpName.add(Box.createHorizontalStrut(MARGIN));
            cmpName.add(getNmTextField());
            //Created
            JPanel cmpCreate = new JPanel();
            cmpCreate.setLayout(new BoxLayout(cmpCreate, BoxLayout.X_AXIS));
            cmpCreate.setAlignmentX(Component.LEFT_ALIGNMENT);
            getLblTtlCreated().setAlignmentX(Component.LEFT_ALIGNMENT);
            getLblCreated().setAlignmentX(Component.LEFT_ALIGNMENT);
            cmpCreate.add(getLblTtlCreated());
            cmpCreate.add(Box.createHorizontalStrut(MARGIN));
            cmpCreate.add(getLblCreated());
            //Modified
            JPanel cmpModified = new JPanel();
            cmpModified.setLayout(new BoxLayout(cmpModified, BoxLayout.X_AXIS));
            cmpModified.setAlignmentX(Component.LEFT_ALIGNMENT);
            getLblTtlModified().setAlignmentX(Component.LEFT_ALIGNMENT);
            getLblModified().setAlignmentX(Component.LEFT_ALIGNMENT);
            cmpModified.add(getLblTtlModified());
            cmpModified.add(Box.createHorizontalStrut(MARGIN));
            cmpModified.add(getLblModified());
            //Add Property component
            mCmpProperty.add(cmpName);
            mCmpProperty.add(mMarginCreated);
            mCmpProperty.add(cmpCreate);
            mCmpProperty.add(mMarginModified);
            mCmpProperty.add(cmpModified);
        }

        return mCmpProperty;
    }

    /**
     * Propsの「オプションパネル」のColor状態の差分を実装します。<br>
     * 上位にパネルとそのレイアウト自体は実装されています。
     */
    protected JComponent getOptionPanel() {
        // Built once and cached in mtCmpOption; the row runs left to right as caption, priority
        // buttons, table, then a column of Add, Detail and Delete buttons.
        if (mtCmpOption == null) {
            mtCmpOption = new JPanel();
            mtCmpOption.setLayout(new BoxLayout(mtCmpOption, BoxLayout.X_AXIS));
            //Add Option component
            getLblTtlTable().setAlignmentY(Component.TOP_ALIGNMENT);
            getPriorityButtons().setAlignmentY(Component.TOP_ALIGNMENT);

            JScrollPane jspTbl = new JScrollPane();
            // The table component is wrapped in a TableViewport set on the scroll pane rather than
            // passed to the JScrollPane constructor; the vertical scrollbar is always shown.
            TableViewport vir = new TableViewport();
            Component cmp = getColTbl().getComponent();
            vir.setView(cmp);
            jspTbl.setViewport(vir);
            jspTbl.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_ALWAYS);
            jspTbl.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);
            // Sizing the component to its preferred size gives it bounds before it is first laid
            // out.
            cmp.setSize(cmp.getPreferredSize());
            //Tableの背景を透過にする
            getColTbl().getComponent().setOpaque(false);


            JPanel cmpBtnPanel = new JPanel();
            cmpBtnPanel.setLayout(new BoxLayout(cmpBtnPanel, BoxLayout.Y_AXIS));
            cmpBtnPanel.setAlignmentY(Component.TOP_ALIGNMENT);

            cmpBtnPanel.add(getBtnAdd());
            cmpBtnPanel.add(Box.createVerticalStrut(MARGIN));
            cmpBtnPanel.add(getBtnDetail());
            cmpBtnPanel.add(Box.createVerticalStrut(MARGIN));
            cmpBtnPanel.add(getBtnDel());
            // Vertical glue below the last button takes up the extra height, so the buttons stay
            // packed at the top.
            cmpBtnPanel.add(Box.createVerticalGlue());

            mtCmpOption.add(getLblTtlTable());
            mtCmpOption.add(Box.createHorizontalStrut(MARGIN));
            mtCmpOption.add(getPriorityButtons());
            // mMarginTable is a field so setEditable can hide it together with the priority
            // buttons.
            mtCmpOption.add(mMarginTable);
            mtCmpOption.add(jspTbl);
            mtCmpOption.add(Box.createHorizontalStrut(10));
            mtCmpOption.add(cmpBtnPanel);
            //各ボタンの幅を最大になるように変更
            ComponentUtilities.setAllCompWidthMaxSize(new JComponent[]{getBtnAdd(), getBtnDetail(), getBtnDel()});
        }
        return mtCmpOption;
    }

    /**
     * Propsの「備考」のColor状態の差分を実装します。<br>
     * 上位にパネルとそのレイアウト自体は実装されています。
     */
    protected JComponent getCommentsPanel() {
        // Built once and cached in mCmpComment; the caption sits top-aligned to the left of the
        // scrollable comments area.
        if (mCmpComment == null) {
            mCmpComment = new JPanel();
            mCmpComment.setLayout(new BoxLayout(mCmpComment, BoxLayout.X_AXIS));
            //Add Commnets components
            getLblTtlComment().setAlignmentY(Component.TOP_ALIGNMENT);
            JScrollPane scrollPane = new JScrollPane(getTxtAreaComments());
            scrollPane.setAlignmentY(Component.TOP_ALIGNMENT);
            mCmpComment.add(getLblTtlComment());
            mCmpComment.add(Box.createHorizontalStrut(MARGIN));
            mCmpComment.add(scrollPane);
        }
        return mCmpComment;
    }

    /**
     * 編集可能状態の更新を行います。
     *
     * @param isEditable 編集可能であればtrue、不可能であればfalse
     */
    public void setEditable(boolean isEditable) {
        // The superclass applies its part first; the rest hides or disables the color order
        // controls and, when not editable, makes the name and comments fields look like plain
        // text.
        super.setEditable(isEditable);
        // Add and Delete are hidden, not just disabled, while Detail stays visible in both modes.
        getBtnAdd().setVisible(isEditable);
        getBtnDel().setVisible(isEditable);
        getPriorityButtons().getTopButton().setEnabled(isEditable);
        getPriorityButtons().getUpButton().setEnabled(isEditable);
        getPriorityButtons().getDownButton().setEnabled(isEditable);
        getPriorityButtons().getLastButton().setEnabled(isEditable);
        getTxtAreaComments().setEditable(isEditable);
        getPriorityButtons().setVisible(isEditable);
        // Hidden together with the priority buttons so no empty gap remains before the table.
        mMarginTable.setVisible(isEditable);
        //Name
        getNmTextField().setEditable(isEditable);
        // Disabled text keeps the normal foreground because getNmTextField set the disabled text
        // color to it.
        getNmTextField().setEnabled(isEditable);
        getNmTextField().setOpaque(isEditable);
        // An empty border and no opacity make the field look like a label; the border saved at
        // creation comes back when editing is turned on.
        getNmTextField().setBorder(isEditable ? mNmTextFieldOldBorder : BorderFactory.createEmptyBorder());
        //Comment
        getTxtAreaComments().setEnabled(isEditable);
        getTxtAreaComments().setOpaque(isEditable);
    }

    /**
     * チケット名を取得します。
     *
     * @return チケット名。
     */
    public String getTicketName() {
        // Returns the field's current text, so it includes edits not yet written back to the
        // model.
        return this.getNmTextField().getText();
    }

    /**
     * コメントを取得します。
     *
     * @return コメント文字列
     */
    public String getComments() {
        return this.getTxtAreaComments().getText();
    }

    /**
     * 変更されたカラーオーダーを取得します。
     *
     * @return 変更されたカラーオーダー
     */
    public PlateData[] getNewColorOrder() {
        // Delegates to the color order table, the same table instance the controllers registered
        // in makeController receive.
        return getColTbl().getNewColorOrder();
    }

    /**
     * Modelの内容を表示に反映します。
     *
     * @return boolean
     */
    public boolean update() {

        // The superclass update runs first, then each widget here is overwritten from mModel.
        super.update();

        getNmTextField().setText(mModel.getPropName());


        // created and modified are read as milliseconds since the epoch through new Date(long); a
        // null value leaves the label empty.
        Long created = mModel.getCreated();
        if (created != null) {
            // MEDIUM date and time in the default locale; the label is then sized to its preferred
            // width plus 5 pixels of slack.
            DateFormat format = DateFormat.getDateTimeInstance(DateFormat.MEDIUM,
                    DateFormat.MEDIUM);
            getLblCreated().setText(format.format(new Date(created.longValue())));
            getLblCreated().setSize(getLblCreated().getPreferredSize().width
                                    + 5,
                    getLblCreated().getPreferredSize().height);
        }else {
            getLblCreated().setText("");
        }

        Long modified = mModel.getModified();
        if (modified != null) {
            DateFormat format = DateFormat.getDateTimeInstance(DateFormat.MEDIUM,
                    DateFormat.MEDIUM);
            getLblModified().setText(format.format(new Date(modified.longValue())));
            getLblModified().setSize(getLblModified().getPreferredSize().width
                                     + 5,
                    getLblModified().getPreferredSize().height);
        }else {
            getLblModified().setText("");
        }

        // The table gets the model's order before the switch, so updateCommonPlateParam below
        // reads this new order back through getNewColorOrder.
        getColTbl().setColorOrder(mModel.getColorOrder());

        //種別に応じてオプションパネルの表示を切り替えます。
        switch (mModel.getType()) {
            case 5:
            case 25:
                getOptionPanel().setVisible(false);
                mMarginBetweenPropAndTable.setVisible(false);
                break;
            case 6:
            case 26:
                // The panel must be visible before updateCommonPlateParam runs, since that method
                // returns at once while the option panel is hidden.
                getOptionPanel().setVisible(true);
                mMarginBetweenPropAndTable.setVisible(true);

                //Set color order array into Note.
                updateCommonPlateParam();
                break;
            default:
                break;
        }

        //備考の設定をPanelに反映させます。
        getTxtAreaComments().setText(mModel.getComments());
        // Always returns true.
        return true;
    }

    /**
     * カラーオーダーをサマリーシートにセットするメソッドです。
     */
    protected void updateCommonPlateParam() {

        // Nothing is sent while the color order panel is hidden, nor when the table returns null.
        final boolean isTableNone = !getOptionPanel().isVisible();
        if (isTableNone) {
            return;
        }
        PlateData[] plateData = this.getNewColorOrder();
        if (plateData == null) {
            return;
        }

        // Two parallel lists are built, index i holding plate i's color info and plate name; three
        // plates, for example, give two lists of three entries, passed as a two-element array with
        // colors first.
        List listColor = new ArrayList();
        List listName = new ArrayList();
        for (int idx = 0; idx < plateData.length; idx++) {
            listColor.add(plateData[idx].getColorInfo());
            listName.add(plateData[idx].getPlateName());
        }
        List[] lists = {
                listColor,
                listName
        };
        // The lists go to the plate common parameter that mPluginParamMng returns for this view.
        mPluginParamMng.getPlateCommonParam(this)
                .setPlateParamLists(lists);
    }

    /**
     * 各コントローラーを、コンポーネントにセットします。
     */
    private void makeController() {
        //カラーオーダーコントローラを、様々なテーブルにセットします。

        getBtnAdd().addActionListener(new AddColorController(this, getColTbl()));
        // The detail controller gets only the table, while the add, delete and priority
        // controllers also get this view.
        getBtnDetail().addActionListener(new DetailColorController(getColTbl()));
        getBtnDel().addActionListener(new DelColorController(this, getColTbl()));
        getPriorityButtons().addPriorityChangeListener(new ColorOrderPriorityCtrl(this, getColTbl()));
        // The mediator is registered as the table's selection observer and receives the Detail and
        // Delete buttons with it.
        getColTbl().addColorOrderTableSelectObserver(new ColorControllerMediator(getColTbl(),
                getBtnDetail(), getBtnDel()));

    }

    /**
     * カラーオーダー追加ボタン。
     *
     * @return カラーオーダー追加ボタン。
     */
    private JButton getBtnAdd() {
        // Each getter creates its component on the first call and returns the same one afterwards,
        // so initialize, the panel builders and makeController can call them in any order.
        if (mBtnAdd == null) {
            mBtnAdd = new JButton(mResource.getPropertyAdd3Period("word.Add"));
        }
        return mBtnAdd;
    }

    /**
     * カラーテーブル。
     *
     * @return カラーテーブル。
     */
    private ColorOrderTable getColTbl() {
        if (mColorTable == null) {
            mColorTable = new ColorOrderTable();
        }
        return mColorTable;
    }

    /**
     * カラーオーダー詳細ボタン。
     *
     * @return カラーオーダー詳細ボタン。
     */
    private JButton getBtnDetail() {
        if (mBtnDetail == null) {
            mBtnDetail = new JButton(mResource.getPropertyAdd3Period("word.Detail"));
            // Detail starts disabled; it is the only button created that way here.
            mBtnDetail.setEnabled(false);
        }
        return mBtnDetail;
    }

    /**
     * カラーオーダー削除ボタン。
     *
     * @return カラーオーダー削除ボタン。
     */
    private JButton getBtnDel() {
        if (mBtnDel == null) {
            mBtnDel = new JButton(mResource.getProperty("word.Delete"));
        }
        return mBtnDel;
    }

    /**
     * 名前Text。
     *
     * @return 名前Text。
     */
    private JTextField getNmTextField() {
        if (mTxtName == null) {
            // TICKETNAME_MAX serves both as the column count, which sets the preferred width, and
            // as the byte limit below; it is read once when the class loads.
            mTxtName = new JTextField(TICKETNAME_MAX) {

                /**
                 *チケット名最大文字数制限のためのメソッドです。<br>
                 * JTextArea or JTextField の replaceSelection("")
                 * or replaceSelection(" ") は文字の移動などの際に呼ばれる。
                 */
                public void replaceSelection(String content) {
                    // With a limit of -1 the method returns before calling super, so the
                    // replacement is not applied.
                    if (TICKETNAME_MAX == -1) {
                        return;
                    }

                    // The limit is in bytes, counted with the platform's default encoding, over
                    // the current text, less any selection, plus the inserted text. For example, with a limit of 10 and
                    // 8 bytes present, a 3-byte insertion makes 11 and is dropped whole instead of
                    // cut down.
                    String result = this.getText().substring(0, this.getSelectionStart()) + content
                            + this.getText().substring(this.getSelectionEnd());
                    if (TICKETNAME_MAX < result.getBytes().length) {
                        content = "";
                    }
                    super.replaceSelection(content);
                }
            };
            // Saved before setEditable(false) replaces it with an empty border, so it holds the
            // original border that editing mode restores.
            mNmTextFieldOldBorder = mTxtName.getBorder();
            // Matching the disabled color to the foreground keeps the name readable while the
            // field is disabled in read-only mode.
            mTxtName.setDisabledTextColor(mTxtName.getForeground());
        }
        return mTxtName;
    }

    /**
     * 作成日時ラベル。
     *
     * @return 作成日時ラベル。
     */
    private JLabel getLblCreated() {
        if (mLblCreated == null) {
            mLblCreated = new JLabel();
        }
        return mLblCreated;
    }

    /**
     * 更新日時ラベル。
     *
     * @return 更新日時ラベル。
     */
    private JLabel getLblModified() {
        if (mLblModified == null) {
            mLblModified = new JLabel();
        }
        return mLblModified;
    }

    /**
     * 備考エリア。
     *
     * @return 備考エリア。
     */
    private JTextArea getTxtAreaComments() {
        if (mTxtAreaComments == null) {
            mTxtAreaComments = new JTextArea() {
                public void replaceSelection(String content) {

                    // Unlike the name limit, this one is read from the resource on every
                    // replacement.
                    Integer intComment = SysResourceHolder.getCommonResource().getPropertyInt("max.byte.length.ticket.Comment");
                    String result = this.getText().substring(0, this.getSelectionStart()) + content
                            + this.getText().substring(this.getSelectionEnd());
                    // Same rule as the name field: if the bytes of the existing text, less any
                    // selection, plus the insertion exceed the limit, nothing is inserted.
                    if (intComment < result.getBytes().length) {
                        content = "";
                    }
                    super.replaceSelection(content);
                }
            };

            // Five rows by forty columns set the preferred size; word wrapping keeps long lines
            // within the area's width.
            mTxtAreaComments.setRows(5);
            mTxtAreaComments.setColumns(40);
            mTxtAreaComments.setLineWrap(true);
            mTxtAreaComments.setWrapStyleWord(true);
            // Keeps the text at its normal color when setEditable disables the area.
            mTxtAreaComments.setDisabledTextColor(mTxtAreaComments.getForeground());
        }
        return mTxtAreaComments;
    }

    /**
     * ”作成日時”ラベル。
     *
     * @return ”作成日時”ラベル。
     */
    private JLabel getLblTtlCreated() {
        if (mLblTtlCreated == null) {
            mLblTtlCreated = new JLabel(mResource.getPropertyAddColon("word.Date.Created"));
        }
        return mLblTtlCreated;
    }

    /**
     * ”更新日時”ラベル。
     *
     * @return ”更新日時”ラベル。
     */
    private JLabel getLblTtlModified() {
        if (mLblTtlModified == null) {
            mLblTtlModified = new JLabel(mResource.getPropertyAddColon("word.Date.Updated"));
        }
        return mLblTtlModified;
    }

    /**
     * ”名前”ラべル。
     *
     * @return ”名前”ラベル。
     */
    private JLabel getLblTtlName() {
        if (mLblTtlName == null) {
            mLblTtlName = new JLabel(mResource.getPropertyAddColon("word.Name"));
        }
        return mLblTtlName;
    }

    /**
     * カラーオーダー使用プレートのタイトルラベル。
     *
     * @return カラーオーダー使用プレートのタイトルラベル。
     */
    private JLabel getLblTtlTable() {
        if (mLblTtlTable == null) {
            mLblTtlTable = new JLabel(mResource.getPropertyAddColon("word.SelectPlate"));
        }
        return mLblTtlTable;
    }

    /**
     * 備考ラベル。
     *
     * @return 備考ラベル。
     */
    private JLabel getLblTtlComment() {
        if (mLblTtlComment == null) {
            mLblTtlComment = new JLabel(mResource.getPropertyAddColon("word.Comment"));
        }
        return mLblTtlComment;
    }

    /**
     * カラーオーダー優先度変更ボタングループ。
     *
     * @return カラーオーダー優先度変更ボタングループ。
     */
    private PriorityButtonGroup getPriorityButtons() {

        if (mBtnPriority == null) {
            mBtnPriority = new PriorityButtonGroup();
        }
        return mBtnPriority;
    }
}
