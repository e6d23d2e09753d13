/*
 * Copies the sections selected in the job detail frame, asking for a new name for each one.
 * copySection drops selected names that have no section property. It lists combine sections in a
 * warning dialog and never copies them. For each remaining target it shows a name dialog whose
 * result picks one of four actions: copy one (0), copy all remaining (1), skip (2) or bulk upload
 * (3). Names checked by checkName that fail are offered again for the same target. Copies run
 * through copyCommand, which starts a CopySectionResponse thread and a watcher whose final action
 * reports excluded names and selects the new sections. mListForSelection, mLastSelection and
 * mUploadFinalAction are shared per call, and that final action reads them.
 */
package jp.co.pelvalix.equios.ui.feature.jobdetail.section;

import java.util.ArrayList;
import java.util.List;

import javax.swing.JOptionPane;

import jp.co.pelvalix.equios.job.body.ctrl.base.JobResponseInterface;
import jp.co.pelvalix.equios.job.body.model.impl.xml.product.ProductProperty;
import jp.co.pelvalix.equios.job.body.model.impl.xml.section.SectionProperty;
import jp.co.pelvalix.equios.ui.common.bean.dialog.CopyNameInputDialog;
import jp.co.pelvalix.equios.ui.common.bean.dialog.DeleteConfirmDialog;
import jp.co.pelvalix.equios.ui.common.bean.dialog.JOptionPaneEx;
import jp.co.pelvalix.equios.ui.common.bean.dialog.ProgressDialog;
import jp.co.pelvalix.equios.ui.common.bean.dialog.ResponseResultDialog;
import jp.co.pelvalix.equios.ui.common.resource.lang.LangResource;
import jp.co.pelvalix.equios.ui.common.resource.lang.LangResourceHolder;
import jp.co.pelvalix.equios.ui.common.resource.system.SysResourceHolder;
import jp.co.pelvalix.equios.ui.common.util.NameUtilities;
import jp.co.pelvalix.equios.ui.common.util.guiproperties.GUIPropHolder;
import jp.co.pelvalix.equios.ui.common.util.responsewatcher.DefaultJobResponseWatcher;
import jp.co.pelvalix.equios.ui.common.util.responsewatcher.FinalAction;
import jp.co.pelvalix.equios.ui.feature.jobdetail.JobDetailFrame;
import jp.co.pelvalix.swc.util.ConverterCreater;
import jp.co.pelvalix.swc.util.log.LogMessage;
import jp.co.pelvalix.swc.util.log.LoggerHolder;

/**
 * セクションコピー時に、入力ダイアログをポップアップ表示させ、<br>
 * 入力が取得できたら、コピー処理のレスポンスを起動します。<br>
 * 入力ダイアログのチェック処理も内包している。<br>
 */
public class CopySectionManager {

	/** 
	 * このコンストラクタの引数は、親フレームオブジェクトで生成されたオブジェクトのインスタンスを渡すこと.<br>
	 * @param	inFrame				メインフレーム	
	 * @param	inSectionEditIF SectionEditInterface
	 */
	public CopySectionManager(JobDetailFrame inFrame, SectionEditInterface inSectionEditIF) {
		// The frame supplies the selected names, the job model and the section list used for
		// reselection.
		mFrame = inFrame;
		mSectionEditIF = inSectionEditIF;
	}


