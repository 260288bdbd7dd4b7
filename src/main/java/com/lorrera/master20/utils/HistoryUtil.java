/*
 * Persists a list of strings in the "ingoreList" preferences file as a count under "Status_size"
 * plus one entry per key "Status_0", "Status_1" and so on. Lists are stored reversed and reversed
 * again when read, so saving [a, b, c] stores c, b, a and reading returns [a, b, c].
 */
package com.lorrera.master20.utils;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

public class HistoryUtil {
    public static List<String> getHistoryList(Context context) {
        List<String> resultList = null;
        SharedPreferences sharedPreferences = context.getSharedPreferences("ingoreList", Context.MODE_PRIVATE);
        int size = sharedPreferences.getInt("Status_size", 0);
        // A missing or zero count returns null rather than an empty list.
        if (size != 0) {
            resultList = new LinkedList<String>();
            for (int i =0 ;i<size; i++){
                resultList.add(i,sharedPreferences.getString("Status_"+i, null));
            }
            Collections.reverse(resultList);
        }
        return resultList;
    }

    //存储
    public static boolean  saveHistoryList(List<String> inputList, Context context){
        List<String> tempList = new LinkedList<String>();
        tempList.addAll(inputList);
        Collections.reverse(tempList); //1,2,3---> 3,2,1
            SharedPreferences.Editor editor = context.getSharedPreferences("ingoreList", Context.MODE_PRIVATE).edit();
            editor.putInt("Status_size", tempList.size());

            for(int i=0;i<tempList.size();i++)
            {
                editor.putString("Status_" + i, tempList.get(i));
            }

        return editor.commit();
    }
}
