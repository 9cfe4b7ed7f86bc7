/* Stand-in for the Bukkit server API: only what the plug-in and the stand-in server call. */
package org.bukkit;

public enum ChatColor {
    WHITE('f'), DARK_PURPLE('5'), DARK_AQUA('3'), BOLD('l'), GRAY('7'), RED('c'), GREEN('a');

    public static final char COLOR_CHAR = '\u00A7';
    private final char code;

    ChatColor(char code) {
        this.code = code;
    }

    @Override
    public String toString() {
        return "" + COLOR_CHAR + code;
    }

    /** Turns altColorChar followed by a colour or format code into the colour character. */
    public static String translateAlternateColorCodes(char altColorChar, String text) {
        char[] chars = text.toCharArray();
        for (int i = 0; i < chars.length - 1; i++) {
            if (chars[i] == altColorChar && "0123456789AaBbCcDdEeFfKkLlMmNnOoRrXx".indexOf(chars[i + 1]) >= 0) {
                chars[i] = COLOR_CHAR;
            }
        }
        return new String(chars);
    }
}
