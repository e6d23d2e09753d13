/*
 * Coordinates file and folder locks between hosts. It writes small marker files into a registry
 * folder found for the target and inspects the markers other hosts have left there. Loading the
 * class reads and rewrites lockinfo.properties to get the host recorded by the previous run, the
 * lifetime, the folder name and the suffix; these statics are shared by every instance, and some
 * constructors overwrite them. lock refreshes the registry reference, locks nested folders that
 * have their own registry, and asks canLock whether any live foreign marker conflicts before it
 * writes a LockName marker. unlock and unlockAll delete this host's markers, using the registry
 * paths recorded along the way.
 */
package jp.co.pelvalix.equios.eqimp.impdetail.common.util.file.lock;

import java.io.File;
import java.io.FileFilter;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Properties;
import java.util.Set;

import jp.co.pelvalix.equios.eqimp.impdetail.common.log.LogBundle;
import jp.co.pelvalix.equios.eqimp.impdetail.common.util.file.ExFile;

/**
 * Lockクラス
 */
public class Lock {

    /**
     * 参照したロックレジストリのパス一覧（unlockAllで使用）
     */
    private static final Set REF_LOCK_REGISTORY_ALL = Collections
            .synchronizedSet(new HashSet());

    /** 自ホスト名 */
    private static String HOST_NAME;

    /**
     * Local address, matched together with HOST_NAME to tell this host's markers from other hosts'
     * markers in isSelfLockName and in the LockUtility lookups.
     */
    private static String HOST_ADDRESS;

    /**
     * Host name saved in lockinfo.properties by an earlier run; isExpireDateLockName deletes
     * markers that carry this name and OLD_HOST_ADDRESS and were written before this class loaded.
     */
    private static String OLD_HOST_NAME;

    private static String OLD_HOST_ADDRESS;

    /**
     * Lock lifetime in seconds, stored in every marker; isExpireDateLockName multiplies the
     * marker's value by 1000 before comparing it with milliseconds, so the default 86400 is one
     * day.
     */
    private static long EXPIRE_DATE_TIME = 60 * 60 * 24; // 1日

    /**
     * Name of the registry folder that holds markers; lockDirecoties also uses it to find folders
     * that have their own registry.
     */
    private static String LOCK_FOLDER_NAME = ".LockRegistory";

    private static String SUFFIX = "lock";

    /**
     * Time this class was loaded, in milliseconds; old-host markers modified before it are treated
     * as left over from a previous run.
     */
    private static final long SYSTEM_TIME = System.currentTimeMillis();

    /** ロック対象ファイル */
    private final ExFile targetFile;

    /**
     * Canonical path of the target, compared with nested folder paths so the recursive walks do
     * not lock or unlock the target a second time.
     */
    private final String targetFilePath;
    /**
     * Lower-cased like LockName.setFileName does, so canLock can compare names with equals.
     */
    private final String targetFileName;

    /**
     * Resolved lazily by update and refreshed when the target has moved; stays null if
     * getLockRegistory fails.
     */
    private ExFile lockRegistory;

