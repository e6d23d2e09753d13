/*
 * Binds the print-setting page to the PrintSettingData held in a PrintModel, in two directions.
 * setParam fills the panel's sheet name, printing style, plate, paper, base-point, margin and
 * bleed fields from the data, creating defaults on first use. updateParam reads the fields back
 * into the data, records margin, bleed and invalid-area history, and marks the model as set.
 * setControlState passes each control with string IDs to the inherited state logic. The
 * UIStateSetting objects added in open decide those IDs from device media limits, the product and
 * the chosen printing method.
 */
package jp.co.pelvalix.equios.ui.feature.imposition.setting.print;

import java.awt.Component;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JLabel;

import jp.co.pelvalix.equios.eqimp.common.DoubleXyPair;
import jp.co.pelvalix.equios.eqimp.data.bean.ImpConst;
import jp.co.pelvalix.equios.eqimp.data.bean.ImpConst.PrintStyle;
import jp.co.pelvalix.equios.eqimp.data.bean.PressConst.LayoutBasePointType;
import jp.co.pelvalix.equios.eqimp.data.bean.PressConst.PlatePaperBasePoint;
import jp.co.pelvalix.equios.eqimp.data.bean.PressConst.PrintingMethod;
import jp.co.pelvalix.equios.eqimp.data.rlx.enums.DSStrippingEnum;
import jp.co.pelvalix.equios.eqimp.ifc.data.PrintSettingData;
import jp.co.pelvalix.equios.eqimp.ifc.data.acs.OtherAccessorySetting;
import jp.co.pelvalix.equios.eqimp.ifc.data.acs.detail.OtherAccessoryDetailInfo;
import jp.co.pelvalix.equios.eqimp.ifc.data.device.IDeviceMediaInfo;
import jp.co.pelvalix.equios.eqimp.ifc.data.device.IDeviceMediaInfo.MediaUnit;
import jp.co.pelvalix.equios.eqimp.ifc.data.uisetting.DefaultUISettingData;
import jp.co.pelvalix.equios.eqimp.impdetail.data.client.MadiaInfomartionProperty;
import jp.co.pelvalix.equios.eqimp.impdetail.data.client.MadiaInfomartionProperty.MediaData;
import jp.co.pelvalix.equios.eqimp.impdetail.data.client.MadiaInfomartionProperty.MediaType;
import jp.co.pelvalix.equios.eqimp.impdetail.data.client.MediaTplProperty.GrainDirection;
import jp.co.pelvalix.equios.ui.common.bean.setting.framework.SimpleSettingPanel;
import jp.co.pelvalix.equios.ui.common.bean.setting.validator.JUnitTextFieldValidation;
import jp.co.pelvalix.equios.ui.common.resource.lang.LangResourceHolder;
import jp.co.pelvalix.equios.ui.common.resource.system.SysResourceHolder;
import jp.co.pelvalix.equios.ui.common.util.UnitUtil;
import jp.co.pelvalix.equios.ui.feature.impdetail.common.util.ProductGetter;
import jp.co.pelvalix.equios.ui.feature.impdetail.window.layout.eqimp.FreeLayoutEventPanel;
import jp.co.pelvalix.equios.ui.feature.imposition.UIStateSetting;
import jp.co.pelvalix.equios.ui.feature.imposition.setting.AbstractImpositionSettingManager;
import jp.co.pelvalix.equios.ui.feature.imposition.setting.DefaultSettingCreator;
import jp.co.pelvalix.equios.ui.feature.imposition.setting.print.listener.PrintMethodActionItemListener;
import jp.co.pelvalix.equios.ui.feature.imposition.setting.print.listener.WorkAndTurnOrTumbleActionListener;
import jp.co.pelvalix.equios.ui.feature.imposition.setting.print.sub.BasePointPanel;
import jp.co.pelvalix.equios.ui.feature.imposition.setting.print.sub.FrontOnlyCustomizeValidaton;
import jp.co.pelvalix.equios.ui.feature.imposition.setting.print.sub.InvalidAreaPanel;
import jp.co.pelvalix.equios.ui.feature.imposition.setting.print.sub.PlateInfoPanel;
import jp.co.pelvalix.equios.ui.feature.imposition.setting.print.sub.PlatePanel;
import jp.co.pelvalix.equios.ui.feature.imposition.setting.print.sub.PlateSheetBasePtPanel;
import jp.co.pelvalix.equios.ui.feature.imposition.setting.print.sub.PrinterInfoGetter;
import jp.co.pelvalix.equios.ui.feature.imposition.setting.print.sub.PrintingStylePanel;
import jp.co.pelvalix.equios.ui.feature.imposition.setting.print.sub.SheetInfoPanel;
import jp.co.pelvalix.equios.ui.feature.imposition.setting.print.sub.SheetPanel;
import jp.co.pelvalix.equios.ui.feature.imposition.setting.print.sub.history.EngravingMarginParam;
import jp.co.pelvalix.equios.ui.feature.imposition.setting.print.sub.history.FoldLayoutAreaBleedParam;
import jp.co.pelvalix.equios.ui.feature.imposition.setting.print.sub.history.InvalidAreaParam;
import jp.co.pelvalix.equios.ui.feature.imposition.setting.print.sub.history.PrintHistoryData;
import jp.co.pelvalix.equios.ui.feature.imposition.setting.print.sub.history.PrintHistoryData.ParamMod;
import jp.co.pelvalix.equios.ui.feature.imposition.view.signature.workarea.WorkAreaPanel;

/**
 * Manager for the print page; every method casts the view to PrintPanel, and the settings model is
 * the PrintModel created in the constructor.
 */
public class PrintManager extends AbstractImpositionSettingManager {

	/**
	 * Work area whose front and back layout event panels receive the work-and-back, has-back and
	 * work-and-turn flags each time updatePrintStyleParam runs.
	 */
	private WorkAreaPanel mWorkAreaPanel;
	
	/**
	 * Listeners and the custom validation are attached only after super has stored the view and
	 * the new PrintModel, because both steps read them back through getSimpleSettingPanel and
	 * getModel.
	 */
	public PrintManager(SimpleSettingPanel view, WorkAreaPanel workAreaPanel) {
		super(view, new PrintModel());
		mWorkAreaPanel = workAreaPanel;
		installListeners();
		installCustomValidation();
	}
	
	/**
	 * One PrintMethodActionItemListener instance is registered as both action and item listener on
	 * the print-method combo, so it receives both kinds of event for a single change.
	 */
	private void installListeners() {
		final PrintPanel view = (PrintPanel) getSimpleSettingPanel();
		
		PrintMethodActionItemListener l = new PrintMethodActionItemListener(this, view, getModel());
		
		view.getCmbPrintMethod().addActionListener(l);
		view.getCmbPrintMethod().addItemListener(l);
		
		// Picking a bleed history entry copies its stored four values into the bleed fields; an
		// entry with a null sub value leaves the fields as they are.
		view.getCmbFoldLayoutAreaBleedHistory().addItemListener(new ItemListener() {
			@Override
			public void itemStateChanged(ItemEvent event) {
				FoldLayoutAreaBleedParam param = (FoldLayoutAreaBleedParam) view.getCmbFoldLayoutAreaBleedHistory().getSubValue();
				if (param != null) {
					view.getFoldLayoutAreaBleedPanel().setValues(param.getFoldLayoutAreaBleeds());
				}
			}
		});

		// Same pattern for the engraving margin history: a picked entry's stored margin is pushed
		// into the margin panel, and a null sub value is ignored.
		view.getCmbMarginHistory().addItemListener(new ItemListener() {
			@Override
			public void itemStateChanged(ItemEvent event) {
				EngravingMarginParam param = (EngravingMarginParam) view.getCmbMarginHistory().getSubValue();
				if (param != null) {
					view.getPnlMargin().setValues(param.getEngravingMargin());
				}
			}
		});

		// The work-and-turn checkbox gets a listener that holds the model, so it can act on model
		// state when the box is clicked.
		view.getChkWorkAndTurnOrTumble().addActionListener(
				new WorkAndTurnOrTumbleActionListener(getModel()));

	}
	
	/**
	 * Adds a front-only check to the printing style panel, built from that panel and the model,
	 * alongside the panel's own validation.
	 */
	private void installCustomValidation() {
		PrintPanel view = (PrintPanel) getSimpleSettingPanel();
		PrintingStylePanel stylePanel = view.getPnlPrintingStyle();
		stylePanel.addCustomizeValidation(new FrontOnlyCustomizeValidaton(stylePanel, getModel()));
	}

	/**
	 * The settings model stored by the superclass, cast to the PrintModel passed in the
	 * constructor.
	 */
	public PrintModel getModel() {
		return (PrintModel) getSettingModel();
	}
	
	/**
	 * Display name comes from the imposition language resource, key word.PrintSetting.
	 */
	@Override
	public String getName() {
		
		return LangResourceHolder.getResource("/feature/imposition/imposition.res")
                .getProperty("word.PrintSetting");
	}

