/*
 * Reads a JDF ticket into an ordered list of TicketProcess objects and writes their settings back
 * on save. load turns each JDF node under the root into a process. Its parameters are the
 * attributes of its input resources, their child elements and the node itself, and mParamOwners
 * remembers which element each key came from, so saveExTicket writes a value back to that element.
 * Loaded processes also act as templates (mTemplates, keyed by ID) for the ID-less copies made by
 * getPlugin and getTicketProcess(ForceConnectInfo). Call load or setPath before saveExTicket, and
 * connectProcess before relying on input processes.
 */
package jp.co.pelvalix.egleg.ticket;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import jp.co.pelvalix.egleg.coreutil.ServerInfoAccessor;
import jp.co.pelvalix.egleg.ticket.jdflib.JdfColorPool;
import jp.co.pelvalix.egleg.ticket.tec.IllegalWorkFlowException;
import jp.co.pelvalix.egleg.ticket.tec.WorkFlowErrorInfo;

import org.cip4.jdflib.core.JDFDoc;
import org.cip4.jdflib.core.JDFResourceLink;
import org.cip4.jdflib.core.KElement;
import org.cip4.jdflib.core.VElement;
import org.cip4.jdflib.node.JDFNode;

/**
 * ワークフローのチケット(JDF)。ルートの JDF ノードの下の工程ノードがチケットの工程
 * ({@link TicketProcess})です。工程の設定値は、工程ノードと、その入力リソース(とその中の要素、用紙など)の属性です。
 * 工程の入力リソースリンクは入力の条件(Optional="true" なら無くてもよい)、出力リソースリンクは
 * 工程が作るリソースです。ルートの Types は、このチケットで使える工程の種類です(無ければ制限しません)。
 */
public class TicketRoot {

	/** 接続先サーバの情報 */
	private final ServerInfoAccessor mServerInfoAccessor;
	/** チケット種別 */
	private int mTicketType;
	/** 保存先のパス */
	private String mPath;
	/** チケットの JDF */
	private JDFDoc mDoc = new JDFDoc("JDF");
	/** ルートに書く情報(なければnull) */
	private JDFRootInfo mJDFRootInfo;
	/** 工程(ワークフローの順) */
	private final List<TicketProcess> mProcesses = new ArrayList<TicketProcess>();
	/** 読み込んだ工程(工程ID → 工程) */
	private final Map<String, TicketProcess> mTemplates = new HashMap<String, TicketProcess>();
	/** 工程の設定値の書き戻し先(工程 → キー → 要素) */
	private final Map<TicketProcess, Map<String, KElement>> mParamOwners = new HashMap<TicketProcess, Map<String, KElement>>();

	/**
	 * @param serverInfoAccessor 接続先サーバの情報(なければnull)
	 */
	public TicketRoot(ServerInfoAccessor serverInfoAccessor) {
		mServerInfoAccessor = serverInfoAccessor;
	}

	public int getTicketType() {
		return mTicketType;
	}

	/**
	 * チケット種別を設定する(工程にも設定します)。
	 */
	public void setTicketType(int ticketType) {
		// The processes are rebuilt because the ticket type is a constructor argument of
		// TicketProcess. copy keeps each ID, so each rebuilt process keeps its node and its
		// parameter owners.
		mTicketType = ticketType;
		List<TicketProcess> old = new ArrayList<TicketProcess>(mProcesses);
		mProcesses.clear();
		for (TicketProcess process : old) {
			mProcesses.add(copy(process, process.getTicketProcessID()));
		}
	}

	public String getPath() {
		return mPath;
	}

	public void setPath(String path) {
		mPath = path;
	}

	public void setJDFRootInfo(JDFRootInfo info) {
		mJDFRootInfo = info;
	}

	/**
	 * チケットを読み込み、保存先をそのパスにする。読めなければ工程の無いチケットになります。
	 * @param path チケットのパス
	 */
	public void load(String path) {
		// The path is set before parsing, so even after a failed read saveExTicket writes to this
		// path.
		mPath = path;
		mProcesses.clear();
		mTemplates.clear();
		mParamOwners.clear();
		JDFDoc doc = JDFDoc.parseFile(path);
		if (null == doc || null == doc.getJDFRoot()) {
			// A read failure is only printed, and the ticket becomes an empty JDF root with no
			// processes or templates.
			new Exception("cannot read the ticket " + path).printStackTrace();
			mDoc = new JDFDoc("JDF");
			return;
		}
		mDoc = doc;
		VElement nodes = doc.getJDFRoot().getvJDFNode(null, null, true);
		for (int i = 0; i < nodes.size(); i++) {
			TicketProcess process = toTicketProcess((JDFNode) nodes.get(i));
			mProcesses.add(process);
			// A duplicate ID replaces the earlier template in mTemplates, while mProcesses keeps
			// both.
			mTemplates.put(process.getTicketProcessID(), process);
		}
	}

