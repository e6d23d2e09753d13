/*
 * Loads and saves the output settings of a workflow section. These are the proof and output
 * tickets, imposition and output color, each held as a sub-model created on first access. While
 * loading, it checks that the printer named in the output ticket's common parameters exists. It
 * also checks that the ticket's media, speed mode and resolution exist on that printer. When a
 * check fails and the user agrees through the controller, it writes printer defaults into every
 * output ticket process, marks the dialog as changed and sets revision flags that callers read
 * through isPrinterRevised and isMediaRevised.
 */
package jp.co.pelvalix.equios.ui.feature.jobproperty.collaborator.operation.workflow;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import jp.co.pelvalix.egleg.coreutil.OptionalFileException;
import jp.co.pelvalix.egleg.ofa.media.Media;
import jp.co.pelvalix.egleg.ofa.printer.EnumEntry;
import jp.co.pelvalix.egleg.ticket.TicketProcess;
import jp.co.pelvalix.egleg.util.fstr.JobFolderStructure;
import jp.co.pelvalix.egleg.util.fstr.WebDAVFolderStructure;
import jp.co.pelvalix.equios.job.body.model.impl.xml.totalcolor.OutputColorSpec;
import jp.co.pelvalix.equios.job.body.model.impl.xml.totalcolor.TotalColorSetting;
import jp.co.pelvalix.equios.ui.common.resource.lang.LangResource;
import jp.co.pelvalix.equios.ui.common.resource.lang.LangResourceHolder;
import jp.co.pelvalix.equios.ui.feature.ticket.plugin.TicketProcessUI;
import jp.co.pelvalix.equios.ui.feature.ticket.plugin.common.parameter.IPluginParamMng;
import jp.co.pelvalix.equios.ui.feature.ticket.plugin.common.parameter.IRecCommonParam;
import jp.co.pelvalix.equios.ui.feature.ticket.plugin.common.parameter.PluginParamMng;
import jp.co.pelvalix.equios.unit.ofa.remote.MediaDBRemoteAccessor;
import jp.co.pelvalix.equios.unit.ofa.remote.ServerFileAccessorHolder;
import jp.co.pelvalix.swc.util.FileOperation;
import jp.co.pelvalix.swc.util.log.LogMessage;
import jp.co.pelvalix.swc.util.log.LoggerHolder;

/**
 * 出力設定エレメントの処理Modelです。
 */
public class OutputTargetModel extends ElementModel {

	/**
	 * Proof and output ticket models stay null until their getters create them, so other code
	 * should always go through getTckProof and getTckOutput.
	 */
	private TicketModel mTckProof;
	private TicketModel mTckOutput;
	private ImpositionModel mImposition;
	private OutputColorModel mColorModel;
	/**
	 * Parameter manager that getRecCommonParam uses to build the common parameters from the output
	 * ticket's first two processes.
	 */
	private IPluginParamMng mPluginParamMng;
	/**
	 * Set to true by loadData when the stored printer was replaced with the first listed printer;
	 * cleared only by clearReviced.
	 */
	private boolean mPrinterRevised;
	/**
	 * Set to true by loadData whenever media, resolution and speed mode were reset, which includes
	 * a printer replacement; cleared only by clearReviced.
	 */
	private boolean mMediaRevised;
	private LangResource mResource;


//-- コンストラクタ
	/**
	 * コンストラクタ。<br>
	 * 各Modelのインスタンス化を行います。
	 * @param ctrl 設定ウィンドウ コントローラー
	 */
	public OutputTargetModel(WorkflowSettingCtrl ctrl) {
		super(ctrl);

		// 初期化
		mPluginParamMng = new PluginParamMng();
		mResource = LangResourceHolder.getResource("/feature/jobproperty/jobproperty.res");
    }


//-- Model 取得
	/**
	 * Proof Ticketを取得します。
	 * @return プルーフ
	 */
	public TicketModel getTckProof() {
		if(null == mTckProof) {
			mTckProof = new TicketModel(getCtrl(), getCtrl().getJobPropertyDialog(), TicketModel.TYPE.PROOF);
		}
		return mTckProof;
	}