    static {
        InetAddress address = null;
        try {
            // If the local host cannot be resolved, HOST_NAME and HOST_ADDRESS stay null and the
            // properties file is neither read nor written.
            address = InetAddress.getLocalHost();
            HOST_NAME = address.getHostName().toLowerCase();
            HOST_ADDRESS = address.getHostAddress();

            Properties properties = new Properties();
            try {
                ExFile propFile = new ExFile("lockinfo.properties");
                if (propFile.exists()) {
                    properties.load(new FileInputStream(propFile));
                    OLD_HOST_NAME = properties.getProperty("HostName");
                    OLD_HOST_ADDRESS = properties.getProperty("HostAddress");
                    try {
                        // A missing or non-numeric ExpireDateTime throws and is ignored, which
                        // keeps the current value; zero or a negative value is then reset to one
                        // day.
                        EXPIRE_DATE_TIME = (new Long(properties
                                .getProperty("ExpireDateTime"))).longValue();
                    } catch (Exception e) {
                    }
                    if (EXPIRE_DATE_TIME <= 0) {
                        EXPIRE_DATE_TIME = 60 * 60 * 24; // 1日
                    }
                    LOCK_FOLDER_NAME = properties.getProperty("LockFolderName",
                            ".LockRegistory");
                    SUFFIX = properties.getProperty("Suffix", "lock");
                }
                // The current host and settings are written back on every load, so the next load
                // sees this run's host as the old host.
                properties.put("HostName", HOST_NAME);
                properties.put("HostAddress", HOST_ADDRESS);
                properties.put("ExpireDateTime",
                        String.valueOf(EXPIRE_DATE_TIME));
                properties.put("LockFolderName", LOCK_FOLDER_NAME);
                properties.put("Suffix", SUFFIX);
                // A failed write ends in the IOException handler, and the values already read stay
                // in effect.
                properties.store(new FileOutputStream(propFile), null);
            } catch (IOException e) {
            }

        } catch (UnknownHostException e) {
            e.printStackTrace();
        }
    }

    /**
     * コンストラクタ
     * 
     * @param lockedFile
     */
    public Lock(ExFile lockedFile) {
        this.targetFile = lockedFile;
        targetFilePath = LockUtility.toCannonicalPath(lockedFile);
        targetFileName = lockedFile.getName().toLowerCase();
    }

    /**
     * コンストラクタ
     * 
     * @param lockedFile
     * @param expireDateTime
     *            ロックの有効期間
     */
    public Lock(ExFile lockedFile, long expireDateTime) {
        this.targetFile = lockedFile;
        targetFilePath = LockUtility.toCannonicalPath(lockedFile);
        targetFileName = lockedFile.getName().toLowerCase();
        // Replaces the class-wide lifetime, so every Lock used afterwards in this JVM writes
        // markers with it.
        EXPIRE_DATE_TIME = expireDateTime;
    }

    /**
     * コンストラクタ 自ホスト情報を指定したホスト名・アドレスで置き換える
     * 
     * @param lockedFile
     * @param hostName
     * @param hostAddress
     */
    public Lock(ExFile lockedFile, String hostName, String hostAddress) {
        this(lockedFile);
        // Overrides the host identity for the whole class, not only this instance; markers
        // written, and markers recognised as this host's own, use these values from then on.
        HOST_NAME = hostName.toLowerCase();
        HOST_ADDRESS = hostAddress;
    }

    /**
     * コンストラクタ 自ホスト情報を指定したホスト名・アドレスで置き換える
     * 
     * @param lockedFile
     * @param hostName
     * @param hostAddress
     * @param expireDateTime
     *            ロックの有効期間
     */
    public Lock(ExFile lockedFile, String hostName, String hostAddress,
            long expireDateTime) {
        this(lockedFile);
        HOST_NAME = hostName.toLowerCase();
        HOST_ADDRESS = hostAddress;
        EXPIRE_DATE_TIME = expireDateTime;
    }

    /**
     * ロックする
     * 
     * @param isShared
     *            共有ロックならtrue、排他ロックの場合はfalse
     * @exception LockedBystanderException
     *                ロック済み
     * @exception IOException
     *                システムエラー
     */
    public synchronized void lock(boolean isShared)
            throws LockedBystanderException, IOException {
        this.lock(isShared, false);
    }

    /**
     * 一時ロックをかける
     * 
     * @param isShared
     *            共有ロックならtrue、排他ロックの場合はfalse
     * @exception LockedBystanderException
     *                ロック済み
     */
    public synchronized void lockTemp(boolean isShared)
            throws LockedBystanderException, IOException {
        // Temporary markers carry sub-type TEMP and are removed by unlockTemp; the target's parent
        // path is also recorded for unlockAll.
        this.lock(isShared, true);
    }