	private TicketProcess toTicketProcess(JDFNode node) {
		// Category and Types form one list: Category "Imposition" with Types "Stripping
		// Imposition" gives [Imposition, Stripping, Imposition]. The emptiness check turns two
		// empty values into an empty array instead of [""].
		String names = (node.getCategory() + " " + node.getAttribute("Types")).trim();
		String[] categories = names.length() == 0 ? new String[0] : names.split("\\s+");
		TicketProcess process = new TicketProcess(node.getID(), node.getType(), node.getAttribute("SubType", null, null),
				mTicketType, node.getType(), categories);
		Map<String, KElement> owners = new HashMap<String, KElement>();
		VElement links = node.getResourceLinks(null, null, null);
		for (int i = 0; null != links && i < links.size(); i++) {
			JDFResourceLink link = (JDFResourceLink) links.get(i);
			// An output link only records the resource it produces. Any other link becomes an
			// input condition and supplies parameters; Optional defaults to false, so the input is
			// required.
			if (JDFResourceLink.EnumUsage.Output.equals(link.getUsage())) {
				process.getOutputResourceTypes().add(link.getLinkedResourceName());
			} else {
				process.getInputResourceCondition().add(new ResourceCondition(link.getLinkedResourceName(),
						link.getBoolAttribute("Optional", null, false)));
				KElement target = link.getTarget();
				if (null != target) {
					putParams(process, owners, target);
					VElement parts = target.getChildElementVector(null, null, null, true, 0, false);
					for (int j = 0; j < parts.size(); j++) {
						putParams(process, owners, parts.get(j));
					}
				}
			}
		}
		// The node's attributes are read last, so for a key also found on a resource the node's
		// value wins and the node becomes that key's owner.
		putParams(process, owners, node);
		process.setServerInfoAccessor(mServerInfoAccessor);
		mParamOwners.put(process, owners);
		return process;
	}

	private static void putParams(TicketProcess process, Map<String, KElement> owners, KElement element) {
		Map<String, String> attributes = element.getAttributeMap();
		for (Map.Entry<String, String> e : attributes.entrySet()) {
			process.putParam(e.getKey(), e.getValue());
			// A later element with the same attribute name replaces the earlier owner, so the call
			// order in toTicketProcess decides where each value is saved.
			owners.put(e.getKey(), element);
		}
	}

	/**
	 * 工程種別(プラグイン種別)の新しい工程を作る。読み込んだチケットに同じ種別の工程があれば、
	 * その設定値とリソースの条件を引き継ぎます。
	 * @param pluginType プラグイン種別
	 * @return 工程
	 */
	public TicketProcess getPlugin(String pluginType) {
		// mTemplates is a HashMap, so when several templates share a plugin type, this code does
		// not fix which one is copied. The copy has no ID and becomes a new node on save.
		for (TicketProcess template : mTemplates.values()) {
			if (template.getPluginType().equals(pluginType)) {
				return copy(template, null);
			}
		}
		TicketProcess process = new TicketProcess(null, pluginType, null, mTicketType, pluginType, null);
		process.setServerInfoAccessor(mServerInfoAccessor);
		return process;
	}

	private TicketProcess copy(TicketProcess from, String id) {
		TicketProcess process = new TicketProcess(id, from.getType(), from.getSubType(), mTicketType,
				from.getPluginType(), from.getCategories());
		for (Map.Entry<String, String> e : from.getParams().entrySet()) {
			process.putParam(e.getKey(), e.getValue());
		}
		process.getInputResourceCondition().addAll(from.getInputResourceCondition());
		process.getOutputResourceTypes().addAll(from.getOutputResourceTypes());
		process.getForceConnectInfo().addAll(from.getForceConnectInfo());
		process.setServerInfoAccessor(mServerInfoAccessor);
		// Only a copy that keeps an ID inherits the source's owner map, since it stands for the
		// same node.
		if (null != id) {
			mParamOwners.put(process, owners(from));
		}
		return process;
	}

