/*
 * Gathers, for one JDF process, the IDs and resources of its device, digital printing parameters
 * and first and second colour conversion parameters, and reads device and media names from them.
 * The public factories walk the root's child processes, pick processes by a checker or by
 * type/subtype pairs, and build one instance per pick. Each build first collects reference IDs
 * from the input resource links into four indexed slots, then fills the matching resources from
 * the process's input resources. Only the checker-based factory then adds any missing colour
 * conversion resources to the process and reads the second one's ICC-embedding flag.
 */
package jp.co.pelvalix.equios.job.flight.nticket.merge.color;

import java.util.ArrayList;
import java.util.List;

import jp.co.pelvalix.egleg.cfw.scope.RecipeProcess;
import jp.co.pelvalix.egleg.cfw.scope.RecipeResource;
import jp.co.pelvalix.egleg.cfw.scope.RecipeResourceLink;
import jp.co.pelvalix.egleg.cfw.scope.RecipeRoot;
import jp.co.pelvalix.equios.job.flight.nticket.ProcessTypeChecker;
import jp.co.pelvalix.equios.job.flight.nticket.TicketMergeException;

/**
 * JDFのProcessに関する情報を保持するクラスです。
 * 色変換条件や、デバイス情報等にアクセスするためのメソッドを提供します。
 * 
 * ProcessInfoのResourceは参照のみです。
 * ProcessInfoのResourceを変更する場合は、さらにResourceLinkの処理も
 * 行う必要があります。
 */
public class ProcessInfo {

	/** プロセス内のリソースを取り出すインデックス */
	private static final int RES_DEVICE					= 0;
	private static final int RES_DIGITAL_PRINTING_PARAMS = 1;
	private static final int RES_1ST_CMM				= 2;
	private static final int RES_2ND_CMM				= 3;

	/**
	 * These ProcessUsage values on ColorSpaceConversionParams links tell the first CMM from the
	 * second; a link with any other usage is ignored.
	 */
	private static final String S_1ST_CMM				= "1stCMM";
	private static final String S_2ND_CMM				= "2ndCMM";

	/** JDF属性種別 */
	private static final String	JDF_ATT_FRIENDLY_NAME			= "FriendlyName";
	private static final String	JDF_ATT_PROCESS_USAGE			= "ProcessUsage";
	private static final String	JDF_ATT_SCR_EMBED_TARGET_ICC	= "scr:EmbedTargetICC";

	//Process情報
	private final RecipeProcess	mProcess;

	/** リソースID */
	private String[] mIDs;

	/** 各リソース */
	private RecipeResource[] mRess;

	/** ScodalにICCプロファイルを埋め込むかどうかのフラグ */
	private boolean mIsEmbedTargetICC;

	/**
	 * RecipeRootから色変換条件が必要なプロセスを
	 * 抜き出し、そのプロセス情報を保持するProcessInfoを返します。
	 *
	 * @param root 解析するRecipeRoot
	 * @return ProcessInfoの配列
	 */
	public static ProcessInfo[] createProcessInfo(RecipeRoot root) {

		List<ProcessInfo> list = new ArrayList<ProcessInfo>();
		RecipeProcess[] children = root.getProcessChildren();

		for (int i = 0; i < children.length; ++i) {
			RecipeProcess process = children[i];
			// This overload passes getUsage as true, so any chosen process with no first or second
			// CMM gets a new resource and link added to it, which changes the given root.
			if (ProcessTypeChecker.needClCvPrmProcess(process)) {
				ProcessInfo info = createProcessInfo(process, true);
				list.add(info);
			}
		}

		// The result keeps the order of getProcessChildren and is an empty array when no process
		// qualifies.
		return list.toArray(new ProcessInfo[list.size()]);
	}

