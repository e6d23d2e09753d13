/*
 * Copies job settings from a skeleton JDF into the UI setting objects: a BasicSettingData, one or
 * more SignatureSettings and, optionally, an ID register. Each constructor wraps the JDF root in a
 * SkeltonJDFWrapper and collects the target objects. convert() fills the basic settings first,
 * then each signature setting (reverse-stripping flag, print settings, page settings), then the
 * IDs. IDs are recorded only if setEQImpIDMapRegister was called before convert(). A JDF element
 * or attribute that is absent leaves the matching target field unchanged, except where a default
 * is applied (POD printing method, work-and-back work style).
 */
package jp.co.pelvalix.equios.form.jmfEx.mis.conv;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import jp.co.pelvalix.egleg.flc.bar.FlcConfigMap;
import jp.co.pelvalix.egleg.util.fstr.WorkFolderStructure;
import jp.co.pelvalix.equios.eqimp.conv.EQDSSUtil;
import jp.co.pelvalix.equios.eqimp.data.bean.ImpConst;
import jp.co.pelvalix.equios.eqimp.data.bean.PressConst;
import jp.co.pelvalix.equios.eqimp.data.rlx.Device;
import jp.co.pelvalix.equios.eqimp.data.rlx.Media;
import jp.co.pelvalix.equios.eqimp.data.rlx.enums.DSStrippingEnum;
import jp.co.pelvalix.equios.eqimp.ifc.data.BasicSettingData;
import jp.co.pelvalix.equios.eqimp.ifc.data.MediaTemplateData;
import jp.co.pelvalix.equios.eqimp.ifc.data.PageSettingData;
import jp.co.pelvalix.equios.eqimp.ifc.data.PrintSettingData;
import jp.co.pelvalix.equios.eqimp.ifc.data.id.EQImpIDMapRegister;
import jp.co.pelvalix.equios.eqimp.ifc.data.io.data.SignatureSetting;
import jp.co.pelvalix.equios.eqimp.ifc.data.uisetting.DefaultUISettingData;
import jp.co.pelvalix.equios.eqimp.impdetail.data.client.MediaTplProperty;
import jp.co.pelvalix.equios.form.jdfEx.IFJdfResourceEx;
import jp.co.pelvalix.equios.form.jdfEx.IFJdfRootEx;
import jp.co.pelvalix.equios.form.jmfEx.mis.stripping.MediaTplGetterCreator;

import org.w3c.dom.Element;

public class SkeltonJDFToUISetting {

	private SkeltonJDFWrapper mSkeltonJDF                     = null;

	private BasicSettingData mBasicSettingData               = null;

	/**
	 * Signature settings converted in list order; the first constructor adds one entry, the second
	 * adds saddle then perfect bound.
	 */
	private List<SignatureSetting> mSignatureSettingList = new ArrayList<SignatureSetting>();

	/**
	 * Stays null unless set through the setter, and convertID does nothing while it is null.
	 */
	private EQImpIDMapRegister mIDMapRegister                 = null;

	public SkeltonJDFToUISetting(IFJdfRootEx jobRootElem, BasicSettingData basicSetting, SignatureSetting signatureSetting) {
		mSkeltonJDF = new SkeltonJDFWrapper(jobRootElem);
		mBasicSettingData = basicSetting;
		mSignatureSettingList.add(signatureSetting);
	}

	public SkeltonJDFToUISetting(IFJdfRootEx jobRootElem, DefaultUISettingData uiDefSettingData) {
		mSkeltonJDF = new SkeltonJDFWrapper(jobRootElem);

		mBasicSettingData = uiDefSettingData.getBasicSettingData();
		// Both binding-type signature settings get the same values from the one JDF; a JDF
		// Assembly Order chooses the basic binding type but does not select between these two.
		mSignatureSettingList.add(uiDefSettingData.getSignatureSetting(ImpConst.BindingType.SADDLE.getName()));
		mSignatureSettingList.add(uiDefSettingData.getSignatureSetting(ImpConst.BindingType.PERFECT_BOUND.getName()));
	}

	/**
	 * Each call writes the JDF values onto the held objects again; set the ID register beforehand
	 * or no IDs are registered.
	 */
	public void convert() {
		convertBasicSettingData();

		for (SignatureSetting sig : mSignatureSettingList) {
			convertSignatureSetting(sig);
		}

		convertID();
	}

