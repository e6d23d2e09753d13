package jp.co.pelvalix.equios.unit.ofa.remote;

import java.util.List;
import java.util.Map;

import jp.co.pelvalix.egleg.coreutil.OptionalFileException;
import jp.co.pelvalix.egleg.ofa.OfaException;
import jp.co.pelvalix.egleg.ofa.media.ConvertProfileInfo;
import jp.co.pelvalix.egleg.ofa.media.Media;
import jp.co.pelvalix.egleg.ofa.media.MediaDB;
import jp.co.pelvalix.egleg.ofa.media.MediaDBParser;
import jp.co.pelvalix.egleg.ofa.media.MediaGroup;

/** MediaDB を操作するためのリモートアクセッサです。 */
public class MediaDBRemoteAccessor {

    /** parser オブジェクトです。 */
    private MediaDBParser mMediaDBParser;

    /** MediaDB オブジェクトです。 */
    private MediaDB mMediaDB;

    /**
     * @param path MediaDB ファイルへのパス
     */
    public MediaDBRemoteAccessor(String path) {
        // The constructor only builds the parser. mMediaDB stays null until load() succeeds.
        mMediaDBParser = new MediaDBParser(path);
    }

    /**
     * MediaDB ファイルをパースし、MediaDB オブジェクトに MediaDBParser が保持する情報を設定します。
     * @throws OptionalFileException MediaDB ファイルが見つからない場合、MediaDBParser のパースに失敗した場合
     */
    public void load()
            throws OptionalFileException {
        // Every query method below dereferences mMediaDB without a null check. Calling one before
        // a successful load() throws NullPointerException, and a second load() replaces the held
        // MediaDB.
        mMediaDB = mMediaDBParser.load();
    }

    /**
     * MediaDB で使用される定義ファイル名の一覧を返します。
     * @return String 配列
     */
    public String[] getParamList() {
        // Dereferences the media list directly, so a MediaDB without one throws
        // NullPointerException.
        return mMediaDB.getMediaList().getParamsArray();
    }

    /**
     * MediaDBにMediaGroupが定義されている場合はtrue、そうでない場合はfalseを返します。
     * @return boolean mediaGroupが存在するかどうか。
     */
    public boolean hasMediaGroup() {
        return mMediaDB.hasMediaGroup();
    }

    /**
     * MediaGroup をリスト形式で取得します。
     * @return List MediaGroup
     */
    public List<MediaGroup> getMediaGroupList() {
        // The outer call returns the group container and the inner call returns its list, so check
        // hasMediaGroup() first where groups may be absent.
        return mMediaDB.getMediaGroupList().getMediaGroupList();
    }

    /**
     * Media をリスト形式で取得します。
     * @param mediaGroup メディアグループの名前
     * @return Media のリスト
     */
    public List<Media> getMedias(String mediaGroup) {
        List<Media> medias = null;

        // A null group name calls the no-argument getMedias() instead of passing null to the
        // per-group lookup.
        if (mediaGroup == null) {
            medias = mMediaDB.getMedias();
        }
        else {
            medias = mMediaDB.getMedias(mediaGroup);
        }

        return medias;
    }

    /**
     * 同一のメディアプロファイルオブジェクトが MediaDB に存在するかチェックします。
     * @param mediaProfileName メディアプロファイル名
     * @param paramToValue パラメーターとその値の、ペア
     * @return 同一 MediaProfile が存在する場合は true、しない場合は false
     * @throws OfaException オブジェクトの取得に失敗した場合、パラメーター(params)が不正の場合
     */
    public boolean isExistsSameParamProfile(String mediaProfileName,
            Map<String, String> paramToValue)
            throws OfaException {
        // The profile name and parameter map are forwarded as given, and OfaException from the
        // lookup propagates.
        return mMediaDB.isExistSameParamMedia(mediaProfileName, paramToValue);
    }

    /**
     * Media を取得します。
     * @param mediaName メディアプロファイル名
     * @param params パラメーターとその値の、ペア
     * @return Media.
     * @throws OfaException オブジェクトの取得に失敗した場合、パラメーター(params)が不正の場合
     */
    public Media getMedias(String mediaName,
            Map<String, String> params)
            throws OfaException {
        // This overload shares the name getMedias with the group lookup but returns a single Media
        // matched by name and parameters.
        return mMediaDB.getMedias(mediaName, params);
    }

    /**
     * ConvertProfileInfo を取得します。
     * @param mediaProfileName メディアプロファイル名
     * @param paramToValue パラメーターとその値の、ペア
     * @param pageBySideMatch PageBySideFuncを利用するリンクをフィルタ可能かどうか
     * @param objectIdManualFlag ObjectIdManualFlgを利用するリンクをフィルタ可能かどうか
     * @return ConvertProfileInfo
     * @throws OfaException オブジェクトの取得に失敗した場合、パラメーター(params)が不正の場合
     */
    public ConvertProfileInfo getConvertProfileInfo(String mediaProfileName,
            Map<String, String> paramToValue,
            boolean pageBySideMatch,
            boolean objectIdManualFlag)
            throws OfaException {
        // Both filter flags are forwarded unchanged.
        return mMediaDB.getConvertProfileInfo(mediaProfileName, paramToValue,
                pageBySideMatch, objectIdManualFlag);
    }

}