	/**
	 * RecipeRootから指定したプロセス情報を保持するProcessInfoを返します。
	 *
	 * @param root 解析するRecipeRoot
	 * @param typeSubTypes プロセスのタイプとサブタイプ
	 *
	 * @return ProcessInfoの配列
	 */
	public static ProcessInfo[] createProcessInfo(RecipeRoot root,
												String[][] typeSubTypes) {

		List<ProcessInfo> list = new ArrayList<ProcessInfo>();
		RecipeProcess[] children = root.getProcessChildren();

		for (RecipeProcess process : children) {

			// Each pair is checked on its own, so a process that matches two pairs is wrapped
			// twice and appears twice in the result.
			for (String[] typeSubType : typeSubTypes) {

				String type = typeSubType[0];		//タイプ
				String subType = typeSubType[1];	//サブタイプ
				boolean add = false;

				// An empty subtype acts as a wildcard: {"X", ""} matches every process of type X
				// whatever its subtype. Both array elements must be non-null.
				if (subType.length() == 0) {
					if (type.equals(process.getType())) {
						add = true;
					}
				} else {
					if (type.equals(process.getType())
						&& subType.equals(process.getSubType())) {
						add = true;
					}
				}

				if (add) {
					// False here means no CMM resources are added, and the embed flag is never
					// read, so isEmbebTargetICC stays false for these instances.
					ProcessInfo info = createProcessInfo(process, false);
					list.add(info);
				}
			}
 		}

		return list.toArray(new ProcessInfo[list.size()]);
	}

	/**
	 * RecipeProcessより解析してProcessInfoを生成します。
	 *
	 * @param process 解析するProcess
	 * @param getUsage CMMのリソースがない場合にリソースとリンクを追加する場合はtrue
	 * @return ProcessInfo
	 */
	private static ProcessInfo createProcessInfo(RecipeProcess process,
												boolean getUsage) {

		ProcessInfo info = new ProcessInfo(process);
		// Counts the IDs found in the link scan; the resource scan counts it back down so it can
		// stop once every found ID has its resource.
		int loopCnt = 0;

		{ //RecipeProcessからIDを取り出す
			RecipeResourceLink[] linkList = process.getInputResourceLink();
			for (int i = 0; i < linkList.length; ++i) {
				RecipeResourceLink r = linkList[i];
				// A second link of the same kind overwrites the earlier ID but still raises the
				// count, so the scan can stop at four before every kind has been seen.
				if (r.isDeviceLink()) { 						//機器情報
					info.setID(RES_DEVICE, r.getRefID());
					++loopCnt;
				} else if (r.isColorSpaceConversionParamsLink()) { 	//色変換条件情報
					String usage = r.getProcessUsage();
					if (S_1ST_CMM.equals(usage)) {
						info.setID(RES_1ST_CMM, r.getRefID());
						++loopCnt;
					} else if (S_2ND_CMM.equals(usage)) {
						info.setID(RES_2ND_CMM, r.getRefID());
						++loopCnt;
					}
				} else if (r.isDigitalPrintingParamsLink()) { //印刷条件情報
					info.setID(RES_DIGITAL_PRINTING_PARAMS, r.getRefID());
					++loopCnt;
				}
				// Four is one per slot index (0 to 3); once reached, the remaining links are
				// skipped.
				if (loopCnt == 4) {
					break;
				}
			}
		}

		{ //IDからResource情報を取得する
			RecipeResource[] resList = process.getInputResource();
			for (int i = 0; i < resList.length; ++i) {
				RecipeResource r = resList[i];
				// True only when the resource's ID equals one of the stored IDs; unrelated input
				// resources leave the count alone.
				if (info.setResource(r)) { //リソースが数え終わってるなら、途中でブレイクする
					--loopCnt;
				}
				// Example: with only a device link and a 1stCMM link the count starts at 2, and
				// the scan stops right after the second matching resource. With no links the count
				// is 0 and the scan stops after the first resource.
				if (loopCnt == 0) {
					break;
				}
			}
		}

		//CMM情報(ファイル指定)の場合、取得できない場合もある
		//よって、CMMがない場合リソースとリンクを追加する
		if (getUsage == false) {
			return info;
		}
		{
			String id = info.getID_1stCMM();
			// Null or empty both mean no 1stCMM link was found, so a resource and link are
			// created.
			if (id == null || id.length() == 0) {
				//Resourceがない場合は追加する
				RecipeResource r = process.addResourceAndLink(
											"ColorSpaceConversionParams",
											true, true);
				String rId = r.getID();
				//リンクのIDも更新する
				RecipeResourceLink[] linkList = process.getInputResourceLink();
				// The new link is found by its refID matching the new resource ID and tagged
				// 1stCMM, so a later scan by ProcessUsage sorts it into the right slot.
				loopCnt = linkList.length;
				for (int i = 0; i < loopCnt; ++i) {
					RecipeResourceLink l = linkList[i];
					if (l.isColorSpaceConversionParamsLink()
						&& rId.equals(l.getRefID())) {
						l.setAttribute(JDF_ATT_PROCESS_USAGE,
									S_1ST_CMM);
					}
				}
				info.setID(RES_1ST_CMM, rId);
				// The new resource is stored straight into its slot because the earlier resource
				// scan ran before it existed.
				info.setResource(RES_1ST_CMM, r);
			}
		}
		{
			String id = info.getID_2ndCMM();
			// Runs after the first CMM block, so when both are missing the first CMM resource is
			// added before the second.
			if (id == null || id.length() == 0) {
				//Resourceがない場合は追加する
				RecipeResource r = process.addResourceAndLink(
											"ColorSpaceConversionParams",
											true, false);
				String rId = r.getID();
				RecipeResourceLink[] linkList = process.getInputResourceLink();
				loopCnt = linkList.length;
				for (int i = 0; i < loopCnt; ++i) {
					RecipeResourceLink l = linkList[i];
					if (l.isColorSpaceConversionParamsLink()
						&& rId.equals(l.getRefID())) {
						l.setAttribute(JDF_ATT_PROCESS_USAGE,
										S_2ND_CMM);
					}
				}
				info.setID(RES_2ND_CMM, rId);
				info.setResource(RES_2ND_CMM, r);
			}
		}

		{ //2ndCMMのスコダルへの埋め込み指定情報を格納
			// The embed flag comes only from the second CMM. Boolean.parseBoolean gives true only
			// for "true" in any case, and false for null or any other text.
			RecipeResource res = info.getResource(RES_2ND_CMM);
			if (res != null) {
				String at = res.getAttribute(JDF_ATT_SCR_EMBED_TARGET_ICC);
				info.setIsEmbedTargetICC(Boolean.parseBoolean(at));
			}
		}

		return info;
	}

