/*
 * Moves page settings between a PageModel's PageSettingData and the controls of a PagePanel.
 * setParam fills the bleed, page-margin, milling-width and fold-over controls from the data,
 * loading defaults first when the model is not yet set, and relabels top and bottom as left and
 * right for top stitching. updateParam reads the controls back, keeping old values or using zero
 * when a field cannot be parsed, and marks the model as set. Both directions end by recording the
 * current margins and bleed in the history list and saving it, while setControlState shows or
 * hides each control group by its visibility key.
 */
package jp.co.pelvalix.equios.ui.feature.imposition.setting.page;

import jp.co.pelvalix.equios.eqimp.data.bean.ImpConst;
import jp.co.pelvalix.equios.eqimp.ifc.data.PageSettingData;
import jp.co.pelvalix.equios.eqimp.ifc.data.uisetting.DefaultUISettingData;
import jp.co.pelvalix.equios.ui.common.resource.lang.LangResource;
import jp.co.pelvalix.equios.ui.common.resource.lang.LangResourceHolder;
import jp.co.pelvalix.equios.ui.common.util.UnitUtil;
import jp.co.pelvalix.equios.ui.feature.imposition.setting.AbstractImpositionSettingManager;
import jp.co.pelvalix.equios.ui.feature.imposition.setting.page.sub.UnitingForPreviewPanel;
import jp.co.pelvalix.equios.ui.feature.imposition.setting.page.sub.param.PageMarginHistoryData;

/**
 * ページ設定マネージャ
 *
 */
public class PageManager extends AbstractImpositionSettingManager {


	/**
	 * コンストラクタ
	 * @param model モデル
	 */

	public PageManager(PageModel model) {
		// Each manager owns a new PagePanel, which setParam, updateParam and setControlState cast
		// back from getSimpleSettingPanel.
		super(new PagePanel(), model);
	}

	/**
	 * モデルを取得します。
	 * @return モデル
	 */
	public PageModel getModel() {
		// The constructor only accepts a PageModel, so this cast matches the model given there.
		return (PageModel)super.getSettingModel();
	}

	/**
	 * 名前を取得します。
	 * @return 名前
	 */
	@Override
	public String getName() {
		return getResource().getProperty("word.PageSetting");
	}

