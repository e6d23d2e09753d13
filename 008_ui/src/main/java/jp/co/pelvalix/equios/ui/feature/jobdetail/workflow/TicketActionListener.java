/*
 * Opens the ticket edit dialog or a ticket import panel for a job's workflow, depending on whether
 * the workflow model is in edit mode. Outside edit mode it first fetches the current ticket's
 * folder from the job root, then launches the edit dialog. In edit mode it shows a light box panel
 * listing server ticket templates; the panel's Edit button launches the same dialog, and its
 * Import button copies a chosen template into the job. Subclasses supply the ticket type, the
 * current and other ticket names, the owner window and finishUpdateTicket, which both the
 * saved-edit path and the successful-import path call before hiding the light box.
 */
package jp.co.pelvalix.equios.ui.feature.jobdetail.workflow;

import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JOptionPane;

import jp.co.pelvalix.egleg.util.fstr.JobFolderStructure;
import jp.co.pelvalix.egleg.util.fstr.WebDAVFolderStructure;
import jp.co.pelvalix.equios.ui.common.bean.dialog.JOptionPaneEx;
import jp.co.pelvalix.equios.ui.common.repository.ClientRepository;
import jp.co.pelvalix.equios.ui.common.resource.lang.LangResource;
import jp.co.pelvalix.equios.ui.common.resource.lang.LangResourceHolder;
import jp.co.pelvalix.equios.ui.common.util.NameUtilities;
import jp.co.pelvalix.equios.ui.feature.ticket.TicketEditDlg;
import jp.co.pelvalix.equios.ui.feature.ticketmgr.action.TicketNameDialog;
import jp.co.pelvalix.equios.unit.ofa.remote.ServerFileAccessorHolder;
import jp.co.pelvalix.swc.net.rac.ConnectException;
import jp.co.pelvalix.swc.net.rac.FileMgr;
import jp.co.pelvalix.swc.net.rac.ProtocolException;
import jp.co.pelvalix.swc.net.rac.cache.CacheException;
import jp.co.pelvalix.swc.util.FileOperation;

/**
 * Subclasses choose input or output tickets through getTitcketType; 25 and 26 are the only values
 * this class branches on.
 */
abstract class TicketActionListener implements ActionListener {
    
    /** ワークフローモデル	 */
    private WorkflowModel mModel;

    /** レイヤアクセッサ*/
    private LayerAccessor mLayerAccessor;
    
    /** リソース */
    private LangResource mResource = LangResourceHolder.getResource("/feature/jobdetail/jobdetail.res");
    
    /**
     * コンストラクタ
     * @param model モデル
     * @param layerAccessor レイヤアクセッサ
     */
    public TicketActionListener(final WorkflowModel model, final LayerAccessor layerAccessor) {
        this.mModel = model;
        this.mLayerAccessor = layerAccessor;
    }
    
