/*
 * Drives the file registration dialog for the case where pages are assigned automatically.
 * showRegisterFileDlg fills the section combo box with product sections that have an active
 * imposition folder and are not "CombineSection", plus an all-sections entry when there are two or
 * more. getErrors checks the start and end pages typed for each file against one another and
 * against the page count from the chosen section onward. makeAutoAssingInfo turns each file into
 * an AutoAssignOpt carrying the job's default page-assign intent. Imposition results and the auto
 * pilot config are cached in fields, and mAllSectionViewCaps is set in showRegisterFileDlg so
 * isSelectAllSection can recognise the all-sections entry later.
 */
package jp.co.pelvalix.equios.ui.feature.registerfile;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.swing.JFrame;

import jp.co.pelvalix.egleg.coreutil.FileInfo;
import jp.co.pelvalix.egleg.util.fstr.JobFolderStructure;
import jp.co.pelvalix.equios.job.body.ctrl.JobController;
import jp.co.pelvalix.equios.job.body.ctrl.impl.JobModelFinderException;
import jp.co.pelvalix.equios.job.body.ctrl.impl.JobModelFinderInterface;
import jp.co.pelvalix.equios.job.body.logic.OutputWorkflowCtrl;
import jp.co.pelvalix.equios.job.body.model.impl.xml.autoassign.AutoAssignOpt;
import jp.co.pelvalix.equios.job.body.model.impl.xml.autopilot.AutoPilotConfig;
import jp.co.pelvalix.equios.job.body.model.impl.xml.autopilot.PageAssignIntent;
import jp.co.pelvalix.equios.job.body.model.impl.xml.product.ProductProperty;
import jp.co.pelvalix.equios.job.body.model.impl.xml.section.SectionPage;
import jp.co.pelvalix.equios.job.body.model.impl.xml.section.SectionPageSetting;
import jp.co.pelvalix.equios.job.body.model.impl.xml.section.SectionProperty;
import jp.co.pelvalix.equios.job.body.model.impl.xml.surfacelist.SurfaceEntry;
import jp.co.pelvalix.equios.job.body.model.impl.xml.surfacelist.SurfaceList;
import jp.co.pelvalix.equios.ui.common.bean.combobox.JComboBoxObject;
import jp.co.pelvalix.equios.ui.common.jobmodel.JobModel;
import jp.co.pelvalix.equios.ui.common.jobmodel.util.JobModelUtil;
import jp.co.pelvalix.equios.ui.common.repository.ClientRepository;
import jp.co.pelvalix.equios.ui.common.resource.lang.LangResourceHolder;
import jp.co.pelvalix.equios.ui.feature.registerfile.dialog.AbstRegisterFileDialog;
import jp.co.pelvalix.equios.ui.feature.registerfile.dialog.RegisterFileAndPageAssignDialog;
import jp.co.pelvalix.equios.ui.feature.registerfile.dialog.RegisterFileData;
import jp.co.pelvalix.equios.ui.feature.registerfile.dialog.RegisterFileDlgOperationListener;
import jp.co.pelvalix.swc.net.rac.dav.PlayClient;

/**
 * ファイル登録エグゼキューター(自動ページ割付ON)クラス
 *
 *
 */
public class RegisterFileAndPageAssignExecuter extends AbstRegisterFileExecuter {

	/**面付けの有無（セクション名毎）を保持 キー: セクション名 値: Boolean */
    private Map<String,Boolean> mImpositionMap = new HashMap<String,Boolean>();

	/** ［全セクション］を指定したときに表示される文字列 */
	private String mAllSectionViewCaps;

	/** ジョブのオートパイロットの設定 */
	private AutoPilotConfig mAutoPilotConfig;

    /**
     * コンストラクタ
     */
	public RegisterFileAndPageAssignExecuter(int maxRegisterCount,String allSectionCaps, JobModel jobModel)
	{
		super(maxRegisterCount,allSectionCaps, jobModel);
	}

    //---------------------------- Override methods ----------------------------