	/**
	 * On first use (model not yet marked as set) a fresh default is stored, then
	 * setDefaultUISetting overwrites its fields with the saved default for the binding type.
	 * Because the model now holds data, it copies field by field into it instead of replacing it.
	 * Either way the panel is then filled from whatever data the model holds after this step.
	 */
	@Override
	public void setParam() {
		PrintSettingData data = null;
		if (!getModel().isSetting()) {
			getModel().setPrintSettingData(data = createDefaultPrintSettingData());
			setDefaultUISetting(getDefaultData());
		}
		data = getModel().getPrintSettingData();
		setParam((PrintPanel) getSimpleSettingPanel(), data);
	}

	/**
	 * Starts from the generic default and gives it a sheet name taken from the stripping name map
	 * of the imposition service, so each call asks the map for a new sheet name.
	 */
	protected PrintSettingData createDefaultPrintSettingData() {
		PrintSettingData data = DefaultSettingCreator.createDefaultPrintSettingData();
		data.setSheetName(this.getModel().getEQImpositionService().getIDMapRegister()
				.getStrippingNameMap().newSheetName().getName());
		return data;
	}
	
	/**
	 * Fills the panel in a fixed order: name, print method, style, plate, paper, margin, bleed.
	 * Plate and paper also fill their invalid-area and base-point sub-panels.
	 */
	protected void setParam(PrintPanel view, PrintSettingData data) {
		view.getTxtSheetName().setText(data.getSheetName());
		
		view.getCmbPrintMethod().selectItemInValue(data.getPrintingMethod());
		
		setPrintStyleParam(view, data);
		
		setPlateParam(view, data);
		
		setPaperParam(view, data);
		
		setMarginParam(view, data);
		
		setFoldLayoutAreaBleedParam(view, data);
	}

	/**
	 * Nothing is written back while the model holds no data, for example before setParam has run.
	 */
	@Override
	public void updateParam() {
		PrintSettingData data = getModel().getPrintSettingData();
		if (data == null) {
			return ;
		}
		updateParam((PrintPanel) getSimpleSettingPanel(), data);
	}

	/**
	 * Marks every accessory in the given setting as targeting the front side; a null setting or an
	 * empty or null list changes nothing.
	 */
	private void setAccessoryTargetSimplex(OtherAccessorySetting orderAccessorySetting) {
		if (orderAccessorySetting != null) {
			List<OtherAccessoryDetailInfo> otherAccessoryDetailInfoList = orderAccessorySetting.getAccessorySettingList();
			if (otherAccessoryDetailInfoList != null && otherAccessoryDetailInfoList.size() > 0) {
				for (OtherAccessoryDetailInfo info : otherAccessoryDetailInfoList) {
					info.setTarget(DSStrippingEnum.enumMarkSide.FRONT.getValue());
				}
			}
		}
	}
	
	/**
	 * Each section is copied from its fields into the data. History is recorded from the same
	 * fields afterwards, and setSetting(true) makes the next setParam reuse this data instead of
	 * rebuilding defaults.
	 */
	protected void updateParam(PrintPanel view, PrintSettingData data) {
		
		data.setSheetName(view.getTxtSheetName().getText());
		data.setPrintingMethod(view.getCmbPrintMethod().getValue());
		updatePrintStyleParam(view, data);
		updatePlateParam(view, data);
		updatePlateInvalidAreaParam(view, data);
		updatePaperParam(view, data);
		updateSheetInvalidAreaParam(view, data);
		updateLayoutBasePointParam(view, data);
		updateMarginParam(view, data);
		updatePlateSheetBasePt(view, data);
		updateFoldLayoutAreaBleedParam(view, data);
		
		setHistoryData(view, data);
		this.getModel().setSetting(true);
	}

	/**
	 * The work-and-turn checkbox is read from the signature data, not from the print setting data,
	 * so the two must be kept in step (see setDefaultUISetting and updatePrintStyleParam).
	 */
	protected void setPrintStyleParam(PrintPanel view, PrintSettingData data) {
		view.getPnlPrintingStyle().setPrintingStyle(data.getPrintStile());
		view.getPnlPrintingStyle().setPrintingStyleNoPrint(data.getPrintStile_NoPrint());
		view.getChkWorkAndTurnOrTumble().setSelected(this.getModel().getSignatureData().isReverseStripping());
	}

	/**
	 * Looks up the plate media by descriptive name in the panel's media list. If it is missing, or
	 * its size differs from the data's plate size by isEqualPointValue, a temporary entry is built
	 * from the data. Example: a listed entry of 1000 x 800 pt against data of 1030 x 800 pt
	 * produces a temporary entry carrying 1030 x 800.
	 */
	protected void setPlateParam(PrintPanel view, PrintSettingData data) {
		PlateInfoPanel infoPanel = view.getPlateInfoPanel();
		PlatePanel panel = view.getPnlPlate();
		
		MadiaInfomartionProperty mediaInfo = infoPanel.getMediaInfo();
		MediaData mediaData = mediaInfo.getMediaData(data.getPlateMedia().getDescriptiveName());
		MediaData tempMediaData = null;
		if(mediaData == null) {
			tempMediaData = createPlateTempMediaData(data);
		} else {
			double[] size = mediaData.getSize();
			if (size == null || (!UnitUtil.isEqualPointValue(size[0],data.getPlateSize()[0])
					|| !UnitUtil.isEqualPointValue(size[1],data.getPlateSize()[1]))) {
				tempMediaData = createPlateTempMediaData(data);
			}
		}
		// Set even when null, so a temporary entry left from an earlier fill is cleared once the
		// stored media matches a listed one.
		mediaInfo.setTemporaryMediaData(tempMediaData);
		infoPanel.updateCmbPlateSheetInfo(data.getPlateMedia().getDescriptiveName());
		
		// Plate size is a two-element array in points, width at index 0 and height at index 1, as
		// is the center offset below.
		panel.getTxtWidth().setText(data.getPlateSize()[0], UnitUtil.getPOINT());
		panel.getTxtHeight().setText(data.getPlateSize()[1], UnitUtil.getPOINT());
		
		panel.getTxtGripperWidth().setText(data.getPlateGripperWidth(), UnitUtil.getPOINT());
		
		panel.getTxtCenterOffsetX().setText(data.getPlateCenterOffset()[0], UnitUtil.getPOINT());
		panel.getTxtCenterOffsetY().setText(data.getPlateCenterOffset()[1], UnitUtil.getPOINT());
		
		// Sub-panels are filled before selectPlateInfo so the plate info selection runs after all
		// plate fields hold the data's values.
		setPlateInvalidAreaParam(view, data);
		setPlateSheetBasePtParam(view, data);		
		view.getPlateInfoPanel().selectPlateInfo();
	}

	/**
	 * Same temporary-media logic as setPlateParam, applied to the paper media and paper size in
	 * the sheet info panel.
	 */
	protected void setPaperParam(PrintPanel view, PrintSettingData data) {
		SheetInfoPanel infoPanel = view.getSheetInfoPanel();
		SheetPanel panel = view.getPnlSheet();
		MadiaInfomartionProperty mediaInfo = infoPanel.getMediaInfo();
		MediaData mediaData = mediaInfo.getMediaData(data.getPaperMedia().getDescriptiveName());
		MediaData tempMediaData = null;
		if(mediaData == null) {
			tempMediaData = createSheetTempMediaData(data);
		} else {
			double[] size = mediaData.getSize();
			if (size == null || (!UnitUtil.isEqualPointValue(size[0],data.getPaperSize()[0])
					|| !UnitUtil.isEqualPointValue(size[1],data.getPaperSize()[1]))) {
				tempMediaData = createSheetTempMediaData(data);
			}
		}
		mediaInfo.setTemporaryMediaData(tempMediaData);
		infoPanel.updateCmbPlateSheetInfo(data.getPaperMedia().getDescriptiveName());
		
		IDeviceMediaInfo deviceInfo = this.getModel().getEQImpositionService().getDeviceMediaInfo();
		// A width of zero or less in the data is replaced, first by the device's paper width if
		// positive, otherwise by the default setting's width. Example: data 0, device 0 gives the
		// default width; data 0, device 841.9 gives 841.9.
		double w = data.getPaperSize()[0];
		if (w <= 0) {
			if (deviceInfo != null && deviceInfo.getPaperWidth() > 0.0) {
				w = deviceInfo.getPaperWidth();
			} else {
				w = getDefaultPrintSettingData().getPaperSize()[0];
			}
		}
		panel.getTxtWidth().setText(w, UnitUtil.getPOINT());
		
		// Height follows the same fallback chain as width, independently, so one axis can come
		// from the device and the other from the data.
		double h = data.getPaperSize()[1];
		if (h <= 0) {
			if (deviceInfo != null && deviceInfo.getPaperHeight() > 0.0) {
				h = deviceInfo.getPaperHeight();
			} else {
				h = getDefaultPrintSettingData().getPaperSize()[1];
			}
		}
		panel.getTxtHeight().setText(h, UnitUtil.getPOINT());
		
		panel.getTxtGripperWidth().setText(data.getPaperGripperWidth(), UnitUtil.getPOINT());
		
		// For roll media the grain direction is always shown as Y, whatever the data says;
		// otherwise the data's direction is used, or the default one when it is null.
		if (deviceInfo != null && deviceInfo.getMediaUnit().equals(MediaUnit.ROLL)) {
			// 記録紙単位が「ロール」の場合は、目方向の初期値は「Y方向」とする。
			panel.setGrainDirection(GrainDirection.Y_DIRECTION.getValue());
		} else {
			panel.setGrainDirection(data.getPaperDirection() != null ? 
					data.getPaperDirection() : getDefaultPrintSettingData().getPaperDirection());
		}
		
		// The punch-hole field shows the configured PunchedHoleArea when the data has punched
		// holes and 0 otherwise; updatePaperParam does not read this field back.
		double size = data.isPunchedHole() ? 
				SysResourceHolder.getCommonResource().getPropertyDouble("PunchedHoleArea") : 0;
		panel.getTxtPunchHole().setText(size, UnitUtil.getPOINT());
		
		panel.getTxtThickness().setText(data.getPaperThickness(), UnitUtil.getPOINT());
		
		// Invalid area and layout base point are filled before selectSheetInfo, mirroring the
		// order in setPlateParam.
		setPaperInvalidAreaParam(view, data);
		setLayoutBaseParam(view, data);

		view.getSheetInfoPanel().selectSheetInfo();
	}
	