	/**
	 * Output Ticketを取得します。
	 * @return アウトプット
	 */
	public TicketModel getTckOutput() {
		if(null == mTckOutput) {
			mTckOutput = new TicketModel(getCtrl(), getCtrl().getJobPropertyDialog(), TicketModel.TYPE.OUTPUT);
		}
		return mTckOutput;
	}

	/**
	 * Impositionを取得します。
	 * @return インポージション
	 */
	public ImpositionModel getImpositionModel() {
		if(null == mImposition) {
			mImposition = new ImpositionModel(getCtrl());
		}
		return mImposition;
	}


//-- public method
//  データ保存処理
	/**
	 * ロード処理。
	 * @return ロード処理の成否。
	 */
	@Override
	boolean loadData() {
		// Type Proof
		if(!getTckProof().loadData()) {
			// Loading stops at the first failing step and returns false; parts already loaded
			// before it are not undone.
			return false;
		}
		// Type Output
		if(!getTckOutput().loadData()) {
			return false;
		}

		// プリンターリスト読み込み
		String printerName = null;
		try {
			// Only the success of this call matters: the returned list is not kept, but a missing
			// list file aborts the load before any printer lookup.
			ServerFileAccessorHolder.getPrinterList();
		} catch (OptionalFileException e) {
			e.printStackTrace();
			LoggerHolder.getLogger().warning(new LogMessage("failed to get printerlist", "loadData()", "OutputTicketModel"));
			// エラー保存処理
			String path = WebDAVFolderStructure.getPrinterPath();
			// The substring keeps the leading slash, so a printer path ending in "/printers" gives
			// "/printers" and the message shows "/printers/printerlist.xml".
			String folder = path.substring(path.lastIndexOf("/"));
			getCtrl().addErrorMessagesOnLoading(mResource.getProperty("msg.err.Failed.Continue.File.Not.Found") + "\n" + folder + "/" + "printerlist.xml");
			return false;
		} catch (Exception e) {
			e.printStackTrace();
			// Any other failure while fetching the list ends the load without adding a message for
			// the user.
			return false;
		}
		boolean hasPrinter = false;
		// The printer is identified by the nickname in the output ticket's common parameters,
		// which is why the output ticket is loaded first.
		printerName = getRecCommonParam().getNickName();

		// プリンター存在チェック
		try {
			// プリンターの不一致の場合、nullが返る
			if(null != ServerFileAccessorHolder.getPrinterInfo(printerName)) {
				hasPrinter = true;
			}
		} catch (OptionalFileException e) {
			// A failed lookup is treated like an unknown printer: hasPrinter stays false and the
			// printer replacement branch below runs.
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}

		if(hasPrinter) {
			// メディアの存在チェック
			String mediaName = getTckOutput().getTicketRoot().getTicketProcess(0).getParam("DescriptiveName");	// media
			// Media, speed mode and resolution are read from the first ticket process only; when
			// all three are null the media check is skipped entirely.
			String speedMode = getTckOutput().getTicketRoot().getTicketProcess(0).getParam("SpeedMode");	// speedmode
			String reso = getTckOutput().getTicketRoot().getTicketProcess(0).getParam("Resolution");	// resolution

			try {
				Media media = null;
				MediaDBRemoteAccessor accessor = ServerFileAccessorHolder.getMediaDB(printerName);
				// メディア名がない時点で
				if(mediaName == null && reso == null && speedMode == null) {
					// 処理なし。
				} else {
					//メディアの存在チェック
					boolean isMedia = false;
					// Media are matched by descriptive name; when no entry matches, isMedia stays
					// false, the resolution check is skipped and the replacement below runs.
					List<Media> medias = accessor.getMedias(null);
					for (Media m : medias) {
						if(m.getDescriptiveName().equals(mediaName)) {
							// あればループを抜ける
							isMedia = true;
							break;
						}
					}
					boolean hasResolution = false;
					// The stored settings count as valid only when the stored speed mode matches
					// one of the printer's speed modes and the stored resolution appears under one
					// of its space-separated linked parameters; for a link value "A B",
					// getResolution("A") is searched first, then getResolution("B").
					if(isMedia){
						// 一致したメディアがある場合は、さらに解像度のチェックを行う
						List<EnumEntry> speedModes = ServerFileAccessorHolder.getPrinterInfo(printerName).getSpeedMode();
						for (EnumEntry em : speedModes) {
							if(em.getValue().equals(speedMode)) {
								String[] link = em.getLinkingEnumParam().split(" ");
								for (String string : link) {
									List<EnumEntry> reso2List = ServerFileAccessorHolder.getPrinterInfo(printerName).getResolution(string);
									if(null != reso2List) {
										for (EnumEntry re : reso2List) {
											if(re.getValue().equals(reso)) {
												hasResolution = true;
												break;	// ループを抜ける
											}
										}
									}
									// 存在した場合は、それ以上リンクのチェックはしない
									if(hasResolution) {
										break;
									}
								}
							}
							// 存在した場合は、それ以上チェックの必要なし
							if(hasResolution) {
								break;
							}
						}
					}

					// 付属しているメディアがなかった場合のみ処理を行う
					if(!hasResolution){
						// 追加メッセージパーツ
						String message = mResource.getPropertyAddColon("word.MediaName") + " " + mediaName + "\n";
						// The speed mode line is added only when the printer defines speed modes;
						// this list is reused below to pick the default speed mode.
						List<EnumEntry> speedModes = ServerFileAccessorHolder.getPrinterInfo(printerName).getSpeedMode();
						if(null != speedModes && speedModes.size() > 0) {
							message += mResource.getPropertyAddColon("word.SpeedMode") + " " + speedMode + "\n";
						}
						message += mResource.getPropertyAddColon("word.Resolution") + " " + reso + "\n";
						// Declining the proposed media change ends the load with false and leaves
						// the ticket parameters unchanged.
						if(!getCtrl().changeToProperMedia(message)) {
							return false;
						}

						TicketProcess[] processes = getTckOutput().getTicketRoot().getTicketProcesses();
						// Defaults are the first media in the printer's media database, the first
						// speed mode, and the first entry of the first linked resolution list that
						// is not null.
						media = accessor.getMedias(null).get(0);
						// 既定値を取得
						EnumEntry speedModeEty = (null != speedModes && speedModes.size() > 0) ? speedModes.get(0) : null;
						String resoStr = null;
						// With no speed modes the link array is empty, so both Resolution and
						// SpeedMode are written as null.
						String[] linkStrs = (null != speedModeEty) ? speedModeEty.getLinkingEnumParam().split(" ") : new String[0];
						for (String linkStr : linkStrs) {
							List<EnumEntry> res = ServerFileAccessorHolder.getPrinterInfo(printerName).getResolution(linkStr);
							if(res == null) {
								continue;
							}else {
								// 一つ目を採用
								resoStr = res.get(0).getValue();
								break;
							}
						}
						
						// The defaults go to every ticket process, not only to the first process
						// that was checked.
						for (TicketProcess tp : processes) {
							tp.putParam("DescriptiveName", media.getDescriptiveName());	// media
							tp.putParam("Resolution", resoStr);	// resolution
							tp.putParam("SpeedMode", (null != speedModeEty) ? speedModeEty.getValue() : null);	// speedmode
						}
						// 編集モードへ変更
						getTckOutput().getWorkFlow().setEditMode(true);
						// メディア情報が変更された事を通知
						mMediaRevised = true;
						// 変更あり
						getCtrl().getJobPropertyDialog().getDialogItemUpdateChecker().setChange(true);
					}
				}
			} catch (OptionalFileException e) {
				// A missing media database ends the load with false and records the printer's
				// mediadb.xml path in the loading error list.
				LoggerHolder.getLogger().warning(new LogMessage("failed to get meida information. " + printerName + "/" + "mediadb.xml", "loadData()", "OutputTicketModel"));
				e.printStackTrace();
				// エラー保存処理
				getCtrl().addErrorMessagesOnLoading(mResource.getProperty("msg.err.Failed.Continue.File.Not.Found") + "\n/" + printerName + "/" + "mediadb.xml");
				return false;
			}
		} else {
			// プリンター指定がない可能性がある

			// プリンター選択確認ダイアログ
			String message = mResource.getPropertyAddColon("word.PrinterName") + " " + printerName;
			// Declining the printer change ends the load; the recorded message names the old
			// printer's printerprops.xml.
			if(!getCtrl().changeToProperPrinter(message)) {
				LoggerHolder.getLogger().warning(new LogMessage("failed to get printerprops. " + printerName + "/" + "printerprops.xml", "loadData()", "OutputTicketModel"));
				// エラー保存処理
				getCtrl().addErrorMessagesOnLoading(mResource.getProperty("msg.err.Failed.Continue.File.Not.Found") + "\n/" + printerName + "/" + "printerprops.xml");
				return false;
			}

			// 新設定
			try {
				String[] printerNames = ServerFileAccessorHolder.getPrinterList().getPrinterNameList();
				// The first name in the printer list becomes the new printer, stored both as the
				// nickname and as FriendlyName of every process.
				printerName = printerNames[0];
				// 設定（ニックネーム）
				getRecCommonParam().setNickName(printerName);
				// 設定（プリンタ）
				TicketProcess[] processes = getTckOutput().getTicketRoot().getTicketProcesses();

				for (TicketProcess ticketProcess : processes) {
					ticketProcess.putParam("FriendlyName", printerName);
					// Media, resolution and speed mode are cleared here instead of set to
					// defaults, since they came from the previous printer.
					ticketProcess.putParam("DescriptiveName", null);	// media
					ticketProcess.putParam("Resolution", null);	// resolution
					ticketProcess.putParam("SpeedMode", null);	// speedmode
				}
				// 編集モードへ変更
				getTckOutput().getWorkFlow().setEditMode(true);
				
				// 出力カラー設定のフォルダを削除
				TotalColorSetting totalColor = getCtrl().getModel().getTotalColorSetting();
				// Each folder path is built from a spec's setting file path, so this loop has to
				// finish before clearOutputColorSpec removes the specs.
				for(int i = 0; i < totalColor.sizeOutputColorSpec(); i++) {
					OutputColorSpec colorSpec = totalColor.getOutputColorSpec(i);
					String targetDir = getCtrl().getJobRootPath() + File.separator + JobFolderStructure.getColorOutputPath(
							getCtrl().getJobName(), colorSpec.getSettingFilePath());
					FileOperation.DeleteDirectory(targetDir);
				}
				getCtrl().getModel().getTotalColorSetting().clearOutputColorSpec();
				// プリンター情報が変更された事を通知
				mPrinterRevised = true;
				// A printer change also counts as a media change, so both flags become true.
				mMediaRevised = true;
				// 変更あり
				getCtrl().getJobPropertyDialog().getDialogItemUpdateChecker().setChange(true);
			} catch (OptionalFileException e) {
				e.printStackTrace();
				LoggerHolder.getLogger().warning(new LogMessage("failed to get printerlist", "loadData()", "OutputTicketModel"));
				// エラー保存処理
				String path = WebDAVFolderStructure.getPrinterPath();
				String folder = path.substring(path.lastIndexOf("/"));
				getCtrl().addErrorMessagesOnLoading(mResource.getProperty("msg.err.Failed.Continue.File.Not.Found") + "\n/" + folder + "/" + "printerlist.xml");
				return false;
			}
		}
		// Imposition
		if(!getImpositionModel().loadData()) {
			// Imposition and output color load only after any printer or media rewrite above has
			// been applied to the output ticket.
			return false;
		}
		// OutputColor
		if(!getOutputColorModel().loadData()) {
			return false;
		}
		return true;
	}

