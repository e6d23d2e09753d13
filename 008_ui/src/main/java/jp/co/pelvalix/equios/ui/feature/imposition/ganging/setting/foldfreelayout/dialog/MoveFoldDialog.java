/*
 * Hosts a MoveFoldPanel in a fixed-size dialog and persists two things under the GUI property key
 * "MoveFoldDialog": the window location and whether offset mode is selected. Showing the dialog
 * restores both, and hiding it saves them. The caller supplies an ImpositionEditCommandManager,
 * which a window close executes, and a MoveFoldCommand. The panel reaches that command through
 * this dialog to preview and apply fold moves. Without a MoveFoldCommand set, the panel's edits,
 * mode changes and Apply clicks reach no command.
 */
package jp.co.pelvalix.equios.ui.feature.imposition.ganging.setting.foldfreelayout.dialog;

import java.awt.Dialog;
import java.awt.Frame;
import java.awt.Point;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.awt.geom.Point2D;

import javax.swing.JDialog;

import jp.co.pelvalix.equios.ui.common.resource.lang.LangResource;
import jp.co.pelvalix.equios.ui.common.resource.lang.LangResourceHolder;
import jp.co.pelvalix.equios.ui.common.util.UnitUtil;
import jp.co.pelvalix.equios.ui.common.util.guiproperties.GUIPropHolder;
import jp.co.pelvalix.equios.ui.feature.imposition.ganging.setting.foldfreelayout.command.ImpositionEditCommandManager;
import jp.co.pelvalix.equios.ui.feature.imposition.ganging.setting.foldfreelayout.command.ImpositonEditCommandKey;
import jp.co.pelvalix.equios.ui.feature.imposition.ganging.setting.foldfreelayout.command.MoveFoldCommand;

public class MoveFoldDialog extends JDialog {
    /**
     * Key of the GUI property group that holds this dialog's saved location and mode flag.
     */
    public static final String KEY_GUI_PROP = "MoveFoldDialog";
    /**
     * Property name inside that group; it holds true when offset mode was selected at the last
     * hide.
     */
    public static final String KEY_EXEC_OFFSET = "ExecOffset";
    /** 移動 */
    public static final String KEY_DLG_TITLE = MoveFoldDialog.getLangResource().getProperty("word.FreeLayout.Move");

    /**
     * Created by initialize through getMoveFoldPanel, so it is non-null once either constructor
     * returns.
     */
    private MoveFoldPanel mMoveFoldPanel = null;

    private ImpositionEditCommandManager mCommandManager = null;
    /**
     * Read by the panel through getTopLevelAncestor whenever the fields, the mode combo or Apply
     * need to reach the move operation.
     */
    private MoveFoldCommand mMoveFoldCommand = null;

    public MoveFoldDialog(Dialog owner) {
        super(owner);
        initialize();
    }

    public MoveFoldDialog(Frame owner) {
        super(owner);
        initialize();
    }

    private void initialize() {
        setTitle(KEY_DLG_TITLE);
        setResizable(false);

        getContentPane().add(this.getMoveFoldPanel());
        // Centres on the parent as a default. setVisible(true) then replaces it with the stored
        // location, using this position as the anchor.
        setLocationRelativeTo(getParent());

        addWindowListener(
                new WindowAdapter() {
                    @Override
                    public void windowClosing(WindowEvent evt) {
                    }
                }
        );
    }

    public MoveFoldPanel getMoveFoldPanel() {
        if (mMoveFoldPanel == null) {
            mMoveFoldPanel = new MoveFoldPanel(this);
        }

        if (mMoveFoldPanel != null) {
        }
        return mMoveFoldPanel;
    }

    private static LangResource getLangResource() {
        return LangResourceHolder.getResource("/feature/imposition/imposition.res");
    }

    @Override
    protected void processWindowEvent(WindowEvent e) {
        // A close request reaches super, which hides the window, only when canClose agrees;
        // otherwise the event is swallowed and the window stays open. The command manager is
        // executed before the window goes away.
        if (WindowEvent.WINDOW_CLOSING == e.getID()) {
            if (canClose()) {
                mCommandManager.execute(null);
                super.processWindowEvent(e);
            }
        } else {
            super.processWindowEvent(e);
        }
    }

