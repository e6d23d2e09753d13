/*
 * Builds the layout views for the imposition detail windows by pairing a layout drawer, which
 * paints, with an event panel, which handles input, inside a LayoutLayeredPane. Each public method
 * registers one or two draw panels under the keys "front" and "back". It then wraps the pane in
 * either a LayoutScrollPane with cm or inch rulers or a PageProgressPanel. createLayoutDrawPanel
 * links drawer and panel in both directions, and getSurfaceType supplies the key used both to
 * build a draw panel and to register it. Callers get the one shared factory instance through
 * getLayoutWindowFactory.
 */
package jp.co.pelvalix.equios.ui.feature.impdetail.window.layout.eqimp;

import jp.co.pelvalix.equios.eqimp.EQImpositionDataService;
import jp.co.pelvalix.equios.eqimp.impdetail.data.entity.LayoutDocument;
import jp.co.pelvalix.equios.eqimp.impdetail.data.entity.LayoutDrawEnum;
import jp.co.pelvalix.equios.eqimp.impdetail.data.entity.document.ImpositionDocument;
import jp.co.pelvalix.equios.eqimp.impdetail.data.entity.layout.ImpositionLayout;
import jp.co.pelvalix.equios.eqimp.impdetail.data.entity.sheetdetail.SheetDetailDuplicateSignature;
import jp.co.pelvalix.equios.eqimp.impdetail.data.entity.sheetdetail.SheetDetailSheet;
import jp.co.pelvalix.equios.eqimp.impdetail.data.entity.sheetdetail.SheetDetailSheetSide;
import jp.co.pelvalix.equios.eqimp.impdetail.data.selector.AccessoryLayoutObjectSelector;
import jp.co.pelvalix.equios.eqimp.impdetail.data.selector.FreeLayoutObjectSelector;
import jp.co.pelvalix.equios.eqimp.impdetail.data.selector.LayoutEditObjectSelector;
import jp.co.pelvalix.equios.eqimp.impdetail.data.selector.PageAssignObjectSelector;
import jp.co.pelvalix.equios.ui.common.util.UnitUtil;
import jp.co.pelvalix.equios.ui.feature.impdetail.window.layout.eqimp.draw.DetailLayoutDrawer;
import jp.co.pelvalix.equios.ui.feature.impdetail.window.layout.eqimp.draw.JobDetailLayoutDrawer;
import jp.co.pelvalix.equios.ui.feature.impdetail.window.layout.eqimp.draw.JobLayoutDrawer;
import jp.co.pelvalix.equios.ui.feature.impdetail.window.layout.eqimp.draw.LayoutDrawGraphics;
import jp.co.pelvalix.equios.ui.feature.impdetail.window.layout.eqimp.draw.LayoutDrawer;
import jp.co.pelvalix.equios.ui.feature.impdetail.window.layout.eqimp.draw.param.PageBoxDrawParam;
import jp.co.pelvalix.equios.ui.feature.impdetail.window.layout.eqimp.thumbnail.ThumbnailGetter;

public class LayoutWindowFactory
{
	/** 本クラスのインスタンス */
	private static LayoutWindowFactory mSelfInstance = new LayoutWindowFactory();

	/**
	 * 本クラスのインスタンスを返します。
	 * @return
	 * 本クラスのインスタンス
	 */
	public static LayoutWindowFactory getLayoutWindowFactory()
	{
		// The instance is created eagerly when the class loads, so every call returns the same
		// object, and the factory keeps no other state.
		return mSelfInstance;
	}

