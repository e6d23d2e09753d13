/*
 * Static helpers for the parts list window that track cut and copy state, build the transferables
 * used to insert parts into layout editors, and run update, rename and move operations on parts
 * tree nodes, reporting failures through UiUtil dialogs. State is shared only through static
 * fields: lazily created transfer handlers, an empty comparison transferable, and a backup of the
 * last cut or copied contents. Cut detection combines that backup with the copy/cut handler's
 * current action. Rename and move turn a duplicate-file ServiceException into a user prompt or a
 * specific message, and the getErrMsg and getChkMsg methods supply the message text.
 */
package jp.co.pelvalix.equios.ui.feature.impdetail.window.partslist;

import java.awt.Component;
import java.awt.Cursor;
import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.io.IOException;
import java.util.List;
import java.util.Vector;

import javax.swing.TransferHandler;

import jp.co.pelvalix.equios.eqimp.impdetail.common.data.entity.IElement;
import jp.co.pelvalix.equios.eqimp.impdetail.common.data.entity.IFWObject;
import jp.co.pelvalix.equios.eqimp.impdetail.data.entity.DirectoryPartsTreeNode;
import jp.co.pelvalix.equios.eqimp.impdetail.data.entity.PartsTreeNode;
import jp.co.pelvalix.equios.eqimp.impdetail.exception.ServiceException;
import jp.co.pelvalix.equios.eqimp.impdetail.manager.SystemManager;
import jp.co.pelvalix.equios.eqimp.impdetail.ui.common.module.ILayoutDocumentEditor;
import jp.co.pelvalix.equios.ui.feature.impdetail.common.resource.ImpDetailResource;
import jp.co.pelvalix.equios.ui.feature.impdetail.common.standard.ListTransferHandler;
import jp.co.pelvalix.equios.ui.feature.impdetail.common.util.UiUtil;

public class PartsListWindowUtil {

	/**
	 * Created on first request by getCopyCutTransferHandler and then reused; the cut and copy
	 * checks below read its action.
	 */
	private static CopyCutTransferHandler mCopyCutHandler = null;


	private static DefaultTransferable mDefaultTr = null;

	/**
	 * Backup of the last cut or copied contents, set by callers through
	 * setBackupClipBoardContents; the cut and flavor checks read this field rather than the system
	 * clipboard.
	 */
	private static Transferable mClipBordTr = null;

	private static ListTransferHandler mListHandler = null;

	/**
	 * Lazily creates one ListTransferHandler and returns that same instance on every later call.
	 */
	public static ListTransferHandler getListTransferHandler(){
		if(mListHandler == null){
			mListHandler = new ListTransferHandler();
		}
		return mListHandler;
	}

	public static CopyCutTransferHandler getCopyCutTransferHandler() {
		if(mCopyCutHandler == null){
			mCopyCutHandler = new CopyCutTransferHandler();
		}
		return mCopyCutHandler;
	}

	/**
	 * Elements must be PartsTreeNode instances or the cast throws ClassCastException. Directory
	 * nodes are skipped, and each remaining node's object is passed through createTypePropObject.
	 * An empty input produces a transferable whose data is null, not an empty array.
	 */
	public static InsertFWObjectTransferable createInsertFWObjectTransferable(List treeNodes){
		IFWObject[] fWObjects = null;
		if(!UiUtil.isEmpty(treeNodes)){
			List targetObject = new Vector();
			PartsTreeNode node = null;
			for(int i = 0; i < treeNodes.size(); i++ ){
				node = (PartsTreeNode)treeNodes.get(i);
				if(node instanceof DirectoryPartsTreeNode){
					continue;
				}
				targetObject.add(createTypePropObject(node.getFWObject()));
			}
			fWObjects = (IFWObject[])targetObject.toArray(new IFWObject[targetObject.size()]);
		}
		return new InsertFWObjectTransferable(fWObjects);
	}

	/**
	 * クリップボードと比較すための空のトランスファオブジェクトを<br>
	 * 取得します。<br>
	 * @return 空のトランスファオブジェクト
	 */
	public static DefaultTransferable getDefaultTransferable(){
		if(mDefaultTr == null){
			mDefaultTr = new DefaultTransferable();
		}
		return mDefaultTr;
	}

	public static boolean isClipBoardCutAction() {
		// Reports a cut when the shared copy/cut handler's action equals TransferHandler.MOVE; the
		// copy check below compares the same action against COPY.
		return getCopyCutTransferHandler().getAction() == TransferHandler.MOVE;
	}

