/*
 * Shows a job's product as a tree table of sections, signatures and plates, and keeps that tree in
 * step with the job model held by the repository. mappingSectionToNode places section nodes under
 * the root from the ProductProperty's section links. Signatures and plates under a section are
 * filled in by the will-expand listener just before the section opens, by the named-section remap,
 * or by updateSectionListData; for collapsed sections updateSectionListData only adjusts the child
 * count. Each rebuild reuses the existing child nodes, appends new ones without events, then fires
 * one childrenAdded event for the appended block. Rebuilds that touch signatures run under the job
 * watcher's imposition lock, and a custom renderer draws approval, assignment and output icons per
 * row from the surface entries.
 */
package jp.co.pelvalix.equios.ui.feature.jobdetail.layout;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeSet;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.Icon;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTree;
import javax.swing.SwingUtilities;
import javax.swing.event.TreeExpansionEvent;
import javax.swing.event.TreeWillExpandListener;
import javax.swing.tree.DefaultTreeCellRenderer;
import javax.swing.tree.ExpandVetoException;
import javax.swing.tree.TreePath;

import jp.co.pelvalix.equios.job.body.model.impl.xml.product.ProductProperty;
import jp.co.pelvalix.equios.job.body.model.impl.xml.product.SectionLink;
import jp.co.pelvalix.equios.job.body.model.impl.xml.section.SectionProperty;
import jp.co.pelvalix.equios.job.body.model.impl.xml.surfacelist.SurfaceEntry;
import jp.co.pelvalix.equios.job.body.model.impl.xml.surfacelist.SurfaceList;
import jp.co.pelvalix.equios.ui.common.bean.icon.EmptyIcon;
import jp.co.pelvalix.equios.ui.common.bean.icon.FillOvalIcon;
import jp.co.pelvalix.equios.ui.common.bean.icon.MultiImageIcon;
import jp.co.pelvalix.equios.ui.common.bean.table.DefaultTreeTableModelEx;
import jp.co.pelvalix.equios.ui.common.bean.table.JXTreeTableEx;
import jp.co.pelvalix.equios.ui.common.bean.table.TableDefaultInfo;
import jp.co.pelvalix.equios.ui.common.bean.table.TableViewport;
import jp.co.pelvalix.equios.ui.common.bean.table.renderer.DefaultTableRendererEx;
import jp.co.pelvalix.equios.ui.common.resource.icon.ImageLoader;
import jp.co.pelvalix.equios.ui.common.resource.lang.LangResourceHolder;
import jp.co.pelvalix.equios.ui.common.util.guiproperties.GUIPropHolder;
import jp.co.pelvalix.equios.ui.feature.jobdetail.jobmodel.JobDetailRepository;
import jp.co.pelvalix.equios.ui.resource.icon.feature.jobdetail.IconKeyJobDetail;

import org.jdesktop.swingx.treetable.AbstractMutableTreeTableNode;
import org.jdesktop.swingx.treetable.DefaultMutableTreeTableNode;
import org.jdesktop.swingx.treetable.MutableTreeTableNode;
import org.jdesktop.swingx.treetable.TreeTableNode;

/**
 * セクションリストの表
 * 
 */
public class SectionList extends JPanel {

  private JScrollPane mScrollPane;
  private JXTreeTableEx mTable;
  private DefaultTreeTableModelEx mTableModel;
  private TableDefaultInfo mTableDefInfo;
  private SectionListModel mModel;
  
  /** 背景色 */
  public static final Color TABLE_BG_COLOR = Color.WHITE;
  
  /** 水平線 */
  public static final Color TABLE_GRID_COLOR = new Color(241, 239, 226);
  
  private JobDetailRepository mJobRepository;
  
  /**
   * コンストラクタ
   * @param aJobRepository
   */
  public SectionList(JobDetailRepository aJobRepository) {
    // Set before init because init builds the table, and the table reads this repository.
    mJobRepository = aJobRepository;
    init();
  }
  
  /**
   * Reads only the first product link of the job, the same one updateSectionListData makes the job
   * model's selected product.
   */
  public String getSelectedProductName(){
    return getJobDetailRepository().getJobProperty().getProductLink(0).getProductName();
  }
  
  private void init() {
    setLayout(new BorderLayout());
    // Adding the scroll pane here also builds the table, tree model and column info through their
    // lazy getters.
    add(getScrollPanel());
  }
  
  public void saveGUIInfo() {
    // Delegates saving to the table, which was created with the JobDetailFrame GUI properties.
    getTable().store();
  }
  
  public JScrollPane getScrollPanel() {
    if (mScrollPane == null) {
      mScrollPane = new JScrollPane();
      // The viewport is opaque and white so the area below the last row matches the table
      // background.
      TableViewport viewport = new TableViewport();
      viewport.setOpaque(true);
      viewport.setBackground(TABLE_BG_COLOR);
      viewport.setView(getTable());
      mScrollPane.setViewport(viewport);
      mScrollPane.setBorder(BorderFactory.createEmptyBorder());
    }
    return mScrollPane;
  }
  
  public JXTreeTableEx getTable() {
    if (mTable == null) {    
      // Built once, with the same lazily created model and column info that this class mutates
      // later.
      mTable = new SectionTree(
          getJobDetailRepository(),
          getTableModel(),
          GUIPropHolder.getGUIProp("JobDetailFrame"),
          getTableDefaultInfo(),
          LangResourceHolder.getResource("/feature/jobdetail/jobdetail.res"));
      mTable.setColumnControlVisible(false);
      mTable.setHorizontalScrollEnabled(true);
      // Signatures and plates are filled in just before a section expands, so a collapsed section
      // does not need its full subtree.
      mTable.addTreeWillExpandListener(new SectionNodeTreeWillExpandListener());
      mTable.setTreeCellRenderer(new SectionTreeTableCellRenderer());
      // First argument turns horizontal lines on, second turns vertical lines off.
      mTable.setShowGrid(true,false);
      mTable.setBackground(TABLE_BG_COLOR);
      mTable.setGridColor(TABLE_GRID_COLOR);
    }
    return mTable;
  }
  
