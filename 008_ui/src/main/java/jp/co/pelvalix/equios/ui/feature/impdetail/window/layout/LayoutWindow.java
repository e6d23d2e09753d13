/*
 * Hosts every open layout document as an internal frame on one desktop pane and translates
 * document status codes into frame operations: add, close, select, undo/redo, retitle, and focus
 * the front or back surface. Each operation looks up a frame, either the desktop's selected frame
 * or the frame whose document matches by reference, then hands the work to that frame. Afterwards
 * it pushes the result to the SystemManager window selection, the Windows menu and the registered
 * property, object and document recipients. mLastSelectFrame carries the selection across
 * deactivation, and several queries fall back to it when nothing is selected. Iconified frames are
 * searched in a different component shape when running on macOS.
 */
package jp.co.pelvalix.equios.ui.feature.impdetail.window.layout;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.geom.Point2D;
import java.beans.PropertyVetoException;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JComponent;
import javax.swing.JDesktopPane;
import javax.swing.JInternalFrame;
import javax.swing.SwingUtilities;

import jp.co.pelvalix.equios.eqimp.impdetail.common.data.entity.IFWObject;
import jp.co.pelvalix.equios.eqimp.impdetail.common.data.entity.ILayoutDocument;
import jp.co.pelvalix.equios.eqimp.impdetail.common.data.entity.IProperty;
import jp.co.pelvalix.equios.eqimp.impdetail.data.entity.LayoutDocument;
import jp.co.pelvalix.equios.eqimp.impdetail.manager.SystemManager;
import jp.co.pelvalix.equios.eqimp.impdetail.ui.common.IButtonIcon;
import jp.co.pelvalix.equios.eqimp.impdetail.ui.common.module.IFWUIModule;
import jp.co.pelvalix.equios.eqimp.impdetail.ui.common.module.ILayoutDocumentProvider;
import jp.co.pelvalix.equios.eqimp.impdetail.ui.common.module.ILayoutDocumentRecipient;
import jp.co.pelvalix.equios.eqimp.impdetail.ui.common.module.ILayoutObjectProvider;
import jp.co.pelvalix.equios.eqimp.impdetail.ui.common.module.ILayoutObjectRecipient;
import jp.co.pelvalix.equios.eqimp.impdetail.ui.common.module.IPropertyProvider;
import jp.co.pelvalix.equios.eqimp.impdetail.ui.common.module.IPropertyRecipient;
import jp.co.pelvalix.equios.eqimp.impdetail.ui.common.module.reappear.IComponentInfo;
import jp.co.pelvalix.equios.ui.feature.impdetail.common.ButtonIcon;
import jp.co.pelvalix.equios.ui.feature.impdetail.common.resource.ImpDetailResource;
import jp.co.pelvalix.equios.ui.feature.impdetail.common.standard.RequestFocusMouseListener;
import jp.co.pelvalix.equios.ui.feature.impdetail.window.common.FWWindow;
import jp.co.pelvalix.equios.ui.feature.impdetail.window.layout.action.FWInputMap;
import jp.co.pelvalix.equios.ui.feature.impdetail.window.layout.action.LayoutActionMap;
import jp.co.pelvalix.equios.ui.resource.icon.feature.impdetail.IconKeyImpDetail;

/**
 * レイアウトウィンドウクラス
 */
public class LayoutWindow extends FWWindow implements IFWUIModule, ILayoutDocumentProvider, ILayoutObjectProvider,  IPropertyProvider {

    /** ActionMap(キーとMenuのmapping) */
    private static LayoutActionMap mActionMap = null;

    /** デスクトップペイン */
    private JDesktopPane mDesktopPane;

    /** 最後に選択されたフレーム */
    private LayoutFrame mLastSelectFrame = null;

    /** フレームの初期位置の補正値 */
    private int mDocPos = 0;

    /** ボタンアイコン */
    private ButtonIcon mButtonIcon;

    /** フーリング　フレーム */
    private FloatingFrame mFloatingFrame;

    /** MAC判定 */
    private static boolean mIsMac = false;

    /** コンストラクタ */
    public LayoutWindow(){
        // Everything, including the desktop pane and the key bindings, is set up once here, so a
        // new instance is usable as soon as the constructor returns.
        initialize();
    }

