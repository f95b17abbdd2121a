package com.zaltatec.cloud.village.chat.emoji;

/**
 * Turns the emoji names of MsgFaceUtils ("[1f604]") into the emoji characters they name.
 */
public class ParseEmojiMsgUtil {

    /**
     * "[1f604]" (or "1f604") gives the character U+1F604; a name that is not a hex code point is
     * returned unchanged.
     */
    public static String convertUnicode(String emo) {
        String hex = emo;
        if (hex.startsWith("[") && hex.endsWith("]")) {
            hex = hex.substring(1, hex.length() - 1);
        }
        try {
            int codePoint = Integer.parseInt(hex, 16);
            return new String(Character.toChars(codePoint));
        } catch (IllegalArgumentException e) {
            return emo;
        }
    }
}
