/*
 * Runs file registration when automatic page assignment cannot run. If assignment was requested,
 * it first warns the user, then either opens the colour-input dialog or registers the files
 * directly. Most base-class hooks are given neutral results here: page numbers pass through
 * unchanged, there are no overwrite candidates and no surface list, and registered files are kept.
 * The flag passed to the constructor only decides whether the warning is shown, and
 * canAutoPageAssign reports false whatever that flag holds.
 */
package jp.co.pelvalix.equios.ui.feature.registerfile;

import java.util.ArrayList;
import java.util.List;

import javax.swing.JFrame;

import jp.co.pelvalix.equios.ui.common.bean.dialog.JOptionPaneEx;
import jp.co.pelvalix.equios.ui.common.jobmodel.JobModel;
import jp.co.pelvalix.equios.ui.common.resource.lang.LangResourceHolder;
import jp.co.pelvalix.equios.ui.feature.registerfile.dialog.AbstRegisterFileDialog;
import jp.co.pelvalix.equios.ui.feature.registerfile.dialog.RegisterFileData;
import jp.co.pelvalix.equios.ui.feature.registerfile.dialog.RegisterFileDialog;
import jp.co.pelvalix.equios.ui.feature.registerfile.dialog.RegisterFileDlgOperationListener;

/**
 * ファイル登録実行.
 *
 *
 */
public class RegisterFileExecuter extends AbstRegisterFileExecuter {

    /** 自動ページ割り付け設定値. */
    private boolean mIsAutoPageAssign = false;

    /**
     * コンストラクタ.
     *
     * @param inputType
     *            　DnD or ファイル登録
     * @param JobName
     *            ジョブ名
     * @param model
     *            ジョブモデル
     * @param isAutoPageAssign
     *            自動ページ割り付け設定値
     */
    public RegisterFileExecuter(int inputType, String JobName, JobModel model, boolean isAutoPageAssign) {
        super(inputType, JobName, model);

        // Kept only so execRegisterfile can decide whether to show the "no imposition" warning; it
        // never switches assignment on in this class.
        this.mIsAutoPageAssign = isAutoPageAssign;
    }

    /*
     * (非 Javadoc)
     *
     * @see jp.co.pelvalix.equios.ui.feature.registerfile.AbstRegisterFileExecuter#
     * canAutoPageAssign()
     */
    @Override
    public boolean canAutoPageAssign() {

        // Fixed false, even when mIsAutoPageAssign is true, because this executer has no
        // page-assign step.
        return false;
    }

    /*
     * (非 Javadoc)
     *
     * @see jp.co.pelvalix.equios.ui.feature.registerfile.AbstRegisterFileExecuter#
     * execRegisterfile()
     */
    @Override
    public void execRegisterfile() {

        // The manager picks this class when the setting is off or no section has an imposition, so
        // a true flag here means no imposition exists. The warning is shown and the method then
        // goes on to register.
        if (this.mIsAutoPageAssign) {
            this.showAutoAssignDisabledMsg();
        }

        // Both conditions must hold. Example: one input colour spec gives 1 < 1, which is false,
        // so files register directly; two specs give 1 < 2, which opens the dialog. If the colour
        // settings are not usable, sizeInputColorSpec is never called.
        boolean isShowDialog =
            this.isUsableColorSetting() && 1 < this.getTotalColorSetting().sizeInputColorSpec();
        if (isShowDialog == true) {
            // 色設定が複数ある場合は色情報入力画面を表示する
            this.showRegisterFileDlg();
        } else {
            // Reached with zero or one colour spec, or with unusable colour settings, so no colour
            // input is asked for.
            this.registerfiles();
        }
    }

    /*
     * (非 Javadoc)
     *
     * @see
     * jp.co.pelvalix.equios.ui.feature.registerfile.AbstRegisterFileExecuter#getErrors
     * ()
     */
    @Override
    public String getErrors() {
        // A blank input colour setting is the only error reported; null means there is nothing to
        // report.
        if (this.isInputColorSettingBlank()) {
            return LangResourceHolder.getResource("/feature/registerfile/registerfile.res")
                    .getProperty("msg.inf.InputColorBlank");
        }

        return null;
    }