    /**
     * 初期化
     */
    private void initialize() {

        // The check is a case-insensitive substring match on the OS name. The flag is static and
        // is only ever set to true, so any instance created on macOS switches every later lookup
        // into the nested-component search.
        if(System.getProperty("os.name").toLowerCase().indexOf("mac") >= 0){
            mIsMac = true;
        }

        // The action map is static, so constructing a second window rebinds the shared map to the
        // newest instance; getLayoutActionMap and setComponentInfo hand out whichever map was
        // created last.
        mActionMap = new LayoutActionMap(this);
        // Swapping the UI-level action and input maps, rather than the component's own maps, makes
        // these bindings sit beneath the look-and-feel defaults; they apply only while this
        // component has focus.
        SwingUtilities.replaceUIActionMap(this, mActionMap);
        SwingUtilities.replaceUIInputMap(this, JComponent.WHEN_FOCUSED, new FWInputMap());

        this.setLayout(new BorderLayout());
        // With BorderLayout, a component added without a constraint goes to CENTER, so the desktop
        // pane fills the whole window.
        this.add(getDesktopPane());

        // 自身のコンポーネントにフォーカスリスナーを追加
        setFocusListenerToComponents();
        // Clicking empty space requests focus for the window, which in turn triggers the focus
        // listener below.
        this.addMouseListener(new RequestFocusMouseListener());

        this.addFocusListener(new FocusAdapter() {
            @Override
            public void focusGained(FocusEvent e) {
    			// Each time focus is gained, the shared action map is pointed at the current menu
    			// before the menu state is recomputed, so menu items act on this window.
    			LayoutActionMap.setItem(SystemManager.menu());
    			updateMenu();
            }
        });

    }

    /**
     * メニューの更新
     */
    public void updateMenu(){

    	// With no selected frame, menu items are disabled and the window-wide selected document is
    	// cleared; otherwise the selected LayoutFrame refreshes the menu for its own document.
    	JInternalFrame frame = getSelectedFrame();
        if(frame == null){
        	// メニューを無効化
        	LayoutActionMap.updateMenu(SystemManager.menu(), null, false);
        	// ウィンドウの状態を更新
        	SystemManager.window().setSelectDocument(null);
        	return;
        }

        // A selected internal frame that is not a LayoutFrame leaves the menu unchanged.
        if(frame instanceof LayoutFrame){
        	((LayoutFrame)frame).updateMenu();
        	return;
        }

    }

    /**
     * LayoutActionMapを取得する
     * @return LayoutActionMap
     */
    public LayoutActionMap getLayoutActionMap() {
        return mActionMap;
    }

    /**
     * デスクトップペインを取得する
     * @return デスクトップペイン
     */
    private JDesktopPane getDesktopPane() {
        // The pane is created lazily on first access and reused afterwards; initialize triggers
        // this creation.
        if (mDesktopPane == null) {
        	mDesktopPane = new JDesktopPane();
        }
        return mDesktopPane;
    }


    /**
     * 選択されているフレームを取得する
     * @return JInternalFrame 選択されているフレーム/null なし
     */
    public JInternalFrame getSelectedFrame(){
        // The result is null when no frame is selected, for example after deactivation has cleared
        // the selection. Most callers treat null as "do nothing".
        return getDesktopPane().getSelectedFrame();
    }


    /**
     * 現在選択されているフレームの中心座標を取得する
     * @param point 現在選択されているフレームの中心座標
     */
    public void getCurrentViewCenter(Point2D.Double point){

        // The caller's point is filled in place; it is left untouched when there is no selected
        // LayoutFrame.
        JInternalFrame frame = getSelectedFrame();
        if(frame == null){
            return;
        }

        if(frame instanceof LayoutFrame){
            ((LayoutFrame)frame).getCurrentViewCenter(point);
        }
    }

    /**
     * レイアウトフレームを追加する
     * @param doc ドキュメント
     */
    public void addDocument(LayoutDocument doc){
        // One new frame is created per call. Calling twice with the same document adds a second
        // frame, because nothing checks for an existing one.
        LayoutFrame layoutFrame = new LayoutFrame(this, (ILayoutDocument) doc);

        getDesktopPane().add(layoutFrame, null);
        // Focus listeners are attached after the frame is on the pane so that its child components
        // are included.
        setFocusListenerToComponents(layoutFrame);

        try {

            Dimension windowsize = this.getSize();

            // Frames cascade by 30 pixels per document. For example, with mDocPos 3 the offset is
            // 90; if 90 plus the frame width exceeds the window width, mDocPos resets to 0 and the
            // frame is placed at (0,0), after which mDocPos becomes 1.
            if (((30 * mDocPos + layoutFrame.getSize().width) > windowsize.width) ||
                    ((30 * mDocPos + layoutFrame.getSize().height) > windowsize.height)) {
                mDocPos = 0;
            }

            //前面　に変更
            doc.setSelectSurface(doc.getFrontSurface());
            // The front surface is chosen before the document is published as selected, so
            // listeners see the front surface first.
            SystemManager.window().setSelectDocument((ILayoutDocument) doc);
            layoutFrame.setLocation(30 * mDocPos, 30 * mDocPos);
            // setSelected and setMaximum can raise PropertyVetoException. On a veto the remaining
            // steps are skipped and mDocPos is not advanced.
            layoutFrame.setSelected(true);

            // 両面表示
            layoutFrame.getLayoutToolBarPanel().getBothHButton().doClick();

            // Frameを最大化する
            layoutFrame.setMaximum(true);

            // The ordering ensures zoomWhole fits the content to the maximized frame size with the
            // front surface shown.
            layoutFrame.showFrontSurface();

            // zoom
            layoutFrame.zoomWhole();

            layoutFrame.show();


        } catch (PropertyVetoException e1) {
            e1.printStackTrace();
            return;
        }

        // The counter advances only after a successful setup, so the next document opens one step
        // further down and to the right.
        mDocPos++;
    }

