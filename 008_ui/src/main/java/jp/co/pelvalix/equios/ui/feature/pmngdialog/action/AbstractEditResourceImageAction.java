/*
 * Edits a single selected ResourceImage in place. The flow runs from actionPerformed to
 * editResourceImage, which downloads the item's cache into a temporary folder and picks a dialog
 * mode. In edit mode it also takes a server lock. It then loops over editCommand until an edit
 * completes or the user cancels. Each editCommand runs a response on its own thread while a
 * progress watcher shows it, then reads the response status. Subclasses supply the temporary
 * folder, the open mode and both dialogs.
 */
package jp.co.pelvalix.equios.ui.feature.pmngdialog.action;

import java.awt.event.ActionEvent;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JOptionPane;

import jp.co.pelvalix.equios.job.body.ctrl.base.JobResponseInterface;
import jp.co.pelvalix.equios.ui.common.bean.dialog.JOptionPaneEx;
import jp.co.pelvalix.equios.ui.common.util.authoritzation.AuthorizationKey;
import jp.co.pelvalix.equios.ui.common.util.responsewatcher.DefaultJobResponseWatcher;
import jp.co.pelvalix.equios.ui.feature.pmngdialog.collaborator.list.model.AbstractResourceImageTableModel;
import jp.co.pelvalix.equios.ui.feature.pmngdialog.dialog.AbstractDirectoryManagerPanel;
import jp.co.pelvalix.equios.ui.feature.pmngdialog.response.AbstractResourceImageOperationResponse;
import jp.co.pelvalix.equios.unit.gk.bean.ResponseData;
import jp.co.pelvalix.equios.unit.pmgr.ResourceImage;
import jp.co.pelvalix.swc.net.rac.ConnectException;
import jp.co.pelvalix.swc.net.rac.FileMgr;
import jp.co.pelvalix.swc.net.rac.ProtocolException;
import jp.co.pelvalix.swc.net.rac.cache.CacheException;
import jp.co.pelvalix.swc.net.rac.cache.CacheFileMgr;
import jp.co.pelvalix.swc.util.FileOperation;
import jp.co.pelvalix.swc.util.log.LogMessage;
import jp.co.pelvalix.swc.util.log.LoggerHolder;

import org.jdesktop.swingx.JXTable;

/**
 * 用于修改 ResourceImage 的 Action
 */
public abstract class AbstractEditResourceImageAction extends AbstractResourceImageAction {

  /**
   * 显示 ResourceImages 修改一览的对话框模式
   */
  protected enum DIALOG_MODE {
    /**
     * 编辑模式
     */
    EDIT,
    /**
     * 查看模式
     */
    VIEW,
    /**
     * 终了
     */
    QUIT
  };

  /**
   * Create an instance.
   * 
   * @param parent
   *          Effective parent DirectoryBasePanel
   * @param key
   *          AuthorizationKey for this Action
   */
  public AbstractEditResourceImageAction(AbstractDirectoryManagerPanel parent,
      AuthorizationKey key) {
    // Both constructors differ only in whether an actionId is passed up to the superclass.
    super(parent, key);

    /* Set the invalid status just after the Action instance is initialized */
    this.setEnabled(false);
  }

  /**
   * Creates an instance.
   * 
   * @param parent
   *          Effective parent DirectoryBasePanel
   * @param key
   *          AuthorizationKey for this Action
   * @param actionId
   *          Action ID
   */
  public AbstractEditResourceImageAction(AbstractDirectoryManagerPanel parent,
      AuthorizationKey key, String actionId) {
    super(parent, key, actionId);

    /* Set the invalid status just after the Action instance is initialized */
    this.setEnabled(false);
  }

  @Override
  public void actionPerformed(ActionEvent e) {

    // The update manager's lock object is held for the whole edit, so other code that synchronizes
    // on the same object waits until the dialogs and the edit job have finished.
    Object lockObj = getTargetDirectoryPanel().getUpdateManager().getLockObj();
    synchronized (lockObj) {
      // Polling is suspended inside the lock and resumed only after editResourceImage returns, so
      // the table is not refreshed while the user is editing.
      LoggerHolder.getLogger().notice(
          new LogMessage("-- begin --", "actionPerformed(ActionEvent)", this.getClassName()));

      // 停止自动更新
      this.getDirectoryBasePanel().suspendPolling();
      // 修改 ResourceImage。
      this.editResourceImage();
      // 恢复自动更新
      this.getDirectoryBasePanel().resumePolling();

      LoggerHolder.getLogger().notice(
          new LogMessage("-- end --", "actionPerformed(ActionEvent)", this.getClassName()));
    }
  }

  /**
   * 得到临时用文件格式的路径。
   * 
   * @return 文件路径
   */
  protected abstract String getTemporaryFolderPath();