	/**
	 * セクションのコピーを行う<br>
	 * @param inUploadFinalAction 一括アップロード時の処理
	 */
	   public void copySection(FinalAction inUploadFinalAction){
		   // Kept for the mode 3 branch and for copyCommand's final action.
		   this.mUploadFinalAction = inUploadFinalAction;

		   // Reset on each call, so the reselection after copying covers only names created in
		   // this run.
		   mListForSelection = new ArrayList<String>();
		   // 選択中のセクション
		   List<String> selectedList = new ArrayList<String>(mFrame.getSelectedSectionNames());

		   // Only names that are not combine sections go here.
		   ArrayList<String> targetList = new ArrayList<String>();
		   //コンバインセクションはコピーしない
		   //コンバインセクションの場合。
		   List<String> combineSectionList = new ArrayList<String>();
		   SectionProperty sectionProp;
		   for (String targetName : selectedList) {
		      sectionProp = mFrame.getJobDetailRepository().getJobModel().getSectionProperty(targetName);
		      // A selected name with no section property is neither copied nor reported.
		      if(sectionProp == null){
		    	  continue;
		      }
		      // Only an exact "CombineSection" imposition type is held back.
		      if(sectionProp.getImpositionType().equals("CombineSection")){
		    	  //コンバインセクションは別リストに格納。
		    	  combineSectionList.add(targetName);
		      }else{
		    	  //上記以外はコピー対象。
		    	  targetList.add(targetName);
		      }
		   }
		   // コンバインセクションがあったら、エラーダイアログ表示。
		   if(combineSectionList.size() != 0){
			   //エラーダイアログ表示。
			   DeleteConfirmDialog conbineDialog = createDeleteConfirmDialogOfCombineSection(combineSectionList);
			   // After the warning, any other targets are still processed.
			   conbineDialog.show();
		   }

		   // コピー対象が１つも無い場合は早期リターン
		   if( 0 == targetList.size() ){
			  // Also reached when every selected section was a combine section.
			  return;
		   }

		   // 最後の選択セクションをセットしておく
		   mLastSelection = targetList.get( targetList.size() - 1);


		   // コピー処理
		   int     intMode     = -1;    // ダイアログの選択結果
		   // intMode starts at -1, so the dialog is always shown for the first target.
		   int     intRetry    = 0;     // 名前チェックNGで再入力中か(1:再入力中)
		   String  strNewName  = null;  // ダイアログで入力された名前。再入力時に表示するため退避する

		   // 対象項目分ループし、その中でダイアログ処理の分岐を行う
		   for(int intTargetCnt=0; intTargetCnt<targetList.size(); intTargetCnt++){

		      // インプットダイアログを生成する
		      CopyNameInputDialog   inputDialog = new CopyNameInputDialog(mFrame, mResource.getProperty("word.Copy"), (targetList.size() > 1 && intTargetCnt != ( targetList.size() - 1 )), getMaxByteLengthOfName());

		      // コピー対象の数だけダイアログを出すので、その都度最新のモデルの状態を取得しなおす
		      ArrayList<String>  nameList = getResourceImageNames();

		      // ダイアログに表示する名前
		      String dispName;
		 	 // On a fresh target, propose a copy name unique among the current section names; on a
		 	 // retry, show the name the user typed before.
		 	 if(0 == intRetry){
		         // ユニークネームを作成する
		         // ユニークネーム作成時は対象名としてコピー対象を使用する
				// The name is cut to the byte limit before a free (n) suffix is chosen.
				dispName = NameUtilities.createCopyName(
							targetList.get(intTargetCnt),
							nameList, getMaxByteLengthOfName());
		 	 }else{
		 		 // 再入力時は前回入力された名前を表示する
		 		 dispName = strNewName;
		 	 }

		      // 対象セクションを表示
		      inputDialog.getTxtSourceName().setText(targetList.get(intTargetCnt));

		      // 名前を表示
		      inputDialog.getTxtName().setText(dispName);

		      // すべてコピーが選択済みの場合は、再入力時を除きダイアログを表示しない
		      if(1 != intMode || (0 != intRetry && 1 == intMode)){

		    	  // ダイアログを表示するとともに、選択結果を取得
		          intMode    = inputDialog.show();
		          // 入力された名前を取得
		          strNewName = inputDialog.getTxtName().getText();

		      }

		      // スキップの場合は、何もせずに次へ進む
		      if( 2 == intMode ){

		        // After a skip the next target gets a freshly proposed name.
		        intRetry = 0;

		        // Logs the name that was shown or typed for the skipped target.
		        LoggerHolder.getLogger().notice(new LogMessage(
		                 "SKIP " + strNewName
		                ,"copy()"
		                ,CLASS_NAME));

		      }

		      // 一括アップロード
		      else if( 3 == intMode ){
	        	   // Upload runs only if this run has already queued at least one copy; otherwise
	        	   // the loop just ends.
	        	   if (mListForSelection.size() > 0) {
	        		   	//一括アップロードプログレス表示
	        		   	final ProgressDialog theDlg = new ProgressDialog(mFrame, false);
	        			// The progress dialog and the upload action run on a new thread. The
	        			// finally block hides the dialog even if the action throws.
	        			new Thread(new Runnable() {
	        		        public void run() {
	        		            	try {
	        		            		 theDlg.getLblProcess().setText(mResource.getProperty("word.JobUpload"));
	        		            		 theDlg.getProgressBar().setIndeterminate(true);
	        		            		 theDlg.getBtnCancel().setVisible(false);
	        		            		 theDlg.show();

	        	        				// Without an upload action, nothing is uploaded and
	        	        				// nothing is reselected here.
	        	        				if (null != mUploadFinalAction) {
	        	        					mUploadFinalAction.actionFinal();
	        	    	        			// 作成したセクション名を選択する
	        	        					mFrame.getView().getLayoutBoard().getSectionList()
	        	        					.selectSection(mListForSelection);
	        	        				}

	        		        		} catch (Exception e) {
	        		        			// Any exception ends the thread quietly, and the dialog is
	        		        			// still hidden by the finally block.
	        		        			return ;
	        		        		} finally {
	        		        			theDlg.getDialog().setVisible(false);
	        		        		}
	        		        }
	        			}).start();
	        	   }
				// Mode 3 ends the loop, so later targets are never offered.
				break;

		      }

		      // コピー/すべてコピーの場合は名前をチェックしてから処理する
		      else if( (0 != intMode && (null == strNewName || 1 != intMode))
		    		  || checkName(strNewName,nameList,true) ){

			      // すべてコピーの場合は、対象リストの最後までコピーして抜ける
			      if( 1 == intMode ){

			    	// Adding the typed name to nameList makes copyAll's generated names avoid it,
			    	// and the current target becomes the first source and target pair of the
			    	// batch.
			    	ArrayList<String> sourceNameList = new ArrayList<String>();
			    	ArrayList<String> targetNameList = new ArrayList<String>();
			    	nameList.add(strNewName);

			    	sourceNameList.add(targetList.get(intTargetCnt));
			    	targetNameList.add(strNewName);
			    	mListForSelection.add(strNewName);

			        // Starts at the next index, because the current target is already in the
			        // lists.
			        copyAll((intTargetCnt + 1), targetList, nameList, sourceNameList, targetNameList);
			        LoggerHolder.getLogger().notice(new LogMessage(
							 "Copy all from " + strNewName
							,"copy()"
							,CLASS_NAME));

			        // copyAll handled every remaining target, so the loop stops.
			        break;
			      }

			      // コピーの場合
			      if( 0 == intMode ){
			    	// Mode 0 starts a separate copyCommand, and so a separate response, for each
			    	// target.
			    	ArrayList<String> sourceNameList = new ArrayList<String>();
			    	ArrayList<String> targetNameList = new ArrayList<String>();
			    	ArrayList<String> notCopiedNameList = new ArrayList<String>();

			        //  copyCommandするのは１項目ごと
			    	sourceNameList.add(targetList.get(intTargetCnt));
			    	targetNameList.add(strNewName);

			    	// Queued for reselection before the copy starts.
			    	mListForSelection.add(strNewName);

			    	copyCommand(sourceNameList, targetNameList, notCopiedNameList);

			         // The next target gets a freshly proposed name.
			         intRetry = 0;

			      }
		      }
		      else{
		        	// 名前チェックNGの場合は、同じ対象で入力された名前を表示して再入力させる
		        	intTargetCnt --;
		        	// Reached only when checkName fails for mode 0, or for mode 1 with a non-null
		        	// name. The decrement, followed by the loop's increment, keeps the same index.
		        	// With intRetry set to 1, the rejected name is shown again.
		        	intRetry = 1;
		      }


		   }

	   }