  public DefaultTreeTableModelEx getTableModel() {
    if (mTableModel == null) {
      mTableModel = new DefaultTreeTableModelEx();
      // Root label comes from the word.SectionRoot resource; mappingSectionToNode adds the
      // sections under it.
      mTableModel.setRoot(new DefaultMutableTreeTableNode(LangResourceHolder.getResource("/feature/jobdetail/jobdetail.res").getProperty("word.SectionRoot")));
      List<String> ids = new ArrayList<String>();
      // One column identifier per column in getTableDefaultInfo, which defines only word.Section.
      for (int i = 0; i < getTableDefaultInfo().getColumnDataCount(); i++) {
        ids.add(getTableDefaultInfo().getColumnData(i).getName());
      }
      mTableModel.setColumnIdentifiers(ids);
    }
    return mTableModel;
  }
  
  public TableDefaultInfo getTableDefaultInfo() {
    if (mTableDefInfo == null) {
      mTableDefInfo = new TableDefaultInfo("JobDetail.Layout.Section");
      // The single tree column, 200 wide; its name word.Section is also the key used when saving
      // selection and expansion.
      mTableDefInfo.addColumnData("word.Section", 200, true, new DefaultTableRendererEx(), null);
      mTableDefInfo.setBorderOn(false);
    }
    return mTableDefInfo;
  }

  /**
   * 選択ノードが正しいか否かを判定して返します.
   * 選択ノードが複数あったときは、全て同じセクションの場合に正しいとする。
   * @return 正しい場合はtrue
   */
  public boolean isSelectedPathAsCorrect() {
    // One selected path is accepted at once. Otherwise each path is resolved upward to its
    // SectionNode and the first mismatch returns false, so a signature and a plate of the same
    // section pass, while rows from two sections fail.
    ArrayList<TreePath> selectPathList = getTable().getSpecialSelectedTreePaths();
    if (selectPathList != null && selectPathList.size() == 1) {
      return true;
    }
    SectionNode tempNode = null;
    for (TreePath selectPath : selectPathList) {
      SectionNode node = getSectionNode(selectPath);
      if(tempNode == null) {
        tempNode = node;
      } else if (tempNode.equals(node)) {
        continue;
      } else {
        return false;
      }
    }
    return true;
  }

  public void open() {
  }
  
  /**
   * 閉じる時に呼ぶべき処理
   */
  public void close() {
  }
  
  /**
   * Walks from the last path component up through parent paths until it meets a SectionNode; a
   * null path or a path that ends at the root yields null. A plate path reaches its section in two
   * steps.
   */
  private SectionNode getSectionNode(TreePath aPath) {
    SectionNode node = null;
    if (aPath != null && 0 < aPath.getPathCount()) {
      Object tmp = aPath.getLastPathComponent();
      if (!(tmp instanceof SectionNode)) {
        return getSectionNode(aPath.getParentPath());
      } else {
        node = (SectionNode)tmp;
      }
    }
    return node;
  }
  
  /**
   * モデルからセクションノードにマッピング
   * @param aModel
   */
  public void mappingSectionToNode(ProductProperty aModel) {
    DefaultMutableTreeTableNode root = (DefaultMutableTreeTableNode)getTableModel().getRoot();
    
    // product→sectionの削除、追加してもイベントを発生させない
    DefaultTreeTableModelEx treeTableModel = 
      (DefaultTreeTableModelEx) getTable().getTreeTableModel();
    // removeNodes is given the wanted section count; the children left afterwards, indices below
    // childCount, are reused by swapping in their SectionLink, and only indices past them get new
    // nodes.
    treeTableModel.removeNodes(root, aModel.sizeSectionLink());
    int childCount = root.getChildCount();
    
    int num = 0;
    int insertEventCnt = 0;
    while(true) {
      // 数はあらかじめ設定しているので判定は無いはず
      if (aModel.sizeSectionLink() <= num) {
        break;
      }
      
      // Example: 5 section links and 3 remaining children write links 0 to 2 into the existing
      // nodes and append nodes for links 3 and 4, then fire one event starting at index 3.
      if (num < childCount) {
        SectionNode node = (SectionNode)root.getChildAt(num);
        node.setUserObject(aModel.getSectionLink(num));
      } else {
        // イベントを発生させないremoveからのinsert
        treeTableModel.insertNodeIntoNoFire(
            new SectionNode(aModel.getSectionLink(num)),
            root,
            root.getChildCount());
        insertEventCnt++;
      }
      num++;
    }
    // A single event covers the whole appended block, starting at the first new index childCount.
    if (insertEventCnt != 0) {
      // イベントを発生させる
      ((DefaultTreeTableModelEx)getTable().getTreeTableModel()).fireChildrenAdded(root, childCount);
    }
  }

  /**
   * モデルからシグネチャーノードにマッピング
   * @param aSectionName セクション名
   * @param aIsRestoreSelct 選択の復元をするかどうか。
   */
  public void mappingSignatureToNode(String aSectionName, boolean aIsRestoreSelct) {
    
    // Holds the job watcher's imposition lock, the same one taken by updateSectionListData and the
    // will-expand listener.
    synchronized (getJobDetailRepository().getJobWatcher().getLockObjImposi()) {
      DefaultMutableTreeTableNode root = (DefaultMutableTreeTableNode)getTableModel().getRoot();
      for (int count = 0;  count < root.getChildCount(); count++) {
        SectionNode node = (SectionNode)root.getChildAt(count);
        // Only children whose SectionLink has the given name are rebuilt.
        if (aSectionName.equals(((SectionLink)node.getUserObject()).getSectionName())) {
          boolean isExpand = false;
          boolean isSelect = false;
          
          // 選択ノードの保存
          if (aIsRestoreSelct){
            // Marks the selection as adjusting so listeners can tell the intermediate clear and
            // restore from the final change when the flag is cleared.
            getTable().getSelectionModel().setValueIsAdjusting(true);
            // Selection is saved only when a selected row is the root or lies inside this section.
            if(this.isIncludeSectionFromSelectedNode(aSectionName)){
              isSelect = true;
              getTable().saveSelectedRowData("word.Section");
            }
          }
          // Expansion is saved only when an expanded row is the root or lies inside this section,
          // and reExpand below is run only in that case.
          if(this.isIncludeSectionFromExpandedNode(aSectionName)){
            isExpand = true;
            getTable().saveExpandNodeList("word.Section", 3);
          }
          
          // Rebuilds this section's signatures and plates from its current surface list.
          mappingSignatureToNode(node);
          getTable().repaint();
          if(isExpand){
            // Reapplies the saved expansion from the root down after the children were replaced.
            getTable().reExpand(getTableModel().getRoot());
          }
          
          // 選択ノードの復元
          if (aIsRestoreSelct) {
            if(isSelect){
              // Selection is put back only if it was saved above; the adjusting flag is cleared
              // whenever restoring was requested.
              getTable().restoreSelectRow();
            }
            
            getTable().getSelectionModel().setValueIsAdjusting(false);
          }
        }
      }
    }
  }
  