    /**
     * ロックする
     * 
     * @param isShared
     *            共有ロックならtrue、排他ロックの場合はfalse
     * @param isTemp
     *            一時ロックの場合true
     * @exception LockedBystanderException
     *                ロック済み
     */
    protected synchronized void lock(boolean isShared, boolean isTemp)
            throws LockedBystanderException, IOException {
        try {
            // Refreshing first makes lockRegistory match the target's current location before
            // anything is checked or written.
            update();
            if (targetFile.isDirectory()) {
                // Nested folders with their own registry are locked first, in the same mode; a
                // LockedBystanderException from any of them ends the call before the target is
                // checked.
                lockDirecoties(targetFile.listExFiles(new DirectoryFilter()),
                        isShared, isTemp);
            }
            // Throws LockedBystanderException when a live marker from another host conflicts, and
            // no marker is written for the target in that case.
            canLock(lockRegistory, isShared);
            LockName lockName = new LockName(lockRegistory);

            // The depth is measured from the registry, and canLock compares it with the depth of
            // other markers.
            lockName.setDepth(LockUtility.getDepth(lockRegistory, targetFile));
            lockName.setFileName(targetFile.getName());
            lockName.setShared(isShared);
            lockName.setHostName(HOST_NAME);
            lockName.setHostAddress(HOST_ADDRESS);
            lockName.setPath(LockUtility.getURIString(lockRegistory, targetFile));
            lockName.setSuffix(SUFFIX);
            lockName.setDirectory(targetFile.isDirectory());
            lockName.setExpireDateTime(EXPIRE_DATE_TIME);

            if (isTemp) {
                LockName tempLock = getTempLock();
                if (tempLock == null) {
                    // An existing live temp marker of this host is reused; otherwise create is
                    // retried with uniqueID 1, 2, ... until it reports success.
                    int count = 0;
                    while (!lockName.create()) {
                        lockName.setUniqueID(++count);
                    }
                    /* 一時ロックリストに登録 */
                    REF_LOCK_REGISTORY_ALL.add(LockUtility
                            .toCannonicalPath(targetFile.getParentExFile()));
                }
            } else {
                // If a live normal marker of this host already exists, nothing new is written;
                // renameTo then returns false when no file has the new LockName's name.
                LockName lock = getLock();
                if (lock == null) {
                    int count = 0;
                    while (!lockName.create()) {
                        lockName.setUniqueID(++count);
                    }
                }
                lockName.renameTo(isShared);
            }

        } catch (LockedBystanderException e) {
            throw e;
        } catch (IOException e) {
            // I/O failures are logged and then rethrown; conflicts pass through without a log
            // entry.
            LogBundle.log().warning(e, "lock", getClass());
            throw e;
        }
    }

    /**
     * Walks the folder tree depth-first through sub-folders. A registry folder means its parent is
     * a lockable folder, so a new Lock on that parent is locked in the same mode, and that Lock
     * walks its own sub-folders in turn. The target's own registry is skipped by comparing
     * canonical paths.
     */
    protected void lockDirecoties(ExFile[] ex, boolean isShared, boolean isTemp)
            throws LockedBystanderException, IOException {
        if (ex == null || ex.length == 0) {
            return;
        }
        for (int i = 0; i < ex.length; i++) {
            ExFile exFile = ex[i];
            if (!exFile.getName().equals(LOCK_FOLDER_NAME)) {
                lockDirecoties(
                        exFile.listExFiles(new DirectoryFilter()),
                        isShared, isTemp);
            } else {
                ExFile eFile = exFile.getParentExFile();
                if (!LockUtility.toCannonicalPath(eFile).equals(targetFilePath)) {
                    Lock subLock = new Lock(eFile);
                    subLock.lock(isShared, isTemp);
                }
            }
        }
    }

