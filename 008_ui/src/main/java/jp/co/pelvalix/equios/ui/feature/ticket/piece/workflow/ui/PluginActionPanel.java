/*
 * Holds up to three plugin actions for one workflow step, each in a PluginActionBox slot in a
 * single row. The insert and remove methods keep the slots packed from the left. Adding,
 * inserting, replacing, removing and clearing actions each end in reLayout. reLayout places the
 * boxes side by side, marks the first empty slot as always visible and resizes the panel to fit
 * them. Glass pane, owner window, thick frame, drag and edit mode settings are copied to every
 * box. A shared mouse adapter reports double-clicks to the WorkFlowListener and asks it to remove
 * an action whose icon is dropped outside the workflow viewport.
 */
package jp.co.pelvalix.equios.ui.feature.ticket.piece.workflow.ui;

import java.awt.Container;
import java.awt.Dimension;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Window;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.Arrays;

import javax.swing.JViewport;

import jp.co.pelvalix.equios.ui.feature.ticket.common.JPanel2;
import jp.co.pelvalix.equios.ui.feature.ticket.common.glasspane.GlassPane;
import jp.co.pelvalix.equios.ui.feature.ticket.piece.workflow.manager.ActionPanelManager;
import jp.co.pelvalix.equios.ui.feature.ticket.piece.workflow.util.ActionIconPanel;
import jp.co.pelvalix.equios.ui.feature.ticket.piece.workflow.workflow.WorkFlowListener;
import jp.co.pelvalix.equios.ui.feature.ticket.plugin.TicketProcessUI;
import jp.co.pelvalix.equios.ui.feature.ticket.plugin.TicketProcessUIEx;
import jp.co.pelvalix.equios.ui.feature.ticket.util.log.LogUtilities;

/**
 * PluginActionPanelクラス
 * <p>
 * 説明：
 * </p>
 * 前工程選択コンポーネントを複数持つワークフロー用の前工程選択パネルです。
 * 前工程選択コンポーネントの追加、取得、削除を行います。
 * 
 */
public final class PluginActionPanel extends JPanel2 {

    /**
     * プラグインアクション配置場所
     */
    private PluginActionBox[] m_PluginActionBox;

    /**
     * アクションパネルマネージャ
     */
    private ActionPanelManager m_ActionPanelManager;

    /**
     * WorkFlowListener
     */
    private WorkFlowListener m_WorkFlowListener;

    /** 編集可能か */
    private boolean m_EditMode;

    /** ドラッグ可能か？ */
    private boolean m_DragEnabled;

    /** 枠線を太字で表示するか */
    private boolean m_FrameVisible;

    /**
     * アクションボックスの間の余白。内容に隙間が出来ないように0
     */
    private final int ACTION_BOX_SPACE = 0;

    /**
     * コンストラクタ
     * 
     * @param inManager アクションパネルマネージャ
     */
    public PluginActionPanel(ActionPanelManager inManager) {
        // ActionPanelManager
        m_ActionPanelManager = inManager;

        // ActionBox設定
        m_PluginActionBox = new PluginActionBox[3];
        // Creates three boxes, each with its slot index and a mouse adapter, and adds them as
        // children; the array length fixed here bounds every index check in this class.
        for (int i = 0; i < m_PluginActionBox.length; i++) {
            m_PluginActionBox[i] = createPluginActionBox(inManager, i);
            super.add(m_PluginActionBox[i]);
        }

        // The panel is transparent so the parent's painting shows behind the boxes.
        setOpaque(false);
        // With no layout manager, the boxes are placed only by reLayout.
        setLayout(null);
    }

    /**
     * WorkFlowListenerの追加
     * 
     * @param inListener WorkFlowListener
     */
    public void addWorkFlowListener(WorkFlowListener inListener) {
        // Only one listener is kept, and a later call replaces it; with none set, clicks and drops
        // are logged but nothing is forwarded.
        m_WorkFlowListener = inListener;
    }

    /**
     * REML：GlassPaneを設定
     * 
     * @param inGlassPane GlassPane
     */
    public void setGlassPane(GlassPane inGlassPane) {
        // Every box receives the same glass pane instance.
        for (int i = 0; i < m_PluginActionBox.length; i++) {
            m_PluginActionBox[i].setGlassPane(inGlassPane);
        }
    }

