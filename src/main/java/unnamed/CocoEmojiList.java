/*
 * Builds and returns a new array of 33 CocoEmoji entries on every call, so callers may change the
 * array without affecting later calls.
 */
package unnamed;

import cn.melbezo.frodo.widget.emogi.CocoEmoji;

public final class CocoEmojiList {
    public static CocoEmoji[] getEmojis() {
        // Every entry has the first argument distinct from all others, a single name, 0 as the
        // third argument and false as the fifth. The fourth arguments cover 0 through 32, each
        // used exactly once, and the array order differs from that numbering: for example "Lol"
        // has 0, "Rofl" 1 and "Smile" 16. "Poop" names two entries, which differ in their first
        // and fourth values, so the name alone does not pick out one entry.
        CocoEmoji[] emojiList = {new CocoEmoji(128385, new String[]{"Lol"}, 0, 0, false), new CocoEmoji(128409, new String[]{"Rofl"}, 0, 1, false), new CocoEmoji(128402, new String[]{"Smile"}, 0, 16, false), new CocoEmoji(128404, new String[]{"Giggle"}, 0, 29, false), new CocoEmoji(128403, new String[]{"Joyful"}, 0, 20, false), new CocoEmoji(128407, new String[]{"Laugh"}, 0, 12, false), new CocoEmoji(128408, new String[]{"Grin"}, 0, 5, false), new CocoEmoji(128413, new String[]{"Chuckle"}, 0, 18, false), new CocoEmoji(128411, new String[]{"Sly"}, 0, 26, false), new CocoEmoji(128412, new String[]{"Zany"}, 0, 27, false), new CocoEmoji(128414, new String[]{"Speechless"}, 0, 8, false), new CocoEmoji(128410, new String[]{"CoolGuy"}, 0, 13, false), new CocoEmoji(128386, new String[]{"NoseBleeds"}, 0, 31, false), new CocoEmoji(128426, new String[]{"Drool"}, 0, 3, false), new CocoEmoji(128388, new String[]{"Worship"}, 0, 11, false), new CocoEmoji(128425, new String[]{"Fire"}, 0, 2, false), new CocoEmoji(128399, new String[]{"Clap"}, 0, 4, false), new CocoEmoji(128398, new String[]{"ThumbsUp"}, 0, 7, false), new CocoEmoji(128428, new String[]{"GoForlt"}, 0, 10, false), new CocoEmoji(128423, new String[]{"Rose"}, 0, 21, false), new CocoEmoji(128401, new String[]{"Heart"}, 0, 22, false), new CocoEmoji(128384, new String[]{"Doge"}, 0, 30, false), new CocoEmoji(128418, new String[]{"Sleep"}, 0, 23, false), new CocoEmoji(128415, new String[]{"TearingUp"}, 0, 24, false), new CocoEmoji(128387, new String[]{"Sob"}, 0, 6, false), new CocoEmoji(128416, new String[]{"Surprise"}, 0, 14, false), new CocoEmoji(128417, new String[]{"Angry"}, 0, 15, false), new CocoEmoji(128390, new String[]{"Doubt"}, 0, 25, false), new CocoEmoji(128427, new String[]{"RollEyes"}, 0, 9, false), new CocoEmoji(128389, new String[]{"Poop"}, 0, 17, false), new CocoEmoji(128393, new String[]{"Poop"}, 0, 19, false), new CocoEmoji(128392, new String[]{"NosePick"}, 0, 32, false), new CocoEmoji(128419, new String[]{"Petrification"}, 0, 28, false)};
        return emojiList;
    }
}
