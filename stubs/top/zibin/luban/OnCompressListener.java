// Stand-in for Luban 1.0's compress listener (top.zibin.luban.OnCompressListener).
package top.zibin.luban;

import java.io.File;

public interface OnCompressListener {
    void onStart();

    void onSuccess(File file);

    void onError(Throwable e);
}
