/*
 * Handles model synchronization signals. It loads a source model XML, chosen by its file name, and
 * finds the job.xml that owns it by climbing the source file's folders. It then loads each target
 * model named in the signal for that job and passes the source, the target and the target's XML
 * manager to UpdateExecutor. Template sources, whose path contains the work directory's templates
 * job path, read job.xml directly; other sources go through readExtension. Both lookups make up to
 * ten attempts, 500 ms apart. Processing stops at the first load or update failure, and only a
 * full pass notifies the signal's synchronizer.
 */
package jp.co.pelvalix.equios.auto.synchroModel;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.ParserConfigurationException;

import jp.co.pelvalix.egleg.flc.bar.FlcConfigMap;
import jp.co.pelvalix.egleg.util.fstr.WorkFolderStructure;
import jp.co.pelvalix.equios.auto.synchroModel.update.UpdateExecutor;
import jp.co.pelvalix.equios.job.body.ctrl.impl.JobModelFinderServer;
import jp.co.pelvalix.equios.job.body.model.base.RootDataObjectInterface;
import jp.co.pelvalix.equios.job.body.model.base.XMLManager;
import jp.co.pelvalix.equios.job.body.model.impl.xml.autoassign.AutoAssignOpt;
import jp.co.pelvalix.equios.job.body.model.impl.xml.autoassign.XMLManagerForAutoAssign;
import jp.co.pelvalix.equios.job.body.model.impl.xml.autopilot.AutoPilotConfig;
import jp.co.pelvalix.equios.job.body.model.impl.xml.autopilot.XMLManagerForAutoPilot;
import jp.co.pelvalix.equios.job.body.model.impl.xml.doclist.DocList;
import jp.co.pelvalix.equios.job.body.model.impl.xml.doclist.XMLManagerForDocList;
import jp.co.pelvalix.equios.job.body.model.impl.xml.docpages.DocPages;
import jp.co.pelvalix.equios.job.body.model.impl.xml.docpages.XMLManagerForDocPages;
import jp.co.pelvalix.equios.job.body.model.impl.xml.job.JobProperty;
import jp.co.pelvalix.equios.job.body.model.impl.xml.job.XMLManagerForJob;
import jp.co.pelvalix.equios.job.body.model.impl.xml.joblist.JobListMemory;
import jp.co.pelvalix.equios.job.body.model.impl.xml.optionaljob.OptionalJobProperty;
import jp.co.pelvalix.equios.job.body.model.impl.xml.optionaljob.XMLManagerForOptionalJob;
import jp.co.pelvalix.equios.job.body.model.impl.xml.optionaljoblist.XMLManagerForOptionalJobList;
import jp.co.pelvalix.equios.job.body.model.impl.xml.optionalprogress.OptionalProgress;
import jp.co.pelvalix.equios.job.body.model.impl.xml.optionalprogress.XMLManagerForOptionalProgress;
import jp.co.pelvalix.equios.job.body.model.impl.xml.pageorderlist.XMLManagerForPageOrderList;
import jp.co.pelvalix.equios.job.body.model.impl.xml.progress.Progress;
import jp.co.pelvalix.equios.job.body.model.impl.xml.progress.XMLManagerForProgress;
import jp.co.pelvalix.equios.job.body.model.impl.xml.section.SectionProperty;
import jp.co.pelvalix.equios.job.body.model.impl.xml.section.XMLManagerForSection;
import jp.co.pelvalix.equios.job.body.model.impl.xml.surfacelist.SurfaceList;
import jp.co.pelvalix.equios.job.body.model.impl.xml.surfacelist.XMLManagerForSurfaceList;
import jp.co.pelvalix.equios.unit.gk.automation.ExecuteBaseSignalLogic;
import jp.co.pelvalix.equios.unit.gk.automation.signal.UpdateSignal;
import jp.co.pelvalix.equios.unit.gk.automation.signalHandler.SignalReceiver;
import jp.co.pelvalix.equios.unit.gk.automation.synchronizeModel.SynchronizeModelSignal;
import jp.co.pelvalix.equios.unit.gk.automation.synchronizeModel.SynchronizeModelSignalData;
import jp.co.pelvalix.equios.unit.gk.bean.RequestData;
import jp.co.pelvalix.swc.util.log.LogMessage;
import jp.co.pelvalix.swc.util.log.LoggerHolder;

import org.xml.sax.SAXException;

/**
 * モデルXMLの更新・同期実行処理<br>
 *
 */
