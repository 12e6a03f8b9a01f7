/*
 * Orders ServerAppEntity items by letter: "@" first, then alphabetic letters in case-sensitive
 * ASCII order, then everything else.
 */
package com.zl.swu.contact;

import com.zl.swu.entity.ServerAppEntity;

import java.util.Comparator;

public class CompareSort implements Comparator<ServerAppEntity> {
    @Override
    public int compare(ServerAppEntity user1, ServerAppEntity user2) {
        //对T9键盘的特殊字符进行排序
        if (user1.getLetter().equals("@") || user2.getLetter().equals("@")) {
            // When either letter is "@": both gives 0, only user1 gives -1, and only user2 gives
            // 1.
            return Boolean.compare(user2.getLetter().equals("@"), user1.getLetter().equals("@"));
        } else {
            //正常字符串
            //所有不是字母开头的都放到后面
            if (!user1.getLetter().matches("[A-Za-z]+")) {

                // Two non-alphabetic letters compare as equal, so a stable sort keeps their
                // original order.
                return user2.getLetter().matches("[A-Za-z]+") ? 1 : 0;
            } else if (!user2.getLetter().matches("[A-Za-z]+")) {
                return -1;
            } else
                //按照ascii顺讯排序
                return user1.getLetter().compareTo(user2.getLetter());
        }
    }
}
