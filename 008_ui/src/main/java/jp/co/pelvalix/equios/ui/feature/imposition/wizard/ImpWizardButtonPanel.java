/*
 * Builds the imposition wizard's vertical button column. Next, Previous, Apply, OK, Cancel and
 * Help are stacked in a top panel, and Save As Default sits alone in a bottom panel with a fixed
 * gap below it. Buttons are created lazily by their getters, so the repeated getter calls in init
 * and any later callers all get the same instances. Each button and separator that init places is
 * also collected in a list, which is handed to
 * ComponentUtilities.setButtonPanelComponentsProperties at the end.
 */
package jp.co.pelvalix.equios.ui.feature.imposition.wizard;

import java.awt.BorderLayout;
import java.util.ArrayList;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;

import jp.co.pelvalix.equios.ui.common.bean.button.JButtonExAction;
import jp.co.pelvalix.equios.ui.common.bean.button.TemporaryFocusableButton;
import jp.co.pelvalix.equios.ui.common.resource.lang.LangResource;
import jp.co.pelvalix.equios.ui.common.resource.lang.LangResourceHolder;
import jp.co.pelvalix.equios.ui.common.util.ComponentUtilities;

/**
 * 面付けウィザードのボタンパネル
 *
 */
public class ImpWizardButtonPanel extends JPanel {

	/** 「Save As Default」ボタン下余白 */
	private final int MARGIN_V_SAVEASDEFAULTBUTTON = 100;

	/** 「OK」ボタンコンポーネント */
	private JButtonExAction mBtnOK;

	/** 「Cancel」ボタンコンポーネント */
	private JButtonExAction mBtnCancel;

	/** 「Next」ボタンコンポーネント */
	private JButtonExAction mBtnNext;

	/** 「Previous」ボタンコンポーネント */
	private JButtonExAction mBtnPrevios;

	/** 「Help」ボタンコンポーネント */
	private JButtonExAction mBtnHelp;

	/** 「Apply」ボタンコンポーネント */
	private JButtonExAction mBtnApply;

	/** 「Save As Default」ボタンコンポーネント */
	private JButtonExAction mBtnSaveDefault;


	/**
	 * コンストラクタ
	 */
	public ImpWizardButtonPanel() {
		// Builds all children during construction, so every getter returns a non-null button
		// afterwards.
		init();
	}

	/**
	 * パネルの初期化処理
	 */
	private void init() {
		// Holds each button and separator added below, in display order. Struts are not included.
		// The list feeds the shared styling call at the end.
		ArrayList<JComponent> cmpList = new ArrayList<JComponent>();
		this.setBorder(
				BorderFactory.createCompoundBorder(
						ComponentUtilities.getButtonPanelBorder(),
						BorderFactory.createEmptyBorder(5, 5, 5, 5)
				)
		);

		// Both columns use a Y-axis BoxLayout, so components stack top to bottom in the order they
		// are added.
		JPanel pnlPrimaryButton = new JPanel();
		pnlPrimaryButton.setLayout(new BoxLayout(pnlPrimaryButton, BoxLayout.Y_AXIS));

		JPanel pnlSecondaryButton = new JPanel();
		pnlSecondaryButton.setLayout(new BoxLayout(pnlSecondaryButton, BoxLayout.Y_AXIS));

		// ボタン[Next]
		pnlPrimaryButton.add(Box.createVerticalStrut(ComponentUtilities.getVerticalMarginButtonPanel()));
		pnlPrimaryButton.add(getBtnNext());
		// The getter returns the instance created just above, so the panel and the list hold the
		// same button.
		cmpList.add(getBtnNext());

		// ボタン[Previous]
		pnlPrimaryButton.add(Box.createVerticalStrut(ComponentUtilities.getVerticalMarginButtonPanel()));
		pnlPrimaryButton.add(getBtnPrevious());
		cmpList.add(getBtnPrevious());

		// セパレータ
		pnlPrimaryButton.add(Box.createVerticalStrut(ComponentUtilities.getVerticalMarginButtonPanel()));
		JLabel sep = ComponentUtilities.getLabelSeparatorHorizon();
		pnlPrimaryButton.add(sep);
		cmpList.add(sep);
		// The doubled margin after a separator leaves more room below it than above it.
		pnlPrimaryButton.add(Box.createVerticalStrut(ComponentUtilities.getVerticalMarginButtonPanel() * 2));

		// ボタン[Apply]
		pnlPrimaryButton.add(getBtnApply());
		cmpList.add(getBtnApply());

		// ボタン[OK]
		pnlPrimaryButton.add(Box.createVerticalStrut(ComponentUtilities.getVerticalMarginButtonPanel()));
		pnlPrimaryButton.add(getBtnOK());
		cmpList.add(getBtnOK());
		// Together with the strut before Cancel, OK and Cancel are 11 margins apart. For example,
		// a margin of 4 gives 44 pixels.
		pnlPrimaryButton.add(Box.createVerticalStrut(ComponentUtilities.getVerticalMarginButtonPanel() * 10));

		// ボタン[Cancel]
		pnlPrimaryButton.add(Box.createVerticalStrut(ComponentUtilities.getVerticalMarginButtonPanel()));
		pnlPrimaryButton.add(getBtnCancel());
		cmpList.add(getBtnCancel());

		// セパレータ
		pnlPrimaryButton.add(Box.createVerticalStrut(ComponentUtilities.getVerticalMarginButtonPanel()));
		sep = ComponentUtilities.getLabelSeparatorHorizon();
		pnlPrimaryButton.add(sep);
		cmpList.add(sep);
		pnlPrimaryButton.add(Box.createVerticalStrut(ComponentUtilities.getVerticalMarginButtonPanel() * 2));

		// ボタン[Help]
		pnlPrimaryButton.add(getBtnHelp());
		cmpList.add(getBtnHelp());

		// ボタン[Save As Default]
		pnlSecondaryButton.add(getBtnSaveDefault());
		// 下余白の追加
		pnlSecondaryButton.add(Box.createVerticalStrut(MARGIN_V_SAVEASDEFAULTBUTTON));
		cmpList.add(getBtnSaveDefault());

		// BorderLayout pins the main column to the top and Save As Default to the bottom, so extra
		// height goes to the empty center between them.
		setLayout(new BorderLayout());
		add(pnlPrimaryButton, BorderLayout.NORTH);
		add(pnlSecondaryButton, BorderLayout.SOUTH);

		// Runs last because it needs the complete list of components.
		ComponentUtilities.setButtonPanelComponentsProperties(cmpList);
	}