	private Map<String, KElement> owners(TicketProcess process) {
		Map<String, KElement> owners = mParamOwners.get(process);
		// The empty map is returned, not stored, so a process with no owners writes every value on
		// its own node.
		return null == owners ? new HashMap<String, KElement>() : owners;
	}

	/**
	 * @return このチケットで使える工程なら true
	 */
	public boolean canUseProcess(TicketProcess process) {
		String types = mDoc.getJDFRoot().getAttribute("Types", null, null);
		// No Types attribute means no restriction. Otherwise the type must equal one
		// whitespace-separated entry: Types " Imposition ImageSetting " allows "ImageSetting".
		return null == types || Arrays.asList(types.trim().split("\\s+")).contains(process.getType());
	}

	public int getNumberOfTicketProcess() {
		return mProcesses.size();
	}

	public TicketProcess getTicketProcess(int index) {
		return mProcesses.get(index);
	}

	public TicketProcess[] getTicketProcesses() {
		return mProcesses.toArray(new TicketProcess[mProcesses.size()]);
	}

	public void clearTicketProcess() {
		mProcesses.clear();
	}

	public void addTicketProcess(TicketProcess process) {
		mProcesses.add(process);
	}

	/**
	 * @param info 規則
	 * @return 読み込んだ工程のうち、規則の分類すべてに属するもの
	 */
	public TicketProcess[] getTicketProcess(ForceConnectInfo info) {
		List<TicketProcess> result = new ArrayList<TicketProcess>();
		for (TicketProcess template : mTemplates.values()) {
			// Every category named by the rule must be among the template's categories, so a rule
			// with no categories matches every template.
			if (Arrays.asList(template.getCategories()).containsAll(Arrays.asList(info.getCategoryNames()))) {
				result.add(copy(template, null));
			}
		}
		return result.toArray(new TicketProcess[result.size()]);
	}

	/**
	 * @return ワークフローに必ず入れる工程の規則: 工程の規則のうち隣につながないもの
	 */
	public ForceConnectInfo[] getIndispensableProcess() {
		List<ForceConnectInfo> result = new ArrayList<ForceConnectInfo>();
		for (TicketProcess process : mProcesses) {
			for (Iterator it = process.getForceConnectInfo().iterator(); it.hasNext();) {
				ForceConnectInfo info = (ForceConnectInfo) it.next();
				if (!info.isNeighbor()) {
					result.add(info);
				}
			}
		}
		return result.toArray(new ForceConnectInfo[result.size()]);
	}

	/**
	 * @return 最初の工程(入力の無い工程の前に置く工程、無ければnull)
	 */
	public TicketProcess getDefaultTicketProcess() {
		return mProcesses.isEmpty() ? null : mProcesses.get(0);
	}

	/**
	 * 各工程の入力側を、つなげる直前の工程にする。
	 */
	public void connectProcess() {
		for (int i = 0; i < mProcesses.size(); i++) {
			TicketProcess next = mProcesses.get(i);
			next.clearInputTicketProcess();
			// Searches backward from the preceding process and stops at the nearest one that
			// canConnect accepts. For [A, B, C], C tries B and then A; the first process never
			// gets an input.
			for (int j = i - 1; 0 <= j; j--) {
				if (ProcessConnection.canConnect(this, mProcesses.get(j), next)) {
					next.setInputTicketProcess(mProcesses.get(j));
					break;
				}
			}
		}
	}