	/**
	 * JobDetailLayoutDrawer と ZoomLayoutEventPanel を使った、詳細表示用のスクロールペインを作成する.
	 *
	 * @param eqImpService
	 * 面付けデータサービス
	 * @param thumbnailGetter
	 * サムネイル取得クラス
	 * @param isFront
	 * 表示面
	 * @param scale
	 * スケール
	 * @return
	 * スクロールペイン
	 */
	public LayoutScrollPane createJobScaleLayoutPanel(EQImpositionDataService eqImpService, ThumbnailGetter thumbnailGetter, boolean isFront, double scale)
	{
		// ラインタイプオブジェクトを描画可能なレイアウト描画パネル.
		JobDetailLayoutDrawer layoutDrawer = new JobDetailLayoutDrawer(new LayoutDrawGraphics(null, null, null));

		// Gives the drawer a thumbnail source for page images; the progress variant below without
		// a service skips this.
		layoutDrawer.setMThumbnailGetter(thumbnailGetter);
		layoutDrawer.setViewMode(LayoutDrawEnum.ViewMode.Detail.getValue());

		// The "PageBox" draw parameter may be absent, hence the null check. When it is present,
		// the cast assumes it is a PageBoxDrawParam.
		PageBoxDrawParam bdp = (PageBoxDrawParam) layoutDrawer.getLayoutDrawParam("PageBox");

		if (bdp != null)
		{
			bdp.setMPageNoDrawMode(LayoutDrawEnum.PageNoDrawMode.Section);
		}

		//イベント処理&描画パネルを集約するレイヤードパネル
		LayoutLayeredPane layoutPane = new LayoutLayeredPane(new ZoomLayoutEventPanel(new AccessoryLayoutObjectSelector(new String[] { "Barcode" })));
		//描画パネル設置
		layoutPane.addDrawPanel(getSurfaceType(isFront), createLayoutDrawPanel(isFront, scale, layoutDrawer));
		//スクロールペインに収め、ルーラーを設置する
		LayoutScrollPane scrollPane = new LayoutScrollPane(layoutPane);
		// Rulers show cm unless the system unit is inch. The first ruler argument is 0 for the
		// column header and 1 for the row header.
		boolean cm = !UnitUtil.isSystemUnitInch();
		scrollPane.setColumnHeader(new LayoutDrawRuler(0, cm));
		scrollPane.setRowHeader(new LayoutDrawRuler(1, cm));

		// The scale goes to the scroll pane as well as to the draw panel that
		// createLayoutDrawPanel already scaled.
		scrollPane.setDrawScale(scale);

		scrollPane.setImpDataService(eqImpService);

		return scrollPane;
	}

	/**
	 * 進捗画面用の描画パネル。 JobLayoutDrawer とLayoutEventPanel
	 * <ul>
	 * <li>JobLayoutDrawer: 工程データの描画.</li>
	 * <li>LayoutEventPanel: イベント処理.</li>
	 * </ul>
	 *
	 * @param isFront
	 * 表示面
	 * @param scale
	 * スケール
	 * @return
	 * 進捗パネル
	 */
	public PageProgressPanel createProgressLayoutPanel(boolean isFront, double scale)
	{
		//イベント処理&描画パネルを集約するレイヤードパネル.
		LayoutLayeredPane layoutPane = new LayoutLayeredPane(new LayoutEventPanel());

		// ラインタイプオブジェクトを描画可能なレイアウト描画パネル.
		JobLayoutDrawer layoutDrawer = new JobLayoutDrawer(new LayoutDrawGraphics(null, null, null));
		// Progress view shows page numbers and gets no thumbnail getter or data service.
		layoutDrawer.setViewMode(LayoutDrawEnum.ViewMode.PageNumber.getValue());

		PageBoxDrawParam bdp = (PageBoxDrawParam) layoutDrawer.getLayoutDrawParam("PageBox");

		if (bdp != null)
		{
			bdp.setMPageNoDrawMode(LayoutDrawEnum.PageNoDrawMode.Section);
		}

		//レイアウト描画パネル作成(マージンなし)
		LayoutDrawPanel ddpanel = createLayoutDrawPanel(isFront, scale, layoutDrawer);
		// Margins are turned off so the layout fills the progress panel.
		ddpanel.setMIsEnableMargin(false);

		//描画レイヤーパネルに登録
		layoutPane.addDrawPanel(getSurfaceType(isFront), ddpanel);
		layoutPane.setDrawScale(scale);

		return new PageProgressPanel(layoutPane);
	}

