/*
 * Builds a modal, undecorated progress dialog from lazily created panels: a process label beside a
 * target label, two status labels, an indeterminate progress bar and a cancel button, stacked top
 * to bottom. A transparent glass pane covers the content, so it receives the mouse events first.
 * Presses and drags outside the cancel button move the dialog. Presses and clicks over the button,
 * and every release, are re-created in the button's coordinates and sent to it. show() clamps the
 * width to 500–700 pixels, centres the dialog on its owner and either shows it at once or queues
 * the showing on the event thread.
 */
package jp.co.pelvalix.equios.ui.common.bean.dialog;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionAdapter;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.SwingUtilities;
import javax.swing.border.BevelBorder;
import javax.swing.border.EmptyBorder;

import jp.co.pelvalix.equios.ui.common.resource.lang.LangResource;
import jp.co.pelvalix.equios.ui.common.resource.lang.LangResourceHolder;

public class ProgressDialog {

    private JDialog mDialog;
    private JPanel mPnlBase;
    private JPanel mPnlProcess;
    private JLabel mLblProsess;
    private JPanel mPnlStatus;
    private JLabel mLblTarget;
    private JLabel mLblStatus;
    private JLabel mLblStatusExtra;
    private JPanel mPnlBtn;
    private JButton mBtnCancel;
    private JProgressBar mProgressBar;

    /**
     * Only one of the two owners is set, depending on the constructor used; getDialog() prefers
     * the frame and otherwise uses the parent dialog.
     */
    private JFrame mParentFrame;
    private JDialog mParentDialog;
    /**
     * Read only by show(): true makes the setVisible call there direct, false queues it with
     * invokeLater.
     */
    private boolean mIsWaitProgress;

    /**
     * Loaded once in the constructor; it supplies the cancel button's caption, so it must be set
     * before getBtnCancel() first runs.
     */
    private LangResource mResoure;

    /** グラスパネルクラス. */
    private class GlassPane extends JComponent {

        /**　ドラッグ開始位置　*/
        private Point mDragStarted;

        /**
         * コンストラクタ
         */
        public GlassPane() {

            // ドラッグにより移動させる為のリスナー
            this.addMouseMotionListener(new MouseMotionAdapter() {

                // Moves the dialog by the pointer's offset from the press point. The pane moves
                // with the dialog, so that point stays a fixed anchor: pressing at (40,10) and
                // dragging to (45,12) shifts the dialog by (5,2), which brings the pointer back to
                // (40,10) in pane coordinates.
                @Override
                public void mouseDragged(java.awt.event.MouseEvent e) {

                    // The anchor is null after a release, or when the press landed on the cancel
                    // button, so dragging from the button never moves the dialog.
                    if (mDragStarted != null) {
                        int dx = e.getPoint().x - mDragStarted.x;
                        int dy = e.getPoint().y - mDragStarted.y;

                        Point loc = getDialog().getLocation();

                        getDialog().setLocation(loc.x + dx, loc.y + dy);

                    }
                    super.mouseDragged(e);
                }
            });

            // イベントのリスナー（キャンセルボタン押下時の処理）
            this.addMouseListener(new MouseAdapter() {

                // A click outside the button is dropped, so clicks on the labels or bar do
                // nothing.
                @Override
                public void mouseClicked(MouseEvent e) {

                    // 範囲外の場合は何もしない。
                    if (!isCancelButtonArea(e)) {
                        return;
                    }

                    converToCancelButton(e);

                }

                // A press on the button sets no anchor and goes to the button, which then shows as
                // pressed.
                @Override
                public void mousePressed(MouseEvent e) {

                    // 範囲外の場合はドラッグ開始位置を保持
                    if (!isCancelButtonArea(e)) {
                        mDragStarted = e.getPoint();
                        return;
                    }

                    converToCancelButton(e);

                }

                // Every release clears the drag anchor and is forwarded whether or not it is over
                // the button, so the button always receives the release that follows a press it
                // was given.
                @Override
                public void mouseReleased(MouseEvent e) {
                    mDragStarted = null;
                    converToCancelButton(e);

                }

                // setSource changes the original event as well, but the button receives the new
                // event built here, whose coordinates are converted from the glass pane to the
                // button.
                private void converToCancelButton(MouseEvent e) {
                    e.setSource(getBtnCancel());

                    // 座標を変換
                    Point p = SwingUtilities.convertPoint(GlassPane.this, e.getPoint(), getBtnCancel());
                    MouseEvent me = new MouseEvent(getBtnCancel(), e.getID(), e.getWhen(), e.getModifiers(), p.x, p.y, e
                            .getClickCount(), e.isPopupTrigger());

                    getBtnCancel().dispatchEvent(me);

                }
            });
        }

