/*
 * Builds a vertical button column for the imposition screen, with OK, Cancel and Close, then a
 * separator, Help and Progress, spaced by struts. Each button is created lazily by its getter on
 * first call, labeled from the imposition language resource, and reused afterwards. init adds the
 * buttons through those getters, so the panel holds the same instances that callers get back.
 * setEditable switches between the OK/Cancel pair and the single Close button.
 */
package jp.co.pelvalix.equios.ui.feature.imposition;

import java.util.ArrayList;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JLabel;
import javax.swing.JPanel;

import jp.co.pelvalix.equios.ui.common.bean.button.JButtonExAction;
import jp.co.pelvalix.equios.ui.common.resource.lang.LangResourceHolder;
import jp.co.pelvalix.equios.ui.common.util.ComponentUtilities;

/**
 * 面付けのボタンを並べて表示するパネルです。<br>
 *
 */
public class ButtonPanel extends JPanel {

	/**
	 * OKﾎﾞﾀﾝ定義<br>
	 */
	private JButtonExAction mBtnOK;

	/**
	 * キャンセルﾎﾞﾀﾝ定義<br>
	 */
	private JButtonExAction mBtnCancel;

	/**
	 * 閉じるボタン定義<br>
	 */
	private JButtonExAction mBtnClose;

	/**
	 * 詳細編集ﾎﾞﾀﾝ定義<br>
	 */
	private JButtonExAction mBtnDetailEdit;

	/**
	 * 進捗状況ﾎﾞﾀﾝ定義<br>
	 */
	private JButtonExAction mBtnProgressPrint;

	/**
	 * ヘルプﾎﾞﾀﾝ定義<br>
	 */
	private JButtonExAction mBtnHelp;

	/**
	 * 編集可能フラグ
	 */
	private boolean mIsEditable;

	/**
	 * コンストラクタです。<br>
	 */
	public ButtonPanel() {
		init();
	}

	/**
	 * 編集可能フラグをセットします。<br>
	 */
	public void setEditable(boolean editable) {
		// The flag is only applied through this setter, because init never calls notifyEditable,
		// so button visibility matches the flag only after the first setEditable call.
		mIsEditable = editable;
		notifyEditable();
	}

	/**
	 * 編集可能を状態を通知します。<br>
	 */
	private void notifyEditable() {
		// Editable shows OK and Cancel and hides Close. Read-only does the reverse, so the button
		// slot between the struts holds one choice or the other.
		if (mIsEditable) {
			getBtnOK().setVisible(true);
			getBtnCancel().setVisible(true);
			getBtnClose().setVisible(false);
		} else {
			getBtnOK().setVisible(false);
			getBtnCancel().setVisible(false);
			getBtnClose().setVisible(true);
		}
	}

	/**
	 * 初期化を実施します。<br>
	 */
	private void init() {

		// Collects only the buttons and the separator, not the struts, so that
		// setButtonPanelComponentsProperties styles just those components.
		ArrayList componentList = new ArrayList();

		// 外枠作成
		setBorder(BorderFactory.createCompoundBorder(ComponentUtilities
				.getButtonPanelBorder(), BorderFactory.createEmptyBorder(5, 5,
				5, 5)));
		setLayout(new BoxLayout(this, BoxLayout.Y_AXIS));

		JLabel lblHorizontal = ComponentUtilities.getLabelSeparatorHorizon();

		add(Box.createVerticalStrut(ComponentUtilities
				.getVerticalMarginButtonPanel()));
		add(getBtnOK());
		componentList.add(getBtnOK());
		add(Box.createVerticalStrut(ComponentUtilities
				.getVerticalMarginButtonPanel()));
		add(getBtnCancel());
		componentList.add(getBtnCancel());
		// Close sits straight after Cancel with no strut, because notifyEditable shows either
		// Cancel or Close, never both.
		add(getBtnClose());
		componentList.add(getBtnClose());
		add(Box.createVerticalStrut(ComponentUtilities
				.getVerticalMarginButtonPanel()));
		add(lblHorizontal);
		componentList.add(lblHorizontal);
		// A double-height gap separates the OK/Cancel/Close group and separator from Help and
		// Progress.
		add(Box.createVerticalStrut(ComponentUtilities
				.getVerticalMarginButtonPanel() * 2));
		add(getBtnHelp());
		componentList.add(getBtnHelp());
		add(Box.createVerticalStrut(ComponentUtilities
				.getVerticalMarginButtonPanel()));
		add(getBtnProgressPrint());
		componentList.add(getBtnProgressPrint());
		ComponentUtilities.setButtonPanelComponentsProperties(componentList);
	}

