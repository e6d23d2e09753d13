/*
 * Wraps a parsed JDF root and the JMF message that carried it, and derives the values needed to
 * register a job in a queue. The constructor records the entry time and then classifies the JDF.
 * With no child JDFs, or with children none of whose categories is "scr:RIPing", the submit type
 * is CREATE; otherwise it is RIP. Either way, every resource is grouped by node name into a sorted
 * map, which the resource getters read. Other getters read the JDF directly or cast the message to
 * CommandSubmitQueueEntry. The due-date lookup parses W3C-style End attributes from NodeInfo.
 */
package jp.co.pelvalix.equios.job.server.sv.command.jobcreate;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import jp.co.pelvalix.egleg.flc.bar.FlcConfigMap;
import jp.co.pelvalix.equios.form.jdfEx.IFJdfColorSpaceConversionParamsEx;
import jp.co.pelvalix.equios.form.jdfEx.IFJdfDigitalPrintingParamsEx;
import jp.co.pelvalix.equios.form.jdfEx.IFJdfElementEx;
import jp.co.pelvalix.equios.form.jdfEx.IFJdfExposedMediaEx;
import jp.co.pelvalix.equios.form.jdfEx.IFJdfInterpretingParamsEx;
import jp.co.pelvalix.equios.form.jdfEx.IFJdfLayoutPreparationParamsEx;
import jp.co.pelvalix.equios.form.jdfEx.IFJdfProcessEx;
import jp.co.pelvalix.equios.form.jdfEx.IFJdfRenderingParamsEx;
import jp.co.pelvalix.equios.form.jdfEx.IFJdfResourceEx;
import jp.co.pelvalix.equios.form.jdfEx.IFJdfRootEx;
import jp.co.pelvalix.equios.form.jdfEx.IFJdfRunListEx;
import jp.co.pelvalix.equios.form.jdfEx.IFJdfScreeningParamsEx;
import jp.co.pelvalix.equios.form.jdfEx.WrongElemeTypeException;
import jp.co.pelvalix.equios.form.jmfEx.command.CommandSubmitQueueEntry;
import jp.co.pelvalix.equios.form.jmfEx.common.Message;
import jp.co.pelvalix.equios.form.jmfEx.part.QueueSubmissionParams;

/**
 * JDFからジョブを作成するためのモデルクラスです。
 *
 */
public class JobCreateModel {


	/**
	 * Submit type chosen when the JDF has no child JDFs, or when none of its children has the
	 * category "scr:RIPing".
	 */
	public static final String CREATE = "create";
	/**
	 * Submit type chosen as soon as any child JDF has the category exactly "scr:RIPing".
	 */
	public static final String RIP = "rip";
	
	/**
	 * JdfEXオブジェクトです。
	 */
	private IFJdfRootEx mJdf = null;

	/**
	 * EQUIOSメッセージオブジェクトです。
	 */
	private Message mMessage = null;

	/**
	 * Jobを受け付けた時間をミリ秒単位の数値にしたものです。
	 */
	private long mEntryDate = -1;
	
	/**
	 * デフォルトのJobのTemplate名です。
	 */
	private static final String DEFAULT_JOB_TEMPLATE = "digital";

	/**
	 * getJdfParamTypeSV()またはgetJdfParamTypeCIP4()で生成する、JobTicket設定変換用マップです。
	 */
	private Map<String, List<IFJdfResourceEx>> mResourceMap = null;
	
	/**
	 * 出力タイプです。
	 * この型は{@link JobCreateModel#CREATE}または{@link JobCreateModel#RIP}になります。<br>
	 * デフォルトはnullです。
	 */
	private String mSubmitType = null;
	
	/**
	 * コンストラクタ
	 */
	public JobCreateModel(IFJdfRootEx pJdf, Message pMsg){
		mJdf = pJdf;
		mMessage = pMsg;
		// Taken before analysis, so getEntryDate reports when the model was built, not when the
		// JDF was classified.
		mEntryDate = System.currentTimeMillis();
		// Must run after mJdf is assigned. It fills mSubmitType and mResourceMap, which the
		// resource getters depend on.
		analyzeJdf();
	}

