/*
 * Rewrites a Recipe tree in place for N:1 imposition merges. It flags PolishedInputParams and sets
 * the LCPLayout directory, and it points the output RunLists of the Input process and of the last
 * Trap or PageRip process at folders under the job path. It also sets the separate-same-URL flag
 * on run lists, and it can strip a leading Input process together with the Delivery and Approval
 * processes after it. The public methods are static and work on the array from
 * root.getProcessChildren(), so the order of processes in that array decides which process gets
 * which directory. The private helpers match output links to run lists by ID, find run lists that
 * no process reads, cut off leading processes and drop dangling approval links.
 */
package jp.co.pelvalix.equios.job.flight.nticket.merge.parts;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import jp.co.pelvalix.egleg.cfw.scope.RecipeProcess;
import jp.co.pelvalix.egleg.cfw.scope.RecipeResource;
import jp.co.pelvalix.egleg.cfw.scope.RecipeResourceLink;
import jp.co.pelvalix.egleg.cfw.scope.RecipeRoot;
import jp.co.pelvalix.egleg.cfw.scope.RecipeRunList;
import jp.co.pelvalix.egleg.cfw.scope.WrongRecipeElementTypeException;
import jp.co.pelvalix.egleg.tfa.util.URLConverter;
import jp.co.pelvalix.egleg.util.fstr.JobFolderStructure;
import jp.co.pelvalix.equios.job.flight.nticket.LogOut;
import jp.co.pelvalix.equios.job.flight.nticket.ProcessTypeChecker;
import jp.co.pelvalix.equios.job.flight.nticket.TicketMergeException;
import jp.co.pelvalix.equios.job.flight.nticket.URLUtil;

/**
 * N:1面付マージに対応してRecipeを編集するクラス。
 */
public class RecipeEditUtil {

    /** クラス名 */
    private static final String CLASS_NAME = "RecipeEditUtil";

    /** URL用のディレクトリセパレータ */
    protected static final char URL_SEPARATOR = '/';

    /**
     * Preflight4.0用Recipe編集メソッド。
     * <p>
     * PolishedInputParamsの出力TRPフラグと、LCPLayoutの格納パスを設定する。
     *
     * @param root Recipe RecipeRoot
     * @param absoluteUnitedPath 格納パス（UNC形式）
     * @return boolean 常にtrue
     * @throws TicketMergeException LCPLayoutへの変換に失敗した場合
     */
    public static boolean editProcessResourceForPre4m(RecipeRoot root,
            String absoluteUnitedPath) throws TicketMergeException {

        RecipeResource[] resources = null;
        RecipeProcess process = null;
        // Every process is checked, and a process that is neither a polished Input process nor a
        // rubber imposition is left untouched.
        RecipeProcess[] processes = root.getProcessChildren();

        for (int i = 0; i < processes.length; i++) {
            process = processes[i];

            if (ProcessTypeChecker.isPolishedInputProcess(process)) {
                // 推敲Inputプロセスの場合

                // プロセスに紐づくリソースを取得
                resources = process.getResources();
                for (int j = 0; j < resources.length; j++) {

                    // 該当するPolishedInputParamsのフラグをtrueに設定することで
                    // 出力パスをRecipeに記録する。
                    if (resources[j].getType().equals("scr:PolishedInputParams")) {
                        // The flag is switched only when the attribute reads exactly "false", and
                        // any other value is kept. The break after this block means only the first
                        // PolishedInputParams of each process is looked at.
                        if (resources[j].getAttribute("OutputTRP").equals("false")) {
                            resources[j].setAttribute("OutputTRP", true);
                        }
                        break;
                    }
                }
            } else if (ProcessTypeChecker.isRubberImposition(process)) {

                // ゴムアミ処理の場合

                // プロセスに紐づくリソースを取得
                resources = process.getResources();
                for (int j = 0; j < resources.length; j++) {

                    // LCPLayoutの場合
                    if (resources[j].isLCPLayout()) {

                        try {
                            // Layout格納パスをRecipeに記録。
                            String url = URLConverter
                                    .localPathToURLUNCByAdress(absoluteUnitedPath);
                            // Only the first LCPLayout resource of each rubber imposition process
                            // receives the directory, which is the UNC path turned into a URL by
                            // URLConverter. The break below then ends the resource loop for this
                            // process.
                            resources[j].toLCPLayout().setDirectory(
                                    url);
                            break;
                        } catch (WrongRecipeElementTypeException e) {
                            String message = "Failed convert Recource to LCPLayout.";
                            // A resource reported as LCPLayout that still fails conversion stops
                            // the whole edit. It is logged and rethrown as a FAILED_TICKET_MERGE
                            // TicketMergeException, and resources already changed stay changed.
                            LogOut.ERROR(e, message, "editProcessResourceForPre4m"
                                    + "(RecipeRoot, String)", CLASS_NAME);
                            throw new TicketMergeException(
                                    TicketMergeException.TicketMergeErrorType.FAILED_TICKET_MERGE, message);
                        }
                    }
                }
            }
        }

        // No path returns false, so failures show up only as the exception above.
        return true;
    }