    /**
     * REML：選択コンポーネント作成
     * 
     * @param inManager アクションパネルマネージャ
     * @param inIndex インデックス
     * @return 選択コンポーネント
     */
    private PluginActionBox createPluginActionBox(ActionPanelManager inManager, int inIndex) {
        // A new box starts with a null action, so getEmptyActionBox and getActionSize treat it as
        // an empty slot.
        PluginActionBox iPluginActionBox = new PluginActionBox(inManager);

        // Action設定
        iPluginActionBox.setAction(null);

        // Mouseリスナー追加
        iPluginActionBox.setMouseListener(new ActionMouseAdapter());

        // ボックスIndex設定
        iPluginActionBox.setIndex(inIndex);
        return iPluginActionBox;
    }

    /**
     * REML：指定コンポーネント取得
     * 
     * @param inIndex インデックス
     * @return TicketProcessUIEx
     */
    public TicketProcessUIEx getAction(int inIndex) {
        // An out-of-range index yields null, just like an empty slot.
        if (inIndex < 0 || inIndex >= m_PluginActionBox.length) return null;
        return m_PluginActionBox[inIndex].getAction();
    }

    /**
     * REML：現在のパネル数を取得
     * 
     * @return size
     */
    public int getActionSize() {
        // Counts the filled prefix by returning the index of the first empty slot; with A, empty,
        // C it returns 1, not 2, and with all three filled it returns 3.
        for (int i = 0; i < m_PluginActionBox.length; i++) {
            if ((m_PluginActionBox[i] == null) || (m_PluginActionBox[i].getAction() == null)) {
                return i;
            }
        }
        return m_PluginActionBox.length;
    }

    /**
     * REML：選択コンポーネントの追加
     * <p>
     * 空いているところに追加
     * 
     * @param inAction TicketProcessUIEx
     */
    public void addAction(TicketProcessUIEx inAction) {
        // Fills the leftmost empty slot; when all three slots are filled the action is dropped
        // without notice.
        PluginActionBox iPluginActionBox = getEmptyActionBox();
        if (iPluginActionBox != null) {
            setAction(inAction, iPluginActionBox);
        }
    }

    /**
     * REML：選択コンポーネントの指定場所への追加
     * <p>
     * 挿入された結果、末尾のポインタを超える場合は追加されずそのまま。
     * 
     * @param inIndex インデックス
     * @param inAction TicketProcessUIEx
     */
    public void addAction(int inIndex, TicketProcessUIEx inAction) {

        LogUtilities.print(this, "addAction", "index = " + inIndex);

        // An out-of-range index, a null action or a full panel stops the call before anything is
        // shifted.
        if (inIndex < 0 || inIndex >= m_PluginActionBox.length) return;
        if (inAction == null) return;
        // 空いている場所あるか？
        if (getEmptyActionBox() == null) return;

        // 指定箇所以降を後ろにシフト
        // この時：X=max,Y=1とすればXへの代入ができないからY=max-1とする
        for (int i = m_PluginActionBox.length - 2; i >= inIndex; i--) {
            // Walks backwards from the second-to-last slot so that slot i+1 always exists and no
            // action is read after being overwritten. With three slots and index 0, slot 2 takes
            // slot 1's action, slot 1 takes slot 0's, then slot 0 gets the new one. Each setAction
            // call here runs reLayout.
            TicketProcessUIEx iAction = getAction(i);
            setAction(iAction, m_PluginActionBox[i + 1]);
        }

        // 指定箇所に追加
        setAction(inAction, m_PluginActionBox[inIndex]);
    }

    /**
     * ActionPanelManagerを戻します
     * 
     * @return ActionPanelManager
     */
    public ActionPanelManager getActionPanelManager() {
        return m_ActionPanelManager;
    }

    /**
     * REML：選択コンポーネントの設定
     * 
     * @param inAction TicketProcessUIEx
     * @param inPluginActionBox PluginActionBox
     */
    public void setAction(TicketProcessUIEx inAction, PluginActionBox inPluginActionBox) {
        // Every assignment through this method triggers a full reLayout of all slots.
        inPluginActionBox.setAction(inAction);

        // Layout再計算
        reLayout();
    }