	private void analyzeJdf() {
		
		checkJdfType();

	}
	
	
	
	/**
	 * JDFの種類を判別し、getJdfParamTypeSV()とgetJdfParamTypeCIP4()メソッドで
	 * JobTicket変換マップの生成を行います。
	 * Jdf子階層に"scr:RIPing"カテゴリのジョブがあればRIPと判別します。<br>
	 */
	private void checkJdfType() {

		// Only direct children are examined. An empty array is the single-JDF case.
		IFJdfProcessEx jobs[] = mJdf.getChildJdf();
		if(jobs.length == 0){
			//単一jdfの場合
			setSubmitType(CREATE);
			this.getJdfParamTypeSV();

		}else{

			//ジョブの子階層内に"scr:RIPing"カテゴリが存在する場合は"RIP"
			for(int i = 0; i < jobs.length ; i ++ ){
				IFJdfProcessEx jdf = jobs[i];

				// getCategory is read only after hasCategory succeeds, so children without a
				// category are simply passed over; the first match ends the scan.
				if(jdf.hasCategory() && jdf.getCategory().equals("scr:RIPing")){
					setSubmitType(RIP);
					this.getJdfParamTypeSV();
					return;
				}
			}
			//scr:RIPing以外のcatの場合は"CREATE"
			setSubmitType(CREATE);
			// Builds the same grouping as the RIP and single-JDF paths, so the resource getters
			// behave alike for every submit type.
			this.getJdfParamTypeCIP4();
		}
		
		
	}

	/**
	 * JDFから各種JobTicket要素(Colorspaceconversionなど)を引き出すために設定をマップにかき集めます。
	 * ResourceName-Resourceリストのkey-value形式で持たれます。
	 * 
	 * ResourceNameはそのままJDFのResource要素の名前（RunListやColorSpaceConversionOp等）です。
	 * 
	 */
	private void getJdfParamTypeSV() {

		
		// A new TreeMap on each call, so keys iterate in node-name order and any earlier grouping
		// is discarded.
		mResourceMap = new TreeMap<String, List<IFJdfResourceEx>>();
		IFJdfResourceEx resourceArray[] = mJdf.getAllResources();
		for ( int i = 0 ; i < resourceArray.length ; i ++ ){
			IFJdfResourceEx resource = resourceArray[i];
			List<IFJdfResourceEx> resourceList = null;
			// Resources with the same node name share one list in getAllResources order. For
			// example, two RunList resources give "RunList" -> [first, second], and the
			// single-value getters take index 0.
			if(mResourceMap.containsKey(resource.getNodeName())){
				resourceList = mResourceMap.get(resource.getNodeName());
			}else{
				resourceList = new ArrayList<IFJdfResourceEx>();
			}
			resourceList.add(resource);
			// Putting an already-present list again leaves the map unchanged; it only matters for
			// the first resource of a name.
			mResourceMap.put(resource.getNodeName(), resourceList);
	
		}
	}

	/**
	 * JDFからJobTicket要素を引き出すために設定をマップにかき集めます。<br>
	 * 中身は{@link JobCreateModel#getJdfParamTypeSV()}と同じです。
	 * 
	 */
	private void getJdfParamTypeCIP4() {
		// Identical to getJdfParamTypeSV, so the choice made in checkJdfType changes only
		// mSubmitType, not the map contents.
		mResourceMap = new TreeMap<String, List<IFJdfResourceEx>>();
		IFJdfResourceEx resourceArray[] = mJdf.getAllResources();
		for ( int i = 0 ; i < resourceArray.length ; i ++ ){
			IFJdfResourceEx resource = resourceArray[i];
			List<IFJdfResourceEx> resourceList = null;
			if(mResourceMap.containsKey(resource.getNodeName())){
				resourceList = mResourceMap.get(resource.getNodeName());
			}else{
				resourceList = new ArrayList<IFJdfResourceEx>();
			}
			resourceList.add(resource);
			mResourceMap.put(resource.getNodeName(), resourceList);

		}
	}
	