    /**
     * LayoutFrameを追加する
     */
    public void addLayoutFrame(List frameList){
        // Every element must be a LayoutFrame, or the cast fails. Each frame is re-parented to
        // this window before it is added to the pane.
        for(int i = 0; i < frameList.size(); i++){
        	LayoutFrame frame = (LayoutFrame)frameList.get(i);
        	frame.mParent = this;
            getDesktopPane().add(frame, null);
            setFocusListenerToComponents(frame);

        }
    }

    /**
     * 全てのドキュメントのLayoutFrameを取得する
     */
    public List getLayoutFrame(){

    	// Despite being a getter, this detaches each LayoutFrame from the desktop pane while
    	// collecting it, which empties the window of frames. The returned list can be handed to
    	// addLayoutFrame on another window.
    	List documentList = new ArrayList();

    	// Only direct LayoutFrame children are taken; iconified frames represented by desktop
    	// icons are not collected.
    	Component[] comps = getDesktopPane().getComponents();
        for(int i = 0; i < comps.length; i++){
            if (comps[i] instanceof LayoutFrame){
            	getDesktopPane().remove(comps[i]);
            	documentList.add(comps[i]);
            }
        }

    	return documentList;
    }

    /**
     * ドキュメントをクローズする
     * @param doc　ドキュメント
     */
    public void closeDocument(LayoutDocument doc){

        // getLayoutFrames returns null, not an empty array, when the pane has no components.
        LayoutFrame[] frames = getLayoutFrames();

        if(frames==null){
            return;
        }

        for(int i = 0;i<frames.length;i++){

            // Documents are matched by reference identity. The frame is removed only if closeFrame
            // returns true, so a refused close leaves both the frame and its Windows menu entry in
            // place.
            if(frames[i].getDocument() == doc){
                if(frames[i].closeFrame()){
                	// pane.remove
                    getDesktopPane().remove(frames[i]);

                    //前回選択のフレームをクリアする
                    mLastSelectFrame = null;

                    //Windowsメニューからの削除
                    if(SystemManager.menu().isShowWindowMenu()){
                        SystemManager.menu().removeWindowMenu((ILayoutDocument) doc);
                    }
                    // Only the first matching frame is closed.
                    break;
                }
            }
        }

        // Once the pane is empty, the window-wide selection is cleared so no stale document stays
        // selected.
        Component[] comps = getDesktopPane().getComponents();
        if(comps == null || comps.length <= 0){
        	SystemManager.window().setSelectDocument(null);
        }
    }

    /**
     * ドキュメントのアンドゥーリドゥー
     * @param doc ドキュメント
     */
    public void undoRedoDocument(LayoutDocument doc){

        // The given document is applied to whichever frame is selected, without checking that it
        // is the frame showing this document.
        JInternalFrame frame = getSelectedFrame();
        if(frame == null){
            return;
        }

        if(frame instanceof LayoutFrame){
            ((LayoutFrame)frame).updateDocument((ILayoutDocument) doc);
            SystemManager.window().setSelectDocument((ILayoutDocument) doc);
        }
    }

    /**
     * ドキュメントのタイトルを更新する
     * @param doc ドキュメント
     */
    public void updateDocumentTitle(LayoutDocument doc){

        // The title is refreshed only on the first frame whose document is the same object;
        // iconified frames held in desktop icons are not searched.
        Component[] comps = getDesktopPane().getComponents();
        for(int i = 0;i<comps.length;i++){
            if(comps[i] instanceof LayoutFrame){
                if(doc == ((LayoutFrame)comps[i]).getDocument()){
                    ((LayoutFrame)comps[i]).updateTitle();
                    break;
                }
            }
        }
    }

