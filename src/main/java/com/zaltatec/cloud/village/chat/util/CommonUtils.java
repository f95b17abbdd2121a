package com.zaltatec.cloud.village.chat.util;

import android.os.Environment;
import android.util.Base64;

import com.zaltatec.cloud.village.chat.model.LocationModel;
import com.zaltatec.cloud.village.chat.model.RedPacketModel;
import com.zaltatec.cloud.village.utils.GsonUtil;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Builds and unpacks the bodies of chat messages. Media travel inside the message text as
 * Base64: "&lt;picture_YY&gt;DATA@NAME&lt;picture_YY&gt;", "&lt;voice_YY&gt;DATA@NAME&lt;voice_YY&gt;";
 * locations and red packets as JSON between their tags. Received media are written to PATH.
 */
public class CommonUtils {

    /**
     * Folder of the chat's image and voice files (ends with a separator).
     */
    public static final String PATH = Environment.getExternalStorageDirectory().getAbsolutePath()
            + File.separator + "village" + File.separator + "chat" + File.separator;

    /**
     * Paths of the files already in PATH.
     */
    public static List<String> getImagePathFromSD() {
        List<String> list = new ArrayList<>();
        File[] files = new File(PATH).listFiles();
        if (files != null) {
            for (File file : files) {
                if (file.isFile()) {
                    list.add(file.getPath());
                }
            }
        }
        return list;
    }

    /**
     * True when path is one of the listed paths, or the file exists by now.
     */
    public static boolean judge(List<String> list, String path) {
        return (list != null && list.contains(path)) || new File(path).exists();
    }

    /**
     * The file's bytes as Base64 (no line breaks); "" when it cannot be read.
     */
    public static String GetImageStr(String filePath) {
        byte[] data = readFile(filePath);
        if (data == null) {
            return "";
        }
        return Base64.encodeToString(data, Base64.NO_WRAP);
    }

    /**
     * Writes a received voice message to PATH + fileName and returns that path; "" on failure.
     */
    public static String GenerateVoic(String base64, String fileName) {
        String path = PATH + fileName;
        return writeFile(base64, path) ? path : "";
    }

    /**
     * Writes a received image to PATH + fileName + ".jpg" and returns that path; null on failure.
     */
    public static String GenerateImage(String base64, String fileName) {
        String path = PATH + fileName + ".jpg";
        return writeFile(base64, path) ? path : null;
    }

    /**
     * The body of an image message: the picture at imagePath as Base64, then relativePath (an
     * "@" and the name the receiver stores it under), between picture tags.
     */
    public static String getImageBase64(String imagePath, String relativePath) {
        return "<picture_YY>" + GetImageStr(imagePath) + relativePath + "<picture_YY>";
    }

    public static String getCurrentLocationJson(LocationModel locationModel) {
        return "<SelfLocation_YY>" + GsonUtil.getCommonGson().toJson(locationModel) + "<SelfLocation_YY>";
    }

    public static String getRedPacketJson(RedPacketModel redPacketModel) {
        return "<RedPacket_YY>" + GsonUtil.getCommonGson().toJson(redPacketModel) + "<RedPacket_YY>";
    }

    private static byte[] readFile(String filePath) {
        InputStream in = null;
        try {
            in = new FileInputStream(filePath);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            return out.toByteArray();
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException ignored) {
                }
            }
        }
    }

    private static boolean writeFile(String base64, String path) {
        if (base64 == null) {
            return false;
        }
        FileOutputStream out = null;
        try {
            byte[] data = Base64.decode(base64, Base64.DEFAULT);
            File file = new File(path);
            File dir = file.getParentFile();
            if (dir != null && !dir.exists()) {
                dir.mkdirs();
            }
            out = new FileOutputStream(file);
            out.write(data);
            out.flush();
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException ignored) {
                }
            }
        }
    }
}
