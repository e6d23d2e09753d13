/*
 * IOException reporting a file already locked by someone else; only the LockName constructor
 * records the blocking lock, which getLockName returns, null otherwise.
 */
package jp.co.pelvalix.equios.eqimp.impdetail.common.util.file.lock;

import java.io.IOException;

public class LockedBystanderException extends IOException {

    private LockName lockName;

    public LockedBystanderException() {
        super();
    }

    public LockedBystanderException(String message) {
        super(message);
    }

    public LockedBystanderException(LockName lockName) {
        super("The file is already locked by other user. " + lockName);
        this.lockName = lockName;
    }

    public LockName getLockName() {
        return lockName;
    }
}
