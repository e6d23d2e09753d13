/*
 * Holds the inputs for expanding a comment macro: the CommentMacro itself, the job and section
 * names, a separator string and a sheet index offset. It is a mutable holder with no validation,
 * and the object fields start as null.
 */
package jp.co.pelvalix.equios.eqimp.anyjdf.output;

import jp.co.pelvalix.egleg.imposition.sub.CommentMacro;

public class MacroDataParam {

	private CommentMacro mCommentMacro;
	private String mJobName;
	private String mSectionName;
	private String mSeparator;
	private int mSheetIndexOffset;

	public MacroDataParam() {
		mCommentMacro = null;
		mJobName = null;
		mSectionName = null;
		mSeparator = null;
		// Starts at -1, not 0, so a 0 from getSheetIndexOffset means the offset was set
		// explicitly.
		mSheetIndexOffset = -1;
	}

    public void setCommentMacro(CommentMacro cm){
    	mCommentMacro = cm;
    }

    public CommentMacro getCommentMacro(){
    	return mCommentMacro;
    }

    public void setJobName(String inputJobName) {
    	mJobName = inputJobName;
    }

    public String getJobName() {
    	return mJobName;
    }

    public void setSectionName(String sectionName){
    	mSectionName = sectionName;
    }

    public String getSectionName(){
    	return mSectionName;
    }

    public void setSeparator(String separator){
    	mSeparator = separator;
    }

    public String getSeparator(){
    	return mSeparator;
    }

	public void setSheetIndexOffset(int sheetIndex) {
		mSheetIndexOffset = sheetIndex;
	}

	public int getSheetIndexOffset() {
		return mSheetIndexOffset;
	}
}