	/**
	 *
	 * 進捗画面用の描画パネル。 JobLayoutDrawer とPageBoxEventPanel(PageAssignObjectSelector)
	 * <ul>
	 * <li>JobLayoutDrawer: 工程データの描画.</li>
	 * <li>PageBoxEventPanel: ページボックスの選択処理.</li>
	 * </ul>
	 *
	 * @param eqImpService
	 * 面付けデータサービス
	 * @param thumbnailGetter
	 * サムネイル取得クラス
	 * @param documentIndex
	 * ドキュメントインデックス
	 * @param layoutIndex
	 * レイアウトインデックス
	 * @param isFront
	 * 表示面
	 * @param scale
	 * スケール
	 * @return
	 * 進捗パネル(ドキュメントまたはレイアウトが無い場合はnull)
	 */
	public PageProgressPanel createProgressLayoutPanel(EQImpositionDataService eqImpService, ThumbnailGetter thumbnailGetter, int documentIndex, int layoutIndex, boolean isFront, double scale)
	{
		// Returns null when either the document or the layout index has no data, so callers must
		// handle a null panel.
		ImpositionDocument impositionDocument = eqImpService.impositionDocument(documentIndex, true);

		if (impositionDocument == null)
		{
			return null;
		}

		ImpositionLayout impLayout = impositionDocument.getLayout(layoutIndex);

		if (impLayout == null)
		{
			return null;
		}

		// ラインタイプオブジェクトを描画可能なレイアウト描画パネル.
		JobLayoutDrawer layoutDrawer = new JobLayoutDrawer(new LayoutDrawGraphics(null, null, null));
		layoutDrawer.setMThumbnailGetter(thumbnailGetter);

		// ページボックスのパラメータ.
		PageBoxDrawParam bdp = (PageBoxDrawParam) layoutDrawer.getLayoutDrawParam("PageBox");

		if (bdp != null)
		{
			bdp.setMPageNoDrawMode(LayoutDrawEnum.PageNoDrawMode.Section);

			// Copies the stitch type from the service's basic setting into the page box
			// parameters.
			bdp.setMStichType(eqImpService.getBasicSetting().getStichType());
		}

		// Walks from duplicate signature to sheet to the displayed side. If any level is missing,
		// sheetSide stays null and the drawer keeps its default progress.
		SheetDetailDuplicateSignature ddSS = eqImpService.getDuplicateSignature(documentIndex);

		SheetDetailSheetSide sheetSide = null;

		if (ddSS != null)
		{
			SheetDetailSheet detailSheet = ddSS.getSheetDetailSheet(layoutIndex);

			if (detailSheet != null)
			{
				//表示面の進捗を取得
				sheetSide = detailSheet.getSheetDetailSheetSide(isFront);

				if (sheetSide != null)
				{
					// The drawer keeps this side progress, and PageBoxEventPanel later reads it
					// back into the selector before each selection.
					layoutDrawer.setMSignatureProgeress(sheetSide);
				}
			}
		}

		//ページボックスオブジェクトの選択処理
		PageBoxEventPanel pageBoxEventPanel = new PageBoxEventPanel(new PageAssignObjectSelector(sheetSide));
		// Without a thumbnail getter, the panel's drop handling returns before notifying listeners
		// of a page assignment.
		pageBoxEventPanel.setMThumbnailGetter(thumbnailGetter);

		//イベント処理&描画パネルを集約するレイヤードパネル
		LayoutLayeredPane layoutPane = new LayoutLayeredPane(pageBoxEventPanel);
		//レイアウト描画パネル作成(マージンなし)
		LayoutDrawPanel ddpanel = createLayoutDrawPanel(isFront, scale, layoutDrawer);
		ddpanel.setMIsEnableMargin(false);

		//描画レイヤーパネルに登録
		layoutPane.addDrawPanel(getSurfaceType(isFront), ddpanel);

		// Gives the layered pane the layout to display; the other variants do not set one here.
		layoutPane.setImpositionLayout(impLayout);

		layoutPane.setDrawScale(scale);

		return new PageProgressPanel(layoutPane);
	}

	/**
	 * 表裏両面を持つ編集用の描画パネル
	 * <ul>
	 * <li>DetailLayoutDrawer : レイアウトの描画.</li>
	 * <li>EditLayoutEventPanel: 編集用の選択処理.</li>
	 * </ul>
	 *
	 * @param eqImpService
	 * 面付けデータサービス
	 * @param documentIndex
	 * ドキュメントインデックス
	 * @param scale
	 * スケール
	 * @return
	 * スクロールペイン
	 */
	public LayoutScrollPane createSimpleLayoutPanel(EQImpositionDataService eqImpService, int documentIndex, double scale)
	{
		//イベント処理&描画パネルを集約するレイヤードパネル.
		LayoutLayeredPane layoutPane = new LayoutLayeredPane(new EditLayoutEventPanel(new LayoutEditObjectSelector()));
		// Front and back each get their own DetailLayoutDrawer. createLayoutDrawPanel binds a
		// drawer's graphics to a single panel, so sharing one drawer would rebind it to the back
		// panel.
		layoutPane.addDrawPanel("front", createLayoutDrawPanel(true, scale, new DetailLayoutDrawer(new LayoutDrawGraphics(null, null, null))));
		LayoutDrawPanel layoutDrawPanel = createLayoutDrawPanel(false, scale, new DetailLayoutDrawer(new LayoutDrawGraphics(null, null, null)));

		// 裏面は背景をグレーにする
		layoutDrawPanel.setMIsBackColorGray(true);
		layoutPane.addDrawPanel("back", layoutDrawPanel);
		LayoutScrollPane scrollPane = new LayoutScrollPane(layoutPane);
		boolean cm = !UnitUtil.isSystemUnitInch();
		scrollPane.setColumnHeader(new LayoutDrawRuler(0, cm));
		scrollPane.setRowHeader(new LayoutDrawRuler(1, cm));
		scrollPane.setImpDataService(eqImpService);
		// The document is chosen by index through the service set just above, so the service must
		// be set first.
		scrollPane.setImpositionDocument(documentIndex);
		scrollPane.setDrawScale(scale);

		return scrollPane;
	}

