/*
 * A Swing panel that finds every AbstractDirectoryPanel nested in the components added to it,
 * tracks them in a list and marks one of them selected at a time. addImpl walks each added
 * component tree and gives each newly found directory panel, all its descendants and its table
 * header a shared mouse listener. A press on any of these selects the enclosing directory panel,
 * deselects the others and notifies the registered listeners. Polling on each panel's update
 * manager is suspended, resumed or finished in bulk: openDialog resumes it and closeDialog
 * finishes it.
 */
package jp.co.pelvalix.equios.ui.feature.pmngdialog.collaborator.list;

import java.awt.Component;
import java.awt.Container;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ArrayList;

import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.SwingUtilities;

import jp.co.pelvalix.equios.ui.common.util.guiproperties.GUIPropHolder;
import jp.co.pelvalix.equios.ui.common.util.guiproperties.GUIProperties;
import jp.co.pelvalix.equios.ui.feature.pmngdialog.collaborator.TargetDirectoryURLHolder;

/**
 * ディレクトリパネルを保持するパネルのベースクラス(コラボレータボード)
 *
 */
public abstract class AbstractDirectoryBasePanel extends JPanel{

    /**
     * Kept as given; mGuiProp below is the GUIProperties that GUIPropHolder returns for this same
     * key.
     */
    protected String mPropKey;

    protected GUIProperties mGuiProp;

    /**
     * ディレクトリパネルを格納する
     */
    private ArrayList<AbstractDirectoryPanel> mDirectoryPanelList = new ArrayList<AbstractDirectoryPanel>();

    /** ディレクトリURLHolder */
    private TargetDirectoryURLHolder mHolder;

    /** ポップアップメニュー */
    protected JPopupMenu mPopupMenu;

    /**
     * Notified in registration order on every setSelected call, even when the selection did not
     * actually change.
     */
    private ArrayList<DirectoryPanelSelectionChangeListener> mListener = new ArrayList<DirectoryPanelSelectionChangeListener>();

    /**
     * One mediator instance is attached to every registered component, so a press anywhere inside
     * a directory panel takes the same selection path.
     */
    private PanelSelectionMediator mPanelSelectionMediator = new PanelSelectionMediator();

    /**
     * With the three-argument constructor this is a one-element array holding null, not null
     * itself, because the null is passed cast to Object.
     */
    private Object [] mOptions;

    /**
     * コンストラクタ
     * @param propKey GUIプロパーティキー
     * @param popupMenu ポップアップメニュー
     * @param holder ディレクトリURLHolder
     */
    public AbstractDirectoryBasePanel(String propKey, JPopupMenu  popupMenu, TargetDirectoryURLHolder holder) {
        // The (Object) cast makes the varargs call build new Object[]{null} rather than pass a
        // null array.
        this(propKey, popupMenu, holder, (Object) null);
    }

    /**
     * コンストラクタ
     * @param propKey GUIプロパーティキー
     * @param popupMenu ポップアップメニュー
     * @param holder ディレクトリURLHolder
     * @param options 可変引数
     */
    public AbstractDirectoryBasePanel(String propKey, JPopupMenu  popupMenu, TargetDirectoryURLHolder holder, Object... options) {
        mPropKey = propKey;
        mGuiProp = GUIPropHolder.getGUIProp(propKey);
        mPopupMenu = popupMenu;
        mHolder = holder;
        mOptions = options;
        // Runs last, after every field is assigned, so initializeComponents can use getGuiProp,
        // getOptions and the holder. Components it adds pass through addImpl and are registered.
        initialize();
    }

    /**
     * 選択ディレクトリパネルを返す。
     * @return DirectroyPanel 選択ディレクトリパネル
     */
    public AbstractDirectoryPanel getSelectedDirectoryPanel() {
        // Returns the first flagged panel in registration order.
        for (AbstractDirectoryPanel panel : mDirectoryPanelList) {
            if (panel.isSelected()) {
                return panel;
            }
        }

        // 選択ディレクトリが存在しない場合、先頭のパネルを選択とする
        if (mDirectoryPanelList.size() > 0) {
            // Fallback: if setSelected was given a panel that is not in the list, every panel is
            // deselected, and listeners still receive the first panel, e.g. list [A, B] and
            // setSelected(C) reports A.
            return mDirectoryPanelList.get(0);
        }

        // Empty list: listeners receive null.
        return null;
    }

    /**
     * 追加された全てのAbstractDirectoryPanelのguiPropertiesの保存
     */
    public void saveGUIProperties() {
        for (AbstractDirectoryPanel compo : mDirectoryPanelList) {
            compo.saveGUIProperties();
        }
    }

    /**
     * 指定したディレクトリパネルを選択状態にし、それ以外を非選択にする
     */
    public void setSelected(AbstractDirectoryPanel directoryPanel) {
        // Compared by identity, so only the exact instance passed in becomes selected.
        for (AbstractDirectoryPanel compo : mDirectoryPanelList) {
            if (compo == directoryPanel) {
                compo.setSelected(true);
            }
            else {
                compo.setSelected(false);
            }
        }

        // Fired only after all flags are updated, so getSelectedDirectoryPanel sees the new state.
        fireDirecotryPanelSelectionChanged();
    }


    /**
     * 指定したディレクトリパネルの選択状態を返す
     */
    public boolean isSelected(AbstractDirectoryPanel directoryPanel) {
        return directoryPanel.isSelected();
    }

