/*
 * Keeps the fold selection while the selection tool changes. init takes a snapshot, by attribute
 * ID, of which folds are selected and super-selected, from the list a subclass supplies through
 * getAllRefFoldList. reselect later applies that state again and passes the chosen folds to both
 * the front and the back layout event panels. Each listed RefFold may have a connected fold on the
 * opposite side; init records IDs from both, and mFrontSel records whether the super-selected fold
 * was a listed fold or a connected one. init must run before reselect or getImpositionDocument,
 * because it stores the work area panel both of them use.
 */
package jp.co.pelvalix.equios.ui.feature.imposition.ganging.setting.foldfreelayout.command;

import java.awt.KeyboardFocusManager;
import java.awt.Window;
import java.util.ArrayList;
import java.util.List;

import jp.co.pelvalix.equios.eqimp.impdetail.common.data.entity.IFWObject;
import jp.co.pelvalix.equios.eqimp.impdetail.data.entity.LayoutDocument;
import jp.co.pelvalix.equios.eqimp.impdetail.data.entity.document.ImpositionDocument;
import jp.co.pelvalix.equios.eqimp.impdetail.data.entity.reffold.RefFold;
import jp.co.pelvalix.equios.ui.feature.impdetail.window.layout.eqimp.FreeLayoutEventPanel;
import jp.co.pelvalix.equios.ui.feature.impdetail.window.layout.eqimp.LayoutScrollPane;
import jp.co.pelvalix.equios.ui.feature.imposition.view.signature.workarea.WorkAreaPanel;

/**
 * 折の選択情報を選択ツール変更時でも保持し続ける為のクラス
 *
 */
public abstract class AbstractKeepFoldSelect {

    /** 親オブジェクトの面フラグ（true：表面　false：裏面）*/
    boolean mFrontSel;
    
    /** スーパ選択していたオブジェクトのID
     *  選択ツールに変更する際に、このオブジェクトを最初に選択状態にする */
    long mSuperSelID;

    /** 選択していたオブジェクトのリスト
     *  選択ツールに変更する際に、このリストの中から選択状態にする */
    List<Long> mSelectIDList = new ArrayList<Long>();
    
    /** 折の編集を行う際に、選択していたウィンドウ */
    Window mFocusWin;
    
    /** ワークエリアのパネル */
    private WorkAreaPanel mWorkAreaPanel;

    /**
     * ワークエリアパネルを保存し、折の選択情報を記録する
     * @param workAreaPanel ワークエリアパネル
     */
    public void init(WorkAreaPanel workAreaPanel){
        
        // Resets every field so that a repeated init does not mix with an earlier snapshot.
        mSuperSelID = -1;
        mSelectIDList.clear();
        mFrontSel=true;
        mFocusWin = null;
        
        mWorkAreaPanel = workAreaPanel;

        List<RefFold> refList = getAllRefFoldList();
        // A null list leaves the reset state: no super selection and no selected IDs.
        if(refList == null){
            return;
        }

        for(RefFold ref:refList){
            //スーパーセレクトしているszRefFoldを取得(裏の場合は面情報が「裏」となる)
            long id = ref.getAttID();
            if(ref.isSuperSelect() == true){
                // If several listed folds are super-selected, the last one seen wins.
                mSuperSelID = id;
            }
            //選択中ならば、配列へ組み入れ
            if(ref.isSelected() == true){
                mSelectIDList.add(id);
            }
            
            //裏面にスーパーセレクトしているかチェック
            RefFold connectRefFold = (RefFold)ref.getConnectObject();
            if(connectRefFold != null){
                id = connectRefFold.getAttID();
                if(connectRefFold.isSuperSelect() == true){
                    // Marks the super selection as lying on the connected side; nothing later in
                    // this loop sets it back to true.
                    mFrontSel = false;
                    mSuperSelID = id;
                }
                //選択中ならば、配列へ組み入れ
                if(connectRefFold.isSelected() == true){
                    mSelectIDList.add(id);
                }

            }
        }
    }
    
    /**
     * ワークエリアパネルから全てのRefFoldを取得する
     */    
    public abstract List<RefFold> getAllRefFoldList();
    
