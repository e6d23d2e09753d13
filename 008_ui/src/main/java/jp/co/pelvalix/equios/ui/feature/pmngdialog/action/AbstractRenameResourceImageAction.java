package jp.co.pelvalix.equios.ui.feature.pmngdialog.action;

import java.awt.Dialog;
import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.List;

import jp.co.pelvalix.equios.job.body.ctrl.base.JobResponseInterface;
import jp.co.pelvalix.equios.ui.common.bean.dialog.JOptionPaneEx;
import jp.co.pelvalix.equios.ui.common.bean.dialog.OptionDialog;
import jp.co.pelvalix.equios.ui.common.bean.dialog.RenameResourceNameInputDialog;
import jp.co.pelvalix.equios.ui.common.util.ResourceNameCheckUtil;
import jp.co.pelvalix.equios.ui.common.util.authoritzation.AuthorizationKey;
import jp.co.pelvalix.equios.ui.common.util.responsewatcher.DefaultJobResponseWatcher;
import jp.co.pelvalix.equios.ui.feature.pmngdialog.collaborator.list.AbstractDirectoryPanel;
import jp.co.pelvalix.equios.ui.feature.pmngdialog.dialog.AbstractDirectoryManagerPanel;
import jp.co.pelvalix.equios.ui.feature.pmngdialog.response.AbstractResourceImageOperationResponse;
import jp.co.pelvalix.equios.unit.pmgr.ResourceImage;
import jp.co.pelvalix.swc.util.FileOperation;
import jp.co.pelvalix.swc.util.log.LogMessage;
import jp.co.pelvalix.swc.util.log.LoggerHolder;

/**
 * ResourceImage 名称变更用的 Action
 */
public abstract class AbstractRenameResourceImageAction extends AbstractResourceImageAction {

  /**
   * 构造方法。
   * 
   * @param parent
   *          直属的 DirectoryBasePanel
   * @param key
   *          此 Action 使用的权限 Key
   */
  public AbstractRenameResourceImageAction(AbstractDirectoryManagerPanel parent, AuthorizationKey key) {
    super(parent, key);

    /* Action 刚初始后只能设置成禁用状态 */
    this.setEnabled(false);
  }

  /**
   * 构造方法。
   * 
   * @param parent
   *          直属的 DirectoryBasePanel
   * @param key
   *          此 Action 使用的权限 Key
   * @param actionId
   *          Action ID
   */
  public AbstractRenameResourceImageAction(AbstractDirectoryManagerPanel parent, AuthorizationKey key,
      String actionId) {
    super(parent, key, actionId);

    /* Action 刚初始后只能设置成禁用状态 */
    this.setEnabled(false);
  }

  /**
   * Same pattern as delete: the update manager's lock is held and polling is suspended for the
   * whole rename.
   */
  @Override
  public void actionPerformed(ActionEvent e) {

    Object lockObj = getTargetDirectoryPanel().getUpdateManager().getLockObj();
    synchronized (lockObj) {
      LoggerHolder.getLogger().notice(
          new LogMessage("-- begin --", "actionPerformed(ActionEvent)", this.getClassName()));

      // 停止自动更新
      this.getDirectoryBasePanel().suspendPolling();
      // 变更 ResourceImage 名。
      this.renameResourceImage();
      // 恢复自动更新
      this.getDirectoryBasePanel().resumePolling();

      LoggerHolder.getLogger().notice(
          new LogMessage("-- end --", "actionPerformed(ActionEvent)", this.getClassName()));
    }
  }

  /**
   * 得到最大名称长度。
   * 
   * @return 最大名称长度
   */
  protected abstract int getMaxByteLengthOfName();

  /**
   * 得到临时用文件格式的路径。
   * 
   * @return 文件路径
   */
  protected abstract String getTempFolderPath();

  /**
   * 变更 ResourceImage 名。
   */
  protected void renameResourceImage() {

    // 目标目录位置
    String theTargetPathString = this.getTargetDirectoryPanel().getTargetURL().toString();
    // 复制元目录位置
    String theSorcePathString = theTargetPathString;

    // 从画面上选择对象 对表格状态来说 一定是单独选择
    String theOrgName = this.getSelectedResourceImage().get(0).getName();
    // 对话框里显示的名称（最后输入的名称）
    String theRenameName = theOrgName;

    // 打开更名用对话框
    RenameResourceNameInputDialog inputDialog = new RenameResourceNameInputDialog((Dialog) this
        .getWindowAncestor());

    // 把变更前的 ResourceImage 名称设置好
    inputDialog.setOrgFileName(theOrgName);

    // Cancel returns at once. An invalid name, or a renameCommand that returns false, reopens the
    // dialog showing the last typed name.
    while (true) {
      // 把名称设置好
      inputDialog.getTxtFileName().setText(theRenameName);
      // 如果在该对话框里没有按OK按钮的话，终了处理。
      if (!OptionDialog.RETURN.OK_YES.equals(inputDialog.showDlg())) {
        return;
      }

      // 得到变更后的 ResourceImage 名
      theRenameName = inputDialog.getTxtFileName().getText();
      // 检查变更后的名称，如果无效则重新输入
      if (!this.checkName(theRenameName, getResourceImageNames(), true)) {
        // theRenameName keeps the rejected text, so the dialog reopens with it for correction.
        continue;
      }

      // ResourceImage 变更要求
      ArrayList<String> theUpdOriginalNameList = new ArrayList<String>();
      // 存储变更后的 ResourieImage 名称的一览
      ArrayList<String> theRenameNameList = new ArrayList<String>();
      // 存储变更后追加现在属性的一览
      ArrayList<String> theExtraAttributes = new ArrayList<String>(); // Expand
      // Single-entry lists are used; the old and new names are paired by index in
      // writeOperationLog.
      theUpdOriginalNameList.add(theOrgName);
      theRenameNameList.add(theRenameName);
      // 变更处理
      if (this.renameCommand(theTargetPathString, theSorcePathString, theUpdOriginalNameList,
          theRenameNameList, theExtraAttributes)) {
        break;
      }
    }
  }

