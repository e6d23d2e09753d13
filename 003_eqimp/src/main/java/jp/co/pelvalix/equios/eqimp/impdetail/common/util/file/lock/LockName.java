/*
 * Represents one lock marker. Its file name encodes the depth, target name, file or folder type,
 * exclusive or shared lock, normal or temp sub-type, host and a unique number, and its UTF-8
 * content holds path, host address, write time and lifetime as comma-separated text. getLockName
 * builds the name from the fields and expandLockName parses it back, while expandAttachment reads
 * the content lazily when the address, time, lifetime or path getters find their value unset.
 * create, renameTo, delete and merge act on the file with the current name inside lockRegistory,
 * so the fields must be set before these calls.
 */
package jp.co.pelvalix.equios.eqimp.impdetail.common.util.file.lock;

import java.io.IOException;

import jp.co.pelvalix.equios.eqimp.impdetail.common.util.file.ExFile;

/**
 * ロック用の情報を格納するためのクラス.
 * <pre>
 * ロックファイル名
 * <階層>_<ファイル名>_<ファイル種別><ロック種別><ロック副種別><ホスト名>.<ユニークID>.<サフィックス>
 * 
 * ロックファイルの内容
 * path,hostAddress,lastModified,expireDateTime
 *  対象ファイルパス,ホストのIPアドレス,ロック開始時刻,ロックの有効期限(秒)
 *  
 *  ファイル種別　d フォルダ　f ファイル
 *  ロック種別　e 排他　s 共有
 * </pre>
 */

public class LockName {
    /** 排他ロック */
    public static final char EXCLUSIVE = 'e';

    public static final char SHARED = 's';

    public static final char DIRECTORY = 'd';

    public static final char FILE = 'f';

    /**
     * Sub-type digit in the name for a normal lock; TEMP marks a temporary lock.
     */
    public static final int NORMAL = 0;

    public static final int TEMP = 1;

    /** ターゲットファイルの深さ */
    private int depth;

    /** ロック対象ファイル名 */
    private String fileName;

    /** f or d */
    private char fileType;

    private char lockType;

    /**
     * ロックの副種別 0 通常ロック 1 一時ロック
     */
    private int lockSubType;

    private String hostName;

    /**
     * Tells apart markers that would otherwise have the same name; Lock raises it until create
     * succeeds.
     */
    private int uniqueID;

    // 以下はロックファイルの内容から展開される
    private String hostAddress;

    /**
     * Milliseconds written into the content by create, not the file system's modification time.
     */
    private long lastModified;

    private long expireDateTime;

    private String path;

    private String suffix;

    /** ロックレジストリ */
    private ExFile lockRegistory;

    /**
     * Set only after a full read succeeds, so a failed read is tried again on the next call.
     */
    private boolean expandAttachment;

    /**
     * コンストラクタ
     * 
     * @param lockRegistory ロックレジストリ
     */
    public LockName(ExFile lockRegistory) {
        this.lockRegistory = lockRegistory;
    }

    /**
     * Example: 2_a_b.txt_fs0pc1.3.lock gives suffix lock, depth 2, name a_b.txt between the first
     * and last underscore, type f, lock s, sub-type 0, host pc1 and uniqueID 3. The sub-type must
     * be a single digit, and any parse failure returns false with some fields already set.
     */
    public boolean expandLockName(String fileName) {
        try {

            /* 拡張子を得る */
            int endIndex = fileName.lastIndexOf(".");
            this.suffix = fileName.substring(endIndex + 1);

            int startIndex = fileName.indexOf('_');
            int endDepth = fileName.lastIndexOf('_');
            this.depth = new Integer(fileName.substring(0, startIndex))
                    .intValue();
            this.fileName = fileName.substring(startIndex + 1, endDepth);
            this.fileType = fileName.charAt(endDepth + 1);
            this.lockType = fileName.charAt(endDepth + 2);
            this.lockSubType = new Integer(fileName.substring(endDepth + 3,
                    endDepth + 4)).intValue();

            /* ユニークIDとホスト名を展開 */
            int startHost = fileName.lastIndexOf(".", endIndex - 1);
            // The uniqueID lies between the last two dots, so a host name that contains dots still
            // parses.
            this.uniqueID = new Integer(fileName.substring(startHost + 1,
                    endIndex)).intValue();

            this.hostName = fileName.substring(endDepth + 4, startHost);

            return true;

        } catch (Exception e) {
            return false;
        }
    }

    /**
     * ロックファイルに添付された情報を展開する
     * 
     * @return true 展開された場合
     */
    public boolean expandAttachment() {
        if (!this.expandAttachment) {
            try {
                ExFile lockFile = new ExFile(lockRegistory, getLockName());
                // Content with fewer than four values causes an index error, which leaves the flag
                // false.
                String[] strs = lockFile.open().toString("UTF8").split(",");
                path = strs[0] == null ? "" : strs[0];
                hostAddress = strs[1];
                lastModified = (new Long(strs[2])).longValue();
                expireDateTime = (new Long(strs[3])).longValue();
                expandAttachment = true;
            } catch (Exception e) {
            }
        }
        return expandAttachment;
    }

