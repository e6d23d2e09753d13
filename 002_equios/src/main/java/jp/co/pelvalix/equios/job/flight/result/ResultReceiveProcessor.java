/*
 * Handles a result-sending command: selects the creator for the device nickname, builds the result
 * data from the message and copies its return code into the response. When the response succeeds
 * and the result included an audit, the current time is written as the last output date of
 * schedule 0 in the job XML. That write follows a fixed order through GKServlet: lock the file,
 * read and modify the temp copy the lock returns, write it, then request an Update with overwrite.
 * A failed lock stops the write. A failed update or an exception after locking triggers an unlock.
 */
package jp.co.pelvalix.equios.job.flight.result;

import java.io.File;
import java.util.Date;

import jp.co.pelvalix.egleg.flc.bar.FlcConfigMap;
import jp.co.pelvalix.egleg.jmfrw.common.Message;
import jp.co.pelvalix.egleg.jmfrw.response.Response;
import jp.co.pelvalix.egleg.util.fstr.JobFolderStructure;
import jp.co.pelvalix.equios.form.jmfrw.command.CommandScrSendResult;
import jp.co.pelvalix.equios.job.body.ctrl.impl.WorkJobFolderStructure;
import jp.co.pelvalix.equios.job.body.model.impl.xml.job.JobProperty;
import jp.co.pelvalix.equios.job.body.model.impl.xml.job.XMLManagerForJob;
import jp.co.pelvalix.equios.job.wing.jci.base.JCIObjectInterface;
import jp.co.pelvalix.equios.unit.gk.bean.RequestData;
import jp.co.pelvalix.equios.unit.gk.bean.ResponseData;
import jp.co.pelvalix.equios.unit.gk.service.servlet.GKServlet;
import jp.co.pelvalix.swc.util.log.LogMessage;
import jp.co.pelvalix.swc.util.log.LoggerHolder;

/**
 * Writes received device results and updates the job's last output date.
 *
 */
public class ResultReceiveProcessor implements JCIObjectInterface {
  /**
   * Class name used as the requester and in log messages.
   */
  private static final String CLASS_NAME = "ResultReceiveProcessor";

  /**
   * runObject
   * @param inMessage
   * @return Response
   * @throws Exception
   */
  public Response runObject(Message inMessage) throws Exception {
    LoggerHolder.getLogger().verbose(new LogMessage("-- begin -- write Results","runObject(Message)",CLASS_NAME));
    int tReturnCode = 0;

    // The message must be a CommandScrSendResult; any other type throws ClassCastException out of
    // runObject.
    CommandScrSendResult tCommand = (CommandScrSendResult)inMessage;

    // The device nickname is the key passed to ResultDataCreatorHolder.get.
    String tLcnsMgrFileNname = tCommand.getScrSendResultParams().getDeviceNickName();

    Response tResponse = tCommand.makeResponse();

    // When the holder cannot build a creator it returns null and this line throws out of
    // runObject.
    ResultDataCreateResult rdcr = ResultDataCreatorHolder.get(tLcnsMgrFileNname).createResultData(inMessage);
    tReturnCode = rdcr.getReturnCode();

    LoggerHolder.getLogger().debug(new LogMessage("Response returnCode : "+tReturnCode,"runObject(Message)",CLASS_NAME));
    tResponse.setReturnCode(tReturnCode);

    LoggerHolder.getLogger().verbose(new LogMessage("-- end -- write Results","runObject(Message)",CLASS_NAME));

    // The date is stamped only when the response succeeded and the written result included an
    // audit.
    if (tResponse.isSuccess() && rdcr.isIncludeAudit()) {
      setLastOutputDate(tCommand.getScrSendResultParams().getJobName());
    }

    return tResponse;
  }

  /**
   * LastOutputDateをJob.xmlに設定
   * @param jobName ジョブ名
   */
  private void setLastOutputDate(String jobName) {
    String methodName = "setLastOutputDate(String)";
    String lockedFile = null;
    try {

      // The lock path is the job root folder plus the job XML path, with '/' turned into the
      // platform separator.
      String targetDir = WorkJobFolderStructure.getJobrootFolderPath(jobName);
      String lockfile = targetDir + File.separatorChar + JobFolderStructure.getJobXmlPath(jobName);
      lockfile = lockfile.replace('/', File.separatorChar);

      // Lock
      RequestData data = new RequestData(CLASS_NAME, FlcConfigMap.getIPAdress(),
          "Lock", new String[]{lockfile}, null, null, null, null, null, null);
      // Only the exact status "Succeed" counts as locked; otherwise nothing is written and no
      // unlock is sent.
      ResponseData response = GKServlet.doActionDirect(data);
      if (!"Succeed".equals(response.getM_Status())) {
        LoggerHolder.getLogger().error(new LogMessage("failed to lock : " + lockfile, methodName, CLASS_NAME));
        return;
      }
      // Set only after the lock succeeds, so the catch unlocks only a file that was actually
      // locked.
      lockedFile = lockfile;
      // The edit is made on the temp copy named first in the lock response, not on the locked path
      // itself.
      String writefile = response.getM_TmpPath()[0];

      XMLManagerForJob manager = new XMLManagerForJob();
      JobProperty property = (JobProperty)(manager.read(new File(writefile)));

      // Only schedule 0 is changed; the value is the current time in epoch milliseconds.
      property.getSchedule(0).setLastOutputDate(new Date().getTime());

      // write
      manager.write(property, new File(writefile));

      // Update
      data = new RequestData(CLASS_NAME, FlcConfigMap.getIPAdress(),
          "Update", new String[]{writefile},new String[]{"Overwrite"}, null, null, null, null, null);
      // The temp copy is handed back with the "Overwrite" option.
      response = GKServlet.doActionDirect(data);
      // A refused Update is unlocked here; an exception after the lock is unlocked in the catch.
      if (!"Succeed".equals(response.getM_Status())) {
        LoggerHolder.getLogger().error(new LogMessage("failed to update : " + lockfile, methodName, CLASS_NAME));

        // Unlock
        data = new RequestData(CLASS_NAME, FlcConfigMap.getIPAdress(),
            "Unlock", new String[]{lockfile}, null, null, null, null, null, null);
        // The unlock result is not checked.
        GKServlet.doActionDirect(data);

        return;
      }
    } catch (Exception e) {
      LoggerHolder.getLogger().error(new LogMessage("failed set LastOutputDate", methodName, CLASS_NAME));
      e.printStackTrace();
      if (lockedFile != null) {
        try {
          // Unlock
          RequestData unlockData = new RequestData(CLASS_NAME, FlcConfigMap.getIPAdress(),
              "Unlock", new String[]{lockedFile}, null, null, null, null, null, null);
          GKServlet.doActionDirect(unlockData);
        } catch (Exception ue) {
          LoggerHolder.getLogger().error(new LogMessage("failed to unlock : " + lockedFile, methodName, CLASS_NAME));
        }
      }
    }
  }
}
