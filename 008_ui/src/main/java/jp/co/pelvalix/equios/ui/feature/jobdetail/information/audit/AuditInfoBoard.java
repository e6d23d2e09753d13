/*
 * Shows the audit results of a job as one sortable table, with one row per output result of each
 * device. The constructor registers the board with the job watcher under the "audit" key.
 * notifyUpdated rebuilds the table model from the XML files in the local audit folder it is given.
 * The scroll pane, table, model and column settings are each created on first request, and the
 * column settings drive both the model's columns and the table. Double-clicking a row shows it in
 * a reused detail dialog, while showAmount opens a new dialog with every selected record.
 */
package jp.co.pelvalix.equios.ui.feature.jobdetail.information.audit;

import java.awt.Component;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.SwingUtilities;
import javax.xml.parsers.ParserConfigurationException;

import jp.co.pelvalix.equios.job.body.model.impl.xml.result.Device;
import jp.co.pelvalix.equios.job.body.model.impl.xml.result.ResultEntry;
import jp.co.pelvalix.equios.job.body.model.impl.xml.result.XMLManagerForResult;
import jp.co.pelvalix.equios.ui.common.bean.table.JXTableEx;
import jp.co.pelvalix.equios.ui.common.bean.table.TableDefaultInfo;
import jp.co.pelvalix.equios.ui.common.bean.table.TableViewport;
import jp.co.pelvalix.equios.ui.common.bean.table.renderer.DateTimeRenderer;
import jp.co.pelvalix.equios.ui.common.bean.table.renderer.DefaultTableRendererEx;
import jp.co.pelvalix.equios.ui.common.jobmodel.jobwatcher.observer.UpdateObserver;
import jp.co.pelvalix.equios.ui.common.jobmodel.jobwatcher.updateinfo.UpdateInfo;
import jp.co.pelvalix.equios.ui.common.jobmodel.jobwatcher.watcher.AuditWatcher;
import jp.co.pelvalix.equios.ui.common.resource.lang.LangResourceHolder;
import jp.co.pelvalix.equios.ui.common.util.GuiUtilities;
import jp.co.pelvalix.equios.ui.common.util.comparator.XPStringComparator;
import jp.co.pelvalix.equios.ui.common.util.guiproperties.GUIPropHolder;
import jp.co.pelvalix.equios.ui.feature.jobdetail.dialog.AuditDetailDialog;
import jp.co.pelvalix.equios.ui.feature.jobdetail.information.AbstInformationBoard;
import jp.co.pelvalix.equios.ui.feature.jobdetail.information.ExtraOperationPanel;
import jp.co.pelvalix.equios.ui.feature.jobdetail.jobmodel.JobDetailRepository;

import org.xml.sax.SAXException;

/**
 * 監査情報パネルです。 工程情報に登録している装置から情報を1つテーブルにまとめて表示します。
 */
public class AuditInfoBoard extends AbstInformationBoard implements UpdateObserver {

  /** プロセス監査情報スクロールペイン */
  private JScrollPane mScrollPane;

  /** プロセス監査情報テーブル */
  private JXTableEx mTable;

  /** プロセス監査情報テーブルのデフォルト設定を保持するクラス */
  private TableDefaultInfo mTableDefInfo;

  /** プロセス監査情報テーブルモデル */
  private AuditTableModel mTableModel;

  /** 監査情報詳細ダイアログ */
  private AuditDetailDialog mDialog;

  /** データリポジトリー */
  private JobDetailRepository mJobRepository;

  /** 説明領域 */
  private ExtraOperationPanel mExtraPanel;

  /**
   * コンストラクター
   * 
   * @param exp 説明領域
   * @param jobRepository データリポジトリー
   */
  public AuditInfoBoard(ExtraOperationPanel exp, JobDetailRepository jobRepository) {

    // Rows appear only after the watcher calls notifyUpdated; open and hide do nothing for this
    // board.
    mJobRepository = jobRepository;
    mExtraPanel = exp;
    // audit情報の更新をwatcherから通知してもらう
    mJobRepository.getJobWatcher().addUpdateObserver("audit", this);
  }

  /**
   * {@inheritDoc}
   */
  public void open() {
  }

  /**
   * {@inheritDoc}
   */
  public void hide() {
  }

  /**
   * {@inheritDoc}
   */
  public JComponent getInfoComponent() {
    // The scroll pane, not the bare table, is the component placed in the information area.
    return this.getScrollPane();
  }