    /**
     * フレームの前面をフォーカス
     */
    public void focusFrontSurface(){

        // This overload acts on the selected frame. The overload below looks the frame up by
        // document instead, so it also works when the frame is not selected.
        JInternalFrame frame = getSelectedFrame();
        if(frame == null){
            return;
        }

        if(frame instanceof LayoutFrame){
            ((LayoutFrame)frame).selectFront(false);
        }
    }

    /**
     * フレームの前面にフォーカスする
     * @param doc ドキュメント
     */
    public void focusFrontSurface(ILayoutDocument doc){
        // A null result means no frame shows this document, and the call does nothing.
        LayoutFrame frame = getLayoutFrames(doc);
        if(frame == null){
            return;
        }

        frame.selectFront(false);
    }

    /**
     * フレームの背面をフォーカス
     */
    public void focusBackSurface(){

        JInternalFrame frame = getSelectedFrame();
        if(frame == null){
            return;
        }

        if(frame instanceof LayoutFrame){
            ((LayoutFrame)frame).selectBack(false);
        }
    }

    /**
     * フレームの背面にフォーカスする
     * @param doc ドキュメント
     */
    public void focusBackSurface(ILayoutDocument doc){
        // This mirrors focusFrontSurface(ILayoutDocument) but selects the back surface.
        LayoutFrame frame = getLayoutFrames(doc);
        if(frame == null){
            return;
        }

        frame.selectBack(false);
    }

    /**
     * フレームの前面を表示する
     */
    public void setFrontSurface(){

        // Front, back and both-surface display changes affect only the selected frame and are
        // no-ops when none is selected.
        JInternalFrame frame = getSelectedFrame();
        if(frame == null){
            return;
        }

        if(frame instanceof LayoutFrame){
            ((LayoutFrame)frame).showFrontSurface();
        }
    }

    /**
     * フレームの背面を表示する
     */
    public void setBackSurface(){

        JInternalFrame frame = getSelectedFrame();
        if(frame == null){
            return;
        }

        if(frame instanceof LayoutFrame){
            ((LayoutFrame)frame).showBackSurface();
        }

    }

    /**
     * フレームの両面を表示する
     * @param orientation 向き
     */
    public void setBothSurface(int orientation){

        JInternalFrame frame = getSelectedFrame();
        if(frame == null){
            return;
        }

        if(frame instanceof LayoutFrame){
            ((LayoutFrame)frame).resetOrientation(orientation);
        }
    }

    /**
     * フレームを選択する
     * @param frame フレーム
     */
    public void selectFrame(LayoutFrame frame){

        try {

        	// Returning early on an already selected frame avoids repeating the status
        	// notification for it.
        	if(frame.isSelected()){
        		return;
        	}

            frame.setSelected(true);
            // The frame is remembered only after setSelected succeeds; a veto leaves
            // mLastSelectFrame and the window selection unchanged.
            mLastSelectFrame = frame;

        	SystemManager.window().setSelectDocument(frame.getDocument());

            //window, document更新
            notifyDocumentStatus(frame.getDocument(), 0);

        } catch (PropertyVetoException e) {
            e.printStackTrace();
        }
    }

    /**
     * フレームを選択する
     * @param doc ドキュメント
     */
    private void selectFrame(ILayoutDocument doc){

    	// Every frame on the pane is visited. The matching one is selected and maximized and all
    	// others are deselected, so at most one frame stays selected afterwards.
    	try {

        	// 選択されたレイアウトフレームを前面に移動
            Component[] comps = getDesktopPane().getComponents();

            LayoutFrame selectedFrame = null;
            for(int i = 0;i < comps.length;i++){

                // On macOS, iconified frames are nested inside child components. If the target
                // document is found there, its frame is de-iconified and the method returns
                // immediately, skipping the selection bookkeeping and notifications below.
                if(mIsMac && comps[i] instanceof JComponent){
                    Component[] childComps =  ((JComponent)comps[i]).getComponents();
                    for(int k = 0; k < childComps.length; k++){
                        if(childComps[k] instanceof JInternalFrame.JDesktopIcon){
                            LayoutFrame lFrame = (LayoutFrame)((JInternalFrame.JDesktopIcon)childComps[k]).getInternalFrame();

                            // アイコンライド解除
                            if(lFrame.getDocument() == doc){
                                lFrame.setIcon(false);
                                return;
                            }
                        }
                    }
                }

                // An iconified frame appears as its desktop icon, so its internal frame is
                // unwrapped. Any other component is skipped.
                if(comps[i] instanceof JInternalFrame.JDesktopIcon){
                    selectedFrame = (LayoutFrame)((JInternalFrame.JDesktopIcon)comps[i]).getInternalFrame();
                } else if(comps[i] instanceof LayoutFrame){
                    selectedFrame = (LayoutFrame)comps[i];
                } else {
                    continue;
                }


                // Title refresh comes before the update check, so the "*" marker is prefixed to a
                // fresh title rather than stacking on an old one.
                if(selectedFrame.getDocument() == doc){
	                selectedFrame.setSelected(true);
	                selectedFrame.setMaximum(true);

	                mLastSelectFrame = selectedFrame;
	                selectedFrame.updateView();
	                selectedFrame.updateTitle();

	                if(doc.isUpdated()){
	                	selectedFrame.setTitle("*" + selectedFrame.getTitle());
	                }
                } else {
                	// Every non-matching frame is deselected, which leaves the desktop with only
                	// the target frame selected.
                	selectedFrame.setSelected(false);
                }
            }

            // ドキュメントを選択する
        	SystemManager.window().setSelectDocument(doc);

            //window, document更新
            notifyDocumentStatus(doc, 0);

        } catch (PropertyVetoException e) {
            e.printStackTrace();
        }
    }

