package jp.co.pelvalix.equios.job.flight.nticket.merge.ver;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import jp.co.pelvalix.egleg.cfw.scope.RecipeProcess;
import jp.co.pelvalix.egleg.cfw.scope.RecipeResource;
import jp.co.pelvalix.egleg.cfw.scope.RecipeRoot;
import jp.co.pelvalix.equios.job.body.model.impl.xml.docpages.LayerInfo;
import jp.co.pelvalix.equios.job.flight.nticket.LogOut;
import jp.co.pelvalix.equios.job.flight.nticket.ProcessTypeChecker;
import jp.co.pelvalix.equios.job.flight.nticket.TicketMergeException;

/**
 * Rebuilds the root's process children so that each APPE versioning process is copied once per
 * version layer, with suffixed IDs and output resources.
 */
public class OutputVersioningEditor {

	private static final String CLASS_NAME = "OutputVersioningEditor";

	private final RecipeRoot mEditableRoot;

	private final LayerInfo[] mOutLayers;

	/**
	 * コンストラクタ
	 * @param inEditaleRoot Wrapper より作成された RecipeRoot (編集用)
	 * @param inLayers RecipeRoot より取得されたレイヤ情報
	 * @throws IllegalArgumentException
	 */
	public OutputVersioningEditor(RecipeRoot inEditaleRoot, LayerInfo[] inLayers) throws IllegalArgumentException {

		// Both arguments must be non-null. An empty layer array is allowed and gives one -V1 copy
		// per APPE process.
		if (inEditaleRoot == null) {
			throw new IllegalArgumentException("inEditaleRoot is null.");
		}

		if (inLayers == null) {
			throw new IllegalArgumentException("inLayers is null.");
		}

		mEditableRoot = inEditaleRoot;
		mOutLayers = inLayers;
	}

	/**
	 * Layer出版 可能 Process Node が存在しない場合は、何もせず終了する。<br>
	 * Layer出版 可能 Process Node が存在する場合、再不良適用 ( APPE ) に対し出版バージョンを反映<br>
	 * @throws TicketMergeException
	 */
	public void execute() throws TicketMergeException {

		// すべての Process プロセス取得
		RecipeProcess[] root_children = mEditableRoot.getProcessChildren();

		// Layer 出版可能 Process Noode があるか
		boolean bExists = false;
		// Stops at the first process that enables layer output. If there is none, the root is left
		// unchanged.
		for (int i = 0; i<root_children.length; i++) {
			if (ProcessTypeChecker.enableLayerOutputProcess(root_children[i])) {
				bExists = true;
				break;
			}
		}
		if (!bExists) {
			// Layer 出版可能 Node が一つも存在しない
			return ;
		}

		// 出版単位で処理レイヤと画像レイヤにパーティションする
		ArrayList<LayerInfo> l_base = new ArrayList<LayerInfo>();
		ArrayList<LayerInfo> l_ver = new ArrayList<LayerInfo>();

		for (int i=0; i<mOutLayers.length; i++) {

			LayerInfo l = mOutLayers[i];

			// A layer that is neither a base nor a version layer goes into neither list and is
			// ignored.
			if (l.isBaseLayer()) {
				// 処理レイヤ
				l_base.add(mOutLayers[i]);
			} else if (l.isVersionLayer()) {
				// 画像レイヤ
				l_ver.add(mOutLayers[i]);
			}
		}
		// layer情報を処理レイヤと画像レイヤひ分類する
		LayerInfo[] base = l_base.toArray(new LayerInfo[l_base.size()]);
		LayerInfo[] ver = l_ver.toArray(new LayerInfo[l_ver.size()]);
		// The arrays keep the layers, so the temporary lists can be emptied here.
		l_base.clear();
		l_ver.clear();

		// Setting データ生成

		// ProcessLink にラップする
		List<JDFProcessLink> setting = new ArrayList<JDFProcessLink>();
		for (int i = 0; i<root_children.length; i++) {

			RecipeProcess p = root_children[i];
			// Every child is detached here, so the root has no process children until the copies
			// are appended below.
			p.remove();

			// ProcessLink にラップ
			JDFProcessLink proc_link = new JDFProcessLink(p);
			setting.add(proc_link);
		}

		// Node間接続情報生成
		refreshLink(setting);

		// Editor処理前データ生成
		List<JDFProcessLink> editor_m = new ArrayList<JDFProcessLink>();

		// layer 出版情報作成
		int index = 1;
		// copyProcess marks each source it copies, and each skipped child, as processing. Nodes
		// already handled under an earlier APPE process are then skipped by the check below.
		JDFProcessLink[] setting_p = getProcessLinks(setting);
		for (int i = 0; i<setting_p.length; i++) {

			// Root Node から対象 Node を取得
			JDFProcessLink p = setting_p[i];

			if (p.isProcessing()) {
				// 出版情報としてのコピーは不要
				continue ;
			}

			// APPE copies use the running index, so CHILD IDs stay unique across all versions and
			// their descendants.
			if (p.isAPPEVersioningProcess()) {
				// 再不良適用 の場合は 複数構成する

				try {

					int nLayer = ver.length;

					if (nLayer == 0) {

						// 画像レイヤ無し -V1 のみを生成
						index = copyProcess(p, index, "-V1", true, true, base, null, editor_m);

					} else {

						// With 3 version layers this gives copies -V1, -V2 and -V3. Only the last
						// call (k == 2) passes bJDF_BacktoInput as true.
						for (int k=0; k<nLayer; k++) {

							// 画像レイヤ諸中時、画像レイヤ分の個数構成
							index = copyProcess(p, index, "-V" + (k+1), true, k == nLayer-1, base, ver[k], editor_m);
						}
					}

				} catch (Exception e) {

					// Any failure while copying becomes a single merge error; the cause is only
					// logged.
					final String msg = "Failed Creating Parameter (Layer Output)";
					LogOut.ERROR(e, msg, "execute", CLASS_NAME);
					throw new TicketMergeException(TicketMergeException.TicketMergeErrorType.FAILED_TICKET_MERGE, msg);
				}

			} else {

				// 再不良適用 以外も そのままコピーする
				JDFProcessLink n = p.copy();
				editor_m.add(n);
			}
		}

		// 編集後にらくROOTにアペンドする
		for (int j=0; j<editor_m.size(); j++) {

			// Editor バッファ（setting側ではない）から ProcessInfo をとり出す
			JDFProcessLink editor = editor_m.get(j);

			// Copies are appended in copy order, so each copy comes before its recursively copied
			// descendants.
			mEditableRoot.appendChildProcess(editor.getRecipeProcess());
		}

		// setting データを削除
		clear(setting);

		// editor バッファ削除
		clear(editor_m);
	}

