/*
 * Stores one Parcelable as a Base64 string under the key "KEY_NAME" and reads it back as a
 * MemberInfo, caching the decoded object until the next save. init must run before getInstance,
 * which otherwise returns null; the file is the same one SpUtil opens.
 */
package com.lorrera.master20.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.Base64;

import com.lorrera.master20.bean.MemberInfo;

/**
 * SharedPreUtil类
 * Object只能保存基本类型，如果想保存一个对象数据，则我们得将它转换为一个字符串保存。
 */
public class SharedPreUtil {
    /**
     * Static, so the decoded member is shared by all instances until the next save.
     */
    private static MemberInfo cachedMember = null;
    private   SharedPreferences preferences;

    private static SharedPreUtil instance;//初始化单例

    public SharedPreUtil(Context context) {
        preferences = context.getSharedPreferences("KEY_NAME", Context.MODE_APPEND);
    }

    public static synchronized SharedPreUtil getInstance(){
        return instance;
    }

    public static void  init(Context context){
        // Only the first init creates the instance; later calls, with any Context, keep it.
        if (instance==null){
            synchronized (SharedPreUtil.class){
                instance = new SharedPreUtil(context);
            }
        }
    }

    public synchronized void save(Parcelable object) {
        SharedPreferences.Editor editor = preferences.edit();//获取编辑器
        editor.putString("KEY_NAME", Base64.encodeToString(ParcelUtil.marshall(object),Base64.DEFAULT));
        editor.commit();//提交修改
        // Clearing the cache makes the next getMemberInfo decode what was just written.
        cachedMember = null;
    }

    public synchronized MemberInfo getMemberInfo()  {
        if (cachedMember==null){
            byte[] bytes =  Base64.decode(preferences.getString("KEY_NAME", "default"),Base64.DEFAULT);
            Parcel parcel = ParcelUtil.unmarshall(bytes);
            if (parcel != null) {
                cachedMember = MemberInfo.CREATOR.createFromParcel(parcel);
            }
        }
        // A member whose M_NAME is null is treated as absent and not kept in the cache.
        if (cachedMember != null && cachedMember.getM_NAME()==null){
            cachedMember= null;
        }
        return cachedMember;
    }
}
