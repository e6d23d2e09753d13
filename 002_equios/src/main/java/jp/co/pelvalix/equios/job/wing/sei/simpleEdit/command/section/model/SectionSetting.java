/*
 * Turns one line of already split values into the settings for a section: job and section names, a
 * count of pages to add, a page numbering model, a page size and an optional replacement
 * imposition page size. The constructor does all the work. It reads each value by its position,
 * then hands the raw strings to three private builders, each of which returns null when its inputs
 * are empty. Sizes given as text are converted to points using the unit code (0 millimetres, 1
 * inches, 2 points) before they are stored. After construction the object has only getters, so it
 * does not change.
 */
package jp.co.pelvalix.equios.job.wing.sei.simpleEdit.command.section.model;

import java.util.List;

import jp.co.pelvalix.equios.eqimp.data.rlx.enums.DSStrippingEnum;
import jp.co.pelvalix.equios.eqimp.ifc.data.acs.detail.NombreSettingModel;
import jp.co.pelvalix.equios.job.body.model.base.XYPair;
import jp.co.pelvalix.equios.job.wing.sei.simpleEdit.command.section.SimpleEditImpUpdateSetting;
import jp.co.pelvalix.swc.util.UnitConverter;

/**
 * CSVに記述された設定を保持する.<br>
 * <br>
 * 
 */
public class SectionSetting {
	private String mJobName = null;
	private String mSectionName = null;
	/**
	 * Stays -1 when column 4 is missing or empty, so callers can tell that no page count was given
	 * apart from an explicit 0.
	 */
	private int mPageNum = -1;
	/**
	 * Null when neither a prefix nor a suffix is given, or when the start number is below 1.
	 */
	private NombreSettingModel mNombreSetting = null;
	private SectionPageSizeSetting mPageSizeSetting = null;
	/**
	 * Set only from a non-empty column 8, so isRepaceOutputWF is true exactly when this field is
	 * non-null.
	 */
	private String mOutputWFTemplateName = null;
	private SimpleEditImpUpdateSetting mImpPageSizeSetting = null;

	/**
	 * コンストラクタ
	 * 
	 * @param lineValues List<String>
	 * @param unit int<br>
	 *            0:ミリ<br>
	 *            1:インチ<br>
	 *            2:ポイント<br>
	 * @exception NullPointerException 必須構成項目が存在しない信号
	 * @exception IllegalArgumentException 設定項目の解析失敗信号
	 */
	public SectionSetting(List<String> lineValues, int unit) throws IllegalArgumentException,
			NullPointerException {
		String inPageName = null;
		String inPageSize = null;
		String inPrefix = null;
		String inSuffix = null;
		// Default start number, kept when column 7 is missing or cannot be parsed.
		int inBeginningPageNumber = 1;
		String inImpPageSize = null;

		// The position in lineValues decides what each value means. Column 9 and anything past
		// column 10 fall to default and are ignored, and a shorter list leaves the later fields at
		// their defaults.
		int index = 0;
		for (String param : lineValues) {
			switch (index) {
			case 0:
				mJobName = param;
				break;
			case 1:
				mSectionName = param;
				break;
			case 2:
				inPageName = param;
				break;
			case 3:
				inPageSize = param;
				break;
			case 4:
				// ページ追加数
				if (param != null && param.length() > 0) {
					try {
						// A value such as "12x" fails here and is rethrown as
						// IllegalArgumentException, so a bad page count rejects the whole line;
						// negative numbers pass through unchanged.
						mPageNum = Integer.parseInt(param);
					} catch (NumberFormatException e) {
						throw new IllegalArgumentException(String.format(
								"Parameter[inPageNum:%s] wrong Number.", param));
					}
				}
				break;
			case 5:
				// PageNumber Prefix
				inPrefix = param;
				break;
			case 6:
				// PageNumber Suffix
				inSuffix = param;
				break;
			case 7:
				// StartNumber of Page
				try {
					// Integer.parseInt also throws NumberFormatException on null, so a null value
					// is ignored like "abc": either way numbering starts at 1.
					inBeginningPageNumber = Integer.parseInt(param);
				} catch (NumberFormatException e) {
					//無視
				}
				break;
			case 8:
				// OutPutWFTemplate
				if (param != null && param.length() > 0) {
					mOutputWFTemplateName = param;
				}
				break;
			case 10:
				// 入版Pageサイズの置換
				inImpPageSize = param;
				break;
			default:
				break;
			}
			index++;
		}

		// 管理PageNoの設定
		mNombreSetting = createNombreSettingModel(inPrefix, inSuffix, inBeginningPageNumber);

		// mPageSizeSettingの設定
		mPageSizeSetting = createPageInfo(inPageName, inPageSize, unit);

		// 入版サイズ置換の設定
		mImpPageSizeSetting = createImpPageSetting(inImpPageSize, unit);
	}