    /**
     * Release counterpart of lockDirecoties; the results of the nested unlocks are ignored.
     */
    protected void unlockDirecoties(ExFile[] ex, boolean isTemp) {
        if (ex == null || ex.length == 0) {
            return;
        }
        for (int i = 0; i < ex.length; i++) {
            ExFile exFile = ex[i];
            if (!exFile.getName().equals(LOCK_FOLDER_NAME)) {
                unlockDirecoties(
                        exFile.listExFiles(new DirectoryFilter()),
                        isTemp);
            } else {
                ExFile eFile = exFile.getParentExFile();
                if (!LockUtility.toCannonicalPath(eFile).equals(targetFilePath)) {
                    Lock subLock = new Lock(eFile);
                    subLock.unlock(isTemp);
                }
            }
        }
    }

    /**
     * ロックレジストリの参照を更新する 未取得または移動されている場合は取得し直す
     */
    public void update() {
        // Looks the registry up again only when none is held yet or LockUtility reports that the
        // target has moved away from it.
        if (lockRegistory == null
                || LockUtility.isMovedLockRegistory(lockRegistory, targetFile)) {
            lockRegistory = getLockRegistory();
        }
    }

    /**
     * 自身が所持しているロックを取得する
     * 
     * @return null 自身がロックしていない場合
     */
    private LockName getLock() {
        // Only the first own NORMAL marker is considered; if it has expired, isExpireDateLockName
        // deletes it and null is returned.
        update();

        LockName[] lockNames = LockUtility.getLockNames(lockRegistory,
                targetFile, HOST_NAME, HOST_ADDRESS, LockName.NORMAL);

        if (lockNames == null || lockNames.length == 0) { // ロックがかかっていない
            return null;
        } else if (isExpireDateLockName(lockNames[0])) { // 自ロックの有効期限内
            return lockNames[0];
        } else {
            return null;
        }
    }

    /**
     * 自身が一時的にロックしているロック情報を取得する
     * 
     * @return null 自身がロックした一時ロックファイルが存在しない場合
     */
    private LockName getTempLock() {
        // Same as getLock but for TEMP markers, with the same deletion of an expired first entry.
        update();

        LockName[] lockNames = LockUtility.getLockNames(lockRegistory,
                targetFile, HOST_NAME, HOST_ADDRESS, LockName.TEMP);

        if (lockNames == null || lockNames.length == 0) { // ロックがかかっていない
            return null;
        } else if (isExpireDateLockName(lockNames[0])) { // 自ロックの有効期限内
            return lockNames[0];
        } else {
            return null;
        }
    }

    /**
     * 対象ファイルのロックレジストリのオブジェクトを返却する。 <br/>
     * 取得したロックレジストリのパスはロックリストに登録される。<br/>
     * 
     * @return ロックレジストリ 取得に失敗した場合null
     */
    public ExFile getLockRegistory() {
        // Any exception, including one from LockUtility, is logged and null is returned; the path
        // is recorded for unlockAll only when it could be made canonical.
        ExFile result = null;
        try {
            result = LockUtility.getLockRegistory(targetFile, LOCK_FOLDER_NAME);

            String resultPath = LockUtility.toCannonicalPath(result);
            /* ロックリストに登録されていなければ登録 */
            if (!REF_LOCK_REGISTORY_ALL.contains(resultPath)) {
                REF_LOCK_REGISTORY_ALL.add(resultPath);
            }
            LogBundle.log().debug(result, "getLockRegistory", getClass());
        } catch (Exception e) {
            LogBundle.log().warning(e, "getLockRegistory", getClass());
        }
        return result;
    }

    /**
     * 自分によるロックがあるかチェックする。
     * 
     * @return true 自分がロックしている場合
     */
    public boolean isLockedSelf() {
        update();

        // True if this host has a live normal or temp marker; expired ones are deleted while
        // checking.
        return getLock() != null || getTempLock() != null;
    }

