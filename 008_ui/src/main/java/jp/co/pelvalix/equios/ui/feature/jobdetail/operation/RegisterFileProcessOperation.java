/*
 * Supplies the job-detail frame's toggle button for registered-file processing, bound to the
 * "Process registerfile" action. The button is built lazily on first request and reused
 * afterwards. The operation reports itself as available unconditionally. Unlike the page-process
 * button, it keeps the default mouse handling.
 */
package jp.co.pelvalix.equios.ui.feature.jobdetail.operation;

import java.awt.Color;

import javax.swing.BorderFactory;
import javax.swing.JToggleButton;

import jp.co.pelvalix.equios.ui.common.bean.button.JToggleButtonExAction;
import jp.co.pelvalix.equios.ui.common.resource.icon.ImageLoader;
import jp.co.pelvalix.equios.ui.feature.jobdetail.JobDetailFrame;
import jp.co.pelvalix.equios.ui.resource.icon.feature.jobdetail.IconKeyJobDetail;

public class RegisterFileProcessOperation extends AbstJobOperation{

	public RegisterFileProcessOperation(JobDetailFrame jobDetailFrame) {
		super(jobDetailFrame);
	}

	/**
	 * @return mButton
	 */
	@Override
	public JToggleButton getButton() {
		if(mButton == null) {
			mButton = new JToggleButtonExAction(getJobDetailFrame().getJobDetailActionMap().get("Process registerfile"), false, true, true, false, false, true);
			mButton.setIcon(ImageLoader
				.getImageIcon(IconKeyJobDetail.JOBDETAIL_REGISTERFILE_PROCESS_41));
			mButton.setSelectedIcon(ImageLoader
				.getImageIcon(IconKeyJobDetail.JOBDETAIL_REGISTERFILE_PROCESS_PRS_41));
			mButton.setContentAreaFilled(false);
			mButton.setForeground(Color.white);
			mButton.setFocusPainted(false);
			mButton.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
		}
		return mButton;
	}

	/**
	 * 利用可否判定制御を表します。<br>
	 */
	@Override
	public boolean isValid() {
		// No product-code check is made here, so this operation is available on every product.
		boolean result = true;
		return result;
	}

}