        /** キャンセルボタンの範囲内かを判定 */
        private boolean isCancelButtonArea(MouseEvent e) {

            // The bounds test is inclusive on both edges: for a button 80 pixels wide, x values
            // from 0 to 80 count as inside and 81 does not.
            Point p = SwingUtilities.convertPoint(this, e.getPoint(), getBtnCancel());

            if (p.x < 0 || p.y < 0 || p.x > getBtnCancel().getSize().width || p.y > getBtnCancel().getSize().height) {

                return false;
            }

            return true;
        }
    }

    /**
     * コンストラクタ
     * @param parentFrame
     * @param isWaitProgress
     */
    public ProgressDialog(JFrame parentFrame, boolean isWaitProgress) {
        mResoure = LangResourceHolder.getResource("/common/common.res");
        this.mParentFrame = parentFrame;
        this.mIsWaitProgress = isWaitProgress;
    }

    /**
     * コンストラクタ
     * @param parentDialog
     * @param isWaitProgress
     */
    public ProgressDialog(JDialog parentDialog, boolean isWaitProgress) {
        mResoure = LangResourceHolder.getResource("/common/common.res");
        this.mParentDialog = parentDialog;
        this.mIsWaitProgress = isWaitProgress;
    }

    /**
     * JDialogを取得
     * @return ProgressDialog JDialog
     */
    public JDialog getDialog() {

        // Created on the first call only; later calls return the same dialog, and the panel
        // getters cache their components the same way, so the layout is built once.
        if (mDialog == null) {
            if (mParentFrame != null) {
                mDialog = new JDialog(mParentFrame);
            } else {
                mDialog = new JDialog(mParentDialog);
            }

            mDialog.setModal(true);
            mDialog.add(getPnlBase());

            // With no title bar, dragging on the glass pane is how the dialog is moved.
            mDialog.setUndecorated(true);
            // Window-close requests are ignored, so the dialog goes away only through code that
            // hides or disposes what getDialog() returns.
            mDialog.setDefaultCloseOperation(JDialog.DO_NOTHING_ON_CLOSE);

            GlassPane gp = new GlassPane();
            mDialog.setGlassPane(gp);

            // The pane must be visible to catch mouse events and non-opaque so the content beneath
            // stays visible.
            gp.setVisible(true);
            gp.setOpaque(false);
        }

        return mDialog;
    }

    /**
     * Baseとなるpanelの生成
     * @return JPanel pnlBase
     */
    private JPanel getPnlBase() {
        if (mPnlBase == null) {
            mPnlBase = new JPanel();
            // A raised bevel with 10 pixels of padding inside.
            mPnlBase.setBorder(BorderFactory.createCompoundBorder(new BevelBorder(
                    BevelBorder.RAISED), new EmptyBorder(10, 10, 10, 10)));
            mPnlBase.setLayout(new BoxLayout(mPnlBase, BoxLayout.Y_AXIS));
            mPnlBase.add(getPnlProcess());
            mPnlBase.add(Box.createVerticalStrut(20));
            mPnlBase.add(getPnlStatus());
            mPnlBase.add(Box.createVerticalStrut(10));
            mPnlBase.add(getProgressBar());
            mPnlBase.add(Box.createVerticalStrut(10));
            mPnlBase.add(getPnlBtn());

            // 縦方向の配置を左よせに
            getPnlProcess().setAlignmentX(Component.LEFT_ALIGNMENT);
            getPnlStatus().setAlignmentX(Component.LEFT_ALIGNMENT);
            getProgressBar().setAlignmentX(Component.LEFT_ALIGNMENT);
            getPnlBtn().setAlignmentX(Component.LEFT_ALIGNMENT);
        }
        return mPnlBase;
    }

    /**
     * ボタンパネルの生成
     * @return JPanel pnlBtn
     */
    private JPanel getPnlBtn() {
        if (mPnlBtn == null) {
            mPnlBtn = new JPanel();
            mPnlBtn.setLayout(new FlowLayout(FlowLayout.CENTER, 0, 0));
            mPnlBtn.add(getBtnCancel());

            // The row is capped at the button's preferred height, so the vertical BoxLayout does
            // not stretch the button row when there is extra height.
            int height = getBtnCancel().getPreferredSize().height;

            mPnlBtn.setMaximumSize(new Dimension(Short.MAX_VALUE, height));

        }
        return mPnlBtn;
    }