	public static boolean isClipBoardCopyAction() {
		return getCopyCutTransferHandler().getAction() == TransferHandler.COPY;
	}


	/**
	 * システムクリップボードを取得します。<br>
	 * @param component 指定クリップボードが所有するためのコンポーネント
	 * @return クリップボード
	 */
	public static Clipboard getClipboard(Component component) {
		// A null component yields a null clipboard.
		if( component == null ){
			return null;
		}
		return component.getToolkit().getSystemClipboard();
	}

	/**
	 * 使用者によって最後に切り取った、またはコピーしたクリップボードの内容を<br>
	 * 保持します。
	 * @param tr 切り取ったまたはコピーした内容
	 */
	public static void setBackupClipBoardContents(Transferable tr){
		mClipBordTr = tr;
	}

	/**
	 * 使用者によって最後に切り取った、またはコピーしたクリップボードの内容を<br>
	 * 取得します。
	 * @return tr 切り取ったまたはコピーした内容を返します。
	 */
	public static Transferable getBackupClipBoardContents(){
		return mClipBordTr;
	}

	/**
	 * システムクリップボードから指定コンポーネントで転送されている<br>
	 * Transferableを取得します。<br>
	 * @param component Transferableが転送されているコンポーネント
	 * @return Transferable
	 */
	public static Transferable getClipBoardContents(Component component) {
		return getClipBoardContents(getClipboard(component), component);
	}

	/**
	 * 指定クリップボードから指定コンポーネントで転送されている<br>
	 * Transferableを取得します。<br>
	 * @param clipboard クリップボード
	 * @param component Transferableが転送されているコンポーネント
	 * @return Transferable
	 */
	public static Transferable getClipBoardContents(Clipboard clipboard,
	                                          Component component) {
		Transferable tr = null;
		try {
			// getContents throws IllegalStateException when the clipboard is unavailable; in that
			// case null is returned.
			tr = clipboard.getContents(component);
		} catch (IllegalStateException e) {
			// Clipboard currently unavailable.
		}
		return tr;
	}

	/**
	 * Only the backed-up contents are examined, so this returns true only when the last cut or
	 * copy offered the copy/cut flavor.
	 */
	public static boolean isCopyCutDataFlavorSupported(Component component){
		Transferable cipTr = getBackupClipBoardContents();
		if(cipTr == null) {
			return false;
		}
		if(cipTr.isDataFlavorSupported(CopyCutTransferHandler.mCopyCutDataFlavor)){
			return true;
		}
		return false;
	}

	public static boolean isCutting(){
		return isCutting(getBackupClipBoardContents());
	}

	/**
	 * Both conditions are needed: the contents must carry the copy/cut flavor and the handler's
	 * last action must be MOVE. Copied contents with the same flavor therefore return false.
	 */
	public static boolean isCutting(Transferable tr){
		if(tr == null) {
			return false;
		}
		if(tr.isDataFlavorSupported(CopyCutTransferHandler.mCopyCutDataFlavor)){
			if(isClipBoardCutAction()){
				return true;
			}
		}
		return false;
	}

	/**
	 * Matches by reference identity (==) against the nodes in the backed-up cut contents, so an
	 * equal but different object is not treated as being cut. Any failure while reading the
	 * transfer data yields false.
	 */
	public static boolean isCutting(IElement element){
		if(element == null){
			return false;
		}
		Transferable tr = getBackupClipBoardContents();
		if(!isCutting(tr)){
			return false;
		}
		try {
			PartsTreeNode[] trans  = (PartsTreeNode[])tr.getTransferData(CopyCutTransferHandler.mCopyCutDataFlavor);
			if(UiUtil.isEmpty(trans)){
				return false;
			}
			for(int i = 0; i < trans.length;i++){
				if(element == trans[i]){
					return true;
				}
			}
		}catch(Exception e){
		}

		return false;

	}

	/**
	 * ミドルオブジェクトを複製し、タイプを初期化して<br>
	 * 返します。<br>
	 * @param fw ミドルオブジェクト
	 * @return ミドルオブジェクト
	 */
	public static IFWObject createTypePropObject(IFWObject fw){
		if(fw == null){
			return null;
		}
		// The type and editable setters are applied to the result of cloneFWObject, not to fw
		// itself.
		IFWObject target = fw.cloneFWObject();
		target.setPropertyType(0);
		target.setEditable(true);
		return target;
	}
	/**
	 * Stops at the first node whose update fails and returns false, so later nodes are not
	 * updated. A list that UiUtil.isEmpty reports as empty counts as success.
	 */
	public static boolean update(List targets, Component parent,boolean isUserInteraction){
		if(UiUtil.isEmpty(targets)){
			return true;
		}
		for(int i = 0; i < targets.size(); i++){
			if(!update((PartsTreeNode)targets.get(i),parent,isUserInteraction)){
				return false;
			}
		}
		return true;
	}

