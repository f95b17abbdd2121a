/*
 * Keeps one playback entry per definition name and picks the entry nearest a requested quality on
 * the fixed ladder FD, LD, SD, HD, 2K, 4K, OD. The constructor groups entries by encryption and
 * keeps, for each definition, the entry with the best container format through canReplace. It then
 * merges the groups so an encrypted entry replaces a plain one of the same definition.
 * getMatchPlayInfo resolves a quality through getMostNearQuality unless forced, records it as
 * current, then filters by encryption priority. getBitrate goes through getMatchPlayInfo, so it
 * also moves the current quality.
 */
package com.aliyun.vodplayer.core.quality;

import android.text.TextUtils;

import com.alivc.player.MediaPlayer;
import com.alivc.player.VcPlayerLog;
import com.aliyun.vodplayer.core.QualityChooser;
import com.aliyun.vodplayer.core.requestflow.mtsrequest.bean.PlayInfo;
import com.aliyun.vodplayer.core.requestflow.mtsrequest.bean.PlayInfoList;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SaasQualityChooser extends IQualityChooser {
    private static final String TAG = QualityChooser.class.getSimpleName();

    /**
     * Each index equals the position of its name in quality_index, which lets getMostNearQuality
     * turn a found index straight back into a name; -1 marks a name outside the ladder.
     */
    private static final int i_unknow = -1;
    private static final int i_fd = 0;
    private static final int i_ld = i_fd + 1;
    private static final int i_sd = i_fd + 2;
    private static final int i_hd = i_fd + 3;
    private static final int i_2k = i_fd + 4;
    private static final int i_4k = i_fd + 5;
    private static final int i_od = i_fd + 6;
    // offsets tried around the target quality, nearest first, lower before higher
    private static final int[] qualities = {0, -1, 1, -2, 2, -3, 3, -4, 4, -5, 5, -6, 6};
    private static final String[] quality_index = {"FD", "LD", "SD", "HD", "2K", "4K", "OD"};

    private Map<String, PlayInfo> finalPlayInfoMap;
    /**
     * Reported by getCurrentQuality until getMatchPlayInfo first assigns it.
     */
    private String currentQualityStr = "OD";


    public SaasQualityChooser(PlayInfoList playInfoList, String clientRand) {
        super(playInfoList, clientRand);
        finalPlayInfoMap = new HashMap<>();
        fillFinalPlayInfoMap();
    }

    /**
     * True only when the new format ranks above the existing one in the order m3u8 > mp4 > flv >
     * mp3 > anything else. Example: existing flv, new mp4 gives true; existing mp4, new flv gives
     * false; equal formats give false, so the first one seen stays.
     */
    private boolean canReplace(String format, String object) {
        if (format.equalsIgnoreCase("m3u8")) {
            return false;
        } else if (object.equalsIgnoreCase("m3u8")) {
            return true;
        } else if (format.equalsIgnoreCase("mp4")) {
            return false;
        } else if (object.equalsIgnoreCase("mp4")) {
            return true;
        } else if (format.equalsIgnoreCase("flv")) {
            return false;
        } else if (object.equalsIgnoreCase("flv")) {
            return true;
        } else if (format.equalsIgnoreCase("mp3")) {
            return false;
        } else if (object.equalsIgnoreCase("mp3")) {
            return true;
        }
        return false;
    }

    private void fillFinalPlayInfoMap() {
        if (mPlayInfoList == null) {
            VcPlayerLog.w(TAG, "fillFinalPlayInfoMap mPlayInfoList == null");
            return;
        }
        List<PlayInfo> mPlayInfos = mPlayInfoList.getPlayInfos();
        if (mPlayInfos == null) {
            VcPlayerLog.w(TAG, "fillFinalPlayInfoMap playInfos == null");
            return;
        }
        List<PlayInfo> enc = new ArrayList<>();
        List<PlayInfo> noEnc = new ArrayList<>();
        for (PlayInfo playInfo : mPlayInfos) {
            if (playInfo.isEncryption()) {
                enc.add(playInfo);
            } else if (!playInfo.isEncryption()) {
                noEnc.add(playInfo);
            }
        }
        Map<String, PlayInfo> encMap = new HashMap<>();
        Map<String, PlayInfo> noEncMap = new HashMap<>();

        // Entries sharing a definition compete here, and one winner per definition is kept per
        // group.
        for (PlayInfo playInfo : enc) {
            String definition = playInfo.getDefinition();
            PlayInfo playInfo1 = encMap.get(definition);
            if (playInfo1 != null) {
                String format = playInfo1.getFormat();
                if (canReplace(format, playInfo.getFormat())) {
                    encMap.put(definition, playInfo);
                }
            } else {
                encMap.put(definition, playInfo);
            }
        }

        for (PlayInfo playInfo : noEnc) {
            String definition = playInfo.getDefinition();
            PlayInfo playInfo1 = noEncMap.get(definition);
            if (playInfo1 != null) {
                String format = playInfo1.getFormat();
                if (canReplace(format, playInfo.getFormat())) {
                    noEncMap.put(definition, playInfo);
                }
            } else {
                noEncMap.put(definition, playInfo);
            }
        }

        // Putting encrypted entries last makes them overwrite plain entries with the same
        // definition, so each definition holds one entry.
        finalPlayInfoMap.putAll(noEncMap);
        finalPlayInfoMap.putAll(encMap);
    }

    /**
     * Tries the target index plus each offset and returns the first supported one. Example: target
     * HD (3) with supported {LD=1, 4K=5} tries 3, 2, 4, then 1, and returns "LD". An unknown
     * target (-1) tries -1, -2, 0, -3, 1, and so on, reaching at most index 5, so OD is never
     * chosen for it.
     */
    private String getMostNearQuality(String currentQualityStr) {
        int targertIndex;

        targertIndex = mapQualityStrToIndex(currentQualityStr);

        List<Integer> supportQualities = getSupportQualities();

        for (int i = 0; i < qualities.length; i++) {
            int netarIndex = qualities[i] + targertIndex;
            // contains only holds for indices 0–6, which keeps the quality_index lookup within
            // bounds.
            if (supportQualities.contains(netarIndex)) {
                return quality_index[netarIndex];
            }
        }
        // Reached only when no known quality is present in the map. A known target then returns
        // its own name, which the map lacks, so getMatchPlayInfo returns null.
        if (targertIndex < 0) {
            VcPlayerLog.e(TAG, "getMostNear reutnr NULL@@@ ,  targert = " + currentQualityStr);
            return null;
        }
        return quality_index[targertIndex];

    }


    /**
     * Collects the distinct ladder indices of the map keys; keys off the ladder are logged and
     * skipped.
     */
    private List<Integer> getSupportQualities() {
        List<Integer> list = new ArrayList<>();
        VcPlayerLog.e(TAG, "getSupportQualities  = " + finalPlayInfoMap.keySet());
        for (String finalq : finalPlayInfoMap.keySet()) {
            int qi = mapQualityStrToIndex(finalq);
            if (qi == i_unknow) {
                VcPlayerLog.e(TAG, "!!!! server unkown quality value = " + finalq);
            } else if (!list.contains(qi)) {
                list.add(qi);
            }
        }
        return list;
    }

    private int mapQualityStrToIndex(String currentQualityStr) {
        int index;
        if ("FD".equals(currentQualityStr)) {
            index = i_fd;
        } else if ("LD".equals(currentQualityStr)) {
            index = i_ld;
        } else if ("SD".equals(currentQualityStr)) {
            index = i_sd;
        } else if ("HD".equals(currentQualityStr)) {
            index = i_hd;
        } else if ("2K".equals(currentQualityStr)) {
            index = i_2k;
        } else if ("4K".equals(currentQualityStr)) {
            index = i_4k;
        } else if ("OD".equals(currentQualityStr)) {
            index = i_od;
        } else {
            return i_unknow;
        }
        return index;
    }


    /**
     * {@inheritDoc}
     */
    @Override
    public MediaPlayer.Definition convertDefinition(String qualityStr) {
        // Comparison is case-sensitive; lowercase names and null fall through to custom.
        if ("FD".equals(qualityStr)) {
            return MediaPlayer.Definition.fd;
        } else if ("LD".equals(qualityStr)) {
            return MediaPlayer.Definition.ld;
        } else if ("SD".equals(qualityStr)) {
            return MediaPlayer.Definition.sd;
        } else if ("HD".equals(qualityStr)) {
            return MediaPlayer.Definition.hd;
        } else if ("2K".equals(qualityStr)) {
            return MediaPlayer.Definition._2k;
        } else if ("4K".equals(qualityStr)) {
            return MediaPlayer.Definition._4k;
        } else if ("OD".equals(qualityStr)) {
            return MediaPlayer.Definition.od;
        } else {
            return MediaPlayer.Definition.custom;
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public double getBitrate(String currentQualityStr, boolean force) {
        // Always uses EncryptionNormal and sets currentQualityStr as a side effect, including for
        // a force lookup of a missing name.
        PlayInfo playInfo = getMatchPlayInfo(currentQualityStr, force, ChoosePriority.EncryptionNormal);
        if (playInfo == null) {
            return 0;
        }
        return playInfo.getBitrate();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public String getCurrentQuality() {
        return currentQualityStr;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public List<PlayInfo> getDownloadPlayInfo(ChoosePriority choosePriority) {
        // Unlike the filter result below, an empty map yields null; a filter that matches nothing
        // yields an empty list.
        if (finalPlayInfoMap == null || finalPlayInfoMap.isEmpty()) {
            VcPlayerLog.w(TAG, "getDownloadPlayInfo mPlayInfoList == null");
            return null;
        }
        Collection<PlayInfo> playInfos = finalPlayInfoMap.values();
        if (playInfos == null || playInfos.isEmpty()) {
            return null;
        }

        boolean encryptionval = choosePriority == ChoosePriority.EncryptionNormal || choosePriority == ChoosePriority.EncryptionOnly;
        boolean normalval = choosePriority == ChoosePriority.EncryptionNormal || choosePriority == ChoosePriority.NormalOnly;

        List<PlayInfo> list = new ArrayList<>();
        for (PlayInfo playInfo : playInfos) {
            if (playInfo.isEncryption() && encryptionval) {
                list.add(playInfo);
            } else if (!playInfo.isEncryption() && normalval) {
                list.add(playInfo);
            }
        }
        return list;
    }

    @Override
    public PlayInfo getMatchPlayInfo(String currentQuality, boolean force, ChoosePriority choosePriority) {
        if (finalPlayInfoMap == null || finalPlayInfoMap.isEmpty()) {
            VcPlayerLog.w(TAG, "getMatchPlayInfo mPlayInfoList == null");
            return null;
        }

        String finalQualityStr = currentQuality;
        // A forced lookup skips the ladder search, so a name absent from the map returns null
        // below.
        if (!force) {
            finalQualityStr = getMostNearQuality(currentQuality);
        }
        VcPlayerLog.w(TAG, "finalQualityStr == " + finalQualityStr);
        if (TextUtils.isEmpty(finalQualityStr)) {
            return null;
        }
        // Set before the entry and priority checks, so a call that returns null can still change
        // the current quality.
        currentQualityStr = finalQualityStr;
        PlayInfo playInfo = finalPlayInfoMap.get(currentQualityStr);
        if (playInfo == null) {
            return null;
        }

        boolean encryptionval = choosePriority == ChoosePriority.EncryptionNormal || choosePriority == ChoosePriority.EncryptionOnly;
        boolean normalval = choosePriority == ChoosePriority.EncryptionNormal || choosePriority == ChoosePriority.NormalOnly;
        // Each definition holds one entry, so there is no fallback. EncryptionOnly returns null
        // when that entry is plain, and NormalOnly returns null when it is encrypted.
        if (encryptionval && playInfo.isEncryption()) {
            return playInfo;
        } else if (normalval && !playInfo.isEncryption()) {
            return playInfo;
        } else {
            VcPlayerLog.w(TAG, "return null ");
            return null;
        }
    }

    @Override
    public String getQualityStr(PlayInfo playInfo) {
        if (playInfo == null) {
            return null;
        }
        // Returns the entry's own definition without checking that it is in this chooser's map.
        return playInfo.getDefinition();
    }
}