	/**
	 * The preview receives plate and paper base points as integer positions from toUIData, and is
	 * validated and repainted so the new anchor and selection show at once.
	 */
	protected void setPlateSheetBasePtParam(PrintPanel view, PrintSettingData data) {
		PlateSheetBasePtPanel panel = view.getPlateInfoPanel().getPlatePanel().getPlateSheetBasePtPanel();
		
		panel.getPreviewPanel().setPosition(toUIData(data.getPlateBasePoint()), toUIData(data.getPaperBasePoint()));
		panel.getPreviewPanel().validate();
		panel.getPreviewPanel().repaint();
		
		panel.getChkExcludeGripper().setSelected(data.isExcludeGripper());
		panel.getTxtOffsetX().setText(data.getPlatePaperOffset()[0], UnitUtil.getPOINT());
		panel.getTxtOffsetY().setText(data.getPlatePaperOffset()[1], UnitUtil.getPOINT());
	}

	/**
	 * Maps a base-point name to the preview's position index: 0 center, 1 top, 2 bottom, 3 left, 4
	 * right, 5 to 8 the corners left-top, right-top, left-bottom, right-bottom. It is the inverse
	 * of toPlatePaperBasePoint; a constant not listed returns -1.
	 */
	private int toUIData(String base) {
		switch(PlatePaperBasePoint.get(base)) {
		case LEFT_TOP:
			return 5;
		case TOP_CENTER:
			return 1;
		case RIGHT_TOP:
			return 6;
		case LEFT_CENTER:
			return 3;
		case CENTER:
			return 0;
		case RIGHT_CENTER:
			return 4;
		case LEFT_BOTTOM:
			return 7;
		case BOTTOM_CENTER:
			return 2;
		case RIGHT_BOTTOM:
			return 8;
		}
		return -1;
	}
	
	/**
	 * Inverse of toUIData. Example: preview position 6 gives RIGHT_TOP, whose name
	 * updatePlateSheetBasePt stores. Any value outside 0 to 8 returns null.
	 */
	private PlatePaperBasePoint toPlatePaperBasePoint(int ui) {
		switch(ui) {
		case 0:
			return PlatePaperBasePoint.CENTER;
		case 1:
			return PlatePaperBasePoint.TOP_CENTER;
		case 2:
			return PlatePaperBasePoint.BOTTOM_CENTER;
		case 3:
			return PlatePaperBasePoint.LEFT_CENTER;
		case 4:
			return PlatePaperBasePoint.RIGHT_CENTER;
		case 5:
			return PlatePaperBasePoint.LEFT_TOP;
		case 6:
			return PlatePaperBasePoint.RIGHT_TOP;
		case 7:
			return PlatePaperBasePoint.LEFT_BOTTOM;
		case 8:
			return PlatePaperBasePoint.RIGHT_BOTTOM;
		}
		return null;
	}
	
	/**
	 * Invalid-area arrays hold four values in the order top, bottom, left, right, the same order
	 * used for margin and bleed arrays.
	 */
	protected void setPlateInvalidAreaParam(PrintPanel view, PrintSettingData data) {
		
		InvalidAreaPanel panel = view.getPnlPlate().getInvalidAreaPanel();
		
		panel.getTxtTop().setText(data.getPlateInvalidArea()[0], UnitUtil.getPOINT());
		panel.getTxtBottom().setText(data.getPlateInvalidArea()[1], UnitUtil.getPOINT());
		panel.getTxtLeft().setText(data.getPlateInvalidArea()[2], UnitUtil.getPOINT());
		panel.getTxtRight().setText(data.getPlateInvalidArea()[3], UnitUtil.getPOINT());
	}

	protected void setPaperInvalidAreaParam(PrintPanel view, PrintSettingData data) {
		InvalidAreaPanel panel = view.getPnlSheet().getInvalidAreaPanel();
		panel.getTxtTop().setText(data.getPaperInvalidArea()[0], UnitUtil.getPOINT());
		panel.getTxtBottom().setText(data.getPaperInvalidArea()[1], UnitUtil.getPOINT());
		panel.getTxtLeft().setText(data.getPaperInvalidArea()[2], UnitUtil.getPOINT());
		panel.getTxtRight().setText(data.getPaperInvalidArea()[3], UnitUtil.getPOINT());
	}

	/**
	 * Type, base point and offset each fall back to the default setting separately when null, so
	 * data with only an offset set still shows default type and point.
	 */
	protected void setLayoutBaseParam(PrintPanel view, PrintSettingData data) {

		BasePointPanel panel = view.getSheetInfoPanel().getSheetPanel().getBasePointPanel();

		String baseType = data.getLayoutBasePointType();
		if (baseType == null) {
			baseType = getDefaultPrintSettingData().getLayoutBasePointType();
		}
		panel.setLayoutBasePtType(LayoutBasePointType.get(baseType));

		String basePt = data.getLayoutBasePoint();
		if (basePt == null) {
			basePt = getDefaultPrintSettingData().getLayoutBasePoint();
		}
		panel.getCmbBasePoint().selectItemInValue(basePt);
				
		// Offset is a two-element array, x at index 0 and y at index 1, in points.
		double[] offset = data.getLayoutOffset();
		if (offset == null) {
			offset = getDefaultPrintSettingData().getLayoutOffset();
		}
		panel.getPnlOffsetLocation().getTxtX().setText(offset[0], UnitUtil.getPOINT());
		panel.getPnlOffsetLocation().getTxtY().setText(offset[1], UnitUtil.getPOINT());
	}

	/**
	 * Besides filling the four margin fields, the current margin is registered as a history
	 * parameter and the margin history combo entry is given its display string.
	 */
	protected void setMarginParam(PrintPanel view, PrintSettingData data) {
		view.getPnlMargin().getTxtMarginTop().setText(data.getMarginBox()[0], UnitUtil.getPOINT());
		view.getPnlMargin().getTxtMarginBottom().setText(data.getMarginBox()[1], UnitUtil.getPOINT());
		view.getPnlMargin().getTxtMarginLeft().setText(data.getMarginBox()[2], UnitUtil.getPOINT());
		view.getPnlMargin().getTxtMarginRight().setText(data.getMarginBox()[3], UnitUtil.getPOINT());
		
		EngravingMarginParam param = new EngravingMarginParam(data.getMarginBox());
		view.getPrintHistoryData().setHistoryParam(param);
		view.updateHistoryItem(ParamMod.Engraving, param.getDispString());
	}

	/**
	 * Same as setMarginParam for the fold layout area bleed: fields filled, history parameter set
	 * and the bleed history entry text updated.
	 */
	protected void setFoldLayoutAreaBleedParam(PrintPanel view, PrintSettingData data) {
		view.getFoldLayoutAreaBleedPanel().getTxtBleedTop().setText(data.getLayoutBleed()[0], UnitUtil.getPOINT());
		view.getFoldLayoutAreaBleedPanel().getTxtBleedBottom().setText(data.getLayoutBleed()[1], UnitUtil.getPOINT());
		view.getFoldLayoutAreaBleedPanel().getTxtBleedLeft().setText(data.getLayoutBleed()[2], UnitUtil.getPOINT());
		view.getFoldLayoutAreaBleedPanel().getTxtBleedRight().setText(data.getLayoutBleed()[3], UnitUtil.getPOINT());
		
		FoldLayoutAreaBleedParam param = new FoldLayoutAreaBleedParam(data.getLayoutBleed());
		view.getPrintHistoryData().setHistoryParam(param);
		view.updateHistoryItem(ParamMod.FoldLayoutAreaBleed, param.getDispString());
	}
	
