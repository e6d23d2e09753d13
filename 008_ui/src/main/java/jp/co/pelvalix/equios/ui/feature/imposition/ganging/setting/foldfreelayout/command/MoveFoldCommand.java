/*
 * Drives the interactive fold-move tool of the free-layout editor. execute opens a move dialog and
 * puts each non-null event panel into MOVE_FOLD mode, and cancel hides the dialog and returns the
 * panels to NONE. notify receives mouse and selection events, converts device points to logical
 * ones, keeps a click anchor and the current mouse point, and on release sends the move to the
 * imposition service. The dialog-facing methods adjustOffset, moveFold and setSimulationInfo turn
 * a typed value that is relative to a paper base point into an offset, then preview it or apply
 * it. mCommandManager, mTargetData and the two logical points are shared state, so execute and a
 * notify that carries a selection must run before the dialog-driven methods.
 */
package jp.co.pelvalix.equios.ui.feature.imposition.ganging.setting.foldfreelayout.command;

import java.awt.Point;
import java.awt.event.MouseEvent;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JDialog;
import javax.swing.JOptionPane;

import jp.co.pelvalix.equios.eqimp.data.bean.PressConst;
import jp.co.pelvalix.equios.eqimp.ifc.EQImpositionService;
import jp.co.pelvalix.equios.eqimp.ifc.data.PreFoldPosition;
import jp.co.pelvalix.equios.eqimp.impdetail.common.data.entity.IFWObject;
import jp.co.pelvalix.equios.eqimp.impdetail.data.entity.paper.Paper;
import jp.co.pelvalix.equios.eqimp.impdetail.data.entity.reffold.RefFold;
import jp.co.pelvalix.equios.ui.common.bean.dialog.JOptionPaneEx;
import jp.co.pelvalix.equios.ui.common.bean.divider.AnimationSplitPane;
import jp.co.pelvalix.equios.ui.common.util.GuiUtilities;
import jp.co.pelvalix.equios.ui.feature.impdetail.window.layout.eqimp.FreeLayoutEventPanel;
import jp.co.pelvalix.equios.ui.feature.impdetail.window.layout.eqimp.event.listener.data.SelectEditTargetData;
import jp.co.pelvalix.equios.ui.feature.impdetail.window.layout.eqimp.event.listener.data.edit.FoldEditCommandData;
import jp.co.pelvalix.equios.ui.feature.imposition.ganging.setting.foldfreelayout.dialog.MoveFoldDialog;
import jp.co.pelvalix.equios.ui.feature.imposition.setting.common.navi.NaviType;

public class MoveFoldCommand extends AbstractFoldCommand {

    /**
     * Created lazily by the first execute and reused after that; the null checks in other methods
     * cover calls made before it exists.
     */
    MoveFoldDialog mDlgBox = null;
    /**
     * Latest event data passed to notify; updateXY, check, adjustOffset and both list builders
     * read the selection from it.
     */
    SelectEditTargetData mTargetData = null;
    /**
     * Assigned only in execute, so the methods that use it without a null check, such as moveFold
     * and setSimulationInfo, depend on execute having run.
     */
    ImpositionEditCommandManager mCommandManager = null;

    //クリック位置
    private Point2D.Double mClickLP = new Point2D.Double();
    //マウス位置
    private Point2D.Double mMouseLP = new Point2D.Double();

    /**
     * Also used as the toolbar button key and compared with manager.getCmdName() to tell whether
     * this command is the active one.
     */
    public String getName() {
        
        return "Move Fold";
    }
    
