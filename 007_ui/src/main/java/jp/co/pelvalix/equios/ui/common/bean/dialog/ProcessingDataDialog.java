/*
 * Builds a view with two labelled, scrollable lists, one for target items and one for non-target
 * items, plus an optional extra component below them, and wraps it in a JOptionPane with plain
 * message type and OK/Cancel buttons. Every part is created lazily and cached: getDialog builds
 * the option pane, which builds the panel once, which in turn creates the labels, lists, models
 * and scroll panes. Callers fill the list models and label texts, toggle sections with
 * setTargetVisible and setNotTargetVisible, and then show the dialog returned by getDialog.
 */
package jp.co.pelvalix.equios.ui.common.bean.dialog;

import java.awt.Component;
import java.awt.Dimension;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.DefaultListModel;
import javax.swing.DefaultListSelectionModel;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

import jp.co.pelvalix.equios.ui.common.resource.lang.LangResourceHolder;

/**
 * 以下の対象を表すダイアログ。
 * <ul>
 * <li>処理対象データ</li>
 * <li>処理対象外データ</li>
 * <li>補足コンポーネント</li>
 * </ul>
 * 主に複数の対象に対して処理を行い、実行結果などを表示する際に利用する。
 */
public class ProcessingDataDialog {
	/** ダイアログタイトル */
    private String mTitle;

    /** 処理対象ラベル */
    private JTextArea mLblTarget;
    /** 処理対象外ラベル */
    private JTextArea mLblNotTarget;
    /** 処理対象リスト */
    private JList mLstTarget;
    /** 処理対象外リスト */
    private JList mLstNotTarget;
    /** 処理対象リストモデル */
    private DefaultListModel mListModelTarget;
    /** 処理対象外リストモデル */
    private DefaultListModel mListModelNotTarget;

    /** 処理対象リストスクロールペイン */
    private JScrollPane mScrTarget;
    /** 処理対象外リストスクロールペイン */
    private JScrollPane mScrNotTarget;

    /** 補足コンポーネント */
    private JComponent mComponent;

    /** 親コンポーネント */
    private Component mParent;

    /** オプションペイン */
    JOptionPane mOptionPane;

    /** 処理対象・処理対象外リストの間隔を調整する為のスペース 1 */
    private Component mMargin1 = Box.createVerticalStrut(V_MARGIN);
    /** 処理対象・処理対象外リストの間隔を調整する為のスペース 2 */
    private Component mMargin2 = Box.createVerticalStrut(20);
    /** 処理対象・処理対象外リストの間隔を調整する為のスペース 3 */
    private Component mMargin3 = Box.createVerticalStrut(V_MARGIN);

    /** 垂直方向のマージン */
	private static final int V_MARGIN = 5;
	/** 処理対象表示リストの行数 */
	private static final int LIST_VIEW_ROW_COUNT = 5;

    /** ダイアログ */
    private JDialog mDialog;

    /**
     * コンストラクタ
     *
     * @param pParent 親コンポーネント
     */
    public ProcessingDataDialog(final Component pParent) {
    	// The default title is read from the common resource file; the dialog created later by
    	// getDialog takes whatever mTitle holds at that time.
    	mTitle = LangResourceHolder.getResource(
                "/common/common.res").getProperty("word.Confirmation");
    	mParent = pParent;
    }

    /**
     * コンストラクタ
     *
     * @param pParent 親コンポーネント
     * @param pComponent 補足コンポーネント
     */
    public ProcessingDataDialog(final Component pParent, final JComponent pComponent) {
    	// Same as the one-argument constructor, plus an extra component that getPanel appends
    	// under the lists.
    	mTitle = LangResourceHolder.getResource(
                "/common/common.res").getProperty("word.Confirmation");
    	mParent = pParent;
        mComponent = pComponent;
    }

    /**
     * ダイアログを取得する。
     * @return ダイアログ
     */
    public JDialog getDialog() {
    	if(mDialog == null) {
    		// The first call also builds the option pane and its panel, which fixes the label
    		// heights (see getPanel).
    		mDialog = JOptionPaneEx.createExDialog(getOptionPane(), mParent, mTitle,
    		        true, JOptionPaneEx.TEXT_CANCEL, null);
    	}
        return mDialog;
    }