	/**
	 * The checkbox value is written to both the signature data and the print data. Front and back
	 * free layout panels then get three flags, computed from the style values just stored in data.
	 */
	protected void updatePrintStyleParam(PrintPanel view, PrintSettingData data) {
		data.setPrintStile(view.getPnlPrintingStyle().getSelectedWorkStyle());
		data.setPrintStile_NoPrint(view.getPnlPrintingStyle().getSelectedSetWorkStyleNoPrint());
		
		boolean revers = view.getChkWorkAndTurnOrTumble().isSelected();
		this.getModel().getSignatureData().setIsReverseStripping(revers);

		data.setIsReverseStripping(revers);
		
		// 面付画面の表裏の表示状態を印刷方式に合わせて更新
		getFreeLayoutEventPanel(true).setWorkAndBack(isWorkAndBack(data));
		getFreeLayoutEventPanel(false).setWorkAndBack(isWorkAndBack(data));
		getFreeLayoutEventPanel(true).setHasBack(hasBackSide(data));
		getFreeLayoutEventPanel(false).setHasBack(hasBackSide(data));
		getFreeLayoutEventPanel(true).setWorkAndTurnOrTumble(revers);
		getFreeLayoutEventPanel(false).setWorkAndTurnOrTumble(revers);
	}

	/**
	 * Uses the printing style when isPrintSet is true and the no-print style otherwise; any style
	 * that is not simplex counts as having a back side. Null data gives false.
	 */
	private boolean hasBackSide(PrintSettingData data) {
		if (data == null) {
			return false;
		}
		PrintStyle p = PrintStyle.get(data.isPrintSet() ? data.getPrintStile() : data.getPrintStile_NoPrint());
		if (p.isSimplex()) {
			return false;
		}
		return true;
	}
	
	/**
	 * Picks the style the same way as hasBackSide; only WORK_AND_BACK and DUPLEX count as
	 * work-and-back, so other two-sided styles return false here but true in hasBackSide.
	 */
	private boolean isWorkAndBack(PrintSettingData data) {
		if (data == null) {
			return false;
		}
		PrintStyle p = PrintStyle.get(data.isPrintSet() ? data.getPrintStile() : data.getPrintStile_NoPrint());
		if (p == PrintStyle.WORK_AND_BACK || p == PrintStyle.DUPLEX) {
			return true;
		}
		return false;
	}
	
	/**
	 * Reaches the layout event panel of the front or back work area through its scroll pane and
	 * layered pane and casts it to FreeLayoutEventPanel.
	 */
	private FreeLayoutEventPanel getFreeLayoutEventPanel(boolean front) {
		return (FreeLayoutEventPanel) (front ? this.mWorkAreaPanel.getFrontWorkArea() : mWorkAreaPanel.getBackWorkArea())
				.getLayoutScrollPane().getLayeredPane().getLayoutEventPanel();
	}
	
	/**
	 * Media name is taken from the plate info combo. Sizes, gripper and center offset go through
	 * toPointDouble, so a hidden or unparsable field is stored as 0.0.
	 */
	protected void updatePlateParam(PrintPanel view, PrintSettingData data){
		PlateInfoPanel infoPanel = view.getPlateInfoPanel();
		PlatePanel panel = view.getPnlPlate();
		
		data.getPlateMedia().setDescriptiveName(infoPanel.getCmbPlateSheetInfo().getValue());
		data.setPlateSize(new double[] { 
				toPointDouble(panel.getTxtWidth(), 0.0), toPointDouble(panel.getTxtHeight(), 0.0) });
		data.setPlateGripperWidth(toPointDouble(panel.getTxtGripperWidth(), 0.0));
		data.setPlateCenterOffset(new double[] { toPointDouble(panel.getTxtCenterOffsetX(), 0.0),
				toPointDouble(panel.getTxtCenterOffsetY(), 0.0) });
	}
	
	/**
	 * Like updatePlateParam for paper; thickness defaults to 0.001 instead of 0.0 when its field
	 * is hidden or unparsable, for example when Pre4mStateSetting hides SheetThickness.
	 */
	protected void updatePaperParam(PrintPanel view, PrintSettingData data){
		SheetPanel panel = view.getPnlSheet();
		SheetInfoPanel infoPanel = view.getSheetInfoPanel();
		
		data.getPaperMedia().setDescriptiveName(infoPanel.getCmbPlateSheetInfo().getValue());
		data.setPaperSize(new double[]{toPointDouble(panel.getTxtWidth(), 0.0), toPointDouble(panel.getTxtHeight(), 0.0)});
		data.setPaperGripperWidth(toPointDouble(panel.getTxtGripperWidth(), 0.0));
		data.setPaperDirection(panel.getSelectedGrainDirection());
		data.setPaperThickness(toPointDouble(panel.getTxtThickness(),0.001));
	}
	
	/**
	 * The base point type is written only when the Finished or Trim button is selected; with
	 * neither selected the previous type in data is kept.
	 */
	protected void updateLayoutBasePointParam(PrintPanel view, PrintSettingData data){

		BasePointPanel panel = view.getSheetInfoPanel().getSheetPanel().getBasePointPanel();
		
		if(panel.getBtnFinished().isSelected()) {
			data.setLayoutBasePointType(LayoutBasePointType.FINISHED.getName());
		} else if (panel.getBtnTrim().isSelected()) {
			data.setLayoutBasePointType(LayoutBasePointType.TRIM.getName());
		}
		
		data.setLayoutBasePoint(panel.getCmbBasePoint().getValue());		
		data.setLayoutOffset(new double[]{toPointDouble(panel.getPnlOffsetLocation().getTxtX(), 0.0), toPointDouble(panel.getPnlOffsetLocation().getTxtY(), 0.0)});

	}
	
	/**
	 * All four bleed values are read in one expression. If any one fails to parse, the whole array
	 * is replaced with a new array holding the previous four values, so a partly valid entry
	 * changes nothing.
	 */
	protected void updateFoldLayoutAreaBleedParam(PrintPanel view, PrintSettingData data) {
		try {
			data.setLayoutBleed(new double[] {
					view.getFoldLayoutAreaBleedPanel().getTxtBleedTop().getPrecisionDouble(UnitUtil.getPOINT()),
					view.getFoldLayoutAreaBleedPanel().getTxtBleedBottom().getPrecisionDouble(UnitUtil.getPOINT()),
					view.getFoldLayoutAreaBleedPanel().getTxtBleedLeft().getPrecisionDouble(UnitUtil.getPOINT()),
					view.getFoldLayoutAreaBleedPanel().getTxtBleedRight().getPrecisionDouble(UnitUtil.getPOINT()) } );
		} catch (NumberFormatException e) {
			data.setLayoutBleed(new double[] { data.getLayoutBleed()[0], data.getLayoutBleed()[1],
					data.getLayoutBleed()[2], data.getLayoutBleed()[3] });
		}

	}
	
	/**
	 * Preview anchor and selected positions are turned into base-point names; they are expected in
	 * 0 to 8, the range toPlatePaperBasePoint maps.
	 */
	protected void updatePlateSheetBasePt(PrintPanel view, PrintSettingData data) {
		PlateSheetBasePtPanel panel = view.getPlateInfoPanel().getPlatePanel().getPlateSheetBasePtPanel();
		
		data.setPlateBasePoint(toPlatePaperBasePoint(panel.getPreviewPanel().getAnchorPosition()).getName());
		data.setPaperBasePoint(toPlatePaperBasePoint(panel.getPreviewPanel().getSelObjPosition()).getName());
		
		data.setIsExcludeGripper(panel.getChkExcludeGripper().isSelected());
		
		// The x and y offsets are saved together: a parse failure in either keeps both previous
		// values.
		try {
			data.setPlatePaperOffset(new double[]{
					panel.getTxtOffsetX().getPrecisionDouble(UnitUtil.getPOINT()), 
					panel.getTxtOffsetY().getPrecisionDouble(UnitUtil.getPOINT())});
		} catch (NumberFormatException e) {
			data.setPlatePaperOffset(new double[] { data.getPlatePaperOffset()[0],
					data.getPlatePaperOffset()[1] });
		}
	}
	
	/**
	 * Plate invalid area uses the same all-or-nothing rule as the bleed: one bad field keeps all
	 * four stored values.
	 */
	protected void updatePlateInvalidAreaParam(PrintPanel view, PrintSettingData data) {
		try {

			data.setPlateInvalidArea(new double[]{
					view.getPnlPlate().getInvalidAreaPanel().getTxtTop().getPrecisionDouble(UnitUtil.getPOINT()),
					view.getPnlPlate().getInvalidAreaPanel().getTxtBottom().getPrecisionDouble(UnitUtil.getPOINT()),
					view.getPnlPlate().getInvalidAreaPanel().getTxtLeft().getPrecisionDouble(UnitUtil.getPOINT()),
					view.getPnlPlate().getInvalidAreaPanel().getTxtRight().getPrecisionDouble(UnitUtil.getPOINT()) });
        } catch (NumberFormatException e) {
        	data.setPlateInvalidArea(new double[]{
        			data.getPlateInvalidArea()[0] , data.getPlateInvalidArea()[1], 
        			data.getPlateInvalidArea()[2], data.getPlateInvalidArea()[3] });
		}
	}

