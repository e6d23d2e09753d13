/*
 * Watches a mark list or table and keeps one property dialog in step with it, showing the mark in
 * the single selected row. Selection-change and focus events both go through the same path. The
 * source's selected index is worked out, the mark detail info at that index is looked up, and the
 * dialog is created on first use and then filled and shown. The dialog is hidden when nothing or
 * several rows are selected, or when the target component is hidden. The dialog, its parent window
 * and the last handled index are cached for the life of the listener. An optional SubDialogManager
 * is told which dialog is current on every show or hide.
 */
package jp.co.pelvalix.equios.ui.feature.imposition.setting.mark.listener;

import java.awt.Window;
import java.awt.event.ComponentEvent;
import java.awt.event.ComponentListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;

import javax.swing.DefaultListModel;
import javax.swing.JComponent;
import javax.swing.JList;
import javax.swing.ListSelectionModel;
import javax.swing.SwingUtilities;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.TableModel;

import jp.co.pelvalix.equios.eqimp.ifc.data.acs.detail.AMarkDetailInfo;
import jp.co.pelvalix.equios.ui.common.bean.table.JXTableEx;
import jp.co.pelvalix.equios.ui.feature.imposition.setting.SettingModel;
import jp.co.pelvalix.equios.ui.feature.imposition.setting.accessory.setting.finishedarea.FinishedAreaAccessoryModel;
import jp.co.pelvalix.equios.ui.feature.imposition.setting.accessory.setting.plate.PlateAccessoryModel;
import jp.co.pelvalix.equios.ui.feature.imposition.setting.accessory.setting.sheet.SheetAccessoryModel;
import jp.co.pelvalix.equios.ui.feature.imposition.setting.accessory.sub.registermark.RegisterMarkTableModel;
import jp.co.pelvalix.equios.ui.feature.imposition.setting.accessory.sub.spinemark.SpineMarkTableModel;
import jp.co.pelvalix.equios.ui.feature.imposition.setting.mark.sub.MarkPropertyDlg;
import jp.co.pelvalix.equios.ui.feature.imposition.setting.mark.sub.MarkPropertyModel;
import jp.co.pelvalix.equios.ui.feature.imposition.setting.mark.sub.SubDialogManager;
import jp.co.pelvalix.equios.ui.feature.imposition.setting.mark.sub.other.OtherAccessoryPropertyDlg;
import jp.co.pelvalix.equios.ui.feature.imposition.setting.mark.sub.registermark.RegisterMarkPropertyDlg;
import jp.co.pelvalix.equios.ui.feature.imposition.setting.mark.sub.registermark.RegisterMarkPropertyPanel;
import jp.co.pelvalix.equios.ui.feature.imposition.setting.mark.sub.spinemark.SpineMarkPropertyDlg;
import jp.co.pelvalix.equios.ui.feature.imposition.setting.mark.sub.spinemark.SpineMarkPropertyPanel;
import jp.co.pelvalix.equios.ui.feature.impositionmgr.mark.Mark;

/**
 *
 * マークが選択された際に、それに対応するマークのプロパティダイアログを表示する
 * 場合のリスナー
 */
@SuppressWarnings("deprecation")
public class MarkSelectionListener implements ListSelectionListener, FocusListener {
    
    // ---------------------------------------------
    // メンバ変数
    // ---------------------------------------------
    /** 選択対象のコンポーネント */
    private JComponent mComponent = null;
    
    /** 親ウィンドウ */
    private Window mWindow = null;
    
    /** 本クラスからMarkPropertyDlgを表示する場合の種別 */
    private Mark.TYPE mMarkType = null;
    
    /** 選択対象のモデルデータ */
    private SettingModel mModel = null;
    
    /** 編集可フラグ */
    private boolean mIsEditable = true;
    
    /** 選択インデックス */
    private int mSelectIndex = -1;
    
    /** ダイアログ */
    MarkPropertyDlg mDialog = null;
    /**
     * Optional; when set, it receives the dialog (possibly null) each time the dialog is shown or
     * hidden.
     */
    SubDialogManager mManager = null;
    