	/**
	 * 最新ファイルに更新したい部品の更新を行います。<br>
	 * @param target 更新対象の部品
	 * @param parent ダイアログ関係の親になるコンポーネント
	 * @param isUserInteraction ユーザインターラクションの有無
	 */
	public static boolean update(PartsTreeNode target,Component parent,boolean isUserInteraction){
		if(target == null){
			return true;
		}
		try {
			// Nodes already at the latest state are skipped and still count as success.
			if(!target.isLatest()){
				target.update();
			}
			return true;
		}catch(ServiceException se){
			// A ServiceException shows the "file does not exist" dialog only when
			// isUserInteraction is true. Any other exception is logged without a dialog.
			if(isUserInteraction){
				UiUtil.showErrorDialog( parent, getErrMsgFileNotExist());
			}
			return false;
		}catch(Exception e){
            SystemManager.log().thrown(e);
			return false;
		}
	}

	/**
	 *  指定のファイルノードの名称を指定の名称に変更します<br>
	 *  また拡張子が重複している場合は何度でも削除するので注意してください。<br>
	 * @param node ファイルノード
	 * @param rename 変更名称
	 * @return
	 */
	public static boolean renamePartsDoc(PartsTreeNode node, String rename, String[] viewKeyCharacter, Component parent){

		if(node == null){
			return false;
		}
		// errOldName keeps the full original name, extension included, for the duplicate-name
		// dialog, while oldName may be stripped below.
		String oldName = node.property().name();
		String errOldName = oldName;

		if(rename != null ){

			// For files only, each view key is stripped from both the new and old names, at most
			// one trailing occurrence per key. For example, "a.txt.txt" with keys [".txt"] becomes
			// "a.txt".
			if(!isFolder(node) && !UiUtil.isEmpty(viewKeyCharacter)){

				for(int i = 0; i < viewKeyCharacter.length; i++){
					//指定の名称は重複している可能性があるので注意すること
					rename = removeExtention(rename,viewKeyCharacter[i]);
					oldName = removeExtention(oldName,viewKeyCharacter[i]);
				}
			}
		}

		// An unchanged name after stripping is not an error; it returns false without a dialog.
		if(UiUtil.isEqual2(rename,oldName)){
			return false;
		}

		if(!isSupportedFileName(rename,parent)){
			return false;
		}

		// The node's current extension is re-appended. For a node "plan.xml" renamed to
		// "draft.xml" with keys [".xml"], the result is "draft" + ".xml" = "draft.xml".
		if(!isFolder(node)){
			rename = rename + getExtention(node);
		}

		// 変更
		try {
			node.renamePartsDoc(rename);
			return true;
		}catch(ServiceException e){
			// A duplicate-name error gets its own titled dialog that names the original file;
			// every other ServiceException shows the generic rename failure.
			if(isExistsFile(e)){
				UiUtil.showErrorDialog( parent,ImpDetailResource.getValue("title.Error.Renaming"),
	        			ImpDetailResource.getValue("msg.err.CannotRenameFileBecauseDuplicateFileName",errOldName));
			}else{
				UiUtil.showErrorDialog( parent, getErrMsgRename());
			}
		}
		return false;
	}