    /**
     * 折の選択を復元させる
     */
    public void reselect(){
        
        // Collects the folds that end up selected; this same list goes to both event panels.
        List<IFWObject> keepSelectObjects = new ArrayList<IFWObject>();
        if (keepSelectObjects == null) {
            return;
        }

        List<RefFold> refList = getAllRefFoldList();
        if (refList == null) {
            return;
        }

        RefFold tempRefFold;

        boolean FoldFound = false;
        // Starts as the recorded ID and is replaced when the fallback below finds the fold through
        // its connection.
        long superSelID = mSuperSelID;
        // スーパーセレクト対象の折を選択
        for (RefFold ref : refList) {
            //表または裏を設定
            tempRefFold = (mFrontSel == true) ? ref : (RefFold) ref.getConnectObject();
            if (tempRefFold == null) {
                continue;
            }
            // First pass: an exact ID match on the chosen side is super-selected and selected, and
            // the search stops at the first match.
            if (tempRefFold.getAttID() == mSuperSelID) {
                tempRefFold.setSuperSelect(true);
                tempRefFold.setSelected(true);
                keepSelectObjects.add(tempRefFold);
                FoldFound = true;
                break;
            }
        }

        //スーパーセレクト対象の折が無い場合、反対の折でSelectする。
        if(FoldFound == false){
            for (RefFold ref : refList) {
                //表または裏を設定
                tempRefFold = (mFrontSel == true) ? ref: (RefFold) ref.getConnectObject();
                if (tempRefFold == null) {
                    continue;
                }
                RefFold connectRefFold = (RefFold)tempRefFold.getConnectObject();
                if(connectRefFold == null){
                    continue;
                }
                if (connectRefFold.getAttID() == mSuperSelID) {
                    superSelID = tempRefFold.getAttID();
                    tempRefFold.setSuperSelect(true);
                    tempRefFold.setSelected(true);
                    keepSelectObjects.add(tempRefFold);
                    break;
                }
            }
        }

        //他の折の選択を解除。
        for (RefFold ref : refList) {
            //表または裏を設定
            tempRefFold = (mFrontSel == true) ? ref : (RefFold) ref.getConnectObject();
            if (tempRefFold == null) {
                continue;
            }
            long currentID = tempRefFold.getAttID();
            //スーパーセレクト対象の折以外は選択解除
            if (tempRefFold.getAttID() != superSelID) {
                tempRefFold.setSuperSelect(false);
                if (mSelectIDList.indexOf(currentID) != -1) {
                    // 選択中のオブジェクト
                    tempRefFold.setSelected(true);
                    keepSelectObjects.add(tempRefFold);
                } else {
                    // 選択中以外のオブジェクト
                    tempRefFold.setSelected(false);
                }
            }
        }
        //選択された折が無い場合、反対の折で選択済みの折があるかを判定
        if(mSelectIDList.size() != 0 && keepSelectObjects.size() == 0){
            for (RefFold ref : refList) {
                //表または裏を設定
                tempRefFold = (mFrontSel == true) ? ref: (RefFold) ref.getConnectObject();
                if(tempRefFold != null){
                    RefFold connectRefFold = (RefFold)tempRefFold.getConnectObject();
                    if(connectRefFold == null){
                        continue;
                    }
                    long currentID = connectRefFold.getAttID();
                    //スーパーセレクト対象の折以外は選択解除
                    if (currentID != mSuperSelID) {
                        tempRefFold.setSuperSelect(false);
                        if (mSelectIDList.indexOf(currentID) != -1) {
                            // 選択中のオブジェクト
                            tempRefFold.setSelected(true);
                            keepSelectObjects.add(tempRefFold);
                        } else {
                            // 選択中以外のオブジェクト
                            tempRefFold.setSelected(false);
                        }
                    
                    }
                }
            }            
        }
        //選択情報を表裏のパネルに設定
        LayoutScrollPane frontScrollPane = mWorkAreaPanel.getFrontWorkArea().getLayoutScrollPane();
        FreeLayoutEventPanel freeLayoutPanel = (FreeLayoutEventPanel) frontScrollPane.getLayeredPane().getLayoutEventPanel();
        // Both front and back panels get the same list, so the selection appears on either face.
        freeLayoutPanel.selectObject(keepSelectObjects);
        
        LayoutScrollPane backScrollPane = mWorkAreaPanel.getBackWorkArea().getLayoutScrollPane();
        freeLayoutPanel = (FreeLayoutEventPanel) backScrollPane.getLayeredPane().getLayoutEventPanel();
        freeLayoutPanel.selectObject(keepSelectObjects);

        //現在アクティブになっているウィンドウを取得する。
        KeyboardFocusManager keyManager = KeyboardFocusManager.getCurrentKeyboardFocusManager();
        if (keyManager == null) {
            // Without a keyboard focus manager, mFocusWin keeps its earlier value.
            return;
        }
        mFocusWin = keyManager.getActiveWindow();

    }
    
    /**
     * 面付ドキュメントの取得
     * 
     * @return ImpositionDocument 面付ドキュメント
     */
    public ImpositionDocument getImpositionDocument() {

        // Reads from whichever work area is current, so the result follows the face being shown.
        LayoutScrollPane scrollPane = mWorkAreaPanel.getCurrentWorkArea().getLayoutScrollPane();
        if(scrollPane == null){
            return null;
        }
        
        LayoutDocument layoutDocument = scrollPane.getLayoutDocument();
        if (layoutDocument == null) {
            return null; //通常あり得ない。
        }
        return layoutDocument.getImpositionDocument();
    }

}
