/*
 * Chooses which data object to create for each element name found in an optional job list
 * document, falling back to a placeholder object for names it does not know.
 */
package jp.co.pelvalix.equios.job.body.model.impl.xml.optionaljoblist;

import jp.co.pelvalix.equios.job.body.model.base.DataObjectInterface;
import jp.co.pelvalix.equios.job.body.model.base.JobModelXMLHandler;
import jp.co.pelvalix.equios.job.body.model.impl.xml.dummy.DummyDataObject;

public class XMLHandlerForOptionalJobList extends JobModelXMLHandler {

    @Override
    protected DataObjectInterface createDataObject(String elementName) {
        DataObjectInterface data = null;

        if ("OptionalJobList".equals(elementName)) {
            data = new OptionalJobList();
        } else if ("OptionalJobProperty".equals(elementName)) {
            // Children such as ProcessProgress and SectionProp receive the handler's root data
            // object as their update manager, so a public setter on any of them marks that root as
            // changed.
            data = new OptionalJobProperty(mRootDataObject);
        }else if (ProcessProgress.ELEMENT_NAME.equals(elementName)) {
            data = new ProcessProgress(mRootDataObject);
        }else if (SectionProp.ELEMENT_NAME.equals(elementName)) {
            data = new SectionProp(mRootDataObject);
        }else if("JobDetail".equals(elementName)){
            data = new JobDetail(mRootDataObject);
        }else if("ImageInfo".equals(elementName)){
            data = new ImageInfo(mRootDataObject);
        }else {
            // Unknown elements get a DummyDataObject rather than null.
            data = new DummyDataObject();
        }
        return data;
    }

}