    @Override
    public String getErrors() {

    	// Stays null when every check passes, so a null return means the files may be registered;
    	// otherwise the first failing check's localized message is returned.
    	String errorMsg = null;

    	// 可変ページの場合、登録ファイルは１つのみ
		if(isVariableSection()){
    		// Also fails with zero files, so a variable-page section needs exactly one registered
    		// file.
    		if(getRegisterFileDataList().size() != 1){
    			return LangResourceHolder
    				.getResource("/feature/registerfile/registerfile.res")
    				.getProperty("msg.err.VariableFileOnOneSection");
    		}
    	}

		// If the lookup throws, -1 remains, and because a blank page parses to 0 the
		// over-assignment check then reports every file.
		int maxPageNo = -1;
		try {
	    	// セクションのページ数をチェックする場合、処理対象のセクションを取得する
	    	if(!isSelectAllSection()){
	    		// For a chosen section this is the page count from that section to the end of the
	    		// product (see getMaxPageNumber), so typed pages may run into later sections.
	    		maxPageNo = getMaxPageNumber(getSectionProperty(
	    				((RegisterFileAndPageAssignDialog)getRegisterFileDialog()).getSelectedSectionName()));
	    	}else{
	    		maxPageNo = getMaxPageNumber(null); // 全セクション
	    	}
		}catch(Exception e) {
			e.printStackTrace();
		}



    	// Checks run in this order and the first match wins; the overlap, reversed-range and
    	// over-page checks are skipped for variable-page sections.
    	if(this.hasSameNameFiles()){ // ファイル名が同じファイルの登録は不可
     		return LangResourceHolder
				.getResource("/feature/registerfile/registerfile.res")
				.getProperty("msg.inf.SameFileName");
     	}else if(!isVariableSection() && isRepeatAssignmentRenge()){ // 割付範囲に重複がある場合は登録は不可
    		return LangResourceHolder
				.getResource("/feature/registerfile/registerfile.res")
				.getProperty("msg.inf.RepeatAssignmentRenge");
    	}else if(!isVariableSection() && isSmallerStart()){ // 開始のページ指定が終了より大きいのは不可
    		return LangResourceHolder
				.getResource("/feature/registerfile/registerfile.res")
				.getProperty("msg.inf.SmallerStart");
    	}else if(!isVariableSection() && isOverAssignmentPage(maxPageNo)){ // セクションのページ数を超えて指定しているファイルがある場合登録は不可
	    		// The %Page% placeholder in the message is replaced with the computed maximum
	    		// page.
	    		return LangResourceHolder
	    			.getResource("/feature/registerfile/registerfile.res")
	    			.getProperty("msg.inf.OverAssignmentPage")
	    			.replaceFirst("%Page%",String.valueOf(maxPageNo));
		}else if(isInputColorSettingBlank()){ // カラム色指定が入力されていない場合は登録不可
			return LangResourceHolder
				.getResource("/feature/registerfile/registerfile.res")
				.getProperty("msg.inf.InputColorBlank");
		}

    	return errorMsg;
    }

    /**
     * 自動ページ割付ＯＮ
     */
    @Override
    public boolean canAutoPageAssign() {
    	return true;
    }

    /**
     * ファイル登録実行
     */
    @Override
    public void execRegisterfile() {
    	this.registerfileFromDlg();
    }

    /**
     * ファイル登録ダイアログの生成
     */
    @Override
    public AbstRegisterFileDialog createRegisterFileDialog(
    		final JFrame parent,RegisterFileDlgOperationListener operLinstener){

		final RegisterFileAndPageAssignDialog theDlg
			= new RegisterFileAndPageAssignDialog(parent, operLinstener);

		// ItemListener fires for both the deselected and the selected item, so
		// changeVisibleBySection runs twice per change, each time re-reading the current
		// selection.
		theDlg.getCmbSection()
			.addItemListener(new ItemListener(){
				@Override
				public void itemStateChanged(ItemEvent e) {
					// 選択されたセクションにより表示を変更する
					theDlg.changeVisibleBySection(isVariableSection());
				}
		});
    	return theDlg;
    }

