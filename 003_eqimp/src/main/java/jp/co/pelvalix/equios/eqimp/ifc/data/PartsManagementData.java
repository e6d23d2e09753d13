/*
 * Keeps a cache of imposition parts in name-keyed maps and copies their files from the server into
 * local pool folders under the imposition cache directory. The parts are fold catalogs, media
 * templates and six kinds of marks. update() must be called first: it stores the EQImpositionPath,
 * then clears each map and rebuilds it by walking the sheets of the given signatures. The set*
 * methods need that path, and so do the local mark paths built while converting strip mark groups
 * through createMarkDetailInfo. Each set* method either reuses the map entry of the same name, or
 * fetches the part again through a downloadCache overload, copies its folder into the pool and
 * registers the result; it fetches when asked to or when the name is missing. The get* methods
 * read the maps, and the clear methods empty the mark maps without touching catalogs or templates.
 */
package jp.co.pelvalix.equios.eqimp.ifc.data;

import java.io.File;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import jp.co.pelvalix.equios.eqimp.data.rlx.enums.DSStrippingEnum.Anchor;
import jp.co.pelvalix.equios.eqimp.ifc.EQImpositionInterface;
import jp.co.pelvalix.equios.eqimp.ifc.EQImpositionPath;
import jp.co.pelvalix.equios.eqimp.ifc.EQImpositionService;
import jp.co.pelvalix.equios.eqimp.ifc.data.acs.OtherAccessorySetting;
import jp.co.pelvalix.equios.eqimp.ifc.data.acs.RegisterMarkSetting;
import jp.co.pelvalix.equios.eqimp.ifc.data.acs.SpineMarkSetting;
import jp.co.pelvalix.equios.eqimp.ifc.data.acs.detail.AMarkDetailInfo;
import jp.co.pelvalix.equios.eqimp.ifc.data.acs.detail.AMarkDetailInfo.MarkDetailType;
import jp.co.pelvalix.equios.eqimp.ifc.data.acs.detail.ColorBarDetailInfo;
import jp.co.pelvalix.equios.eqimp.ifc.data.acs.detail.FolioMarkDetailInfo;
import jp.co.pelvalix.equios.eqimp.ifc.data.acs.detail.OtherAccessoryDetailInfo;
import jp.co.pelvalix.equios.eqimp.ifc.data.acs.detail.RegisterMarkDetailInfo;
import jp.co.pelvalix.equios.eqimp.ifc.data.acs.detail.SpineMarkDetailInfo;
import jp.co.pelvalix.equios.eqimp.ifc.data.edit.DS_StripMark;
import jp.co.pelvalix.equios.eqimp.ifc.data.edit.DS_StripMarkGroup;
import jp.co.pelvalix.equios.eqimp.ifc.data.edit.DS_StripMarkList;
import jp.co.pelvalix.equios.eqimp.impdetail.common.util.file.FileUtil;
import jp.co.pelvalix.swc.net.rac.FileMgr;
import jp.co.pelvalix.swc.net.rac.FileMgr.ReceptionFile;

/**
 * パーツ管理のデータを保持するクラス
 */
public class PartsManagementData {

	/** 個別パーツの管理用マップ */
	private HashMap<String, FoldCatalogData> mFoldCatalogDataMap = new HashMap<String, FoldCatalogData>();
	/**
	 * Media templates keyed by MediaTemplateData.getName(); as with the fold catalog map, update()
	 * keeps the first template seen for a name and ignores later ones.
	 */
	private HashMap<String, MediaTemplateData> mMediaTemplateDataMap = new HashMap<String, MediaTemplateData>();
	/**
	 * Register marks keyed by the mark file name with directory and extension removed by
	 * getFilePath2FileName, so a mark file "M1.ofs" sits under "M1"; the values are clones of the
	 * converted details.
	 */
	private HashMap<String, RegisterMarkDetailInfo> mRegisterMarkMap = new HashMap<String, RegisterMarkDetailInfo>();
	/**
	 * Spine marks, keyed the same way as the register map, by file name without directory or
	 * extension.
	 */
	private HashMap<String, SpineMarkDetailInfo> mSpineMarkMap = new HashMap<String, SpineMarkDetailInfo>();
	/**
	 * Information marks; this and the three maps below all hold OtherAccessoryDetailInfo and are
	 * written through setAccessoryData as well as by their update rebuilds.
	 */
	private HashMap<String, OtherAccessoryDetailInfo> mInfomartionMap = new HashMap<String, OtherAccessoryDetailInfo>();
	private HashMap<String, OtherAccessoryDetailInfo> mOtherAccessoryMap = new HashMap<String, OtherAccessoryDetailInfo>();
	private HashMap<String, OtherAccessoryDetailInfo> mColorBarMap = new HashMap<String, OtherAccessoryDetailInfo>();
	private HashMap<String, OtherAccessoryDetailInfo> mBarCodeMap = new HashMap<String, OtherAccessoryDetailInfo>();

	/** 対象のサーバアドレス */
	private String mTargetServerAddress;

	/** 定義ファイル読み込み用クラス */
	private EQImpositionPath mImpPath = null;

	/**
	 * コンストラクタ
	 */
	public PartsManagementData() {

	}

	/**
	 * 対象のサーバアドレスをセットします。
	 *
	 * @param targetServerAddress
	 */
	public void setTargetServerAddress(String targetServerAddress) {
		mTargetServerAddress = targetServerAddress;
	}

	/**
	 *
	 * 引数の台割り情報を元にブラウザに保持しているパーツ情報を更新します。
	 *
	 * @param impPath EQImpositionPathオブジェクト
	 * @param signatureDatas 台割情報のリスト
	 */
	public void update(EQImpositionPath impPath, SignatureData[] signatureDatas) {
		// Stored first because the mark map rebuilds below reach getLocalMarkFilePath, which
		// dereferences mImpPath; the fold catalog and media template rebuilds do not need it. Each
		// call clears every map and rebuilds it from signatureDatas, so parts registered earlier
		// by the set* methods are dropped unless the new signatures still reference them.
		mImpPath = impPath;
		updateFoldCatalogDataMap(signatureDatas);
		updateMediaTempleteDataMap(signatureDatas);
		updateRegisterMarkMap(signatureDatas);
		updatemSpineMarkMap(signatureDatas);
		updatemColorBarMap(signatureDatas);
		updatemInformationMap(signatureDatas);
		updatemOtherAccessoryMap(signatureDatas);
		updatemBarCodeMap(signatureDatas);
	}

	/**
	 * 折カタログの追加
	 * @param foldCatalogData 追加したい折カタログデータ
	 */
	public void putFoldCatalogData(FoldCatalogData foldCatalogData) {
		// Overwrites any entry with the same name, unlike the update rebuild, which keeps the
		// first; the object is stored as given, not cloned.
		mFoldCatalogDataMap.put(foldCatalogData.getName(), foldCatalogData);
	}

	/**
	 * 折カタログを更新
	 *
	 * @param signatureDatas 台割情報のリスト
	 */
	private void updateFoldCatalogDataMap(SignatureData[] signatureDatas) {
		// A full rebuild: the map is emptied even when signatureDatas is null, leaving no
		// catalogs. Every sheet setting of every signature is visited in index order and the first
		// catalog seen for a name wins, so two sheets naming catalog "A" contribute only the first
		// object, stored as-is.
		mFoldCatalogDataMap.clear();
		if (signatureDatas != null) {
			SheetSettingData sheetSettingData = null;
			FoldCatalogData data = null;
			for (SignatureData signatureData : signatureDatas) {
				int sheetSettingDataNum = signatureData.getSheetSettingDataNum();
				for (int i = 0; i < sheetSettingDataNum; i++) {
					sheetSettingData = signatureData.getSheetSettingData(i);
					if(sheetSettingData != null) {
						data = sheetSettingData.getFoldCatalog();
						if(data != null) {
							String name = data.getName();
							if(name != null) {
								if(mFoldCatalogDataMap.containsKey(name) == false) {
									mFoldCatalogDataMap.put(name, data);
								}
							}
						}
					}
				}
			}
		}
	}

	/**
	 * 折カタログをセットします。再取得するのはブラウザのキャッシュ領域に折カタログ情報がない場合のみです。
	 *
	 * @param foldCatalogData 対象の折カタログ
	 * @param isReread true：再取得します。
	 * @return foldCatalogData パーツの再取得後の折カタログ
	 */
	public FoldCatalogData setFoldCatalogData(FoldCatalogData foldCatalogData, boolean isReread) {

		// 定義ファイル読み込み用クラスがセットされていない場合は何もしない
		if (mImpPath == null)
			return foldCatalogData;

	    // The catalog pool is a fixed subfolder of the cache directory; the mkdir call further
	    // down creates only this last level, not missing parents.
	    File catalogPoolDir = new File(mImpPath.getCacheFile(),
	    		EQImpositionService.ImpDir.DIR_CATALOGPOOL.getName());

		try {
			if (foldCatalogData != null) {
				// A false isReread is promoted to true when the name is not yet in the map, so an
				// unknown catalog is always fetched; a known one with isReread false goes to the
				// else branch and returns the pooled entry instead of the argument.
				if(isReread == false) {
					String name = foldCatalogData.getName();
					if (mFoldCatalogDataMap.containsKey(name) == false) {
						// パーツが未登録の場合
						isReread = true;
					}
				}
			    if (isReread) {
			        // 折カタログの実体取得が必要な場合

			        // 折カタログ実体の取得
		            FoldCatalogData retFoldCatalogData = getNewFoldCatalogData(foldCatalogData);
		            // getNewFoldCatalogData returns null when any step fails (no catalog of that
		            // name on the server list, download failure, unreadable properties), and the
		            // caller's object is then returned untouched with the map unchanged.
		            if(retFoldCatalogData == null)
		            	return foldCatalogData;

			        // 折カタログ実体ファイルの取得
			        File src = retFoldCatalogData.getLocalFile();
			        if(src == null)
			        	return foldCatalogData;

	 				// The old pool copy is deleted before copying so files missing from the
	 				// fetched version do not linger. dst is built as pool/<source folder name> and
	 				// later recorded as the local file, so the code expects copyFolder to recreate
	 				// the source folder under that name inside the pool.
	 				catalogPoolDir.mkdir();
	 				// フォルダ単位でコピーする
	 				File dst = new File(catalogPoolDir, src.getName());
			        if (dst != null) {
			            // 古いファイルは削除
			            boolean deleteSucceed = FileUtil.deleteFolder(dst);
			            // If either the delete or the copy reports failure, nothing is registered
			            // and the argument comes back unchanged, even though the download itself
			            // already succeeded.
			            if (deleteSucceed) {
				        	// 取得した実体ファイルをコピーする
	 						boolean copySucceed = FileUtil.copyFolder(src, catalogPoolDir);
				            if (copySucceed) {
		 						// Only after a successful copy does the fetched clone point at the
		 						// pooled folder and replace any map entry of the same name; the
		 						// caller then receives this clone, not the object it passed in.
		 						retFoldCatalogData.setLocalFile(dst);
		 						mFoldCatalogDataMap.put(retFoldCatalogData.getName(), retFoldCatalogData);
		 						foldCatalogData = retFoldCatalogData;
	 						} else {
	 							// コピーに失敗した場合
	 						}
	 					} else {
	 						// 古いファイルが削除できなかった場合
	 					}
			        } else {
			        	// コピー先のファイルがうまく作れなかった場合
			        	return foldCatalogData;
			        }
				} else {
					// Pool内にあるFoldCatalogを使用する
					foldCatalogData = mFoldCatalogDataMap.get(foldCatalogData.getName());
				}
			}
		} catch (Exception e) {
			// Any exception is printed and swallowed; the method still returns, handing back
			// whichever object foldCatalogData held when the failure happened.
			e.printStackTrace();
		}

		return foldCatalogData;
	}

	/**
	 *
	 * 保持している折カタログ情報のリストを取得します。
	 *
	 * @return 折カタログ情報のリスト
	 */
	public List<FoldCatalogData> getFoldCatalogDataList() {
		// Builds a fresh list on each call, so adding to or removing from it leaves the map alone,
		// but the elements are the map's own objects; the order follows HashMap iteration and is
		// not guaranteed.
		List<FoldCatalogData> lFolfCatalogDataList = new ArrayList<FoldCatalogData>();
		if(lFolfCatalogDataList != null) {
			for(Map.Entry<String, FoldCatalogData> entry: mFoldCatalogDataMap.entrySet()) {
				lFolfCatalogDataList.add(entry.getValue());
			}
		}
		return lFolfCatalogDataList;
	}

	/**
	 *
	 * 保持している折カタログ情報を登録番号から取得します。
	 *
	 * @param name 折カタログの名称
	 * @return 折カタログデータ
	 */
	public FoldCatalogData getFoldCatalogData(String name) {

		FoldCatalogData catalogData = null;

		// A null name returns null without touching the map; otherwise the result is the shared
		// map entry itself, or null when the name is absent.
		if(name != null) {
			catalogData = mFoldCatalogDataMap.get(name);
		}
		return catalogData;
	}

	/**
	 * 対象のパーツが本登録されているかどうか調べます。
	 *
	 * @param foldCatalogData 対象のパーツ
	 * @return true:登録済み、false:未登録
	 */
	public boolean isExistence(FoldCatalogData foldCatalogData) {
		boolean isExistence = false;
		// Membership is by name only, so a different object carrying the same name counts as
		// registered.
		if(foldCatalogData != null) {
			isExistence = mFoldCatalogDataMap.containsKey(foldCatalogData.getName());
		}
		return isExistence;
	}