	/**
	 * コンストラクタ。
	 *
	 * @param process RecipeProcessインスタンス
	 */
	private ProcessInfo(RecipeProcess process) {

		// Four slots each, indexed by the RES_ constants; a slot stays null when the process has
		// no link of that kind.
		mIDs = new String[4];
		mRess = new RecipeResource[4];

		mIsEmbedTargetICC = false;
		mProcess = process;
	}

	/**
	 * SetID.
	 *
	 * @param index Index
	 * @param id ID
	 */
	private void setID(int index, String id) {

		mIDs[index] = id;
	}

	/**
	 * Setリソース.
	 *
	 * @param index Index
	 * @param r リソースインスタンス
	 */
	private void setResource(int index, RecipeResource r) {

		mRess[index] = r;
	}

	/**
	 * Setリソース.
	 *
	 * @param r リソースインスタンス
	 * @return 取得に成功した場合は true
	 */
	private boolean setResource(RecipeResource r) {

		String id = r.getID();

		// The first slot whose ID matches wins, so if two slots hold the same ID only the lower
		// index gets the resource.
		for (int i = 0; i < mIDs.length; ++i) {
			if (mIDs[i] != null
				&& id.equals(mIDs[i])) {
				setResource(i, r);
				return true;
			}
		}

		return false;
	}

