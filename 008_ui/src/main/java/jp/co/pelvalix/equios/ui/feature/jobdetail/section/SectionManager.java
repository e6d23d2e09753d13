/*
 * Adds, deletes, renames and copies sections of a job's product from the job detail frame, and
 * serves as the JobPropExecInterface that SectionPropExecuter and the response classes are built
 * with. Each edit entry point first stores the frame, because the preset model, the executor and
 * the path lists are created from it on first use and then cached for the life of this object.
 * Adding and deleting run a response on a separate thread while a DefaultJobResponseWatcher shows
 * progress. After a successful lock, saveData writes section, surface list, product and JDF files
 * under the job root with one shared timestamp, and the executor uploads them with the stored
 * upload FinalAction. On an abort or a declined delete, cancelJobProperty unlocks the job and
 * removes temporaries. loadData must fill the downloaded product property before delete or save,
 * since both change and write that object.
 */
package jp.co.pelvalix.equios.ui.feature.jobdetail.section;

import java.io.File;
import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

import javax.swing.JOptionPane;
import javax.xml.parsers.ParserConfigurationException;

import jp.co.pelvalix.egleg.util.fstr.JobFolderStructure;
import jp.co.pelvalix.equios.form.jdfEx.impl.JdfRootEx;
import jp.co.pelvalix.equios.form.secjdfope.SectionOpeJDFReflecter;
import jp.co.pelvalix.equios.job.body.ctrl.base.AbstractJobResponse;
import jp.co.pelvalix.equios.job.body.ctrl.base.JobResponseInterface;
import jp.co.pelvalix.equios.job.body.logic.ImpObjectCoordinator;
import jp.co.pelvalix.equios.job.body.model.impl.xml.autopilot4section.AutoPilot4Section;
import jp.co.pelvalix.equios.job.body.model.impl.xml.autopilot4section.XMLManagerForAutoPilot4Section;
import jp.co.pelvalix.equios.job.body.model.impl.xml.product.ProductProperty;
import jp.co.pelvalix.equios.job.body.model.impl.xml.product.SectionLink;
import jp.co.pelvalix.equios.job.body.model.impl.xml.product.XMLManagerForProduct;
import jp.co.pelvalix.equios.job.body.model.impl.xml.section.SectionProperty;
import jp.co.pelvalix.equios.job.body.model.impl.xml.section.XMLManagerForSection;
import jp.co.pelvalix.equios.job.body.model.impl.xml.surfacelist.SurfaceList;
import jp.co.pelvalix.equios.job.body.model.impl.xml.surfacelist.XMLManagerForSurfaceList;
import jp.co.pelvalix.equios.ui.common.bean.dialog.DeleteConfirmDialog;
import jp.co.pelvalix.equios.ui.common.jobmodel.util.JobModelUtil;
import jp.co.pelvalix.equios.ui.common.repository.ClientRepository;
import jp.co.pelvalix.equios.ui.common.resource.lang.LangResource;
import jp.co.pelvalix.equios.ui.common.resource.lang.LangResourceHolder;
import jp.co.pelvalix.equios.ui.common.resource.system.SysResourceHolder;
import jp.co.pelvalix.equios.ui.common.util.NameUtilities;
import jp.co.pelvalix.equios.ui.common.util.ZipUtil;
import jp.co.pelvalix.equios.ui.common.util.guiproperties.GUIPropHolder;
import jp.co.pelvalix.equios.ui.common.util.responsewatcher.DefaultJobResponseWatcher;
import jp.co.pelvalix.equios.ui.common.util.responsewatcher.FinalAction;
import jp.co.pelvalix.equios.ui.feature.jobdetail.JobDetailFrame;
import jp.co.pelvalix.equios.ui.feature.jobproperty.JobPresetModel;
import jp.co.pelvalix.equios.ui.feature.jobproperty.JobPropExecInterface;
import jp.co.pelvalix.equios.ui.feature.jobproperty.JobPropertyDialog;
import jp.co.pelvalix.swc.net.rac.FileMgr;
import jp.co.pelvalix.swc.util.FileOperation;

import org.xml.sax.SAXException;

/**
 * セクションの作成・編集・削除
 */
public class SectionManager implements JobPropExecInterface, SectionEditInterface {
    /** 保持しているビュー */
    private JobDetailFrame mFrame;

    /** プレファレンスモデル */
    private JobPresetModel mPresetModel;
    /** セクション処理の実行クラス */
    private SectionPropExecuter mSectionPropExecuter;
    /** 削除の対象となったアイテムのJobPartIDのセット */
    private Set<String> mDeletedJobPartIDSet = new TreeSet<String>();
    /** 作業対象ファイルのリスト項目 */
    private List<String> mWorkTargetFileList;
    /** 作業対象フォルダのリスト項目 */
    private List<String> mWorkTargetFolderList;