    /**
     * すべてのプロセスのOutputRunListにJOB_URLを設定する。<br>
     * Inputプロセスには推敲の出力パス、後ろから最初に見つかったTrapまたはPageRipプロセスには
     * それぞれの出力パスを設定する。
     *
     * @param root Recipe RecipeRoot
     * @param absoluteUnitedPath JOB出力パス（UNC形式）
     * @param fileName ファイル名
     */
    public static void setProcessJobOutputPath(RecipeRoot root, String absoluteUnitedPath, String fileName) {

        RecipeProcess[] processes = root.getProcessChildren();
        // Each directory below is this job URL prefix followed by a JobFolderStructure path whose
        // '/' separators are swapped for the platform separator.
        String url = URLUtil.createJobURLUNCString(absoluteUnitedPath);
        // The Trap and PageRip branches share this flag, so the scan from the end gives an output
        // directory to just one of them: whichever Trap or PageRip process comes last in the
        // array.
        boolean isReTrapped = false;

        // プロセスのURLを設定する
        for (int i = processes.length - 1; i >= 0; i--) {

            // Example: for processes [Input, Trap, Other, PageRip] the scan visits index 3 first,
            // so PageRip gets the olpdfadv path and sets the flag. Other then gets the separate
            // flag, Trap is skipped, and Input gets the polished path.
            if (ProcessTypeChecker.isInputProcess(processes[i])) {
                // Inputプロセスの場合は推敲の出力パスが入る
                String dir = url + JobFolderStructure.getPolishedFilenamePath(absoluteUnitedPath, fileName).replace('/', File.separatorChar);
                setProcessDirectory(processes[i], dir);
            } else if (ProcessTypeChecker.isTrap(processes[i])) {
                // 後ろから走査し、最初に見つかったTrapプロセスのみトラップの出力フォルダを設定する
                if (!isReTrapped) {
                    String dir = url + JobFolderStructure.getTrappedFilenamePath(absoluteUnitedPath, fileName).replace('/', File.separatorChar);
                    setProcessDirectory(processes[i], dir);
                    isReTrapped = true;
                }
            } else if (ProcessTypeChecker.isPageRip(processes[i])) {
                // PageRipの出力ファイルの出力先をolpdfadvフォルダにする
                if (!isReTrapped) {
                    String dir = url + JobFolderStructure.getOlpdfadvFilenamePath(absoluteUnitedPath, fileName).replace('/', File.separatorChar);
                    setProcessDirectory(processes[i], dir);
                    isReTrapped = true;
                }
            } else {
                // それ以外のプロセスのInputRunListにURL分離フラグを設定する
                RecipeRunList[] runlists = processes[i].getInputRunList();
                // A Trap or PageRip process passed over after the first one gets neither a
                // directory nor this flag, since it never reaches this else branch.
                for (int j = 0; j < runlists.length; j++) {
                    runlists[j].setSeparateSameURL(true);
                }
            }
        }

    }