	/**
	 * JdfEXオブジェクトを返します。
	 * @return JdfExオブジェクトを返します。
	 */
	public IFJdfRootEx getJdf() {
		return mJdf;
	}

	/**
	 * JDFのAttributeに"NamedFeatures"が無い場合はDEFAULT_JOB_TEMPLATEを返します。
	 * "NamedFeatures"があればAttrubuteを返します。<br>
	 * <br>
	 * この値はキューに登録する時のテンプレート名に使われます。
	 * @return Attributeに"NamedFeatures"があればAttrubuteのvalueを、なければdigitalを返します。
	 */
	public String getTemplateJobName(){
		// The attribute value is returned as stored; only its absence falls back to "digital".
		if(mJdf.hasAttribute("NamedFeatures")){
			return mJdf.getAttribute("NamedFeatures");
		}
		
		return DEFAULT_JOB_TEMPLATE;
	}
	
	/**
	 * JobNameを取得します。
	 * @return JDFのDescriptiveNameを返します。
	 */
	public String getJobName(){
		return mJdf.getDescriptiveName();
	}
	
	/**
	 * JDFのJobIDと本機のIPAddressを組み合わせたものをキューに登録するJobのQueueEntryIDとして返します。
	 * @return JDF.JobIDと本機のIPAddressを組み合わせたものをQueueEntryIDとして返します。
	 */
	public String getQueueEntryID(){
		// Joins the JDF JobID and the host address from FlcConfigMap with an underscore, e.g.
		// JobID "J1" gives "J1_" followed by the address.
		return mJdf.getJobID()+"_"+FlcConfigMap.getIPAdress();
	}
	
	/**
	 * メッセージオブジェクトを取得します。
	 * @return メッセージオブジェクトを返します。
	 */
	public Message getMessage(){
		return mMessage;
	}

	/**
	 * IDを取得する。
	 * @return ID
	 */
	public String getID(){
		return mJdf.getID();
	}

	/**
	 * JobIDを取得する。<br>
	 * @return JobID
	 */
	public String getJobID(){
		return mJdf.getJobID();
	}

	/**
	 * DescriptiveNameを設定します。<br>
	 * @param name String
	 */
	public void setJobName(String name){
		mJdf.setDescriptiveName(name);
	}

	/**
	 * JDF直下のComment要素のテキストを取得します。<br>
	 * @return Jdf.Commentを返します。無ければ空文字を返します。
	 */
	public String getComment(){

		IFJdfElementEx aCommentElement = null;
		IFJdfElementEx jdfChilds[] = this.mJdf.getChildElements();
		// The first direct child named "Comment" wins; later Comment elements and nested ones are
		// ignored, and the empty string is returned when there is none.
		for(int i = 0;i < jdfChilds.length;i++){
			if(jdfChilds[i].getNodeName().equals("Comment")){
				aCommentElement = jdfChilds[i];
				break;
			}
		}
		String comment = "";
		if(aCommentElement != null){
			comment = aCommentElement.getText();
		}

		return comment;
	}