    /**
     * 編集工程用のページ管理単位リスト
     * 自動ページ割付ＯＮの場合に該当となるセクションのＰＧ一覧を返す
     * 下の２つの条件を満たしているもの
     * １．自動ページ割付で指定ページが含まれている
     * ２．処理対象ＰＧが含まれている
     * @return 使用しない場合はnull
     */
    @Override
    public ArrayList<String> createEditingPageIncludeSurfaceList() {
    	// When the final output ticket of the auto pilot config is inactive, null is returned and
    	// no surface list is produced.
    	if(isAutoOutputON()){
    		ArrayList<String> pageList = new ArrayList<String>();
    		for(String sectionName : ((RegisterFileAndPageAssignDialog)getRegisterFileDialog())
    				.getSelectedSectionNames()){
    			// A null name ends the whole method with null, discarding entries already gathered
    			// for earlier sections.
    			if(sectionName == null){
    				return null; // 可変ページなのでセクション選択なし
    			}

    			// 自動ページ割付されるページ番号のリスト
				List<Integer> assignePageList = getAssignePageNumberList();

				// A surface is listed only if it holds one of the assigned page numbers and also
				// holds a page being processed in this section.
				SurfaceList surList = mJobModel.getSurfaceList(sectionName);
				for(int i = 0 ; i < surList.sizeSurfaceEntry() ; i ++){
					SurfaceEntry surEntry = surList.getSurfaceEntry(i);
					// フラグを宣言する
					boolean outFlag = false;
					// 自動ページ割付で指定ページ番号が含まれている
					outFlag = JobModelUtil.isExistsPageNumberInSurface(surEntry, assignePageList);
					// 処理対象ＰＧが含まれている
					outFlag = outFlag && JobModelUtil.isProcessingPageIncludeInSurface(
									mJobModel, sectionName, surEntry);

					if(outFlag){
						String plateName;
				        // Any side other than the exact string "Front" is labelled with the
				        // back-plate word.
				        if(surEntry.getSide().equals("Front")){
				            plateName = surEntry.getSheetID() + "-" +
				    			LangResourceHolder
				    				.getResource("/feature/registerfile/registerfile.res")
				    				.getProperty("word.FrontPlate");
				        }else{
				        	plateName = surEntry.getSheetID() + "-" +
			        			LangResourceHolder
			        				.getResource("/feature/registerfile/registerfile.res")
			        				.getProperty("word.BackPlate");
				        }

				        // For example section "S1", signature "2", sheet "3" on the front gives
				        // "[S1]-[2]-[3-" plus the front word plus "]".
				        pageList.add("[" + sectionName + "]-" +
				           "[" + surEntry.getSignatureID() + "]-" +
				           "[" + plateName + "]");
					}
				}
    		}
    		return pageList;
    	}else{
    		return null;
    	}
    }

    /**
     * 指定ページのある同じページ割付ファイル（重複ファイルの可能性あり）を取得する
     * @param mSelectFileList 選択の重複ファイルに含まれるファイルのリスト
     * @param mNotSelectFileList 非選択の重複ファイルに含まれるファイルのリスト
     * @return 同じページ割付ファイル
     */
    @Override
    public ArrayList<RegisterFileData> getOverwriteFiles_SameAssign(
    		ArrayList<RegisterFileData> mSelectFileList,
    		ArrayList<RegisterFileData> mNotSelectFileList) {

    	ArrayList<RegisterFileData> result = new ArrayList<RegisterFileData>();

    	// Collects page numbers in the same numbering the user types, where pages of later
    	// selected sections follow on from earlier ones.
    	HashSet<Integer> sectionPageSet = new HashSet<Integer>();
    	// For example, if the first selected section has 8 pages, total order 3 of the second
    	// section becomes 11.
    	int addSectionPage = 0;// 次セクションのページ番号に加算するオフセット
    	for(String sectionName : ((RegisterFileAndPageAssignDialog)getRegisterFileDialog())
    			.getSelectedSectionNames()){
			if(sectionName == null){
				return result; // 可変ページなのでセクション選択なし
			}
			SectionProperty sectionProperty = null;
			try {
				sectionProperty = getSectionProperty(sectionName);
			}catch(Exception e) {
				e.printStackTrace();
			}

			if(sectionProperty != null){
				SectionPageSetting secSetting = sectionProperty.getSectionPageSetting();
				for(int i = 0 ; i < secSetting.sizeSectionPage() ; i ++){
					SectionPage secPage = secSetting.getSectionPage(i);
					// The set drops repeats, so this loop only decides that a page with no
					// assigned pages adds nothing; each other page adds its positive total order
					// once.
					for(int j = 0 ; j < secPage.sizeAssignedPage() ; j ++){
						// AssignedPageオプションがONの場合のみの考慮だよ
						if(0 < secPage.getTotalOrder()){
							sectionPageSet.add(addSectionPage + Integer.valueOf(secPage.getTotalOrder()));
						}
					}
				}
			 // The offset grows only when the section property was found, so a failed lookup
			 // shifts nothing.
			 addSectionPage += sectionProperty.getNPages();
			}
    	}

    	// 指定ページが存在するページ割付ファイルの取得
    	RegisterFileData fileData;
    	// Only files in the selected list are candidates, and one found in the not-selected list
    	// is never returned.
    	for(Iterator<RegisterFileData> i = mSelectFileList.iterator(); i.hasNext();){
    		fileData = i.next();

    		// Blank or non-numeric start and end text leaves 0, which means the bound was not
    		// given.
    		int sIntPage = 0;
    		try{
    			sIntPage = Integer.valueOf(fileData.getStartPage());
    		}catch(Exception e){}
         	int eIntPage = 0;
        	try{
           		eIntPage = Integer.valueOf(fileData.getEndPage());
        	}catch(Exception e){}


    		// With both bounds, every page from start to end is tested; the contains checks keep a
    		// file from being added twice while the loop goes on.
    		if(0 < sIntPage && 0 < eIntPage){ // 開始ＰＧと終了ＰＧに指定
    	        for(int k = sIntPage; k <= eIntPage ; k++ ){ // 指定したＰＧの範囲を取得
	    			if(sectionPageSet.contains(k)){
    	    			if(!result.contains(fileData) && !mNotSelectFileList.contains(fileData)){
    	    				result.add(fileData);
    	    			}
    	    		}
    	        }
    		}else if(0 < sIntPage && eIntPage <= 0){ // 開始ＰＧにのみ指定
    			if(sectionPageSet.contains(sIntPage)){
	    			if(!result.contains(fileData) && !mNotSelectFileList.contains(fileData)){
	    				result.add(fileData);
	    			}
	    		}
    		}else if(sIntPage <= 0 && 0 < eIntPage){ // 終了のページにのみ指定
    			if(sectionPageSet.contains(eIntPage)){
	    			if(!result.contains(fileData) && !mNotSelectFileList.contains(fileData)){
	    				result.add(fileData);
	    			}
    			}
    		}
    	}

	 	return result;
    }

