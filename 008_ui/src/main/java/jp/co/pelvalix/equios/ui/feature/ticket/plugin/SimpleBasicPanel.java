/*
 * Base Swing panel for plugin screens that lays out its children on a row and column grid and
 * initializes itself and nested components once from a SimpleInitializeAccessor. initialize(arg)
 * stores the resources and accessor, installs the two linked LineLayout2 managers, lets the
 * subclass build its GUI in initConstract through addComponent, then initializes nested
 * SimpleInitialization components, trims padding and validates. addComponent registers each
 * component in both layouts under its row and column, and hands a SimpleDevolvePanel the position
 * so it can place its own children into this grid. setEditable, notifyLimitedEditMode and
 * getErrors walk the component tree recursively and delegate to nested SimpleBasicPanel instances.
 * Several getters read the accessor and return null or false while it is unset.
 */
package jp.co.pelvalix.equios.ui.feature.ticket.plugin;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.Window;
import java.util.List;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JScrollBar;
import javax.swing.JScrollPane;
import javax.swing.JTextField;

import jp.co.pelvalix.equios.ui.common.bean.layoutmgr.LineLayout2;
import jp.co.pelvalix.equios.ui.common.bean.setting.Editable;
import jp.co.pelvalix.equios.ui.common.bean.setting.Verifiable;
import jp.co.pelvalix.equios.ui.common.bean.setting.validator.CustomFieldValidator;
import jp.co.pelvalix.equios.ui.common.bean.setting.validator.ValidParameter;
import jp.co.pelvalix.equios.ui.common.bean.setting.validator.Validation;
import jp.co.pelvalix.equios.ui.common.bean.setting.validator.ValidationSummary;
import jp.co.pelvalix.equios.ui.feature.ticket.common.help.SimpleHelp;
import jp.co.pelvalix.equios.ui.feature.ticket.ecc.ClientCoreAccessor;
import jp.co.pelvalix.equios.ui.feature.ticket.plugin.common.model.GrayzingControlModel;
import jp.co.pelvalix.equios.ui.feature.ticket.plugin.process.view.PluginBasicPanel;
import jp.co.pelvalix.equios.ui.feature.ticket.util.UIProcessInitInfo;
import jp.co.pelvalix.equios.ui.feature.ticket.util.UIProperties;

/**
 * 定型処理プラグイン用ベースパネルです．
 * レイアウトをサポートします．
 */
public abstract class SimpleBasicPanel extends PluginBasicPanel implements SimpleInitialization, Editable {
    /**
     * [セル内アライメント指定用]<br/>
     *   左詰
     */
    public static final int[] CELL_ALIGN_LEFT = { 0, 0 };

    /**
     * [セル内アライメント指定用]<br/>
     *   センター寄せ
     */
    public static final int[] CELL_ALIGN_CENTER = { 1, 1 };

    /**
     * [セル内アライメント指定用]<br/>
     *   右詰め
     */
    public static final int[] CELL_ALIGN_RIGHT = { 2, 2 };

    /**
     * [セル内アライメント指定用]<br/>
     *   上詰め
     */
    public static final int[] CELL_ALIGN_OVER = { 3, 0 };

    /**
     * [セル内アライメント指定用]<br/>
     *   下詰め
     */
    public static final int[] CELL_ALIGN_UNDER = { 4, 2 };

    /**
     * このインスタンスおよび子コンポーネントの行配置のレイアウトマネージャーです．
     */
    private LineLayout2 mRowLayout = new LineLayout2();

    /**
     * このインスタンスおよび子コンポーネントの列配置のレイアウトマネージャーです．
     */
    private LineLayout2 mColumnLayout = new LineLayout2();

    /**
     * Set by either initialize overload and read by most getters below; it is assigned before
     * initConstract runs, so a SimpleDevolvePanel added during construction receives it in
     * addComponent.
     */
    protected SimpleInitializeAccessor mSimpleInitializeAccessor;

    /**
     * Created by initialize(arg), or lazily by the validator registration methods; initialize(arg)
     * always assigns a new summary, so validators are registered after it, for example from
     * initConstract.
     */
    protected ValidationSummary mValidationSummary;

    /**
     * 初期化が終了しているかどうかを表すフラグです．
     */
    protected boolean mInitialize;

    /**
     * Highest row index passed to addComponent so far, starting at 0; addComponent(JComponent)
     * appends below it, e.g. after rows 0 and 3 were used the next component goes to row 4.
     */
    private int mMaxRow;

