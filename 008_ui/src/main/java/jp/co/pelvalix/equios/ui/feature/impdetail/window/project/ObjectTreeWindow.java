/*
 * Shows the objects of the current layout document as a tree in a scroll pane, and keeps the tree
 * selection, the document selection and the listening windows in step. Document changes arrive
 * through notify, which rebuilds the tree or only refreshes its selection, depending on the notify
 * type. Selection made by the user flows the other way through TreeSelectionHandler: it focuses
 * the front or back surface, has the document reselect, and informs other controllers and
 * recipients. Two flags prevent loops: mIsProcessingNotify makes the selection handler ignore
 * events fired during notify, and mBlockNotify makes notify ignore calls arriving while a
 * tree-driven selection is processed. DragDropHandler limits drag-and-drop to compatible layers on
 * one surface and turns a drop into a layer order change on the document.
 */
package jp.co.pelvalix.equios.ui.feature.impdetail.window.project;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.dnd.DropTarget;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JComponent;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.SwingUtilities;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreeNode;
import javax.swing.tree.TreePath;

import jp.co.pelvalix.equios.eqimp.impdetail.common.data.entity.IFWObject;
import jp.co.pelvalix.equios.eqimp.impdetail.common.data.entity.ILayoutDocument;
import jp.co.pelvalix.equios.eqimp.impdetail.common.data.entity.IProperty;
import jp.co.pelvalix.equios.eqimp.impdetail.data.entity.FWObject;
import jp.co.pelvalix.equios.eqimp.impdetail.manager.SystemManager;
import jp.co.pelvalix.equios.eqimp.impdetail.ui.common.IButtonIcon;
import jp.co.pelvalix.equios.eqimp.impdetail.ui.common.module.ILayoutDocumentCtrler;
import jp.co.pelvalix.equios.eqimp.impdetail.ui.common.module.ILayoutDocumentProvider;
import jp.co.pelvalix.equios.eqimp.impdetail.ui.common.module.ILayoutDocumentRecipient;
import jp.co.pelvalix.equios.eqimp.impdetail.ui.common.module.ILayoutObjectProvider;
import jp.co.pelvalix.equios.eqimp.impdetail.ui.common.module.ILayoutObjectRecipient;
import jp.co.pelvalix.equios.eqimp.impdetail.ui.common.module.IPropertyProvider;
import jp.co.pelvalix.equios.eqimp.impdetail.ui.common.module.IPropertyRecipient;
import jp.co.pelvalix.equios.eqimp.impdetail.ui.common.module.reappear.IComponentInfo;
import jp.co.pelvalix.equios.ui.feature.impdetail.common.AutoScrollMouseListener;
import jp.co.pelvalix.equios.ui.feature.impdetail.common.ButtonIcon;
import jp.co.pelvalix.equios.ui.feature.impdetail.common.resource.ImpDetailResource;
import jp.co.pelvalix.equios.ui.feature.impdetail.common.standard.tree.JFWTreeDragDropListener;
import jp.co.pelvalix.equios.ui.feature.impdetail.common.standard.tree.JFWTreeSelectionModel;
import jp.co.pelvalix.equios.ui.feature.impdetail.common.util.UiUtil;
import jp.co.pelvalix.equios.ui.feature.impdetail.window.common.FWWindow;
import jp.co.pelvalix.equios.ui.feature.impdetail.window.project.action.ObjectTreeAction;
import jp.co.pelvalix.equios.ui.feature.impdetail.window.project.action.ObjectTreeActionMap;
import jp.co.pelvalix.equios.ui.feature.impdetail.window.project.action.ObjectTreeInputMap;
import jp.co.pelvalix.equios.ui.resource.icon.feature.impdetail.IconKeyImpDetail;

/**
 * Window:ObjectTree
 *
 */