		   /**
		    * 製品にリンクされているセクション名を取得する。<br>
		    * @return allImageNames
		    */
		   private ArrayList<String> getResourceImageNames() {
		      // Collects the names of all sections linked to the product, which are used for
		      // uniqueness checks.
		      ArrayList<String> allImageNames = new ArrayList<String>();

			   // 選択されている製品にアタッチされているセクション一覧を取得
		      ProductProperty productProperty = mSectionEditIF.getDownloadProductProperty();
			  // Falls back to the job model's product when no downloaded product property is
			  // available.
			  if (productProperty== null) {
				  productProperty = mFrame.getJobDetailRepository().getJobModel().getProductProperty();
			  }
			  // 複数セクションをリンクさせることができるので、繰り返し
			  int unting = productProperty.sizeSectionLink();
			  for (int i = 0; i < unting; i++) {
				  allImageNames.add(productProperty.getSectionLink(i).getSectionName());
			  }


		      return allImageNames;
		   }

		   /** ジョブ名の最大バイト数を取得 */
			private int getMaxByteLengthOfName(){
				// The same limit caps the proposed names in the dialog and the byte check in
				// checkName.
				return SysResourceHolder.getCommonResource().getPropertyInt("max.byte.length.job.JobName");
			}

		   /**
		    * すべてコピーするための処理<br>
		    * 残りの対象にユニーク名を生成し、まとめてコピーを行う<br>
		    *
		    * @param inTargetCount   処理を開始する対象の位置
		    * @param inImageNameList コピー対象のセクション名リスト
		    * @param inOrgNameList   比較用の既存の名前リスト
		    * @param inArrayList     コピー元の名前のリスト
		    * @param inNameList      コピー後の名前のリスト
		    */
		   private void copyAll(
				          int           inTargetCount
		         ,ArrayList<String> inImageNameList
		         ,ArrayList<String> inOrgNameList
		         ,ArrayList<String> inArrayList
		         ,ArrayList<String> inNameList
		   ){

			  // Each name that fails its check is recorded as "source >>> generated" and is left
			  // out of the copy.
			  ArrayList<String> notCopiedNameList = new ArrayList<String>();

		      // 残りの全セクションにユニーク名を生成、セットし、コピーに必要なデータを生成しておく
		      for(int intCnt = inTargetCount; intCnt < inImageNameList.size(); intCnt++){

		         // This call uses the two-argument overload, so no byte limit is passed; the
		         // checkName call below still rejects names over the limit.
		         String strNewName = NameUtilities.createCopyName(inImageNameList.get(intCnt), inOrgNameList);


		       // With inFixFlag false, duplicate and over-length names fail silently. The
		       // space/period and prohibited-character checks still open their error dialogs.
		       if (!checkName(strNewName,inOrgNameList,false)) {
		    	   notCopiedNameList.add(inImageNameList.get(intCnt) + " >>> " + strNewName);
		    	   continue;
		       }
			  // Adding each accepted name to the list keeps later generated names in this loop
			  // from colliding with it.
			  inOrgNameList.add(strNewName);
		         inArrayList.add(inImageNameList.get(intCnt));
		         inNameList.add(strNewName);
		    mListForSelection.add(strNewName);
		      }

		      // コピー処理へ移す
		      copyCommand(inArrayList, inNameList, notCopiedNameList);
		   }

