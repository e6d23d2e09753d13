/*
 * Runs a mark set editor screen. It holds one MarkSetData, which it loads from or saves to
 * mMarkSetFile through MarkSetFile, or creates fresh with default accessory settings. It copies
 * that data into and out of the header panel and the four accessory boards (fold, finished area,
 * sheet, plate). It also keeps a preview imposition service, mImpService, whose instance is shared
 * by all four accessory models. init first gives those models a free-layout service. Later, the
 * work style combo, the simulate button and setMarkSetData each copy a downloaded simulate
 * template into a temp folder, open it, rebind the models through updateEQImpositionService and
 * redraw the WorkAreaPanel.
 */
package jp.co.pelvalix.equios.ui.feature.imposition.markset.editor.control;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.io.IOException;
import java.net.URL;

import javax.swing.JComboBox;

import jp.co.pelvalix.egleg.coreutil.CoreRapiAccessor;
import jp.co.pelvalix.egleg.util.fstr.WebDAVFolderStructure;
import jp.co.pelvalix.equios.client.sysinfo.ServerInfoHolder;
import jp.co.pelvalix.equios.client.sysinfo.ServerInformation;
import jp.co.pelvalix.equios.eqimp.EQImpositionDataService;
import jp.co.pelvalix.equios.eqimp.data.bean.ImpConst;
import jp.co.pelvalix.equios.eqimp.ifc.EQImpositionInterface;
import jp.co.pelvalix.equios.eqimp.ifc.EQImpositionPath;
import jp.co.pelvalix.equios.eqimp.ifc.EQImpositionService;
import jp.co.pelvalix.equios.eqimp.ifc.data.BasicSettingData;
import jp.co.pelvalix.equios.eqimp.ifc.data.MarkSetData;
import jp.co.pelvalix.equios.eqimp.ifc.data.MarkSettingData;
import jp.co.pelvalix.equios.eqimp.ifc.data.io.MarkSetFile;
import jp.co.pelvalix.equios.eqimp.impdetail.ui.common.data.WorkStyleEnum;
import jp.co.pelvalix.equios.ui.common.repository.ClientRepository;
import jp.co.pelvalix.equios.ui.common.resource.system.SysResourceHolder;
import jp.co.pelvalix.equios.ui.config.ClientConfigMap;
import jp.co.pelvalix.equios.ui.feature.imposition.markset.editor.sub.MarkSetEditContentPane;
import jp.co.pelvalix.equios.ui.feature.imposition.setting.DefaultSettingCreator;
import jp.co.pelvalix.equios.ui.feature.imposition.setting.accessory.setting.finishedarea.FinishedAreaAccessoryManager;
import jp.co.pelvalix.equios.ui.feature.imposition.setting.accessory.setting.fold.FoldAccessoryManager;
import jp.co.pelvalix.equios.ui.feature.imposition.setting.accessory.setting.plate.PlateAccessoryManager;
import jp.co.pelvalix.equios.ui.feature.imposition.setting.accessory.setting.sheet.SheetAccessoryManager;
import jp.co.pelvalix.equios.ui.feature.imposition.setting.mark.setting.MarkSettingBoard;
import jp.co.pelvalix.equios.ui.feature.imposition.view.signature.workarea.WorkAreaPanel;
import jp.co.pelvalix.equios.ui.feature.impositionmgr.common.IImpEditor;
import jp.co.pelvalix.swc.net.rac.FileMgr;
import jp.co.pelvalix.swc.net.rac.cache.CacheFile;
import jp.co.pelvalix.swc.net.rac.cache.CacheFileMgr;
import jp.co.pelvalix.swc.util.FileOperation;

public class MarkSetEditManager {

    protected static final String DIR_NAME_IMPOSITION = "imposition";

    /**
     * License key passed to hasRapi in hasBarcodeLicense; without it init hides every barcode
     * panel.
     */
    private final String KEY_BOOK_BARCODELINCENSE = "BASE-IMP-BOOK_BARCODE-LIC";

    /**
     * Mark set being edited; null until createNewMarkSetData or a successful loadMarkSetFile, and
     * while null setMarkSetData, updateMarkSetData and setDefaultMarkSetting do nothing and
     * saveMarkSetFile returns false.
     */
    private MarkSetData mMarkSetData;

    /**
     * Target of both loadMarkSetFile and saveMarkSetFile, so setMarkSetFile must be called before
     * either.
     */
    private File mMarkSetFile;