    /**
     * すべてのプロセスのOutputRunListにJOB_URLのディレクトリを設定する。<br>
     *
     * @param root Recipe RecipeRoot
     * @param absoluteUnitedPath JOB出力パス（UNC形式）
     */
    public static void setProcessJobOutputPath(RecipeRoot root, String absoluteUnitedPath) {

        // Uses the same reverse scan and shared flag as the overload above, but with a placeholder
        // file name so only the folder part of each path is used.
        RecipeProcess[] processes = root.getProcessChildren();
        String url = URLUtil.createJobURLUNCString(absoluteUnitedPath);
        boolean isReTrapped = false;

        // プロセスのURLを設定する
        for (int i = processes.length - 1; i >= 0; i--) {

            if (ProcessTypeChecker.isInputProcess(processes[i])) {
                // Inputプロセスの場合は推敲の出力パスが入る
                String dir = url + JobFolderStructure.getPolishedFilenamePath(absoluteUnitedPath,
                        "Dummy").replace('/', File.separatorChar);
                // getParentURL cuts off the last backslash segment, so a path ending in \Dummy
                // becomes its folder. setProcessDirectory_2 also marks the matched run lists with
                // ExtendDirectory.
                setProcessDirectory_2(processes[i],
                        getParentURL(dir));

            } else if (ProcessTypeChecker.isTrap(processes[i])) {
                // 後ろから走査し、最初に見つかったTrapプロセスのみトラップの出力フォルダを設定する
                if (!isReTrapped) {
                    String dir = url + JobFolderStructure.getTrappedFilenamePath(absoluteUnitedPath,
                            "Dummy").replace('/', File.separatorChar);
                    setProcessDirectory_2(processes[i],
                            getParentURL(dir));
                    isReTrapped = true;
                }
            } else if (ProcessTypeChecker.isPageRip(processes[i])) {
                // PageRipの出力ファイルの出力先をolpdfadvフォルダにする
                if (!isReTrapped) {
                    String dir = url + JobFolderStructure.getOlpdfadvFilenamePath(absoluteUnitedPath,
                            "Dummy").replace('/', File.separatorChar);
                    setProcessDirectory_2(processes[i],
                            getParentURL(dir));
                    isReTrapped = true;
                }
            } else {
                // それ以外のプロセスのInputRunListにURL分離フラグを設定する
                RecipeRunList[] runlists = processes[i].getInputRunList();
                for (int j = 0; j < runlists.length; j++) {
                    runlists[j].setSeparateSameURL(true);
                }
            }
        }

    }

    /**
     * run listの間の紐づくprocess間でのURLの共通化確認フラグを設定する<br>
     *
     * @param root recipe RecipeRoot
     */
    public static void arrangeSeparateFlagOfInputRunList(RecipeRoot root) {

        // Sets the same flag as the else branch of setProcessJobOutputPath, on every process other
        // than Input, Trap and PageRip, without touching any directory.
        RecipeProcess[] processes = root.getProcessChildren();

        // プロセスのInputRunListにURL分離フラグを設定する
        for (RecipeProcess process : processes) {
            // Inputプロセス以外
            if (!ProcessTypeChecker.isInputProcess(process)
                    // Trapと
                    && !ProcessTypeChecker.isTrap(process)
                    // PageRipプロセスの場合もURLの共通化を行わない
                    && !ProcessTypeChecker.isPageRip(process)) {
                RecipeRunList[] runlists = process.getInputRunList();
                for (int j = 0; j < runlists.length; j++) {
                    runlists[j].setSeparateSameURL(true);
                }
            }
        }
    }

    /**
     * recipe の出力run list（他のプロセスの入力でないもの）にURL分離フラグを設定する
     * @param root recipe RecipeRoot
     */
    public static void arrangeSeparateFlagOfOutputRunList(RecipeRoot root) {
        // Only run lists that some process produces and no process reads get the flag, which are
        // the recipe's final outputs.
        RecipeRunList[] runlists = detectOutputRunList(root.getProcessChildren());
        for (int i = 0; i < runlists.length; i++) {
            runlists[i].setSeparateSameURL(true);
        }
    }