    /**
     * The empty category name counts as no category in finishedInitialize, so such a panel loses
     * its insets when it has no parent or sits in another SimpleBasicPanel.
     */
    public SimpleBasicPanel() {
        this("");
    }

    public SimpleBasicPanel(String categoryName) {
        setName(categoryName);
    }

    /**
     * このパネル，およびこのパネル配下のコンポーネントを初期化します．
     * 初期化は一度だけ実行され，引数がnullの場合は何もしません．
     * 
     * @param arg 初期化に必要な引数が格納された<t>SimpleInitializeAccessor</t>
     */
    public synchronized void initialize(SimpleInitializeAccessor arg) {
        // Runs at most once per panel and ignores a null argument; being synchronized, concurrent
        // callers cannot both pass the guard.
        if (!mInitialize && arg != null) {
            setLangResource(arg.getLangResource());
            setSysResource(arg.getSysResource());
            mSimpleInitializeAccessor = arg;
            mValidationSummary = new ValidationSummary();
            SimpleHelp help = arg.getSimpleHelp();
            UIPluginOption opt = arg.getUIPluginOption();
            // Without a plugin option a fresh UIProcessInitInfo is used, so later code reading it
            // does not get null.
            setUIProcessInitInfo(opt != null ? opt.getUIProcessInitInfo() : new UIProcessInitInfo());
            // Installs the layout before the subclass adds components, so margins and insets are
            // already set when the rows are built.
            autoCreateLayout();  //行列のレイアウトを生成

            //コンポーネントを初期化処理をこなうクラスから追加されたコンポーネントに対して初期化を実行する．
            initConstract(null, help);  //空のプロパティーを発行

            //SimpleInitialization を実装しているコンポーネントを初期化する
            initialize(SimpleBasicPanel.this, getComponents(), arg);

            // Runs after all children exist, since it checks this panel's category name and
            // parent.
            finishedInitialize();
            validate();
            // The flag is set only after every step above has finished.
            mInitialize = true;
        }
    }

    /**
     * このパネル，およびこのパネル配下のコンポーネントを初期化します．
     * @param arg 初期化に必要な引数が格納された<t>SimpleInitializeAccessor</t>
     * @param summary 入力項目に必要なバリデーターが格納された<t>ValidationSummary</t>
     */
    public void initialize(SimpleInitializeAccessor arg, ValidationSummary summary) {
        // prop is never assigned, so initConstract receives null here as in the other overload.
        UIProperties prop = null;
        SimpleHelp help = null;
        // Any null along the chain, including a null arg or a null plugin option, ends in the
        // catch; fields assigned before the failing call keep their new values and the process
        // info falls back to a fresh instance.
        try {
            mSimpleInitializeAccessor = arg;
            mValidationSummary = summary;
            setLangResource(mSimpleInitializeAccessor.getLangResource());
            setSysResource(mSimpleInitializeAccessor.getSysResource());
            help = mSimpleInitializeAccessor.getSimpleHelp();
            setUIProcessInitInfo(mSimpleInitializeAccessor.getUIPluginOption().getUIProcessInitInfo());
        } catch (NullPointerException e) {
            setUIProcessInitInfo(new UIProcessInitInfo());
        }

        // Unlike initialize(arg), the accessor, summary and resources are reassigned on every
        // call, the flag is set before building, and nested SimpleInitialization components are
        // not initialized.
        if (!mInitialize) {
            mInitialize = true;
            autoCreateLayout();  //行列のレイアウトを生成
            initConstract(prop, help);  //空のプロパティーを発行
            finishedInitialize();
            validate();
        }
    }

    /**
     * カテゴリー名を変更します．
     */
    public void setCategoryName(String categoryName) {
        setName(categoryName);
    }

    /**
     * カテゴリー名を返します．
     */
    public String getCategoryName() {
        return getName();
    }