	@Override
	public String convertEndPageNumber(String oldStr) {

		String result = oldStr;
		// With all sections selected the typed text is returned unchanged.
		if(isSelectAllSection()){
			return result;
		}

		// セクションのプロパティの取得
		SectionProperty property
			= getSectionProperty(((RegisterFileAndPageAssignDialog)getRegisterFileDialog())
					.getSelectedSectionName());

		// ページ数の取得
		int pageNum = -1;
		try {
			if(property != null){
				// The last section page's total order is used as the end for a variable-page
				// section; non-variable sections keep the typed value.
				pageNum = property.getSectionPageSetting()
					.getSectionPage(
						property.getSectionPageSetting().sizeSectionPage() - 1).getTotalOrder(); // 総OrderＩＤを取得
			}
		}catch(Exception e) {
			e.printStackTrace();
		}

		// If the property was missing or the lookup threw, a variable section gets "-1".
		if(isVariableSection()){ // 可変ページ
			result = String.valueOf(pageNum);
		}

		return result;
	}

	@Override
	public String convertStartPageNumber(String oldStr) {

		String result = oldStr;
		if(isSelectAllSection()){
			return result;
		}

		// セクションのプロパティの取得
		SectionProperty property
			= getSectionProperty(((RegisterFileAndPageAssignDialog)getRegisterFileDialog())
					.getSelectedSectionName());

		// ページ数の取得
		int pageNum = -1;
		try {
			if(property != null){
				// The first section page's total order becomes the start for a variable-page
				// section, with "-1" on failure.
				pageNum = property.getSectionPageSetting()
					.getSectionPage(0).getTotalOrder(); // 総OrderＩＤを取得
			}
		}catch(Exception e) {
			e.printStackTrace();
		}

		if(isVariableSection()){ // 可変ページ
			result = String.valueOf(pageNum);
		}
		return result;
	}

	@Override
	public void addAutoAssignOption(List<Object> infoList, RegisterFileData[] fileData) {
		// The whole array of options for all files goes in as one element of infoList.
		infoList.add(makeAutoAssingInfo(fileData));
	}

	 /**
     * エントリファイルの削除
     */
    @Override
    public boolean isDeleteEntryFile(){
    	return ((RegisterFileAndPageAssignDialog)getRegisterFileDialog()).getChkDeleteEntryFile().isSelected();
    }