		   /**
		    *  コピー実行時のコピー処理本体
		    *
		    * @param inSourceNameList  コピー対象になるセクション名一覧
		    * @param inTargetNameList  コピー後に付ける名前をリストに
		    * @param inExcludedNameList コピーされなかった名前のリスト
		    */
		   protected void copyCommand(
		            final ArrayList<String> inSourceNameList
		           ,ArrayList<String> inTargetNameList
								,final ArrayList<String> inExcludedNameList
		         ) {
			  final String theProcessName = mResource.getProperty("word.Copy");
					// Declared final so the final action below can read its status and executer.
					final CopySectionResponse		theResponse	= new CopySectionResponse(mFrame, mSectionEditIF);
					DefaultJobResponseWatcher	theWatcher	= new DefaultJobResponseWatcher(mFrame, theProcessName);
		      				// The final action reports excluded names, may pass on the upload
		      				// action, and selects the new sections.
		      				theWatcher.setFinalAction(new FinalAction(){
		         public void actionFinal() {
																if (inExcludedNameList.size() > 0) {
									StringBuilder oSb = new StringBuilder();
									for (String oName : inExcludedNameList) {
										oSb.append(oName);
										oSb.append("\n");
									}
									// The list is non-empty here, so this removes only the
									// trailing newline.
									oSb.delete(oSb.length() - 1, oSb.length());

									ResponseResultDialog oDlg = new ResponseResultDialog(mFrame, theProcessName, 2);
									oDlg.getLblMessage().setText(mResource.getProperty("msg.war.NotProcessedDataExists"));
									oDlg.getTxtDetail().setText(oSb.toString());
									oDlg.show();
									}

									// 最後の選択セクションを含む場合は一括アップロード処理を設定する
				    			  if( inSourceNameList.contains(mLastSelection) ){
					    			  theResponse.getSectionPropExecuter().setUploadFinalAction(mUploadFinalAction);
				    			  }
									if (null != theResponse) {
													// 中断されてなければ、セクションを選択する
										if(!JobResponseInterface.Status.ABORTED.equals(theResponse.getStatus())){
											// Work folders are removed and the new sections
											// selected only when the response was not ABORTED.
											theResponse.getSectionPropExecuter().tryDeleteWorkFolders();
				    		       // 作成したセクション名を選択する
				    		       mFrame.getView().getLayoutBoard().getSectionList().selectSection(mListForSelection);
													}
				    		}
			       }
				});

		      // レスポンスのセット
					  theWatcher.getProgressDialog().getProgressBar().setIndeterminate(false);
					  theWatcher.setShowDialogInCompletedAndHasDetail(false);
					  // Cancel is offered only when the batch has more than one source.
					  theWatcher.getProgressDialog().getBtnCancel().setVisible(inSourceNameList.size() > 1);
		      // 引数を設定
		      List<ArrayList<String>> theArgumentList = new ArrayList<ArrayList<String>>();
		      // The response receives sources, targets and excluded names, in that order.
		      theArgumentList.add(inSourceNameList);
		      theArgumentList.add(inTargetNameList);
			  theArgumentList.add(inExcludedNameList);
		      theResponse.setArgumentList(theArgumentList);

		      // レスポンスの開始
		      new Thread(theResponse).start();

		      // ウォッチャーの開始
		      theWatcher.setResponse(theResponse);
		      	// The watcher is given the response after the response thread has started.
		      	theWatcher.start();

				//警告の場合ログを出力
				if(theResponse.getStatus() == JobResponseInterface.Status.CANCELED ||
						inExcludedNameList.size() > 0){
					// A warning is logged when the response was cancelled or some generated names
					// were excluded.
					LoggerHolder.getLogger().notice(new LogMessage(
							"Not all the selected Section copied."
							, "copyCommand(String,String.ArrayList,ArrayList,ArrayList)"
							, CLASS_NAME));
				}
		      // The response status is logged whatever its value.
		      LoggerHolder.getLogger().notice(new LogMessage(
		    		  theResponse.getStatus().toString()
		                  , "copyCommand(String,String,ArrayList,ArrayList,ArrayList)"
		                  , CLASS_NAME));
		   }