public class ObjectTreeWindow extends FWWindow
    implements ILayoutDocumentRecipient,IPropertyProvider,ILayoutObjectProvider {

    /** JFWTree */
    private ObjectTreeTree mJFWTree;

    /** ILayoutDocument */
    private ILayoutDocument mLayoutDocument;

    /** ObjectTreeNode */
    private ObjectTreeNode mRootObjectTreeNode;

    /** JPopupMenu */
    private JPopupMenu mPopupMenu;

    /** ObjectTreeActionMap */
    private ObjectTreeActionMap mObjectTreeActionMap;

    /** ObjectTreeInputMap */
    private ObjectTreeInputMap mObjectTreeInputMap;

    /** ButtonIcon */
    private ButtonIcon mButtonIcon;

    /** JFWTree が登録されたJScrollPane */
    private JScrollPane mScrollPane;

    /** notify()で通知を処理中か */
    private boolean mIsProcessingNotify = false;

    /** 通知のブロック */
    // ドキュメントの変更に伴なってオブジェクトの選択しも変更されるので、
    // その通知をブロックする。
    private boolean mBlockNotify = false;

    /**
     * Constructor
     */
    public ObjectTreeWindow() {
        // Adding the scroll pane creates the tree lazily, together with its listeners and its
        // action and input maps, so the popup can use them on the next line.
        setLayout(new BorderLayout());
        add(getScrollPane());
        // The popup takes its delete item from the tree's action map, which holds the
        // ObjectTreeActionMap only after getTree has installed it, so this must follow the tree
        // creation.
        getTree().setComponentPopupMenu(getJPopupMenu());
        // Starting with no document leaves the root null, and the action map state is computed
        // from the empty selection.
        setLayoutDocument(null);
        setFocusListenerToComponents();
    }

    /**
     * JFWTreeがセットされたJScrollPaneを戻す
     *
     * @return JFWTreeがセットされたJScrollPane
     */
    private JScrollPane getScrollPane() {
        // Created once; the guard also keeps the AutoScrollMouseListener from being added to the
        // tree a second time.
        if (mScrollPane == null) {
            mScrollPane = new JScrollPane(getTree());
            getTree().addMouseMotionListener(new AutoScrollMouseListener(mScrollPane));
        }
        return mScrollPane;
    }

    /**
     * ObjectTreeActionMapを戻す
     *
     * @return ObjectTreeActionMap
     */
    private ObjectTreeActionMap getObjectTreeActionMap() {
        // Wraps the tree's UI action map, so it needs the tree to exist; getTree calls this while
        // building the tree, after mJFWTree is already set.
        if (mObjectTreeActionMap == null) {
            mObjectTreeActionMap = new ObjectTreeActionMap(SwingUtilities.getUIActionMap(getTree()));
        }
        return mObjectTreeActionMap;
    }

    /**
     * ObjectTreeInputMapを戻す
     *
     * @return ObjectTreeInputMap
     */
    private ObjectTreeInputMap getObjectTreeInputMap() {
        // Wraps the tree's UI input map for the focused state; getTree installs the wrapper back
        // onto the tree in place of the original.
        if (mObjectTreeInputMap == null) {
            mObjectTreeInputMap = new ObjectTreeInputMap(SwingUtilities.getUIInputMap(getTree(), 
                JComponent.WHEN_FOCUSED));
        }
        return mObjectTreeInputMap;
    }

    /**
     * JFWTreeを戻す
     *
     * @return JFWTree
     */
    public ObjectTreeTree getTree() {

        // mJFWTree is assigned before any setup below, so the nested getTree calls, including
        // those inside the map getters, return this instance instead of creating a second tree.
        if (mJFWTree == null) {
            mJFWTree = new ObjectTreeTree();

            // ドラッグ＆ドロップリスナーの追加
            mJFWTree.addDragDropListener(new DragDropHandler());

            // 選択リスナーの追加
            mJFWTree.addTreeSelectionListener(new TreeSelectionHandler());

            // ActionMapの設定
            SwingUtilities.replaceUIActionMap(getTree(),getObjectTreeActionMap());

            // InputMapの設定
            SwingUtilities.replaceUIInputMap(getTree(),JComponent.WHEN_FOCUSED,getObjectTreeInputMap());

            // 選択のリデュース無し
            mJFWTree.setReducedSelectionChange(false);

            // permits any Transferable to be dropped.
            mJFWTree.setDropTarget(new DropTarget());
        }
        return mJFWTree;
    }

    /**
     * Only delegates to FWWindow and adds no behavior of its own.
     */
    @Override
    public void setComponentInfo(final IComponentInfo inComponentInfo) {
        super.setComponentInfo(inComponentInfo);
    }

    /*
     * (non-Javadoc)
     *
     * @see jp.co.pelvalix.equios.eqimp.impdetail.ui.common.module.ILayoutDocumentRecipient
     *      #setLayoutDocumentProvider
     *      (jp.co.pelvalix.equios.eqimp.impdetail.ui.common.module.ILayoutDocumentProvider)
     */
    public void setLayoutDocumentProvider(
        final ILayoutDocumentProvider inLayoutDocumentProvider) {

        log("inLayoutDocumentProvider="
            + inLayoutDocumentProvider,
            "setLayoutDocumentProvider");

        // The provider itself must not be null; its current document may be null, which clears the
        // tree.
        setLayoutDocument(inLayoutDocumentProvider.
            getCurrentLayoutDocument());
    }

    /**
     * ILayoutDocumentを設定する
     *
     * @param inLayoutDocument ILayoutDocument
     */
    public void setLayoutDocument(final ILayoutDocument inLayoutDocument) {

        log("inLayoutDocument="
            + inLayoutDocument,
            "setLayoutDocument");

        // The field is set before the rebuild, so the action map update at the end of this call
        // sees the new document.
        mLayoutDocument = inLayoutDocument;

        // ツリーの再構築でイベントを発生させないようにセレクションを不許可
        ((JFWTreeSelectionModel)getTree().getSelectionModel()).allowSelection(false);

        // A null document gives a null root; with no previous root a fresh tree is created;
        // otherwise the existing nodes are updated through the tree model.
        mRootObjectTreeNode =
            updateObjectTree(inLayoutDocument, mRootObjectTreeNode);

        // ルートの再設定
        ((JFWTreeSelectionModel)getTree().getSelectionModel()).allowSelection(true);
        // Selection is allowed again before the root is swapped, so only the rebuild itself runs
        // with selection blocked.
        getTree().setRoot(mRootObjectTreeNode);
        // The action map first gets the new document and then recomputes which actions are enabled
        // from the current selection paths, which may be null when nothing is selected.
        getObjectTreeActionMap().setLayoutDocument(mLayoutDocument);
        getObjectTreeActionMap().setEnabled(getTree().getSelectionPaths());
    }

    /**
     * ILayoutDocumentを戻す
     *
     * @return ILayoutDocument
     */
    private ILayoutDocument getLayoutDocument() {
        return mLayoutDocument;
    }

    /*
     * (non-Javadoc)
     *
     * @see jp.co.pelvalix.equios.eqimp.impdetail.ui.common.module. ILayoutDocumentRecipient#notify
     *      (jp.co.pelvalix.equios.eqimp.impdetail.common. data.entity.ILayoutDocument[], int)
     */
    public void notify(final ILayoutDocument[] inLayoutDocuments,
        final int inNotifyType) {

        // Set for the whole call so TreeSelectionHandler ignores every selection event the rebuild
        // or reselection below fires; the finally block clears it on every return path.
        mIsProcessingNotify = true;

        try {

            // 通知のブロック
            // ドキュメントの変更に伴なってオブジェクトの選択しも変更されるので、
            // その通知をブロックする。
            if (mBlockNotify) {

                log("Block!!!  inNotifyType=" + inNotifyType, "notify");
                return;
            }

            log("inNotifyType=" + inNotifyType, "notify");

            // Without a shown document there is no ID to match, so notifications are ignored until
            // setLayoutDocument supplies one.
            if (getLayoutDocument() == null) {

                log("Current LayoutDocument is null.", "notify");
                return;
            }

            // Picks the notified document with the same ID as the shown one; notifications about
            // other IDs leave this tree untouched.
            final ILayoutDocument layoutDocument = getLayoutDocument(
                inLayoutDocuments, getLayoutDocument().getDocID());

            if (layoutDocument == null) {

                log(
                    "Current LayoutDocument don't contain"
                        + " in the Notify LayoutDocuments.",
                    "notify");
                return;
            }

            // When UiUtil.isEqual finds the notified document differs from the shown one despite
            // the same ID, the tree is rebound to the notified instance and the notify type is not
            // examined.
            if (!UiUtil.isEqual(layoutDocument, getLayoutDocument())) {

                log(
                    "Instance of the Current LayoutDocument isn't equal in "
                        + "instance of the Notify LayoutDocument.",
                    "notify");

                setLayoutDocument(layoutDocument);

            } else {

                // Types 0, 4, 5 and 8 rebuild the tree, type 1 only refreshes selection and type 3
                // clears the tree; any other value changes nothing here but still reaches the
                // recipient updates below.
                switch (inNotifyType) {
                    case 0:
                    case 4:
                    case 5:
                    case 8:
                        // ツリーの再構築時の選択通知を排除
                        ((JFWTreeSelectionModel) getTree().getSelectionModel()).
                            setReflectElementSelection(false);
                        // ツリーの再構築
                        mRootObjectTreeNode =
                            updateObjectTree(layoutDocument, mRootObjectTreeNode);
                        // After the rebuilt root is set, the selection is refreshed with
                        // updateSelection(true) and the tree is expanded so selected nodes are
                        // visible, all while element selection reflection is off.
                        getTree().setRoot(mRootObjectTreeNode);
                        getTree().updateSelection(true);
                        getTree().expandNodeToVisibleSelection();
                        // 再構築後は選択通知を行う
                        ((JFWTreeSelectionModel) getTree().getSelectionModel()).
                            setReflectElementSelection(true);
                        getTree().repaint();
                        break;
                    // Nodes are kept; selection state is cleared from the root down, then the tree
                    // expands and refreshes selection, in the reverse order of the rebuild case.
                    case 1:
                        ((JFWTreeSelectionModel) getTree().getSelectionModel()).
                            setReflectElementSelection(false);
                        // 選択状態をクリア
                        ObjectTreeNodeUtil.clearSelectionLayer(mRootObjectTreeNode);
                        // 選択ノードが見えるように展開する
                        getTree().expandNodeToVisibleSelection();
                        getTree().updateSelection(true);
                        // 再構築後に選択通知を行う
                        ((JFWTreeSelectionModel) getTree().getSelectionModel()).
                            setReflectElementSelection(true);
                        getTree().repaint();
                        break;
                    // Clearing goes through setLayoutDocument(null), which also nulls the root and
                    // the action map's document.
                    case 3:
                        // クローズされたら、ツリーをクリアする。
                        setLayoutDocument(null);
                        getTree().repaint();
                        break;
                }
            }

            // アクティブ時は各Recipientへ通知する
            if (isActive()) {
                // Only while this window is active does it register itself as provider with every
                // property and layout object recipient, as notifyActived does; early returns above
                // skip this.
                final IPropertyRecipient[] propertyRecipients = SystemManager
                    .window().getPropertyRecipient();
                if (propertyRecipients != null) {
                    for (int i = 0; i < propertyRecipients.length; i++) {
                        propertyRecipients[i].setPropertyProvider(
                            getObjectTreeWindow(), mLayoutDocument);
                    }
                }

                final ILayoutObjectRecipient[] layoutRecipients = SystemManager
                    .window().getLayoutObjectRecipient();
                if (layoutRecipients != null) {
                    for (int i = 0; i < layoutRecipients.length; i++) {
                        layoutRecipients[i].setLayoutObjectProvider(
                            getObjectTreeWindow());
                    }
                }
            }
        } finally {
            mIsProcessingNotify = false;
        }
    }

    /**
     * ログ
     *
     * @param inString ログメッセージ
     * @param inCaller 呼び出し元のメソッド名
     */
    private void log(final String inString, final String inCaller) {
        // Every log entry from this window is written at verbose level, tagged with the caller and
        // the class name.
        SystemManager.log().verbose(inString, inCaller,
            "ObjectTreeWindow");
    }

    /**
     * パラメータの ILayoutDocument に、指定の documentID と 同じ documentID を持った ILayoutDocument のインスタンスを戻す<br>
     * 見つからなければ null を戻す。
     *
     * @param inLayoutDocuments ILayoutDocument[]
     * @param inDocumentID documentID
     * @return inDocumentIDの ILayoutDocument、または null
     */
    private ILayoutDocument getLayoutDocument(
        final ILayoutDocument[] inLayoutDocuments, final String inDocumentID) {

        // A null array and null entries are skipped; the first entry whose ID matches wins, and
        // null comes back when none does, e.g. IDs A and B searched for C.
        for (int i = 0; inLayoutDocuments != null
            && i < inLayoutDocuments.length; i++) {

            if (inLayoutDocuments[i] != null
                && UiUtil.isEqual(
                    inLayoutDocuments[i].getDocID(), inDocumentID)) {

                return inLayoutDocuments[i];
            }
        }
        return null;
    }

    /**
     * JFWTreeを更新する
     *
     * @param inLayoutDocument ILayoutDocument
     * @param inObjectTreeNode ObjectTreeNode
     * @return ObjectTreeNode
     */
    private ObjectTreeNode updateObjectTree(
        final ILayoutDocument inLayoutDocument,
        final ObjectTreeNode inObjectTreeNode) {

        // A null document discards the old root, so the next non-null document builds a new tree
        // from scratch.
        if (inLayoutDocument == null) {
            return null;
        }

        if (inObjectTreeNode == null) {
            return ObjectTreeNodeCreater
                .createObjectTree(inLayoutDocument);
        }

        // Updates the existing nodes in place through the tree's DefaultTreeModel; it passes the
        // field mRootObjectTreeNode, which each caller also passes as inObjectTreeNode.
        return ObjectTreeNodeCreater.updateObjectTree(
            (DefaultTreeModel)getTree().getModel(), inLayoutDocument,
            mRootObjectTreeNode);
    }

    /**
     * インターフェースのIPropertyProviderの実装
     *
     * @return IProperty[]
     */
    public IProperty[] getCurrentProperties() {
        // Delegates entirely to the tree.
        return getTree().getCurrentProperties();
    }

    /*
     * (non-Javadoc)
     *
     * @see jp.co.pelvalix.equios.eqimp.impdetail.ui.common .module.ILayoutObjectProvider
     *      #getCurrentLayoutObjects()
     */
    public IFWObject[] getCurrentLayoutObjects() {
        // Returns null rather than an empty array when nothing is selected or no selected node
        // holds an FWObject, so callers must check for null.
        final TreePath[] paths = getTree().getSelectionPaths();
        if (UiUtil.isEmpty(paths)) {
            return null;
        }
        final List<IFWObject> list = new ArrayList<IFWObject>();
        for (int i = 0; i < paths.length; i++) {
            // Paths ending in other node types, and nodes whose FWObject is null, are skipped.
            final Object obj = paths[i].getLastPathComponent();
            if (obj instanceof ObjectTreeNode) {
                final IFWObject fwObj = ((ObjectTreeNode) obj).getFWObject();
                if (fwObj != null) {
                    list.add(fwObj);
                }
            }
        }
        if (UiUtil.isEmpty(list)) {
            return null;
        }
        // The result array's runtime type is FWObject[], so each collected object must be an
        // FWObject or toArray throws ArrayStoreException.
        return list.toArray(new FWObject[list.size()]);
    }

    /*
     * (non-Javadoc)
     *
     * @see jp.co.pelvalix.equios.ui.feature.impdetail.window.common.FWWindow
     *      #notifyActived
     */
    @Override
    public void notifyActived() {
        // The base class runs first, then this window's actions are placed in the menu and it
        // registers itself as provider, so recipients reflect this tree's selection.
        super.notifyActived();
        setActionInMenu();
        notifySelectObjectToPropertyRecipient();
        notifySelectToLayoutObjectRecipient();
    }

    /**
     * method 名 : setActionInMenu<br>
     * method 概要 : Window表示時のActionの設定
     */
    private void setActionInMenu() {
        // Each key in ALL_ACTION is looked up in this window's action map and cast to
        // ObjectTreeAction, so every entry there must be of that type.
        for (int i = 0; i < ObjectTreeActionMap.ALL_ACTION.length; i++) {
            SystemManager.menu().setItem(
                (ObjectTreeAction)getObjectTreeActionMap()
                    .get(ObjectTreeActionMap.ALL_ACTION[i]));
        }
    }

    /**
     * 自分以外の ILayoutDocumentCtrler へ選択を報告する
     */
    private void notifySelectObjectToLayoutDocumentCtrler() {
        // Sends notify type 1 with the current document to every other ILayoutDocumentCtrler,
        // skipping this window by equals; any notify reaching this window while mBlockNotify is
        // set is ignored.
        final ILayoutDocumentCtrler[] layoutDocumentCtrler =
            SystemManager.window().getLayoutDocumentCtrler();
        if (layoutDocumentCtrler != null) {
            for (int i = 0; i < layoutDocumentCtrler.length; i++) {
                if (layoutDocumentCtrler[i].equals(this)) {
                    continue;
                }
                layoutDocumentCtrler[i].notify(
                    new ILayoutDocument[] { getLayoutDocument() },
                    1);
            }
        }
    }

    /**
     * IPropertyRecipient へ選択を報告する
     */
    private void notifySelectObjectToPropertyRecipient() {
        // Passes this window and the current document, which may be null, to each property
        // recipient; a null recipient array is skipped.
        final IPropertyRecipient[] propertyRecipients = SystemManager.window()
            .getPropertyRecipient();
        if (propertyRecipients != null) {
            for (int i = 0; i < propertyRecipients.length; i++) {
                propertyRecipients[i].setPropertyProvider(getObjectTreeWindow(),
                    mLayoutDocument);
            }
        }
    }

    /**
     * ILayoutObjectRecipient へ選択を報告する
     */
    private void notifySelectToLayoutObjectRecipient() {
        // Registers this window as provider with each layout object recipient; a null array is
        // skipped.
        final ILayoutObjectRecipient[] layoutRecipients = SystemManager.window()
            .getLayoutObjectRecipient();
        if (layoutRecipients != null) {
            for (int i = 0; i < layoutRecipients.length; i++) {
                layoutRecipients[i]
                    .setLayoutObjectProvider(getObjectTreeWindow());
            }
        }
    }

    /**
     * ObjectTreeWindowを戻す
     *
     * @return ObjectTreeWindow
     */
    private ObjectTreeWindow getObjectTreeWindow() {
        // Plain this, used by the notify helpers, including when they run from the inner selection
        // handler.
        return this;
    }

    /**
     * JPopupMenuを戻す
     *
     * @return JPopupMenu
     */
    private JPopupMenu getJPopupMenu() {

        // Built once with a single delete item from the tree's action map, so the
        // ObjectTreeActionMap must already be installed.
        if (mPopupMenu == null) {
            mPopupMenu = new JPopupMenu();

            mPopupMenu.add((JMenuItem)
                getTree().getActionMap().get("ACTION_DELETE"));
            mPopupMenu.setSize(100,200);
        }
        return mPopupMenu;
    }

    /*
     * (non-Javadoc)
     *
     * @see jp.co.pelvalix.equios.ui.feature.impdetail.window.common.FWWindow#getTitle()
     */
    public String getTitle() {
        // The title is the localized resource text, looked up on each call.
        return ImpDetailResource.getValue("word.Window.ObjectTree");
    }

    /*
     * (non-Javadoc)
     *
     * @see jp.co.pelvalix.equios.ui.feature.impdetail.window.common.FWWindow#getIcon()
     */
    public IButtonIcon getIcon() {
        // The gray image serves both the normal and the disabled state and the colored image the
        // selected state; built on the first call and reused.
        if (mButtonIcon == null) {
            mButtonIcon = new ButtonIcon();
            mButtonIcon.setIcon(ImpDetailResource
                .getImageIcon(IconKeyImpDetail.IMPDETAIL_OBJTREE_GRAY));
            mButtonIcon.setSelectedIcon(ImpDetailResource
                .getImageIcon(IconKeyImpDetail.IMPDETAIL_OBJTREE));
            mButtonIcon.setDisabledIcon(ImpDetailResource
                .getImageIcon(IconKeyImpDetail.IMPDETAIL_OBJTREE_GRAY));
        }
        return mButtonIcon;

    }

    /*
     * (non-Javadoc)
     *
     * @see jp.co.pelvalix.equios.ui.feature.impdetail.window.common.FWWindow#getDefaultPriority()
     */
    @Override
    protected int getDefaultPriority() {
        return 2;
    }

    /*
     * (non-Javadoc)
     *
     * @see jp.co.pelvalix.equios.ui.feature.impdetail.window.common.FWWindow
     *      #getDefaultFocusComponent()
     */
    @Override
    protected Component getDefaultFocusComponent() {
        // Focus goes to the tree rather than to the surrounding scroll pane.
        return getTree();
    }

    /*
     * (non-Javadoc)
     *
     * @see jp.co.pelvalix.equios.ui.feature.impdetail.window.common.FWWindow#isWindowable()
     */
    @Override
    public boolean isWindowable() {
        return false;
    }

    /**
     * Handles selection made in the tree: picks the surface, has the document reselect, refreshes
     * the tree, then informs other controllers, recipients and the action map, with mBlockNotify
     * raised so notify drops calls arriving meanwhile.
     */
    class TreeSelectionHandler implements TreeSelectionListener {

        /**
         * ツリーの選択が変更された場合、ILayoutDocument へ選択を報告する
         */
        public void valueChanged(TreeSelectionEvent e) {

            // Events fired while notify rebuilds the tree, or while no document is shown, are
            // ignored, so a document-driven change is not sent back to the document.
            if (mIsProcessingNotify || getLayoutDocument() == null) {
                return;
            }

            // 選択対象が表/裏の場合は対応するサーフェイスのフォーカスを当てる
            mBlockNotify = true;
            // 選択ノードを取得
            final TreePath tp = getTree().getSelectionPath();

            // Only the lead selection path picks the surface; with no selection or no surface
            // ancestor the document's surface focus stays as it was.
            if (tp != null) {
                // 選択されたノードからサーフェイスノードの取得
                final ObjectTreeNode objTreeNode = ObjectTreeNodeUtil
                    .searchSurface((TreeNode)tp.getLastPathComponent());
                if (objTreeNode != null) {

                    // Any surface whose text is not the front label is treated as the back.
                    if (isFront(objTreeNode.getText())) {
                        getLayoutDocument().focusFront();
                        SystemManager.log().verbose("select Front Surface.", "valueChanged", getClass());

                    } else {
                        getLayoutDocument().focusBack();
                        SystemManager.log().verbose("select Back Surface.", "valueChanged", getClass());
                    }
                }
            }

            // ObjectTreeからの選択では、サーフェイスを切り替えても、選択は変更しない。
            getLayoutDocument().reSelectObject();
            // The document reselects first, then the tree refreshes its selection with
            // updateSelection(false) before anyone else is informed.
            getTree().updateSelection(false);
            notifySelectObjectToLayoutDocumentCtrler();

            notifySelectObjectToPropertyRecipient();
            notifySelectToLayoutObjectRecipient();
            // The action map updates from the event last, after all recipients have been informed.
            getObjectTreeActionMap().valueChanged(e);
            // Reset at the end; until here notify discards every call.
            mBlockNotify = false;
        }

        /**
         * ObjectTreeNodeのtextが表を表す文字列かどうか
         * @return true:表
         */
        private boolean isFront(String name) {
            // Matches only the exact localized front-surface word from the resources; a null name
            // or any other text gives false.
            return UiUtil.isEqual(name, ImpDetailResource
                .getValue("word.FrontSurface"));
        }
    }

    /**
     * Maps tree drag-and-drop onto the document: canDrag limits which nodes may move together,
     * canDrop limits where they may land, and drop turns the target into a layer ID and order for
     * changeOrder.
     */
    class DragDropHandler implements JFWTreeDragDropListener {

        /**
         * inNode のユーザオブジェクトのレイヤー移動処理を行う<br>
         *
         * @param inNode TreeNode
         * @param inDragNodes TreeNode[]
         */
        public void drop(final TreeNode inNode,
            final TreeNode[] inDragNodes) {

            // レイヤーIDの取得
            final int layerID = getDstLayerID((ObjectTreeNode)inNode);
            // A negative ID means no layer was resolved for the target, so the drop is logged as
            // an error and the document is not changed.
            if (layerID < 0) {
                SystemManager.log().error("layerID=" + "-1"
                    + ". Drop Node=" + inNode, "drop", getClass());
                return;
            }

            // For a type 9 target the order counts from the bottom: 4 siblings with the target at
            // index 1 give 4 - (1 + 1) = 2; otherwise it is the target's child count, since order
            // is still 0, so 3 children give 3.
            int order = 0;

            // 挿入位置の取得
            if (((ObjectTreeNode)inNode).getLayerType() == 9) {
                // 画面上ＤＮＤにおいて、おなじレイヤ内の移動において挿入位置は下からとなるのを吸収するため、
                // 挿入位置（画面上では上からの位置）から下から何個目にあたるか算出する。
                final TreeNode parent = inNode.getParent();
                order = parent.getChildCount() - (parent.getIndex(inNode) + 1);
            } else {
                // それ以外のノードについては、子ノードの数をそのまま設定する。
                order = inNode.getChildCount() - order;
            }

            SystemManager.log().debug("**layerID=" + layerID + ",order=" + order, "drop", getClass());
            if (getLayoutDocument() != null) {
                // The document is only changed when one is shown; the layer ID and order are
                // passed on unchanged.
                getLayoutDocument().changeOrder(layerID, order);
            }
        }

        /**
         * @param inNode TreeNode
         * @return レイヤーID
         */
        private int getDstLayerID(final ObjectTreeNode inNode) {

            // Type 9 nodes take the layer ID of their nearest ancestor that is not type 9,
            // climbing one parent per call.
            if (inNode.getLayerType() == 9) {
                return getDstLayerID(ObjectTreeNodeUtil.getParent(inNode));
            } else {
                return ObjectTreeNodeUtil.getLayerID(inNode);
            }
        }

        /*
         * (non-Javadoc)
         *
         * @see jp.co.pelvalix.equios.ui.feature.impdetail.common.standard.
         *      tree.JFWTreeDragDropListener
         *      #canDrop(javax.swing.tree.TreeNode, javax.swing.tree.TreeNode[])
         */
        public boolean canDrop(final TreeNode inNode,
            final TreeNode[] inDragNodes) {

            // Only the first dragged node's parent is checked, which equals every dragged node's
            // parent whenever canDrag accepted them; inDragNodes must not be empty.
            final ObjectTreeNode srcObjectTreeNode = ObjectTreeNodeUtil
                .getParent(inDragNodes[0]);
            final ObjectTreeNode dstObjectTreeNode =
                ObjectTreeNodeUtil.getParent(inNode);

            // Nodes without a resolvable parent are never valid as source or target.
            if (srcObjectTreeNode == null || dstObjectTreeNode == null) {
                return false;
            }

            // 自分自身へのDropは可能
            if (UiUtil.isEqual(srcObjectTreeNode, dstObjectTreeNode)) {
                // Dropping within the same parent is always allowed, whatever the layer types or
                // surfaces.
                return true;
            }

            // Otherwise the source parent's type must match the target's parent or the target
            // itself, and both parents must share a surface; e.g. source type 2 onto a type 8
            // parent passes on the same surface and fails on another.
            if ((canDrop(srcObjectTreeNode.getLayerType(),
                dstObjectTreeNode.getLayerType())
                || canDrop(srcObjectTreeNode.getLayerType(),
                    ((ObjectTreeNode)inNode).getLayerType()))
                && UiUtil.isEqual(
                    ObjectTreeNodeUtil.searchSurface(srcObjectTreeNode),
                    ObjectTreeNodeUtil.searchSurface(dstObjectTreeNode))) {

                return true;
            }
            return false;
        }



        /**
         * Drop可能かどうかを戻す
         *
         * @param inSrcLayerType 移動元レイヤータイプ
         * @param inDstLayerType 移動先レイヤータイプ
         * @return boolean(Drop可能:true)
         */
        private boolean canDrop(int inSrcLayerType, int inDstLayerType) {

            // 同じタイプのレイヤー間はDrop可能
            if (inSrcLayerType == inDstLayerType) {
                // Equal types always match.
                return true;
            }

            // Beyond equal types, only the pairs 2 and 8, 3 and 7, 4 and 6 match, in both
            // directions; every other pair of different types is refused.
            switch (inSrcLayerType) {
                case 2:
                    return inDstLayerType == 8;

                case 3:
                    return inDstLayerType == 7;

                case 4:
                    return inDstLayerType == 6;

                case 6:
                    return inDstLayerType == 4;

                case 7:
                    return inDstLayerType == 3;

                case 8:
                    return inDstLayerType == 2;

                default:
                    break;
            }
            return false;
        }

        //レイヤが混ざらないようにドラッグ可能なノードの組み合わせかどうかを戻す
        public boolean canDrag(TreeNode[] inNodes) {
            //配列の０番目に含まれるノードの親を基準とする。
            if (UiUtil.isEmpty(inNodes)) {
                // A null or empty selection cannot be dragged.
                return false;
            }

            // The first node's parent is the reference; every other node must have an equal
            // parent, so one node always passes and nodes under different parents reject the whole
            // drag.
            TreeNode parent = inNodes[0].getParent();

            for (int i = 1; i < inNodes.length; i++) {
                if (!parent.equals(inNodes[i].getParent())) {
                    return false;
                }
            }
            return true;

        }

        /**
         * Per node, only an ObjectTreeNode that reports itself movable can be dragged; any other
         * TreeNode is refused.
         */
        public boolean canDrag(TreeNode inNode) {

            if (inNode instanceof ObjectTreeNode) {
                return ((ObjectTreeNode)inNode).isMovable();
            }
            return false;
        }

    }
}
