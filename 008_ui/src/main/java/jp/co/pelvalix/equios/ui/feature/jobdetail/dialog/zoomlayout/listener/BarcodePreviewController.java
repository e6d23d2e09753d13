/*
 * Supplies the popup barcode preview to the PreviewController base, which is built with a new
 * PopupPreviewManager. The controller holds three things: the barcode that the preview draws, a
 * BarcodePreviewPanel created once on first request, and the component that the preview is
 * registered on. Callers set the data and the panel's code text before asking the base to show the
 * preview.
 */
package jp.co.pelvalix.equios.ui.feature.jobdetail.dialog.zoomlayout.listener;

import javax.swing.JComponent;

import jp.co.pelvalix.equios.eqimp.impdetail.data.entity.barcode.Barcode;
import jp.co.pelvalix.equios.ui.feature.imposition.component.preview.PreviewController;
import jp.co.pelvalix.equios.ui.feature.imposition.setting.common.PopupPreviewManager;
import jp.co.pelvalix.equios.ui.feature.jobdetail.dialog.zoomlayout.BarcodePreviewPanel;

/**
 * Barcode preview controller.
 */
public class BarcodePreviewController extends PreviewController {

	/** Barcode preview panel. */
	private BarcodePreviewPanel mBarcodePreviewPanel;

	/** Preview data */
	private Barcode mPreviewData;

	/** registration target. */
	private JComponent mTarget;

	/**
	 * Constructor.
	 * @param target registration target
	 */
	public BarcodePreviewController(JComponent target) {
		super(new PopupPreviewManager());
		mTarget = target;
	}

	/**
	 * Sets preview data.
	 * @param previewData barcode.
	 */
	public void setPreviewData(Barcode previewData) {
		// Stores the reference as given, so callers pass a copy of the barcode if later edits must
		// not show up in the preview.
		mPreviewData = previewData;
	}

	@Override
	public Barcode getPreviewData() {
		return mPreviewData;
	}

	@Override
	public BarcodePreviewPanel getPreviewPanel() {
		// Each call returns the same panel, so code text set on it persists between showings.
		if (mBarcodePreviewPanel == null) {
			mBarcodePreviewPanel = new BarcodePreviewPanel();
		}
		return mBarcodePreviewPanel;
	}

	@Override
	public JComponent getTarget() {
		return mTarget;
	}
}