		   /**
		    * 名称チェック<br>
		    *
		    * @param  inNameStr  チェックしたい名前
		    * @param  inList     リスト
		    * @param  inFixFlag  重複時にダイアログを表示するか否か
		    * @return true     ：チェックOK
		    *         false    ：　チェックNG
		    */
		   private boolean checkName(String inNameStr,ArrayList<String> inList ,boolean inFixFlag) {

			  // 重複チェック。コピーするときに同じ名前になってしまった場合のエラー。
		      for (int i = 0; i < inList.size(); i++) {
		         // Comparison ignores case, so "Sec1" duplicates "SEC1".
		         if (inList.get(i).equalsIgnoreCase(inNameStr)) {
		        	 //ダイアログを出すかどうかを判断。
		        	 if(inFixFlag){
		        		 // The duplicate dialog is shown only when inFixFlag is true.
		        		 JOptionPaneEx.showExDialog(mFrame,
		                     mResource.getProperty("msg.err.SameDataExisits"),
		                     JOptionPane.ERROR_MESSAGE, -1,
		                     mResource.getProperty("word.Error"), false, false,
		                     JOptionPaneEx.TEXT_OK, null);
					 }
		            return false;
		         }
		      }

		      // 先頭・末尾にスペースまたはピリオドがあった場合の処理。
					  if(ConverterCreater.getConverter().checkSpaceOrPeriod(inNameStr)) {
						// This dialog, and the prohibited-character dialog below, are shown
						// whatever inFixFlag is.
						JOptionPaneEx.showExDialog(mFrame,
					            mResource.getProperty("msg.err.Name.StartEnd.PriodOrSpace"),
					            JOptionPane.ERROR_MESSAGE, -1,
					            mResource.getProperty("word.Error"), false, false,
					            "", null);
					return false;
					}

		      // 禁則文字が含まれているかのチェック。
		      if(ConverterCreater.getConverter().contain(inNameStr)) {
		        // All prohibited strings are joined without separators inside the message.
		        String[]  strWords  = ConverterCreater.getConverter().getProhibitStrList();
		        StringBuffer  strFull   = new StringBuffer();
		        for (int i = 0; i < strWords.length; i++) {
		          strFull.append(strWords[i]);
		        }
		        JOptionPaneEx.showExDialog(mFrame,
		                mResource.getProperty("msg.err.Name.ContainsProhibitedChar") + "( " + strFull.toString() + " )",
		                JOptionPane.ERROR_MESSAGE, -1,
		                mResource.getProperty("word.Error"), false, false,
		                "", null);
					return false;
				}

		  	// 最大バイト数を超えている場合
				if(inNameStr.getBytes().length > getMaxByteLengthOfName()) {
		    	  return false;
		      }

		      return true;
		   }