	/**
	 * JDFProcessLink のリストから JDFProcessLink の配列を作成する
	 * @param línk
	 * @return
	 */
	private JDFProcessLink[] getProcessLinks(List<JDFProcessLink> línk) {
		return línk.toArray(new JDFProcessLink[línk.size()]);
	}

	/**
	 * JDFProcessLink のリストのバッファをクリアする
	 * @param link
	 */
	private void clear(List<JDFProcessLink> link) {

		for (int i = 0; i<link.size(); i++) {

			JDFProcessLink p = link.get(i);
			p.clear();
		}
		link.clear();
	}

	/**
	 * JDFProcessLinkリストの接続情報を設定する
	 * @param link
	 */
	private void refreshLink(List<JDFProcessLink> link) {

		// Clears and rebuilds all links, and resets every processing flag.
		JDFProcessLink[] link_p = getProcessLinks(link);

		for (int i=0; i<link_p.length; i++) {

			JDFProcessLink self = link_p[i];

			// リンク情報をクリア
			self.clearAllLink();

			// フラグをリセット
			self.setProcessing(false);

			// j starts at i, so only self and later entries are checked. A next process that sits
			// earlier in the list is never linked.
			for (int j=i; j<link_p.length; j++) {

				JDFProcessLink link_class = link_p[j];

				// self から見て次なもtのを確認
				if (link_class.isNextProcess(self)) {

					// リンクを設定
					self.addLink(link_class);
				}
			}
		}
	}