    public void execute(ImpositionEditCommandManager manager) {

        // With no device or an overlap index other than 1, the command does nothing, and the
        // current mode and panels are left as they are.
        if ( !isEnabled(manager) ) {
            return;
        }

        mCommandManager = manager;

        AnimationSplitPane split = getMainSplitPane(manager);
        if ( split != null ) {
            split.setVisibleLeft(false);
        }

        if ( mDlgBox == null ) {
            // The fold panel's top-level window becomes the dialog owner and the centring
            // reference; the cast throws ClassCastException if that window is not a JDialog.
            JDialog parentDialog = (JDialog)mCommandManager.getFoldPanel().getTopLevelAncestor();
            mDlgBox = new MoveFoldDialog(parentDialog);
            mDlgBox.setMoveFoldCommand(this);
            mDlgBox.pack();
            mDlgBox.setLocationRelativeTo(parentDialog);
        }
        mDlgBox.setVisible(true);

        // Set on every execute, after showing, so a reused dialog always refers to the current
        // manager.
        mDlgBox.setCommandManager(mCommandManager);

        // The base-point mode is set from the paper before the combo and the X/Y fields are
        // refreshed.
        setDlgBasePoint(manager);
        mDlgBox.updateExecCombo();
        updateXY();

        manager.setToolBarButtonState(getName(), true);
        
        for ( FreeLayoutEventPanel eventPanel : manager.getAllEventPanel() ) {
        	if(eventPanel != null)
        		eventPanel.setCommandMode(FreeLayoutEventPanel.CommandMode.MOVE_FOLD);
        }

        if ( manager.getNaviManager() != null ) {
            manager.getNaviManager().changeNaviText(NaviType.FOLD_MOVE);
        }
        
        // Page-cell selection tools stay disabled while the move mode is active.
        setPageCellSelectToolEnabled(manager, false);
    }

    /**
     * Hides the dialog, releases the toolbar button, removes any preview rectangles and returns
     * the panels and navigation text to their idle state.
     */
    public void cancel(ImpositionEditCommandManager manager) {

        if ( mDlgBox != null ) {
            mDlgBox.setVisible(false);
        }

        manager.setToolBarButtonState(getName(), false);
        clearSimulationInfo(manager);
        
        for ( FreeLayoutEventPanel eventPanel : manager.getAllEventPanel() ) {
        	if(eventPanel != null)
        		eventPanel.setCommandMode(FreeLayoutEventPanel.CommandMode.NONE);
        }

        if ( manager.getNaviManager() != null ) {
            manager.getNaviManager().changeNaviText(NaviType.PLEASE_CMD);
        }
    }

    /**
     * The toolbar enable state is recalculated on every event, before mTargetData is replaced by
     * the new data.
     */
    public void notify(ImpositionEditCommandManager manager, SelectEditTargetData targetData) {

        UpdateToolBarButtonEnable(manager, targetData);

        mTargetData = targetData;
        SelectEditTargetData.EventType eventType = targetData.getEventType();
        // None events only refresh the preview from the dialog's current values, and they return
        // without calling updateXY.
        if ( eventType == SelectEditTargetData.EventType.None ) {

            if ( GuiUtilities.isEqual( manager.getCmdName(), getName() ) ) {
                if ( mDlgBox != null ) {
                    setSimulationInfo(mDlgBox.getDlgExecMode(), mDlgBox.getXValue(), mDlgBox.getYValue());
                }
            }

            return ;
        }
        else if ( eventType == SelectEditTargetData.EventType.MouseClick ) {

            // Clicks are ignored; only SelectObject sets the anchor.
            return ;
        }
        else if ( eventType == SelectEditTargetData.EventType.SelectObject ) {

            // A selection sets both the mouse point and the anchor to the same logical point, so
            // the drag delta starts at zero. clone gives the anchor its own object, so later
            // DPtoLP writes into mMouseLP leave it unchanged.
            Point point = targetData.getSelectPoint();
            if ( point != null ) {
                manager.DPtoLP(point, mMouseLP);
                mClickLP = (Point2D.Double)mMouseLP.clone();
            }

            clearSimulationInfo(manager);
        }
        else if ( eventType == SelectEditTargetData.EventType.MouseDrag ) {

            // Dragging updates only mMouseLP while the anchor stays put, so updateXY shows a
            // growing delta.
            MouseEvent mouseEvent = targetData.getMouseEvent();
            if ( mouseEvent != null ) {
                Point point = mouseEvent.getPoint();
                if ( point != null ) {
                    manager.DPtoLP(point, mMouseLP);
                }
            }
        }
        else if ( eventType == SelectEditTargetData.EventType.MouseReleased ) {

            MouseEvent mouseEvent = targetData.getMouseEvent();
            if ( mouseEvent != null ) {
                Point point = mouseEvent.getPoint();
                if ( point != null ) {
                    manager.DPtoLP(point, mMouseLP);

                    // When both sides of a fold are selected, check shows an error and the release
                    // is dropped without moving anything or updating X/Y.
                    if (GuiUtilities.isEqual( manager.getCmdName(), getName() ) && !check()) {
                    	return;
					}
                    
                    if ( GuiUtilities.isEqual( manager.getCmdName(), getName() ) ) {

                        // Delta from the anchor to the release point; for example, anchor (10, 20)
                        // and release (15, 18) give (5, -2). A zero delta skips the service call.
                        double x = mMouseLP.x - mClickLP.x;
                        double y = mMouseLP.y - mClickLP.y;

                        if ( x != 0 || y != 0 ) {

                            EQImpositionService eqImpositionService = manager.getMEQImpositionService();
                            if ( eqImpositionService != null ) {

                                // The positions sent come from the edit data attached to the
                                // event; x and y only decide whether a move happens.
                                FoldEditCommandData data = (FoldEditCommandData) targetData.getObjEditCommandData();

                                // Undo state is saved before the service changes the signature,
                                // and execApplyAction then runs to apply the result.
                                manager.saveUndo(ImpositonEditCommandKey.UndoType.Memory, true);
                                eqImpositionService.moveFold(manager.getMTargetSignatureID(), data.getPreFoldPositionList());
                                manager.execApplyAction();

                                // Moving the anchor to the release point resets the delta to zero,
                                // so the next drag is measured from here.
                                mClickLP.x = mMouseLP.x;
                                mClickLP.y = mMouseLP.y;
                            }
                        }
                    }
                }
            }
        }

        // SelectObject, MouseDrag and MouseReleased (unless dropped by check) all end here and
        // refresh the dialog's X/Y when this command is active.
        if ( GuiUtilities.isEqual( manager.getCmdName(), getName() ) ) {

            updateXY();
        }
    }