	/**
	 * 出力設定エレメントを保存します。
	 * @return 保存処理の成否。
	 */
	@Override
	boolean saveData() {
		// Saving uses the loading order without the printer checks and stops at the first
		// sub-model that fails; sub-models already saved are not rolled back.
		if(!getTckProof().saveData()) {
			return false;
		}
		if(!getTckOutput().saveData()) {
			return false;
		}

		if(!getImpositionModel().saveData()) {
			return false;
		}

		if(!getOutputColorModel().saveData()) {
			return false;
		}
		return true;
	}

	/**
	 * 更新対象フォルダパスリストを取得する。<br>
	 * @return 更新対象フォルダパスリスト
	 */
	@Override
	List<String> getUpdateTargetFolder() {
		List<String> result = new ArrayList<String>();
		// Paths come from the proof, output and imposition models, in that order; the output color
		// model adds none here.
		result.addAll(getTckProof().getUpdateTargetFolder());
		result.addAll(getTckOutput().getUpdateTargetFolder());
		result.addAll(getImpositionModel().getUpdateTargetFolder());
		return result;
	}

	/**
	 * 更新対象ファイルパスリストを取得する。<br>
	 * @return 更新対象ファイルパスリスト
	 */
	@Override
	List<String> getUpdateTargetFile() {
		List<String> result = new ArrayList<String>();
		result.addAll(getTckProof().getUpdateTargetFile());
		result.addAll(getTckOutput().getUpdateTargetFile());
		result.addAll(getImpositionModel().getUpdateTargetFile());
		
		return result;
	}