public class SynchronizeModelUpdater  extends ExecuteBaseSignalLogic implements SignalReceiver {

	/** コンポーネント名 */
	private static final String CLASS_NAME = SynchronizeModelUpdater.class.getSimpleName();

	/**
	 * モデル管理種別<br>
	 * (1)テンプレートモデル<br>
	 * ①doclist.xml<br>
	 * ②autoassign.xml<br>
	 * ③autopilot.xml<br>
	 * ④docpages.xml<br>
	 * ⑤optionalprogress.xml<br>
	 * (2)ワークディレクトリ内モデル<br>
	 * ①progress.xml<br>
	 * ②pageorderlist.xml<br>
	 *
	 */
	private enum ModelTypeEnum {
		/** doclist.xml */
		DocList,
		/** autoassign.xml */
		AutoAssign,
		/** autopilot.xml */
		AutoPilot,
		/** docpages.xml */
		DocPages,
		/** optionalprogress.xml */
		OptionalProgress,
		/** optionaljob.xml */
		OptionalJob,
		/** optionaljoblist.xml */
		OptionalJobList,
		/** progress.xml */
		Progress,
		/** pageorderlist.xml */
		PageOrderList,
		/** section.xml */
		Section,
		/** surfacelist.xml */
		Surface,
		/** job.xml */
		Job,
		/** none */
		None
	}

