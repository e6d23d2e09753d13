/*
 * Builds a titled page-assign panel: a checkbox that always reads as checked, and below it an
 * indented row with a label and a Setting button. It also registers help text for the panel, the
 * origin combo box and the button. createPageAssignString reads the current values of a
 * PageAssignConfigDlg, created once on first use, and formats them into a single summary line.
 * Origin values are turned into display text through two maps filled on first use from combo-box
 * resources. setVisibleAutoSpreading controls whether spread settings are included in that line.
 */
package jp.co.pelvalix.equios.ui.feature.jobproperty.collaborator.operation.workflow.section;

import java.awt.Dialog;
import java.awt.FlowLayout;
import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JToggleButton;
import javax.swing.border.TitledBorder;

import jp.co.pelvalix.equios.ui.common.bean.combobox.JComboBoxEx;
import jp.co.pelvalix.equios.ui.common.bean.combobox.JComboBoxObject;
import jp.co.pelvalix.equios.ui.common.bean.help.LineHelp;
import jp.co.pelvalix.equios.ui.common.resource.lang.LangResource;
import jp.co.pelvalix.equios.ui.common.resource.lang.LangResourceHolder;
import jp.co.pelvalix.equios.ui.common.resource.system.SysResourceHolder;
import jp.co.pelvalix.equios.ui.common.util.UnitUtil;
import jp.co.pelvalix.equios.ui.feature.pageassign.collaborator.dialog.PageAssignConfigDlg;
import jp.co.pelvalix.equios.unit.env.SystemProductInfoHolder;

/**
 * 自動面付パネル
 */
public class AutoPageAssignPanel extends JPanel {

	/** 自動面付チェックボツクス */
	private JCheckBox mChkAutoSetting;

	/** 原紙コンボボックス */
	private JComboBoxEx mCmbOriginBox = null;

	/** 自動配置設定ボタン */
	private JButton mBtnAutoAssign = null;

	/** 自動面付設定ラベル */
	private JLabel mLblPageAssign = null;

	/** 自動配置設定ダイアログ */
	private jp.co.pelvalix.equios.ui.feature.pageassign.collaborator.dialog.PageAssignConfigDlg mPageAssignDlg = null;

	/** このパネルが載っている親 */
	private Dialog mParent = null;

	/** 文字リソース */
	private static LangResource mResource = LangResourceHolder
			.getResource("/feature/jobproperty/jobproperty.res");

	/**
	 * Maps layout-origin values to their display text; it stays null until
	 * getLayoutOriginTypeResource first runs.
	 */
	private Map<String,String> mLayoutOriginTypeResourceMap;

	private Map<String,String> mSpreadOriginTypeResourceMap;

	/** 小数点以下桁数 */
	public static final int DATA_DECIMAL = 5;

	/** インデント幅 */
	private static int INDENT_SIZE = 20;

	/** 自動/見開きページ統合表示フラグ */
	private boolean mIsVisibleAutoSpreading;
	/**
	 * コンストラクタ
	 *
	 * @param parent PageAssignConfigDlgコンストラクタに指定する親
	 * @param help ヘルプ
	 */
	public AutoPageAssignPanel(Dialog parent, LineHelp help) {
		// 親ダイアログ
		mParent = parent;

		// 画面の構成を行う
		this.initContentPane();

		// The getters are lazy, so registering help for the combo box also creates that combo box
		// if it does not exist yet.
		help.add(this, mResource.getProperty("help.AutoPageAssign"));
		help.add(getCmbOriginBox(),mResource.getProperty("help.OriginBox"));
		help.add(getBtnAutoAssign(),mResource.getProperty("help.PageAssignSetting"));


	}

	/**
	 * 自動/見開きページ統合表示フラグ
	 * @param visible 自動/見開きページ統合表示フラグ
	 */
	public void setVisibleAutoSpreading(boolean visible){
		// Only createPageAssignString reads this flag. It starts as false, so the spread part is
		// left out of the summary until it is set to true.
		mIsVisibleAutoSpreading = visible;
	}

	/**
	 * 画面構成メソッド
	 */
	private void initContentPane() {
		// 部品配置
		this.setLayout(new BoxLayout(this, BoxLayout.Y_AXIS));

		JPanel panel = new JPanel();
		// Left-aligned FlowLayout with zero gaps, so the checkbox sits flush against the border's
		// inner edge.
		panel.setLayout(new FlowLayout(FlowLayout.LEFT, 0, 0));
		panel.add(getChkAutoSetting());

		JPanel pnlAuto = new JPanel();
		pnlAuto.setLayout(new BoxLayout(pnlAuto, BoxLayout.X_AXIS));
		// A 20-pixel strut indents the label-and-button row beneath the checkbox.
		pnlAuto.add(Box.createHorizontalStrut(INDENT_SIZE));
		pnlAuto.add(getLblPageAssign());
		pnlAuto.add(Box.createHorizontalStrut(5));
		pnlAuto.add(getBtnAutoAssign());
		pnlAuto.add(Box.createHorizontalGlue());

		this.add(panel);
		this.add(pnlAuto);

		// タイトルボーダーを付与する
		TitledBorder titleBorder = BorderFactory
				.createTitledBorder(mResource.getProperty("word.PageAssign"));
		titleBorder.setTitleColor(this.getForeground());
		this.setBorder(titleBorder);

	}

