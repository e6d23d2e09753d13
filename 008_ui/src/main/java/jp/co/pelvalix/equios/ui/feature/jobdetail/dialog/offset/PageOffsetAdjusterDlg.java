/*
 * Shows an OK/Cancel dialog where the user chooses which pages of a section get an offset
 * adjustment and enters X and Y adjustment values. The pages are either those passed in by the
 * caller or a typed start–end range filtered to all, odd or even pages. The constructor loads its
 * arguments into a PageOffsetAdjusterModel, builds the panel from the section's first and last
 * page, and copies model state into the controls with fireChangedData. Listeners on the range
 * radio button, page fields and target combo write the controls back into the model and refresh
 * the layout-origin and offset labels. On OK, panel errors keep the dialog open; otherwise
 * updateData stores the values in the model for the caller to read through getModel.
 */
package jp.co.pelvalix.equios.ui.feature.jobdetail.dialog.offset;

import java.awt.Color;
import java.awt.Dialog;
import java.awt.Frame;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.text.DecimalFormat;

import javax.swing.Icon;
import javax.swing.border.EmptyBorder;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

import jp.co.pelvalix.equios.eqimp.common.DoubleXyPair;
import jp.co.pelvalix.equios.job.body.model.impl.xml.section.SectionPageSetting;
import jp.co.pelvalix.equios.ui.common.bean.dialog.ErrorMessageDialog;
import jp.co.pelvalix.equios.ui.common.bean.dialog.OptionDialog;
import jp.co.pelvalix.equios.ui.common.bean.setting.framework.SimpleSettingPanel;
import jp.co.pelvalix.equios.ui.common.resource.icon.ImageLoader;
import jp.co.pelvalix.equios.ui.common.resource.lang.LangResource;
import jp.co.pelvalix.equios.ui.common.resource.lang.LangResourceHolder;
import jp.co.pelvalix.equios.ui.common.util.NumberUtil;
import jp.co.pelvalix.equios.ui.common.util.UnitUtil;
import jp.co.pelvalix.equios.ui.resource.icon.feature.jobdetail.IconKeyJobDetail;

/**
 * ページ毎に指肝付きと、調整値付与画面クラス。
 */
public class PageOffsetAdjusterDlg extends OptionDialog {

	/**
	 * ユーザ設定情報のキー
	 */
	public static final String KEY_GUI_PROP = "NombreSetupDlg";

	/**
	 * リソース
	 */
	private LangResource mResource = LangResourceHolder
			.getResource("/feature/jobdetail/jobdetail.res");

	/**
	 * ErrorMessageDialog
	 */
	private ErrorMessageDialog mErrMessageDlg;

	/**
	 * モデル
	 */
	private PageOffsetAdjusterModel mModel;

	/**
	 * gui情報を保存します。
	 */
	@Override
	public void dispose() {
		saveGUIInfo();
		super.dispose();
	}

	/**
	 * gui情報を保存します。
	 */
	private void saveGUIInfo() {
		;
	}

	/**
	 * gui情報を復元します。
	 */
	private void restoreGUIInfo() {
		;
	}

	/**
	 * コンストラクタ
	 * 
	 * @param owner
	 *            Dialog
	 * @param sectionName
	 *            セクション名称
	 * @param selectedPages
	 *            選択している頁
	 * @param pageSetting
	 *            SectionPageSetting
	 * @param startPageNo
	 *            開始頁番
	 * @param endPageNo
	 *            終了頁番
	 */
	public PageOffsetAdjusterDlg(Dialog owner, String sectionName, Integer[] selectedPages,
			SectionPageSetting pageSetting, int startPageNo, int endPageNo) {
		super(owner, OPTION.OK_CANCEL);
		this.init(sectionName, selectedPages, pageSetting, startPageNo, endPageNo);
	}

	/**
	 * コンストラクタ
	 * 
	 * @param owner
	 *            Frame
	 * @param sectionName
	 *            セクション名称
	 * @param selectedPages
	 *            選択している頁
	 * @param pageSetting
	 *            SectionPageSetting
	 * @param startPageNo
	 *            開始頁番
	 * @param endPageNo
	 *            終了頁番
	 */
	public PageOffsetAdjusterDlg(Frame owner, String sectionName, Integer[] selectedPages,
			SectionPageSetting pageSetting, int startPageNo, int endPageNo) {
		super(owner, OPTION.OK_CANCEL);
		this.init(sectionName, selectedPages, pageSetting, startPageNo, endPageNo);
	}