    // ---------------------------------------------
    // コンストラクタ、初期化
    // ---------------------------------------------
    /**
     * コンストラクタ
     * 
     * @param component 選択対象のコンポーネント
     * @param type 本クラスからMarkPropertyDlgを表示する場合の種別
     * @param model 選択対象のモデルデータ
     * @param isEditable 編集可フラグ
     */
    public MarkSelectionListener(JComponent component, Mark.TYPE type, SettingModel model,
            boolean isEditable) {
        mComponent = component;
        
        mMarkType = type;
        mModel = model;
        
        mIsEditable = isEditable;
        
        // init registers a listener on mComponent, so it has to run after the component has been
        // assigned above.
        init();
    }
    
    /**
     * 初期化
     */
    private void init() {
        // 選択対象のコンポーネントが非表示になった場合、MarkPropertyDlgも閉じる。
        if (getTagert() != null) {
            // Hiding the target (for example when its tab or panel is closed) also hides the
            // dialog; with a null target no listener is added.
            getTagert().addComponentListener(new ComponentListener() {
                public void componentShown(ComponentEvent e) { }
                public void componentResized(ComponentEvent e) { }
                public void componentMoved(ComponentEvent e) { }
                public void componentHidden(ComponentEvent e) {
                    // Hiding never creates a dialog, because getPropertyDialog(false) only returns
                    // one that already exists.
                    setVisiblePropartyDlg(false);
                }
            });
        }
    }
    
    // ---------------------------------------------
    // getter、setter
    // ---------------------------------------------
    /**
     * 対象とするコンポーネントを返す。
     * 
     * @return JComponent
     */
    public JComponent getTagert() {
        return mComponent;
    }
    
    /**
     * 対象とするデータ群を持つデータモデルを返す。
     * 
     * @return SettingModel
     */
    public SettingModel getModel() {
        return mModel;
    }
    
    /**
     * コンポーネントの編集可フラグを返す。
     * 
     * @return boolean
     */
    public boolean isEditable() {
        return mIsEditable;
    }
    
    /**
     * @return SubDialogManager を戻します。
     */
    public SubDialogManager getManager() {
        return mManager;
    }

    /**
     * @param manager 設定する SubDialogManager。
     */
    public void setManager(SubDialogManager manager) {
        this.mManager = manager;
    }
    
    // ---------------------------------------------
    // publicメソッド
    // ---------------------------------------------
    /* FocusListenerの実装 */
    public void focusGained(FocusEvent e) {
        int selectIndex = -1;
        
        if (e.getSource() != null) {
            selectIndex = getSelectIndex(e.getSource());
            // -2 means the source is neither a ListSelectionModel nor a JList, so the event is
            // dropped without touching mSelectIndex.
            if (selectIndex == -2) {
                return;
            }

            // Re-selecting the row already on show skips reloading the mark info and re-packing;
            // if the dialog was closed, the same index opens it again.
            if (mSelectIndex == selectIndex && mDialog != null && mDialog.isVisible()) {
                return;
            }
            
            mSelectIndex = selectIndex;
            
            // -1 covers both an empty selection and a multiple one, for example rows 2 to 4 give
            // min 2 and max 4, so the dialog is hidden.
            if (mSelectIndex == -1) {
                setVisiblePropartyDlg(false);
            } else {
                // The dialog is loaded before it is shown, so it never appears with the previous
                // mark's data.
                updatePropertyDialog();
                
                setVisiblePropartyDlg(true);
            }
        }
    }
    /* FocusListenerの実装 */
    public void focusLost(FocusEvent e) { }
    
    /* ListSelectionListenerの実装 */
    public void valueChanged(ListSelectionEvent e) {
        // Same steps as focusGained, so a selection change and a focus change on the same row lead
        // to the same dialog state.
        int selectIndex = -1;
        
        if (e.getSource() != null) {
            selectIndex = getSelectIndex(e.getSource());
            if (selectIndex == -2) {
                return;
            }

            if (mSelectIndex == selectIndex && mDialog != null && mDialog.isVisible()) {
                return;
            }
            
            mSelectIndex = selectIndex;
            
            if (mSelectIndex == -1) {
                setVisiblePropartyDlg(false);
            } else {
                updatePropertyDialog();
                
                setVisiblePropartyDlg(true);
            }
        }
    }

    
    // ---------------------------------------------
    // privateメソッド
    // ---------------------------------------------
    