  /**
   * 選択ノードにanSectionNameが含まれているかを調べる。
   */
  private boolean isIncludeSectionFromSelectedNode(String anSectionName){
    // A selected root row matches any section name; for other rows the SectionLink is found by
    // walking up the row's path. Rows with no path are skipped.
    int[] selectIndexs = getTable().getSelectedRows();
    TreePath selectPath = null;
    
    for(int count = 0; count < selectIndexs.length; count++){
      selectPath = getTable().getPathForRow(selectIndexs[count]);
      if(selectPath != null){
        // ルートノードが選択されたかを判定
        if(selectPath.getLastPathComponent().equals(getTable().getTreeTableModel().getRoot())){
          return true;
        }
        else{
          SectionLink sectionLink = getSectionLink(selectPath);
          if(sectionLink.getSectionName().equals(anSectionName)){
            return true;
          }
        }
      }
    }
    return false;
  }
  
  /**
   * 拡張ノードにanSectionNameが含まれているかを調べる。
   */
  private boolean isIncludeSectionFromExpandedNode(String anSectionName){
    // Scans every visible row; an expanded root matches any section name, otherwise the expanded
    // row's SectionLink name must match.
    for(int count = 0; count < getTable().getRowCount(); count++){
      if(getTable().isExpanded(count)){
        TreePath expandedPath = getTable().getPathForRow(count);
        if(expandedPath != null){
          // ルートノードが展開されたかを判定
          if(expandedPath.getLastPathComponent().equals(getTable().getTreeTableModel().getRoot())){
            return true;
          }
          else{
            SectionLink sectionLink = getSectionLink(expandedPath);
            if(sectionLink.getSectionName().equals(anSectionName)){
              return true;
            }
          }
        }
      }
    }
    return false;
  }
  
  /**
   * Returns the nearest node on the path, from the leaf upward, whose user object is a
   * SectionLink; null once the path runs out.
   */
  private SectionLink getSectionLink(TreePath aPath){
    SectionLink sectionLink = null;
    
    if(aPath != null && 0 < aPath.getPathCount()){
      Object tmp = aPath.getLastPathComponent();
      if(tmp instanceof TreeTableNode){
        Object userObject = ((TreeTableNode) tmp).getUserObject();
        if(userObject instanceof SectionLink){
          return (SectionLink)userObject;
        }
      }
      return getSectionLink(aPath.getParentPath());
    }
    else{
      return sectionLink;
    }
  }
  
  /**
   * モデルからシグネチャーノードにマッピング
   * @param anNode
   */
  private void mappingSignatureToNode(AbstractMutableTreeTableNode anNode) {
    if (anNode == null) {
      return;
    }
    
    // The node's user object must be a SectionLink, and its name selects the SurfaceList in the
    // job model.
    SectionLink link = (SectionLink)anNode.getUserObject();
    SurfaceList list = getJobDetailRepository().getJobModel().getSurfaceList(link.getSectionName());
    // Groups surface entries by signature ID in first-seen order; entries with IDs 1, 1, 2 become
    // {1: [e0, e1], 2: [e2]} and give two signature nodes.
    Map<Integer, List<SurfaceEntry>> signatureIdMap = new LinkedHashMap<Integer, List<SurfaceEntry>>();
    if (list != null) {
      for (int count = 0; count < list.sizeSurfaceEntry(); count++) {
        SurfaceEntry entry = list.getSurfaceEntry(count);
        int id = entry.getSignatureID();
        if (signatureIdMap.containsKey(id)) {
          List<SurfaceEntry> data = signatureIdMap.get(id);
          if (data == null) {
            data = new ArrayList<SurfaceEntry>();
          }
          data.add(entry);
        } else {
          List<SurfaceEntry> data = new ArrayList<SurfaceEntry>();
          data.add(entry);
          signatureIdMap.put(id, data);
        }
      }
    }
    
    int num = 0;
    int size = signatureIdMap.size();
    
    // シグネチャーの削除、追加してもイベントを発生させない
    getTableModel().removeNodes(anNode, size);
    // With a null surface list the map is empty, so no signature node is updated or created.
    int childCount = anNode.getChildCount();
    int insertEventCnt = 0;
    for (List<SurfaceEntry> entries : signatureIdMap.values()) {
      
      // Existing SignatureNode children, including the data-less placeholder from
      // updateSignatureNodeCnt, are reused through updateData; plates are remapped in both
      // branches.
      if (num < childCount) {
        SignatureNode node = (SignatureNode)anNode.getChildAt(num);
        node.updateData(entries);
        mappingPlateToNode(node, entries);
      } else {
        // イベントを発生させないremoveからのinsert
        SignatureNode node = new SignatureNode(entries);
        getTableModel().insertNodeIntoNoFire(node, anNode, anNode.getChildCount());
        mappingPlateToNode(node, entries);
        insertEventCnt++;
      }
      num++;
    }
    if (insertEventCnt != 0) {
      // イベントを発生させる
      ((DefaultTreeTableModelEx)getTable().getTreeTableModel()).fireChildrenAdded(anNode, childCount);
    }
  }