    /**
     * 他者にロックされているかチェックする。 一時ロックを試み、最後に一時ロックを解除する。
     * 
     * @return true ロックありの場合
     */
    public boolean isLockedBystander() {
        try {
            // Probes with an exclusive temp lock: success means no foreign conflict,
            // LockedBystanderException means another host holds a conflicting lock, and any other
            // exception is reported as not locked.
            this.lockTemp(false);
            return false;
        } catch (LockedBystanderException e) {
            return true;
        } catch (Exception e) {
            return false;
        } finally {
            // Runs whether or not lockTemp succeeded, and deletes this host's temp marker, or its
            // normal marker when there is no temp one.
            this.unlockTemp();
        }
    }

    /**
     * ロック可能かどうかチェックする
     * 
     * @param lockFloder
     * @param isShared
     *            共有ロックならtrue、排他ロックの場合はfalse
     * @exception LockedBystanderException
     *                ロック済み
     */
    private void canLock(ExFile lockFloder, boolean isShared)
            throws LockedBystanderException {
        // Compares each live foreign marker's depth with the target's: a lower depth is an
        // ancestor, an equal depth is the target or a sibling, and a higher depth is a descendant.
        // Example: target depth 2 and marker depth 1 give -1, an ancestor lock.
        int targetDepth = LockUtility.getDepth(lockFloder, targetFile);
        String targetURIString = LockUtility.getURIString(lockFloder, targetFile);

        LockName[] lockFiles = LockUtility.getSortedLockNames(lockFloder);

        if (lockFiles == null || lockFiles.length == 0) {
            return;
        }
        for (int i = 0; i < lockFiles.length; i++) {
            LockName fileInfo = lockFiles[i];

            // isExpireDateLockName deletes expired markers as a side effect, so this check also
            // cleans the registry; this host's own markers never block.
            if (!isExpireDateLockName(fileInfo) || isSelfLockName(fileInfo)) {
                continue;
            }

            int target = fileInfo.getDepth() - targetDepth;
            if (target < 0) {
                // 上位のフォルダのロック
                if (fileInfo.isDirectory()) {// フォルダ

                    // An ancestor folder lock blocks unless both it and the request are shared;
                    // ancestor file markers are ignored.
                    if (!isShared || fileInfo.isExclusive()) {
                        throw new LockedBystanderException(fileInfo);
                    }

                }
            } else if (target == 0) {
                // 自ファイルが対象
                if (fileInfo.getFileName().equals(targetFileName)) {

                    // Markers whose content cannot be parsed are deleted and do not count as
                    // conflicts.
                    if (!fileInfo.expandAttachment()) {
                        // 添付情報を展開できないロックは削除
                        if (fileInfo.delete()) {
                            LogBundle.log()
                                    .warning(
                                            "Deleted Lock. [" + fileInfo
                                            + "] is not support name.",
                                            "canSharedLock", getClass());
                        }
                    } else if (fileInfo.getPath().equals(targetURIString)) {
                        // ロック対象のURIと一致
                        if (isShared) {

                            // Two shared locks on the same path may coexist; every other
                            // combination on that path throws.
                            if (!fileInfo.isExclusive()) {
                                // 共有ロック同士は許可
                                continue;
                            }

                            throw new LockedBystanderException(fileInfo);
                        }

                        throw new LockedBystanderException(fileInfo);
                    }
                }
            } else {
                // For a file target the method returns at the first deeper marker, so later
                // markers in the sorted list are not examined.
                if (targetFile.isFile()) {
                    /* ファイルの配下はチェックする必要ない */
                    return;
                } else if (LockUtility.isSubFile(targetFilePath, fileInfo
                        .getPath())) {
                    // 下位のフォルダ、ファイル
                    if (!isShared || fileInfo.isExclusive()) {
                        // Reached only for a folder target with the marker's path under it; it
                        // blocks unless both locks are shared.
                        throw new LockedBystanderException(fileInfo);
                    }
                }
            }
        }
    }