    /**
     * Shows an error and returns false when the selection holds both sides of a fold; both the
     * mouse-release path and moveFold use it as a guard.
     */
    private boolean check() {
    	
		if ( isSelectedBothSideOfFold(mTargetData)) {
			JOptionPaneEx.showExDialog(mCommandManager.getEventPanel(), 
					getResource("msg.err.CannotMoveFoldToSelectBothSide"),
					JOptionPane.ERROR_MESSAGE, -1,
					getResource("word.Error"), false, false,
					JOptionPaneEx.TEXT_OK, null);
			return false;
		}
		
		return true;
    }
    
    /***********************************************/
    /** ツールバーのボタンの有効化状態の設定処理 */
    /***********************************************/
    private void UpdateToolBarButtonEnable(ImpositionEditCommandManager manager,
                                           SelectEditTargetData dat) {

        // The button state follows isEnabled alone; the selection data passed in is not consulted.
        boolean enabled = this.isEnabled(manager);

        //折制御の移動
        manager.setToolBarButtonEnable(getName(), enabled);
    }

    /**
     * メニュー選択可能状態
     * 
     * @return true:選択可能 false:選択不可
     */
    @Override
    boolean isPopupMenuEnabled(ImpositionEditCommandManager manager) {
        // The popup menu entry follows the same rule as the toolbar button.
        return isEnabled(manager);
    }
    
    /**
     * 選択可能状態かどうか判断
     * 
     * @return true:選択可能 false:選択不可
     */
    private boolean isEnabled(ImpositionEditCommandManager manager) {
        // 無線機有無
        String printingMethod = manager.getSignatureData().getPrintSettingData()
                .getPrintingMethod();
        // NO_DEVICE disables the command whatever the overlap index is.
        boolean isNoDevice = PressConst.PrintingMethod.NO_DEVICE.equals(printingMethod);
        int overlapIndex = manager.getWorkAreaPanel().getOverlapNumberPanel().getModel().getOverlapIndex();

        if (isNoDevice) {
            // 無線機の場合制御しない
            return false;
        } else {
            // ダミー枡以外の場合のみ制御
            boolean result = true;

            // Only overlap index 1 enables the command; every other index disables it.
            if (overlapIndex != 1) {
                result = false;
            }

            return result;
        }
    }