  /**
   * シグネチャーからプレートにマッピング
   * @param anNode
   * @param anEntries
   */
  private void mappingPlateToNode(AbstractMutableTreeTableNode anNode, List<SurfaceEntry> anEntries) {
    // プレートの削除、追加してもイベントを発生させない
    getTableModel().removeNodes(anNode, anEntries.size());
    // One PlateNode per surface entry, in list order. Existing plate children take the entry as
    // their user object, extra entries get new nodes, then one childrenAdded event is fired from
    // the first new index.
    int childCount = anNode.getChildCount();
    int insertEventCnt = 0;
    int num = 0;
    while(true) {
      
      // 数はあらかじめ設定しているので判定は無いはず
      if (anEntries.size() <= num) {
        break;
      }
      
      if (num < childCount) {
        PlateNode node = (PlateNode)anNode.getChildAt(num);
        node.setUserObject(anEntries.get(num));
      } else {
        getTableModel().insertNodeIntoNoFire(
            new PlateNode(anEntries.get(num)),
            anNode,
            anNode.getChildCount());
        insertEventCnt++;
      }
      num++;
    }
    if (insertEventCnt != 0) {
      // イベントを発生させる
      ((DefaultTreeTableModelEx)getTable().getTreeTableModel()).fireChildrenAdded(anNode, childCount);
    }
  }
  
  /** プレートノード */
  public class PlateNode extends DefaultMutableTreeTableNode {
    /**
     * コンストラクタ
     * @param anEntry サーフェース
     */
    public PlateNode(SurfaceEntry anEntry) {
      // Holds one SurfaceEntry as its user object; the renderer draws it at path depth 4.
      super(anEntry);
    }
  }
  
  /** シグネチャーノード */
  public class SignatureNode extends DefaultMutableTreeTableNode {
    /**
     * コンストラクタ
     * @param anEntries サーフェースのリスト
     */
    public SignatureNode(List<SurfaceEntry> anEntries) {
      // User object is the list of every surface entry that shares one signature ID.
      super(anEntries);
    }
    
    public SignatureNode() {
      // Data-less placeholder added by updateSignatureNodeCnt so a collapsed section still shows
      // it has children; the renderer draws no text for it because its entry list is null.
      super(null);
    }
    
    public void updateData(List<SurfaceEntry> anEntries) {
      // Lets mappingSignatureToNode reuse an existing node, placeholder included, for a new group
      // of entries.
      setUserObject(anEntries);
    }
  }
  
  /** セクションノード */
  public class SectionNode extends DefaultMutableTreeTableNode {
    /**
     * コンストラクタ
     * @param anSectionNode セクション情報
     */
    public SectionNode(SectionLink anSectionNode) {
      // User object is the product's SectionLink, replaced in place when mappingSectionToNode
      // reuses the node.
      super(anSectionNode);
    }
  }
  
  /**
   * ツリーが開かれる時の処理を行うリスナークラス。
   */
  private class SectionNodeTreeWillExpandListener implements TreeWillExpandListener {

    /**
     * {@inheritDoc}
     */
    @Override
    public void treeWillCollapse(TreeExpansionEvent event)
        throws ExpandVetoException {
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void treeWillExpand(TreeExpansionEvent event)
        throws ExpandVetoException {
      
      // Path count 2 means a section directly under the root; its signatures and plates are
      // rebuilt under the imposition lock before the tree shows them. Deeper nodes expand with the
      // children they already have.
      synchronized (getJobDetailRepository().getJobWatcher().getLockObjImposi()) {
        if (event.getPath().getPathCount() == 2) {
          AbstractMutableTreeTableNode sectionNode = 
            (AbstractMutableTreeTableNode)event.getPath().getLastPathComponent();
          mappingSignatureToNode(sectionNode);
        }
      }
    }
  }
  
  /**
   * セクションリストのセルレンダラー
   */
  private class SectionTreeTableCellRenderer extends DefaultTreeCellRenderer{
    
    /** セクション階層のアイコン */
    private FillOvalIcon mRootIcon;
    
    /** 複数のアイコンを持つアイコン */
    private MultiImageIcon mMultiImageIcon;
    
    /** ステータスアイコン */
    private MultiImageIcon mStatusIcon;
    
    /** このクラスのパネルサイズ */
    private Dimension mPanelDimension;
    
    /** このクラスで定義したgetPreferredSize(Dimension) */
    private Dimension mMyPreferredSize;
    
    /** サーフェースのラベル用 */
    private String mSurfaceMaxStr;
    
    /** 空きアイコンのサイズ */
    private static final int EMPTY_ICON_SIZE = 20;
    
    /** 各項目間間隔 */
    private static final int ITEM_INTERVAL = 10;
    
    /** 折り数の最大ラベル */
    private static final String MAX_FOLD_NUM = "999";
    
    /**
     * コンストラクタ
     */
    public SectionTreeTableCellRenderer() {
      // 項目名セルのアイコン設定
      setOpenIcon(getMultiImageIcon());
      // One shared MultiImageIcon serves the open, closed and leaf states; each render call
      // refills it through resetImageIcon, so a row's tree icon is whatever was set last.
      setClosedIcon(getMultiImageIcon());
      setLeafIcon(getMultiImageIcon());
      
      // 項目名文字列幅の累積
      int width = 0;
      
      // 項目名最大文字列
      String filterStr = null;
      for (int i = 0; i < 100; i++) {
        filterStr += "W";
      }
      
      // 標準JLabelからDimention取得
      JLabel label = new JLabel();
      // Panel width is this measured text width plus room for the tree icon, the label's icon gap,
      // ITEM_INTERVAL and two more icon slots, each slot EMPTY_ICON_SIZE wide.
      int unitWidth = SwingUtilities.computeStringWidth(label.getFontMetrics(label.getFont()), 
          filterStr);
      
      // アイコン・項目名、間隔、ステータスアイコン2つ分の幅
      width = 
        EMPTY_ICON_SIZE + label.getIconTextGap() + unitWidth +				// 項目名
        ITEM_INTERVAL +														// 間隔
        EMPTY_ICON_SIZE +
        EMPTY_ICON_SIZE;

      // 今回は高さは未定
      mPanelDimension = new Dimension(width, 0);
      // mSurfaceMaxStr becomes MAX_FOLD_NUM, a dash and whichever of the front or back plate words
      // measures wider; plate rows use it as their width sample.
      String front = LangResourceHolder
        .getResource("/feature/jobdetail/jobdetail.res").getProperty("word.FrontPlate");
      String back = LangResourceHolder
        .getResource("/feature/jobdetail/jobdetail.res").getProperty("word.BackPlate");
      String side = 
        (SwingUtilities.computeStringWidth(label.getFontMetrics(
            label.getFont()), front) >
        SwingUtilities.computeStringWidth(label.getFontMetrics(
            label.getFont()), back)
                ? front : back);
      mSurfaceMaxStr = MAX_FOLD_NUM + "-" + side;
    }