	/**
	 * パラメータから画面コントロールを生成します。
	 *
	 */
	@Override
	@SuppressWarnings("javadoc")
	public void setParam() {
		// Modelが設定済みでない場合には、デフォルト値からパラメータを生成する
		if (!this.getModel().isSetting()) {
			// Replaces the model's page data with a clone of the defaults for the current binding
			// type, so a model that was never set shows defaults.
			this.setDefaultUISetting(this.getDefaultData());
		}

		PageSettingData pageSettingData = this.getModel().getPageSettingData();

		// With no page data the panel is left untouched and no history is written.
		if(pageSettingData != null) {
			// Bleed and trim margin arrays are indexed 0 spine, 1 face, 2 top, 3 bottom, and the
			// values are passed to the unit-aware fields in points.
			PagePanel pagePanel = (PagePanel)this.getSimpleSettingPanel();

			// 裁ち落とし部のプレビュー値を設定します。
			pagePanel.getPnlUnitingForPreview().getPnlBleed().getTxtBleedSpine().setText(pageSettingData.getBleed()[0], UnitUtil.getPOINT());
			pagePanel.getPnlUnitingForPreview().getPnlBleed().getTxtBleedFace().setText(pageSettingData.getBleed()[1], UnitUtil.getPOINT());
			pagePanel.getPnlUnitingForPreview().getPnlBleed().getTxtBleedTop().setText(pageSettingData.getBleed()[2], UnitUtil.getPOINT());
			pagePanel.getPnlUnitingForPreview().getPnlBleed().getTxtBleedBottom().setText(pageSettingData.getBleed()[3], UnitUtil.getPOINT());

			// ページ余白のプレビュー値を設定します。
			pagePanel.getPnlUnitingForPreview().getPnlPageMargin().getTxtPageMarginSpine().setText(pageSettingData.getTrimMargin()[0], UnitUtil.getPOINT());
			pagePanel.getPnlUnitingForPreview().getPnlPageMargin().getTxtPageMarginFace().setText(pageSettingData.getTrimMargin()[1], UnitUtil.getPOINT());
			pagePanel.getPnlUnitingForPreview().getPnlPageMargin().getTxtPageMarginTop().setText(pageSettingData.getTrimMargin()[2], UnitUtil.getPOINT());
			pagePanel.getPnlUnitingForPreview().getPnlPageMargin().getTxtPageMarginBottom().setText(pageSettingData.getTrimMargin()[3], UnitUtil.getPOINT());

			// 綴じ種類が上綴じの場合にはラベル名を左右に変更します。
			boolean isPageTop = false;
			// 綴じ種類を見る
			if (this.getModel().getStichType().equals(ImpConst.StichType.TOP.getName())) {
				isPageTop = true;
			}
			// For example, a model whose stitch type equals the TOP name gets Left and Right
			// labels on the third and fourth bleed and margin rows, while any other type keeps Top
			// and Bottom.
			if (isPageTop) {
				pagePanel.getPnlUnitingForPreview().getPnlBleed().getLblBleedTop().setText(this.getResource().getPropertyAddColon("word.Left"));
				pagePanel.getPnlUnitingForPreview().getPnlBleed().getLblBleedBottom().setText(this.getResource().getPropertyAddColon("word.Right"));
				pagePanel.getPnlUnitingForPreview().getPnlPageMargin().getLblPageMarginTop().setText(this.getResource().getPropertyAddColon("word.Left"));
				pagePanel.getPnlUnitingForPreview().getPnlPageMargin().getLblPageMarginBottom().setText(this.getResource().getPropertyAddColon("word.Right"));
			} else {
				pagePanel.getPnlUnitingForPreview().getPnlBleed().getLblBleedTop().setText(this.getResource().getPropertyAddColon("word.Top"));
				pagePanel.getPnlUnitingForPreview().getPnlBleed().getLblBleedBottom().setText(this.getResource().getPropertyAddColon("word.Bottom"));
				pagePanel.getPnlUnitingForPreview().getPnlPageMargin().getLblPageMarginTop().setText(this.getResource().getPropertyAddColon("word.Top"));
				pagePanel.getPnlUnitingForPreview().getPnlPageMargin().getLblPageMarginBottom().setText(this.getResource().getPropertyAddColon("word.Bottom"));
			}

			// ミーリング幅と折り返しを設定します。
			pagePanel.getPnlUnitingForPreview().getPnlOther().getTxtMillingWidth().setText(pageSettingData.getMillingWidth(), UnitUtil.getPOINT());
			// Selects the combo entry by its value, not by its index.
			pagePanel.getPnlUnitingForPreview().getPnlOther().getCmbOverFoldPos().selectItemInValue(pageSettingData.getWrapPos());
			pagePanel.getPnlUnitingForPreview().getPnlOther().getTxtOverFoldWidth().setText(pageSettingData.getWrapWidth(), UnitUtil.getPOINT());

			// 履歴のデータを更新します。
			setHistoryData(pagePanel, pageSettingData);
		}
	}