	/**
	 * 同期信号を受け取り、元モデルの内容を対象モデルへ同期する<br>
	 * @param object SynchronizeModelSignal
	 */
	public void signalReceive(Object object) {
		final String METHOD_NAME = "signalReceive()";
		LoggerHolder.getLogger().verbose(new LogMessage("## start ##", METHOD_NAME, CLASS_NAME));

		// Any other object fails this cast with a ClassCastException that is not caught here, so
		// it escapes to the caller.
		SynchronizeModelSignal updateObject = (SynchronizeModelSignal)object;
		SynchronizeModelSignalData data = updateObject.getData();

		// Only the file name of this path selects the model type; the full path is used later for
		// the template test and the job.xml search.
		File source = new File(data.getSourcePath());

		ModelTypeEnum modelType = checkTargetModel(source.getName());
		RootDataObjectInterface source_Obj = null;

		// Only ten of the types are read here; PageOrderList, Job and None leave source_Obj null
		// and end at the null check below.
		try {
			if (modelType.equals(ModelTypeEnum.AutoAssign)) {
				XMLManagerForAutoAssign manager = new XMLManagerForAutoAssign();
				source_Obj = (AutoAssignOpt)((XMLManager)manager).read(source);
			} else if (modelType.equals(ModelTypeEnum.AutoPilot)) {
				XMLManagerForAutoPilot manager = new XMLManagerForAutoPilot();
				source_Obj = (AutoPilotConfig)((XMLManager)manager).read(source);
			} else if (modelType.equals(ModelTypeEnum.DocList)) {
				XMLManagerForDocList manager = new XMLManagerForDocList();
				source_Obj = (DocList)((XMLManager)manager).read(source);
			} else if (modelType.equals(ModelTypeEnum.DocPages)) {
				XMLManagerForDocPages manager = new XMLManagerForDocPages();
				source_Obj = (DocPages)((XMLManager)manager).read(source);
			} else if (modelType.equals(ModelTypeEnum.OptionalProgress)) {
				XMLManagerForOptionalProgress manager = new XMLManagerForOptionalProgress();
				source_Obj = (OptionalProgress)((XMLManager)manager).read(source);
			} else if (modelType.equals(ModelTypeEnum.OptionalJob)) {
				XMLManagerForOptionalJob manager = new XMLManagerForOptionalJob();
				source_Obj = (OptionalJobProperty)((XMLManager)manager).read(source);
			} else if (modelType.equals(ModelTypeEnum.Progress)) {
				XMLManagerForProgress manager = new XMLManagerForProgress();
				source_Obj = (Progress)((XMLManager)manager).read(source);
			} else if (modelType.equals(ModelTypeEnum.Section)) {
				XMLManagerForSection manager = new XMLManagerForSection();
				source_Obj = (SectionProperty)((XMLManager)manager).read(source);
			} else if (modelType.equals(ModelTypeEnum.Surface)) {
				XMLManagerForSurfaceList manager = new XMLManagerForSurfaceList();
				source_Obj = (SurfaceList)((XMLManager)manager).read(source);
			} else if (modelType.equals(ModelTypeEnum.OptionalJobList)) {
				XMLManagerForOptionalJobList manager = new XMLManagerForOptionalJobList();
				// OptionalJobList is not read from the file: the in-memory optional job list held
				// by JobListMemory becomes the source.
				source_Obj = JobListMemory.getJoblistMemory().getOptionalJobList();
			}
		} catch (Exception e) {
			// The exception is swallowed, so the method returns normally, the queue does not
			// retry, and the synchronizer is not notified.
			LoggerHolder.getLogger().error(new LogMessage("failed load."+source, METHOD_NAME, CLASS_NAME));
			return;
		}

		if(source_Obj == null) {
			LoggerHolder.getLogger().error(new LogMessage("failed synchronize model. "+source, METHOD_NAME, CLASS_NAME));
			return;
		}

		// Starting at 0, both lookups count failed attempts up to 10.
		int retryCount = 0;
		String templateJobPath = FlcConfigMap.getWorkDir() + File.separator + WorkFolderStructure.getTemplatesJobPath();
		// Turning '/' into the platform separator lets the contains test below match source paths
		// built with File.separator, for example '\' on Windows.
		templateJobPath = templateJobPath.replace("/", File.separator);
		JobProperty prop;
		// This is a substring test on the raw path, so a source path counts as a template when the
		// template path appears anywhere in it.
		boolean isTemplate = updateObject.getData().getSourcePath().contains(templateJobPath);

		// The template lookup gives up at once when no job.xml is found, while the other lookup
		// keeps retrying in that case.
		if (isTemplate) {
			prop = this.getJobPropertyForTemplate(source_Obj, retryCount);
		} else {
			prop = this.getJobProperty(source_Obj, retryCount);
		}

		if(prop == null) {
			LoggerHolder.getLogger().error(new LogMessage("failed synchronize model.", METHOD_NAME, CLASS_NAME));
			return;
		}

		// Each entry is a bare file name, typed with checkTargetModel like the source; an empty
		// array skips all updates and goes straight to the notification.
		String[] targetArray = data.getEventTarget();
		JobModelFinderServer jobModelFinderServer = new JobModelFinderServer();
		// The finder resolves target models under the server work directory, by the whole
		// JobProperty, by the job name, or, for the optional job list, by neither.
		jobModelFinderServer.setServerWorkDir(FlcConfigMap.getWorkDir());

		for(int i = 0;i < targetArray.length; i++) {
			String target = targetArray[i];
			String targetPath = null;
			XMLManager target_Manager = null;
			RootDataObjectInterface target_Obj = null;
			// Six target types are handled: AutoPilot, DocList, OptionalProgress, Progress,
			// PageOrderList and OptionalJobList; any other name leaves target_Obj null.
			ModelTypeEnum targetType = checkTargetModel(target);
			try {
				if(targetType.equals(ModelTypeEnum.AutoPilot)) {
					target_Manager = new XMLManagerForAutoPilot();
					target_Obj = jobModelFinderServer.findAutoPilotConfig(prop);
				} else if(targetType.equals(ModelTypeEnum.DocList)) {
					target_Manager = new XMLManagerForDocList();
					target_Obj = jobModelFinderServer.findDocList(prop);
				} else if(targetType.equals(ModelTypeEnum.OptionalProgress)) {
					target_Manager = new XMLManagerForOptionalProgress();
					target_Obj = jobModelFinderServer.findOptionalProgress(prop.getJobName());
				} else if(targetType.equals(ModelTypeEnum.Progress)) {
					target_Manager = new XMLManagerForProgress();
					target_Obj = jobModelFinderServer.findProgress(prop.getJobName());
				} else if(targetType.equals(ModelTypeEnum.PageOrderList)) {
					target_Manager = new XMLManagerForPageOrderList();
					target_Obj = jobModelFinderServer.findPageOrderList(prop);
				} else if(targetType.equals(ModelTypeEnum.OptionalJobList)) {
					target_Manager = new XMLManagerForOptionalJobList();
					target_Obj = jobModelFinderServer.findOptionalJobList();
				}
			} catch (Exception e) {
				LoggerHolder.getLogger().error(new LogMessage("failed load. "+targetPath, METHOD_NAME, CLASS_NAME));
				return;
			}
			// A null target, from an unsupported name or a model the finder did not return, also
			// stops processing, and the remaining targets are skipped.
			if(target_Obj == null) {
				LoggerHolder.getLogger().error(new LogMessage("failed synchronize model.", METHOD_NAME, CLASS_NAME));
				LoggerHolder.getLogger().verbose(new LogMessage("## end ##", METHOD_NAME, CLASS_NAME));
				return;
			}

			UpdateExecutor update = UpdateExecutor.getInstance();
			// The same source object is applied to every target in array order; false from execute
			// stops the loop like a load failure.
			boolean result = update.execute(source_Obj, target_Obj, target_Manager);
			if(result == false) {
				LoggerHolder.getLogger().error(new LogMessage("failed synchronize model. "+targetPath, METHOD_NAME, CLASS_NAME));
				LoggerHolder.getLogger().verbose(new LogMessage("## end ##", METHOD_NAME, CLASS_NAME));
				return;
			}
		}

		// Reached only after every target succeeded, so every early return above skips this
		// notification.
		RequestData.SignalSynchronizer signalSynchronizer = updateObject.getSignalSynchronizer();
		// Signals without a synchronizer are processed the same way, but no one is notified.
		if(signalSynchronizer != null) {
			signalSynchronizer.notifySignalEnd();
			LoggerHolder.getLogger().notice(new LogMessage("4EQOL:notified signal end.", METHOD_NAME, CLASS_NAME));
		}

		LoggerHolder.getLogger().verbose(new LogMessage("## end ##", METHOD_NAME, CLASS_NAME));
	}