    /*
     * (非 Javadoc)
     *
     * @see
     * jp.co.pelvalix.equios.ui.feature.registerfile.AbstRegisterFileExecuter#
     * createRegisterFileDialog(javax.swing.JFrame,
     * jp.co.pelvalix.equios.ui.feature
     * .registerfile.dialog.RegisterFileDlgOperationListener)
     */
    @Override
    public AbstRegisterFileDialog createRegisterFileDialog(JFrame parent,
            RegisterFileDlgOperationListener operationListener) {

        // The dialog is built with the given parent frame and the listener for its operations.
        return new RegisterFileDialog(parent, operationListener);
    }

    /*
     * (非 Javadoc)
     *
     * @see jp.co.pelvalix.equios.ui.feature.registerfile.AbstRegisterFileExecuter#
     * createEditingPageIncludeSurfaceList()
     */
    @Override
    public ArrayList<String> createEditingPageIncludeSurfaceList() {

        // No surface list is produced for the editing page; callers receive null.
        return null;
    }

    /*
     * (非 Javadoc)
     *
     * @see jp.co.pelvalix.equios.ui.feature.registerfile.AbstRegisterFileExecuter#
     * getOverwriteFiles_SameAssign
     * (java.util.ArrayList, java.util.ArrayList)
     */
    @Override
    public ArrayList<RegisterFileData> getOverwriteFiles_SameAssign(ArrayList<RegisterFileData> insertDatas,
            ArrayList<RegisterFileData> currentDatas) {

        // Both arguments are ignored and an empty list is returned, so no inserted data is ever
        // treated as overwriting an existing assignment.
        return new ArrayList<RegisterFileData>();
    }

    /*
     * (非 Javadoc)
     *
     * @see jp.co.pelvalix.equios.ui.feature.registerfile.AbstRegisterFileExecuter#
     * convertEndPageNumber(java.lang.String)
     */
    @Override
    public String convertEndPageNumber(String endPageNumber) {

        // The value is returned as given, including null.
        return endPageNumber;
    }

    /*
     * (非 Javadoc)
     *
     * @see jp.co.pelvalix.equios.ui.feature.registerfile.AbstRegisterFileExecuter#
     * convertStartPageNumber(java.lang.String)
     */
    @Override
    public String convertStartPageNumber(String startPageNumber) {

        // The value is returned as given, including null.
        return startPageNumber;
    }


    /*
     * (非 Javadoc)
     *
     * @see jp.co.pelvalix.equios.ui.feature.registerfile.AbstRegisterFileExecuter#
     * addAutoAssignOption
     * (java.util.List, jp.co.pelvalix.equios.ui.feature.registerfile.dialog.RegisterFileData[])
     */
    @Override
    public void addAutoAssignOption(List<Object> cmdParamList, RegisterFileData[] data) {

        // 自動綴じ込みタスクオプション
        cmdParamList.add(new ArrayList<>());
    }

    /*
     * (非 Javadoc)
     *
     * @see jp.co.pelvalix.equios.ui.feature.registerfile.AbstRegisterFileExecuter#
     * isDeleteEntryFile()
     */
    @Override
    public boolean isDeleteEntryFile() {

        // 登録ファイルは削除しない
        return false;
    }

    /**
     * 自動ページ割り付けが無効である旨の警告メッセージを表示する.
     *
     */
    private void showAutoAssignDisabledMsg() {
        // The message and title are read from the same registerfile.res resource that getErrors
        // uses; mParent is inherited from the base executer and set through setParent.
        JOptionPaneEx.showExDialog(
            this.mParent,
            LangResourceHolder.getResource("/feature/registerfile/registerfile.res").getProperty("msg.war.NoImpsition"),
            2,
            -1,
            LangResourceHolder.getResource("/feature/registerfile/registerfile.res").getProperty("word.Warning"),
            false,
            false,
            null,
            null);
    }
}
