/*
 * A SectionProp that names its element RootSectionProp through getElementName and hands its update
 * manager to the SectionProp constructor; all other behaviour comes from SectionProp.
 */
package jp.co.pelvalix.equios.job.body.model.impl.xml.optionaljob;

import jp.co.pelvalix.equios.job.body.model.base.DataObjectInterface;
import jp.co.pelvalix.equios.job.body.model.base.UpdateManagerInterface;

/**
 * <p>
 * Section properties written as the RootSectionProp element.<br>
 * </p>
 */
public class RootSectionProp extends SectionProp implements DataObjectInterface{
	static final String ELEMENT_NAME = "RootSectionProp";

	String getElementName(){
		return RootSectionProp.ELEMENT_NAME;
	}
	public RootSectionProp(UpdateManagerInterface aManager){
		super(aManager);
	}
		

}
