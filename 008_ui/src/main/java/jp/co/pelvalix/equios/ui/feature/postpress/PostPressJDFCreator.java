/*
 * Runs the post-press JDF creation feature. It shows a modal dialog, asks the job controller to
 * run post-press for one job, downloads the resulting JDF file and copies it into a folder the
 * user picked, under a name built from a macro template. The constructors build the dialog and
 * fill it from saved GUI properties, and startMakingJDF shows it and blocks until it is hidden.
 * Pressing execute runs ExecutionListener, which checks the folder, calls execute, and on success
 * saves the folder and file name and hides the dialog. The dialog's window size is stored back
 * into the GUI properties once startMakingJDF resumes.
 */
package jp.co.pelvalix.equios.ui.feature.postpress;

import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JOptionPane;

import jp.co.pelvalix.equios.job.body.ctrl.JobController;
import jp.co.pelvalix.equios.job.body.ctrl.base.JobResponseInterface;
import jp.co.pelvalix.equios.job.body.ctrl.base.ResponseDetail;
import jp.co.pelvalix.equios.job.body.ctrl.impl.ExecutePostPressResponse;
import jp.co.pelvalix.equios.job.body.model.impl.xml.job.JobProperty;
import jp.co.pelvalix.equios.job.body.model.impl.xml.section.SectionProperty;
import jp.co.pelvalix.equios.ui.common.bean.dialog.JOptionPaneEx;
import jp.co.pelvalix.equios.ui.common.repository.ClientRepository;
import jp.co.pelvalix.equios.ui.common.resource.lang.LangResource;
import jp.co.pelvalix.equios.ui.common.resource.lang.LangResourceHolder;
import jp.co.pelvalix.equios.ui.common.util.guiproperties.GUIPropHolder;
import jp.co.pelvalix.equios.ui.common.util.guiproperties.GUIProperties;
import jp.co.pelvalix.swc.net.rac.ConnectException;
import jp.co.pelvalix.swc.net.rac.FileMgr;
import jp.co.pelvalix.swc.net.rac.ProtocolException;
import jp.co.pelvalix.swc.net.rac.cache.CacheException;

/**
 * PostPressJDFCreatorクラスです。<br>
 * 後処理(JDF作成)機能クラスです。
 */
public class PostPressJDFCreator {
    /** ジョブプロパティ */
    private JobProperty mJobProperty;
    /** セクションプロパティリスト */
    private ArrayList<SectionProperty> mSectionPropertyList;

    /** 後処理(JDF作成)ダイアログ */
    private PostPressJDFCreatorDialog mDialog;

    /** 言語リソース */
    private LangResource mResource = LangResourceHolder.getResource("/feature/postpress/postpress.res");
    /** GUIプロパティ。 */
    private GUIProperties mGUIProperties = GUIPropHolder.getGUIProp(
            "PostProcess");
    /** プロパティキー */
    private static final String KEY_OUTPUT = "ouputfolder";
    /** プロパティキー */
    private static final String KEY_FILENAME = "filename";

    /**
     * コンストラクタです。
     * @param owner オーナー
     * @param jobProperty ジョブプロパティ
     * @param sectionPropertyList セクションプロパティリスト
     */
    public PostPressJDFCreator(JFrame owner, JobProperty jobProperty,
            ArrayList<SectionProperty> sectionPropertyList) {
        // The dialog must exist before initialize runs, because initialize fills its output field
        // and file name box and attaches the execute listener.
        mDialog = new PostPressJDFCreatorDialog(owner);
        mJobProperty = jobProperty;
        mSectionPropertyList = sectionPropertyList;
        initialize();
    }

    /**
     * コンストラクタです。
     * @param owner オーナー
     * @param jobProperty ジョブプロパティ
     * @param sectionPropertyList セクションプロパティリスト
     */
    public PostPressJDFCreator(JDialog owner, JobProperty jobProperty,
            ArrayList<SectionProperty> sectionPropertyList) {
        // Same sequence as the JFrame constructor; only the owner type differs, and the dialog is
        // modal to this owner.
        mDialog = new PostPressJDFCreatorDialog(owner);
        mJobProperty = jobProperty;
        mSectionPropertyList = sectionPropertyList;
        initialize();
    }