	@Override
	public void showRegisterFileDlg() {

		// セクション選択コンボボックスの初期化（プロダクトが含むセクション）
		if(mJobModel != null){
			ProductProperty property = mJobModel.getProductProperty();
			if(property != null){
				// Only sections with an active imposition that are not "CombineSection" are
				// offered, in product link order.
				List<String> sectionNames = new ArrayList<String>();

				for(int i = 0 ; i < property.sizeSectionLink() ; i ++){
					// existImposition runs first and may query the server for this section on the
					// first call.
					String name = property.getSectionLink(i).getSectionName();
					// セクションプロパティを取得 面付けのある順番セクションの場合のみ
					if(existImposition(name) && (getSectionProperty(name) != null)
							&& !getSectionProperty(name).getImpositionType().equals("CombineSection")){
						sectionNames.add(name);
					}
				}
				// ［全セクション］を表示する場合 セクションが２つ以上の場合のみ
				if(1 < sectionNames.size() ){
					// ［全セクション］の表示文字を生成
					StringBuffer buf = new StringBuffer();
					// Caption is the all-sections word, " - ", the product's total page count and
					// the page-suffix word; it is stored so isSelectAllSection can match it.
					buf.append(LangResourceHolder
							.getResource("/feature/registerfile/registerfile.res")
							.getProperty("word.AllSection"));
					buf.append(" - ");
					buf.append(getMaxPageNumber(null)); // 全セクション
					buf.append(LangResourceHolder
							.getResource("/feature/registerfile/registerfile.res")
							.getProperty("word.AllSection.Page"));

					mAllSectionViewCaps = String.valueOf(buf);
					// A copy, so removing names below does not change the list held by the
					// all-sections entry.
					List<String> cloneSectionName = new ArrayList<String>(sectionNames);
					 // ［全セクション］分を追加
					((RegisterFileAndPageAssignDialog)getRegisterFileDialog()).getCmbSection()
						.addItem(new JComboBoxObject(mAllSectionViewCaps, null, cloneSectionName));
				}

				// The size is read once because the loop removes the head on each pass.
				int sectionNameCount = sectionNames.size();
				for(int i = 0 ; i < sectionNameCount ; i ++){

					// Each entry lists its section followed by every later one: for [A, B, C] it
					// adds A with [A, B, C], then B with [B, C], then C with [C].
					List<String> names = new ArrayList<String>();
					for(String s : sectionNames){
						names.add(s);
					}
					// １セクションづつコンボボックスに追加
					((RegisterFileAndPageAssignDialog)getRegisterFileDialog()).getCmbSection()
					.addItem(new JComboBoxObject(names.get(0), null, names));

					sectionNames.remove(0);
				}
			}
		}

		// 面付けの有無を見て活性を制御 セクションの面付け有り無により活性を切り替える
		boolean enabled = this.isSettingImposition() && isSettingSection() ;
		((RegisterFileAndPageAssignDialog)getRegisterFileDialog()).getLblSection().setEnabled(enabled);
		((RegisterFileAndPageAssignDialog)getRegisterFileDialog()).getCmbSection().setEnabled(enabled);

		// セクションの面付けがある場合、開始・終了を操作可にする
		if(!isVariableSection()){
			// Start and end columns are editable only when section selection is enabled; for
			// variable sections their editability is left alone.
			int startIndex =
				super.getRegisterFileDialog().getTblFileList()
					.getColumnExt("word.Start").getModelIndex();

			int endIndex =
				super.getRegisterFileDialog().getTblFileList()
					.getColumnExt("word.End").getModelIndex();

			super.getRegisterFileDialog().getTblFileList()
				.getColumnExt(startIndex).setEditable(enabled);
			super.getRegisterFileDialog().getTblFileList()
				.getColumnExt(endIndex).setEditable(enabled);
		}

		// Called last so the base dialog is shown after the combo box and editable columns are set
		// up.
		super.showRegisterFileDlg();
	}

	//---------------------------- Privates ----------------------------