  /**
   * {@inheritDoc}
   */
  public String getInfoName() {
    return LangResourceHolder.getResource("/feature/jobdetail/jobdetail.res").getProperty(
        "word.Audit");
  }

  /**
   * 監査情報スクロールペインを取得します。
   * 
   * @return 監査情報スクロールペイン
   */
  private JScrollPane getScrollPane() {
    if (mScrollPane == null) {
      mScrollPane = new JScrollPane();
      // TableViewport replaces the default viewport and holds the table as its view, and the empty
      // border removes the scroll pane's visible frame.
      TableViewport vp = new TableViewport();
      vp.setView(getTable());
      mScrollPane.setViewport(vp);
      mScrollPane.setBorder(BorderFactory.createEmptyBorder());
    }
    return mScrollPane;
  }

  /**
   * 監査情報テーブルを取得します。
   * 
   * @return 監査情報テーブル
   */
  public JXTableEx getTable() {
    if (mTable == null) {
      // The table shares the model and column settings built below and takes the GUI properties
      // named JobDetailFrame; saveGUIInfo stores its state through store().
      mTable = new JXTableEx(getTableModel(), GUIPropHolder.getGUIProp("JobDetailFrame"),
          getTableDefaulInfo(), LangResourceHolder.getResource("/feature/jobdetail/jobdetail.res"));
      mTable.setColumnControlVisible(true);
      mTable.setSortable(true);
      mTable.addMouseListener(new MouseAdapter() {
        @Override
        public void mouseClicked(MouseEvent e) {
          // Only a double-click with a selected row opens the detail dialog. A single click, or a
          // click that leaves no selection, returns early.
          if (e.getClickCount() != 2) {
            return;
          }
          if (mTable.getSelectedRow() < 0) {
            return;

          }
          // The view index is converted to a model index because sorting is enabled, so the record
          // matches the row the user sees.
          getDetailDialog().setData(
              getTableModel().getRowData(mTable.convertRowIndexToModel(mTable.getSelectedRow())));
          getDetailDialog().setVisible(true);
        }
      });
    }
    return mTable;
  }

  /**
   * プロセス監査情報テーブルモデルを取得します。
   * 
   * @return プロセス監査情報テーブルモデル
   */
  private AuditTableModel getTableModel() {
    if (mTableModel == null) {
      mTableModel = new AuditTableModel();
      // Model columns are added in the same order as the column settings, using each column's
      // name, so model column i is settings column i.
      for (int i = 0; i < getTableDefaulInfo().getColumnDataCount(); i++) {
        mTableModel.addColumn(getTableDefaulInfo().getColumnData(i).getName());
      }
    }
    return mTableModel;
  }

  /**
   * プロセス監査テーブルのテーブル設定を格納するオブジェクトを取得します。
   * 
   * @return プロセス監査テーブルのテーブル設定
   */
  private TableDefaultInfo getTableDefaulInfo() {
    if (mTableDefInfo == null) {
      mTableDefInfo = new TableDefaultInfo("JobDetail.DynamicInfo.Audit");

      // Eight columns are defined, each with a resource key, width, flag, renderer and comparator.
      // The total time column uses TimeRenderer and has no comparator.
      mTableDefInfo.addColumnData("word.ProcessJobID", 150, true,
        new DefaultTableRendererEx(), new XPStringComparator());
      mTableDefInfo.addColumnData("word.ProcessResult", 100, true,
        new DefaultTableRendererEx(), new XPStringComparator());
      mTableDefInfo.addColumnData("word.PrinterName", 80, true,
        new DefaultTableRendererEx(), new XPStringComparator());
      mTableDefInfo.addColumnData("word.PrinterType", 100, true,
        new DefaultTableRendererEx(), new XPStringComparator());
      mTableDefInfo.addColumnData("word.Date.ProcessStarted", 80, true,
        new DateTimeRenderer(), new XPStringComparator());
      mTableDefInfo.addColumnData("word.time.Total", 120, false,
        new TimeRenderer(), null);
      mTableDefInfo.addColumnData("word.audit.InkAmount", 120, false,
        new DefaultTableRendererEx(), new XPStringComparator());
      mTableDefInfo.addColumnData("word.audit.PaperAmount", 100, false,
        new DefaultTableRendererEx(), new XPStringComparator());

      String[] showItems = new String[] {
          "word.ProcessJobID",
          "word.Date.ProcessStarted"
      };
      mTableDefInfo.setFixedShowColumns(showItems);
    }
    return mTableDefInfo;
  }

