package jp.co.pelvalix.equios.ui.feature.jobdetail.dialog.zoomlayout.listener;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.geom.Point2D;
import java.util.List;

import javax.swing.SwingUtilities;

import jp.co.pelvalix.equios.eqimp.ifc.command.IImpPropFindCommand;
import jp.co.pelvalix.equios.eqimp.impdetail.common.data.entity.IFWObject;
import jp.co.pelvalix.equios.eqimp.impdetail.data.entity.barcode.Barcode;
import jp.co.pelvalix.equios.eqimp.impdetail.data.entity.fold.Fold;
import jp.co.pelvalix.equios.eqimp.proc.macro.EQBarcodeMacroConverter;
import jp.co.pelvalix.equios.eqimp.proc.macro.EQMacroConvertResult;
import jp.co.pelvalix.equios.eqimp.proc.macro.EQMacroParam;
import jp.co.pelvalix.equios.job.body.model.impl.xml.section.MacroValues;
import jp.co.pelvalix.equios.ui.feature.impdetail.window.layout.eqimp.LayoutLayeredPane;
import jp.co.pelvalix.equios.ui.feature.impdetail.window.layout.eqimp.event.listener.IEditTargetSelectEventListener;
import jp.co.pelvalix.equios.ui.feature.impdetail.window.layout.eqimp.event.listener.data.SelectEditTargetData;
import jp.co.pelvalix.equios.ui.feature.jobdetail.dialog.ZoomLayoutDlg;

/**
 * Listener class for selecting events of accessory.
 */
public class AccessorySelectEventListener implements IEditTargetSelectEventListener {

	/** Zoom dialog of layout */
	private ZoomLayoutDlg mZoomLayoutDlg;

	/**
	 * Constructor.
	 * @param zoomLayoutDlg Zoom dialog of layout
	 */
	public AccessorySelectEventListener(ZoomLayoutDlg zoomLayoutDlg) {
		mZoomLayoutDlg = zoomLayoutDlg;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void notify(SelectEditTargetData selectData) {
		notify(selectData,
				mZoomLayoutDlg.getLayoutScrollPane().getLayeredPane(),
				mZoomLayoutDlg.getBarcodePreviewController(),
				mZoomLayoutDlg.isFront());
	}

	/**
	 * Notifies event corresponded to selecting target data to preview controller.
	 * @param selectData Events corresponded to selecting target data.
	 * @param layoutLayeredPane Layer perspective pane of layout
	 * @param previewController Preview controller of accessory
	 * @param isFront <code>true</code> if it is printed on obverse.
	 */
	void notify(SelectEditTargetData selectData,
			LayoutLayeredPane layoutLayeredPane, BarcodePreviewController previewController, boolean isFront) {

		// If a barcode is hilighted, its preview is added.
		List selectList = selectData.getSelectObjectList();
		// Only a single selected object can show a preview; a null, empty or multiple selection
		// hides it.
		if(selectList != null && selectList.size() == 1) {

			// Preview is set if selectData is barcode object.
			IFWObject obj = (IFWObject)selectList.get(0);
			// A single selection that is not a barcode leaves the current preview as it is,
			// neither updated nor hidden.
			if(obj instanceof Barcode) {
				Barcode barcode = (Barcode)obj;

				// preview data
				Barcode previewData = (Barcode)obj.cloneFWObject();
				// Identity matrix {a, b, c, d, tx, ty}: no scaling, rotation or shift, so the
				// preview draws the barcode upright.
				previewData.setAttCTM(new double[] {1,0,0,1,0,0});
				previewData.setSelected(false);
				previewController.setPreviewData(previewData);

				// macro code
				EQBarcodeMacroConverter macroConverter = new EQBarcodeMacroConverter(
						barcode.getBarcodeInfo().getMMacro());
				// The macro is expanded from the barcode's own data; a conversion error shows the
				// result text in red.
				EQMacroConvertResult result = macroConverter.convert(createMacroParam(barcode));
				previewController.getPreviewPanel().getCodePanel().setCode(result.getMResurtString(),
						result.hasError());

				// information display location
				Point2D.Double[] frameMM = barcode.getFrameMinmax();
				// frameMM[0] and frameMM[1] are the minimum and maximum corners in layout
				// coordinates.
				Point2D.Double topleftGP = new Point2D.Double(frameMM[0].getX(), frameMM[0].getY());
				Point2D.Double downrightGP = new Point2D.Double(frameMM[1].getX(), frameMM[1].getY());
				Point2D.Double topleftDP = layoutLayeredPane.LPtoDP(isFront, topleftGP);
				Point2D.Double downrightDP = layoutLayeredPane.LPtoDP(isFront, downrightGP);
				// The height below is topleftDP.y minus downrightDP.y, so the maximum corner gives
				// the smaller device y. Example: (100, 300) and (250, 220) give location (100,
				// 220) and size 150 by 80.
				Point locationDP = new Point((int)topleftDP.x, (int)downrightDP.y);
				// LPtoDP returns coordinates relative to the draw panel of the shown side, so that
				// panel is the conversion source.
				Component owner = layoutLayeredPane.getDrawPanel(isFront ? "front" : "back");
				// Changes locationDP in place to screen coordinates.
				SwingUtilities.convertPointToScreen(locationDP, owner);

				// information display size
				Dimension dimension = new Dimension(
						(int)(downrightDP.x - topleftDP.x), (int)(topleftDP.y - downrightDP.y));

				// show code preview
				previewController.showPreview(new Rectangle(locationDP, dimension), false);
			}
		} else {
			// code preview becomes in non-display state.
			previewController.hidePreview();
		}
	}

	/**
	 * Creates macro parameter.
	 * @param barcode Barcode
	 * @return macro parameter
	 */
	private EQMacroParam createMacroParam(Barcode barcode) {
		// sheet index offset
		MacroValues macroValues = mZoomLayoutDlg.getSectionProperty().getMacroValues();
		// The offset stays 0 when the section has no macro values.
		int sheetIndexOffset = 0;
		if (macroValues != null) {
			sheetIndexOffset = macroValues.getSheetIndexOffset();
		}

		// fold No
		int mfoldNo = 0;
		// Barcodes not placed under a Fold get fold number -1, with no offset applied.
		if (barcode.getFWParent() instanceof Fold) {
			mfoldNo = barcode.getMFoldNo() + sheetIndexOffset;
		} else {
			mfoldNo = -1;
		}

		// section No
		int sectionNo = mZoomLayoutDlg.getSigNumber();

		// total fold count
		IImpPropFindCommand findCommand = mZoomLayoutDlg.getEQImpositionService()
				.getPropFindCommand();
		// The offset is added to the total fold count, but not to the total sheet count.
		int allFoldNo = findCommand.getAllFoldNum() + sheetIndexOffset;

		// total sheet count
		int allSheetNo = findCommand.getAllSheetNum();

		EQMacroParam macroParam = new EQMacroParam();
		// The sheet number is set from the signature number.
		macroParam.setMSheetNo(sectionNo);
		macroParam.setMFoldNo(mfoldNo);
		macroParam.setMAllFoldNum(allFoldNo);
		macroParam.setMAllSheetNum(allSheetNo);

		return macroParam;
	}
}