    private MarkSetEditContentPane mMarkSetEditContentPane;

    /**
     * Replaced by init and by each successful createImpService; each replacement is followed by
     * updateEQImpositionService so the accessory models never keep an older instance.
     */
    private EQImpositionService mImpService;

    /**
     * Base URL ending in "/simulate/", to which getSimulateImpPath appends the selected work
     * style.
     */
    private String mSimulateImpPath;

    public MarkSetEditManager(MarkSetEditContentPane pane) {

        this.mSimulateImpPath = ClientRepository.getInstance().getTargetURL()
                + WebDAVFolderStructure.getTemplatesImpositionPath() + "/simulate/";

        // The pane must be stored before init, which reads its boards and registers listeners on
        // its controls.
        this.mMarkSetEditContentPane = pane;
        this.init();
    }

    /**
     * Builds <canonical temp work dir>/<tempfolder.NewImposition property>/<sectionID>; every
     * caller here passes 0 and appends "Imposition", so init and createImpService share one
     * folder.
     */
    private static String getTempSectionIDFolderPath(int sectionID) {

        return ClientConfigMap.getCanonicalPath(ClientConfigMap.getWorkDirTemp()) + File.separator
                + SysResourceHolder.getCommonResource().getPropertyString("tempfolder.NewImposition") + File.separator
                + String.valueOf(sectionID);

    }

    /**
     * Pulls the zip resource for the current work style's simulate URL; any exception, including a
     * malformed URL, is printed and reported as false so callers skip refreshing the combo and
     * preview.
     */
    private boolean downloadSimulateImpToCache() {
        try {
            String resourceURL = this.getSimulateImpPath();
            URL url = new URL(resourceURL);
            FileMgr.getZipResource(url);
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }

        return true;
    }

    private String getSimulateImpPath() {
        // Plain concatenation with no separator, e.g. ".../simulate/" + the work style name; a
        // null selection would append the text "null" by Java string rules.
        String markSetsPath = this.mSimulateImpPath;

        // ワークスタイルの取得
        String workStyle = this.mMarkSetEditContentPane.getHeaderPanel().getSelectWorkStyle();

        markSetsPath += workStyle;

        return markSetsPath;
    }

    /**
     * SimulateImp一覧を取得
     */
    private String[] getListSimulateImp() {
        // Lists the entries of the cached folder for the work style URL; null on any exception,
        // which leaves the imposition combo empty.
        String[] listNames = null;
        try {
            String realPath = this.getSimulateImpPath();
            URL url = new URL(realPath);
            CacheFileMgr cFileMgr = new CacheFileMgr();
            CacheFile file = cFileMgr.getCacheFile(url, 1);
            listNames = file.list();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }

        return listNames;
    }

    /**
     * Copies the named entry of the cached simulate folder into dstFolderPath; it uses the same
     * URL and getCacheFile argument as getListSimulateImp, so names listed there resolve here.
     */
    private boolean copySimulateImpToTempFolder(String name, String dstFolderPath) {

        try {
            URL url = new URL(this.getSimulateImpPath());
            CacheFileMgr cFileMgr = new CacheFileMgr();

            CacheFile file = cFileMgr.getCacheFile(url, 1);
            FileOperation.CopyDir((file.getAbsolutePath() + File.separator + name), dstFolderPath);

        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }

        return true;
    }

    /**
     * Rebuilds the temp Imposition folder from the template chosen in the combo and opens it as
     * the new preview service, returning false at the first failing step.
     */
    private boolean createImpService() {
        boolean isSuccessed = true;

        String dPathString = getTempSectionIDFolderPath(0) + File.separator + "Imposition";

        // Deleting before recreating keeps files of a previously chosen template from mixing with
        // the new copy.
        FileOperation.DeleteDirectory(dPathString);
        FileOperation.MakeDirs(dPathString);

        try {
            if (!copySimulateImpToTempFolder(getSelectedSimulateImpComboBox(), dPathString)) {
                return false;
            }

            EQImpositionPath impPath = new EQImpositionPath(new File(dPathString));
            // The template must contain sigTable.xml in its cache folder; without it the method
            // returns false before opening, leaving mImpService unchanged.
            File sigTableFile = new File(impPath.getCacheFile(), "sigTable.xml");
            if (!sigTableFile.exists()) {
                return false;
            }

            // A null result is reported as failure; only a non-null service is pushed to the
            // accessory models.
            this.mImpService = EQImpositionInterface.openImposition(impPath);

            if (this.mImpService == null) {
                isSuccessed = false;
            } else {
                this.updateEQImpositionService();
            }
        } catch (Exception e) {
            e.printStackTrace();
            isSuccessed = false;
        }

        return isSuccessed;
    }