	// 指定したセクションに面付けの有無を返す、true:セクションに面付けあり false:面付けなし
	private boolean existImposition(String sectionName){
		// Without a job model the answer is false and nothing is cached.
		if(mJobModel == null){
			return false;
		}

		// Each section is resolved once; later calls read the cached Boolean without contacting
		// the server.
		if(!mImpositionMap.containsKey(sectionName)){
			try{
				OutputWorkflowCtrl wfCtrl
				= new OutputWorkflowCtrl(mJobModel.getProductProperty());

				mJobModel.getJobProductModel(mJobModel.getProductProperty().getProductName())
						.getJobSectionModel(sectionName).getAutoPilot4Section();

				// 最新面付けURL取得
				String impose = wfCtrl.getImpositionFolder(sectionName,
						mJobModel
							.getJobProductModel(mJobModel.getProductProperty().getProductName())
							.getJobSectionModel(sectionName).getCurrentOWPartsID().intValue());

				// Builds the URL of the section's imposition folder for its current parts ID under
				// the job root, and the cached value is whether PlayClient reports it active.
				URL impUrl = new URL(mJobModel.getJobProperty().getJobRoot()
					+ "/" + JobFolderStructure.getProductSectionImpPath(
							mJobModel.getJobProperty().getJobName(),
							mJobModel.getProductProperty().getProductName(), sectionName, impose));

				mImpositionMap.put(sectionName, PlayClient.isActive(impUrl));
			}catch(MalformedURLException e){
				e.printStackTrace();
			}
		}
		return mImpositionMap.get(sectionName).booleanValue();
	}

	/**
     * ファイル名が同じファイルを有有するかチェックする
     * @return true: ファイル名が重複しているファイルがある false:同じファイルなし
     */
	private boolean hasSameNameFiles(){
		// Names are compared by exact string equality, and the first repeat returns true at once.
		HashSet<String> nameSet = new HashSet<String>();

		for(RegisterFileData data : getRegisterFileDataList()){
    		FileInfo fileInfo =  data.getFileInfo();

    		if(!nameSet.contains(fileInfo.getName())){
    			nameSet.add(fileInfo.getName());
    		}else{
    			return true;
    		}
		}
		return false;
	}

	//割付範囲に重複がある場合
	private boolean isRepeatAssignmentRenge(){

		// 重複あるいの取得に使用
		HashMap<Integer,Integer> jointHashMap = new HashMap<Integer,Integer>();

		// The map is used as a set of claimed pages; a page already claimed by an earlier file, or
		// by the same file, means overlap.
		for(RegisterFileData data : getRegisterFileDataList()){

			String start = data.getStartPage();
			// Null or empty text counts as 0; other non-numeric text makes Integer.valueOf throw
			// NumberFormatException to the caller.
			int intStart = Integer.valueOf(start==null ? "0" : start.length() <= 0 ? "0" : start);

			String end = data.getEndPage();
			int intEnd = Integer.valueOf(end==null ? "0" : end.length() <= 0 ? "0" : end);

			Integer insertObj = null;
			// For example, file 1 at 3-5 claims 3, 4 and 5, and file 2 with start 5 alone then
			// returns true. A reversed range like 7-4 claims nothing here.
			if(0 < intStart && 0 < intEnd){
				for(int i = intStart ; i <= intEnd ; i++){

					insertObj = new Integer(i);

					// エントリに登録済みの場合は重複しているとする
					if(jointHashMap.containsKey(insertObj)){
						return true;
					}

					// エントリにInteger型で登録
					jointHashMap.put(insertObj,insertObj);
				}
			}else if(0 < intStart && intEnd <= 0){
				insertObj = new Integer(intStart);

				if(jointHashMap.containsKey(insertObj)){
					return true;
				}
				jointHashMap.put(insertObj, insertObj);

			}else if(intStart <= 0 && 0 < intEnd){
				insertObj = new Integer(intEnd);
				if(jointHashMap.containsKey(insertObj)){
					return true;
				}
				jointHashMap.put(insertObj,insertObj);
			}
		}

		return false;
	}

	// セクションオーバーの割付がある場合
	private boolean isOverAssignmentPage(int sectionPage){

		for(RegisterFileData data : getRegisterFileDataList()){

			String start = data.getStartPage();
			int intStart = Integer.valueOf(start == null ? "0" : start.length() <= 0 ? "0" : start);

			String end = data.getEndPage();
			int intEnd = Integer.valueOf(end == null ? "0" : end.length() <= 0 ? "0" : end);

			// A file is over if either bound exceeds the limit: with a limit of 20, a range 18-22
			// returns true.
			if(sectionPage < intStart || sectionPage < intEnd){
				return true;
			}
		}
		return false;
	}

