package com.talnevel.tgb.widget.sortList;

import java.util.Comparator;

/**
 * Orders items by section letter, A to Z, with "#" (names that do not start with a letter) last.
 * Items of one letter keep their order.
 */
public class PinyinComparator implements Comparator<BankBranchItem> {

    @Override
    public int compare(BankBranchItem o1, BankBranchItem o2) {
        String a = o1.getSortLetter() == null ? "#" : o1.getSortLetter();
        String b = o2.getSortLetter() == null ? "#" : o2.getSortLetter();
        if (a.equals(b)) {
            return 0;
        }
        if (a.equals("#")) {
            return 1;
        }
        if (b.equals("#")) {
            return -1;
        }
        return a.compareTo(b);
    }
}