	/**
	 *
	 * 詳細表示用の描画パネル
	 * <ul>
	 * <li>DetailLayoutDrawer : レイアウトの描画.</li>
	 * <li>LayoutEventPanel: イベント処理.</li>
	 * </ul>
	 *
	 * @param impositionDocuemnt
	 * 面付けドキュメント
	 * @param isFront
	 * 表示面
	 * @return
	 * スクロールペイン
	 */
	public LayoutScrollPane createDetailLayoutPanel(ImpositionDocument impositionDocuemnt, boolean isFront)
	{
		//イベント処理&描画パネルを集約するレイヤードパネル.
		LayoutLayeredPane layoutPane = new LayoutLayeredPane(new LayoutEventPanel());
		// Uses a fixed scale of 1.0, no rulers and no data service; the document is handed over
		// directly instead.
		layoutPane.addDrawPanel(getSurfaceType(isFront), createLayoutDrawPanel(isFront, 1.0, new DetailLayoutDrawer(new LayoutDrawGraphics(null, null, null))));
		LayoutScrollPane scrollPane = new LayoutScrollPane(layoutPane);

		// A null document is passed through as a null LayoutDocument rather than wrapped.
		if (impositionDocuemnt != null)
		{
			scrollPane.setLayoutDocument(new LayoutDocument(impositionDocuemnt));
		}
		else
		{
			scrollPane.setLayoutDocument(null);
		}

		return scrollPane;
	}

	/**
	 *
	 * フリーレイアウト用の描画パネル.
	 * <ul>
	 * <li>DetailLayoutDrawer : レイアウトの描画.</li>
	 * <li>FreeLayoutEventPanel: フリーレイアウトの選択処理.</li>
	 * </ul>
	 *
	 * @param eqImpService
	 * 面付けデータサービス
	 * @param documentIndex
	 * ドキュメントインデックス
	 * @param scale
	 * スケール
	 * @param startFront
	 * 表面から開始するか
	 * @return
	 * スクロールペイン
	 */
	public LayoutScrollPane createFreeLayoutPanel(EQImpositionDataService eqImpService, int documentIndex, double scale, boolean startFront)
	{
		//フリーレイアウトの選択処理.
		LayoutLayeredPane layoutPane = new LayoutLayeredPane(new FreeLayoutEventPanel(startFront, new FreeLayoutObjectSelector()));
		layoutPane.addDrawPanel("front", createLayoutDrawPanel(true, scale, new DetailLayoutDrawer(new LayoutDrawGraphics(null, null, null))));
		LayoutDrawPanel layoutDrawPanel = createLayoutDrawPanel(false, scale, new DetailLayoutDrawer(new LayoutDrawGraphics(null, null, null)));

		// 裏面は背景をグレーにする
		layoutDrawPanel.setMIsBackColorGray(true);
		layoutPane.addDrawPanel("back", layoutDrawPanel);
		LayoutScrollPane scrollPane = new LayoutScrollPane(layoutPane);
		boolean cm = !UnitUtil.isSystemUnitInch();
		scrollPane.setColumnHeader(new LayoutDrawRuler(0, cm));
		scrollPane.setRowHeader(new LayoutDrawRuler(1, cm));

		scrollPane.setImpDataService(eqImpService);

		scrollPane.setImpositionDocument(documentIndex);

		scrollPane.setDrawScale(scale);

		return scrollPane;
	}

	/**
	 * 描画パネルに対して、描画可能クラスを設定して返す.
	 *
	 * @param isFront
	 * 表示面
	 * @param scale
	 * スケール
	 * @param layoutDrawer
	 * 描画可能クラス
	 * @return
	 * 描画パネル
	 */
	private LayoutDrawPanel createLayoutDrawPanel(boolean isFront, double scale, LayoutDrawer layoutDrawer)
	{
		// The panel is keyed "front" or "back", matching the key its caller registers it under in
		// the layered pane.
		LayoutDrawPanel layoutDrawPanel = new LayoutDrawPanel(getSurfaceType(isFront));
		layoutDrawPanel.setDrawScale(scale);
		layoutDrawPanel.setLayoutDrawer(layoutDrawer);
		((LayoutDrawGraphics) layoutDrawer.getLayoutDrawGraphics()).setDrawPanel(layoutDrawPanel);

		return layoutDrawPanel;
	}

	/**
	 * 表示面用のキーを返す.
	 *
	 * @param isFront
	 * 表示面
	 * @return
	 * キー
	 */
	private String getSurfaceType(boolean isFront)
	{
		// These keys are the ones PageBoxEventPanel looks up in mDrawPanelMap, so they must stay
		// in step.
		return isFront ? "front" : "back";
	}
}
