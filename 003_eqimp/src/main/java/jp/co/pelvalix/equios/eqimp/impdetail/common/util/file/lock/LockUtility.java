/*
 * Finds, creates and merges lock registry directories and builds the lock names kept in them.
 * getLockRegistory walks up from a start directory to collect every ancestor's entry of the given
 * name. It folds the outer ones into the nearest through mergeLockRegistory, or picks a place with
 * createLockResistory when none exists. getLockNames filters entries read by getSortedLockNames,
 * and createLockName numbers a new one. Both place a file by depth and relative path from the
 * registry's parent, as getDepth and getURIString compute them. The static synchronized methods
 * share the class lock, which serialises them within one JVM only.
 */
package jp.co.pelvalix.equios.eqimp.impdetail.common.util.file.lock;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import jp.co.pelvalix.equios.eqimp.impdetail.common.log.LogBundle;
import jp.co.pelvalix.equios.eqimp.impdetail.common.util.file.ExFile;

public class LockUtility {

    /**
     * First letter of the lower-cased os.name; only createLockResistory reads it, testing for 'm'
     * before handling paths under /volumes/.
     */
    private final static char OS = System.getProperty("os.name").toLowerCase().charAt(0);

    /**
     * @param parent 親のディレクトリ
     * @param child 子のディレクトリ
     * @return parent は child の親なのかを返します。
     */
    public static final boolean isSubFile(String parent, String child) {
        // True only when child is strictly longer and starts with parent at a '/' boundary: parent
        // "a/b" accepts "a/b/c" but not "a/bc" or "a/b" itself. A parent ending in '/' needs no
        // boundary check, and an empty parent accepts any non-null child.
        if ((parent == null) || (child == null)) {
            return false;
        } else if (parent.length() == 0) {
            return true;
        } else if (parent.length() < child.length() && child.indexOf(parent) == 0) {
            if (parent.charAt(parent.length() - 1) == '/') {
                return true;
            } else if (child.charAt(parent.length()) == '/') {
                return true;
            }
        }
        return false;
    }

    /**
     * @param lockRegistory ロックレジストリ
     * @return ロックレジストリに記録されている絶対パスと、現在のロックレジストリの絶対パスが
     *         異なる場合は true を返します。(ロックレジストリが移動された場合)
     */
    public static final synchronized boolean isMovedLockRegistory(ExFile lockRegistory,
                                                                  ExFile moveRegistory) {
        // Walks up from moveRegistory, or its directory when it is a file, to the first ancestor
        // holding an entry named like lockRegistory. The result is true when that entry's
        // canonical lower-cased path differs from lockRegistory's. A null moveRegistory, no such
        // ancestor or any logged exception gives false.
        try {
            if (moveRegistory != null) {
                ExFile parent = moveRegistory.getCanonicalExFile();

                if (parent.isFile()) {
                    parent = parent.getParentExFile();
                }
                while (parent != null) {
                    if (parent.exists()) {
                        ExFile f = new ExFile(parent, lockRegistory.getName());
                        if (f.exists()) {
                            return !(toCannonicalPath(lockRegistory).equals(toCannonicalPath(f)));
                        }
                    }
                    parent = parent.getParentExFile();
                }
            }
            return false;
        } catch (Exception e) {
            LogBundle.log().thrown(e, "isMovedLockRegistory", LockUtility.class);
        }
        return false;
    }

    /**
     * @param parent 探索開始ディレクトリ
     * @param name ロックレジストリのフォルダ名
     * @return 探索開始ディレクトリより親のディレクトリから、ロックレジストリを子のディレクトリに
     *         統合します。
     */
    public static final synchronized ExFile getLockRegistory(ExFile parent, String name) throws IOException {
        if (parent != null) {
            ExFile dir = parent.getCanonicalExFile();
            if (dir.isFile()) {
                dir = dir.getParentExFile();
            }

            // Nearest first: starting in /a/b/c with registries in all three levels gives
            // [/a/b/c/R, /a/b/R, /a/R].
            List list = new ArrayList();
            while (dir != null) {
                if (dir.exists()) {
                    ExFile f = new ExFile(dir, name);
                    if (f.exists()) {
                        list.add(f);
                    }
                }
                dir = dir.getParentExFile();
            }

            int size = list.size();

            // createLockResistory only builds the ExFile and may return null; nothing here creates
            // the directory.
            if (size == 0) {
                return createLockResistory(parent, name);
            } else if (size > 1) {
                // Merges outside-in: /a/R into /a/b/R, then /a/b/R into /a/b/c/R, so entries can
                // move twice. An outer registry left empty is deleted; one still holding entries
                // stays.
                for (int i = size - 1; i > 0; i--) {
                    ExFile child = (ExFile) list.get(i);
                    mergeLockRegistory(child, (ExFile) list.get(i - 1));
                    String[] s = child.list();

                    if (s == null || s.length == 0) {
                        child.delete();
                    }
                }
            }
            return (ExFile) list.get(0);
        } else {
            return null;
        }
    }