    /**
     * {@inheritDoc}
     * @param value
     *  該当ノード
     * @param selected
     *  選択状態の場合はtrue
     * @param expanded
     *  オープン状態の場合はtrue
     * @param leaf
     *  子を持たないノードの場合はtrue
     * @param row
     *  該当ロー
     * @param hasFocus
     *  フォーカスを有する場合はtrue
     */
    @SuppressWarnings("null")
    @Override
    public Component getTreeCellRendererComponent(JTree tree, Object value, 
        boolean selected, boolean expanded, boolean leaf, 
        int row, boolean hasFocus) {

     // 今回有効なセル
      Object cellObj = null;
      // cellObj is the text shown in the row; statusStrValue is a sample text used only to fix the
      // label width so the status icons line up across rows.
      Object statusStrValue = null;
      AbstractMutableTreeTableNode rowValue = null;
      
      JPanel mainPanel = new JPanel();
      
      // ノード階層
      if (tree!=null&&tree.getPathForRow(row)!=null) {
        // Path depth picks the node kind: 1 root, 2 section, 3 signature, 4 plate. Rows without a
        // path leave both texts null.
        switch (tree.getPathForRow(row).getPathCount()) {
          case 1:
            // ルート
            rowValue = null;
            
            // クラス定義の灰色の円のアイコンを設定
            resetImageIcon(getRootIcon());
            
            // The root node itself is passed on as the cell value, with the dark round icon as its
            // tree icon.
            if (value instanceof DefaultMutableTreeTableNode) {
              rowValue = (DefaultMutableTreeTableNode)value; 
              cellObj = rowValue;
            }

            break;
          case 2:
            // セクション(テキスト表示が折り数の下に)
            rowValue = null;
            
            if (value instanceof SectionNode) {
              rowValue = (SectionNode)value;
              if (((SectionNode)rowValue).getUserObject() instanceof SectionLink) {
                
                SectionLink link = (SectionLink)((SectionNode)rowValue).getUserObject();
                
                // このセクションの状態は
                SurfaceList list = getJobDetailRepository().getJobModel().getSurfaceList(link.getSectionName());
                
                // The blank icon is replaced by the waiting icon if any entry of the section waits
                // for approval; the blank icon keeps the text aligned with rows that have one.
                Icon approveIcon = new EmptyIcon(EMPTY_ICON_SIZE, EMPTY_ICON_SIZE);
                if (list != null) {
                  for (int i = 0; i < list.sizeSurfaceEntry(); i++) {
                    SurfaceEntry entry = list.getSurfaceEntry(i);
                    if (entry.getIsWaiting()) {
                   	  approveIcon = ImageLoader.getImageIcon(IconKeyJobDetail.APPROVALWAITING);
                    }
                  }
                }
                
                // マルチアイコンにApproveアイコンを1つ設定
                resetImageIcon(approveIcon);
                
                // セルの表示文字列
                SectionProperty property = 
                  getJobDetailRepository().getJobModel().getSectionProperty(link.getSectionName());
                // Sections assigned with the SimpleVariable method show the localized Variable
                // word in parentheses after the name.
                if (property != null && property.getPageAssignMethod().equals("SimpleVariable")){
                	cellObj = link.getSectionName() + "(" + 
                	LangResourceHolder.getResource("/feature/jobdetail/jobdetail.res").getProperty("word.Variable") + ")";
                }else{
                	cellObj = link.getSectionName();
                }
                // The section text is also its own width sample, and the status area gets one
                // blank icon.
                statusStrValue = cellObj;
                
                // セクションのステータスアイコンと、それ以外の区別をするために空のアイコン
                resetStatusIcon(new EmptyIcon(EMPTY_ICON_SIZE, EMPTY_ICON_SIZE)); 
              }
            }
            
            break;
          case 3:
            // シグネチャ(セル表示が最初からシグネチャ)
            if (value instanceof SignatureNode) {
              
              // The user object is the grouped entry list built by mappingSignatureToNode.
              List<SurfaceEntry> entries = (List<SurfaceEntry>)((SignatureNode)value).getUserObject();
              
              if (entries != null) {
                // Distinct sheet IDs of front-side entries; a TreeSet drops repeats, so sheets 1
                // Front, 1 Back and 2 Front count as 2.
                TreeSet<Integer> integerSet = new TreeSet<Integer>();
                
                // このシグネチャの状態は
                Icon approveIcon = new EmptyIcon(EMPTY_ICON_SIZE, EMPTY_ICON_SIZE);
                for (SurfaceEntry entry : entries) {
                  if (entry.getIsWaiting()) {
                  	approveIcon = ImageLoader.getImageIcon(IconKeyJobDetail.APPROVALWAITING);
                  }
                  if (entry.getSide().equals("Front")) {
                    // 集計
                    integerSet.add(entry.getSheetID());
                  }
                }
                
                // マルチアイコンにApproveアイコンを1つ設定
                resetImageIcon(approveIcon);
                
                // セルの表示文字列
                cellObj = String.valueOf(entries.get(0).getSignatureID()) + "( " + String.valueOf(integerSet.size()) + " )";
                // Text is the first entry's signature ID and the count, e.g. signature 5 with two
                // front sheets reads 5( 2 ); the sample 999( 999 ) gives every signature row the
                // same width.
                statusStrValue = MAX_FOLD_NUM + "( " + MAX_FOLD_NUM + " )";
                
                // ステータスアイコン
                resetStatusIcon(convertDataToAssignIcon(entries), 
                    convertDataToOutputIcon(entries));
              }
            }
            break;
          case 4:
        	  
            // プレート(セル表示が複数あるうちの1つ)
            if (value instanceof PlateNode) {
              // The plate's tree icon shows its approval state: waiting, approved, rejected or
              // blank.
              SurfaceEntry surfaceEntry = (SurfaceEntry)((PlateNode)value).getUserObject();
              
              // マルチアイコンにプレートの状態
              resetImageIcon(convertDataToApproveIconName(surfaceEntry));
              
              // セルの表示文字列
              String surfaceStr = null;
              if (surfaceEntry != null && surfaceEntry.getSide().equals("Front")) {
                surfaceStr = LangResourceHolder.getResource("/feature/jobdetail/jobdetail.res").getProperty("word.FrontPlate");
              } else if (surfaceEntry != null && surfaceEntry.getSide().equals("Back")) {
                surfaceStr = LangResourceHolder.getResource("/feature/jobdetail/jobdetail.res").getProperty("word.BackPlate");
              }
              
              // Text is the sheet name, a dash and the localized word for the entry's side.
              cellObj = surfaceEntry.getSheetName() + "-" + surfaceStr;
              
              // ステータス表示文字列	
              // （ツリーを広げた時の項目名部分とこの部分を足して
              //で、設定したパネルの幅以下にするためにこの処理）
              JLabel label = new JLabel();
              int cellWidth = SwingUtilities.computeStringWidth(label.getFontMetrics(label.getFont()), 
                  (String)cellObj);
              int maxWidth = SwingUtilities.computeStringWidth(label.getFontMetrics(label.getFont()), 
                  mSurfaceMaxStr);
              // The width sample is the wider of the text itself and mSurfaceMaxStr, so plate rows
              // share one width unless a long sheet name needs more.
              statusStrValue = (maxWidth < cellWidth) ? cellObj 
                                                      : mSurfaceMaxStr;
              
              // ステータスアイコン
              resetStatusIcon(convertDataToAssignIcon(surfaceEntry),
                  convertDataToOutputIcon(surfaceEntry));
            }
 
            break;
          default:
            break;
          }
      }
      
      // 先頭の標準JLabel
      JLabel standardIconJLabel = (JLabel)super.getTreeCellRendererComponent(tree,
          cellObj, selected, expanded, leaf, row, hasFocus);
      
      // ステータス文字列列のテキストとMultiImageIconをつけたJLabel
      JLabel statusStrJLabel = new JLabel((String)statusStrValue);
      // The tree icon comes from the shared MultiImageIcon set in the switch above, and the gap
      // matches the standard label's.
      statusStrJLabel.setIcon(getMultiImageIcon());
      statusStrJLabel.setIconTextGap(standardIconJLabel.getIconTextGap());
      
      // 幅を変えない処理
      int width = statusStrJLabel.getPreferredSize().width;
      statusStrJLabel.setText((String)cellObj);
      if (selected) {
        statusStrJLabel.setForeground(getTextSelectionColor());
      } else {
        statusStrJLabel.setForeground(getTextNonSelectionColor());
      }
      // Height follows the standard label so rows keep the tree's usual row height.
      statusStrJLabel.setPreferredSize(new Dimension(width, standardIconJLabel.getPreferredSize().height));
      
      // 設定用JPanel
      JPanel statusJPanel = new JPanel();
      // Row layout: text label, an ITEM_INTERVAL gap, the status icons, then glue taking any width
      // left over.
      statusJPanel.setLayout(new BoxLayout(statusJPanel, BoxLayout.X_AXIS));
      statusJPanel.add(statusStrJLabel);
      statusJPanel.add(Box.createHorizontalStrut(ITEM_INTERVAL));
      JLabel statusIconJLabel = new JLabel();
      statusIconJLabel.setIcon(getStatusIcon());
      statusJPanel.add(statusIconJLabel);
      statusJPanel.add(Box.createHorizontalGlue());
      
      // 高さは初回のみ設定
      if (mPanelDimension.height == 0) {
        // Width was fixed in the constructor; height is taken once from the first rendered panel
        // and then shared by every row.
        mPanelDimension.height = statusJPanel.getPreferredSize().height;
      }
      
    statusJPanel.setPreferredSize(mPanelDimension);
    statusJPanel.setMaximumSize(mPanelDimension);
    // From here on getPreferredSize returns this shared size.
    mMyPreferredSize = mPanelDimension;

    return statusJPanel;
    }
    