    /**
     * isError is never set, so this returns true in every case.
     */
    protected boolean canClose() {
        boolean isError = false;

        if (isError) {
            return false;
        }

        return true;
    }

    /**
     * ウィンドウの表示/非表示を切り替えます。
     *
     * @param visible
     *            表示する場合は、true
     */
    @Override
    public void setVisible(boolean visible) {
        // Showing restores the location and exec mode, and hiding stores them. Both happen before
        // super.setVisible, so the window appears already in place.
        if (visible) {
            // 表示位置をプロパティから復元する
            Point ancherPoint = getLocation();
            setLocation(GUIPropHolder.getGUIProp(KEY_GUI_PROP).getWindowLocation(ancherPoint));

            // 実行タイプをプロパティから復元する
            if (mMoveFoldPanel != null) {
                // Defaults to false, so a dialog that was never hidden starts in POSITION mode.
                // setExecMode only changes the panel's field; updateExecCombo must follow for the
                // combo box to match.
                if (GUIPropHolder.getGUIProp(KEY_GUI_PROP).getSelected(KEY_EXEC_OFFSET, false)) {
                    mMoveFoldPanel.setExecMode(ImpositonEditCommandKey.MoveExecMode.OFFSET);
                } else {
                    mMoveFoldPanel.setExecMode(ImpositonEditCommandKey.MoveExecMode.POSITION);
                }
            }
        } else {
            // 表示位置をプロパティに保存する
            GUIPropHolder.getGUIProp(KEY_GUI_PROP).setWindowLocation(this.getLocation());

            // 実行タイプをプロパティに保存する
            if (mMoveFoldPanel != null) {
                boolean moveExecModeOffset = false;
                if (mMoveFoldPanel.getExecMode() == ImpositonEditCommandKey.MoveExecMode.OFFSET) {
                    moveExecModeOffset = true;
                }
                GUIPropHolder.getGUIProp(KEY_GUI_PROP).setSelected(KEY_EXEC_OFFSET, moveExecModeOffset);
            }

            // The manager reference is dropped on every hide, so setCommandManager must be called
            // again before the dialog is shown and closed once more.
            mCommandManager = null;
        }

        super.setVisible(visible);
    }

    public void updateExecCombo() {
        if (mMoveFoldPanel != null) {
            mMoveFoldPanel.updateExecCombo();
        }
    }

    public ImpositionEditCommandManager getCommandManager() {
        return mCommandManager;
    }

    public void setCommandManager(ImpositionEditCommandManager commandManager) {
        mCommandManager = commandManager;
    }

    public void setBasePointMode(ImpositonEditCommandKey.MoveBasePointMode mode) {
        if (mMoveFoldPanel != null) {
            mMoveFoldPanel.setBasePointMode(mode);
        }
    }

    /**
     * Falls back to POSITION when there is no panel.
     */
    public ImpositonEditCommandKey.MoveExecMode getDlgExecMode() {
        ImpositonEditCommandKey.MoveExecMode mode = ImpositonEditCommandKey.MoveExecMode.POSITION;

        if (mMoveFoldPanel != null) {
            mode = mMoveFoldPanel.getExecMode();
        }

        return mode;
    }

    /**
     * Parses the X field and converts it to the point unit; the result is 0.0 when there is no
     * panel. getYValue does the same for Y.
     */
    public double getXValue() {
        double xValue = 0.0;

        if (mMoveFoldPanel != null) {
            xValue = mMoveFoldPanel.getXField().getPrecisionDouble(UnitUtil.getPOINT());
        }

        return xValue;
    }

    public double getYValue() {
        double yValue = 0.0;

        if (mMoveFoldPanel != null) {
            yValue = mMoveFoldPanel.getYField().getPrecisionDouble(UnitUtil.getPOINT());
        }

        return yValue;
    }

    /**
     * Delegates to MoveFoldPanel.updateXY, which fills or clears the fields and the command's
     * simulation preview.
     */
    public void updateXY(boolean editable, Point2D.Double point) {
        if (mMoveFoldPanel != null) {
            mMoveFoldPanel.updateXY(editable, point);
        }
    }

    public MoveFoldCommand getMoveFoldCommand() {
        return mMoveFoldCommand;
    }

    public void setMoveFoldCommand(MoveFoldCommand moveFoldCommand) {
        mMoveFoldCommand = moveFoldCommand;
    }

}