    /**
     * プロセスにディレクトリを設定する
     *
     * @param process プロセス
     * @param dir ディレクトリ
     */
    private static void setProcessDirectory(RecipeProcess process, String dir) {
        // Only output links whose ProcessUsage is "Document" count. Each run list whose ID equals
        // the link's RefID gets dir, so one link can set several run lists, and a run list with no
        // matching link keeps its directory.
        RecipeResourceLink[] links = process.getOutputResourceLink();
        RecipeRunList[] runlists = process.getOutputRunList();

        // プロセスに出力リンクに対応したRunListのIDをマッチングしてディレクトリを設定する。
        for (int k = 0; k < links.length; k++) {
            if (links[k].getProcessUsage().equals(
                    "Document")) {
                for (int l = 0; l < runlists.length; l++) {
                    if (links[k].getRefID().equals(runlists[l].getID())) {
                        runlists[l].setDirectory(dir);
                    }
                }
            }
        }
    }

    /**
     * プロセスにディレクトリを設定し、ExtendDirectory属性を付与する
     *
     * @param process プロセス
     * @param dir ディレクトリ
     */
    private static void setProcessDirectory_2(RecipeProcess process, String dir) {
        RecipeResourceLink[] links = process.getOutputResourceLink();
        RecipeRunList[] runlists = process.getOutputRunList();

        // プロセスに出力リンクに対応したRunListのIDをマッチングしてディレクトリを設定する。
        for (int k = 0; k < links.length; k++) {
            if (links[k].getProcessUsage().equals(
                    "Document")) {
                for (int l = 0; l < runlists.length; l++) {
                    if (links[k].getRefID().equals(runlists[l].getID())) {
                        runlists[l].setDirectory(dir);
                        // Differs from setProcessDirectory only by this extra attribute, set on
                        // each run list that receives the directory.
                        runlists[l].setAttribute("scr:ExtendDirectory", true);
                    }
                }
            }
        }
    }

    /**
     * 出力ファイルのRunListを検出
     *
     * @param processes プロセス
     * @return 出力RunList配列
     */
    private static RecipeRunList[] detectOutputRunList(RecipeProcess[] processes) {

        // Collects every output run list of every process, duplicates included, before the inputs
        // are subtracted.
        ArrayList<RecipeRunList> outputRunList = new ArrayList<RecipeRunList>();

        for (int i = 0; i < processes.length; i++) {
            // 各プロセスの出力RunListを全部取得
            outputRunList.addAll(Arrays.asList(processes[i].getOutputRunList()));
        }

        for (int i = 0; i < processes.length; i++) {
            // RunListが他のプロセスのInputとして使用されている場合は外す
            RecipeRunList[] runlists = processes[i].getInputRunList();
            for (int j = 0; j < runlists.length; j++) {
                // List.remove(Object) drops one equals-matched occurrence per input entry. A run
                // list that is an output of two processes and an input of one therefore still
                // stays once in the result.
                outputRunList.remove(runlists[j]);
            }
        }

        return outputRunList.toArray(new RecipeRunList[0]);
    }

    /**
     * 先頭が推敲プロセスの場合、推敲プロセスと続くデリバリ・承認プロセスを削除。
     *
     * @param root RecipeRoot
     * @return RecipeRoot
     */
    public static RecipeRoot deleteInputProcess(RecipeRoot root) {

        // processes[0] is read directly, so the recipe must hold at least one process, and an
        // empty array throws ArrayIndexOutOfBoundsException.
        RecipeProcess[] processes = root.getProcessChildren();

        // 推敲プロセスが存在する場合だけ削除
        if (ProcessTypeChecker.isInputProcess(processes[0])) {
            // A process is skipped only when its type and subtype are both Delivery/"Delivery
            // Action" or both Approval/"Approval Action". For example, for [Input, Delivery
            // Action, Approval Action, Trap] the first kept index is 3. If every later process is
            // skipped, nothing is removed.
            for (int i = 1; i < processes.length; i++) {
                // デリバリ・承認プロセス以外の最初のプロセスを探す
                if ((!processes[i].getType().equals("Delivery") || !processes[i]
                        .getSubType().equals("Delivery Action"))
                        && (!processes[i].getType().equals("Approval") || !processes[i]
                        .getSubType().equals("Approval Action"))) {
                    // そのプロセス以降を残したプロセスツリーを作成し、不要な承認リンクを削除
                    return deleteApprovalLink(makeSplitProcess(root, i, processes.length));
                }
            }
        }

        // Reached when the first process is not an Input process or no later process qualifies,
        // and the root is then returned unchanged.
        return root;
    }