    /** 表示用URLリスト */
    private List<URL> mURLListForDisplay;
    /** 編集・ロック用URLリスト */
    private List<URL> mURLListForEditAndLock;
    /** Download完了時のProductProperty */
    private ProductProperty mDownloadProductProperty;
    /** Upload完了を確認するためのFinalAction */
    private FinalAction mUploadFinalAction = null;

    /** リソース */
    private LangResource mResource = LangResourceHolder.getResource("/feature/jobdetail/jobdetail.res");
    /** GUIPROP Key Section Manager */
    public static final String KEY_GUI_PROP = "SectionManager";
    /** GUIPROP Key 削除確認ダイアログのキー */
    public static final String KEY_DELETE_DIALOG = "deleteconfirm";

    /* (non Javadoc)
     * @see jp.co.pelvalix.equios.ui.feature.jobdetail.section.SectionEditInterface#addSection(jp.co.pelvalix.equios.ui.feature.jobdetail.JobDetailFrame)
     */
    public void addSection(JobDetailFrame frame) {
        // Stored first because getPresetModel, getSectionPropExecuter and the lazily built path
        // lists all read the frame when they are first created.
        mFrame = frame;

        // Starts from the configured default so the new number ends up above both that default and
        // every existing section number.
        int secNumber = SysResourceHolder.getCommonResource().getPropertyInt("default.SectionNumber");
        List<String> sectionNames = new ArrayList<String>();
        // ロード
        ProductProperty propRes = mFrame.getJobDetailRepository().getJobModel().getProductProperty();
        // Collects existing names for naming and keeps the highest section number; e.g. a default
        // of 1 with sections numbered 2 and 5 leaves secNumber at 5, then 6 after the increment
        // below.
        for (int i = 0; i < propRes.sizeSectionLink(); i++) {
            sectionNames.add(propRes.getSectionLink(i).getSectionName());
            SectionProperty sectionProperty = mFrame
                    .getJobDetailRepository().getJobModel()
                    .getSectionProperty(propRes.getSectionLink(i).getSectionName());
            if (secNumber < sectionProperty.getSectionNumber())
                secNumber = sectionProperty.getSectionNumber();
        }
        secNumber++;
        // The suggested name is built from the localized new-section word and the list of existing
        // names; the dialog may still change it.
        String newName = NameUtilities.createNewName(mResource.getProperty("word.NewSection"), sectionNames);

        SectionPresetDialog presetDialog = new SectionPresetDialog(mFrame, mFrame.getJobDetailRepository().getJobModel(),
                newName, true);

        presetDialog.setLocationRelativeTo(mFrame);
        presetDialog.setTitle(mResource.getProperty("word.createSection"));
        presetDialog.setVisible(true);
        // Nothing is registered, locked or written unless the dialog is confirmed.
        if (presetDialog.isReturnOK()) {
            String newSectionName = presetDialog.getSectionName();

            // The name confirmed in the dialog is the one used for the work target, the URLs and
            // the response, not the suggested name.
            List<String> sectionNameList = new ArrayList<String>();
            sectionNameList.add(newSectionName);
            //作成予定フォルダを作業対象に追加する
            addSectionToWorkTarget(sectionNameList);
            //作成予定フォルダを対象にURLリストから追加する
            addSectionToURLList(sectionNameList);

            // secNumber is one more than the highest number found above.
            this.execAddSection(newSectionName, presetDialog.getSectionType(), secNumber);
        }
    }

