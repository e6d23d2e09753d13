/*
 * Locks a job's workflow-related files and folders on the server, transfers them for editing, and
 * releases the locks again. Paths to four folders and seven files, relative to the job root, are
 * rebuilt from the model on each call and turned into URLs. execLockAndDownload sends these URLs
 * to the job controller with an edit mode. On completion it copies the cache into the local job
 * root and keeps the response's temporary path list. execUploadJob sends the local copies back
 * with that temporary list and per-section imposition flags, and execUnlock releases the locks
 * through a gatekeeper "Unlock" request.
 */
package jp.co.pelvalix.equios.ui.feature.jobdetail.workflow;

import java.awt.Component;
import java.io.File;
import java.net.InetAddress;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.List;

import javax.swing.SwingUtilities;

import jp.co.pelvalix.egleg.util.fstr.JobFolderStructure;
import jp.co.pelvalix.egleg.util.fstr.WebDAVFolderStructure;
import jp.co.pelvalix.equios.job.body.ctrl.JobController;
import jp.co.pelvalix.equios.job.body.ctrl.base.GatekeeperClientAccessor;
import jp.co.pelvalix.equios.job.body.ctrl.base.ImpositionStatusUpdateData;
import jp.co.pelvalix.equios.job.body.ctrl.base.JobResponseInterface;
import jp.co.pelvalix.equios.job.body.ctrl.impl.JobCreateResponse;
import jp.co.pelvalix.equios.job.body.ctrl.impl.JobUploadResponse;
import jp.co.pelvalix.equios.ui.common.jobmodel.util.JobModelUtil;
import jp.co.pelvalix.equios.ui.common.repository.ClientRepository;
import jp.co.pelvalix.equios.ui.common.util.responsewatcher.DefaultJobResponseWatcher;
import jp.co.pelvalix.equios.ui.common.util.responsewatcher.FinalAction;
import jp.co.pelvalix.equios.unit.gk.bean.RequestData;
import jp.co.pelvalix.equios.unit.gk.bean.ResponseData;
import jp.co.pelvalix.swc.util.FileOperation;

/**
 * Holds no lock state of its own beyond the temporary path list, so every URL and path list
 * reflects the model's job property at call time.
 */
class WorkflowModelLocker {

    private WorkflowModel mModel;
    /**
     * Assigned only by an execLockAndDownload that completes; execUploadJob passes whatever it
     * holds, including null before that.
     */
    private List<String> mTemporaryPathList;
    /**
     * Parent component used to find the window that owns the progress dialogs.
     */
    private Component mTargetComponent;


    /**
     * コンストラクタ
     *
     * @param model
     * @param target
     */
    WorkflowModelLocker(WorkflowModel model, Component target) {
        mModel = model;
        mTargetComponent = target;
    }

    private String getJobName() {
        return mModel.getJobProperty().getJobName();
    }

    private String getJobRoot() {
        return mModel.getJobProperty().getJobRoot();
    }

    /**
     * The same folder order is used for clearing the cache, copying to the job root, uploading and
     * building lock URLs.
     */
    private List<String> getTargetFolders() {
        List<String> folderList = new ArrayList<String>();
        folderList.add(JobFolderStructure.getProductPath(getJobName()));
        folderList.add(JobFolderStructure.getLocalsettingTicketPath(getJobName()));
        folderList.add(JobFolderStructure.getColorPath(getJobName()));
        folderList.add(JobFolderStructure.getOutputSettingPath(getJobName()));
        return folderList;
    }

    private List<String> getTargetFiles() {
        List<String> folderList = new ArrayList<String>();
        folderList.add(JobFolderStructure.getAutopilotXmlPath(getJobName()));
        folderList.add(JobFolderStructure.getOwlXml(getJobName()));
        folderList.add(JobFolderStructure.getOwXml(getJobName()));
        folderList.add(JobFolderStructure.getLocalsettingColorantXmlPath(getJobName()));
        folderList.add(JobFolderStructure.getOptionalJobXml(getJobName()));
        folderList.add(JobFolderStructure.getPageorderlistXmlPath(getJobName()));

        // The JDF entry is the JDF folder path plus the fixed file name "Jdf.xml".
        folderList.add(JobFolderStructure.getJdfPath(getJobName()) + "/" + "Jdf.xml");

        return folderList;
    }