    /**
     * Maps the paper's fold layout base-point type to a dialog mode: 7 to TOP_LEFT, 0 to CENTER, 5
     * to BOTTOM_LEFT and 2 to BOTTOM_CENTER. Any other value keeps the CENTER default.
     */
    private void setDlgBasePoint(ImpositionEditCommandManager manager){
    	// A null manager or paper leaves the dialog's previous mode unchanged.
    	if ( manager == null ) {
    		return;
		}

    	Paper paper = manager.getPaper();
    	if ( paper == null ) {
    		return;
		}
    	
    	ImpositonEditCommandKey.MoveBasePointMode mode = ImpositonEditCommandKey.MoveBasePointMode.CENTER;
    	switch ( paper.getFoldLayoutBasePtType() ) {
    	case 7: // 左上
    		mode = ImpositonEditCommandKey.MoveBasePointMode.TOP_LEFT;
    		break;
    	case 0: // 中央
    		mode = ImpositonEditCommandKey.MoveBasePointMode.CENTER;
    		break;
    	case 5: // 左下
    		mode = ImpositonEditCommandKey.MoveBasePointMode.BOTTOM_LEFT;
    		break;
    	case 2:
    		mode = ImpositonEditCommandKey.MoveBasePointMode.BOTTOM_CENTER;
    		break;
    	}
    	
    	if ( mDlgBox != null ) {
    		mDlgBox.setBasePointMode(mode);
		}
    }

    /**
     * Pushes the current position to the dialog; with no selection the fields are disabled and
     * receive a null point.
     */
    public void updateXY() {

        if ( mDlgBox != null ) {

            boolean enabled = true;
            if ( mTargetData== null || mTargetData.getSelectObjectNum() == 0 ) {

                enabled = false;
            }

            Point2D.Double p = null;
            if ( enabled ) {

                p = getPosition(mCommandManager, mTargetData);
            }
            mDlgBox.updateXY(enabled, p);
        }
    }

    /**
     * In OFFSET mode, returns the raw drag delta. Otherwise, returns the selected fold's base
     * point relative to the matching base point of the paper area without the gripper, plus the
     * drag delta.
     */
    private Point2D.Double getPosition(ImpositionEditCommandManager manager, SelectEditTargetData targetData) {

        if ( manager == null ) {
            return null;
        }

        if ( mDlgBox.getDlgExecMode() == ImpositonEditCommandKey.MoveExecMode.OFFSET ) {

            return new Point2D.Double(mMouseLP.x - mClickLP.x, mMouseLP.y - mClickLP.y);
        }
        else {

            Paper paper = manager.getPaper();
            if ( paper == null ) {
                return null;
            }

            Rectangle2D.Double foldRect = manager.getSelectFoldArea( targetData, true );
            if ( foldRect == null ) {
                return null;
            }

            Rectangle2D.Double paperArea = manager.getPaperAreaExceptGripper(paper);
            if ( paperArea == null ) {
                return null;
            }

            switch ( paper.getFoldLayoutBasePtType() ) {
            case 7: // 左上
                // Top-left edges on both axes; for example, a fold at x 50 on a paper area at x 10
                // with no drag shows 40.
                return new Point2D.Double(foldRect.x - paperArea.x + (mMouseLP.x - mClickLP.x), foldRect.y - paperArea.y + (mMouseLP.y - mClickLP.y));
            case 0: // 中央
                return new Point2D.Double(foldRect.getCenterX() - paperArea.getCenterX() + (mMouseLP.x - mClickLP.x), foldRect.getCenterY() - paperArea.getCenterY() + (mMouseLP.y - mClickLP.y));
            case 5: // 左下
                // Left edges for X and bottom edges (getMaxY) for Y.
                return new Point2D.Double(foldRect.x - paperArea.x + (mMouseLP.x - mClickLP.x), foldRect.getMaxY() - paperArea.getMaxY() + (mMouseLP.y - mClickLP.y));
            case 2:
                // Horizontal centres for X and top edges (y) for Y.
                return new Point2D.Double(foldRect.getCenterX() - paperArea.getCenterX() + (mMouseLP.x - mClickLP.x), foldRect.y - paperArea.y + (mMouseLP.y - mClickLP.y));
            }
        }

        // Unmapped base-point types yield null, which updateXY passes on to the dialog.
        return null;
    }

