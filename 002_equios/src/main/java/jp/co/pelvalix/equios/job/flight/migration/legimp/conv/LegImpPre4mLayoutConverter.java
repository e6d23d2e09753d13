package jp.co.pelvalix.equios.job.flight.migration.legimp.conv;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import jp.co.pelvalix.equios.eqimp.impconv.data.ImpConvOutputInfoData;
import jp.co.pelvalix.swc.util.FileUtil;

/**
 * pre4.0/Layout conversion information from the data to the data 4.0 <br>
 * <br>
 */
public class LegImpPre4mLayoutConverter {

	/** Pre4.0 Layout path of LCP data */
	private String mPre4mImpPath = null; 
	
	/** Layout The start signature number to read target */
	private int mStartSignatureNo = 0;
	
	/** The final signature number to read Layout target */
	private int mEndSignatureNo = 0;
	
	/** Output execution result data */
	protected List<ImpConvOutputInfoData> mOutputInfoDataList = new ArrayList<ImpConvOutputInfoData>();

	/**
	 * Pre4.0 Layout setter path of LCP data
	 * 
	 * @param impPath Pre4.0 Layout path of LCP data
	 */
	public void setPre4mImpPath(String impPath){
		mPre4mImpPath = impPath;
	}
	
	/**
	 * The start signature number to read Layout target setter
	 * 
	 * @param startNo The start signature number to read Layout target
	 */
	public void setStartSignatureNo(int startNo){
		mStartSignatureNo = startNo;
	}
	
	/**
	 * The final signature number to read Layout target setter
	 * 
	 * @param endNo Layout The final signature number to read target
	 */
	public void setEndSignatureNo(int endNo){
		mEndSignatureNo = endNo;
	}
	
	/**
	 * Output execution result daa add Setter
	 * 
	 * @param outputInfoData ImpConv outputs the result data
	 */
	public void addOutputInfoData(ImpConvOutputInfoData outputInfoData){
		mOutputInfoDataList.add(outputInfoData);
	}

	/**
	 * Output execution result data getter
	 * 
	 * @return ImpConv outputs the result data List
	 */
	public List<ImpConvOutputInfoData> getOutputInfoDataList(){
		// This returns the live list, so callers also see later additions.
		return mOutputInfoDataList;
	}

	/*
	 * Pre4.0 Layout conversion processing of LCP data
	 * 
	 */
	public boolean convert(File tmpDir) {
		
		// mPre4mImpPath must be set first, because new File with a null path throws
		// NullPointerException.
		File pre4mFolder = new File(mPre4mImpPath);
		if(!pre4mFolder.exists()){
			return false;
		}
		
		// Copy to the work directory.
		if(!FileUtil.duplicateFolder(pre4mFolder, tmpDir)){
			return false;
		}
		
		// Success here means only that the folder was copied into tmpDir.
		return true;
	}
}
