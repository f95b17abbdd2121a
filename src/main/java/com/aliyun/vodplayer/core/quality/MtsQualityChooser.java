/*
 * Builds a map from quality key to one playback entry out of a PlayInfoList, then answers lookups
 * against that map. The constructor splits entries into encrypted and plain, drops repeats in each
 * group, and drops plain entries that an encrypted entry already covers. For each definition it
 * then keeps only the entries with the best-ranked container format and keys them by definition,
 * plus height for the extra heights. All later calls read that map, and only getMatchPlayInfo sets
 * the current quality, so getCurrentQuality returns null until a match succeeds.
 */
package com.aliyun.vodplayer.core.quality;

import android.text.TextUtils;

import com.alivc.player.MediaPlayer;
import com.alivc.player.VcPlayerLog;
import com.aliyun.vodplayer.core.requestflow.mtsrequest.bean.PlayInfo;
import com.aliyun.vodplayer.core.requestflow.mtsrequest.bean.PlayInfoList;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class MtsQualityChooser extends IQualityChooser {
    private static final String TAG = "MtsQualityChooser";

    /**
     * Keys are a definition name, or definition_height for the taller renditions of the same
     * definition; filled once in the constructor and only read afterwards.
     */
    private Map<String, PlayInfo> playInfoQualityStrMap;
    /**
     * Stays null until getMatchPlayInfo returns an entry; getBitrate does not touch it.
     */
    private String currentQualityStr;

    public MtsQualityChooser(PlayInfoList playInfoList, String clientRand) {
        super(playInfoList, clientRand);
        playInfoQualityStrMap = new HashMap<>();
        fillPlayInfoQualityStrMap();
    }

    private void fillPlayInfoQualityStrMap() {
        // Either early return leaves the map empty, so getDownloadPlayInfo and getMatchPlayInfo
        // return null and getBitrate returns 0.
        if (mPlayInfoList == null) {
            VcPlayerLog.w(TAG, "fillPlayInfoQualityStrMap mPlayInfoList == null");
            return;
        }
        List<PlayInfo> mPlayInfos = mPlayInfoList.getPlayInfos();
        if (mPlayInfos == null) {
            VcPlayerLog.w(TAG, "fillPlayInfoQualityStrMap playInfos == null");
            return;
        }
        List<PlayInfo> encrytPions = new ArrayList<>();
        List<PlayInfo> noEncry = new ArrayList<>();
        for (PlayInfo playInfo : mPlayInfos) {
            if (playInfo.isEncryption()) {
                encrytPions.add(playInfo);
            } else {
                noEncry.add(playInfo);
            }
        }
        encrytPions = removeSameQuality(encrytPions);
        noEncry = removeSameQuality(noEncry);
        // Only runs when both groups are non-empty: a plain entry whose definition (ignoring
        // case), width and height equal an encrypted entry's is removed, so the encrypted
        // rendition wins.
        if (encrytPions.size() != 0 && noEncry.size() != 0) {
            List<PlayInfo> sameQualityEnc = new ArrayList<>();
            for (PlayInfo encrytPion : encrytPions) {
                for (PlayInfo noEncPion : noEncry) {
                    if (noEncPion.getDefinition().equalsIgnoreCase(encrytPion.getDefinition()) && noEncPion.getWidth() == encrytPion.getWidth() && noEncPion.getHeight() == encrytPion.getHeight()) {
                        sameQualityEnc.add(noEncPion);
                    }
                }
            }
            noEncry.removeAll(sameQualityEnc);
        }

        // Encrypted entries go first, and formatQuality takes each pass's definition from the head
        // of the remaining list.
        List<PlayInfo> finalList = new ArrayList<>();
        finalList.addAll(encrytPions);
        finalList.addAll(noEncry);
        Map<String, PlayInfo> stringPlayInfoMap = formatQuality(finalList);
        playInfoQualityStrMap.putAll(stringPlayInfoMap);
    }

    /**
     * Consumes the given list: each pass takes the first remaining definition, keeps its
     * best-format entries and removes that definition. Example: [HD m3u8 720, HD mp4 1080, HD m3u8
     * 1080] gives ranks 3, 2 and 3. The mp4 entry is discarded and both m3u8 entries are kept,
     * producing the keys "HD" (720) and "HD_1080".
     */
    private Map<String, PlayInfo> formatQuality(List<PlayInfo> list) {
        Map<String, PlayInfo> finalQualityMap = new HashMap<>();
        while (!list.isEmpty()) {
            int formatIndex = 0;
            String currentQ = null;
            List<PlayInfo> playInfoList = new ArrayList<>();
            for (PlayInfo playInfo : list) {
                if (TextUtils.isEmpty(currentQ)) {
                    formatIndex = getFormatIndex(playInfo.getFormat());
                    currentQ = playInfo.getDefinition();
                    playInfoList.add(playInfo);
                } else if (playInfo.getDefinition().equals(currentQ)) {
                    int index = getFormatIndex(playInfo.getFormat());
                    if (index < formatIndex) {
                        continue; //丢弃
                    } else if (index == formatIndex) {
                        playInfoList.add(playInfo); //相同的清晰度码率格式
                    } else if (index > formatIndex) {
                        // A better format resets the kept set, so earlier lower-ranked entries of
                        // this definition are dropped.
                        playInfoList.clear();
                        playInfoList.add(playInfo); //丢弃以前的，加入新的

                        formatIndex = index;
                        currentQ = playInfo.getDefinition();
                    }
                }
            }
            Map<String, PlayInfo> si = getQualityPlayInfoMap(playInfoList);
            finalQualityMap.putAll(si);

            // Removing every entry of the pass's definition shrinks the list, which lets the outer
            // while loop end.
            Iterator<PlayInfo> iterator = list.iterator();
            while (iterator.hasNext()) {
                PlayInfo play = iterator.next();
                if (play.getDefinition().equalsIgnoreCase(currentQ)) {
                    iterator.remove();
                }
            }
        }
        return finalQualityMap;
    }

    /**
     * Ranks m3u8 > mp4 > flv > mp3. Any other format throws IllegalArgumentException, which
     * propagates out of the constructor.
     */
    private int getFormatIndex(String format) {
        if ("m3u8".equalsIgnoreCase(format)) {
            return 3;
        } else if ("mp4".equalsIgnoreCase(format)) {
            return 2;
        } else if ("flv".equalsIgnoreCase(format)) {
            return 1;
        } else if ("mp3".equalsIgnoreCase(format)) {
            return 0;
        }
        throw new IllegalArgumentException("unSupport format " + format);
    }

    //多个相同的二次判断
    private Map<String, PlayInfo> getQualityPlayInfoMap(List<PlayInfo> playInfoList) {
        if (playInfoList.isEmpty()) {
            return null;
        }
        Map<String, PlayInfo> map = new HashMap<>();
        //排序
        Collections.sort(playInfoList, new Comparator<PlayInfo>() {
            @Override
            public int compare(PlayInfo playInfo, PlayInfo t1) {
                return playInfo.getHeight() - t1.getHeight();
            }
        });
        //重命名
        for (PlayInfo playInfo : playInfoList) {
            if (map.isEmpty()) {
                String key = playInfo.getDefinition();
                map.put(key, playInfo);
            } else {
                String key = playInfo.getDefinition() + "_" + playInfo.getHeight();
                map.put(key, playInfo);
            }
        }
        return map;
    }

    /**
     * Keeps the first entry of each width, height and definition triple; definitions are compared
     * case-sensitively here.
     */
    private List<PlayInfo> removeSameQuality(List<PlayInfo> list) {
        List<PlayInfo> formatList = new ArrayList<>();
        for (PlayInfo playInfo : list) {
            int pWidth = playInfo.getWidth();
            int pHeight = playInfo.getHeight();
            String definition = playInfo.getDefinition();

            boolean isSame = false;
            for (PlayInfo p : formatList) {
                int width = p.getWidth();
                int height = p.getHeight();
                String definition1 = p.getDefinition();
                if (pWidth == width && pHeight == height && definition.equals(definition1)) {
                    isSame = true;
                }
            }
            if (!isSame) {
                formatList.add(playInfo);
            }
        }
        return formatList;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public MediaPlayer.Definition convertDefinition(String qualityStr) {
        // Always returns custom, whatever string is passed.
        return MediaPlayer.Definition.custom;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public double getBitrate(String currentQualityStr, boolean force) {

        // The force flag is not used; only an exact key such as "HD_1080" matches, and an unknown
        // key yields 0.
        PlayInfo playInfo = playInfoQualityStrMap.get(currentQualityStr);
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

    @Override
    public List<PlayInfo> getDownloadPlayInfo(ChoosePriority choosePriority) {
        // Each no-result case returns null rather than an empty list.
        if (playInfoQualityStrMap.size() == 0) {
            VcPlayerLog.w(TAG, "getDownloadPlayInfo mPlayInfoList == null");
            return null;
        }
        Collection<PlayInfo> playInfos = playInfoQualityStrMap.values();
        Iterator<PlayInfo> iterator = playInfos.iterator();
        List<PlayInfo> canDownloadList = new ArrayList<>();
        while (iterator.hasNext()) {
            PlayInfo next = iterator.next();
            if (next.canDownload()) {
                canDownloadList.add(next);
            }
        }
        if (canDownloadList.isEmpty()) {
            VcPlayerLog.w(TAG, "getDownloadPlayInfo canDownload playInfos == null");
            return null;
        }

        List<PlayInfo> list = new ArrayList<>();
        // EncryptionNormal sets both flags, so it returns encrypted and plain entries together
        // instead of preferring one.
        boolean encryptionval = choosePriority == ChoosePriority.EncryptionNormal || choosePriority == ChoosePriority.EncryptionOnly;
        boolean normalval = choosePriority == ChoosePriority.EncryptionNormal || choosePriority == ChoosePriority.NormalOnly;

        for (PlayInfo playInfo : canDownloadList) {
            if (playInfo.isEncryption() && encryptionval) {
                list.add(playInfo);
            } else if (!playInfo.isEncryption() && normalval) {
                list.add(playInfo);
            }
        }
        if (list.isEmpty()) {
            return null;
        }
        return list;
    }

    @Override
    public PlayInfo getMatchPlayInfo(String currentQuality, boolean force, ChoosePriority choosePriority) {
        if (playInfoQualityStrMap.size() == 0) {
            VcPlayerLog.w(TAG, "getMatchPlayInfo mPlayInfoList == null");
            return null;
        }
        Set<String> strings = playInfoQualityStrMap.keySet();
        // An exact key match is the only path that records the requested quality unchanged.
        if (strings.contains(currentQuality)) {
            currentQualityStr = currentQuality;
            return playInfoQualityStrMap.get(currentQuality);
        } else if (force) {
            VcPlayerLog.w(TAG, "getMatchPlayInfo force == null");
            return null;
        } else {
            // The fallback returns whichever key the HashMap iterator yields first, not the
            // nearest quality. choosePriority is not consulted on any path of this method.
            for (String string : strings) {
                currentQualityStr = string;
                return playInfoQualityStrMap.get(string);
            }
            return null;
        }
    }

    @Override
    public String getQualityStr(PlayInfo playInfo) {
        if (playInfo == null) {
            return null;
        }
        Set<String> strings = playInfoQualityStrMap.keySet();
        for (String string : strings) {
            PlayInfo playInfo1 = playInfoQualityStrMap.get(string);
            // Compares by reference, so only an instance taken from this map finds its key.
            if (playInfo1 == playInfo) {
                return string;
            }
        }
        return null;
    }
}