	/**
	 * 「Next」ボタンを取得します。
	 * @return 「Next」ボタン
	 */
	public JButtonExAction getBtnNext() {
		// The first call builds and labels the button, and later calls return that same instance.
		// Every getter below follows this pattern.
		if (mBtnNext == null) {
			mBtnNext = new JButtonExAction(null, false, false, false, false, false, true);
			mBtnNext.setText(getResource().getProperty("word.Next"));
			mBtnNext.setOpaque(false);
			mBtnNext.setFocusable(true);
		}
		return mBtnNext;
	}
	/**
	 * 「Cancel」ボタンを取得します。
	 * @return 「Cancel」ボタン
	 */
	public JButtonExAction getBtnCancel() {
		if (mBtnCancel == null) {
			mBtnCancel = new JButtonExAction(null, false, false, false, false, false, true);
			mBtnCancel.setText(getResource().getProperty("word.Cancel"));
			mBtnCancel.setOpaque(false);
			mBtnCancel.setFocusable(true);
		}
		return mBtnCancel;
	}
	/**
	 * 「Previous」ボタンを取得します。
	 * @return 「Previous」ボタン
	 */
	public JButtonExAction getBtnPrevious() {
		if (mBtnPrevios == null) {
			mBtnPrevios = new JButtonExAction(null, false, false, false, false, false, true);
			mBtnPrevios.setText(getResource().getProperty("word.Prev"));
			mBtnPrevios.setOpaque(false);
			mBtnPrevios.setFocusable(true);
		}
		return mBtnPrevios;
	}
	/**
	 * 「OK」ボタンを取得します。
	 * @return 「Ok」ボタン
	 */
	public JButtonExAction getBtnOK() {
		if (mBtnOK == null) {
			mBtnOK = new JButtonExAction(null, false, false, false, false, false, true);
			mBtnOK.setText(getResource().getProperty("word.Ok"));
			mBtnOK.setOpaque(false);
			mBtnOK.setFocusable(true);
		}
		return mBtnOK;
	}
	/**
	 * 「Help」ボタンを取得します。
	 * @return 「Help」ボタン
	 */
	public JButtonExAction getBtnHelp() {
		if (mBtnHelp == null) {
			mBtnHelp = new JButtonExAction(null, false, false, false, false, false, true);
			mBtnHelp.setText(getResource().getProperty("word.Help"));
			mBtnHelp.setOpaque(false);
			mBtnHelp.setFocusable(true);
		}
		return mBtnHelp;
	}
	/**
	 * 「Save As Default」ボタンを取得します。
	 * @return 「Save As Default」ボタン
	 */
	public JButtonExAction getBtnSaveDefault() {
		if (mBtnSaveDefault == null) {
			mBtnSaveDefault = new JButtonExAction(null, false, false, false, false, false, true);
			mBtnSaveDefault.setText(getResource().getProperty("word.SaveAsDefault"));
			mBtnSaveDefault.setOpaque(false);
			mBtnSaveDefault.setFocusable(true);
		}
		return mBtnSaveDefault;
	}


	/**
	 * 「Apply」ボタンを取得します。
	 * @return 「Apply」ボタン
	 */
	public JButtonExAction getBtnApply() {
		if (mBtnApply == null) {
			// Apply differs from the others. It is a TemporaryFocusableButton built with the
			// second flag set to true, and its focusable state is not set here, so it keeps
			// whatever that class sets.
			mBtnApply = new TemporaryFocusableButton(null, true, false, false, false, false, true);
			mBtnApply.setText(getResource().getProperty("word.Apply"));
			mBtnApply.setOpaque(false);
		}
		return mBtnApply;
	}


	/**
	 * リソースの取得
	 * @return リソース
	 */
	private static LangResource getResource() {
		// Looks up the imposition resource by path on every call. Each getter calls it once, when
		// its button is first built.
		return (LangResourceHolder.getResource(
			"/feature/imposition/imposition.res"));
	}
}