    /**
     * JOptionPaneを取得する。
     * 以下のような初期化を行う。
     * <pre>
     * メッセージ getPanel()
     * メッセージ種別 JOptionPane.PLAIN_MESSAGE(アイコンなし)
     * オプション JOptionPane.OK_CANCEL_OPTION(OK・キャンセルボタン)
     * </pre>
     * @return JOptionPane
     */
    public JOptionPane getOptionPane() {
        if (mOptionPane == null) {
        	// getPanel creates a new panel on each call, so building the pane only once keeps a
        	// single panel per instance.
        	mOptionPane = new JOptionPane(getPanel(), JOptionPane.PLAIN_MESSAGE,
        			JOptionPane.OK_CANCEL_OPTION);
        }
        return mOptionPane;
    }

    /**
     * 処理対象ラベルを取得する。
     * @return 処理対象ラベル
     */
    public JTextArea getLblTarget() {

        if( mLblTarget == null ) {
        	// A non-editable, wrapping text area takes the font and background of a throwaway
        	// JLabel, so long text wraps onto several lines while looking like a label.
        	mLblTarget = new JTextArea();

        	// 標準的なJLabelと同様の外観とする
        	JLabel lbl = new JLabel();
        	mLblTarget.setFont(lbl.getFont());
        	mLblTarget.setEditable(false);
        	mLblTarget.setLineWrap(true);	// 文字列の最後まで改行を行う
        	mLblTarget.setBackground(lbl.getBackground());	// 背景を同じに
        }

        return mLblTarget;
    }

    /**
     * 処理対象外ラベルを取得する。
     * @return 処理対象外ラベル
     */
    public JTextArea getLblNotTarget() {

        if( mLblNotTarget == null ) {
        	// Styled the same way as the target label.
        	mLblNotTarget = new JTextArea();

           	// 標準的なJLabelと同様の外観とする
        	JLabel lbl = new JLabel();
        	mLblNotTarget.setFont(lbl.getFont());
        	mLblNotTarget.setEditable(false);
        	mLblNotTarget.setLineWrap(true);	// 文字列の最後まで改行を行う

        	mLblNotTarget.setBackground(lbl.getBackground());	// 背景を同じに
        }

        return mLblNotTarget;
    }

    /**
     * 処理対象リストを取得する。
     * @return 処理対象リスト
     */
    public JList getLstTarget() {

        if (mLstTarget == null) {
        	// Shows five rows before scrolling; the model is the cached getListModelTarget
        	// instance, so items added to that model appear here.
        	mLstTarget = new JList<Object>();
        	mLstTarget.setVisibleRowCount(LIST_VIEW_ROW_COUNT);
        	mLstTarget.setModel(getListModelTarget());
			// 選択は無効とするため、選択できないようにする
			mLstTarget.setSelectionModel(new DefaultListSelectionModel() {
				// Reporting every index as unselected means no row is ever drawn as selected,
				// whatever happens to the underlying selection state.
				public boolean isSelectedIndex( int index) {
					return false;
				}
			});
			mLstTarget.clearSelection();
			// フォーカスを受け取れなくする
			mLstTarget.setFocusable(false);
        }

        return mLstTarget;
    }

    /**
     * 処理対象外リストを取得する。
     * @return 処理対象外リスト
     */
    public JList getLstNotTarget() {

        if (mLstNotTarget == null) {
        	mLstNotTarget = new JList<Object>();
        	mLstNotTarget.setVisibleRowCount(LIST_VIEW_ROW_COUNT);
        	mLstNotTarget.setModel(getListModelNotTarget());
			// 選択は無効とするため、選択できないようにする
        	mLstNotTarget.setSelectionModel(new DefaultListSelectionModel() {
				public boolean isSelectedIndex( int index) {
					return false;
				}
			});
			mLstNotTarget.clearSelection();
			// フォーカスを受け取れなくする
			mLstNotTarget.setFocusable(false);
        }

        return mLstNotTarget;
    }

    /**
     * 処理対象リストモデルを取得する。
     * @return 処理対象リストモデル
     */
    public DefaultListModel getListModelTarget() {
        // ProcessingConfirmDialog reads this model's size to decide whether to offer only a Close
        // button, so it must be filled before show.
        if( mListModelTarget == null ) {
        	mListModelTarget = new DefaultListModel<Object>();
        }
        return mListModelTarget;
    }