	/**
	 * Sheet invalid area, all-or-nothing like the plate invalid area; setHistoryData later reads
	 * these same fields for the invalid-area history.
	 */
	protected void updateSheetInvalidAreaParam(PrintPanel view, PrintSettingData data) {
		try {
			data.setPaperInvalidArea(new double[]{
					view.getPnlSheet().getInvalidAreaPanel().getTxtTop().getPrecisionDouble(UnitUtil.getPOINT()),
					view.getPnlSheet().getInvalidAreaPanel().getTxtBottom().getPrecisionDouble(UnitUtil.getPOINT()),
					view.getPnlSheet().getInvalidAreaPanel().getTxtLeft().getPrecisionDouble(UnitUtil.getPOINT()),
					view.getPnlSheet().getInvalidAreaPanel().getTxtRight().getPrecisionDouble(UnitUtil.getPOINT()) });
        } catch (NumberFormatException e) {
        	data.setPaperInvalidArea(new double[]{
        			data.getPaperInvalidArea()[0] , data.getPaperInvalidArea()[1], 
        			data.getPaperInvalidArea()[2], data.getPaperInvalidArea()[3] });
		}
	}
	
	/**
	 * Margin box, all-or-nothing like the other four-value sections.
	 */
	protected void updateMarginParam(PrintPanel view, PrintSettingData data) {
		try {
			data.setMarginBox(new double[]{
					view.getPnlMargin().getTxtMarginTop().getPrecisionDouble(UnitUtil.getPOINT()),
					view.getPnlMargin().getTxtMarginBottom().getPrecisionDouble(UnitUtil.getPOINT()),
					view.getPnlMargin().getTxtMarginLeft().getPrecisionDouble(UnitUtil.getPOINT()),
					view.getPnlMargin().getTxtMarginRight().getPrecisionDouble(UnitUtil.getPOINT()) });
		} catch (NumberFormatException e) {
			data.setMarginBox(new double[]{
					data.getMarginBox()[0] , data.getMarginBox()[1], 
					data.getMarginBox()[2], data.getMarginBox()[3] });
		}
	}

	/**
	 * Changing print settings through this manager reports that the layout need not be reset.
	 */
	@Override
    public boolean isResetLayout() {
        return false;
    }
	
	/**
	 * A hidden field returns the default without parsing it, and any exception while reading or
	 * parsing also returns the default. Example: a blank width field gives 0.0 in
	 * updatePlateParam.
	 */
	private double toPointDouble(JUnitTextFieldValidation v,double defval) {
		try {

			if (!v.isVisible()) {
				return defval;
			}

			return Double.valueOf(v.getPrecisionValue(UnitUtil.getPOINT()));
		} catch (Exception e) {
			return defval;
		}
	}

	/**
	 * The page is valid exactly when the control ID PrintSetting is visible under the installed
	 * state settings.
	 */
	@Override
    public boolean isValid() {
		return isVisibleControl("PrintSetting");
	}

	/**
	 * The parameterless form applies control states with enable set to true.
	 */
	@Override
    public void setControlState() {
		setControlState(true);
	}
	
	/**
	 * Each control is passed with the control IDs that decide its state. Both-side radio buttons
	 * and labels carry both the work-and-back and perfecting IDs, so either ID can affect them.
	 */
	public void setControlState(boolean enable) {

		final PrintPanel view = (PrintPanel) getSimpleSettingPanel();

		// Style label and panel both use WorkStyle, and the checkbox uses WorkAndTurnOrTumble,
		// which PrintingMethodStateSetting disables while the first front-only radio is selected.
		setControlState(view.getLblPrintingStyle(), enable, false, new String[]{"WorkStyle"});
		setControlState(view.getPnlPrintingStyle(), enable, false, new String[]{"WorkStyle"});
		setControlState(view.getChkWorkAndTurnOrTumble(), enable, false, new String[]{"WorkAndTurnOrTumble"});
		// Front-only, both-side horizontal and both-side vertical rows use the Simplex,
		// WorkAndBack and Perfecting IDs that DeviceMediaStateSetting hides and disables when the
		// device lacks that style.
		setControlState(view.getPnlPrintingStyle().getRdoFrontOnly1(), enable, false, new String[]{"WorkStyle_Simplex"});
		setControlState(view.getPnlPrintingStyle().getLblFrontOnlyIcon1(), enable, false, new String[]{"WorkStyle_Simplex"});
		setControlState(view.getPnlPrintingStyle().getLblFrontOnly1(), enable, false, new String[]{"WorkStyle_Simplex"});
		setControlState(view.getPnlPrintingStyle().getRdoFrontOnly2(), enable, false, new String[]{"WorkStyle_Simplex"});
		setControlState(view.getPnlPrintingStyle().getLblFrontOnly2(), enable, false, new String[]{"WorkStyle_Simplex"});
		setControlState(view.getPnlPrintingStyle().getLblFrontOnlyIcon2(), enable, false, new String[]{"WorkStyle_Simplex"});
		setControlState(view.getPnlPrintingStyle().getRdoBothSideHorizontal(), enable, false, new String[]{"WorkStyle_WorkAndBack"});
		setControlState(view.getPnlPrintingStyle().getLblBothSideHorizontal(), enable, false, new String[]{"WorkStyle_WorkAndBack"});
		setControlState(view.getPnlPrintingStyle().getLblBothSideHorizontalIcon(), enable, false, new String[]{"WorkStyle_WorkAndBack"});
		setControlState(view.getPnlPrintingStyle().getRdoBothSideVertical(), enable, false, new String[]{"WorkStyle_Perfecting"});
		setControlState(view.getPnlPrintingStyle().getLblBothSideVertical(), enable, false, new String[]{"WorkStyle_Perfecting"});
		setControlState(view.getPnlPrintingStyle().getLblBothSideVerticalIcon(), enable, false, new String[]{"WorkStyle_Perfecting"});
		setControlState(view.getPnlPrintingStyle().getRdoBothSide(), enable, false, new String[]{"WorkStyle_WorkAndBack", "WorkStyle_Perfecting"});
		setControlState(view.getPnlPrintingStyle().getLblBothSide(), enable, false, new String[]{"WorkStyle_WorkAndBack", "WorkStyle_Perfecting"});
		setControlState(view.getPnlPrintingStyle().getLblBothSideIcon(), enable, false, new String[]{"WorkStyle_WorkAndBack", "WorkStyle_Perfecting"});

		// Plate and sheet groups are handled by their own public methods.
		setPlateControlState(view, enable);
		setSheetControlState(view, enable);

		setControlState(view.getFoldLayoutAreaTitlePanel(), enable, false, new String[]{"Margin", "FoldLayoutAreaBleed"});
		setControlState(view.getClosingChkMargin(), enable, false, new String[]{"Margin"});
		setControlState(view.getCmbMarginHistory(), enable, false, new String[]{"Margin"});
		setControlState(view.getPnlMargin(), enable, false, new String[]{"Margin"});

		// The bleed closing checkbox is only shown or hidden, by the visibility of
		// FoldLayoutAreaBleed; its enabled state is not set here.
		view.getClosingChkFoldLayoutAreaBleed().setVisible(isVisibleControl("FoldLayoutAreaBleed"));
		// Bleed history combo and bleed panel use the overload without the enable flag.
		setControlState(view.getCmbFoldLayoutAreaBleedHistory(), new String[]{"FoldLayoutAreaBleed"});
		setControlState(view.getFoldLayoutAreaBleedPanel(), new String[]{"FoldLayoutAreaBleed"});

		// Closing line at LINE_ID index 1 is tied to both the bleed and margin IDs.
		setControlState(view.getClosingLine(PrintPanel.LINE_ID[1]), enable, true, new String[]{"FoldLayoutAreaBleed", "Margin"});

	}
	