	/**
	 *
	 * 対象の折カタログを元に新しい折カタログ情報を取得します。
	 *
	 * @param targetData 再取得の対象となる折カタログ
	 * @return 再取得後の折カタログ情報
	 */
	public FoldCatalogData getNewFoldCatalogData(FoldCatalogData targetData) {
		// Works on a clone so a failed fetch never alters targetData. The steps run in a fixed
		// order: resolve the server URL, download the folder, then load properties from the
		// downloaded local file. Each step depends on the one before, and any false result or
		// thrown exception turns the return value into null.
		FoldCatalogData newData = null;
		try {
			if (targetData != null) {
				newData = targetData.clone();
		        if (newData != null) {
		            if (setReferenceURL(newData)) {
		                if(downloadCache(newData)) {
		                    File newf = newData.getLocalFile();
		                    if (newf != null) {
		                        // loadPropertyInfo reads the downloaded local file; a false result
		                        // discards the whole clone, so a catalog whose definition cannot
		                        // be loaded is never handed back.
		                        if(newData.loadPropertyInfo(newf) == false) {
		                            newData = null;
		                        }
		                    } else {
		                        newData = null;
		                    }
		                } else {
		                    newData = null;
		                }
		            } else {
		                newData = null;
		            }
		        }
			}
		} catch (Exception e) {
			e.printStackTrace();
			newData = null;
		}
		return newData;
	}

	/**
	 * サーバのキャッシュを取得します。
	 *
	 * @param data 折カタログ
	 * @return true:キャッシュ取得済み、false:キャッシュ取得されていない
	 */
	protected boolean downloadCache(FoldCatalogData data) {
		if (data == null)
			return false;

		boolean enable = true;

		// Success needs two server fetches. The first is the catalog's reference URL as a
		// collection, whose ReceptionFile becomes the local file. The second is the "thumbnail"
		// child, which is only checked for null and not stored. An exception makes the result
		// false, possibly after the local file has already been replaced.
		try {
			if(enable) {
				URL url = data.getReferenceURL();
				if(url == null) {
					enable = false;
				} else {
					// A null result from FileMgr.getCollections counts as failure and skips the
					// thumbnail step, leaving data's local file as it was.
					ReceptionFile rf = FileMgr.getCollections(url);
					if(rf == null) {
						enable = false;
					} else {
						data.setLocalFile(rf);
					}
				}
			}
			// サムネイルの取得
			if(enable) {
				URL parentURL = data.getReferenceURL();
				URL url = createChildURL(parentURL, "thumbnail");
				ReceptionFile rf = FileMgr.getCollections(url);
				if(rf == null) {
					enable = false;
				}
			}
		} catch (Exception e) {
			enable = false;
			e.printStackTrace();
		}


		return enable;
	}

	/**
	 *
	 * 折カタログに参照先のURLをセットします。
	 *
	 * @param data 対象の折カタログ
	 * @return true:セット成功、false:セット失敗
	 */
	protected boolean setReferenceURL(FoldCatalogData data) {
        boolean enable = false;
        boolean setRefURL = false;
        // Linear search over all catalogs from EQImpositionInterface.foldCatalogHandler(); the
        // first one whose name equals data's name supplies its reference URL. The result is true
        // as soon as a match is found, even when that URL is null, in which case downloadCache
        // fails later. No match, a null data or a null name gives false and leaves data unchanged.
        if (data != null) {
            // カタログの実体リスト
            String registNo = data.getName();
            if (registNo != null) {
                List<FoldCatalogData> listFoldCatalogData = EQImpositionInterface.foldCatalogHandler().getAll();

                if (listFoldCatalogData != null) {
                    int size = listFoldCatalogData.size();
                    for (int i = 0; i < size; i++) {
                        FoldCatalogData catalog = listFoldCatalogData.get(i);
                        if (catalog != null) {
                            String reg = catalog.getName();
                            if (reg != null) {
                                if (registNo.equals(reg)) {
                                    // カタログ－実体のリンク先の取得
                                    data.setReferenceURL(catalog.getReferenceURL());
                                    setRefURL = true;
                                    break;
                                }
                            }
                        }
                    }
                }
            }
        }

        if (setRefURL) {
            enable = true;
        }

        return enable;
	}

	/**
	 * 引数の台割情報を元にブラウザに保持しているMediaTemplate情報を更新します。
	 *
	 * @param signatureDatas 台割情報のリスト
	 */
	private void updateMediaTempleteDataMap(SignatureData[] signatureDatas) {
		// Each signature contributes at most one template, the plate-paper template of its print
		// settings. The first object seen for a name is kept, and a null signatureDatas leaves the
		// map empty.
		mMediaTemplateDataMap.clear();
		if (signatureDatas != null) {
			PrintSettingData printData = null;
			MediaTemplateData templateData = null;
			String name = null;
			for (SignatureData signatureData : signatureDatas) {

				printData = signatureData.getPrintSettingData();
				if(printData != null) {
					templateData = printData.getPlatePaperTemplate();
					if(templateData != null) {
						name = templateData.getName();
						if(name != null) {
							if(mMediaTemplateDataMap.containsKey(name) == false) {
								mMediaTemplateDataMap.put(name, templateData);
							}
						}
					}
				}
			}
		}
	}

	/**
	 * MediaTemplateをセットします。再取得するのはブラウザのキャッシュ領域に折カタログ情報がない場合のみです。
	 *
	 * @param mediaTemplateData セットしたいMediaTemplate
	 * @param isReread true：再取得します。
	 * @return mediaTemplateData パーツの再取得後のMediaTemplate
	 */
	public MediaTemplateData setMediaTempleteData(MediaTemplateData mediaTemplateData, boolean isReread) {

		// 定義ファイル読み込み用クラスがセットされていない場合は何もしない
		if (mImpPath == null)
			return mediaTemplateData;

	    // Same reuse-or-refetch flow as setFoldCatalogData, but with no try block here, so an
	    // exception thrown by clone or the file helpers reaches the caller; the downloadCache
	    // overload catches its own errors.
	    File mediaPool = new File(mImpPath.getCacheFile(),
	    		EQImpositionService.ImpDir.DIR_MEDIAPOOL.getName());

		if (mediaTemplateData != null) {
			if(isReread == false) {
				String name = mediaTemplateData.getName();
				if (mMediaTemplateDataMap.containsKey(name) == false) {
					// パーツが未登録の場合
					isReread = true;
				}
			}
		    if (isReread) {

		        // The fetch works on a clone; if cloning yields null or the download fails, src
		        // stays null and the original argument is returned unchanged.
		        File src = null;
		        // MediaTemplate実体の取得
		        MediaTemplateData retTemplateData = mediaTemplateData.clone();
		        if(retTemplateData != null) {
		        	if(downloadCache(retTemplateData)) {
		        		src = retTemplateData.getLocalFile();
		        	}
		        }

		        if(src != null) {
			        //  MediaTemplateのFileをMediaPoolに移動する
	 				mediaPool.mkdir();

	 				// MediaTemplateをフォルダ単位でコピーするのでフォルダを作成
	 				File dst = null;
	 				File copyDir = null;
	 				// Templates are pooled by type: INKJET templates go under the INKJET subfolder
	 				// of the media pool, and every other type, not only OFFSET, goes under the
	 				// OFFSET subfolder.
	 				if(retTemplateData.getType() == MediaTemplateData.MediaType.INKJET) {
	 					copyDir = new File(mediaPool, MediaTemplateData.MediaType.INKJET.getName());
	 					dst = new File(copyDir, src.getName());
	 				} else {
	 					copyDir = new File(mediaPool, MediaTemplateData.MediaType.OFFSET.getName());
	 					dst = new File(copyDir, src.getName());
	 				}

			        if (dst != null) {
			            // 古いファイルは削除
			            boolean deleteSucceed = FileUtil.deleteFolder(dst);
			            // The old pool folder for this template is removed before the downloaded
			            // folder is copied into copyDir; dst assumes the copy keeps the source
			            // folder's name. A failure at either step leaves the map untouched and
			            // returns the argument.
			            if (deleteSucceed) {
				        	// 取得した実体ファイルをコピーする
	 						boolean copySucceed = FileUtil.copyFolder(src, copyDir);
				            if (copySucceed) {
	 							retTemplateData.setLocalFile(dst);
	 							// The clone's media data is cleared once its local file points
	 							// into the pool, so nothing loaded before the move travels with
	 							// the registered template.
	 							retTemplateData.setMediaData(null);
	 							mMediaTemplateDataMap.put(retTemplateData.getName(), retTemplateData);
	 							mediaTemplateData = retTemplateData;
	 						} else {
	 							// コピーに失敗した場合
	 						}
	 					} else {
	 						// 古いファイルが削除できなかった場合
	 					}
			        } else {
			        	// コピー先のファイルがうまく作れなかった場合
			        }
		        }
			} else {
				// Pool内にあるMediaTemplateから自身と同じ名前のものを使用する
				mediaTemplateData = mMediaTemplateDataMap.get(mediaTemplateData.getName());
			}
		}
		return mediaTemplateData;
	}


	/**
	 *
	 * 保持しているMediaTemplate情報のリストを取得します。
	 *
	 * @return MediaTemplate情報のリスト
	 */
	public List<MediaTemplateData> getMediaTemplateDataList() {
		// Same snapshot behaviour as getFoldCatalogDataList: a new list holding the map's own
		// elements, in no guaranteed order.
		List<MediaTemplateData> lList = new ArrayList<MediaTemplateData>();
		if(lList != null) {
			for(Map.Entry<String, MediaTemplateData> entry: mMediaTemplateDataMap.entrySet()) {
				lList.add(entry.getValue());
			}
		}
		return lList;
	}

	/**
	 *
	 * 保持しているMediaTemplate情報を登録番号から取得します。
	 *
	 * @param name MediaTemplateの名称
	 * @return MediaTemplateデータ
	 */
	public MediaTemplateData getMediaTemplate(String name) {

		MediaTemplateData mediaTemplate = null;

		// A null name short-circuits to null; otherwise the shared map entry or null is returned.
		if(name != null) {
			mediaTemplate = mMediaTemplateDataMap.get(name);
		}
		return mediaTemplate;
	}

	/**
	 * 対象のパーツが本登録されているかどうか調べます。
	 *
	 * @param target 対象のパーツ
	 * @return true:登録済み、false:未登録
	 */
	public boolean isExistence(MediaTemplateData target) {
		boolean isExistence = false;
		// Registered means a template with the same name is in the map, whatever object it is.
		if(target != null) {
			isExistence = mMediaTemplateDataMap.containsKey(target.getName());
		}
		return isExistence;
	}