  /**
   * 把更名命令传给 JobResponse 引数把变更目标目录设置好。
   * 还要等待 JobResponse 的结束显示成功消息或者错误说明。
   * 
   * @param thePathString
   *          操作实行目录名
   * @param sorcePathString
   *          复制元的目录名
   * @param theOrgNameList
   *          变更前的名称
   * @param theNewNameList
   *          变更后的名称
   * @param theExtraAttributes
   *          变更后的属性
   * @return 处理结果
   */
  protected boolean renameCommand(String thePathString, String sorcePathString,
      ArrayList<String> theOrgNameList, ArrayList<String> theNewNameList,
      ArrayList<String> theExtraAttributes) {
    boolean theResult = true;

    // 用 JobResponseWatcher 启动进度条
    final String title = this.getLangResource().getProperty("word.Rename");
    DefaultJobResponseWatcher theWatcher = new DefaultJobResponseWatcher(this.getWindowAncestor(),
        title);

    theWatcher.getProgressDialog().getProgressBar().setIndeterminate(false);
    // 完成且有详细信息时不显示对话框。
    theWatcher.setShowDialogInCompletedAndHasDetail(false);
    // 隐藏取消按钮。
    theWatcher.getProgressDialog().getBtnCancel().setVisible(false);

    // 准备临时目录。
    String tempPath = this.getTempFolderPath();

    // 准备变更用的参数
    List<Object> args = new ArrayList<Object>();
    // getCopyTargetPanel can be overridden; by default it is the target directory panel.
    args.add(this.getCopyTargetPanel().getDirectoryImageManager());
    args.add(this.getCopyTargetPanel().getUpdateManager());
    args.add(thePathString);
    args.add(sorcePathString);
    args.add(theOrgNameList);
    args.add(theNewNameList);
    args.add(theExtraAttributes);
    args.add(tempPath);

    // 实行变更
    AbstractResourceImageOperationResponse theResp = createResponse();
    theResp.setArgumentList(args);

    // 记录变更前后的 ResourceImage 名。
    this.writeOperationLog(theOrgNameList, theNewNameList);

    // The operation log is written before the thread starts, so the rename is recorded even if it
    // later fails.
    Thread theThread = new Thread(theResp);
    theThread.start();

    // 把 ResponseWatcher 设置好并且开始
    theWatcher.setResponse(theResp);
    // 打开进度条画面
    theWatcher.start();

    // 删除临时目录。
    FileOperation.DeleteDirectory(tempPath);

    LoggerHolder.getLogger().notice(
        new LogMessage(theResp.getStatus().toString(),
            "copyCommand(String,String,ArrayList,ArrayList,ArrayList)", this.getClassName()));
    // Only COMPLETED counts as success; any other status makes the caller reopen the dialog.
    if (theResp.getStatus() == JobResponseInterface.Status.COMPLETED) {
      theResult = true;
    } else {
      theResult = false;
    }
    return theResult;
  }

  /**
   * 检查 ResourceImage 名称的有效性。
   * 名称无效时根据需要显示错误消息。
   * 
   * @param name
   *          输入的名称
   * @param nameList
   *          存在名称的一览
   * @param withVisualCheck
   *          名称无效时是否显示错误窗口
   * @return 名称有效的场合true 否则为 false
   */
  private boolean checkName(String name, ArrayList<String> nameList, boolean withVisualCheck) {

    // 检查名称
    String errMessage = ResourceNameCheckUtil.checkResourceName(name, nameList, this
        .getMaxByteLengthOfName());
    // 如果名称无效
    if (errMessage != null) {
      // With withVisualCheck false, an invalid name is rejected silently.
      if (withVisualCheck) {
        // 显示错误消息
        JOptionPaneEx.showExDialog(this.getPanel(), errMessage, 0,
            -1, this.getLangResource().getProperty("word.Error"), false,
            false, JOptionPaneEx.TEXT_OK, null);
      }
      return false;
    }
    return true;
  }

  /**
   * @return the target directory panel for this Action
   */
  protected AbstractDirectoryPanel getCopyTargetPanel() {

    return this.getTargetDirectoryPanel();
  }

  /**
   * Hook for recording the operation log - receives the ResourceImage name
   * before and after the rename
   * 
   * @param theNewNameList
   *          a list of the name before and the name after the rename
   */
  protected void writeOperationLog(ArrayList<String> theNewNameList) {
    // Subclasses override this to record the log.
  }

  /**
   * This interface is used for recording the operation log
   * (renamed ResourceImage name before and after)
   * 
   * @param theRenameNameList
   *          the name get from the UI before rename
   * @param theLockSetList
   *          the name has renamed
   */
  private void writeOperationLog(ArrayList<String> theRenameNameList,
      ArrayList<String> theLockSetList) {
    // Pairs the lists by index, so the second list must be at least as long as the first. For
    // example, ["a"] and ["b"] give the hook ["a","b"].
    for (int i = 0; i < theRenameNameList.size(); i++) {
      ArrayList<String> theRenameNameListTmp = new ArrayList<String>();
      theRenameNameListTmp.add(theRenameNameList.get(i));
      theRenameNameListTmp.add(theLockSetList.get(i));
      this.writeOperationLog(theRenameNameListTmp);
    }
  }
}
