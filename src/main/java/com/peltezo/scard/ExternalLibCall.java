/*
 * Loads a class from a jar that ships encrypted among the app's raw resources, and reaches two of
 * its methods through reflection. When the decrypted jar is not already in the cache directory,
 * the constructor copies the raw resource there as a .bin file and decrypts it with CryptoUtils
 * into the .jar path. It then loads the class with a DexClassLoader and looks up setCardTerminal
 * and commandDispatch. setCardTerminal passes a terminal object to the loaded instance, and call
 * forwards a command id and string and returns the result as text. clean deletes the decrypted
 * jar, so the next construction repeats the copy and decryption.
 */
package com.peltezo.scard;

import android.content.Context;
import android.util.Log;
import android.widget.Toast;

import com.peltezo.idthaibaselib.ICardTerminal;

import dalvik.system.DexClassLoader;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class ExternalLibCall {

       private Context context;
    private final String LIB_CLASS_NAME = "com.ais.simlib.AisSimManager";
    private final String LIB_FILE_NAME = "ais_sim_lib";
    private final String ENCRYPTION_KEY = "<encryption-key>";
    private String libPath;


    private Method methodInit;
    private Method methodCall;
    private Object libInstance;


    public ExternalLibCall(Context context) {
        this.context = context;
        // The decrypted jar is kept here; if it already exists, the copy and decryption are
        // skipped.
        File lib_file = new File(context.getCacheDir(), LIB_FILE_NAME+".jar");
        libPath = lib_file.getAbsolutePath();
        // When the jar already exists, result stays empty, so the check below lets loading go
        // ahead.
        String result = "";

        if (!lib_file.exists()) {
            // copy from raw to app storage
            result = copyFileToStorage(LIB_FILE_NAME); // -> ais_sim_lib.bin
            // copyFileToStorage returns either this marker string or the absolute path of the
            // copied .bin file.
            if (!result.equals("Not Found Bin")) {
                File inputFile = new File(result);
                File outputFile = new File(libPath);
                try {
                    CryptoUtils.decrypt(ENCRYPTION_KEY, inputFile, outputFile);
                } catch (CryptoException e) {
                    // A decryption failure is only printed; loading is still attempted below.
                    System.out.println(e.getMessage());
                    e.printStackTrace();
                }
            }
        }

        if (!result.equals("Not Found Bin")) {
            try {
                // Mode 0 is MODE_PRIVATE; the loader writes its optimized dex output into this
                // app-private directory.
                File dexOutputDir = context.getDir("dex", 0);
                // Using this class's loader as parent lets the loaded code resolve classes the app
                // already has, such as ICardTerminal, from the app itself.
                DexClassLoader dexClassLoader = new DexClassLoader(libPath, dexOutputDir.getAbsolutePath(), null, getClass().getClassLoader());
                Class<?> libclass = dexClassLoader.loadClass(LIB_CLASS_NAME);
                // Requires a public no-argument constructor; any exception in this block is
                // printed and leaves the fields not yet set as null.
                libInstance = libclass.newInstance();
                // The method is looked up with an Object parameter, so any ICardTerminal can be
                // passed to it.
                methodInit = libclass.getMethod("setCardTerminal", new Class[]{Object.class});
                methodCall = libclass.getMethod("commandDispatch", new Class[]{int.class, String.class});
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else
            Toast.makeText(this.context, "Not Fount Bin", Toast.LENGTH_LONG).show();

    }

    /**
     * Returns true only when the reflective call finishes without an exception; otherwise the
     * error text is stored in GlobarClass.result.
     */
    public Boolean setCardTerminal(ICardTerminal term) {
        // methodInit is null when the constructor could not load the class or find the method.
        if (methodInit != null) {
            try {
                methodInit.invoke(libInstance, term);
                return true;
            } catch (IllegalAccessException e) {
                GlobarClass.result = e.toString();
                e.printStackTrace();
            } catch (InvocationTargetException e) {
                // Exceptions thrown inside the loaded library arrive wrapped as
                // InvocationTargetException.
                e.printStackTrace();
                GlobarClass.result = e.toString();
            }
        } else {
            Log.e("scard:", "External Lib. init method is null!!");
            GlobarClass.result = "External Lib. init method is null!!!";
        }
        return false;
    }

    public String call(int cmdId, String param) {
        try {
            // cmdId is autoboxed; a non-string result is turned into text with toString, and a
            // null result or a failed call gives null.
            Object obj = methodCall.invoke(libInstance, new Object[]{cmdId, param});
            String result = null;
            if (obj != null)
                result = obj.toString();
            return result;
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        }
        return null;
    }


    public void clean() {
        // Deletes only the decrypted jar; the .bin copy and the dex output directory stay.
        File lib_file = new File(libPath);
        lib_file.delete();
    }

    private String copyFileToStorage(String raw_filename) {
        File outputFile;
        String new_name = LIB_FILE_NAME+".bin";
        int id;
        // The copy is always named from LIB_FILE_NAME, whatever resource name is passed in.
        outputFile = new File(context.getCacheDir()+ File.separator+new_name);
        // getIdentifier returns 0 when no raw resource has this name.
        id = context.getResources().getIdentifier(raw_filename, "raw", context.getPackageName());
        if (id != 0) {
            try {
                InputStream in = context.getResources().openRawResource(id);
                FileOutputStream out = new FileOutputStream(outputFile);
                byte[] buff = new byte[1024];
                int read = 0;
                // Copies in 1 KB chunks until read returns -1 at end of stream.
                while ((read = in.read(buff)) > 0) {
                    out.write(buff, 0, read);
                }
                out.close();
                in.close();
            } catch (IOException e) {
            }
        } else {
            return "Not Found Bin";
        }
        return outputFile.getAbsolutePath();
    }
}