	/**
	 * 自動配置ダイアログの作成
	 *
	 * @return 自動配置設定ダイアログ
	 */
	public PageAssignConfigDlg getPageAssignDlg() {
		// this内の変数の生成
		if (mPageAssignDlg == null) {
			// Set to true when the product code is neither 101 nor 201. createPageAssignString
			// applies the same test to decide whether offsets are written.
			boolean isOtherProduct =
					(SystemProductInfoHolder.getSystemProductInfo().getSystemProductCode() != 101)
				&&	(SystemProductInfoHolder.getSystemProductInfo().getSystemProductCode() != 201);

			// Built once with mParent. Every later call returns this same dialog, so the summary
			// always reflects the settings held in it.
			mPageAssignDlg = new PageAssignConfigDlg(mParent,isOtherProduct);

		}

		return mPageAssignDlg;
	}

	/**
	 * 原紙コンボボックスの取得
	 *
	 * @return 原紙コンボボックス
	 */
	public JComboBoxEx getCmbOriginBox() {
		if (mCmbOriginBox == null) {
			mCmbOriginBox = new JComboBoxEx();
			// The combo items are filled from the "item.PDFOrigin" entry of the job-property
			// resource.
			SysResourceHolder.getResource("/feature/jobproperty/jobproperty.res").setCobmoBoxObject(mCmbOriginBox, "/feature/jobproperty/jobproperty.res", "item.PDFOrigin");
			mCmbOriginBox.setEnabled(true);
		}
		return mCmbOriginBox;
	}

	/**
	 * Setボタンの取得
	 *
	 * @return Setボタン
	 */
	public JButton getBtnAutoAssign() {
		if (mBtnAutoAssign == null) {
			mBtnAutoAssign = new JButton(LangResourceHolder.getResource(
					"/common/common.res").getPropertyAdd3Period("word.Setting"));
		}
		return mBtnAutoAssign;
	}

	/**
	 * 自動面付設定ラベルの取得
	 *
	 * @return 自動面付設定ラベル
	 */
	public JLabel getLblPageAssign() {
		if (mLblPageAssign == null) {
			mLblPageAssign = new JLabel();
		}
		return mLblPageAssign;
	}

	/**
	 * 自動面付チェックボックス取得
	 *
	 * @return 自動面付チェックボックス
	 */
	public JCheckBox getChkAutoSetting() {
		if (mChkAutoSetting == null) {
			// isSelected is hard-wired to true, and setSelected always forwards true. Together
			// with the model below, which ignores presses, the box always shows as checked.
			mChkAutoSetting = new JCheckBox() {
				public void setSelected(boolean b) {
					super.setSelected(true);
				}
				public boolean isSelected() {
					return true;
				}
			};
			// チェックボックスのオンオフ操作を無効化
			mChkAutoSetting.setModel(new JToggleButton.ToggleButtonModel() {
				public void setPressed(boolean b) {
					// couldn't click
				}
			});
			mChkAutoSetting.setText(mResource
					.getPropertyAddColon("word.AutoPageAssign"));
		}
		return mChkAutoSetting;
	}