    /**
     * ロックファイルを生成する
     * <p>
     * 書き込み後に存在しない場合は、再度書き込む
     * </p>
     * 
     * @return true 成功した場合
     */
    public synchronized boolean create() throws IOException {
        if (lockRegistory == null) {
            return false;
        }

        // The registry folder is created on demand when the first marker is written.
        if (!lockRegistory.exists()) {
            lockRegistory.mkdir();
        }
        ExFile lockFile = new ExFile(lockRegistory, getLockName());

        StringBuffer sb = new StringBuffer();
        sb.append(path);
        sb.append(",");
        sb.append(hostAddress);
        sb.append(",");
        // The current time becomes lastModified, from which the lifetime counts.
        sb.append(System.currentTimeMillis());
        sb.append(",");
        sb.append(expireDateTime);

        lockFile.write(sb, "UTF8");
        // The content is written once more if the file is not visible after the first write; the
        // result is whether it exists after that.
        if (!lockFile.exists()) {
            lockFile.write(sb, "UTF8");
        }
        return lockFile.exists();
    }

    /**
     * ロックファイルの名前を変更する
     * 
     * @param isShared
     *            共有ロックに変更するなら true、排他ロックなら false
     * @return true 成功
     */
    public boolean renameTo(boolean isShared) {
        if (lockRegistory == null) {
            return false;
        }

        // Finds the file under the current lock type, then switches the type and renames it to the
        // new name; returns false if no file has the current name.
        ExFile lockFile = new ExFile(lockRegistory, getLockName());

        if (!lockFile.exists()) {
            return false;
        }
        this.setShared(isShared);
        return lockFile.renameTo(new ExFile(lockRegistory, getLockName()));

    }

    /**
     * ロックファイルを削除する
     * 
     * @return ロックファイルが削除された場合true、削除しなかった場合false。
     */
    public boolean delete() {
        if (lockRegistory == null) {
            return false;
        }
        ExFile lockFile = new ExFile(lockRegistory, getLockName());
        if (lockFile.delete()) {
            // After the marker is removed, the registry folder is also asked to delete itself, so
            // an emptied registry can disappear.
            lockRegistory.delete();
            return true;
        }
        return false;

    }

    /**
     * Moves this marker into the registry newTarget. The depth drops by newTarget's depth below
     * the current registry, and the same number of leading path segments is stripped from the
     * stored path; with startDepth 1, a/b/c.txt becomes b/c.txt. uniqueID is raised until the name
     * is free in newTarget, and false comes only from an IOException.
     */
    public boolean merge(ExFile newTarget) {

        if (lockRegistory == null || newTarget == null) {
            return false;
        }

        try {
            ExFile lockFile = new ExFile(this.lockRegistory, getLockName());

            // ロックファイルのパスを再計算
            int startDepth = LockUtility.getDepth(lockRegistory, newTarget);
            setDepth(getDepth() - startDepth);

            for (;;) {
                ExFile newLockFile = new ExFile(newTarget, getLockName());
                // 存在するなら再試行
                if (newLockFile.exists()) {
                    setUniqueID(getUniqueID() + 1);
                } else {
                    break;
                }
            }

            if (lockFile.moveTo(new ExFile(newTarget, getLockName()), false)) {
                // 対象パスの深さを変更

                ExFile newLockFile = new ExFile(newTarget, getLockName());

                String[] strs = newLockFile.open().toString("UTF8").split(",");
                String oldPath = strs[0];
                for (int i = 0; i < startDepth; i++) {
                    oldPath = oldPath.substring(oldPath.indexOf('/') + 1);
                }

                StringBuffer sb = new StringBuffer();
                sb.append(oldPath).append(",").append(strs[1]).append(",")
                        .append(strs[2]).append(",").append(strs[3]);
                newLockFile.write(sb, "UTF8");

                this.setPath(oldPath);
                this.lockRegistory = newTarget;
            }
            return true;
        } catch (IOException e) {
            e.printStackTrace();
        }

        return false;
    }

    /**
     * ロックファイルが存在するかチェック
     * 
     * @return true 存在する場合
     */
    public boolean exists() {
        if (lockRegistory == null) {
            return false;
        }
        return new ExFile(lockRegistory, getLockName()).exists();
    }
    
    /**
     * 対象ファイルが存在するかチェック
     * 
     * @return true 存在する場合
     */
    public boolean existsTargetFile() {
        if (lockRegistory == null) {
            return false;
        }
        // The stored path is resolved against the folder that contains the registry.
        return new ExFile(lockRegistory.getParentExFile(), getPath()).exists();
    }