    /* (non Javadoc)
     * @see jp.co.pelvalix.equios.ui.feature.jobdetail.section.SectionEditInterface#delSection(jp.co.pelvalix.equios.ui.feature.jobdetail.JobDetailFrame)
     */
    @SuppressWarnings("unchecked")
    public void delSection(JobDetailFrame frame) {
        this.mFrame = frame;
        // saveData removes every JobPartID in this set from the JDF, so clearing it here keeps IDs
        // from an earlier delete from being applied again.
        mDeletedJobPartIDSet.clear();
        // 削除対象取得
        List<String> targetSections = new ArrayList<String>(frame.getSelectedSectionNames());

        /*
         * 削除できるかどうか
         *
         * : 組み合わせセクションが削除不可
         */
        List<String> lockOKSectionList = new ArrayList<String>();
        // Starts empty and is replaced below by the response's list of sections it could not lock.
        List<String> lockNGSectionList = new ArrayList<String>();
        List<String> combineSectionList = new ArrayList<String>();
        // Sections with no property are dropped without notice; sections in a combined section are
        // refused, and the rest go on to locking.
        for (String sectionName : targetSections) {
            SectionProperty sectionProperty = mFrame.getJobDetailRepository()
                    .getJobModel().getSectionProperty(sectionName);
            if (sectionProperty != null) {
                if(JobModelUtil.isCombinedSectionInclude(mFrame.getJobDetailRepository().getJobModel(),sectionProperty.getSectionNumber())){
                    combineSectionList.add(sectionName);
                }else{
                    lockOKSectionList.add(sectionName);
                }
            }
        }
        // 組み合わせセクションが含まれる場合は削除できない旨のダイアログを表示
        if (combineSectionList.size() != 0) {
            // Lists the refused sections only; the flow goes on with any deletable ones.
            createDeleteConfirmDialogOfCombineSection(combineSectionList).show();
        }
        // 削除可能なセクションがなければ終了
        if (lockOKSectionList.size() == 0) {
            // Returning here skips cancelJobProperty, since no lock was attempted.
            return;
        }
        // ロック

        DefaultJobResponseWatcher watcher = new DefaultJobResponseWatcher(mFrame,
                mResource.getProperty("word.SectionPreDelete")) {

            // Overridden with an empty body so no result-detail dialog appears after locking; the
            // confirmation dialog below is shown instead.
            protected void showResponsResultDialog_ComplatedAndHasDetail() {
            }
        };
        // The lock step offers no cancel button and uses a determinate progress bar.
        watcher.getProgressDialog().getBtnCancel().setVisible(false);
        watcher.getProgressDialog().getProgressBar().setIndeterminate(false);
        // Message used when the response aborts, e.g. because the job is locked elsewhere.
        watcher.setReasonInAborted(mResource.getProperty("msg.err.LockedJob"));
        // The response gets the deletable names as its single argument and reports which of them
        // it locked and which it could not.
        PresetDelSectionResponse theResponse = new PresetDelSectionResponse(this, getSectionPropExecuter(), getPresetModel());
        List<Object> list = new ArrayList<Object>();
        list.add(lockOKSectionList);

        theResponse.setArgumentList(list);
        watcher.setResponse(theResponse);
        // The response runs on a new thread, and watcher.start, given the same response, runs
        // before this method reads the response status.
        new Thread(theResponse).start();
        watcher.start();
        // ロック終了
        if (JobResponseInterface.Status.ABORTED.equals(theResponse.getStatus()))
            return;

        // ロック成功→jdf削除マーキング　ロック失敗→削除させない

        lockOKSectionList = theResponse.getLockOKSectionList();
        // Both lists are replaced by the response's results: locked sections can be deleted, the
        // others are shown as not deletable.
        lockNGSectionList = theResponse.getLockNGSectionList();

        // Stays false unless the delete upload is launched, so a declined dialog or failed save
        // ends in cancelJobProperty and releases the lock.
        boolean bExec = false;
        DeleteConfirmDialog confirmDialog = createDeleteConfirmDialog(lockOKSectionList,
                lockNGSectionList);
        // A return value of 0 is taken as confirmation; an option type of DEFAULT_OPTION still
        // skips deletion even when show returned 0.
        if (0 == confirmDialog.show()) {
            if (confirmDialog.getDeleteDialog().getOptionPane().getOptionType() != JOptionPane.DEFAULT_OPTION) {
                // For each locked section the link is dropped from the downloaded product
                // property, and its cached section XML is read only to collect the JobPartID for
                // saveData.
                for (String sectionName : lockOKSectionList) {
                    // ProductPropertyからセクションリンク削除.
                    removeSectionLinkFromProductProperty(sectionName);

                    XMLManagerForSection sxml = new XMLManagerForSection();
                    SectionProperty sec = null;
                    try {
                        // Read from the cache path, while saveData writes under the job root path.
                        sec = (SectionProperty) sxml.read(new File(JobModelUtil
                                .getCachePath(
                                        getPresetModel().getJobRoot(), false)
                                + File.separator
                                + JobFolderStructure.getSectionXmlPath(
                                        getPresetModel()
                                        .getJobName(),
                                        getDownloadProductProperty().getProductName(),
                                        sectionName)));
                        String jobPartID = sec.getJobPartID();
                        // Missing or blank IDs are skipped, so a section without a JDF part adds
                        // nothing to the set.
                        if (jobPartID != null
                                && jobPartID.trim().length() != 0)
                            mDeletedJobPartIDSet.add(jobPartID);
                    } catch (ParserConfigurationException e) {
                        // A read failure is only logged: the section's link is still removed from
                        // the product, but its JDF part stays.
                        e.printStackTrace();
                    } catch (SAXException e) {
                        e.printStackTrace();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                // With no section, saveData applies the collected JDF deletions and writes only
                // the product XML and Jdf.xml.
                if (saveData(null, null)) {
                    //productProperty, jdfを再度upload
                    List<String> files = new ArrayList<String>();
                    // The product XML and Jdf.xml are uploaded again, and each deleted section's
                    // cache folder is passed for deletion.
                    files.add(getJobRootPath()+ File.separator
                            + JobFolderStructure.getProductXmlPath(getPresetModel()
                                    .getJobName(),
                                    getDownloadProductProperty().getProductName()));
                    files.add(getJobRootPath() + File.separator
                            + JobFolderStructure.getJdfPath(
                                    getPresetModel().getJobName()) + "/"
                                    + "Jdf.xml");
                    List<String> files2del = new ArrayList<String>();
                    for (String sectionName : lockOKSectionList) {
                        files2del.add(JobModelUtil.getCachePath(
                                getPresetModel().getJobRoot(), false)
                                + File.separator
                                + JobFolderStructure.getProductSectionnamePath(
                                        getPresetModel().getJobName(),
                                        getDownloadProductProperty().getProductName(),
                                        sectionName));
                    }
                    // Passes whatever upload FinalAction is stored, which is null if
                    // setUploadFinalAction was never called.
                    bExec = getSectionPropExecuter().execDeleteSection(
                            mResource.getProperty("word.deleteSection"), files, files2del, mUploadFinalAction);
                }
            }
        }
        // Covers the declined, DEFAULT_OPTION and failed-save cases; an aborted lock already
        // returned above.
        if (!bExec)
            cancelJobProperty();
    }

    /* (non Javadoc)
     * @see jp.co.pelvalix.equios.ui.feature.jobdetail.section.SectionEditInterface#renameSection(jp.co.pelvalix.equios.ui.feature.jobdetail.JobDetailFrame)
     */
    public void renameSection(JobDetailFrame frame) {
        this.mFrame = frame;

        Set<String> sectionNames = frame.getSelectedSectionNames();
        // Acts only when exactly one section is selected, so the loop below runs at most once; any
        // other selection does nothing.
        if (sectionNames.size() == 1) {
            for (String oldSectionName : sectionNames) {

                // Opened with the current name so the dialog starts from it.
                SectionPresetDialog presetDialog = new SectionPresetDialog(mFrame, mFrame.getJobDetailRepository().getJobModel(),
                        oldSectionName);
                presetDialog.setLocationRelativeTo(mFrame);
                presetDialog.setTitle(mResource.getProperty("word.RenameSection"));
                presetDialog.setVisible(true);
                if (presetDialog.isReturnOK()) {
                    SectionProperty selectedSection = mFrame.getJobDetailRepository().getJobModel().getSectionProperty(oldSectionName);
                    // Rename goes straight to the executor without a lock response or saveData
                    // call here; String.valueOf turns a null JobPartID into the text "null".
                    getSectionPropExecuter().execRenameSection(oldSectionName,
                            String.valueOf(selectedSection.getJobPartID()),
                            presetDialog.getSectionName(), mFrame.getJobDetailRepository().getJobModel().getProductProperty()
                                    .getProductName(), mUploadFinalAction);
                }
            }
        }
    }

    /* (non Javadoc)
     * @see jp.co.pelvalix.equios.ui.feature.jobdetail.section.SectionEditInterface#copySection(jp.co.pelvalix.equios.ui.feature.jobdetail.JobDetailFrame)
     */
    public void copySection(JobDetailFrame frame) {
        this.mFrame = frame;

        // Copying is delegated; this object and the current upload FinalAction are passed along.
        CopySectionManager copySectionManager = new CopySectionManager(mFrame, this);
        copySectionManager.copySection(mUploadFinalAction);
    }

    public JobPresetModel getPresetModel() {
        // Built once from the job property's name, root and ID; frames passed to later edit calls
        // do not rebuild it.
        if (mPresetModel == null) {
            mPresetModel = new JobPresetModel(mFrame.getJobDetailRepository().getJobProperty().getJobName(), mFrame.getJobDetailRepository().getJobProperty().getJobRoot());
            mPresetModel.setJobID(mFrame.getJobDetailRepository().getJobProperty().getJobID());
        }
        return mPresetModel;
    }

    /**
     * Returns a new empty list on every call, so no folder URLs are offered for display.
     */
    public List<URL> getURLFolderListForDisplay() {
        return new ArrayList<URL>();
    }

    /* (non Javadoc)
     * @see jp.co.pelvalix.equios.ui.feature.jobproperty.JobPropExecInterface#getURLListForDisplay()
     */
    public List<URL> getURLListForDisplay() {
        // Created on first call holding only the product XML URL; addSectionToURLList later
        // appends Jdf.xml to this same cached list.
        if (mURLListForDisplay == null) {
            mURLListForDisplay = new ArrayList<URL>();
            String root = getPresetModel().getJobRoot() + "/";
            try {
                // Product.xmlを指定
                String productName = this.mFrame.getJobDetailRepository()
                        .getJobModel().getProductProperty().getProductName();
                // The job root is used as a URL string, so it needs a scheme; otherwise the
                // exception is logged and the list stays empty.
                mURLListForDisplay.add(new URL(root
                        + JobFolderStructure
                                .getProductXmlPath(getPresetModel()
                                        .getJobName(), productName)));
            } catch (MalformedURLException e) {
                e.printStackTrace();
            }
        }
        return mURLListForDisplay;
    }

    /* (non Javadoc)
     * @see jp.co.pelvalix.equios.ui.feature.jobproperty.JobPropExecInterface#getURLListForEditAndLock()
     */
    public List<URL> getURLListForEditAndLock() {
        // Starts with the same product XML entry as the display list but is a separate list,
        // because section folder URLs are added only to this one.
        if (mURLListForEditAndLock == null) {
            mURLListForEditAndLock = new ArrayList<URL>();
            String root = getPresetModel().getJobRoot() + "/";
            try {
                // Product.xmlを指定
                String productName = mFrame.getJobDetailRepository()
                        .getJobModel().getProductProperty().getProductName();
                mURLListForEditAndLock.add(new URL(root
                        + JobFolderStructure
                                .getProductXmlPath(getPresetModel()
                                        .getJobName(), productName)));
            } catch (MalformedURLException e) {
                e.printStackTrace();
            }
        }
        return mURLListForEditAndLock;
    }

    public List<String> getWorkTargetFileList() {
        // Holds paths relative to the job, starting with the product XML; addSectionToWorkTarget
        // appends Jdf.xml.
        if (mWorkTargetFileList == null) {
            mWorkTargetFileList = new ArrayList<String>();
            String productName = mFrame.getJobDetailRepository()
                    .getJobModel().getProductProperty().getProductName();
            mWorkTargetFileList.add(JobFolderStructure.getProductXmlPath(
                    getPresetModel().getJobName(), productName));
        }
        return mWorkTargetFileList;
    }

    public List<String> getWorkTargetFolderList() {
        // Starts empty; only addSectionToWorkTarget adds section folders to it.
        if (mWorkTargetFolderList == null) {
            mWorkTargetFolderList = new ArrayList<String>();

        }
        return mWorkTargetFolderList;
    }

    /**
     * Each edit method reads this field at call time, so setting it later does not affect an edit
     * already started.
     */
    public void setUploadFinalAction(FinalAction aUploadFinalAction) {
        mUploadFinalAction = aUploadFinalAction;
    }

    //ProductPropertyからセクションリンクを削除する。
    private void removeSectionLinkFromProductProperty(String delSecionName) {
        // Walks from the end so a removal does not shift indexes still to be visited; every link
        // with the name is removed, e.g. links named A at indexes 1 and 3 are both dropped.
        for (int i = getDownloadProductProperty().sizeSectionLink(); 0 < i; i--) {
            if (getDownloadProductProperty().getSectionLink(i - 1)
                    .getSectionName().equals(delSecionName)) {
                getDownloadProductProperty().removeSectionLink(i - 1);
            }
        }
    }

    private DeleteConfirmDialog createDeleteConfirmDialog(List<String> lockOKSectionList, List<String> lockNGSectionList) {
        // Locked sections fill the target list and the others fill the not-target list; both
        // dialog builders use the same GUI property keys.
        DeleteConfirmDialog dialog = new DeleteConfirmDialog(this.mFrame.getView(), GUIPropHolder.getGUIProp(KEY_GUI_PROP), KEY_DELETE_DIALOG);
        dialog.getDeleteDialog().setTitle(mResource.getProperty("word.deleteSection"));
        for (String item : lockOKSectionList) {
            dialog.getDeleteDialog().getListModelTarget().addElement(item);
        }
        for (String item : lockNGSectionList) {
            dialog.getDeleteDialog().getListModelNotTarget().addElement(item);
        }
        return dialog;
    }

    private DeleteConfirmDialog createDeleteConfirmDialogOfCombineSection(List<String> lockNGSectionList) {
        DeleteConfirmDialog dialog = new DeleteConfirmDialog(this.mFrame.getView(), GUIPropHolder.getGUIProp(KEY_GUI_PROP), KEY_DELETE_DIALOG);
        dialog.getDeleteDialog().setTitle(mResource.getProperty("word.deleteSection"));
        // The not-target label carries the combined-section message and the target list is hidden,
        // so this dialog only informs.
        dialog.getDeleteDialog().getLblNotTarget().setText(mResource.getProperty("msg.err.CombineSectionNotDelete"));

        dialog.getDeleteDialog().setTargetVisible(false);

        for (String item : lockNGSectionList) {
            dialog.getDeleteDialog().getListModelNotTarget().addElement(item);
        }
        return dialog;
    }

    /** セクション追加 */
    private void execAddSection(final String newSectionName, final String selectedType, final int secNumber) {
        // Same watcher setup as the delete lock: no result-detail dialog, no cancel button, a
        // determinate bar and the locked-job message on abort.
        DefaultJobResponseWatcher watcher = new DefaultJobResponseWatcher(mFrame, mResource.getProperty("word.AddSection")) {
            protected void showResponsResultDialog_ComplatedAndHasDetail() {
            }
        };
        watcher.getProgressDialog().getBtnCancel().setVisible(false);
        watcher.getProgressDialog().getProgressBar().setIndeterminate(false);
        watcher.setReasonInAborted(mResource.getProperty("msg.err.LockedJob"));
        // The response receives the upload FinalAction directly, unlike the delete lock response.
        final AbstractJobResponse theResponse = new AddSectionResponse(this, getSectionPropExecuter(), getPresetModel(),
                mUploadFinalAction);
        // Arguments are passed in this order: name, type, then section number, which is boxed to
        // an Integer.
        List<Object> list = new ArrayList<Object>();
        list.add(newSectionName);
        list.add(selectedType);
        list.add(secNumber);
        theResponse.setArgumentList(list);
        // Runs after the watcher finishes; on a non-aborted result it removes work folders and
        // selects the new section in the section list.
        watcher.setFinalAction(new FinalAction() {

            public void actionFinal() {
                if (theResponse != null && !JobResponseInterface.Status.ABORTED.equals(theResponse.getStatus())) {
                    // 作業フォルダを削除する
                    getSectionPropExecuter().tryDeleteWorkFolders();

                    // 最後にそのセクションを選択状態にする
                    List<String> selectSections = new ArrayList<String>();
                    selectSections.add(newSectionName);
                    try {
                        // A one-millisecond sleep before the selection; if it is interrupted, the
                        // exception is logged and the selection still happens.
                        Thread.sleep(1);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    mFrame.getView().getLayoutBoard().getSectionList()
                            .selectSection(selectSections);
                }
            }
        });
        watcher.setResponse(theResponse);
        new Thread(theResponse).start();
        watcher.start();
        // On abort the lock and temporaries are released here, since the final action skips its
        // cleanup for that status.
        if (JobResponseInterface.Status.ABORTED.equals(theResponse.getStatus())) {
            cancelJobProperty();
        }
    }

    public boolean loadData() throws ParserConfigurationException, SAXException, IOException, NullPointerException {

        // Reads the product XML under the configured default product name, not the frame's product
        // name; a missing file or a logged read error leaves mDownloadProductProperty unchanged,
        // and true is still returned.
        File productPropertyFile = new File(getJobRootPath()
                + File.separator
                + JobFolderStructure.getProductXmlPath(
                        getPresetModel().getJobName(), SysResourceHolder
                                .getCommonResource().getPropertyString(
                                        "default.ProductName")));
        if (productPropertyFile.exists()) {
            XMLManagerForProduct pxml = new XMLManagerForProduct();
            try {
                mDownloadProductProperty = (ProductProperty) pxml
                        .read(productPropertyFile);
            } catch (ParserConfigurationException e) {
                e.printStackTrace();
            } catch (SAXException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return true;
    }

    public boolean saveData(SectionProperty mSectionPro, SurfaceList mSurfacelistxml) {
        /* Jdf */
        File jdfFile = new File(getJobRootPath()
                + File.separator
                + JobFolderStructure.getJdfPath(getPresetModel()
                        .getJobName()) + File.separator
                + "Jdf.xml");
        JdfRootEx adaptee = null;
        SectionOpeJDFReflecter jdf = null;

        try {
            adaptee = new JdfRootEx(jdfFile);
            jdf = new SectionOpeJDFReflecter(adaptee);
        } catch (IOException e2) {
            e2.printStackTrace();
            return false;
        }

        // The JDF identity is reset from the preset model on each save; e.g. job ID 42 gives the
        // ID ID_42.
        adaptee.setID("ID_" + getPresetModel().getJobID());
        adaptee.setJobID(getPresetModel().getJobID());
        adaptee.setDescriptiveName(getPresetModel().getJobName());

        // jdf削除分を先に反映
        for (String jobPartID : mDeletedJobPartIDSet) {
            // The set is not cleared here, so each later saveData call applies the same deletions
            // again until delSection clears it.
            jdf.deleteSection(jobPartID);
        }

        // 書き出すxmlに適用するタイムスタンプ。サーバー時刻が取得できなければローカル時刻
        long nowTime = ZipUtil.getSvResponseTime(ClientRepository.getInstance()
                .getTargetURL());
        // -1 means no server time; in either case every file written below gets this one
        // timestamp.
        if (nowTime == -1) {
            nowTime = System.currentTimeMillis();
        }

        SectionProperty mSection = mSectionPro;
        SurfaceList mSurfaceList = mSurfacelistxml;

        XMLManagerForSection sxml = new XMLManagerForSection();
        XMLManagerForSurfaceList sfxml = new XMLManagerForSurfaceList();
        boolean newSec = false;

        // Section,Surface
        if (mSection != null) {
            // A blank JobPartID marks a section with no JDF part: addSection returns the new ID,
            // which is stored on the property so it goes into the section XML; otherwise the
            // existing part is renamed to the current name.
            if (mSection.getJobPartID() == null
                    || mSection.getJobPartID().trim().length() == 0) {
                mSection.setJobPartID(jdf.addSection(mSection.getSectionName()));
                newSec = true;
            } else {
                jdf.renameSection(mSection.getJobPartID(),
                        mSection.getSectionName());
            }
            //  setProductProperty
            SectionLink link = new SectionLink(getDownloadProductProperty());
            link.setSectionName(mSection.getSectionName());
            getDownloadProductProperty().addSectionLink(link);

            // update時はImpSchemeTplのタイムスタンプを更新する
            if (mSection.IsUpdate()) {
                File tempFile = new File(getJobRootPath()
                        + File.separator
                        + JobFolderStructure.getProductSectionImpPath(
                                getPresetModel().getJobName(),
                                getDownloadProductProperty().getProductName(),
                                mSection.getSectionName()) + File.separator
                        + ".ImpSchemeTpl.xml");
                if (tempFile.exists()) {
                    tempFile.setLastModified(nowTime);
                }
            }

            // SectionPropertry
            try {
                File sectionFile = new File(getJobRootPath()
                        + File.separator
                        + JobFolderStructure.getSectionXmlPath(
                                getPresetModel().getJobName(),
                                getDownloadProductProperty().getProductName(),
                                mSection.getSectionName()));
                // Parent folders are created first, since a new section's folder may not exist
                // yet.
                FileOperation.MakeDirs(sectionFile.getParent());
                sxml.write(mSection, sectionFile);
                sectionFile.setLastModified(nowTime);
                if (newSec) {
                    // A new section's autopilot4section, which the job's readers take for every
                    // section, refers to the job's output workflow and its parts as the root
                    // section's on the server does (each part's imposition folder in the new
                    // section's folder), with its own pages.
                    URL rootAutoPilot = new URL(getPresetModel().getJobRoot() + "/" + JobFolderStructure.getProductSectionnamePath(
                            getPresetModel().getJobName(), getDownloadProductProperty().getProductName(),
                            getDownloadProductProperty().getRootSectionName()) + "/autopilot4section.xml");
                    // Fetched from the server-side URL of the root section, not from the local job
                    // root; only the page count is then replaced with the new section's.
                    AutoPilot4Section autoPilot = (AutoPilot4Section) new XMLManagerForAutoPilot4Section().read(
                            FileMgr.getResource(rootAutoPilot));
                    autoPilot.getOutputWorkFlowRef().setNPages(mSection.getNPages());
                    File autoPilotFile = new File(sectionFile.getParent(), "autopilot4section.xml");
                    new XMLManagerForAutoPilot4Section().write(autoPilot, autoPilotFile);
                    autoPilotFile.setLastModified(nowTime);
                    // Cleared on the in-memory property only after the section XML was written, so
                    // the file on disk keeps the new ID.
                    mSection.setJobPartID(null);
                    newSec = false;
                }
            } catch (Exception e) {
                // Any failure in this block, including the autopilot fetch, returns false before
                // the product XML and JDF are written, though the section XML may already be on
                // disk.
                e.printStackTrace();
                return false;
            }
            // Surfacelist
            if (mSurfaceList != null) {
                // Assigned counts and the keep-surface-order control status are recomputed before
                // the list is written.
                ImpObjectCoordinator.updateFullAssignedCount(mSurfaceList);
                ImpObjectCoordinator.updateKeepSurfaceOrderControlStatus(mSurfaceList);

                {
                    // The surface list file sits under the section's own folder, named by section
                    // and product.
                    File SurfacefileList = new File(getJobRootPath()
                            + File.separator
                            + JobFolderStructure
                                    .getSurfacelistXmlPath(getPresetModel()
                                            .getJobName(),
                                            getDownloadProductProperty().getProductName(),
                                            mSection.getSectionName()));
                    SurfacefileList.setLastModified(nowTime);
                    try {
                        sfxml.write(mSurfaceList, SurfacefileList);
                        SurfacefileList.setLastModified(nowTime);
                    } catch (IOException e) {
                        e.printStackTrace();
                        return false;
                    }
                }
            }
        }
        // Product
        XMLManagerForProduct pxml = new XMLManagerForProduct();
        try {
            File productPropertyFile = new File(getJobRootPath()
                    + File.separator
                    + JobFolderStructure.getProductXmlPath(
                            getPresetModel().getJobName(),
                            getDownloadProductProperty().getProductName()));
            FileOperation.MakeDirs(productPropertyFile.getParent());
            pxml.write(getDownloadProductProperty(), productPropertyFile);
            productPropertyFile.setLastModified(nowTime);
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
        // JDF
        try {
            // The JDF is written last, so after any earlier failure its in-memory changes are not
            // saved.
            adaptee.flushTo(jdfFile);
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Null until loadData reads a product XML; delSection and saveData use it directly.
     */
    public ProductProperty getDownloadProductProperty() {
        return mDownloadProductProperty;
    }

    /** ジョブのキャンセル処理 */
    private void cancelJobProperty() {
        // ロック解除
        getSectionPropExecuter().execJobUnlock(null);
        getSectionPropExecuter().deleteAllTemporaryAndCache(JobPropertyDialog.EDITMODE.EDIT);
    }

    private SectionPropExecuter getSectionPropExecuter() {
        // Created once with the frame stored at first use and this object; later frames do not
        // replace it.
        if (mSectionPropExecuter == null) {
            mSectionPropExecuter = new SectionPropExecuter(mFrame, this);
        }
        return mSectionPropExecuter;
    }

    //引数のセクション名リストをURLListForEditAndLockに追加し、JdfをURLListForDisplayにも追加
    private void addSectionToURLList(List<String> sectionNameList) {
        //作業対象となるセクション群からURL作成し使用するドキュメントリストに追加する。
        String root = getPresetModel().getJobRoot() + "/";
        // Uses the frame's product name, while loadData reads under the default product name.
        String productName = mFrame.getJobDetailRepository().getJobModel().getProductProperty().getProductName();
        for (String sectionName : sectionNameList) {
            try {
                // Section folder URLs go only to the edit-and-lock list.
                getURLListForEditAndLock().add(new URL(root + JobFolderStructure.getProductSectionnamePath(getPresetModel().getJobName(), productName, sectionName)));
            } catch (MalformedURLException e) {
                e.printStackTrace();
            }
        }

        try {
            // Jdf.xml
            getURLListForEditAndLock().add(new URL(root + JobFolderStructure.getJdfPath(getPresetModel().getJobName()) + "/" + "Jdf.xml"));
        } catch (MalformedURLException e) {
            e.printStackTrace();
        }

        //Jdfを表示リストに追加
        try {
            // Jdf.xml
            getURLListForDisplay().add(new URL(root + JobFolderStructure.getJdfPath(getPresetModel().getJobName()) + "/" + "Jdf.xml"));
        } catch (MalformedURLException e) {
            e.printStackTrace();
        }
    }

    //引数のセクション名リストをworkTargetFolderListに追加
    private void addSectionToWorkTarget(List<String> sectionNameList) {
        //作業対象となるセクション群から使用するドキュメントリストに追加する。
        for (String sectionName : sectionNameList) {
            // Entries are relative paths, like those of getWorkTargetFileList, not URLs.
            String productName = mFrame.getJobDetailRepository().getJobModel().getProductProperty().getProductName();
            getWorkTargetFolderList().add(JobFolderStructure.getProductSectionnamePath(getPresetModel().getJobName(), productName, sectionName));
        }

        //Jdfをファイルリストに追加
        String jdfRelativePath = JobFolderStructure.getJdfPath(getPresetModel().getJobName());
        // The JDF path is joined to Jdf.xml with "/" here, while saveData uses File.separator.
        StringBuilder sb = new StringBuilder(jdfRelativePath).append("/").append("Jdf.xml");
        getWorkTargetFileList().add(sb.toString());
    }
    
    /**
     * Converts the job root with the false flag, the same flag passed to getCachePath; saveData,
     * loadData and the delete upload build their file paths from this result.
     */
    private String getJobRootPath() {
        String root = getPresetModel().getJobRoot();
        return JobModelUtil.getJobRootPath(root, false);
    }
}