	/**
	 * ファイル名から処理種別判定<br>
	 *
	 * @param fileName ファイル名
	 * @return 処理種別
	 */
	private ModelTypeEnum checkTargetModel(String fileName) {
		// Matches are exact and case-sensitive; "job.xml" and any other name give None, so the Job
		// constant is never returned.
		if(fileName.equals("doclist.xml") ) {
			return ModelTypeEnum.DocList;
		} else if(fileName.equals("autoassign.xml") ) {
			return ModelTypeEnum.AutoAssign;
		} else if(fileName.equals("autopilot.xml") ) {
			return ModelTypeEnum.AutoPilot;
		} else if(fileName.equals("docpages.xml") ) {
			return ModelTypeEnum.DocPages;
		} else if(fileName.equals("optionalprogress.xml") ) {
			return ModelTypeEnum.OptionalProgress;
		} else if(fileName.equals("optionaljob.xml")) {
			return ModelTypeEnum.OptionalJob;
		} else if(fileName.equals("pageorderlist.xml") ) {
			return ModelTypeEnum.PageOrderList;
		} else if(fileName.equals("progress.xml") ) {
			return ModelTypeEnum.Progress;
		} else if(fileName.equals("section.xml") ) {
			return ModelTypeEnum.Section;
		} else if(fileName.equals("surfacelist.xml") ) {
			return ModelTypeEnum.Surface;
		} else if(fileName.equals("optionaljoblist.xml") ) {
			return ModelTypeEnum.OptionalJobList;
		}
		return ModelTypeEnum.None;
	}

	/**
	 * このUpdaterが受け取ってもよい同期信号かチェック<br>
	 * @return 評価結果:信号種別が 5 の時だけその種別を、それ以外は -1 をかえす
	 */
	public int checkSignal(Object targetSignal) {

		// commonCheckLogic comes from the base class; only type 5 is accepted, and any other
		// value, for example 3, maps to -1.
		int type = this.commonCheckLogic(targetSignal);
		if(type == 5) {
			return type;
		}

		return -1;
	}

	/**
	 * 受け取った信号をマージせずにそのまま返す<br>
	 */
	public UpdateSignal[] checkMerge(Object[] targetSignals) {
		// Each element is cast to UpdateSignal in its original order and the count stays the same;
		// an element of any other class throws ClassCastException, and empty input gives an empty
		// array.
		List<UpdateSignal> list = new ArrayList<UpdateSignal>();
		for(int i = 0;i < targetSignals.length; i++) {
			list.add((UpdateSignal)targetSignals[i]);
		}
		return list.toArray(new UpdateSignal[]{});
	}

