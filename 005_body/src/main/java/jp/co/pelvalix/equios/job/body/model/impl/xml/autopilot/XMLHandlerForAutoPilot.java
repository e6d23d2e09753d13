/*
 * Turns an element name met during parsing into a new data object for the auto-pilot configuration
 * model. AutoPilotConfig is built without arguments, while every other known element receives
 * mRootDataObject from the base handler as its update manager, so their public setters all flag
 * that one object. Names that match no branch get a DummyDataObject, so the method never returns
 * null.
 */
package jp.co.pelvalix.equios.job.body.model.impl.xml.autopilot;

import jp.co.pelvalix.equios.job.body.model.base.DataObjectInterface;
import jp.co.pelvalix.equios.job.body.model.base.JobModelXMLHandler;
import jp.co.pelvalix.equios.job.body.model.impl.xml.dummy.DummyDataObject;

/**
 ***********************************************************
 * DataObjectインスタンス生成委譲クラス
 ***********************************************************
 */
public class XMLHandlerForAutoPilot extends JobModelXMLHandler
{

	/**
	 *<p>createDataObject<br>
	 *メソッド説明：<br>
	 *入力された要素名に対応するデータオブジェクトインスタンスを生成し、インスタンスを返す。<br>
	 *<br>
	 *@param className String 要素名
	 *@return DataObjectInterface
	 *        <br></p>
	 */
	@Override
	protected DataObjectInterface createDataObject(String className){
		DataObjectInterface dataObject = null;
		// Names are compared with exact, case-sensitive equals; for example "satisfynotification"
		// falls through to the dummy branch.
		if("AutoPilotConfig".equals(className)){
			//ルート要素AutoPilotConfig
			dataObject = new AutoPilotConfig();
		}else if("AutoMainFlow".equals(className)){
			dataObject = new AutoMainFlow(mRootDataObject);
		}else if("AutoTicket".equals(className)){
			dataObject = new AutoTicket(mRootDataObject);
		}else if("PageAssignIntent".equals(className)){
			dataObject = new PageAssignIntent(mRootDataObject);
		}else if("AutoPageAssign".equals(className)){
			dataObject = new AutoPageAssign(mRootDataObject);
		}else if("PortalSystem".equals(className)){
			dataObject = new PortalSystem(mRootDataObject);
		}else if("RemoteWorker".equals(className)){
			dataObject = new RemoteWorker(mRootDataObject);
		}else if(Versioning.ELEMENT_NAME.equals(className)){
			dataObject = new Versioning(mRootDataObject);
		}else if("InputWorkFlowList".equals(className)){
			dataObject = new InputWorkFlowList(mRootDataObject);
		}else if("InputWorkFlow".equals(className)){
			dataObject = new InputWorkFlow(mRootDataObject);
		}else if("InputConditionList".equals(className)){
			dataObject = new InputConditionList(mRootDataObject);
		}else if("InputCondition".equals(className)){
			dataObject = new InputCondition(mRootDataObject);
		}else if(SatisfyNotification.ELEMENT_NAME.equals(className)){
			dataObject = new SatisfyNotification(mRootDataObject);
		}else if(TicketPublishingTarget.ELEMENT_NAME.equals(className)){
			dataObject = new TicketPublishingTarget(mRootDataObject);
		}else if(ExecutionRuleList.ELEMENT_NAME.equals(className)){
			dataObject = new ExecutionRuleList(mRootDataObject);
		}else if(ResultReportTargetList.ELEMENT_NAME.equals(className)){
			dataObject = new ResultReportTargetList(mRootDataObject);
		}else{
			// A placeholder instead of null keeps the return value usable for any unrecognised
			// name.
			dataObject = new DummyDataObject();
		}
		return dataObject;
	}


}