    /**
     * 行高を返す.<br>
     * 
     * @return セルレンダラーのサイズ
     */
    @Override
    public Dimension getPreferredSize() {
      // Before any cell has been rendered the default size is used.
      return mMyPreferredSize != null ? mMyPreferredSize :
      super.getPreferredSize();
    }
    
    /**
     * セクション用のアイコン<br>
     * 
     * @return セクション用のアイコン
     */
    private Icon getRootIcon() {
      if (mRootIcon == null) {
        mRootIcon = new FillOvalIcon(10);
        mRootIcon.setColor(new Color(50, 50, 50));
      }
      return mRootIcon;
    }
    
    /**
     * 複数アイコンを持つアイコンを返す。
     * @return 複数アイコンを持つアイコン
     */
    private MultiImageIcon getMultiImageIcon() {
      if (mMultiImageIcon == null) {
        mMultiImageIcon = new MultiImageIcon();
      }
      return mMultiImageIcon;
    }
    
    /**
     * ステータスアイコンを返す。<br>
     * 
     * @return ステータスアイコン
     */
    private MultiImageIcon getStatusIcon() {
      if (mStatusIcon == null) {
        mStatusIcon = new MultiImageIcon(3);
      }
      return mStatusIcon;
    }
    
    /**
     * ImageIconを変更する。
     */
    private void resetImageIcon(Icon... anIcons) {
      // Clears and refills the one shared icon, so each render call overwrites the previous row's
      // tree icon.
      getMultiImageIcon().clear();
      for (Icon icon : anIcons) {
        getMultiImageIcon().addIcon(icon);
      }
    }
    