    /**
     * フレームの選択を解除する
     */
    private void unSelectFrame(){

        // Clears the selection on every frame, including iconified ones reached through their
        // desktop icons. notifyDocumentStatus calls this for a close.
        Component[] comps = getDesktopPane().getComponents();

        try{
	        for(int i = 0;i < comps.length;i++){

                // On macOS every JComponent child is skipped, and LayoutFrame is itself a
                // JComponent, so direct frames are also left untouched in that case.
                if(mIsMac && comps[i] instanceof JComponent){
                    continue;
                }

                if(comps[i] instanceof JInternalFrame.JDesktopIcon){
                	((LayoutFrame)((JInternalFrame.JDesktopIcon)comps[i]).getInternalFrame()).setSelected(false);
	            } else if(comps[i] instanceof LayoutFrame){
	                ((LayoutFrame)comps[i]).setSelected(false);
	            }
	        }

	        // A repaint is needed so that deselected title bars redraw at once.
	        repaint();

        } catch (PropertyVetoException e) {
            e.printStackTrace();
        }

    }

    /**
     * ドキュメントの選択状態/クローズ状態をwindow, document に通知する。
     * @param doc ドキュメント
     * @param status 状態
     */
    public void notifyDocumentStatus(ILayoutDocument doc,int status){

        //クローズの場合
        if(status == 3){

            // Status 3 (close): the Windows menu entry is removed, the menu is recomputed, and
            // every frame is deselected. Unlike statuses 0 and 8, the window-wide selected
            // document is not touched here.
            if(SystemManager.menu().isShowWindowMenu()){
                SystemManager.menu().removeWindowMenu(doc);
            }

            // updateMenu runs before unSelectFrame, so it still sees the frame that was selected
            // at the time of the close.
            updateMenu();

            //最背面に移動
            unSelectFrame();

        //選択時
        } else if(status == 1){

            //ドキュメント更新
            SystemManager.window().setSelectDocument(doc);

            //Windowsメニューに選択表示
            if(SystemManager.menu().isShowWindowMenu()){
                SystemManager.menu().selectWindowMenu(doc);
            }
        }  else if( status == 0 || status == 8){
            //ドキュメント更新
            SystemManager.window().setSelectDocument(doc);
            // For statuses 0 and 8, every document recipient is re-bound to this window as its
            // provider. Any other status code only falls through to the common notifications
            // below.
            ILayoutDocumentRecipient[] recs = SystemManager.window().getLayoutDocumentRecipient();
            if(recs != null){
                for(int i = 0; i < recs.length; i++){
                    recs[i].setLayoutDocumentProvider(this);
                }
            }

        }

        //IPropertyRecipient[]にWindowのdocumentを更新
        setProviderToRecipient(doc);

        //LayoutDocumentListener通知
        ILayoutDocument[] documents = {doc};
        // Listeners receive the document wrapped in a one-element array together with the same
        // status code that was passed in.
        SystemManager.window().notifyLayoutDocumentListener(this, documents, status);
    }

    /**
     * フレームの選択を解除する
     */
    private void unselectFrame(){
        // This only clears the currently selected frame, unlike unSelectFrame, which walks every
        // frame. A veto or any other exception is ignored.
        JInternalFrame frame = getSelectedFrame();
        if(frame == null){
            return;
        }

        if(frame instanceof LayoutFrame){
            try {
                ((LayoutFrame)frame).setSelected(false);
            } catch (Exception e) {
            }
        }
    }