    /**
     * ロックファイル情報を展開して有効期限内かどうかを返却する。 有効期限切れの場合は削除する。
     * 
     * @return true 有効期限内の場合
     */
    private final boolean isExpireDateLockName(LockName lockInfo) {
        // 旧ホストのロック && ロックファイルの更新日が起動時刻より前の場合、警告を出して削除
        if (lockInfo.getHostName().equals(OLD_HOST_NAME)
                && lockInfo.getHostAddress().equals(OLD_HOST_ADDRESS)
                && lockInfo.getLastModified() < SYSTEM_TIME) {
            // A marker from the host recorded by the previous run that predates this class loading
            // is deleted and counts as not live.
            lockInfo.delete();
            LogBundle
                    .log()
                    .warning(
                            "Deleted Lock. [" + lockInfo
                            + "] is not support name.",
                            "isExpireDateLockName", getClass());
            return false;
        } else if (lockInfo.getLastModified() + lockInfo.getExpireDateTime()
                * 1000 < System.currentTimeMillis()) {
            // Example: lastModified 1,000,000 ms with lifetime 86400 s expires after 87,400,000
            // ms, and past that the marker is deleted here.
            lockInfo.delete();
            LogBundle.log().warning(
                    "Deleted Lock. [" + lockInfo
                    + "] is not support name.(expires)",
                    "isExpireDateLockName", getClass());
            return false;
        }
        return true;
    }

    /**
     * 自ホストのロックの場合true
     * 
     * @param lockInfo
     * @return true 自ホストのロックの場合
     */
    public boolean isSelfLockName(LockName lockInfo) {
        // Both name and address must match, so a host whose address has changed sees its earlier
        // markers as foreign.
        if (lockInfo.getHostName().equals(HOST_NAME)
                && lockInfo.getHostAddress().equals(HOST_ADDRESS)) {
            return true;
        }
        return false;
    }

    /**
     * ロックを解除する
     * 
     * @return true 解除した場合
     */

    public synchronized boolean unlock() {
        return unlock(false);
    }

    /**
     * 一時ロックを解除する
     * 
     * @return true 解除した場合
     */
    public synchronized boolean unlockTemp() {
        return unlock(true);
    }

    /**
     * ロックを解除する
     * 
     * @param isTemp
     *            true 一時ロックを解除する場合
     * @return true 解除した場合
     */
    public synchronized boolean unlock(boolean isTemp) {
        // For a folder target, nested registries are released first.
        if (targetFile.isDirectory()) {
            // フォルダ配下のロックを解除
            ExFile[] ex = targetFile.listExFiles(new DirectoryFilter());
            unlockDirecoties(ex, isTemp);
            // A temp unlock on a folder deletes the temp marker, or the normal one if there is no
            // temp marker; when neither exists it continues to the checks below.
            if (isTemp) {
                LockName tempLock = getTempLock();
                if (tempLock != null) {
                    return tempLock.delete();
                } else {
                    LockName lock = getLock();
                    if (lock != null) {
                        return lock.delete();
                    }
                }
            }

        }

        // A temp unlock with no temp marker deletes this host's normal marker instead.
        if (isTemp) {
            // ロック情報を取得
            LockName tempLock = getTempLock();
            if (tempLock != null) {
                return tempLock.delete();
            } else {
                LockName lock = getLock();
                if (lock != null) {
                    return lock.delete();
                }
            }
        }

        // For a normal unlock of a file marker, if the registry still exists and holds markers,
        // merge is called with it before the marker is deleted.
        LockName lock = getLock();
        if (lock != null) {

            if (lockRegistory != null && lock.isFile()
                    && lockRegistory.exists()) {
                /* 一時ファイルと統合 */
                LockName[] tempLocks = LockUtility
                        .getSortedLockNames(lockRegistory);

                if (tempLocks.length != 0) {
                    lock.merge(lockRegistory);
                }
            }
            return lock.delete();
        }
        return false;
    }