    /**
     * componentsのうち，<t>SimpleInitialization</t>を実装しているコンポーネントの
     * <t>SimpleInitialization</t>のメソッドを実行します．
     * さらに，引数のcontainerがJComponentオブジェクトの場合に，
     * その子コンポーネントにより再帰的に<t>SimpleInitialization</t>の実行をします．
     * 
     * @param container
     *            コンポーネントをもつコンテナ
     * @param components
     *            コンポーネント配列
     * @param arg
     *            初期化メソッドに渡す初期化引数
     */
    protected void initialize(Component container, Component[] components, SimpleInitializeAccessor arg) {
        // Does nothing when either argument is null.
        if (container != null && components != null) {
            for (int i = 0; i < components.length; i++) {
                Component component = components[i];
                // A SimpleInitialization component initializes its own subtree, so the walk does
                // not descend into it.
                if (component instanceof SimpleInitialization) {
                    //初期化を実行
                    ((SimpleInitialization) component).initialize(arg);
                } else {
                    // The test is on the container, not the child: when the container is a
                    // JComboBox or JScrollBar its SimpleInitialization children are still
                    // initialized, but no deeper levels are searched.
                    if (isSetDefault(container)) {
                        //再帰呼び出し
                        if (component instanceof JComponent) {
                            JComponent comp = (JComponent) component;
                            initialize(comp, comp.getComponents(), arg);
                        }
                    }
                }
            }
        }
    }

    /**
     * <t>UIProperties</t>と<t>SimpleHelp</t>を用いて，GUIの構築をします．
     * @param prop 構築に関する情報を格納しているプロパティー<t>UIProperties</t>
     * @param help 構築の際に用いられる<t>SimpleHelp</t>
     */
    protected abstract void initConstract(UIProperties prop, SimpleHelp help);

    /**
     * Clears the row layout insets only when the category name is null or empty and the panel has
     * no parent or a SimpleBasicPanel parent, so a nested unnamed panel adds no padding of its
     * own.
     */
    protected void finishedInitialize() {
        if ((getCategoryName() == null || getCategoryName().length() == 0)
                && (getParent() == null || getParent() instanceof SimpleBasicPanel)) {
            //カテゴリー名が無く，親が無いかSimpleBasicPanelの場合は余計なパディングをなくす．
            this.getRowLayout().setInsets(new Insets(0, 0, 0, 0));
        }
    }

    protected void layoutContainer(Container parent) {
    }

    /**
     * 既定値を設定する必要があるかチェックします．
     * @return <t>Component</t>に既定値を設定する必要がある場合<t>true</t>
     */
    protected boolean isSetDefault(Component parent) {
        // Returns false only for JComboBox and JScrollBar; any other value, including null, gives
        // true.
        boolean needsDefault = !(parent instanceof JComboBox);
        needsDefault = needsDefault && !(parent instanceof JScrollBar);
        return needsDefault;
    }

    /**
     * Maps text fields, combo boxes and buttons to the standard sizes from the inherited getters;
     * any other type or null gives null, and addComponent then leaves the component's own
     * preferred size unchanged.
     */
    protected Dimension getPreferredSize(JComponent component) {
        if (component != null) {
            //JTextField の場合
            if (component instanceof JTextField) {
                return getEditMinSize();
            }
            //JComboBox の場合
            else if (component instanceof JComboBox) {
                return getEditMiddleSize();
            }
            //JButton の場合
            else if (component instanceof JButton) {
                return getButtonMinSize();
            }
        }
        return null;
    }

    /**
     * 引数で指定された行列にconponentを挿入します．
     */
    public void addComponent(int row, int column, JComponent component) {
        // The shorter overloads fill in defaults: a span of 1 by 1 cell, CELL_ALIGN_LEFT
        // horizontally and CELL_ALIGN_CENTER vertically, and the size from getPreferredSize unless
        // one is given.
        addComponent(row, column, component, getPreferredSize(component), 1, 1,
                CELL_ALIGN_LEFT, CELL_ALIGN_CENTER);
    }

    /**
     * 引数で指定された行列にconponentを挿入します．
     */
    public void addComponent(int row, int column, JComponent component, int sizeX) {
        addComponent(row, column, component, getPreferredSize(component), sizeX, 1,
                CELL_ALIGN_LEFT, CELL_ALIGN_CENTER);
    }

    /**
     * 引数で指定された行列にconponentを挿入します．
     */
    public void addComponent(int row, int column, JComponent component,
            Dimension size) {
        addComponent(row, column, component, size, 1, 1, CELL_ALIGN_LEFT,
                CELL_ALIGN_CENTER);
    }

    /**
     * 引数で指定された行列にconponentを挿入します．
     */
    public void addComponent(int row, int column, JComponent component,
            Dimension size, int sizeX) {
        addComponent(row, column, component, size, sizeX, 1, CELL_ALIGN_LEFT,
                CELL_ALIGN_CENTER);
    }