	/**
	 * 閉じるボタンを作成・取得します。<br>
	 *
	 * @return 閉じるボタン
	 */
	public JButtonExAction getBtnClose() {
		if (mBtnClose == null) {
			// Every getter builds its button with the same constructor arguments and differs only
			// in the resource key for its label.
			mBtnClose = new JButtonExAction(null, false, false, false, false,
					false, true);
			mBtnClose
					.setText(LangResourceHolder
							.getResource(
									"/feature/imposition/imposition.res")
							.getProperty("word.Close"));
		}
		return mBtnClose;
	}

	/**
	 * ｷｬﾝｾﾙﾎﾞﾀﾝを作成・取得します。<br>
	 *
	 * @return ｷｬﾝｾﾙﾎﾞﾀﾝ
	 */
	public JButtonExAction getBtnCancel() {
		if (mBtnCancel == null) {
			mBtnCancel = new JButtonExAction(null, false, false, false, false,
					false, true);
			mBtnCancel
					.setText(LangResourceHolder
							.getResource(
									"/feature/imposition/imposition.res")
							.getProperty("word.Cancel"));
		}
		return mBtnCancel;
	}

	/**
	 * 詳細編集ﾎﾞﾀﾝを作成・取得します。<br>
	 *
	 * @return 詳細編集ﾎﾞﾀﾝ
	 */
	public JButtonExAction getBtnDetailEdit() {
		// The detail-edit button is never added to this panel by init, and it starts hidden, so a
		// caller that wants it has to place it and make it visible.
		if (mBtnDetailEdit == null) {
			mBtnDetailEdit = new JButtonExAction(null, false, false, false,
					false, false, true);
			mBtnDetailEdit
					.setText(LangResourceHolder
							.getResource(
									"/feature/imposition/imposition.res")
							.getProperty("word.DetailEdit"));
			// 不可視に設定
			mBtnDetailEdit.setVisible(false);
		}
		return mBtnDetailEdit;
	}

	/**
	 * ＯＫボタンを作成・取得します。<br>
	 *
	 * @return ＯＫボタン
	 */
	public JButtonExAction getBtnOK() {
		if (mBtnOK == null) {
			mBtnOK = new JButtonExAction(null, false, false, false, false,
					false, true);
			mBtnOK.setText(LangResourceHolder.getResource(
					"/feature/imposition/imposition.res").getProperty(
					"word.Ok"));
		}
		return mBtnOK;
	}

	/**
	 * 進捗状況ﾎﾞﾀﾝを作成・取得します。<br>
	 *
	 * @return 進捗状況ﾎﾞﾀﾝ
	 */
	public JButtonExAction getBtnProgressPrint() {
		if (mBtnProgressPrint == null) {
			mBtnProgressPrint = new JButtonExAction(null, false, false, false,
					false, false, true);
			mBtnProgressPrint
					.setText(LangResourceHolder
							.getResource(
									"/feature/imposition/imposition.res")
							.getProperty("word.ProgressPrint"));
		}
		return mBtnProgressPrint;
	}

	/**
	 * ヘルプﾎﾞﾀﾝを作成・取得します。<br>
	 *
	 * @return ヘルプﾎﾞﾀﾝ
	 */
	public JButtonExAction getBtnHelp() {
		if (mBtnHelp == null) {
			mBtnHelp = new JButtonExAction(null, false, false, false, false,
					false, true);
			mBtnHelp
					.setText(LangResourceHolder.getResource(
							"/feature/imposition/imposition.res")
							.getProperty("word.Help"));
		}
		return mBtnHelp;
	}

}