    /**
     * Tries prefixes of the '/'-separated lower-cased canonical path from the top down and puts
     * the registry in the first writable one. For example, "c:/work/job" tries "c:", then
     * "c:/work", then "c:/work/job".
     */
    private static final synchronized ExFile createLockResistory(ExFile parent, String name) throws IOException {
        String root = parent.getCanonicalPath().replace(ExFile.separatorChar, '/').toLowerCase();
        int i = 0;

        // The first candidate is a whole volume under /volumes/ (only when os.name starts with
        // 'm'), a server after a leading "//" ("//srv" for "//srv/share/x"), or the text before
        // the first '/'.
        if (OS == 'm') {
            if (root.startsWith("/volumes/")) {
                i = root.indexOf("/", 10);
                if (i == -1) {
                    i = root.length();
                }
            }
        } else if (root.startsWith("//")) {
            i = root.indexOf("/", 3);
        } else {
            i = root.indexOf("/");
        }
        while (true) {
            ExFile f = new ExFile(root.substring(0, i));
            if (f.canWrite()) {
                return new ExFile(f, name);
            } else if (root.length() <= i) {
                break;
            } else {
                i = root.indexOf("/", i + 1);
                // No further '/' remains, so the full path is tried last.
                if ((i == -1)) {
                    i = root.length();
                }
            }
        }
        return null;
    }

    /**
     * Moves from's entries that refer to files inside to's directory into to. For from=/a/R and
     * to=/a/b/R, depth is 1 and uri is "b", so only entries at depth 1 or more whose path lies
     * under "b" move. A from with no parsable entries is removed with deletes() instead.
     */
    private static final synchronized void mergeLockRegistory(ExFile from, ExFile to) throws IOException {
        LockName[] lns = getSortedLockNames(from);

        if (lns == null || lns.length == 0) {
            from.deletes();
            return;
        }

        int depth = getDepth(from, to);
        String uri = getURIString(from, to.getParentExFile());

        for (int i = 0; i < lns.length; i++) {
            LockName fromLockName = lns[i];

            if (fromLockName.getDepth() >= depth
                && isSubFile(uri, fromLockName.getPath())) {
                // Taken before merge so the log shows the name before and after.
                String s = fromLockName.toString();
                if (fromLockName.merge(to)) {
                    LogBundle.log().verbose("moved " + s + " to " + fromLockName, "mergeLockRegistory", LockUtility.class);
                }
            }
        }
    }

    /**
     * Null only for a null registry; otherwise the entries expandLockName accepts, in ascending
     * name order, or empty when listing fails. getLockNames and createLockName stop at the first
     * deeper entry, so they rely on this order grouping depths.
     */
    public static final LockName[] getSortedLockNames(ExFile lockRegistory) {
        if (lockRegistory == null) {
            return null;
        }

        List lockNames = new ArrayList();
        String[] files = lockRegistory.list();

        if (files != null) {
            Arrays.sort(files);

            for (int i = 0; i < files.length; i++) {
                LockName ln = new LockName(lockRegistory);
                if (ln.expandLockName(files[i])) {
                    lockNames.add(ln);
                }
            }
        }
        return (LockName[]) lockNames.toArray(new LockName[0]);
    }

    public static final String toCannonicalPath(ExFile f) {// "\\s\\..\\"を除去する
        if (f == null) {
            f = new ExFile(f, "");
        }

        // Falls back to the absolute path when canonicalisation throws; both forms get '/' and
        // lower case, so paths compare by equals and prefix.
        String s = null;
        try {
            s = f.getCanonicalPath().replace(File.separatorChar, '/').toLowerCase();
        } catch (Exception e) {
            s = f.getAbsolutePath().replace(File.separatorChar, '/').toLowerCase();
        }
        if (s.charAt(s.length() - 1) != '/') {
            return s;
        } else {
            return s.substring(0, s.length() - 1);    // 最後に"/"が残らないように。
        }
    }

    /**
     * Counts '/' in the relative path: "b/r" gives 1 and a direct child gives 0. It gives -1 when
     * getURIString returns null, because split then throws.
     */
    public static final int getDepth(ExFile registory, ExFile regist) {
        try {
            return getURIString(registory, regist).split("/").length - 1;
        } catch (Exception e) {
            return -1;
        }
    }

