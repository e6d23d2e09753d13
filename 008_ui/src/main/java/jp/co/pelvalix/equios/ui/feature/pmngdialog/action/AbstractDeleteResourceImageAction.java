package jp.co.pelvalix.equios.ui.feature.pmngdialog.action;

import java.awt.event.ActionEvent;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JOptionPane;

import jp.co.pelvalix.equios.ui.common.bean.dialog.DeleteConfirmDialog;
import jp.co.pelvalix.equios.ui.common.bean.dialog.ResponseResultDialog;
import jp.co.pelvalix.equios.ui.common.util.authoritzation.AuthorizationKey;
import jp.co.pelvalix.equios.ui.common.util.guiproperties.GUIPropHolder;
import jp.co.pelvalix.equios.ui.common.util.responsewatcher.DefaultJobResponseWatcher;
import jp.co.pelvalix.equios.ui.common.util.responsewatcher.FinalAction;
import jp.co.pelvalix.equios.ui.feature.pmngdialog.dialog.AbstractDirectoryManagerPanel;
import jp.co.pelvalix.equios.ui.feature.pmngdialog.response.AbstractResourceImageOperationResponse;
import jp.co.pelvalix.equios.unit.pmgr.ResourceImage;
import jp.co.pelvalix.swc.util.log.LogMessage;
import jp.co.pelvalix.swc.util.log.LoggerHolder;

import org.jdesktop.swingx.JXTable;

/**
 * 删除 ResourceImage 用的 Action
 */
public abstract class AbstractDeleteResourceImageAction extends AbstractResourceImageAction {

  /**
   * 构造方法。
   * 
   * @param parent 直属的 DirectoryBasePanel
   * @param key 此 Action 使用的权限 Key
   */
  public AbstractDeleteResourceImageAction(AbstractDirectoryManagerPanel parent, AuthorizationKey key) {
    super(parent, key);

    /* Action 刚初始后只能设置成禁用状态 */
    this.setEnabled(false);
  }

  /**
   * 构造方法。
   * 
   * @param dirPanel 直属的 DirectoryBasePanel
   * @param key 此 Action 使用的权限 Key
   * @param actionId Action ID
   */
  public AbstractDeleteResourceImageAction(AbstractDirectoryManagerPanel dirPanel, AuthorizationKey key,
      String actionId) {
    super(dirPanel, key, actionId);

    /* Action 刚初始后只能设置成禁用状态 */
    this.setEnabled(false);
  }

  /**
   * The update manager's lock object is held for the whole delete, including the confirmation
   * dialog and the progress watcher. Any other code that synchronizes on the same object waits
   * until the delete ends. Polling is suspended before the delete and resumed after it.
   */
  @Override
  public void actionPerformed(ActionEvent e) {

    Object lockObj = getTargetDirectoryPanel().getUpdateManager().getLockObj();
    synchronized (lockObj) {
      LoggerHolder.getLogger().notice(
          new LogMessage("-- begin --", "actionPerformed(ActionEvent)", this.getClassName()));

      // 停止自动更新
      this.getDirectoryBasePanel().suspendPolling();
      // 删除 ResourceImages
      this.deleteResourceImage();
      // 恢复自动更新
      this.getDirectoryBasePanel().resumePolling();

      LoggerHolder.getLogger().notice(
          new LogMessage("-- end --", "actionPerformed(ActionEvent)", this.getClassName()));
    }
  }

  /**
   * 把所选的 ResourceImage 分成可删除和不可删除的一览。
   * 
   * @param deleteTargetList 可删除的一览
   * @param notDeleteTargetList 不可删除的一览
   */
  protected void fillDeleteTargetList(ArrayList<String[]> deleteTargetList,
      ArrayList<String[]> notDeleteTargetList) {

    // Each entry is a two-element array: index 0 holds the name and index 1 the display name. Both
    // lists use this layout, and the dialog and writeOperationLog read index 1.
    for (ResourceImage resourceImage : this.getSelectedResourceImage()) {
      String[] strArray = new String[2];
      strArray[0] = resourceImage.getName(); // 格式化的路径
      strArray[1] = resourceImage.getDisplayName(); // 要显示的名字
      if (canDelete(resourceImage)) {
        deleteTargetList.add(strArray);
      } else {
        notDeleteTargetList.add(strArray);
      }
    }
  }