	private void convertSignatureSetting(SignatureSetting sigSetting) {

		// With no sheet params the flag is computed for work-and-back, the same default
		// convertPrintSettingData uses for the print style.
		if (mSkeltonJDF.getParamsSheet() == null) {
			/// デフォルトの指定は 表裏を想定
			sigSetting.setIsReverseStripping(
					EQDSSUtil.isReverseStrippingWorkStyle(DSStrippingEnum.enumWorkStyle.WORK_AND_BACK.getValue()));
		}
		else {
			sigSetting.setIsReverseStripping(
					EQDSSUtil.isReverseStrippingWorkStyle(mSkeltonJDF.getParamsSheet().getAttribute("WorkStyle")));
		}


		convertPrintSettingData(sigSetting.getPrintSettingData());

		convertPageSettingData(sigSetting.getPageSettingData());

	}

	public BasicSettingData getBasicSettingData() {
		return mBasicSettingData;
	}

	public void setBasicSettingData(BasicSettingData basicSetting) {
		mBasicSettingData = basicSetting;
	}

	public EQImpIDMapRegister getEQImpIDMapRegister() {
		return mIDMapRegister;
	}

	public void setEQImpIDMapRegister(EQImpIDMapRegister idMapRegister) {
		mIDMapRegister = idMapRegister;
	}

	/**
	 * Maps Assembly Order as follows: Gathering gives perfect bound, Collecting gives saddle, List
	 * gives perfect bound with cover; any other value, or no Assembly, gives null.
	 */
	private String getBindingType() {
		String bindingType = null;

		if (mSkeltonJDF.getAssembly() != null) {
			String attrOrder = mSkeltonJDF.getAssembly().getAttribute("Order");
			if ("Gathering".equals(attrOrder)) {
				bindingType = ImpConst.BindingType.PERFECT_BOUND.getName();
			}
			else if ("Collecting".equals(attrOrder)) {
				bindingType = ImpConst.BindingType.SADDLE.getName();
			}
			else if ("List".equals(attrOrder)) {
				/// 無線綴じの表紙付というか
				bindingType = ImpConst.BindingType.PERFECT_BOUND_WITH_COVER.getName();
			}
		}

		return bindingType;
	}

	private void convertBasicSettingData() {

		String bindingType = getBindingType();

		// A null binding type keeps whatever binding type the setting data already held.
		if (bindingType != null && bindingType.length() != 0) {
			mBasicSettingData.setBindingType(bindingType);
		}

		if (mSkeltonJDF.getAssembly() != null) {
			// Only Top, Bottom, Left and Right change the stitch type; any other value keeps the
			// earlier one.
			String bindingSide = mSkeltonJDF.getAssembly().getAttribute("BindingSide");

			/// 綴じ側→ステッチタイプ
			if ("Top".equals(bindingSide)) {
				mBasicSettingData.setStichType(ImpConst.StichType.TOP.getName());
			}
			else if ("Bottom".equals(bindingSide)) {
				mBasicSettingData.setStichType(ImpConst.StichType.BOTTOM.getName());
			}
			else if ("Left".equals(bindingSide)) {
				mBasicSettingData.setStichType(ImpConst.StichType.LEFT.getName());
			}
			else if ("Right".equals(bindingSide)) {
				mBasicSettingData.setStichType(ImpConst.StichType.RIGHT.getName());
			}

			String jogSide = mSkeltonJDF.getAssembly().getAttribute("JogSide");
			// With no JogSide in the JDF it is derived from the stitch type, read back from the
			// setting data, so an earlier stitch type counts when BindingSide was missing; Left
			// gives HEAD, Right FOOT, Top RIGHT.
			if (jogSide == null || jogSide.trim().length() == 0) {

				ImpConst.StichType stichType = ImpConst.StichType.get(mBasicSettingData.getStichType());

				if (stichType != null) {
					switch (stichType) {
					case LEFT:
						/// 左 → 先頭
						jogSide = ImpConst.BagDirection.HEAD.getName();
						break;
					case RIGHT:
						/// 右 → 末尾
						jogSide = ImpConst.BagDirection.FOOT.getName();
						break;
					case TOP:
						/// 上 → 右
						jogSide = ImpConst.BagDirection.RIGHT.getName();
						break;
					}
				}
			}

			// Written even when it stays null or blank, for example Bottom binding with no
			// JogSide, so any earlier jog side is cleared.
			mBasicSettingData.setJogSide(jogSide);
		}

		if (mSkeltonJDF.getRunList() != null) {
			String nPage = mSkeltonJDF.getRunList().getAttribute("NPage");

			// A missing or non-numeric NPage throws here, is swallowed, and leaves the page count
			// unchanged.
			try {
				int pageNum = Integer.parseInt(nPage);
				mBasicSettingData.setPageNum(pageNum);
			}
			catch (Exception e) {
				/// TODO Logging
			}
		}

		if (mSkeltonJDF.getStripCellParams() != null) {
			double[] trimSize =
				EQDSSUtil.separateDoublePluralValue(mSkeltonJDF.getStripCellParams().getAttribute("TrimSize"));
			if (trimSize != null) {
				// A TrimSize matching a standard page type stores that type; any other size is
				// recorded as CUSTOMIZE.
				mBasicSettingData.setPageSize(trimSize);

				DSStrippingEnum.enumStandardPageType type = DSStrippingEnum.enumStandardPageType.getEnum(trimSize);
				if (type != null) {
					mBasicSettingData.setPageSizeType(type.getValue());
				}
				else {
					mBasicSettingData.setPageSizeType(DSStrippingEnum.enumStandardPageType.CUSTOMIZE.getValue());
				}
			}
		}
	}