    /**
     * ImageIconを変更する。
     */
    private void resetStatusIcon(Icon... anIcons) {
      // Same as resetImageIcon, for the shared status icon shown to the right of the text.
      getStatusIcon().clear();
      for (Icon icon : anIcons) {
        getStatusIcon().addIcon(icon);
      }
    }
    
    /**
     * ApproveステータスIconを取得する.<br>
     * 待機中→APPROVALWAITING
     * Approved→approval.png
     * Rejected→disapprove.png
     * それ以外→空のアイコン
     */
    private Icon convertDataToApproveIconName(SurfaceEntry anEntry) {
      // Waiting is checked first, so a waiting entry shows the waiting icon whatever its approval
      // value; approval values other than Approved and Rejected keep the blank icon.
      Icon icon = new EmptyIcon(EMPTY_ICON_SIZE, EMPTY_ICON_SIZE);
      if (anEntry == null) {
        return icon;
      }
      if (anEntry.getIsWaiting()) {
      	icon = ImageLoader.getImageIcon(IconKeyJobDetail.APPROVALWAITING);
      } else if (anEntry.getApprove().equals("Approved")) {
        icon = ImageLoader.getImageIcon(IconKeyJobDetail.JOBDETAIL_STATUS + "approval" + ".png");
      } else if (anEntry.getApprove().equals("Rejected")) {
        icon = ImageLoader.getImageIcon(IconKeyJobDetail.JOBDETAIL_STATUS + "disapprove" + ".png");
      }
      return icon;
    }
    
    /**
     * アサインステータスアイコンを返す.<br>
     */
    private Icon convertDataToAssignIcon(SurfaceEntry anEntry) {
      /**
       None→JOBDETAIL_ASSIGN_NONE_16
       Partial→JOBDETAIL_ASSIGN_HALF_16
       Full→JOBDETAIL_ASSIGN_FULL_16
      */
      Icon icon = new EmptyIcon(EMPTY_ICON_SIZE, EMPTY_ICON_SIZE);
      if (anEntry == null) {
        return icon;
      }
            
      // Status values other than None, Partial and Full keep the blank icon.
      String status = anEntry.getAssignStatus();
      if (status.equals("None")) {
    	icon = ImageLoader.getImageIcon(IconKeyJobDetail.JOBDETAIL_ASSIGN_NONE_16);
      } else if (status.equals("Partial")) {
        icon = ImageLoader.getImageIcon(IconKeyJobDetail.JOBDETAIL_ASSIGN_HALF_16);
      } else if (status.equals("Full")) {
        icon = ImageLoader.getImageIcon(IconKeyJobDetail.JOBDETAIL_ASSIGN_FULL_16);
      } 
      return icon;
    }
    
    /**
     * アサインステータスアイコンを返す.<br>
     */
    private Icon convertDataToAssignIcon(List<SurfaceEntry> anEntries) {
      /**
       * 次の条件で
       * 全てNone→JOBDETAIL_ASSIGN_NONE_16
       * 全てFull→JOBDETAIL_ASSIGN_FULL_16
       * その他→JOBDETAIL_ASSIGN_HALF_16
       */
      Icon icon = new EmptyIcon(EMPTY_ICON_SIZE, EMPTY_ICON_SIZE);
    	  // A null or empty list keeps the blank icon.
    	  if (anEntries == null || anEntries.size() == 0) {
        return icon;
      }

      // Collects the distinct assign statuses: only all None or all Full get those icons; a mix
      // such as None and Full, or any other single value, gets the half icon.
      List<String> assignList = new ArrayList<String>();
      for (SurfaceEntry entry : anEntries) {
        if (!assignList.contains(entry.getAssignStatus())) {
          assignList.add(entry.getAssignStatus());
        }
      }
      
      if (assignList.size() == 1 && assignList.contains("None")) {
        icon = ImageLoader.getImageIcon(IconKeyJobDetail.JOBDETAIL_ASSIGN_NONE_16);
      } else if (assignList.size() == 1 && assignList.contains("Full")) {
        icon = ImageLoader.getImageIcon(IconKeyJobDetail.JOBDETAIL_ASSIGN_FULL_16);
      }
      else {
        icon = ImageLoader.getImageIcon(IconKeyJobDetail.JOBDETAIL_ASSIGN_HALF_16); 
      }
      return icon;
    }

    /**
     * 出版ステータスアイコンを返す.<br>
     */
    private Icon convertDataToOutputIcon(SurfaceEntry anEntry) {
      /**
       * PlateMaking　又は　DigitalPrintingのどちらかがtrueの場合
       * true→JOBDETAIL_OUTPUT_FULL_16
       * false→JOBDETAIL_OUTPUT_NONE_16
       */
      Icon icon = new EmptyIcon(EMPTY_ICON_SIZE, EMPTY_ICON_SIZE);
      if (anEntry == null) {
        return icon;
      }
      
      // Output counts as done when either plate making or digital printing is set for the entry.
      if (anEntry.getPlateMaking()  |
          anEntry.getDigitalPrinting()) {
    	icon = ImageLoader.getImageIcon(IconKeyJobDetail.JOBDETAIL_OUTPUT_FULL_16);  
      } else {
        icon = ImageLoader.getImageIcon(IconKeyJobDetail.JOBDETAIL_OUTPUT_NONE_16);
      }
      return icon;
    }
    