    /**
     * Moves this host's locks to newFile: each own normal and temp marker is replaced by a temp
     * lock of the same sharing mode on newFile and then deleted here; a conflict on newFile stops
     * the call before the old marker is deleted.
     */
    public void switchLockTarget(ExFile newFile) throws IOException {

        update();
        LockName lock = getLock();
        if (lock != null) {
            new Lock(newFile).lockTemp(lock.isShared());
            lock.delete();
        }

        lock = getTempLock();
        if (lock != null) {
            new Lock(newFile).lockTemp(lock.isShared());
            lock.delete();
        }

    }

    /**
     * 自ホストが所持しているロックファイルをすべて削除する
     * 
     */
    public static final synchronized void unlockAll() {
        // Deletes every marker of this host, of either sub-type, in each recorded registry and
        // skips registries that no longer exist; the recorded list is not cleared.
        LogBundle.log().notice("ENTRY", "unlockAll", Lock.class);
        if (REF_LOCK_REGISTORY_ALL.size() == 0) {
            return;
        }

        Iterator it = REF_LOCK_REGISTORY_ALL.iterator();
        while (it.hasNext()) {
            ExFile lockRegistry = new ExFile((String)it
                    .next());
            if (!lockRegistry.exists()) {
                continue;
            }
            LockName[] lockNames = LockUtility.getLockNames(lockRegistry,
                    HOST_NAME, HOST_ADDRESS);

            for (int i = 0; i < lockNames.length; i++) {
                lockNames[i].delete();
            }
        }
        LogBundle.log().notice("RETURN", "unlockAll", Lock.class);
    }

    /**
     * Reports a lock held by any host; unlike canLock, it does not check expiry or ownership here.
     */
    public static final boolean isLocked(ExFile fileOrFolder) throws IOException {
        return isLocked(fileOrFolder, null);
    }

    /**
     * A null hostName matches markers of any host; otherwise the host name is compared
     * case-insensitively.
     */
    public static final boolean isLocked(ExFile fileOrFolder, String hostName)
            throws IOException {
        if (fileOrFolder != null) {

            ExFile ex = LockUtility.getLockRegistory(fileOrFolder,
                    LOCK_FOLDER_NAME);
            LockName[] lockNames = LockUtility.getSortedLockNames(ex);

            if (lockNames == null || lockNames.length == 0) {
                return false;
            }

            int depth = LockUtility.getDepth(ex, fileOrFolder);
            String targetName = fileOrFolder.getName().toLowerCase();
            boolean isDirectory = fileOrFolder.isDirectory();
            String targetURI = LockUtility.getURIString(ex, fileOrFolder);
            for (int i = 0; i < lockNames.length; i++) {
                LockName lockName = lockNames[i];
                // A shallower marker counts only when it is a folder lock whose path contains the
                // target.
                if (lockName.getDepth() < depth) {
                    if (!lockName.isDirectory()) {
                        continue;
                    }

                    // 上位フォルダのロックが対象を含む場合
                    if (LockUtility.isSubFile(lockName.getPath(), targetURI)) {
                        if (hostName == null) {
                            return true;
                        } else if (hostName.equalsIgnoreCase(lockName
                                .getHostName())) {
                            return true;
                        }
                    }
                } else {
                    // Because the method returns at the first deeper marker, the answer is right
                    // only when the list is in ascending depth order.
                    if (lockName.getDepth() > depth) {
                        // より深い階層は探索不要
                        return false;
                    }
                    // 同階層
                    if (lockName.getFileName().equals(targetName)
                            && lockName.isDirectory() == isDirectory
                            && lockName.getPath().equals(targetURI)) {
                        if (hostName == null) {
                            return true;
                        } else if (hostName.equalsIgnoreCase(lockName
                                .getHostName())) {
                            return true;
                        }
                    }
                }
            }
        }

        return false;
    }

    /**
     * Passed to listExFiles so the recursive walks visit only folders.
     */
    public static class DirectoryFilter implements FileFilter {

        /**
         * フォルダのみを受け付ける
         */
        public boolean accept(File file) {
            return file.isDirectory();
        }

    }
}