	private void convertPrintSettingData(PrintSettingData printSettingData) {

		double[] dim = null;
		String dName = null;
		String ID = null;


		/// デバイス指定
		if (mSkeltonJDF.getDevice() != null) {
			// Device ID and descriptive name are copied only when non-empty, so blanks keep the
			// existing values.
			String deviceID = mSkeltonJDF.getDevice().getAttribute("ID");
			if (deviceID != null && deviceID.length() != 0) {
				printSettingData.getDeviceMedia().setID(deviceID);
			}

			String devicedName = mSkeltonJDF.getDevice().getAttribute("DescriptiveName");
			if (devicedName != null && devicedName.length() != 0) {
				printSettingData.getDeviceMedia().setDescriptiveName(devicedName);
			}
		}

		/// 印刷版指定
		if (mSkeltonJDF.getPlateMedia() != null) {
			dim = EQDSSUtil.separateDoublePluralValue(mSkeltonJDF.getPlateMedia().getAttribute("Dimension"));
			if (dim != null) {
				printSettingData.setPlateSize(dim);
			}

			dName = mSkeltonJDF.getPlateMedia().getAttribute("DescriptiveName");
			if (dName != null && dName.length() != 0) {
				printSettingData.getPlateMedia().setDescriptiveName(dName);
			}

			ID = mSkeltonJDF.getPlateMedia().getAttribute("ID");
			if (ID != null && ID.length() != 0) {
				printSettingData.getPlateMedia().setID(ID);
			}
		}

		/// 指定なし の場合は CTP以外→PODとみなす
		printSettingData.setPrintingMethod(mSkeltonJDF.getPlateMedia() != null ?
				PressConst.PrintingMethod.CTP.getName() : PressConst.PrintingMethod.POD.getName());

		/// 印刷用紙指定
		if (mSkeltonJDF.getPaperMedia() != null) {
			// By this point the printing method is CTP if a plate media exists and POD otherwise.
			dim = EQDSSUtil.separateDoublePluralValue(mSkeltonJDF.getPaperMedia().getAttribute("Dimension"));
			if (dim != null) {
				printSettingData.setPaperSize(dim);
			}

			dName = mSkeltonJDF.getPaperMedia().getAttribute("DescriptiveName");
			if (dName != null && dName.length() != 0) {
				printSettingData.getPaperMedia().setDescriptiveName(dName);
			}

			ID = mSkeltonJDF.getPaperMedia().getAttribute("ID");
			if (ID != null && ID.length() != 0) {
				printSettingData.getPaperMedia().setID(ID);
			}

			/// 方向指定
			String paperDirection = mSkeltonJDF.getPaperMedia().getAttribute("GrainDirection");
			if(paperDirection != null && paperDirection.length() != 0) {

				/// 方向に合わせて XorY を設定
				DSStrippingEnum.enumGrainDirection grainDirection = DSStrippingEnum.enumGrainDirection.getEnum(paperDirection);
				if(grainDirection != null) {

					// Uses the paper size now held in the setting data, which is the JDF Dimension
					// if present or else the earlier value.
					double[] size = printSettingData.getPaperSize();

					// Example: size {210, 297} has length ≥ width, so SHORT_EDGE becomes X and
					// LONG_EDGE becomes Y; for {297, 210} they swap; equal sides count as length ≥
					// width.
					switch(grainDirection) {
					/// 短辺方向
					case SHORT_EDGE:
						/// 幅よりながさのほうが長い場合 → X方向
						paperDirection = (size[1] >= size[0]) ?
							DSStrippingEnum.enumGrainDirection.X_DIRECTION.getValue() :
							DSStrippingEnum.enumGrainDirection.Y_DIRECTION.getValue();
						break;
					/// 長辺方向
					case LONG_EDGE:
						/// 幅よりながさのほうが長い場合 → Y方向
						paperDirection = (size[1] >= size[0]) ?
							DSStrippingEnum.enumGrainDirection.Y_DIRECTION.getValue() :
							DSStrippingEnum.enumGrainDirection.X_DIRECTION.getValue();
						break;
					}
					// Any other recognised grain direction is stored as the raw attribute text.
					printSettingData.setPaperDirection(paperDirection);
				}
			}
		}


		/// ワークスタイルが未設定の場合のデフォルトは 表裏にする
		String workStyle = null;
		String printStyle = null;

		// A sheet with an empty or unmapped WorkStyle leaves printStyle null, which skips the
		// whole print style and template block below.
		if (mSkeltonJDF.getParamsSheet() != null) {
			workStyle = mSkeltonJDF.getParamsSheet().getAttribute("WorkStyle");
			if (workStyle != null && workStyle.length() != 0) {
				printStyle = workStyleToPrintStyle(workStyle);
			}
		}
		else {
			workStyle = DSStrippingEnum.enumWorkStyle.WORK_AND_BACK.getValue();
			//印刷スタイル変換
			printStyle = ImpConst.PrintStyle.WORK_AND_BACK.getName();
		}

		if (printStyle != null) {
			/// 印刷スタイル設定
			printSettingData.setPrintStile(printStyle);

			// Inkjet without plate media and offset with it, matching the POD/CTP choice above.
			MediaTemplateData.MediaType mediaType =
				(mSkeltonJDF.getPlateMedia() == null) ? MediaTemplateData.MediaType.INKJET : MediaTemplateData.MediaType.OFFSET;

			File mediaTemplateFile = getMediaTemplateFile(workStyle, mediaType.getName());
			// Absolute work directory with forward slashes, used as the base for the template
			// path.
			String defaultMediaTemplateDir =
				new File(FlcConfigMap.getWorkDir()).getAbsolutePath().replace(File.separatorChar, '/');

			MediaTemplateData mediaTemplateData = printSettingData.getPlatePaperTemplate();

			// An existing template object is reused and overwritten rather than replaced.
			if (mediaTemplateData == null) {
				mediaTemplateData = new MediaTemplateData();
				printSettingData.setPlatePaperTemplate(mediaTemplateData);
			}

			// The path from getMediaTemplateFile is appended to the work directory, and the file
			// name becomes the template name.
			mediaTemplateData.setLocalFile(new File(defaultMediaTemplateDir, mediaTemplateFile.getPath()));
			mediaTemplateData.setName(mediaTemplateData.getLocalFile().getName());
			mediaTemplateData.setType(mediaType);
			MediaTplProperty property = new MediaTplProperty();
			 try {
					// If loading fails or the modified date is not a long, the trace is printed;
					// file, name and type remain set, but date and default flag are not updated.
					property.loadMediaTplProperty(mediaTemplateData.getLocalFile().getPath());

					mediaTemplateData.setModifiedDate(Long.parseLong(property.getModifiedDate()));
					mediaTemplateData.setDefault(property.isDefault());
				} catch (Exception e) {
					e.printStackTrace();
				}

		}
	}