	/**
	 * コントロールから、パラメータをセットします。
	 *
	 */
	@Override
	@SuppressWarnings("javadoc")
	public void updateParam() {
		PageSettingData pageSettingData = this.getModel().getPageSettingData();
		// Without page data nothing is read back and the model stays unset.
		if(pageSettingData != null) {
			PagePanel pagePanel = (PagePanel)this.getSimpleSettingPanel();

			// 裁ち落とし更新
			try {
				// If getBleeds throws NumberFormatException, the fallback stores a fresh array
				// holding the previous four values, so one bad entry leaves all bleed values
				// unchanged.
				pageSettingData.setBleed(pagePanel.getPnlUnitingForPreview().getPnlBleed().getBleeds());
			} catch(NumberFormatException e) {
				// 得られない場合は、変更前のままで。
				pageSettingData.setBleed(new double[]{pageSettingData.getBleed()[0], pageSettingData.getBleed()[1], pageSettingData.getBleed()[2], pageSettingData.getBleed()[3]});
			}

			// ページ余白更新
			try {
				// Same fallback for page margins: an unparsable field keeps all four previous
				// margins, not just the bad one.
				pageSettingData.setTrimMargin(pagePanel.getPnlUnitingForPreview().getPnlPageMargin().getPageMargins());
			} catch(NumberFormatException e) {
				// 得られない場合は、変更前のままで。
				pageSettingData.setTrimMargin(new double[]{pageSettingData.getTrimMargin()[0], pageSettingData.getTrimMargin()[1], pageSettingData.getTrimMargin()[2], pageSettingData.getTrimMargin()[3]});
			}

			try {
				// Read in points; a value that throws NumberFormatException is stored as 0.0
				// instead of keeping the old width.
				pageSettingData.setMillingWidth(pagePanel.getPnlUnitingForPreview().getPnlOther().getTxtMillingWidth().getPrecisionDouble(UnitUtil.getPOINT()));
			} catch(NumberFormatException e) {
				//値が取れない場合、0を入れ、エラーとしない。
				pageSettingData.setMillingWidth(0.0);
			}
			// The fold position comes from the combo's value and needs no parsing.
			pageSettingData.setWrapPos(pagePanel.getPnlUnitingForPreview().getPnlOther().getCmbOverFoldPos().getValue());
			try {
				pageSettingData.setWrapWidth(pagePanel.getPnlUnitingForPreview().getPnlOther().getTxtOverFoldWidth().getPrecisionDouble(UnitUtil.getPOINT()));
			} catch(NumberFormatException e) {
				//値が取れない場合、0を入れ、エラーとしない。
				pageSettingData.setWrapWidth(0.0);
			}


			// 履歴のデータを更新します。
			this.setHistoryData(pagePanel, pageSettingData);

			// Marking the model as set makes the next setParam use this data instead of reloading
			// defaults.
			this.getModel().setSetting(true);
		}
	}

	/**
	 * リソースを取得します
	 * @return リソース
	 */
	private LangResource getResource() {
		return LangResourceHolder.getResource("/feature/imposition/imposition.res");
	}

	/**
	 * レイアウトをリセットするかどうかを返します。
	 */
	@Override
	public boolean isResetLayout() {
		// Always reports that the layout should be reset.
		return true;
	}

	/**
	 * The page setting counts as valid only when the PageSetting control is configured as visible.
	 */
	@Override
	public boolean isValid() {
		return isVisibleControl("PageSetting");
	}


