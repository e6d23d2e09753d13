/*
 * Downloads the optional job list XML from the server named in the GetOptionalJobListModel and
 * parses it into an OptionalJobList, which callers read through getOptionalJobList. setModel must
 * run first, because run and setResultDetail key every progress and response entry on the model's
 * server URL. run first registers a 0 percent progress entry. On success it raises that entry to
 * 100 and marks the response completed and finished. A null server URL or any caught fetch or
 * parse exception leaves para at 0 and ends in an aborted, finished response.
 */
package jp.co.pelvalix.equios.job.body.ctrl.impl;

import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;

import javax.xml.parsers.ParserConfigurationException;

import jp.co.pelvalix.egleg.util.fstr.JobFolderStructure;
import jp.co.pelvalix.egleg.util.fstr.WebDAVFolderStructure;
import jp.co.pelvalix.equios.job.body.ctrl.base.AbstractJobResponseExtension;
import jp.co.pelvalix.equios.job.body.ctrl.base.JobResponseInterface;
import jp.co.pelvalix.equios.job.body.ctrl.base.ProgressDetail;
import jp.co.pelvalix.equios.job.body.ctrl.base.ResponseDetail;
import jp.co.pelvalix.equios.job.body.ctrl.model.GetOptionalJobListModel;
import jp.co.pelvalix.equios.job.body.ctrl.model.ParentJobControllerModel;
import jp.co.pelvalix.equios.job.body.model.impl.xml.optionaljoblist.OptionalJobList;
import jp.co.pelvalix.equios.job.body.model.impl.xml.optionaljoblist.XMLManagerForOptionalJobList;
import jp.co.pelvalix.swc.net.rac.ConnectException;
import jp.co.pelvalix.swc.net.rac.FileMgr;
import jp.co.pelvalix.swc.net.rac.ProtocolException;
import jp.co.pelvalix.swc.net.rac.cache.CacheException;
import jp.co.pelvalix.swc.util.log.LogMessage;
import jp.co.pelvalix.swc.util.log.LoggerHolder;

import org.xml.sax.SAXException;

/**
 * オプショナルジョブリストの取得
 * 
 *
 */
public class GetOptionalJobListResponse extends AbstractJobResponseExtension{

	/** クラス名 */
	private static final String CLASS_NAME = "GetOptionalJobListResponse";
	
	/** model */
	private GetOptionalJobListModel mOperateModel = null;
	
	/** Optionalの情報 */
	private OptionalJobList mOptionalJobList;

	/**
	 * @return mOptionalJobList
	 */
	public OptionalJobList getOptionalJobList() {
		return mOptionalJobList;
	}

	/**
	 * @param mOptionalJobList 設定する mOptionalJobList
	 */
	public void setOptionalJobList(OptionalJobList mOptionalJobList) {
		this.mOptionalJobList = mOptionalJobList;
	}

	/**
	 * コンストラクタ
	 */
	public GetOptionalJobListResponse(){
	}

	public void setModel(ParentJobControllerModel model) {
		// Throws ClassCastException for any other model type.
		mOperateModel = (GetOptionalJobListModel)model;
	}

	/**
	 * 実行メソッド
	 */
	public void run() {
		final String METHOD_NAME = "run";
		LoggerHolder.getLogger().verbose(new LogMessage("start #run", METHOD_NAME, CLASS_NAME));

		ResponseDetail.EventType eventType = ResponseDetail.EventType.NORMAL;
		int para = 0;
		// Passing true only creates or updates the progress entry at 0 percent; it adds no
		// response detail and leaves the phase unchanged.
		setResultDetail(eventType, para, true);
		
		try{
			// With a null server URL nothing is fetched, para stays 0, and the abort branch below
			// runs.
			if(null != mOperateModel.getServerURL()){
				StringBuffer urlString = new StringBuffer();
				urlString.append(mOperateModel.getServerURL());
				// The file URL is the server URL, the job summary path, a slash and the optional
				// job list file name, concatenated as is.
				urlString.append(WebDAVFolderStructure.getJobSummaryPath() + '/' + JobFolderStructure.getOptionalJoblistXml());

				FileMgr.ReceptionFile file = FileMgr.getResource(new URL(urlString.toString()));

				mOptionalJobList = (OptionalJobList)new XMLManagerForOptionalJobList().read(file);
				
				// para doubles as the success flag: only this path sets it to 100, and the check
				// after the catches reads it.
				mStatus = JobResponseInterface.Status.COMPLETED;
				eventType = ResponseDetail.EventType.NORMAL;
				para = 100;
				setResultDetail(eventType, para, false);
			}
			
		}catch(MalformedURLException e){
			LoggerHolder.getLogger().error(new LogMessage("caught MalformedURLException", METHOD_NAME, CLASS_NAME));
		}catch(CacheException e){
			LoggerHolder.getLogger().error(new LogMessage("caught CacheException", METHOD_NAME, CLASS_NAME));
		}catch(ConnectException e){
			LoggerHolder.getLogger().error(new LogMessage("caught ConnectException", METHOD_NAME, CLASS_NAME));
		}catch(ProtocolException e){
			LoggerHolder.getLogger().error(new LogMessage("caught ProtocolException", METHOD_NAME, CLASS_NAME));
		}catch(SAXException e){
			LoggerHolder.getLogger().error(new LogMessage("caught SAXException", METHOD_NAME, CLASS_NAME));
		}catch(IOException e){
			LoggerHolder.getLogger().error(new LogMessage("caught IOException", METHOD_NAME, CLASS_NAME));
		}catch(ParserConfigurationException e){
			LoggerHolder.getLogger().error(new LogMessage("caught ParserConfigurationException", METHOD_NAME, CLASS_NAME));
		}
		

		
		// The abort detail is keyed by the server URL, which is null when the fetch was skipped;
		// the progress entry stays at 0.
		if(100 != para){
			mStatus = JobResponseInterface.Status.ABORTED;
			eventType = ResponseDetail.EventType.ABORTED;
			mResponseDetailList.add(new ResponseDetail(mOperateModel.getServerURL(), eventType));
			mPhase = PHASE_FINISHED;
		}
		
		LoggerHolder.getLogger().verbose(new LogMessage("finish #run", METHOD_NAME, CLASS_NAME));
	}
	
	
	/**
	 * 進捗等を設定する
	 * @param eventType イベントタイプ
	 * @param para 進捗率
	 * @param isProgress true:ProgressDetailのみを更新してResponseDetailはリストに加えない
	 */
	private void setResultDetail(ResponseDetail.EventType eventType, int para, boolean isProgress){
		// Progress entries are matched on a target key equal to the server URL, so repeated calls
		// update one entry rather than adding another; the first match wins.
		boolean isAlreadyExist = false;
		for(ProgressDetail pd : mProgressDetailList){
			if(pd.getTargetKey().equals(mOperateModel.getServerURL())){
				pd.setPercent(para);
				isAlreadyExist = true;
				break;
			}
		}
		
		if(!isAlreadyExist){
			ProgressDetail pd = new ProgressDetail(mOperateModel.getServerURL(), para);
			mProgressDetailList.add(pd);
		}
		// Only a call with isProgress false adds a response detail and finishes the phase; setting
		// the status is left to the caller.
		if(!isProgress){
			ResponseDetail rd = new ResponseDetail(mOperateModel.getServerURL(), eventType);
			mResponseDetailList.add(rd);
			mPhase = PHASE_FINISHED;
		}
	
	}


}
