/*
 * Shows a read-only message above a scrolling, read-only list of errors. The message area, the
 * list area and the scroll pane are created lazily by their getters and placed by initialize,
 * which the constructor calls, so later setters work on the same instances. setMessage also sets
 * the scroll pane's preferred width to the message's preferred width. setErrors and setError each
 * replace the whole list text.
 */
package jp.co.pelvalix.equios.ui.feature.impdetail.dialog.panel;

import java.awt.BorderLayout;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Font;

import javax.swing.BorderFactory;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

import jp.co.pelvalix.equios.eqimp.impdetail.common.util.JFWUtil;
import jp.co.pelvalix.equios.eqimp.impdetail.manager.SystemManager;

/**
 * 入稿時のエラーリストパネルを描画します。
 */
public class OutputErrPanel extends JPanel {

    /**
     * Created on the first getJScrollPane call and wraps the error list area.
     */
    private JScrollPane mScrollPane = null;

    private JTextArea mErrorListArea = null;

    private JTextArea mMessageArea = null;

    /**
     * Evaluated once when the class is initialized and shared by both text areas.
     */
    private static final Font DEF_FONT = SystemManager.font()
            .getDefaultFont();

    /**
     * スクロールペインのゲッターです。
     *
     * @return スクロールペイン
     */
    private JScrollPane getJScrollPane() {
        if (mScrollPane == null) {
            mScrollPane = new JScrollPane();
            mScrollPane.setViewportView(getErrorListArea());
            // Both scroll bars are always shown, so the visible area does not change size when the
            // list grows past the view.
            mScrollPane
                    .setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_ALWAYS);
            mScrollPane
                    .setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_ALWAYS);
            // The starting height of 100 is kept by setMessage, which replaces only the width.
            mScrollPane.setPreferredSize(new Dimension(300, 100));
        }
        return mScrollPane;
    }

    /**
     * エラーリストエリアのゲッターです。
     *
     * @return エラーリストエリア
     */
    private JTextArea getErrorListArea() {
        if (mErrorListArea == null) {
            mErrorListArea = new JTextArea();
            mErrorListArea.setFont(DEF_FONT);
            mErrorListArea.setCursor(new Cursor(Cursor.TEXT_CURSOR));
            mErrorListArea.setEditable(false);
            // Non-opaque, like the message area, so the panel background shows through.
            mErrorListArea.setOpaque(false);
        }
        return mErrorListArea;
    }

    /**
     * メッセージエリアのゲッターです。
     *
     * @return メッセージエリア
     */
    private JTextArea getMessageArea() {
        if (mMessageArea == null) {
            mMessageArea = new JTextArea();
            mMessageArea.setFont(DEF_FONT);
            mMessageArea.setEditable(false);
            mMessageArea.setOpaque(false);
            // The 5-pixel bottom margin separates the message from the list below it.
            mMessageArea.setBorder(BorderFactory.createEmptyBorder(0, 0, 5, 0));
        }
        return mMessageArea;
    }

    /**
     * コンストラクタです。
     */
    public OutputErrPanel() {
        super();
        initialize();
    }

    /**
     * This method initializes this
     */
    private void initialize() {
        this.setSize(200, 100);
        this.setLayout(new BorderLayout());
        this.setOpaque(false);
        // NORTH gives the message its preferred height, and CENTER gives the scroll pane all the
        // remaining space.
        this.add(getMessageArea(), BorderLayout.NORTH);
        this.add(getJScrollPane(), BorderLayout.CENTER);
    }

    /**
     * メッセージを設定します。
     *
     * @param astrMessage
     *            メッセージ
     */
    public void setMessage(String astrMessage) {
        getMessageArea().setText(astrMessage);

        // JScrollPane の Preferred Size の幅をtextarea にあわせるようにする。
        Dimension dim = this.getJScrollPane().getPreferredSize();
        // For example, a message 420 pixels wide in its preferred size turns a 300 by 100 scroll
        // pane into 420 by 100.
        Dimension dimMessage = this.getMessageArea().getPreferredSize();
        this.getJScrollPane().setPreferredSize(
                new Dimension(dimMessage.width, dim.height));
    }

    /**
     * エラーリストをセットします。
     *
     * @param astrArray
     *            エラーリスト
     */
    public void setErrors(String[] astrArray) {
        // An array that JFWUtil.isEmpty reports as empty clears the list, so old errors are not
        // left showing.
        if (JFWUtil.isEmpty(astrArray)) {
            this.getErrorListArea().setText("");
            return;
        }
        StringBuffer bfWork = new StringBuffer();
        for (int i = 0; i < astrArray.length; i++) {
            String work = astrArray[i];
            // Entries that JFWUtil.isEmpty reports as empty are dropped, and each kept entry ends
            // with a newline; for example, E1 and E2 become E1, newline, E2, newline.
            if (!JFWUtil.isEmpty(work)) {
                bfWork.append(work + "\n");
            }
        }
        getErrorListArea().setText(bfWork.toString());
    }

    /**
     * エラーメッセージを設定します。
     *
     * @param aMessage
     *            エラーメッセージ
     */
    public void setError(String aMessage) {
        // Replaces the list text with the message as given, with no filtering and no trailing
        // newline.
        getErrorListArea().setText(aMessage);
    }
}