	/**
	 * Page size comes only from StripCellParams TrimSize, parsed the same way as the basic page
	 * size.
	 */
	private void convertPageSettingData(PageSettingData pageSetting) {

		double[] trimSize = null;

		if (mSkeltonJDF.getStripCellParams() != null) {
			String trimSizeStr = mSkeltonJDF.getStripCellParams().getAttribute("TrimSize");
			trimSize = EQDSSUtil.separateDoublePluralValue(trimSizeStr);
			if (trimSize != null) {
				pageSetting.setPageSize(trimSize);
			}
		}
	}

	/**
	 * eqims 作業で使用する idを登録する
	 */
	private void convertID() {

		if (mIDMapRegister == null) {
			return;
		}

		/**
		 * Assembly ... 作業ルートの登録
		 */
		if (mSkeltonJDF.getAssembly() != null) {
			mIDMapRegister.getStrippingNameMap().setAssemblyID(mSkeltonJDF.getAssembly().getID());
		}

		/**
		 * ベースIDの登録
		 */
		if (mSkeltonJDF.getStrippingParamsRoot() != null) {
			// Both the StrippingParams root ID and its PartIDKeys are registered when that root
			// exists.
			mIDMapRegister.getStrippingNameMap().setStrippingParamsID(
					mSkeltonJDF.getStrippingParamsRoot().getAttribute("ID"));
		}

		/**
		 * PartIDKeys の登録
		 */
		if (mSkeltonJDF.getStrippingParamsRoot() != null) {
			mIDMapRegister.getStrippingNameMap().setPartIDKeys(
					mSkeltonJDF.getStrippingParamsRoot().getAttribute("PartIDKeys"));
		}

		/**
		 * デバイス
		 */
		if (mSkeltonJDF.getDevice() != null) {
			// The device element is wrapped in a Device and stored under its ID, and that ID is
			// also recorded as the DSS device ID.
			mIDMapRegister.getDeviceMediaMap().addID(mSkeltonJDF.getDevice().getID(),
					new Device((Element)mSkeltonJDF.getDevice().JDFNodeToNode()));
			mIDMapRegister.setDSS_DeviceID(mSkeltonJDF.getDevice().getID());
		}

		/**
		 * 印刷メディア（印刷版）
		 */
		if (mSkeltonJDF.getPlateMedia() != null) {
			mIDMapRegister.getPlateMediaMap().addID(mSkeltonJDF.getPlateMedia().getID(),
					new Media((Element)mSkeltonJDF.getPlateMedia().JDFNodeToNode()));
		}

		/**
		 * 印刷メディア（印刷用紙）
		 */
		if (mSkeltonJDF.getPaperMedia() != null) {
			mIDMapRegister.getPaperMediaMap().addID(mSkeltonJDF.getPaperMedia().getID(),
					new Media((Element)mSkeltonJDF.getPaperMedia().JDFNodeToNode()));
		}



		/**
		 * BinderySignature
		 */
		for (IFJdfResourceEx bs : mSkeltonJDF.getBinderySignature()) {
			// Each bindery signature's FoldCatalog value is mapped to that signature's ID.
			mIDMapRegister.putCatalogID(bs.getAttribute("FoldCatalog"), bs.getID());
		}
	}