	//開始のページ指定が終了より大きい場合
	private boolean isSmallerStart(){

		// 順番に登録ファイルをチェックする
		for(RegisterFileData data : getRegisterFileDataList()){

			String start = data.getStartPage();
			int intStart = Integer.valueOf(start == null ? "0" : start.length() <= 0 ? "0" : start);

			String end = data.getEndPage();
			int intEnd = Integer.valueOf(end == null ? "0" : end.length() <= 0 ? "0" : end);

			// Only files with both bounds are checked, so a single start or end page never counts
			// as reversed.
			if(0 < intStart && 0 < intEnd){
				if(intEnd < intStart){
					return true;
				}
			}
		}
		return false;
	}

	// 自動ページ割付されるページ番号のリストを取得
	private List<Integer> getAssignePageNumberList(){

		// Expands each file's pages the same way as the overlap check; repeats across files stay
		// in the list.
		List<Integer> pageList = new ArrayList<Integer>();
		for(RegisterFileData data : getRegisterFileDataList()){

			String start = data.getStartPage();
			int intStart = Integer.valueOf(start==null ? "0" : start.length() <= 0 ? "0" : start);

			String end = data.getEndPage();
			int intEnd = Integer.valueOf(end==null ? "0" : end.length() <= 0 ? "0" : end);

			Integer insertObj = null;
			if(0 < intStart && 0 < intEnd){
				for(int i = intStart ; i <= intEnd ; i++){
					insertObj = new Integer(i);
					pageList.add(insertObj);
				}
			}else if(0 < intStart && intEnd <= 0){
				insertObj = new Integer(intStart);
				pageList.add(insertObj);
			}else if(intStart <= 0 && 0 < intEnd){
				insertObj = new Integer(intEnd);
				pageList.add(insertObj);
			}
		}
		return pageList;
	}

	//予約信号を作成
	private AutoAssignOpt[] makeAutoAssingInfo(RegisterFileData[] fileData){



		List<AutoAssignOpt> optList =  new ArrayList<AutoAssignOpt>();

		// 予約ファイルのセクションにセクション形式を指定
		// 全セクションが選択されている場合 -1 をセット
		int sectionNumber = -1;
		// Stays -1 for all sections, and also when the property lookup fails, since the thrown
		// exception is caught.
		if(!isSelectAllSection()){
			try {
				// セクションプロパティの取得
				SectionProperty prop = getSectionProperty(((RegisterFileAndPageAssignDialog)
						getRegisterFileDialog()).getSelectedSectionName());
				sectionNumber = prop.getSectionNumber();
			}catch(Exception e) {
				e.printStackTrace();
			}
		}

		AutoPilotConfig config = null;
		try{
			// Fetched afresh on each call, unlike isAutoOutputON, which keeps mAutoPilotConfig.
			config
				= JobController.getJobController()
					.getJobModelFinder(
							ClientRepository.getInstance().getServerInfoList())
												.findAutoPilotConfig(mJobModel.getJobProperty());
		}catch (JobModelFinderException e) {
			e.printStackTrace();
		}
		// With no config, no layout origin or spread options are set on the options.
		PageAssignIntent detaultPageAssignIntent = (config != null)
				? config.getAutoMainFlow().getDetaultPageAssignIntent() : null;

		for(RegisterFileData file : fileData){

			AutoAssignOpt opt = new AutoAssignOpt();
			// Every file is read from its own first page.
			opt.setSourcePageOffset(1); // エントリから見て常に１Ｐから開始

			opt.setTargetSectionNumber(sectionNumber);
			opt.setTargetProductName(mJobModel.getProductProperty().getProductName());

			//ページ番号を組み立てる
			String start = file.getStartPage();
			String end = file.getEndPage();
			int startPage = Integer.valueOf(
					start == null ? "0" : start.length() <= 0 ? "0" : start);
			int endPage = Integer.valueOf(
					end == null ? "0" : end.length() <= 0 ? "0" : end);

			String addPageRang = "";
			// Built from the typed text, not the parsed numbers: start "3" with blank end gives "3
			// -1", and "3" to "7" gives "3 7"; no bounds gives "".
			if(startPage == 0 && endPage == 0){
				// ページ番号の指定なし
				addPageRang = "";
			}else if (startPage != 0 && endPage == 0 ){
				addPageRang = start + " " + "-1";
			}else{
				addPageRang = start + " " + end;
			}
			opt.setTargetPageRange(addPageRang);

			// 各情報をデフォルトなものにセットする
			if(detaultPageAssignIntent != null){
			// Layout origin and the three spread settings are copied unchanged from the job's
			// default page-assign intent.
			opt.setLayoutOrigin(detaultPageAssignIntent.getLayoutOrigin());
			/*▼autoAssignのオプション*/
			opt.setAutoSpreading(detaultPageAssignIntent.getAutoSpreading()); // 見開き自動割付
			opt.setSpreadCoverPage(detaultPageAssignIntent.getSpreadCoverPage()); // 見開き自動割付
			opt.setSpreadOrigin(detaultPageAssignIntent.getSpreadOrigin()); // 見開き自動割付
			}

			optList.add(opt);
		}

		return optList.toArray(new AutoAssignOpt[0]);
	}