    /**
     * 処理パネルの生成
     * @return JPanel pnlProcess
     */
    private JPanel getPnlProcess() {
        if (mPnlProcess == null) {
            mPnlProcess = new JPanel();
            // The process label keeps its own width on the left, with a 15-pixel gap, and the
            // target label takes the rest of the row.
            mPnlProcess.setLayout(new BorderLayout(15, 0));
            mPnlProcess.add(getLblProcess(), BorderLayout.WEST);
            mPnlProcess.add(getLblTarget(), BorderLayout.CENTER);
        }
        return mPnlProcess;
    }

    /**
     * ステータス用パネルの生成
     * @return JPanel pnlStatus
     */
    private JPanel getPnlStatus() {
        if (mPnlStatus == null) {
            mPnlStatus = new JPanel();
            mPnlStatus.setLayout(new BoxLayout(mPnlStatus, BoxLayout.X_AXIS));
            mPnlStatus.add(getLblStatus());
            mPnlStatus.add(Box.createHorizontalStrut(15));
            mPnlStatus.add(getLblStatusExtra());
        }
        return mPnlStatus;
    }

    /**
     * ボタンの生成
     * @return JButton btnCancel
     */
    public JButton getBtnCancel() {
        if (mBtnCancel == null) {
            mBtnCancel = new JButton(mResoure.getProperty("word.Cancel"));
            mBtnCancel.addActionListener(new ActionListener() {

                // The button's own listener only disables it, which also stops a second cancel
                // from firing another action event.
                public void actionPerformed(ActionEvent e) {
                    getBtnCancel().setEnabled(false);
                }
            });

        }
        return mBtnCancel;
    }

    /**
     * 処理内容のラベルを生成
     * @return JLabel
     */
    public JLabel getLblProcess() {
        if (mLblProsess == null) {
            mLblProsess = new JLabel();
        }
        return mLblProsess;
    }

    /**
     * 処理対象のラベルを生成
     * @return JLabel
     */
    public JLabel getLblTarget() {
        if (mLblTarget == null) {
            mLblTarget = new JLabel();
        }
        return mLblTarget;
    }

    /**
     * ステータスのラベル設定
     * @return JLabel
     */
    public JLabel getLblStatus() {
        if (mLblStatus == null) {
            // A single space gives the label one line of height before any status is set, so the
            // layout keeps that row's height.
            mLblStatus = new JLabel(" ");
        }
        return mLblStatus;
    }

    /**
     * 補足ステータスのラベル設定
     * @return JLabel
     */
    public JLabel getLblStatusExtra() {
        if (mLblStatusExtra == null) {
            mLblStatusExtra = new JLabel(" ");
        }
        return mLblStatusExtra;
    }

    /**
     * プログレスバーの設定
     * @return JProgressBar
     */
    public JProgressBar getProgressBar() {
        if (mProgressBar == null) {
            // Range 0 to 100, but it starts indeterminate, so the value is not shown until a
            // caller turns that mode off.
            mProgressBar = new JProgressBar(0, 100);
            mProgressBar.setBorder(null);
            mProgressBar.setIndeterminate(true);
        }
        return mProgressBar;
    }

    /**
     * ダイアログを表示
     */
    public void show() {
        // The peer is created after pack; the preferred size below sets the height, and only the
        // width is clamped.
        getDialog().pack();
        getDialog().addNotify();

        Dimension d = getDialog().getPreferredSize();

        // The width is clamped to 500–700: a preferred width of 420 becomes 500, 820 becomes 700,
        // and 600 is kept.
        if (d.width < 500) {
            d.width = 500;
        }
        if (d.width > 700) {
            d.width = 700;
        }

        // ダイアログの設定
        getDialog().setSize(d);
        getDialog().setLocationRelativeTo(getDialog().getOwner());

        // The dialog is modal, so the direct call blocks the calling thread until the dialog is
        // hidden; the queued call lets show() return at once.
        if (mIsWaitProgress) {
            getDialog().setVisible(true);
        } else {
            SwingUtilities.invokeLater(new Runnable() {
                public void run() {
                    getDialog().setVisible(true);

                }
            });
        }
    }
}