    /**
     * 各マークのプロパティダイアログの表示の切り分けを行う。
     * 
     * @param isVisible 表示可否区分。表示する場合は、true。
     */
    private void setVisiblePropartyDlg(boolean isVisible) {
        // When hiding, this returns the existing dialog or null, and the manager's current dialog
        // is updated either way.
        MarkPropertyDlg dialog = getPropertyDialog(isVisible);

        if (getManager() != null) {
            getManager().setCurrentDlg(dialog);
        }
        
        // Packing after the visibility change resizes the dialog to the content that setMarkInfo
        // has just loaded.
        if (dialog != null) {
            dialog.setVisible(isVisible);
            dialog.pack();
            if (!isVisible) {
                dialog = null;
            }
        }
    }
    
    /**
     * MarkPropertyDlgを生成して返す。
     * 
     * 表示可否区分がtrue時のみ、生成を行う。
     * 既に本クラスでMarkPropertyDlgを生成している場合は、以前生成したものを返す。
     * 
     * @param isVisible 表示可否区分。表示する場合はtrue
     * @return MarkPropertyDlg
     */
    private MarkPropertyDlg getPropertyDialog(boolean isVisible) {
        // A dialog is built only on the first show; every later call reuses it whatever isVisible
        // is.
        if (mDialog == null && isVisible) {
            if (mWindow == null) {
                // The window is resolved once and cached. The casts below require the target to
                // sit inside a java.awt.Dialog.
                mWindow = SwingUtilities.getWindowAncestor(getTagert());
            }
            
            // Switching on the enum needs a non-null mMarkType.
            switch (mMarkType) {
                case REGISTER_MARK :
                    // The register-mark panel's offset section is hidden, then the dialog is
                    // packed so its size leaves that section out.
                    mDialog = new RegisterMarkPropertyDlg((java.awt.Dialog)mWindow, isEditable());
                    ((RegisterMarkPropertyPanel) mDialog.getPnlMain()).getPnlOffSet().setVisible(false);
                    mDialog.pack();
                    break;
                case SPINE_MARK :
                    // Same as the register-mark case, with the spine-mark panel's offset section
                    // hidden.
                    mDialog = new SpineMarkPropertyDlg((java.awt.Dialog)mWindow, isEditable());
                    ((SpineMarkPropertyPanel) mDialog.getPnlMain()).getPnlOffSet().setVisible(false);
                    mDialog.pack();
                    break;
                case COLOR_BAR :
                    // COLOR_BAR, INFORMATION, ACCESSORY, SIMPLE_ACCESSORY and BARCODE all share
                    // OtherAccessoryPropertyDlg.
                    mDialog = new OtherAccessoryPropertyDlg((java.awt.Dialog)mWindow, isEditable());
                    break;
                case INFORMATION :
                    mDialog = new OtherAccessoryPropertyDlg((java.awt.Dialog)mWindow, isEditable());
                    break;
                case ACCESSORY :
                    mDialog = new OtherAccessoryPropertyDlg((java.awt.Dialog)mWindow, isEditable());
                    break;
                case SIMPLE_ACCESSORY :
                    mDialog = new OtherAccessoryPropertyDlg((java.awt.Dialog)mWindow, isEditable());
                    break;
                case BARCODE :
                    mDialog = new OtherAccessoryPropertyDlg((java.awt.Dialog)mWindow, isEditable());
                    break;
                // Any other type leaves mDialog null, so nothing is shown and the manager is given
                // null.
                default:
                    break;
            }
        }
        
        // モデルのパラメーターを設定
        if (mDialog != null && getModel() != null) {
            // This runs on every call, hides included, so the dialog model always carries the
            // setting model's current service and signature data.
            mDialog.getModel().setEQImpositionService(getModel().getEQImpositionService());
            mDialog.getModel().setSignatureData(getModel().getSignatureData());
            
            // 親の種別を設定
            mDialog.getModel().setParentType(getParentType());
        }
        
        return mDialog;
    }
    
    /**
     * 親が持つ種別を返す。
     *
     * @return 親が持つ種別
     */
    private MarkPropertyModel.PARENT_TYPE getParentType() {
        // The checks go finished area, then sheet, then plate; any other SettingModel is treated
        // as FOLD.
        if (getModel() instanceof FinishedAreaAccessoryModel) {
            return MarkPropertyModel.PARENT_TYPE.FINISHEDAREA;
        }
        if (getModel() instanceof SheetAccessoryModel) {
            return MarkPropertyModel.PARENT_TYPE.SHEET;
        }
        if (getModel() instanceof PlateAccessoryModel) {
            return MarkPropertyModel.PARENT_TYPE.PLATE;
        }
        
        return MarkPropertyModel.PARENT_TYPE.FOLD;
    }

