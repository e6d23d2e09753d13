/*
 * Keeps the current LayoutDocumentService together with an UnRedoKeeper that stores cloned
 * snapshots of it. keep and initUnRedo push a clone of the document into the keeper. undo and redo
 * replace the current document with a fresh clone of the snapshot the keeper returns, so editing
 * it never changes the stored history. clear empties the history, clears each stored snapshot and
 * drops both references, after which the other methods cannot be used.
 */
package jp.co.pelvalix.equios.eqimp.impdetail.data.client;

import java.io.Serializable;

import jp.co.pelvalix.equios.eqimp.impdetail.common.data.UnRedoKeeper;
import jp.co.pelvalix.equios.eqimp.impdetail.exception.ServiceException;

/**
 * ＵＮＤＯ，ＲＥＤＯ用フレームワーク用ドキュメントクラス
 *
 *
 */
public class UnRedoFWDocument implements Serializable {

    /** ドキュメント */
    private LayoutDocumentService mDoc = null;

    /** 履歴保存オブジェクト */
    private UnRedoKeeper mKeeper = new UnRedoKeeper();



    /**
     * コンストラクタ。
     *
     * <p>ここでフレームワーク用ドキュメントクラスをインスタンス化する。
     * ここでドキュメントに履歴情報を保持させる。
     *
     */
    public UnRedoFWDocument() {
        // Hands this wrapper to the new document.
        mDoc = new LayoutDocumentService(this);
    }

    /**
     * コンストラクタ。
     *
     * ドキュメントのロードまで行う。
     *
     * @param docName ドキュメント名
     */
    public UnRedoFWDocument(String docName) throws ServiceException {
        mDoc = new LayoutDocumentService(this);
        // A failed load propagates as ServiceException, so no object is constructed.
        mDoc.load(docName);
    }

    /**
     * クリア
     *
     * オブジェクトのインスタンスをクリアし、nullとする。
     */
    public void clear(){
        if ( mKeeper != null ){
            // Takes the stored snapshots before emptying the keeper, so each can still be cleared.
            // Every entry is cast to LayoutDocumentService, and any other object stored through
            // setData would throw ClassCastException.
            Object[] data = mKeeper.getAllData();
            mKeeper.clear();

            if (data != null){
                LayoutDocumentService doc =null;
                for (int i=0; i < data.length; i++){
                    doc = (LayoutDocumentService)data[i];
                    doc.clear();
                }
            }
        }

        // After this, keep, undo, redo, initUnRedo, setData, canUndo and canRedo all throw
        // NullPointerException.
        mKeeper = null;
        mDoc = null;
    }



    /**
     * ドキュメント取得
     *
     * @return
     */
    public LayoutDocumentService getDocument() {
        return mDoc;
    }

    /**
     * ドキュメント保存
     *
     * @return
     */
    public LayoutDocumentService[] keep() {
        // Stores a clone, so later edits to the current document do not change the snapshot.
        // Returns the entries the keeper dropped, or null.
        return setData(mDoc.cloneFWDocument());
    }


    /**
     * UNDO実行
     *
     * @return
     */
    public LayoutDocumentService undo() {

        if (mKeeper.canUndo()){
            // The current document becomes a new clone of the stored snapshot. Editing it
            // afterwards leaves the history entry intact, so the same step can be undone again.
            mDoc = (LayoutDocumentService)((LayoutDocumentService)mKeeper.undo()).cloneFWDocument();
        }

        return mDoc;
    }


    /**
     * REDO実行
     *
     * @return
     */
    public LayoutDocumentService redo() {

        if (mKeeper.canRedo()){
            mDoc = (LayoutDocumentService)((LayoutDocumentService)mKeeper.redo()).cloneFWDocument();
        }

        return mDoc;
    }

    /**
     * ＵＲコントローラ初期化
     *
     * @param docFW
     */
    public void initUnRedo(LayoutDocumentService docFW){

        // Undo, Redo情報の初期化
        mKeeper.clear();

        // Undo状態関係のためにフレームワークドキュメントを1つ保持する
        setData(docFW.cloneFWDocument());
        // The caller's document becomes the current one, while the keeper holds only its clone.
        mDoc = docFW;

    }

    /**
     *
     * データ登録。登録時に不要なデータがあれば戻り値として返す。
     *
     * @param data
     * @return
     */
    public LayoutDocumentService[] setData(Object data){
        Object[] obj = mKeeper.setData(data);

        if (obj == null || obj.length <=0){
            return null;
        }else {
            // Only the first returned entry is compared with the current document. When it is the
            // same object, nothing is returned, so the caller cannot clear the document in use.
            if(obj[0] == mDoc){
                return null;
            }

            LayoutDocumentService[] doc = new LayoutDocumentService[obj.length];
            for (int i=0; i< doc.length; i++){
                doc[i]= (LayoutDocumentService)obj[i];
            }

            return doc;
        }
    }

    /**
     * UNDO可能状態か
     * @return
     */
    public boolean canUndo(){
        return mKeeper.canUndo();
    }


    /**
     * REDO可能状態か
     * @return
     */
    public boolean canRedo(){
        return mKeeper.canRedo();
    }

}