	/**
	 * Processes each node independently. Non-editable nodes are only collected, and a successfully
	 * moved node is removed from oldSelectedPartsNode and deselected. Failures are reported in at
	 * most two dialogs after the loop, non-editable nodes first.
	 */
	public static void move(List moveNodes,PartsTreeNode parentNode,List oldSelectedPartsNode, Component owner){
		Vector errTarget = new Vector();
		Vector notEditTarget = new Vector();
		for(int i = 0; i < moveNodes.size(); i++){
			PartsTreeNode target = (PartsTreeNode)moveNodes.get(i);
			try {
				if(!target.isEditable()){
					notEditTarget.add(target);
					continue;
				}
				// The first attempt passes false and, when the target file already exists, relies
				// on a ServiceException that isExistsFile recognizes.
				target.move(parentNode,false);
				oldSelectedPartsNode.remove(target);
				// 選択を解除
				target.setSelected(false);
			}catch(ServiceException e){
				if(!isExistsFile(e)){
					errTarget.add(target);
				}else{
					// When the user confirms, the move is retried with true. When the user
					// declines, the node is left in place and is reported in neither list.
					if(UiUtil.showYesNoDialog(
							owner,
			            	ImpDetailResource.getValue("title.Confirm.Overwrite"),
			            	getChkMsgOverwite(getFileName(target)))){
						try{
							target.move(parentNode,true);
							oldSelectedPartsNode.remove(target);
							// 選択を解除
							target.setSelected(false);
						}catch(ServiceException e1){
							errTarget.add(target);
						}catch(Exception e1){
							e1.printStackTrace();
							errTarget.add(target);
						}
					}
				}
			}catch(Exception e){
				e.printStackTrace();
				errTarget.add(target);
			}
		}
		if(!UiUtil.isEmpty(notEditTarget)){
			UiUtil.showErrorDialog(owner, getErrMsgDCS2MultiMove(notEditTarget));
		}
		if(!UiUtil.isEmpty(errTarget)){
			UiUtil.showErrorDialog(owner, getErrMsgMove(errTarget));
		}
	}

   public static boolean isSupportedFileName(String fileName,Component parent){
    	return UiUtil.isSupportedFileName(
    			fileName,
    			ImpDetailResource.getValue("word.FileName"),
    			parent);
    }


	public static String getFileName(PartsTreeNode node){
		if(node == null){
			return null;
		}
		return node.property().name();
	}

	/**
	 * 拡張子を返します<br>
	 * "." を含みます
	 * @param node
	 * @return
	 */
	public static String getExtention(PartsTreeNode node){
		if(node == null){
			return null;
		}
		String name = node.property().name();
		if(name == null){
			return null;
		}
		// Everything from the last dot is returned, dot included. "doc.xml" gives ".xml",
		// "a.tar.gz" gives ".gz", and a name without a dot gives "".
		int s = name.lastIndexOf(".");
		if(s == -1){
			s = name.length();
		}
		String ext = name.substring(s,name.length());
		return ext;
	}

	/**
	 * Folder names are returned whole, because a dot in a folder name is not treated as an
	 * extension.
	 */
	public static String getFileNameNotExtention(PartsTreeNode node){
		if(node instanceof DirectoryPartsTreeNode){
			return getFileName(node);
		}
		return removeExtention(getFileName(node));
	}

	/**
	 * Cuts at the last dot, so "a.tar.gz" becomes "a.tar" and a name without a dot is returned
	 * unchanged.
	 */
	private static String removeExtention(String nodeName){
		if(nodeName == null){
			return null;
		}
		int lastIndexOf = nodeName.lastIndexOf(".");
		if(lastIndexOf == -1){
			lastIndexOf = nodeName.length();
		}
		return nodeName.substring(0, lastIndexOf);
	}

	/**
	 * The match ignores case but cuts the original string. For example, ("Foo.TXT", ".txt") finds
	 * ".txt" at index 3; the tail ".TXT" has length 4, equal to the key's length, so the result is
	 * "Foo".
	 */
	public static String removeExtention(String str,String ext){
		if(ext == null || str == null ){
			return str;
		}
		String vs = str.toLowerCase();
		String viewKey = ext.toLowerCase();

		// A name that consists only of the key, such as ".txt", is returned unchanged rather than
		// emptied.
		if(UiUtil.isEqual(vs,viewKey)){
			return str;
		}

		int si = vs.lastIndexOf(viewKey);
		if(si == -1){
			si = 0;
		}
		String end = str.substring(si, str.length());
		// A tail longer than the key means the key is not at the end of the string. For example,
		// "a.txt.bak" with ".txt" gives the tail ".txt.bak" of length 8, so the string is returned
		// unchanged.
		if(end.length() != ext.length()){
			return str;
		}
		int lastIndexOf = vs.lastIndexOf(viewKey);
		if(lastIndexOf == -1){
			lastIndexOf = str.length();
		}
		return str.substring(0, lastIndexOf);
	}

    public static boolean isFolder(PartsTreeNode node){
        if(node == null){
        	return false;
        }
        if(node instanceof DirectoryPartsTreeNode){
        	return true;
        }
        return false;
    }


