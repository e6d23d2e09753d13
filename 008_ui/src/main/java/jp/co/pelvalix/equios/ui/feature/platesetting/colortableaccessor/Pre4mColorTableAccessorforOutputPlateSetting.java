/*
 * Supplies the system EA colour table location for the output plate setting. The URL is built once
 * from the job root and the job-name-based path, then kept in the inherited mURL_EA_Sys. The class
 * also reports a fixed class name and turns the plate maximum check on.
 */
package jp.co.pelvalix.equios.ui.feature.platesetting.colortableaccessor;

import java.net.MalformedURLException;
import java.net.URL;

import jp.co.pelvalix.egleg.util.fstr.JobFolderStructure;
import jp.co.pelvalix.equios.job.body.model.impl.xml.job.JobProperty;

/**
 * <p>Pre4mカラーテーブルを扱うクラスです。</p>
 *
 */
public class Pre4mColorTableAccessorforOutputPlateSetting 
	extends AbstractColorTableAccessorforOutputPlateSetting {

	
	public Pre4mColorTableAccessorforOutputPlateSetting(JobProperty inProperty){
		super(inProperty);
	}
	
	
	@Override
	protected URL getURLEA_ColorTableforSystem() {
		
		// The URL is built only while the field is null. On a malformed URL the stack trace is
		// printed and null is returned, so the next call tries again.
		if (mURL_EA_Sys == null){

			try {
				mURL_EA_Sys = new URL(
					mJobProperty.getJobRoot() 
					+ "/"
					+ JobFolderStructure.getEA_ColorTableTxtPath( 
							mJobProperty.getJobName()));
				
			} catch (MalformedURLException e) {
				e.printStackTrace();
						
			}
		}
		return mURL_EA_Sys;
	}

	
	@Override
	protected String getClassName() {
		return "Pre4mColorTableAccessor";
	}

	
	@Override
	public boolean isCheckPlateMax() {
		return true;
	}

	
}