    /**
     * Each relative path is joined to the job root with "/". A path that makes a malformed URL is
     * printed and skipped, so the list can be shorter than the target list.
     */
    private List<URL> createDownloadFolderURL() {
        List<URL> urlList = new ArrayList<URL>();
        String rootFolder = getJobRoot() + "/";

        for (String path : getTargetFolders()) {
            try {
                urlList.add(new URL(rootFolder + path));
            } catch (MalformedURLException e) {
                e.printStackTrace();
            }
        }
        return urlList;
    }

    private List<URL> createDownloadFileURL() {
        List<URL> urlList = new ArrayList<URL>();
        String rootFolder = getJobRoot() + "/";

        for (String path : getTargetFiles()) {
            try {
                urlList.add(new URL(rootFolder + path));
            } catch (MalformedURLException e) {
                e.printStackTrace();
            }
        }
        return urlList;
    }

    /**
     * Files come first and folders second. This combined list is what gets locked, unlocked and
     * searched on an aborted upload.
     */
    private List<URL> createLockURL() {
        List<URL> urlList = new ArrayList<URL>();
        urlList.addAll(createDownloadFileURL());
        urlList.addAll(createDownloadFolderURL());

        return urlList;
    }

    /**
     * Returns false only when execUnLock throws, for instance on a status other than "Succeed".
     * Any normal return, including a null one, yields true.
     */
    boolean execUnlock() {
        try {
            List<String> lockURLList = new ArrayList<String>();
            for (URL url : createLockURL()) {
                lockURLList.add(url.toString());
            }
            execUnLock(lockURLList.toArray(new String[0]));
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }


    boolean execLockAndDownload(String message, jp.co.pelvalix.equios.job.body.ctrl.impl.JobCreateResponse.EDITMODE editmode) {
        // Clearing the cache folders first means a folder this download does not refill is not
        // copied from an earlier run by copyCache2Pooldb.
        removeCacheFolder();

        DefaultJobResponseWatcher jobResponseWatcher = new DefaultJobResponseWatcher(SwingUtilities.getWindowAncestor(mTargetComponent), message);
        jobResponseWatcher.getProgressDialog().getBtnCancel().setVisible(false);
        jobResponseWatcher.getProgressDialog().getProgressBar().setIndeterminate(false);
        // The parameter list is positional: target URL, job name, user ID, local IP, job root, an
        // empty string, file URLs, folder URLs, lock URLs and edit mode. The job controller reads
        // the parameters by this order.
        List<Object> param = new ArrayList<Object>();
        param.add(ClientRepository.getInstance().getTargetURL());
        param.add(mModel.getJobProperty().getJobName());
        param.add(ClientRepository.getInstance().getLoginInfo().getUserID());
        try {
            param.add(InetAddress.getLocalHost().getHostAddress());
        } catch (UnknownHostException e) {
            e.printStackTrace();
            return false;
        }
        param.add(mModel.getJobProperty().getJobRoot());
        param.add("");
        param.add(createDownloadFileURL());
        param.add(createDownloadFolderURL());
        param.add(createLockURL());
        jp.co.pelvalix.equios.job.body.ctrl.impl.JobCreateResponse.EDITMODE mode = null;
        // Maps CREATE to CREATE and EDIT to EDIT; any other value, including null, becomes
        // DISPLAY.
        if (editmode == JobCreateResponse.EDITMODE.CREATE) {
            mode = jp.co.pelvalix.equios.job.body.ctrl.impl.JobCreateResponse.EDITMODE.CREATE;
        } else if (editmode == JobCreateResponse.EDITMODE.EDIT) {
            mode = jp.co.pelvalix.equios.job.body.ctrl.impl.JobCreateResponse.EDITMODE.EDIT;
        } else {
            mode = jp.co.pelvalix.equios.job.body.ctrl.impl.JobCreateResponse.EDITMODE.DISPLAY;
        }

        param.add(mode);
        JobCreateResponse response = (JobCreateResponse) JobController.getJobController().executeJobCreateAsync(param);
        jobResponseWatcher.setResponse(response);
        jobResponseWatcher.start();
        JobResponseInterface.Status status = response.getStatus();

        // Any status other than COMPLETED returns false and leaves both the temporary list and the
        // local job root as they were.
        if (status != JobResponseInterface.Status.COMPLETED) {
            return false;
        } else {
            mTemporaryPathList = response.getTemporaryList();
            copyCache2Pooldb();
            return true;
        }
    }

    List<String> getTemporaryPathList() {
        return mTemporaryPathList;
    }

    private void removeCacheFolder() {
        for (String folder : getTargetFolders()) {
            FileOperation.DeleteDirectory(JobModelUtil.getCachePath(getJobRoot(), false) + File.separator + folder);
        }
    }

    /**
     * Copies each target folder and file from the cache path to the same relative path under the
     * job root path. The copy is complete before execLockAndDownload returns true.
     */
    private void copyCache2Pooldb() {
        for (String folder : getTargetFolders()) {
            FileOperation.CopyDir(
                    JobModelUtil.getCachePath(getJobRoot(), false) + File.separator + folder,
                    JobModelUtil.getJobRootPath(getJobRoot(), false) + File.separator + folder);
        }

        for (String file : getTargetFiles()) {
            FileOperation.CopyFile(
                    JobModelUtil.getCachePath(getJobRoot(), false) + File.separator + file,
                    JobModelUtil.getJobRootPath(getJobRoot(), false) + File.separator + file);
        }
    }

    /**
     * ワークフローをアップロード
     *
     * @param message
     * @param autoSavePI
     * @param finalAction
     * @param comments
     * @return
     */
    boolean execUploadJob(String message, boolean autoSavePI, FinalAction finalAction, String comments) {
        // The completed-with-detail dialog is overridden with an empty body, so that outcome shows
        // no result dialog.
        DefaultJobResponseWatcher jobResponseWatcher = new DefaultJobResponseWatcher(SwingUtilities.getWindowAncestor(mTargetComponent), message) {
            @Override
            protected void showResponsResultDialog_ComplatedAndHasDetail() {
            }
        };
        jobResponseWatcher.getProgressDialog().getBtnCancel().setVisible(false);
        jobResponseWatcher.getProgressDialog().getProgressBar().setIndeterminate(false);
        // Positional parameters, with the index noted on each line; the job controller depends on
        // this order.
        List<Object> param = new ArrayList<Object>();
        param.add(ClientRepository.getInstance().getTargetURL());   //0
        param.add(getJobName());    //1

        param.add(ClientRepository.getInstance().getLoginInfo().getUserID());   //2
        try {
            param.add(InetAddress.getLocalHost().getHostAddress()); //3
        } catch (UnknownHostException e) {
            e.printStackTrace();
            return false;
        }
        //ファイル(4)
        List<String> upFileList = new ArrayList<String>();
        for(String path : getTargetFiles()) {
            // Uploads read the local job root copies, that is, the files copyCache2Pooldb placed
            // there.
            upFileList.add(JobModelUtil.getJobRootPath(getJobRoot(), false) + File.separator + path);
        }

        param.add(upFileList);

        //フォルダ(5)
        List<String> upFolderList = new ArrayList<String>();
        for(String path : getTargetFolders()) {
            upFolderList.add(JobModelUtil.getJobRootPath(getJobRoot(), false) + File.separator + path);
        }
        param.add(upFolderList);
        // The lock URLs are built twice. This copy is kept to choose which locks to release if the
        // upload is aborted.
        List<URL> urlList = createLockURL();    //6
        param.add(createLockURL());
        param.add(mTemporaryPathList);  //7
        param.add(autoSavePI);  //8

        String productName = mModel.getProductProperty().getProductName();

        //9
        int sectionNum = mModel.getProductProperty().sizeSectionLink();
        List<ImpositionStatusUpdateData> list = new ArrayList<ImpositionStatusUpdateData>();
        for (int i = 0; i < sectionNum; i++) {
            ImpositionStatusUpdateData sData = new ImpositionStatusUpdateData();
            sData.setProductName(productName);
            sData.setSectionName(mModel.getSectionProperty(i).getSectionName());
            sData.setImpositionSettingFlag(mModel.getAutoPilot4Section(i).getOutputWorkFlowRef().sizeOutputWorkFlowPartRef() > 0);
            list.add(sData);
        }
        param.add(list.toArray(new ImpositionStatusUpdateData[0]));

        param.add(getJobRoot());    //10

        // Indices 11 and 13 are fixed at false, and index 12 carries the caller's comments.
        param.add(false);   //11
        param.add(comments);    //12
        param.add(false);//for Fast

        JobUploadResponse response = (JobUploadResponse) JobController.getJobController().executeJobUploadAsync(param);
        jobResponseWatcher.setResponse(response);
        jobResponseWatcher.start();
        JobResponseInterface.Status status = response.getStatus();

        // On ABORTED, only lock URLs containing the imposition record path fragment are released.
        // If none match, no unlock request is sent, and unlock errors are printed and ignored.
        // Every status other than ABORTED returns true.
        if (JobResponseInterface.Status.ABORTED.equals(status)) {
            List<String>lockURLList = new ArrayList<String>();
            for (URL url : urlList) {
                if (url.toString().indexOf(JobFolderStructure.getJobRecordImpositionPath("")) > -1) {
                    lockURLList.add(url.toString());
                }
            }
            if (lockURLList.size() > 0) {
                try {
                    execUnLock(lockURLList.toArray(new String[0]));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            return false;
        }
        return true;
    }

    /**
     * Sends an "Unlock" request with the user ID and local IP. It throws a plain Exception for any
     * status other than "Succeed" and returns null, without throwing, if the local host cannot be
     * resolved.
     */
    private ResponseData execUnLock(String[] target) throws Exception {
        String userID = ClientRepository.getInstance().getLoginInfo().getUserID();
        String ipStr = null;
        try {
            ipStr = InetAddress.getLocalHost().getHostAddress();
        } catch (UnknownHostException e) {
            e.printStackTrace();
            return null;
        }
        RequestData reqData = new RequestData(userID, ipStr, "Unlock", target, null, "client", null, null, null, null);
        ResponseData resData = gatekeeperAccess(reqData);
        if (!"Succeed".equals(resData.getM_Status())) {
            throw new Exception();
        }
        return resData;
    }

    private ResponseData gatekeeperAccess(RequestData reqData) throws Exception {
        // Every gatekeeper request goes to the client's target URL followed by the DB path from
        // WebDAVFolderStructure.
        return new GatekeeperClientAccessor().
                    gatekeeperAccessor(reqData, ClientRepository.getInstance().getTargetURL() + WebDAVFolderStructure.getDbPath());
    }

    /**
     * Mirrors execUnLock with a "Lock" request: it throws on a status other than "Succeed" and
     * returns null when the local host cannot be resolved.
     */
    public ResponseData execLock(String[] target) throws Exception {
        String userID = ClientRepository.getInstance().getLoginInfo().getUserID();
        String ipStr = null;
        try {
            ipStr = InetAddress.getLocalHost().getHostAddress();
        } catch (UnknownHostException e) {
            e.printStackTrace();
            return null;
        }
        RequestData reqData = new RequestData(userID, ipStr, "Lock", target, null, "client", null, null, null, null);
        ResponseData resData = gatekeeperAccess(reqData);
        if (!"Succeed".equals(resData.getM_Status())) {
            throw new Exception();
        }
        return resData;
    }
}