    /**
     * REML：選択コンポーネントの設定
     * 
     * @param inAction TicketProcessUIEx
     * @param inIndex インデックス
     */
    public void setAction(TicketProcessUIEx inAction, int inIndex) {
        // An index outside 0 to 2 is ignored.
        if (inIndex < 0 || inIndex >= m_PluginActionBox.length) return;
        setAction(inAction, m_PluginActionBox[inIndex]);
    }

    /**
     * REML：選択コンポーネントのインデックス取得
     * 
     * @param inTicketProcessUI TicketProcessUI
     * @return index（見つからない場合は-1）
     */
    public int getActionBoxIndex(TicketProcessUI inTicketProcessUI) {
        // Null input returns -1 at once, so an empty slot, whose unwrapped UI is null, can never
        // match.
        if (inTicketProcessUI == null) return -1;

        for (int i = 0; i < m_PluginActionBox.length; i++) {
            // Compares the TicketProcessUI wrapped by each slot's action using equals, and returns
            // the first matching slot.
            if (isEqual(getTicketProcessUI(m_PluginActionBox[i].getAction()), inTicketProcessUI)) {
                return i;
            }
        }
        return -1;
    }

    /**
     * TicketProcessUIを戻します
     * 
     * @param inTicketProcessUIEx
     * @return TicketProcessUI
     */
    private TicketProcessUI getTicketProcessUI(TicketProcessUIEx inTicketProcessUIEx) {
        // Empty slots give null here instead of failing on the unwrap.
        if (inTicketProcessUIEx == null) return null;
        return inTicketProcessUIEx.getTicketProcessUI();
    }

    /**
     * REML：２つのオブジェクトが同じかどうを調べる
     * 
     * @param first オブジェクトA
     * @param second オブジェクトB
     * @return true : 同じ
     */
    private boolean isEqual(Object first, Object second) {
        // null判定
        if ((first == null) && (second == null)) return true;
        // Both null counts as equal, exactly one null counts as different, and otherwise equals
        // decides.
        if (first == null) return false;
        if (second == null) return false;

        return first.equals(second);
    }

    /**
     * REML：選択コンポーネントの削除
     * <p>
     * 指定箇所のプラグインコンポーネントを削除し、削除後はboxをつめます
     * 
     * @param inIndex インデックス
     */
    public void removeAction(int inIndex) {
        // A negative index, such as the -1 from a failed lookup, leaves the panel unchanged.
        if (inIndex < 0) return;

        // 削除箇所以外をシフト
        // この時：X=max,Y=1とすればXへの代入ができないからY=max-1とする
        for (int i = inIndex; i < m_PluginActionBox.length - 1; i++) {
            // Moves each following action one slot left directly on the box, with no layout pass,
            // so layout is recalculated once by the final setAction. With A, B, C and index 0, the
            // result is B, C, empty.
            TicketProcessUIEx iAction = getAction(i + 1);
            m_PluginActionBox[i].setAction(iAction);
        }

        // 最後のIndexをnullにする
        setAction(null, m_PluginActionBox.length - 1);
    }

    /**
     * REML：選択コンポーネントを全て削除する。
     */
    public void removeAllAction() {
        // Clears each box directly and then lays out only once at the end.
        for (int i = 0; i < m_PluginActionBox.length; i++) {
            m_PluginActionBox[i].setAction(null);
        }
        reLayout();
    }

    /**
     * REML：選択コンポーネント取得
     * 
     * @param inIndex Actionのインデックス
     * @return ActionIconPanel
     */
    public ActionIconPanel getActionIconPanel(int inIndex) {
        if (inIndex < 0 || inIndex >= m_PluginActionBox.length) {
            // An out-of-range index is logged as an error and null is returned.
            LogUtilities.error(this, "getActionIconPanel", "The param(inIndex) is wrong. : " + inIndex);
            return null;
        }
        return m_PluginActionBox[inIndex].getActionIconPanel();
    }

    /**
     * REML. 太枠表示するかを設定
     * 
     * @param inFlag フラグ
     */
    public void setFrameVisible(boolean inFlag) {
        // Keeps the flag and forwards it to each box.
        m_FrameVisible = inFlag;

        for (int i = 0; i < m_PluginActionBox.length; i++) {
            m_PluginActionBox[i].setFrameVisible(inFlag);
        }
    }

