package jp.co.pelvalix.equios.ui.feature.jdfreport;

import java.io.File;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JWindow;
import javax.swing.event.ListDataEvent;
import javax.swing.event.ListDataListener;
import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import jp.co.pelvalix.equios.job.body.ctrl.JobController;
import jp.co.pelvalix.equios.job.body.ctrl.base.JobResponseInterface;
import jp.co.pelvalix.equios.ui.common.bean.dialog.JOptionPaneEx;
import jp.co.pelvalix.equios.ui.common.repository.ClientRepository;
import jp.co.pelvalix.equios.ui.common.resource.lang.LangResource;
import jp.co.pelvalix.equios.ui.common.resource.lang.LangResourceHolder;
import jp.co.pelvalix.equios.ui.feature.jdfreport.collaborator.JdfReportInitInformation;
import jp.co.pelvalix.equios.ui.feature.jdfreport.collaborator.JobUserInfo;
import jp.co.pelvalix.equios.ui.feature.jdfreport.resourcelist.ResourceListData;
import jp.co.pelvalix.equios.ui.feature.jdfreport.resourcelist.ResourceListModel;
import jp.co.pelvalix.equios.ui.resource.lang.feature.jdfreport.LangKeyJdfreport;
import jp.co.pelvalix.swc.net.rac.FileMgr;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * JDF調整用Modelクラス。
 * ジョブのJDFを読み、ジョブフェーズ、ジョブフェーズ詳細と選択された工程の状態を
 * JdfReportData、JobPahseListDataに設定する。
 *
 * A job phase is a JDF node that holds further JDF nodes; its details are those child nodes.
 */
public class JdfReportModel {

	/** JDF調整用オブジェクト */
	private JdfReportData data = null;
	/** ジョブフェーズ一覧 */
	private JobPahseListData listData = null;
	/** リソース一覧用モデル */
	private ResourceListModel mdlResourceList = null;

	/** ジョブフェーズのJDFノード */
	private Vector<Element> vecPahseNode = new Vector<Element>();

	/** MIS由来の工程カテゴリの接頭語 */
	private static final String MIS_CATEGORY_PREFIX = "MISPRE.";

	/** JdfReportInitInformationを初期化済みか */
	private static boolean initialized = false;

	public JdfReportModel(JdfReportData data, JobPahseListData listData,
			ResourceListModel mdlResourceList) {
		this.data = data;
		this.listData = listData;
		this.mdlResourceList = mdlResourceList;
	}

	/**
	 * 項目を初期化する。
	 * The job's JDF is read from the server's URL top, under the queue entry's ID, or from the
	 * job's JDF folder when the URL top is that folder's URL.
	 *
	 * @param jobName ジョブ名
	 */
	public void initForm(String jobName) {
		synchronized (JdfReportModel.class) {
			if (!initialized) {
				JdfReportInitInformation.init();
				initialized = true;
			}
		}
		data.setJobName(jobName);
		// A URL top that is itself a URL is the job's JDF folder, which holds Jdf.xml.
		data.setJDFUrl(data.getURL().startsWith("http:") ? data.getURL() + "/Jdf.xml"
				: "http://" + data.getServerName() + "/" + data.getURL() + "/" + data.getQueID() + ".jdf");
		data.setID("");
		data.setPrepressStatus("");
		data.setReportStatus(false);
		data.setProductStatus("");
	}

	/**
	 * ジョブのJDFがサーバにあるかを調べる。
	 *
	 * @return あればtrue
	 */
	public boolean chk_JobXMLFile() {
		try {
			File file = FileMgr.getResource(new URL(data.getJDFUrl()));
			return file != null && file.isFile();
		} catch (Exception e) {
			return false;
		}
	}

	/**
	 * ジョブフェーズの一覧を作成する。
	 */
	public void getJobPahseList() {
		vecPahseNode = new Vector<Element>();
		Vector<String> names = new Vector<String>();
		Document doc = readJDF();
		if (doc != null) {
			NodeList jdfs = doc.getElementsByTagName("JDF");
			for (int i = 0; i < jdfs.getLength(); i++) {
				Element jdf = (Element) jdfs.item(i);
				if (!childJDFs(jdf).isEmpty()) {
					vecPahseNode.add(jdf);
					names.add(nameOf(jdf));
				}
			}
		}
		listData.setJobPahseList(names);
		listData.setSelectedJobPahse(0);
		listData.setSelectedJobPahseData(0);
		listData.setSelectedResourceIndex(0);
		fillPahseData();
	}

	/**
	 * リストの選択に合わせて表示内容を作成する。
	 *
	 * @param mode 1:ジョブフェーズ、2:ジョブフェーズ詳細
	 * @param dialog 親ダイアログ
	 */
	public void execListChange(int mode, JDialog dialog) {
		if (mode == 1) {
			fillPahseData();
		} else if (mode == 2) {
			Element node = selectedPahseData();
			data.setID("");
			data.setPrepressStatus("");
			data.setReportStatus(false);
			data.setProductStatus("");
			if (node == null) {
				return;
			}
			if (JdfReportInitInformation.checkPrePressNode(node)) {
				// A prepress process reports its status and its output resources.
				data.setID(node.getAttribute("ID"));
				data.setPrepressStatus(node.getAttribute("Status"));
			} else {
				// Any other process reports its status only.
				data.setReportStatus(true);
				data.setProductStatus(node.getAttribute("Status"));
			}
		}
	}