    /**
     * IPropertyRecipient[]にdocument, provider(this) を更新、通知する.
     * @param doc 選択ドキュメント
     */
    public void setProviderToRecipient(ILayoutDocument doc){
        // Property recipients get this window and the document. Object recipients get only this
        // window and read the objects through getCurrentLayoutObjects.
        IPropertyRecipient[] proRecs = SystemManager.window().getPropertyRecipient();
        if(proRecs != null){
            for(int i = 0; i < proRecs.length; i++){
                proRecs[i].setPropertyProvider(this, doc);
            }
        }

        ILayoutObjectRecipient[] objRecs = SystemManager.window().getLayoutObjectRecipient();
        if(objRecs != null){
            for(int i = 0; i < objRecs.length; i++){
                objRecs[i].setLayoutObjectProvider(this);
            }
        }

    }

    /**
     * 優先順位を取得する
     */
    @Override
    protected int getDefaultPriority() {
        return 1;
    }

    /**
     * ウィンドウのタイトルを取得する
     */
    public String getTitle(){
        // The title comes from a resource key, so it follows the active resource language.
        return ImpDetailResource.getValue("word.Window.Layout");
    }

    // 活性化された場合
    @Override
    public void notifyActived(){
        // On reactivation, the frame remembered at deactivation is reselected, but only when
        // nothing is currently selected.
        super.notifyActived();

        JInternalFrame frame = getSelectedFrame();
        if(frame == null && mLastSelectFrame != null){
            selectFrame(mLastSelectFrame);
        }
        updateMenu();
    }

    // 非活性化された場合
    @Override
    public void notifyDeactived(){
        super.notifyDeactived();

        // 最後に選択されたフレームを保管
        JInternalFrame frame = getSelectedFrame();
        // The selected frame is saved before being deselected, so notifyActived, insertFWObject,
        // canInsert and getCurrentLayoutDocument can still reach it while the window is inactive.
        if(frame != null && frame instanceof LayoutFrame){
            mLastSelectFrame = (LayoutFrame)frame;
        }

        unselectFrame();
    }

    // IButtonIconImpl
    public IButtonIcon getIcon(){

    	// The icon is built once and cached. Both the normal and the disabled state use the gray
    	// image, and only the selected state uses the colored one.
    	if(mButtonIcon == null){
	    	mButtonIcon = new ButtonIcon();
	        mButtonIcon.setIcon(ImpDetailResource.getImageIcon(IconKeyImpDetail.IMPDETAIL_OBJTREE_GRAY));
	        mButtonIcon.setSelectedIcon(ImpDetailResource.getImageIcon(IconKeyImpDetail.IMPDETAIL_OBJTREE));
	        mButtonIcon.setDisabledIcon(ImpDetailResource.getImageIcon(IconKeyImpDetail.IMPDETAIL_OBJTREE_GRAY));
    	}

        return mButtonIcon;
    }

    /**
     * レイアウトフレームのステータスバーを再適用する
     */
    @Override
    public void reflect() {
    	Component[] comps = getDesktopPane().getComponents();
        if(comps == null || comps.length == 0){
            return;
        }

        for(int i = 0; i < comps.length; i++){
            // Only directly attached LayoutFrames re-read the status bar settings; iconified
            // frames held in desktop icons are skipped.
            if (comps[i] instanceof LayoutFrame){
            	// 現在のステータスバー設定
            	((LayoutFrame)comps[i]).initStatusBar();
            }
        }
    }

    /**
     * ドキュメントに対するLayoutFrameを取得する
     * @param doc ドキュメント
     * @return フレーム
     */
    public LayoutFrame getLayoutFrames(ILayoutDocument doc){
        // Returns the first frame whose document is the same object as doc. The result is null
        // when nothing matches or when the pane is empty.
        LayoutFrame[] frames = getLayoutFrames();
        if(frames == null){
            return null;
        }
        for(int i = 0; i < frames.length; i++){
            if(doc == frames[i].getDocument()){
                return frames[i];
            }
        }
        return null;
    }