	/**
	 * Plate title, closing check and panel follow Plate, which PrintingMethodStateSetting hides
	 * for POD and NO_DEVICE.
	 */
	public void setPlateControlState(PrintPanel view, boolean enable) {
		setControlState(view.getPlateTitlePanel(), enable, false, new String[]{"Plate"});
		setControlState(view.getClosingChkPlate(), enable, false, new String[]{"Plate"});
		setControlState(view.getPnlPlate(), enable, false, new String[]{"Plate"});
		
		setControlState(view.getPlateInfoPanel(), enable, false, new String[]{"PlateInfo"});
		
		// Width and height labels and fields carry both the size ID and their own axis ID, and are
		// passed true where the other plate controls pass false.
		setControlState(view.getPnlPlate().getLblWidth(), enable, true, new String[]{"PlateSize", "PlateWidth"});
		setControlState(view.getPnlPlate().getTxtWidth(), enable, true, new String[]{"PlateSize", "PlateWidth"});
		setControlState(view.getPnlPlate().getLblHeight(), enable, true, new String[]{"PlateSize", "PlateHeight"});
		setControlState(view.getPnlPlate().getTxtHeight(), enable, true, new String[]{"PlateSize", "PlateHeight"});
		
		setControlState(view.getPnlPlate().getLblGripperWidth(), enable, false, new String[]{"PlateGripper"});
		setControlState(view.getPnlPlate().getTxtGripperWidth(), enable, false, new String[]{"PlateGripper"});
		
		setControlState(view.getPnlPlate().getLblCenterOffset(), enable, false, new String[]{"PlateCenterOffset"});
		setControlState(view.getPnlPlate().getLblCenterOffsetX(), enable, false, new String[]{"PlateCenterOffset"});
		setControlState(view.getPnlPlate().getTxtCenterOffsetX(), enable, false, new String[]{"PlateCenterOffset"});
		setControlState(view.getPnlPlate().getLblCenterOffsetY(), enable, false, new String[]{"PlateCenterOffset"});
		setControlState(view.getPnlPlate().getTxtCenterOffsetY(), enable, false, new String[]{"PlateCenterOffset"});
		
		// Base-point controls each have their own ID (exclude gripper, preview, offset), so a
		// state setting can hide one part while keeping the rest; NO_DEVICE and POD hide the whole
		// PlatePaperBasePoint group.
		PlateSheetBasePtPanel plateSheetBasePtPanel = view.getPlateInfoPanel().getPlatePanel().getPlateSheetBasePtPanel();
		
		setControlState(view.getPlateInfoPanel().getPlatePanel().getLblPlateSheetBasePt(), enable, false, new String[]{"PlatePaperBasePoint"});
		setControlState(plateSheetBasePtPanel, enable, false, new String[]{"PlatePaperBasePoint"});
		setControlState(plateSheetBasePtPanel.getChkExcludeGripper(), enable, false, new String[]{"PlatePaperBasePointExcludeGripper"});
		setControlState(plateSheetBasePtPanel.getPreviewPanel(), enable, false, new String[]{"PlatePaperBasePointPreview"});
		setControlState(plateSheetBasePtPanel.getLblOffset(), enable, false, new String[]{"PlatePaperBasePointOffset"});
		setControlState(plateSheetBasePtPanel.getLblOffsetX(), enable, false, new String[]{"PlatePaperBasePointOffset"});
		setControlState(plateSheetBasePtPanel.getTxtOffsetX(), enable, false, new String[]{"PlatePaperBasePointOffset"});
		setControlState(plateSheetBasePtPanel.getLblOffsetY(), enable, false, new String[]{"PlatePaperBasePointOffset"});
		setControlState(plateSheetBasePtPanel.getTxtOffsetY(), enable, false, new String[]{"PlatePaperBasePointOffset"});
	}
	
	/**
	 * Sheet group; its controls follow Sheet, SheetInfo and the per-field IDs, several of which
	 * DeviceMediaStateSetting disables or hides.
	 */
	public void setSheetControlState(PrintPanel view, boolean enable) {
		setControlState(view.getSheetTitlePanel(), enable, false, new String[]{"Sheet"});
		setControlState(view.getClosingChkSheet(), enable, false, new String[]{"Sheet"});
		setControlState(view.getPnlSheet(), enable, false, new String[]{"Sheet"});

		setControlState(view.getSheetInfoPanel(), enable, false, new String[]{"SheetInfo"});
		
		// The sheet direction panel uses SheetInfo, so it is disabled with sheet info when the
		// device reports a positive paper width or height.
		setControlState(view.getPnlSheet().getPnlSheetDirection(), enable, false, new String[]{"SheetInfo"});
		// Sheet size controls carry both SheetSize and the axis ID, so a device that fixes only
		// the width disables the width field through SheetWidth.
		setControlState(view.getPnlSheet().getLblWidth(), enable, true, new String[]{"SheetSize", "SheetWidth"});
		setControlState(view.getPnlSheet().getTxtWidth(), enable, true, new String[]{"SheetSize", "SheetWidth"});
		setControlState(view.getPnlSheet().getLblHeight(), enable, true, new String[]{"SheetSize", "SheetHeight"});
		setControlState(view.getPnlSheet().getTxtHeight(), enable, true, new String[]{"SheetSize", "SheetHeight"});
		setControlState(view.getPnlSheet().getLblGripperWidth(), enable, false, new String[]{"SheetGripper"});
		setControlState(view.getPnlSheet().getTxtGripperWidth(), enable, false, new String[]{"SheetGripper"});
		
		// Grain direction controls follow GrainDirection, which DeviceMediaStateSetting hides for
		// roll media, matching the forced Y direction in setPaperParam.
		setControlState(view.getPnlSheet().getLblGrainDirection(), enable, false, new String[]{"GrainDirection"});
		setControlState(view.getPnlSheet().getPnlGrainDirection(), enable, false, new String[]{"GrainDirection"});

		setControlState(view.getPnlSheet().getLblPunchHole(), enable, false, new String[]{"PunchedHole"});
		setControlState(view.getPnlSheet().getTxtPunchHole(), enable, false, new String[]{"PunchedHole"});
		
		setControlState(view.getPnlSheet().getLblThickness(), enable, false, new String[]{"SheetThickness"});
		setControlState(view.getPnlSheet().getTxtThickness(), enable, false, new String[]{"SheetThickness"});

		setControlState(view.getPnlSheet().getLblInvalidArea(), enable, false, new String[]{"InvalidArea"});
		setControlState(view.getPnlSheet().getInvalidAreaPanel(), enable, false, new String[]{"InvalidArea"});

		// The base-point label is passed twice, first with all three base-point IDs and then with
		// BasePoint alone; the later call runs last.
		BasePointPanel basePointPanel = view.getSheetInfoPanel().getSheetPanel().getBasePointPanel();
		setControlState(basePointPanel.getLblBasePoint(), enable, false, new String[]{"BasePoint", "AllocateRef", "Offset"});

		setControlState(basePointPanel.getLblAllocateRef(), enable, false, new String[]{"AllocateRef"});
		setControlState(basePointPanel.getBtnFinished(), enable, false, new String[]{"AllocateRef"});
		setControlState(basePointPanel.getBtnTrim(), enable, false, new String[]{"AllocateRef"});
		setControlState(basePointPanel.getPnlAllocateRef(), enable, false, new String[]{"AllocateRef"});

		setControlState(basePointPanel.getLblBasePoint(), enable, false, new String[]{"BasePoint"});
		setControlState(basePointPanel.getCmbBasePoint(), enable, false, new String[]{"BasePoint"});

		setControlState(basePointPanel.getLblOffset(), enable, false, new String[]{"Offset"});
		setControlState(basePointPanel.getPnlOffsetLocation(), enable, false, new String[]{"Offset"});
	}
	
	/**
	 * Records the current bleed, margin and sheet invalid area as history and saves them. It does
	 * nothing when the view has no history data.
	 */
	private void setHistoryData(PrintPanel view, PrintSettingData data) {
		PrintHistoryData historyData = view.getPrintHistoryData();
		
		if (historyData == null) {
			return ;
		}
		
		double[] foldLayoutAreaBleeds = null;
		double[] engravingMargins = null;
		double[] invalidAreas = null;
		
		// Each set is reread from its fields; on a parse failure it falls back to the array
		// already held in data, which the update methods just refreshed.
		try {
			foldLayoutAreaBleeds = new double[] {
					view.getFoldLayoutAreaBleedPanel().getTxtBleedTop().getPrecisionDouble(UnitUtil.getPOINT()),
					view.getFoldLayoutAreaBleedPanel().getTxtBleedBottom().getPrecisionDouble(UnitUtil.getPOINT()),
					view.getFoldLayoutAreaBleedPanel().getTxtBleedLeft().getPrecisionDouble(UnitUtil.getPOINT()),
					view.getFoldLayoutAreaBleedPanel().getTxtBleedRight().getPrecisionDouble(UnitUtil.getPOINT()) };
		} catch (NumberFormatException e) {
			foldLayoutAreaBleeds = data.getLayoutBleed();
		}

		try {
			engravingMargins = new double[]{
					view.getPnlMargin().getTxtMarginTop().getPrecisionDouble(UnitUtil.getPOINT()),
					view.getPnlMargin().getTxtMarginBottom().getPrecisionDouble(UnitUtil.getPOINT()),
					view.getPnlMargin().getTxtMarginLeft().getPrecisionDouble(UnitUtil.getPOINT()),
					view.getPnlMargin().getTxtMarginRight().getPrecisionDouble(UnitUtil.getPOINT()) };
		} catch (NumberFormatException e) {
				engravingMargins = data.getMarginBox();
		}
		
		try {
			invalidAreas = new double[]{
					view.getPnlSheet().getInvalidAreaPanel().getTxtTop().getPrecisionDouble(UnitUtil.getPOINT()),
					view.getPnlSheet().getInvalidAreaPanel().getTxtBottom().getPrecisionDouble(UnitUtil.getPOINT()),
					view.getPnlSheet().getInvalidAreaPanel().getTxtLeft().getPrecisionDouble(UnitUtil.getPOINT()),
					view.getPnlSheet().getInvalidAreaPanel().getTxtRight().getPrecisionDouble(UnitUtil.getPOINT()) };
		} catch (NumberFormatException e) {
				invalidAreas = data.getPaperInvalidArea();
		}
		
		// Each parameter is stored in the history and its combo entry text refreshed, in the order
		// bleed, margin, invalid area.
		FoldLayoutAreaBleedParam foldLayoutAreaBleedParam = new FoldLayoutAreaBleedParam(foldLayoutAreaBleeds);
		historyData.setHistoryParam(foldLayoutAreaBleedParam);
		view.updateHistoryItem(ParamMod.FoldLayoutAreaBleed, foldLayoutAreaBleedParam.getDispString());
		
		EngravingMarginParam marginParam = new EngravingMarginParam(engravingMargins);
		historyData.setHistoryParam(marginParam);
		view.updateHistoryItem(ParamMod.Engraving, marginParam.getDispString());

		InvalidAreaParam invalidAreaParam = new InvalidAreaParam(invalidAreas);
		historyData.setHistoryParam(invalidAreaParam);
		view.updateHistoryItem(ParamMod.InvalidArea, invalidAreaParam.getDispString());

		// Saved only after all three parameters are set.
		historyData.save();
	}

