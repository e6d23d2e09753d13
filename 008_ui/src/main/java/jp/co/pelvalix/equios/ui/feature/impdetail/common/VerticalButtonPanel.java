/*
 * Lays out a dialog's buttons in one vertical column that share the same size properties: first
 * the buttons picked by the panel type, then a separator and a Help button. Each button's name and
 * action command are set to its type string, which is how getButton finds it later and how
 * listeners can tell the buttons apart. The layout is built once in initialize, which both
 * constructors call, so the panel type must be set before that call. setHelpVisible then shows or
 * hides the separator and the Help button together.
 */
package jp.co.pelvalix.equios.ui.feature.impdetail.common;

import java.util.ArrayList;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;

import jp.co.pelvalix.equios.eqimp.impdetail.manager.SystemManager;
import jp.co.pelvalix.equios.ui.common.util.ComponentUtilities;
import jp.co.pelvalix.equios.ui.feature.impdetail.common.resource.ImpDetailResource;

/**
 * ダイアログのコンポーネントにボタンを配置する場合に使用します。<br/>
 * ここで縦方向にボタンの配置を設定するので、ボタンの大きさが統一されます。
 * 
 * 
 */
public class VerticalButtonPanel extends JPanel {

	/**
	 * ダイアログのコンポーネントにボタンを配置する場合
	 */
	public static final int BUTTON_PANEL_TYPE_DEFAULT = -1;
	/**
	 * ダイアログのコンポーネントにボタンを配置する場合
	 */
	public static final int BUTTON_PANEL_TYPE_YES_NO = 0;
	/**
	 * ダイアログのコンポーネントにボタンを配置する場合
	 */
	public static final int BUTTON_PANEL_TYPE_YES_NO_CANCEL = 1;
	/**
	 * ダイアログのコンポーネントにボタンを配置する場合
	 */
	public static final int BUTTON_PANEL_TYPE_OK_CANCEL = 2;


	/**
	 * ボタンのタイプ。名前にセットされます。
	 */
	public static final String BUTTON_TYPE_OK = "OK";
	/**
	 * ボタンのタイプ。名前にセットされます。
	 */
	public static final String BUTTON_TYPE_YES = "YES";
	/**
	 * ボタンのタイプ。名前にセットされます。
	 */
	public static final String BUTTON_TYPE_NO = "NO";
	/**
	 * ボタンのタイプ。名前にセットされます。
	 */
	public static final String BUTTON_TYPE_CANCEL = "CANCEL";
	/**
	 * ボタンのタイプ。名前にセットされます。
	 */
	public static final String BUTTON_TYPE_HELP = "HELP";

	/**
	 * ボタンの表示順
	 */
	protected static final String[] BUTTON_TYPE_ARRAY_DEFAULT = {
		BUTTON_TYPE_OK
	};

	/**
	 * ボタンの表示順
	 */
	protected static final String[] BUTTON_TYPE_ARRAY_OK_CANCEL = {
		BUTTON_TYPE_OK, BUTTON_TYPE_CANCEL
	};
	/**
	 * ボタンの表示順
	 */
	protected static final String[] BUTTON_TYPE_ARRAY_YES_NO = {
		BUTTON_TYPE_YES, BUTTON_TYPE_NO
	};
	/**
	 * ボタンの表示順
	 */
	protected static final String[] BUTTON_TYPE_ARRAY_YES_NO_CANCEL = {
		BUTTON_TYPE_YES, BUTTON_TYPE_NO, BUTTON_TYPE_CANCEL
	};


	/**
	 * ボタンのList
	 */
	private List<JButton> buttons = null;
	/**
	 * パネルのタイプ
	 */
	private int panelType = BUTTON_PANEL_TYPE_DEFAULT;
	/**
	 * 水平区切り線
	 */
	private JLabel SEPARAOTR = ComponentUtilities.getLabelSeparatorHorizon();



	/**
	 * コンストラクタです。(パネルのタイプ：デフォルト)
	 */
	public VerticalButtonPanel() {
		// Field initializers, including the separator, run before this body, so initialize sees
		// panelType still at BUTTON_PANEL_TYPE_DEFAULT and builds a single OK button.
		initialize();
	}


	/**
	 * コンストラクタです。
	 * @param panelType パネルのタイプ
	 */
	public VerticalButtonPanel(int panelType) {
		super();

		// Must be assigned before initialize, because initialize reads it through getButtonTypes
		// to decide which buttons to build.
		this.panelType = panelType;

		initialize();
	}