    /**
     * 選択コンポーネントのD&D有無を設定
     * 
     * @param inDragEnabled DragEnabled:true
     */
    public void setDragEnabled(boolean inDragEnabled) {
        // Keeps the flag for isDragEnabled, which gates drop handling in mouseReleased, and
        // forwards it to each box.
        m_DragEnabled = inDragEnabled;
        for (int i = 0; i < m_PluginActionBox.length; i++) {
            m_PluginActionBox[i].setDragEnabled(inDragEnabled);
        }
    }

    /**
     * REML：選択コンポーネントのドラッグ可否
     * 
     * @return true : ドラッグ可能
     */
    public boolean isDragEnabled() {
        return m_DragEnabled;
    }

    /**
     * REML：Layout再計算
     */
    @Override
    public void reLayout() {
        // The base layout runs first; the boxes are then positioned by hand.
        super.reLayout();

        int ix = 0;
        int iy = 0;

        for (int i = 0; i < m_PluginActionBox.length; i++) {
            // 常に表示するか
            m_PluginActionBox[i].setAlwaysVisible(false);
            // Only the first empty slot is made always visible: slot 0 when all slots are empty,
            // or else the slot right after a filled one. Each box is reset to false first, so with
            // A, empty, empty only slot 1 is true.
            if (m_PluginActionBox[i].getAction() == null) {
                if ((i == 0) || (m_PluginActionBox[i - 1].getAction() != null)) {
                    m_PluginActionBox[i].setAlwaysVisible(true);
                }
            }

            Dimension iSize = m_PluginActionBox[i].getSize();
            // Each box goes at its own width times its index on a single row; with boxes 30 wide,
            // the x positions are 0, 30 and 60.
            m_PluginActionBox[i].setLocation((iSize.width + ACTION_BOX_SPACE) * i, 0);
            // The panel width is the sum of the box widths and the height is that of the tallest
            // box, so three 30x20 boxes give 90x20.
            ix += iSize.width;
            iy = Math.max(iy, iSize.height);

            // 再計算
            m_PluginActionBox[i].reLayout();
        }
        // Adds the gaps between boxes, which are zero with the current spacing constant.
        ix += (ACTION_BOX_SPACE * (m_PluginActionBox.length - 1));
        Dimension iDimension = new Dimension(ix, iy);
        super.setSize(iDimension);
    }

    /**
     * REML：空いているActionBoxを取得
     * 
     * @return null : 空きがない
     */
    public PluginActionBox getEmptyActionBox() {
        // Returns the leftmost box with no action, or null when all three are filled.
        for (int i = 0; i < m_PluginActionBox.length; i++) {
            if (m_PluginActionBox[i].getAction() == null) {
                return m_PluginActionBox[i];
            }
        }
        return null;
    }

    /**
     * 編集モードを設定します
     * 
     * @param inBool
     */
    public void setEditMode(boolean inBool) {
        // Keeps the mode and passes it on to each box.
        m_EditMode = inBool;
        for (int i = 0; i < m_PluginActionBox.length; i++) {
            m_PluginActionBox[i].setEditMode(inBool);
        }
        return;
    }// setEditMode(inBool);

    /**
     * 編集モードか戻す
     */
    private boolean isEditMode() {
        return m_EditMode;
    }// isEditMode

    /**
     * OWNERを設定します
     * 
     * @param inOwner
     */
    public void setOwner(Window inOwner) {

        // Each box receives the same owner window.
        for (int i = 0; i < m_PluginActionBox.length; i++) {
            m_PluginActionBox[i].setOwner(inOwner);
        }
    }// setOwner(Window)

    /**
     * REML：選択コンポーネントを削除
     * <p>
     * 指定されたTicketProcessUIの削除を行います。
     * 
     * @param inTicketProcessUI TicketProcessUI
     */
    public void removeAction(TicketProcessUI inTicketProcessUI) {
        // An action that is not found gives -1, which removeAction(int) ignores.
        int index = getActionBoxIndex(inTicketProcessUI);
        removeAction(index);
    }

    /**
     * プラグインアクションTicketProcessUIExをドロップ可能かどうか判定します
     * 
     * @return true.ドロップ可能
     */
    public boolean canDropAction() {
        // True as soon as any box reports that it can accept a drop.
        for (int i = 0; i < m_PluginActionBox.length; i++) {
            if (m_PluginActionBox[i].canDropAction()) return true;
        }
        return false;
    }

