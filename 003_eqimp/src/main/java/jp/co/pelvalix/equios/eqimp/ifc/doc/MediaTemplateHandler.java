/*
 * Lists media templates of one type from remote folder properties and caches their entries in a
 * two-level map keyed by type and then name. On download it refreshes the local copy of a template
 * folder and copies that template's settings onto its entry. Only getNameList fills the map, so it
 * must run for a type before download or getDetailData can find that type's entries. Settings come
 * from a ".MediaTpl.xml" file inside each template folder, read both through the reference URL and
 * from the local folder.
 */
package jp.co.pelvalix.equios.eqimp.ifc.doc;

import java.io.File;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import jp.co.pelvalix.equios.eqimp.common.DoubleXyPair;
import jp.co.pelvalix.equios.eqimp.ifc.data.MediaTemplateData;
import jp.co.pelvalix.equios.eqimp.impdetail.data.client.MediaTplProperty;
import jp.co.pelvalix.swc.net.rac.FileProperty;

/**
 * MediaTemplateを扱うハンドラ。
 *
 */
public class MediaTemplateHandler extends DocHandler {

    /**
     * コンストラクタ
     */
    public MediaTemplateHandler() {
        super();
    }

    /**
     * コンストラクタ
     * @param refURL   参照URL
     * @param localDir ユーザー環境 ローカルディレクトリ
     */
    public MediaTemplateHandler(URL refURL, File localDir) {
        super(refURL, localDir);
    }

    /** MedialTemplateリスト.Map<タイプID, Map<データ名称, データ>> */
    private Map<MediaTemplateData.MediaType, Map<String, MediaTemplateData>> mMediaMap
    = new HashMap<MediaTemplateData.MediaType, Map<String, MediaTemplateData>>();

    /** repoXMLファイル名称定数 */
    private static final String IDENT_FILE_NAME = ".MediaTpl.xml";

    /**
     * MediaTemplateデータをMapから削除。
     */
    public void clear() {
        mMediaMap.clear();
    }

    /**
     * MediaTaemplate名称リストを取得。
     * @param mediaType メディアタイプ
     * @return MediaTaemplate名称リスト
     */
    public List<String> getNameList(MediaTemplateData.MediaType mediaType) {
        List<FileProperty> propList = properties(mediaType.getName());
        List<String> ret = new ArrayList<String>();
        // A null property list gives an empty list, not null.
        if (propList == null) {
            return ret;
        }
        for (FileProperty prop : propList) {
            // Only collection entries, which are the template folders, are taken; plain files are
            // skipped.
            if (!prop.isCollection()) {
                continue;
            }
            String hrefPath = path(prop.getHref());
            // The name is the last path segment of the href, and the local work folder is
            // mDocCache/type name/name.
            String name = hrefPath.substring(hrefPath.lastIndexOf('/') + 1);
            File workdir = new File(mDocCache, mediaType.getName() + File.separator + name);
            MediaTemplateData mediaData = new MediaTemplateData(prop.getHref(), workdir, null, null);
            mediaData.setType(mediaType);
            mediaData.setName(name);

            MediaTplProperty mediaTplProperty = new MediaTplProperty();
            // A failure reading the remote ident file is only printed to standard error. The entry
            // is still registered and listed, but this call does not set its default flag.
            try {
                mediaTplProperty.loadMediaTplPropertyURI(mediaData.getReferenceURL().toString()
                        + "/" + IDENT_FILE_NAME);
                mediaData.setDefault(mediaTplProperty.isDefault());
            }
            catch (Exception e) {
                System.err.println("MediaTplProperty.loadMediaTplProperty() error : " +
                		mediaData.getName());
            }

            // The per-type map and that type's cache folder are created the first time a template
            // of that type appears.
            if (mMediaMap.get(mediaType) == null) {
                mMediaMap.put(mediaType, new HashMap<String, MediaTemplateData>());
                File mediaDir = new File(mDocCache, mediaType.getName());
                mediaDir.mkdirs();
            }
            // An entry already stored under this name is kept, so a later call does not replace it
            // or discard settings set by download. The name is still added to the returned list
            // every time.
            if (mMediaMap.get(mediaType).get(name) == null) {
                mMediaMap.get(mediaType).put(name, mediaData);
            }
            ret.add(name);
        }
        return ret;
    }