  /**
   * 所传入的参数是否可删除。
   * 
   * @param resourceImage ResourceImage
   * @return true表示可删除
   */
  protected abstract boolean canDelete(ResourceImage resourceImage);

  /**
   * 删除 ResourceImage。
   */
  protected void deleteResourceImage() {

    /* 可删除的目录一览 */
    ArrayList<String[]> deleteTargetNameList = new ArrayList<String[]>();
    /* 不可删除的目录一览 */
    ArrayList<String[]> notDeleteTargetNameList = new ArrayList<String[]>();
    /* 登录目录 */
    String targetUrl = this.getTargetDirectoryPanel().getTargetURL().toString();

    // Both lists are filled before the row check, so an empty table selection returns without
    // showing any dialog.
    fillDeleteTargetList(deleteTargetNameList, notDeleteTargetNameList);
    // 如果该对象在列表中被选择。
    int[] selectedRows = ((JXTable) this.getTargetDirectoryPanel().getTable())
        .getSelectedRows();
    if (selectedRows == null || selectedRows.length == 0) {
      return;
    }

    // 通过确认消息
    DeleteConfirmDialog confirmDialog = new DeleteConfirmDialog(this.getPanel(), GUIPropHolder
        .getGUIProp("AbstractDirectoryManagerDialog"), "deleteconfirm");

    // 把删除目标追加到确认对话框。
    for (String[] targetNameArray : deleteTargetNameList) {
      confirmDialog.getDeleteDialog().getListModelTarget().addElement(targetNameArray[1]);
    }

    // 把不能删除的目标追加到确认对话框。
    for (String[] notTargetNameArray : notDeleteTargetNameList) {
      confirmDialog.getDeleteDialog().getListModelNotTarget().addElement(notTargetNameArray[1]);
    }

    // 显示并且获取所选的按钮
    int selectButton = confirmDialog.show();

    // 如果时 OK button 的话。
    if (!deleteTargetNameList.isEmpty() && selectButton == JOptionPane.OK_OPTION) {
      // Deletion runs only when at least one item can be deleted and OK was chosen. If every item
      // is undeletable, the dialog is informational only.
      try {
        this.deleteCommand(deleteTargetNameList, new URL(targetUrl));
      } catch (MalformedURLException e) {
        // A malformed URL prints a stack trace and deletes nothing, and no message is shown to the
        // user.
        e.printStackTrace();
      }
    }
  }