	/**
	 * 納期を取得します。<br>
	 * NodeInfo/@Endで代用します。<br>
	 * PrePressカテゴリの子JDFごとにNodeInfoの中で一番遅いものを求め、最後に見つかったものを利用します。<br>
	 * 子JDFから取得できなければJDF直下のNodeInfoで一番遅いものを利用します。<br>
	 *
	 * @return 納期をミリ秒で返します。取得できなかった場合は-1を返します。
	 */
	public long getDueDate(){
		IFJdfProcessEx jdfProcess[] = this.mJdf.getChildJdf();
		IFJdfResourceEx resource = null;
		long endTime = -1;
		// Children without the PrePress category are skipped. Each PrePress child resets endTime
		// to -1, so the comparison picks the latest End only within that child.
		for ( int i = 0 ; i < jdfProcess.length ; i ++ ) {
			IFJdfProcessEx child = jdfProcess[i];
			if ( !child.hasCategoryPrePress() ) {
				continue;
			}
			else { // カテゴリがあればchild処理
				IFJdfResourceEx[] resourceArray = child.getNodeInfo();
				// Because of this reset, resource ends up holding the last PrePress child's pick,
				// not the latest overall. For example, child A with End 10:00 and later child B
				// with End 09:00 yields 09:00.
				endTime = -1;

				if ( resourceArray != null ) { // nodeInfoがあればリソースを取得
					for ( int j = 0 ; j < resourceArray.length ; j ++ ) {
						IFJdfResourceEx tmpResource = resourceArray[j];

						if ( tmpResource.hasAttribute( "End" ) ) {
							Calendar calendar = makeCalendarFromW3CDateTime(tmpResource.getAttribute("End"));
							// Values whose date part cannot be read come back null and are
							// skipped; they never become the due date.
							if ( calendar == null ) { continue; }
							long time = calendar.getTimeInMillis();
							// With >=, a later NodeInfo wins a tie with an equal End time.
							if ( time >= endTime ) {
								endTime = time;
								resource = tmpResource;
							}
						}
					}
				}
			}
		}

		if ( resource != null ) { // リソースがあれば、日時を取得
			// The End string is parsed again instead of reusing endTime; it parsed non-null when
			// chosen, so this yields the same time.
			Calendar calendar = makeCalendarFromW3CDateTime(resource.getAttribute("End"));
			return (calendar.getTimeInMillis());
		}
		else { // リソースが取得できなかった場合
		   // ジョブチケットから納期を再取得
			IFJdfResourceEx[] resourceArray = mJdf.getNodeInfo();
			endTime = -1;
			if ( resourceArray != null ) {
				for ( int i = 0 ; i < resourceArray.length ; i++ ) {
					IFJdfResourceEx tmpResource = resourceArray[i];

					if ( tmpResource.hasAttribute( "End" ) ) {
						// 絶対日時指定された日付をJDFより取得
						Calendar calendar = makeCalendarFromW3CDateTime(tmpResource.getAttribute("End"));
						if ( calendar == null ) { continue; }
						long time = calendar.getTimeInMillis();
						if ( time >= endTime ) {
							endTime = time;
							resource = tmpResource;
						}
					}
				}
			}

			if ( resource != null ) { // リソースがあれば、日時を取得
				Calendar calendar = makeCalendarFromW3CDateTime(resource.getAttribute("End"));
				return (calendar.getTimeInMillis());
			}
		}

		// Neither the PrePress children nor the root had an End whose date part could be parsed.
		return (-1); // 取得できなかった場合
	}
	
	/**
	 * JDF(子階層を含む)にPrePressまたはPlateMakingの処理が含まれるかを判定します。<br>
	 * 
	 * @return 判定結果を返します。例外時はfalseを返します。
	 */
	public boolean isPrePress(){

		try{

			// PrePress is tested first, and PlateMaking only when no PrePress is found. Any
			// exception from either check is printed and reported as false.
			if ( mJdf.hasPrePressProcessincludeChild() ) { // PrePressを含む
				return (true);
			}
			else{
				if(mJdf.hasPlateMakingProcessincludeChild()){ //PlateMakingProcessを含む
					return (true);
				}else{
					return (false);
				}
			}
		}catch(Exception e){
			e.printStackTrace();
		}

		return (false);
		
	}
	
	/**
	 * 断裁の種類を取得します。<br>
	 * 子階層を含めて断裁処理が無ければNone、StatusがUnAvailableの断裁処理があればBrief、
	 * それ以外はFullを返します。<br>
	 *   
	 * @return None / Brief / Full
	 */
	public String getCutting(){

		try {
			// Gives None when no cutting process exists at any level, and Brief as soon as one has
			// the status exactly "UnAvailable" (case-sensitive). Otherwise it gives Full, and an
			// exception also yields Full.
			if(mJdf.hasCuttingProcessincludeChild()){
				IFJdfProcessEx[] jdfArray = mJdf.getTypeorTypesCuttingProcessincludeChild();
				for ( int i = 0 ; i < jdfArray.length ; i ++ ) {
					IFJdfProcessEx jdf = jdfArray[i];
					String status = jdf.getStatus();
					if ( (status != null) && ( status.equals("UnAvailable") ) ) {
						return ("Brief");
					}
				}
			}
			else {
				return ("None");
			}

		} catch ( Exception e ) {
			e.printStackTrace();
			return ("Full");
		}


		return ("Full"); // 基本は全開

	}
	