	/**
	 * Every non-folder node, including null, is treated as contents.
	 */
	public static boolean isContents(PartsTreeNode node){
		return !isFolder(node);
	}

	public static String createTooltipCreateTxt(String key) {
    	return ImpDetailResource.getValue("word.CreateParts", key);
	}

	/**
	 * 指定のオブジェクトを挿入可能なウィンドウが存在するかどうかを<br>
	 * 調べて返します。<br>
	 * @param fwObje オブジェクト
	 * @return true 挿入可能,false 挿入不可能
	 */
	public static boolean isInsertObjectLayoutWindow(IFWObject fwObje){

		// Returns true as soon as any open layout document editor reports canInsert for the
		// object, and false when no editors are open.
		ILayoutDocumentEditor[] editors = SystemManager.window().getLayoutDocumentEditor();
		if(UiUtil.isEmpty(editors)){
			return false;
		}
		for(int i = 0; i < editors.length; i++){
			if(editors[i].canInsert(fwObje)){
				return true;
			}
		}
		return false;
	}

	/**
	 * 指定のデータから挿入可能なオブジェクトを抽出して返します。<br>
	 * @param tr データ
	 * @return
	 */
	public static IFWObject[] getInsertObjects(Transferable tr){
		// The counterpart of InsertFWObjectTransferable. A missing flavor, any exception, or data
		// that is not an IFWObject array all yield null.
		if(tr == null){
			return null;
		}

		Object targetObj = null;
		try{
			targetObj = tr.getTransferData(ListTransferHandler.mObjectFlavor);
		}catch(Exception e){
			return null;
		}

		if(targetObj instanceof IFWObject[]){
			return (IFWObject[])targetObj;
		}
		return null;
	}

	public static boolean isExistsFile(ServiceException se){
		int errType = se.getSecondaryID();
		// ファイル重複を示すエラー番号
		if(errType == 10220
				|| errType == 10230){
			return true;
		}
		return false;
	}


	public static String createErrNames(List target){
		if(target == null){
			return null;
		}
		return createErrNames(
				(PartsTreeNode[])target.toArray(
				new PartsTreeNode[target.size()]));
	}

	public static String createErrNames(PartsTreeNode[] target){
		if(UiUtil.isEmpty(target)){
			return null;
		}
		String[] names = new String[target.length];
		for(int i = 0; i < target.length; i++){
			names[i] = getFileName(target[i]);
		}
		return createErrNames(names);
	}

	/**
	 * Each of the first ten names goes on its own line, indented with six spaces. From the
	 * eleventh name on, a single continuation marker replaces the rest. For example, 12 names
	 * produce 10 lines plus the marker, and an empty array gives "".
	 */
	public static String createErrNames(String[] targets){
		StringBuffer buf = new StringBuffer();
		for(int i = 0; i < targets.length; i++){
			if(i >= 10){
				buf.append("         :");
				break;
			}
			buf.append("      ");
			buf.append(targets[i]);
			buf.append("\n");
		}
		return buf.toString();
	}

	/**
	 * Puts the message on the first line and the name list on the following lines.
	 */
	private static String createErrMsg(String main,String name){
		StringBuffer buf = new StringBuffer(main);
		buf.append("\n");
		buf.append(name);
		return buf.toString();
	}

	/**
	 * 部品ルートフォルダが見つからない場合のエラーメッセージを<br>
	 * 取得します。<br>
	 */
	public static String getErrMsgRootNotFind(String warn){
		return ImpDetailResource.getValue("msg.err.NotFoundPartsRootFolder",warn);
	}

	/**
	 * 部品の移動失敗時に表示するエラーメッセージを取得します。<br>
	 * @param failedTarget
	 * @return
	 */
	public static String getErrMsgMove(List failedTarget){
		return createErrMsg(ImpDetailResource.getValue("msg.err.FailedToMoveFile"),createErrNames(failedTarget));
	}

	/**
	 * 移動に際し、移動元と移動先のフォルダが同じ場合は移動できない。<br>
	 * この場合に表示するエラーメッセージを取得します。<br>
	 * @param failedTarget
	 * @return
	 */
	public static String getErrMsgNotMove(PartsTreeNode[] failedTarget){
		return createErrMsg(ImpDetailResource.getValue("msg.err.CannotMoveSameFile"), createErrNames(failedTarget));
	}