	/**
	 * 初期化処理。
	 * 
	 * @param sectionName
	 *            セクション名称
	 * @param selectedPages
	 *            選択している頁
	 * @param pageSetting
	 *            SectionPageSetting
	 * @param startPageNo
	 *            開始頁番
	 * @param endPageNo
	 *            終了頁番
	 */
	private void init(String sectionName, Integer[] selectedPages,
			SectionPageSetting pageSetting, int startPageNo, int endPageNo) {
		// Selected-pages mode is chosen only when the caller passed a selection array; with null
		// the dialog opens in range mode.
		this.getModel().setSectionName(sectionName);
		this.getModel().setSectionPageSetting(pageSetting);
		this.getModel().setSelectedPages(selectedPages);
		this.getModel().setStartPageNo(startPageNo);
		this.getModel().setEndPageNo(endPageNo);
		this.getModel().setSelectedPage(selectedPages != null ? true : false);

		// タイトル
		this.setTitle(mResource.getProperty("word.OffsetAdjustment"));

		Integer[] allPagesInSection = this.getModel().getAllPagesInSection();
		// getAllPagesInSection is sorted, so index 0 and the last index are the lowest and highest
		// page; without a page setting both bounds fall back to 0.
		int firstPage = allPagesInSection != null ? allPagesInSection[0] : 0;
		int lastPage = allPagesInSection != null ? allPagesInSection[allPagesInSection.length - 1] : 0;

		PageOffsetAdjusterPanel mainPanel =
				new PageOffsetAdjusterPanel(firstPage, lastPage);
		mainPanel.setBorder(new EmptyBorder(20, 20, 30, 0));
		this.setMain(mainPanel);

		this.setResizable(false);
		this.pack();

		// This first fill runs before any listener exists. Otherwise, writing the start field
		// would fire updateSpecifiedRange while the end field is still empty, set the model's end
		// page to -1, and the end field would then be filled blank.
		this.fireChangedData();
		this.installListeners();
		// Called after pack so the final dialog size is used when placing it over the owner.
		this.setLocationRelativeTo(this.getOwner());

		// With listeners now attached, rewriting the fields can fire the document listeners, which
		// colour the page fields through setSpecifiedRangeForeground.
		this.fireChangedData();
	}

	/**
	 * Must run after setMain, since it casts getMain to PageOffsetAdjusterPanel.
	 */
	private void installListeners() {
		PageOffsetAdjusterPanel panelMain = (PageOffsetAdjusterPanel) getMain();
		panelMain.getRdoSpecifiedRangeOfPage().addItemListener(
				new RdoSpecifiedRangeOfPageItemListener());

		// Each field gets its own listener, but both listeners re-read both fields, so editing
		// either one keeps the model's start and end in step.
		panelMain.getTxtStartPage().getDocument().addDocumentListener(new SpecifiedRangeDocumentListener());
		panelMain.getTxtEndPage().getDocument().addDocumentListener(new SpecifiedRangeDocumentListener());

		panelMain.getCmbTarget().addItemListener(new CmbTargetItemListener());
	}

	/**
	 * Only OK validates and copies the adjustment values. Other results close straight away,
	 * though the listeners may already have written the range and target into the model.
	 */
	@Override
	protected boolean canClose(RETURN returnValue) {
		if (returnValue == OptionDialog.RETURN.OK_YES) {
			// Cleared first so errors from an earlier failed OK do not carry over into this check.
			getErrMessageDlg().clear();
			this.getErrMessageDlg().setMessage(
					mResource.getProperty("word.Error"),
					((SimpleSettingPanel) this.getMain()).getErrors());
			if (this.getErrMessageDlg().hasErrors()) {
				this.getErrMessageDlg().setVisible(true);
				// Returning false keeps the dialog open after the error list is shown.
				return false;
			} else {
				updateData();
				return true;
			}
		} else {
			return true;
		}
	}

	/**
	 * Created lazily on the first OK and reused for later attempts.
	 */
	private ErrorMessageDialog getErrMessageDlg() {
		if (mErrMessageDlg == null) {
			mErrMessageDlg = new ErrorMessageDialog(this);
		}
		return mErrMessageDlg;
	}

	/**
	 * @return model
	 */
	public PageOffsetAdjusterModel getModel() {
		// init reaches this before any setModel call, so construction always fills a fresh model.
		// A model set later is not shown until fireChangedData runs.
		if (mModel == null) {
			mModel = new PageOffsetAdjusterModel();
		}
		return mModel;
	}

	/**
	 * @param model
	 *            model
	 */
	public void setModel(PageOffsetAdjusterModel model) {
		this.mModel = model;
	}