    /**
     * 後処理(JDF作成)機能を開始します。
     */
    public void startMakingJDF() {
        // 面付け有無
        boolean isSetImpositionAll = (mSectionPropertyList.size() > 0);
        // The flag ends up true only when the list has at least one section and no section reports
        // zero pages; an empty list gives false, and the loop stops at the first zero-page
        // section.
        for (SectionProperty sectionProperty : mSectionPropertyList) {
            if (sectionProperty.getNPages() == 0) {
                isSetImpositionAll = false;
                break;
            }
        }
        mDialog.setIsSetImpositionAll(isSetImpositionAll);
        // A stored size with a zero width or height, such as an all-zero Dimension, makes the
        // dialog pack to its preferred size instead of using the stored one.
        Dimension dim = mGUIProperties.getWindowSize(new Dimension());
        if (dim.height == 0 || dim.width == 0) {
            mDialog.pack();
        } else {
            mDialog.setSize(dim);
        }
        mDialog.setLocationRelativeTo(mDialog.getOwner());
        // The dialog is modal, so this call blocks until close or a successful execute hides it;
        // only then is its final size stored.
        mDialog.setVisible(true);
        mGUIProperties.setWindowSize(mDialog.getSize());
    }

    /**
     * 初期化処理
     */
    private void initialize() {
        // 保存されている値を設定
        mDialog.getTxtOutput().setText(
                mGUIProperties.getPropertyString(KEY_OUTPUT, System
                        .getProperty("user.home")));
        // Selecting a value that is not among the items of this uneditable combo box leaves the
        // current selection unchanged, so an empty or unknown saved name keeps the first template
        // selected.
        mDialog.getCmbFileName().setSelectedItem(
                mGUIProperties.getPropertyString(KEY_FILENAME, ""));
        // 実行ボタンにリスナを設定
        mDialog.getBtnExecute().addActionListener(new ExecutionListener());
    }