    /**
     * Reverses getPosition: in OFFSET mode the value passes through, and otherwise the fold's
     * current position relative to the paper base point is subtracted. Typing the value already
     * shown therefore yields (0, 0).
     */
    public Point2D.Double adjustOffset(ImpositonEditCommandKey.MoveExecMode type, double x, double y) {

        if ( type == ImpositonEditCommandKey.MoveExecMode.OFFSET ) {

            return new Point2D.Double(x, y);
        }

        Paper paper = mCommandManager.getPaper();
        if ( paper == null ) {
            return null;
        }
        Rectangle2D.Double paperArea = mCommandManager.getPaperAreaExceptGripper(paper);
        Rectangle2D.Double foldRect = mCommandManager.getSelectFoldArea( mTargetData, true );

        if ( foldRect == null ) {
            return null;
        }

        switch ( paper.getFoldLayoutBasePtType() ) {
        case 7: // 左上
            // For example, a fold at x 50, a paper area at x 10 and a typed 60 give 60 - 50 + 10 =
            // 20, a move of 20 along X.
            return new Point2D.Double(x - foldRect.x + paperArea.x, y - foldRect.y + paperArea.y);
        case 0: // 中央
            return new Point2D.Double(x - foldRect.getCenterX() + paperArea.getCenterX(), y - foldRect.getCenterY() + paperArea.getCenterY());
        case 5: // 左下
            return new Point2D.Double(x - foldRect.x + paperArea.x, y - foldRect.getMaxY() + paperArea.getMaxY());
        case 2:
            return new Point2D.Double(x - foldRect.getCenterX() + paperArea.getCenterX(), y - foldRect.y + paperArea.y);
        }

        // Unmapped base-point types return null, which moveFold and setSimulationInfo treat as
        // nothing to do.
        return null;
    }

    public void moveFold(ImpositonEditCommandKey.MoveExecMode type, double x, double y) 
    {
    	if ( !check() ) {
    		return;
		}
    	
        // Converts a typed value after the both-sides guard, then moves the folds.
        Point2D.Double pos = adjustOffset(type, x, y);
        if ( pos != null ) {

            moveFoldOffset(pos.x, pos.y);
            // Auto layout runs even when moveFoldOffset returned early on a zero offset.
            mCommandManager.moveAutoLayout();
        }
    }
        
    public void moveFoldOffset(double offsetX, double offsetY) {

        // A zero offset does nothing: the preview stays and no undo state is saved.
        if ( offsetX == 0 && offsetY == 0 ) {
            return;
        }

        clearSimulationInfo(mCommandManager);

        EQImpositionService eqImpositionService = mCommandManager.getMEQImpositionService();
        if ( eqImpositionService != null ) {

            List<PreFoldPosition> moveInfoList = createFoldPositionList(offsetX, offsetY);
            if ( moveInfoList != null ) {

                mCommandManager.saveUndo(ImpositonEditCommandKey.UndoType.Memory, true);
                eqImpositionService.moveFold(mCommandManager.getMTargetSignatureID(), moveInfoList);
                mCommandManager.execApplyAction();
            }
        }
    }