	/**
	 * Shows the layout origin and total offset shared by the current target pages. The model
	 * returns null when there are no targets or the pages disagree, which leaves no icon and
	 * "---".
	 */
	public void fireChangedLayoutOrigin() {
		PageOffsetAdjusterPanel panelMain = (PageOffsetAdjusterPanel) getMain();
		panelMain.getLblLayoutOriginIcon().setIcon(getLayoutOriginIcon(this.getModel().getLayoutOrigin()));
		panelMain.getLblLayoutOriginValue()
				.setText(getLayoutOriginResource(this.getModel().getLayoutOrigin()));

		DoubleXyPair offSet = this.getModel().getOffset();
		panelMain.getLblOffsetXValue().setText(
				offSet != null ? converUnitValue(offSet.getX()) : "---");
		panelMain.getLblOffsetYValue().setText(
				offSet != null ? converUnitValue(offSet.getY()) : "---");
	}

	/**
	 * Copies the whole model into the controls, including the section name in the title.
	 */
	public void fireChangedData() {
		PageOffsetAdjusterPanel panelMain = (PageOffsetAdjusterPanel) getMain();
		setTitle(mResource.getProperty("word.OffsetAdjustment")
				+ " - " + this.getModel().getSectionName());

		fireChangedLayoutOrigin();

		// seletedPages
		panelMain.getRdoSelectPage().setEnabled(this.getModel().getSelectedPages() != null);
		if (this.getModel().isSelectedPage()) {
			panelMain.getRdoSelectPage().setSelected(true);
		} else {
			panelMain.getRdoSpecifiedRangeOfPage().setSelected(true);
		}
		// Start and end values of zero or below, such as the default -1 or an unparsable entry,
		// are shown as an empty field.
		panelMain.getTxtStartPage().setText(
				this.getModel().getStartPageNo() > 0
						? String.valueOf(this.getModel().getStartPageNo()) : "");
		panelMain.getTxtEndPage().setText(
				this.getModel().getEndPageNo() > 0
						? String.valueOf(this.getModel().getEndPageNo()) : "");
		panelMain.getCmbTarget().selectItemInValue(this.getModel().getTarget());

		// Adjustment values are held in the model in POINT units and shown through the field's
		// unit handling.
		panelMain.getTxtAdjustValueX().setText(this.getModel().getOffsetAdjustmentX(), UnitUtil.getPOINT());
		panelMain.getTxtAdjustValueY().setText(this.getModel().getOffsetAdjustmentY(), UnitUtil.getPOINT());
	}

	/**
	 * 単位の変換表示。
	 * 
	 * @param value
	 *            値
	 * @return 単位の変換表示を戻します
	 */
	private String converUnitValue(double value) {
		// Converts between the system unit and POINT, rounded to the view's decimal places. The
		// result is formatted without grouping and with at most that many fraction digits, then
		// the system unit name is appended. With 2 places, 1234.50 becomes "1234.5" followed by
		// the unit, not "1,234.50".
		Double convertValue = UnitUtil.convert(
				UnitUtil.getSystemUnit(),
				UnitUtil.getPOINT(),
				value,
				UnitUtil.getViewDecimalPoint());

		final DecimalFormat fmt = new DecimalFormat();
		fmt.setGroupingUsed(false);
		fmt.setMaximumFractionDigits(UnitUtil.getViewDecimalPoint());

		return fmt.format(convertValue.doubleValue()) + UnitUtil.getSystemUnit();
	}

	/**
	 * 頁のレイアウト原点を取得します。
	 * 
	 * @param layoutOrigin
	 *            LayoutOrigin
	 * @return 頁のレイアウト原点を戻します
	 */
	private String getLayoutOriginResource(String layoutOrigin) {
		// Null or unknown origin strings give "---", the same text used when the target pages have
		// mixed origins.
		if (layoutOrigin != null) {
			if (layoutOrigin.equals("LowerLeft")) {
				return mResource.getProperty("word.LowerLeft");
			} else if (layoutOrigin.equals("UpperLeft")) {
				return mResource.getProperty("word.UpperLeft");
			} else if (layoutOrigin.equals("Center")) {
				return mResource.getProperty("word_Center");
			}
		}
		return "---";
	}

	/**
	 * 頁のレイアウト原点のアイコンを取得します。
	 * 
	 * @param layoutOrigin
	 *            LayoutOrigin
	 * @return 頁のレイアウト原点のアイコンを戻します
	 */
	private Icon getLayoutOriginIcon(String layoutOrigin) {
		// The same three origin strings as the text lookup; null clears the label's icon.
		if (layoutOrigin != null) {
			if (layoutOrigin.equals("LowerLeft")) {
				return ImageLoader.getImageIcon(IconKeyJobDetail.JOBDETAIL_LAYOUTORIGIN_LEFTBOTTOM);
			} else if (layoutOrigin.equals("UpperLeft")) {
				return ImageLoader.getImageIcon(IconKeyJobDetail.JOBDETAIL_LAYOUTORIGIN_LEFTTOP);
			} else if (layoutOrigin.equals("Center")) {
				return ImageLoader.getImageIcon(IconKeyJobDetail.JOBDETAIL_LAYOUTORIGIN_CENTER);
			}
		}
		return null;
	}