    /**
     * ディレクトリパネルリストを返す。
     * @return mDirectoryPanelList
     */
    public ArrayList<AbstractDirectoryPanel> getDirectoryPanelList() {
        // The live list itself is returned, so changes made by callers alter which panels are
        // tracked.
        return mDirectoryPanelList;
    }

    /**
     * ポーリングを一時停止する
     */
    public void suspendPolling(){
        for (AbstractDirectoryPanel directoryPanel : mDirectoryPanelList) {
            directoryPanel.getUpdateManager().suspendPolling();
        }
    }

    /**
     * ポーリングを再開する
     */
    public void resumePolling(){
        for (AbstractDirectoryPanel directoryPanel : mDirectoryPanelList) {
            directoryPanel.getUpdateManager().resumePolling();
        }
    }

    /**
     * ダイアログを開いた時
     */
    public void openDialog(){

        // Opening only resumes polling, but closing finishes it rather than suspending it.
        resumePolling();
    }

    /**
     * ダイアログを閉じた時
     */
    public void closeDialog(){

        for (AbstractDirectoryPanel directoryPanel : mDirectoryPanelList) {
            directoryPanel.getUpdateManager().finishPolling();
        }
    }

    /**
     * ダイレクトリパネル選択状態変更リスナーを追加する
     */
    public void addDirectoryPanelSelectionListener(DirectoryPanelSelectionChangeListener listener) {
        mListener.add(listener);
    }

    /**
     * ディレクトリURLHolderを返す。
     * @return ディレクトリURLHolder
     */
    protected TargetDirectoryURLHolder getTargetDirectoryURLHolder() {
        return mHolder;
    }

    /**
     * コンポーネントを追加し、その中に含まれるディレクトリパネルを登録する。
     */
    @Override
    protected void addImpl(Component comp, Object constraints, int index) {
        // The component is added first and then scanned. Only directory panels present in its tree
        // at this moment are registered.
        super.addImpl(comp, constraints, index);
        if (comp instanceof Container) {
            searchDirectoryPanel((Container)comp);
        }
    }

    /**
     * guiPropertiesを返します。
     * @return guiProperties
     */
    protected GUIProperties getGuiProp() {
        return mGuiProp;
    }

    /**
     * 可変引数を返す。
     * @return mOptions
     */
    protected Object [] getOptions() {
        return mOptions;
    }

    /**
     * 各部品の初期化を行う
     */
    protected abstract void initializeComponents();

    /**
     * 初期化
     */
    private void initialize() {
        initializeComponents();
    }

    /**
     * ディレクトリパネルの選択をするためのリスナーを各コンポーネントに登録します。
     * @param container 子が存在するコンテナ
     */
    private void addPanelSelectionListener(Container container){
        // Every descendant container gets the listener as well, because a mouse press goes to the
        // deepest component under the pointer that listens for mouse events.
        container.addMouseListener(mPanelSelectionMediator);
        for (Component c : container.getComponents()) {
            if (c instanceof Container) {
                addPanelSelectionListener((Container)c);
            }
        }
    }

    /**
     * ディレクトリパネルの選択状態が変わったことを通知する <br>
     */
    private void fireDirecotryPanelSelectionChanged() {
        for (int i = 0; i < mListener.size(); i++) {
            // The selected panel is looked up again for each listener, giving the same result for
            // all of them.
            mListener.get(i).selectionChanged(getSelectedDirectoryPanel());
        }
    }

    /**
     * 保持しているコンテナからDirectroyPanelを検索します。
     * @param container 親コンテナ
     */
    private void searchDirectoryPanel(Container container) {

        if (container instanceof AbstractDirectoryPanel) {
            AbstractDirectoryPanel dPanel  = (AbstractDirectoryPanel)container;
            // Skips panels already tracked, so adding the same panel twice does not attach the
            // listener twice.
            if (!mDirectoryPanelList.contains(dPanel)) {
                // The table header gets the listener directly, in addition to the recursive walk
                // of the panel.
                dPanel.getTable().getTableHeader().addMouseListener(mPanelSelectionMediator);
                addPanelSelectionListener(dPanel);
                mDirectoryPanelList.add(dPanel);
            }
        }

        // The search continues below a found directory panel, so directory panels nested inside it
        // are also registered.
        for (Component c : container.getComponents()) {
            if (c instanceof Container) {
                searchDirectoryPanel((Container)c);
            }
        }
    }

    /**
     * ディレクトリパネルの選択状態を管理する <br>
     */
    private class PanelSelectionMediator extends MouseAdapter {

        /**
         * {@inheritDoc}
         */
        @Override
        public void mousePressed(MouseEvent e) {
            // getComponent is the component this listener was attached to, not necessarily the
            // directory panel.
            mediateSelection(e.getComponent());
        }

        private void mediateSelection(Component component) {

            for (AbstractDirectoryPanel dPanel : AbstractDirectoryBasePanel.this.mDirectoryPanelList) {
                // Also true when the component is the panel itself. With nested directory panels,
                // both match and setSelected runs for each in list order, so the one registered
                // last stays selected.
                if (SwingUtilities.isDescendingFrom(component, dPanel)) {
                    AbstractDirectoryBasePanel.this.setSelected(dPanel);
                }
            }
        }
    }


}