    /**
     * 実行処理
     * @return 処理結果
     */
    private boolean execute() {
        // The server call receives these values in this order: target URL from the client
        // repository, job name, logged-in user ID.
        ArrayList<String> params = new ArrayList<String>();
        params.add(ClientRepository.getInstance().getTargetURL());
        params.add(mJobProperty.getJobName());
        params.add(ClientRepository.getInstance().getLoginInfo().getUserID());
        try {
            // The wait cursor is set inside the try so the finally block restores the default
            // cursor on every exit, including exceptions thrown by the job controller.
            mDialog.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
            // The call is synchronous, so the event thread waits here until the server answers;
            // the response is cast to ExecutePostPressResponse.
            ExecutePostPressResponse response = (ExecutePostPressResponse) JobController
                    .getJobController().executePostPressSync(params);

            // Any status other than COMPLETED skips the download and falls through to the error
            // dialog.
            if (response.getStatus() == JobResponseInterface.Status.COMPLETED) {
                // ダウンロードします
                String jdfPath = (String) (response.getResponseDetailList().get(
                        0)).getExtensionList().get(0);
                try {
                    FileMgr.ReceptionFile file = FileMgr
                            .getResource(new URL(jdfPath));

                    // The time stamp in the file name comes from the downloaded file's
                    // last-modified time: the locale's medium date, a hyphen, then the time as
                    // HH_mm_ss.
                    String dateStr = "";
                    Date date = new Date(file.lastModified());
                    SimpleDateFormat dateFormat1 = new SimpleDateFormat(
                            "HH_mm_ss");
                    DateFormat dateFormat2 = DateFormat
                            .getDateInstance(DateFormat.MEDIUM);

                    dateStr = dateFormat2.format(date) + "-"
                            + dateFormat1.format(date);
                    // Slashes, colons, dots, commas and spaces become underscores, then any run of
                    // underscores collapses to one; for example a date part shaped like A, B first
                    // turns into A__B and then into A_B.
                    dateStr = dateStr.replace("/", "_").replace(":", "_")
                            .replace(".", "_").replace(",", "_").replace(" ",
                                    "_").replaceAll("_{2,}", "_");

                    // ファイル名を生成
                    StringBuilder buff = new StringBuilder(mDialog
                            .getCmbFileName().getSelectedItem().toString());
                    // Only the first occurrence of each macro is replaced, in the order %B (job
                    // ID), %J (job name), %T (time stamp), so text inserted by an earlier macro is
                    // searched by the later ones. Example: template %J_%T.jdf with job name job1
                    // gives job1_, then the time stamp, then .jdf.
                    int index = buff.indexOf("%B");
                    if (index >= 0) {
                        buff.replace(index, index + 2, mJobProperty.getJobID());
                    }
                    index = buff.indexOf("%J");
                    if (index >= 0) {
                        buff.replace(index, index + 2, mJobProperty
                                .getJobName());
                    }
                    index = buff.indexOf("%T");
                    if (index >= 0) {
                        buff.replace(index, index + 2, dateStr);
                    }
                    String fileName = buff.toString();
                    // The file name is resolved against the folder text exactly as typed, and
                    // missing folders along that path are created before copying.
                    File dest = new File(mDialog.getTxtOutput().getText(),
                            fileName);
                    if (!dest.getParentFile().exists()) {
                        dest.getParentFile().mkdirs();
                    }
                    // コピー
                    if (file.copies(dest)) {
                        JOptionPaneEx.showExDialog(mDialog, mResource
                                .getProperty("word.response.status.Completed"),
                                JOptionPane.INFORMATION_MESSAGE,
                                -1, mResource
                                        .getProperty("word.Information"),
                                false, false, null, null);
                        return true;
                    }
                } catch (ProtocolException e) {
                    e.printStackTrace();
                } catch (ConnectException e) {
                    e.printStackTrace();
                } catch (CacheException e) {
                    e.printStackTrace();
                } catch (MalformedURLException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            //　エラー表示
            JOptionPaneEx.showExDialog(mDialog, mResource
                    .getProperty("word.response.status.Aborted"),
                    JOptionPane.ERROR_MESSAGE,
                    -1, mResource
                            .getProperty("word.Error"),
                    false, false, null, null);
            return false;
        } finally {
            // Restores the normal cursor whether execute returns or throws.
            mDialog.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
        }
    }

    /**
     * 実行リスナクラスです
     */
    private class ExecutionListener implements ActionListener {
        /**
         * {@inheritDoc}
         */
        public void actionPerformed(ActionEvent e) {
            // A blank or whitespace-only output folder stops here with a required-value error, and
            // no server call is made.
            if (mDialog.getTxtOutput().getText() == null
                    || mDialog.getTxtOutput().getText().trim().length() == 0) {
                // 必須値エラー
                JOptionPaneEx.showExDialog(mDialog, "["
                        + mResource.getProperty("word.DestinationFolder") + "] "
                        + mResource.getProperty("msg.err.Value.NotNull"),
                        JOptionPane.ERROR_MESSAGE,
                        -1, mResource
                                .getProperty("word.Error"),
                        false, false, null, null);
                return;
            } else {
                // The folder and template are saved only after a successful run; hiding the modal
                // dialog then lets startMakingJDF resume and store the window size.
                if (execute()) {
                    // 保存
                    mGUIProperties.setProperty(KEY_OUTPUT, mDialog
                            .getTxtOutput().getText());
                    mGUIProperties.setProperty(KEY_FILENAME, mDialog
                            .getCmbFileName().getSelectedItem().toString());
                    // 処理終了
                    mDialog.setVisible(false);
                }
            }
        }
    }
}