	/**
	 * 自動面付文字列の生成
	 *
	 * @return 自動面付文字列
	 */
	public String createPageAssignString() {

		// Parts end with either ", " or ","; one trailing separator is stripped at the end.
		String resSpaceComma = ", ";
		String resComma = ",";

		/** 文字列(自動面付)*/
		String autoPageAssignStr = new String();
		/** 自動面付文字列(見開き配置なし)*/
		String autoPageAssignStr_LayoutOrigin;
		/** 自動面付文字列(見開き配置あり)*/
		String autoPageAssignStr_SpreadOrigin;


		// 配置原点
		String layoutOrigin = mResource
		.getPropertyAddColon("word.LayoutOrigin");
		// The dialog's combo value is mapped to its display text, which is null when the value has
		// no resource entry. The Objects.equals check below handles that null case.
		String layoutOriginType = getLayoutOriginTypeResource(getPageAssignDlg().getCmbLayoutOrigin().getValue());

		autoPageAssignStr_LayoutOrigin = layoutOrigin	+ layoutOriginType + resSpaceComma;

		// 配置原点がLayoutOrigin_1以外、かつ自動/見開きページ統合表示フラグオンの場合
		if (!Objects.equals(layoutOriginType, mResource.getProperty("item.LayoutOrigin_1")) && mIsVisibleAutoSpreading) {
			// 自動/見開きページを統合
			String autoSpreading = mResource
					.getPropertyAddColon("word.AutoSpreading");
			// Appends the common "Do" or "DoNot" word, depending on the dialog's auto-spreading
			// checkbox, followed by a bare comma.
			autoSpreading += (getPageAssignDlg().getChkAutoSpreading().isSelected() ? LangResourceHolder.getResource(
					"/common/common.res").getProperty("word.Do")
					: LangResourceHolder.getResource("/common/common.res")
							.getProperty("word.DoNot"))
					+ resComma;
			// The spread part builds on the layout-origin part, so both appear in order; the cover
			// and spread-origin parts are added only when auto-spreading is checked.
			autoPageAssignStr_SpreadOrigin = autoPageAssignStr_LayoutOrigin + autoSpreading;
			// 自動/見開きページを統合する場合
			if ((getPageAssignDlg().getChkAutoSpreading()).isSelected()) {
				// カバーページ含む
				autoPageAssignStr_SpreadOrigin += (getPageAssignDlg().getIsContainedCover().isSelected() ? mResource
						.getProperty("word.SpreadCoverPageTrue")
						: mResource
								.getProperty("word.SpreadCoverPageFalse"))
						+ resComma;

				// 見開き原点
				String spreadOrigin = mResource
						.getPropertyAddColon("word.SpreadOrigin");
				// Spread-origin display text comes from the second lazy map and is followed by ",
				// ".
				autoPageAssignStr_SpreadOrigin += spreadOrigin + getSpreadOriginTypeResource(getPageAssignDlg().getCmbAutoSpreading().getValue()) + resSpaceComma;
			}
			autoPageAssignStr += autoPageAssignStr_SpreadOrigin;
		} else {
			autoPageAssignStr += autoPageAssignStr_LayoutOrigin;
		}

		// 折補正値 : 製品コード101、201では出力しない
		if (SystemProductInfoHolder.getSystemProductInfo().getSystemProductCode() != 101 &&
				SystemProductInfoHolder.getSystemProductInfo().getSystemProductCode() != 201){
			// 画面表示用のデータフォーマット準備
			DecimalFormat df = new DecimalFormat();
			// With grouping off, 1234.5 prints as "1234.5" rather than "1,234.5". The maximum
			// number of fraction digits comes from the X-offset field and is used for Y as well.
			df.setGroupingUsed(false);
			df.setMaximumFractionDigits(getPageAssignDlg().getOffsetX()
					.getDecimalPoint());

			// オフセットX
			String offsetOrigin = mResource
					.getPropertyAddColon("word.OffsetOrigin");
			// Each offset's text in the system unit is parsed as a BigDecimal, so text that is not
			// a number throws NumberFormatException. Each value is followed by the unit and a
			// space.
			autoPageAssignStr += offsetOrigin
					+ df.format(
							new BigDecimal(
									getPageAssignDlg().getOffsetX().getText(
											UnitUtil.getSystemUnit(), false)))
									+ UnitUtil.getSystemUnit() + " ";


			// オフセットY
			autoPageAssignStr += df.format(
							new BigDecimal(
									getPageAssignDlg().getOffsetY().getText(
											UnitUtil.getSystemUnit(), false)))
									+ UnitUtil.getSystemUnit() + " ";
		}
		// A summary with only the layout origin, such as "Origin: A, ", becomes "Origin: A". When
		// offsets are appended, the string ends with a space, so neither branch trims it.
		if(autoPageAssignStr.endsWith(resSpaceComma)){
			autoPageAssignStr = autoPageAssignStr.substring(0,autoPageAssignStr.length()-2);
		}else if(autoPageAssignStr.endsWith(resComma)){
			autoPageAssignStr = autoPageAssignStr.substring(0,autoPageAssignStr.length()-1);
		}
		return autoPageAssignStr;
	}

	/**
	 * On the first call, fills the map from the "item.LayoutOrigin" combo resources as value to
	 * view text. Later calls only look up the key.
	 */
	private String getLayoutOriginTypeResource(String key) {
		if(mLayoutOriginTypeResourceMap == null){
			mLayoutOriginTypeResourceMap = new HashMap<String, String>();
			JComboBoxObject[] res = SysResourceHolder.getResource("feature/jobproperty/jobproperty.res").getComboBoxViewsValues("/feature/jobproperty/jobproperty.res", "item.LayoutOrigin");
			for (JComboBoxObject obj : res) {
				mLayoutOriginTypeResourceMap.put(obj.getValue(), (String)obj.getView());
			}

		}
		return mLayoutOriginTypeResourceMap.get(key);
	}

	/**
	 * Works like getLayoutOriginTypeResource, but reads the "item.SpreadOrigin" entries into its
	 * own map.
	 */
	private String getSpreadOriginTypeResource(String key){
		if(mSpreadOriginTypeResourceMap == null){
			mSpreadOriginTypeResourceMap = new HashMap<String, String>();
			JComboBoxObject[] res = SysResourceHolder.getResource("feature/jobproperty/jobproperty.res").getComboBoxViewsValues("/feature/jobproperty/jobproperty.res", "item.SpreadOrigin");
			for (JComboBoxObject obj : res) {
				mSpreadOriginTypeResourceMap.put(obj.getValue(), (String)obj.getView());
			}
		}
		return mSpreadOriginTypeResourceMap.get(key);
	}
}