	/**
	 * 折りの種類を取得します。<br>
	 * 子階層を含めて折り処理が無ければNone、StatusがUnAvailableの折り処理があればBrief、
	 * それ以外はFullを返します。<br>
	 *   
	 * @return None / Brief / Full
	*/
	
	public String getFolding(){
		try {

			// Same rules as getCutting: None with no folding process, Brief on the first status
			// "UnAvailable", otherwise Full. Here the catch falls through to the final Full.
			if(mJdf.hasFoldingProcessincludeChild()){
				IFJdfProcessEx[] jdfArray = mJdf.getTypeorTypesFoldingProcessincludeChild();
				for ( int i = 0 ; i < jdfArray.length ; i ++ ) {
					IFJdfProcessEx jdf = jdfArray[i];
					String status = jdf.getStatus();
					if ( (status != null) && ( status.equals("UnAvailable") ) ) {
						return ("Brief");
					}
				}
			}
			else {
				return ("None");
			}

		} catch ( Exception e ) {
			e.printStackTrace();
		}

		return ("Full"); // 基本は全開
	}

	/**
	 * JDFの種類を判定します。<br>
	 * Productでなければ Single、Productの子JDFが無ければ Intent、
	 * ProcessGroupの子JDFを持たない子JDFがあれば IntentSection、それ以外は All を返します。<br>
	*/
	public String getJDFType(){
		try {
			
			// A root that is not of type Product is Single, whatever its children are.
			if (!mJdf.isTypeProduct()) {
			    return ("Single");
			}
			IFJdfProcessEx[] firstLayerJdf  = mJdf.getTypeProductChildJdf();
			// A null or empty array both count as having no product children.
			if ( firstLayerJdf == null || firstLayerJdf.length == 0 ) {
				return ("Intent");
			}
			for ( int i = 0 ; i < firstLayerJdf.length ; i ++ ) {
				IFJdfProcessEx jdf  = firstLayerJdf[i];
				IFJdfProcessEx[] processGroupJdf = jdf.getTypeProcessGroupJdf();
				// Children are checked in order, and the first one with no ProcessGroup children
				// makes the whole JDF IntentSection.
				if ( processGroupJdf == null || processGroupJdf.length == 0 ) {
					return ("IntentSection");
				}
			}
			return ("All");
		}
		catch ( Exception e ) {
			e.printStackTrace();
		}

		// Reached only when an exception was thrown and printed.
		return("All"); // 一応
	}

	
	
	/**
	 * acknowlegdeURLを取得します。
	 * @return acknowlegdeURLを返します。空の場合はnullを返します。
	 */
	public String getAcknowlegdeUrl(){
		// Assumes the message passed to the constructor is a CommandSubmitQueueEntry; any other
		// Message type makes this cast throw ClassCastException.
		CommandSubmitQueueEntry aCurrentSubmitQueueEntry = (CommandSubmitQueueEntry)mMessage;
		// An empty URL is turned into null, so callers need test only for null.
		if(aCurrentSubmitQueueEntry.getAcknowledgeUrl().equals("")){
			return null;
		}else{
			return aCurrentSubmitQueueEntry.getAcknowledgeUrl();
		}
	}

	/**
	 * ReturnJMFを取得します。
	 * @return return_JMFがあれば取得します。
	 */
	public String getReturnJMFUrl(){
		CommandSubmitQueueEntry aCurrentSubmitQueueEntry = (CommandSubmitQueueEntry)mMessage;
		QueueSubmissionParams aQueueSubmissionParams = aCurrentSubmitQueueEntry.getQueueSubmissionParams();
		String url = null;

		// Both null and empty ReturnJMF values map to null, so callers see one "absent" value.
		if(aQueueSubmissionParams.getReturnJMF() == null || aQueueSubmissionParams.getReturnJMF().equals("")){
			return null;
		}else{
			url = aQueueSubmissionParams.getReturnJMF();
		}
		
		return url ;
		
	}