	/**
	 * デフォルトUI設定のセットを行う
	 */
	@Override
	public void setDefaultUISetting(DefaultUISettingData defaultData) {
		// Needs basic setting data for its binding type, which selects the default. When the model
		// already holds data, each field is copied from that default, and the plate and paper
		// media are cloned. When the model holds none, the default object itself is stored, which
		// may be null.
		if (defaultData != null && defaultData.getBasicSettingData() != null) {
			PrintSettingData printSettingData = getModel().getPrintSettingData();
			PrintSettingData defaultPrintSettingData = defaultData.getPrintSettingData(defaultData
					.getBasicSettingData().getBindingType());
			if (printSettingData != null) {
				if (defaultPrintSettingData != null) {
					printSettingData.setIsPrintSet(defaultPrintSettingData.isPrintSet());
					printSettingData.setPrintStile(defaultPrintSettingData.getPrintStile());
					printSettingData.setPrintStile_NoPrint(defaultPrintSettingData.getPrintStile_NoPrint());
					printSettingData.setPrintingMethod(defaultPrintSettingData.getPrintingMethod());
					printSettingData.setPlatePaperTemplate(defaultPrintSettingData.getPlatePaperTemplate());
					printSettingData.setPlateSize(defaultPrintSettingData.getPlateSize());
					printSettingData.setPlateGripperWidth(defaultPrintSettingData.getPlateGripperWidth());
					printSettingData.setPlateCenterOffset(defaultPrintSettingData.getPlateCenterOffset());
					printSettingData.setPaperSize(defaultPrintSettingData.getPaperSize());
					printSettingData.setPaperGripperWidth(defaultPrintSettingData.getPaperGripperWidth());
					printSettingData.setPaperDirection(defaultPrintSettingData.getPaperDirection());
					printSettingData.setPaperThickness(defaultPrintSettingData.getPaperThickness());
					printSettingData.setLayoutBasePointType(defaultPrintSettingData.getLayoutBasePointType());
					printSettingData.setLayoutBasePoint(defaultPrintSettingData.getLayoutBasePoint());
					printSettingData.setLayoutOffset(defaultPrintSettingData.getLayoutOffset());
					printSettingData.setPaperInvalidArea(defaultPrintSettingData.getPaperInvalidArea());
					printSettingData.setMarginBox(defaultPrintSettingData.getMarginBox());
					printSettingData.setLayoutBleed(defaultPrintSettingData.getLayoutBleed());
					printSettingData.setIsReverseStripping(defaultPrintSettingData.isReverseStripping());
					// Signature data gets the same reverse-stripping flag, since
					// setPrintStyleParam reads the checkbox from the signature data.
					if (getModel().getSignatureData() != null) {
						getModel().getSignatureData().setIsReverseStripping(defaultPrintSettingData.isReverseStripping());
					}
					printSettingData.setPlateMedia(defaultPrintSettingData.getPlateMedia().clone());
					printSettingData.setPaperMedia(defaultPrintSettingData.getPaperMedia().clone());
					printSettingData.setIsPunchedHole(defaultPrintSettingData.isPunchedHole());
					printSettingData.setPlateBasePoint(defaultPrintSettingData.getPlateBasePoint());
					printSettingData.setPaperBasePoint(defaultPrintSettingData.getPaperBasePoint());
					printSettingData.setIsExcludeGripper(defaultPrintSettingData.isExcludeGripper());
					printSettingData.setPlateInvalidArea(defaultPrintSettingData.getPlateInvalidArea());
					printSettingData.setPlatePaperOffset(defaultPrintSettingData.getPlatePaperOffset());
					printSettingData.setIsReverseStripping(defaultPrintSettingData.isReverseStripping());
					printSettingData.setIsIgnoreMargin(defaultPrintSettingData.isIgnoreMargin());
				}
			}
			else {
				// No existing data to merge into, so the model takes the default print setting for
				// the binding type as is.
				getModel().setPrintSettingData(defaultPrintSettingData);
			}
		}
	}
	
	/**
	 * Builds a plate media entry flagged temporary. It holds the data's plate media ID,
	 * descriptive name, the size as an NMTOKENS string of the x/y pair, and the gripper width as a
	 * string. Any exception returns null, which setPlateParam passes on and so clears the
	 * temporary entry.
	 */
	private MediaData createPlateTempMediaData(PrintSettingData printData) {
		try {
		MediaData tempData = new MediaData();
		tempData.setType(MediaType.PLATE);
		tempData.setID(printData.getDSS_PlateMediaID());
		tempData.setName(printData.getPlateMedia().getDescriptiveName());
		//size
		DoubleXyPair xy = DoubleXyPair.valueOf(printData.getPlateSize());
		tempData.setOption(MadiaInfomartionProperty.MediaInfoCommon.SIZE.getValue(),xy.toNMTOKENS());
		//gripperwidth
		tempData.setOption(MadiaInfomartionProperty.MediaInfoCommon.GRIPPER_WIDTH.getValue(), String.valueOf(printData.getPlateGripperWidth()));
		tempData.setIsTemporary(true);
		return tempData;
		} catch (Exception e) {
			return null;
		}
	}
	
	/**
	 * Paper counterpart of createPlateTempMediaData, using the paper media ID, paper size and
	 * paper gripper width, with type SHEET; any exception also returns null.
	 */
	private MediaData createSheetTempMediaData(PrintSettingData printData) {
		try {
		MediaData tempData = new MediaData();
		tempData.setType(MediaType.SHEET);
		tempData.setID(printData.getDSS_PaperMediaID());
		tempData.setName(printData.getPaperMedia().getDescriptiveName());
		//size
		DoubleXyPair xy = DoubleXyPair.valueOf(printData.getPaperSize());
		tempData.setOption(MadiaInfomartionProperty.MediaInfoCommon.SIZE.getValue(),xy.toNMTOKENS());
		//gripperwidth
		tempData.setOption(MadiaInfomartionProperty.MediaInfoCommon.GRIPPER_WIDTH.getValue(), String.valueOf(printData.getPaperGripperWidth()));
		tempData.setIsTemporary(true);
		return tempData;
		} catch (Exception e) {
			return null;
		}
	}

	/**
	 * Before saving the current data as the default for the binding type, the reverse-stripping
	 * flag is copied from the signature data. The checkbox writes there, so this keeps the saved
	 * default matching what the user chose.
	 */
	@Override
	public void updateDefaultUISetting(DefaultUISettingData defaultData) {
		if (defaultData != null && defaultData.getBasicSettingData() != null) {
			if (getModel().getPrintSettingData() != null && getModel().getSignatureData() != null) {
				getModel().getPrintSettingData().setIsReverseStripping(getModel().getSignatureData().isReverseStripping());
			}
			defaultData.setPrintSettingData(getModel().getPrintSettingData(),
					defaultData.getBasicSettingData().getBindingType());
		}
	}

    /**
     * Print settings report no effect on fold layout area accessories.
     */
    @Override
	public boolean isAffectFoldLayoutAreaAceesory() {
        return false;
    }
    
    /**
     * When opening, the panel receives the device media info and up to three state settings are
     * added before super.open. They are the device media limits, the Pre4m rule only when
     * ProductGetter reports Pre4m or PTR, and the printing method rule reading the live combo.
     */
    @Override
    public void open(boolean value) {
    	if (value) {
    		PrintPanel view = (PrintPanel) getSimpleSettingPanel();
    		view.setDeviceMediaInfo(this.getModel().getEQImpositionService().getDeviceMediaInfo());
    		
    		addUIStateSetting(new PrintManager.DeviceMediaStateSetting(this.getModel().getEQImpositionService().getDeviceMediaInfo()));
    		
    		if (ProductGetter.isPre4m() || ProductGetter.isPTR()) {
    			addUIStateSetting(new PrintManager.Pre4mStateSetting());
    		}
    		addUIStateSetting(new PrintManager.PrintingMethodStateSetting(view));
    	}
    	super.open(value);
    }
    
    /**
     * Default print setting for the binding type in the service's current basic setting; used as
     * the fallback for paper size, grain direction and layout base point.
     */
    private PrintSettingData getDefaultPrintSettingData() {
		return getDefaultData().getPrintSettingData(
				getModel().getEQImpositionService().getBasicSetting().getBindingType());
    }
    
    /**
	 * Pre4m専用のコントロールを判断するクラス
	 */
    