	/**
	 * 編集不可のため移動できない部品について<br>
	 * 表示するエラーメッセージを取得します。<br>
	 * @param failedTarget
	 * @return
	 */
	public static String getErrMsgDCS2MultiMove(List failedTarget){
		return createErrMsg(ImpDetailResource.getValue("msg.err.CannotMoveDCSFile"),createErrNames(failedTarget));
	}
	public static String getChkMsgDelete(Vector deleteFiles){
		return createErrMsg(ImpDetailResource.getValue("msg.inf.ConfirmRemoveFile"),createErrNames(deleteFiles));
	}

	public static String getChkMsgDeleteFolder(PartsTreeNode f){
		return ImpDetailResource.getValue("msg.inf.ConfirmRemoveAllFiles", getFileName(f));
	}
	public static String getErrMsgDelete(Vector deleteFiles){
		return createErrMsg(ImpDetailResource.getValue("msg.err.FailedToDeleteFile"),createErrNames(deleteFiles));
	}

	public static String getErrMsgCopy(Vector failFiles){
		return createErrMsg(ImpDetailResource.getValue("msg.err.FailedToCopyFile"),createErrNames(failFiles));
	}

	public static String getErrMsgRename(){
		return ImpDetailResource.getValue("msg.err.FailedToChangeFileName");
	}
	public static String getErrMsgCreate(String name){
		return ImpDetailResource.getValue("msg.err.FailedToCreateFile",name);
	}

	public static String getChkMsgOverwite(String name){
		return ImpDetailResource.getValue("msg.inf.ConfirmOverWriteFileByTarget",name);
	}

	public static String getChkMsgCreateOverwite(){
		return ImpDetailResource.getValue("msg.inf.ConfirmOverWriteFile");
	}

	public static String getChkMsgUpdate(){
		return ImpDetailResource.getValue("msg.inf.ConfirmUpdateFiles");
	}

	public static String getErrMsgUpdate(){
		return ImpDetailResource.getValue("msg.err.FailedToUpdateFileBecauseIsNotParent");
	}

	public static String getErrMsgFileNotExist(){
		return ImpDetailResource.getValue("msg.err.IsNotExistsFile");
	}

	public static String getErrMsgNotEdit(){
		return ImpDetailResource.getValue("msg.err.CannotEditFile");
	}
	public static String getErrMsgEditFaild(String displayNameParts){
		return ImpDetailResource.getValue(
				"msg.err.FailedToEditFile",
				displayNameParts);
	}



	/**
	 * 禁止カーソルを取得します。
	 *
	 * @return Cursor 禁止カーソル
	 */
	public static Cursor getProhibitionCursor(){
		// If loading the named system cursor throws, the default arrow cursor is returned instead.
		Cursor cursor = null;
		try{
			cursor= Cursor.getSystemCustomCursor("Invalid.32x32");
		}catch(Exception e){
			cursor = getDefaultCursor();
		}
		return cursor;
	}

	/**
	 * デフォルトカーソルを取得します。
	 *
	 * @return Cursor デフォルトカーソル
	 */
	public static Cursor getDefaultCursor(){
		return Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR);
	}


	//データを持たない空のTransferable
	static public class DefaultTransferable implements Transferable{

		/**
		 * Returns null rather than an empty array, so callers must handle a null flavor list.
		 */
		public DataFlavor[] getTransferDataFlavors() {
			return null;
		}

		public boolean isDataFlavorSupported(DataFlavor flavor) {
			return false;
		}

		public Object getTransferData(DataFlavor flavor)
		throws UnsupportedFlavorException, IOException {
			return null;
		}

	}

	//挿入情報<br>
	static class InsertFWObjectTransferable implements Transferable{

		/**
		 * Returned as is by getTransferData, so receivers get this same array reference.
		 */
		IFWObject[] mData;

		public InsertFWObjectTransferable(IFWObject[] data){
			mData = data;
		}

		public Object getTransferData(DataFlavor flavor)
				throws UnsupportedFlavorException {

			// Only ListTransferHandler.mObjectFlavor is accepted; any other flavor throws
			// UnsupportedFlavorException, as the Transferable contract expects.
			if (!isDataFlavorSupported(flavor)) {
				throw new UnsupportedFlavorException(flavor);
			}
			return mData;
		}

		public DataFlavor[] getTransferDataFlavors() {
			return new DataFlavor[]{ListTransferHandler.mObjectFlavor};
		}

		public boolean isDataFlavorSupported(DataFlavor flavor) {
			if(ListTransferHandler.mObjectFlavor.equals(flavor)){
				return true;
			}
			return false;
		}
	}


}