    /**
     * Path of regist relative to the directory containing registory: registry /a/R and regist
     * /a/b/x.txt give "b/x.txt". Null unless regist is strictly below, and equal paths also give
     * null, since charAt throws and is caught.
     */
    public static final String getURIString(ExFile registory, ExFile regist) {
        try {
            if (registory == null) {
                registory = new ExFile(registory, "");
            }
            String registoryCanonical = toCannonicalPath(registory.getParentExFile());
            String registCanonical = toCannonicalPath(regist);

            if (registCanonical.indexOf(registoryCanonical) != 0
                || registCanonical.charAt(registoryCanonical.length()) != '/') {
                return null;
            }

            return registCanonical.substring(registoryCanonical.length() + 1);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Overloads pass -1 for depth or sub-type and null for regist to switch that filter off.
     */
    public static final synchronized LockName[] getLockNames(ExFile lockRegistory, String hostName, String hostAddress) {
        return getLockNames(lockRegistory, null, -1, hostName, hostAddress, -1);
    }

    public static final synchronized LockName[] getLockNames(ExFile lockRegistory, int lockSubType, String hostName, String hostAddress) {
        return getLockNames(lockRegistory, null, -1, hostName, hostAddress, lockSubType);
    }

    public static final synchronized LockName[] getLockNames(ExFile lockRegistory, ExFile regist, String hostName, String hostAddress) {
        return getLockNames(lockRegistory, regist, -1, hostName, hostAddress, -1);
    }

    public static final synchronized LockName[] getLockNames(ExFile lockRegistory, ExFile regist, String hostname, String hostaddress, int lockSubType) {
        return getLockNames(lockRegistory, regist, -1, hostname, hostaddress, lockSubType);
    }

    public static final synchronized LockName[] getLockNames(ExFile lockRegistory, ExFile regist, int depth, String hostName, String hostAddress, int lockSubType) {
        List ltlns = new ArrayList();

        // A regist outside the registry's parent gets depth -1 and a null path, so no depth or
        // path filter applies.
        depth = (depth != -1) ? depth : ((regist == null) ? -1 : getDepth(lockRegistory, regist));

        String path = (regist == null) ? null : (depth == -1) ? null : getURIString(lockRegistory, regist);
        LockName[] lns = getSortedLockNames(lockRegistory);

        if (lns != null && lns.length > 0) {
            // Null host name, address or path and a -1 sub-type match anything. Shallower entries
            // are skipped, the scan stops at the first deeper one, and the result is never null.
            for (int i = 0; i < lns.length; i++) {
                LockName ln = lns[i];

                if (depth == -1 || ln.getDepth() == depth) { // はずれない限り。
                    if (lockSubType == -1 || lockSubType == ln.getLockSubType()) {
                        if (hostName == null || hostName.equals(ln.getHostName())) {
                            if (hostAddress == null || hostAddress.equals(ln.getHostAddress())) {
                                if (path == null || path.equals(ln.getPath())) {
                                    ltlns.add(ln);
                                }
                            }
                        }
                    }
                } else if (ln.getDepth() > depth) { // すでにそれより深くなってるのなら処理しなくていい。
                    break;
                }
            }
        }
        return (LockName[]) ltlns.toArray(new LockName[ltlns.size()]);
    }

    // 同じユーザーが同じファイルをロックする場合は、連番を振ってロック名をユニークにする。
    public static final synchronized LockName createLockName(ExFile lockRegistory,
                                                             ExFile reqFile,
                                                             char lockType,
                                                             int lockSubType,
                                                             String userName,
                                                             String hostAddress,
                                                             long expireDateTime,
                                                             String nodeId) {

        String fN = reqFile.getName().toLowerCase();
        int depth = getDepth(lockRegistory, reqFile);
        int fileType = reqFile.isDirectory() ? 100 : 102;
        String path = (depth >= 0) ? getURIString(lockRegistory, reqFile) : "";
        // Counts up from 0 over same-depth entries with the same name, type, lock type and user
        // (kept in the host name field), stopping at the first gap. IDs 0, 1, 3 give 2, and no
        // match gives 0; matches must arrive in ascending ID order.
        int uniqueId = 0;
        LockName[] lockNames = getSortedLockNames(lockRegistory);

        if (lockNames != null && lockNames.length > 0) {
            for (int i = 0; i < lockNames.length; i++) {
                LockName ln = lockNames[i];

                if (ln.getDepth() >= depth) {
                    if (ln.getDepth() != depth) { // すでにそれより深くなってるのなら処理しなくていい。
                        break;
                    }
                    // 同じユーザーが一つのファイルを同じ種類でロックしようとしているか
                    if (ln.getFileName().equals(fN)
                        && ln.getFileType() == fileType
                        && ln.getLockType() == lockType
                        && ln.getHostName().equals(userName)) {

                        // 同じユーザ名のユニークナンバーをサーチする
                        if (ln.getUniqueID() != uniqueId) {
                            break;
                        }
                        uniqueId++;
                    }
                }
            }
        }

        LockName newLN = new LockName(lockRegistory);
        newLN.setDepth(depth);
        newLN.setFileName(fN);
        newLN.setFileType((char) fileType);
        newLN.setLockType(lockType);
        newLN.setLockSubType(lockSubType);
        newLN.setHostName(userName);
        newLN.setUniqueID(uniqueId);
        newLN.setSuffix(nodeId);
        newLN.setHostAddress(hostAddress);
        newLN.setPath(path);
        newLN.setLastModified(System.currentTimeMillis());
        newLN.setExpireDateTime(expireDateTime);
        return newLN;
    }
}