	/**
	 * 与えられたモデルXMLが所属するJobPropertyを取得する<br>
	 * @param obj 処理対象モデルオブジェクト
	 * @param retryCount リトライ回数(10回で打ち切り)
	 * @return ジョブ設定(job.xml)のオブジェクトデータ
	 */
	private JobProperty getJobProperty(RootDataObjectInterface obj ,int retryCount) {
		// The first call passes 0, and each null result sleeps 500 ms and recurses with count+1.
		// This gives at most 10 reads (counts 0 to 9) and about 5 s of sleeping before the call
		// with 10 returns null.
		if(retryCount == 10) {
			LoggerHolder.getLogger().error(new LogMessage(
			"RetryCounter is 10. Failed to get JobProperty or cannot access : "
					+obj.getPath()+")", "getJobProperty", CLASS_NAME));
			return null;
		}
		JobProperty prop = null;
		try {
			File target = new File(obj.getPath());
			// getJobFolder returns the job.xml file itself, not a folder, and that file is what
			// readExtension receives.
			File parentDir = this.getJobFolder(target);
			// A missing job.xml is only a warning here; prop stays null and the retry below runs.
			if(parentDir == null) {
				LoggerHolder.getLogger().warning(new LogMessage("Cannot access : "+
			target.getAbsolutePath(), "getJobProperty", CLASS_NAME));
			} else {
				XMLManagerForJob document = new XMLManagerForJob();
				prop = (JobProperty)document.readExtension(parentDir);
			}
			// A null here covers both a missing job.xml and readExtension returning null.
			if(prop == null) {
				Thread.sleep(500);
				retryCount++;
				LoggerHolder.getLogger().verbose(new LogMessage("retry "+retryCount, "getJobProperty", CLASS_NAME));
				return getJobProperty(obj, retryCount);
			}
		} catch (InterruptedException e) {
			LoggerHolder.getLogger().error(new LogMessage(e.getMessage(), "getJobProperty", CLASS_NAME));
			return null;
		} catch (ParserConfigurationException e) {
			LoggerHolder.getLogger().error(new LogMessage(e.getMessage(), "getJobProperty", CLASS_NAME));
			return null;
		} catch (SAXException e) {
			LoggerHolder.getLogger().error(new LogMessage(e.getMessage(), "getJobProperty", CLASS_NAME));
			return null;
		} catch (IOException e) {
			LoggerHolder.getLogger().error(new LogMessage(e.getMessage(), "getJobProperty", CLASS_NAME));
			return null;
		}
		return prop;
	}

	/**
	 * モデルXMLから上位へ辿ってjob.xmlを探す
	 * @param file モデルXML
	 * @return 見つかったjob.xml
	 */
	private File getJobFolder(File file) {
		// A file with no parent, such as the root or a bare relative name like "doclist.xml",
		// returns null before anything is listed, so the root directory itself is never searched.
		if(file.getParentFile() == null) {
			return null;
		}

		// listFiles returns null for a model file because it is not a directory, so the first step
		// only moves up. For .../jobA/sub/doclist.xml, sub is listed first, then jobA, and the
		// nearest job.xml wins.
		File[] brotherFiles = file.listFiles();
		if(brotherFiles != null) {
			for(int i=0; i<brotherFiles.length; i++) {
				// Only a regular file named exactly job.xml matches; a directory with that name is
				// skipped.
				if(brotherFiles[i].isFile()
						&& brotherFiles[i].getName().equals("job.xml")) {
					return brotherFiles[i];
				}
			}
		}

		return getJobFolder(file.getParentFile());
	}

	/**
	 * テンプレートの明示的なJOBプロパティ同期<br>
	 * @param obj モデルオブジェクト
	 * @param retryCount retry count
	 * @return JobProperty
	 */
	private JobProperty getJobPropertyForTemplate(RootDataObjectInterface obj ,int retryCount) {

		// Same 10-attempt bound as getJobProperty, but nothing is logged at the limit.
		if(retryCount == 10) {
			return null;
		}

		String path = obj.getPath();
		File target = new File(path);
		File jobXml = this.getJobFolder(target);

		// No retry here: a missing job.xml ends the lookup immediately.
		if(jobXml==null) {
			LoggerHolder.getLogger().error(new LogMessage("not found target job.xml"
					+target.getAbsolutePath()+")", "getJobProperty", CLASS_NAME));
			return null;
		}

		JobProperty result = null;
		XMLManagerForJob manager = new XMLManagerForJob();
		try {
			// Template job.xml is read with plain read, not readExtension.
			result = (JobProperty) manager.read(jobXml);
			if(result!=null) {
				return result;
			}

			// A null result is retried after 500 ms, adding about 0.5 s per attempt.
			Thread.sleep(500);
			retryCount++;
			LoggerHolder.getLogger().verbose(new LogMessage("retry "+retryCount, "getJobPropertyForTemplate", CLASS_NAME));
			return getJobPropertyForTemplate(obj, retryCount);

		} catch (Exception e) {
			LoggerHolder.getLogger().error(new LogMessage("failed load template job.xml."+"("+e.getMessage()+")", "getJobProperty", CLASS_NAME));
			return null;
		}
	}
}
