/*
 * Holds an output type string and an output condition string, each read and replaced by its own
 * getter and setter without checks.
 */
package jp.co.pelvalix.equios.eqimp.ifc.data.edit;

import java.io.Serializable;

public class DS_OutputInfo implements Cloneable, Serializable {

	private String mOutputType;
	private String mOutputCondition;

	/**
	 * Field-by-field copy through Object.clone; the two objects then change independently because
	 * setters only swap string references.
	 */
	public DS_OutputInfo clone() {
		try {
			return ( DS_OutputInfo ) super.clone() ;
		} catch ( CloneNotSupportedException e ) {
			return null;
		}
	}

	public String getOutputType() {
		return mOutputType;
	}
	
	public void setOutputType( String outtype ) {
		mOutputType = outtype;
	}

	public String getOutputCondition() {
		return mOutputCondition;
	}
	
	public void setOutputCondition( String outcond ) {
		mOutputCondition = outcond;
	}

}