    /**
     * 引数で指定された行列にconponentを挿入します．
     */
    public void addComponent(int row, int column, JComponent component, int sizeX,
            int[] cellAlign) {
        addComponent(row, column, component, getPreferredSize(component), sizeX, 1, cellAlign, CELL_ALIGN_CENTER);
    }

    /**
     * 引数で指定された行列にconponentを挿入します．
     */
    public void addComponent(int row, int column, JComponent component,
            int[] cellAlign) {
        addComponent(row, column, component, getPreferredSize(component), 1, 1, cellAlign, CELL_ALIGN_CENTER);
    }

    /**
     * 引数で指定された行列にconponentを挿入します．
     */
    public void addComponent(int row, int column, JComponent component,
            Dimension size, int[] cellAlign) {
        addComponent(row, column, component, size, 1, 1, cellAlign,
                CELL_ALIGN_CENTER);
    }

    /**
     * 引数で指定された行列にconponentを挿入します．
     */
    public void addComponent(int row, int column, JComponent component,
            int[] cellAlignX, int[] cellAlignY) {
        addComponent(row, column, component, getPreferredSize(component), 1, 1, cellAlignX, cellAlignY);
    }

    /**
     * 引数で指定された行列にconponentを挿入します．
     */
    public void addComponent(int row, int column, JComponent component, int sizeX,
            int[] cellAlignX, int[] cellAlignY) {
        addComponent(row, column, component, getPreferredSize(component), sizeX, 1, cellAlignX, cellAlignY);
    }

    /**
     * 引数で指定された行列にconponentを挿入します．
     */
    public void addComponent(int row, int column, JComponent component,
            int sizeX, int sizeY,
            int[] cellAlignX, int[] cellAlignY) {
        addComponent(row, column, component, getPreferredSize(component), sizeX, sizeY, cellAlignX, cellAlignY);
    }

    /**
     * 引数で指定された行列にconponentを挿入します．
     */
    public void addComponent(int row, int column, JComponent component,
            Dimension size, int sizeX, int[] cellAlign) {
        addComponent(row, column, component, size, sizeX, 1, cellAlign, CELL_ALIGN_CENTER);
    }

    /**
     * 引数で指定された行列にconponentを挿入します．
     */
    public void addComponent(int row, int column, JComponent component,
            Dimension size, int[] cellAlignX, int[] cellAlignY) {
        addComponent(row, column, component, size, 1, 1, cellAlignX, cellAlignY);
    }

    /**
     * 引数で指定された行列にconponentを挿入します．
     */
    public void addComponent(int row, int column, JComponent component,
            Dimension size, int sizeX, int sizeY,
            int[] cellAlignX, int[] cellAlignY) {
        // A null component is ignored entirely and does not update mMaxRow.
        if (component != null) {
            // Updated for every non-null component, including a SimpleDevolvePanel, so rows it
            // occupies count for addComponent(JComponent).
            mMaxRow = Math.max(row, mMaxRow);

            if (component instanceof SimpleDevolvePanel) {
                //SimpleDevolvePanelの場合は，貼り付け位置の行列と親パネルを
                //保持させて初期化します．これで，SimpleDevolvePanelの
                //貼り付け処理メソッドから親パネルへ貼り付けが行われます．
                SimpleDevolvePanel panel = (SimpleDevolvePanel) component;
                // The devolve panel itself is not added to this container; it keeps the position
                // and this parent so its own addComponent places children here, and initializing
                // it does nothing while the accessor is still null.
                panel.initParam(row, column, this);
                panel.initialize(mSimpleInitializeAccessor);
            } else {
                //上のクラス以外の場合
                mRowLayout.add(row, sizeY, component, cellAlignY[1]);
                mColumnLayout.add(column, sizeX, component, cellAlignX[1]);
                // A null size keeps whatever preferred size the component already has.
                if (size != null) {
                    component.setPreferredSize(size);
                }
                // The component is registered in both layouts before it becomes a child, and the
                // hook runs after the add, so overrides see it already in the panel.
                this.add(component);

                //追加されたコンポーネントを通知します．
                notifyAddedComponent(component);
            }
        }
    }

    /**
     * コンポーネントをパネルに次の行に貼り付けます．
     * 
     * @param component 追加コンポーネント
     */
    public void addComponent(JComponent component) {
        // Pre-increments mMaxRow, e.g. with mMaxRow at 2 the component goes to row 3, column 0,
        // with default size and alignment.
        addComponent(++mMaxRow, 0, component);
    }

