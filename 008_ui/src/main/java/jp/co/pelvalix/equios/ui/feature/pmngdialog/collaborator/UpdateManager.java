/*
 * Keeps a directory table in step with a DirectoryImageManager from a background polling thread.
 * Each pass sets the waiting flag, asks the manager for an image and blocks until redrawNotify
 * stores any current image, refills the table model and clears the flag. resumePolling fetches the
 * first image and starts the daemon thread; suspendPolling skips passes, and finishPolling ends
 * the loop.
 */
package jp.co.pelvalix.equios.ui.feature.pmngdialog.collaborator;

import java.net.URL;

import jp.co.pelvalix.equios.ui.config.ClientConfigMap;
import jp.co.pelvalix.equios.ui.feature.pmngdialog.collaborator.list.AbstractDirectoryPanel;
import jp.co.pelvalix.equios.ui.feature.pmngdialog.collaborator.list.model.AbstractResourceImageTableModel;
import jp.co.pelvalix.equios.ui.feature.pmngdialog.response.RedrawCallWaitable;
import jp.co.pelvalix.equios.unit.pmgr.DirectoryImage;
import jp.co.pelvalix.equios.unit.pmgr.DirectoryImageManager;
import jp.co.pelvalix.equios.unit.pmgr.FmngException;
import jp.co.pelvalix.equios.unit.pmgr.RedrawCall;
import jp.co.pelvalix.swc.util.log.LogMessage;
import jp.co.pelvalix.swc.util.log.LoggerHolder;

public class UpdateManager implements RedrawCall, RedrawCallWaitable {

    private DirectoryImageManager mDirectoryManager;

    private Thread mUpdateThread;

    private boolean mIsRunning = true;
    private boolean mIsFinished = false;

    private URL mTargetURL;

    private boolean mIsFirstRedrawFinished = false;

    private AbstractDirectoryPanel mDirectoryPanel;

    /**
     * Pause between polling passes in milliseconds, read once from client configuration.
     */
    private int mInterval = ClientConfigMap.getPollingIntervalJob();

    private Object mLockObj = new Object();

    private DirectoryImage mImage;

    private boolean mIsWaitingRedrawCall;

    public UpdateManager(AbstractDirectoryPanel panel,
            DirectoryImageManager directoryManager, URL targetURL) {

        // With no target URL every field stays null, nothing is registered, resumePolling starts
        // no thread and isFirstRedrawFinished reports true.
        if (targetURL == null) {
            return;
        }

        mDirectoryPanel = panel;
        mTargetURL = targetURL;
        mDirectoryManager = directoryManager;

        mDirectoryManager.addRedrawCall(this);
    }

    public void suspendPolling() {
        // The thread keeps sleeping and checking mIsFinished but skips fetches while this is
        // false.
        mIsRunning = false;
    }

    public void resumePolling() {

        // Only the first resume asks for the target URL's image; while mImage is set, later
        // resumes skip this request.
        if (mImage == null && mDirectoryManager != null
                && mTargetURL != null) {
            try {
                setWaitingRedraw(true);
                mImage = mDirectoryManager.getDirectoryImage(mTargetURL
                        .toString());
            } catch (FmngException e) {
                e.printStackTrace();
                LoggerHolder.getLogger().warning(
                        new LogMessage("failed to get DirectoryImage",
                                "resumePolling()", "UpdateManager"));
            }
        }

        // A thread is started when none exists yet or the previous one has ended, for example
        // after finishPolling.
        if ((mUpdateThread == null && mDirectoryManager != null)
                || (mUpdateThread != null && !mUpdateThread.isAlive())) {

            mUpdateThread = new Thread(new UpdateThread());
            mUpdateThread.setDaemon(true);
            mUpdateThread.start();
        }

        mIsRunning = true;
    }

    public void finishPolling() {
        // The thread checks this only after its current sleep, so it ends up to one interval later
        // without another fetch.
        mIsFinished = true;
    }

    /**
     * Holding this lock keeps the polling thread from starting a pass.
     */
    public Object getLockObj() {
        return mLockObj;
    }

    @Override
    public void redrawNotify() {
        // Marked before the null check, so a notification with no current image still counts as
        // the first redraw.
        mIsFirstRedrawFinished = true;
        DirectoryImage ret = mDirectoryManager.getCurrentDirectoryImage();
        if (ret != null) {
            mImage = ret;
            updateDirectoryPanel();
        }
        mIsWaitingRedrawCall = false;
    }

    private void updateDirectoryPanel() {

        // Selection is saved by key column before the rows are replaced and restored afterwards,
        // so it follows the same row data.
        if (mImage != null) {
            mDirectoryPanel.getTable().saveSelectedRowData(
                    mDirectoryPanel.getKeyColumnForSelection());
            ((AbstractResourceImageTableModel) mDirectoryPanel.getTable()
                    .getModel()).setResourceList(mImage.getResource());
            mDirectoryPanel.getTable().repaint();
            mDirectoryPanel.getTable().restoreSelectRow();
        }
    }

    @Override
    public boolean isWaitingRedraw() {
        return mIsWaitingRedrawCall;
    }

    public boolean isFirstRedrawFinished() {
        return mTargetURL == null ? true : mIsFirstRedrawFinished;
    }

    @Override
    public void setWaitingRedraw(boolean isWaitingRedrawCall) {
        mIsWaitingRedrawCall = isWaitingRedrawCall;
    }

    private class UpdateThread implements Runnable {

        public void run() {
            while (true) {
                if (mIsRunning) {
                    synchronized (getLockObj()) {
                        try {
                            setWaitingRedraw(true);
                            mImage = mDirectoryManager.getDirectoryImage();

                            // Polls the flag every 200 ms until redrawNotify clears it; an
                            // interrupt leaves the wait early.
                            while (isWaitingRedraw()) {
                                try {
                                    Thread.sleep(200);
                                } catch (InterruptedException e) {
                                    e.printStackTrace();
                                    break;
                                }
                            }

                        } catch (FmngException e) {
                            // FmngException error code 3 is swallowed without a stack trace;
                            // others are printed and the loop goes on.
                            if (e.getErrorCode() != 3) {
                                e.printStackTrace();
                            }
                        }
                    }
                }
                try {
                    Thread.sleep(mInterval);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }

                if (mIsFinished) return;
            }
        }
    }
}