    /**
     * 全てのLayoutFrameを取得する
     * @return フレーム[]/null
     */
    public LayoutFrame[] getLayoutFrames(){

        // The result is null rather than an empty array when the pane has no children, and every
        // caller null-checks it.
        Component[] comps = getDesktopPane().getComponents();
        if(comps == null || comps.length == 0){
            return null;
        }

        List frameList = new ArrayList();
        // On macOS, iconified frames are found as desktop icons inside child components.
        // Elsewhere, desktop icons are direct children of the pane.
        if(mIsMac){
            // MacのJLayeredPaneの場合
            for(int i = 0; i < comps.length; i++){
                if (comps[i] instanceof LayoutFrame){
                    frameList.add(comps[i]);
                } else if(comps[i] instanceof JComponent){
                    Component[] frames = ((JComponent)comps[i]).getComponents();
                    for(int k = 0; k < frames.length; k++){
                        if(frames[k] instanceof JInternalFrame.JDesktopIcon){
                            frameList.add(((JInternalFrame.JDesktopIcon)frames[k]).getInternalFrame());
                        }
                    }
                }
            }

        } else {
            for(int i = 0; i < comps.length; i++){
                if(comps[i] instanceof LayoutFrame){
                    frameList.add(comps[i]);
                } else if(comps[i] instanceof JInternalFrame.JDesktopIcon){
                    frameList.add(((JInternalFrame.JDesktopIcon)comps[i]).getInternalFrame());
                }
            }
        }

        // Every collected internal frame must be a LayoutFrame, or toArray throws
        // ArrayStoreException.
        return (LayoutFrame[])frameList.toArray(new LayoutFrame[frameList.size()]);
    }

    /**
     * 全てのLayoutDocumentを取得する
     * @return フレーム[]/null
     */
    public ILayoutDocument[] getLayoutDocuments(){

    	LayoutFrame[] frames = getLayoutFrames();
        if(frames == null){
            return null;
        }

        // Documents are returned in the same order as the frames found by getLayoutFrames.
        ILayoutDocument[] docs = new ILayoutDocument[frames.length];
        for(int i = 0; i < frames.length; i++){
            docs[i] = frames[i].getDocument();
        }
        return docs;
    }

    /**
     * 現在選択されているLayoutDocumentを取得する
     * レイアウトフレームが一つも無い場合、nullを返却する
     * @return フレーム/null
     */
    public ILayoutDocument getCurrentLayoutDocument(){
    	// When a frame is selected, its document is returned. Otherwise the method falls back to
    	// the remembered frame, and as a side effect reselects it and publishes its document as
    	// the window selection.
    	JInternalFrame frameInternal = getSelectedFrame();

    	// 選択フレームが無い場合
    	if(frameInternal == null){
            Component[] comps = getDesktopPane().getComponents();
            if(comps == null || comps.length == 0){
                return null;
            }

            // 最後に選択したフレームを選択状態にする
            if(mLastSelectFrame != null){
            	// A remembered frame that is closing is forgotten and yields null, so a document
            	// being closed is never handed back.
            	if(mLastSelectFrame.isClosing()){
            		mLastSelectFrame = null;
            		return null;
            	}

        		try {
        			// Failures while reselecting are ignored, and the remembered document is
        			// returned regardless.
        			SystemManager.window().setSelectDocument(mLastSelectFrame.getDocument());
					mLastSelectFrame.setSelected(true);
				} catch (Exception ex) {
				}
            	return mLastSelectFrame.getDocument();
            } else {
            	return null;
            }
    	}

    	if(frameInternal instanceof LayoutFrame){
    		return ((LayoutFrame)frameInternal).getDocument();
    	}
    	return null;
    }

    /**
     * フローイングフレームを取得する
     * @return フローイングフレーム
     */
    public FloatingFrame getFloatingFrame() {
    	// Created lazily on first request; the same instance is returned on every later call.
    	if(mFloatingFrame == null){
    		mFloatingFrame = new FloatingFrame();
    	}
        return mFloatingFrame;
    }

    /**
     * レイアウトオブジェクトを挿入する
     * @param obj レイアウトオブジェクト
     */
    public void insertFWObject(IFWObject obj){
    	// With no selection, the object goes to the remembered frame if there is one; otherwise
    	// the insert is silently dropped.
    	JInternalFrame frame = getSelectedFrame();
    	if(frame == null){

            // 最後に選択したフレームに挿入する
            if(mLastSelectFrame != null){
            	mLastSelectFrame.insertObject(obj);
            	mLastSelectFrame.requestFocusInWindow();
            }
            return;
    	}

    	// Focus is requested after inserting so that keyboard actions then apply to the frame that
    	// received the object.
    	if(frame instanceof LayoutFrame){
    		((LayoutFrame)frame).insertObject(obj);
    		frame.requestFocusInWindow();
    	}
    }