    /**
     * 処理対象外リストモデルを取得する。
     * @return 処理対象外リストモデル
     */
    public DefaultListModel getListModelNotTarget() {
        if( mListModelNotTarget == null ) {
        	mListModelNotTarget = new DefaultListModel<Object>();
        }
        return mListModelNotTarget;
    }

    /**
     * タイトルを設定する。
     * @param pTitle タイトル
     */
    public void setTitle(final String pTitle) {
    	mTitle = pTitle;
    	// Calling this creates the dialog and its panel if they do not exist yet.
    	getDialog().setTitle(mTitle);
    }

    /**
     * 処理対象スクロールペインを取得する。
     * @return 処理対象スクロールペイン
     */
    private JScrollPane getScrTarget() {

    	if( mScrTarget == null ) {
    		mScrTarget = new JScrollPane();
        	mScrTarget.setViewportView(getLstTarget());
    	}
    	return mScrTarget;
    }

    /**
     * 処理対象外スクロールペインを取得する。
     * @return 処理対象外スクロールペイン
     */
    private JScrollPane getScrNotTarget() {

    	if( mScrNotTarget == null ) {
    		mScrNotTarget = new JScrollPane();
        	mScrNotTarget.setViewportView(getLstNotTarget());
    	}
    	return mScrNotTarget;
    }

    /**
     * 処理対象ラベル・リストを表示するか否かを設定する。
     *
     * @param pVisible 表示するか
     */
    public void setTargetVisible(final boolean pVisible) {
    	// mMargin2 sits between the two sections and is switched by both setters, so the later
    	// call decides it; e.g. setTargetVisible(false) followed by setNotTargetVisible(true)
    	// shows it again above the non-target label.
    	getLblTarget().setVisible(pVisible);
    	getScrTarget().setVisible(pVisible);
    	mMargin1.setVisible(pVisible);
    	mMargin2.setVisible(pVisible);
    }

    /**
     * 処理対象外ラベル・リストを表示するか否かを設定する。
     *
     * @param pVisible 表示するか
     */
    public void setNotTargetVisible(final boolean pVisible) {
    	getLblNotTarget().setVisible(pVisible);
    	getScrNotTarget().setVisible(pVisible);
    	mMargin2.setVisible(pVisible);
    	mMargin3.setVisible(pVisible);
    }

    /**
     * ダイアログに表示するパネル を取得する。
     * @return パネル
     */
    private JPanel getPanel() {
        // Called once per instance, from getOptionPane; components stack top to bottom, and each
        // is left-aligned so BoxLayout lines up their left edges.
        JPanel pnlMain = new JPanel();
    	pnlMain.setLayout(new BoxLayout(pnlMain, BoxLayout.Y_AXIS));

    	getLblTarget().setAlignmentX(Component.LEFT_ALIGNMENT);
    	getScrTarget().setAlignmentX(Component.LEFT_ALIGNMENT);
    	getLblNotTarget().setAlignmentX(Component.LEFT_ALIGNMENT);
    	getScrNotTarget().setAlignmentX(Component.LEFT_ALIGNMENT);

        // Order: target label, 5-pixel strut, target list, 20-pixel strut, non-target label,
        // 5-pixel strut, non-target list, then an optional 5-pixel strut and the extra component.
        pnlMain.add(getLblTarget());
        pnlMain.add(mMargin1);
        pnlMain.add(getScrTarget());
        pnlMain.add(mMargin2);
        pnlMain.add(getLblNotTarget());
        pnlMain.add(mMargin3);
        pnlMain.add(getScrNotTarget());
        if( mComponent != null ) {
        	pnlMain.add(Box.createVerticalStrut(V_MARGIN));
            mComponent.setAlignmentX(Component.LEFT_ALIGNMENT);
            pnlMain.add(mComponent);
        }

        // ラベルのサイズをTextの高さに合わせる
        getLblTarget().setMaximumSize(new Dimension(Short.MAX_VALUE, getLblTarget().getPreferredSize().height));
        getLblNotTarget().setMaximumSize(new Dimension(Short.MAX_VALUE, getLblNotTarget().getPreferredSize().height));

        return pnlMain;
    }

}