	/**
	 * セットIsEmbedTargetICC.
	 *
	 * @param value IsEmbedTargetICC
	 */
	private void setIsEmbedTargetICC(boolean value) {

		mIsEmbedTargetICC = value;
	}

	/**
	 * Get対象プロセス.
	 *
	 * @return 対象プロセス
	 */
	public RecipeProcess getProcess() {

		return mProcess;
	}

	/**
	 * Get1st色変換条件のRecipeResourceID.
	 *
	 * @return 1st色変換条件のRecipeResourceID
	 */
	public String getID_1stCMM() {

		return getID(RES_1ST_CMM);
	}

	/**
	 * Get2nd色変換条件のRecipeResourceID.
	 *
	 * @return 2nd色変換条件のRecipeResourceID
	 */
	public String getID_2ndCMM() {
		return getID(RES_2ND_CMM);
	}


	/**
	 * Getデバイス情報のRecipeResource.
	 *
	 * @return デバイス情報のRecipeResource
	 */
	public RecipeResource getResource_Device() {

		return getResource(RES_DEVICE);
	}

	/**
	 * Get1st色変換条件のRecipeResource.
	 *
	 * @return 1st色変換条件のRecipeResource
	 */
	public RecipeResource getResource_1stCMM() {

		return getResource(RES_1ST_CMM);
	}

	/**
	 * Get2nd色変換条件のRecipeResource.
	 *
	 * @return 2nd色変換条件のRecipeResource
	 */
	public RecipeResource getResource_2ndCMM() {

		return getResource(RES_2ND_CMM);
	}

	/**
	 * Get印刷条件のRecipeResource.
	 *
	 * @return 印刷条件のRecipeResource
	 */
	public RecipeResource getResource_DigitalPrintingParams() {

		return getResource(RES_DIGITAL_PRINTING_PARAMS);
	}

	/**
	 * GetID.
	 *
	 * @param index Index
	 * @return ID
	 */
	private String getID(int index) {

		return mIDs[index];
	}

	/**
	 * Getリソース.
	 *
	 * @param index Index
	 * @return リソース
	 */
	private RecipeResource getResource(int index) {

		return mRess[index];
	}

	/**
	 * 印刷機に設定された装置名を返します。
	 * 取得に失敗した場合はnullを返します。
	 *
	 * @return 装置名。取得できない場合はnull
	 */
	public String getDeviceName() {

		RecipeResource r = getResource(RES_DEVICE);

		if (r == null) {
			return null;
		}

		// The device name is the device resource's FriendlyName attribute, or null if the
		// attribute is missing.
		return r.getAttribute(JDF_ATT_FRIENDLY_NAME);
	}

	/**
	 * 出力印刷媒体の名称を返します。
	 * 取得に失敗した場合はnullを返します。
	 *
	 * @return 媒体名。取得できない場合はnull
	 */
	public String getMediaName() {

		RecipeResource r = getResource(RES_DIGITAL_PRINTING_PARAMS);

		if (r == null) {
			return null;
		}

		// Takes the DescriptiveName of the first Media found anywhere below the printing
		// parameters. It returns null if the process has no printing parameters, no Media, or the
		// attribute is missing.
		RecipeResource[] rs = r.getDeepChildren("Media");

		if (rs != null && rs.length > 0) {
			return rs[0].getAttribute("DescriptiveName");
		}

		return null;
	}

	/**
	 * ScodalにICCプロファイルを埋め込むかどうかのフラグを返します。
	 *
	 * @return 埋め込む場合は true
	 */
	public boolean isEmbebTargetICC() {

		return mIsEmbedTargetICC;
	}

	/**
	 * PrinterMediaInfoを作成して返します。
	 * @throws TicketMergeException
	 */
	public PrinterMediaInfo createPrinterMediaInfo() throws TicketMergeException {

		// The name is null when the process had no device resource or no FriendlyName.
		String deviceName = getDeviceName();
		PrinterMediaInfo printerMediaInfo = PrinterMediaInfo.create(deviceName);
		return printerMediaInfo;
	}
}