	/**
	 * 画面初期化処理
	 */
	protected void initialize() {

		this.setFont(SystemManager.font().getDefaultFont());
		// 「Button」ボーダーの作成
		this.setBorder(BorderFactory.createCompoundBorder(ComponentUtilities.getButtonPanelBorder(),
							BorderFactory.createEmptyBorder(5, 5, 5, 5))
		);
		this.setLayout( new BoxLayout(this, BoxLayout.Y_AXIS));

		int index = 0;
		int columnCount = 0;
		JButton button = null;			// ボタン
		String[] btnTypeArray = null;	// ボタンのタイプ
		buttons = new ArrayList<JButton>();

		// ボタンコンポーネントLIST作成
		List list = new ArrayList();

		btnTypeArray = getButtonTypes();
		columnCount  = ((btnTypeArray == null) ? 0 : btnTypeArray.length);

		// For BUTTON_PANEL_TYPE_YES_NO_CANCEL the column becomes YES, strut, NO, strut, CANCEL,
		// strut, separator, double strut, HELP, then trailing glue; no strut goes before the first
		// button.
		for (index = 0; index < columnCount; index++) {
			// ボタン作成
			button = createButton(btnTypeArray[index]);
			buttons.add(button);

			if (index > 0) {
				// ボタン間の余白
				this.add(Box.createVerticalStrut(ComponentUtilities.getVerticalMarginButtonPanel()));
			}
			// ボタンパネルに設定
			this.add(button);
			// The list collects only the buttons and the separator, not the struts, so only those
			// receive the shared button-panel properties at the end.
			list.add(button);
		}

		// 区切り線
		this.add(Box.createVerticalStrut(ComponentUtilities.getVerticalMarginButtonPanel()));
		this.add(SEPARAOTR);
		list.add(SEPARAOTR);


		// 余白
		this.add(Box.createVerticalStrut(ComponentUtilities.getVerticalMarginButtonPanel()*2));
		// ヘルプボタン
		button = createButton(BUTTON_TYPE_HELP);
		buttons.add(button);
		this.add(button);
		list.add(button);

		// The glue takes up any leftover height, so the buttons stay packed at the top of the
		// column.
		this.add(Box.createGlue());

		// ボタンコンポーネントのプロパティを設定します。
		ComponentUtilities.setButtonPanelComponentsProperties(list);
	}



	/**
	 * ボタンを取得します。<br/>
	 * 基本的にOKまたはYES,NO,CANCELボタンです。<br/>
	 * 引数はButtonPanel中のボタンの名前で指定します。<br/>
	 * 名前は{@link #BUTTON_TYPE_OK} or {@link #BUTTON_TYPE_CANCEL} 等です。<br/>
	 * @param type ボタンの名前
	 * @return ボタンを表すObject
	 */
	public JButton getButton(String type) {

		if (buttons == null) {
			return null;
		}
		for (int i = 0; i < buttons.size(); i++) {
			// Returns the first button whose name equals type. Every button built here gets its
			// name from createButton, and a null or unknown type matches nothing and yields null.
			if (buttons.get(i).getName().equals(type)) {
				return buttons.get(i);
			}
		}
		return null;
	}


	/**
	 * パネルタイプを取得する
	 *
	 * @return パネルタイプ
	 */
	public int getPanelType() {
		return panelType;
	}

	/**
	 * ボタンタイプ配列を取得します。
	 *
	 * @return ボタンタイプ配列
	 */
	protected String[] getButtonTypes() {

		String[] buttonTypes = null;	// ボタンのタイプ

		switch (this.getPanelType()) {

		case BUTTON_PANEL_TYPE_DEFAULT:			// 「OK」ボタン
			buttonTypes = BUTTON_TYPE_ARRAY_DEFAULT;
			break;
		case BUTTON_PANEL_TYPE_YES_NO:			// 「YES」「NO」ボタン
			buttonTypes = BUTTON_TYPE_ARRAY_YES_NO;
			break;

		case BUTTON_PANEL_TYPE_YES_NO_CANCEL:	// 「YES」「NO」「CANCEL」ボタン
			buttonTypes = BUTTON_TYPE_ARRAY_YES_NO_CANCEL;
			break;

		// Any unrecognised panel type falls through to OK and CANCEL; for example, a type of 7
		// shows those two buttons.
		default:
		case BUTTON_PANEL_TYPE_OK_CANCEL:		// 「OK」「CANCEL」ボタン
			buttonTypes = BUTTON_TYPE_ARRAY_OK_CANCEL;
			break;

		}

		return buttonTypes;
	}

	/**
	 * ボタンコンポーネントを作成する
	 *
	 * @param type ボタンタイプ
	 * @return ボタンコンポーネント
	 */
	protected JButton createButton(String type) {

		JButton btn = new JButton();

		btn.setName(type);
		btn.setActionCommand(type);

		// A type outside the five constants still gives a named button, but one with no label
		// text.
		if (BUTTON_TYPE_OK.equals(type)) {
			btn.setText(ImpDetailResource.getValue("word.Ok"));
		} else if (BUTTON_TYPE_YES.equals(type)) {
			btn.setText(ImpDetailResource.getValue("word.Yes"));
		} else if (BUTTON_TYPE_NO.equals(type)) {
			btn.setText(ImpDetailResource.getValue("word.No"));
		} else if (BUTTON_TYPE_CANCEL.equals(type)) {
			btn.setText(ImpDetailResource.getValue("word.Cancel"));
		} else if (BUTTON_TYPE_HELP.equals(type)) {
			btn.setText(ImpDetailResource.getValue("word.Help"));
		}

		return btn;
	}
	/**
	 * ヘルプ導線有り無しをセット(標準パーツでは有りになっている)
	 *
	 * @param flg 表示する場合はtrue
	 */
	public void setHelpVisible(boolean flg){
		this.SEPARAOTR.setVisible(flg);
		// initialize adds a Help button for every panel type, so this lookup finds it.
		this.getButton(BUTTON_TYPE_HELP).setVisible(flg);

		return;
	}
}