    /**
     * 指定のプロセスより前のプロセスを削除する
     *
     * @param root RecipeRoot
     * @param startProcessIndex 開始プロセスのインデックス（この位置のプロセスを含む)
     * @param totalProcessSize プロセス数
     * @return RecipeRoot
     */
    private static RecipeRoot makeSplitProcess(RecipeRoot root,
            int startProcessIndex, int totalProcessSize) {

        RecipeProcess[] processes = root.getProcessChildren();

        // Removes each process whose index is below startProcessIndex from the tree. The Java
        // array itself keeps its entries, so indexes stay stable during the loop.
        for (int i = 0; i < processes.length; i++) {
            // startProcessIndexからtotalProcessSizeまで残し、それ以外のプロセスを削除
            if (i < startProcessIndex) {
                processes[i].remove();
            }
            if (i > totalProcessSize) {
                processes[i].remove();
            }
        }

        return root;
    }

    /**
     * 対応する出力リンクのないApprovalSuccess/ProcessedDocumentの入力リンクを削除
     *
     * @param root RecipeRoot
     * @return 不要なApprovalSuccess/ProcessedDocument入力リンクを削除したRecipeRoot
     */
    private static RecipeRoot deleteApprovalLink(RecipeRoot root) {

        RecipeProcess[] processes = root.getProcessChildren();
        // Holds the RefIDs of every ApprovalSuccess or ProcessedDocument output link, read fresh
        // from root, so processes removed beforehand contribute none.
        List<String> linkIDList = new ArrayList<String>();

        // OutputのApprovalSuccess/ProcessedDocumentリンクのIDリスト
        for (int i = 0; i < processes.length; i++) {
            RecipeResourceLink[] links = processes[i].getOutputResourceLink();
            for (int j = 0; j < links.length; j++) {
                if (links[j].isApprovalSuccessLink()
                        || links[j].isProcessedDocumentLink()) {

                    linkIDList.add(links[j].getRefID());
                }
            }
        }

        // An input link of those two kinds whose RefID matches no collected output RefID is
        // removed, for example a kept process's link to the output of a removed Approval process.
        for (int i = 0; i < processes.length; i++) {
            RecipeResourceLink[] links = processes[i].getInputResourceLink();
            for (int j = 0; j < links.length; j++) {
                if (links[j].isApprovalSuccessLink()
                        || links[j].isProcessedDocumentLink()) {

                    boolean exists = false;
                    for (int k = 0; k < linkIDList.size(); k++) {
                        if (links[j].getRefID().equals(linkIDList.get(k).toString())) {
                            exists = true;
                        }
                    }

                    if (!exists) {
                        links[j].remove();
                    }
                }
            }
        }

        return root;
    }

    /**
     * 親URLを取得する
     *
     * @param url URL
     * @return 親URL
     */
    private static String getParentURL(String url) {
        // Cuts the string at its last backslash, so a\b\Dummy gives a\b. A string without a
        // backslash is returned as is.
        int lastIndex = -1;
        if ((lastIndex = url.lastIndexOf("\\")) > -1) {
            StringBuffer urlString = new StringBuffer(url);
            urlString.delete(lastIndex, url.length());
            return urlString.toString();
        } else {
            return url;
        }
    }

}