	/**
	 * WatchUrlを取得します。
	 * @return watch_urlがあれば取得します。
	 */
	public String getWatchUrlInfo(){
		CommandSubmitQueueEntry aCurrentSubmitQueueEntry = (CommandSubmitQueueEntry)mMessage;
		QueueSubmissionParams aQueueSubmissionParams = aCurrentSubmitQueueEntry.getQueueSubmissionParams();
		String url = null;

		// Same null-or-empty rule as getReturnJMFUrl, applied to the watch URL.
		if(aQueueSubmissionParams.getWatchURL() == null || aQueueSubmissionParams.getWatchURL().equals("")){
			return null;
		}else{
			url = aQueueSubmissionParams.getWatchURL();
		}

		return url ;
	}

	/**
	 * コマンドのIDを取得します。
	 * @return SubmitQueueEntryコマンドのID
	 */
	public String getCommandRefID(){
		CommandSubmitQueueEntry aCurrentSubmitQueueEntry = (CommandSubmitQueueEntry)mMessage;
		// This is the ID of the submitting JMF command, not the JDF ID returned by getID.
		return aCurrentSubmitQueueEntry.getID();
	}

	/**
	 * W3C形式の日付をCalendar型にして返します。<br><br>
	 * 	
	 * yyyy-MM-dd、yyyy-MM-ddThh:mm、yyyy-MM-ddThh:mm:ss の形式に対応します。<br>
	 * タイムゾーン指定は読み取りません。<br>
	 * @param w3cDateTime 日時を表した変換前の文字列(W3C型)です。
	 * @return 変換後のCalendarオブジェクトを返します。日付が解析できない場合はnullを返します。
	 */
	private Calendar makeCalendarFromW3CDateTime(String w3cDateTime){
		boolean dateTime_SetFlg = false;

		boolean hour_SetFlg = false;
		boolean sec_SetFlg = false;
		
		int dateTime_year = -1;
		int dateTime_month = -1;
		int dateTime_day = -1;

		int time_hour = -1;
		int time_min = -1;
		int time_sec = -1;
		
		String dateText = null;
		String timeText = null;

		Calendar aReturnDate = null;

		// The instance uses the default time zone. Zone text in the string is ignored, so the
		// fields are taken as local time.
		aReturnDate = Calendar.getInstance();

		try {
			// Fields are read at fixed offsets, with the year at 0-4, the month at 5-7 and the day
			// at 8-10. Separator characters are never checked.
			dateText = w3cDateTime.substring(0, 4);
			dateTime_year = Integer.parseInt(dateText);
			
			dateText = w3cDateTime.substring(5, 7);
			dateTime_month = Integer.parseInt(dateText);

			dateText = w3cDateTime.substring(8, 10);
			dateTime_day = Integer.parseInt(dateText);
			
			// Set only when year, month and day all parsed. Any failure above has already returned
			// null, which getDueDate treats as "skip".
			dateTime_SetFlg = true;
		} catch (IndexOutOfBoundsException e) {
			return(null);
		} catch (NumberFormatException e) {
			return(null);
		}
		try {
			// Hour (offsets 11-13) and minute (14-16) are read only when the string is longer than
			// 16 characters.
			if (w3cDateTime.length() > (10 + 6)) {
				timeText = w3cDateTime.substring(11, 13);
				time_hour = Integer.parseInt(timeText);

				timeText = w3cDateTime.substring(14, 16);
				time_min = Integer.parseInt(timeText);
				hour_SetFlg = true;

				
			}
		} catch (IndexOutOfBoundsException e) {
			// A failure in the time part is only logged to stderr. The flag stays false, and the
			// result falls back to a date-only value.
			System.err.println("-------------------------------------------------------------------");
			System.err.println("makeCalendarFromW3CDateTime catch a Exception. " + e);
			System.err.println("-------------------------------------------------------------------");
		} catch (NumberFormatException e) {
			System.err.println("-------------------------------------------------------------------");
			System.err.println("makeCalendarFromW3CDateTime catch a Exception. " + e);
			System.err.println("-------------------------------------------------------------------");
		}
		try {
			// Seconds (offsets 17-19) are read only when the string is longer than 19 characters.
			if (w3cDateTime.length() > (10 + 6 + 3)) {
				timeText = w3cDateTime.substring(17, 19);
				time_sec = Integer.parseInt(timeText);
				sec_SetFlg = true;

			}
		} catch (IndexOutOfBoundsException e) {
			System.err.println("-------------------------------------------------------------------");
			System.err.println("makeCalendarFromW3CDateTime catch a Exception. " + e);
			System.err.println("-------------------------------------------------------------------");
		} catch (NumberFormatException e) {
			System.err.println("-------------------------------------------------------------------");
			System.err.println("makeCalendarFromW3CDateTime catch a Exception. " + e);
			System.err.println("-------------------------------------------------------------------");
		}
		
	
		// 日付時間を設定
		if((dateTime_SetFlg == true) && (hour_SetFlg == true) && (sec_SetFlg == true)){
			// clear() first, so unset fields such as milliseconds are zero rather than carried
			// over from the current time. The month is reduced by 1 because Calendar months are
			// zero-based.
			aReturnDate.clear();
			aReturnDate.set(dateTime_year, dateTime_month - 1, dateTime_day, time_hour, time_min, time_sec);
		}
		else if((dateTime_SetFlg == true) && (hour_SetFlg == true) && (sec_SetFlg == false)){
			aReturnDate.clear();
			aReturnDate.set(dateTime_year, dateTime_month - 1, dateTime_day, time_hour, time_min);
		}
		// 日付のみ設定(年月日)
		else if((dateTime_SetFlg == true) && (hour_SetFlg == false) && (sec_SetFlg == false)){
			aReturnDate.clear();
			aReturnDate.set(dateTime_year, dateTime_month - 1, dateTime_day);
		}
		else{
			// This covers a date with seconds but no hour and minute; the result is a cleared
			// calendar, whose time is the epoch start in the default zone.
			aReturnDate.clear();
		}
		return aReturnDate;
	}