    /**
     * ホストアドレスを返却する
     */
    public String getHostAddress() {
        if (hostAddress == null) {
            this.expandAttachment();
        }
        return hostAddress;
    }

    public void setHostAddress(String hostAddress) {
        this.hostAddress = hostAddress;
    }

    public long getLastModified() {
        // Zero counts as unset and triggers a read of the content, so a stored zero is read again
        // on every call.
        if (lastModified == 0) {
            this.expandAttachment();
        }
        return lastModified;
    }

    public void setLastModified(long lastModified) {
        this.lastModified = lastModified;
    }

    public long getExpireDateTime() {
        // As with lastModified, a lifetime of zero causes the content to be read on each call.
        if (expireDateTime == 0) {
            this.expandAttachment();
        }
        return expireDateTime;
    }

    public void setExpireDateTime(long expireDateTime) {
        this.expireDateTime = expireDateTime;
    }

    /**
     * パスを返却する
     */
    public String getPath() {
        if (path == null) {
            this.expandAttachment();
        }
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    /**
     * フォルダの深さを返却する
     */
    public int getDepth() {
        return depth;
    }

    public void setDepth(int depth) {
        this.depth = depth;
    }

    /**
     * フォルダ種別を返却する
     * 
     * @return true フォルダの場合、false ファイルの場合
     */
    public boolean isDirectory() {
        return fileType == DIRECTORY;
    }

    public char getFileType() {
        return fileType;
    }

    public void setFileType(char fileType) {
        this.fileType = fileType;
    }

    public char getLockType() {
        return lockType;
    }

    public void setLockType(char lockType) {
        this.lockType = lockType;
    }

    public int getLockSubType() {
        return lockSubType;
    }

    public void setLockSubType(int lockSubType) {
        this.lockSubType = lockSubType;
    }

    public void setDirectory(boolean isDirectory) {
        this.fileType = isDirectory ? DIRECTORY : FILE;
    }

    /**
     * ファイルの種別を返却する
     * 
     * @return true ファイルの場合
     */
    public boolean isFile() {
        return fileType == FILE;
    }

    public void setFile(boolean isFile) {
        this.fileType = isFile ? FILE : DIRECTORY;
    }

    /**
     * 排他ロックかチェックする
     * 
     * @return true 排他ロックの場合
     */
    public boolean isExclusive() {
        return lockType == EXCLUSIVE;
    }

    public void setExclusive(boolean isExclusive) {
        this.lockType = isExclusive ? EXCLUSIVE : SHARED;
    }

    /**
     * 共有ロックかチェックする
     * 
     * @return true 共有ロックの場合
     */
    public boolean isShared() {
        return lockType == SHARED;
    }

    public void setShared(boolean isShared) {
        this.lockType = isShared ? SHARED : EXCLUSIVE;
    }

    /**
     * ファイル名称を返却する 小文字に統一される
     */
    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        // Lower-cased so that name comparisons in Lock can use equals; a null argument leaves the
        // field unchanged.
        if (fileName != null) {
            this.fileName = fileName.toLowerCase();
        }
    }

    /**
     * ロックを保有するホスト名を返却する
     */
    public String getHostName() {
        return hostName;
    }

    public void setHostName(String hostName) {
        if (hostName != null) {
            this.hostName = hostName.toLowerCase();
        }
    }

    /**
     * 重複に対するユニークIDを返却する。
     */
    public int getUniqueID() {
        return uniqueID;
    }

    public void setUniqueID(int uniqueID) {
        this.uniqueID = uniqueID;
    }

    /**
     * ロックファイルのサフィックスを返却する。
     */
    public String getSuffix() {
        return suffix;
    }

    public void setSuffix(String suffix) {
        if (suffix != null) {
            this.suffix = suffix;
        }
    }

    /**
     * ロックファイルの名前を返却する
     * 
     * @return ロック名称
     *         "<階層>_<ファイル名>_<ファイル種別><ロック種別><ロック副種別><ホスト名>.<ユニークID>.<サフィックス>"
     */
    public String getLockName() {
        // Example: depth 2, name a.txt, file, shared, normal, host pc1, uniqueID 0 and suffix lock
        // give 2_a.txt_fs0pc1.0.lock.
        StringBuffer nameBuilder = new StringBuffer();
        nameBuilder.append(depth);
        nameBuilder.append("_");
        nameBuilder.append(fileName);
        nameBuilder.append("_");
        nameBuilder.append(fileType);
        nameBuilder.append(lockType);
        nameBuilder.append(lockSubType);
        nameBuilder.append(hostName);
        nameBuilder.append(".");
        nameBuilder.append(uniqueID);
        nameBuilder.append(".");
        nameBuilder.append(suffix);

        return new String(nameBuilder);
    }

    @Override
    public String toString() {
        return "[" + lockRegistory + "][" + getLockName() + "]";
    }
}