    /**
     * Builds one PreFoldPosition per selected RefFold and skips other selected objects, so the
     * list can be empty and is still sent.
     */
    private List<PreFoldPosition> createFoldPositionList(double offsetX, double offsetY) {

        if ( offsetX == 0 && offsetY == 0 ) {

            return null;
        }

        Rectangle2D.Double foldArea = mCommandManager.getPaperAreaExceptGripper();
        if ( foldArea == null ) {
            return null;
        }

        List<PreFoldPosition> moveInfoList = new ArrayList<PreFoldPosition>();
        for ( int i = 0 ; i < mTargetData.getSelectObjectNum() ; i++ ) {

            IFWObject intFreeLayout = mTargetData.getSelectObject(i);
            if ( intFreeLayout instanceof RefFold ) {

                RefFold refFold = (RefFold)intFreeLayout;
                // A back-side fold is replaced by its connected object, cast to RefFold, so the
                // position comes from that fold instead.
                if ( refFold.isBack() ) {

                    IFWObject connect = refFold.getConnectObject();
                    RefFold front = (RefFold)connect;
                    refFold = front;
                }

                Rectangle2D.Double rect = new Rectangle2D.Double();
                refFold.getAbsAreaIncludeBleed(rect);

                PreFoldPosition preFoldPosition = new PreFoldPosition();
                preFoldPosition.setFoldIndex((int)refFold.getMSheetSettingNo());
                preFoldPosition.setRepeatIndex((int)refFold.getMRepeatIndex());
                // New bleed-inclusive top-left relative to the paper area without the gripper; for
                // example, rect x 40, offsetX 5 and area x 10 give 35. The result then goes
                // through addPaperGripperWidth.
                Point2D.Double offset = new Point2D.Double(rect.x + offsetX - foldArea.x, rect.y + offsetY - foldArea.y);
               mCommandManager.addPaperGripperWidth(offset);
                preFoldPosition.setOffset(offset);
                preFoldPosition.setRotate((int)refFold.getMRotate());
                preFoldPosition.setIsFlip(refFold.getFold().isBack());

                moveInfoList.add(preFoldPosition);
            }
        }

        return moveInfoList;
    }

    /**
     * Shifts the selected folds' rectangles by the converted offset and hands them to the event
     * panel as a drawn preview; the fold data is not changed.
     */
    public void setSimulationInfo(ImpositonEditCommandKey.MoveExecMode type, double x, double y) {

        FreeLayoutEventPanel eventPanel = mCommandManager.getEventPanel();
        if ( eventPanel == null ) {
            return ;
        }

        List<Rectangle2D.Double> offsetVoidRectList = new ArrayList<Rectangle2D.Double>();
        List<Rectangle2D.Double> offsetVoidRectListFrame = new ArrayList<Rectangle2D.Double>();

        Point2D.Double offset = adjustOffset(type, x, y);
        if ( offset == null ) {
            return ;
        }

        // isFlont turns false at the first back-side fold and stays false for the rest of the loop
        // and for the panel.
        boolean isFlont = true;
        for ( int i = 0 ; i < mTargetData.getSelectObjectNum() ; i++ ) {

            IFWObject intFreeLayout = mTargetData.getSelectObject(i);
            if ( intFreeLayout instanceof RefFold ) {

                RefFold refFold = (RefFold)intFreeLayout;
                if ( refFold.isBack() ) {
                    isFlont = false;
                }

                Rectangle2D.Double rect = mCommandManager.getFoldArea( refFold, isFlont );

                //裏のオフセットは、ワーク＆裏ワーク渡し：X軸マイナス方向に、表裏移動：Y軸マイナス方向
                
                if(isFlont)
                {
                	rect.x += offset.x;
                	rect.y += offset.y;
                }
                else
                {
                	String workStyle = mCommandManager.getWorkStyle();
                	
                    // Back rectangles mirror the offset by work style: WorkAndBack negates X,
                    // Perfecting negates Y, and any other style applies it unchanged. For example,
                    // offset (5, 3) becomes (-5, 3) under WorkAndBack.
                    if(workStyle.equals("WorkAndBack"))
                    {
                    	rect.x -= offset.x;
                    	rect.y += offset.y;
                    }
                    else if(workStyle.equals("Perfecting"))
                    {
                    	rect.x += offset.x;
                    	rect.y -= offset.y;
                    }
                    else
                    {
                    	rect.x += offset.x;
                    	rect.y += offset.y;
                    }
                }
                offsetVoidRectList.add(rect);
            }
        }

        // The frame list is handed to the manager only here, so outside layout mode it reaches the
        // panel empty.
        if (mCommandManager.isLayoutMode()) {
            mCommandManager.moveAutoLayoutSimulation(isFlont, offsetVoidRectList,
                    offsetVoidRectListFrame);
        }

        eventPanel.setSimulationList(offsetVoidRectList);
        eventPanel.setSimulationFrameList(offsetVoidRectListFrame);
        eventPanel.setSimulationFlont(isFlont);
        eventPanel.repaint();
    }

    /**
     * Overload that uses the manager stored by execute.
     */
    public void clearSimulationInfo() {
        clearSimulationInfo(mCommandManager);
    }
}