    /**
     * 初期化
     */
    public void init() {
        IImpEditor.MODE mode = IImpEditor.MODE.EDIT;
        // Same folder that createImpService later clears and fills from a template.
        File file = new File(getTempSectionIDFolderPath(0) + File.separator + "Imposition");
        EQImpositionPath impPath = new EQImpositionPath(file, 1);
        // A free-layout service is created up front so the accessory models have a service before
        // any template is opened.
        this.mImpService = EQImpositionInterface.createImpositionService(impPath, ImpConst.Type.FREELAYOUT.getID());
        this.updateEQImpositionService();

        MarkSettingBoard markSettingBoard = this.mMarkSetEditContentPane.getMarkSettingBoard();

        // Apply-all is forced on and then hidden, so the user cannot turn it off.
        markSettingBoard.getFoldAccessoryBoard().getFoldAccessoryPanel().getChkApplyAll().setSelected(true);
        markSettingBoard.getFoldAccessoryBoard().getFoldAccessoryPanel().getChkApplyAll().setVisible(false);

        // The four add checkboxes are hidden, but setMarkSetData and updateMarkSetData still set
        // and read them, so they still carry the add flags.
        markSettingBoard.getRefAnchorSelectPanel().getFoldButtonPanel().getIsAddCheckBox().setVisible(false);
        markSettingBoard.getRefAnchorSelectPanel().getFinishedAreaButtonPanel().getIsAddCheckBox().setVisible(false);
        markSettingBoard.getRefAnchorSelectPanel().getSheetButtonPanel().getIsAddCheckBox().setVisible(false);
        markSettingBoard.getRefAnchorSelectPanel().getPlateButtonPanel().getIsAddCheckBox().setVisible(false);

        // Without the barcode license, the barcode panels on all four accessory boards are hidden.
        boolean licences = this.hasBarcodeLicense();
        if (!licences) {
            // バーコード関連を非表示とする。
            markSettingBoard.getFoldAccessoryBoard().getFoldAccessoryPanel().getPnlBarcode().setVisible(false);

            markSettingBoard.getFinishedAreaAccessoryBoard().getFinishedAreaAccessoryPanel().getPnlBarcode()
                    .setVisible(false);

            markSettingBoard.getSheetAccessoryBoard().getSheetAccessoryPanel().getPnlBarcode().setVisible(false);

            markSettingBoard.getPlateAccessoryBoard().getPlateAccessoryPanel().getPnlBarcode().setVisible(false);

        }
        // Each call to installListener adds another pair of Swing listeners, so calling it again
        // would run every action twice.
        this.installListener();
    }