	/**
	 * サーバのキャッシュを取得します。
	 *
	 * @param data MediaTemplate
	 * @return true:キャッシュ取得済み、false:キャッシュ取得されていない
	 */
	protected boolean downloadCache(MediaTemplateData data) {
		boolean enable = false;

		try {
			if(data != null) {
				URL url = data.getReferenceURL();
				if(url != null) {
					URL parentUrl = createParentURL(url);
					if(parentUrl != null) {
						ReceptionFile rf = FileMgr.getCollections(parentUrl);
						if(rf != null) {
							ReceptionFile markFile = FileMgr.getCollections(
									createChildURL(parentUrl,
											EQImpositionService.ImpDir.DIR_MARK.getName()));
							if (markFile != null) {
								data.setLocalFile(rf);
								enable = true;
							}
						}
					}
				}


			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		return enable;
	}


	/**
	 * 登録用しるしマップをクリアする。
	 */
	public void clearRegisterMarkMap() {
		// Empties only the register map; the next update() or a setRegisterMarkData fetch fills it
		// again.
		mRegisterMarkMap.clear();
	}
	/**
	 * 引数の台割情報を元にブラウザに保持しているしるし情報（登録用）を更新します。
	 *
	 * @param signatureDatas 台割情報のリスト
	 */
	private void updateRegisterMarkMap(SignatureData[] signatureDatas) {
		// Collects register marks from two places per sheet. From the fold layout list it takes
		// only the corner, spread, cross and fold-center types; from each fold position list it
		// also takes face-spread and page-center. REG_OTHER is never collected here, even though
		// createMarkDetailInfo converts it. Keys are stripped file names, the first mark per name
		// wins, and a clone is stored.
		mRegisterMarkMap.clear();

		if(signatureDatas != null) {
			// STEP1. 「台割」 - 「折」情報取得
			for(SignatureData signatureData : signatureDatas) {
				// getEQParamsSignature() and its sheet list are used without a null check, so
				// every signature passed in must carry them.
				List<EQParamsSheet> lSheetList = signatureData.getEQParamsSignature().getEQParamsSheetList();
				for (EQParamsSheet sheet : lSheetList) {
					// STEP2. 「折」 - しるし情報取得
					// (1) 表(左面)
					/* 対象は　位置合わせ　のみ */
					DS_StripMarkList paperMarkList = sheet.getFoldLayoutDSStripMarkList();
					if(paperMarkList != null){
						List<DS_StripMarkGroup> markList = paperMarkList.getList();
						if (markList != null) {
							// (2) しるしオブジェクトを生成
							for (DS_StripMarkGroup markGroup : markList) {
								// しるし種別で振り分け
								if (markGroup.getMarkDetailType().equals(MarkDetailType.REG_CORNER)
										|| markGroup.getMarkDetailType().equals(MarkDetailType.REG_SPREAD)
										|| markGroup.getMarkDetailType().equals(MarkDetailType.REG_CLOSS)
										|| markGroup.getMarkDetailType().equals(MarkDetailType.REG_FOLD_CENTER)) {
									// The cast holds because createMarkDetailInfo returns a
									// RegisterMarkDetailInfo for every REG_ type tested above; a
									// group with no strip marks gives null and is skipped.
									RegisterMarkDetailInfo regMark =
											(RegisterMarkDetailInfo)createMarkDetailInfo(markGroup);
									// 変換がうまくいっていた場合
									if(regMark != null) {
										// Key example: a mark file "M1.ofs" is stored under "M1";
										// a mark whose file name is null is skipped.
										String fileName = getFilePath2FileName(regMark.getFileName());
										if(fileName != null) {
											// すでにマップに含まれていなければマップに追加
											if(mRegisterMarkMap.containsKey(fileName) == false) {
												mRegisterMarkMap.put(fileName, regMark.clone());
											}
										}
									}
								}
							}
						}
					}

					// (2) 裏(右面)
					for(int index=0; index<sheet.getFoldPositionListAryNum(); index++ ) {
						// Fold position lists are read by index from 0 up to
						// getFoldPositionListAryNum() minus one; a null list at an index is
						// skipped.
						DS_StripMarkList markList = sheet.getFoldDSStripMarkList(index);
						if(markList != null){
							List<DS_StripMarkGroup> markGroupList = markList.getList();
							if (markGroupList != null) {
								for (DS_StripMarkGroup markGroup : markGroupList) {
									if (markGroup.getMarkDetailType().equals(MarkDetailType.REG_CORNER)
										|| markGroup.getMarkDetailType().equals(MarkDetailType.REG_SPREAD)
											|| markGroup.getMarkDetailType().equals(MarkDetailType.REG_FACE_SPREAD)
											|| markGroup.getMarkDetailType().equals(MarkDetailType.REG_PAGE_CENTER)
											|| markGroup.getMarkDetailType().equals(MarkDetailType.REG_FOLD_CENTER)
											|| markGroup.getMarkDetailType().equals(MarkDetailType.REG_CLOSS)) {
										RegisterMarkDetailInfo regMark =
												(RegisterMarkDetailInfo)createMarkDetailInfo(markGroup);
										if(regMark != null) {
											String fileName = getFilePath2FileName(regMark.getFileName());
											if(fileName != null) {
												if(mRegisterMarkMap.containsKey(fileName) == false) {
													mRegisterMarkMap.put(fileName, regMark.clone());
												}
											}
										}
									}
								}
							}
						}
					}
				}
			}
		}
	}



	/**
	 * 登録用しるし情報をマップに追加する。
	 *
	 * @param targetMap 対象となるマップ
	 * @param regMarkSetting しるし一覧
	 */
	private void addRegisterMarkToMap(HashMap<String, RegisterMarkDetailInfo> targetMap, RegisterMarkSetting regMarkSetting) {
		// Merges the marks of a RegisterMarkSetting into targetMap with the same stripped-name key
		// and first-wins rule as the rebuild, storing clones and skipping null entries and names;
		// a null map or setting does nothing.
		if(targetMap == null || regMarkSetting == null)
			return;

		// しるし一覧のリスト取得
		List<RegisterMarkDetailInfo> regMarkList = regMarkSetting.getRegisterMarkDetailInfoAll();
		if(regMarkList != null && regMarkList.size() > 0) {
			// しるし一覧に含まれる登録用しるし情報を取得
			for (RegisterMarkDetailInfo regMarkInfo : regMarkList) {
				if (regMarkInfo != null) {
					String fileName = getFilePath2FileName(regMarkInfo.getFileName());
					if(fileName != null) {
						if(targetMap.containsKey(fileName) == false) {
							// すでに同名の登録マークが存在しなければ追加
							targetMap.put(fileName, regMarkInfo.clone());
						}
					}
				}
			}
		}
	}

	/**
	 * 登録用しるし情報をセットします。再取得するのはブラウザのキャッシュ領域に折カタログ情報がない場合のみです。
	 *
	 * @param inetInfo セットしたい登録用しるし
	 * @param isReread true：再取得します。
	 * @return inetInfo パーツの再取得後の登録用しるし
	 */
	public RegisterMarkDetailInfo setRegisterMarkData(RegisterMarkDetailInfo inetInfo, boolean isReread) {
		// 定義ファイル読み込み用クラスがセットされていない場合は何もしない
		if (mImpPath == null)
			return inetInfo;

	    // Register marks live in the register subfolder of the mark pool. Each mark has its own
	    // folder there, named after the folder its local file sits in.
	    File markPool = new File(mImpPath.getCacheFile(),
	    		EQImpositionService.ImpDir.DIR_MARKPOOL.getName());
	    File regMarkPool = new File(markPool,
	    		EQImpositionService.ImpDir.DIR_MARK_REG.getName());

		if (inetInfo != null) {
			// Membership is tested with the stripped name, matching how update() keys this map; an
			// unknown name forces a fetch, as in the catalog path.
			if(isReread == false) {
				String fileName = getFilePath2FileName(inetInfo.getFileName());
				if (mRegisterMarkMap.containsKey(fileName) == false) {
					// パーツが未登録の場合
					isReread = true;
				}
			}
		    if (isReread) {
				// 未登録のマークの場合
				RegisterMarkDetailInfo retMarkInfo = inetInfo.clone();
		        if(retMarkInfo != null) {
		        	// downloadCache confirms the mark URL's server and obtains the resource
		        	// through FileMgr.getResource. The copy below then takes the parent folder of
		        	// the clone's current file path: for "/cache/pool/M1/M1.ofs" the folder
		        	// "/cache/pool/M1" is copied, landing at regMarkPool/M1.
		        	if (downloadCache(retMarkInfo)) {
		        		// サーバからダウンロードを行っているが
		        		// 実体のofsファイルを持ってきているので
		        		// キャッシュにコピーして回収する
		        		if(retMarkInfo.getFilePath() != null) {
				        	File src = new File(retMarkInfo.getFilePath());
							if (src != null) {
								// FilePathからファイルのディレクトリを取得
								src = src.getParentFile();
								if (src != null) {
									// MarkPoolにMark単位でコピーするのでフォルダを作成
									regMarkPool.mkdirs();
									File markDir = new File(regMarkPool, src.getName());
						            if (markDir != null) {
										File markFile = new File(markDir, retMarkInfo.getFileName());
										if(markFile != null) {
											// 古いファイルは削除
										    boolean deleteSucceed = FileUtil.deleteFolder(markDir);
											// The pooled folder of the same name is deleted before
											// copying; a failed delete or copy leaves both the map
											// and the returned argument as they were.
											if (deleteSucceed) {
												// ファイルのコピーを行う
												boolean copySucceed =
													FileUtil.copyFolder(src, regMarkPool);
												if (copySucceed) {
							 						// キャッシュ内のパスを参照するようにセットする
													retMarkInfo.setFilePath(markFile.getPath());
													// After the copy the clone's file path points at the
													// pooled file and the clone is flagged as imposition
													// data. loadRegisterMark is called only after the
													// path switch, and then a further clone goes into
													// the map, so the map and the caller hold separate
													// objects.
													retMarkInfo.setInImpData(true);
													retMarkInfo.loadRegisterMark();
													mRegisterMarkMap.put(
															getFilePath2FileName(retMarkInfo.getFileName()),
															retMarkInfo.clone());
							 						inetInfo = retMarkInfo;
												} else {
						 							// コピーに失敗した場合
						 						}
						 					} else {
						 						// 古いファイルが削除できなかった場合
						 					}
								        } else {
								        	// コピー先のファイルがうまく作れなかった場合
								        }
									} else {
										// コピー先のファイルがうまく作れなかった場合
									}
								} else {
									// 取得したofsファイルの親フォルダがうまく取得できなかった場合
								}
							} else {
								// 取得したofsファイルがうまく取得できなかった場合
							}
						}
					} else {
		 				// サーバからの取得がうまくいかなかった場合
		 			}
				} else {
					// 情報（URL等）がうまく取得できなかった場合
				}
			} else {
				// Pool内にあるRegisterMarkから自身と同じ名前のものを使用する
				RegisterMarkDetailInfo retMarkInfo = inetInfo.clone();
				// Reuse path: a clone of the argument is linked through updateMarkLink to the
				// pooled entry with the same stripped name and flagged as imposition data; the map
				// entry itself is not replaced.
				retMarkInfo.updateMarkLink(mRegisterMarkMap.get(
						getFilePath2FileName(inetInfo.getFileName())));
				retMarkInfo.setInImpData(true);
				inetInfo = retMarkInfo;
			}
		}
		return inetInfo;
	}

	/**
	 * 登録用しるし情報を取得します。
	 *
	 * @param regFileName しるしの定義ファイル名
	 * @return 指定したしるし情報
	 */
	public RegisterMarkDetailInfo getRegisterMarkDetailInfo(String regFileName) {
		RegisterMarkDetailInfo info = null;
		// The key must be the stripped name, e.g. "M1" rather than "M1.ofs"; the result is the
		// map's own entry, so changing it changes the cache.
		if(regFileName != null && mRegisterMarkMap.containsKey(regFileName)) {
			info = mRegisterMarkMap.get(regFileName);
		}
		return info;
	}

	/**
	 * サーバのキャッシュを取得する。
	 *
	 * @param markInfo ポストイットしるし
	 * @return true:キャッシュが取得できた、false:不正
	 */
	protected boolean downloadCache(RegisterMarkDetailInfo markInfo) {
		if (markInfo == null)
			return false;

		boolean enable = true;

		try {
			// サーバからしるし（ofs）を取得し、キャッシュ内に保持

			// しるしの実体一覧を取得
			if(enable) {
				String fileURL = markInfo.getFileURL();
				if(fileURL == null) {
					enable = false;
				} else {
					// EnterpriseServer一致判定
					String targetURL = fileURL;
					URL url = new URL(targetURL);
					String strport = url.getPort() < 0 ? url.getHost() : String.valueOf(url.getPort());
					int indexPort = targetURL.indexOf(strport);
					int serverIndex = indexPort +strport.length()+1;
					String serverAdress = targetURL.substring(0, serverIndex);
					if(mTargetServerAddress != null && !mTargetServerAddress.equals(serverAdress)){
						// 対象サーバと一致しない場合
						enable=false;
					}else{
						// ファイル取得用

						FileMgr.ReceptionResource file = FileMgr.getResource(new URL(fileURL));
						// The fetched resource is only tested for null and not kept; a malformed
						// URL or any other exception is printed and makes the result false.
						if(file == null) {
							enable = false;
						}
					}
				}
			}


		} catch (Exception e) {
			enable = false;
			e.printStackTrace();
		}

		return enable;
	}


	/**
	 * 中綴じしるし情報をクリアする。
	 */
	public void clearSpineMarkMap() {
		// Empties only the spine map; update() or setSpineMarkData fills it again.
		mSpineMarkMap.clear();
	}
	/**
	 * 中綴じしるし情報を台割別に更新します。
	 *
	 * @param signatureDatas 台割情報のリスト
	 */
	private void updatemSpineMarkMap(SignatureData[] signatureDatas) {
		// Spine marks are read only from the fold position lists of each sheet, not from the fold
		// layout list, and only the collation, orientation and spine types are taken. Keys are
		// stripped file names, the first mark per name wins, and clones are stored.
		mSpineMarkMap.clear();

		if(signatureDatas != null) {
			// STEP1. 「台割」 - 「折」情報取得
			for(SignatureData signatureData : signatureDatas) {
				List<EQParamsSheet> lSheetList = signatureData.getEQParamsSignature().getEQParamsSheetList();
				for (EQParamsSheet sheet : lSheetList) {

					// STEP2. 「折」 - しるし情報取得
					// (1) 表(左面)
					/* 対象無し */

					// (2) 裏(右面)
					for(int index=0; index<sheet.getFoldPositionListAryNum(); index++ ) {
						DS_StripMarkList markList = sheet.getFoldDSStripMarkList(index);
						if(markList != null){
							List<DS_StripMarkGroup> markGroupList = markList.getList();
							if (markGroupList != null) {
								for (DS_StripMarkGroup markGroup : markGroupList) {

									if (markGroup.getMarkDetailType().equals(MarkDetailType.SPINE_COLLATION)
											|| markGroup.getMarkDetailType().equals(MarkDetailType.SPINE_ORIENTAION)
											|| markGroup.getMarkDetailType().equals(MarkDetailType.SPINE_SPINE)) {
										// The cast holds because all three tested types become
										// SpineMarkDetailInfo in createMarkDetailInfo; collation
										// marks arrive without the group's edit flag applied.
										SpineMarkDetailInfo spineInfo =
												(SpineMarkDetailInfo)createMarkDetailInfo(markGroup);

										if(spineInfo != null) {
											String fileName = getFilePath2FileName(spineInfo.getFileName());
											if(fileName != null) {
												if(mSpineMarkMap.containsKey(fileName) == false) {
													mSpineMarkMap.put(fileName, spineInfo.clone());
												}
											}
										}
									}
								}
							}
						}
					}
				}
			}
		}
	}

	/**
	 * 中綴じしるし情報をマップに追加する。
	 *
	 * @param targetMap 対象となるマップ
	 * @param spineMarkSetting しるし一覧
	 */
	private void addSpineMarkToMap(HashMap<String, SpineMarkDetailInfo> targetMap, SpineMarkSetting spineMarkSetting) {
		// Same stripped-name, first-wins merge as addRegisterMarkToMap, except that the list
		// elements are stored as they are, without cloning, so the map and the setting share those
		// objects.
		if(targetMap == null || spineMarkSetting == null)
			return;

		// しるし一覧のリスト取得
		List<SpineMarkDetailInfo> spineMarkList = spineMarkSetting.getSpineMarkDetailInfoAll();
		if(spineMarkList != null && spineMarkList.size() > 0) {
			// しるし一覧に含まれる中綴じしるし情報を取得
			for (SpineMarkDetailInfo spineMarkInfo : spineMarkList) {
				String fileName = getFilePath2FileName(spineMarkInfo.getFileName());
				if(fileName != null) {
					if(targetMap.containsKey(fileName) == false) {
						targetMap.put(fileName, spineMarkInfo);
					}
				}
			}
		}
	}

	/**
	 * 中綴じしるし情報をセットします。再取得するのはブラウザのキャッシュ領域に折カタログ情報がない場合のみです。
	 *
	 * @param inetInfo セットしたい中綴じしるし
	 * @param isReread true：再取得します。
	 * @return inetInfo パーツの再取得後の中綴じしるし
	 */
	public SpineMarkDetailInfo setSpineMarkData(SpineMarkDetailInfo inetInfo, boolean isReread) {
		// 定義ファイル読み込み用クラスがセットされていない場合は何もしない
		if (mImpPath == null)
			return inetInfo;

	    // Spine marks are pooled in the spine subfolder of the mark pool, one folder per mark.
	    File markPool = new File(mImpPath.getCacheFile(),
	    		EQImpositionService.ImpDir.DIR_MARKPOOL.getName());
	    File spinPool = new File(markPool,
	    		EQImpositionService.ImpDir.DIR_MARK_SPIN.getName());

		if (inetInfo != null) {
			if(isReread == false) {
				// Membership uses the stripped name, the same key form the spine rebuild writes.
				String fileName = getFilePath2FileName(inetInfo.getFileName());
				if (mSpineMarkMap.containsKey(fileName) == false) {
					// パーツが未登録の場合
					isReread = true;
				}
			}
		    if (isReread) {
				// 未登録のマークの場合
				SpineMarkDetailInfo retMarkInfo = inetInfo.clone();
		        if(retMarkInfo != null) {
		        	// Same fetch-and-copy sequence as setRegisterMarkData: confirm the server,
		        	// then copy the parent folder of the current file path into spinPool.
		        	if (downloadCache(retMarkInfo)) {
		        		// サーバからダウンロードを行っているが
		        		// 実体のofsファイルを持ってきているので
		        		// キャッシュにコピーして回収する
		        		if(retMarkInfo.getFilePath() != null) {
				        	File src = new File(retMarkInfo.getFilePath());
							if (src != null) {
								// FilePathからファイルのディレクトリを取得
								src = src.getParentFile();
								if (src != null) {
									// MarkPoolにMark単位でコピーするのでフォルダを作成
									spinPool.mkdirs();
									File markDir = new File(spinPool, src.getName());
						            if (markDir != null) {
										File markFile = new File(markDir, retMarkInfo.getFileName());
										if(markFile != null) {
											// 古いファイルは削除
										    boolean deleteSucceed = FileUtil.deleteFolder(markDir);
											// A failed delete of the old pooled folder or a failed
											// copy leaves the map unchanged and returns the
											// argument.
											if (deleteSucceed) {
												// ファイルのコピーを行う
												boolean copySucceed =
													FileUtil.copyFolder(src, spinPool);
												if (copySucceed) {
							 						// キャッシュ内のパスを参照するようにセットする
													retMarkInfo.setFilePath(markFile.getPath());
													// Unlike the register path, the clone itself is
													// stored in the map and also returned, so later
													// changes through the returned reference show in the
													// cache, and no load step follows the path switch.
													retMarkInfo.setInImpData(true);
													mSpineMarkMap.put(
															getFilePath2FileName(retMarkInfo.getFileName()),
															retMarkInfo);
							 						inetInfo = retMarkInfo;
												} else {
						 							// コピーに失敗した場合
						 						}
						 					} else {
						 						// 古いファイルが削除できなかった場合
						 					}
								        } else {
								        	// コピー先のファイルがうまく作れなかった場合
								        }
									} else {
										// コピー先のファイルがうまく作れなかった場合
									}
								} else {
									// 取得したofsファイルの親フォルダがうまく取得できなかった場合
								}
							} else {
								// 取得したofsファイルがうまく取得できなかった場合
							}
						}
					} else {
		 				// サーバからの取得がうまくいかなかった場合
		 			}
				} else {
					// 情報（URL等）がうまく取得できなかった場合
				}
			} else {
				// Pool内にあるSpineMarkから自身と同じ名前のものを使用する
				SpineMarkDetailInfo retMarkInfo = inetInfo.clone();
				// Reuse path: links a clone of the argument to the pooled spine entry of the same
				// stripped name and flags it as imposition data, leaving the map entry as it is.
				retMarkInfo.updateMarkLink(mSpineMarkMap.get(
						getFilePath2FileName(inetInfo.getFileName())));
				retMarkInfo.setInImpData(true);
				inetInfo = retMarkInfo;
			}
		}
		return inetInfo;
	}

	/**
	 * 中綴じしるし情報を取得します。
	 *
	 * @param spineFileName しるしの定義ファイル名
	 * @return 指定した中綴じしるし情報
	 */
	public SpineMarkDetailInfo getSpineMarkDetailInfo(String spineFileName) {
		SpineMarkDetailInfo info = null;
		// Expects the stripped name as key and returns the shared map entry, or null when absent
		// or when the name is null.
		if(spineFileName != null && mSpineMarkMap.containsKey(spineFileName)) {
			info = mSpineMarkMap.get(spineFileName);
		}
		return info;
	}

	/**
	 *  サーバのキャッシュを取得する。
	 *
	 * @param markInfo ポストイットしるし
	 * @return true:キャッシュが取得できた、false:不正
	 */
	protected boolean downloadCache(SpineMarkDetailInfo markInfo) {
		if (markInfo == null)
			return false;

		boolean enable = true;

		try {
			// サーバからしるし（ofs）を取得し、キャッシュ内に保持

			// しるしの実体一覧を取得
			if(enable) {
				String fileURL = markInfo.getFileURL();
				if(fileURL == null) {
					enable = false;
				} else {
					// EnterpriseServer一致判定
					String targetURL = fileURL;
					URL url = new URL(targetURL);
					String strport = url.getPort() < 0 ? url.getHost() : String.valueOf(url.getPort());
					int indexPort = targetURL.indexOf(strport);
					int serverIndex = indexPort +strport.length()+1;
					String serverAdress = targetURL.substring(0, serverIndex);
					if(mTargetServerAddress != null && !mTargetServerAddress.equals(serverAdress)){
						// 対象サーバと一致しない場合
						enable=false;
					}else{
						// ファイル取得用

						FileMgr.ReceptionResource file = FileMgr.getResource(new URL(fileURL));
						if(file == null) {
							enable = false;
						}
					}
				}
			}


		} catch (Exception e) {
			enable = false;
			e.printStackTrace();
		}

		return enable;
	}


	/**
	 * インフォメーションしるし情報をクリアする。
	 */
	public void clearInformationMap() {
		// Empties only the information map.
		mInfomartionMap.clear();
	}
	/**
	 * 引数の台割情報を元にブラウザに保持しているインフォメーションしるし情報を更新します。
	 *
	 * @param signatureDatas 台割情報のリスト
	 */
	private void updatemInformationMap(SignatureData[] signatureDatas) {
		// Information marks are gathered from four sources per sheet, in this order: plate list,
		// paper list, fold layout list, then every fold position list. Because the first mark per
		// stripped name wins, a plate-list mark takes precedence over a fold-position mark with
		// the same file name.
		mInfomartionMap.clear();
		if(signatureDatas != null) {
			// STEP1. 「台割」 - 「丁」情報取得
			for(SignatureData signatureData : signatureDatas) {
				List<EQParamsSheet> lSheetList = signatureData.getEQParamsSignature().getEQParamsSheetList();
				for (EQParamsSheet sheet : lSheetList) {
					// STEP2. 「丁」 - 「面」 - しるし情報取得
					// (1) 表(左面)
					DS_StripMarkList markList = sheet.getPlateDSStripMarkList();
					if(markList != null){
						List<DS_StripMarkGroup> markGroupList = markList.getList();
						if (markGroupList != null) {
							// 動的なしるし（登録しるし以外）に分岐
							for (DS_StripMarkGroup markGroup : markGroupList) {
								// しるし種別で振り分け
								if (markGroup.getMarkDetailType().equals(MarkDetailType.INFORMATION)) {
									// INFORMATION groups convert to OtherAccessoryDetailInfo in
									// createMarkDetailInfo, so the cast holds.
									OtherAccessoryDetailInfo accessoryInfo =
											(OtherAccessoryDetailInfo)createMarkDetailInfo(markGroup);

									if(accessoryInfo != null) {
										String fileName = getFilePath2FileName(accessoryInfo.getFileName());
										if(fileName != null) {
											if(mInfomartionMap.containsKey(fileName) == false) {
												mInfomartionMap.put(fileName, accessoryInfo.clone());
											}
										}
									}
								}
							}
						}
					}

					// (2) 裏(右面)
					markList = sheet.getPaperDSStripMarkList();
					if(markList != null){
						List<DS_StripMarkGroup> markGroupList = markList.getList();
						if (markGroupList != null) {
							// 動的なしるし（登録しるし以外）に分岐
							for (DS_StripMarkGroup markGroup : markGroupList) {
								// しるし種別で振り分け
								if (markGroup.getMarkDetailType().equals(MarkDetailType.INFORMATION)) {
									OtherAccessoryDetailInfo accessoryInfo =
											(OtherAccessoryDetailInfo)createMarkDetailInfo(markGroup);

									if(accessoryInfo != null) {
										String fileName = getFilePath2FileName(accessoryInfo.getFileName());
										if(fileName != null) {
											if(mInfomartionMap.containsKey(fileName) == false) {
												mInfomartionMap.put(fileName, accessoryInfo.clone());
											}
										}
									}
								}
							}
						}
					}
					// (3) 折位置合わせ面
					markList = sheet.getFoldLayoutDSStripMarkList();
					if(markList != null){
						List<DS_StripMarkGroup> markGroupList = markList.getList();
						if (markGroupList != null) {
							// 動的なしるし（登録しるし以外）に分岐
							for (DS_StripMarkGroup markGroup : markGroupList) {
								// しるし種別で振り分け
								if (markGroup.getMarkDetailType().equals(MarkDetailType.INFORMATION)) {
									OtherAccessoryDetailInfo accessoryInfo =
											(OtherAccessoryDetailInfo)createMarkDetailInfo(markGroup);

									if(accessoryInfo != null) {
										String fileName = getFilePath2FileName(accessoryInfo.getFileName());
										if(fileName != null) {
											if(mInfomartionMap.containsKey(fileName) == false) {
												mInfomartionMap.put(fileName, accessoryInfo.clone());
											}
										}
									}
								}
							}
						}
					}

					// Fold position lists come last and reuse the markList variable from the steps
					// above.
					for(int index=0; index<sheet.getFoldPositionListAryNum(); index++ ) {
						markList = sheet.getFoldDSStripMarkList(index);
						if(markList != null){
							List<DS_StripMarkGroup> markGroupList = markList.getList();
							if (markGroupList != null) {
								// 動的なしるし（登録しるし以外）に分岐
								for (DS_StripMarkGroup markGroup : markGroupList) {
									// しるし種別で振り分け
									if (markGroup.getMarkDetailType().equals(MarkDetailType.INFORMATION)) {
										OtherAccessoryDetailInfo accessoryInfo =
												(OtherAccessoryDetailInfo)createMarkDetailInfo(markGroup);

										if(accessoryInfo != null) {
											String fileName = getFilePath2FileName(accessoryInfo.getFileName());
											if(fileName != null) {
												if(mInfomartionMap.containsKey(fileName) == false) {
													mInfomartionMap.put(fileName, accessoryInfo.clone());
												}
											}
										}
									}
								}
							}
						}
					}
				}
			}
		}
	}

	/**
	 * インフォメーションしるし情報をセットします。再取得するのはブラウザのキャッシュ領域に折カタログ情報がない場合のみです。
	 *
	 * @param inetInfo セットしたいインフォメーションしるし
	 * @param isReread true：再取得します。
	 * @return inetInfo パーツの再取得後のインフォメーションしるし
	 */
	public OtherAccessoryDetailInfo setInfomartionData(OtherAccessoryDetailInfo inetInfo, boolean isReread) {
		// Delegates to setAccessoryData with the information map and the information subfolder of
		// the mark pool; on failure the argument comes back unchanged.
		return setAccessoryData(mInfomartionMap, EQImpositionService.ImpDir.DIR_MARK_INFO.getName(), inetInfo, isReread);
	}

	/**
	 * インフォメーションしるし情報を取得します。
	 *
	 * @param fileName しるしの定義ファイル名
	 * @return 指定したインフォメーションしるし情報
	 */
	public OtherAccessoryDetailInfo getInfomrmationDetailInfo(String fileName) {
		// Returns the shared information entry for the given key, or null.
		OtherAccessoryDetailInfo info = null;
		if(fileName != null && mInfomartionMap.containsKey(fileName)) {
			info = mInfomartionMap.get(fileName);
		}
		return info;
	}

	/**
	 * サーバのキャッシュを取得する。
	 *
	 * @param markInfo ポストイットしるし
	 * @return true:キャッシュが取得できた、false:不正
	 */
	protected boolean downloadCache(OtherAccessoryDetailInfo markInfo) {
		if (markInfo == null)
			return false;

		// Serves setAccessoryData for information, other, color bar and bar code marks; the server
		// check and the fetch follow the same steps as the register overload.
		boolean enable = true;

		try {
			// サーバからしるし（ofs）を取得し、キャッシュ内に保持

			// しるしの実体一覧を取得
			if(enable) {
				String fileURL = markInfo.getFileURL();
				if(fileURL == null) {
					enable = false;
				} else {
					// EnterpriseServer一致判定
					String targetURL = fileURL;
					URL url = new URL(targetURL);
					String strport = url.getPort() < 0 ? url.getHost() : String.valueOf(url.getPort());
					int indexPort = targetURL.indexOf(strport);
					int serverIndex = indexPort +strport.length()+1;
					String serverAdress = targetURL.substring(0, serverIndex);
					if(mTargetServerAddress != null && !mTargetServerAddress.equals(serverAdress)){
						// 対象サーバと一致しない場合
						enable=false;
					}else{
						// ファイル取得用
						FileMgr.ReceptionResource file = FileMgr.getResource(new URL(fileURL));
						if(file == null) {
							enable = false;
						}
					}
				}
			}


		} catch (Exception e) {
			enable = false;
			e.printStackTrace();
		}

		return enable;
	}

	/**
	 * その他しるし情報をクリアする。
	 */
	public void clearOtherAccessoryMap() {
		// Empties only the other-accessory map; comment, simple and registered accessories share
		// it.
		mOtherAccessoryMap.clear();
	}
	/**
	 * 引数の台割情報を元にブラウザに保持しているその他しるし情報を更新します。
	 *
	 * @param signatureDatas 台割情報のリスト
	 */
	private void updatemOtherAccessoryMap(SignatureData[] signatureDatas) {
		// Same four sources and precedence as the information rebuild, filtered to ACCESSORY and
		// SIMPLE_ACCESSORY. COMMENT marks are not collected here, although setOtherAccessoryData
		// accepts them; detailInfo is reused across iterations.
		mOtherAccessoryMap.clear();
		if(signatureDatas != null) {
			OtherAccessoryDetailInfo detailInfo = null;
			// STEP1. 「台割」 - 「丁」情報取得
			for(SignatureData signatureData : signatureDatas) {
				List<EQParamsSheet> lSheetList = signatureData.getEQParamsSignature().getEQParamsSheetList();
				for (EQParamsSheet sheet : lSheetList) {
					// STEP2. 「丁」 - 「面」 - しるし情報取得
					// (1) 表(左面)
					DS_StripMarkList markList = sheet.getPlateDSStripMarkList();
					if(markList != null){
						List<DS_StripMarkGroup> markGroupList =
								markList.getList();
						if (markGroupList != null) {
							// 動的なしるし（登録しるし以外）に分岐
							for (DS_StripMarkGroup markGroup : markGroupList) {
								// しるし種別で振り分け
								if (markGroup.getMarkDetailType().equals(
										MarkDetailType.ACCESSORY)
										|| markGroup.getMarkDetailType().equals(
												MarkDetailType.SIMPLE_ACCESSORY)) {
									detailInfo =
											(OtherAccessoryDetailInfo)createMarkDetailInfo(markGroup);

									// 変換ができた場合
									if(detailInfo != null) {
										String fileName = getFilePath2FileName(detailInfo.getFileName());
										if(fileName != null) {
											// 未登録であれば格納
											if(mOtherAccessoryMap.containsKey(fileName) == false) {
												mOtherAccessoryMap.put(fileName,
														detailInfo.clone());
											}
										}
									}
								}
							}
						}
					}
					// (2) 裏(右面)
					markList = sheet.getPaperDSStripMarkList();
					if(markList != null){
						List<DS_StripMarkGroup> markGroupList =
								markList.getList();
						if (markGroupList != null) {
							// 動的なしるし（登録しるし以外）に分岐
							for (DS_StripMarkGroup markGroup : markGroupList) {
								// しるし種別で振り分け
								if (markGroup.getMarkDetailType().equals(MarkDetailType.ACCESSORY)
										|| markGroup.getMarkDetailType().equals(
												MarkDetailType.SIMPLE_ACCESSORY)) {
									detailInfo =
											(OtherAccessoryDetailInfo)createMarkDetailInfo(markGroup);

									// 変換ができた場合
									if(detailInfo != null) {
										String fileName = getFilePath2FileName(detailInfo.getFileName());
										if(fileName != null) {
											// 未登録であれば格納
											if(mOtherAccessoryMap.containsKey(fileName) == false) {
												mOtherAccessoryMap.put(fileName,
														detailInfo.clone());
											}
										}
									}
								}
							}
						}
					}
					// (3) 折位置合わせ面
					markList = sheet.getFoldLayoutDSStripMarkList();
					if(markList != null){
						List<DS_StripMarkGroup> markGroupList =
								markList.getList();
						if (markGroupList != null) {
							// 動的なしるし（登録しるし以外）に分岐
							for (DS_StripMarkGroup markGroup : markGroupList) {
								// しるし種別で振り分け
								if (markGroup.getMarkDetailType().equals(MarkDetailType.ACCESSORY)
										|| markGroup.getMarkDetailType().equals(
												MarkDetailType.SIMPLE_ACCESSORY)) {
									detailInfo =
											(OtherAccessoryDetailInfo)createMarkDetailInfo(markGroup);

									// 変換ができた場合
									if(detailInfo != null) {
										String fileName = getFilePath2FileName(detailInfo.getFileName());
										if(fileName != null) {
											// 未登録であれば格納
											if(mOtherAccessoryMap.containsKey(fileName) == false) {
												mOtherAccessoryMap.put(fileName,
														detailInfo.clone());
											}
										}
									}
								}
							}
						}
					}

					for(int index=0; index<sheet.getFoldPositionListAryNum(); index++ ) {
						markList = sheet.getFoldDSStripMarkList(index);
						if(markList != null){
							List<DS_StripMarkGroup> markGroupList =
									markList.getList();
							if (markGroupList != null) {
								// 動的なしるし（登録しるし以外）に分岐
								for (DS_StripMarkGroup markGroup : markGroupList) {
									// しるし種別で振り分け
									if (markGroup.getMarkDetailType().equals(MarkDetailType.ACCESSORY)
											|| markGroup.getMarkDetailType().equals(
													MarkDetailType.SIMPLE_ACCESSORY)) {
										detailInfo =
												(OtherAccessoryDetailInfo)createMarkDetailInfo(markGroup);

										// 変換ができた場合
										if(detailInfo != null) {
											String fileName = getFilePath2FileName(detailInfo.getFileName());
											if(fileName != null) {
												// 未登録であれば格納
												if(mOtherAccessoryMap.containsKey(fileName) == false) {
													mOtherAccessoryMap.put(fileName, detailInfo.clone());
												}
											}
										}
									}
								}
							}
						}
					}
				}
			}
		}
	}

	/**
	 * その他しるし情報をセットします。再取得するのはブラウザのキャッシュ領域に折カタログ情報がない場合のみです。
	 *
	 * @param inetInfo セットしたいその他しるし
	 * @param isReread true：再取得します。
	 * @return inetInfo パーツの再取得後のその他しるし
	 */
	public OtherAccessoryDetailInfo setOtherAccessoryData(OtherAccessoryDetailInfo inetInfo, boolean isReread) {

		// しるし種別より格納元を分岐
		String dirName = null;
		// The pool subfolder is chosen by mark type: simple, comment and registered accessories
		// each have their own folder but share mOtherAccessoryMap. Any other type leaves dirName
		// null, and the method then returns null rather than the argument. inetInfo must not be
		// null, since its type is read before any check.
		if(inetInfo.getMarkType() == MarkDetailType.SIMPLE_ACCESSORY) {
			// 簡単木札
			dirName = EQImpositionService.ImpDir.DIR_MARK_SIMACC.getName();
		} else if(inetInfo.getMarkType() == MarkDetailType.COMMENT) {
			// コメント木札
			dirName = EQImpositionService.ImpDir.DIR_MARK_COM.getName();
		} else if (inetInfo.getMarkType() == MarkDetailType.ACCESSORY) {
			// 本登録木札
			dirName = EQImpositionService.ImpDir.DIR_MARK_ACC.getName();
		}


		if(dirName != null) {
			return setAccessoryData(mOtherAccessoryMap, dirName, inetInfo, isReread);
		}
		return null;
	}

	/**
	 * その他しるし情報を取得します。
	 *
	 * @param fileName しるしの定義ファイル名
	 * @return 指定したその他しるし情報
	 */
	public OtherAccessoryDetailInfo getOtherAccessoryDetailInfo(String fileName) {
		// Returns the shared other-accessory entry for the given key, or null.
		OtherAccessoryDetailInfo info = null;
		if(fileName != null && mOtherAccessoryMap.containsKey(fileName)) {
			info = mOtherAccessoryMap.get(fileName);
		}
		return info;
	}

	/**
	 *  カラーバーしるし情報をクリアする。
	 */
	public void clearColorBarMap() {
		// Empties only the color bar map.
		mColorBarMap.clear();
	}
	/**
	 * 引数の台割情報を元にブラウザに保持しているカラーバーしるし情報を更新します。
	 *
	 * @param signatureDatas 台割情報のリスト
	 */
	private void updatemColorBarMap(SignatureData[] signatureDatas) {
		// Color bars are read only from the fold layout list and then the paper list of each
		// sheet; plate and fold position lists are not searched. The cast relies on the
		// ColorBarDetailInfo built for COLORBAR being an OtherAccessoryDetailInfo.
		mColorBarMap.clear();

		if(signatureDatas == null) {
			return;
		}

		// STEP1. 「台割」 - 「丁」情報取得
		for(SignatureData signatureData : signatureDatas) {
			List<EQParamsSheet> lSheetList = signatureData.getEQParamsSignature().getEQParamsSheetList();
			for (EQParamsSheet sheet : lSheetList) {
				// STEP2. 「丁」 - 「面」 - しるし情報取得
				// (1) 表(左面)
				/* 対象外 */
				// (2) 裏(右面)
				DS_StripMarkList markList = sheet.getFoldLayoutDSStripMarkList();
				if(markList != null){
					List<DS_StripMarkGroup> markGroupList = markList.getList();
					if (markGroupList != null) {
						// カラーバーしるし(動的)に分岐
						for (DS_StripMarkGroup markGroup : markGroupList) {
							// しるし種別で振り分け
							if (markGroup.getMarkDetailType().equals(MarkDetailType.COLORBAR)) {
								OtherAccessoryDetailInfo accessoryInfo =
										(OtherAccessoryDetailInfo)createMarkDetailInfo(markGroup);

								if(accessoryInfo != null) {
									String fileName = getFilePath2FileName(accessoryInfo.getFileName());
									if(fileName != null) {
										if(mColorBarMap.containsKey(fileName) == false) {
											mColorBarMap.put(fileName, accessoryInfo.clone());
										}
									}
								}
							}
						}
					}
				}
				// Paper list second: with first-wins keying, a fold layout color bar beats a paper
				// one with the same stripped name.
				markList = sheet.getPaperDSStripMarkList();
				if(markList != null){
					List<DS_StripMarkGroup> markGroupList = markList.getList();
					if (markGroupList != null) {
						// カラーバーしるし(動的)に分岐
						for (DS_StripMarkGroup markGroup : markGroupList) {
							// しるし種別で振り分け
							if (markGroup.getMarkDetailType().equals(MarkDetailType.COLORBAR)) {
								OtherAccessoryDetailInfo accessoryInfo =
										(OtherAccessoryDetailInfo)createMarkDetailInfo(markGroup);

								if(accessoryInfo != null) {
									String fileName = getFilePath2FileName(accessoryInfo.getFileName());
									if(fileName != null) {
										if(mColorBarMap.containsKey(fileName) == false) {
											mColorBarMap.put(fileName, accessoryInfo.clone());
										}
									}
								}
							}
						}
					}
				}
			}
		}

	}

	/**
	 * カラーバーしるし情報をセットします。再取得するのはブラウザのキャッシュ領域に折カタログ情報がない場合のみです。
	 *
	 * @param inetInfo セットしたいカラーバーしるし
	 * @param isReread true：再取得します。
	 * @return inetInfo パーツの再取得後のカラーバーしるし
	 */
	public OtherAccessoryDetailInfo setColorBarData(OtherAccessoryDetailInfo inetInfo,
			boolean isReread) {
		// Delegates to setAccessoryData with the color bar map and the color bar subfolder of the
		// mark pool.
		return setAccessoryData(mColorBarMap, EQImpositionService.ImpDir.DIR_MARK_COLB.getName(), inetInfo, isReread);
	}

	/**
	 * カラーバーしるし情報を取得します。
	 *
	 * @param fileName しるしの定義ファイル名
	 * @return 指定したカラーバーしるし情報
	 */
	public OtherAccessoryDetailInfo getColorBarDetailInfo(String fileName) {
		// Returns the shared color bar entry for the given key, or null.
		OtherAccessoryDetailInfo info = null;
		if(fileName != null && mColorBarMap.containsKey(fileName)) {
			info = mColorBarMap.get(fileName);
		}
		return info;
	}


	/**
	 * バーコードしるし情報をクリアする。
	 */
	public void clearBarCodeMap() {
		// Empties only the bar code map.
		mBarCodeMap.clear();
	}
	/**
	 * 引数の台割情報を元にブラウザに保持しているバーコードしるし情報を更新します。
	 *
	 * @param signatureDatas 台割情報のリスト
	 */
	private void updatemBarCodeMap(SignatureData[] signatureDatas) {
		// Same four sources and order as the information rebuild, filtered to BARCODE; each bar
		// code converts to a plain OtherAccessoryDetailInfo.
		mBarCodeMap.clear();

		if(signatureDatas == null) {
			return;
		}

		// STEP1. 「台割」 - 「丁」情報取得
		for(SignatureData signatureData : signatureDatas) {
			List<EQParamsSheet> lSheetList = signatureData.getEQParamsSignature().getEQParamsSheetList();
			for (EQParamsSheet sheet : lSheetList) {
				// STEP2. 「丁」 - 「面」 - しるし情報取得
				// (1) 表(左面)
				DS_StripMarkList markList = sheet.getPlateDSStripMarkList();
				if(markList != null){
					List<DS_StripMarkGroup> markGroupList = markList.getList();
					if (markGroupList != null) {
						// プリントしるし(動的)に分岐
						for (DS_StripMarkGroup markGroup : markGroupList) {
							// しるし種別で振り分け
							if (markGroup.getMarkDetailType().equals(MarkDetailType.BARCODE)) {
								OtherAccessoryDetailInfo accessoryInfo =
										(OtherAccessoryDetailInfo)createMarkDetailInfo(markGroup);

								if(accessoryInfo != null) {
									String fileName = getFilePath2FileName(accessoryInfo.getFileName());
									if(fileName != null) {
										if(mBarCodeMap.containsKey(fileName) == false) {
											mBarCodeMap.put(fileName, accessoryInfo.clone());
										}
									}
								}
							}

						}
					}
				}

				// (2) 裏(右面)
				markList = sheet.getPaperDSStripMarkList();
				if(markList != null){
					List<DS_StripMarkGroup> markGroupList = markList.getList();
					if (markGroupList != null) {
						// プリントしるし(動的)に分岐
						for (DS_StripMarkGroup markGroup : markGroupList) {
							// しるし種別で振り分け
							if (markGroup.getMarkDetailType().equals(MarkDetailType.BARCODE)) {
								OtherAccessoryDetailInfo accessoryInfo =
										(OtherAccessoryDetailInfo)createMarkDetailInfo(markGroup);

								if(accessoryInfo != null) {
									String fileName = getFilePath2FileName(accessoryInfo.getFileName());
									if(fileName != null) {
										if(mBarCodeMap.containsKey(fileName) == false) {
											mBarCodeMap.put(fileName, accessoryInfo.clone());
										}
									}
								}
							}
						}
					}
				}
				// (3) 折位置合わせ面
				markList = sheet.getFoldLayoutDSStripMarkList();
				if(markList != null){
					List<DS_StripMarkGroup> markGroupList = markList.getList();
					if (markGroupList != null) {
						// プリントしるし(動的)に分岐
						for (DS_StripMarkGroup markGroup : markGroupList) {
							// しるし種別で振り分け
							if (markGroup.getMarkDetailType().equals(MarkDetailType.BARCODE)) {
								OtherAccessoryDetailInfo accessoryInfo =
										(OtherAccessoryDetailInfo)createMarkDetailInfo(markGroup);

								if(accessoryInfo != null) {
									String fileName = getFilePath2FileName(accessoryInfo.getFileName());
									if(fileName != null) {
										if(mBarCodeMap.containsKey(fileName) == false) {
											mBarCodeMap.put(fileName, accessoryInfo.clone());
										}
									}
								}
							}
						}
					}
				}

				for(int index=0; index<sheet.getFoldPositionListAryNum(); index++ ) {
					markList = sheet.getFoldDSStripMarkList(index);
					if(markList != null){
						List<DS_StripMarkGroup> markGroupList = markList.getList();
						if (markGroupList != null) {
							// プリントしるし(動的)に分岐
							for (DS_StripMarkGroup markGroup : markGroupList) {
								// しるし種別で振り分け
								if (markGroup.getMarkDetailType().equals(MarkDetailType.BARCODE)) {
									OtherAccessoryDetailInfo accessoryInfo =
											(OtherAccessoryDetailInfo)createMarkDetailInfo(markGroup);

									if(accessoryInfo != null) {
										String fileName = getFilePath2FileName(accessoryInfo.getFileName());
										if(fileName != null) {
											if(mBarCodeMap.containsKey(fileName) == false) {
												mBarCodeMap.put(fileName, accessoryInfo.clone());
											}
										}
									}
								}
							}
						}
					}
				}
			}


		}
	}

	/**
	 * バーコードしるし情報をセットします。再取得するのはブラウザのキャッシュ領域に折カタログ情報がない場合のみです。
	 *
	 * @param inetInfo セットしたいバーコードしるし
	 * @param isReread true：再取得します。
	 * @return inetInfo パーツの再取得後のバーコードしるし
	 */
	public OtherAccessoryDetailInfo setBarCodeData(OtherAccessoryDetailInfo inetInfo, boolean isReread) {
		// Delegates to setAccessoryData with the bar code map and the bar code subfolder of the
		// mark pool.
		return setAccessoryData(mBarCodeMap, EQImpositionService.ImpDir.DIR_MARK_BRCD.getName(), inetInfo, isReread);
	}

	/**
	 * バーコードしるし情報を取得します。
	 *
	 * @param fileName しるしの定義ファイル名
	 * @return 指定したバーコードしるし情報
	 */
	public OtherAccessoryDetailInfo getBarCodeDetailInfo(String fileName) {
		// Returns the shared bar code entry for the given key, or null.
		OtherAccessoryDetailInfo info = null;
		if(fileName != null && mBarCodeMap.containsKey(fileName)) {
			info = mBarCodeMap.get(fileName);
		}
		return info;
	}

	/**
	 * 親URLを作成します。
	 * @param url 対象のURL
	 * @return URL
	 */
	private URL createParentURL(URL url) {
		String base = url.toString();
		if (base.endsWith("/")) {
			base = base.substring(0, base.length() - 1);
		}
		String parentBase = base.substring(0, base.lastIndexOf("/"));
		URL parentURL = null;
		try {
			parentURL = new URL(parentBase);
		} catch (MalformedURLException e) {
			e.printStackTrace();
		}
		return parentURL;
	}

	/**
	 * 子URLを作成します。
	 * @param parentURL 親Path
	 * @param childName　child Name
	 * @return URL
	 */
	private URL createChildURL(URL parentURL, String childName) {
		String base = parentURL.toString();
		if (!base.endsWith("/")) {
			base += "/";
		}
		String childBase = base + childName;
		URL childURL = null;
		try {
			childURL = new URL(childBase);
		} catch (MalformedURLException e) {
			e.printStackTrace();
		}
		return childURL;
	}

	/**
	 * ファイル名をファイルパスから作成します。
	 * @param filePath ファイルパス
	 * @return ファイル名
	 */
	protected String getFilePath2FileName(String filePath) {
		// Cuts after the last "/", then after the last "\", then drops everything from the last
		// "."; for "a/b\c.ofs" the steps give "b\c.ofs", "c.ofs" and "c". Only the final extension
		// goes ("x.tar.gz" gives "x.tar"), and a name without a dot is returned whole.
		if(filePath == null)
			return null;

		String fileName = null;

		// "/"が含まれている場合、一番後ろの"/"までの文字列を対象からはずす
		int rIndex = filePath.lastIndexOf("/");
		if(0 <= rIndex)
			filePath = filePath.substring(rIndex+1);
		// "\"が含まれている場合、一番後ろの"\"までの文字列を対象からはずす
		rIndex = filePath.lastIndexOf("\\");
		if(0 <= rIndex)
			filePath = filePath.substring(rIndex+1);

		// 拡張子を削除
		rIndex = filePath.lastIndexOf(".");
		if(0 <= rIndex) {
			filePath = filePath.substring(0,rIndex);
		}


		fileName = filePath;

		return fileName;

	}

	/**
	 * その他しるしをセットします。
	 *
	 * @param targetMap セット対象となるマップ
	 * @param folderName フォルダ名
	 * @param inetInfo セットするしるし情報
	 * @param isReread JSにもプールが存在する場合、再取得フラグ
	 * @return セットしたしるし情報
	 */
	private OtherAccessoryDetailInfo setAccessoryData(HashMap<String, OtherAccessoryDetailInfo> targetMap,
			String folderName, OtherAccessoryDetailInfo inetInfo, boolean isReread) {
		// 定義ファイル読み込み用クラスがセットされていない場合は何もしない
		if (mImpPath == null)
			return inetInfo;

		// Shared by the information, other, color bar and bar code setters, each passing its own
		// map and pool subfolder name. A null map, folder name or mark returns the mark unchanged.
		if(targetMap == null || folderName == null || inetInfo == null)
			return inetInfo;

	    // The pool folder is the mark pool subfolder named by folderName, under the cache
	    // directory.
	    File markPool = new File(mImpPath.getCacheFile(),
	    		EQImpositionService.ImpDir.DIR_MARKPOOL.getName());
	    File folderPool = new File(markPool,
	    		folderName);



		if (folderPool != null) {
			if(isReread == false) {
				// Membership here uses getFileName() exactly as the mark reports it, and a fetched
				// mark is stored below under that same key.
				if (targetMap.containsKey(inetInfo.getFileName()) == false) {
					// パーツが未登録の場合
					isReread = true;
				}
			}
		    if (isReread) {
				// 未登録のマークの場合
		        OtherAccessoryDetailInfo retInfo = inetInfo.clone();
		        if(retInfo != null) {
		        	// Same flow as setRegisterMarkData: confirm the server through downloadCache,
		        	// copy the parent folder of the current file path into folderPool, then
		        	// repoint the clone and store it. The clone placed in the map is also the
		        	// object returned.
		        	if (downloadCache(retInfo)) {
		        		// サーバからダウンロードを行っているが
		        		// 実体のofsファイルを持ってきているので
		        		// キャッシュにコピーして回収する

	        			// 木札はコピー回収を行う
            		 	File f = new File(retInfo.getFilePath());
						if (f != null) {
							// FilePathからファイルのディレクトリを取得
							f = f.getParentFile();
							if (f != null) {
								// MarkPoolにMark単位でコピーするのでフォルダを作成
								folderPool.mkdirs();

								File markPool2 = new File(folderPool, f.getName());
					            if (markPool2 != null) {
					            	// コピー先ディレクトリの選択
									File newFile = new File(markPool2, retInfo.getFileName());
									if(newFile != null) {
										// 古いファイルは削除
									    boolean deleteSucceed = FileUtil.deleteFolder(markPool2);
										// A failed delete of the old pooled folder, or a failed
										// copy, leaves the map and the returned argument
										// unchanged.
										if (deleteSucceed) {
											File srcMarkFolder = f;
				 							// ファイルのコピーを行う
				 							boolean copySucceed = FileUtil.copyFolder(srcMarkFolder, folderPool);
							 				if (copySucceed) {
								 				// キャッシュ内のパスを参照するようにセットする
								 				retInfo.setFilePath(newFile.getPath());
								 				retInfo.setInImpData(true);
												targetMap.put(retInfo.getFileName(),
													retInfo);
								 				inetInfo = retInfo;
							 				} else {
							 					// コピーに失敗した場合
							 				}
					 					} else {
					 						// 古いファイルが削除できなかった場合
									    }
						            } else {
						            	// コピー先のファイルがうまく作れなかった場合
						            }
								} else {
									// コピー先のファイルがうまく作れなかった場合
								}
							} else {
								// 取得したofsファイルの親フォルダがうまく取得できなかった場合
							}
						} else {
							// 取得したofsファイルがうまく取得できなかった場合
						}
					} else {
		 				// サーバからの取得がうまくいかなかった場合
					}
				} else {
					// 情報（URL等）がうまく取得できなかった場合
				}
			} else {
				// Pool内にあるしるしから自身と同じ名前のものを使用する
				OtherAccessoryDetailInfo retInfo = inetInfo.clone();
				// Reuse path: links a clone of the argument to the pooled entry found by file name
				// and flags it as imposition data; the map is left as it is.
				retInfo.updateMarkLink(targetMap.get(inetInfo.getFileName()));
				retInfo.setInImpData(true);
				inetInfo = retInfo;
			}
		}
		return inetInfo;
	}

	/**
	 * その他しるし情報をマップに追加する。
	 *
	 * @param targetMap 対象となるマップ
	 * @param otherMarkSetting しるし一覧
	 */
	private void addAccessoryToMap(HashMap<String, OtherAccessoryDetailInfo> targetMap,
										OtherAccessorySetting otherMarkSetting) {
		// Merges marks from an OtherAccessorySetting by index, keyed by getFileName() without
		// stripping; the first mark per name wins and is stored uncloned. A null map or setting
		// does nothing, and null entries and names are skipped.
		if(targetMap == null || otherMarkSetting == null)
			return;

		int size = otherMarkSetting.getAccessorySettingSize();
		// しるし一覧に含まれるその他しるし情報を取得
		for (int i=0; i<size; i++) {
			OtherAccessoryDetailInfo otherMarkInfo = otherMarkSetting.getAccessorySetting(i);
			if (otherMarkInfo != null) {
				String fileName = otherMarkInfo.getFileName();
				if(fileName != null) {
					if(targetMap.containsKey(fileName) == false) {
						// すでに同名のマークが存在しなければ追加
						targetMap.put(fileName, otherMarkInfo);
					}
				}

			}
		}

	}

	/**
	 * AMarkDetailInfoのチャイルドインスタンスを生成する。
	 *
	 * @param markGroup 動的しるし
	 * @return しるし情報
	 */
	private AMarkDetailInfo createMarkDetailInfo(DS_StripMarkGroup markGroup) {
		// 格納先
		AMarkDetailInfo detailInfo = null;

		// しるし種別で振り分け
		DS_StripMark stripMark = null;
		// Only the first strip mark of the group is converted and the others are ignored; an empty
		// group yields null.
		if(markGroup.getDSStripMarkNum() > 0) {
			stripMark = markGroup.getDSStripMark(0);
		}
		if (stripMark == null) {
			return null;
		}

		MarkDetailType markType = markGroup.getMarkDetailType();
		// The returned subtype follows the group's type. All REG_ types give
		// RegisterMarkDetailInfo, FOLIO gives FolioMarkDetailInfo, the spine types give
		// SpineMarkDetailInfo and COLORBAR gives ColorBarDetailInfo. INFORMATION, ACCESSORY,
		// SIMPLE_ACCESSORY and BARCODE give OtherAccessoryDetailInfo, and any other type, COMMENT
		// included, returns null. The update methods cast on the strength of this mapping.
		switch (markType) {
		case REG_CORNER:
		case REG_SPREAD:
		case REG_CLOSS:
        case REG_FACE_SPREAD:
        case REG_FOLD_CENTER:
		case REG_PAGE_CENTER:
		case REG_OTHER:
			// 登録しるし
			RegisterMarkDetailInfo regInfo =
					createRegisterMarkDetailInfo(stripMark);
			// 変換できた場合
			if(regInfo != null) {
				regInfo.setIsSet(true);
				regInfo.setIsUsedMark(markGroup.isUseMark());
				// The group's edit flag is set after conversion and overrides the strip mark's own
				// flag that createRegisterMarkDetailInfo copied in.
				regInfo.setIsEdit(markGroup.isEditGroup());
				regInfo.setStripMarkGroup(markGroup);
				detailInfo = regInfo;
			}
			break;
		case FOLIO:
			// 柱しるし
			FolioMarkDetailInfo folioMarkDetailInfo =
					createFolioMarkDetailInfo(stripMark);
			// 変換できた場合
			if(folioMarkDetailInfo != null) {
				folioMarkDetailInfo.setIsSet(true);
				folioMarkDetailInfo.setIsUsedMark(markGroup.isUseMark());
				folioMarkDetailInfo.setStripMarkGroup(markGroup);
				detailInfo = folioMarkDetailInfo;
			}
			break;
		case SPINE_SPINE:
		case SPINE_ORIENTAION:
			// 中綴じしるし
			SpineMarkDetailInfo spineMarkDetailInfo =
					createSpineMarkDetailInfo(stripMark);
			// 変換できた場合
			if(spineMarkDetailInfo != null) {
				spineMarkDetailInfo.setIsSet(true);
				spineMarkDetailInfo.setIsUsedMark(markGroup.isUseMark());
				spineMarkDetailInfo.setIsEdit(markGroup.isEditGroup());
				spineMarkDetailInfo.setStripMarkGroup(markGroup);
				detailInfo = spineMarkDetailInfo;
			}
			break;
		case SPINE_COLLATION:
			// 中綴じしるし（編集フラグは設定しない）
			SpineMarkDetailInfo collationMarkDetailInfo =
					createSpineMarkDetailInfo(stripMark);
			// 変換できた場合
			if(collationMarkDetailInfo != null) {
				// Collation marks keep the edit flag copied from the strip mark, because this
				// branch does not apply the group's flag.
				collationMarkDetailInfo.setIsSet(true);
				collationMarkDetailInfo.setIsUsedMark(markGroup.isUseMark());
				collationMarkDetailInfo.setStripMarkGroup(markGroup);
				detailInfo = collationMarkDetailInfo;
			}
			break;
		case COLORBAR:
			// カラーバーしるし
			ColorBarDetailInfo colorBarMarkDetailInfo =
					createColorBarDetailInfo(stripMark);
			// 変換できた場合
			if(colorBarMarkDetailInfo != null) {
				colorBarMarkDetailInfo.setIsSet(true);
				colorBarMarkDetailInfo.setIsUsedMark(markGroup.isUseMark());
				colorBarMarkDetailInfo.setStripMarkGroup(markGroup);
				detailInfo = colorBarMarkDetailInfo;
			}
			break;
		case INFORMATION:
		case ACCESSORY:
		// These three types share one converter; setMarkType keeps the real type in the detail,
		// which setOtherAccessoryData later reads to pick the pool folder.
		case SIMPLE_ACCESSORY:
			// インフォメーションしるし、その他しるし
			OtherAccessoryDetailInfo infoMarkDetailInfo =
					createOtherAccessoryDetailInfo(stripMark);
			// 変換できた場合
			if(infoMarkDetailInfo != null) {
				infoMarkDetailInfo.setIsSet(true);
				infoMarkDetailInfo.setIsUsedMark(markGroup.isUseMark());
				infoMarkDetailInfo.setStripMarkGroup(markGroup);
				detailInfo = infoMarkDetailInfo;
			}
			break;
		// Bar codes go through the same converter and get the same flags as the accessory branch
		// above.
		case BARCODE:
			// バーコードしるし
			OtherAccessoryDetailInfo barInfoMarkDetailInfo =
					createOtherAccessoryDetailInfo(stripMark);
			// 変換できた場合
			if(barInfoMarkDetailInfo != null) {
				barInfoMarkDetailInfo.setIsSet(true);
				barInfoMarkDetailInfo.setIsUsedMark(markGroup.isUseMark());
				barInfoMarkDetailInfo.setStripMarkGroup(markGroup);
				detailInfo = barInfoMarkDetailInfo;
			}
			break;
		default:
			break;
		}

		return detailInfo;

	}

	/**
	 * RegisterMarkDetailInfoを生成する。
	 *
	 * @param stripMark しるしの実体
	 * @return RegisterMarkDetailInfo登録しるし情報
	 */
	private RegisterMarkDetailInfo createRegisterMarkDetailInfo(DS_StripMark stripMark) {
		// RegisterMarkDetailInfoに保存情報の変換
		RegisterMarkDetailInfo regMarkDetailInfo = new RegisterMarkDetailInfo();

		regMarkDetailInfo.setIsEdit(stripMark.isEditGroup());
		// しるし種別のセット
		regMarkDetailInfo.setMarkType(stripMark.getMarkDetailType());
		// しるし線幅のセット
		regMarkDetailInfo.setLinewidth(stripMark.getScrLineWidth());

		// しるし幅のセット
		regMarkDetailInfo.setWidth(stripMark.getAbsoluteWidth());
		// しるし高さのセット
		regMarkDetailInfo.setHeight(stripMark.getAbsoluteHeight());
		// URLの設定
		regMarkDetailInfo.setFileURL(stripMark.getScrOriginalMarkURL());
		File ofsFile = new File(stripMark.getScrOriginalMarkURL());
		// ファイル名の設定
		regMarkDetailInfo.setFileName(ofsFile.getName());

		// The local path is under the cache directory, so this converter needs mImpPath already
		// set.
		String filePath = getLocalMarkFilePath(stripMark);
		// ファイルパスの設定
		regMarkDetailInfo.setFilePath(filePath);

		// 対象指定
		regMarkDetailInfo.setOffset(stripMark.getDS_AdsorptionInfo().getOffset().clone());
		// アンカー設定
		if(stripMark.getDS_RefAnchor() != null) {
			// Anchor comes from the referenced anchor and refAnchor from the strip mark's own
			// anchor, each converted to an int through Anchor and each set only when its source is
			// non-null. Unlike the folio, accessory and color bar converters, refAnchor gets no
			// rotation remapping here.
			regMarkDetailInfo.setAnchor(Anchor.getEnum(stripMark.getDS_RefAnchor().getAnchor()).getIntValue());
		}
		if(stripMark.getAnchor() != null){
			regMarkDetailInfo.setRefAnchor(Anchor.getEnum(stripMark.getAnchor()).getIntValue());
		}

		// しるし側指定
		String markSide = stripMark.getMarkSide();
		// 見開きしるしの場合は、左右反転する
		if (markSide.equals(AMarkDetailInfo.Target.BOTH_SAME.getName())) {
			// 見開き対象
			markSide = AMarkDetailInfo.Target.BOTH_FLIPPED_H.getName();
		} else if (markSide.equals(AMarkDetailInfo.Target.BOTH_FLIPPED_H.getName())) {
			// 見開き反転対象
			markSide = AMarkDetailInfo.Target.BOTH_SAME.getName();
		} else {
			// 見開き以外の場合そのまま
		}

		// BOTH_SAME and BOTH_FLIPPED_H are swapped before storing, so a strip mark on BOTH_SAME
		// ends up with target BOTH_FLIPPED_H and the reverse; any other side passes through.
		regMarkDetailInfo.setTarget(markSide);
		// 回転の取得
		if(!stripMark.isDisabled() && stripMark.isUseMark()) {
			// Rotation is copied only for an enabled mark in use that has a position; otherwise
			// the detail keeps the rotation it was created with.
			if (stripMark.getDS_Position() != null) {
				// 対象面の情報から回転角度をセット
				regMarkDetailInfo.setRotate(stripMark.getDS_Position().getRotate());
			}
		}

		return regMarkDetailInfo;
	}

	/**
	 * SpineMarkDetailInfoを生成する。
	 *
	 * @param stripMark しるしの実体
	 * @return SpineMarkDetailInfo中綴じしるし情報
	 */
	private SpineMarkDetailInfo createSpineMarkDetailInfo(DS_StripMark stripMark) {
		// SpineMarkDetailInfoに保存情報の変換
		SpineMarkDetailInfo spineMarkDetailInfo = new SpineMarkDetailInfo();

		// Fills the same file fields as the register converter but no size or line width. The
		// offset is passed without cloning, so the detail and the strip mark share that offset
		// object.
		spineMarkDetailInfo.setIsEdit(stripMark.isEditGroup());
		// しるし種別のセット
		spineMarkDetailInfo.setMarkType(stripMark.getMarkDetailType());

		// URLの設定
		spineMarkDetailInfo.setFileURL(stripMark.getScrOriginalMarkURL());

		File ofsFile = new File(stripMark.getScrOriginalMarkURL());
		// ファイル名の設定
		spineMarkDetailInfo.setFileName(ofsFile.getName());

		// ファイルパスの設定
		String filePath = getLocalMarkFilePath(stripMark);
		spineMarkDetailInfo.setFilePath(filePath);

		// 対象指定
		spineMarkDetailInfo.setOffset(stripMark.getDS_AdsorptionInfo().getOffset());
		// 見開きしるしの場合は、左右反転する
		String markSide = stripMark.getMarkSide();
		// Same side swap as the register converter: BOTH_SAME and BOTH_FLIPPED_H trade places, and
		// other sides pass through.
		if (markSide.equals(AMarkDetailInfo.Target.BOTH_SAME.getName())) {
			// 見開き対象
			markSide = AMarkDetailInfo.Target.BOTH_FLIPPED_H.getName();
		} else if (markSide.equals(AMarkDetailInfo.Target.BOTH_FLIPPED_H.getName())) {
			// 見開き反転対象
			markSide = AMarkDetailInfo.Target.BOTH_SAME.getName();
		} else {
			// 見開き以外の場合そのまま
		}

		spineMarkDetailInfo.setTarget(markSide);

		// 回転の取得
		if(!stripMark.isDisabled() && stripMark.isUseMark()) {
			// Rotation follows the register rule: copied only for an enabled mark in use that has
			// a position.
			if (stripMark.getDS_Position() != null) {
				// 対象面の情報から回転角度をセット
				spineMarkDetailInfo.setRotate(stripMark.getDS_Position().getRotate());
			}
		}

		return spineMarkDetailInfo;
	}

	/**
	 * FolioMarkDetailInfoを生成する。
	 *
	 * @param stripMark しるしの実体
	 * @return FolioMarkDetailInfoノンブルしるし情報
	 */
	private FolioMarkDetailInfo createFolioMarkDetailInfo(DS_StripMark stripMark) {
		// FolioMarkDetailInfoに保存情報の変換
		FolioMarkDetailInfo detailInfo = new FolioMarkDetailInfo();

		// しるし種別のセット
		detailInfo.setMarkType(stripMark.getMarkDetailType());
		// 対象指定
		detailInfo.setOffset(stripMark.getDS_AdsorptionInfo().getOffset().clone());
		// 回転角度のセット
		detailInfo.setRotate(stripMark.getDS_Position().getRotate());
		// アンカーのセット
		detailInfo.setAnchor(Anchor.getEnum(stripMark.getScrSpineMarkRefAnchor()).getIntValue());
		// Folio marks carry no file. The anchor comes from the strip mark's spine-mark reference
		// anchor, while refAnchor is the strip mark's own anchor remapped for its rotation by
		// realBasePointType with isFlipSide true, so anchor 1 at 90 degrees becomes 3. Position,
		// area, font and color info are all read directly, so a FOLIO strip mark must carry each
		// of them.
		detailInfo.setRefAnchor(
				realBasePointType(true,
						Anchor.getEnum(stripMark.getAnchor()).getIntValue(),
						stripMark.getDS_Position().getRotate()));
		// 領域
		detailInfo.setAreaSpecified(stripMark.getDS_AreaInfoForFolio().isIsAreaInfo());
		detailInfo.setAreaSize(stripMark.getDS_AreaInfoForFolio().getAreaSize());
		detailInfo.setWhiteSheet(stripMark.getDS_AreaInfoForFolio().isIsWhiteGround());

		// フォント
		detailInfo.setFontName(stripMark.getDS_FontInfoForFolio().getFontName());
		// The cast to int truncates any fractional font size toward zero.
		detailInfo.setFontSize((int)stripMark.getDS_FontInfoForFolio().getFontSize());

		// カラー
		detailInfo.setColorInfo(stripMark.getDS_OutputColorInfoForFolio().getColorInfo());
		// The overall color value and each of the four process channels are copied one by one from
		// the same output color info.
		detailInfo.setAll(stripMark.getDS_OutputColorInfoForFolio().getAll());
		detailInfo.setCyan(stripMark.getDS_OutputColorInfoForFolio().getCyan());
		detailInfo.setMagenta(stripMark.getDS_OutputColorInfoForFolio().getMagenta());
		detailInfo.setYellow(stripMark.getDS_OutputColorInfoForFolio().getYellow());
		detailInfo.setBlack(stripMark.getDS_OutputColorInfoForFolio().getBlack());

		return detailInfo;
	}

	/**
	 * OtherAccessoryDetailInfoを生成する。
	 *
	 * @param stripMark しるしの実体
	 * @return OtherAccessoryDetailInfoその他しるし情報
	 */
	private OtherAccessoryDetailInfo createOtherAccessoryDetailInfo(DS_StripMark stripMark) {
		// OtherAccessoryDetailInfoに保存情報の変換
		OtherAccessoryDetailInfo detailInfo = new OtherAccessoryDetailInfo();

		// しるし種別のセット
		detailInfo.setMarkType(stripMark.getMarkDetailType());

		// URLの設定
		detailInfo.setFileURL(stripMark.getScrOriginalMarkURL());

		File ofsFile = new File(stripMark.getScrOriginalMarkURL());
		// ファイル名の設定
		detailInfo.setFileName(ofsFile.getName());

		// ファイルパスの設定
		String filePath = getLocalMarkFilePath(stripMark);
		detailInfo.setFilePath(filePath);

		// 対象指定
		detailInfo.setOffset(stripMark.getDS_AdsorptionInfo().getOffset().clone());
		// Anchor and refAnchor follow the folio rule: the referenced anchor as it is, and the own
		// anchor remapped for rotation by realBasePointType(true, ...).
		detailInfo.setAnchor(Anchor.getEnum(stripMark.getDS_RefAnchor().getAnchor()).getIntValue());
		detailInfo.setRefAnchor(
				realBasePointType(true,
						Anchor.getEnum(stripMark.getAnchor()).getIntValue(),
						stripMark.getDS_Position().getRotate()));
		// 見開きしるしの場合は、左右反転する
		String markSide = stripMark.getMarkSide();
		if (markSide.equals(AMarkDetailInfo.Target.BOTH_SAME.getName())) {
			// 見開き対象
			markSide = AMarkDetailInfo.Target.BOTH_FLIPPED_H.getName();
		} else if (markSide.equals(AMarkDetailInfo.Target.BOTH_FLIPPED_H.getName())) {
			// 見開き反転対象
			markSide = AMarkDetailInfo.Target.BOTH_SAME.getName();
		} else {
			// 見開き以外の場合そのまま
		}

		// Same BOTH_SAME and BOTH_FLIPPED_H swap as the other converters.
		detailInfo.setTarget(markSide);

		// 回転角度のセット
		if (stripMark.getDS_Position() != null) {
			// 回転のセット
			int rotate = stripMark.getDS_Position().getRotate();
			detailInfo.setRotate(rotate);
			// The clip box is the position's four margins reordered for the rotation by
			// getClipBox.
			double[] margin = stripMark.getDS_Position().getMargin();
			detailInfo.setClipBox(getClipBox(rotate, margin));
		}

		return detailInfo;
	}


	/**
	 * ColorBarMarkDetailInfoを生成する。
	 *
	 * @param stripMark しるしの実体
	 * @return ColorBarMarkDetailInfoカラーバーしるし情報
	 */
	private ColorBarDetailInfo createColorBarDetailInfo(DS_StripMark stripMark) {
		// ColorBarDetailInfoに保存情報の変換
		ColorBarDetailInfo detailInfo = new ColorBarDetailInfo();

		// しるし種別のセット
		detailInfo.setMarkType(stripMark.getMarkDetailType());

		// URLの設定
		detailInfo.setFileURL(stripMark.getScrOriginalMarkURL());

		File ofsFile = new File(stripMark.getScrOriginalMarkURL());
		// ファイル名の設定
		detailInfo.setFileName(ofsFile.getName());

		// ファイルパスの設定
		String filePath = getLocalMarkFilePath(stripMark);
		detailInfo.setFilePath(filePath);

		// 対象指定
		detailInfo.setOffset(stripMark.getDS_AdsorptionInfo().getOffset().clone());
		// Same conversion as the other-accessory one up to the clip box; on top of that, the
		// escape amount and auto-clip setting are copied when the strip mark has color bar info.
		detailInfo.setAnchor(Anchor.getEnum(stripMark.getDS_RefAnchor().getAnchor()).getIntValue());
		detailInfo.setRefAnchor(
				realBasePointType(true,
						Anchor.getEnum(stripMark.getAnchor()).getIntValue(),
						stripMark.getDS_Position().getRotate()));
		// 見開きしるしの場合は、左右反転する
		String markSide = stripMark.getMarkSide();
		if (markSide.equals(AMarkDetailInfo.Target.BOTH_SAME.getName())) {
			// 見開き対象
			markSide = AMarkDetailInfo.Target.BOTH_FLIPPED_H.getName();
		} else if (markSide.equals(AMarkDetailInfo.Target.BOTH_FLIPPED_H.getName())) {
			// 見開き反転対象
			markSide = AMarkDetailInfo.Target.BOTH_SAME.getName();
		} else {
			// 見開き以外の場合そのまま
		}

		detailInfo.setTarget(markSide);

		// 回転角度のセット
		if (stripMark.getDS_Position() != null) {
			// 回転のセット
			int rotate = stripMark.getDS_Position().getRotate();
			detailInfo.setRotate(rotate);
			double[] margin = stripMark.getDS_Position().getMargin();
			detailInfo.setClipBox(getClipBox(rotate, margin));
		}
		if (stripMark.getDS_ColorBarInfo() != null) {
			detailInfo.setMEscapeAmount(
					stripMark.getDS_ColorBarInfo().getScrEscapeAmount());
			detailInfo.setMIsAutoClip(
					stripMark.getDS_ColorBarInfo().getSrcAutoClip());

		}

		return detailInfo;
	}

	/**
	 * ローカルのしるしの保存先を取得する。
	 *
	 * @return しるしの保存先
	 */
	private String getLocalMarkFilePath(DS_StripMark stripMark) {
	    // Joins the cache directory's absolute path with the strip mark's local mark URL taken as
	    // a relative path, so cache "/cache" and "pool/M1/M1.ofs" give "/cache/pool/M1/M1.ofs".
	    // mImpPath must already be set, which update() does before rebuilding the mark maps.
	    File cacheFile = mImpPath.getCacheFile();
	    String filePath = new File(cacheFile.getAbsolutePath()
	    		+ File.separator
	    		+ stripMark.getScrLocalMarkURL()).getAbsolutePath();
		return filePath;
	}

	/**
	 * アンカーの実際の点位置を取得します。
	 *
	 * @param isFlipSide 普通しるし:true、その他しるし:false
	 * @param anchor アンカー点
	 * @param rotate 回転角
	 * @return アンカー点の実際の点位置
	 */
	private int realBasePointType(boolean isFlipSide, int anchor,int rotate){

		// Each rotation remaps anchors 1 to 8 by a fixed permutation and leaves anchor 0 alone. At
		// rotation 0 any anchor comes back as it is; another angle, or an anchor outside 0 to 8 at
		// 90, 180 or 270, falls through to 0. The isFlipSide table for 90 is the other table's 270
		// and the reverse, while 180 is the same in both. Every caller here passes true.
		if (!isFlipSide) {
			switch (rotate) {
			case 0:
				return anchor;
			case 90:
				switch (anchor) {
				case 0:
						return anchor;
				case 1:
						return 4;
				case 2:
						return 3;
				case 3:
						return 1;
				case 4:
						return 2;
				case 5:
						return 6;
				case 6:
						return 8;
				case 7:
						return 5;
				case 8:
						return 7;
				}
				break;
			case 180:
				switch (anchor) {
				case 0:
					return anchor;
				case 1:
					return 2;
				case 2:
					return 1;
				case 3:
					return 4;
				case 4:
					return 3;
				case 5:
					return 8;
				case 6:
					return 7;
				case 7:
					return 6;
				case 8:
					return 5;

				}
				break;
			case 270:
				switch (anchor) {
				case 0:
					return anchor;
				case 1:
					return 3;
				case 2:
					return 4;
				case 3:
					return 2;
				case 4:
					return 1;
				case 5:
					return 7;
				case 6:
					return 5;
				case 7:
					return 8;
				case 8:
					return 6;
				}
				break;
			}
		} else {
			// Within this table, applying 90 twice equals 180 (1 to 3, then 3 to 2) and 270 undoes
			// 90 (3 back to 1); anchor 5 becomes 7 at 90 and 6 at 270.
			switch (rotate) {
			case 0:
				return anchor;
			case 90:
				switch (anchor) {
				case 0:
					return anchor;
				case 1:
					return 3;
				case 2:
					return 4;
				case 3:
					return 2;
				case 4:
					return 1;
				case 5:
					return 7;
				case 6:
					return 5;
				case 7:
					return 8;
				case 8:
					return 6;
				}
				break;
			case 180:
				switch (anchor) {
				case 0:
					return anchor;
				case 1:
					return 2;
				case 2:
					return 1;
				case 3:
					return 4;
				case 4:
					return 3;
				case 5:
					return 8;
				case 6:
					return 7;
				case 7:
					return 6;
				case 8:
					return 5;
				}
				break;
			case 270:
				switch (anchor) {
				case 0:
					return anchor;
				case 1:
					return 4;
				case 2:
					return 3;
				case 3:
					return 1;
				case 4:
					return 2;
				case 5:
					return 6;
				case 6:
					return 8;
				case 7:
					return 5;
				case 8:
					return 7;
				}
				break;
			}
		}

		// Reached only when no table entry matched the rotation and anchor.
		return 0;
	}

	/**
	 * 4つの方向のマージン幅から要素順が左上⇒右上⇒右下⇒左下の時系列的な順番に並んだ配列を取得します。
	 *
	 * @param rotate しるしの回転角
	 * @param margin 4つの方向のマージン幅
	 * @return しるしのクリップ範囲
	 */
	private double[] getClipBox(int rotate, double[] margin) {
		// Output slots are filled from margin indices that depend on the rotation: for margin
		// {1,2,3,4}, 0 gives {1,2,3,4}, 90 gives {3,4,2,1}, 180 gives {2,1,4,3} and 270 gives
		// {4,3,1,2}. Any other angle leaves all four slots at 0. margin must hold at least four
		// values for the handled angles.
		double[] clipBox = new double[4];

		switch(rotate) {
		case 0:
			clipBox[0] = margin[0];
			clipBox[1] = margin[1];
			clipBox[2] = margin[2];
			clipBox[3] = margin[3];
			break;
		case 90:
			clipBox[0] = margin[2];
			clipBox[1] = margin[3];
			clipBox[2] = margin[1];
			clipBox[3] = margin[0];
			break;
		case 180:
			clipBox[0] = margin[1];
			clipBox[1] = margin[0];
			clipBox[2] = margin[3];
			clipBox[3] = margin[2];
			break;
		case 270:
			clipBox[0] = margin[3];
			clipBox[1] = margin[2];
			clipBox[2] = margin[0];
			clipBox[3] = margin[1];
			break;
		}

		return clipBox;
	}

	/**
	 * すべてのしるしのマップをクリアします。
	 */
	public void clearAllMarkMap() {
		// Clears only the six mark maps; fold catalogs and media templates stay until the next
		// update().
		clearBarCodeMap();
		clearColorBarMap();
		clearInformationMap();
		clearOtherAccessoryMap();
		clearRegisterMarkMap();
		clearSpineMarkMap();
	}
}