	/**
	 * @throws IllegalWorkFlowException 工程が無い、またはワークフローの工程が作る入力リソースを
	 *         その工程より前の工程が作らない場合
	 */
	public void checkWorkFlow() throws IllegalWorkFlowException {
		List<WorkFlowErrorInfo> errors = new ArrayList<WorkFlowErrorInfo>();
		if (mProcesses.isEmpty()) {
			errors.add(new WorkFlowErrorInfo(null, WorkFlowErrorInfo.ERROR_NO_PROCESS));
		}
		// made holds every resource type produced anywhere in the workflow; outputs holds only
		// those produced by the processes already checked.
		List<String> made = new ArrayList<String>();
		for (TicketProcess process : mProcesses) {
			made.addAll(process.getOutputResourceTypes());
		}
		List<String> outputs = new ArrayList<String>();
		for (TicketProcess process : mProcesses) {
			for (Iterator it = process.getInputResourceCondition().iterator(); it.hasNext();) {
				ResourceCondition condition = (ResourceCondition) it.next();
				String type = condition.getResourceType();
				// It is an error only when a required input is made by some process but by no
				// earlier one. Inputs that no process makes are not errors. If A outputs X and B
				// requires X, [B, A] reports B and [A, B] passes; each process reports at most
				// once.
				if (!condition.getOptional() && made.contains(type) && !outputs.contains(type)) {
					errors.add(new WorkFlowErrorInfo(process, WorkFlowErrorInfo.ERROR_NO_INPUT));
					break;
				}
			}
			// Outputs are added after the inputs are checked, so a process cannot satisfy its own
			// input.
			outputs.addAll(process.getOutputResourceTypes());
		}
		if (!errors.isEmpty()) {
			throw new IllegalWorkFlowException(errors.toArray(new WorkFlowErrorInfo[errors.size()]));
		}
	}

	/**
	 * @return 版の色(無ければnull)
	 */
	public JdfColorPool getColorPool() {
		KElement resources = mDoc.getJDFRoot().getResourcePool();
		// When the resource pool or the ColorPool element is missing, this returns null and
		// creates nothing; getCreateColorPool creates both.
		KElement pool = null == resources ? null : resources.getElement(JdfColorPool.ELEMENT_NAME);
		return null == pool ? null : new JdfColorPool(pool);
	}

	JdfColorPool getCreateColorPool() {
		return new JdfColorPool(mDoc.getJDFRoot().getCreateResourcePool().getCreateElement(JdfColorPool.ELEMENT_NAME));
	}

	/**
	 * 工程と設定値(工程を表す ID を除く)、ルートの情報をチケットに書き、保存先に書き出す。
	 * 新しい工程は工程ノードとして加え、無くなった工程のノードは除きます。
	 * @throws Exception 保存先が無い、または書き出せない場合
	 */
	public void saveExTicket() throws Exception {
		JDFNode root = mDoc.getJDFRoot();
		// The old nodes are captured before any are added, so nodes added below are never deleted.
		VElement old = root.getvJDFNode(null, null, true);
		List<KElement> keep = new ArrayList<KElement>();
		for (TicketProcess process : mProcesses) {
			JDFNode node = (JDFNode) root.getChildWithAttribute("JDF", "ID", null, process.getTicketProcessID(), 0, true);
			// A process without an ID always gets a new node, whatever the lookup returned.
			if (null == node || null == process.getTicketProcessID()) {
				node = root.addJDFNode(process.getType());
			}
			keep.add(node);
			Map<String, KElement> owners = owners(process);
			for (Map.Entry<String, String> e : process.getParams().entrySet()) {
				if ("ID".equals(e.getKey())) {
					continue;
				}
				// A key read from a resource is written back to that resource. Other keys,
				// including new ones, go on the process node. ID is skipped so the IDs used for
				// lookup stay as they are.
				KElement owner = owners.containsKey(e.getKey()) ? owners.get(e.getKey()) : node;
				owner.setAttribute(e.getKey(), e.getValue());
			}
		}
		// Nodes whose processes left the workflow are deleted.
		for (int i = 0; i < old.size(); i++) {
			if (!keep.contains(old.get(i))) {
				old.get(i).deleteNode();
			}
		}
		if (null != mJDFRootInfo) {
			root.setAttribute("AgentVersion", mJDFRootInfo.getAgentVersion());
			root.setAttribute("ServerRootURL", mJDFRootInfo.getServerRootURL());
			root.getCreateAuditPool().addCreated(mJDFRootInfo.getAuthor(), null);
		}
		// A failed write throws after the in-memory document has already been changed.
		if (!write()) {
			throw new Exception("cannot write the ticket " + mPath);
		}
	}

	/**
	 * @return 保存先に書き出せたら true
	 */
	boolean write() {
		if (null == mPath) {
			return false;
		}
		// The absolute form gives a parent directory even for a bare file name.
		new File(mPath).getAbsoluteFile().getParentFile().mkdirs();
		return mDoc.write2File(mPath, 2, true);
	}
}