	/**
	 * ScreeningParamsリソースを取得します。
	 * @return ScreeningParamsを返します。無ければnullを返します。
	 * @throws WrongElemeTypeException
	 */
	public IFJdfScreeningParamsEx getScreeningParams() throws WrongElemeTypeException{
		// Only the first ScreeningParams resource is converted, and null is returned when there is
		// none. The constructor always builds mResourceMap beforehand.
		List jdlist = (List)mResourceMap.get("ScreeningParams");
		IFJdfScreeningParamsEx jdfScreeningParams = null;
		if(jdlist != null && jdlist.size() != 0){
			IFJdfResourceEx resource = (IFJdfResourceEx) jdlist.get(0);
			jdfScreeningParams = resource.toScreeningParams();
		}
		return jdfScreeningParams;
	}
	
	/**
	 * Same first-element rule, applied to ExposedMedia resources.
	 */
	public IFJdfExposedMediaEx getExposedMedia() throws WrongElemeTypeException{
		List jdlist = (List)mResourceMap.get("ExposedMedia");
		IFJdfExposedMediaEx jdfExposedMedia = null;
		if(jdlist != null && jdlist.size() != 0){
			IFJdfResourceEx resource = (IFJdfResourceEx) jdlist.get(0);
			jdfExposedMedia = resource.toExposedMedia();
		}
		return jdfExposedMedia;
	}
	
	/**
	 * Same first-element rule, applied to LayoutPreparationParams resources.
	 */
	public IFJdfLayoutPreparationParamsEx getLayoutPreparationParams() throws WrongElemeTypeException{
		List jdlist = (List)mResourceMap.get("LayoutPreparationParams");
		IFJdfLayoutPreparationParamsEx jdfLayoutPreparationParams = null;
		if(jdlist != null && jdlist.size() != 0){
			IFJdfResourceEx resource = (IFJdfResourceEx) jdlist.get(0);
			jdfLayoutPreparationParams = resource.toLayoutPreparationParams();
		}
		return jdfLayoutPreparationParams;
	}
	