    /**
     * PluginActionBoxにドロップ可能かどうかを判定します。
     * 
     * @param inTicketProcessUIEx 比較対象
     * @return　true.ドロップ可能
     */
    public boolean canDropAction(TicketProcessUIEx inTicketProcessUIEx) {

        // REML: OutputExposedMediaProcessカテゴリのプロセスは一つまで
        if (Arrays.asList(inTicketProcessUIEx.getTicketProcessUI().getTicketProcess().getCategories())
                .contains("OutputExposedMediaProcess")) {
            // Allows at most one action whose process lists the OutputExposedMediaProcess
            // category: such an action is refused when any slot already holds one, and actions
            // without that category are accepted. The argument must be non-null with a process
            // attached, since the chain is called without null checks.
            for (int i = 0; i < m_PluginActionBox.length; i++) {
                TicketProcessUIEx compTicketProcessUIEx = m_PluginActionBox[i].getAction();
                if ((compTicketProcessUIEx != null)
                        && Arrays.asList(
                                compTicketProcessUIEx.getTicketProcessUI().getTicketProcess()
                                        .getCategories()).contains("OutputExposedMediaProcess"))
                    return false;
            }
        }

        return true;
    }// canDropAction

    public void updateProcessIcon(int inIndex) {
        // The index must be within 0 to 2, since the array is indexed directly.
        m_PluginActionBox[inIndex].updateProcessIcon();
    }// updateProcessIcon(int)

    /**
     * 接続済コンポーネントを操作します
     */
    class ActionMouseAdapter extends MouseAdapter {

        /**
         * REML： mouseClicked
         * 
         * @param inEvent マウスイベント
         */
        @Override
        public void mouseClicked(MouseEvent inEvent) {
            Object iObject = inEvent.getSource();
            // Only events whose source is an ActionIconPanel are handled.
            if (iObject instanceof ActionIconPanel == false) {
                return;
            }

            // Only clicks counted as two or more go on; the owning box comes from the icon's
            // associated object, and the handler ends if there is no box or the box is empty.
            if (inEvent.getClickCount() >= 2) {
                LogUtilities.debug(this, "mouseClicked", "アクションボタンがダブルクリックされました。");
                ActionIconPanel iSource = (ActionIconPanel) iObject;
                // REML.クリックしたBOXバネルを取得
                PluginActionBox iActionBox = getPluginActionBox(iSource);

                // TicketProcessUIExを取得
                TicketProcessUIEx iTicketProcessUIEx = getActionUIEx(iActionBox);
                if (iTicketProcessUIEx == null) {
                    return;
                }

                if (m_WorkFlowListener != null) {
                    m_WorkFlowListener.doubleClickedAction(iTicketProcessUIEx);
                }
            }
        }

        /**
         * TicketProcessUIExを戻します
         * 
         * @param inPluginActionBox PluginActionBox
         * @return TicketProcessUIEx
         */
        private TicketProcessUIEx getActionUIEx(PluginActionBox inPluginActionBox) {
            // A missing box gives null, which ends the double-click handling.
            if (inPluginActionBox == null) {
                return null;
            }
            return inPluginActionBox.getAction();
        }

        /**
         * ActionIconPanelからPluginActionBoxを取得します
         * 
         * @param inSource ActionIconPanel
         * @return PluginActionBox
         */
        private PluginActionBox getPluginActionBox(ActionIconPanel inSource) {
            if (inSource == null) {
                return null;
            }
            // The box is returned only when the icon's associated object is a PluginActionBox.
            Object iObject = inSource.getObject();
            if (iObject instanceof PluginActionBox) {
                return (PluginActionBox) iObject;
            }
            return null;
        }