  /**
   * 执行删除消息
   * 创建 JobResponse 并且开始。还有要等待 JobResponse 的结束再显示成功消息或者错误说明。
   * 
   * @param checkedList 要删除的 ResourceImage 名
   * @param url 目标目录的 URL
   */
  protected void deleteCommand(ArrayList<String[]> checkedList, URL url) {

    // 没被删除的 ResourceImage 名一览
    final ArrayList<String> theNotDeleteNameList = new ArrayList<String>();

    // 用 JobResponseWatcher 启动进度条。
    final DefaultJobResponseWatcher theWatcher = new DefaultJobResponseWatcher(
        this.getWindowAncestor(), this.getLangResource().getProperty("word.Delete"));
    theWatcher.getProgressDialog().getProgressBar().setIndeterminate(false);

    // 当终了 JobResponse 时，创建响应用的 Runnable。
    FinalAction finalAction = new FinalAction() {

      // Runs when the response finishes. It shows one line per name the response reported as not
      // deleted.
      @Override
      public void actionFinal() {

        // 隐藏进度对话框
        theWatcher.getProgressDialog().getDialog().setSize(0, 0);

        // 如果存在没被删除的对象，显示该消息
        if (theNotDeleteNameList.size() > 0) {
          StringBuilder theString = new StringBuilder();
          for (String m : theNotDeleteNameList) {
            theString.append(m).append("\n");
          }
          // Drops the trailing newline. The list is non-empty here, so at least one newline
          // exists; for example, ["a","b"] gives "a\nb".
          theString.delete(theString.length() - 1, theString.length());

          ResponseResultDialog errorDialog = new ResponseResultDialog(
              AbstractDeleteResourceImageAction.this.getPanel(),
              AbstractDeleteResourceImageAction.this.getLangResource().getProperty("word.Delete"),
              2);
          errorDialog.getLblMessage().setText(
              AbstractDeleteResourceImageAction.this.getLangResource().getProperty(
                  "msg.war.NotProcessedDataExists"));
          errorDialog.getTxtDetail().setText(theString.toString());
          errorDialog.show();
        }
      }
    };
    theWatcher.setFinalAction(finalAction);

    // 准备删除 ResourceImage。

    List<Object> args = new ArrayList<Object>();

    // 把删除用 Response 必要的信息设置好
    args.add(this.getTargetDirectoryPanel().getDirectoryImageManager());
    args.add(this.getTargetDirectoryPanel().getUpdateManager());
    args.add(url);
    args.add(checkedList);
    // The same list object is later read by actionFinal and writeOperationLog, so they see
    // whatever names the response has added to it.
    args.add(theNotDeleteNameList);

    AbstractResourceImageOperationResponse deleteResp = createResponse();
    deleteResp.setArgumentList(args);
    // The response runs on its own thread while the watcher tracks it and shows progress.
    Thread theThread = new Thread(deleteResp);
    theThread.start();
    // 把 ResponseWatcher 设置好并且开始
    theWatcher.setResponse(deleteResp);
    // 打开进度条画面
    theWatcher.start();

    // Record deleted ResourceImage
    this.writeOperationLog(checkedList, theNotDeleteNameList);

    if (theNotDeleteNameList.size() > 0) {
      LoggerHolder.getLogger().notice(
          new LogMessage("Not all the selected ResourceImage deleted.",
              "deleteCommand(ArrayList,URL)", this.getClassName()));
    }

    LoggerHolder.getLogger().notice(
        new LogMessage(deleteResp.getStatus().toString(), "deleteCommand(ArrayList,URL)", this
            .getClassName()));
  }

  /**
   * Record the deleted ResourceImage name from checkedList
   * 
   * @param checkedList
   *          A list include the ResourceImage need delete
   * @param theNotDeleteSetList
   *          A list include the ResourceImage not delete
   */
  protected void writeOperationLog(ArrayList<String[]> checkedList, ArrayList<String> theNotDeleteSetList) {

    // If have no ResourceImage selected, do nothing and return
    if (checkedList == null && theNotDeleteSetList == null) {
      // Returns early only when both lists are null.
      return;
    }

    // If have deleted ResourceImage, add the name to itemList
    List<String> itemList = new ArrayList<String>();
    // An item counts as deleted unless its display name (index 1) is in the not-deleted list.
    // Names reported in any other form would not match and would be logged as deleted.
    for (String[] pathArray : checkedList) {
      if (!theNotDeleteSetList.contains(pathArray[1])) {
        itemList.add(pathArray[1]);
      }
    }

    // Record the deleted ResourceImage name not null
    int itemNum = itemList.size();
    if (itemNum > 0) {
      // One single-element array is reused for every call, so an override that keeps the array
      // will only ever see the last name.
      String[] item = new String[1];
      for (int i = 0; i < itemNum; i++) {
        item[0] = itemList.get(i);
        this.writeOperationLog(item);
      }
    }
  }

  /**
   * Implement the interface to realize the process - record the deleted
   * ResourceImage name
   * 
   * @param item
   *          a array includes the deleted ResourceImage name
   */
  protected void writeOperationLog(String[] item) {
    // Subclasses override this to record the log.
  }
}