  /**
   * 下载缓存到临时文件。
   * 
   * @param url
   *          url
   * @return 检索状态
   */
  protected boolean downloadCacheToTempFolder(String url) {

    try {
      // The zip resource is fetched first, and the cache file for the same URL is then located
      // through CacheFileMgr and copied as a directory into the subclass's temporary folder.
      FileMgr.getZipResource(new URL(url));

      CacheFileMgr mgr = new CacheFileMgr();
      FileOperation.CopyDir(mgr.getCacheFile(new URL(url), 1)
          .getAbsolutePath(), this.getTemporaryFolderPath());

      return true;

    } catch (CacheException e) {
      // Each of the four checked failures only prints its stack trace and falls through to return
      // false. Any runtime exception is not caught and propagates to the caller.
      e.printStackTrace();
    } catch (ProtocolException e) {
      e.printStackTrace();
    } catch (ConnectException e) {
      e.printStackTrace();
    } catch (MalformedURLException e) {
      e.printStackTrace();
    }

    return false;
  }

  /**
   * 对话框模式
   * 
   * @return 对话框模式
   */
  protected abstract DIALOG_MODE getOpenMode();

  /**
   * 在查看模式显示对话框。
   * 
   * @param orgResourceImageName
   *          ResourceImage名
   */
  protected abstract void showDialogInViewMode(String orgResourceImageName);

  /**
   * 在修改模式显示对话框。
   * 
   * @param orgResourceImageName
   *          修改元的 ResourceImage名
   * @return 修改后的 ResourceImage名，取消时为 null
   */
  protected abstract String showDialogInEditMode(String orgResourceImageName);

  /**
   * 修改 ResourceImage。
   */
  protected void editResourceImage() {

    // 得到现在的 ResourceImages
    this.getResourceImageNames();
    // 得到选择修改的 ResourceImage
    JXTable table = (JXTable) this.getTargetDirectoryPanel().getTable();
    // getSelectedRow gives a view index, which is converted to a model index because sorting or
    // filtering in the JXTable can reorder rows. This assumes a row is selected.
    String orgResourceImageName = (((AbstractResourceImageTableModel) table
        .getModel()).getResourceImage().get(
        table.convertRowIndexToModel(table.getSelectedRow()))).getName();

    // Get temporary folder path
    String tempResourceImageFolderPath = this.getTemporaryFolderPath();

    // 如果下载缓存，则转入临时目录。
    if (!this.downloadCacheToTempFolder(this.getTargetDirectoryPanel().getTargetURL() + "/"
        + orgResourceImageName)) {
      // When the download fails, the method returns before any lock is taken or any dialog is
      // shown.
      LoggerHolder.getLogger().warning(
          new LogMessage("Failed to get Cache", "editResourceImage()", this.getClassName()));
      return;
    }

    // ResourceImage 的打开方法
    URL sourceURL = this.getTargetDirectoryPanel().getTargetURL();
    // The subclass's preferred mode is only a starting point: in EDIT mode a failed lock can
    // change it to VIEW or QUIT.
    DIALOG_MODE mode = this.getOpenMode();

    // 设置锁定目标。
    String fullName = sourceURL + "/" + orgResourceImageName;
    // The lock target is the directory URL plus "/" plus the item name. For example, directory
    // .../dir and item img1 give .../dir/img1.
    String[] lockTarget = new String[1];
    lockTarget[0] = fullName.toString();
    String[] targetNames = { "Lock" };
    ResponseData responseData = null;

    // 如果选择 修改模式的话，发行锁定。
    if (mode.equals(DIALOG_MODE.EDIT)) {
      // The lock is requested only in EDIT mode, so responseData stays null in VIEW mode; the
      // later code that reads it runs only in the EDIT branch.
      responseData = execLock(lockTarget, "Lock", targetNames);
      // 如果执行失败的话，选择时应该把：“画面的打开方法”作为显示模式。
      if (responseData.getM_Status().equals("Failed")) {
        String nullString = null;
        int nullInt = -1;
        // 询问显示模式。
        int returnValue = JOptionPaneEx.showExDialog(this.getPanel(),
            this.getLangResource().getProperty("msg.err.lock.LockFailed.Reason") + "\n"
                + this.getLangResource().getProperty("msg.inf.Open.DisplayMode"),
            1, 0, this.getLangResource()
                .getProperty("word.Confirmation"), false, false, "", null);

        // If the lock fails, the user is asked whether to open the item read-only. For example,
        // EDIT with a failed lock and a Yes answer becomes VIEW, and any other answer becomes
        // QUIT, which skips both dialog branches.
        mode = (returnValue == JOptionPane.YES_OPTION) ? DIALOG_MODE.VIEW : DIALOG_MODE.QUIT;
      }
    }

    // 当查看模式时，只显示对话框
    if (mode.equals(DIALOG_MODE.VIEW)) {
      this.showDialogInViewMode(orgResourceImageName);

      // 当修改模式时，显示对话框迎接修改。
    } else if (mode.equals(DIALOG_MODE.EDIT)) {

      // The edit dialog is reopened with the original name after each rejected or failed attempt.
      // The loop ends only on cancel or a completed edit.
      while (true) {
        // 显示文件夹名输入对话框
        String resourceImageName = this.showDialogInEditMode(orgResourceImageName);
        // 如果选择取消按钮的话，终了处理。
        if (resourceImageName == null) {
          // On cancel, the lock taken before the loop is released explicitly, because no completed
          // editCommand will have done so.
          this.execLock(lockTarget, "Unlock", null);

          LoggerHolder.getLogger().notice(
              new LogMessage("Canceled to edit the ResourceImage.", "editResourceImage()",
                  this.getClassName()));

          break;
        }

        // 如果输入的名称和修改前的名称不同，检查是否与已有名称重复。
        boolean existSameName = false;
        // Keeping the original name skips the duplicate check. Otherwise the comparison ignores
        // case, so "Logo" is rejected when "logo" already exists.
        if (!resourceImageName.equals(orgResourceImageName)) {
          // 比较文件夹名和 WebStation上存在的文件夹名称
          for (String tmpDir : this.getResourceImageNames()) {
            if (!resourceImageName.equals(orgResourceImageName)
                && resourceImageName.equalsIgnoreCase(tmpDir)) {
              // 弹出警告。
              JOptionPaneEx.showExDialog(this.getPanel(), this.getLangResource().getProperty(
                  "msg.err.SameDataExisits"), 0, -1,
                  this.getLangResource().getProperty("word.Error"), false, false, "", null);

              existSameName = true;
              break;
            }
          }
          if (existSameName) {
            continue;
          }
        }

        boolean execResult = false;
        // When the lock response returned a temporary path, its first element is used as the edit
        // source; otherwise the full lock target name is used.
        if (responseData.getM_TmpPath() != null) {
          // 使用锁定时得到的临时路径
          execResult = this.editCommand(orgResourceImageName, resourceImageName,
              responseData.getM_TmpPath()[0], lockTarget);
        } else {
          execResult = this.editCommand(orgResourceImageName, resourceImageName,
              lockTarget[0].toString(), lockTarget);
        }
        // A false result leaves the lock held and repeats the loop, so the user can try another
        // name.
        if (execResult) {
          break;
        }
      }

    }

    // 删除临时目录。
    FileOperation.DeleteDirectory(tempResourceImageFolderPath);
  }