    /**
     * 更新日付情報を比べて、ファイルのダウンロード。
     * @param mediaType メディアタイプ
     * @param name データ名称
     * @throws Exception 処理失敗
     */
    public void download(MediaTemplateData.MediaType mediaType, String name) throws Exception {
        // Returns silently when getNameList has not registered the type or name.
        if (this.mMediaMap.get(mediaType) == null) {
            return;
        }
        MediaTemplateData mediaData = this.mMediaMap.get(mediaType).get(name);
        if (mediaData == null) {
            return;
        }

        File mediaDir = mediaData.getLocalFile();
        File localRepoFile = new File(mediaData.getLocalFile(), IDENT_FILE_NAME);
        MediaTplProperty remoteMediaTplProperty = new MediaTplProperty();
        MediaTplProperty localMediaTplProperty = new MediaTplProperty();
        // The remote ident file is read first, and any failure propagates. The folder is then
        // downloaded when no local ident file exists, or when the local and remote modified dates
        // differ.
        remoteMediaTplProperty.loadMediaTplPropertyURI(mediaData.getReferenceURL().toString()
                + "/" + IDENT_FILE_NAME);
        if (!localRepoFile.exists()) {
            downLoadFolder(mediaData.getReferenceURL(), mediaDir);
        }
        else {
            localMediaTplProperty.loadMediaTplProperty(mediaDir.getAbsolutePath());
            if (remoteMediaTplProperty.getModifiedDate() != localMediaTplProperty.getModifiedDate()) {
                downLoadFolder(mediaData.getReferenceURL(), mediaDir);
            }
        }

        // プロパティを設定
        mediaData.setWorkStyle(remoteMediaTplProperty.getWorkStyle());
        mediaData.setMediaUnit(remoteMediaTplProperty.getMediaUnit());
        mediaData.setPaperDirection(remoteMediaTplProperty.getPaperDirection());

        // Each pair value becomes a new two-element {x, y} array, and a missing pair becomes null.
        DoubleXyPair temp = remoteMediaTplProperty.getPlateSize();
        double[] plateSize = (temp != null) ? new double[] { temp.getX(), temp.getY() } : null;
        mediaData.setPlateSize(plateSize);

        temp = remoteMediaTplProperty.getPaperSize();
        double[] paperSize = (temp != null) ? new double[] { temp.getX(), temp.getY() } : null;
        mediaData.setPaperSize(paperSize);

        Double plateGripperWidth = remoteMediaTplProperty.getPlateGripperWidth();
        // The plate gripper width is cleared to null whenever no plate size is present.
        plateGripperWidth = (plateSize != null) ? plateGripperWidth : null;
        mediaData.setPlateGripperWidth(plateGripperWidth);

        Double paperGripperWidth = remoteMediaTplProperty.getPaperGripperWidth();
        paperGripperWidth = (paperGripperWidth != null) ? paperGripperWidth : null;
        mediaData.setPaperGripperWidth(paperGripperWidth);

        temp = remoteMediaTplProperty.getPaperOffset();
        double[] paperOffset = (temp != null) ? new double[] { temp.getX(), temp.getY() } : null;
        mediaData.setPaperOffset(paperOffset);

        double[] loadFoldLayoutArea = remoteMediaTplProperty.getFoldLayoutArea();
        // Each of the three area arrays is copied element by element into a new four-element
        // array, so each source array needs at least four values.
        loadFoldLayoutArea = (loadFoldLayoutArea != null) ? new double[] { loadFoldLayoutArea[0],
                loadFoldLayoutArea[1], loadFoldLayoutArea[2], loadFoldLayoutArea[3] } : null;
        mediaData.setFoldLayoutArea(loadFoldLayoutArea);

        double[] plateInvalidArea = remoteMediaTplProperty.getPlateInvalidArea();
        plateInvalidArea = (plateInvalidArea != null) ? new double[] { plateInvalidArea[0],
                plateInvalidArea[1], plateInvalidArea[2], plateInvalidArea[3] } : null;
        mediaData.setPlateInvalidArea(plateInvalidArea);

        double[] paperInvalidArea = remoteMediaTplProperty.getPaperInvalidArea();
        paperInvalidArea = (paperInvalidArea != null) ? new double[] { paperInvalidArea[0],
                paperInvalidArea[1], paperInvalidArea[2], paperInvalidArea[3] } : null;
        mediaData.setPaperInvalidArea(paperInvalidArea);

        // All settings here come from the remote property, not the local copy.
        mediaData.setLayoutOrigin(remoteMediaTplProperty.getLayoutOrigin());

        mediaData.setDefault(remoteMediaTplProperty.isDefault());
    }

    /**
     * 指定されたタイプと名称のデータを出す。
     * @param type タイプ
     * @param name データ名称
     * @return 指定Mediaデータ
     */
    public MediaTemplateData getDetailData(MediaTemplateData.MediaType type, String name) {
        if (this.mMediaMap.get(type) == null || this.mMediaMap.get(type).get(name) == null) {
            return null;
        }
        // Returns clone() of the stored entry, or null when the type or name is not registered.
        return this.mMediaMap.get(type).get(name).clone();
    }
}