    /**
     * リスナー登録
     */
    public void installListener() {
        // Order matters: open a fresh template first, then copy the screen values into
        // mMarkSetData, then apply its mark settings to accessory 1 of the new service, and only
        // then redraw.
        this.mMarkSetEditContentPane.getSimulatePanel().getSimulateBtn().addActionListener(new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent e) {
                boolean isSuccessed = MarkSetEditManager.this.createImpService();

                if (isSuccessed) {
                    MarkSetEditManager.this.updateMarkSetData();
                    MarkSetEditManager.this.mImpService.getAccessoryCommand()
                            .replaceAccessory(1,
                                    MarkSetEditManager.this.mMarkSetData.getMMarkSettingData(), null);
                    MarkSetEditManager.this.updatePreview();
                }
            }

        });

        // Changing the work style downloads that style's templates, refills the imposition combo
        // and opens the newly selected entry before redrawing; a failed download leaves the combo
        // and preview as they were.
        this.mMarkSetEditContentPane.getHeaderPanel().getWorkStyleComboBox().addActionListener(new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent e) {
                if (MarkSetEditManager.this.downloadSimulateImpToCache()) {
                    MarkSetEditManager.this.updateSimulateImpComboBox();
                    boolean isSuccessed = MarkSetEditManager.this.createImpService();
                    if (isSuccessed) {
                        // プレビュー更新
                        MarkSetEditManager.this.updatePreview();
                    }
                }
            }

        });
    }

    public void setMarkSetFile(File markSetFile) {
        this.mMarkSetFile = markSetFile;
    }

    /**
     * マークセット情報作成
     */
    public void createNewMarkSetData(String name, WorkStyleEnum workStyle) {

        this.mMarkSetData = new MarkSetData();

        this.mMarkSetData.setName(name);
        // Stores the type name, the same string form that setMarkSetData later passes to
        // setSelectWorkStyle.
        this.mMarkSetData.setMWorkStyle(workStyle.getTypeName());

        // Fills the data with defaults only; the screen changes when setMarkSetData is called.
        this.setDefaultMarkSetting();

    }

    /**
     * マークセットファイルを読み込む
     */
    public boolean loadMarkSetFile() {

        // On a failed load, mMarkSetData keeps its previous value and false is returned.
        MarkSetFile markSetFile = new MarkSetFile(this.mMarkSetFile);

        if (markSetFile.loadFile()) {
            this.mMarkSetData = markSetFile.getMMarkSetData();
        } else {
            return false;
        }

        return true;

    }

    /**
     * マークセットファイルを保存する
     */
    public boolean saveMarkSetFile() {
        // Writes mMarkSetData as it stands; screen edits are included only if updateMarkSetData
        // ran beforehand.
        if (this.mMarkSetData != null) {

            MarkSetFile markSetFile = new MarkSetFile(this.mMarkSetFile);
            markSetFile.setMMarkSetData(this.mMarkSetData);
            return markSetFile.saveFile();
        }
        return false;
    }

    /**
     * マークセット情報を画面(loadFile or create)へ反映
     */
    public void setMarkSetData() {

        if ((this.mMarkSetData != null) && (this.mMarkSetEditContentPane != null)) {

            this.mMarkSetEditContentPane.getHeaderPanel().getMarkSetNameTxFd().setText(this.mMarkSetData.getName());
            this.mMarkSetEditContentPane.getHeaderPanel().getCommentTxFd().setText(this.mMarkSetData.getMComment());
            String name = this.mMarkSetData.getMWorkStyle();

            // The stored work style string is handed back to the header to select the matching
            // entry.
            this.mMarkSetEditContentPane.getHeaderPanel().setSelectWorkStyle(name);

            MarkSettingData markSettingData = this.mMarkSetData.getMMarkSettingData();
            MarkSettingBoard markSettingBoard = this.mMarkSetEditContentPane.getMarkSettingBoard();

            // 排丁マーク
            markSettingBoard.getRefAnchorSelectPanel().getFoldButtonPanel().getIsAddCheckBox()
                    .setSelected(markSettingData.isAddFoldMark());
            // 折マーク
            ((FoldAccessoryManager) markSettingBoard.getFoldAccessoryBoard().getManager())
                    .setAccessoryInfo(markSettingData.getFoldAccessoryInfo());

            // 仕上がりマーク
            markSettingBoard.getRefAnchorSelectPanel().getFinishedAreaButtonPanel().getIsAddCheckBox()
                    .setSelected(markSettingData.isAddFinishedAreaMark());
            // 仕上がりマーク
            ((FinishedAreaAccessoryManager) markSettingBoard.getFinishedAreaAccessoryBoard().getManager())
                    .setAccessoryInfo(markSettingData.getFinishedAreaAccessoryInfo());

            // 用紙マーク
            markSettingBoard.getRefAnchorSelectPanel().getSheetButtonPanel().getIsAddCheckBox()
                    .setSelected(markSettingData.isAddPaperMark());
            // 用紙マーク
            ((SheetAccessoryManager) markSettingBoard.getSheetAccessoryBoard().getManager())
                    .setAccessoryInfo(markSettingData.getPaperAccessoryInfo());

            // 刷版マーク
            markSettingBoard.getRefAnchorSelectPanel().getPlateButtonPanel().getIsAddCheckBox()
                    .setSelected(markSettingData.isAddPlateMark());
            // 刷版マーク
            ((PlateAccessoryManager) markSettingBoard.getPlateAccessoryBoard().getManager())
                    .setAccessoryInfo(markSettingData.getPlateAccessoryInfo());

            // After the boards are filled, the same download, refill, open and preview sequence as
            // the work style listener runs, so the preview reflects the loaded or new mark set.
            if (this.downloadSimulateImpToCache()) {
                this.updateSimulateImpComboBox();

                boolean isSuccessed = this.createImpService();
                if (isSuccessed) {
                    this.updatePreview();
                }
            }
        }
    }

    /**
     * 画面情報をマークセットファイルへ反映
     */
    public void updateMarkSetData() {
        if ((this.mMarkSetData != null) && (this.mMarkSetEditContentPane != null)) {
            // Only the comment and work style are read from the header; the name set at creation
            // or load is kept.
            this.mMarkSetData.setMComment(this.mMarkSetEditContentPane.getHeaderPanel().getCommentTxFd().getText());
            String workStyle = this.mMarkSetEditContentPane.getHeaderPanel().getSelectWorkStyle();
            this.mMarkSetData.setMWorkStyle(workStyle);

            // The mark setting object is changed in place; each updateAccessoryInfo receives the
            // existing info object and nothing is reassigned here.
            MarkSettingData markSettingData = this.mMarkSetData.getMMarkSettingData();
            MarkSettingBoard markSettingBoard = this.mMarkSetEditContentPane.getMarkSettingBoard();

            // 排丁マーク
            boolean addFlag = markSettingBoard.getRefAnchorSelectPanel().getFoldButtonPanel().getIsAddCheckBox()
                    .isSelected();

            markSettingData.setAddFoldMark(addFlag);

            // 折マーク
            ((FoldAccessoryManager) markSettingBoard.getFoldAccessoryBoard().getManager())
                    .updateAccessoryInfo(markSettingData.getFoldAccessoryInfo());

            // 仕上がりマーク
            addFlag = markSettingBoard.getRefAnchorSelectPanel().getFinishedAreaButtonPanel().getIsAddCheckBox()
                    .isSelected();

            markSettingData.setAddFinishedAreaMark(addFlag);

            // 仕上がりマーク
            ((FinishedAreaAccessoryManager) markSettingBoard.getFinishedAreaAccessoryBoard().getManager())
                    .updateAccessoryInfo(markSettingData.getFinishedAreaAccessoryInfo());

            // 用紙マーク
            addFlag = markSettingBoard.getRefAnchorSelectPanel().getSheetButtonPanel().getIsAddCheckBox()
                    .isSelected();

            markSettingData.setAddPaperMark(addFlag);

            // 用紙マーク
            ((SheetAccessoryManager) markSettingBoard.getSheetAccessoryBoard().getManager())
                    .updateAccessoryInfo(markSettingData.getPaperAccessoryInfo());

            // 刷版マーク
            addFlag = markSettingBoard.getRefAnchorSelectPanel().getPlateButtonPanel().getIsAddCheckBox()
                    .isSelected();

            markSettingData.setAddPlateMark(addFlag);

            // 刷版マーク
            ((PlateAccessoryManager) markSettingBoard.getPlateAccessoryBoard().getManager())
                    .updateAccessoryInfo(markSettingData.getPlateAccessoryInfo());

        }
    }

    /**
     * デフォルトマークセット情報を画面へ反映
     */
    public void setDefaultMarkSetting() {
        if (this.mMarkSetData != null) {
            MarkSettingData markSettingData = this.mMarkSetData.getMMarkSettingData();

            // 基本
            BasicSettingData basicSettingData = DefaultSettingCreator.createDefaultNormalBasicSettingData(null);
            markSettingData.setFoldAccessoryInfo(DefaultSettingCreator.createDefaultFoldAccessoryInfo(basicSettingData));
            markSettingData.setFinishedAreaAccessoryInfo(DefaultSettingCreator
                    .createDefaultFinishedAreaAccessoryInfo(basicSettingData));
            markSettingData.setPaperAccessoryInfo(DefaultSettingCreator.createDefaultSheetAccessoryInfo(basicSettingData));
            markSettingData.setPlateAccessoryInfo(DefaultSettingCreator.createDefaultPlateAccessoryInfo(basicSettingData));
        }
    }

    /**
     * 面付一覧を更新
     */
    public void updateSimulateImpComboBox() {
        JComboBox combo = this.mMarkSetEditContentPane.getSimulatePanel().getImpositionComboBox();
        // Clearing first drops the previous work style's templates; if listing then fails, the
        // combo stays empty and getSelectedSimulateImpComboBox returns null.
        combo.removeAllItems();

        String[] markSets = this.getListSimulateImp();

        if (markSets != null) {
            for (int i = 0; i < markSets.length; i++) {
                combo.addItem(markSets[i]);
            }
            // Pins the currently computed preferred size, so Swing no longer recalculates it when
            // the items change.
            combo.setPreferredSize(combo.getPreferredSize());
        }

    }

    /**
     * 選択されている面付のコンボボックスを返す。
     */
    public String getSelectedSimulateImpComboBox() {
        // The cast holds because updateSimulateImpComboBox adds only String items.
        return (String) this.mMarkSetEditContentPane.getSimulatePanel().getImpositionComboBox().getSelectedItem();
    }

    /**
     * インポジション設定を更新
     */
    public void updateEQImpositionService() {
        // Hands the current mImpService to each of the four accessory models; it must run after
        // every replacement of mImpService.
        MarkSettingBoard markSettingBoard = this.mMarkSetEditContentPane.getMarkSettingBoard();

        // 折マーク
        ((FoldAccessoryManager) markSettingBoard.getFoldAccessoryBoard().getManager()).getModel().setEQImpositionService(
                this.mImpService);

        // 仕上がりマーク
        ((FinishedAreaAccessoryManager) markSettingBoard.getFinishedAreaAccessoryBoard().getManager()).getModel()
                .setEQImpositionService(this.mImpService);

        // 用紙マーク
        ((SheetAccessoryManager) markSettingBoard.getSheetAccessoryBoard().getManager()).getModel()
                .setEQImpositionService(this.mImpService);

        // 刷版マーク
        ((PlateAccessoryManager) markSettingBoard.getPlateAccessoryBoard().getManager()).getModel()
                .setEQImpositionService(this.mImpService);
    }

    /**
     * プレビューを更新
     */
    public void updatePreview() {
        if (this.mMarkSetEditContentPane != null) {
            WorkAreaPanel workPanel = this.mMarkSetEditContentPane.getWorkAreaPanel();

            // The cast requires the current service to implement EQImpositionDataService.
            workPanel.setImpDataService((EQImpositionDataService) this.mImpService);

            workPanel.setImpositionDocument(1);

            int overlapCount = 0;
            try {
                // If reading the overlap count throws, it stays 0 and the preview still redraws.
                overlapCount = this.mImpService.getOverlapFoldNmber(0);
            } catch (Exception e) {
                e.printStackTrace();
            }

            workPanel.getOverlapNumberPanel().getModel().setOverlapCount(overlapCount);
            // Index is 1-based when overlaps exist, e.g. a count of 3 gives index 1, and 0 means
            // none.
            workPanel.getOverlapNumberPanel().getModel().setOverlapIndex((overlapCount > 0) ? 1 : 0);

            workPanel.getOverlapNumberPanel().fireChangedData();

            // Both front and back areas are rescaled, not only the visible one.
            workPanel.getFrontWorkArea().getLayoutScrollPane().rescale();
            workPanel.getBackWorkArea().getLayoutScrollPane().rescale();

            // Outside whole-view mode the operation panel shows the current draw scale; in
            // whole-view mode the magnification combo is reset to its first entry.
            if (!workPanel.getCurrentWorkArea().getLayoutScrollPane().isWholeViewMode()) {
                workPanel.getWorkAreaOperationPanel().setScale(
                        workPanel.getCurrentWorkArea().getLayoutScrollPane().getDrawScale());
            } else {
                workPanel.getWorkAreaOperationPanel().getCmbMagnification().setSelectedIndex(0);
            }

            int index = workPanel.getOverlapNumberPanel().getModel().getOverlapIndex();
            workPanel.getOverlapNumberPanel().getTxtOverlapNum().setText(String.valueOf(index));
            // postActionEvent fires the text field's action listeners as if Enter were pressed, so
            // the overlap panel reacts to the index just written.
            workPanel.getOverlapNumberPanel().getTxtOverlapNum().postActionEvent();

            workPanel.repaint();

        }
    }

    /**
     * Returns false when no server information or core accessor exists for the login host; an
     * IOException is printed and also yields false.
     */
    public boolean hasBarcodeLicense() {

        String address = ClientRepository.getInstance().getLoginInfo().getHostAddress();

        boolean license = false;
        try {
            ServerInformation serverInfo = ServerInfoHolder.getServerInfo(address);

            if (serverInfo == null) {
                return false;
            }

            CoreRapiAccessor rapiDAO = serverInfo.getCoreRapiAccessor();
            if (rapiDAO == null) {
                return false;
            }

            license = rapiDAO.getRapi().hasRapi(KEY_BOOK_BARCODELINCENSE);
        } catch (IOException e) {
            e.printStackTrace();
        }

        return license;
    }

}