    /* (非 Javadoc)
     * @see java.awt.event.ActionListener#actionPerformed(java.awt.event.ActionEvent)
     */
    public void actionPerformed(final ActionEvent e) {
        // The mode is read on every click, so the same listener changes behaviour when the model
        // enters or leaves edit mode.
        if (!this.mModel.isEditing() ) {
            //編集モードでないとき
            if (this.getCurrentTicketName() != null && this.getCurrentTicketName().length() > 0) {
                String localsettingTicketPagePath = null;
                // 25: 入力チケット、それ以外: 出力チケット
                if (this.getTitcketType() == 25) {
                    localsettingTicketPagePath = JobFolderStructure.getLocalsettingTicketPagePath(this.mModel.getJobProperty().getJobName());
                } else {
                    localsettingTicketPagePath = JobFolderStructure.getLocalsettingTicketOutputPath(this.mModel.getJobProperty().getJobName());
                }
                // For job root R, folder path P and ticket T this builds R/P/T; the whole fetch is
                // skipped when no ticket name is set.
                String ticketUrl = this.mModel.getJobProperty().getJobRoot() + "/" + localsettingTicketPagePath + "/" + this.getCurrentTicketName();
                // Fetches the collection at that URL through FileMgr before the dialog opens; the
                // returned File is not kept, and any failure is only printed, so the dialog below
                // still opens.
                try {
                    @SuppressWarnings("unused")
                    File setting = FileMgr.getCollections(new URL(ticketUrl));
                } catch (ProtocolException e1) {
                    e1.printStackTrace();
                } catch (ConnectException e1) {
                    e1.printStackTrace();
                } catch (CacheException e1) {
                    e1.printStackTrace();
                } catch (MalformedURLException e1) {
                    e1.printStackTrace();
                }
            }
            // Runs whether or not the fetch succeeded; launchTicketDialog itself reports a missing
            // ticket name.
            this.launchTicketDialog();
        } else {
            //編集モードのとき
            TicketLoader loader = new TicketLoader();

            // A fresh panel and loader are built on each click, so the template list is read from
            // the server again each time.
            final TicketOperationPanel ticketPanel = new TicketOperationPanel();

            // 25: 入力チケット、26: 出力チケット
            if (this.getTitcketType() == 25) {
                ticketPanel.setTickets(loader.getInputTickets());
            } else if (this.getTitcketType() == 26) {
                ticketPanel.setTickets(loader.getOutputTickets());
            }

            // In edit mode launchTicketDialog skips its no-ticket check, so with no current ticket
            // this button creates a new default ticket instead of showing a message.
            ticketPanel.getBtnEdit().addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent e) {
                    launchTicketDialog();
                }
            });

            /* 適用ボタンを押すと遷移 */
            ticketPanel.getBtnApply().addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent e) {
                    // A new TicketModel for each import keeps the state of an earlier download out
                    // of this one.
                    TicketModel model = new TicketModel(mModel, getTitcketType());

                    /* 削除したくないのでリネーム */
                    String localTicketFolderPath = model.getLocalTicketFolderPath(getCurrentTicketName());
                    // The proposed name is built from the localized new-ticket word and the other
                    // ticket names, and the dialog offers it as its default.
                    String newName = NameUtilities.createNewName(mResource.getProperty("word.NewTicket"), getOtherTicketNames());

                    TicketNameDialog dialog = null;
                    if (getWindow() instanceof JFrame) {
                        dialog = new TicketNameDialog((JFrame) getWindow(), getOtherTicketNames(), newName, "");
                    }
                    if (getWindow() instanceof JDialog) {
                        dialog = new TicketNameDialog((JFrame) getWindow(), getOtherTicketNames(), newName, "");
                    }
                    dialog.setTitle(mResource.getProperty("word.TicketName"));
                    dialog.setCommentVisible(false);
                    dialog.setLocationRelativeTo(ticketPanel);
                    dialog.setVisible(true);
                    // Cancelling returns before any folder is touched.
                    if (!dialog.isReturnOK()) {
                        return;
                    }

                    File ticketFolder = null;
                    File deleteFolder = null;
                    // The existing folder is moved to the same path with .delete appended, e.g.
                    // .../T becomes .../T.delete, so the download lands in an empty place and the
                    // old content can be restored.
                    if (localTicketFolderPath != null) {
                        ticketFolder = new File(localTicketFolderPath);
                        deleteFolder = new File(localTicketFolderPath + ".delete");
                        if (localTicketFolderPath != null) {
                            ticketFolder.renameTo(deleteFolder);
                        }
                    }

                    String ticketName = dialog.getTicketName();
                    // The source URL joins the server target URL, the template folder for this
                    // ticket type and the selected combo item's value with slashes; the download
                    // is stored under the name entered in the dialog.
                    boolean result =
                        (model.downloadTicketToJob(ClientRepository.getInstance().getTargetURL()
                            + "/"
                            + getTicketFolderPath()
                            + "/"
                            + ticketPanel.getCmbTicket().getValue().toString(),
                            ticketName));

                    if (result) {
                        // On success the moved copy is removed, and the owner receives the new
                        // name together with the process list the download computed.
                        if (ticketFolder != null) {
                            FileOperation.DeleteDirectory(deleteFolder.getAbsolutePath());
                        }
                        finishUpdateTicket(ticketName, model.getProcesses());
                        mLayerAccessor.getLightBoxLayer().invisibleLightBox();
                    } else {
                        // On failure the backup is moved back to its original name, so the job
                        // keeps its previous ticket.
                        if (deleteFolder != null) {
                            deleteFolder.renameTo(ticketFolder);
                        }
                    }
                }
            });

            // The panel is put in the light box and shown; only a successful import or a saved
            // edit hides it again.
            this.mLayerAccessor.getLightBoxLayer().setLightBoxContent(ticketPanel, "");
            this.mLayerAccessor.getLightBoxLayer().visibleLightBox();
        }
    }
    
    /**
     * チケットのフォルダパスを取得
     * @return チケットのフォルダパス
     */
    private String getTicketFolderPath() {
        // Maps type 25 to the templates input path and 26 to the templates output path; any other
        // type gives null.
        if (this.getTitcketType() == 25) {
            return WebDAVFolderStructure.getTemplatesTicketPagePath();
        } else if (this.getTitcketType() == 26) {
            return WebDAVFolderStructure.getTemplatesTicketOutputPath();
        }
        return null;
    }
    
    /**
     * 現在のチケット名を取得
     * @return 現在のチケット名
     */
    abstract String getCurrentTicketName();
    
    /**
     * 現在のチケット名を除いたチケット名を返す
     * @return 現在のチケット名を除いたチケット名
     */
    abstract List<String> getOtherTicketNames();
    
    /**
     * ウインドウを返す
     * @return ウインドウ
     */
    abstract Window getWindow();
    
    /**
     * チケットタイプを返す
     * @return チケットタイプ
     */
    abstract int getTitcketType();
    
    /**
     * チケット適用
     * @param ticketName チケット名
     * @param processes プロセス
     */
    abstract void finishUpdateTicket(String ticketName, String processes);
    
    /**
     * チケット編集ダイアログ表示
     */
    private void launchTicketDialog() {
        // currentTicket may be replaced below by a generated name when none is selected, and the
        // dialog and the rename step then use that name.
        String currentTicket = getCurrentTicketName();
        
        //現在選択されているチケットが存在しないとき
        if (!this.mModel.isEditing() && (currentTicket == null || currentTicket.length() == 0)) {
            // チケット未指定
            JOptionPaneEx.showExDialog(
                getWindow(), 
                "The ticket is not set.", 
                JOptionPane.INFORMATION_MESSAGE, 
                JOptionPane.DEFAULT_OPTION, 
                mResource.getProperty("word.Information"), 
                false, 
                false, 
                null, 
                null
            );
            // Reached only outside edit mode; in edit mode an empty name leads to a new default
            // ticket instead.
            return;
        }
        
        TicketModel model = new TicketModel(this.mModel, this.getTitcketType());
        String ticketFolder = null;
        //選択済のとき
        if (currentTicket != null && currentTicket.length() > 0) {
            ticketFolder = model.getLocalTicketFolderPath(currentTicket);
        //未選択のとき
        } else {
            // A new ticket is created on disk from the system template before the dialog opens, so
            // the dialog gets an existing folder.
            currentTicket = NameUtilities.createNewName(mResource.getProperty("word.NewTicket"), getOtherTicketNames());
            model.createDefault(currentTicket);
            ticketFolder = model.getLocalTicketFolderPath(currentTicket);
        }
        // Local data preference is switched on before the refresh and stays on until the dialog
        // has returned.
        ServerFileAccessorHolder.setUseLocalDataIfPresent(true);
        // The refresh runs on its own thread and is not awaited; shutdown only stops the executor
        // from taking further tasks and lets the submitted refresh finish.
        ExecutorService executor = Executors.newSingleThreadExecutor();
        executor.submit(new Runnable() {
            public void run() {
                ServerFileAccessorHolder.refreshAll();
            }
        });
        executor.shutdown();
        
        TicketEditDlg  dlg = null;
        int flg = -1;
        // ダイアログの表示モード(編集中: 2、それ以外: 4)
        if(this.mModel.isEditing()) {
            flg = 2;
        } else {
            flg = 4;
        }
        dlg = new TicketEditDlg(getWindow(), flg, ClientRepository.getInstance().getServerInfoAccessor());

        // The dialog receives the local folder, the ticket type and the working name; its return
        // value decides whether the result is applied.
        int retryValue = dlg.show(ticketFolder, this.getTitcketType(), currentTicket);
        // 2: 保存して閉じられたとき
        if (retryValue == 2) {
            String oldTicketName = currentTicket;
            String newTicketName = dlg.getSavedTicketName();
            //チケット名が異なっている場合(新規)
            if (!newTicketName.equals(oldTicketName)) {
                //チケット名を変更
                new File(model.getLocalTicketFolderPath(oldTicketName)).renameTo(new File(model.getLocalTicketFolderPath(newTicketName)));
            }
            // If the dialog saved under a different name, the local folder has already been
            // renamed, so the process list is read under the new name, e.g. .../New1 is moved to
            // .../Final and then .../Final/.template is parsed.
            finishUpdateTicket(newTicketName, TicketModel.anlalizeProcessList(model.getLocalTicketFolderPath(newTicketName)));
            this.mLayerAccessor.getLightBoxLayer().invisibleLightBox();
        }
        // This reset runs whether the dialog was saved or cancelled.
        ServerFileAccessorHolder.setUseLocalDataIfPresent(false);
    }
}