  /**
   * テーブルの状態を保存します。
   */
  public void saveGUIInfo() {
    getTable().store();
  }

  /**
   * 処理時間を表示するレンダラー
   */
  private class TimeRenderer extends DefaultTableRendererEx {
    @Override
    public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected,
        boolean hasFocus, int row, int column) {
      // Only a Long other than -1 is formatted as processing time; null, -1 or any other type
      // shows "-". For example, Long -1 gives "-", and Integer 5 also gives "-" because it is not
      // a Long.
      if (value != null && value instanceof Long && !value.equals(-1L)) {
        return super.getTableCellRendererComponent(table, GuiUtilities.formatProcessingTime(Long
            .valueOf(value.toString())), isSelected, hasFocus, row, column);
      } else {
        return super.getTableCellRendererComponent(table, "-", isSelected, hasFocus, row, column);
      }
    }
  }

  private AuditDetailDialog getDetailDialog() {
    if (mDialog == null) {
      // One dialog is created on first use and reused for every double-click. The scroll pane's
      // window ancestor must be a JFrame for the cast to succeed.
      mDialog = new AuditDetailDialog((JFrame) SwingUtilities.getWindowAncestor(getScrollPane()),
          false);
    }
    return mDialog;
  }

  /**
   * 情報ダイアログを閉じます。
   */
  public void closeAuditDetailDialog() {
    getDetailDialog().setVisible(false);
  }

  public JobDetailRepository getJobDetailRepository() {
    return mJobRepository;
  }

  /**
   * 監査情報を表示します。
   */
  public void showAmount() {
    // The selection is read from mTable directly, so getTable must already have built the table.
    // With no selection, the dialog receives an empty list.
    int[] selectRows = mTable.getSelectedRows();
    List<AuditRecord> selectitems = new ArrayList<AuditRecord>();
    for (int selectRow : selectRows) {
      selectitems.add(getTableModel().getRowData(mTable.convertRowIndexToModel(selectRow)));
    }
    // Unlike the double-click dialog, a new dialog is created on each call and given every
    // selected record at once.
    AuditDetailDialog dialog = new AuditDetailDialog((JFrame) SwingUtilities
        .getWindowAncestor(getScrollPane()), true, true);
    dialog.setData(selectitems);
    dialog.setVisible(true);
  }

  public void notifyUpdated(UpdateInfo updateInfo) {
    // The update's extra info must be an AuditWatcher.AuditFolder, and each file in its local
    // folder is read as a device result.
    File auditLocalFolder = ((AuditWatcher.AuditFolder) updateInfo.getExtraInfo()).getAuditLocalFolder();

    List<AuditRecord> records = new ArrayList<AuditRecord>();
    for (File auditFile : auditLocalFolder.listFiles()) {
      Device device = null;
      try {
        // Each file gets its own reader, and any exception is printed and that file skipped, so
        // the other files still load.
        XMLManagerForResult xmlResult = new XMLManagerForResult();
        device = (Device) xmlResult.read(auditFile);
        if (device != null) {
          // Each result entry of a device becomes one record paired with that device; a device
          // with three entries adds three rows.
          for (int index = 0; index < device.sizeResultEntry(); index++) {
            ResultEntry result = device.getResultEntry(index);
            records.add(new AuditRecord(device, result));
          }
        }
      } catch (ParserConfigurationException e) {
        e.printStackTrace();
      } catch (SAXException e) {
        e.printStackTrace();
      } catch (IOException e) {
        e.printStackTrace();
      } catch (java.lang.Exception e) {
        e.printStackTrace();
      }
    }

    // 選択行を保持したままテーブルを更新する
    if (records.size() > 0) {
      // When no record is read, the table keeps its current rows. Otherwise the selection is saved
      // by process job ID, the rows are replaced and announced, and the selection is restored
      // through restoreSelectRow.
      getTable().saveSelectedRowData("word.ProcessJobID");
      getTable().clearSelection();
      getTableModel().clear();
      getTableModel().addRow(records);
      getTableModel().fireTableDataChanged();
      getTable().restoreSelectRow();
    }
  }

}
