/*
 * Persists one login-info map to a private app file named "temp" using Java serialization, and
 * reads it back. saveMap replaces the file with the given map, clear replaces it with a serialized
 * null, and loadLoginInfo returns the object written last, which is null after clear. Every I/O
 * failure is logged and swallowed, so callers see only a null result on load and nothing at all on
 * write.
 */
package unnamed;

import android.content.Context;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.HashMap;

/** 
 * 登录信息存取类（持久化）
 */
public final class LoginInfoStore {
    /** 上下文 */
    private Context context;
    
    /**
     * 构造器
     * @param ctx Context
     */
    public LoginInfoStore(Context ctx) {
        this.context = ctx;
    }
    
    /** 读取存储的对象 */
    public final HashMap loadLoginInfo() {
        HashMap map = null;
        ObjectInputStream oin = null;
        FileInputStream fin = null;
        try {
            // Before anything has been saved, this throws FileNotFoundException, which is logged,
            // and the method returns null.
            fin = this.context.openFileInput("temp");
            oin = new ObjectInputStream(fin);
            // A null written by clear() reads back as null; any object that is not a HashMap
            // throws ClassCastException, which is not caught here and reaches the caller.
            map = (HashMap) oin.readObject();
        } catch (FileNotFoundException e) {
            Logger2.logError(e);
        } catch (IOException e) {
            Logger2.logError(e);
        } catch (ClassNotFoundException e) {
            Logger2.logError(e);
        } finally {
            // Closing the ObjectInputStream also closes the file stream it wraps, so fin is closed
            // directly only when the object stream was never created.
            if (oin != null) {
                try {
                    oin.close();
                } catch (IOException e) {
                    Logger2.logError(e);
                }
            } else if (fin != null) {
                try {
                    fin.close();
                } catch (IOException e) {
                    Logger2.logError(e);
                }
            }
        }
        
        return map;
    }

    /**
     * 保存Map中的内容到文件中，持久化数据 
     * @param oMap HashMap
     */
    public final void saveMap(HashMap oMap) {
        ObjectOutputStream oout = null;
        try {
            // MODE_PRIVATE overwrites any existing file, so each save replaces the previous map
            // instead of appending to it.
            oout = new ObjectOutputStream(this.context.openFileOutput("temp", Context.MODE_PRIVATE));
            oout.writeObject(oMap);
        } catch (FileNotFoundException e) {
            Logger2.logError(e);
        } catch (IOException e) {
            Logger2.logError(e);
        } finally {
            if (oout != null) {
                try {
                    oout.flush();
                    oout.close();
                } catch (IOException e) {
                    Logger2.logError(e);
                }
            }
        }
    }

    /**
     * 清空Map中的内容 
     */
    public final void clear() {
        ObjectOutputStream oout = null;
        try {
            oout = new ObjectOutputStream(this.context.openFileOutput("temp", Context.MODE_PRIVATE));
            // Writing null keeps the file in place but makes the next loadLoginInfo return null.
            oout.writeObject(null);
        } catch (FileNotFoundException e) {
            Logger2.logError(e);
        } catch (IOException e) {
            Logger2.logError(e);
        } finally {
            if (oout != null) {
                try {
                    oout.flush();
                    oout.close();
                } catch (IOException e) {
                    Logger2.logError(e);
                }
            }
        }
    }
}
