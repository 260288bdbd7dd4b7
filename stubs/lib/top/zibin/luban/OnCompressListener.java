// Stand-in for Luban (top.zibin.luban) OnCompressListener: hears the start, result and failure of a compression.
package top.zibin.luban;

import java.io.File;

public interface OnCompressListener {
    void onStart();

    void onSuccess(File file);

    void onError(Throwable e);
}