	/**
	 * Job名を返す.<br>
	 * 
	 * @return String
	 */
	public String getJobName() {
		return mJobName;
	}

	/**
	 * Section名を返す.<br>
	 * 
	 * @return String
	 */
	public String getSectionName() {
		return mSectionName;
	}

	/**
	 * 追加Page数を返す.<br>
	 * 
	 * @return int
	 */
	public int getNPage() {
		return mPageNum;
	}

	/**
	 * Nombre(管理PageNo)設定を返す.<br>
	 * 
	 * @return NombreSettingModel
	 */
	public NombreSettingModel getNombreSettingModel() {
		return mNombreSetting;
	}

	/**
	 * PageInfo(サイズ情報)設定を返す.<br>
	 * 
	 * @return SectionPageSizeSetting
	 */
	public SectionPageSizeSetting getPageInfo() {
		return mPageSizeSetting;
	}

	/**
	 * 置換OutputWorkflowの名称を返す.<br>
	 * 
	 * @return String
	 */
	public String getReplaceOutputWFTemplateName() {
		return mOutputWFTemplateName;
	}

	/**
	 * 置換指定があるかを返す.<br>
	 * 
	 * @return boolean
	 */
	public boolean isRepaceOutputWF() {
		if (mOutputWFTemplateName == null) {
			return false;
		} else {
			return 0 < mOutputWFTemplateName.length();
		}
	}

	/**
	 * 入版Pageサイズの置換設定を返す.<br>
	 * 
	 * @return SimpleEditImpUpdateSetting
	 */
	public SimpleEditImpUpdateSetting getReplaceImpPageSizeSetting() {
		return mImpPageSizeSetting;
	}

	/*
	 * 
	 * Nombre(管理PageNo)情報設定
	 */
	private NombreSettingModel createNombreSettingModel(String inPrefix, String inSuffix, int inStartPage) {
		// With both affixes empty there is no numbering model, even when a start number was given;
		// a start number below 1, such as 0, also yields null.
		if ((inPrefix == null || inPrefix.length() == 0)
				&& (inSuffix == null || inSuffix.length() == 0)) {
			return null;
		}

		if (inStartPage < 1) {
			return null;
		}

		NombreSettingModel ret = new NombreSettingModel();
		ret.setMPrefix(inPrefix);
		ret.setMSuffix(inSuffix);
		ret.setMBeginningPageNumber(inStartPage);
		return ret;
	}