	/**
	 * Simplex maps to SIMPLEX; WorkAndBack and WorkAndTurn map to WORK_AND_BACK; Perfecting and
	 * WorkAndTumble map to PERFECTING; anything else, null or empty gives null.
	 */
	private String workStyleToPrintStyle(String workStyle) {

		String printStyle = null;

		if (workStyle != null && workStyle.length() != 0) {
			if (DSStrippingEnum.enumWorkStyle.SIMPLEX.getValue().equals(workStyle)) {
				/// 片面
				printStyle = ImpConst.PrintStyle.SIMPLEX.getName();
			}
			else if (DSStrippingEnum.enumWorkStyle.WORK_AND_BACK.getValue().equals(workStyle) ||
					DSStrippingEnum.enumWorkStyle.WORK_AND_TURN.getValue().equals(workStyle)) {
				/// 表裏
			printStyle = ImpConst.PrintStyle.WORK_AND_BACK.getName();
			}
			else if (DSStrippingEnum.enumWorkStyle.PERFECTING.getValue().equals(workStyle) ||
					DSStrippingEnum.enumWorkStyle.WORK_AND_TUMBLE.getValue().equals(workStyle)) {
				/// 両面
				printStyle = ImpConst.PrintStyle.PERFECTING.getName();
			}
		}

		return printStyle;
	}

	/**
	 * workStyle must not be null; the only caller reaches this with a non-empty work style or the
	 * work-and-back default.
	 */
	private File getMediaTemplateFile(String workStyle, String mediaTypeName) {
		String chkWorkStyle = workStyle;

		// Folds tumble into perfecting and turn into work-and-back, the same grouping
		// workStyleToPrintStyle uses, so those work styles share one template.
		if (workStyle.equals("WorkAndTumble")) {
			chkWorkStyle =  "Perfecting";
		} else if (workStyle.equals("WorkAndTurn")) {
			chkWorkStyle =  "WorkAndBack";
		} else {
			chkWorkStyle = workStyle;
		}

		// Templates are looked up in the work directory's imposition media templates path, under a
		// subfolder named after the media type.
		File defaultRoot = new File(FlcConfigMap.getWorkDir(), WorkFolderStructure.getTemplatesImpMediaPath());
		File mediaTypeDir = new File(defaultRoot, mediaTypeName);

		return new MediaTplGetterCreator(mediaTypeDir).getMediaTplGetter().getMediaTemplateFile(chkWorkStyle);
	}
}