	/**
	 * Same first-element rule, applied to DigitalPrintingParams resources.
	 */
	public IFJdfDigitalPrintingParamsEx getDigitalPrintingParams() throws WrongElemeTypeException{
		List jdlist = (List)mResourceMap.get("DigitalPrintingParams");
		IFJdfDigitalPrintingParamsEx jdfDigitalPrintingParams = null;
		if(jdlist != null && jdlist.size() != 0){
			IFJdfResourceEx resource = (IFJdfResourceEx) jdlist.get(0);
			jdfDigitalPrintingParams = resource.toDigitalPrintingParams();
		}
		return jdfDigitalPrintingParams;
	}

	/**
	 * Same first-element rule, applied to InterpretingParams resources.
	 */
	public IFJdfInterpretingParamsEx getInterpretingParams() throws WrongElemeTypeException{
		List jdlist = (List)mResourceMap.get("InterpretingParams");
		IFJdfInterpretingParamsEx jdfInterpretingParams = null;
		if(jdlist != null && jdlist.size() != 0){
			IFJdfResourceEx resource = (IFJdfResourceEx) jdlist.get(0);
			jdfInterpretingParams = resource.toInterpretingParams();
		}
		return jdfInterpretingParams;
	}
	
	/**
	 * Same first-element rule, applied to RenderingParams resources.
	 */
	public IFJdfRenderingParamsEx getRenderingParams() throws WrongElemeTypeException{
		List jdlist = (List)mResourceMap.get("RenderingParams");
		IFJdfRenderingParamsEx jdfRenderingParams = null;
		if(jdlist != null && jdlist.size() != 0){
			IFJdfResourceEx resource = (IFJdfResourceEx) jdlist.get(0);
			jdfRenderingParams = resource.toRenderingParams();
		}
		return jdfRenderingParams;
	}
	
	public IFJdfColorSpaceConversionParamsEx getColorSpaceConversionParams() throws WrongElemeTypeException{
		// The lookup key is the node name "ColorSpaceConversionOp", not the name of the returned
		// type.
		List jdlist = (List)mResourceMap.get("ColorSpaceConversionOp");
		IFJdfColorSpaceConversionParamsEx jdfColorSpaceConversionParams = null;
		if(jdlist != null && jdlist.size() != 0){
			IFJdfResourceEx resource = (IFJdfResourceEx) jdlist.get(0);
			jdfColorSpaceConversionParams = resource.toColorSpaceConversionParams();
		}
		return jdfColorSpaceConversionParams;
	}

	/**
	 * Unlike the single-value getters, this converts every RunList in grouping order, and it
	 * returns null rather than an empty array when there is none.
	 */
	public IFJdfRunListEx[] getRunList() throws WrongElemeTypeException{
		List jdlist = (List)mResourceMap.get("RunList");
		IFJdfRunListEx jdfRunListArray[] = null;
		if(jdlist != null && jdlist.size() != 0){
			jdfRunListArray = new IFJdfRunListEx[jdlist.size()];
			for (int i = 0; i < jdlist.size(); i++) {
				IFJdfResourceEx resource = (IFJdfResourceEx) jdlist.get(i);
				jdfRunListArray[i] = resource.toRunList();
			}
		}
		return jdfRunListArray;
	}

	/**
	 * このモデルを作った時刻をミリ秒で返します。
	 * @return this作成時刻を返します。
	 */
	public long getEntryDate() {
		return mEntryDate;
	}

	/**
	 * JobCreatorのタイプを取得します。
	 * @return タイプを取得します。結果は{@link JobCreateModel#CREATE} or {@link JobCreateModel#RIP}
	 */
	public String getSubmitType(){
		return mSubmitType;
	}



	/**
	 * タイプを設定します。
	 * @param pSubmitType タイプを設定します。{@link JobCreateModel#CREATE} or {@link JobCreateModel#RIP}を設定してください。
	 */
	public void setSubmitType(String pSubmitType){
		// Overrides the type chosen during construction; the value is stored without checking it
		// against CREATE or RIP.
		mSubmitType = pSubmitType;
	}
	
}