			/**
			 * Supplies every dialog title and message used here.
			 */
			private LangResource 	mResource = LangResourceHolder.getResource("/feature/jobdetail/jobdetail.res");

		   private JobDetailFrame	mFrame;
		   private SectionEditInterface mSectionEditIF;

			private static final String CLASS_NAME = "CopySectionManager";

		   /**
		    * Every name created in the current run, in creation order, used to reselect sections
		    * after copying or uploading.
		    */
		   private ArrayList<String> mListForSelection = new ArrayList<String>();

		   /**
		    * The last copyable target, compared in copyCommand to decide which batch gets the
		    * upload action.
		    */
		   private String mLastSelection;

			/**
			 * Set by copySection; may be null.
			 */
			private FinalAction mUploadFinalAction = null;

			/** GUIプロパティです。*/
			public static final String KEY_GUI_PROP			= "CopySectionManager";
			/**
			 * Passed with KEY_GUI_PROP when building the combine-section warning dialog.
			 */
			public static final String KEY_DELETE_DIALOG = "copyconfirm";

		/**
		 * コンバインセクションの警告ダイアログを作成します。<br>
		 * @param 	inNotCopyList	コンバインセクションリスト
		 * @return ダイアログを返却します。
		 */
		private DeleteConfirmDialog createDeleteConfirmDialogOfCombineSection(List<String> inNotCopyList){
			// Reuses the delete-confirm dialog: its title and message are replaced, the target
			// list is hidden, and each combine section is placed in the not-target list.
			DeleteConfirmDialog deleteConfirmDialog = new DeleteConfirmDialog(mFrame.getView(), GUIPropHolder
					.getGUIProp(KEY_GUI_PROP), KEY_DELETE_DIALOG);
			//コンバインセクションタイトルセット。
			deleteConfirmDialog.getDeleteDialog().setTitle(mResource.getProperty("word.CopySection"));
			//コンバインセクション説明セット
			deleteConfirmDialog.getDeleteDialog().getLblNotTarget().setText(mResource.getProperty("msg.err.CombineSectionNotCopy"));
			//対象リストは非表示に。
			deleteConfirmDialog.getDeleteDialog().setTargetVisible(false);
			//非対象リストに選択アイテムを格納
			for(String item : inNotCopyList){
				deleteConfirmDialog.getDeleteDialog().getListModelNotTarget().addElement(item);
			}

			//ダイアログ返却
			return deleteConfirmDialog;
		}
	}