    /**
     * 出版ステータスアイコンを返す.<br>
     */
    private Icon convertDataToOutputIcon(List<SurfaceEntry> anEntries) {
      /**
       * 全て不可→JOBDETAIL_OUTPUT_NONE_16
       * 全て可→JOBDETAIL_OUTPUT_FULL_16
       * その他→JOBDETAIL_OUTPUT_HALF_16
       */
      Icon icon = new EmptyIcon(EMPTY_ICON_SIZE, EMPTY_ICON_SIZE);
      if (anEntries == null || anEntries.size() == 0) {
        return icon;
      }

      // Distinct output flags per entry: [true, true] gives full, [false] gives none, [true,
      // false] gives half.
      List<Boolean> outputList = new ArrayList<Boolean>();
      for (SurfaceEntry entry : anEntries) {
        boolean right = entry.getPlateMaking() | entry.getDigitalPrinting();
        if (!outputList.contains(right)) {
          outputList.add(right);
        }
      }
      
      if (outputList.size() == 1 && outputList.contains(false)) {
    	icon = ImageLoader.getImageIcon(IconKeyJobDetail.JOBDETAIL_OUTPUT_NONE_16);
      } else if (outputList.size() == 1 && outputList.contains(true)) {
        icon = ImageLoader.getImageIcon(IconKeyJobDetail.JOBDETAIL_OUTPUT_FULL_16);
      }
      else {
        icon = ImageLoader.getImageIcon(IconKeyJobDetail.JOBDETAIL_OUTPUT_HALF_16); 
      }
      return icon;
    }
  }
  
  public JobDetailRepository getJobDetailRepository() {
    return this.mJobRepository;
  }

  /**
   * 選択されているアイテムをセットする.<br>
   * 
   * @param sectionNames
   *  アイテム名
   */
  public void selectSection(List<String> sectionNames) {
    //選択していたものを追加するためのリスト
    List<Integer> addList = new ArrayList<Integer>();
    
    // Collects view row indices of section rows whose name is in sectionNames; signature, plate
    // and root rows never match.
    for (int i = 0; i < getTable().getRowCount(); i++) {
      Object o = getTable().getPathForRow(getTable().convertRowIndexToModel(i));
      if (o != null) {
        Object userObject = ((TreePath)o).getLastPathComponent();
        if (userObject instanceof SectionNode) {
          if (((SectionNode)userObject).getUserObject() instanceof SectionLink) {
            String sectionName = ((SectionLink)(((SectionNode) userObject).getUserObject())).getSectionName();
            if (sectionNames.contains(sectionName)) {//選択対象なら
              addList.add(i);
            }
          }
        }
      }
    }

    // Selection changes only when at least one row matched; otherwise the current selection stays.
    if (0 < addList.size()) {
      // 現在おいてある列を解除
      getTable().clearSelection();     
      
      //解除した後に選択する
      int begin = addList.get(0);
      // Consecutive indices are merged into intervals: rows 2, 3, 4, 7, 9 become 2-4, 7-7 and 9-9,
      // each added with addRowSelectionInterval.
      for (int i = 1; i < addList.size(); i++) {
        int tmp = addList.get(i);
        int pre = addList.get(i - 1);
        if (pre + 1 != tmp) {
          getTable().addRowSelectionInterval(begin, pre);
          begin = tmp;
        }
      }
      getTable().addRowSelectionInterval(begin, addList.get(addList.size() - 1));
    }
  }
  
  /**
   * ヘッダ 内容更新
   */
  public void updateSectionListData() {
    // Full refresh under the imposition lock: set the job model's product, save selection and
    // expansion, remap sections, update each section's children, then restore.
    synchronized (getJobDetailRepository().getJobWatcher().getLockObjImposi()) {
	  
      // 選択状態を保持
      getTable().getSelectionModel().setValueIsAdjusting(true);
      
      // The first product link becomes the job model's selected product before its ProductProperty
      // is read, so the property belongs to that product.
      getJobDetailRepository().getJobModel().setSelectProductName(
    		  getJobDetailRepository().getJobProperty().getProductLink(0).getProductName());
      ProductProperty productProperty = 
    	  getJobDetailRepository().getJobModel().getProductProperty();
      
      // Saved before any node changes so reExpand and restoreSelectRow below can reapply them.
      getTable().saveSelectedRowData("word.Section");
      getTable().saveExpandNodeList("word.Section", 3);
  
      mappingSectionToNode(productProperty);
      
      // 樹形図を上から更新する
      for (int sec = 0; sec < getTableModel().getRoot().getChildCount(); sec++) {
        // Expanded sections get a full signature and plate rebuild; collapsed ones only get
        // children added or removed so the expand handle stays right.
        TreeTableNode secNode = getTableModel().getRoot().getChildAt(sec);
        // 子供を見る必要があるときのみ処理
        if (getTable().isExpanded(new TreePath(getTableModel().getPathToRoot(secNode)))) {
          mappingSignatureToNode((AbstractMutableTreeTableNode)secNode);  
        }
        // 子供は見ないが子供の数は変わる
        else {
          updateSignatureNodeCnt((AbstractMutableTreeTableNode)secNode);
        }
      }
      getTable().repaint();
      getTable().reExpand(getTableModel().getRoot());
      getTable().restoreSelectRow();
      
      // 選択状態の保持を解除
      getTable().getSelectionModel().setValueIsAdjusting(false);
    }
	
  }
  
  /**
   * シグネチャーセルの数と1つのノードが入っているかだけチェック
   * @param anNode
   */
  private void updateSignatureNodeCnt(AbstractMutableTreeTableNode anNode) {
    // With no surface entries every child is removed with events, taking the last child each time.
    // With entries but no children one data-less SignatureNode is added so the section can be
    // expanded, and treeWillExpand fills it in. Otherwise the children are left as they are.
    SectionLink link = (SectionLink)anNode.getUserObject();
    SurfaceList list =  getJobDetailRepository().getJobModel().getSurfaceList(link.getSectionName());
    
    if (list == null || list.sizeSurfaceEntry() == 0) {
      for (int i = anNode.getChildCount() - 1; 0 <= i; i--) {
        getTableModel().removeNodeFromParent(
            (MutableTreeTableNode)anNode.getChildAt(anNode.getChildCount() - 1));
      }
    } else if (anNode.getChildCount() == 0) {
      getTableModel().insertNodeInto(
          new SignatureNode(),
          anNode,
          anNode.getChildCount());
    }
  }
  
  public SectionListModel getModel() {
    if (this.mModel == null) {
      this.mModel = new SectionListModel();
    }
    
    return this.mModel;
  }

}