	/**
	 * アクセサリ設定変更時の折り位置エリア表示・非表示の変更の必要有無を取得します。
	 * @return アクセサリ設定変更時の折り位置エリア表示・非表示の変更の必要有無
	 */
	@Override
	public boolean isAffectFoldLayoutAreaAceesory() {
		return true;
	}

	
	/**
	 * The non-short-circuit | evaluates both visibility checks, and a group's closing checkbox
	 * shows when either of its keys is visible.
	 */
	@Override
	public void setControlState() {
		PagePanel panel = (PagePanel)this.getSimpleSettingPanel();
		panel.getPnlUnitingForPreview().getClosingChkPageMarginAndBleed().setVisible(
				isVisibleControl("PageMargin") |
				isVisibleControl("Bleed")
		);

		// 履歴
		setControlState(
				panel.getPnlUnitingForPreview().getCmbPageMarginAndBleedHistory(), 
				new String[]{"PageMargin", "Bleed"});
		// ページ余白
		setControlState(
				panel.getPnlUnitingForPreview().getPnlPageMargin(), 
				new String[]{"PageMargin"});
		// 裁ち落とし
		setControlState(
				panel.getPnlUnitingForPreview().getPnlBleed(), 
				new String[]{"Bleed"});
		// 対象範囲ラインアイテム
		setControlState(
				panel.getPnlUnitingForPreview().getClosingLine(UnitingForPreviewPanel.LINE_ID[0]), 
				new String[]{"PageMargin", "Bleed"});

		// The second checkbox follows the same rule for the milling width and fold-over keys.
		panel.getPnlUnitingForPreview().getClosingChkOther().setVisible(
				isVisibleControl("MillingWidth") |
				isVisibleControl("OverFold")
		);
		// ミーリング幅{Label, TextField}
		setControlState(
				panel.getPnlUnitingForPreview().getPnlOther().getLblMillingWidth(), 
				new String[]{"MillingWidth"});
		// Label and field are set separately so that both follow the MillingWidth key.
		setControlState(
				panel.getPnlUnitingForPreview().getPnlOther().getTxtMillingWidth(), 
				new String[]{"MillingWidth"});
		// 折り返し{Label, ComboBox, TextField}
		setControlState(
				panel.getPnlUnitingForPreview().getPnlOther().getLblOverFold(), 
				new String[]{"OverFold"});
		setControlState(
				panel.getPnlUnitingForPreview().getPnlOther().getLblOverFoldPos(), 
				new String[]{"OverFold"});
		setControlState(
				panel.getPnlUnitingForPreview().getPnlOther().getCmbOverFoldPos(), 
				new String[]{"OverFold"});
		setControlState(
				panel.getPnlUnitingForPreview().getPnlOther().getLblOverFoldWidth(), 
				new String[]{"OverFold"});
		setControlState(
				panel.getPnlUnitingForPreview().getPnlOther().getTxtOverFoldWidth(), 
				new String[]{"OverFold"});

		// The parts preview follows the MarginPreview key, independent of the page margin and
		// bleed keys.
		setControlState(
				panel.getSelectPartsPreview(),
				new String[]{"MarginPreview"});
	}

	/**
	 * デフォルト値を保持します。
	 * @param data デフォルト値
	 */
	@Override
	public void setDefaultUISetting(DefaultUISettingData data) {
		// Ignored when the data or its basic settings are missing, because the binding type picks
		// which page settings to use.
		if(data != null && data.getBasicSettingData() != null) {
			// A clone is stored so the model does not hold the default object itself.
			getModel().setPageSettingData(data.getPageSettingData(data.getBasicSettingData().getBindingType()).clone());
		}
	}
	@Override
	public void updateDefaultUISetting(DefaultUISettingData data) {
		if(data != null && data.getBasicSettingData() != null) {
			// Writes the model's own page data object back under the current binding type, without
			// cloning it.
			data.setPageSettingData(getModel().getPageSettingData(), data.getBasicSettingData().getBindingType());
		}
	}

	/**
	 * 余白・裁ち落としの履歴を更新し、保存します。
	 * @param pagePanel ページ設定パネル
	 * @param pageSettingData ページ設定データ
	 */
	private void setHistoryData(PagePanel pagePanel, PageSettingData pageSettingData) {
		UnitingForPreviewPanel unitingPanel = pagePanel.getPnlUnitingForPreview();

		double[] trimMargin = null; 
		double[] bleed = null; 

		// Prefers the values now in the panel; if a margin or bleed field cannot be parsed, that
		// whole array falls back to the model's stored values.
		try {
			trimMargin = unitingPanel.getPnlPageMargin().getPageMargins();
		} catch(NumberFormatException e) {
			// 得られない場合は、モデルの値を使う。
			trimMargin = pageSettingData.getTrimMargin();
		}

		try {
			bleed = unitingPanel.getPnlBleed().getBleeds();
		} catch(NumberFormatException e) {
			// 得られない場合は、モデルの値を使う。
			bleed = pageSettingData.getBleed();
		}

		
		PageMarginHistoryData histroyData = unitingPanel.getPageMarginHistoryData();
		// Builds a history entry from the margins and bleed and takes its display text; when
		// called from setParam, this matches the data just shown.
		String doc = histroyData.createTrimMarginAndBleed(trimMargin, bleed).getDispString();			
		// The combo is updated with the display text before the history is saved.
		unitingPanel.updateCmbPageMarginAndBleedHistoryItem(doc);
		histroyData.save();
	}
}