	public static class Pre4mStateSetting implements UIStateSetting {

		/**
		 * Stateless: every Pre4mStateSetting gives the same answers.
		 */
		public Pre4mStateSetting() {
		}

		@Override
		public boolean isEnableControl(String controlID, Component c) {
			return true;
		}

		/**
		 * Hides only SheetThickness and leaves every control enabled, so updatePaperParam stores a
		 * thickness of 0.001 through toPointDouble.
		 */
		@Override
		public boolean isVisibleControl(String controlID, Component c) {
			if (controlID.equals("SheetThickness")) {
				return false;
			}
			return true;
		}
	}

	
	/**
	 * デバイスの印刷方式専用のコントロールを判断するクラス
	 */
    
	public static class PrintingMethodStateSetting implements UIStateSetting {
		
		/**
		 * Control IDs hidden for the POD and NO_DEVICE printing methods; every constructor fills
		 * them through init.
		 */
		private List<String> mPODUnVisibleControlList = new ArrayList<>();
		private List<String> mNoDeviceUnVisibleControlList = new ArrayList<>();

    	/**
    	 * A method set here wins over the panel's combo in getCurrentPrintingMethod.
    	 */
    	private PrintingMethod mPrintingMethod;
    	
    	private PrintPanel mPrintPanel;
    	
		/**
		 * With neither a panel nor a method, getCurrentPrintingMethod returns null and every
		 * control stays visible until setPrintingMethod is called.
		 */
		public PrintingMethodStateSetting() {
			init();
		}

		/**
		 * Panel form used by open: the printing method is read from the panel's combo at each
		 * check, so visibility follows the current selection.
		 */
		public PrintingMethodStateSetting(PrintPanel panel) {
			mPrintPanel = panel;
			init();
		}
		
    	/**
    	 * Fixed-method form: visibility is decided by this method regardless of any panel.
    	 */
    	public PrintingMethodStateSetting(PrintingMethod method) {
    		mPrintingMethod = method;
			init();
		}

    	/**
    	 * POD hides the plate groups, plate/paper base point and work-and-turn. NO_DEVICE hides
    	 * those plus the sheet groups, invalid area, allocate reference, base point and offset.
    	 */
    	private void init() {
    		mPODUnVisibleControlList.add("Plate");
    		mPODUnVisibleControlList.add("PlateInfo");
    		mPODUnVisibleControlList.add("PlatePaperBasePoint");
    		mPODUnVisibleControlList.add("WorkAndTurnOrTumble");

    		mNoDeviceUnVisibleControlList.add("Plate");
    		mNoDeviceUnVisibleControlList.add("PlateInfo");
    		mNoDeviceUnVisibleControlList.add("Sheet");
    		mNoDeviceUnVisibleControlList.add("SheetInfo");
    		mNoDeviceUnVisibleControlList.add("InvalidArea");
    		mNoDeviceUnVisibleControlList.add("PlatePaperBasePoint");
    		mNoDeviceUnVisibleControlList.add("WorkAndTurnOrTumble");
    		mNoDeviceUnVisibleControlList.add("AllocateRef");
    		mNoDeviceUnVisibleControlList.add("BasePoint");
    		mNoDeviceUnVisibleControlList.add("Offset");
	    }
		
		/**
		 * Disables WorkAndTurnOrTumble while the first front-only radio is selected and enables
		 * everything else. The radio is read at each call.
		 */
		@Override
		public boolean isEnableControl(String controlID,Component c) {
			if (controlID.equals("WorkAndTurnOrTumble") && 
					mPrintPanel.getPnlPrintingStyle().getRdoFrontOnly1().isSelected()) {
					// 方式が「片面」の場合、天地方式コントロールはDisableに
					return false;
			}
			return true;
		}

		/**
		 * Example: with POD, Plate is hidden but Sheet stays visible; with NO_DEVICE both are
		 * hidden. Any other method, or no method, shows every control.
		 */
		@Override
		public boolean isVisibleControl(String controlID,Component c) {
			PrintingMethod printingMethod = getCurrentPrintingMethod();
			
	    	if (printingMethod != null) {
	    		switch(printingMethod) {
	    		case POD:
	    			if (mPODUnVisibleControlList.contains(controlID)) {
	    				return false;
	    			}
	    			break;
	    		case NO_DEVICE:
	    			if (mNoDeviceUnVisibleControlList.contains(controlID)) {
	    				return false;
	    			}
	    			break;
	    		}
	    	}
	    		
			return true;
		}
		
		/**
		 * Replaces the fixed method; a non-null value takes priority over the panel combo from
		 * then on.
		 */
		public void setPrintingMethod(PrintingMethod method) {
			mPrintingMethod = method;
		}

		/**
		 * Prefers the fixed method, then the panel combo's value through PrintingMethod.get, and
		 * returns null when neither is available.
		 */
		private PrintingMethod getCurrentPrintingMethod(){
			if (mPrintingMethod != null) {
				return mPrintingMethod;
			}
			if (mPrintPanel != null) {
				return PrintingMethod.get(
						mPrintPanel.getCmbPrintMethod().getValue());
			}
			return null;
		}
	}
    
    
    
	/**
	 * Derives disabled and hidden control IDs once, in the constructor, from the device media info
	 * passed in; later device changes need a new instance.
	 */
	class DeviceMediaStateSetting implements UIStateSetting {

		/**
		 * IDs whose non-label controls are disabled; labels are exempt in isEnableControl.
		 */
		private List<String> mDisabledControlList = new ArrayList<>();

		/**
		 * IDs whose controls are hidden, labels included.
		 */
		private List<String> mUnVisibleControlList = new ArrayList<>();

		/**
		 * Example: paper width 500 and height 0 disable SheetWidth and SheetInfo but not
		 * SheetHeight. Styles the device cannot print are both hidden and disabled, and roll media
		 * hides the grain direction.
		 */
		public DeviceMediaStateSetting(IDeviceMediaInfo info) {
			if (info != null) {
				if (info.getPaperWidth() > 0.0) {
					mDisabledControlList.add("SheetWidth");
				}

				if (info.getPaperHeight() > 0.0) {
					mDisabledControlList.add("SheetHeight");
				}

				if (info.getPaperWidth() > 0.0 || info.getPaperHeight() > 0.0) {
					mDisabledControlList.add("SheetInfo");
				}
				
				if (!info.isPunchedHole()) {
					mUnVisibleControlList.add("PunchedHole");
				}
				
				if (!info.canSimplex()) {
					mUnVisibleControlList.add("WorkStyle_Simplex");
					mDisabledControlList.add("WorkStyle_Simplex");
				}

				if (!info.canWorkAndBack()) {
					mUnVisibleControlList.add("WorkStyle_WorkAndBack");
					mDisabledControlList.add("WorkStyle_WorkAndBack");
				}
				
				if (!info.canPerfecting()) {
					mUnVisibleControlList.add("WorkStyle_Perfecting");
					mDisabledControlList.add("WorkStyle_Perfecting");
				}
				
				if (info.getMediaUnit().equals(MediaUnit.ROLL)) {
					mUnVisibleControlList.add("GrainDirection");
				}
			}
			else {
				// Without device info the punch hole is always hidden. On DFE products a style is
				// hidden and disabled when PrintingStylePanel reports it not enabled for the
				// printer list. If a check throws, the trace is printed and IDs added before the
				// failure remain.
				mUnVisibleControlList.add("PunchedHole");
				if(ProductGetter.isDFE()){
					try {
						if (!PrintingStylePanel.isEnabledPrintStyle(ImpConst.PrintStyle.SIMPLEX, 
								PrinterInfoGetter.getPrinterInfoList())) {
							mUnVisibleControlList.add("WorkStyle_Simplex");
							mDisabledControlList.add("WorkStyle_Simplex");
						}
						if (!PrintingStylePanel.isEnabledPrintStyle(ImpConst.PrintStyle.WORK_AND_BACK, 
								PrinterInfoGetter.getPrinterInfoList())) {
							mUnVisibleControlList.add("WorkStyle_WorkAndBack");
							mDisabledControlList.add("WorkStyle_WorkAndBack");
						}
						if (!PrintingStylePanel.isEnabledPrintStyle(ImpConst.PrintStyle.PERFECTING, 
								PrinterInfoGetter.getPrinterInfoList())) {
							mUnVisibleControlList.add("WorkStyle_Perfecting");
							mDisabledControlList.add("WorkStyle_Perfecting");
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
		}

		/**
		 * Labels are never disabled here, so with SheetWidth disabled the width label stays
		 * enabled while its text field is disabled.
		 */
		@Override
		public boolean isEnableControl(String controlID,Component c) {
			boolean disabled = mDisabledControlList.contains(controlID);
			if (disabled && !(c instanceof JLabel)) {
				return false;
			}
			return true;
		}

		/**
		 * Visibility depends only on the ID, so labels and fields under a hidden ID are hidden
		 * together.
		 */
		@Override
		public boolean isVisibleControl(String controlID,Component c) {
			boolean unVisible = mUnVisibleControlList.contains(controlID);
			if (unVisible) {
				return false;
			}
			return true;
		}
	}
}
