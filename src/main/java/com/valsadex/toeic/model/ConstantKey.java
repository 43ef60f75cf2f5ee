/*
 * Holds app-wide static values and lookup helpers. It maps category keys to menu icons and display
 * names, converts a count of correct answers into a scaled listening or reading score, and finds
 * which of seven parts a question number falls in. Every field and method is static, so the flags,
 * the notification holder, the date formatter and both score maps are shared by all callers for
 * the life of the process. The icon and name lookups resolve Android resources through the Context
 * passed in. The score tables are built in place the first time their getter runs and reused
 * afterwards, while the two part lookups index into a caller-supplied list that must hold the
 * seven parts in order.
 */
package com.valsadex.toeic.model;

import android.content.Context;
import android.graphics.drawable.Drawable;

import androidx.core.content.ContextCompat;

import com.valsadex.toeic.R;
import com.valsadex.toeic.model.user.Itest24Notification;

import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ConstantKey {
    /**
     * Public and non-final, so any caller can change it at runtime; it starts as true in each new
     * process.
     */
    public static boolean SHOW_DIALOG_ADS_MAIN_SCREEN_APP = true;
    public static String TIME_ACCESS_APP = "TIME_ACCESS_APP";
    public static int BEGIN_REQUEST = 0;
    public static int END_BEGIN_REQUEST = 10;
    public static String DATA_NOTIFICATION = "DATA_NOTIFICATION";

    /**
     * Starts as null and stays null until some caller assigns it, so readers must check for null
     * before using it.
     */
    public static Itest24Notification ITEST24NOTIFICATION = null;

    /**
     * Pattern gives a two-digit day, two-digit month and four-digit year, then hour and minute on
     * a 24-hour clock; the one-argument constructor uses the default locale and time zone.
     */
    public static SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd-MM-yyyy HH:mm");
    /**
     * Maps a subject category key to its menu icon. Any key without a case, including
     * "lang.category.name.other", gets ic_category_default. A null key throws
     * NullPointerException, because a switch on a String dereferences it.
     */
    public static Drawable getDrawablesubjectsIconMenu(String nameCategory, Context context) {

        // The starting 0 is never used, since every branch, default included, assigns an id before
        // the drawable is loaded.
        int id = 0;
        switch (nameCategory) {
            case "lang.category.name.history":
                id = R.drawable.ic_lich_su;
                break;
            case "lang.category.name.geography":
                id = R.drawable.ic_dia_ly;
                break;
            case "lang.category.name.english":
                id = R.drawable.ic_tieng_anh;
                break;
            case "lang.category.name.physical":
                id = R.drawable.ic_vat_ly;
                break;
            case "lang.category.name.chemistry":
                id = R.drawable.ic_hoa_hoc;
                break;
            case "lang.category.name.biological":
                id = R.drawable.ic_sinh_hoc;
                break;
            case "lang.category.name.literary":
                id = R.drawable.ic_khoa_hoc_xa_hoi;
                break;
            case "lang.category.name.math":
                id = R.drawable.ic_toan;
                break;
            default:
                id = R.drawable.ic_category_default;
                break;
        }
        // ContextCompat.getDrawable loads through the given Context, so the icon is resolved
        // against that context's theme and configuration.
        return ContextCompat.getDrawable(context,id);
    }

    /**
     * Same lookup for the test menu keys: the three full-test keys and toeic_part1 to toeic_part7
     * each have their own drawable. Any other key gets the shared default icon, and a null key
     * throws as in the subject lookup.
     */
    public static Drawable getDrawableToeicCateIconMenu(String nameCategory, Context context) {

        int id = 0;
        switch (nameCategory) {
            case "toeic_full_test":
                id = R.drawable.toeic_full_test;
                break;
            case "listening_full_test":
                id = R.drawable.toeic_listening_full_test;
                break;
            case "reading_full_test":
                id = R.drawable.toeic_reading_full_test;
                break;
            case "toeic_part1":
                id = R.drawable.toeic_part1;
                break;
            case "toeic_part2":
                id = R.drawable.toeic_part2;
                break;
            case "toeic_part3":
                id = R.drawable.toeic_part3;
                break;
            case "toeic_part4":
                id = R.drawable.toeic_part4;
                break;
            case "toeic_part5":
                id = R.drawable.toeic_part5;
                break;
            case "toeic_part6":
                id = R.drawable.toeic_part6;
                break;
            case "toeic_part7":
                id = R.drawable.toeic_part7;
                break;
            default:
                id = R.drawable.ic_category_default;
                break;
        }
        return ContextCompat.getDrawable(context,id);
    }
    /**
     * Turns a subject key into its localized display name. Unlike the icon lookup, it has a case
     * for "lang.category.name.other". An unknown key is returned unchanged; for example,
     * "toeic_part1" comes back as "toeic_part1". A non-null input therefore always yields non-null
     * text.
     */
    public static String getsubjectsNameMenu(String nameCategory, Context context) {
        int id = 0;
        switch (nameCategory) {
            case "lang.category.name.other":
                id = R.string.lang_category_name_other;
                break;
            case "lang.category.name.history":
                id = R.string.lang_category_name_history;
                break;
            case "lang.category.name.geography":
                id = R.string.lang_category_name_geography;
                break;
            case "lang.category.name.english":
                id = R.string.lang_category_name_english;
                break;
            case "lang.category.name.physical":
                id = R.string.lang_category_name_physical;
                break;
            case "lang.category.name.chemistry":
                id = R.string.lang_category_name_chemistry;
                break;
            case "lang.category.name.biological":
                id = R.string.lang_category_name_biological;
                break;
            case "lang.category.name.literary":
                id = R.string.lang_category_name_literary;
                break;
            case "lang.category.name.math":
                id = R.string.lang_category_name_math;
                break;
            default:
                // The early return skips context.getString, which would throw
                // Resources.NotFoundException for the unset id of 0.
                return nameCategory;
        }
        // The text comes from the resources of the given Context, so it follows that context's
        // locale.
        return context.getString(id);
    }
    // Number of correct answers -> scaled TOEIC score, filled lazily on first use
    static Map<Integer, Integer> mapScoreToeicReadingNewFormat = new HashMap<>();
    /**
     * Listening counterpart of the reading table, shared and filled the same way.
     */
    static Map<Integer, Integer> mapScoreToeicListeningNewFormat = new HashMap<>();
    /**
     * Returns the shared reading table, building it on the first call. A full table has keys 0 to
     * 100, which is 101 entries, so the size() <= 100 test holds only while the map is empty or
     * partial. Once the map is filled, later calls skip the puts and return the same map. A count
     * outside 0 to 100 has no entry, so get returns null for it.
     */
    public static Map<Integer, Integer> getMapScoreToeicReadingNewFormat() {
        if (mapScoreToeicReadingNewFormat == null || mapScoreToeicReadingNewFormat.size() <= 100) {
            // Counts 0, 1 and 2 all score 5. From 2 upward each extra correct answer adds 5, so n
            // maps to 5*(n-1); for example, 50 gives 245 and 100 gives 495.
            mapScoreToeicReadingNewFormat.put(0, 5);
            mapScoreToeicReadingNewFormat.put(1, 5);
            mapScoreToeicReadingNewFormat.put(2, 5);
            mapScoreToeicReadingNewFormat.put(3, 10);
            mapScoreToeicReadingNewFormat.put(4, 15);
            mapScoreToeicReadingNewFormat.put(5, 20);
            mapScoreToeicReadingNewFormat.put(6, 25);
            mapScoreToeicReadingNewFormat.put(7, 30);
            mapScoreToeicReadingNewFormat.put(8, 35);
            mapScoreToeicReadingNewFormat.put(9, 40);
            mapScoreToeicReadingNewFormat.put(10, 45);
            mapScoreToeicReadingNewFormat.put(11, 50);
            mapScoreToeicReadingNewFormat.put(12, 55);
            mapScoreToeicReadingNewFormat.put(13, 60);
            mapScoreToeicReadingNewFormat.put(14, 65);
            mapScoreToeicReadingNewFormat.put(15, 70);
            mapScoreToeicReadingNewFormat.put(16, 75);
            mapScoreToeicReadingNewFormat.put(17, 80);
            mapScoreToeicReadingNewFormat.put(18, 85);
            mapScoreToeicReadingNewFormat.put(19, 90);
            mapScoreToeicReadingNewFormat.put(20, 95);
            mapScoreToeicReadingNewFormat.put(21, 100);
            mapScoreToeicReadingNewFormat.put(22, 105);
            mapScoreToeicReadingNewFormat.put(23, 110);
            mapScoreToeicReadingNewFormat.put(24, 115);
            mapScoreToeicReadingNewFormat.put(25, 120);
            mapScoreToeicReadingNewFormat.put(26, 125);
            mapScoreToeicReadingNewFormat.put(27, 130);
            mapScoreToeicReadingNewFormat.put(28, 135);
            mapScoreToeicReadingNewFormat.put(29, 140);
            mapScoreToeicReadingNewFormat.put(30, 145);
            mapScoreToeicReadingNewFormat.put(31, 150);
            mapScoreToeicReadingNewFormat.put(32, 155);
            mapScoreToeicReadingNewFormat.put(33, 160);
            mapScoreToeicReadingNewFormat.put(34, 165);
            mapScoreToeicReadingNewFormat.put(35, 170);
            mapScoreToeicReadingNewFormat.put(36, 175);
            mapScoreToeicReadingNewFormat.put(37, 180);
            mapScoreToeicReadingNewFormat.put(38, 185);
            mapScoreToeicReadingNewFormat.put(39, 190);
            mapScoreToeicReadingNewFormat.put(40, 195);
            mapScoreToeicReadingNewFormat.put(41, 200);
            mapScoreToeicReadingNewFormat.put(42, 205);
            mapScoreToeicReadingNewFormat.put(43, 210);
            mapScoreToeicReadingNewFormat.put(44, 215);
            mapScoreToeicReadingNewFormat.put(45, 220);
            mapScoreToeicReadingNewFormat.put(46, 225);
            mapScoreToeicReadingNewFormat.put(47, 230);
            mapScoreToeicReadingNewFormat.put(48, 235);
            mapScoreToeicReadingNewFormat.put(49, 240);
            mapScoreToeicReadingNewFormat.put(50, 245);
            mapScoreToeicReadingNewFormat.put(51, 250);
            mapScoreToeicReadingNewFormat.put(52, 255);
            mapScoreToeicReadingNewFormat.put(53, 260);
            mapScoreToeicReadingNewFormat.put(54, 265);
            mapScoreToeicReadingNewFormat.put(55, 270);
            mapScoreToeicReadingNewFormat.put(56, 275);
            mapScoreToeicReadingNewFormat.put(57, 280);
            mapScoreToeicReadingNewFormat.put(58, 285);
            mapScoreToeicReadingNewFormat.put(59, 290);
            mapScoreToeicReadingNewFormat.put(60, 295);
            mapScoreToeicReadingNewFormat.put(61, 300);
            mapScoreToeicReadingNewFormat.put(62, 305);
            mapScoreToeicReadingNewFormat.put(63, 310);
            mapScoreToeicReadingNewFormat.put(64, 315);
            mapScoreToeicReadingNewFormat.put(65, 320);
            mapScoreToeicReadingNewFormat.put(66, 325);
            mapScoreToeicReadingNewFormat.put(67, 330);
            mapScoreToeicReadingNewFormat.put(68, 335);
            mapScoreToeicReadingNewFormat.put(69, 340);
            mapScoreToeicReadingNewFormat.put(70, 345);
            mapScoreToeicReadingNewFormat.put(71, 350);
            mapScoreToeicReadingNewFormat.put(72, 355);
            mapScoreToeicReadingNewFormat.put(73, 360);
            mapScoreToeicReadingNewFormat.put(74, 365);
            mapScoreToeicReadingNewFormat.put(75, 370);
            mapScoreToeicReadingNewFormat.put(76, 375);
            mapScoreToeicReadingNewFormat.put(77, 380);
            mapScoreToeicReadingNewFormat.put(78, 385);
            mapScoreToeicReadingNewFormat.put(79, 390);
            mapScoreToeicReadingNewFormat.put(80, 395);
            mapScoreToeicReadingNewFormat.put(81, 400);
            mapScoreToeicReadingNewFormat.put(82, 405);
            mapScoreToeicReadingNewFormat.put(83, 410);
            mapScoreToeicReadingNewFormat.put(84, 415);
            mapScoreToeicReadingNewFormat.put(85, 420);
            mapScoreToeicReadingNewFormat.put(86, 425);
            mapScoreToeicReadingNewFormat.put(87, 430);
            mapScoreToeicReadingNewFormat.put(88, 435);
            mapScoreToeicReadingNewFormat.put(89, 440);
            mapScoreToeicReadingNewFormat.put(90, 445);
            mapScoreToeicReadingNewFormat.put(91, 450);
            mapScoreToeicReadingNewFormat.put(92, 455);
            mapScoreToeicReadingNewFormat.put(93, 460);
            mapScoreToeicReadingNewFormat.put(94, 465);
            mapScoreToeicReadingNewFormat.put(95, 470);
            mapScoreToeicReadingNewFormat.put(96, 475);
            mapScoreToeicReadingNewFormat.put(97, 480);
            mapScoreToeicReadingNewFormat.put(98, 485);
            mapScoreToeicReadingNewFormat.put(99, 490);
            mapScoreToeicReadingNewFormat.put(100, 495);
        }
        // The live shared map is returned, so a put or remove by any caller changes what every
        // later lookup sees.
        return mapScoreToeicReadingNewFormat;
    }

    /**
     * Same lazy build as the reading getter, but with its own curve; once all 101 keys are
     * present, later calls only return the map.
     */
    public static Map<Integer, Integer> getMapScoreToeicListeningNewFormat() {
        if (mapScoreToeicListeningNewFormat == null || mapScoreToeicListeningNewFormat.size() <= 100) {
            // Count 0 scores 5 and count 1 jumps to 15. From 1 to 75 the score is 5n+10; for
            // example, 40 gives 210 and 75 gives 385.
            mapScoreToeicListeningNewFormat.put(0, 5);
            mapScoreToeicListeningNewFormat.put(1, 15);
            mapScoreToeicListeningNewFormat.put(2, 20);
            mapScoreToeicListeningNewFormat.put(3, 25);
            mapScoreToeicListeningNewFormat.put(4, 30);
            mapScoreToeicListeningNewFormat.put(5, 35);
            mapScoreToeicListeningNewFormat.put(6, 40);
            mapScoreToeicListeningNewFormat.put(7, 45);
            mapScoreToeicListeningNewFormat.put(8, 50);
            mapScoreToeicListeningNewFormat.put(9, 55);
            mapScoreToeicListeningNewFormat.put(10, 60);
            mapScoreToeicListeningNewFormat.put(11, 65);
            mapScoreToeicListeningNewFormat.put(12, 70);
            mapScoreToeicListeningNewFormat.put(13, 75);
            mapScoreToeicListeningNewFormat.put(14, 80);
            mapScoreToeicListeningNewFormat.put(15, 85);
            mapScoreToeicListeningNewFormat.put(16, 90);
            mapScoreToeicListeningNewFormat.put(17, 95);
            mapScoreToeicListeningNewFormat.put(18, 100);
            mapScoreToeicListeningNewFormat.put(19, 105);
            mapScoreToeicListeningNewFormat.put(20, 110);
            mapScoreToeicListeningNewFormat.put(21, 115);
            mapScoreToeicListeningNewFormat.put(22, 120);
            mapScoreToeicListeningNewFormat.put(23, 125);
            mapScoreToeicListeningNewFormat.put(24, 130);
            mapScoreToeicListeningNewFormat.put(25, 135);
            mapScoreToeicListeningNewFormat.put(26, 140);
            mapScoreToeicListeningNewFormat.put(27, 145);
            mapScoreToeicListeningNewFormat.put(28, 150);
            mapScoreToeicListeningNewFormat.put(29, 155);
            mapScoreToeicListeningNewFormat.put(30, 160);
            mapScoreToeicListeningNewFormat.put(31, 165);
            mapScoreToeicListeningNewFormat.put(32, 170);
            mapScoreToeicListeningNewFormat.put(33, 175);
            mapScoreToeicListeningNewFormat.put(34, 180);
            mapScoreToeicListeningNewFormat.put(35, 185);
            mapScoreToeicListeningNewFormat.put(36, 190);
            mapScoreToeicListeningNewFormat.put(37, 195);
            mapScoreToeicListeningNewFormat.put(38, 200);
            mapScoreToeicListeningNewFormat.put(39, 205);
            mapScoreToeicListeningNewFormat.put(40, 210);
            mapScoreToeicListeningNewFormat.put(41, 215);
            mapScoreToeicListeningNewFormat.put(42, 220);
            mapScoreToeicListeningNewFormat.put(43, 225);
            mapScoreToeicListeningNewFormat.put(44, 230);
            mapScoreToeicListeningNewFormat.put(45, 235);
            mapScoreToeicListeningNewFormat.put(46, 240);
            mapScoreToeicListeningNewFormat.put(47, 245);
            mapScoreToeicListeningNewFormat.put(48, 250);
            mapScoreToeicListeningNewFormat.put(49, 255);
            mapScoreToeicListeningNewFormat.put(50, 260);
            mapScoreToeicListeningNewFormat.put(51, 265);
            mapScoreToeicListeningNewFormat.put(52, 270);
            mapScoreToeicListeningNewFormat.put(53, 275);
            mapScoreToeicListeningNewFormat.put(54, 280);
            mapScoreToeicListeningNewFormat.put(55, 285);
            mapScoreToeicListeningNewFormat.put(56, 290);
            mapScoreToeicListeningNewFormat.put(57, 295);
            mapScoreToeicListeningNewFormat.put(58, 300);
            mapScoreToeicListeningNewFormat.put(59, 305);
            mapScoreToeicListeningNewFormat.put(60, 310);
            mapScoreToeicListeningNewFormat.put(61, 315);
            mapScoreToeicListeningNewFormat.put(62, 320);
            mapScoreToeicListeningNewFormat.put(63, 325);
            mapScoreToeicListeningNewFormat.put(64, 330);
            mapScoreToeicListeningNewFormat.put(65, 335);
            mapScoreToeicListeningNewFormat.put(66, 340);
            mapScoreToeicListeningNewFormat.put(67, 345);
            mapScoreToeicListeningNewFormat.put(68, 350);
            mapScoreToeicListeningNewFormat.put(69, 355);
            mapScoreToeicListeningNewFormat.put(70, 360);
            mapScoreToeicListeningNewFormat.put(71, 365);
            mapScoreToeicListeningNewFormat.put(72, 370);
            mapScoreToeicListeningNewFormat.put(73, 375);
            mapScoreToeicListeningNewFormat.put(74, 380);
            mapScoreToeicListeningNewFormat.put(75, 385);
            // The step doubles once here: 75 gives 385 but 76 gives 395. From 76 to 95 the score
            // is 5n+15; for example, 90 gives 465.
            mapScoreToeicListeningNewFormat.put(76, 395);
            mapScoreToeicListeningNewFormat.put(77, 400);
            mapScoreToeicListeningNewFormat.put(78, 405);
            mapScoreToeicListeningNewFormat.put(79, 410);
            mapScoreToeicListeningNewFormat.put(80, 415);
            mapScoreToeicListeningNewFormat.put(81, 420);
            mapScoreToeicListeningNewFormat.put(82, 425);
            mapScoreToeicListeningNewFormat.put(83, 430);
            mapScoreToeicListeningNewFormat.put(84, 435);
            mapScoreToeicListeningNewFormat.put(85, 440);
            mapScoreToeicListeningNewFormat.put(86, 445);
            mapScoreToeicListeningNewFormat.put(87, 450);
            mapScoreToeicListeningNewFormat.put(88, 455);
            mapScoreToeicListeningNewFormat.put(89, 460);
            mapScoreToeicListeningNewFormat.put(90, 465);
            mapScoreToeicListeningNewFormat.put(91, 470);
            mapScoreToeicListeningNewFormat.put(92, 475);
            mapScoreToeicListeningNewFormat.put(93, 480);
            mapScoreToeicListeningNewFormat.put(94, 485);
            mapScoreToeicListeningNewFormat.put(95, 490);
            // The scale reaches 495 at 96 and stays there, so counts 96 to 100 all map to 495.
            mapScoreToeicListeningNewFormat.put(96, 495);
            mapScoreToeicListeningNewFormat.put(97, 495);
            mapScoreToeicListeningNewFormat.put(98, 495);
            mapScoreToeicListeningNewFormat.put(99, 495);
            mapScoreToeicListeningNewFormat.put(100, 495);
        }
        return mapScoreToeicListeningNewFormat;
    }

    /**
     * Question counts for the seven parts. They add up to 200, and their running totals 10, 40,
     * 70, 100, 140 and 152 are the upper bounds that getTestObjectPart checks.
     */
    public static int QUESTION_PARTTOEIC[] = {10, 30, 30, 30, 40, 12, 48};

    // Picks the part (0..6) that the given question number belongs to
    public static ToeicTestObject getTestObjectPart(int soCau, List<ToeicTestObject> toiecTestObjs) {
        // Bounds are checked in ascending order, so the first bound the number does not exceed
        // picks the part; for example, 141 passes 140 and lands in index 5. Zero or negative
        // numbers fall into index 0.
        if (soCau <= 10) {
            return toiecTestObjs.get(0);
        } else if (soCau <= 40) {
            return toiecTestObjs.get(1);
        } else if (soCau <= 70) {
            return toiecTestObjs.get(2);
        } else if (soCau <= 100) {
            return toiecTestObjs.get(3);

        } else if (soCau <= 140) {
            return toiecTestObjs.get(4);

        } else if (soCau <= 152) {
            return toiecTestObjs.get(5);

        }
        // Any number above 152 ends here, even one beyond 200. The list must hold at least seven
        // entries, otherwise get(6) throws IndexOutOfBoundsException.
        return toiecTestObjs.get(6);
    }

    /**
     * Same ascending bound search with a different split. The upper bounds 6, 31, 70, 100, 130 and
     * 146 give part sizes 6, 25, 39, 30, 30 and 16, and every number from 147 upward goes to index
     * 6. It does not read QUESTION_PARTTOEIC, so changing that array leaves this split unchanged.
     * For example, 32 exceeds 31 but not 70, so it returns index 2.
     */
    public static ToeicTestObject getTestObjectPartNEWFORMAT(int soCau, List<ToeicTestObject> testObjectToeicNewList) {
        if (soCau <= 6) {
            return testObjectToeicNewList.get(0);
        } else if (soCau <= 31) {
            return testObjectToeicNewList.get(1);
        } else if (soCau <= 70) {
            return testObjectToeicNewList.get(2);
        } else if (soCau <= 100) {
            return testObjectToeicNewList.get(3);

        } else if (soCau <= 130) {
            return testObjectToeicNewList.get(4);

        } else if (soCau <= 146) {
            return testObjectToeicNewList.get(5);

        }
        // Numbers above 146 land here, including any beyond the last real question. A list shorter
        // than seven entries throws IndexOutOfBoundsException on such input.
        return testObjectToeicNewList.get(6);
    }
}