        /**
         * マウスを離します
         * <p>
         * workflow外の場合、プロセスを削除します。 これ以外の場合は操作を行いません。
         * 
         * @param inEvent
         */
        @Override
        public void mouseReleased(MouseEvent inEvent) {

            if (inEvent.getSource() instanceof ActionIconPanel == false) {
                return;
            }
            ActionIconPanel iSource = (ActionIconPanel) inEvent.getSource();
            // Drops are ignored unless dragging is enabled for this panel.
            if (isDragEnabled() == false) {
                return;
            }
            LogUtilities.debug(this, "mouseReleased", "アクションアイコンがドラッグ＆ドロップにて移動されました。");

            // マウスポインタ位置取得
            Point iUIPoint = iSource.getLocationOnScreen();
            Point iInPoint = inEvent.getPoint();
            // Converts the release point to screen coordinates by adding the icon's screen origin;
            // an icon at screen (100,200) released at (5,8) in its own coordinates gives
            // (105,208).
            Point iPoint = new Point(iUIPoint.x + iInPoint.x, iUIPoint.y + iInPoint.y);

            // PluginWorkFlowViewPanel(workflow)の範囲外か？
            JViewport iViewPort = getWorkFlowViewPort();

            // Only a release outside the workflow viewport asks the listener to remove this icon's
            // action from the base process; a release inside does nothing here.
            if (isOut(iViewPort, iPoint) == true) {
                if (m_WorkFlowListener != null) {
                    m_WorkFlowListener.removeAction(getActionUIEx(iSource), getBaseProcess());
                }
            }
            return;
        }

        /**
         * TicketProcessUIExを戻します
         * 
         * @param inActionIconPanel ActionIconPanel
         * @return TicketProcessUIEx
         */
        private TicketProcessUIEx getActionUIEx(ActionIconPanel inActionIconPanel) {
            // Searches only the filled prefix, matching icon panels by equals; an icon in no
            // filled slot gives null.
            for (int i = 0; i < getActionSize(); i++) {
                if (inActionIconPanel.equals(getActionIconPanel(i))) {
                    return getAction(i);
                }
            }
            return null;
        }

        /**
         * ワークフローのベースプロセス情報
         * 
         * @return <code>TicketProcessUIEx</code>
         */
        TicketProcessUIEx getBaseProcess() {
            // The base process is read through the manager's base panel manager on each call.
            return m_ActionPanelManager.getBasePanelManager().getTicketProcessUIEx();
        }

        /**
         * 指定位置が指定範囲外かどうか判定します
         * 
         * @param inViewPort 範囲となるビューポート
         * @param inPoint 指定位置
         * @return true.範囲外
         */
        private boolean isOut(JViewport inViewPort, Point inPoint) {
            // A missing viewport or point counts as inside, so nothing is removed.
            if (inViewPort == null || inPoint == null) {
                return false;
            }

            // Translates the screen point into viewport coordinates and tests it against a
            // rectangle at the origin with the viewport's size. With the viewport at screen
            // (50,50) sized 400x300, the point (500,100) becomes (450,50), which lies outside.
            Point tmpPoint = inViewPort.getLocationOnScreen();
            int x = inPoint.x - tmpPoint.x;
            int y = inPoint.y - tmpPoint.y;
            Point iViewportPoint = new Point(x, y);
            Point iPoint = new Point(0, 0);
            Rectangle iRectangle = new Rectangle(iPoint, inViewPort.getSize());
            return !iRectangle.contains(iViewportPoint);
        }// isOut(JViewport,Point)

        /**
         * ワークフローのJViewPortを取得します
         * 
         * @return JViewport
         */
        private JViewport getWorkFlowViewPort() {
            PluginWorkFlowViewPanel inComp = getPluginWorkFlowViewPanel();
            // Without an enclosing workflow view panel there is no viewport, and isOut then
            // reports inside.
            if (inComp == null) return null;
            return inComp.getScrollPane().getViewport();
        }// getWorkFlowViewPort

        /**
         * PluginWorkFlowViewPanelを取得します
         * 
         * @return PluginWorkFlowViewPanel
         */
        private PluginWorkFlowViewPanel getPluginWorkFlowViewPanel() {
            // Walks up the parents from this panel until a PluginWorkFlowViewPanel is found, and
            // gives up at a Window or at the top of the hierarchy.
            Container parent = PluginActionPanel.this.getParent();
            while (parent instanceof PluginWorkFlowViewPanel == false) {
                if (parent instanceof Window) return null;
                if (parent == null) return null;
                parent = parent.getParent();
            }
            return (PluginWorkFlowViewPanel) parent;
        }// getPluginWorkFlowViewPanel
    }
}