	/**
	 * 変更内容を適用する。
	 * The chosen status of the selected process and the resources newly checked as available go to
	 * the server's process progress receiver (scr:UpdateProcessProgress on the JCI bus), which writes
	 * them into the job's Jdf.xml and signals the MIS. The process is named by its category, without
	 * the MIS prefix; a resource partitioned by signature, sheet and side is named down to its side.
	 * A refused report is shown as a send error.
	 *
	 * @param dialog 親ダイアログ
	 * @param view 画面
	 * @param mdl リソース一覧
	 * @param update JdfReportView#checkUpdateの結果。0なら送るものがない、1ならステータスのみ
	 * @return 送信して再読込が必要ならtrue
	 */
	public boolean execSubmit(JDialog dialog, JdfReportView view, ResourceListModel mdl, int update) {
		Element node = selectedPahseData();
		if (update == 0 || node == null) {
			return false;
		}
		String category = node.getAttribute("Category");
		if (category.startsWith(MIS_CATEGORY_PREFIX)) {
			category = category.substring(MIS_CATEGORY_PREFIX.length());
		}
		Vector<ResourceListData> resources = new Vector<ResourceListData>();
		if (update != 1 && mdl.getData() != null) {
			for (ResourceListData resource : mdl.getData()) {
				if (resource.getChecked() && !resource.getLocked()) {
					resources.add(resource);
				}
			}
		}
		String[] ids = new String[resources.size()];
		String[] signatures = new String[ids.length];
		String[] sheets = new String[ids.length];
		String[] sides = new String[ids.length];
		for (int i = 0; i < ids.length; i++) {
			ids[i] = resources.get(i).getID();
			Vector part = resources.get(i).getPartIDKeyValues();
			boolean bySide = part != null && part.size() >= 3;
			signatures[i] = bySide ? (String) part.get(0) : "";
			sheets[i] = bySide ? (String) part.get(1) : "";
			sides[i] = bySide ? (String) part.get(2) : "";
		}
		List<Object> arguments = new ArrayList<Object>();
		arguments.add(ClientRepository.getInstance().getTargetURL());
		arguments.add(category);
		arguments.add(data.getJobName());
		// the report names no section
		arguments.add("");
		arguments.add(data.getSendStatus());
		arguments.add(signatures);
		arguments.add(sheets);
		arguments.add(sides);
		arguments.add(ids);
		arguments.add(JobUserInfo.getUserID());

		JWindow sending = view.SendWindow(dialog);
		JobResponseInterface.Status status;
		try {
			status = JobController.getJobController().executeUpdateProcessProgressSync(arguments).getStatus();
		} finally {
			sending.dispose();
			view.cmdSubmit.setEnabled(true);
			view.cmdReset.setEnabled(true);
		}
		if (status == JobResponseInterface.Status.ABORTED || status == JobResponseInterface.Status.CANCELED) {
			LangResource resource = LangResourceHolder.getResource(LangKeyJdfreport.RESOURCE_PATH);
			JOptionPaneEx.showExDialog(dialog, resource.getProperty(LangKeyJdfreport.WORD_SENDERROR),
					JOptionPane.ERROR_MESSAGE, JOptionPane.DEFAULT_OPTION, resource.getProperty("word.Error"),
					false, false, null, null);
			return false;
		}
		return true;
	}

	/** 選択中のジョブフェーズの詳細を設定する */
	private void fillPahseData() {
		Vector<Element> nodes = new Vector<Element>();
		Vector<String> names = new Vector<String>();
		Vector<String> categories = new Vector<String>();
		Vector<String> types = new Vector<String>();
		Vector<String> typesList = new Vector<String>();
		int index = listData.getSelectedJobPahse();
		if (index >= 0 && index < vecPahseNode.size()) {
			for (Element jdf : childJDFs(vecPahseNode.get(index))) {
				nodes.add(jdf);
				names.add(nameOf(jdf));
				categories.add(jdf.getAttribute("Category"));
				types.add(jdf.getAttribute("Type"));
				typesList.add(jdf.getAttribute("Types"));
			}
		}
		listData.setDescriptiveName(names);
		listData.setCategory(categories);
		listData.setvecType(types);
		listData.setvecTypes(typesList);
		int shown = listData.getSize();
		listData.setJobPahseListData(nodes);
		// JobPahseListData tells no listener of new vectors: its list is told here, as its view only
		// sets the same model again
		ListDataEvent changed = new ListDataEvent(listData, ListDataEvent.CONTENTS_CHANGED, 0,
				Math.max(shown, nodes.size()) - 1);
		for (ListDataListener listener : listData.getListDataListeners()) {
			listener.contentsChanged(changed);
		}
	}

	/** 選択中のジョブフェーズ詳細のノード */
	private Element selectedPahseData() {
		Vector nodes = listData.getJobPahseListData();
		int index = listData.getSelectedJobPahseData();
		if (nodes == null || index < 0 || index >= nodes.size()) {
			return null;
		}
		return (Element) nodes.get(index);
	}

	/** ジョブのJDFを読む */
	private Document readJDF() {
		try {
			DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
			dbf.setNamespaceAware(true);
			// 外部エンティティ・外部DTDを読み込まない
			dbf.setFeature("http://xml.org/sax/features/external-general-entities", false);
			dbf.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			dbf.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
			dbf.setExpandEntityReferences(false);
			DocumentBuilder db = dbf.newDocumentBuilder();
			return db.parse(FileMgr.getResource(new URL(data.getJDFUrl())));
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	/** 直下のJDFノード */
	private static Vector<Element> childJDFs(Element jdf) {
		Vector<Element> list = new Vector<Element>();
		for (Node n = jdf.getFirstChild(); n != null; n = n.getNextSibling()) {
			if (n instanceof Element && "JDF".equals(((Element) n).getTagName())) {
				list.add((Element) n);
			}
		}
		return list;
	}

	/** 表示名。DescriptiveNameがなければID */
	private static String nameOf(Element jdf) {
		String name = jdf.getAttribute("DescriptiveName");
		return name.equals("") ? jdf.getAttribute("ID") : name;
	}
}