	/**
	 * PluginParamMng を取得する。<br>
	 * @return PluginParamMng
	 */
	IPluginParamMng getOutputPluginParamMng() {
		return mPluginParamMng;
	}

	/**
	 * OutputColorTabを取得する。<br>
	 * @return OutputColorTab
	 */
	public OutputColorModel getOutputColorModel() {
		// Created on first access, like the ticket and imposition models.
		if(null == mColorModel) {
			mColorModel = new OutputColorModel(getCtrl());
		}
		return mColorModel;
	}

	/**
	 * 共通項目のParamを取得します。<br>
	 */
	public IRecCommonParam getRecCommonParam() {
		// 第一特性
		TicketProcessUI proofUi = getTckOutput().getWorkFlow().getProcess(0).getTicketProcessUI();
		// 第二特性
		TicketProcessUI outputUi = getTckOutput().getWorkFlow().getProcess(1).getTicketProcessUI();
		// Needs the output ticket's workflow to hold at least two processes; their UIs go to the
		// manager as first and second source, with the flag false.
		return getOutputPluginParamMng().getRecCommonParam(proofUi, outputUi, false);
	}

	/**
	 * この出力ティケットでのプリンター・メディア設定が再設定されたかどうかを返す。
	 * @return {@code true} 再設定された場合。
	 */
	public boolean isMediaRevised() {
		return mMediaRevised;
	}

	/**
	 * この出力ティケットでのプリンター設定が再設定されたかどうかを返す。
	 * @return {@code true} 再設定された場合。
	 */
	public boolean isPrinterRevised() {
		return mPrinterRevised;
	}
	
	/**
	 * プリンター再設定情報を初期化します。
	 */
	public void clearReviced() {
		// Resets both flags; loadData only ever sets them to true, so they stay true until this
		// call.
		mMediaRevised = false;
		mPrinterRevised = false;
	}
}