	/*
	 * 
	 * ページサイズ情報設定
	 */
	private SectionPageSizeSetting createPageInfo(String inPageName, String inPageSize, int unit)
			throws IllegalArgumentException, NullPointerException {

		// With neither a name nor a size there is no page setting, and getPageInfo then returns
		// null.
		if ((inPageName == null || inPageName.length() == 0)
				&& (inPageSize == null || inPageSize.length() == 0)) {
			return null;
		}

		// Standard用紙名が存在する場合
		if (inPageName != null && inPageName.length() != 0) {
			// The name takes priority. For a standard page other than CUSTOMIZE, the stored size
			// comes from the enum's point size and any size text is ignored.
			DSStrippingEnum.enumStandardPageType stdPage = DSStrippingEnum.enumStandardPageType
					.getEnum(inPageName);
			// 規定用紙ヒット
			if (stdPage != null) {
				// カスタム以外ならば規定値の設定
				if (!stdPage.equals(DSStrippingEnum.enumStandardPageType.CUSTOMIZE)) {
					double[] stdPageSize = stdPage.getPointSize();
					return new SectionPageSizeSetting(stdPage.name(), new XYPair(stdPageSize[0],
							stdPageSize[1]));
				}

				// カスタムの場合はpageSizeのPairが必須
				else {
					XYPair pageSize = null;
					try {
						// CUSTOMIZE needs size text; any exception from the XYPair parser becomes
						// IllegalArgumentException.
						pageSize = new XYPair(inPageSize);
					} catch (Exception e) {
						throw new IllegalArgumentException(String.format(
								"Parameter[inPageSize:%s] number of value is illegal.", inPageSize));
					}

					// 単位計算
					double[] pointPair = new double[2];
					// The parsed values are in the caller's unit; a unit outside 0 to 2 hits
					// default and leaves pointPair at its initial 0.0 values.
					switch (unit) {
					case 0:
						pointPair[0] = UnitConverter.mmToPt(pageSize.getXpoint());
						pointPair[1] = UnitConverter.mmToPt(pageSize.getYpoint());
						break;
					case 1:
						pointPair[0] = UnitConverter.inchToPt(pageSize.getXpoint());
						pointPair[1] = UnitConverter.inchToPt(pageSize.getYpoint());
						break;
					case 2:
						pointPair[0] = pageSize.getXpoint();
						pointPair[1] = pageSize.getYpoint();
						break;
					default:
						break;
					}
					// ポイント単位計算後の値設定
					pageSize.setXpoint(pointPair[0]);
					pageSize.setYpoint(pointPair[1]);
					// The parsed XYPair was overwritten in place with the point values above, and
					// it is stored under the literal name "Customize" rather than the enum name.
					return new SectionPageSizeSetting("Customize", pageSize);

				}
			}

			// 規定用紙名が不正
			else {
				// A non-empty name that getEnum does not recognise is an error; the code does not
				// fall back to the size column.
				throw new IllegalArgumentException(String.format(
						"Parameter[inPageName:%s] not match enumStandardPageType.", inPageName));
			}
		}

		// ページサイズのみが存在する場合
		else {
			// Size only: after conversion the point pair is matched against the standard sizes, so
			// text equal to a standard page in points gets that page's name while keeping the
			// converted size.
			XYPair pageSize = null;
			try {
				pageSize = new XYPair(inPageSize);
			} catch (Exception e) {
				throw new IllegalArgumentException(String.format(
						"Parameter[inPageSize:%s] number of value is illegal.", inPageSize));
			}

			// 単位計算
			double[] pointPair = new double[2];
			switch (unit) {
			case 0:
				pointPair[0] = UnitConverter.mmToPt(pageSize.getXpoint());
				pointPair[1] = UnitConverter.mmToPt(pageSize.getYpoint());
				break;
			case 1:
				pointPair[0] = UnitConverter.inchToPt(pageSize.getXpoint());
				pointPair[1] = UnitConverter.inchToPt(pageSize.getYpoint());
				break;
			case 2:
				pointPair[0] = pageSize.getXpoint();
				pointPair[1] = pageSize.getYpoint();
				break;
			default:
				break;
			}
			// ポイント単位計算後の値設定
			pageSize.setXpoint(pointPair[0]);
			pageSize.setYpoint(pointPair[1]);

			// 規定用紙の確認
			DSStrippingEnum.enumStandardPageType stdPage = DSStrippingEnum.enumStandardPageType
					.getEnum(pointPair);

			// A CUSTOMIZE result is stored under "Customize", any other result under its enum
			// name; both keep the converted pageSize.
			if (stdPage == DSStrippingEnum.enumStandardPageType.CUSTOMIZE) {
				return new SectionPageSizeSetting("Customize", pageSize);
			} else {
				return new SectionPageSizeSetting(stdPage.name(), pageSize);
			}
		}
	}

	/*
	 * 入版PageサイズのUpdate設定
	 */
	private SimpleEditImpUpdateSetting createImpPageSetting(String inImpPageSize, int unit)
			throws IllegalArgumentException {
		// An empty or missing column 10 means no imposition size replacement.
		if (inImpPageSize == null || inImpPageSize.length() == 0) {
			return null;
		}

		XYPair pageSize = null;
		try {
			pageSize = new XYPair(inImpPageSize);
		} catch (Exception e) {
			throw new IllegalArgumentException(String.format(
					"Parameter[inImpPageSize:%s] number of value is illegal.", inImpPageSize));
		}

		// 単位計算
		double[] pointPair = new double[2];
		switch (unit) {
		case 0:
			pointPair[0] = UnitConverter.mmToPt(pageSize.getXpoint());
			pointPair[1] = UnitConverter.mmToPt(pageSize.getYpoint());
			break;
		case 1:
			pointPair[0] = UnitConverter.inchToPt(pageSize.getXpoint());
			pointPair[1] = UnitConverter.inchToPt(pageSize.getYpoint());
			break;
		case 2:
			pointPair[0] = pageSize.getXpoint();
			pointPair[1] = pageSize.getYpoint();
			break;
		default:
			break;
		}

		// Unlike createPageInfo, this passes on only the converted numbers and leaves the parsed
		// XYPair unchanged.
		return new SimpleEditImpUpdateSetting(pointPair[0], pointPair[1]);
	}
}
