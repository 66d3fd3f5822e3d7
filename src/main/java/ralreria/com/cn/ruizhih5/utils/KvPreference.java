/*
 * Stores a connection IP, a port, and an app version code and name in SharedPreferences through a
 * lazily created singleton. Each value lives in its own private preferences file under a single
 * key. Writes use commit, so the data is written before the setter returns. Getters fall back to
 * an empty string, or to 0 for the version code, when nothing has been saved.
 */
package ralreria.com.cn.ruizhih5.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;

public class KvPreference {
    private static KvPreference instance = null;
    private Context context;
    private KvPreference(Context context){
        this.context=context;
    }
    /**
     * The Context from the first call is kept for the life of the instance, and contexts passed on
     * later calls are ignored.
     */
    public static  KvPreference getInstance(Context context){
        if(instance ==null){
            instance=new KvPreference(context);
        }
        return instance;
    }

    @SuppressLint("WorldWriteableFiles")
    public void setIp(String ip){
        SharedPreferences.Editor editor = context.getSharedPreferences("ip_params",
                Context.MODE_PRIVATE).edit();
        editor.putString("connection_ip", ip);
        editor.commit();
    }
    @SuppressLint("WorldWriteableFiles")
    public String getIp(){
        // This reads the same file and key that setIp writes, so the two names must change
        // together or saved values stop being found.
        return context.getSharedPreferences("ip_params", Context.MODE_PRIVATE)
                .getString("connection_ip", "");
    }
    @SuppressLint("WorldWriteableFiles")
    public void setPort(String port){
        SharedPreferences.Editor editor = context.getSharedPreferences("port_params",
                Context.MODE_PRIVATE).edit();
        editor.putString("connection_port", port);
        editor.commit();
    }
    @SuppressLint("WorldWriteableFiles")
    public String getPort(){
        return context.getSharedPreferences("port_params",
                Context.MODE_PRIVATE)
                .getString("connection_port", "");
    }

    /**
     * The code is stored as an int in its own file, separate from the version name, so the two are
     * set and read independently.
     */
    public void setonVersionCode(int VersionCode){
        SharedPreferences.Editor editor = context.getSharedPreferences("VersionCode",
                Context.MODE_PRIVATE).edit();
        editor.putInt("connection_Code", VersionCode);
        editor.commit();
    }

    public int getonVersionCode(){
        return context.getSharedPreferences("VersionCode",
                Context.MODE_PRIVATE)
                .getInt("connection_Code", 0);
    }

    public void setonVersionName(String VersionName){
        SharedPreferences.Editor editor = context.getSharedPreferences("VersionName",
                Context.MODE_PRIVATE).edit();
        editor.putString("connection_Name", VersionName);
        editor.commit();
    }

    public String getonVersionName(){
        return context.getSharedPreferences("VersionName",
                Context.MODE_PRIVATE)
                .getString("connection_Name", "");
    }


}
