/*
 * Maps each element name met while parsing to a new data object for the ganging material list
 * model. Objects below the root receive mRootDataObject as their update manager, so later edits
 * through their public setters raise one shared change flag. Unknown names get a DummyDataObject,
 * which the appendChild methods of the section, signature and surface classes drop in their empty
 * else branch.
 */
package jp.co.pelvalix.equios.job.body.model.impl.xml.gangingmateriallist;

import jp.co.pelvalix.equios.job.body.model.base.DataObjectInterface;
import jp.co.pelvalix.equios.job.body.model.base.JobModelXMLHandler;
import jp.co.pelvalix.equios.job.body.model.impl.xml.docpages.ColorEntry;
import jp.co.pelvalix.equios.job.body.model.impl.xml.dummy.DummyDataObject;
import jp.co.pelvalix.equios.job.body.model.impl.xml.section.MacroValues;

/**
 * GangingMaterialListモデル用SAXハンドラ<br>
 * RootElement GangingMaterialJobList
 */
public class XMLHandlerForGangingMaterialList extends JobModelXMLHandler {
	
    /**
     * DataObject生成
     * 
     * @param elementName 生成対象エレメント名称
     * @return 生成されたElementに対応するDataObjectInterface
     * @see jp.co.pelvalix.equios.job.body.model.base.JobModelXMLHandler#createDataObject(String)
     */
    @Override
    protected DataObjectInterface createDataObject(String elementName) {
    	DataObjectInterface dataObject = null;

        if ("GangingMaterialJobList".equals(elementName)) {
			dataObject = new GangingMaterialJobList();
        } else if ("GangingMaterialJob".equals(elementName)) {
			// Child objects take mRootDataObject where their constructors expect an
			// UpdateManagerInterface, so every node reports changes to the same root.
			dataObject = new GangingMaterialJob(mRootDataObject);
        } else if (GangingMaterialSection.ELEMENT_NAME.equals(elementName)) {
			dataObject = new GangingMaterialSection(mRootDataObject);
        } else if (GangingMaterialSignature.ELEMENT_NAME.equals(elementName)) {
			dataObject = new GangingMaterialSignature(mRootDataObject);
        } else if (GangingMaterialSurface.ELEMENT_NAME.equals(elementName)) {
			dataObject = new GangingMaterialSurface(mRootDataObject);
        } else if ("ColorEntry".equals(elementName)) {
			dataObject = new ColorEntry(mRootDataObject);
        } else if ("GangingMaterialFold".equals(elementName)) {
			dataObject = new GangingMaterialFold(mRootDataObject);
        } else if ("MacroValues".equals(elementName)) {
			dataObject = new MacroValues(mRootDataObject);
        } else {
			// 未知のタグの場合
            dataObject = new DummyDataObject();
        }
		
        // The result is never null, since every branch, including the fallback, assigns an object.
        return dataObject;
	}

}
