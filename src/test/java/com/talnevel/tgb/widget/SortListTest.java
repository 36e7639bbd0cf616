/*
 * Builds BankBranchItems with CharacterParser's pinyin initials and sorts them with
 * PinyinComparator, letters A-Z first and "#" last. SortAdapter is then checked to find the first
 * position for each side-bar letter, or -1 when no item carries that letter.
 */
package com.talnevel.tgb.widget;

import static org.junit.Assert.assertEquals;

import com.talnevel.tgb.widget.sortList.BankBranchItem;
import com.talnevel.tgb.widget.sortList.CharacterParser;
import com.talnevel.tgb.widget.sortList.PinyinComparator;
import com.talnevel.tgb.widget.sortList.SortAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** The letter-sorted list: pinyin initials, A-Z order with "#" last, and the side bar's jumps. */
@RunWith(RobolectricTestRunner.class)
public class SortListTest {

    /** Builds items the way the presenters do: first initial if A-Z, else "#". */
    private static List<BankBranchItem> items(String... names) {
        // Each name gets a sort letter, the uppercased first character of its pinyin initials.
        List<BankBranchItem> list = new ArrayList<>();
        for (String name : names) {
            BankBranchItem item = new BankBranchItem();
            item.setName(name);
            String first = CharacterParser.getInstance().getSelling(name).substring(0, 1).toUpperCase();
            // Anything outside A-Z, such as a leading digit, is filed under "#".
            item.setSortLetter(first.matches("[A-Z]") ? first : "#");
            list.add(item);
        }
        return list;
    }

    @Test
    public void chineseNamesSortByPinyinInitialWithOthersLast() {
        // getSelling returns one uppercase initial per Chinese character.
        assertEquals("ZTSY", CharacterParser.getInstance().getSelling("中通速运"));

        List<BankBranchItem> list = items("中通速运", "顺丰", "百世", "1号快递", "圆通", "DHL", "德邦", "安能");
        Collections.sort(list, new PinyinComparator());
        // The expected list shows "#" after Z and Latin names sorted by their own first letter.
        // Each entry prints as letter, then name.
        assertEquals("[A 安能, B 百世, D DHL, D 德邦, S 顺丰, Y 圆通, Z 中通速运, # 1号快递]", list.toString());

        SortAdapter adapter = new SortAdapter(RuntimeEnvironment.getApplication(), list, 0);
        // The first D item is at index 2, after A and B.
        assertEquals(2, adapter.getPositionForSection('D'));
        // "#" items start at index 7, the last position.
        assertEquals(7, adapter.getPositionForSection('#'));
        // A letter no item carries gives -1.
        assertEquals(-1, adapter.getPositionForSection('C'));
    }
}