	// 可変ページか確認する true:可変ページ false:非可変ページ
	private boolean isVariableSection(){

		// True if any section in the chosen entry assigns pages as "SimpleVariable", so a variable
		// section later in the product makes an earlier choice variable too; unknown names are
		// skipped.
		for(String sectionName :
			((RegisterFileAndPageAssignDialog)getRegisterFileDialog()).getSelectedSectionNames()){
			SectionProperty prop = getSectionProperty(sectionName);

			if(prop != null) {
				if(prop.getPageAssignMethod().equals("SimpleVariable")){
					return true; // 可変ページあり
				}
			}
		}
		return false; // 可変ページなし
	}

	// セクションプロパティを取得する
	private SectionProperty getSectionProperty(String sectionName){
		// Returns null for a null name or a missing job model, which callers test for.
		if(sectionName != null && mJobModel != null){
			return mJobModel.getSectionProperty(sectionName);
		}
		return null;
	}

	// 自動アウトプットがONか判断する true:ON false:OFF
	private boolean isAutoOutputON(){

    	// Loaded on first use; after a failed lookup it stays null and is retried on the next
    	// call.
    	if(null == mAutoPilotConfig){
			JobModelFinderInterface finder
				= JobController.getJobController()
					.getJobModelFinder(
							ClientRepository.getInstance().getServerInfoList());
	        try {
				mAutoPilotConfig =  finder.findAutoPilotConfig(mJobModel.getJobProperty());
    		}catch (JobModelFinderException e) {
    			e.printStackTrace();
    		}
    	}
    	if(null != mAutoPilotConfig){
	    	// Auto output counts as on only when the final output ticket of the auto main flow is
	    	// active.
	    	return mAutoPilotConfig.getAutoMainFlow().getFinalOutputTicket().getIsActive();
    	}else{
    		return false;
    	}
	}

	/**
	 * Adds up pages of the non-combine sections in product order and subtracts the pages before
	 * the given section. With A=8, B=16, C=4 and B given, the result is 28-8=20; null gives 28.
	 */
	private int getMaxPageNumber(SectionProperty prop){

		// セクションのプロパティの取得
		String selectedSecName = null;
		if(prop != null){
			selectedSecName = prop.getSectionName();
		}


		// 選択されたセクションのページ数を取得する
		String sectionName;
		int maxPage = 0;
		SectionProperty property;
		int pageNum = 0;
		int selectPageNum = 0;
		ProductProperty productProperty = mJobModel.getProductProperty();
		for(int i = 0 ; i < productProperty.sizeSectionLink() ; i++){
			sectionName = productProperty.getSectionLink(i).getSectionName();
			property =  mJobModel.getSectionProperty(sectionName);

			// Combine sections add no pages, matching the sections the combo box offers.
			if(!property.getImpositionType().equals("CombineSection")){ // CombineSection以外のセクション
				pageNum = property.getNPages();
				if(property.getSectionName().equals(selectedSecName)){
					// Records the running total of pages before the given section.
					selectPageNum = new Integer(maxPage);
				}
				maxPage += pageNum;
			}
		}

		// 選択したセクションに対応するページ数
		maxPage -= selectPageNum;


		return maxPage;
	}

	// ［全セクション］が選択されている true:全セクションが選択   false:それ以外
	private boolean isSelectAllSection(){

		// The all-sections entry is recognised only by its caption text, so mAllSectionViewCaps
		// must already be set by showRegisterFileDlg.
		if(((RegisterFileAndPageAssignDialog)getRegisterFileDialog()).getCmbSection()
				.getView().equals(mAllSectionViewCaps)){
			return true;
		}else{
			return false;
		}
	}
}