    /**
     * 追加された直後のコンポーネントパラメータを提供します．
     * 
     * @param addedComponent
     */
    protected void notifyAddedComponent(JComponent addedComponent) {
    }

    /**
     * 行列配置のレイアウトマネージャーを作成します．
     */
    protected void autoCreateLayout() {
        //行または列の隙間を設定します．
        mColumnLayout.setNextLineLeading(getVMargin());
        // The column layout is linked into the row layout, and only the row layout is installed on
        // the panel.
        mRowLayout.setVerticalLineLayout2(mColumnLayout);
        mRowLayout.setNextLineLeading(getHMargin());
        mRowLayout.setInsets(getViewInsets());
        mRowLayout.setAlignment(1);
        this.setLayout(mRowLayout);
    }

    /**
     * 行配置のレイアウトマネージャーを返します．
     * 
     * @return 行配置のレイアウトマネージャー
     */
    public LineLayout2 getRowLayout() {
        return mRowLayout;
    }

    /**
     * 列配置のレイアウトマネージャーを返します．
     * 
     * @return 列配置のレイアウトマネージャー
     */
    public LineLayout2 getColumnLayout() {
        return mColumnLayout;
    }

    /**
     * 行配置のレイアウトの推奨幅から左右のインセットを除いた幅を返します．
     * 
     * @return インセットを除いた幅
     */
    public int getMaxWidthSize() {
        // The preferred width minus the left and right insets, e.g. 300 with insets of 10 and 10
        // gives 280; with no insets the full width is returned.
        int size = (int) mRowLayout.preferredLayoutSize(this).getWidth();
        Insets insets = mRowLayout.getInsets();
        if (insets == null) {
            return size;
        }
        return size - insets.left - insets.right;
    }

    public Window getOwnerWindow() {
        // Returns null until initialize has stored an accessor.
        if (mSimpleInitializeAccessor != null) {
            return mSimpleInitializeAccessor.getOwnerWindow();
        }
        return null;
    }