    /**
     * 選択されたマークのMarkPropertyDlgの再編集を行う。
     */
    private void updatePropertyDialog() {
        // mSelectIndex is 0 or more here, because both event handlers call this only after ruling
        // out -1 and -2.
        AMarkDetailInfo markInfo = getMarkInfo(mSelectIndex);
        
        // A dialog is created only when mark info was found. If none was found and a dialog
        // already exists, it is given null.
        MarkPropertyDlg dialog = getPropertyDialog(markInfo != null);
        if (dialog != null) {
            dialog.setMarkInfo(markInfo);
        }
    }
    
    /**
     * 選択インデックスを返す。
     * 
     * マークリストが、複数選択可能であるため、その選択インデックスを求める。
     * 選択インデックスが無い場合、または選択インデックスが複数の場合は-1、
     * 対象外のソースの場合は-2を返す。
     * 
     * @param source ListSelectionModel または JList
     * @return int 0以上:インデックス、-1:未選択または複数選択、-2:対象外
     */
    protected int getSelectIndex(Object source) {
        // Starts as -2, so any source type not handled below is reported as unsupported.
        int minIndex = -2;
        
        if (source instanceof ListSelectionModel) {
            ListSelectionModel listSelectionModel = (ListSelectionModel)source;
            if (listSelectionModel != null) {
                // One selected row has equal min and max, for example 3 and 3 give 3, while 3 and
                // 5 give -1. An empty selection has both at -1 and so also yields -1.
                if (listSelectionModel.getMinSelectionIndex() == listSelectionModel.getMaxSelectionIndex()) {
                    minIndex = listSelectionModel.getMinSelectionIndex();
                } else {
                    minIndex = -1;
                }
            }
        } else if (source instanceof JList) {
            // The JList branch uses the same min-equals-max rule, read from the list instead of
            // its selection model.
            JList list = (JList)source;
            if (list.getMinSelectionIndex() == list.getMaxSelectionIndex()) {
                minIndex = list.getMinSelectionIndex();
            } else {
                minIndex = -1;
            }
        }
        
        return minIndex;
    }
    
    /**
     * 選択されたインデックスのマーク情報を返す。
     * 
     * インデックスが無効である場合は、nullを、有効な場合はインデックスで指定された
     * マーク情報を返す。
     * 
     * @param inIndex インデックス
     * @return AMarkDetailInfo
     */
    protected AMarkDetailInfo getMarkInfo(int inIndex) {
        AMarkDetailInfo markInfo = null;
        int index = inIndex;
        // -1 yields null; -2 never reaches here, because both event handlers return early on it.
        if (index != -1) {
            JComponent target = getTagert();
            if (target != null) {
                // テーブルからの選択の場合
                if (target instanceof JXTableEx) {
                    // The index is used directly as a position in the register-mark or spine-mark
                    // info list. Any other table model, or a null info list, yields null.
                    TableModel tableModel = ((JXTableEx)target).getModel();
                    if (tableModel != null) {
                        if (tableModel instanceof RegisterMarkTableModel
                                && ((RegisterMarkTableModel)tableModel).getRegisterMarkInfo() != null) {
                            markInfo = (AMarkDetailInfo)((RegisterMarkTableModel)tableModel).getRegisterMarkInfo().get(index);
                        } else if (tableModel instanceof SpineMarkTableModel
                                && ((SpineMarkTableModel)tableModel).getSpineMarkInfo() != null) {
                            markInfo = (AMarkDetailInfo)((SpineMarkTableModel)tableModel).getSpineMarkInfo().get(index);
                        }
                    }
                
                // リストからの選択の場合
                } else if (target instanceof JList) {
                    // The list model has to be a DefaultListModel, and only elements that are
                    // AMarkDetailInfo are returned.
                    DefaultListModel model = (DefaultListModel)((JList) target).getModel();
                    if (model != null) {
                        Object obj = model.getElementAt(index);
                        if (obj instanceof AMarkDetailInfo) {
                            markInfo = (AMarkDetailInfo)obj;
                        }
                    }
                }
            }
        }
        
        return markInfo;
    }
}
