/*
 * Maps each XML element name to a new, empty data object for the AutoPilot4Section document. Every
 * object except the AutoPilot4Section root is given mRootDataObject as its update manager, so
 * edits anywhere in the tree report to the same root.
 */
package jp.co.pelvalix.equios.job.body.model.impl.xml.autopilot4section;

import jp.co.pelvalix.equios.job.body.model.base.DataObjectInterface;
import jp.co.pelvalix.equios.job.body.model.base.JobModelXMLHandler;
import jp.co.pelvalix.equios.job.body.model.impl.xml.ow.LinkedPart;
import jp.co.pelvalix.equios.job.body.model.impl.xml.ow.LinkedPartList;

public class XMLHandlerForAutoPilot4Section extends JobModelXMLHandler {
  
  @Override
  protected DataObjectInterface createDataObject(String element) {
    DataObjectInterface ret = null;
    
    // The root is created with no manager argument; every other node found below it receives
    // mRootDataObject.
    if("AutoPilot4Section".equals(element)) {
      ret = new AutoPilot4Section();
    }
    else if(OutputWorkFlowRef.ELEMENT_NAME.equals(element)) {
      ret = new OutputWorkFlowRef(mRootDataObject);
    }
    else if(OutputWorkFlowPartRef.ELEMENT_NAME.equals(element)) {
      ret = new OutputWorkFlowPartRef(mRootDataObject);
    }
    else if("LinkedPartList".equals(element)) {
      ret = new LinkedPartList(mRootDataObject);
    }
    else if("LinkedPart".equals(element)) {
      ret = new LinkedPart(mRootDataObject);
    }
    else if("ImpositionSetting".equals(element)) {
      ret = new ImpositionSetting(mRootDataObject);
    }
    
    // Returns null for any element name not listed here.
    return ret;
  }
}
