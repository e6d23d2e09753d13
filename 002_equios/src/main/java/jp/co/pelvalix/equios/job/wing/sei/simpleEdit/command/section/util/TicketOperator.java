/*
 * Finds a ticket folder inside a template job's workflow output area, checks that it holds
 * .template and .property files, and copies it into a target job within the pool DB temp area
 * under a new name. The constructor fixes the source folder. check is separate, and
 * createNewNameAndCopy does not call it. The copy's name is derived by NameUtilities from the
 * source name and the folder names already present, and its .property display name is rewritten to
 * match. Failures are logged and raised as FileNotFoundException or IOException.
 */
package jp.co.pelvalix.equios.job.wing.sei.simpleEdit.command.section.util;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.util.ArrayList;
import java.util.List;

import jp.co.pelvalix.egleg.flc.bar.FlcConfigMap;
import jp.co.pelvalix.egleg.rlx.hfprop.HFprop;
import jp.co.pelvalix.egleg.util.fstr.JobFolderStructure;
import jp.co.pelvalix.egleg.util.fstr.WebDAVFolderStructure;
import jp.co.pelvalix.egleg.util.fstr.WorkFolderStructure;
import jp.co.pelvalix.swc.util.FileUtil;
import jp.co.pelvalix.swc.util.NameUtilities;
import jp.co.pelvalix.swc.util.log.LogMessage;
import jp.co.pelvalix.swc.util.log.LoggerHolder;

/**
 * チケット操作クラス.
 * 
 */
public class TicketOperator {
    private static final String CLASS_NAME = "TicketOperator";

    /**
     * Config paths use '/'; each one is converted to the platform separator before joining.
     */
    private static final char URL_SEPARATOR = '/';

    private static final String FILE_DOT_TEMPLATE = ".template";

    private static final String FILE_DOT_PROPERTY = ".property";

    private static final String ENCODE_UTF8 = "UTF-8";

    /**
     * チケットフォルダ
     */
    private final File mFolder;

    /**
     * コンストラクタ
     * 
     * @param templateJobName チケットの存在するJob
     * @param ticketName チケット名
     */
    public TicketOperator(String templateJobName, String ticketName) {
        // Built from the work dir, the templates workflow output path, the template job's ticket
        // output path and the ticket name; nothing is checked on disk here.
        mFolder =
                new File(FlcConfigMap.getWorkDir().replace(URL_SEPARATOR, File.separatorChar)
                        + File.separator
                        + WebDAVFolderStructure.getTemplatesWorkflowOutputPath().replace(
                                URL_SEPARATOR, File.separatorChar)
                        + File.separator
                        + JobFolderStructure.getLocalsettingTicketOutputPath(templateJobName)
                                .replace(URL_SEPARATOR, File.separatorChar) + File.separator
                        + ticketName);
    }

    /**
     * チケットフォルダを返す
     * 
     * @return File
     */
    public File getTiketFolder() {
        return mFolder;
    }

    /**
     * フォルダの存在と.template,.propertyが存在することのチェック.<br>
     * 
     * @throws FileNotFoundException エラー情報とともに例外
     */
    public void check() throws FileNotFoundException {
        // The checks run in the order folder, .template, .property, and only the first failure is
        // reported; both file messages show the folder path, not the path of the missing file.
        if (!mFolder.isDirectory()) {
            final String METHOD_NAME = "check()";
            String mes =
                    String.format("Ticket Folder don't exists:[%s]", mFolder.getAbsolutePath());
            LoggerHolder.getLogger().notice(new LogMessage(mes, METHOD_NAME, CLASS_NAME));
            throw new FileNotFoundException(mes);
        }
        if (!new File(mFolder, FILE_DOT_TEMPLATE).isFile()) {
            final String METHOD_NAME = "check()";
            String mes =
                    String.format("Ticket(.template) File don't exists:[%s]", mFolder
                            .getAbsolutePath());
            LoggerHolder.getLogger().notice(new LogMessage(mes, METHOD_NAME, CLASS_NAME));
            throw new FileNotFoundException(mes);
        }
        if (!new File(mFolder, FILE_DOT_PROPERTY).isFile()) {
            final String METHOD_NAME = "check()";
            String mes =
                    String.format("Ticket(.property) File don't exists:[%s]", mFolder
                            .getAbsolutePath());
            LoggerHolder.getLogger().notice(new LogMessage(mes, METHOD_NAME, CLASS_NAME));
            throw new FileNotFoundException(mes);
        }
    }

    /**
     * チケットのコピーとそのJobでの新しい名称の取得.<br>
     * 
     * @param poolOperatingJobName Poolでの編集Job名
     * @param targetJobName 対象のJob名
     * @return チケット名
     * @throws IOException コピー失敗
     */
    public String createNewNameAndCopy(String poolOperatingJobName, String targetJobName)
            throws IOException {
        // コピー先ルート
        File copyTargetRoot =
                new File(FlcConfigMap.getWorkDir().replace(URL_SEPARATOR, File.separatorChar)
                        + File.separator
                        + WorkFolderStructure.getPoolDBTempJobPath().replace(URL_SEPARATOR,
                                File.separatorChar) + File.separator + poolOperatingJobName,
                        JobFolderStructure.getLocalsettingTicketOutputPath(targetJobName).replace(
                                URL_SEPARATOR, File.separatorChar));

        // 既存の名称一覧
        List<String> historys = new ArrayList<String>();
        // The copy root (work dir, pool DB temp job path, operating job, then the target job's
        // ticket output path) must already be a directory, because listFiles otherwise returns
        // null and iterating it throws NullPointerException.
        for (File f : copyTargetRoot.listFiles()) {
            // Only subfolder names are collected as existing names; plain files are left out.
            if (f.isDirectory()) {
                historys.add(f.getName());
            }
        }

        // NameUtilities derives the new name from the source folder's name and the collected
        // names.
        String newName = NameUtilities.createNewName(mFolder.getName(), historys);
        File target = new File(copyTargetRoot, newName);
        // A failed copy or property rewrite is reported as a logged IOException instead of a name.
        if (!copyTicket(mFolder, target)) {
            // コピー失敗
            final String METHOD_NAME = "createNewNameAndCopy(String, String)";
            String mes = String.format("Copy TicketFolder(WFTemplate to TargetJob) Failed.");
            LoggerHolder.getLogger().notice(new LogMessage(mes, METHOD_NAME, CLASS_NAME));
            throw new IOException(mes);
        }

        return newName;
    }

    /*
     * チケットのコピーと設定
     */
    private boolean copyTicket(File src, File target) {
        // フォルダのコピー
        FileUtil.duplicateFolder(src, target);
        try {
            // propertyファイルのDisplayの編集
            File propertyFile = new File(target, FILE_DOT_PROPERTY);
            HFprop prop = new HFprop(propertyFile);
            // The display name is set to the new folder name, so the copied .property carries that
            // name instead of the source ticket's.
            prop.setDisplayname(target.getName());
            // Opening the FileOutputStream truncates the copied .property, so its contents are
            // replaced entirely by prop's text document, written as UTF-8; try-with-resources
            // closes the writer even when the write fails.
            try (OutputStreamWriter writer =
                    new OutputStreamWriter(new FileOutputStream(propertyFile), ENCODE_UTF8)) {
                writer.write(new String(prop.makeTextDocument().getBytes(ENCODE_UTF8), ENCODE_UTF8));
                writer.flush();
            }
            return true;
        } catch (Exception e) {
            // Any exception, including one from HFprop, is printed and reported to the caller only
            // as false.
            e.printStackTrace();
            return false;
        }
    }

}