	/**
	 * 適用対象の頁番の範囲を更新します。
	 */
	public void updateSpecifiedRange() {
		PageOffsetAdjusterPanel panelMain = (PageOffsetAdjusterPanel) getMain();
		// The model flag is the inverse of the range radio, so selecting the range button turns
		// off selected-pages mode.
		this.getModel().setSelectedPage(!panelMain.getRdoSpecifiedRangeOfPage().isSelected());
		// Empty or non-numeric text becomes -1, which is below any section page, so getTargetPages
		// returns null and the labels show "---".
		this.getModel().setStartPageNo(
				NumberUtil.toInt(panelMain.getTxtStartPage().getText(), -1));

		this.getModel().setEndPageNo(
				NumberUtil.toInt(panelMain.getTxtEndPage().getText(), -1));

		this.getModel().setTarget(panelMain.getCmbTarget().getValue());
	}

	/**
	 * データを更新します。
	 */
	public void updateData() {
		// The range and target are stored first, then both adjustment values are read in POINT
		// units.
		this.updateSpecifiedRange();

		PageOffsetAdjusterPanel panelMain = (PageOffsetAdjusterPanel) getMain();

		// オフセット調整値
		this.getModel().setOffsetAdjustmentX(
				panelMain.getTxtAdjustValueX().getPrecisionDouble(UnitUtil.getPOINT()));
		this.getModel().setOffsetAdjustmentY(
				panelMain.getTxtAdjustValueY().getPrecisionDouble(UnitUtil.getPOINT()));
	}

	/**
	 * In range mode, each page field turns red when its number lies outside the section's
	 * first..last page, or when the section has no page setting. With pages 3..10, "12" or "abc"
	 * (-1) is red and "5" is black; selected-pages mode resets both fields to black.
	 */
	private void setSpecifiedRangeForeground() {
		PageOffsetAdjusterPanel panelMain = (PageOffsetAdjusterPanel) getMain();
		if (panelMain.getRdoSpecifiedRangeOfPage().isSelected()) {
			Integer[] allPagesInSection = this.getModel().getAllPagesInSection();
			if (allPagesInSection == null) {
				panelMain.getTxtStartPage().setForeground(Color.RED);
				panelMain.getTxtEndPage().setForeground(Color.RED);
			} else {
				int firstPage = allPagesInSection[0];
				int lastPage = allPagesInSection[allPagesInSection.length - 1];

				// 開始頁番
				int startNo = NumberUtil.toInt(panelMain.getTxtStartPage().getText(), -1);
				{
					panelMain.getTxtStartPage().setForeground(
							firstPage <= startNo && lastPage >= startNo ? Color.BLACK : Color.RED);
				}

				// 終了頁番
				int endNo = NumberUtil.toInt(panelMain.getTxtEndPage().getText(), -1);
				{
					panelMain.getTxtEndPage().setForeground(
							firstPage <= endNo && lastPage >= endNo ? Color.BLACK : Color.RED);
				}
			}
		} else {
			panelMain.getTxtStartPage().setForeground(Color.BLACK);
			panelMain.getTxtEndPage().setForeground(Color.BLACK);
		}
	}

	class RdoSpecifiedRangeOfPageItemListener implements ItemListener {
		public void itemStateChanged(ItemEvent e) {
			// The colour is set from the field text, the model is updated next, and only then are
			// the labels refreshed from the updated target pages.
			setSpecifiedRangeForeground();
			updateSpecifiedRange();
			fireChangedLayoutOrigin();
		}
	}

	class SpecifiedRangeDocumentListener implements DocumentListener {
		/**
		 * All three document events take the same path, so typing, deleting and attribute changes
		 * each re-sync the range.
		 */
		public void changedUpdate(DocumentEvent e) {
			setSpecifiedRangeForeground();
			updateSpecifiedRange();
			fireChangedLayoutOrigin();
		}

		public void insertUpdate(DocumentEvent e) {
			setSpecifiedRangeForeground();
			updateSpecifiedRange();
			fireChangedLayoutOrigin();
		}

		public void removeUpdate(DocumentEvent e) {
			setSpecifiedRangeForeground();
			updateSpecifiedRange();
			fireChangedLayoutOrigin();
		}
	}

	class CmbTargetItemListener implements ItemListener {
		public void itemStateChanged(ItemEvent e) {
			// The target key does not affect the page fields' colour, so only the model and labels
			// are refreshed.
			updateSpecifiedRange();
			fireChangedLayoutOrigin();
		}
	}
}
