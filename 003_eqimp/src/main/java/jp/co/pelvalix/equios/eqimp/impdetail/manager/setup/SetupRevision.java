/*
 * Brings the user setup directory into line with the system setup directory. Patterns are kept in
 * registration order. reviseUserSetupFile copies the whole system directory when the user side is
 * missing or empty. Otherwise it walks the system files, copies in any file the user lacks, and
 * for a file both sides have, hands the pair to the first pattern that findPattern matches against
 * the name. Patterns must be registered before reviseUserSetupFile runs, because only the ones in
 * the list at that moment are used.
 */
package jp.co.pelvalix.equios.eqimp.impdetail.manager.setup;

import java.io.IOException;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import jp.co.pelvalix.equios.eqimp.impdetail.common.util.file.ExFile;
import jp.co.pelvalix.equios.eqimp.impdetail.manager.SystemManager;

/**
 * ユーザープロパティマージクラス<br/>
 * <p/>
 * ユーザプロパティ整合性のために、システムファイルとユーザプロパティをマージする<br/>
 * ここでは全体の流れを定義し、ファイルごとの差異は各ファイル毎にマージパターンとして実装する。<br/>
 * <p/>
 * [使用方法] <br/>
 * 下記のようにSetupRevisionクラスにマージパターンを登録しておく。
 * <pre>
 * SetupRevision setupMerge = new SetupRevision();
 * setupMerge.addSetupRevisionPattern(new SetupRevisionGUIPRopertyPattern());
 * setupMerge.addSetupRevisionPattern(new SetupRevisionPropertyPattern());
 * </pre>
 * 
 */
public class SetupRevision implements Serializable {

    /** セットアップファイルにマージするためのパターン一覧 */
    private List setupMergePatterns = new ArrayList();

    /**
     * マージパターン登録
     * 
     * @param pattern マージパターン
     */
    public void addSetupRevisionPattern(SetupRevisionPattern pattern) {
        // Duplicates are allowed; list order sets priority, since findPattern returns the first
        // match.
        setupMergePatterns.add(pattern);
    }

    /**
     * マージパターン削除
     * 
     * @param pattern マージパターン
     */
    public void removeSetupRevisionPattern(SetupRevisionPattern pattern) {
        // List.remove removes only the first equal occurrence.
        setupMergePatterns.remove(pattern);
    }

    /**
     * ユーザプロパティとシステムプロパティを整合させる。
     * 
     * @exception IOException IO例外
     */
    public void reviseUserSetupFile() throws IOException {
        // ユーザセットアップディレクトリ
        ExFile userSetupDirectory = SystemManager.setup().getUserSetupDirectory();

        // セットアップディレクトリが存在しない場合、作成し、
        // システムセットアップディレクトリの内容をコピーする。
        if (! userSetupDirectory.exists()) {
            userSetupDirectory.mkdirs();
            // On this first-time creation the user directory gets a plain copy, and no pattern is
            // applied.
            SystemManager.setup().getSystemSetupDirectory().copyTo(userSetupDirectory, false);
        } else {

            // セットアップ設定ディレクトリが存在して、内容がない場合、
            // ユーザセットアップディレクトリにシステムセットアップディレクトリの内容
            // をコピーする。
            String[] list = userSetupDirectory.list();
            // File.list gives null when the path is not a readable directory, which is handled
            // here the same as an empty one.
            if (list == null || list.length == 0) {
                SystemManager.setup().getSystemSetupDirectory().copyTo(userSetupDirectory, false);
            } else {

                // システム領域のセットアップ設定ファイルのそれぞれについて、
                // ユーザ領域のセットアップ設定ファイルとのマージを行う
                ExFile[] systemFiles = SystemManager.setup().getSystemSetupDirectory().listExFiles();
                for (int i = 0 ; i < systemFiles.length ; i++) {
                    ExFile systemFile = systemFiles[i];
                    // The user counterpart has the same name as the system file; user files with
                    // no system counterpart are never visited.
                    ExFile userFile = new ExFile(userSetupDirectory, systemFile.getName());
                    if (! userFile.exists()) {
                        // A system file new to the user side is copied over without merging.
                        systemFile.copyTo(userFile, false);
                    } else {
                        SetupRevisionPattern pattern = findPattern(systemFile.getName());
                        // Files whose names match no registered pattern are left untouched.
                        if (pattern != null) {
                            try {
                                pattern.revise(systemFile, userFile);
                            } catch (MergeException e) {
                                // The MergeException is rethrown as an IOException carrying its
                                // toString text, which ends the loop, so later system files are
                                // not processed.
                                throw new IOException(e.toString());
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * マージパターン検索<br/>
     * 
     * @param fileName ファイル名
     * @return マージパターン
     */
    public SetupRevisionPattern findPattern(String fileName) {
        for (Iterator iterator = setupMergePatterns.iterator() ; iterator.hasNext() ;) {
            SetupRevisionPattern pattern = (SetupRevisionPattern)iterator.next();
            // matches() needs the whole name to fit the regex; with ^USR.*, "USRmain.xml" matches
            // but "xUSR.xml" does not.
            if (pattern.getFileNamePattern().matcher(fileName).matches()) {
                return pattern;
            }
        }
        return null;
    }
}