  /**
   * 修改 ResourceImage 名。
   * 
   * @param oldName
   *          旧名称
   * @param newName
   *          新名称
   * @param sourcePath
   *          源
   * @param lockTarget
   *          锁定对象
   * @return 执行结果
   */
  protected boolean editCommand(String oldName, String newName, String sourcePath,
      String[] lockTarget) {

    // 用 JobResponseWatcher 启动进度条
    String jobResponseTitle = this.getLangResource().getProperty("word.Edit");
    // The cancel button is hidden and the new name is shown as the progress target, so the user
    // cannot abort the edit from the progress dialog.
    DefaultJobResponseWatcher rsWatch = new DefaultJobResponseWatcher(this.getWindowAncestor(),
        jobResponseTitle);
    // 隐藏取消按钮。
    rsWatch.getProgressDialog().getBtnCancel().setVisible(false);
    // 设置目标。
    rsWatch.getProgressDialog().getLblTarget().setText(newName);
    rsWatch.getProgressDialog().getProgressBar().setIndeterminate(false);

    // The argument list holds, in order: image manager, update manager, directory URL, old name,
    // new name, source path and temporary folder. Reordering these changes what each position
    // hands to the created response.
    List<Object> args = new ArrayList<Object>();
    args.add(this.getTargetDirectoryPanel().getDirectoryImageManager());
    args.add(this.getTargetDirectoryPanel().getUpdateManager());
    args.add(this.getTargetDirectoryPanel().getTargetURL());
    args.add(oldName);
    args.add(newName);
    args.add(sourcePath);
    args.add(this.getTemporaryFolderPath());

    // Create and start the ResourceImage editing response
    AbstractResourceImageOperationResponse editResp = createResponse();
    editResp.setArgumentList(args);
    // The status is read after the watcher's start call returns, and the outcome depends entirely
    // on that status.
    Thread theThread = new Thread(editResp);
    // The edit runs on its own thread. The lock is released after a successful attempt; a failed
    // attempt keeps it for the retry.
    theThread.start();
    // 把 ResponseWatcher 设置好并且开始
    rsWatch.setResponse(editResp);
    // 打开进度条画面
    rsWatch.start();

    // 解除锁定
    if (editResp.getStatus() == JobResponseInterface.Status.COMPLETED) {
      this.execLock(lockTarget, "Unlock", null);
    }

    // After a completed edit, the selection is cleared and the item is reselected under its new
    // name, so the table highlights the renamed entry.
    if (editResp.getStatus() == JobResponseInterface.Status.COMPLETED) {
      getTargetDirectoryPanel().getTable().clearSelection();
      this.setSelectedResourceImage(newName, true);

      LoggerHolder.getLogger().notice(
          new LogMessage(JobResponseInterface.Status.COMPLETED.toString(),
              "editCommand(String,String,String,String[])", this.getClassName()));

      return true;
    }

    // Any status other than COMPLETED counts as failure and makes the caller retry.
    return false;
  }
}