	/**
	 * JDFProcessLink をコピーし、コピー先リストに登録する。<br>
	 * 接続されている下位 Node も再帰的にコピーする。
	 * @param pcl : コピー元の JDFProcessLink
	 * @param nCount : コピーによってふられる NodeID の連番
	 * @param ViewName : 出版バージョン ( -V1 - -Vn )
	 * @param bInputFromParent : true の場合、コピー済み Node からの入力リンクの引き継ぎを行わない
	 * @param bJDF_BacktoInput : true の場合、ProcessedDocument の出力を常に生成し、下位 Node をすべてコピーする
	 * @param inBaseLayer 処理レイヤ
	 * @param inImgLayer 画像レイヤ
	 * @param dstProcesses コピー先リスト
	 * @return 次の連番
	 */
	private int copyProcess(JDFProcessLink pcl, int nCount, String ViewName, boolean bInputFromParent, boolean bJDF_BacktoInput, LayerInfo[] inBaseLayer, LayerInfo inImgLayer, List<JDFProcessLink> dstProcesses) throws Exception {

		// 引き継ぐ InRunList
		String inRunList = null;
		// 引き継ぐ ProcessedDoc
		String inProcessedDoc = null;
		// 引き継ぐ IN_CS
		String in_CS = null;

		String in_Exposure = null;

		// Inherited inputs come from copies already added. Searching backwards picks the nearest
		// preceding output.
		int nSize = dstProcesses.size();
		if (nSize > 0) {

			JDFProcessLink lastProcess = dstProcesses.get(nSize-1);

			// Top-level calls pass true, so they inherit no RunList, ProcessedDocument or
			// ExposedMedia input. Only IN_CS can still be inherited.
			if (!bInputFromParent) {

				// 親からの 1st-input の 流用をしない場合は、親からの流用の調査を行う

				if (pcl.getRefID_ProcessedDocumentLink_Input() != null) {

					for (int i = nSize - 1; i >= 0; i--) {

						JDFProcessLink iP = dstProcesses.get(i);
						inProcessedDoc = iP.getRefID_ProcessedDocumentLink_Output();

						if (inProcessedDoc != null) {
							break;
						}
					}
				}
				if (pcl.getRefID_ExposedMediaLink_Input_Not_CHILD() != null) {

					for (int i = nSize-1; i>=0; i--) {
						JDFProcessLink iP = dstProcesses.get(i);
						in_Exposure = iP.getRefID_ExposedMediaLink_Output_Not_CHILD();
						if (in_Exposure != null) {
							break;
						}
					}
				}

				// Action processes are passed over when looking for a RunList output.
				for (int i = nSize-1; i>=0; i--) {
					JDFProcessLink iP = dstProcesses.get(i);
					if (!iP.isAction()) {
						inRunList = iP.getRefID_RunListLink_Output();
						if (inRunList != null) {
							break;
						}
					}
				}
			}

			// childに対する親 DeviceAction からの IN_CS プロパティの引き継ぎ
			if (!pcl.isAction()) {

				// Stops at the nearest approval action even when its output ID is null.
				for (int i = nSize-1; i>=0; i--) {
					JDFProcessLink iP = dstProcesses.get(i);
					if (iP.isActionApproval()) {
						in_CS = iP.getRefID_ApprovalSuccessLink_Output();
						break;
					}
				}
			}
		}

		// JDF Process のコピー
		JDFProcessLink jdfproc = pcl.copy();
		// ID 再設定
		jdfproc.reSetID("CHILD-"+nCount+ViewName);
		// リンクの再設定
		if (inRunList != null) {
			// The copy was just renamed to CHILD-<nCount><ViewName>, for example CHILD-3-V2.
			// Inputs are replaced only where a value was found; otherwise the copied IDs stay.
			jdfproc.setRefID_RunListLink_Input(inRunList);
		}
		if (inProcessedDoc != null) {
			jdfproc.setRefID_ProcessedDocumentLink_Input(inProcessedDoc);
		}
		if (in_CS != null) {
			jdfproc.setRefID_ApprovalSuccessLink_Input(in_CS);
		}
		if (in_Exposure != null) {
			jdfproc.setRefID_ExposedMediaLink_Input_Not_CHILD(in_Exposure);
		}

		/*
		 * 作成されるサブJDF Node の Process のoutリンク生成
		 */
		// RunList
		String oldID = jdfproc.getRefID_RunListLink_Output();
		// Every output below follows the same pattern: remove the old resource from the root, then
		// append the suffixed resource.
		if (oldID != null) {
			// 不要になったリソースを削除する
			removeRrsource(mEditableRoot, oldID);
		}
		RecipeResource res = jdfproc.addSuffix_RefID_RunListLink_Output(ViewName);
		if (res != null) {
			// 作成されたリソースを追加する
			mEditableRoot.appendResource(res);
		}

		// Preview 画像
		oldID = jdfproc.getRefID_PreviewLink_Output();
		if (oldID != null) {
			// 不要になったリソースを削除する
			removeRrsource(mEditableRoot, oldID);
		}
		res = jdfproc.addSuffix_RefID_PreviewLink_Output(ViewName);
		if (res != null) {
			// 作成されたリソースを追加する
			mEditableRoot.appendResource(res);
		}

		// ProcessedDocumentLink (Output)
		oldID = jdfproc.getRefID_ProcessedDocumentLink_Output();
		if (oldID != null) {
			// 不要になったリソースを削除する
			removeRrsource(mEditableRoot, oldID);
		}

		// With bJDF_BacktoInput the ProcessedDocument output is always regenerated. Otherwise it
		// is kept only if the source had one and links to a Notify action; else it is dropped.
		if (bJDF_BacktoInput) {

			// ProcessedDocumentLink
			res = jdfproc.addSuffix_RefID_ProcessedDocumentLink_Output(ViewName);
			if (res != null)
				// 作成されたリソースを追加する
				mEditableRoot.appendResource(res);

		} else if (oldID != null) {

			// Notify が接続されているか
			Iterator<JDFProcessLink> iLlink = pcl.getLinkIterator();
			boolean bFoundNotify = false;

			while(iLlink.hasNext()) {

				JDFProcessLink link = iLlink.next();

				if (link.isNotifyAction()) {
					bFoundNotify = true;
					break;
				}
			}

			if (bFoundNotify) {

				// ProcessedDocumentLink
				res = jdfproc.addSuffix_RefID_ProcessedDocumentLink_Output(ViewName);
				if (res != null)
					// 作成されたリソースを追加する
					mEditableRoot.appendResource(res);

			} else {

				// ProcessedDocumentLink
				// 親から流用されている為、自身は流用先へのINリンクのみを持てば良い
				jdfproc.remove_ProcessedDocumentLink_Output();
			}
		}

		// ExposedMedia
		oldID = jdfproc.getRefID_ExposedMediaLink_Output_Not_CHILD();
		if (oldID != null) {
			removeRrsource(mEditableRoot, oldID);
		}
		res = jdfproc.addSuffix_RefID_ExposedMediaLink_Output_Not_CHILD(ViewName);
		if (res != null) {
			// 作成されたリソースを追加する
			mEditableRoot.appendResource(res);
		}

		// CS_Output
		oldID = jdfproc.getRefID_ApprovalSuccessLink_Output();
		if (oldID != null) {
			// 不要になったリソースを削除する
			removeRrsource(mEditableRoot, oldID);
		}
		// リンクリソースの作成
		res = jdfproc.addSuffix_RefID_ApprovalSuccessLink_Output(ViewName);
		if (res != null) {
			// 作成されたリソースを追加する
			mEditableRoot.appendResource(res);
		}

		// inImgLayer is null when there are no version layers.
		if (jdfproc.isAPPEVersioningProcess()) {

			// 出版情報付の Parameter 再生成
			jdfproc.reSetVersioningOutParams(inBaseLayer, inImgLayer);
		}

		// コピーされたJDFを 保存コンテナに登録
		dstProcesses.add(jdfproc);
		// Marking the source stops execute from copying it again as a standalone node.
		pcl.setProcessing(true);

		// 終了
		nCount++;

		// 下位Nodeを再帰的にさらいにいく
		Iterator<JDFProcessLink> iLlink = pcl.getLinkIterator();

		// Children are copied depth-first with bInputFromParent false, so they inherit inputs from
		// the copies just before them.
		while(iLlink.hasNext()) {

			JDFProcessLink link = iLlink.next();

			// Unless bJDF_BacktoInput is set, non-target children are only flagged. execute then
			// skips them, so they are copied only under the last version.
			if (!link.isCopyTarget() && !bJDF_BacktoInput) {

				// Copy 対象となる Node 以外は処理フラグのみ行い対象に含めない
				link.setProcessing(true);
				continue ;
			}

			// さらに下位のノードコピー実行
			nCount = copyProcess(link, nCount, ViewName, false, bJDF_BacktoInput, inBaseLayer, inImgLayer, dstProcesses);
		}
		// This is the next unused number for the caller's following copy.
		return nCount;
	}

	/**
	 * RecipeRoot の Resource から、指定された ID と合致するものを削除する
	 * @param root 対象 の RecipeRoot
	 * @param id 削除対象の ID
	 */
	private void removeRrsource(RecipeRoot root, String id) {

		// ResourceID 取得
		RecipeResource[] resources = root.getResources();

		for (int m = 0; m<resources.length; m++) {

			RecipeResource res = resources[m];

			// Only the first resource with a matching ID is removed. If nothing matches, the root
			// is left unchanged.
			if ((res.getID()).equals(id)) {

				// 削除（移動用）
				res.remove();
				break;
			}
		}
	}


}