    /**
     *レイアウトオブジェクトを挿入できるか
     *@param obj レイアウトオブジェクト
     *@return boolean 挿入可能/不可
     */
    public boolean canInsert(IFWObject obj){

        // An empty desktop answers false before any selection is consulted.
        Component[] comps = getDesktopPane().getComponents();

        // レイアウトフレームが一つもない場合
        if(comps == null || comps.length == 0){
            return false;
        }

        JInternalFrame frame = getSelectedFrame();

        // 選択フレームが無い、最後に選択されたフレームを選択する
        if(frame == null){
        	// This follows the same fallback as insertFWObject, so the answer matches where an
        	// insert would actually go.
        	if(mLastSelectFrame != null){
        		return mLastSelectFrame.canInsert(obj);
        	}
        	return false;
        } else if(frame instanceof LayoutFrame){
    		return ((LayoutFrame)frame).canInsert(obj);
    	}
        return false;
	}

	/**
	 * 親のJComponentにActionMapとInputMapを登録する
	 */
	@Override
	public void setComponentInfo(IComponentInfo info){
		// The parent must be a JComponent, or the cast fails. The bindings are installed on the
		// parent as well, and it is made focusable so that keys work when the parent holds focus.
		JComponent parent = (JComponent)this.getParent();
	    SwingUtilities.replaceUIActionMap(parent, mActionMap);
	    SwingUtilities.replaceUIInputMap(parent, JComponent.WHEN_FOCUSED, new FWInputMap());
	    parent.setFocusable(true);
		super.setComponentInfo(info);
	}

	/**
	 * 現在選択されている IProperty[]を返却する。
	 * @return 現在選択されている IProperty[]
	 */
	public IProperty[] getCurrentProperties(){
	    // Returns null when there is no current document. Otherwise the selected objects are
	    // returned typed as properties.
	    IFWObject[] objs = getCurrentLayoutObjects();
	    return (IProperty[])objs;
	}

	/**
	 * 現在選択されているIFWObjectを取得する
	 * @return 選択オブジェクト/null
	 */
	public IFWObject[] getCurrentLayoutObjects(){
	    // Returns null when there is no current document; otherwise the document's own selection
	    // is returned.
	    ILayoutDocument doc = getCurrentLayoutDocument();
	    if(doc == null){
	        return null;
	    }
	    return doc.getSelectObject();
	}

    /**
     * ドキュメントのリストを更新する
     * @param docs　ドキュメント
     * @param status 状態
     */
    public void notify(ILayoutDocument[] docs, int status){

        // A null array is ignored without repainting. Each status code handles every document in
        // the array in order, and unknown codes only trigger the final revalidate and repaint.
        if(docs == null){
            return;
        }

        //新規ドキュメントの場合
        if(status == 2){
            // Status 2 (new): a frame is added for each document and, when the Windows menu is
            // shown, an entry is added and marked as selected.
            for(int i = 0;i < docs.length;i++){
                addDocument((LayoutDocument)docs[i]);

                //Windowsメニューへの追加
                if(SystemManager.menu().isShowWindowMenu()){
                    SystemManager.menu().addWindowMenu(docs[i]);
                    SystemManager.menu().selectWindowMenu(docs[i]);
                }
            }

        //ドキュメントクローズの場合
        } else if(status == 3){

            // Status 3 (close): every frame is deselected before each close, so no closed frame
            // remains the selected one.
            for(int i = 0;i < docs.length;i++){
                unSelectFrame();
                closeDocument((LayoutDocument)docs[i]);
            }

        //選択の場合
        } else if(status == 0 || status == 8) {
			// Statuses 0 and 8 (select): each document is selected in turn, so with several
			// documents the last one ends up selected.
			for(int i = 0; i < docs.length; i++){
				selectFrame(docs[i]);
                //Windowsメニューに選択表示
                if(SystemManager.menu().isShowWindowMenu()){
                    SystemManager.menu().selectWindowMenu(docs[i]);
                }
			}
        //アンドゥリドゥーの場合
        } else if(status == 5){
            // Status 5 applies undo/redo, status 4 refreshes titles, and statuses 6 and 7 focus
            // the front and back surfaces.
            for(int i = 0;i < docs.length;i++){
                undoRedoDocument((LayoutDocument)docs[i]);
            }
        //タイトル更新の場合
        } else if(status == 4){
            for(int i = 0;i < docs.length;i++){
                updateDocumentTitle((LayoutDocument)docs[i]);
            }
        //前面にフォーカス
        } else if(status == 6){
            for(int i = 0;i < docs.length;i++){
                focusFrontSurface(docs[i]);
            }
        //背面にフォーカス
        } else if(status == 7){
            for(int i = 0;i < docs.length;i++){
                focusBackSurface(docs[i]);
            }
        }

        // Revalidate and repaint run after every handled or unknown status, so frames that were
        // added or removed are laid out and redrawn.
        revalidate();
        repaint();
    }
}