    protected GrayzingControlModel getGrayzingControlModel() {
        if (mSimpleInitializeAccessor != null) {
            // Any exception from the accessor is printed and null is returned instead of
            // propagating.
            try {
                return mSimpleInitializeAccessor.getGrayzingControlModel();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    protected String getDeviceLinkKey() {
        if (mSimpleInitializeAccessor != null) {
            try {
                return mSimpleInitializeAccessor.getDeviceLinkKey();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    protected String getDeviceType() {
        if (mSimpleInitializeAccessor != null) {
            try {
                return mSimpleInitializeAccessor.getDeviceType();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    /**
     * Access is denied both before initialization and when the accessor throws.
     */
    protected boolean permitAccess(String role) {
        if (mSimpleInitializeAccessor != null) {
            try {
                return mSimpleInitializeAccessor.permitAccess(role);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return false;
    }

    /**
     * アプリケーションがデフォルトで所持している<t>ClientCoreAccessor</t>を返します．
     * 
     * @return <t>ClientCoreAccessor</t>
     *          アプリケーションがデフォルトで所持している<t>ClientCoreAccessor</t>
     */
    public ClientCoreAccessor getClientCore() {
        if (mSimpleInitializeAccessor != null) {
            try {
                // Only ClassCastException is caught here; a null plugin option raises
                // NullPointerException to the caller.
                return mSimpleInitializeAccessor.getUIPluginOption().getClientCoreAccessor();
            } catch (ClassCastException e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    /**
     * This and the next three methods use the accessor without a null check, so they throw
     * NullPointerException before initialize has run.
     */
    public UIPluginOption getUIPluginOption() {
        return mSimpleInitializeAccessor.getUIPluginOption();
    }

    public OwnerReference getOwnerReference() {
        return mSimpleInitializeAccessor.getOwnerReference();
    }

    public void fireChangedIcon(String mainAreaIconName) {
        mSimpleInitializeAccessor.fireChangedIcon(mainAreaIconName);
    }

    public SimplePanelManager getManager() {
        return mSimpleInitializeAccessor.getManager();
    }

    /**
     * カスタムバリデーターを追加します．
     * 
     * @param validator 追加するバリデーター
     */
    public void setCustomValidator(CustomFieldValidator validator) {
        // Created lazily so validators can be added even without initialize(arg).
        if (mValidationSummary == null) {
            mValidationSummary = new ValidationSummary();
        }
        mValidationSummary.addValidation(validator);
    }

    /**
     * <t>Verifiable</t>参照のバリデーターを追加します．
     * @param comp バリデーションチェックを受ける<t>Verifiable</t>
     * @param valid バリデーションチェックでエラーとなった場合のエラーパラメータ
     */
    public void setValidateComponent(String name, Verifiable comp,
            Validation valid) {
        ValidParameter param = new ValidParameter();
        param.setName(name);
        param.setVerifiable(comp);
        param.setValidation(valid);
        // Registers through addValidParameter, so a subclass override of that method, such as the
        // forwarding in SimpleDevolvePanel, also applies here.
        addValidParameter(param);
    }

    /**
     * <t>Verifiable</t>参照のバリデーターを追加します．
     * @param param パラメータ
     */
    public void addValidParameter(ValidParameter param) {
        if (mValidationSummary == null) {
            mValidationSummary = new ValidationSummary();
        }
        mValidationSummary.addValidation(param);
    }

    /**
     * <t>Verifiable</t>参照のバリデーターを追加します．
     * @param categoryName
     *              バリデーションチェックのキーワードとなるカテゴリー名
     * @param name 確認する<t>Verifiable</t>のキーとなる名前
     * @param comp バリデーションチェックを受ける<t>Verifiable</t>
     * @param valid バリデーションチェックでエラーとなった場合のエラーパラメータ
     */
    public void setValidateComponent(String categoryName, String parentName,
            String name, Verifiable comp, Validation valid) {
        if (mValidationSummary == null) {
            mValidationSummary = new ValidationSummary();
        }
        ValidParameter param = new ValidParameter();
        param.setCategoryName(categoryName);
        param.setParentName(parentName);
        param.setName(name);
        param.setVerifiable(comp);
        param.setValidation(valid);
        mValidationSummary.addValidation(param);
    }

    /**
     * このパネルと子コンポーネントの使用可否を設定します．
     * 
     * @param editable trueの場合，使用可（編集可能）に，falseの場合使用不可に．
     */
    @Override
    public void setEditable(boolean editable) {
        // The panel itself changes first, then its whole subtree through the recursive overload.
        this.setEnabled(editable);
        setEditable(editable, getComponents());
    }

    /**
     * componentsとその子コンポーネントの使用可否を再帰的に設定します．
     * 
     * @param editable trueの場合，使用可（編集可能）に，falseの場合使用不可に．
     */
    protected void setEditable(boolean editable, Component[] components) {
        if (components != null) {
            for (int i = 0; i < components.length; i++) {
                // A nested panel is handled through its public setEditable, so its own override,
                // such as the checkbox rule in SimpleCheckBoxFieldSet, decides for its subtree.
                if (components[i] instanceof SimpleBasicPanel) {
                    ((SimpleBasicPanel) components[i]).setEditable(editable);
                } else {
                    try {
                        // Children that are not JComponents raise ClassCastException and are
                        // skipped together with their subtrees.
                        JComponent jcomp = (JComponent) components[i];

                        //JScrollPane 及び，ScrollBarは除外する．
                        if (jcomp instanceof JScrollPane || jcomp instanceof JScrollBar) {
                            // Scroll panes and scroll bars stay enabled even when editing is
                            // turned off, so content can still be scrolled; their children still
                            // receive the editable value below.
                            jcomp.setEnabled(true);
                        } else {
                            jcomp.setEnabled(editable);
                        }
                        setEditable(editable, jcomp.getComponents());
                    } catch (ClassCastException e) {
                        //キャストできない場合は処理を実施しない．

                    }
                }
            }
        }
    }

    @Override
    public int getMaxFramePreWidth() {

        // Only direct children are checked, and only SimpleFieldSet instances with a visible frame
        // count; their current width is used and 0 is returned when none match.
        Component[] components = this.getComponents();
        int max = 0;
        if (components != null) {
            for (int i = 0; i < components.length; i++) {
                Component comp = components[i];
                if (comp instanceof SimpleFieldSet) {
                    SimpleFieldSet panelSet = (SimpleFieldSet) comp;

                    if (panelSet.isFrameVisible()) {
                        max = Math.max(max, panelSet.getWidth());
                    }
                }
            }
        }
        return max;
    }

    @Override
    public void setAllFramePanelPreferredWidth(int width) {
        setAllFramePanelPreferredWidth(this, width);
    }

    /**
     * Recurses through plain JComponents but stops at each SimpleFieldSet; a visible-frame set
     * gets the new width while its preferred height is kept.
     */
    protected void setAllFramePanelPreferredWidth(JComponent comp, int width) {

        if (comp != null) {
            Component[] components = comp.getComponents();
            if (components != null) {
                for (int i = 0; i < components.length; i++) {
                    Component component = components[i];
                    if (component instanceof SimpleFieldSet) {
                        SimpleFieldSet set = (SimpleFieldSet) component;
                        if (set.isFrameVisible()) {
                            set.setPreferredSize(new Dimension(width, set.getPreferredSize().height));
                        }
                    } else if (component instanceof JComponent) {
                        setAllFramePanelPreferredWidth((JComponent) component, width);
                    }
                }
            }
        }
    }
    
    /**
     * 制限編集モードを通知します．<br/>
     * 自身に通知した後，子コンポーネントのnotifyLimitedEditModeを再帰呼び出しします．
     */
    public void notifyLimitedEditMode() {
        // The panel's own hook runs before any child is notified.
        notifyLimitedEditMode(true);

        notifyLimitedEditMode(this.getComponents());
    }

    /**
     * 通知
     */
    private void notifyLimitedEditMode(Component[] components) {
        if (components != null) {
            for (int i = 0; i < components.length; i++) {
                // Nested panels get the public call, so each notifies itself and then its own
                // subtree.
                if (components[i] instanceof SimpleBasicPanel) {
                    ((SimpleBasicPanel) components[i]).notifyLimitedEditMode();
                } else {
                    try {
                        // Non-JComponent children raise ClassCastException and are skipped with
                        // their subtrees.
                        JComponent jcomp = (JComponent) components[i];
                        if (jcomp != null) {
                            notifyLimitedEditMode(jcomp.getComponents());
                        }
                    } catch (ClassCastException e) {
                        //キャストできない場合は処理を実施しない．

                    }
                }
            }
        }
    }

    /**
     * 制限編集モードの発効を通知します．<br/>
     * これは次の呼び出し順で通知されます．
     * <ol>
     *  <li>自コンポーネントへの当メソッドの呼び出し</li>
     *  <li>子コンポーネントのnotifyLimitedEditModeの実行</li>
     * </ol>
     * 
     * @param possible
     */
    protected void notifyLimitedEditMode(boolean possible) {

    }

    public String getProductName() {
        // Follows the chain from the plugin option to the info value; a null anywhere, or calling
        // before initialize, throws NullPointerException.
        return getUIPluginOption().getServerInfoAccessor().getCoreRapiAccessor().getRapi().getRapiInfo("OEM.ProductName");
    }

    /**
     * エラーを問い合わせます．<br/>
     * エラーの種類は自身の<t>ValidationSummary</t>に登録されたバリデーターに関するものと, 子のコンポーネントのもの.
     * @return エラーメッセージのリスト
     */
    public List getErrors() {

        List errors = new Vector();
        if (mValidationSummary != null) {
            // validate runs before the messages are read, so the list reflects the current input
            // values.
            mValidationSummary.validate();
            List list = mValidationSummary.getInVaildErrorMessageList();
            if (list != null) {
                errors.addAll(list);
            }
        }
        // This panel's own messages come first, followed by those of its descendants in component
        // order.
        errors.addAll(getErrors(getComponents()));
        return errors;
    }

    protected List getErrors(Component[] components) {

        List errors = new Vector();
        if (components != null) {
            for (int i = 0; i < components.length; i++) {
                Component comp = components[i];
                // Invisible components are skipped along with everything below them.
                if (comp.isVisible()) {
                    if (comp instanceof SimpleBasicPanel) {

                        //チェック対象がチェックボックスの場合．
                        if (!(comp instanceof SimpleCheckBoxFieldSet)
                                || ((SimpleCheckBoxFieldSet) comp).isSelected()) {
                            errors.addAll(((SimpleBasicPanel) comp)
                                    .getErrors());
                        }
                    } else {
                        // Plain JComponents are searched further so panels nested deeper are still
                        // found.
                        if (comp instanceof JComponent) {
                            errors.addAll(getErrors(((JComponent) comp)
                                    .getComponents()));
                        }
                    }
                }
            }
        }
        return errors;
    }
}
